package com.pelratix.guan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown a row each; rows of one or two lines of text.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected final Context m_Context;
	protected List<T> m_Items = new ArrayList<T>();

	public ListBaseAdapter(Context context) {
		m_Context = context;
	}

	/** The adapter keeps a copy, so the caller may change its list until the next update. */
	public void setItemsAndUpdate(List<T> items) {
		m_Items = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return m_Items.size();
	}

	@Override
	public T getItem(int position) {
		return m_Items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A row with the first line, and the second when it is not null. */
	protected View textRow(View convertView, ViewGroup parent, CharSequence first, CharSequence second) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(m_Context).inflate(second == null ? android.R.layout.simple_list_item_1
					: android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) row.findViewById(android.R.id.text1)).setText(first);
		if (second != null) {
			((TextView) row.findViewById(android.R.id.text2)).setText(second);
		}
		return row;
	}
}
