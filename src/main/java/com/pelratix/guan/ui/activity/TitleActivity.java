/*
 * A base screen whose onCreate sets the plain layout, then runs initView, registerListener and
 * initData in that order. Because of that order, subclasses that add views in initData find
 * m_Liner_Main already set.
 */
package com.pelratix.guan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.guan.R;

/**
 * A plain screen with the shared title bar, whose back closes it.
 */
public class TitleActivity extends BaseActivity {
	private final String m_Title;
	protected LinearLayout m_Liner_Main;

	/**
	 * Android builds activities through a no-argument constructor, so each launchable subclass
	 * supplies one that passes its title here.
	 */
	public TitleActivity(String title) {
		m_Title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.pubtle_txt_name)).setText(m_Title);
		m_Liner_Main = (LinearLayout) findViewById(R.id.plain_main);
	}

	@Override
	protected void registerListener() {
		findViewById(R.id.pubtle_img_back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pubtle_img_back) {
			finish();
		}
	}
}
