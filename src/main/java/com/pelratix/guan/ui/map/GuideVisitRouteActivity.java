/*
 * Shows a route on an AMap map from the position held by the LocationTools singleton to a scenic
 * spot, and lets the user switch between bus, driving and walking. onCreate takes coordinates from
 * intent extras and LocationTools. Each mode button resets the bottom panels and overlays, then
 * onBtnSearchRoute starts an asynchronous RouteSearch query whose callback draws an overlay and
 * fills the matching bottom panel. Driving runs two queries and caches each result's texts and
 * steps, so the charge and free rows can be swapped without a new search. The first walk search
 * starts by itself once the map has loaded.
 */
package com.pelratix.guan.ui.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.pelratix.guan.R;
import com.pelratix.guan.ui.activity.BaseActivity;
import com.pelratix.guan.ui.manager.MyDialogManager;
import com.pelratix.guan.utils.LocationTools;
import com.pelratix.guan.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点路线图
 * 
 */
@SuppressLint("ResourceAsColor")
public class GuideVisitRouteActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMapLocationListener, RouteSearch.OnRouteSearchListener,
		AMap.OnMarkerClickListener, GuidBackInterface {
	/**
	 * Set in initMap from the MapView; onCreate calls initMap before registerListener, so click
	 * and search callbacks find it set.
	 */
	private AMap m_AMap = null;
	private MapView m_MapView;
	private UiSettings m_UiSettings;
	private CameraUpdate m_CameraUpdate;

	/**
	 * Passed as the mode of each BusRouteQuery; the bus option taps in onClick overwrite it, and
	 * the value carries over to later bus searches, including one started from the bus mode
	 * button.
	 */
	private int m_BusMode = 0;// 公交默认为最快捷模式
	/**
	 * Mode of the first drive query; onDriveRouteSearched treats a result whose query mode is 0 as
	 * the recommended one, so this value and that test go together.
	 */
	private int m_DrivingMode = 0; // 驾车默认为速度最快模式
	/**
	 * Default city for bus queries, replaced in onCreate by the LocationTools city when that is
	 * not empty.
	 */
	private String m_StrBusCity = "北京市"; // 公交计算路径的城市
	private int m_WalkMode = 0;// 步行模式

	public final static int ROUTE_TYPE_BUS = 1;
	public final static int ROUTE_TYPE_DRIVE = 2;
	public final static int ROUTE_TYPE_WALK = 3;
	/**
	 * Selects which query onBtnSearchRoute builds and which branch updateUiBtn runs; it starts as
	 * walk, matching the automatic walk search in onMapLoaded.
	 */
	private int m_RouteType = ROUTE_TYPE_WALK;
	/**
	 * True when the next tap on the details text will open the step list; onBackPressed and
	 * onFinish test it negated so an open list is collapsed first.
	 */
	private boolean m_IsShowDetail = true;

	private BusRouteOverlay m_BusrouteOverlay;
	private WalkRouteOverlay m_WalRouteOverlay;
	/**
	 * Overlay built from the mode-0 drive result, drawn with policy focus and paired with the
	 * charge row.
	 */
	private DriveRouteColorfulOverLay m_DrivRouteOverlayRecomm; // 最佳路线
	/**
	 * Overlay built from the mode-1 drive result and paired with the free row; both overlays stay
	 * on the map so onBtnDriveRoateVisible can toggle their polylines.
	 */
	private DriveRouteColorfulOverLay m_DrivRouteOverlayOther; // 其它路线
	private RouteSearch m_RouteSearch;

	private LatLonPoint m_LatLongPointStart = null;
	private LatLonPoint m_LaLonPointEnd = null;
	// UI
	private LinearLayout m_Line_BellowBus;
	private LinearLayout m_Line_BellowWalk;
	private LinearLayout m_Liner_BellowDriver; // 驾车时显示
	private LinearLayout m_LinerNaviBar; // 导航栏
	private LinearLayout m_LinerFindNo; // 无数据
	private LinearLayout m_LinerZoom; // 地图放大缩小按钮
	private ImageView m_ImgView_ZoomIn; // 放大
	private ImageView m_ImgView_ZoomOut; // 缩小
	private ListView m_ListView; // 详情的列表
	private LinearLayout m_Line_Charge; // 非免费收费
	private LinearLayout m_Line_Free; // 免费
	private TextView m_Txt_TitleName; // 标题
	private TextView m_Txt_ChargeItem; // 收费条目名称
	private TextView m_Txt_ChargeHoure; // 收费路线耗时
	private TextView m_Txt_ChargeDestance; // 收费路线距离
	private TextView m_Txt_FreeItem; // 不收费条目名称
	private TextView m_Txt_FreeHoure; // 不收费路线耗时
	private TextView m_Txt_FreeDestance; // 不收费路线的距离

	private TextView m_Txt_DrivePrice; // 打车费用
	private TextView m_Txt_DriveStep; // 途经道路
	private TextView m_Txt_DriveDetails; // 行程详情
	private TextView m_Txt_DriveNative; // 驾车导航
	private TextView m_Txt_DriveSetting; // 设置
	private TextView m_Txt_WalkKm; // 步行距离
	private TextView m_Txt_WalkHour;
	private TextView m_Txt_WalkNative; // 步行导航

	private ImageView m_ImgView_Bus; // 公交
	private ImageView m_ImgView_Driver; // 驾车
	private ImageView m_ImgView_Walk; // 步行
	private ImageView m_ImgView_Edit; // 路线规划
	ImageView m_ImgView_Back; // 返回

	private DriveSegmentListAdapter m_DriveListAdapter;
	/**
	 * Step lists of the two drive results; onDriveRouteSearched replaces them with each path's
	 * steps and onBtnUpDriver hands one to the adapter, so switching rows needs no new search.
	 */
	private List<DriveStep> m_DataDriverCharge = new ArrayList<DriveStep>();
	private List<DriveStep> m_DataDriverFree = new ArrayList<DriveStep>();

	/**
	 * Display strings cached per drive result so onBtnUpDriver can restore the price, road and
	 * light texts; each stays null until its matching callback has run.
	 */
	private String m_StrPrice_Charge; // 打车费用
	private String m_StrPrice_Free;

	private String m_StrStep_Charge; // 途径
	private String m_StrStep_Free;

	private String m_StrLight_Charge; // 红绿灯数量
	private String m_StrLight_Free;

	private String m_Str_StartName; // 起点
	private String m_Str_EndName; // 终点
	private String m_Str_Latitude; // 纬度
	private String m_Str_Longitude; // 经度

	private LatLng m_LatLngStart; // 起点
	private LatLng m_LatLngEnd; // 终点

	// 公交UI
	private LinearLayout m_Line_TypeBus; // 公交方式
	private ListView m_ListViewBus; // 公交实体显示
	private TextView m_Txt_BusTypeRecomm;
	private TextView m_Txt_BusTypeLeaseTime;
	private TextView m_Txt_BusTypeLeaseWalk;
	private TextView m_Txt_BusTypeLeaseChange;

	private LinearLayout mLiner_BusDetails; // 公交详情
	private TextView m_Txt_BusName; // 公交名字
	private TextView m_Txt_BusHour; // 公交耗时
	private TextView m_Txt_BusKm;
	private TextView m_Txt_BusWKm;

	private BusRouteResult m_BusRouteResult = null;
	private BusPath m_BusPth = null;

	/**
	 * Points used to fit the camera for bus mode; each bus tap appends start and end again, and
	 * only a walk result clears the list.
	 */
	private List<LatLng> m_TempLat = new ArrayList<LatLng>(); // 缩放的数据

	/**
	 * Written by onBtnGoNavie and sent as the native_spot_type extra.
	 */
	private int m_NaviType = -1; // 1为驾车，2为步行
	LocationTools m_Tools = LocationTools.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidevisit_route_map);

		// Coordinates are set only when extras exist; without them both LatLonPoints stay null and
		// onBtnSearchRoute returns without querying.
		Bundle l_Bundle = getIntent().getExtras();
		if (l_Bundle != null) {
			m_Str_Latitude = l_Bundle.getString("spot_bundle_lant");
			m_Str_Longitude = l_Bundle.getString("spot_bundle_long");

			// A missing or empty coordinate string falls back to "1.0"; each point is built twice,
			// as a LatLonPoint for route queries and as a LatLng for camera bounds.
			m_LaLonPointEnd = new LatLonPoint(
					Double.parseDouble(m_Str_Latitude != null
							&& m_Str_Latitude.length() > 0 ? m_Str_Latitude
							: "1.0"),
					Double.parseDouble(m_Str_Longitude != null
							&& m_Str_Longitude.length() > 0 ? m_Str_Longitude
							: "1.0"));
			// The start comes from LocationTools, with the same "1.0" fallback applied to each
			// missing part.
			m_LatLongPointStart = new LatLonPoint(
					Double.parseDouble(m_Tools.getLatitude() != null
							&& m_Tools.getLatitude().length() > 0 ? m_Tools
							.getLatitude() : "1.0"),
					Double.parseDouble(m_Tools.getLongitude() != null
							&& m_Tools.getLongitude().length() > 0 ? m_Tools
							.getLongitude() : "1.0"));

			m_LatLngStart = new LatLng(
					Double.parseDouble(m_Tools.getLatitude() != null
							&& m_Tools.getLatitude().length() > 0 ? m_Tools
							.getLatitude() : "1.0"),
					Double.parseDouble(m_Tools.getLongitude() != null
							&& m_Tools.getLongitude().length() > 0 ? m_Tools
							.getLongitude() : "1.0"));
			m_LatLngEnd = new LatLng(Double.parseDouble(m_Str_Latitude != null
					&& m_Str_Latitude.length() > 0 ? m_Str_Latitude : "1.0"),
					Double.parseDouble(m_Str_Longitude != null
							&& m_Str_Longitude.length() > 0 ? m_Str_Longitude
							: "1.0"));
			// The start name stays null when LocationTools has no address, and the overlays then
			// receive that null as their start label.
			if (!Tools.isEmpty(m_Tools.getAddress())) {
				m_Str_StartName = m_Tools.getAddress();
			}
			m_Str_EndName = l_Bundle.getString("spot_bundle_name");
		}
		if (!Tools.isEmpty(m_Tools.getCity())) {
			m_StrBusCity = m_Tools.getCity();
		}
		// MapView.onCreate must get the saved state before initMap calls getMap; initView must run
		// before initData and registerListener, which use its views and the RouteSearch it
		// creates.
		m_MapView = (MapView) findViewById(R.id.guid_route_map);
		m_MapView.onCreate(savedInstanceState);

		initView();
		initData();
		initMap();
		registerListener();
	}

	@Override
	protected void initView() {
		m_Txt_TitleName = (TextView) findViewById(R.id.pubtle_txt_name);
		m_ImgView_Back = (ImageView) findViewById(R.id.pubtle_img_back);
		// Created here so registerListener can attach this activity as the result listener.
		m_RouteSearch = new RouteSearch(this); // 导航实例化

		m_ImgView_Bus = (ImageView) findViewById(R.id.route_img_bus);
		m_ImgView_Driver = (ImageView) findViewById(R.id.route_img_driver);
		m_ImgView_Walk = (ImageView) findViewById(R.id.route_img_walk);
		m_ImgView_Edit = (ImageView) findViewById(R.id.route_img_edit);

		m_Txt_FreeItem = (TextView) findViewById(R.id.route_tv_free);
		m_Txt_ChargeItem = (TextView) findViewById(R.id.route_tv_charge);
		m_Txt_ChargeHoure = (TextView) findViewById(R.id.route_tv_charge_hour);
		m_Txt_ChargeDestance = (TextView) findViewById(R.id.route_tv_charge_km);
		m_Txt_FreeHoure = (TextView) findViewById(R.id.route_tv_free_hour);
		m_Txt_FreeDestance = (TextView) findViewById(R.id.route_tv_free_km);

		m_Txt_LightCout = (TextView) findViewById(R.id.route_tv_light);
		m_Txt_DrivePrice = (TextView) findViewById(R.id.route_tv_charge_price);
		m_Txt_DriveStep = (TextView) findViewById(R.id.route_tv_charge_step);
		m_Txt_DriveDetails = (TextView) findViewById(R.id.route_tv_cacel);
		m_Txt_DriveNative = (TextView) findViewById(R.id.route_tv_native);
		m_Txt_DriveSetting = (TextView) findViewById(R.id.route_tv_ok);

		m_LinerFindNo = (LinearLayout) findViewById(R.id.guid_liner_no);
		m_LinerZoom = (LinearLayout) findViewById(R.id.guid_below_ll_zoom);
		m_LinerNaviBar = (LinearLayout) findViewById(R.id.guid_route_bellow_bar);
		m_ImgView_ZoomIn = (ImageView) findViewById(R.id.guid_img_zoom_in);
		m_ImgView_ZoomOut = (ImageView) findViewById(R.id.guid_img_zoom_out);

		m_ListView = (ListView) findViewById(R.id.route_bellow_listview);
		m_Line_Charge = (LinearLayout) findViewById(R.id.route_charge_ll);
		m_Line_Free = (LinearLayout) findViewById(R.id.route_free_ll);

		m_Line_BellowBus = (LinearLayout) findViewById(R.id.guid_route_bellow_bus);
		m_Liner_BellowDriver = (LinearLayout) findViewById(R.id.guid_route_bellow_drive);
		m_Line_BellowWalk = (LinearLayout) findViewById(R.id.guid_route_bellow_walk);

		m_Line_TypeBus = (LinearLayout) findViewById(R.id.guid_liner_bus);
		m_ListViewBus = (ListView) findViewById(R.id.guid_bus_list);

		m_Txt_BusTypeRecomm = (TextView) findViewById(R.id.route_bus_recomm);
		m_Txt_BusTypeLeaseTime = (TextView) findViewById(R.id.route_bus_leasetime);
		m_Txt_BusTypeLeaseWalk = (TextView) findViewById(R.id.route_bus_leasewalk);
		m_Txt_BusTypeLeaseChange = (TextView) findViewById(R.id.route_bus_leasechange);

		mLiner_BusDetails = (LinearLayout) findViewById(R.id.route_bus_detail);
		m_Txt_BusName = (TextView) findViewById(R.id.route_bus_name);
		m_Txt_BusHour = (TextView) findViewById(R.id.route_bus_hour);
		m_Txt_BusKm = (TextView) findViewById(R.id.route_bus_km);
		m_Txt_BusWKm = (TextView) findViewById(R.id.route_bus_walkkm);

		m_Txt_WalkKm = (TextView) findViewById(R.id.route_walk_km);
		m_Txt_WalkHour = (TextView) findViewById(R.id.route_walk_hour);
		m_Txt_WalkNative = (TextView) findViewById(R.id.route_walk_native);

	}

	private void initMap() {
		// The map and its listeners are bound only on the first call; the zoom and scale settings
		// are applied on every call.
		if (m_AMap == null) {
			m_AMap = m_MapView.getMap();
			m_UiSettings = m_AMap.getUiSettings();
			// onMapLoaded starts the first walk search, so nothing is queried before the map is
			// ready.
			m_AMap.setOnMapLoadedListener(this);
			m_AMap.setOnMarkerClickListener(this);
		}
		m_UiSettings.setZoomControlsEnabled(false);
		m_UiSettings.setScaleControlsEnabled(false);
	}

	@Override
	protected void registerListener() {
		// Each registered view sends its taps to onClick in this activity, which dispatches by
		// view ID.
		m_ImgView_Back.setOnClickListener(this);
		m_ImgView_ZoomIn.setOnClickListener(this);
		m_ImgView_ZoomOut.setOnClickListener(this);
		m_RouteSearch.setRouteSearchListener(this); // 搜索路线监听

		m_ImgView_Bus.setOnClickListener(this);
		m_ImgView_Driver.setOnClickListener(this);
		m_ImgView_Walk.setOnClickListener(this);
		m_ImgView_Edit.setOnClickListener(this);
		m_Txt_DriveDetails.setOnClickListener(this);
		m_Txt_DriveNative.setOnClickListener(this);
		m_Txt_DriveSetting.setOnClickListener(this);
		m_Line_Charge.setOnClickListener(this);
		m_Line_Free.setOnClickListener(this);

		m_Txt_BusTypeRecomm.setOnClickListener(this);
		m_Txt_BusTypeLeaseTime.setOnClickListener(this);
		m_Txt_BusTypeLeaseWalk.setOnClickListener(this);
		m_Txt_BusTypeLeaseChange.setOnClickListener(this);

		mLiner_BusDetails.setOnClickListener(this);
		m_Txt_WalkNative.setOnClickListener(this);
		m_Liner_BellowDriver.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		m_Txt_TitleName.setVisibility(View.VISIBLE);
		m_Txt_TitleName.setText("路线规划");
		// The adapter starts with the charge step list; onBtnUpDriver and onDriveRouteSearched
		// swap its data later.
		m_DriveListAdapter = new DriveSegmentListAdapter(this, m_DataDriverCharge);

		m_ListView.setAdapter(m_DriveListAdapter);
	}

	/**
	 * 按控件ID分发点击
	 */
	@Override
	public void onClick(View v) {
		int l_IntTag = v.getId();
		switch (l_IntTag) {
		case R.id.pubtle_img_back: // 返回
			onFinish();
			break;
		case R.id.route_img_walk: // 步行
			// Mode buttons drop any previous bus result so onBackPressed stops treating the bus
			// picker as open; updateUiBtn then removes drawn overlays before the new search.
			m_BusRouteResult = null;
			m_RouteType = ROUTE_TYPE_WALK;
			showProgress();
			updateUiBtn();
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.guid_img_zoom_in: // 放大
			changeCamera(CameraUpdateFactory.zoomIn(), null);
			break;
		case R.id.guid_img_zoom_out: // 地图缩小
			changeCamera(CameraUpdateFactory.zoomOut(), null);
			break;
		case R.id.route_img_bus: // 公交
			m_BusRouteResult = null;
			m_RouteType = ROUTE_TYPE_BUS;
			// Start and end are appended on every bus tap, and the camera is fitted to all stored
			// points with 200 px padding before the query returns.
			m_TempLat.add(m_LatLngStart);
			m_TempLat.add(m_LatLngEnd);
			moveCameraUpdate(m_TempLat);
			updateUiBtn();
			showProgress();
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.route_img_driver: // 驾车
			m_BusRouteResult = null;
			m_RouteType = ROUTE_TYPE_DRIVE;
			showProgress();
			updateUiBtn();
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			// The charge row is highlighted at once with whatever drive texts are cached; the
			// callbacks overwrite the labels when the results arrive.
			onBtnUpDriver(true);
			break;
		case R.id.route_charge_ll: // 收费
			onBtnUpDriver(true);
			break;
		case R.id.route_free_ll: // 不收费
			onBtnUpDriver(false);
			break;
		case R.id.route_img_edit: // 修改路线规划
			// Opens the route-finding screen with no extras.
			Tools.intentClass(GuideVisitRouteActivity.this,
					GuidVisitFindActivity.class, null);
			break;
		case R.id.route_tv_cacel: // 行程详情
			onBtnDriverDetails();
			break;
		case R.id.route_tv_native: // 驾车导航
			onBtnGoNavie(1);
			break;
		case R.id.route_walk_native: // 步行导航
			onBtnGoNavie(2);
			break;
		// The three setting images share one on/off flag in updateSettingBtn, so a tap on any of
		// them flips the state that the others will show next.
		case R.id.route_img_avoid_jam: // 避开繁忙
			updateSettingBtn(v, 1);
			break;
		case R.id.route_img_no_hight: // 没高速费
			updateSettingBtn(v, 2);
			break;
		case R.id.route_img_no_free: // 避开收费
			updateSettingBtn(v, 3);
			break;
		// 公交
		case R.id.route_bus_recomm: // 推荐
			// Each bus option recolours its label, stores its query mode and searches again with
			// the same endpoints.
			showProgress();
			updateBusView(v, 1);
			// The bus query mode values are 0 (fastest) for recommended and shortest time, 3 for
			// least walking and 2 for fewest transfers. Each is kept in m_BusMode for later searches.
			m_BusMode = 0;
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.route_bus_leasetime: // 时间最短
			showProgress();
			updateBusView(v, 2);
			m_BusMode = 0;
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.route_bus_leasewalk: // 步行最少
			showProgress();
			updateBusView(v, 3);
			m_BusMode = 3;
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.route_bus_leasechange: // 换乘最少
			showProgress();
			updateBusView(v, 4);
			m_BusMode = 2;
			onBtnSearchRoute(m_LatLongPointStart, m_LaLonPointEnd);
			break;
		case R.id.route_bus_detail: // 进入公交详情
			gotoBusDetails();
			break;
		default:
			break;
		}
	}

	private void gotoBusDetails() {
		// Sends the path last drawn by onDrawBusLine and the current bus result; a mode switch
		// sets the result to null but leaves the path as it was.
		Intent l_Intent = new Intent(this, BusRouteDetailActivity.class);
		l_Intent.putExtra("bus_path", m_BusPth);
		l_Intent.putExtra("bus_result", m_BusRouteResult);
		startActivity(l_Intent);
	}

	/**
	 * One flag shared by all three setting images in updateSettingBtn; true means the next tap
	 * sets the open image.
	 */
	boolean m_IsOpen = true; // 设置按钮

	private void onBtnDriverDetails() {
		// Toggles between the drive step list and the zoom buttons, and the label names the action
		// the next tap will perform.
		if (m_IsShowDetail) {
			m_ListView.setVisibility(View.VISIBLE);
			m_LinerZoom.setVisibility(View.GONE);
			m_Txt_DriveDetails.setText("收起");
		} else {
			m_ListView.setVisibility(View.GONE);
			m_LinerZoom.setVisibility(View.VISIBLE);
			m_Txt_DriveDetails.setText("详情");
		}
		m_IsShowDetail = !m_IsShowDetail;
	}

	private void updateSettingBtn(View v, int position) {
		if (v instanceof ImageView) {
			if (m_IsOpen) { // 关闭
				((ImageView) v).setImageResource(R.drawable.guid_set_open);
			} else { // 打开
				((ImageView) v).setImageResource(R.drawable.guid_set_close);
			}
			m_IsOpen = !m_IsOpen;
		}
	}

	private void updateBusView(View v, int pos) {
		// All four option labels are reset to gray before the tapped one is coloured, so only one
		// looks selected.
		if (v != null && v instanceof TextView) {
			clearBusStyle();
			((TextView) v).setTextColor(this.getResources().getColor(
					R.color.main_color_bg));
		}
	}

	private void clearBusStyle() {
		m_Txt_BusTypeRecomm.setTextColor(this.getResources().getColor(R.color.trans_gray));
		m_Txt_BusTypeLeaseTime.setTextColor(this.getResources().getColor(R.color.trans_gray));
		m_Txt_BusTypeLeaseWalk.setTextColor(this.getResources().getColor(R.color.trans_gray));
		m_Txt_BusTypeLeaseChange.setTextColor(this.getResources().getColor(R.color.trans_gray));
	}

	private void updateUiBtn() {
		// The reset turns every mode image off, hides the three bottom panels and removes drawn
		// overlays before the selected mode image is lit.
		deleteStyle();
		switch (m_RouteType) {
		case ROUTE_TYPE_BUS: // 公交
			m_ImgView_Bus.setImageResource(R.drawable.mode_transit_focused);
			break;
		case ROUTE_TYPE_DRIVE: // 驾车
			m_ImgView_Driver.setImageResource(R.drawable.mode_driving_focused);
			// Both drive rows stay hidden until the matching drive callback shows its own row.
			m_Line_Free.setVisibility(View.GONE);
			m_Line_Charge.setVisibility(View.GONE);
			break;
		case ROUTE_TYPE_WALK: // 步行
			m_ImgView_Walk.setImageResource(R.drawable.mode_walk_focused);
			break;
		default:
			m_ImgView_Walk.setImageResource(R.drawable.mode_walk_focused);
			break;
		}
	}

	private void deleteStyle() {
		m_ImgView_Driver.setImageResource(R.drawable.mode_driving_off);
		m_ImgView_Walk.setImageResource(R.drawable.mode_walk_off);
		m_ImgView_Bus.setImageResource(R.drawable.mode_transit_off);
		// 导航
		m_Line_BellowBus.setVisibility(View.GONE);
		m_Line_BellowWalk.setVisibility(View.GONE);
		m_Liner_BellowDriver.setVisibility(View.GONE);
		onBtnRemoveRote(); // 删除已经画上的路线
	}

	/**
	 * With false, the no-data panel is shown and every bottom panel hidden; with true, only the
	 * no-data panel is hidden and the callback shows its own panel.
	 */
	private void onBtnUpDateLine(boolean hasData) {
		if (hasData) { // 有数据
			m_LinerFindNo.setVisibility(View.GONE);
		} else {
			m_LinerFindNo.setVisibility(View.VISIBLE);
			// 导航
			m_Line_BellowBus.setVisibility(View.GONE);
			m_Line_BellowWalk.setVisibility(View.GONE);
			m_Liner_BellowDriver.setVisibility(View.GONE);
		}
	}

	private void onBtnUpDriver(boolean isCharge) {
		// Both rows are reset to gray first so only the chosen one ends up highlighted; the cached
		// texts and steps of that result are then restored.
		onBtnClearDriver();
		if (isCharge) { // 收费
			m_Txt_ChargeItem.setBackgroundColor(this.getResources().getColor(
					R.color.main_color_bg));
			m_Txt_ChargeItem.setTextColor(this.getResources().getColor(
					R.color.white));
			m_Txt_ChargeHoure.setTextColor(this.getResources().getColor(
					R.color.main_color_bg));
			m_Txt_ChargeDestance.setTextColor(this.getResources().getColor(
					R.color.main_color_bg));

			m_Txt_LightCout.setText(m_StrLight_Charge);
			m_Txt_DrivePrice.setText(m_StrPrice_Charge);
			m_Txt_DriveStep.setText(m_StrStep_Charge);
			m_DriveListAdapter.setItemData(m_DataDriverCharge);
			onBtnDriveRoateVisible(true);
		} else {
			m_Txt_FreeItem.setBackgroundColor(this.getResources().getColor(
					R.color.main_color_bg));
			m_Txt_FreeItem.setTextColor(this.getResources().getColor(
					R.color.white));
			m_Txt_FreeHoure.setTextColor(this.getResources().getColor(
					R.color.main_color_bg));
			m_Txt_FreeDestance.setTextColor(this.getResources().getColor(
					R.color.main_color_bg));

			m_Txt_LightCout.setText(m_StrLight_Free);
			m_Txt_DrivePrice.setText(m_StrPrice_Free);
			m_Txt_DriveStep.setText(m_StrStep_Free);
			m_DriveListAdapter.setItemData(m_DataDriverFree);
			onBtnDriveRoateVisible(false);
		}
	}

	/**
	 * Each overlay is changed only if its result has arrived; true sends true to setHidePolyLine
	 * of the mode-0 overlay and false to the mode-1 overlay, and false swaps the two.
	 */
	private void onBtnDriveRoateVisible(boolean isCharge) {
		if (isCharge) { // 收费
			if (m_DrivRouteOverlayRecomm != null) {
				m_DrivRouteOverlayRecomm.setHidePolyLine(true);
			}
			if (m_DrivRouteOverlayOther != null) {
				m_DrivRouteOverlayOther.setHidePolyLine(false);
			}
		} else {
			if (m_DrivRouteOverlayRecomm != null) {
				m_DrivRouteOverlayRecomm.setHidePolyLine(false);
			}
			if (m_DrivRouteOverlayOther != null) {
				m_DrivRouteOverlayOther.setHidePolyLine(true);
			}
		}
	}

	private void onBtnClearDriver() {
		m_Txt_ChargeItem.setBackgroundColor(this.getResources().getColor(
				R.color.gray));
		m_Txt_ChargeItem.setTextColor(this.getResources().getColor(
				R.color.trans_gray));
		m_Txt_ChargeHoure.setTextColor(this.getResources().getColor(
				R.color.trans_gray));
		m_Txt_ChargeDestance.setTextColor(this.getResources().getColor(
				R.color.trans_gray));

		m_Txt_FreeItem.setBackgroundColor(this.getResources().getColor(
				R.color.gray));
		m_Txt_FreeItem.setTextColor(this.getResources().getColor(
				R.color.trans_gray));
		m_Txt_FreeHoure.setTextColor(this.getResources().getColor(
				R.color.trans_gray));
		m_Txt_FreeDestance.setTextColor(this.getResources().getColor(
				R.color.trans_gray));
	}

	/**
	 * Removes each overlay that exists from the map; the fields keep their references, which
	 * onBtnDriveRoateVisible still uses.
	 */
	private void onBtnRemoveRote() {
		if (m_DrivRouteOverlayRecomm != null) {
			m_DrivRouteOverlayRecomm.removeFromMap();
		}
		if (m_DrivRouteOverlayOther != null) {
			m_DrivRouteOverlayOther.removeFromMap();
		}
		if (m_BusrouteOverlay != null) {
			m_BusrouteOverlay.removeFromMap();
		}
		if (m_WalRouteOverlay != null) {
			m_WalRouteOverlay.removeFromMap();
		}
	}

	/**
	 * Reused for every navigation launch and cleared before it is filled.
	 */
	private Bundle mBundle = new Bundle();

	private void onBtnGoNavie(int position) // 导航
	{
		// 1 means driving and any other value walking, matching the two navigation buttons in
		// onClick.
		if (position == 1) {
			m_NaviType = 1;
		} else {
			m_NaviType = 2;

		}
		mBundle.clear();
		mBundle.putString("native_spot_type", String.valueOf(m_NaviType));
		// The start is read from LocationTools again instead of using the point fixed in onCreate;
		// the end uses the raw extras without the "1.0" fallback.
		mBundle.putString("native_spot_start_lant", String.valueOf(m_Tools.getLatitude()));
		mBundle.putString("native_spot_start_long", String.valueOf(m_Tools.getLongitude()));

		mBundle.putString("native_spot_end_lant", m_Str_Latitude);
		mBundle.putString("native_spot_end_long", m_Str_Longitude);
		Tools.intentClass(GuideVisitRouteActivity.this,
				NaviGpsActivity.class, mBundle);
	}

	// 以下为生命周期
	@Override
	protected void onPause() {
		// The map view gets each activity lifecycle event forwarded so it can pause, resume, save
		// its state and release itself.
		super.onPause();
		m_MapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_MapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		m_MapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_MapView != null) {
			m_MapView.removeAllViews();
			m_MapView.onDestroy();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {

	}

	@Override
	public void onMapLoaded() {
		// Simulating a walk tap reuses the onClick path, so the first search runs only after the
		// map has loaded.
		m_ImgView_Walk.performClick();
	}

	/**
	 * 根据当前坐标移动
	 */

	private void moveCameraUpdate(List<LatLng> latLngList) {
		// A null or empty list leaves the camera as it is; with just start and end, the bounds are
		// the smallest box holding both points, padded by 200 px.
		if (latLngList != null && latLngList.size() > 0) {
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			for (int i = 0; i < latLngList.size(); i++) {
				boundsBuilder.include(latLngList.get(i));
			}
			m_CameraUpdate = CameraUpdateFactory.newLatLngBounds(
					boundsBuilder.build(), 200);
			changeCamera(m_CameraUpdate, null);
		}
	}

	/**
	 * 按当前路线类型（1：公交，2：驾车，3：步行）搜索路线
	 * 
	 * @param latLongPointStart
	 *            起点
	 * @param latLongPointEnd
	 *            终点
	 */
	public void onBtnSearchRoute(LatLonPoint latLongPointStart,
			LatLonPoint latLongPointEnd) {
		// Without both endpoints nothing is cleared or queried.
		if (latLongPointStart == null || latLongPointEnd == null) {
			return;
		}
		if (m_AMap != null) {
			// Clearing removes all overlays and markers, so afterwards only overlays drawn by this
			// search's callbacks remain.
			m_AMap.clear();// 清理地图上的所有覆盖物
		}
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				latLongPointStart, latLongPointEnd);
		if (m_RouteType == ROUTE_TYPE_BUS) {// 公交路径规划
			m_LinerNaviBar.setVisibility(View.GONE);
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
					fromAndTo, m_BusMode, m_StrBusCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
			m_RouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (m_RouteType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
			m_LinerNaviBar.setVisibility(View.GONE);

			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo,
					m_DrivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			m_RouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

			// A second query with mode 1 runs in parallel; both results reach onDriveRouteSearched
			// in either order and are told apart by their query mode.
			RouteSearch.DriveRouteQuery query2 = new RouteSearch.DriveRouteQuery(
					fromAndTo,
					1, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			m_RouteSearch.calculateDriveRouteAsyn(query2);// 异步路径规划驾车模式查询
		} else if (m_RouteType == ROUTE_TYPE_WALK) {// 步行路径规划
			m_LinerNaviBar.setVisibility(View.GONE);

			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, m_WalkMode);
			m_RouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
		// The no-data panel is hidden when the query starts; a failed callback shows it again.
		m_LinerFindNo.setVisibility(View.GONE);
	}

	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		if (m_AMap != null && update != null) {
			// Any exception from moveCamera is caught and the move is dropped.
			try {
				m_AMap.moveCamera(update);
			} catch (Exception e) {
			}
		}
	}

	// 公交
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// 1000 is the route service's success code; any other code, or an empty path list, shows
		// the no-data panel, and the progress dialog is hidden in every case.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				m_BusRouteResult = result;
				m_Line_TypeBus.setVisibility(View.VISIBLE);
				m_Line_BellowBus.setVisibility(View.VISIBLE);
				// The adapter gets this activity as its GuidBackInterface, so picking a plan calls
				// onBusItemBack.
				BusResultListAdapter mBusResultListAdapter = new BusResultListAdapter(
						this, result, this);
				m_ListViewBus.setAdapter(mBusResultListAdapter);
				// Plan 0 is drawn first, and the picker stays visible so another plan can be
				// chosen.
				onDrawBusLine(0);
				onBtnUpDateLine(true);
			} else {
				onBtnUpDateLine(false);
			}
		} else {
			onBtnUpDateLine(false);
		}
		hideProgress();
	}
	/**
	 * 画公交路线
	 * @param pos 公交方案的序号
	 */
	private void onDrawBusLine(int pos) {
		// Clearing the map first also removes any drive or walk overlay along with the previous
		// bus plan.
		m_AMap.clear();
		if (m_BusRouteResult == null) {
			return;
		}
		// pos is used directly as an index into the result's paths, and the chosen path is kept
		// for gotoBusDetails.
		final BusPath busPath = m_BusRouteResult.getPaths().get(pos);
		m_BusPth = busPath;
		if (m_BusrouteOverlay != null) {
			m_BusrouteOverlay.removeFromMap();
		}
		m_BusrouteOverlay = new BusRouteOverlay(this,
				m_AMap, busPath,
				m_BusRouteResult.getStartPos(),
				m_BusRouteResult.getTargetPos());
		if (m_BusrouteOverlay != null) {
			m_BusrouteOverlay.m_Str_StartName = m_Str_StartName;
			m_BusrouteOverlay.m_Str_EndName = m_Str_EndName;
			m_BusrouteOverlay.addToMap();
			m_BusrouteOverlay.zoomToSpan();
		}
		// 底部路线
		m_Txt_BusName.setText(busPath.getSteps().get(0).getBusLines().get(0).getBusLineName());
		m_Txt_BusHour.setText(Tools.secToHour(busPath.getDuration()));
		m_Txt_BusKm.setText(Tools.formatFloat(busPath.getDistance() / 1000f) + "公里");
		m_Txt_BusWKm.setText(Tools.formatFloat(busPath.getWalkDistance() / 1000f) + "公里");
	}
	
	// 驾车路线
	
	private TextView m_Txt_LightCout; // 红绿灯
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
	
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				m_Liner_BellowDriver.setVisibility(View.VISIBLE);
				// The query carried with the result tells which of the two drive searches this is.
				RouteSearch.DriveRouteQuery driveRoute=result.getDriveQuery();
				final DrivePath drivePath = result.getPaths().get(0);
				DriveRouteColorfulOverLay mDrivRouteOverlayNow = new DriveRouteColorfulOverLay(m_AMap,
						drivePath, m_Str_StartName, m_Str_EndName,
						result.getStartPos(), result.getTargetPos(), null);
				mDrivRouteOverlayNow.setNodeIconVisibility(false);
				mDrivRouteOverlayNow.setIsColorfulline(false);
				float dis;
				float time;
				if (driveRoute.getMode() == 0) { // 判断是最近最优
					// Mode 0 is the recommended route: it gets focused styling, fills the charge
					// row texts and becomes the mode-0 overlay.
					mDrivRouteOverlayNow.setPolicyFocus(true);
					mDrivRouteOverlayNow.addToMap();
					mDrivRouteOverlayNow.zoomToSpan();
					dis = drivePath.getDistance();
					time = drivePath.getDuration();
					m_Txt_ChargeHoure.setText(Tools.secToHour(time)); // 时间格式化
					m_Txt_ChargeDestance.setText(Tools.formatFloat(dis / 1000) + "公里");
					m_Txt_LightCout.setText("红绿灯 "
							+ drivePath.getTotalTrafficlights());

					Tools.setTextViewComm(m_Txt_DrivePrice, "打车 ",
							Tools.formatFloat1(result.getTaxiCost()), null);

					m_Txt_DriveStep.setText("途经:"
							+ mDrivRouteOverlayNow.getmStrBerRoadName());
					// The texts just shown are cached so onBtnUpDriver can restore them when the
					// user switches rows.
					m_StrLight_Charge = m_Txt_LightCout.getText().toString();
					m_StrPrice_Charge = "￥"
							+ Tools.formatFloat1(result.getTaxiCost());
					m_StrStep_Charge = "途经:"
							+ mDrivRouteOverlayNow.getmStrBerRoadName();
					m_DataDriverCharge = drivePath.getSteps();
					// The shared labels and the adapter show whichever drive result arrived last
					// until a row is tapped.
					m_DriveListAdapter.setItemData(m_DataDriverCharge);
					m_Line_Charge.setVisibility(View.VISIBLE);
					m_DrivRouteOverlayRecomm = mDrivRouteOverlayNow;
				} else {
					mDrivRouteOverlayNow.addToMap();
					mDrivRouteOverlayNow.zoomToSpan();
					dis = drivePath.getDistance();
					time = drivePath.getDuration();
					m_Txt_FreeHoure.setText(Tools.secToHour(time));
					m_Txt_FreeDestance.setText(Tools.formatFloat(dis / 1000) + "公里");
					m_Txt_LightCout.setText("红绿灯 "
							+ drivePath.getTotalTrafficlights());
					Tools.setTextViewComm(m_Txt_DrivePrice, "打车 ",
							Tools.formatFloat1(result.getTaxiCost()), null);
					m_Txt_DriveStep.setText("途经:"
							+ mDrivRouteOverlayNow.getmStrBerRoadName());
					m_StrLight_Free = m_Txt_LightCout.getText().toString();
					m_StrPrice_Free = "￥"
							+ Tools.formatFloat1(result.getTaxiCost());
					m_StrStep_Free = "途经:"
							+ mDrivRouteOverlayNow.getmStrBerRoadName();
					m_DataDriverFree = drivePath.getSteps();
					m_DriveListAdapter.setItemData(m_DataDriverFree);
					m_Line_Free.setVisibility(View.VISIBLE);
					m_DrivRouteOverlayOther = mDrivRouteOverlayNow;
					// After the mode-1 result, the polylines are set the same way as for the
					// charge row.
					onBtnDriveRoateVisible(true);
				}
				// The navigation bar hidden by onBtnSearchRoute reappears once either drive result
				// succeeds.
				m_LinerNaviBar.setVisibility(View.VISIBLE);
			} else {
				onBtnUpDateLine(false);
			}
		} else {
			onBtnUpDateLine(false);
		}
		hideProgress();
	}

	// 步行路线
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (rCode == 1000) {

			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				m_Line_BellowWalk.setVisibility(View.VISIBLE);
				WalkPath l_WalkPath = result.getPaths().get(0);
				// A walk result resets the stored bus camera points.
				m_TempLat.clear();
				m_WalRouteOverlay = new WalkRouteOverlay(this, m_AMap,
						l_WalkPath, result.getStartPos(), result.getTargetPos());
				m_WalRouteOverlay.removeFromMap();
				if (m_WalRouteOverlay != null) {
					m_WalRouteOverlay.m_Str_StartName = m_Str_StartName;
					m_WalRouteOverlay.m_Str_EndName = m_Str_EndName;
					m_WalRouteOverlay.addToMap();
					m_WalRouteOverlay.zoomToSpan(); // 缩放到当前程度
				}
				// Metres become kilometres, e.g. 850 / 1000 gives 0.85 before formatting; the
				// duration goes through Tools.secToHour.
				m_Txt_WalkKm.setText(Tools.formatFloat(l_WalkPath.getDistance() / 1000) + "公里");
				m_Txt_WalkHour.setText(Tools.secToHour(l_WalkPath.getDuration()));
				onBtnUpDateLine(true);
			} else {
				onBtnUpDateLine(false);
			}
		} else {
			onBtnUpDateLine(false);
		}
		hideProgress();
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {

		// Returning false leaves the map's default marker tap handling in place.
		return false;
	}

	@Override
	public void onBusItemBack(View v) {
		// Picking a plan closes the picker; the tapped view's ID is taken as the plan index for
		// onDrawBusLine, and a null view maps to -1 and draws nothing.
		if (m_Line_TypeBus != null) {
			m_Line_TypeBus.setVisibility(View.GONE);
		}
		int id = -1;
		if (v != null) {
			id = v.getId();
		}
		if (id != -1) {
			onDrawBusLine(id);
		}
	}
	private void showProgress() {
		// Shown before each search and hidden again by the route callbacks.
		MyDialogManager.getManagerInstance().showDialog(this);
	}

	private void hideProgress() {
		MyDialogManager.getManagerInstance().hideDialog();
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open bus picker, then collapses an open drive step list, and leaves
		// the screen only when neither applies.
		if (m_Line_TypeBus.isShown() && m_RouteType == ROUTE_TYPE_BUS && m_BusRouteResult !=null) {
			m_Line_TypeBus.setVisibility(View.GONE);
		}else if (!m_IsShowDetail&& m_RouteType == ROUTE_TYPE_DRIVE) {
			onBtnDriverDetails();
		}else {
			super.onBackPressed();
		}
	}
	 
	private void onFinish()
	{
		// The title back button follows the same order as onBackPressed, but ends with finish().
		if (m_Line_TypeBus.isShown() && m_RouteType == ROUTE_TYPE_BUS && m_BusRouteResult !=null) {
			m_Line_TypeBus.setVisibility(View.GONE);
		}else if (!m_IsShowDetail&& m_RouteType == ROUTE_TYPE_DRIVE) {
			onBtnDriverDetails();
		}else {
		finish();
		}
	}
}
