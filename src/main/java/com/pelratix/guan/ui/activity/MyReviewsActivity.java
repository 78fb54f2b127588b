/*
 * A titled screen with 全部回帖 in TitleActivity's bar and empty content.
 */
package com.pelratix.guan.ui.activity;

public class MyReviewsActivity extends TitleActivity {
	public MyReviewsActivity() {
		super("全部回帖");
	}
}
