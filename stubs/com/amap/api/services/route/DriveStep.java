/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike AMap's, this step has no distance or duration getters.
 */
public class DriveStep implements Serializable {
	private final String instruction;
	private final String road;
	private final List<LatLonPoint> polyline;

	DriveStep(String instruction, String road, List<LatLonPoint> polyline) {
		this.instruction = instruction;
		this.road = road;
		this.polyline = polyline;
	}

	public String getInstruction() {
		return instruction;
	}

	public String getRoad() {
		return road;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}
}
