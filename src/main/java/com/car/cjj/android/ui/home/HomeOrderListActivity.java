/*
 * Shows a menu of order and request entries and opens a separate list screen for the entry the
 * user taps. onCreate inflates the layout and then calls initView, which looks up each entry
 * container by id and registers the activity as its click listener. Every tap on those containers
 * reaches the single onClick, which switches on the tapped view's id and starts the matching
 * screen through toActivity from the base class.
 */
package com.car.cjj.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.car.cjj.android.ui.integralmall.MyExchangeListActivity;
import com.car.cjj.android.ui.myonlinepay.PreOnlinePayListActivity;
import com.car.cjj.android.ui.myorder.ActionApplyActivity;
import com.car.cjj.android.ui.myorder.CarNewOrOldActivity;
import com.car.cjj.android.ui.mysupplies.SuppliesListActivity;
import com.brisalor.android.R;

/**
 *  我的订单 & 我的需求
 */
public class HomeOrderListActivity extends CheJJBaseActivity {

	private ViewGroup mMyThingLayout;  //我的物品
	private ViewGroup mMyExchangeLayout; //我的兑换码
	private ViewGroup mMyCarSignupLayout; //新车报名
	private ViewGroup mMyTestDriveLayout; //试驾
	private ViewGroup mMymInquiresLayout ; //咨询
	private ViewGroup mMyMaintenanceLayout; //保养
    /**
     * Entry that opens the list of pre-paid online payments.
     */
    private ViewGroup mMyPrePayLayout;
	private ViewGroup mMyActiveLayout ;//活动


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView searches this layout for its containers, so the content view must be set before
		// it runs.
		setContentView(R.layout.home_left_order_activity_layout);
		initView();
    }

	private void initView() {
		mMyThingLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_thing_layout);
		mMyExchangeLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_exchange_layout);
		mMyCarSignupLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_car_signup_layout);
		mMyTestDriveLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_test_drive_layout);
		mMymInquiresLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_inquires_layout);
		mMyMaintenanceLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_maintenance_layout);
		mMyActiveLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_active_layout);
        mMyPrePayLayout = (ViewGroup) getViewById(R.id.user_info_orders_my_prepay_layout);
		// The activity itself is the listener, so all eight containers route into the one onClick
		// below.
		mMyMaintenanceLayout.setOnClickListener(this);
		mMyTestDriveLayout.setOnClickListener(this);
		mMymInquiresLayout.setOnClickListener(this);
		mMyExchangeLayout.setOnClickListener(this);
		mMyThingLayout.setOnClickListener(this);
		mMyCarSignupLayout.setOnClickListener(this);
		mMyActiveLayout.setOnClickListener(this);
        mMyPrePayLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id only; an id with no matching case falls out of the switch and the
		// tap does nothing.
		int id = v.getId();
		switch(id){
			case R.id.user_info_orders_my_thing_layout: //我的礼品兑换
			toActivity(SuppliesListActivity.class);
			break;
			case R.id.user_info_orders_my_exchange_layout: //我的兑换码
			toActivity(MyExchangeListActivity.class);
			break;
			case R.id.user_info_orders_my_maintenance_layout: //保养
			toActivity(MaintenanceAndRepairListActivity.class);
			break;
            case R.id.user_info_orders_my_prepay_layout:
            	toActivity(PreOnlinePayListActivity.class);
                break;
			// The new-car signup entry opens CarNewOrOldActivity rather than a screen named after
			// signups.
			case R.id.user_info_orders_my_car_signup_layout: //新车报名
			//我的新车报名
			toActivity(CarNewOrOldActivity.class);
			break;
			case R.id.user_info_orders_my_inquires_layout:  //我的咨询
			toActivity(MyEnquiry.class);
			break;
			case R.id.user_info_orders_my_active_layout: //我的活动
		    toActivity(ActionApplyActivity.class);
			break;
		}
	}


}
