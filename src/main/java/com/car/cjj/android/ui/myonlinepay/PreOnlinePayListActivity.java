/*
 * Hosts four tabs of the same order-list fragment, one per filter type. Each tab gets the
 * main-thread handler, so it can ask this activity to run bind() again after an order changes;
 * bind() also runs once after the tabs are added.
 */
package com.car.cjj.android.ui.myonlinepay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.car.cjj.android.component.view.indicator.TabFragmentActivity;

public class PreOnlinePayListActivity extends TabFragmentActivity {

	public static final int UPDATE = 0x0701;

	/**
	 * Tied to the main looper, so bind() runs on the UI thread even when a network callback posts
	 * the message. Only UPDATE is acted on.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				bind();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("在线优惠付款订单");
		initView();
	}

	private void initView() {
		PreOnlinePayListFregement fragmentAll = new PreOnlinePayListFregement(
				PreOnlinePayListFregement.ListType.ALL, mHandler);
		PreOnlinePayListFregement fragmentWait = new PreOnlinePayListFregement(
				PreOnlinePayListFregement.ListType.WAITPAY, mHandler);
		PreOnlinePayListFregement fragmentEval = new PreOnlinePayListFregement(
				PreOnlinePayListFregement.ListType.WAITEVAL, mHandler);
		PreOnlinePayListFregement fragment = new PreOnlinePayListFregement(
				PreOnlinePayListFregement.ListType.RETURNPAY, mHandler);
		addFragment("全部", fragmentAll);
		addFragment("待支付", fragmentWait);
		addFragment("待评价", fragmentEval);
		addFragment("退款/关闭", fragment);
		bind();
	}

	@Override
	public void onClick(View v) {

	}
}
