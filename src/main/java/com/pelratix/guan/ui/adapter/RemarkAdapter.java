/*
 * Shows each reply as two lines: the user name and time separated by two spaces, then the content
 * below.
 */
package com.pelratix.guan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelratix.guan.bean.ComReMarkBean;

/**
 * 回帖列表
 */
public class RemarkAdapter extends ListBaseAdapter<ComReMarkBean> {
	public RemarkAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComReMarkBean remark = getItem(position);
		return textRow(convertView, parent, remark.getUserName() + "  " + remark.getCreateTime(),
				remark.getContent());
	}
}
