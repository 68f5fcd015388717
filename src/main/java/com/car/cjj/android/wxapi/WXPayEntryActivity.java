/*
 * Receives a WeChat payment result and passes it to a listener held in a static field. onCreate
 * hands the launching intent to a WeChat API built with the shared app id, and that API calls back
 * onResp. The response then goes to the listener, if one is set, and the activity finishes either
 * way.
 */
package com.car.cjj.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends CheJJBaseActivity implements IWXAPIEventHandler {

	/**
	 * Static, so one listener set before launch serves whichever instance receives the result.
	 */
	private static OnPayResultListener mPayListener;

	public interface OnPayResultListener {
		void onPayResult(BaseResp resp, Activity activity);
	}

	public static void setOnPayListener(OnPayResultListener listener) {
		mPayListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, BaseWxPayActivity.APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onClick(View v) {
	}

	public void onResp(BaseResp resp) {
		callBack(resp, this);

	}

	private void callBack(BaseResp resp, Activity activity) {

		if (mPayListener != null) {
			mPayListener.onPayResult(resp, activity);
		}
		finish();
	}
}
