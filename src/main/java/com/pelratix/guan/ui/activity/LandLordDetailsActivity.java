/*
 * Shows one social post passed in the launching intent, loads its replies from the server, records
 * an operation on the post, and lets a logged-in user post a reply. onCreate reads the post,
 * initView binds the views, initData fills the header from the post and sends the reply-list and
 * operation requests, and registerListener wires the clicks. All three requests share one
 * parameter map, each clearing and refilling it, and each sends m_Str_MarkId, derived from the
 * post id, as contentId. A successful reply raises the local reply count and reloads the reply
 * list.
 */
package com.pelratix.guan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.guan.R;
import com.pelratix.guan.bean.ComReMarkBean;
import com.pelratix.guan.bean.SocialInfoBean;
import com.pelratix.guan.http.HttpMain;
import com.pelratix.guan.http.Result;
import com.pelratix.guan.http.network.ResponseListener;
import com.pelratix.guan.ui.adapter.OtherPictureAdapter;
import com.pelratix.guan.ui.adapter.RemarkAdapter;
import com.pelratix.guan.ui.scroview.PullToRefreshBase;
import com.pelratix.guan.ui.scroview.PullToRefreshScrollView;
import com.pelratix.guan.utils.AMapUtil;
import com.pelratix.guan.utils.LocationTools;
import com.pelratix.guan.utils.Tools;
import com.pelratix.guan.widget.CircleImageView;
import com.pelratix.guan.widget.GuoGridView;
import com.pelratix.guan.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房东---》帖子详情
 */
public class LandLordDetailsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
	private PullToRefreshScrollView mPullToView;
	ImageView m_ImgView_Back;
	private CircleImageView m_Img_Icon;
	private GuoGridView m_GridView;
	private GuoListview m_GuolistView_Recomm;
	private TextView m_Txt_TitleName, m_Txt_Name, m_Txt_Time, m_Txt_Content,
			m_Txt_Adress, m_Txt_Km, m_Txt_RemarkCount, m_Txt_RemarkMore;
	private EditText m_EdtTxt_Content;
	private ImageView m_ImgView_Gender;
	private Button m_Btn_Send;
	/**
	 * Stays "" when no post was passed in, and then every request sends an empty contentId.
	 */
	private String m_Str_MarkId = "";
	/**
	 * Sent as the "beautiful" parameter by addOperation and never changed here.
	 */
	private String m_Str_Type = "2";

	/**
	 * Reply count shown in the header; parsed once in setUiData, then raised locally after each
	 * successful reply without asking the server again.
	 */
	private int m_NumMarkCount = 0;

	private RemarkAdapter m_RemarkAdapter;
	private OtherPictureAdapter m_AdapterPicture;
	private List<ComReMarkBean> m_DataRemark;
	/**
	 * Shared by getWeb, addOperation and postWebComment; each clears it before filling, so keys
	 * from one request do not carry into the next.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	private LocationTools m_Tools = LocationTools.getInstance();
	private SocialInfoBean m_ObjectInfo = null;// 信息对象

	/**
	 * Serves two purposes: the fallback coordinate, as the string "10", when a latitude or
	 * longitude is empty, and the page size compared against in getWeb.
	 */
	private int m_GetLength = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlor_main);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the extra is absent, m_ObjectInfo stays null, setUiData does nothing and the
			// picture grid gets no items.
			m_ObjectInfo = (SocialInfoBean) bundle.getSerializable("product_id");
		}
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		m_Txt_TitleName = (TextView) findViewById(R.id.pubtle_txt_name);

		m_ImgView_Back = (ImageView) findViewById(R.id.pubtle_img_back);

		mPullToView = (PullToRefreshScrollView) findViewById(R.id.landlor_pullview);

		m_Btn_Send = (Button) findViewById(R.id.lanlor_main_btn_send);
		m_EdtTxt_Content = (EditText) findViewById(R.id.lanlor_main_edt_content);

		m_Img_Icon = (CircleImageView) findViewById(R.id.landlor_top_img_icon);
		m_Txt_Name = (TextView) findViewById(R.id.landlor_top_tv_name);
		m_Txt_Time = (TextView) findViewById(R.id.landlor_top_tv_time);
		m_Txt_Content = (TextView) findViewById(R.id.landlor_top_tv_content);
		m_Txt_Adress = (TextView) findViewById(R.id.landlor_top_tv_adress);
		m_Txt_Km = (TextView) findViewById(R.id.landlor_top_tv_km);
		m_GridView = (GuoGridView) findViewById(R.id.landlor_top_gridview);

		m_ImgView_Gender = (ImageView) findViewById(R.id.landlor_top_img_sex);

		m_GuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		m_Txt_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
		m_Txt_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);

	}

	@Override
	protected void initData() {
		m_Txt_TitleName.setText("帖子详情");
		m_Txt_RemarkMore.setText("查看全部回帖");
		// Pulling is disabled, so replies are reloaded only by explicit getWeb calls.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置刷新模式

		m_DataRemark = new ArrayList<ComReMarkBean>();
		m_RemarkAdapter = new RemarkAdapter(this);
		m_GuolistView_Recomm.setAdapter(m_RemarkAdapter);

		m_AdapterPicture = new OtherPictureAdapter(LandLordDetailsActivity.this,
				true);
		m_GridView.setAdapter(m_AdapterPicture);

		// setUiData must run before getWeb and addOperation, because it sets m_Str_MarkId, which
		// both send as contentId.
		setUiData(m_ObjectInfo);
		getWeb();// 获取网络评论
		addOperation();
	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
		m_Txt_RemarkMore.setOnClickListener(this);

		m_Btn_Send.setOnClickListener(this);

		m_GridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.pubtle_img_back:
			finish();
			break;
		case R.id.fdb_tv_remar_more:
			Bundle mBundle = new Bundle();
			// Opens the full reply list for this post, identified by type "3" and the post id.
			mBundle.putString("type", "3");
			mBundle.putString("id", m_Str_MarkId);
			Tools.intentClass(LandLordDetailsActivity.this,
					MyReviewsActivity.class, mBundle);
			break;
		case R.id.lanlor_main_btn_send:// 发送评论
			postWebComment();
			break;
		default:
			break;
		}
	}

	/**
	 * initData disables pulling, so both refresh handlers are left empty.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid items come from this same picture list in setUiData, so the clicked position is
		// passed on unchanged as the starting image index; only String values of getUrl are copied
		// into the array.
		String[] urls = new String[m_ObjectInfo.getPictureUrls().size()];
		for (int i = 0; i < urls.length; i++) {
			Object url = m_ObjectInfo.getPictureUrls().get(i).getUrl();
			if (url instanceof String) {
				urls[i] = (String) url;
			}
		}
		if (urls != null && urls.length > 0) {
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			startActivity(intent);
		}
	}

	/**
	 * 设置界面显示
	 * 
	 * @param info
	 */
	private void setUiData(SocialInfoBean info) {
		if (info != null) {
			// Every later request sends this value as contentId, so it must be set before getWeb
			// and addOperation run.
			m_Str_MarkId = Tools.getSubString(info.getId(), ".");

			ApplicationData.globalContext.setImageView(m_Img_Icon,
					info.getAuthorPic());

			m_Txt_Name.setText(info.getPublishName());
			m_Txt_Time.setText(info.getPublishTime());
			m_Txt_Content.setText(info.getContent());
			// 获取两个点之间的距离
			LatLng latStart = new LatLng(Double.parseDouble(!Tools
					.isEmpty(info.getLatitude()) ? info.getLatitude() : m_GetLength
					+ ""), Double.parseDouble(!Tools.isEmpty(info
					.getLongitude()) ? info.getLongitude() : m_GetLength + ""));
			LatLng latEnd = new LatLng(Double.parseDouble(!Tools
					.isEmpty(m_Tools.getLatitude()) ? m_Tools.getLatitude()
					: m_GetLength + ""),
					Double.parseDouble(!Tools.isEmpty(m_Tools.getLongitude()) ? m_Tools
							.getLongitude() : m_GetLength + ""));
			// 计算两个点之间的距离
			float km = AMapUtil.getDistance(latStart, latEnd);

			// A distance is shown only when the address is known; the literal "未知地址" coming from
			// the server is treated the same as an empty address.
			if (TextUtils.isEmpty(info.getAddress())) {
				m_Txt_Adress.setText("未知地址");
				m_Txt_Km.setText("未知");
			} else {
				if ("未知地址".equals(info.getAddress())) {
					m_Txt_Adress.setText("未知地址");
					m_Txt_Km.setText("未知");
				} else {
					m_Txt_Adress.setText(info.getAddress());
					// The raw distance is divided by 1000 before formatting; for example, 2500
					// becomes formatFloat1(2.5) followed by "km".
					m_Txt_Km.setText(Tools.formatFloat1(km / 1000) + "km");
				}
			}

			// Runs after the address branch, so a negative distance overwrites whatever text that
			// branch wrote.
			if (km < 0) {
				m_Txt_Km.setText("未知");// 计算出来小于0，则表示未知
			}

			if (info.getPictureUrls() != null
					&& info.getPictureUrls().size() > 0) {// 设置评论的图片
				m_AdapterPicture.setItemsAndUpdate(info.getPictureUrls());
			}

			m_Txt_RemarkCount.setText("回贴("
					+ Tools.getSubString(info.getCommentCounts(), ".") + ")");

			// An empty count parses as "0"; otherwise the same sub-string shown in the header text
			// is parsed.
			m_NumMarkCount = Integer.parseInt(!Tools.isEmpty(info
					.getCommentCounts()) ? Tools.getSubString(
					info.getCommentCounts(), ".") : "0");

			// A null role, or any value other than "1" ignoring case, shows the dizhu_yes image.
			if (info.getRole() != null && info.getRole().equalsIgnoreCase("1")) {
				m_ImgView_Gender.setImageResource(R.drawable.youke_yes);
			} else {
				m_ImgView_Gender.setImageResource(R.drawable.dizhu_yes);
			}
		}
	}

	/**
	 * 获取评论信息
	 */
	private void getWeb() {
		// The dialog is hidden in both the success and the error callback.
		showDialog();

		m_MapParams.clear();
		// The list is cleared first, so "start" is always "0" and every call reloads from the
		// first reply instead of appending a page.
		m_DataRemark.clear();// 清空数据

		m_MapParams.put("contentId", m_Str_MarkId);
		m_MapParams.put("start", "" + m_DataRemark.size());

		HttpMain.getSocialMarkList(m_MapParams,
				new Response.Listener<Result<List<ComReMarkBean>>>() {

					@Override
					public void onResponse(Result<List<ComReMarkBean>> response) {
						if (response != null) {
							// On ret 1, a non-empty "socialCommentList" is appended to the cleared
							// list and pushed to the adapter; a null or empty list leaves the
							// adapter unchanged.
							if (response.getRet() == 1) {// 获取数据成功
								List<ComReMarkBean> mData = response.getData("socialCommentList",
										new TypeToken<List<ComReMarkBean>>() {
										});

								if (mData != null) {
									if (mData.size() != 0) {
										m_DataRemark.addAll(mData);
										m_RemarkAdapter
												.setItemsAndUpdate(m_DataRemark);
									} else if (mData.size() < m_GetLength
											&& mData.size() != 0) {
										m_DataRemark.addAll(mData);
										m_RemarkAdapter
												.setItemsAndUpdate(m_DataRemark);
									} else if (mData.size() == m_GetLength) {
										m_DataRemark.addAll(mData);
										m_RemarkAdapter
												.setItemsAndUpdate(m_DataRemark);
									}
								}
							} else {
								// Any other ret shows the server's message.
								Tools.showToast(response.getMsg(), false);
							}
						}
						hideDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideDialog();
						Tools.showToast(Tools.getString(R.string.net_no_wifi),
								false);
					}
				});
	}

	/**
	 * 提交帖子操作
	 */
	private void addOperation() {

		// Runs once when the screen opens, right after getWeb, and sends the device address and
		// coordinates with the operation; both callbacks ignore the outcome.
		m_MapParams.clear();
		m_MapParams.put("beautiful", m_Str_Type);
		m_MapParams.put("contentId", m_Str_MarkId);
		m_MapParams.put("address", m_Tools.getAddress());
		m_MapParams.put("longitude", m_Tools.getLongitude());
		m_MapParams.put("latitude", m_Tools.getLatitude());

		HttpMain.postSocialAddOperation(m_MapParams,
				new ResponseListener<JSONObject, String>() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}

					@Override
					public void onResponse(Result<String> response) {
						if (response != null) {
							if (response.getRet() == 1) {
							}
						}
					}
				});
	}

	/**
	 * 评论发送
	 */
	private void postWebComment() {
		// Checks run in order: login token, non-blank text, encoding, then encoded length; the
		// first failure opens the login screen or shows a toast, and nothing is sent.
		if (Tools.isEmpty(HttpMain.getToken())) {// token为空---未登录

			Tools.intentClass(LandLordDetailsActivity.this,
					NoLoginActivity.class, null);
			return;

		} else {

			if (TextUtils.isEmpty(m_EdtTxt_Content.getText().toString().trim())) {
				Tools.showToast("内容不能为空", true);
				return;
			}

			String str = Tools.getURLEncoder(m_EdtTxt_Content.getText()
					.toString().trim());
			if (TextUtils.isEmpty(str)) {
				Tools.showToast("加密出错", true);
				return;
			}

			// The 2250 limit is checked against the encoded string, which can be longer than the
			// text the user typed.
			if (str.length() > 2250) {
				Tools.showToast("评论内容过长！", true);

				return;
			}
			m_MapParams.clear();
			m_MapParams.put("contentId", m_Str_MarkId);
			m_MapParams.put("address", m_Tools.getAddress());
			m_MapParams.put("longitude", m_Tools.getLongitude());
			m_MapParams.put("latitude", m_Tools.getLatitude());
			m_MapParams.put("content", str);
			m_MapParams.put("token", HttpMain.getToken());

			HttpMain.postSocialInfoMark(m_MapParams,
					new ResponseListener<JSONObject, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Every request error shows this same fixed message.
							Tools.showToast("暂不支持当前语法格式", true);

						}

						@Override
						public void onResponse(Result<String> response) {
							if (response != null) {
								if (response.getRet() == 1) {// 评论成功
									m_EdtTxt_Content.setText("");
									// The count is raised locally, then getWeb reloads the reply
									// list from the start.
									m_NumMarkCount++;
									m_Txt_RemarkCount.setText("回贴("
											+ m_NumMarkCount + ")");

									Tools.showToast("评论成功", false);
									getWeb();// 评论后重新加载评论列表

								} else {
									Tools.showToast(response.getMsg(), true);
								}
							}
						}
					});
		}
	}
}
