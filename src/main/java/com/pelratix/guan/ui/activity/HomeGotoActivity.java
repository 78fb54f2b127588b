/*
 * Shows a list of columns fetched from the server under the code "PLAY_KONGTONG", next to a
 * WebView that displays the selected column's HTML page. When the list arrives, the first column's
 * page is loaded; tapping another row marks it in the adapter and loads its page. Each load first
 * checks the URL through CheckUrlLegal on a new background thread. It then moves to the UI thread
 * to either hide the error panel and load the page, or show the error panel with the 404 text. The
 * title is "走进" followed by at most the first two characters of the name passed in the extras, or
 * a default string.
 */
package com.pelratix.guan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.guan.R;
import com.pelratix.guan.bean.ColumnsBean;
import com.pelratix.guan.http.HttpMain;
import com.pelratix.guan.http.Result;
import com.pelratix.guan.ui.adapter.HomeGoToAdapter;
import com.pelratix.guan.ui.manager.MyDebugManager;
import com.pelratix.guan.utils.CheckUrlLegal;
import com.pelratix.guan.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 走进孔桐
public class HomeGotoActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private WebView webView;
	private TextView tv_Title;
	private ImageView iv_Back;

	private ListView xlist;
	private HomeGoToAdapter mAdapter;

	private Thread mThread;

	private String mStrTitleName = "";
	private LinearLayout mComLiner_main;
	private TextView mComTv_errorCode;
	private LinearLayout mComLiner_click;

	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private List<ColumnsBean> mData;
	/**
	 * Index of the row whose page a tap last loaded. It starts at -1, so tapping row 0 loads again
	 * the page that was loaded automatically after the list arrived.
	 */
	private int mCurIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			mStrTitleName = bundle.getString("com_title_name");
		}
		// 截取标题前2个字符
		if (!Tools.isEmpty(mStrTitleName) && mStrTitleName.length() > 2)
		{
			// A passed name such as "孔桐山" becomes "孔桐", giving the title "走进孔桐".
			mStrTitleName = mStrTitleName.substring(0, 2);
		}

		setContentView(R.layout.actvity_goto);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView()
	{
		iv_Back = (ImageView) findViewById(R.id.pubtle_img_back);
		tv_Title = (TextView) findViewById(R.id.pubtle_txt_name);
		if (!Tools.isEmpty(mStrTitleName))
			tv_Title.setText("走进" + mStrTitleName);
		else
			tv_Title.setText("走进" + getString(R.string.com_title_adres_name));

		xlist = (ListView) findViewById(R.id.go_list);

		webView = (WebView) findViewById(R.id.go_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// This later call overrides the true set above, so zoom controls end up off.
		webSettings.setBuiltInZoomControls(false);
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
			}
		});

		mComLiner_main = (LinearLayout) findViewById(R.id.com_net_error_main);
		mComLiner_click = (LinearLayout) findViewById(R.id.com_net_error_click);
		mComTv_errorCode = (TextView) findViewById(R.id.com_net_error_tv);
		// The error panel always carries the 404 text; it is made visible only when a URL check
		// fails.
		mComTv_errorCode.setText(getString(R.string.net_error_404));
	}

	@Override
	protected void registerListener()
	{
		iv_Back.setOnClickListener(this);
		xlist.setOnItemClickListener(this);
	}

	@Override
	protected void initData()
	{
		mData = new ArrayList<ColumnsBean>();
		mAdapter = new HomeGoToAdapter(this);
		xlist.setAdapter(mAdapter);
		onLoad();
	}

	private void onLoad()
	{
		mKeyValues.clear();
		mKeyValues.put("code", "PLAY_KONGTONG");
		HttpMain.getKongTongList(mKeyValues, new Response.Listener<Result<List<ColumnsBean>>>()
		{
			@Override
			public void onResponse(Result<List<ColumnsBean>> response)
			{
				if (response != null)
				{
					if (response.getRet() == 1)
					{
						// Replaces the empty list from initData. onItemClick reads rows from this
						// same list, so taps match what the adapter shows.
						mData = response.getData("columns", new TypeToken<List<ColumnsBean>>()
						{
						});
						mAdapter.setItemsAndUpdate(mData);

						if (mData != null && mData.size() > 0)
							loadUrl(mData.get(0).getHtmlUrl());
					}
					else if (response.getRet() == 11010)
					{
						if (MyDebugManager.IS_DEBUG_TEST)
						{
							Tools.showToast(response.getMsg(), true);
						}
					}
					else
					{
						if (MyDebugManager.IS_DEBUG_TEST)
						{
							Tools.showToast(response.getMsg(), true);
						}
					}
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (MyDebugManager.IS_DEBUG_TEST)
				{
					Tools.showToast(error.getMessage(), true);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		int tag = v.getId();
		switch (tag)
		{
			case R.id.pubtle_img_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Keeps taps inside the loaded list; with 3 columns, positions 0 to 2 pass.
		if (position >= 0 && position <= mData.size() - 1)
		{
			// Tapping the row already selected does nothing, so the same page is not checked and
			// loaded again.
			if (mCurIndex != position)
			{
				mAdapter.setCurIndex(position);
				// Invalidating after setCurIndex makes the list redraw its rows with the new
				// current index.
				mAdapter.notifyDataSetInvalidated();
				loadUrl(mData.get(position).getHtmlUrl());
				mCurIndex = position;
			}
		}
	}

	// 在后台线程检查地址可用后再加载
	private void loadUrl(final String url)
	{
		// The status check runs off the UI thread, and each call starts its own thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isCheck = CheckUrlLegal.getInstance().validStatusCode(url);
				loadWebViewUrl(url, isCheck);
			}
		}).start();
	}

	private void loadWebViewUrl(final String url, final boolean isCheck)
	{
		if (this != null)
		{
			// WebView and view changes happen on the UI thread, so the result of the background
			// check is posted there.
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isCheck)
					{
						mComLiner_main.setVisibility(View.GONE);
						webView.loadUrl(url);
					}
					else
					{
						// On a failed check the WebView is left as it was and the error panel is
						// shown.
						mComLiner_main.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
