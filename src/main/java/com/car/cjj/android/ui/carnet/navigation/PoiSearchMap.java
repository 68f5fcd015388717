/*
 * Shows the stored POI list as swipeable FragmentPaper pages under an AMap map, with a marker on
 * the currently selected POI. initData loads the same "poi_search_list" preference as
 * PoiSearchList plus a start index "poi_search_index", which onDestroy resets to "0". currIndex is
 * shared state: page swipes, marker clicks and location updates set or read it, then call
 * addMarkersToMap to redraw around that entry. The activity is the map's location source, and its
 * location callback also syncs the pager. setSendPoiItem sends a bean and opens PoiResultActivity
 * with the outcome.
 */
package com.car.cjj.android.ui.carnet.navigation;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.transport.http.model.request.carnet.navigation.PoiSendRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.navigation.bean.PoiSearchBean;
import com.car.cjj.android.ui.carnet.navigation.customView.FragmentPaper;
import com.car.cjj.android.ui.carnet.navigation.inf.DispathResultInf;
import com.car.cjj.android.ui.carnet.navigation.utils.JSonUtil;
import com.car.cjj.android.ui.carnet.navigation.utils.ToolUtil;
import com.google.gson.reflect.TypeToken;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PoiSearchMap extends CheJJBaseActivity   implements View.OnClickListener,
		AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,
		AMap.InfoWindowAdapter, LocationSource, AMapLocationListener {

	public static final String TAG = PoiSearchMap.class.getSimpleName();
	private MapView mapView;		
	private AMap aMap;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	 
	
	private String vin;
	private String equipType;	
	private TopTitleView mTop;
		
	/**
	 * Both collect each LatLng that addMarkersToMap walks past. Including a point again leaves the
	 * bounds unchanged, and markersList only has to be non-empty to allow the bounds-fitting
	 * camera moves.
	 */
	private LatLngBounds.Builder bounds = new LatLngBounds.Builder();
	private List<LatLng> markersList = new ArrayList<LatLng>();
	/**
	 * Maps a POI name to its list index as a string so onMarkerClick can recover the index from a
	 * marker title; if two walked POIs share a name, the last one walked wins.
	 */
	private HashMap<String,String> poiListMap = new HashMap<String,String>();
	private LocationSource.OnLocationChangedListener mListener;
	
	List<PoiSearchBean> poiList = new ArrayList<PoiSearchBean>();
	/**
	 * Index of the selected POI, shared by the pager, the marker redraw and the stored start
	 * index.
	 */
	private int currIndex = 0;
	private ViewPager viewPager;
	private List<FragmentPaper> paperList = new ArrayList<FragmentPaper>();	
	private PoiSearchBean sendPoiBean;
	RelativeLayout carImgCon;
	ImageView ivHoder;
	
	private String dialogTip = "发送中...";
	/**
	 * Ensures the bounds-fitting camera move in onLocationChanged happens only once.
	 */
	private boolean blnFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
	
		setContentView(R.layout.fragment_poi_search_map);
		
		vin = this.getIntent().getStringExtra("vin");
		equipType = this.getIntent().getStringExtra("equip_type");
		
        initView();
        initData();
		// Forwards the saved state to the MapView; the lifecycle overrides below forward onResume,
		// onPause, onSaveInstanceState and onDestroy in the same way.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
	}	

	private void initView() {

		mTop = (TopTitleView)this.findViewById(R.id.top);
		mTop.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转至列表
				Intent i = new Intent(PoiSearchMap.this,PoiSearchList.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("vin", vin);
				i.putExtra("equip_type", equipType);
				PoiSearchMap.this.startActivity(i);
			}
		});
		mapView = (MapView)this.findViewById(R.id.map);		
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new PoiPageChangeListener()); 
		
		aMap = mapView.getMap();
		setUpMap(); 
       
	}
	
	private void initData(){
		List<PoiSearchBean> storedPois = null;
		String strJsonList = SharedPfrsUtil.getString(this, "local_data", "poi_search_list");
		// Defaults to "0" when nothing is stored, which selects the first POI; the string is
		// parsed as a decimal int.
		String strIndex = SharedPfrsUtil.getString(this, "local_data", "poi_search_index", "0");
		currIndex = Integer.parseInt(strIndex);
		try{
			storedPois = JSonUtil.parseJson(strJsonList,ArrayList.class,PoiSearchBean.class);
		}catch(Exception e){
			
		}
		poiList.clear();
		if(!ToolUtil.isEmpty(storedPois)){
			poiList.addAll(storedPois);
		}
		paperList.clear();				
		for(int i = 0; i < poiList.size(); i++) {
			// Each page gets its 1-based number as a string, for example "1" for the first POI,
			// together with its bean.
			FragmentPaper fp = new FragmentPaper(String.valueOf(i + 1), poiList.get(i));
			paperList.add(fp);
		}	

		// The adapter is set only after paperList is filled; it hands out these prebuilt fragments
		// by position.
		viewPager.setAdapter(new PagerAdapter(this.getSupportFragmentManager()));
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
		super.onDestroy();
		mapView.onDestroy();
		// Resetting the stored index makes the next opening start at the first POI, unless a new
		// index is stored in the meantime.
		SharedPfrsUtil.applyValue(this, "local_data", "poi_search_index", "0");
 
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
		
			}
		}
	};
		
	class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);	
	 
		}

		@Override
		public Fragment getItem(int position) {
			return paperList.get(position);
		}

		@Override
		public int getCount() {
			return paperList.size();
		}
		 
	}
	
	class PoiPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
        public void onPageSelected(int position) {  
			currIndex = position;  	
			addMarkersToMap(poiList);
        }

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			;
		}
    }

	/**
	 * Clears the map, then walks poiList from the start, recording each point in bounds,
	 * markersList and poiListMap, and stops at currIndex. Only that POI gets a marker, with the
	 * camera centred on it at zoom 20. For example, with currIndex 2, entries 0, 1 and 2 are
	 * walked and entry 2 is marked. If currIndex is beyond the list, no marker is drawn and the
	 * map stays cleared.
	 */
	private void addMarkersToMap(List<PoiSearchBean> poiList) {
		if(poiList != null) {
 
			aMap.clear();
			LatLng currLatLng = null;
			String currTitle = null;
			for (int i = 0; i < poiList.size(); i++) {
				PoiSearchBean poiBean = poiList.get(i);
				// Coordinates are stored as strings; a non-numeric value makes parseDouble throw
				// here.
				LatLng latLng = new LatLng(Double.parseDouble(poiBean.getLatitude()), Double.parseDouble(poiBean.getLongitude()));
				poiListMap.put(poiBean.getName(), String.valueOf(i));
				markersList.add(latLng);
				bounds.include(latLng);
				String title = poiBean.getName();
				if(i == currIndex) {
					currLatLng = latLng;
					currTitle = title;
					break;
				}
			}
			if(currLatLng == null) {
				return;
			}
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currLatLng, 20));
			aMap.addMarker(new MarkerOptions().position(currLatLng).title(currTitle).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_maplocation)));

		}

	}
	 
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The marker drawn for the current POI was added after its name went into poiListMap, so
		// the lookup finds its index; the pager and the map then follow it.
		currIndex = Integer.parseInt(poiListMap.get(marker.getTitle()));
		viewPager.setCurrentItem(currIndex);
		addMarkersToMap(poiList);
		// Returning false leaves the map's default marker-click handling in place as well.
		return false;
	}

	@Override
	public void onMapLoaded() {
		if (markersList.size() > 0) {
			// Fits the camera to every walked point, with 16 passed as padding.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 16));
		}
	}
	
	/**
	 * Measures the view with no size limits, lays it out at its measured size and returns its
	 * drawing cache, so a view that was never laid out still gets a size before it is drawn.
	 */
	public static Bitmap getViewBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	 }

	
	/**
	 * Returning null from both InfoWindowAdapter methods leaves the map's default info window in
	 * use.
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		return null;

	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}
	
	private void setUpMap() {
			
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
			myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
			myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setInfoWindowAdapter(this);
	}
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// The blue dot, the marker redraw and the pager sync run only while activate's listener is
		// set and a location has arrived.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			addMarkersToMap(poiList);
			viewPager.setCurrentItem(currIndex);
		}
		// This runs after addMarkersToMap's zoom-20 move, so on the first update with walked
		// points, the bounds view with padding 14 replaces that close-up.
		if(blnFirst && (markersList.size() > 0)) {
			blnFirst = false;
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 14));
		}
	}


	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created once per activation; a repeated activate call only swaps the
		// listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// Requests a single fix rather than periodic updates.
			mLocationOption.setOnceLocation(true);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Stops and destroys the client and nulls it, so a later activate builds a new one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	private void poiSendSuccess() {
		
		
	}
	
	private void poiSendFailture() {
		
	}

	private DispathResultInf mResultHandler = new DispathResultInf() {

		@Override
		public void successHandler(Map<String, String> successMap) {
			poiSendSuccess();
		}

		@Override
		public void errorHandler(Map<String, String> errorMap) {
			poiSendFailture();
		}		
	};
	
	/**
	 * Builds the same request as the list screen from sendPoiBean with vin and equipType; the
	 * callback dismisses the progress dialog before opening the result page.
	 */
	private void poiSend() {
		if(sendPoiBean != null) {
			showingDialog();			
			PoiSendRequest poiSendRequest = new PoiSendRequest();
			poiSendRequest.setVin(vin);
			poiSendRequest.setEquipType(equipType);
			poiSendRequest.setLon(sendPoiBean.getLongitude());
			poiSendRequest.setLat(sendPoiBean.getLatitude());
			poiSendRequest.setAddress(sendPoiBean.getAddress());
			poiSendRequest.setName(sendPoiBean.getName());
			mCommonService.excute(poiSendRequest,new TypeToken<BaseData>(){},new UICallbackListener<BaseData>(this) {
				@Override
				public void handleError(ErrorCode error) {
					PoiSearchMap.this.dismissingDialog();
					
					showSendResult(false);
					
				}			
				@Override
				public void handleSuccess(BaseData data) {
					PoiSearchMap.this.dismissingDialog();			 

					showSendResult(true);
					
				}
			});
		}
	}

	private void showSendResult(boolean success) {
		//跳转至结果页
		
		Intent i = new Intent(PoiSearchMap.this,PoiResultActivity.class);
		i.putExtra("success", success);
		PoiSearchMap.this.startActivity(i);
		
	}
	
	/**
	 * Stores the bean and sends it right away, with no confirmation dialog; a null bean makes
	 * poiSend do nothing.
	 */
	public void setSendPoiItem(PoiSearchBean bean) {
		sendPoiBean = bean;
		poiSend();
	}
	
	private void dissmissCustomDialog(){
		Message msg = Message.obtain();
		msg.what = MSG_DISSMISS;
		mHandler.sendMessage(msg);
	}
	private static final int MSG_DISSMISS = 1;
}
