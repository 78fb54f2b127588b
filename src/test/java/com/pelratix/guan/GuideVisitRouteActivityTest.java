/*
 * Robolectric tests of the route screen opened toward a spot given by latitude and longitude
 * extras: the walking route shown after the map load event, the bus plans and their ordering
 * modes, the two driving rows and their details panel, the navigation, edit and setting buttons,
 * and the panel shown when no route is found. Route results arrive on the main looper, so each
 * check that follows a search waits with waitFor before reading views. The default fix from
 * ScreenTest is the route's start.
 */
package com.pelratix.guan;

import static com.pelratix.guan.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DriveStep;
import com.pelratix.guan.ui.map.BusRouteDetailActivity;
import com.pelratix.guan.ui.map.GuidVisitFindActivity;
import com.pelratix.guan.ui.map.GuideVisitRouteActivity;
import com.pelratix.guan.ui.map.NaviGpsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuideVisitRouteActivityTest extends ScreenTest {
	private GuideVisitRouteActivity activity;

	/** Opens the route to the spot; the map here never reports itself loaded, so the test does. */
	private void open(String latitude, String longitude) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideVisitRouteActivity.class)
				.putExtra("spot_bundle_lant", latitude).putExtra("spot_bundle_long", longitude)
				.putExtra("spot_bundle_name", "崆峒山");
		// setup takes the activity through create, start, resume and visible, so onMapLoaded below
		// reaches a fully built screen.
		activity = Robolectric.buildActivity(GuideVisitRouteActivity.class, intent).setup().get();
		activity.onMapLoaded();
	}

	private boolean shown(int id) {
		// Only the view's own visibility is read, not whether its parents are shown.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int image(int id) {
		// The drawable's source resource id lets the tests tell which image an ImageView shows.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void walkingRouteShownOnMapLoad() throws Exception {
		open("35.53", "106.52");
		assertTrue(waitFor(() -> shown(R.id.guid_route_bellow_walk)));
		assertEquals("13.23公里", text(activity, R.id.route_walk_km));
		assertEquals("3小时4分钟", text(activity, R.id.route_walk_hour));
		assertEquals(R.drawable.mode_walk_focused, image(R.id.route_img_walk));
	}

	@Test
	public void busPlansListedReorderedByModeAndPicked() throws Exception {
		open("35.53", "106.52");
		click(activity, R.id.route_img_bus);
		ListView plans = activity.findViewById(R.id.guid_bus_list);
		assertTrue(waitFor(() -> plans.getAdapter() != null && shown(R.id.guid_route_bellow_bus)));
		assertEquals(4, plans.getAdapter().getCount());
		assertEquals("K8路", text(activity, R.id.route_bus_name));
		assertEquals("17.19公里", text(activity, R.id.route_bus_km));
		assertEquals("0.70公里", text(activity, R.id.route_bus_walkkm));
		// Shortest time asks for the fastest plans first, as recommended does.
		int[] modes = { R.id.route_bus_leasewalk, R.id.route_bus_leasetime, R.id.route_bus_leasechange, R.id.route_bus_recomm };
		String[] firsts = { "3路", "K8路", "1路", "K8路" };
		for (int i = 0; i < modes.length; i++) {
			click(activity, modes[i]);
			// Copied to a local so the lambda below gets an effectively final value.
			String first = firsts[i];
			assertTrue(waitFor(() -> text(activity, R.id.route_bus_name).equals(first)));
		}
		// Clicks the row view of the third plan, taken straight from the adapter; that plan
		// becomes the one shown and the plan list closes.
		plans.getAdapter().getView(2, null, plans).performClick();
		assertEquals("3路", text(activity, R.id.route_bus_name));
		assertFalse(shown(R.id.guid_liner_bus));
		click(activity, R.id.route_bus_detail);
		Intent detail = started(activity);
		assertEquals(BusRouteDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the chosen plan itself, serialised under "bus_path".
		assertEquals("3路", ((BusPath) detail.getSerializableExtra("bus_path")).getSteps().get(0).getBusLines().get(0).getBusLineName());
	}

	@Test
	public void drivingRowsSwitchAndDetailsCloseOnBack() throws Exception {
		open("35.53", "106.52");
		click(activity, R.id.route_img_driver);
		assertTrue(waitFor(() -> shown(R.id.route_charge_ll) && shown(R.id.route_free_ll)));
		// The toll and free rows describe different paths, so their distances differ.
		assertNotEquals(text(activity, R.id.route_tv_charge_km), text(activity, R.id.route_tv_free_km));
		click(activity, R.id.route_charge_ll);
		assertEquals("途经:机场高速、环城快速路、景区大道", text(activity, R.id.route_tv_charge_step));
		String chargeLight = text(activity, R.id.route_tv_light);
		String chargePrice = text(activity, R.id.route_tv_charge_price);
		ListView steps = activity.findViewById(R.id.route_bellow_listview);
		// The step list's adapter is read again after each switch, because the steps shown follow
		// the chosen row.
		assertTrue(((DriveStep) steps.getAdapter().getItem(0)).getInstruction().startsWith("沿机场高速"));
		click(activity, R.id.route_free_ll);
		assertEquals("途经:人民路、解放路、景区大道", text(activity, R.id.route_tv_charge_step));
		assertNotEquals(chargeLight, text(activity, R.id.route_tv_light));
		assertNotEquals(chargePrice, text(activity, R.id.route_tv_charge_price));
		assertTrue(((DriveStep) steps.getAdapter().getItem(0)).getInstruction().startsWith("沿人民路"));

		// After this tap the step list is shown; the first back press only closes it, and only the
		// second finishes the screen.
		click(activity, R.id.route_tv_cacel);
		assertTrue(shown(R.id.route_bellow_listview));
		activity.onBackPressed();
		assertFalse(shown(R.id.route_bellow_listview));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void navigationEditZoomAndSettings() throws Exception {
		open("35.53", "106.52");
		click(activity, R.id.route_walk_native);
		// Each call to started takes the next unread launched intent, so the checks below follow
		// the taps in order.
		Intent navi = started(activity);
		assertEquals(NaviGpsActivity.class.getName(), navi.getComponent().getClassName());
		assertEquals("2", navi.getStringExtra("native_spot_type"));
		// The start latitude is the fix set by ScreenTest, while the end longitude is the spot's
		// own.
		assertEquals("35.545", navi.getStringExtra("native_spot_start_lant"));
		assertEquals("106.52", navi.getStringExtra("native_spot_end_long"));
		click(activity, R.id.route_tv_native);
		assertEquals("1", started(activity).getStringExtra("native_spot_type"));
		click(activity, R.id.route_img_edit);
		assertEquals(GuidVisitFindActivity.class.getName(), started(activity).getComponent().getClassName());
		// The zoom buttons are only tapped; nothing is asserted about them.
		click(activity, R.id.guid_img_zoom_in);
		click(activity, R.id.guid_img_zoom_out);
		// One flag serves the three settings, so each tap shows the other image.
		click(activity, R.id.route_img_avoid_jam);
		assertEquals(R.drawable.guid_set_open, image(R.id.route_img_avoid_jam));
		click(activity, R.id.route_img_no_hight);
		assertEquals(R.drawable.guid_set_close, image(R.id.route_img_no_hight));
		click(activity, R.id.route_img_no_free);
		assertEquals(R.drawable.guid_set_open, image(R.id.route_img_no_free));
	}

	@Test
	public void noRouteShowsThePanel() throws Exception {
		// The destination is the same point as the default fix, and the screen then shows its
		// no-route panel instead of the walking one.
		open("35.545", "106.665");
		assertTrue(waitFor(() -> shown(R.id.guid_liner_no)));
		assertFalse(shown(R.id.guid_route_bellow_walk));
	}
}
