/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusPath extends Path {
	private final float walkDistance;
	private final List<BusStep> steps;

	BusPath(float distance, long duration, List<LatLonPoint> polyline, float walkDistance, List<BusStep> steps) {
		super(distance, duration, polyline);
		this.walkDistance = walkDistance;
		this.steps = steps;
	}

	public float getWalkDistance() {
		return walkDistance;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
