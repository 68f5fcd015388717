/*
 * Builds the maintenance booking list as five tabs. Each tab is a MaintenanceAndRepairListFragment
 * given a status filter string, and the "all" tab gets the empty string. Once the tabs are added
 * and bound, the "show_index" intent extra picks the starting tab, which defaults to 0, the first
 * tab.
 */
package com.car.cjj.android.ui.carservice;

import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.ui.carservice.fragment.MaintenanceAndRepairListFragment;

/**
 * 保养维修--保养预约列表
 *
 */
public class MaintenanceAndRepairListActivity extends TabFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("保养预约");
		initView();
	}
	
	private void initView(){
		addFragment("全部", new MaintenanceAndRepairListFragment(""));
		addFragment("未受理", new MaintenanceAndRepairListFragment("0"));
		addFragment("已受理", new MaintenanceAndRepairListFragment("1"));
		addFragment("已完成", new MaintenanceAndRepairListFragment("3"));
		addFragment("已取消", new MaintenanceAndRepairListFragment("4"));
		// The count passed here equals the five fragments added above, so adding or removing a tab
		// means changing both.
		bind(5);
		int showIndex = getIntent().getIntExtra("show_index", 0);
		setCurrentPosition(showIndex);
	}
	
	// Tabs handle their own switching; no extra click handling here.
	@Override
	public void onClick(View v) {
	}
}
