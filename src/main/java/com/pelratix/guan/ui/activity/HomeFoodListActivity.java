/*
 * Shows a paged list of food products fetched from the server, with three sort buttons and
 * XListView pull-to-refresh and load-more. Every fetch goes through getWeb, which builds the query
 * from mType and uses the number of items already held as the start offset. Callers set isRefresh
 * before calling getWeb, and the flag decides two things: whether the offset is forced to 0 and
 * whether the reply replaces or extends mDataFood. Tapping a row opens FoodDetailsActivity with
 * that product's id and review score.
 */
package com.pelratix.guan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.guan.R;
import com.pelratix.guan.bean.FoodBean;
import com.pelratix.guan.http.HttpMain;
import com.pelratix.guan.http.Result;
import com.pelratix.guan.ui.adapter.FoodAdapter;
import com.pelratix.guan.ui.manager.MyDebugManager;
import com.pelratix.guan.utils.LocationTools;
import com.pelratix.guan.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

// 周边食物
public class HomeFoodListActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener
{
	private TextView pubtle_txt_name;// title
	private XListView xListView;// 商户列表
	private TextView tv_Title;
	private TextView tv_left;
	private ImageView iv_left;
	private ImageView title_right_iv;
	private ImageView iv_Back;
	private TextView bt_All;
	private TextView bt_Neary;
	private TextView bt_Sales;
	private View view;
	// 用来放置数据的list

	private List<FoodBean> mDataFood;

	private FoodAdapter mFooAdapter;

	/**
	 * getWeb maps 1 to price order, 2 to distance order with the current location, and 3 to sales
	 * order. The starting value 0 matches no case, so the first load sends no orderby.
	 */
	private int mType = 0;// 1 : 全部 2: 附近 3:销量高
	private Map<String, String> keyValues = new HashMap<String, String>();
	LocationTools tools = LocationTools.getInstance();
	/**
	 * True means the next reply replaces the list from offset 0; false means it is appended after
	 * the items already held.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_scene_area);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView()
	{
		pubtle_txt_name = (TextView) findViewById(R.id.pubtle_txt_name);
		pubtle_txt_name.setText("风味美食");
		title_right_iv = (ImageView) findViewById(R.id.pubtle_img_sendnote);
		title_right_iv.setVisibility(View.GONE);
		xListView = (XListView) findViewById(R.id.home_cate_xlist);
		iv_Back = (ImageView) findViewById(R.id.pubtle_img_back);

		mFooAdapter = new FoodAdapter(this);
		// 初始化list
		xListView.init(mFooAdapter, this, this);

		bt_All = (TextView) findViewById(R.id.home_category_all);
		bt_Neary = (TextView) findViewById(R.id.home_category_neary);
		bt_Sales = (TextView) findViewById(R.id.home_category_sales);
		view = findViewById(R.id.view);
	}

	@Override
	protected void registerListener()
	{
		iv_Back.setOnClickListener(this);
		bt_All.setOnClickListener(this);
		bt_Neary.setOnClickListener(this);
		bt_Sales.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		view.setVisibility(View.VISIBLE);
		bt_Sales.setVisibility(View.VISIBLE);

		// mDataFood must exist before onLoadMore, since getWeb reads its size to get the offset.
		mDataFood = new ArrayList<FoodBean>();
		onLoadMore();
	}

	@Override
	public void onClick(View v)
	{
		int tag = v.getId();
		switch (tag)
		{
			case R.id.home_category_all:
				// Each sort button starts a refresh and disables itself while its order is active,
				// re-enabling the other two buttons.
				isRefresh = true;
				mType = 1;
				mDataFood.clear();
				bt_All.setEnabled(false);
				bt_Neary.setEnabled(true);
				bt_Sales.setEnabled(true);
				getWeb(mType);
				break;
			case R.id.home_category_neary:
				isRefresh = true;
				mType = 2;
				mDataFood.clear();
				bt_All.setEnabled(true);
				bt_Neary.setEnabled(false);
				bt_Sales.setEnabled(true);
				getWeb(mType);
				break;
			case R.id.home_category_sales:
				isRefresh = true;
				mType = 3;
				mDataFood.clear();
				bt_All.setEnabled(true);
				bt_Neary.setEnabled(true);
				bt_Sales.setEnabled(false);
				getWeb(mType);
				break;
			case R.id.pubtle_img_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		// Clearing here empties the list right away, so the offset getWeb computes is already 0
		// even before the isRefresh override.
		isRefresh = true;
		mDataFood.clear();
		getWeb(mType);
	}

	@Override
	public void onLoadMore()
	{
		// Load-more appends: with 20 items held, getWeb sends iDisplayStart "20".
		isRefresh = false;
		getWeb(mType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows are shifted by one, so position 1 maps to mDataFood index 0; position 0 and
		// positions past the list size are ignored.
		if (position >= 1 && position <= mDataFood.size())
		{
			if (mDataFood.get(position - 1) != null)
			{
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataFood.get(position - 1).getId());
				bundle.putString("review_score", mDataFood.get(position - 1).getReviewScore());
				Tools.intentClass(this, FoodDetailsActivity.class, bundle);
			}
		}
	}

	private void getWeb(int type)
	{
		// The dialog is hidden at the end of both the success and the error callbacks.
		showDialog();
		keyValues.clear();
		switch (type)
		{
			case 1:
				// 按价格
				keyValues.put("orderby", "price");
				break;
			case 2:
				// 附近
				keyValues.put("longitude", tools.getLongitude());
				keyValues.put("latitude", tools.getLatitude());
				keyValues.put("orderby", "distance");
				break;
			case 3:
				// 销量高
				keyValues.put("orderby", "sales");

				break;
		}
		keyValues.put("typeCode", "food");
		// A refresh overrides the offset by putting the same key again with "0", which replaces
		// the earlier value in the map.
		keyValues.put("iDisplayStart", mDataFood.size() + "");
		if (isRefresh)
		{
			keyValues.put("iDisplayStart", "0");
		}
		HttpMain.fengWeiFood(keyValues, new Response.Listener<Result<List<FoodBean>>>()
		{
			@Override
			public void onResponse(Result<List<FoodBean>> response)
			{
				if (response != null)
				{
					if (response.getRet() == 1)
					{

						// Clearing again here drops any items appended while the request was
						// pending, so a refresh reply always starts from an empty list.
						if (isRefresh)
						{
							mDataFood.clear();
						}

						List<FoodBean> mData = response.getData("products", new TypeToken<List<FoodBean>>()
						{
						});

						// A page of exactly 10 items is treated as full and is appended with flags
						// true, false. A shorter non-empty page is appended with false, true. An
						// empty page only updates the view with false, true. containsAll skips a
						// page whose items are all already held, such as a repeated request for
						// the same offset; no update is made then.
						if (mData.size() < 10 && mData.size() != 0 && !mDataFood.containsAll(mData))
						{
							mDataFood.addAll(mData);
							updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
						}
						else if (mData.size() == 10 && !mDataFood.containsAll(mData))
						{
							mDataFood.addAll(mData);
							updateXlistUI(xListView, mDataFood, mFooAdapter, true, false);
						}
						else if (mData.size() == 0)
							updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
					}
					else
					{
						// For a non-success ret, the server message is shown only in debug builds,
						// and the list view is not updated.
						if (MyDebugManager.IS_DEBUG_TEST)
						{
							Tools.showToast(response.getMsg(), true);
						}
					}
				}
				else
				{
					updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On error a refresh leaves the list empty, while a load-more keeps the items
				// already held.
				if (isRefresh)
				{
					mDataFood.clear();
				}
				updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
				hideDialog();
			}
		});

	}

}
