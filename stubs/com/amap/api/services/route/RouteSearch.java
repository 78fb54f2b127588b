/* Stand-in for AMap's route search (com.amap.api.services), unreachable here: the members this app calls. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers each search later on the main thread: rCode 1000 with plans from the straight-line
 * distance between the two points, or NO_ROUTE where none can be had (the same point twice, or a
 * walk of over 100 km).
 */
public class RouteSearch {
	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo implements Serializable {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;

		/** mode 0 fastest (recommended and shortest time), 2 fewest transfers, 3 least walking, 5 no subway. */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			// city and nightFlag are dropped, so they change nothing here, unlike AMap, which
			// searches the lines of that city.
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}

	public static class DriveRouteQuery implements Serializable {
		final FromAndTo fromAndTo;
		private final int mode;

		/** mode 0 takes the fastest roads, tolls included; other modes keep to free roads. */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			// Waypoints, avoided areas and the avoided road are dropped here, while AMap's drive
			// search takes them into account.
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}

		public int getMode() {
			return mode;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static final int SUCCESS = 1000;
	public static final int NO_ROUTE = 3003;
	private static final float WALK_SPEED = 1.2f; // m/s
	private static final float MAX_WALK = 100000;
	/**
	 * The lines, walk lengths and speeds are fixed, so every bus search that succeeds offers these
	 * same four plans, where AMap's come from the city's real lines.
	 */
	private static final String[][] BUS_LINES = { { "2路", "15路" }, { "1路" }, { "3路", "9路" }, { "K8路" } };
	private static final float[] BUS_WALK = { 500, 900, 100, 700 };
	private static final float[] BUS_SPEED = { 7, 5, 6, 15 };
	private static final int BUS_WAIT = 300; // seconds for each line taken

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener m_Listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		m_Listener = listener;
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		float d = distance(query.fromAndTo);
		WalkRouteResult result = d > 0 && d <= MAX_WALK ? new WalkRouteResult(query.fromAndTo,
				Collections.singletonList(new WalkPath(d, (long) (d / WALK_SPEED), line(query.fromAndTo, 1)))) : null;
		m_Handler.post(() -> m_Listener.onWalkRouteSearched(result, result != null ? SUCCESS : NO_ROUTE));
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		float d = distance(query.fromAndTo);
		List<BusPath> paths = new ArrayList<BusPath>();
		for (int i = 0; d > 0 && i < BUS_LINES.length; i++) {
			float distance = d * (1 + 0.1f * i);
			List<BusStep> steps = new ArrayList<BusStep>();
			for (String name : BUS_LINES[i]) {
				steps.add(new BusStep(Collections.singletonList(new RouteBusLineItem(name))));
			}
			long duration = (long) (distance / BUS_SPEED[i] + BUS_WALK[i] / WALK_SPEED + BUS_WAIT * steps.size());
			paths.add(new BusPath(distance, duration, line(query.fromAndTo, steps.size()), BUS_WALK[i], steps));
		}
		if (query.mode == 0) { // fastest; 5 only leaves out the subway, which no plan here takes
			paths.sort(Comparator.comparingLong(BusPath::getDuration));
		} else if (query.mode == 3) {
			paths.sort(Comparator.comparingDouble(BusPath::getWalkDistance));
		} else if (query.mode == 2) {
			paths.sort(Comparator.comparingInt(path -> path.getSteps().size()));
		}
		BusRouteResult result = paths.isEmpty() ? null : new BusRouteResult(query.fromAndTo, paths);
		m_Handler.post(() -> m_Listener.onBusRouteSearched(result, result != null ? SUCCESS : NO_ROUTE));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		float d = distance(query.fromAndTo);
		DriveRouteResult result = null;
		if (d > 0) {
			boolean fast = query.getMode() == 0;
			float distance = d * (fast ? 1.25f : 1.4f);
			// The same three road names serve every drive, wherever its ends lie, while AMap names
			// the roads actually taken.
			String[] roads = fast ? new String[] { "机场高速", "环城快速路", "景区大道" }
					: new String[] { "人民路", "解放路", "景区大道" };
			List<LatLonPoint> line = line(query.fromAndTo, roads.length);
			List<DriveStep> steps = new ArrayList<DriveStep>();
			for (int i = 0; i < roads.length; i++) {
				steps.add(new DriveStep("沿" + roads[i] + "行驶" + Math.round(distance / roads.length) + "米",
						roads[i], new ArrayList<LatLonPoint>(line.subList(i, i + 2))));
			}
			DrivePath path = new DrivePath(distance, (long) (distance / (fast ? 16.7f : 11.1f)), line, steps,
					(int) (distance / (fast ? 3000 : 800)));
			// 起步价 13 元含 3 公里，之后每公里 2.3 元
			result = new DriveRouteResult(query, Collections.singletonList(path),
					13 + Math.max(0, distance / 1000 - 3) * 2.3f);
		}
		DriveRouteResult answer = result;
		m_Handler.post(() -> m_Listener.onDriveRouteSearched(answer, answer != null ? SUCCESS : NO_ROUTE));
	}

	/** Straight-line distance in metres, by the map library. */
	static float distance(FromAndTo fromAndTo) {
		return AMapUtils.calculateLineDistance(
				new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude()),
				new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude()));
	}

	/** The straight line from start to end, cut into segments. */
	private static List<LatLonPoint> line(FromAndTo fromAndTo, int segments) {
		// Every plan's line is drawn from this straight line here, where AMap returns lines that
		// follow the roads.
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		for (int i = 0; i <= segments; i++) {
			double f = i / (double) segments;
			points.add(new LatLonPoint(
					fromAndTo.getFrom().getLatitude() + f * (fromAndTo.getTo().getLatitude() - fromAndTo.getFrom().getLatitude()),
					fromAndTo.getFrom().getLongitude() + f * (fromAndTo.getTo().getLongitude() - fromAndTo.getFrom().getLongitude())));
		}
		return points;
	}
}
