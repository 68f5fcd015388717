/*
 * Shows a map centred on the device, searches for gas stations near the first good location fix,
 * and lets the user pick one and navigate to it. initializeMap registers this activity as
 * marker-click listener and location source and starts a repeating location client. On the first
 * successful fix, onLocationChanged styles the location dot, moves the camera and starts an
 * asynchronous keyword search within 5000 meters. onPoiSearched places numbered markers for up to
 * ten results and preselects the first, and onMarkerClick moves that selection. The selected
 * result's point and title are kept in endLocation and endAddress, which the navigation button
 * hands to NavigationUtil.
 */
package com.brisalor.android.obd.gas;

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
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：加油站功能
 */

public class GasStationActivity extends CheJJBaseActivity implements AMap.OnMarkerClickListener, LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private static final String POI_SEARCH_TYPE = "";
    /**
     * Search text for PoiSearch.Query; the results are whatever the search service matches for
     * this word inside the 5000 meter bound.
     */
    private static final String SEARCH_KEYWORD = "加油站";

    /**
     * The map view's lifecycle is forwarded by hand: onCreate, onSaveInstanceState, onResume,
     * onPause and onDestroy each call the same-named method on this view.
     */
    @BindView(R.id.mvGasStation)
    My2dMapView mvGasStation;
    private AMap aMap;
    @BindView(R.id.tvGasStation)
    TextView tvGasStation;
    @BindView(R.id.tvGasDestLocation)
    TextView tvGasDestLocation;
    /**
     * Together with lastCheckedBitmapDescriptorList, holds the selected marker and the icons it
     * had before it got a pressed icon, so onMarkerClick can restore them; both are first set when
     * the first result's marker is added.
     */
    private Marker lastCheckedMarker;
    private ArrayList<BitmapDescriptor> lastCheckedBitmapDescriptorList;
    /**
     * Written only by onMarkerClick; onPoiSearched declares a local list with the same name that
     * hides this field.
     */
    private ArrayList<BitmapDescriptor> bitmapDescriptorArrayList;
    private LatLngBounds.Builder boundBuilder;
    /**
     * endLocation and endAddress stay null until a search returns at least one result, and are
     * then replaced on each marker selection.
     */
    private LatLonPoint endLocation;
    private String endAddress;

    //////////////定位需要的声明//////////////////
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;//定位发起端
    /**
     * Gates the one-time camera setup and search; the client keeps delivering fixes every 2000 ms
     * afterwards, but later fixes skip that block.
     */
    private boolean isFirstLoc = true;//是否首次定位

    private ArrayList<PoiItem> poiItems;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;// 地图搜索

    /**
     * Never changed in this class, so the search always asks for page 0.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station);
        ButterKnife.bind(this);

        // Forwarded before initializeMap so the view has created its map before getMap is called.
        mvGasStation.onCreate(savedInstanceState);
        initializeMap();
    }


    private void initializeMap() {
        if (aMap == null) {
            aMap = mvGasStation.getMap();
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setMapType(1); //普通地图模式
        UiSettings uiSettings = aMap.getUiSettings();
        // Set before setMyLocationEnabled(true) so that, when the location layer starts, the map
        // calls activate with the listener kept in mListener.
        aMap.setLocationSource(this);// 设置定位监听
        uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        uiSettings.setZoomControlsEnabled(false);//禁止放大缩小控件
        uiSettings.setCompassEnabled(true);  //设置指南针可见


        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        // Fixes from this client arrive in onLocationChanged at the 2000 ms interval set below.
        mLocationClient = new AMapLocationClient(this); //高德定位
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 开始连续定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvGasStation.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvGasStation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvGasStation.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mvGasStation.onDestroy();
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
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getCityCode();//获取城市编码
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                if (isFirstLoc) {
                    MyLocationStyle myLocationStyle = new MyLocationStyle();// 自定义系统定位蓝点
                    myLocationStyle.radiusFillColor(android.R.color.transparent);// 设置圆形的填充颜色
                    myLocationStyle.strokeColor(android.R.color.transparent);// 设置圆形的边框颜色
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));// 定位图标
                    aMap.setMyLocationStyle(myLocationStyle);


                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    // The camera centre comes from Session's current coordinates, while the search
                    // bound below uses this fix's latitude and longitude.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Session.getCurrentLat(), Session.getCurrentLng())));
                    //显示系统小蓝点
                    mListener.onLocationChanged(amapLocation);
                    // Cleared before the search starts, so any fix that arrives later skips this
                    // whole block and no second search is made.
                    isFirstLoc = false;
                    //搜索附近加油站的准备工作
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Kept in a field because onPoiSearched compares each result's query
                            // with it and ignores results that belong to any other query.
                            query = new PoiSearch.Query(SEARCH_KEYWORD, POI_SEARCH_TYPE, amapLocation.getCityCode());
                            //keyWord表示搜索字符串，第二个参数表示POI搜索类型
                            //cityCode代表城市编码
                            query.setPageSize(10);// 设置每页最多返回多少条poi item
                            query.setPageNum(currentPage);// 设置查第一页
                            poiSearch = new PoiSearch(GasStationActivity.this, query);
                            prepareSearchPeriphery(amapLocation);
                        }
                    });
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Requires poiSearch to exist already; it is created in the block that calls this method. The
     * bound is a circle of 5000 meters around the fix.
     */
    private void prepareSearchPeriphery(AMapLocation amapLocation) {
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(),
                amapLocation.getLongitude()), 5000));//设置周边搜索的中心点以及区域
        // Registered before searchPOIAsyn so that the asynchronous result is delivered to
        // onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        poiSearch.searchPOIAsyn();//开始搜索
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {//搜索poi成功
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    //是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();//取得搜索到的poiItems有一页
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {

                        boundBuilder = new LatLngBounds.Builder();
                        // Each marker is tagged with k + 1, so tags run from 1 up to 10 and
                        // onMarkerClick maps tag n back to result n - 1. Example: the third
                        // result, k = 2, gets drawable poi_marker_3 and tag 3.
                        for (int k = 0; k < Math.min(poiItems.size(), 10); k++) {
                            //构建一个Marker
                            String markerName = "poi_marker_" + (k + 1);
                            // Lookup is by resource name at runtime, so a drawable must exist
                            // under exactly this name for every index used.
                            int marIcon = getResources().getIdentifier(markerName, "drawable", getPackageName());
                            MarkerOptions markerOptions = new MarkerOptions().
                                    icon(BitmapDescriptorFactory
                                    .fromResource(marIcon));
                            markerOptions.position(new LatLng(poiItems.get(k).getLatLonPoint().getLatitude(),
                                    poiItems.get(k).getLatLonPoint().getLongitude()));
                            Marker m = aMap.addMarker(markerOptions);
                            // The tag must be an Integer, since onMarkerClick casts getObject() to
                            // Integer.
                            m.setObject(k + 1);

                            //把坐标点加到Builder里
                            boundBuilder.include(new LatLng(poiItems.get(k).getLatLonPoint().getLatitude(),
                                    poiItems.get(k).getLatLonPoint().getLongitude()));
                            // The first result is preselected: its original icons are saved for
                            // later restore, it gets the pressed icon, and the name, address and
                            // navigation target are filled from it.
                            if (k == 0) {
                                lastCheckedMarker = m;
                                //记录上一个选中的marker
                                lastCheckedBitmapDescriptorList = lastCheckedMarker.getIcons();
                                //记录上次点击的选中
                                ArrayList<BitmapDescriptor> bitmapDescriptorArrayList = new ArrayList<BitmapDescriptor>();
                                bitmapDescriptorArrayList.add(BitmapDescriptorFactory
                                        .fromResource(R.drawable.poi_marker_pressed_1));
                                m.setIcons(bitmapDescriptorArrayList);
                                //设置第一个为选中，编号为《1. 》《目标地点名称》
                                tvGasStation.setText("1. " + poiItems.get(0).getTitle());
                                //显示第一个搜索结果的地址
                                tvGasDestLocation.setText(poiItems.get(0).getSnippet());

                                endLocation = poiResult.getPois().get(0).getLatLonPoint();
                                endAddress = poiResult.getPois().get(0).getTitle();
                            }

                        }
                        // 调整地图，使所有点显示到可视区域内。
                        LatLngBounds bounds = boundBuilder.build();
                        // The bounds cover only the result points, not the user's location, and
                        // leave 10 pixels of padding at the edges.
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
            // Any code other than 1000 is shown to the user only as its number.
            showMsgInfo(rCode + "");

        }
    }

    private void showSuggestCity(List<SuggestionCity> list) {
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * The map supplies the listener that draws the location dot; onLocationChanged passes it the
     * first successful fix.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mLocationClient = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tag set in onPoiSearched; a tag of 0 consumes the click without changing the
        // selection.
        int index = (Integer) marker.getObject();
        if (index == 0) {
            return true;
        }
        //记录上次点击和清除上次点击
        String markerName = "poi_marker_pressed_" + index;
        int marIcon = getResources().getIdentifier(markerName, "drawable", getPackageName());
        // Order matters: the old marker gets back its saved icons before the saved list is
        // replaced with the new marker's icons, so swapping these lines would put the new marker's
        // icons on the old one.
        lastCheckedMarker.setIcons(lastCheckedBitmapDescriptorList);
        lastCheckedBitmapDescriptorList = marker.getIcons();
        lastCheckedMarker = marker;
        bitmapDescriptorArrayList = new ArrayList<BitmapDescriptor>();
        bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(marIcon));
        marker.setIcons(bitmapDescriptorArrayList);
        //显示选中的搜索结果名称
        tvGasStation.setText(index + ". " + poiResult.getPois().get(index - 1).getTitle());
        //显示选中的搜索结果地址
        tvGasDestLocation.setText(poiResult.getPois().get(index - 1).getSnippet());

        // From here the navigation button targets the clicked result instead of the first one.
        endLocation = poiResult.getPois().get(index - 1).getLatLonPoint();
        endAddress = poiResult.getPois().get(index - 1).getTitle();
        // Returning false lets the map also apply its default marker-click handling; returning
        // true would consume the event.
        return false;
    }

    /**
     * Passes the currently selected result, so navigation uses whichever marker was chosen last.
     */
    @OnClick({R.id.aflNavToGasDestination})
    void click(View view) {
        switch (view.getId()) {
            case R.id.aflNavToGasDestination:
                NaviToDest(endLocation, endAddress);
                break;
        }
    }


    /**
     * 导航到目的地
     *
     * @param destination     目的地坐标
     * @param destinationName 目的地名称
     */
    private void NaviToDest(LatLonPoint destination, String destinationName) {
        CoordinateConverter converter = new CoordinateConverter(mApp);
        // 待转换坐标类型为百度坐标
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // If no result has been selected yet, destination is null and the first getLatitude call
        // throws; this catch then prints the stack trace and shows the failure message instead of
        // navigating.
        try {
            converter.coord(new DPoint(destination.getLatitude(), destination.getLongitude()));
            DPoint desLatLng = converter.convert();
            System.out.println("lat:" + desLatLng.getLatitude() + " ; lng:" + desLatLng.getLongitude());
            NavigationUtil.navigation(this, String.valueOf(destination.getLatitude()), String.valueOf(destination.getLongitude()), destinationName);
        } catch (Exception e) {
            e.printStackTrace();
            showMsgInfo("导航失败");
        }
    }

}
