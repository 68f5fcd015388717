/*
 * Shows the detail of one recorded trip. The trip summary passed in the Intent fills the header. A
 * driving-detail request for the device and time window fetches the trip's track points; a
 * non-empty result is drawn as a red polyline and starts an AMap location client. The first
 * successful fix from that client puts start and end markers on the first and last track points
 * and centres the map on the end point. Separately, an Android LocationManager listener keeps the
 * device's own latitude and longitude in fields, and onDestroy stops both location sources and the
 * map view.
 */
package com.brisalor.android.obd.statistics;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.DrivingStatisticsDetailRequest;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.DrivingStatisticsDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.data.TripBean;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The map calls activate to hand over a listener because this activity is set as its
 * LocationSource, and the AMap client delivers fixes to onLocationChanged because this activity is
 * its AMapLocationListener.
 */
public class StatisticsMapDetailActivity extends CheJJBaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mvDetail)
    My2dMapView mvDetail;

    @BindView(R.id.flDataArea)
    FrameLayout flDataArea;

    @BindView(R.id.tvNoDataArea)
    TextView tvNoDataArea;

    @BindView(R.id.iv_packup)
    ImageView iv_packup;

    @BindView(R.id.iv_unfold)
    ImageView iv_unfold;

    @BindView(R.id.view_find_my_car_line)
    View view_find_my_car_line;

    @BindView(R.id.all_find_my_car_area)
    AutoLinearLayout all_find_my_car_area;

    private AMap aMap;

    /**
     * Set in activate; used only on the first successful fix, to pass the trip end location to the
     * map.
     */
    private OnLocationChangedListener mListener;

    private AMapLocationClient mLocationClient;

    private AMapLocationClientOption mLocationOption;

    private LocationManager locationManager;

    private String locationProvider;//定位方式 供给者

    /**
     * Limits markers and camera moves to the first successful fix; the client keeps delivering
     * fixes, and later ones change nothing on the map.
     */
    private boolean isFirstLoc = true;

    /**
     * Latest device position from the platform LocationManager, written by recordLocation from
     * either the last known location or a live update.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Track points from the detail response, null until it succeeds; index 0 is the trip start and
     * the last index is the trip end, so code that indexes it must only run after initCarLocation,
     * which is reached only for a non-empty list.
     */
    private List<DrivingStatisticsDetailBean.ListBean> mListBean;
    /**
     * toLine appends to this list without clearing it first.
     */
    private List<LatLng> latLngList = new ArrayList<>();

    /**
     * 展开/收起找车区域
     */
    @OnClick({R.id.iv_packup, R.id.iv_unfold})
    void click(View view) {
        // Each click swaps which of the two icons is visible, so exactly one of iv_packup and
        // iv_unfold shows; iv_packup reveals the line and area, iv_unfold hides both.
        switch (view.getId()) {
            // 展开
            case R.id.iv_packup:
                view_find_my_car_line.setVisibility(View.VISIBLE);
                all_find_my_car_area.setVisibility(View.VISIBLE);
                iv_packup.setVisibility(View.GONE);
                iv_unfold.setVisibility(View.VISIBLE);
                break;
            // 收缩
            case R.id.iv_unfold:
                view_find_my_car_line.setVisibility(View.GONE);
                all_find_my_car_area.setVisibility(View.GONE);
                iv_packup.setVisibility(View.VISIBLE);
                iv_unfold.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Device id, start time, end time and date go into the detail request; mileage and driving
     * time are shown through format strings in initView.
     */
    private String mDeviceId;
    private String mStartTime;
    private String mEndTime;
    private String mDate;
    private String mDrivingMileage;
    private String mDrivingTime;
    private TripBean mTripBean;

    @BindView(R.id.tvDetailDrivingMileage)
    TextView tvDetailDrivingMileage;

    @BindView(R.id.tvDetailDrivingTime)
    TextView tvDetailDrivingTime;

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;

    @BindView(R.id.tvStartAddress)
    TextView tvStartAddress;

    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    @BindView(R.id.tvEndAddress)
    TextView tvEndAddress;

    @BindView(R.id.tvDrivingScore)
    TextView tvDrivingScore;

    @BindView(R.id.allDriveScore)
    AutoLinearLayout allDriveScore;

    @BindView(R.id.tvMileageEach)
    TextView tvMileageEach;

    @BindView(R.id.tvCombined)
    TextView tvCombined;

    @BindView(R.id.tvAverageSpeed)
    TextView tvAverageSpeed;

    @BindView(R.id.tvMaxSpeed)
    TextView tvMaxSpeed;

    @BindView(R.id.tvDrivingTime)
    TextView tvDrivingTime;

    @BindView(R.id.tvSpeedUpNum)
    TextView tvSpeedUpNum;

    @BindView(R.id.tvSlowDownNum)
    TextView tvSlowDownNum;

    @BindView(R.id.tvTurnNum)
    TextView tvTurnNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; mTripBean must be present because initHeadView
        // dereferences it without a check.
        mDeviceId = getIntent().getStringExtra("device_Id");
        mStartTime = getIntent().getStringExtra("start_time");
        mEndTime = getIntent().getStringExtra("end_time");
        mDate = getIntent().getStringExtra("date");
        mDrivingMileage = getIntent().getStringExtra("driving_mileage");
        mDrivingTime = getIntent().getStringExtra("driving_time");
        mTripBean = (TripBean) getIntent().getSerializableExtra("tripBean");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_map_detail);
        ButterKnife.bind(this);

        // The map view must receive onCreate with the saved state before getMap is used; its other
        // lifecycle calls are forwarded in onResume, onPause, onDestroy and onSaveInstanceState.
        mvDetail.onCreate(savedInstanceState);
        initHeadView();
        // getDataBean returns at once and its result arrives later in a callback, while init
        // starts platform location updates straight away, independent of that response.
        getDataBean();
        init();
    }

    private void initHeadView() {
        tvStartTime.setText(mTripBean.getStartTime());
        tvStartAddress.setText(mTripBean.getStartAddress());
        tvEndTime.setText(mTripBean.getEndTime());
        tvEndAddress.setText(mTripBean.getEndAddress());
        tvDrivingScore.setText(mTripBean.getDriveScore());
        // getBackgroundColor yields a color resource id, which ContextCompat resolves to an actual
        // color value.
        allDriveScore.setBackgroundColor(ContextCompat.getColor(this, mTripBean.getBackgroundColor()));
        tvMileageEach.setText(mTripBean.getDriveMileage());
        tvCombined.setText(mTripBean.getOilWaste());
        tvAverageSpeed.setText(mTripBean.getHourSpeed());
        tvMaxSpeed.setText(mTripBean.getMaxSpeed());
        tvDrivingTime.setText(mTripBean.getDriveHour());
        tvSpeedUpNum.setText(mTripBean.getSpeedUpTime());
        tvSlowDownNum.setText(mTripBean.getSlowDownTime());
        tvTurnNum.setText(mTripBean.getTurnAroundTime());
    }

    private void getDataBean() {
        // The dialog is dismissed in both the success and the error callback.
        showDialog("数据获取中,请稍后...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        DrivingStatisticsDetailRequest dsdr = new DrivingStatisticsDetailRequest();
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("deviceID", mDeviceId);
        detailMap.put("startTime", mStartTime);
        detailMap.put("endTime", mEndTime);
        detailMap.put("date", mDate);
        dsdr.setRequestMap(detailMap);

        cns.getDrivingStaticsDetail(dsdr, new UICallbackListener<Data<DrivingStatisticsDetailBean>>(this) {
            @Override
            public void handleSuccess(Data<DrivingStatisticsDetailBean> data) {
                StatisticsMapDetailActivity.this.dismissDialog();
                // A null or empty list shows the no-data view; for example, two returned points
                // show the map area and start initCarLocation.
                mListBean = data.getData().getList();
                if (mListBean != null && mListBean.size() > 0) {
                    flDataArea.setVisibility(View.VISIBLE);
                    tvNoDataArea.setVisibility(View.GONE);
                    initCarLocation();
                } else {
                    tvNoDataArea.setVisibility(View.VISIBLE);
                    flDataArea.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                StatisticsMapDetailActivity.this.dismissDialog();
                // An error leaves the screen in the same no-data state as an empty list and logs
                // the error code.
                tvNoDataArea.setVisibility(View.VISIBLE);
                flDataArea.setVisibility(View.GONE);
                Logger.e("code:" + errorCode.getCode() + " " + errorCode);
            }
        });
    }

    /**
     * Only location changes are acted on; status and provider events are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            recordLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private void init() {
        getLocationInfo();
    }
    /**
     * 获取位置
     */
    private void getLocationInfo() {
        // 获取位置信息
        //获取地理位置管理器
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over network; if neither is enabled, the method logs and returns
        // without listening.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger.e(TAG + "没有可用的位置提供器");
            return;
        }

        //获取定位权限
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            recordLocation(location);
        }
        //监视地理位置变化
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
    }

    private void initCarLocation() {
        // The map is obtained from the view once and reused.
        if (aMap == null) {
            aMap = mvDetail.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings settings = aMap.getUiSettings();
        //设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        settings.setMyLocationButtonEnabled(true);
        //隐藏缩放按钮
        settings.setZoomControlsEnabled(false);
        // 不显示定位图层
        aMap.setMyLocationEnabled(false);
        // setLocationParams starts the client, whose fixes arrive later and read mListBean, which
        // is already filled by then; toLine draws the track right away.
        setLocationParams();
        toLine();
    }

    private void toLine() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(6);
        polylineOptions.color(Color.RED);
        polylineOptions.visible(true);
        // Points keep response order; for example, three points give a line from point 0 through
        // point 1 to point 2.
        for (int i = 0; i < mListBean.size(); i++) {
            latLngList.add(new LatLng(mListBean.get(i).getLatitude(), mListBean.get(i).getLongitude()));
        }
        for (int i = 0; i < latLngList.size(); i++) {
            polylineOptions.add(latLngList.get(i));
        }
        aMap.addPolyline(polylineOptions);
        // The mileage and time headers are filled only on this path, so after an empty list or an
        // error they keep their layout defaults.
        initView();
    }

    private void initView() {
        // The passed-in mileage string is inserted into the format string resource unchanged.
        String driveMileage = getString(R.string.value_driving_mileage, mDrivingMileage);
        tvDetailDrivingMileage.setText(driveMileage);
        String costTime = getString(R.string.value_driving_time, mDrivingTime);
        tvDetailDrivingTime.setText(costTime);
    }

    private void recordLocation(Location location) {
        //获取经纬度
        mLongitude = location.getLongitude();
        mLatitude = location.getLatitude();
    }

    /**
     * The client uses the application context and runs continuously in high-accuracy mode with
     * address lookup; it is stopped in deactivate or onDestroy.
     */
    private void setLocationParams() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔 2秒 (a failed first fix is asked again; the markers come with the first good one)
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvDetail.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvDetail.onPause();
    }

    @Override
    protected void onDestroy() {
        // Platform updates, the AMap client and the map view are all released; the client may
        // already be null after deactivate, hence the check.
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mvDetail.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvDetail.onSaveInstanceState(outState);
    }

    /**
     * Used as the prefix of the log message in getLocationInfo.
     */
    private static final String TAG = StatisticsMapDetailActivity.class.getSimpleName();
    /**
     * Clicks on the two toggle icons are handled by click through the view bindings instead.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so a later onDestroy skips it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored; on success, the location's coordinates are overwritten with
        // the last track point, so what reaches the map is the trip end, not the device position.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.setLatitude(mListBean.get(mListBean.size() - 1).getLatitude());// 纬度设为行程终点
                aMapLocation.setLongitude(mListBean.get(mListBean.size() - 1).getLongitude());// 经度设为行程终点
                aMapLocation.getAccuracy();// 获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);// 定位时间

                aMapLocation.getAddress(); // 地址，如果option中设置isNeedAddress为false，则没有此结果
                aMapLocation.getCountry();// 国家信息
                aMapLocation.getProvince();// 省信息
                aMapLocation.getCity();// 城市信息
                aMapLocation.getDistrict();// 城区信息
                aMapLocation.getStreet();// 街道信息
                aMapLocation.getStreetNum();// 街道门牌号信息
                aMapLocation.getCityCode();// 城市编码
                aMapLocation.getAdCode();// 地区编码
                // Start and end markers are added, zoom is set to 14 and the camera is centred on
                // the end point, each as a separate call.
                if (isFirstLoc) {
                    aMap.addMarker(getStartMarkerOptions(aMapLocation));
                    aMap.addMarker(getEndMarkerOptions(aMapLocation));
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    //将地图移动到行程终点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mListBean.get(mListBean.size() - 1).getLatitude(), mListBean.get(mListBean.size() - 1).getLongitude())));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    if (mListener != null) {
                        // Passes the end-point location to the map's own location listener.
                        mListener.onLocationChanged(aMapLocation);
                    }
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Shown on every failed fix, which can repeat at each interval while the client
                // keeps running.
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the last track point, the same point the camera centres on.
     */
    private MarkerOptions getEndMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location_car));
        options.position(new LatLng(mListBean.get(mListBean.size() - 1).getLatitude(), mListBean.get(mListBean.size() - 1).getLongitude()));
        options.period(60);
        return options;
    }

    /**
     * Uses the first track point; with a single point, the start and end markers overlap.
     */
    private MarkerOptions getStartMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location_start));
        options.position(new LatLng(mListBean.get(0).getLatitude(), mListBean.get(0).getLongitude()));
        options.period(60);
        return options;
    }
}
