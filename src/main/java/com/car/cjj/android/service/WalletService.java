/*
 * Sends wallet and points requests through the inherited excute call, tags each request with a
 * code and reports back to a single listener field. On success the parsed response goes out as an
 * android.os.Message with what set to the code, so one listener can serve every wallet call.
 * Errors are forwarded as the ErrorCode. Set the listener before calling getWalletBody, since the
 * callbacks dereference it when the reply arrives.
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

public class WalletService extends HttpCommonService {

	/**
	 * Values for request_code. The info codes are 6 for the wallet and 7 for points, not in
	 * declaration order.
	 */
	public static final int GET_WALLET_LIST_CODE = 1;
	public static final int GET_HISTORY_LIST_CODE = 2;

	public static final int GET_INTEGRAL_LIST_CODE = 3;
	public static final int EXCHANGE_INTEGRAL_CODE = 4;
	public static final int GET_WALLET_DETAIL_CODE = 5;
	public static final int GET_INTEGRAL_INFO_CODE = 7;
	public static final int GET_WALLET_INFO_CODE = 6;
	
	private UICallbackListener mCallBackListener;


	public WalletService(Context context) {
		super(context);

	}
	
	   public void getWalletBody(final BaseRequest request,TypeToken typeToken,final int request_code,final Activity mActivity)
	    {
		    request.setRequest_code(request_code);
	    	excute(request,typeToken, new UICallbackListener(mActivity) {

	    	    @Override
	            public void handleError(ErrorCode error)
	    	    {
	    	    	mCallBackListener.handleError(error);
	    	    }
	    	   
	    	    @Override
	            public void handleSuccess(Object response)
	    	    {
	    	    	Message msg = Message.obtain();
	    	    	msg.what = request.getRequest_code();
	    	    	msg.obj = response;
	    	    	mCallBackListener.handleSuccess(msg);
				}
			});
		}
	

	
	public void setmCallBackListener(UICallbackListener<?> listener){
		this.mCallBackListener = listener;
	}




}
