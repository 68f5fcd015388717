/*
 * Runs personal-centre requests through the inherited excute call, with a code stamped on each
 * request, and hands the results to a single listener field. Success arrives as an
 * android.os.Message with what set to the request code and obj holding the parsed response. Errors
 * pass through as the ErrorCode. The listener is read inside the callbacks, so it has to be set
 * before the response comes back.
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

public class PersonalCenterService extends HttpCommonService
{
	/**
	 * Values for req_code; they are read back from Message.what to tell the calls apart.
	 */
	public static final int GET_ADDRESS_CODE = 1;
	public static final int DEL_ADDRESS_CODE = 2;
	public static final int EDIT_ADDRESS_CODE = 3;
	public static final int EDIT_MEMBER = 4;
	public static final int ADD_ADDRESS_CODE = 5;
	 public static final int EDIT_HEAD = 5;
	private UICallbackListener mCallBackListener;
	
	public PersonalCenterService(Context context)
	{
		super(context);
	}
	
	public void getPersonalResponseBody(final BaseRequest request,TypeToken typeToken,final int req_code,final Activity mActivity)
    {
		request.setRequest_code(req_code);
    	excute(request,typeToken, new UICallbackListener(mActivity) {

    	    @Override
            public void handleError(ErrorCode error)
    	    {
    	    	request.getClient_id();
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

	public void setmCallBackListener(UICallbackListener listener){
		this.mCallBackListener = listener;
	}

}
