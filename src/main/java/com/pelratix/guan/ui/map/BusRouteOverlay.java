/*
 * Draws a bus plan with RouteOverlay's single line and markers; the names stay null, so the
 * markers read 起点 and 终点.
 */
package com.pelratix.guan.ui.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * 公交路线图层
 */
public class BusRouteOverlay extends RouteOverlay {
	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(map, path.getPolyline(), start, end);
	}
}
