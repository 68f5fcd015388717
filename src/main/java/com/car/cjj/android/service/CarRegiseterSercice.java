/*
 * Sends car-registration requests and passes each result to the one listener given through
 * setmCallBackListener, which must be set before a response arrives. The caller's request_code,
 * such as ADD_CAR_REGISTER_CODE or MODITFY_CAR_REGISTER_CODE, is stored on the request and comes
 * back as Message.what on success, so a single listener can tell the two calls apart. Errors are
 * passed on unchanged.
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

public class CarRegiseterSercice extends HttpCommonService {


    public final static int ADD_CAR_REGISTER_CODE = 1;
    public final static int MODITFY_CAR_REGISTER_CODE = 2;
    private UICallbackListener mCallBackListener;

    public CarRegiseterSercice(Context context) {
        super(context);
    }

    /**
     * 获取请求后的响应结果
     *
     * @param request
     * @param mType
     * @param request_code
     */
    public void getCarRegisterResponseBody(
            BaseRequest request,
            TypeToken mType, int request_code,
            Activity ct
    ) {
        // Stored on the request because the success handler reads it back from there to fill
        // msg.what.
        request.setRequest_code(request_code);
        excute(request, mType, new UICallbackListener(ct) {

            @Override
            public void handleError(ErrorCode error) {
                String request_id = request.getClient_id();
                mCallBackListener.handleError(error);
            }

            @Override
            public void handleSuccess(Object data) {
                // Message.obtain reuses a pooled Message instead of allocating a new one for each
                // response.
                Message msg = Message.obtain();
                msg.what = request.getRequest_code();
                msg.obj = data;
                mCallBackListener.handleSuccess(msg);
            }


        });

    }





    /**
     * 设置Listend,执行完请求的回调
     *
     * @param mListend
     */
    public void setmCallBackListener(UICallbackListener mListend) {
        this.mCallBackListener = mListend;
    }
}
