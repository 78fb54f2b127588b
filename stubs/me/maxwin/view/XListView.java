/*
 * Stand-in for the outside widget me.maxwin.view.XListView (a pull-to-refresh, load-more list),
 * written for this app from what it calls. A header row comes first, so list position 1 is data
 * row 0; a pull down at the top calls onRefresh; the footer calls onLoadMore while enabled.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 100;
	private final TextView m_Header;
	private final TextView m_Footer;
	private IXListViewListener m_Listener;
	private boolean m_LoadEnable;
	private boolean m_Refreshing;
	private boolean m_Loading;
	private float m_DownY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Header = row(context, "正在刷新...");
		m_Footer = row(context, "加载更多");
		m_Footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_LoadEnable && !m_Loading && m_Listener != null) {
					m_Loading = true;
					m_Footer.setText("正在加载...");
					m_Listener.onLoadMore();
				}
			}
		});
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setPadding(0, 30, 0, 30);
		row.setGravity(android.view.Gravity.CENTER);
		return row;
	}

	private View holder(View row) {
		FrameLayout holder = new FrameLayout(getContext());
		holder.addView(row);
		return holder;
	}

	public void init(ListAdapter adapter, IXListViewListener listener, OnItemClickListener itemListener) {
		m_Listener = listener;
		// Each row sits in a holder, so that a hidden row takes no room in the list.
		addHeaderView(holder(m_Header), null, false);
		addFooterView(holder(m_Footer), null, false);
		setAdapter(adapter);
		setOnItemClickListener(itemListener);
		stopRefresh();
		setPullLoadEnable(false);
	}

	public void setPullLoadEnable(boolean enable) {
		m_LoadEnable = enable;
		m_Footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		m_Refreshing = false;
		m_Header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		m_Loading = false;
		m_Footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			m_DownY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (m_DownY >= 0 && ev.getRawY() - m_DownY > PULL_DISTANCE && getFirstVisiblePosition() == 0
					&& !m_Refreshing && m_Listener != null) {
				m_Refreshing = true;
				m_Header.setVisibility(VISIBLE);
				m_Listener.onRefresh();
			}
			m_DownY = -1;
		}
		return super.onTouchEvent(ev);
	}
}
