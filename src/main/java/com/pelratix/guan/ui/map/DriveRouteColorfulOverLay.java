/*
 * Draws a driving plan on top of RouteOverlay's base line and end markers. Each step may add its
 * own coloured line and a marker titled with its instruction, and then the base line is put in
 * focus or dimmed. The setters only change fields, so they take effect at the next addToMap.
 */
package com.pelratix.guan.ui.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 驾车路线图层: the route in focus or dimmed, its steps in turn colours when colourful, and a
 * marker at each step when node icons show.
 */
public class DriveRouteColorfulOverLay extends RouteOverlay {
	/**
	 * Step lines cycle through these colours: step index 3 takes STEP_COLORS[0], and index 4 takes
	 * STEP_COLORS[1].
	 */
	private static final int[] STEP_COLORS = { Color.rgb(67, 160, 71), Color.rgb(251, 192, 45), Color.rgb(229, 57, 53) };
	private final DrivePath m_DrivePath;
	private boolean m_NodeIconVisible = true;
	private boolean m_IsColorful = true;
	private boolean m_IsFocus = false;

	public DriveRouteColorfulOverLay(AMap map, DrivePath path, String startName, String endName,
			LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
		super(map, path.getPolyline(), start, end);
		m_DrivePath = path;
		// These public fields are read by RouteOverlay.addToMap to title the end markers, so they
		// must be set before it runs.
		m_Str_StartName = startName;
		m_Str_EndName = endName;
	}

	public void setNodeIconVisibility(boolean visible) {
		m_NodeIconVisible = visible;
	}

	public void setIsColorfulline(boolean isColorful) {
		m_IsColorful = isColorful;
	}

	/** The recommended route is drawn in focus, the others dimmed. */
	public void setPolicyFocus(boolean isFocus) {
		m_IsFocus = isFocus;
	}

	@Override
	public void addToMap() {
		super.addToMap();
		List<DriveStep> steps = m_DrivePath.getSteps();
		for (int i = 0; i < steps.size(); i++) {
			List<LatLng> points = new ArrayList<LatLng>();
			for (LatLonPoint point : steps.get(i).getPolyline()) {
				points.add(toLatLng(point));
			}
			if (m_IsColorful) {
				addLine(points, STEP_COLORS[i % STEP_COLORS.length]);
			}
			if (m_NodeIconVisible) {
				// Each step's polyline needs at least one point for this marker.
				addMarker(points.get(0), steps.get(i).getInstruction());
			}
		}
		// Re-applies the stored focus to the base line, which is m_Lines.get(0) because
		// super.addToMap adds it first.
		setHidePolyLine(m_IsFocus);
	}

	/** true draws the route's line in focus, false dimmed. */
	public void setHidePolyLine(boolean isFocus) {
		m_IsFocus = isFocus;
		if (!m_Lines.isEmpty()) {
			m_Lines.get(0).setColor(isFocus ? COLOR_FOCUS : COLOR_DIM);
			// A focused base line is raised to z-index 1, and a dimmed one is put at 0.
			m_Lines.get(0).setZIndex(isFocus ? 1 : 0);
		}
	}

	/** 途经道路 */
	public String getmStrBerRoadName() {
		// Keeps insertion order and drops repeats, so the roads A, B, A give "A、B".
		Set<String> roads = new LinkedHashSet<String>();
		for (DriveStep step : m_DrivePath.getSteps()) {
			roads.add(step.getRoad());
		}
		return String.join("、", roads);
	}
}
