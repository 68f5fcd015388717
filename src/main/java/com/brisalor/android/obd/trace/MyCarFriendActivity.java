/*
 * Shows a map with one marker for each vehicle position passed in the launching intent, plus a
 * marker for the device's own first location fix. onCreate binds the views, and initMap then
 * configures the AMap instance. initMap also starts a continuous location client through initLoc
 * and adds the vehicle markers in registerListener. Fixes arrive in onLocationChanged, which
 * centers the map and places the own-position marker only once; later fixes are stored but not
 * drawn. The floating buttons hide and restore markers, toggle traffic and zoom, and the map view
 * receives each lifecycle callback forwarded from the activity.
 */
package com.brisalor.android.obd.trace;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.transport.http.model.response.carnet.obd.QueryLastGpsInfoBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.adapter.InfoWinAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity acts as its own LocationSource: the map hands over a listener in activate, and
 * onLocationChanged pushes the first fix through it so the map draws its location icon.
 */
public class MyCarFriendActivity extends CheJJBaseActivity
        implements View.OnClickListener, LocationSource, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMapLocationListener {
    private static final String TAG = MyCarFriendActivity.class.getSimpleName();
    @BindView(R.id.friendMap)
    My2dMapView mvMap;
    @BindView(R.id.friends_map_threedim)
    ImageView mBtnChatMeOn;
    @BindView(R.id.friends_map_no_threedim)
    ImageView mBtnChatMeOff;
    @BindView(R.id.friends_map_traffic_on)
    ImageView mBtnTrafficOn;
    @BindView(R.id.friends_map_traffic_off)
    ImageView mBtnTrafficOff;
    @BindView(R.id.friends_btn_location)
    ImageView mBtnMyLocation;
    @BindView(R.id.friends_btn_showme)
    ImageView mBtnShowMeOn;
    @BindView(R.id.friends_btn_no_showme)
    ImageView mBtnShowMeOff;
    @BindView(R.id.map_zoomin)
    ImageView mMapZoomIn;
    @BindView(R.id.map_zoomout)
    ImageView mMapZoomOut;

    private AMap aMap;
    /**
     * Markers taken off the map by the hide button. The restore button rebuilds markers from this
     * list and then replaces it with an empty one, so a second restore adds nothing.
     */
    private List<Marker> saveMarkerList = new ArrayList<>();
    /**
     * Last vehicle marker the user tapped, kept so its icon can be reset when another marker or
     * the bare map is tapped.
     */
    private Marker oldMarker;
    /**
     * Coordinates of the first successful fix. Marker positions are compared to it with equals to
     * tell the own marker from vehicle markers, so it stays null until that fix arrives.
     */
    private LatLng myLatLng;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;

    private List<QueryLastGpsInfoBean> mLastGpsListBean;
    /**
     * Latest location callback result, stored even when it is null or reports an error.
     */
    private AMapLocation mAmapLocation;

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. registerListener later iterates this list directly, so the
        // launching intent is expected to carry a list under this key.
        mLastGpsListBean = (List<QueryLastGpsInfoBean>) getIntent().getSerializableExtra("locationListInfo");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_print);
        ButterKnife.bind(this);
        // The map view gets onCreate with the saved state before initMap calls getMap on it.
        mvMap.onCreate(savedInstanceState);
        initializeView();
    }

    @OnClick({R.id.friends_btn_showme, R.id.friends_btn_no_showme, R.id.friends_map_threedim,
            R.id.friends_map_no_threedim, R.id.map_zoomout, R.id.map_zoomin, R.id.friends_map_traffic_on, R.id.friends_map_traffic_off,
            R.id.friends_btn_location})
    void click(View view) {
        switch (view.getId()) {
            case R.id.friends_btn_showme:
                mBtnShowMeOn.setVisibility(View.GONE);
                mBtnShowMeOff.setVisibility(View.VISIBLE);
                // Snapshot of the markers currently on screen; markers outside the visible area
                // are not in it and stay on the map.
                saveMarkerList = aMap.getMapScreenMarkers();
                if (saveMarkerList != null && saveMarkerList.size() > 0) {
                    for (Marker mar : saveMarkerList) {
                        mar.remove();
                    }
                }
                break;

            case R.id.friends_btn_no_showme:
                mBtnShowMeOn.setVisibility(View.VISIBLE);
                mBtnShowMeOff.setVisibility(View.GONE);
                if (saveMarkerList != null) {
                    for (Marker mar : saveMarkerList) {
                        // Removed markers are not shown again, so each one is rebuilt from its
                        // position and snippet, with the same period of 60 used when markers are
                        // first created.
                        MarkerOptions options = new MarkerOptions().position(mar.getPosition())
                                .snippet(mar.getSnippet()).period(60);
                        // A marker at exactly the first-fix position gets the own-position icon
                        // and a centered anchor, matching getMarkerOptions. Every other marker
                        // gets the vehicle icon.
                        if (mar.getPosition().equals(myLatLng)) {
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_me));
                            options.anchor(0.5F, 0.5F);
                        } else {
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.friends_location_car));
                        }
                        aMap.addMarker(options);
                    }
                    saveMarkerList = new ArrayList<>();
                }
                break;

            // The 3D buttons only swap which button of the pair is visible; they do not change the
            // map.
            case R.id.friends_map_threedim:
                mBtnChatMeOn.setVisibility(View.GONE);
                mBtnChatMeOff.setVisibility(View.VISIBLE);
                break;

            case R.id.friends_map_no_threedim:
                mBtnChatMeOn.setVisibility(View.VISIBLE);
                mBtnChatMeOff.setVisibility(View.GONE);
                break;
            case R.id.map_zoomout:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.map_zoomin:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            // The "on" button is visible while traffic is shown, since initMap enables traffic.
            // Tapping it turns traffic off and shows the "off" button, and the next case reverses
            // this.
            case R.id.friends_map_traffic_on:
                mBtnTrafficOn.setVisibility(View.GONE);
                mBtnTrafficOff.setVisibility(View.VISIBLE);
                aMap.setTrafficEnabled(false);
                break;
            case R.id.friends_map_traffic_off:
                aMap.setTrafficEnabled(true);
                mBtnTrafficOn.setVisibility(View.VISIBLE);
                mBtnTrafficOff.setVisibility(View.GONE);
                break;
        }
    }

    private void initializeView() {

        initMap(mLastGpsListBean);
    }

    private void initMap(List<QueryLastGpsInfoBean> mLastGpsListBean) {
        if (aMap == null) {
            aMap = mvMap.getMap();
        }

        UiSettings settings = aMap.getUiSettings();
        // Registering this activity as location source makes the map call activate, which supplies
        // mListener for onLocationChanged.
        aMap.setLocationSource(this);
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(true);
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.mycar_location_me));//设置定位蓝点的Style
        myLocationStyle.radiusFillColor(android.R.color.transparent);
        myLocationStyle.strokeColor(android.R.color.transparent);
        aMap.setMyLocationStyle(myLocationStyle);
        initLoc();
        // Adds one marker for each entry; an empty list leaves only the own-position marker once
        // the first fix arrives.
        registerListener(mLastGpsListBean);
    }

    /**
     * 初始化定位
     */
    private void initLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        mLocationOption.setSensorEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 监听amap地图的单击事件回调
     * 对amap添加marker覆盖物点击事件
     *
     */
    private void registerListener(List<QueryLastGpsInfoBean> lastGpsInfoBeen) {
        // Map clicks reset the last tapped marker and marker clicks track it; both handlers share
        // oldMarker.
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        InfoWinAdapter infoWinAdapter = new InfoWinAdapter();
        // 设置信息窗口适配器
        aMap.setInfoWindowAdapter(infoWinAdapter);
        // 添加各车辆的覆盖物
        for (QueryLastGpsInfoBean latlon : lastGpsInfoBeen) {
            addMarkerToMap(latlon);
        }
    }

    //添加单个覆盖物到地图
    private void addMarkerToMap(QueryLastGpsInfoBean mLastGpsListBean) {
        aMap.addMarker(setNearbyCarMarker(mLastGpsListBean));
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map after setLocationSource. This listener is what turns a fix into the
        // on-map location icon.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Map  单击事件
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the open info window and restores the vehicle icon of the last
        // tapped marker. oldMarker is kept, so later taps repeat this on the same marker.
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
            oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.friends_location_car));
        }
    }

    /**
     * Marker 单击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // The own-position marker is excluded, so it never becomes oldMarker and its icon is never
        // replaced by the vehicle icon.
        if (!marker.getPosition().equals(myLatLng)) {
            if (oldMarker != null) {
                oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.friends_location_car));
            }
            oldMarker = marker;
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.friends_location_car));

        }
        // Returning false leaves the click unconsumed, so the map still runs its default handling,
        // such as opening the marker's info window.
        return false;
    }

    /**
     * 定位成功后回调函数
     */
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stored before any check, so it holds the latest callback even when it is null or failed.
        mAmapLocation = amapLocation;
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // Fixes arrive every 2000 ms. Only the first successful fix zooms to level 12,
                // centers the map, pushes the fix to the map's listener and adds the own marker;
                // later fixes leave the map unchanged.
                if (isFirstLoc) {
                    myLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                    //将定位结果通知地图以显示定位蓝点
                    mListener.onLocationChanged(amapLocation);
                    //添加当前位置的覆盖物
                    aMap.addMarker(getMarkerOptions(amapLocation));
                    // Flips true to false, and nothing sets it back, so the block above runs once
                    // per activity instance.
                    isFirstLoc = !isFirstLoc;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Runs for each failed fix, so with continuous location a lasting failure shows a
                // toast about every 2 seconds.
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a vehicle marker whose position comes from the entry's latitude and longitude and
     * whose snippet comes from getLpnCode. The restore button later copies both values when it
     * rebuilds the marker.
     */
    private MarkerOptions setNearbyCarMarker(QueryLastGpsInfoBean mLastGpsListBean) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.friends_location_car));
        markerOption.position(new LatLng(mLastGpsListBean.getLatitude(), mLastGpsListBean.getLongitude()));
        markerOption.snippet(mLastGpsListBean.getLpnCode());
        markerOption.period(60);
        return markerOption;
    }

    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.mycar_location_me));
        // Anchor 0.5, 0.5 puts the icon's center on the coordinate, the same anchor the restore
        // button uses for the own marker.
        options.anchor(0.5F, 0.5F);
        options.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        options.period(60);
        return options;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives each activity lifecycle call so it can pause, resume and release
        // its rendering along with the activity.
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the bundle that onCreate later hands back to
        // mvMap.onCreate.
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends the repeating fixes started in initLoc before the map view is
        // destroyed and its overlays are cleared.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mvMap.onDestroy();
        aMap.clear();
    }

}
