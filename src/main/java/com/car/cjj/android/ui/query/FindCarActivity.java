/*
 * Hosts two tabs, a brand list and a condition search fragment, and sets the title, the second
 * tab's label and the starting tab from boolean intent extras. The search or search_from_home
 * flags rename the second tab and open it; search_from_hs also opens it, after passing the key
 * extra to that fragment. On the first tab, Back goes first to the brand fragment's hiddenRight,
 * and the activity closes only when that returns false.
 */
package com.car.cjj.android.ui.query;

import android.os.Bundle;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.query.fragment.BrandListFragment;
import com.car.cjj.android.ui.query.fragment.ShifFindCarFragment;

public class FindCarActivity extends TabFragmentActivity {
	private BrandListFragment mBrandListFragment;
	private ShifFindCarFragment mShifFindCarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setTitle("一键询价");
		if (getIntent().getBooleanExtra("search", false) || getIntent().getBooleanExtra("search_from_home", false)) {
			setTitle("筛选车辆");
		}
		if (getIntent().getBooleanExtra("search_from_hs", false)) {
			setTitle("筛选车辆");
		}
		//每次进入页面都发送key为空的搜索事件
		SensorHelper.searchByKeyWord(this, "", SensorHelper.BUSINESS);
	}

	private void initView() {
		mBrandListFragment = new BrandListFragment();
			mShifFindCarFragment = new ShifFindCarFragment();
		addFragment("车辆品牌", mBrandListFragment);
		addFragment(getIntent().getBooleanExtra("search", false) || getIntent().getBooleanExtra("search_from_home", false)?"条件选车":"筛选找车", mShifFindCarFragment);
		bind();
		setPagerCanScroll(false);
		if (getIntent().getBooleanExtra("search", false) || getIntent().getBooleanExtra("search_from_home", false)) {
			setCurrentPosition(1);
		}
		if (getIntent().getBooleanExtra("search_from_hs", false)) {
			mShifFindCarFragment.setKey(getIntent().getStringExtra("key"));
			setCurrentPosition(1);
		}
	}

	@Override
	public void onBackPressed() {
		if(getCurrentPosition() == 0){
			if(!mBrandListFragment.hiddenRight()){
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}
}
