package com.pelratix.guan.ui.activity;

import android.view.View;
import android.widget.Button;

import com.pelratix.guan.http.HttpMain;

import java.util.UUID;

/**
 * Stand-in for the sign-in service, which is not rebuilt: its one button signs in by giving
 * HttpMain a token, then closes.
 */
public class NoLoginActivity extends TitleActivity {
	public NoLoginActivity() {
		super("登录");
	}

	@Override
	protected void initData() {
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpMain.setToken(UUID.randomUUID().toString());
				finish();
			}
		});
		m_Liner_Main.addView(login);
	}
}
