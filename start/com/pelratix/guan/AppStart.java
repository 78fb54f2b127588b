package com.pelratix.guan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.pelratix.guan.bean.SocialInfoBean;
import com.pelratix.guan.ui.manager.MyGlobalManager;
import com.pelratix.guan.utils.LocationTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import guideserver.GuideServer;

/**
 * The start command (see README): opens one screen under Robolectric, the app's host here, the
 * way `am start` does, against the guide server replacement, and prints what the screen shows.
 * Its helpers start the server, give a location fix and let answers arrive; the tests use them too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	public static void startServer() throws Exception {
		GuideServer.start(URI.create(MyGlobalManager.SERVER_URL).getPort());
	}

	/** A fix as the AMap location client hands it to LocationTools. */
	public static void giveFix(double latitude, double longitude, String address, String city) {
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAddress(address);
		location.setCity(city);
		LocationTools.getInstance().onLocationChanged(location);
	}

	/** Runs the main looper until done is true; false after ten seconds. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			// The looper's clock moves on with the real one, so delayed deliveries come too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper for a while, so that answers arrive. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void start() throws Exception {
		startServer();
		giveFix(Double.parseDouble(System.getProperty("lat", "35.545")), Double.parseDouble(System.getProperty("lon", "106.665")),
				System.getProperty("address", "平凉市崆峒区"), System.getProperty("city", "平凉市"));
		Class<? extends Activity> screen = Class.forName("com.pelratix.guan." + System.getProperty("screen", "ui.activity.HomeAboutActivity"))
				.asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		if (System.getProperty("post") != null) {
			intent.putExtra("product_id", new Gson().fromJson(Files.readString(Paths.get(System.getProperty("post"))),
					SocialInfoBean.class));
		}
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		if (activity instanceof AMap.OnMapLoadedListener) {
			// The map renders nothing here and never reports itself loaded, so the event is given as the map would.
			((AMap.OnMapLoadedListener) activity).onMapLoaded();
		}
		idle(Long.getLong("wait", 2000));
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			System.out.println("web: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof NetworkImageView) {
			System.out.println("image: " + ((NetworkImageView) view).getImageURL());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println("image: " + (id > 0 ? view.getResources().getResourceEntryName(id) : "picture"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
