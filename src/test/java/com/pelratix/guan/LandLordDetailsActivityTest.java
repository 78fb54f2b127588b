/*
 * Tests the post detail screen, opened with a post built from JSON and passed whole as the
 * "product_id" extra: the post's fields and distance, its replies and the view record sent with
 * the place of the fix, sending a reply after signing in, and the picture and more-replies taps.
 * Ids and counts are given with a decimal part, as "7.0" and "3.0", and appear in texts and
 * requests as whole numbers.
 */
package com.pelratix.guan;

import static com.pelratix.guan.AppStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelratix.guan.bean.ComReMarkBean;
import com.pelratix.guan.bean.SocialInfoBean;
import com.pelratix.guan.http.HttpMain;
import com.pelratix.guan.ui.activity.ImagePagerActivity;
import com.pelratix.guan.ui.activity.LandLordDetailsActivity;
import com.pelratix.guan.ui.activity.MyReviewsActivity;
import com.pelratix.guan.ui.activity.NoLoginActivity;
import com.pelratix.guan.ui.manager.MyGlobalManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import guideserver.GuideServer;

public class LandLordDetailsActivityTest extends ScreenTest {
	/**
	 * Picture URLs are built on the server address, so the images are requested from the same
	 * server as the rest of the data.
	 */
	private static final String PIC = MyGlobalManager.SERVER_URL + "img/pic";

	private static LandLordDetailsActivity open(String id, String address) {
		// Gson reads the lenient JSON with unquoted names and single-quoted values; the id and
		// address are filled in per test.
		SocialInfoBean post = new Gson().fromJson("{id:'" + id + "',publishName:'崆峒人家',publishTime:'2026-06-30',"
				+ "content:'农家院',latitude:'35.540',longitude:'106.520',address:'" + address + "',commentCounts:'3.0',"
				+ "role:'1',pictureUrls:[{url:'" + PIC + "1.png'},{url:'" + PIC + "2.png'}]}", SocialInfoBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandLordDetailsActivity.class);
		return Robolectric.buildActivity(LandLordDetailsActivity.class, intent.putExtra("product_id", post)).setup().get();
	}

	@Test
	public void showsThePostWithItsDistanceInKm() {
		LandLordDetailsActivity activity = open("7.0", "崆峒山景区东门");
		assertEquals("崆峒人家", text(activity, R.id.landlor_top_tv_name));
		assertEquals("2026-06-30", text(activity, R.id.landlor_top_tv_time));
		assertEquals("农家院", text(activity, R.id.landlor_top_tv_content));
		assertEquals("崆峒山景区东门", text(activity, R.id.landlor_top_tv_adress));
		// The distance runs from the default fix at 35.545, 106.665 to the post at 35.540,
		// 106.520, about 13.1 km, shown with one decimal.
		assertEquals("13.1km", text(activity, R.id.landlor_top_tv_km));
		assertEquals("回贴(3)", text(activity, R.id.fdb_tv_remar_count));
		ImageView role = activity.findViewById(R.id.landlor_top_img_sex);
		assertEquals(R.drawable.youke_yes, shadowOf(role.getDrawable()).getCreatedFromResId());
		assertEquals(2, ((GridView) activity.findViewById(R.id.landlor_top_gridview)).getAdapter().getCount());

		// An empty address yields both the unknown-address text and an unknown distance.
		LandLordDetailsActivity unknown = open("7.0", "");
		assertEquals("未知地址", text(unknown, R.id.landlor_top_tv_adress));
		assertEquals("未知", text(unknown, R.id.landlor_top_tv_km));
	}

	@Test
	public void loadsRepliesAndRecordsTheViewWithItsPlace() throws Exception {
		LandLordDetailsActivity activity = open("7.0", "东门");
		ListView replies = activity.findViewById(R.id.food_bellow_listview);
		assertTrue(waitFor(() -> replies.getAdapter().getCount() == 3));
		assertEquals("早上的云海很美", ((ComReMarkBean) replies.getAdapter().getItem(0)).getContent());
		assertTrue(waitFor(() -> !GuideServer.OPERATIONS.isEmpty()));
		// The newest entry is read, since earlier requests may have left other entries in the
		// list.
		Map<String, String> view = GuideServer.OPERATIONS.get(GuideServer.OPERATIONS.size() - 1);
		assertEquals("7", view.get("contentId"));
		// The view is recorded with the fix's position, not the post's.
		assertEquals("106.665", view.get("longitude"));
		assertEquals("35.545", view.get("latitude"));
	}

	@Test
	public void sendsAReplyOnceSignedIn() throws Exception {
		// An empty token leaves the user signed out, so the first send opens the sign-in screen.
		HttpMain.setToken("");
		LandLordDetailsActivity activity = open("8.0", "东门");
		click(activity, R.id.lanlor_main_btn_send);
		Intent login = started(activity);
		assertEquals(NoLoginActivity.class.getName(), login.getComponent().getClassName());
		NoLoginActivity signIn = Robolectric.buildActivity(NoLoginActivity.class, login).setup().get();
		((android.view.ViewGroup) signIn.findViewById(R.id.plain_main)).getChildAt(1).performClick();
		// Tapping the second child of the sign-in screen's root finishes that screen.
		assertTrue(signIn.isFinishing());

		EditText box = activity.findViewById(R.id.lanlor_main_edt_content);
		click(activity, R.id.lanlor_main_btn_send);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// A 251-character text, built by replacing the nul chars of a new array, is refused as too
		// long.
		box.setText(new String(new char[251]).replace('\0', '山'));
		click(activity, R.id.lanlor_main_btn_send);
		assertEquals("评论内容过长！", ShadowToast.getTextOfLatestToast());

		// The ampersand checks that the text reaches the server and comes back unchanged.
		box.setText("云海 & 日出");
		click(activity, R.id.lanlor_main_btn_send);
		ListView replies = activity.findViewById(R.id.food_bellow_listview);
		assertTrue(waitFor(() -> replies.getAdapter().getCount() == 1));
		assertEquals("云海 & 日出", ((ComReMarkBean) replies.getAdapter().getItem(0)).getContent());
		// The count rises from the post's 3 to 4, and the box is cleared after the send.
		assertEquals("回贴(4)", text(activity, R.id.fdb_tv_remar_count));
		assertEquals("", box.getText().toString());
		// The server keeps the place the reply was sent from.
		String stored = new String(new URL(MyGlobalManager.SERVER_URL + "social/mark/list?contentId=8").openStream()
				.readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(stored.contains("\"longitude\":\"106.665\",\"latitude\":\"35.545\""));
	}

	@Test
	public void pictureTapOpensThePagerAndMoreOpensAllReplies() {
		LandLordDetailsActivity activity = open("7.0", "东门");
		((GridView) activity.findViewById(R.id.landlor_top_gridview)).performItemClick(null, 1, 1);
		// The tap on the second picture opens the pager at index 1 with both URLs.
		Intent pager = started(activity);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertArrayEquals(new String[] { PIC + "1.png", PIC + "2.png" }, pager.getStringArrayExtra("image_urls"));
		assertEquals(1, pager.getIntExtra("image_index", -1));
		click(activity, R.id.fdb_tv_remar_more);
		Intent more = started(activity);
		assertEquals(MyReviewsActivity.class.getName(), more.getComponent().getClassName());
		// The more tap opens the reviews screen with type "3" and the post id without its decimal
		// part.
		assertEquals("3", more.getStringExtra("type"));
		assertEquals("7", more.getStringExtra("id"));
	}
}
