/*
 * Shows one driving segment on a map. The segment arrives in the intent; its track records are
 * drawn as a red polyline, and mileage and driving time are computed from them. Two location
 * sources run alongside. Platform LocationManager fixes only update mLongitude and mLatitude. The
 * first successful AMap client result adds start and end markers, moves the camera to the track's
 * end and feeds the map's location layer. The map view receives the activity's lifecycle calls,
 * and onDestroy removes the platform listener and stops the AMap client if it is still referenced.
 */
package com.brisalor.android.obd.trace;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.location.LocationUtils;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.SegmentTrackBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackMapDetailActivity extends CheJJBaseActivity implements LocationSource, AMapLocationListener {

    private static final String TAG = TrackMapDetailActivity.class.getSimpleName();

    @BindView(R.id.mvDetail)
    My2dMapView mvDetail;

    @BindView(R.id.tvDetailDrivingMileage)
    TextView tvDetailDrivingMileage;

    @BindView(R.id.tvDetailDrivingTime)
    TextView tvDetailDrivingTime;

    private AMap aMap;
    /**
     * Stays null until the map calls activate. onLocationChanged relies on it having been supplied
     * before the first successful result.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * The segment's records in order: the first is the start and the last is the end for the
     * markers, the camera and the driving time. Latitude, longitude and log time are strings that
     * are parsed as numbers.
     */
    private List<CarTrackBean> mListBean;
    private SegmentTrackBean dataBean;

    private double mLongitude; //经度
    private double mLatitude;  //纬度

    private LocationManager locationManager;
    private String locationProvider;

    /**
     * Makes the marker and camera setup in onLocationChanged run once. Without it, every 2000 ms
     * result would add another pair of markers and pull the camera back to the track's end.
     */
    private boolean isFirstLoc = true;

    /**
     * Filled once by toLine from mListBean, then read by initView for the mileage.
     */
    private List<LatLng> latLngList = new ArrayList<LatLng>();

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         // The extra must be present. getCarTracks is called on it right after binding, and the
         // list must hold at least one record, because several places index its first and last
         // element.
         dataBean = (SegmentTrackBean) getIntent().getSerializableExtra("segment_track");
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_track_map_detail);
         ButterKnife.bind(this);
         // The map view must receive onCreate with the saved state before initCarLocation calls
         // getMap.
         mvDetail.onCreate(savedInstanceState);
         mListBean = dataBean.getCarTracks();
         init();
    }

    private void init() {
        getLocationInfo();
    }

    private void getLocationInfo() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are returned. GPS is preferred over network, and if neither is
        // enabled, locationProvider stays null and platform updates are skipped.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger.e(TAG + "没有可用的位置提供器");
        }

        //已获得Location权限时才定位
        if (ActivityCompat.checkSelfPermission(TrackMapDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(TrackMapDetailActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reached only with at least one location permission granted.
            if (locationProvider != null) {
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    //不为空,记录经纬度
                    recordLocation(location);
                }
                //监视地理位置变化
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            }

        }
        // The track is drawn whether or not location permission has been granted.
        initCarLocation();
    }


    private void initCarLocation() {
        // The map is fetched once and reused afterwards.
        if (aMap == null) {
            aMap = mvDetail.getMap();
        }
        //标准地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings settings = aMap.getUiSettings();
        aMap.setLocationSource(this);// 设置定位监听
        settings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        settings.setZoomControlsEnabled(false);//设置地图是否可以显示缩放按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // The client is started before the line is drawn, but results arrive later through
        // onLocationChanged. It asks again every 2000 ms, so a failed first fix is retried and the
        // first successful one places the markers.
        setLocationParams();
        // toLine needs aMap set above and a non-empty mListBean.
        toLine();

    }

    /**
     * 设置本地定位参数
     */
    private void setLocationParams(){
            //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Only onLocationChanged does any work here: it stores the latest platform fix through
     * recordLocation.
     */
    LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            recordLocation(location);
            //如果位置发生变化,重新记录经纬度
        }
    };

    /**
     * 已知点间画线
     */
    private void toLine() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(6);// 线宽
        polylineOptions.color(Color.RED);// 颜色
        polylineOptions.visible(true);

        // LatLng takes latitude first. Any coordinate string that is not a number makes
        // Double.parseDouble throw NumberFormatException. latLngList is appended to and never
        // cleared, so the line is built from it only once.
        for (int i = 0; i < mListBean.size(); i++) {
            latLngList.add(new LatLng(Double.parseDouble(mListBean.get(i).getLatitude()), Double.parseDouble(mListBean.get(i).getLongitude())));
        }
        for (int j = 0; j < latLngList.size(); j++) {
            polylineOptions.add(latLngList.get(j));
        }

        // initView reads latLngList, so it runs only after all the points have been collected.
        aMap.addPolyline(polylineOptions);
        initView();
    }

    private void initView() {
        //行驶里程
        String driveMileage = getString(R.string.value_driving_mileage,
                LocationUtils.getDistance(latLngList));
        // The distance is computed from the same points the polyline uses.
        tvDetailDrivingMileage.setText(driveMileage);
        //行驶时间
        String costTime = getString(R.string.value_driving_time,
                DateUtils.transferMin2HourAndMin(DateUtils.transferLong2Minute(String.valueOf(Long.parseLong(mListBean.get(mListBean.size() - 1).getLogTime()) - Long.parseLong(mListBean.get(0).getLogTime())))));
        // The driving time is the last record's log time minus the first record's, both parsed as
        // long; a single record gives zero. DateUtils turns the difference, passed as a string,
        // into minutes and then into hours and minutes.
        tvDetailDrivingTime.setText(costTime);
    }

    /**
     * 记录经纬度
     * @param location
     */
    private void recordLocation(Location location) {
        // Called with the last known fix and with each platform update. The values are only stored
        // here.
        mLongitude = location.getLongitude(); // 获取经度
        mLatitude = location.getLatitude(); // 获取纬度
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle method passes the event on to the map view after calling the superclass.
        mvDetail.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvDetail.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is always set by getLocationInfo. mLocationClient can be null here after
        // deactivate, hence the check.
        locationManager.removeUpdates(locationListener);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mvDetail.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvDetail.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     *  激活定位
     * */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map hands over its own listener here. onLocationChanged uses it to show the first
        // result.
        mListener = onLocationChangedListener;
    }

    /**
     *  停止定位
     * */
    @Override
    public void deactivate() {
        // Once this has run, the null check in onDestroy skips stopping and destroying the client.
        mLocationClient = null;
    }


    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // On success, the coordinates of the result are overwritten with the track's last
            // record. What reaches the map's location layer is therefore where the segment ended,
            // not the phone's position.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                //此处设定动态位置
                aMapLocation.setLatitude(Double.parseDouble(mListBean.get(mListBean.size()-1).getLatitude()));//设置纬度
                aMapLocation.setLongitude(Double.parseDouble(mListBean.get(mListBean.size()-1).getLongitude()));//设置经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码

                // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                if (isFirstLoc) {
                    //添加起点和终点标记
                    MarkerOptions startOptions = getStartMarkerOptions(aMapLocation);
                    // The start marker sits on the first record and the end marker on the last.
                    // The passed location is not used for either position.
                    aMap.addMarker(startOptions);
                    MarkerOptions endOptions = getEndMarkerOptions(aMapLocation);
                    aMap.addMarker(endOptions);
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    //将地图移动到轨迹终点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(mListBean.get(mListBean.size()-1).getLatitude()), Double.parseDouble(mListBean.get(mListBean.size()-1).getLongitude()))));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    mListener.onLocationChanged(aMapLocation);
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                // Each failed result logs the code and shows a toast. The client keeps running, so
                // a later success still does the first-time setup.
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 终点覆盖物初始化
     */
    private MarkerOptions getEndMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options;
        options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource( R.drawable.icon_map_location_end));               //设置图标样式
        // Placed on the last record of the segment.
        options.position(new LatLng(Double.parseDouble(mListBean.get(mListBean.size() - 1).getLatitude()), Double.parseDouble(mListBean.get(mListBean.size() - 1).getLongitude()))); //设置marker位置
        options.period(60);//设置更新频率
        return options;
    }

    private MarkerOptions getStartMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options;
        options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location_start ));               //设置图标样式
        // Placed on the first record of the segment.
        options.position(new LatLng(Double.parseDouble(mListBean.get(0).getLatitude()),Double.parseDouble(mListBean.get(0).getLongitude()))); //设置marker位置
        options.period(60);//设置更新频率
        return options;

    }

}
