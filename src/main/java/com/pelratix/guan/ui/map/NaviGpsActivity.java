/*
 * A titled screen with 导航 in TitleActivity's bar and empty content.
 */
package com.pelratix.guan.ui.map;

import com.pelratix.guan.ui.activity.TitleActivity;

public class NaviGpsActivity extends TitleActivity {
	public NaviGpsActivity() {
		super("导航");
	}
}
