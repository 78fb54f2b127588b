/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult extends RouteResult<BusPath> {
	BusRouteResult(RouteSearch.FromAndTo fromAndTo, List<BusPath> paths) {
		super(fromAndTo, paths);
	}
}
