/*
 * A titled screen with 美食详情 in TitleActivity's bar and empty content.
 */
package com.pelratix.guan.ui.activity;

public class FoodDetailsActivity extends TitleActivity {
	public FoodDetailsActivity() {
		super("美食详情");
	}
}
