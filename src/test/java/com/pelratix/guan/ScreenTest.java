package com.pelratix.guan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelratix.guan.ui.manager.MyDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each screen test runs against the guide server replacement, with a fix at the default place. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	@Before
	public void startServerAndFix() throws Exception {
		AppStart.startServer();
		AppStart.giveFix(35.545, 106.665, "平凉市崆峒区", "平凉市");
	}

	/** A dialog left open would outlive the test's windows. */
	@After
	public void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
