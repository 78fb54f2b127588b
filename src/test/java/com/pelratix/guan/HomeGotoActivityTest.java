/*
 * Tests the column screen: its title built from the name extra or a string resource, the list of
 * columns, and the web view loading each column's page or showing the error panel.
 */
package com.pelratix.guan;

import static com.pelratix.guan.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelratix.guan.ui.activity.HomeGotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeGotoActivityTest extends ScreenTest {
	private HomeGotoActivity open(Intent intent) {
		return Robolectric.buildActivity(HomeGotoActivity.class, intent).setup().get();
	}

	@Test
	public void titleTakesTwoCharactersOfTheNameElseTheResource() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGotoActivity.class);
		assertEquals("走进孔桐", text(open(intent), R.id.pubtle_txt_name));
		// With the extra, the first two characters of "崆峒山" give "走进崆峒"; without it, the title is
		// the resource's text.
		assertEquals("走进崆峒", text(open(intent.putExtra("com_title_name", "崆峒山")), R.id.pubtle_txt_name));
	}

	@Test
	public void columnsListedAndTheirPagesLoadedOrTheErrorShown() throws Exception {
		HomeGotoActivity activity = open(new Intent());
		ListView list = activity.findViewById(R.id.go_list);
		WebView web = activity.findViewById(R.id.go_webview);
		View error = activity.findViewById(R.id.com_net_error_main);
		// String.valueOf keeps the poll from failing before any page is loaded, while the URL is
		// still null.
		assertTrue(waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/pages/history.html")));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("名胜古迹", ((com.pelratix.guan.bean.ColumnsBean) list.getAdapter().getItem(1)).getName());
		list.performItemClick(null, 1, 1);
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("/pages/sights.html")));
		list.performItemClick(null, 2, 2);
		// The third column's page fails, so the 404 message is shown and the web view keeps the
		// page it loaded before.
		assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
		assertEquals(activity.getString(R.string.net_error_404), text(activity, R.id.com_net_error_tv));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/sights.html"));
	}
}
