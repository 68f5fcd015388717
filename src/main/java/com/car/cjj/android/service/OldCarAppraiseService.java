/*
 * Runs a request with a caller-chosen TypeToken and sends the result to the single listener set
 * through setmCallBackListener. That listener must be set before a response arrives. A success
 * arrives as an android Message whose what field is the request code and whose obj is the parsed
 * response alone, with no request body paired.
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

public class OldCarAppraiseService extends HttpCommonService {
	private UICallbackListener mCallBackListener;
	public static final int GET_APPRAISER_LIST_CODE=1;
	public static final int SUBMIT_APPRAISER_CODE=2;
	public OldCarAppraiseService(Context context) {
		super(context);
	}

	public void getOldCarAppraiseResponse(BaseRequest request, TypeToken type,int request_code,Activity context) {
		// The code goes on the request so handleSuccess can read it back. Example:
		// SUBMIT_APPRAISER_CODE gives msg.what 2.
		request.setRequest_code(request_code);
		super.excute(request, type, new UICallbackListener(context) {

			@Override
			public void handleError(ErrorCode errorCode) {
                request.getClient_id();
				mCallBackListener.handleError(errorCode);
			}

			@Override
			public void handleSuccess(Object object) {
				Message msg = Message.obtain();
				msg.what = request.getRequest_code();
				// Unlike MyOrderService, obj is the parsed response itself rather than an array.
				msg.obj = object;
				mCallBackListener.handleSuccess(msg);
			}
		});
	}

	public void setmCallBackListener(UICallbackListener mCallBackListener) {
		this.mCallBackListener = mCallBackListener;
	}


}
