/*
 * Runs an AMap keyword search for places and keeps a history of the keywords searched. Typing
 * switches the screen between the history list and the result-tip list. The search button or a
 * tapped history row calls poiSearch, which moves the keyword to the top of the history, saves the
 * history as JSON in shared preferences, and starts an asynchronous query. onPoiSearched fills the
 * tip list and saves the matching beans. Tapping a tip saves its index and opens PoiSearchMap with
 * the vin and equip_type extras. Location callbacks set the default city used when the keyword has
 * no city prefix.
 */
package com.car.cjj.android.ui.carnet.navigation;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.car.cjj.android.R;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.navigation.bean.PoiBean;
import com.car.cjj.android.ui.carnet.navigation.bean.PoiSearchBean;
import com.car.cjj.android.ui.carnet.navigation.utils.DialogUtil;
import com.car.cjj.android.ui.carnet.navigation.utils.EmojiFilter;
import com.car.cjj.android.ui.carnet.navigation.utils.JSonUtil;
import com.car.cjj.android.ui.carnet.navigation.utils.ToolUtil;
import com.sxd.utils.sharedpfrs.SharedPfrsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class PoiSearchTravel extends CheJJBaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, TextWatcher, AMapLocationListener{
	public static final String TAG = PoiSearchTravel.class.getSimpleName();
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch poiSearch;
	private PoiSearch.Query query;// Poi查询条件类
	private RelativeLayout rlHeader;	// listView Footer
	private RelativeLayout rlPoiHeader; // 清除搜索历史
	private RelativeLayout rlPoiSearchFail; // 搜索失败
	private ListView lvPoiHistory;
	private ListView lvPoiTip;
	private TextView btnSearch;
	private TextView tvHeaderTip;
	private EditText etSearch;
	private RelativeLayout rlPoi;

	private BaseAdapter mBaseAdapter;
	private BaseAdapter searchTipAdapter;

	public static final int TYPE_ITEM_FIRST = 0;
	public static final int TYPE_ITEM = 1;
	
	/**
	 * In-memory copy of the history saved under "poi_history_json"; PoiHistoryAdapter reads it
	 * directly, so every change must be followed by notifyDataSetChanged.
	 */
	private List<PoiBean> poiHistoryList = new ArrayList<PoiBean>(); // 历史记录
	/**
	 * Beans built from the latest successful result, in the same order as searchTipList.
	 */
	private List<PoiSearchBean> poiSearchList = new ArrayList<PoiSearchBean>();
	/**
	 * Titles shown by SearchTipAdapter; cleared by poiTipListBg before each new result is added.
	 */
	List<String> searchTipList = new ArrayList<String>();

	private AMapLocation aMapLocation;	//定位
	private int currentPage = 0; // 当前页
	
	private String dialogTip = "正在搜索...";
	/**
	 * City passed to the last query; either the first word of the keyword or currCityKey.
	 */
	private String cityKey = ""; // 输入的城市名
	private String currCityKey = "";// 当前城市名
	private String strKeyText;
	private String vin;
	private String equipType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_poi_search);
		
		// Both extras are only forwarded unchanged to PoiSearchMap when a tip is tapped.
		vin = this.getIntent().getStringExtra("vin");
		equipType = this.getIntent().getStringExtra("equip_type");
		
		// initView must run first because initData writes to tvHeaderTip, rlPoiHeader and the
		// history adapter.
		initView();
		initData();
	}
	
	private void initView() {
		lvPoiHistory = (ListView) findViewById(R.id.lv_search_history);
		lvPoiTip = (ListView) findViewById(R.id.lv_search_tip);
		mBaseAdapter = new PoiHistoryAdapter(PoiSearchTravel.this);
		searchTipAdapter = new SearchTipAdapter(PoiSearchTravel.this);
		btnSearch = (TextView) findViewById(R.id.right_btn);
		etSearch = (EditText) findViewById(R.id.et_poi_search);
		rlHeader = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fragment_poi_list_header, null);
		// On older Android versions a footer must be added before setAdapter, and the order here
		// keeps to that.
		lvPoiHistory.addFooterView(rlHeader);
		tvHeaderTip = (TextView) findViewById(R.id.tv_poi_tip);
		rlPoiHeader = (RelativeLayout) findViewById(R.id.rl_poi_healer);
		
		rlPoiSearchFail = (RelativeLayout) findViewById(R.id.rl_search_result);
		rlPoi = (RelativeLayout) findViewById(R.id.rl_poi);
		
		etSearch.addTextChangedListener(PoiSearchTravel.this);
		btnSearch.setOnClickListener(this);
		lvPoiHistory.setAdapter(mBaseAdapter);
		lvPoiTip.setAdapter(searchTipAdapter);
		
		setListener();
	}

	private void initData() {
		
		// If the JSON is missing or fails to parse, tempHistoryList stays null and is handled like
		// an empty history: "no records" is shown and the clear action is detached.
		String strHistory = SharedPfrsUtil.getString(PoiSearchTravel.this, "local_data", "poi_history_json");
		List<PoiBean> tempHistoryList = null;
		try {
			tempHistoryList = JSonUtil.parseJson(strHistory,ArrayList.class,PoiBean.class);
		} catch (Exception e) {
		}
		poiHistoryList.clear();
		if (!ToolUtil.isEmpty(tempHistoryList)) {
			poiHistoryList.addAll(tempHistoryList);
			tvHeaderTip.setText("清除搜索历史");
			rlPoiHeader.setOnClickListener(clearHisListener);
			mBaseAdapter.notifyDataSetChanged();
		} else {
			tvHeaderTip.setText("无任何记录");
			rlPoiHeader.setOnClickListener(null);
		}
	}

	private void setListener() {
		lvPoiTip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {
				// The tip row tag is written by SearchTipAdapter.getView under the tv_poi_name
				// key.
				String name = (String) view.getTag(R.id.tv_poi_name);
				// The tapped position is saved as a string; because tips and the saved
				// "poi_search_list" share one order, it indexes the matching bean.
				SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_search_index", String.valueOf(positon));
				
				// Clearing the text fires onTextChanged, which brings the history list back for
				// when the user returns.
				etSearch.setText("");
				Intent intent = new Intent(PoiSearchTravel.this, PoiSearchMap.class);
				intent.putExtra("vin", vin);
				intent.putExtra("equip_type", equipType);
				startActivity(intent);
			}
		});

		lvPoiHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PoiBean poiBean = (PoiBean) view.getTag(R.id.tv_poi_address);
				// 列表的 footer 没有绑定记录
				if (poiBean == null) {
					return;
				}
				// Setting the text fires onTextChanged first, so the empty tip list is shown while
				// the query runs.
				etSearch.setText(poiBean.getName());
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
		}
	}

	protected void doSearchQuery(String strPoiKey) {
		// 输入含空格时，将首段文字作为城市名，否则使用当前城市
		String[] keys = strPoiKey.split(" ");
		if (keys.length > 1 && !"".equals(keys[0].trim())) {
			cityKey = keys[0];
		} else {
			cityKey = currCityKey;
		}
		// Each new keyword starts again at page 0, with at most 20 items per page.
		currentPage = 0;
		query = new PoiSearch.Query(strPoiKey,"",cityKey);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		// A new PoiSearch and query replace the old ones, so onPoiSearched can recognise replies
		// to earlier searches.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is trimmed, so input of only spaces counts as empty and shows the history
		// again.
		strKeyText = s.toString().trim();
		if (strKeyText.length() > 0) {
			poiTipListBg();
		} else {
			lvPoiHistory.setVisibility(View.VISIBLE);
			lvPoiTip.setVisibility(View.GONE);
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 关键字查询回调接口
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A reply whose query does not equal the latest one is dropped with no UI change.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

					if (poiItems != null && poiItems.size() > 0) {
						// Clears searchTipList so the titles added below are only those from this
						// result.
						poiTipListBg();
						// 解析result获取POI信息
						poiSearchList.clear();
						for(PoiItem itemBean : poiItems){
							PoiSearchBean bean = new PoiSearchBean();
							bean.setName(itemBean.getTitle());
							bean.setAddress(itemBean.getSnippet());
							bean.setDistance(String.valueOf(itemBean.getDistance()));
							bean.setLatitude(String.valueOf(itemBean.getLatLonPoint().getLatitude()));
							bean.setLongitude(String.valueOf(itemBean.getLatLonPoint().getLongitude()));
							String typeDesc = itemBean.getTypeDes();
							String type = "";
							String[] types = typeDesc.split(";");
							if(types.length>0){
								// Keeps at most two characters of the first ';'-separated segment.
								// For "ABCD;EF", types[0] is "ABCD" and the type is "AB"; for a
								// one-character segment "A", the type is "A".
								type = types[0].substring(0, Math.min(types[0].length(), 2));
							}
							bean.setType(type);
							poiSearchList.add(bean);
							searchTipList.add(itemBean.getTitle());
						}
						searchTipAdapter.notifyDataSetChanged();
						// Replaces the saved result list with this result, in the same order as
						// the tip rows.
						SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_search_list", JSonUtil.buildList2Json(poiSearchList));
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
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
	
	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}
	
	
	/**
	 * The failure panel stays visible until poiTipListBg runs again, on the next typed character
	 * or the next successful result.
	 */
	private void poiSearchFailture() {
		rlPoiSearchFail.setVisibility(View.VISIBLE);
		rlPoi.setVisibility(View.GONE);
	}

	View.OnClickListener clearHisListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearHistoryDialog();
		}
	};

	protected void clearHistoryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否清除搜索历史?")
				.setTitle("")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Does nothing when the history is already empty. Otherwise it saves an
						// empty JSON list and detaches the clear action until a new search
						// attaches it again.
						if (poiHistoryList.size() > 0) {
							poiHistoryList.clear();
							mBaseAdapter.notifyDataSetChanged();
							SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_history_json", JSonUtil.buildList2Json(poiHistoryList));
							tvHeaderTip.setText("无任何记录");
							rlPoiHeader.setOnClickListener(null);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	private void poiSearch(String strSearch) {
		// Emoji input is rejected before the empty check, so it is neither searched nor recorded.
		if (EmojiFilter.containsEmoji(strSearch)) {
			DialogUtil.showToast(PoiSearchTravel.this,"暂不支持表情符号");
		} else {
			if (strSearch != null && !"".equals(strSearch.trim())) {
				// The query starts before the history is updated, and the keyword is recorded
				// whether or not the search later succeeds.
				doSearchQuery(strSearch);
				PoiBean poiBean = new PoiBean();
				poiBean.setName(strSearch);
				// 进行列表添加的时候去个重
				if (poiHistoryList != null&& poiHistoryList.contains(poiBean)) {
					poiHistoryList.remove(poiBean);
				}
				poiHistoryList.add(0, poiBean);
				// Re-attached here because initData or a clear may have detached it while the
				// history was empty.
				rlPoiHeader.setOnClickListener(clearHisListener);
				mBaseAdapter.notifyDataSetChanged();
				SharedPfrsUtil.applyValue(PoiSearchTravel.this, "local_data", "poi_history_json", JSonUtil.buildList2Json(poiHistoryList));
			} else {
				DialogUtil.showToast(PoiSearchTravel.this,"搜索内容不能为空");
			}
		}
	}
	
	/**
	 * Shared by typing and by successful results: it empties the tips, hides the failure panel and
	 * history, and shows the result area.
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
	 * Binds history rows to poiHistoryList with a reused view holder. Each row also carries its
	 * PoiBean as a tag, which the history click handler reads back.
	 */
	class PoiHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public PoiHistoryAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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
			getItemViewType(position);
			PoiHistoryHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_poi_list_item, null);
				holder = new PoiHistoryHolder();
				holder.tvPoiName = (TextView) convertView.findViewById(R.id.tv_poi_name);
				holder.tvPoiAddress = (TextView) convertView.findViewById(R.id.tv_poi_address);
				convertView.setTag(holder);
			} else {
				holder = (PoiHistoryHolder) convertView.getTag();
			}
				
			// The size check stops a row from being bound to an index the list no longer has.
			if (poiHistoryList != null && poiHistoryList.size() > position) {
				holder.tvPoiName.setText(poiHistoryList.get(position).getName());
				holder.tvPoiAddress.setText(poiHistoryList.get(position).getAddress());
				convertView.setTag(holder);
				// The bean is stored under a second tag key, and the footer never gets this tag,
				// so a footer click reads null.
				convertView.setTag(R.id.tv_poi_address, poiHistoryList.get(position));
			}
			return convertView;
		}

	}
	class PoiHistoryHolder {
		ImageView ivPoiLocation = null;
		TextView tvPoiName = null;
		TextView tvPoiAddress = null;
	}
	
	/**
	 * Builds tip rows from searchTipList with a reused holder; only the name view is filled, so
	 * the address view keeps its inflated or recycled text.
	 */
	class SearchTipAdapter extends BaseAdapter {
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
			getItemViewType(position);
			SearchTipHolder holder;
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_poi_list_item, null);
				holder = new SearchTipHolder();
				holder.tvPoiName = (TextView) convertView.findViewById(R.id.tv_poi_name);
				holder.tvPoiAddress = (TextView) convertView.findViewById(R.id.tv_poi_address);
				convertView.setTag(holder);
			} else {
				holder = (SearchTipHolder) convertView.getTag();
			}
			
			if (searchTipList != null && searchTipList.size() > position) {
				String strTip = searchTipList.get(position);
				holder.tvPoiName.setText(strTip);
				convertView.setTag(holder);
				// The title stored here is the tag the tip click handler reads under the same key.
				convertView.setTag(R.id.tv_poi_name, strTip);
			}
			
			return convertView;
		}
		
	}

	class SearchTipHolder {
		ImageView ivPoiLocation = null;
		TextView tvPoiName = null;
		TextView tvPoiAddress = null;
	}
	
	// 定位信息监听接口
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location clears the current city, so later queries without a city prefix pass an
		// empty city.
		if (location != null) {
			aMapLocation = location;
			currCityKey = location.getCity();
		} else {
			currCityKey = "";
		}
	}
}
