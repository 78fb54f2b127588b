/*
 * Shows an about screen with a title, a back button, a share button and a network image loaded
 * from a fixed code URL. On creation it sets up views, wires the clicks and then asks the server
 * for a share link, sending "code" set to "share". A successful reply stores the link in mStrUrl,
 * which the share button hands to ShareTools. Until that reply arrives, or if it fails, sharing
 * uses the empty starting value, and a network error only shows a toast.
 */
package com.pelratix.guan.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.pelratix.guan.R;
import com.pelratix.guan.bean.ShareBean;
import com.pelratix.guan.http.HttpMain;
import com.pelratix.guan.http.Result;
import com.pelratix.guan.ui.manager.MyGlobalManager;
import com.pelratix.guan.utils.ShareTools;
import com.pelratix.guan.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class HomeAboutActivity extends BaseActivity
{
	private ImageView iv_Back;
	private TextView pubtle_txt_name;
	private ImageView mImg_Share;

	private NetworkImageView mImgCode;
	/**
	 * Reused request parameters; getWeb clears them before each request so no stale keys go out.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	private String mTag = "share";
	/**
	 * Link sent by the share button; it stays empty until a reply with ret 1 and a non-null result
	 * replaces it.
	 */
	private String mStrUrl = "";

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_about);
		// initView must run before registerListener, because the listeners are set on the views
		// that initView looks up.
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView()
	{
		pubtle_txt_name = (TextView) this.findViewById(R.id.pubtle_txt_name);
		pubtle_txt_name.setText(getString(R.string.aboutour));

		iv_Back = (ImageView) findViewById(R.id.pubtle_img_back);
		mImg_Share = (ImageView) findViewById(R.id.pubtle_img_sendnote);
		mImg_Share.setVisibility(View.VISIBLE);
		mImg_Share.setImageResource(R.drawable.btn_share_app);

		mImgCode = (NetworkImageView) findViewById(R.id.owner_about_code);
		ApplicationData.globalContext.setImageView(mImgCode, MyGlobalManager.GET_CODE_URL);

		addRunView();
	}

	private void addRunView()
	{
	}

	@Override
	protected void registerListener()
	{
		iv_Back.setOnClickListener(this);
		mImg_Share.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		// 获取分享链接
		getWeb();
	}

	@Override
	public void onClick(View v)
	{
		int Id = v.getId();
		switch (Id)
		{
			case R.id.pubtle_img_back:
				finish();
				break;
			case R.id.pubtle_img_sendnote:
				// Shares whatever mStrUrl holds at tap time, so a tap before the request returns
				// shares an empty link.
				ShareTools.shareMsg(this, "分享", getString(R.string.app_name), mStrUrl, "");
				break;
		}
	}

	// 获取分享连接
	private void getWeb()
	{
		mKeyValues.clear();
		mKeyValues.put("code", mTag);
		HttpMain.getShareUrl(mKeyValues, new Response.Listener<Result<ShareBean>>()
		{
			@Override
			public void onResponse(Result<ShareBean> response)
			{
				if (response != null)
				{
					// Only ret 1 counts as success; any other ret, or a null response, leaves
					// mStrUrl unchanged and shows nothing.
					if (response.getRet() == 1)
					{
						ShareBean info = response.getData("result", new TypeToken<ShareBean>()
						{
						});
						if (info != null)
						{
							mStrUrl = info.getValue();
						}
					}
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

}
