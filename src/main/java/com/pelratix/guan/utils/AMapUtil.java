/*
 * Wraps AMapUtils.calculateLineDistance to give the straight-line distance between two map points.
 */
package com.pelratix.guan.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class AMapUtil {
	/** 两点间距离，单位米 */
	public static float getDistance(LatLng start, LatLng end) {
		return AMapUtils.calculateLineDistance(start, end);
	}
}
