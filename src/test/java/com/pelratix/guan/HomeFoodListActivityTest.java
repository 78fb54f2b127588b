/*
 * Tests the food list screen: paging with load-more and refresh, the category tabs that reload the
 * list, a row tap opening details, and a failed load while the server is stopped. Each test starts
 * from open, which waits for the first page of ten rows.
 */
package com.pelratix.guan;

import static com.pelratix.guan.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pelratix.guan.bean.FoodBean;
import com.pelratix.guan.ui.activity.FoodDetailsActivity;
import com.pelratix.guan.ui.activity.HomeFoodListActivity;
import com.pelratix.guan.ui.adapter.FoodAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import guideserver.GuideServer;

public class HomeFoodListActivityTest extends ScreenTest {
	private HomeFoodListActivity activity;
	private FoodAdapter adapter;

	private void open() throws Exception {
		activity = Robolectric.setupActivity(HomeFoodListActivity.class);
		ListView list = activity.findViewById(R.id.home_cate_xlist);
		// The list carries header or footer views, so its adapter wraps the FoodAdapter that holds
		// the rows.
		adapter = (FoodAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(waitFor(() -> adapter.getCount() == 10));
	}

	private boolean shows(int count, String first) {
		return adapter.getCount() == count && adapter.getItem(0).getName().equals(first);
	}

	@Test
	public void pagesLoadMoreOnceAndRefreshFromTheStart() throws Exception {
		open();
		assertEquals("羊肉泡馍", adapter.getItem(0).getName());
		// Two load-mores before an answer ask for the same page: the copy is skipped.
		activity.onLoadMore();
		activity.onLoadMore();
		// The second page adds four rows to the first ten; idling a further 500 ms confirms that
		// no duplicate page is appended.
		assertTrue(waitFor(() -> adapter.getCount() == 14));
		AppStart.idle(500);
		assertEquals(14, adapter.getCount());
		// Refresh replaces the rows with the first page again instead of appending.
		activity.onRefresh();
		assertTrue(waitFor(() -> adapter.getCount() == 10));
	}

	@Test
	public void categoriesReloadInTheirOrder() throws Exception {
		open();
		click(activity, R.id.home_category_all);
		assertTrue(waitFor(() -> shows(10, "锅盔")));
		// A tab is disabled while it is the selected one and enabled again once another is chosen.
		assertFalse(activity.findViewById(R.id.home_category_all).isEnabled());
		// The nearby tab is preceded by a new fix, with empty address and city, at a point other
		// than the default.
		AppStart.giveFix(35.59, 106.63, "", "");
		click(activity, R.id.home_category_neary);
		assertTrue(waitFor(() -> shows(10, "烧鸡")));
		assertTrue(activity.findViewById(R.id.home_category_all).isEnabled());
		assertFalse(activity.findViewById(R.id.home_category_neary).isEnabled());
		click(activity, R.id.home_category_sales);
		assertTrue(waitFor(() -> shows(10, "羊肉串")));
		assertFalse(activity.findViewById(R.id.home_category_sales).isEnabled());
	}

	@Test
	public void rowTapOpensTheFoodsDetails() throws Exception {
		open();
		ListView list = activity.findViewById(R.id.home_cate_xlist);
		// List position 2 maps to adapter item 1, as one header row comes first.
		list.performItemClick(null, 2, 2);
		FoodBean food = adapter.getItem(1);
		Intent details = started(activity);
		assertEquals(FoodDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(food.getId(), details.getStringExtra("product_id"));
		assertEquals(food.getReviewScore(), details.getStringExtra("review_score"));
	}

	@Test
	public void serverDownKeepsTheListAndHidesTheDialog() throws Exception {
		open();
		GuideServer.stop();
		try {
			activity.onLoadMore();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
			assertEquals(10, adapter.getCount());
		} finally {
			// Restarted in finally so the server runs again even if an assertion fails.
			AppStart.startServer();
		}
	}
}
