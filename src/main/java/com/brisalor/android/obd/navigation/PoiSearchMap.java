/*
 * Displays a list of points of interest on an AMap map and in a swipeable ViewPager, and can send
 * a chosen point for the current vehicle. The list is read from shared preferences as JSON, and so
 * is the starting index. That index is shared by the pager, the marker click handler and the
 * location callback, and each change redraws the map so only the point at that index is marked.
 * The map's location source runs a single high-accuracy fix, whose callback redraws the marker and
 * moves the pager. A chosen point is sent with the vin and equipment type through the common
 * service, and either outcome opens a result screen.
 */
package com.brisalor.android.obd.navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.transport.http.model.request.carnet.navigation.PoiSendRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.bean.PoiSearchBean;
import com.brisalor.android.obd.navigation.customView.FragmentPaper;
import com.brisalor.android.obd.navigation.inf.DispathResultInf;
import com.brisalor.android.obd.navigation.utils.JSonUtil;
import com.car.cjj.android.component.util.ToolUtil;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PoiSearchMap extends CheJJBaseActivity implements OnClickListener,
		OnMarkerClickListener, OnMapLoadedListener, InfoWindowAdapter,
		LocationSource, AMapLocationListener {
	public static final String TAG = PoiSearchMap.class.getSimpleName();
	/**
	 * Obtained from mapView in initView; every later map call relies on it being set there.
	 */
	private AMap aMap;

	/**
	 * The builder and markersList collect each point that addMarkersToMap walks past. onMapLoaded
	 * and the first location fix fit the camera to them.
	 */
	private LatLngBounds.Builder bounds = new LatLngBounds.Builder();
	private List<LatLng> markersList = new ArrayList<LatLng>();
	/**
	 * Maps a point's name to its index as a string, so a marker title can be turned back into a
	 * pager position. When two points share a name, the index written last wins.
	 */
	private HashMap<String, String> poiListMap = new HashMap<String, String>();
	List<PoiSearchBean> poiList = new ArrayList<PoiSearchBean>();// POI列表

	/**
	 * Handed in by the map through activate and cleared by deactivate; onLocationChanged forwards
	 * fixes only while it is set.
	 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/** 索引当前点 */
	private int currIndex = 0;
	/**
	 * Holds one fragment per point in poiList order, so a page position equals a point index.
	 */
	private List<FragmentPaper> paperList = new ArrayList<FragmentPaper>();
	private TopTitleView mTop;
	ImageView ivHoder;
	private ViewPager viewPager;
	RelativeLayout carImgCon;// 车位置布局
	private MapView mapView;
	/**
	 * Both come from the launching intent and are passed to the list screen and to the send
	 * request.
	 */
	private String vin,equipType;//当前车的VIN

	private PoiSearchBean sendPoiBean;// 要发送的poi信息
	private String dialogTip = "发送中...";
	/**
	 * Ensures that only the first location fix fits the camera to the collected bounds.
	 */
	private boolean blnFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_poi_search_map);
		vin = getIntent().getStringExtra("vin");
		equipType = getIntent().getStringExtra("equip_type");
		// initView must run first: it obtains aMap and registers the map listeners before initData
		// builds the pager.
		initView();
		initData();
		mapView.onCreate(savedInstanceState);
	}

	private void initView() {
		mTop = (TopTitleView) findViewById(R.id.top);// 自定义标题
		mTop.setRightOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoiSearchMap.this,PoiSearchList.class);
				// REORDER_TO_FRONT brings an existing list screen forward instead of stacking a
				// new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				intent.putExtra("vin",vin);
				intent.putExtra("equip_type",equipType);
				startActivity(intent);
			}
		});

		mapView = (MapView) findViewById(R.id.map);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new PoiPageChangeListener());

		aMap = mapView.getMap();

		setUpMap();
	}

	private void initData() {
		String poiSearchJson = SharedPfrsUtil.getString(this, "local_data", "poi_search_list");
		// The index defaults to "0" when absent; Integer.parseInt throws on non-numeric text.
		String indexStr = SharedPfrsUtil.getString(this, "local_data", "poi_search_index","0");
		currIndex = Integer.parseInt(indexStr);
		List<PoiSearchBean> pblist = null;
		try {
			// If the JSON is missing or fails to parse, pblist stays null and the pager ends up
			// empty.
			pblist = JSonUtil.parseJson(poiSearchJson, ArrayList.class,
					PoiSearchBean.class);
		} catch (Exception e) {
			// 解析失败时列表保持为空
		}
		/* 更新POI信息 */
		poiList.clear();
		if (!ToolUtil.isEmpty(pblist)) {
			poiList.addAll(pblist);
		}
		/* 更新多页滑动 */
		paperList.clear();
		for (int i = 0; i < poiList.size(); i++) {
			// Page titles count from 1, so the point at index 0 is titled "1".
			FragmentPaper fp = new FragmentPaper(String.valueOf(i + 1),
					poiList.get(i));
			paperList.add(fp);
		}
		// A fresh adapter is set so the pager reflects the rebuilt paperList.
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();// 销毁资源
		mapView.onDestroy();
		// Stores "0" so the next opening starts at the first point unless the index is written
		// again.
		SharedPfrsUtil.applyValue(this, "local_data", "poi_search_index","0");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * 只在地图上显示当前索引的POI标记
	 */
	private void addMarkersToMap(List<PoiSearchBean> poiList) {
		// Walks the list only up to currIndex. For example, with currIndex 2, points 0, 1 and 2
		// are parsed, mapped by name and added to the bounds; the loop then stops and only point 2
		// gets a marker. aMap.clear removes the previous marker first. If no index matches, the
		// map stays cleared and the camera does not move.
		if (poiList == null) {
			return;
		}
		aMap.clear();
		LatLng latLngMaker = null;
		String title = null;
		for (int i = 0; i < poiList.size(); i++) {
			PoiSearchBean pb = poiList.get(i);
			// Double.parseDouble throws on null or non-numeric coordinates.
			double markerLat = Double.parseDouble(pb.getLatitude());
			double markerLon = Double.parseDouble(pb.getLongitude());
			LatLng marker = new LatLng(markerLat, markerLon);

			poiListMap.put(pb.getName(), String.valueOf(i));
			markersList.add(marker);
			bounds.include(marker);
			if (i == currIndex) {
				title = pb.getName();
				latLngMaker = marker;
				break;
			}
		}
		if (latLngMaker == null) {
			return;
		}
		// Zoom level 20 centres closely on the single marked point.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngMaker, 20));
		aMap.addMarker(new MarkerOptions().position(latLngMaker).title(title)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_maplocation)));
	}

	/**
	 * 监听点击Marker事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The title is the point's name. A title absent from poiListMap passes null to parseInt,
		// which throws. Returning false keeps the map's default click behaviour.
		currIndex = Integer.parseInt(poiListMap.get(marker.getTitle()));
		viewPager.setCurrentItem(currIndex);
		addMarkersToMap(poiList);
		return false;
	}

	/**
	 * 当地图加载完毕时
	 */
	@Override
	public void onMapLoaded() {
		// Building bounds needs at least one included point, hence the size check; 16 is the
		// padding in pixels.
		if (markersList.size() > 0) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
					16));
		}
	}

	public static Bitmap getViewBitmap(View addViewContent) {

		// Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
		// origin, then returns its drawing cache.
		addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
				addViewContent.getMeasuredHeight());

		addViewContent.buildDrawingCache();
		Bitmap cacheBitmap = addViewContent.getDrawingCache();

		return cacheBitmap;
	}

	class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Returns the stored fragment instances, so page i shows poiList entry i.
			return paperList.get(i);
		}

		@Override
		public int getCount() {
			return paperList.size();
		}
	}

	class PoiPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swiping to a page makes its point the current one and redraws the map.
			currIndex = position;
			addMarkersToMap(poiList);
		}
	}


	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {

		// Returning null from both adapter methods leaves the default info window in use.
		return null;
	}

	/*
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {

		return null;
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this class as the location source makes the map call activate when the
		// location layer is enabled on the next line.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Forwarding the fix draws the location dot. The redraw and setCurrentItem then bring the
		// map and pager to the index loaded from preferences.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			addMarkersToMap(poiList);
			viewPager.setCurrentItem(currIndex);
		}
		// 移动到显示所有点的范围
		if (blnFirst && markersList.size() > 0) {
			blnFirst = false;
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
					14));
		}

	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built once per activation; setOnceLocation(true) makes it deliver a single
		// fix.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);// 设置定位监听
			mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);// 设置为高精度定位模式
			mLocationOption.setOnceLocation(true);// 定位一次
			mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
			mlocationClient.startLocation();// 启动定位
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		// The client is stopped and destroyed, then nulled, so the next activate builds a new one.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * poi信息发送成功后的处理
	 */
	private void poiSendSuccess() {
	}
	/**
	 * poi信息发送失败后的处理
	 */
	private void poiSendFailture() {
	}

    /**
     * Routes dispatch results to the send success and failure hooks; the maps passed in are not
     * read.
     */
    private DispathResultInf mResultHandler = new DispathResultInf() {

        @Override
        public void successHandler(Map<String,String> map) {
            poiSendSuccess();
        }

        @Override
        public void errorHandler(Map<String,String> map) {
            poiSendFailture();
        }

    };

	private void poiSend() {
		// Does nothing until a point has been chosen. The dialog opens before the request, and
		// both callbacks dismiss it before showing the result screen.
		if(sendPoiBean != null){
			showingDialog();
			PoiSendRequest request = new PoiSendRequest();
			request.setVin(vin);
			request.setEquipType(equipType);
			request.setLon(sendPoiBean.getLongitude());
			request.setLat(sendPoiBean.getLatitude());
			request.setAddress(sendPoiBean.getAddress());
			request.setName(sendPoiBean.getName());
			// Built from the request's sub-URL plus its parameters before the call, so the success
			// callback can report it together with the response.
			final String url = request.getSubUrl() + HelperFromZhl.getParams(request);

			mCommonService.excute(request, new TypeToken<BaseData>(){}, new UICallbackListener<BaseData>(this) {

				@Override
				public void handleError(ErrorCode error) {
					dismissingDialog();

					showSendResult(false);
				}

				@Override
				public void handleSuccess(BaseData data) {
					dismissingDialog();
					showSendResult(true);

					try {
						// Reports the response as its JSON text, or the string "null" when absent;
						// any exception here is swallowed so the shown result stands.
						HelperFromZhl.requestCXZHData(url,data == null ? "null" : data.getGson());
					} catch (Exception e) {
						// 上报失败不影响下发结果
					}
				}
			});
		}
	}

	/**
	 * 显示下发结果界面
	 */
	private void showSendResult(boolean success) {
		Intent intent = new Intent(this,PoiResultActivity.class);
		// The result screen receives the outcome through the "success" extra.
		intent.putExtra("success",success);
		startActivity(intent);
	}

	/**
	 * 设置下发的poi item
	 * @param data
	 */
	public void setSendPoiItem(PoiSearchBean data) {
		// Stores the point and sends it at once, so each call issues one request.
		sendPoiBean = data;

		poiSend();
	}

	/**
	 * dissmissCustomDialog posts MSG_DISSMISS here; that case takes no action.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DISSMISS:
					break;
			}
		}
	};
	private static final int MSG_DISSMISS = 1;

	private void dissmissCustomDialog(){
		Message msg = Message.obtain();
		msg.what = MSG_DISSMISS;
		mHandler.sendMessage(msg);
	}
}
