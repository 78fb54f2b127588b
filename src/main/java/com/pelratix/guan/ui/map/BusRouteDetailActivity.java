/*
 * A titled screen with 公交详情 in TitleActivity's bar and empty content.
 */
package com.pelratix.guan.ui.map;

import com.pelratix.guan.ui.activity.TitleActivity;

public class BusRouteDetailActivity extends TitleActivity {
	public BusRouteDetailActivity() {
		super("公交详情");
	}
}
