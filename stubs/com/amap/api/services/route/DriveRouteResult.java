/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult<DrivePath> {
	private final RouteSearch.DriveRouteQuery driveQuery;
	private final float taxiCost;

	DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths, float taxiCost) {
		super(query.fromAndTo, paths);
		this.driveQuery = query;
		this.taxiCost = taxiCost;
	}

	public RouteSearch.DriveRouteQuery getDriveQuery() {
		return driveQuery;
	}

	public float getTaxiCost() {
		return taxiCost;
	}
}
