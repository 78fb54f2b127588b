/*
 * Lists a drive's steps as one-line rows of their instructions. The constructor and setItemData
 * both replace the rows through setItemsAndUpdate, so a null list shows as empty and later changes
 * to the caller's list are not shown.
 */
package com.pelratix.guan.ui.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.route.DriveStep;
import com.pelratix.guan.ui.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 驾车步骤: a row per step's instruction.
 */
public class DriveSegmentListAdapter extends ListBaseAdapter<DriveStep> {
	public DriveSegmentListAdapter(Context context, List<DriveStep> steps) {
		super(context);
		setItemsAndUpdate(steps);
	}

	public void setItemData(List<DriveStep> steps) {
		setItemsAndUpdate(steps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return textRow(convertView, parent, getItem(position).getInstruction(), null);
	}
}
