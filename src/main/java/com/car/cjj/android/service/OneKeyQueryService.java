/*
 * Sends any BaseRequest through the inherited excute call and reports the outcome to one listener
 * that the service holds. The caller picks a request code, which is stamped onto the request. On
 * success the response is wrapped in an android.os.Message whose what field is that code, so one
 * listener can tell several queries apart. Errors are forwarded unchanged. setmCallBackListener
 * must be called before a response arrives, because the inner callbacks read the field only then.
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

public class OneKeyQueryService extends HttpCommonService{

	/**
	 * Values passed as query_code; each one comes back as Message.what on success.
	 */
	public static final int GET_OKQ_BANNER_LIST_CODE = 1; // 获取banner图

	public static final int GET_OKQ_HOME_CODE = 2; //查询主页
	
	public static final int GET_OKQ_CAR_DETAIL_CODE = 3; //车品牌详情
	
	public static final int GET_OKQ_CAR_CHOOSE_CODE = 4; //获取车型筛选条件
	
	public static final int  GET_OKQ_AREA_CODE= 5;
	
	public static final int GET_OKQ_SUBMIT_CODE = 6; // 提交公用方法
	
	public static final int GET_OKQ_BRAND_LIST_CODE = 7; // 品牌列表
	
	public static final int GET_OKQ_BRAND_RESULT_CODE = 8; // 品牌筛选结果
	
	public static final int GET_OKQ_BRANDID_CODE = 9; // 获取品牌id结果
	
	public static final int GET_OKQ_AGENT_CODE = 10;
	
	private UICallbackListener mCallBackListener;

	private int cur_code = 0;


	public OneKeyQueryService(Context context) {
		super(context);
	}
	
	public void getOneKeyQuery(final BaseRequest request,TypeToken typeToken,final int query_code,final Activity mActivity)
    {
    	// The code is stored on the request so handleSuccess can read it back from there when the
    	// reply comes in.
    	request.setRequest_code(query_code);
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
	
	public void setmCallBackListener(UICallbackListener listener){
		this.mCallBackListener = listener;
	}

}
