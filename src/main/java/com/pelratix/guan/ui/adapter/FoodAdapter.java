/*
 * Shows each food as a two-line row: the name, and below it the price prefixed with ￥, so a price
 * "18" reads ￥18.
 */
package com.pelratix.guan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelratix.guan.bean.FoodBean;

/**
 * 美食列表
 */
public class FoodAdapter extends ListBaseAdapter<FoodBean> {
	public FoodAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodBean food = getItem(position);
		return textRow(convertView, parent, food.getName(), "￥" + food.getPrice());
	}
}
