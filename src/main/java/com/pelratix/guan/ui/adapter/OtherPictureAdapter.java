/*
 * A grid of post pictures in which each cell is a square NetworkImageView loaded through
 * ApplicationData's shared image loader.
 */
package com.pelratix.guan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.guan.bean.PictureBean;
import com.pelratix.guan.ui.activity.ApplicationData;

/**
 * 图片九宫格; large cells when isLarge, small ones otherwise.
 */
public class OtherPictureAdapter extends ListBaseAdapter<PictureBean> {
	private final int m_CellSize;

	public OtherPictureAdapter(Context context, boolean isLarge) {
		super(context);
		// Converts the cell side from dp to pixels: on a density 2.0 screen, 100 dp gives 200 px
		// and 60 dp gives 120, and the int cast truncates any fraction.
		m_CellSize = (int) (context.getResources().getDisplayMetrics().density * (isLarge ? 100 : 60));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every cell this adapter creates is a NetworkImageView.
		NetworkImageView cell = (NetworkImageView) convertView;
		if (cell == null) {
			cell = new NetworkImageView(m_Context);
			cell.setLayoutParams(new AbsListView.LayoutParams(m_CellSize, m_CellSize));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ApplicationData.globalContext.setImageView(cell, getItem(position).getUrl());
		return cell;
	}
}
