/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

public class BusStep implements Serializable {
	private final List<RouteBusLineItem> busLines;

	BusStep(List<RouteBusLineItem> busLines) {
		this.busLines = busLines;
	}

	public List<RouteBusLineItem> getBusLines() {
		return busLines;
	}
}
