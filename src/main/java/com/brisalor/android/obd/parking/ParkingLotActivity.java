/*
 * Shows nearby parking lots on an AMap map and lets the user pick one to navigate to. onCreate
 * binds the views, forwards the map lifecycle and starts a location client that reports every 2 s.
 * The first successful fix styles the location dot, moves the camera and runs an asynchronous POI
 * search within 3000 m. onPoiSearched places up to ten numbered markers, preselects the first and
 * fills the text views, and onMarkerClick moves the selection. The endLocation and endAddress
 * fields carry the chosen lot to the navigation button handler, and a drive-route query and its
 * callback can draw a route overlay on the same map.
 */
package com.brisalor.android.obd.parking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.overlay.DrivingRouteOverlay;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.zhy.autolayout.AutoFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Describe 寻找停车场
 */
public class ParkingLotActivity extends CheJJBaseActivity implements PoiSearch.OnPoiSearchListener, AMapLocationListener, LocationSource,
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.mvParking)
    My2dMapView mvParking;
    @BindView(R.id.tvParkingLot)
    TextView tvParkingLot;
    @BindView(R.id.tvDestLocation)
    TextView tvDestLocation;
    @BindView(R.id.aflNavToDestination)
    AutoFrameLayout aflNavToDestination;
    /**
     * Map controller read once from mvParking; markers, camera moves and route overlays all go
     * through it.
     */
    private AMap aMap;
    private static final String SEARCH_KEYWORD = "停车场";
    private int currentPage = 0;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;    //AMAP
    private LatLngBounds.Builder boundBuilder;
    private boolean isFirstLoc = true; // 是否首次定位
    private ArrayList<PoiItem> poiItems;
    private static final String POI_SEARCH_TYPE = "";
    private ArrayList<BitmapDescriptor> bitmapDescriptorArrayList;
    /**
     * Marker currently drawn with its pressed icon, paired with lastCheckedBitmapDescriptorList,
     * which holds that marker's normal icons so the next selection can restore them.
     */
    private Marker lastCheckedMarker;
    private ArrayList<BitmapDescriptor> lastCheckedBitmapDescriptorList;
    private RouteSearch.DriveRouteQuery driveQuery;
    private AMapLocationClient mLocationClient;
    private OnLocationChangedListener mListener;
    /**
     * Coordinates and title of the selected parking lot, set by onPoiSearched and onMarkerClick
     * and read when the navigation button is tapped; they stay null until a search returns
     * results.
     */
    private LatLonPoint endLocation;
    private String endAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot);
        ButterKnife.bind(this);
        // Runs before initializeMap, which reads the map controller from this view.
        mvParking.onCreate(savedInstanceState);//此方法必须调用
        initializeMap();
    }

    /**
     * Registers this activity as the marker-click listener and as the map's LocationSource, then
     * starts a high-accuracy location client that reports to onLocationChanged every 2000 ms.
     * setLocationSource comes before setMyLocationEnabled(true), which makes the map call activate
     * with the listener later used for the location dot.
     */
    private void initializeMap() {
        if (aMap == null) {
            aMap = mvParking.getMap();        //初始化地图控制器对象
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings mUiSettings = aMap.getUiSettings();
        aMap.setLocationSource(this);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);  //可选，设置定位间隔
        mLocationClient.setLocationOption(mLocationOption);// 设置定位参数
        mLocationClient.startLocation();// 开始定位
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvParking.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvParking.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvParking.onPause();
    }

    /**
     * Stops and destroys the location client before the map view is torn down, so no further fixes
     * are delivered afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLocationClient();
        mvParking.onDestroy();
        poiResult = null;
        aMap.clear();
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getCityCode();
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                if (isFirstLoc) {
                    MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                    myLocationStyle.radiusFillColor(android.R.color.transparent);// 设置圆形的填充颜色
                    myLocationStyle.strokeColor(android.R.color.transparent);
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));
                    aMap.setMyLocationStyle(myLocationStyle);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    // The camera is centred on the coordinates held by Session, while the search
                    // below is bounded around this fix itself.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Session.getCurrentLat(), Session.getCurrentLng())));
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    // The query is built inside the runnable with page size 10, page currentPage
                    // and the fix's city code, and prepareSearchPeriphery then starts it;
                    // onPoiSearched compares each result against this query field.
                    runOnUiThread (             //Amap需在uiThread中开启
                            new Runnable() {
                                public void run() {
                                    query = new PoiSearch.Query(SEARCH_KEYWORD, "", amapLocation.getCityCode());
                                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                                    query.setPageNum(currentPage);// 设置查第一页
                                    poiSearch = new PoiSearch(ParkingLotActivity.this, query);
                                    prepareSearchPeriphery(amapLocation);
                                }
                            }
                    );
                    // Cleared after the search is posted, so later fixes leave the markers and
                    // results alone.
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Limits the search to a 3000 m circle around the fix and starts it asynchronously; poiSearch
     * must already have been built with the query, as the runnable in onLocationChanged does.
     */
    private void prepareSearchPeriphery(AMapLocation amapLocation) {
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 3000));// 设置搜索区域为以当前位置为圆心，其周围3000米范围
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    /**
     * Repeats the listener setup and asynchronous start of the existing poiSearch, keeping
     * whatever bound it already has.
     */
    private void prepareSearchKeyword(AMapLocation amapLocation) {
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the success code checked here; any other code is passed as a number to
        // showMsgInfo.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Results whose query is not the current query field are dropped without a
                // message, so a reply to an older search cannot replace the markers.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // 取得第一页的poiitem数据，页数从数字0开始
                    poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    // Fallback order: POIs first, then city suggestions, then a toast saying
                    // nothing was found nearby.
                    if (poiItems != null && poiItems.size() > 0) {
                        boundBuilder = new LatLngBounds.Builder();
                        int i = 0;
                        // At most ten markers are added, using drawables poi_marker_1 to
                        // poi_marker_10, and each marker's object is its 1-based number. For
                        // example, with three results the markers are tagged 1, 2 and 3, and
                        // poiResult.getPois().get(tag - 1) is the POI behind each.
                        while (i < Math.min(poiItems.size(), 10)) {
                            String iconName = "poi_marker_" + (i+1);
                            // getIdentifier returns 0 when no drawable of that name exists, so a
                            // numbered drawable must be present for every index used.
                            int resId = getResources().getIdentifier(iconName, "drawable", getPackageName()); //根据资源名称寻找到对应资源，获得Identifire
                            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(resId));
                            markerOptions.position(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
                                    poiItems.get(i).getLatLonPoint().getLongitude()));
                            Marker marker = aMap.addMarker(markerOptions);
                            marker.setObject(i+1);
                            boundBuilder.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
                                    poiItems.get(i).getLatLonPoint().getLongitude()));
                            // The first result is preselected: its normal icons are saved before
                            // being replaced with poi_marker_pressed_1, and the text views and
                            // navigation target are filled from it. This gives onMarkerClick a
                            // non-null marker to restore.
                            if(i == 0) {
                                lastCheckedMarker = marker;
                                lastCheckedBitmapDescriptorList = lastCheckedMarker.getIcons();
                                ArrayList<BitmapDescriptor> bitmapDescriptorArrayList = new ArrayList<>();
                                bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed_1));
                                marker.setIcons(bitmapDescriptorArrayList);
                                marker.setObject(1);
                                tvParkingLot.setText("1. " + poiItems.get(0).getTitle());
                                tvDestLocation.setText(poiItems.get(0).getSnippet());
                                endLocation = poiResult.getPois().get(0).getLatLonPoint();
                                endAddress = poiResult.getPois().get(0).getTitle();
                            }
                            i++;
                        }
                        // Fits every added marker into view with 10 px padding.
                        LatLngBounds bounds = boundBuilder.build();
                        // 设置所有maker显示在地图视图中
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        Toast.makeText(this, "附近暂无搜索结果", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, "附近暂无搜索结果", Toast.LENGTH_LONG).show();
            }
        } else {
            showMsgInfo(rCode+"");
        }
    }

    private void showSuggestCity(List<SuggestionCity> cities) {


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * The map calls this once its location layer is enabled; onLocationChanged passes the first
     * fix to the stored listener to draw the location dot.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        releaseLocationClient();
    }

    /**
     * The null check lets both deactivate and onDestroy call this, and nulling the field turns any
     * later call into a no-op.
     */
    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int markIndex = (int)marker.getObject(); //点击的marker序号，从1开始
        // Returning true consumes the click, so the map skips its default handling as well.
        if(markIndex == 0) {        //序号为0的marker不做处理
            return true;
        }
        String iconName = "poi_marker_pressed_" + markIndex;
        int resId = getResources().getIdentifier(iconName, "drawable", getPackageName()); //根据资源名称寻找到对应资源，获得Identifire
        //使上次选中的Marker恢复默认图标
        lastCheckedMarker.setIcons(lastCheckedBitmapDescriptorList);
        //保存点击Marker设置选中之前的图片
        lastCheckedBitmapDescriptorList = marker.getIcons();
        lastCheckedMarker = marker;
        //设置Marker图标为选中图标
        bitmapDescriptorArrayList = new ArrayList<>();
        bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(resId));
        marker.setIcons(bitmapDescriptorArrayList);
        tvParkingLot.setText(markIndex + ". " + poiResult.getPois().get(markIndex-1).getTitle());
        tvDestLocation.setText(poiResult.getPois().get(markIndex-1).getSnippet());
        endLocation = poiResult.getPois().get(markIndex-1).getLatLonPoint();
        endAddress = poiResult.getPois().get(markIndex-1).getTitle();
        // Returning false leaves the map's default marker-click behaviour in place.
        return false;
    }

    @OnClick({R.id.aflNavToDestination })
    void click(View view) {
        switch (view.getId()) {
            case R.id.aflNavToDestination:
                NaviToDest(endLocation, endAddress);
                break;
            default:
                break;
        }
    }

    //导航到目的地
    private void NaviToDest(LatLonPoint endLocation, String address) {
        // The destination is already in the map's coordinate system and is passed to
        // NavigationUtil as it is; the BAIDU-typed conversion result is only logged.
        CoordinateConverter converter  = new CoordinateConverter(mApp);
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // sourceLatLng待转换坐标点 DPoint类型
        try {
            // Any exception from the conversion or from NavigationUtil is caught and reported
            // through showMsgInfo as a navigation failure.
            converter.coord(new DPoint(endLocation.getLatitude(), endLocation.getLongitude()));
            // 执行转换操作
            DPoint desLatLng = converter.convert();
            System.out.println("lat:" + desLatLng.getLatitude() + " ; lng:" + desLatLng.getLongitude());
            NavigationUtil.navigation(this, String.valueOf(endLocation.getLatitude()), String.valueOf(endLocation.getLongitude()), address);
        } catch (Exception e) {
            e.printStackTrace();
            showMsgInfo("导航失败");
        }
    }

    /**
     * Requests a driving route from the position held in Session to endLocation with strategy 0.
     * The reply reaches onDriveRouteSearched, which draws it only if its query equals the
     * driveQuery field stored here.
     */
    private void initializeNavi(LatLonPoint endLocation) {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(Session.getCurrentLat(), Session.getCurrentLng()),
                endLocation);
        // 驾车策略：默认
        driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveQuery);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rcode) {
        if (rcode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getDriveQuery() != null &&
                    driveRouteResult.getDriveQuery().equals(driveQuery)) {
                // Only the first returned path is drawn.
                DrivePath drivePath = driveRouteResult.getPaths()
                        .get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.removeFromMap();
                // addToMap draws the path, and zoomToSpan then fits the whole route into view.
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
