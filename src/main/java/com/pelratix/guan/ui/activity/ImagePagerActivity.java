/*
 * Shows one full-size picture, taken from the launching intent's URL array at the given index.
 */
package com.pelratix.guan.ui.activity;

import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 查看图片: the picture at image_index of image_urls.
 */
public class ImagePagerActivity extends TitleActivity {
	public ImagePagerActivity() {
		super("查看图片");
	}

	@Override
	protected void initData() {
		String[] urls = getIntent().getStringArrayExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		NetworkImageView image = new NetworkImageView(this);
		m_Liner_Main.addView(image, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The intent must carry image_urls, and image_index (0 when absent) must lie inside that
		// array, or this line throws.
		ApplicationData.globalContext.setImageView(image, urls[index]);
	}
}
