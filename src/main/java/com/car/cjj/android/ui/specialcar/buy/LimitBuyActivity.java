/*
 * Hosts one hidden tab showing NewBuySummaryFragment for the offer bean passed in the intent extra
 * "data", and titles the screen with that offer's goods name.
 */
package com.car.cjj.android.ui.specialcar.buy;

import android.os.Bundle;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.transport.http.model.response.privilege.CarPrivilegeHomeBean;

public class LimitBuyActivity extends TabFragmentActivity {
	private NewBuySummaryFragment mBuySummaryFragment;
	private CarPrivilegeHomeBean.ResultBean mDataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bean is read before initView, so getmDataBean already returns it when the tab
		// fragment is added. If the extra is missing, the field stays null and setTitle's
		// getGoods_name call throws.
		mDataBean = (CarPrivilegeHomeBean.ResultBean) getIntent().getSerializableExtra("data");
		initView();
		setTitle(mDataBean.getGoods_name());
	}

	private void initView() {
		mBuySummaryFragment = new NewBuySummaryFragment();
		addFragment("综述", mBuySummaryFragment);
		hiddenTab();
		bind();
	}

	public CarPrivilegeHomeBean.ResultBean getmDataBean() {
		return mDataBean;
	}

	public void setmDataBean(CarPrivilegeHomeBean.ResultBean mDataBean) {
		this.mDataBean = mDataBean;
	}

}
