/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/** The plans found between two points. */
public class RouteResult<P extends Path> implements Serializable {
	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<P> paths;

	RouteResult(RouteSearch.FromAndTo fromAndTo, List<P> paths) {
		this.startPos = fromAndTo.getFrom();
		this.targetPos = fromAndTo.getTo();
		this.paths = paths;
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	public List<P> getPaths() {
		return paths;
	}
}
