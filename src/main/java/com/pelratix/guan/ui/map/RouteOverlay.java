/*
 * Draws a route on an AMap and records what it adds. addToMap adds the line and two titled
 * markers, removeFromMap takes them off, and zoomToSpan fits the camera to the points. Subclasses
 * add through addLine and addMarker so that removeFromMap clears those too.
 */
package com.pelratix.guan.ui.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层: a path's line with its start and end markers on the map.
 */
public class RouteOverlay {
	protected static final int COLOR_FOCUS = Color.rgb(30, 136, 229);
	/**
	 * An alpha of 140 out of 255 makes the dimmed line translucent.
	 */
	protected static final int COLOR_DIM = Color.argb(140, 158, 158, 158);

	public String m_Str_StartName;
	public String m_Str_EndName;
	protected final AMap m_AMap;
	protected final List<Polyline> m_Lines = new ArrayList<Polyline>();
	protected final List<Marker> m_Markers = new ArrayList<Marker>();
	private final List<LatLng> m_Points = new ArrayList<LatLng>();
	private final LatLng m_Start;
	private final LatLng m_End;

	public RouteOverlay(AMap map, List<LatLonPoint> polyline, LatLonPoint start, LatLonPoint end) {
		m_AMap = map;
		m_Start = toLatLng(start);
		m_End = toLatLng(end);
		// Start and end bracket the polyline, so a three-point polyline gives five points and the
		// line joins both markers.
		m_Points.add(m_Start);
		for (LatLonPoint point : polyline) {
			m_Points.add(toLatLng(point));
		}
		m_Points.add(m_End);
	}

	static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/** The line in COLOR_FOCUS and the two markers. */
	public void addToMap() {
		// Added first, so subclasses find the whole-route line at m_Lines.get(0). Calling addToMap
		// again without removeFromMap draws duplicates.
		addLine(m_Points, COLOR_FOCUS);
		addMarker(m_Start, m_Str_StartName != null ? m_Str_StartName : "起点");
		addMarker(m_End, m_Str_EndName != null ? m_Str_EndName : "终点");
	}

	protected void addLine(List<LatLng> points, int color) {
		m_Lines.add(m_AMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(18)));
	}

	protected void addMarker(LatLng position, String title) {
		m_Markers.add(m_AMap.addMarker(new MarkerOptions().position(position).title(title)));
	}

	public void removeFromMap() {
		for (Polyline line : m_Lines) {
			line.remove();
		}
		for (Marker marker : m_Markers) {
			marker.remove();
		}
		// Emptied after removal, so a later addToMap starts with no recorded lines.
		m_Lines.clear();
		m_Markers.clear();
	}

	public void zoomToSpan() {
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (LatLng point : m_Points) {
			bounds.include(point);
		}
		// The bounds are never empty because start and end are always in m_Points; 100 is the
		// padding in pixels.
		m_AMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
	}
}
