/*
 * Lists columns as one-line rows of their names; the row at m_CurIndex is painted main_color_bg
 * and the rest white.
 */
package com.pelratix.guan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelratix.guan.R;
import com.pelratix.guan.bean.ColumnsBean;

/**
 * 栏目列表; the row at the current index is highlighted.
 */
public class HomeGoToAdapter extends ListBaseAdapter<ColumnsBean> {
	private int m_CurIndex = 0;

	public HomeGoToAdapter(Context context) {
		super(context);
	}

	/**
	 * Only stores the index; the highlight moves once the list is redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setCurIndex(int index) {
		m_CurIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = textRow(convertView, parent, getItem(position).getName(), null);
		row.setBackgroundResource(position == m_CurIndex ? R.color.main_color_bg : R.color.white);
		return row;
	}
}
