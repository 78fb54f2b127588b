/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath extends Path {
	private final List<DriveStep> steps;
	private final int totalTrafficlights;

	DrivePath(float distance, long duration, List<LatLonPoint> polyline, List<DriveStep> steps, int totalTrafficlights) {
		super(distance, duration, polyline);
		this.steps = steps;
		this.totalTrafficlights = totalTrafficlights;
	}

	public List<DriveStep> getSteps() {
		return steps;
	}

	public int getTotalTrafficlights() {
		return totalTrafficlights;
	}
}
