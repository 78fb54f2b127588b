/*
 * Lists the bus plans from a route search. Each row names the lines taken in order, then the time,
 * total distance and walking distance, and a tap reports the row to GuidBackInterface.
 */
package com.pelratix.guan.ui.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.pelratix.guan.ui.adapter.ListBaseAdapter;
import com.pelratix.guan.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交方案: a row per plan; a tap hands back a view whose id is the plan's index.
 */
public class BusResultListAdapter extends ListBaseAdapter<BusPath> {
	private final GuidBackInterface m_Back;

	public BusResultListAdapter(Context context, BusRouteResult result, GuidBackInterface back) {
		super(context);
		m_Back = back;
		setItemsAndUpdate(result.getPaths());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusPath path = getItem(position);
		List<String> names = new ArrayList<String>();
		for (BusStep step : path.getSteps()) {
			// Takes only the first bus line of each step, so every step needs at least one.
			names.add(step.getBusLines().get(0).getBusLineName());
		}
		// Distances are divided by 1000 for the 公里 figures, so 12500 becomes 12.5 before
		// formatting.
		View row = textRow(convertView, parent, String.join(" → ", names), Tools.secToHour(path.getDuration())
				+ " | " + Tools.formatFloat(path.getDistance() / 1000f) + "公里 | 步行"
				+ Tools.formatFloat(path.getWalkDistance() / 1000f) + "公里");
		// Set on every bind because rows are recycled; the callback reads the plan's index from
		// this id.
		row.setId(position);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Back.onBusItemBack(v);
			}
		});
		return row;
	}
}
