/*
 * A vertical LinearLayout that wraps one refreshable view made by the subclass, which is its only
 * direct child. Every child added afterwards, including children from layout XML, is forwarded
 * into that view.
 */
package com.pelratix.guan.ui.scroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view, into which the children of its layout go.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T m_RefreshableView;
	private Mode m_Mode = Mode.PULL_FROM_START;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Called from this constructor before subclass fields are initialised, so implementations
		// must not depend on those fields.
		m_RefreshableView = createRefreshableView(context, attrs);
		// super.addView skips the forwarding override, which would otherwise try to add the view
		// into itself.
		super.addView(m_RefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) m_RefreshableView).addView(child, index, params);
	}

	public void setMode(Mode mode) {
		m_Mode = mode;
	}
}
