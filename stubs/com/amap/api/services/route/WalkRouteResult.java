/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult extends RouteResult<WalkPath> {
	WalkRouteResult(RouteSearch.FromAndTo fromAndTo, List<WalkPath> paths) {
		super(fromAndTo, paths);
	}
}
