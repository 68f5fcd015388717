/*
 * Lets the user pick a place on an AMap map and hands the chosen PoiItem back to the calling
 * screen. The first location fix zooms the camera to the device, and camera stops start a
 * reverse-geocode and a POI search within 3000 m of the camera target; the merged results fill a
 * list whose selected row is the answer. A keyword search view shows POI matches limited to the
 * city, and tapping one moves the camera there, which feeds back into the same camera-stop
 * handling. The flags isHandDrag, isFirstLoadList and isBackFromSearchChoose decide on each camera
 * stop whether to search again or only repaint. The shared query field makes both result listeners
 * ignore replies to any search but the latest.
 */
package com.car.cjj.android.refactor.maintenance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class MapSelectionPointActivity extends CheJJBaseActivity implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private MapView mMapView = null;
    /**
     * Location-layer callback supplied by the map in activate and cleared in deactivate; pushing a
     * location into it draws the my-location icon.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * True until the first successful fix, so only that fix moves the camera and starts a search;
     * later fixes, polled every 2000 ms, just refresh mLocation and city.
     */
    private boolean isFirstLoca = true;
    private AMapLocationClient mLocationClient;
    private AMap aMap;
    /**
     * Most recently started POI query, shared by the nearby and keyword searches; each listener
     * drops a reply whose query does not equal it, so starting a search of either kind makes
     * replies to older ones ignored.
     */
    private PoiSearch.Query query;
    @BindView(R.id.amap_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.amap_recycler_view_search)
    RecyclerView recyclerSearchView;
    @BindView(R.id.amap_txt_address)
    TextView txtAddress;
    @BindView(R.id.amap_txt_none)
    TextView txtNone;
    private GeocodeSearch geocoderSearch;
    private AddressAdapter mAddressAdapter;
    /**
     * Point around which the next nearby search is bounded; set from the first fix, from each
     * camera stop, from a tapped row or search match, and also while binding the selected row.
     */
    private LatLng mFinalChoosePosition;
    private AMapLocation mLocation = null;
    /**
     * Cleared by any camera movement and set again by locationToCenter, so the locate button only
     * acts after the map has moved.
     */
    private boolean isCenter = true;
    private List<PoiItem> tipSearchItems;
    private SearchResultAdapter mSearchAdapter;
    /**
     * Nearby results backing the address list; addressSelect indexes into it and returnAddress
     * returns the element at that index.
     */
    private List<PoiItem> poiItems;
    /**
     * First POI of the last reverse-geocode, put at the head of the next nearby list; reset to
     * null whenever a new reverse-geocode starts.
     */
    private PoiItem firstPoiItem = null;
    private int addressSelect = 0;
    /**
     * City code from the latest fix, used as the search area of both POI queries; it stays null
     * until a fix succeeds.
     */
    private String city;
    /**
     * True when the next camera stop counts as a user move; code that moves the camera itself sets
     * it false first so that stop only repaints, and onCameraChangeFinish sets it back to true.
     */
    private boolean isHandDrag = true;
    /**
     * Forces the next camera stop to reverse-geocode and search even after a programmatic move;
     * true at start and again whenever the search view closes.
     */
    private boolean isFirstLoadList = true;
    private MaterialSearchView mSearchView;
    /**
     * Marks a camera move caused by picking a keyword match, so that stop reruns the nearby search
     * without a reverse-geocode.
     */
    private boolean isBackFromSearchChoose = false;
    /**
     * Limits the system permission prompt to one request per activity instance.
     */
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_selection_point);
        // Binding must come before initView, which uses the bound views, and mMapView.onCreate
        // must run before initData asks the view for its map.
        ButterKnife.bind(this);
        mMapView = findViewById(R.id.amap_map);
        mMapView.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        TextView text = findViewById(R.id.top_txt_title);
        text.setText("选择取车地点");
        text = findViewById(R.id.top_txt_right);
        text.setText("搜索");
        mSearchView = findViewById(R.id.arpc_search_view);
        mSearchView.setVoiceSearch(false);
        mSearchView.setHint("搜索");
        mSearchView.closeSearch();
        // Both submit and every text change start a keyword search, skipping text
        // HelperFromZhl.isNull rejects; since each search replaces query, only replies to the
        // newest text reach the list.
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!HelperFromZhl.isNull(query)) {
                    doSearchQueryWithKeyWord(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!HelperFromZhl.isNull(newText)) {
                    doSearchQueryWithKeyWord(newText);
                }
                return true;
            }
        });
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            // Closing the search, by back key or by picking a match, resets the flags so the next
            // camera stop does a full reverse-geocode and search, and empties the match list.
            @Override
            public void onSearchViewClosed() {
                isBackFromSearchChoose = false;
                isFirstLoadList = true;
                hideSearch();
            }
        });
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        findViewById(R.id.amap_fab).setOnClickListener(this);
        findViewById(R.id.amap_txt_choose).setOnClickListener(this);
        recyclerView.setLayoutManager(new MyLinerLayoutManager(this));
        mAddressAdapter = new AddressAdapter();
        poiItems = new ArrayList<>();
        recyclerView.setAdapter(mAddressAdapter);
        tipSearchItems = new ArrayList<>();
        mSearchAdapter = new SearchResultAdapter();
        recyclerSearchView.setLayoutManager(new MyLinerLayoutManager(this));
        recyclerSearchView.setAdapter(mSearchAdapter);
        // Matches stay hidden until a keyword search returns some.
        recyclerSearchView.setVisibility(View.GONE);
        // Shows loading text until the first nearby search answers.
        addressLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                //搜索
                mSearchView.showSearch();
                // Opening the search also runs a keyword search with the reverse-geocoded place's
                // snippet, so matches appear before anything is typed.
                initSearch();
                break;
            case R.id.amap_fab:
                locationToCenter();
                break;
            case R.id.amap_txt_choose:
                returnAddress();
                break;
        }
    }

    /**
     * 返回地址
     */
    private void returnAddress() {
        // Only returns when addressSelect is a valid index; the chosen PoiItem goes back under
        // extra "poi" with result code 200, otherwise a message asks to retry and the screen stays
        // open.
        if (poiItems != null && poiItems.size() > addressSelect) {
            Intent intent = new Intent();
            intent.putExtra("poi", poiItems.get(addressSelect));
            setResult(200, intent);
            finish();
        } else {
            showMsgInfo("位置选择错误，请重试！");
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initData() {
        // The geocoder, map settings and location client are set up in one try block, so an
        // exception in any step is logged and the steps after it are skipped.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings settings = aMap.getUiSettings();
            // 设置定位监听
            aMap.setLocationSource(this);
            // 设置默认定位按钮是否显示
            settings.setMyLocationButtonEnabled(false);
            //隐藏右下角缩放按扭
            settings.setZoomControlsEnabled(false);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationEnabled(true);
            // Camera-change callbacks drive the reverse-geocode and nearby search.
            aMap.setOnCameraChangeListener(this);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.radiusFillColor(android.R.color.transparent);// 设置圆形的填充颜色
            myLocationStyle.strokeColor(android.R.color.transparent);//设置圆形的边框颜色
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));
            // 将自定义的 myLocationStyle 对象添加到地图上
            aMap.setMyLocationStyle(myLocationStyle);
            // 创建定位客户端
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);// 设置定位监听
            // 定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // High-accuracy mode with address data, polling every 2000 ms; the client keeps
            // running until onDestroy stops it.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only fixes with LOCATION_SUCCESS are used, each updating mLocation and city. On the first
     * one the chosen point becomes the fix, a nearby search starts, and the camera zooms to level
     * 19 and centres on the fix; when that move finishes, onCameraChangeFinish, with
     * isFirstLoadList still true, reverse-geocodes and searches again, and the newer query
     * replaces the earlier one. Failed fixes are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mLocation = location;
                city = location.getCityCode();
                if (isFirstLoca) {
                    mFinalChoosePosition = new LatLng(location.getLatitude(), location.getLongitude());
                    doSearchQuery();
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    // 将定位的信息传给 amap 对象
                    mListener.onLocationChanged(location);
                    isFirstLoca = false;
                }
            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                HelperFromZhl.loge("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    // 移动后的位置变动
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera motion, by the user or by code, marks the map as off-centre for
        // locationToCenter.
        isCenter = false;
    }

    /**
     * Decides what each camera stop loads. A user drag has isHandDrag true, so it reverse-geocodes
     * and searches around the new target. A move from moveChoosePoint or a row tap has isHandDrag
     * false and isBackFromSearchChoose false, so only the list is repainted; since addressShow
     * always recentres the camera, searching here would start another search after every result. A
     * picked keyword match with isFirstLoadList false reruns only the nearby search. Both flags
     * are then reset, so the next stop counts as a user move.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mFinalChoosePosition = cameraPosition.target;
        //数据加载
        if (isHandDrag || isFirstLoadList) {
            getAddress(cameraPosition.target);
            doSearchQuery();
        } else {
            if (isBackFromSearchChoose) {
                doSearchQuery();
            } else {
                mAddressAdapter.notifyDataSetChanged();
            }
        }
        isHandDrag = true;
        isFirstLoadList = false;
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Shows loading text, then asks for up to 50 POIs of the listed categories within 3000 m
        // of mFinalChoosePosition in the current city code; the reply goes to
        // LocationPoiSearchListener, which uses it only while this query is still the latest.
        // mFinalChoosePosition must be non-null here.
        addressLoading();
        String type = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务"
                + "|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅"
                + "|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务"
                + "|公司企业|道路附属设施|地名地址信息|公共设施";// 要搜索的POI类型
        query = new PoiSearch.Query("", type, city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(MapSelectionPointActivity.convertToLatLonPoint(mFinalChoosePosition), 3000));
        poiSearch.setOnPoiSearchListener(new LocationPoiSearchListener());
        poiSearch.searchPOIAsyn();
    }

    /**
     * 逆地理编码
     */
    public void getAddress(final LatLng latLonPoint) {
        // Clearing firstPoiItem keeps a reply for an earlier point from being prepended; the async
        // reverse-geocode uses a 100 m radius and answers in onRegeocodeSearched. If that reply
        // lands after the nearby POI reply, it only affects the next search and initSearch.
        firstPoiItem = null;
        RegeocodeQuery query = new RegeocodeQuery(MapSelectionPointActivity.convertToLatLonPoint(latLonPoint), 100,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rcode) {
    }

    /**
     * On success with a formatted address, the first POI of the reply becomes firstPoiItem, or
     * null when there are none; a missing address or a failed call only shows a message, leaving
     * the null set by getAddress.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                if (address.getPois().size() > 0) {
                    firstPoiItem = address.getPois().get(0);
                } else {
                    firstPoiItem = null;
                }
            } else {
                showMsgInfo("找不到该地点，已为您选中附近地点");
            }
        } else {
            showMsgInfo("定位错误，已为您选中附近地点");
        }
    }

    /**
     * 提交查询
     */
    protected void doSearchQueryWithKeyWord(String key) {
        // Same categories and page size as the nearby search, but filtered by the typed key, with
        // no distance bound and restricted to the city code by setCityLimit; replies go to
        // KeyWordPoiSearchListener. Because it overwrites query, a reply to a nearby search still
        // in flight is then discarded.
        String type = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务"
                + "|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅"
                + "|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务"
                + "|公司企业|道路附属设施|地名地址信息|公共设施";// 要搜索的POI类型
        query = new PoiSearch.Query(key, type, city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new KeyWordPoiSearchListener());
        poiSearch.searchPOIAsyn();
    }

    /**
     * 地点显示
     */
    private void addressShow() {
        // Requires poiItems to hold index addressSelect. Shows the selected title, repaints the
        // list and recentres the camera through moveChoosePoint.
        txtAddress.setText("选中位置：" + poiItems.get(addressSelect).getTitle());
        recyclerView.setVisibility(View.VISIBLE);
        mAddressAdapter.notifyDataSetChanged();
        txtNone.setVisibility(View.GONE);
        moveChoosePoint();
    }

    /**
     * 地点没结果
     */
    private void addressHide() {
        // The list is hidden and the same no-data text fills both labels.
        txtAddress.setText("对不起，没有搜索到相关数据！");
        recyclerView.setVisibility(View.GONE);
        txtNone.setVisibility(View.VISIBLE);
        txtNone.setText("对不起，没有搜索到相关数据！");
    }

    /**
     * 地点加载中.
     */
    private void addressLoading() {
        txtAddress.setText("正在获取位置...");
        recyclerView.setVisibility(View.GONE);
        txtNone.setVisibility(View.VISIBLE);
        txtNone.setText("正在加载...");
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * 校验定位权限
     */
    private void checkPermission() {
        // Runs on every onResume, so a grant given in system settings is picked up on return. 100
        // is the request code. The system prompt is asked for once per screen; when a rationale is
        // to be shown, or after that once, a dialog is shown instead.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only coarse location is checked; when it is missing, coarse and fine location are
            // requested together.
            boolean isHadPermission = HelperFromZhl.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!isHadPermission) {
                final String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!shouldShow && !permissionRequested) {
                    permissionRequested = true;
                    // 申请权限
                    ActivityCompat.requestPermissions(this, perms, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(this, "定位权限");
                }
            }
        }
    }

    /**
     * 点击搜索按钮后执行查询
     */
    private void initSearch() {
        // Without a reverse-geocoded place nothing is searched and the search view opens empty.
        if (firstPoiItem != null) {
            doSearchQueryWithKeyWord(firstPoiItem.getSnippet());
        }
    }

    /**
     * 忽略布局时数据不一致引起的 IndexOutOfBoundsException
     */
    class MyLinerLayoutManager extends LinearLayoutManager {
        public MyLinerLayoutManager(Context context) {
            super(context);
        }

        /**
         * Logs and swallows IndexOutOfBoundsException from layout, so a gap between an adapter's
         * list and its last notified size skips that layout pass instead of ending the activity;
         * the lists here are cleared and refilled in separate steps.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示搜索结果列表
     */
    private void showSearch() {
        // Scrolls back to the top so a new result set starts from its first match.
        recyclerSearchView.setVisibility(View.VISIBLE);
        mSearchAdapter.notifyDataSetChanged();
        recyclerSearchView.scrollToPosition(0);
    }

    /**
     * 隐藏搜索结果列表
     */
    private void hideSearch() {
        // Clearing before notifying leaves the adapter empty for the next search.
        tipSearchItems.clear();
        mSearchAdapter.notifyDataSetChanged();
        recyclerSearchView.setVisibility(View.GONE);
    }


    /**
     * Builds a map-side LatLng from a search-side LatLonPoint by copying latitude and longitude.
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Inverse of convertToLatLng, letting the searches bound and reverse-geocode a map LatLng; the
     * argument must be non-null.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * 从较中心位置回到正中心
     */
    private void locationToCenter() {
        // Does nothing before the first successful fix or when the camera has not moved since the
        // last centring; otherwise zooms to 19, centres on the last fix and redraws the location
        // icon.
        if (mLocation != null && !isCenter) {
            try {
                isCenter = true;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
                // 将定位的信息传给 amap 对象
                mListener.onLocationChanged(mLocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使地图选中点中心到选中点
     */
    private void moveChoosePoint() {
        // Clearing isHandDrag first makes the resulting camera stop repaint the list instead of
        // searching again; addressShow calls this after each result and each row tap.
        if (mFinalChoosePosition != null) {
            try {
                isHandDrag = false;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mFinalChoosePosition.latitude, mFinalChoosePosition.longitude)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从搜索结果中选择地点
     */
    private void moveToSelectPoint(PoiItem tip) {
        // isBackFromSearchChoose is set after closeSearch so the reset in onSearchViewClosed, if
        // it runs during the close, does not clear it. The camera move then ends in
        // onCameraChangeFinish, where the match's position drives the next nearby search.
        mSearchView.closeSearch();
        isBackFromSearchChoose = true;
        isHandDrag = false;
        mFinalChoosePosition = new LatLng(tip.getLatLonPoint().getLatitude(), tip.getLatLonPoint().getLongitude());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mFinalChoosePosition.latitude, mFinalChoosePosition.longitude)));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The location client created in initData is stopped and released after the map view; it
        // can be null if setup threw before creating it.
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // The MapView must receive every lifecycle call; resuming also rechecks the location
        // permission, so a grant made elsewhere is picked up.
        super.onResume();
        mMapView.onResume();
        checkPermission();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the map's state into the bundle that onCreate later passes to mMapView.onCreate.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 使用自定义的地址RecyclerView的适配器
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(MapSelectionPointActivity.this).inflate(R.layout.item_map_address, parent, false));
        }

        /**
         * Binding the row at addressSelect also sets mFinalChoosePosition to that POI, so a
         * repaint after a selection moves the point used by moveChoosePoint and the next search.
         * The selected row shows its marker in blue; other rows hide it with INVISIBLE, keeping
         * their layout, in black and gray. The detail line joins province, city, district and
         * snippet with no separator.
         */
        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            if (position == addressSelect) {
                mFinalChoosePosition = new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude());
                holder.select.setVisibility(View.VISIBLE);
                holder.text.setText(poiItems.get(position).getTitle());
                holder.text.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.blue));
                StringBuffer address = new StringBuffer();
                address.append(poiItems.get(position).getProvinceName());
                address.append(poiItems.get(position).getCityName());
                address.append(poiItems.get(position).getAdName());
                address.append(poiItems.get(position).getSnippet());
                holder.detail.setText(address);
                holder.detail.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.blue));
            } else {
                holder.select.setVisibility(View.INVISIBLE);
                holder.text.setText(poiItems.get(position).getTitle());
                holder.text.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.black));
                StringBuffer address = new StringBuffer();
                address.append(poiItems.get(position).getProvinceName());
                address.append(poiItems.get(position).getCityName());
                address.append(poiItems.get(position).getAdName());
                address.append(poiItems.get(position).getSnippet());
                holder.detail.setText(address);
                holder.detail.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.text_gray));
            }
            // A tap selects this row, marks the coming camera move as programmatic and calls
            // addressShow, which repaints and recentres on the POI.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressSelect = position;
                    isHandDrag = false;
                    mFinalChoosePosition = new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude());
                    addressShow();
                }
            });
        }

        @Override
        public int getItemCount() {
            return poiItems.size();
        }
    }

    /**
     * 使用自定义的搜索结果列表的适配器
     */
    class SearchResultAdapter extends RecyclerView.Adapter<AddressViewHolder> {

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(MapSelectionPointActivity.this).inflate(R.layout.item_map_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            // Match rows never show the selection marker; GONE also removes its space.
            holder.select.setVisibility(View.GONE);
            holder.text.setText(tipSearchItems.get(position).getTitle());
            holder.text.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.black));
            StringBuffer address = new StringBuffer();
            address.append(tipSearchItems.get(position).getProvinceName());
            address.append(tipSearchItems.get(position).getCityName());
            address.append(tipSearchItems.get(position).getAdName());
            address.append(tipSearchItems.get(position).getSnippet());
            holder.detail.setText(address);
            holder.detail.setTextColor(ContextCompat.getColor(MapSelectionPointActivity.this, R.color.text_gray));
            // Tapping a match closes the search and moves the map to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToSelectPoint(tipSearchItems.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return tipSearchItems.size();
        }
    }

    /**
     * Recycler中的ViewHold
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        /**
         * text holds the POI title, detail the joined address, and select the marker shown only on
         * the chosen row of the nearby list.
         */
        private TextView text;
        private TextView detail;
        private View select;

        public AddressViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.ima_text);
            detail = itemView.findViewById(R.id.ima_detail);
            select = itemView.findViewById(R.id.ima_select);
        }
    }

    /**
     * Back closes an open search first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 自己位置检索回调接口
     */
    class LocationPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        /**
         * Uses only a successful reply to the latest query. The list is rebuilt with firstPoiItem,
         * when present, ahead of the search results; for example a geocoded place plus 50 results
         * gives 51 rows with that place at index 0. When isHandDrag is set the selection returns
         * to 0, otherwise addressSelect is kept. A successful call without a result or query shows
         * the no-data text; a failed call changes nothing on screen.
         */
        @Override
        public void onPoiSearched(final PoiResult result,
                                  int rcode) {
            if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        isBackFromSearchChoose = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                poiItems.clear();
                                mAddressAdapter.notifyDataSetChanged();
                            }
                        });
                        if (firstPoiItem != null) {
                            poiItems.add(firstPoiItem);
                        }
                        poiItems.addAll(result.getPois());
                        if (poiItems != null && poiItems.size() > 0) {
                            if (isHandDrag) {
                                addressSelect = 0;
                            }
                            addressShow();
                        } else {
                            addressHide();
                        }
                    }
                } else {
                    addressHide();
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }
    }

    /**
     * 根据关键字poi搜索回调接口
     */
    class KeyWordPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        /**
         * Uses only a successful, non-empty reply to the latest query, which replaces the match
         * list and shows it; an empty reply keeps the previous matches on screen.
         */
        @Override
        public void onPoiSearched(final PoiResult result,
                                  int rcode) {
            if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        isBackFromSearchChoose = false;
                        if (result.getPois() != null && result.getPois().size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tipSearchItems.clear();
                                    mSearchAdapter.notifyDataSetChanged();
                                }
                            });
                            tipSearchItems.addAll(result.getPois());
                            showSearch();
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }
    }

}
