/*
 * Tests the about screen: its title, the request for the code image, and the share button's
 * chooser carrying the download-page link once it has been fetched.
 */
package com.pelratix.guan;

import static com.pelratix.guan.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelratix.guan.ui.activity.HomeAboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import guideserver.GuideServer;

public class HomeAboutActivityTest extends ScreenTest {
	@Test
	public void showsTitleAndCodeAndSharesTheFetchedLink() throws Exception {
		HomeAboutActivity activity = Robolectric.setupActivity(HomeAboutActivity.class);
		assertEquals("关于我们", text(activity, R.id.pubtle_txt_name));
		assertTrue(waitFor(() -> GuideServer.REQUESTS.contains("/img/code.png")));
		// The link is shared once the server's answer is in.
		assertTrue(waitFor(() -> {
			// Each poll taps share again and reads the ACTION_SEND intent wrapped in the chooser;
			// the link's port is matched as any digits.
			click(activity, R.id.pubtle_img_sendnote);
			Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			return send.getStringExtra(Intent.EXTRA_TEXT).matches("http://localhost:\\d+/pages/download.html");
		}));
	}
}
