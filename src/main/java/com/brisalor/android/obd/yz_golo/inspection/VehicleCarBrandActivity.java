/*
 * Lets the user pick a car brand, or a brand and one of its series, from an expandable list loaded
 * through RequestLogic, and hands the pick back to the caller with setResult. onCreate reads the
 * mode extras, builds the views in init, shows a progress dialog and starts the request. onFinish
 * passes a successful result to dealData, which adds pinyin sort keys, sorts the brands and
 * installs a VehicleCarBrandAdapter. With select_num equal to 1, groups carry checkboxes whose
 * state lives in the selectgroup list shared with the adapter, and the right button returns every
 * checked brand. Otherwise a tap on a series, or on a brand without series, returns that entry at
 * once.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.cjj.android.transport.http.model.response.carnet.bind.CarBrandBean;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.adapter.VehicleCarBrandAdapter;
import com.brisalor.android.obd.yz_golo.inspection.logic.RequestLogic;
import com.brisalor.android.obd.yz_golo.inspection.tools.PinyinComparator;
import com.brisalor.android.obd.yz_golo.inspection.tools.StringUtils;
import com.brisalor.android.obd.yz_golo.inspection.view.GoloProgressDialog;
import com.brisalor.android.obd.yz_golo.inspection.view.SideBar;
import com.brisalor.android.obd.yz_golo.tools.GoloActivityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleCarBrandActivity extends SlidingAroundableActivity implements
		RequestLogic.OnRequestFinishListener {
	private ArrayList<View> viewList;
	private RequestLogic logic;
	private List<CarBrandBean> brandList;

	private SideBar sidebar;
	private TextView dialogTxt;
	private PinyinComparator pinyinComparator;
	private VehicleCarBrandAdapter exAdapter;
	private ExpandableListView listview;
	private View allBrandView;

	/**
	 * 1 switches to multi-select mode, with group checkboxes and a confirm button; any other
	 * value, including 0 when the extra is missing, is single-pick mode.
	 */
	private int select_num;
	/**
	 * When 1, rightClick copies brandList before reading the selections; otherwise it reads
	 * brandList directly.
	 */
	private int select_seller_car;

	/**
	 * One flag per brand, in sorted order. The same list object is handed to the adapter, which
	 * flips its entries, so index m here matches brand m in brandList.
	 */
	private List<Boolean> selectgroup = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("select_num")) {
			select_num = getIntent().getIntExtra("select_num", 0);
		}
		if (getIntent().hasExtra("select_seller_car")) {
			select_seller_car = getIntent().getIntExtra("select_seller_car", 0);
		}
		// init must run before the request, because dealData and the listeners use the views it
		// looks up.
		init();
		GoloProgressDialog.showProgressDialog(this, getString(R.string.string_loading));
		logic = RequestLogic.getInstance();
		// The activity itself is the listener, so the result arrives in onFinish tagged
		// getVehicleBrand.
		logic.getVehicleBrand(this, this);
	}

	@Override
	public void onFinish(int reqType, String tag, Object object) {
		// reqType 0 carries the brand list in object; reqType 1 only shows a failure toast. Other
		// tags and types are ignored.
		if ("getVehicleBrand".equals(tag)) {
			switch (reqType) {
			case 0:
				@SuppressWarnings("unchecked")
				List<CarBrandBean> list = (List<CarBrandBean>) object;
				dealData(list);
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "加载品牌数据失败！！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * Only when the list holds at least one brand does this show the side bar, convert and sort
	 * the list, and attach the adapter. A null or empty list leaves the side bar hidden and no
	 * adapter set. The progress dialog is dismissed in both cases.
	 */
	private void dealData(List<CarBrandBean> list) {
		brandList = list;
		if (brandList != null && brandList.size() > 0) {
			sidebar.setVisibility(View.VISIBLE);
			if (brandList != null && brandList.size() > 0) {
				brandList = filledData();
				Collections.sort(brandList, pinyinComparator);
				for (int j = 0; j < brandList.size(); j++) {
					// Flags are appended after sorting, so each one lines up with the brand at the
					// same sorted index.
					selectgroup.add(false);
				}
				exAdapter = new VehicleCarBrandAdapter(
						VehicleCarBrandActivity.this, brandList,
						sidebar, 0, select_num, selectgroup, null);
				listview.setAdapter(exAdapter);
			}
		}
		GoloProgressDialog.dismissProgressDialog(VehicleCarBrandActivity.this);
	}

	private void init() {
		viewList = new ArrayList<View>();
		allBrandView = inflater.inflate(R.layout.car_brand_main, null);

		viewList.add(allBrandView);
		if (select_num == 1) {
			super.initSlidableView(R.string.car_vehicle_brand,
					R.array.car_brand, viewList,
					new int[] { R.string.maintenance_record_ok });
		} else {
			super.initSlidableView(R.string.car_vehicle_brand,
					R.array.car_brand, viewList, null);
		}
		pageTabs.setVisibility(View.GONE);
		viewPager.setCurrentItem(1);
		pinyinComparator = new PinyinComparator();

		listview = (ExpandableListView) allBrandView
				.findViewById(R.id.expandlistview);
		dialogTxt = (TextView) allBrandView.findViewById(R.id.dialog);
		sidebar = (SideBar) allBrandView.findViewById(R.id.sidebar);
		sidebar.setTextView(dialogTxt);
		// Stays hidden until dealData has brands, so letter touches cannot reach exAdapter before
		// it exists.
		sidebar.setVisibility(View.GONE);

		// 添加右侧字母触摸事件
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 将选中的字母传递到adapter中处理
				int position = exAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview.setSelection(position);
				}
			}
		});

		listview.setOnChildClickListener(onChildClickListener);
		listview.setOnGroupClickListener(onGroupClickListener);
	}

	@Override
	protected void rightClick(int page) {
		super.rightClick(page);
		List<CarBrandBean> list = null;
		if (select_seller_car == 1) {
			list = new ArrayList<CarBrandBean>();
			if (brandList != null) {
				list.addAll(brandList);
			}
		} else {
			list = brandList;
		}
		if (list != null && list.size() > 0) {
			List<CarBrandBean> selelist = new ArrayList<CarBrandBean>();
			if (selelist != null && selelist.size() > 0) {
				selelist.clear();
			}
			// Read back from the adapter, which holds the flags that the checkboxes toggled.
			selectgroup = exAdapter.getselectgroup();
			for (int m = 0; m < list.size(); m++) {
				// Relies on selectgroup having at least list.size() entries, which dealData
				// ensures by adding one per brand.
				if (selectgroup.get(m)) {
					selelist.add(list.get(m));
				}
			}
			if (selelist != null && selelist.size() > 0) {
				Intent data = new Intent();
				data.putExtra("select_list", (Serializable) selelist);
				setResult(RESULT_OK, data);
				GoloActivityManager.create().finishActivity();
			} else {
				Toast.makeText(context,
						R.string.car_pl_brand,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Changes each bean in place. The sort key is the uppercase first pinyin letter, or # when
	 * that character is not A–Z, and the pinyin is stored in uppercase. For example, a name whose
	 * pinyin comes out as zhangcheng is rewritten to changcheng, which gives key C and pinyin
	 * CHANGCHENG.
	 */
	private List<CarBrandBean> filledData() {
		List<CarBrandBean> mSortList = new ArrayList<CarBrandBean>();
		for (CarBrandBean c : brandList) {
			// 汉字转换成拼音
			String pinyin = StringUtils.getPingYin(c.getCarSeriesName());
			// These two pinyin spellings are replaced so that those names sort under C instead of
			// Z.
			if (pinyin.equals("zhangan")) {
				pinyin = "changan";
			}
			if (pinyin.equals("zhangcheng")) {
				pinyin = "changcheng";
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				c.setSortKey(sortString.toUpperCase());
			} else {
				c.setSortKey("#");
			}
			c.setPinying(pinyin.toUpperCase());
			mSortList.add(c);
		}
		return mSortList;

	}

	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Only single-pick mode returns on a child tap: brand name and id come from the group,
			// series name and id from its sub list entry. Multi-select mode ignores child taps.
			if (select_num != 1) {
				String carbrans = brandList.get(groupPosition)
						.getCarSeriesName();
				String auto_id = brandList.get(groupPosition).getCarSeriesId();
				String sub_id = brandList.get(groupPosition).getSubList()
						.get(childPosition).getCarSeriesId();
				String sub_name = brandList.get(groupPosition).getSubList()
						.get(childPosition).getCarSeriesName();
				Intent data = new Intent();
				data.putExtra("brand", carbrans);
				data.putExtra("auto_id", auto_id);
				data.putExtra("sub_name", sub_name);
				data.putExtra("sub_id", sub_id);
				setResult(RESULT_OK, data);
				GoloActivityManager.create().finishActivity();
			}
			// Returning false leaves the list's default child-click handling in place.
			return false;
		}
	};

	private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// In single-select mode a tap on a brand with no series returns the brand alone, with
			// empty series fields. Other group taps only expand or collapse the group.
			if (select_num == 1 || exAdapter.getChildrenCount(groupPosition) > 0) {
				return false;
			}
			// Reached only outside multi-select mode, for a brand with no series; it returns the
			// brand with empty sub_name and sub_id.
			String carbrans = brandList.get(groupPosition).getCarSeriesName();
			String auto_id = brandList.get(groupPosition).getCarSeriesId();
			Intent data = new Intent();
			data.putExtra("brand", carbrans);
			data.putExtra("auto_id", auto_id);
			data.putExtra("sub_name", "");
			data.putExtra("sub_id", "");
			setResult(RESULT_OK, data);
			GoloActivityManager.create().finishActivity();
			return false;
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
