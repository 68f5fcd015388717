/*
 * Runs any request with a caller-chosen TypeToken and sends every result to one shared listener.
 * setmCallBackListener must be called before a response arrives, because both callbacks
 * dereference that field. Each success is wrapped in an android Message. Its what field is the
 * request code, and its obj is an array of the parsed response and the caller's request body.
 * Outstanding requests all report to whichever listener was set last.
 */
package com.car.cjj.android.service;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.google.gson.reflect.TypeToken;

public class MyOrderService extends HttpCommonService {
	private UICallbackListener mCallBackListener;
	public static final int GET_MYORDER_LIST_CODE=1;
	public static final int GET_MY_SUPPLIES_LIST_CODE=2;
	public static final int GET_MY_SUPPLIES_DETAIL_CODE=3;
	public static final int GET_MY_SUPPLIES_CANCEL_CODE=4;
	public static final int GET_MY_SUPPLIES_RECEIVE_CODE=5;
	public static final int GET_MY_SUPPLIES_PAY_CODE=6;
	public static final int GET_MY_SUPPLIES_PUBLISH_ASSESS_CODE=7;
	public static final int GET_MY_MYPRE_ONLINE_PAY_CODE=8;

	public MyOrderService(Context context) {
		super(context);
	}

	public void getMyOrderBody(BaseRequest baseRequest, final TypeToken type, int request_code, final Object requestbody, Activity context) {
		// The code is stored on the request so the callback can read it back. Example:
		// GET_MY_SUPPLIES_CANCEL_CODE gives msg.what 4.
		baseRequest.setRequest_code(request_code);
		super.excute(baseRequest, type, new UICallbackListener(context) {

			@Override
			public void handleError(ErrorCode errorCode) {
				mCallBackListener.handleError(errorCode);
			}

			@Override
			public void handleSuccess(Object object) {
				// the response is paired with the caller's request body
				Message msg = Message.obtain();
				msg.what = baseRequest.getRequest_code();
				// Index 0 holds the parsed response and index 1 the requestbody passed in, so the
				// receiver can match a result to the input that produced it.
				Object[] obj=new Object[]{object,requestbody};
				msg.obj = obj;
				mCallBackListener.handleSuccess(msg);
			}
		});
	}



	public void setmCallBackListener(UICallbackListener mCallBackListener) {
		this.mCallBackListener = mCallBackListener;
	}


}
