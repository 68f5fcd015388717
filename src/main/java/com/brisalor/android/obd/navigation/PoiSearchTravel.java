/*
 * Implements a keyword place-search screen on the AMap search service: typed text drives an
 * asynchronous POI query, and results replace the stored search history on screen. Each submitted
 * keyword goes to the front of a history list, which is persisted as JSON in shared preferences
 * under "local_data" and reloaded on start. The fields query, poiSearchList and searchTipList are
 * shared between the search call and its callback, so only the latest query's response is shown.
 * Tapping a result saves its position and the result list to preferences before opening
 * PoiSearchMap, passing on the vin and equip_type extras received at creation.
 */
package com.brisalor.android.obd.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.bean.PoiBean;
import com.brisalor.android.obd.navigation.bean.PoiSearchBean;
import com.brisalor.android.obd.navigation.utils.DialogUtil;
import com.brisalor.android.obd.navigation.utils.EmojiFilter;
import com.brisalor.android.obd.navigation.utils.JSonUtil;
import com.car.cjj.android.component.util.ToolUtil;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 关键字搜索
 */
public class PoiSearchTravel extends CheJJBaseActivity implements
        View.OnClickListener, PoiSearch.OnPoiSearchListener, TextWatcher, AMapLocationListener {

    public static final String TAG = PoiSearchTravel.class.getSimpleName();
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ITEM_FIRST = 0;
    /**
     * Vehicle identifier from the launching intent, forwarded unchanged to PoiSearchMap.
     */
    private String vin;

    private String equipType;

    /**
     * 搜索历史
     */
    private ListView lvPoiHistory;
    /**
     * 搜索提示
     */
    private ListView lvPoiTip;
    /**
     * 搜索历史
     */
    private List<PoiBean> poiHistoryList = new ArrayList<>();
    /**
     * 搜索结果
     */
    private List<PoiSearchBean> poiSearchList = new ArrayList<>();
    /**
     * Adapter for lvPoiHistory, backed by poiHistoryList; it must be notified after every change
     * to that list.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * 搜索历史列表的footerView
     */
    private RelativeLayout rlHeader;
    /**
     * 无搜索结果时背景
     */
    private RelativeLayout rlPoiSearchFail;

    private RelativeLayout rlPoi;
    /**
     * 清除搜索历史按钮背景
     */
    private RelativeLayout rlPoiHeader;
    /**
     * 清除搜索历史tip
     */
    private TextView tvHeaderTip;

    private EditText etSearch;
    private TextView btnSearch;
    private BaseAdapter searchTipAdapter;
    /**
     * 搜索提示列表
     */
    List<String> searchTipList = new ArrayList<>();

    /**
     * 搜索返回的结果
     */
    private PoiResult poiResult;
    /**
     * Latest query sent; onPoiSearched compares each response's query with it to drop late results
     * from earlier searches.
     */
    private PoiSearch.Query query;
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch poiSearch;
    private String strKeyText;
    private String dialogTip = "正在搜索...";
    /**
     * City that the last query was scoped to, taken either from the keyword or from currCityKey.
     */
    private String cityKey = "";
    private AMapLocation aMapLocation;
    /**
     * City of the last known location, kept as an empty string when no location is available.
     */
    private String currCityKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_poi_search);
        // The vin and equip_type extras are held only to be forwarded when a result is opened.
        vin = getIntent().getStringExtra("vin");
        equipType = getIntent().getStringExtra("equip_type");
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lvPoiHistory = (ListView)findViewById(R.id.lv_search_history);
        lvPoiTip = (ListView)findViewById(R.id.lv_search_tip);

        mBaseAdapter = new PoiHistoryAdapter(this);
        searchTipAdapter = new SearchTipAdapter(this);

        btnSearch = (TextView)findViewById(R.id.right_btn);
        etSearch = (EditText)findViewById(R.id.et_poi_search);

        rlHeader = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.fragment_poi_list_header, null);
        // The footer is added before setAdapter below, the order that ListView footers have to be
        // set up in on older Android releases.
        lvPoiHistory.addFooterView(rlHeader);
        tvHeaderTip = (TextView)findViewById(R.id.tv_poi_tip);
        rlPoiHeader = (RelativeLayout)findViewById(R.id.rl_poi_healer);
        rlPoiSearchFail = (RelativeLayout)findViewById(R.id.rl_search_result);
        rlPoi = (RelativeLayout)findViewById(R.id.rl_poi);

        etSearch.addTextChangedListener(this);
        btnSearch.setOnClickListener(this);
        lvPoiHistory.setAdapter(mBaseAdapter);
        lvPoiTip.setAdapter(searchTipAdapter);
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Restores the history written by poiSearch and the clear dialog, using the same
        // preference file and key.
        String poiHistoryJson = SharedPfrsUtil.getString(this, "local_data", "poi_history_json");

        List<PoiBean> list = null;
        // Missing or malformed JSON is swallowed here, leaving list null so the else branch shows
        // the empty-history state.
        try {
            //反序列化时List接口无法反向实例化，需要替换成实现类ArrayList或Vector等
            list = JSonUtil.parseJson(poiHistoryJson, ArrayList.class, PoiBean.class);
        } catch (Exception e) {
        }

        poiHistoryList.clear();
        if (!ToolUtil.isEmpty(list)) {
            poiHistoryList.addAll(list);

            tvHeaderTip.setText("清除搜索历史");
            // The clear action is wired only when there is history to clear; the else branch
            // unhooks it.
            rlPoiHeader.setOnClickListener(clearHisListener);
            mBaseAdapter.notifyDataSetChanged();
        } else {
            tvHeaderTip.setText("无任何记录");
            rlPoiHeader.setOnClickListener(null);
        }
    }

    private void setListener() {

        //搜索结果监听
        lvPoiTip
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int positon, long arg3) {
                        // Each tip row carries its title under the R.id.tv_poi_name key, set in
                        // SearchTipAdapter.getView.
                        String tag = (String)view.getTag(R.id.tv_poi_name);
                        // The position matches the index in poiSearchList stored under
                        // "poi_search_list", because both lists are filled in the same loop in
                        // onPoiSearched.
                        SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_search_index", String.valueOf(positon));
                        // Clearing the text fires onTextChanged, which switches back to the
                        // history list before the next screen opens.
                        etSearch.setText("");
                        Intent intent = new Intent(PoiSearchTravel.this, PoiSearchMap.class);
                        intent.putExtra("vin", vin);
                        intent.putExtra("equip_type", equipType);
                        startActivity(intent);
                    }
                });

        //搜索历史监听
        lvPoiHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // History rows store their PoiBean under the R.id.tv_poi_address key in
                // PoiHistoryAdapter.getView.
                PoiBean poiBean = (PoiBean)view.getTag(R.id.tv_poi_address);

                etSearch.setText(poiBean.getName());
                // Re-running a history entry also moves it to the front of the history through
                // poiSearch.
                poiSearch(poiBean.getName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                String strSearch = etSearch.getText().toString();
                poiSearch(strSearch);
                break;
            default:
                break;
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String strPoiKey) {

        // The city scope comes from the first space-separated token when there are two or more
        // tokens. For example, "Shanghai Bund" scopes to "Shanghai" but still sends the full text
        // as the keyword, while "Bund" or " Bund" (whose first token is blank) falls back to
        // currCityKey.
        String[] keys = strPoiKey.split(" ");
        if (keys.length > 1 && !"".equals(keys[0].trim())) {
            cityKey = keys[0];
        } else {
            cityKey = currCityKey;
        }
        // Each new search restarts at page 0, and the result handler reads only that first page.
        currentPage = 0;
        query = new PoiSearch.Query(strPoiKey, "", cityKey);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is built per query; its callback arrives later in onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Any non-blank text swaps the history list for the (cleared) tip list; blank text shows
        // the history again.
        strKeyText = arg0.toString().trim();
        if (strKeyText.length() > 0) {
            poiTipListBg();
        } else {
            lvPoiHistory.setVisibility(View.VISIBLE);
            lvPoiTip.setVisibility(View.GONE);
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // 1000 表示搜索成功
        if (rCode == 1000) {
            // A missing result or query counts as a failure, but a response for an older query is
            // ignored without changing the screen.
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条

                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字附近的推荐城市
                    if (poiItems != null && poiItems.size() > 0) {
                        // Clears searchTipList and switches visibility first, so the loop below
                        // rebuilds the tips from empty in step with poiSearchList.
                        poiTipListBg();
                        poiSearchList.clear();
                        for (PoiItem itemBean : poiItems) {
                            PoiSearchBean bean = new PoiSearchBean();
                            bean.setName(itemBean.getTitle());
                            bean.setAddress(itemBean.getSnippet());
                            bean.setDistance(String.valueOf(itemBean.getDistance()));
                            bean.setLatitude(String.valueOf(itemBean.getLatLonPoint().getLatitude()));
                            bean.setLongitude(String.valueOf(itemBean.getLatLonPoint().getLongitude()));
                            String typeDesc = itemBean.getTypeDes();
                            String type = "";
                            // Only the first ';'-separated category is used, cut to at most two
                            // characters; "ab;cd" gives "ab" and "x;y" gives "x".
                            String[] types = typeDesc.split(";");
                            if (types.length > 0) {
                                type = types[0].substring(0, Math.min(types[0].length(), 2));
                            }
                            bean.setType(type);
                            poiSearchList.add(bean);
                            searchTipList.add(itemBean.getTitle());
                        }
                        searchTipAdapter.notifyDataSetChanged();

                        // The whole result page is stored as JSON so the map screen can reach it
                        // together with the index saved on click.
                        SharedPfrsUtil.applyValue(this, "local_data", "poi_search_list", JSonUtil.buildList2Json(poiSearchList));
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // Suggested cities are not offered; this case shows the same no-result
                        // view as an empty result.
                        poiSearchFailture();
                    } else {
                        poiSearchFailture();
                    }
                }
            } else {
                poiSearchFailture();
            }
        } else {
            poiSearchFailture();
        }
    }

    /**
     * poi没有搜索到数据时，显示无结果背景
     */
    private void poiSearchFailture() {
        // Hides rlPoi and shows the failure view; poiTipListBg reverses this on the next
        // successful or typed search.
        rlPoiSearchFail.setVisibility(View.VISIBLE);
        rlPoi.setVisibility(View.GONE);
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    /**
     * 清除搜索历史
     */
    protected void clearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清除搜索历史?");
        builder.setTitle("");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing to clear, confirming does nothing.
                        if (poiHistoryList.size() > 0) {
                            poiHistoryList.clear();
                            mBaseAdapter.notifyDataSetChanged();

                            // Writes the empty list back under the same key, so the history stays
                            // cleared after a restart.
                            SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_history_json", JSonUtil.buildList2Json(poiHistoryList));

                            tvHeaderTip.setText("无任何记录");
                            // Unhooks the clear action until poiSearch adds a new entry.
                            rlPoiHeader.setOnClickListener(null);
                        }
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 清除搜索历史功能监听
     */
    View.OnClickListener clearHisListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clearHistoryDialog();
        }
    };

    /**
     * 点击后执行搜索
     */
    private void poiSearch(String strSearch) {

        // Emoji input is rejected before the blank check and before any query is sent.
        if (EmojiFilter.containsEmoji(strSearch)) {
            DialogUtil.showToast(this, "暂不支持表情符号");
            return;
        }
        if (strSearch == null || "".equals(strSearch.trim())) {
            DialogUtil.showToast(this, "搜索内容不能为空");
        } else {
            // The search starts before the history update; both use the untrimmed input text.
            doSearchQuery(strSearch);

            // 长久保存到文件中
            PoiBean bean = new PoiBean();
            bean.setName(strSearch);
            // Duplicates are found with PoiBean's equals on a bean holding only the name, so
            // repeating a search moves it to the front: with history [A, B], searching B gives [B,
            // A]. The list has no size limit.
            if (poiHistoryList.contains(bean)) {
                poiHistoryList.remove(bean);

            }
            poiHistoryList.add(0, bean);
            rlPoiHeader.setOnClickListener(clearHisListener);
            mBaseAdapter.notifyDataSetChanged();

            // Persisted after each search so initData can restore it in the next session.
            SharedPfrsUtil.applyValue(this, "local_data", "poi_history_json", JSonUtil.buildList2Json(poiHistoryList));
        }
    }

    /**
     * Switches to the tip list and empties it; it runs on typing and on a successful result, so
     * tips shown always come from the latest result.
     */
    private void poiTipListBg() {
        searchTipList.clear();
        searchTipAdapter.notifyDataSetChanged();

        rlPoiSearchFail.setVisibility(View.GONE);
        rlPoi.setVisibility(View.VISIBLE);
        lvPoiTip.setVisibility(View.VISIBLE);
        lvPoiHistory.setVisibility(View.GONE);
    }

    /**
     * 根据当前位置记录所在城市
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // currCityKey feeds doSearchQuery when the keyword names no city; a null location resets
        // it so searches are not scoped by a stale city.
        if (null != location) {
            aMapLocation = location;
            currCityKey = location.getCity();
        } else {
            currCityKey = "";
        }
    }

    /**
     * 搜索建议
     *
     */
    class SearchTipAdapter extends BaseAdapter {
        /**
         * Both adapters are inner classes and read the activity's lists directly, so they only
         * show new data after notifyDataSetChanged.
         */
        private LayoutInflater mInflater;

        public SearchTipAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return searchTipList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchTipList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchTipHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_poi_list_item, null);
                holder = new SearchTipHolder();
                holder.tvPoiName = (TextView)convertView.findViewById(R.id.tv_poi_name);
                holder.tvPoiAddress = (TextView)convertView.findViewById(R.id.tv_poi_address);
                // The holder is stored as the plain tag, so recycled views skip the findViewById
                // lookups.
                convertView.setTag(holder);

            } else {
                holder = (SearchTipHolder)convertView.getTag();
            }
            // Guards against a position past the end if the list shrinks before the view is
            // redrawn.
            if (searchTipList != null && searchTipList.size() > position) {
                String strTip = searchTipList.get(position);
                holder.tvPoiName.setText(strTip);
                convertView.setTag(holder);
                // The keyed tag is the title read back by the lvPoiTip click listener.
                convertView.setTag(R.id.tv_poi_name, strTip);
            }
            return convertView;
        }
    }

    /**
     * Caches the row views of a search tip; ivPoiLocation is not set by the adapter.
     */
    class SearchTipHolder {
        ImageView ivPoiLocation = null;
        TextView tvPoiName = null;
        TextView tvPoiAddress = null;
    }

    class PoiHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public PoiHistoryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts only history entries; the footer added in initView is tracked by the ListView
            // itself.
            return poiHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return poiHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PoiHistoryHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_poi_list_item, null);
                holder = new PoiHistoryHolder();
                holder.tvPoiName = (TextView)convertView.findViewById(R.id.tv_poi_name);
                holder.tvPoiAddress = (TextView)convertView.findViewById(R.id.tv_poi_address);
                convertView.setTag(holder);

            } else {
                holder = (PoiHistoryHolder)convertView.getTag();
            }
            // Same bounds guard as in SearchTipAdapter; a recycled row keeps its previous text if
            // the position is out of range.
            if (poiHistoryList != null && poiHistoryList.size() > position) {
                holder.tvPoiName.setText(poiHistoryList.get(position).getName());
                holder.tvPoiAddress.setText(poiHistoryList.get(position).getAddress());
                convertView.setTag(holder);
                // The keyed tag hands the whole PoiBean to the lvPoiHistory click listener.
                convertView.setTag(R.id.tv_poi_address, poiHistoryList.get(position));
            }
            return convertView;
        }
    }

    /**
     * Caches the row views of a history entry, using the same row layout as the search tips.
     */
    class PoiHistoryHolder {
        ImageView ivPoiLocation = null;
        TextView tvPoiName = null;
        TextView tvPoiAddress = null;
    }
}
