/*
 * Shows the description page of one group-buy offer in a web view tab. It reads the
 * GroupBuyListBean passed under KEY_BEAN, builds the page URL from mH5Url plus the session token
 * and the offer's group id, adds the tab and calls bind.
 */
package com.car.cjj.android.ui.groupbuy;

import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.indicator.TabFragmentActivity;
import com.car.cjj.android.component.view.indicator.TabWebViewFragment;
import com.car.cjj.android.transport.http.model.response.groupbuy.GroupBuyListBean;

/**
 * 团购具体详情
 */

public class GroupBuyDetailActivity extends TabFragmentActivity {

	public static final String KEY_BEAN = "group_bean";

	private String mH5Url = "https://www.groupbuy.example/index.php?act=wechat_mobile&m=groupon&op=show&" +
			"client_id=YOUR_CLIENT_ID";

	private TabWebViewFragment mWebViewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		GroupBuyListBean bean = (GroupBuyListBean) getIntent().getSerializableExtra(KEY_BEAN);
		// The token and id are added as extra query parameters, giving mH5Url followed by
		// &token=<token>&id=<group id>.
		mWebViewFragment = new TabWebViewFragment(mH5Url + "&token=" + Session.getToken() + "&id=" + bean.getBrand_group_id());
		addFragment("团购说明", mWebViewFragment);
		bind();
	}

	public void onClick(View v) {
	}
}
