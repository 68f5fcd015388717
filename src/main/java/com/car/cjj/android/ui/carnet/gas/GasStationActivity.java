/*
 * Shows a map centred on the user, finds nearby gas stations once the first successful location
 * fix arrives, and lets the user pick one and navigate to it. The location client started in
 * initializeMap reports fixes to onLocationChanged. On the first fix, it builds a keyword query
 * for the fix's city and starts an asynchronous search within 5000 metres. onPoiSearched draws up
 * to ten numbered markers, highlights the first and fills the two text views. onMarkerClick moves
 * the highlight and the chosen destination, and the navigation button passes endLocation and
 * endAddress to NaviToDest.
 */
package com.car.cjj.android.ui.carnet.gas;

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
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.view.My2dMapView;
import com.car.cjj.android.component.view.TT;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GasStationActivity extends CheJJBaseActivity implements AMap.OnMarkerClickListener, LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private static final String POI_SEARCH_TYPE = "";
    private static final String SEARCH_KEYWORD = "加油站";
    private AMap aMap;
    @BindView(R.id.mvGasStation)
    My2dMapView mvGasStation;

    @BindView(R.id.tvGasStation)
    TextView tvGasStation;
    @BindView(R.id.tvGasDestLocation)
    TextView tvGasDestLocation;

    /**
     * Kept so onPoiSearched can drop any result whose query is not equal to the one this activity
     * sent.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private ArrayList<PoiItem> poiItems;
    /**
     * Nothing here changes it, so the query always asks for page 0.
     */
    private int currentPage = 0;
    private LatLngBounds.Builder boundBuilder;

    /**
     * Set when the map calls activate. It must be set before the first successful fix reaches
     * onLocationChanged, which calls it directly.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private PoiSearch poiSearch;

    /**
     * Replaced on every marker click; holds the single pressed icon given to the selected marker.
     */
    private ArrayList<BitmapDescriptor> bitmapDescriptorArrayList;
    /**
     * The currently highlighted marker and the icons it had before highlighting, saved so they can
     * be restored when another marker is picked.
     */
    private Marker lastCheckedMarker;
    private ArrayList<BitmapDescriptor> lastCheckedBitmapDescriptorList;

    /**
     * Destination handed to NaviToDest; both stay null until the first search result has been
     * shown.
     */
    private LatLonPoint endLocation;
    private String endAddress;

    /**
     * Fixes keep arriving every 2000 ms. This flag limits styling, camera moves and the search to
     * the first successful one.
     */
    private boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station);
        // Binding must come before the next line, because mvGasStation is injected by ButterKnife.
        ButterKnife.bind(this);

        // The map view needs its own onCreate before getMap is used in initializeMap.
        mvGasStation.onCreate(savedInstanceState);
        initializeMap();
    }

    // 初始化Map
    private void initializeMap() {
        // 初始化地图
        if (aMap == null) {
            aMap = mvGasStation.getMap();
        }

        // 地图上覆盖物监听
        aMap.setOnMarkerClickListener(this);

        //设置地图显示模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        UiSettings settings = aMap.getUiSettings();
        //设置默认定位按钮是否显示
        aMap.setLocationSource(this);
        settings.setMyLocationButtonEnabled(true);
        //隐藏缩放按钮
        settings.setZoomControlsEnabled(false);
        //显示指南针控件
        settings.setCompassEnabled(true);
        //显示定位层
        aMap.setMyLocationEnabled(true);

        // The client is kept in a field so onDestroy can stop it; with a 2000 ms interval,
        // startLocation keeps delivering fixes to onLocationChanged.
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间发起一次定位请求
        mLocationClient.startLocation();

    }

    /**
     * These lifecycle methods forward each event to the map view, which needs them to save state,
     * resume and pause its drawing.
     */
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

        // Checked for null because deactivate clears this field.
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

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only successful fixes are handled; a failed fix is just logged with its code and
            // text.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();
                amapLocation.getLatitude();
                amapLocation.getLongitude();
                amapLocation.getAccuracy();
                amapLocation.getCityCode();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                // Runs once; later fixes pass through without touching the map or the search.
                if (isFirstLoc) {
                    // 设置定位蓝点样式
                    MyLocationStyle myLocationStyle = new MyLocationStyle();
                    myLocationStyle.radiusFillColor(android.R.color.transparent);// 设置圆形的填充颜色
                    myLocationStyle.strokeColor(android.R.color.transparent);// 设置圆形的边框颜色
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.navi_map_gps_locked));
                    aMap.setMyLocationStyle(myLocationStyle);
                    //地图缩放等级
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    //设置地图中心点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Session.getCurrentLat(), Session.getCurrentLng())));

                    // Passes the fix to the map's location layer so the custom icon set above is
                    // drawn at the user's position.
                    mListener.onLocationChanged(amapLocation);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fix's city code limits the query, and the page size of 10
                            // matches the ten numbered marker icons used in onPoiSearched.
                            query = new PoiSearch.Query(SEARCH_KEYWORD, POI_SEARCH_TYPE, amapLocation.getCityCode());
                            query.setPageSize(10);
                            query.setPageNum(currentPage);

                            poiSearch = new PoiSearch(GasStationActivity.this, query);

                            prepareSearchPeriphery(amapLocation);
                        }
                    });

                    isFirstLoc = false;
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
     * 准备搜索周边
     */
    private void prepareSearchPeriphery(AMapLocation amapLocation) {
        // 搜索中心点: 以附近经纬度为中心
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(amapLocation.getLatitude(), amapLocation
                        .getLongitude()), 5000));

        poiSearch.setOnPoiSearchListener(this);
        // 异步搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops results from any query other than the one built in onLocationChanged.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // Non-empty results draw markers; otherwise suggestion cities are handed on,
                    // and failing that a toast says nothing was found nearby.
                    if (poiItems != null && poiItems.size() > 0) {
                        // 添加 覆盖物
                        boundBuilder = new LatLngBounds.Builder();

                        // At most ten markers: for example, 7 results give markers 1 to 7, and 14
                        // results give markers 1 to 10.
                        for (int j = 0; j < Math.min(poiItems.size(), 10); j++) {// 遍历此次所有的覆盖物
                            int iconId;
                            // Index j gives the icon name, so j = 0 looks up poi_marker_1.
                            // Drawables poi_marker_1 to poi_marker_10 must exist for every marker
                            // to get an icon.
                            String iconName = "poi_marker_" + (j + 1);
                            iconId = getResources().getIdentifier(iconName, "drawable", getPackageName());

                            MarkerOptions markerOptions = new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(iconId));
                            markerOptions.position(new LatLng(poiItems.get(j).getLatLonPoint().getLatitude(),
                                    poiItems.get(j).getLatLonPoint().getLongitude()));

                            final Marker marker = aMap.addMarker(markerOptions);

                            // The stored number is 1-based; onMarkerClick subtracts 1 to find the
                            // same entry in the result list.
                            marker.setObject(j + 1);
                            boundBuilder.include(new LatLng(poiItems.get(j).getLatLonPoint().getLatitude(),
                                    poiItems.get(j).getLatLonPoint().getLongitude()));

                            // The first result starts out selected. Its normal icons are saved
                            // before the pressed icon replaces them, so a later click can restore
                            // them.
                            if (j == 0) {
                                lastCheckedMarker = marker;
                                lastCheckedBitmapDescriptorList = lastCheckedMarker.getIcons();

                                ArrayList<BitmapDescriptor> bitmapDescriptorArrayList = new ArrayList<>();
                                bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed_1));
                                marker.setIcons(bitmapDescriptorArrayList);

                                tvGasStation.setText("1. " + poiItems.get(0).getTitle());
                                tvGasDestLocation.setText(poiItems.get(0).getSnippet());

                                endLocation = poiResult.getPois().get(0).getLatLonPoint();
                                endAddress = poiResult.getPois().get(0).getTitle();
                            }

                        }
                        // The bounds cover every drawn marker, and the camera fits them with 10
                        // pixels of padding.
                        LatLngBounds bounds = boundBuilder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));// 地图反映

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        Toast.makeText(GasStationActivity.this, "附近暂无搜索结果", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(GasStationActivity.this, "附近暂无搜索结果", Toast.LENGTH_LONG).show();
            }
        } else {
            // On a failed search the raw result code is shown as the message text.
            TT.showShort(rCode + "", GasStationActivity.this);
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }


    // 搜索建议城市暂不处理
    private void showSuggestCity(List<SuggestionCity> cities) {
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map after setLocationSource; the stored listener is used on the first fix.
        mListener = onLocationChangedListener;
    }

    /**
     * 定位停用回调
     */
    @Override
    public void deactivate() {
        mLocationClient = null;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Reads the 1-based number set in onPoiSearched.
        int markerIndex = (int) marker.getObject();
        // A marker numbered 0 is consumed without changing the selection.
        if (markerIndex == 0) {
            return true;
        }

        int iconPressedId;
        // For example, markerIndex 3 looks up poi_marker_pressed_3.
        String iconName = "poi_marker_pressed_" + markerIndex;
        iconPressedId = getResources().getIdentifier(iconName, "drawable", getPackageName());

        // The order matters: the old marker gets its saved icons back first, and then this
        // marker's normal icons are saved before the pressed icon replaces them.
        lastCheckedMarker.setIcons(lastCheckedBitmapDescriptorList);
        lastCheckedBitmapDescriptorList = marker.getIcons();
        lastCheckedMarker = marker;

        bitmapDescriptorArrayList = new ArrayList<>();
        bitmapDescriptorArrayList.add(BitmapDescriptorFactory.fromResource(iconPressedId));
        marker.setIcons(bitmapDescriptorArrayList);
        // The marker number maps back to the result list, so marker 3 reads pois index 2.
        tvGasStation.setText(markerIndex + ". " + poiResult.getPois().get(markerIndex - 1).getTitle());
        tvGasDestLocation.setText(poiResult.getPois().get(markerIndex - 1).getSnippet());
        endLocation = poiResult.getPois().get(markerIndex - 1).getLatLonPoint();
        endAddress = poiResult.getPois().get(markerIndex - 1).getTitle();
        // Returning false lets the map also run its default marker-click handling.
        return false;
    }


    @OnClick(R.id.aflNavToGasDestination)
    void click(View view) {
        // Only the navigation button is wired to this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.aflNavToGasDestination://导航
                NaviToDest(endLocation, endAddress);
                break;
            default:
                break;
        }
    }

    /**
     * The point is already in the map's coordinate system and is passed to NavigationUtil as
     * strings; the Baidu conversion result is only logged. Any exception here, including no
     * station selected yet, only shows a failure
     * message.
     */
    private void NaviToDest(LatLonPoint latLonPoint, String address) {
        //创建坐标转换类，传入上下文对象
        CoordinateConverter converter = new CoordinateConverter(mApp);
        // 待转换坐标类型为百度坐标
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // 设置待转换坐标点
        try {
            converter.coord(new DPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            // 执行转换操作
            DPoint latLng = converter.convert();
            // The converted point is printed here and used nowhere else.
            System.out.println("lat:" + latLng.getLatitude() + " ; lng:" + latLng.getLongitude());


            NavigationUtil.navigation(this,
                    String.valueOf(latLonPoint.getLatitude()),
                    String.valueOf(latLonPoint.getLongitude()), address);
        } catch (Exception e) {
            e.printStackTrace();
            showMsgInfo("导航失败");
        }
    }

}
