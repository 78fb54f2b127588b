/*
 * A titled screen with 路线规划 in TitleActivity's bar and empty content.
 */
package com.pelratix.guan.ui.map;

import com.pelratix.guan.ui.activity.TitleActivity;

public class GuidVisitFindActivity extends TitleActivity {
	public GuidVisitFindActivity() {
		super("路线规划");
	}
}
