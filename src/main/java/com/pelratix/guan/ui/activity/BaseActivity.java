package com.pelratix.guan.ui.activity;

import android.app.Activity;
import android.view.View;

import com.pelratix.guan.ui.adapter.ListBaseAdapter;
import com.pelratix.guan.ui.manager.MyDialogManager;

import java.util.List;

import me.maxwin.view.XListView;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected abstract void initView();

	protected abstract void registerListener();

	protected abstract void initData();

	protected void showDialog() {
		MyDialogManager.getManagerInstance().showDialog(this);
	}

	protected void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
	}

	/**
	 * Shows the rows and ends refresh and load-more; load-more stays on only for a full page
	 * (hasMore) that is not the last one (isLast).
	 */
	protected <T> void updateXlistUI(XListView listView, List<T> data, ListBaseAdapter<T> adapter,
			boolean hasMore, boolean isLast) {
		adapter.setItemsAndUpdate(data);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(hasMore && !isLast);
	}
}
