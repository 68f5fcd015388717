/*
 * Fetches privilege pages and delivers every result as an Android Message, with the request code
 * in what and the data in obj, through the listener stored by setmCallBackListener. Set that
 * listener before calling getPrivilegeBody. Successful replies for the four car-list codes (4 to
 * 7) are cached in this instance and replayed without a network call. Codes 1 to 3 are never
 * cached and always hit the network. The stack tracks requests not yet answered.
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

import java.util.Stack;

public class CarPrivilegeService extends HttpCommonService {

    /**
     * A request is pushed just before excute and removed on success or on error, so getStack lists
     * only unanswered calls; Stack.remove drops the first equal entry.
     */
    private Stack<BaseRequest> stack = new Stack<>();
    public static final int GET_PRIVILEGE_HOME_CODE = 1;
    public static final int GET_PRIVILEGE_DETAIL_CODE = 2;
    public static final int GET_PRIVILEGE_APPLY_CODE = 3;
    public static final int GET_PRIVILEGE_IMPORT_LIST_CODE = 4;
    public static final int GET_PRIVILEGE_COMMON_LIST_CODE = 5;
    public static final int GET_PRIVILEGE_SUV_LIST_CODE = 6;
    public static final int GET_PRIVILEGE_OTHER_LIST_CODE = 7;

    /**
     * These four caches start null, and a non-null value makes a later call with the matching code
     * skip the network. Only a success fills them, so a failed fetch is tried again next time.
     */
    private Object importCar = null; //进口车
    private Object commonCar = null; // 常用车


    private Object suvCar = null; // suv车
    private Object otherCar = null; //其他车

    public CarPrivilegeService(Context context) {
        super(context);
    }

    public Stack<BaseRequest> getStack() {
        return stack;
    }

    private UICallbackListener mCallBackListener;



    /**
     * typeToken is raw here, so each cache holds whatever object the reply was parsed into. For
     * example, code 5 with commonCar already set sends a Message with what=5 and obj=commonCar at
     * once.
     */
    public void getPrivilegeBody(BaseRequest request, TypeToken typeToken, final int req_code, Activity ct) {
        if (req_code == GET_PRIVILEGE_IMPORT_LIST_CODE && importCar != null) {
            sendMessage(req_code, importCar);
        } else if (req_code == GET_PRIVILEGE_COMMON_LIST_CODE && commonCar != null) {
            sendMessage(req_code, commonCar);
        } else if(req_code == GET_PRIVILEGE_SUV_LIST_CODE && suvCar != null){
            sendMessage(req_code, suvCar);
        }else if(req_code == GET_PRIVILEGE_OTHER_LIST_CODE && otherCar != null){
            sendMessage(req_code, otherCar);
        }else {
            stack.add(request);
            excute(request, typeToken, new UICallbackListener(ct) {
                @Override
                public void handleError(ErrorCode errorCode) {
                    stack.remove(request);
                    mCallBackListener.handleError(errorCode);

                }

                @Override
                public void handleSuccess(Object data) {
                    switch (req_code) {
                        case GET_PRIVILEGE_COMMON_LIST_CODE:

                            commonCar = data;

                            break;
                        case GET_PRIVILEGE_SUV_LIST_CODE:
                            suvCar = data;
                            break;
                        case GET_PRIVILEGE_OTHER_LIST_CODE:
                            otherCar = data;
                            break;
                        case GET_PRIVILEGE_IMPORT_LIST_CODE:
                            importCar = data;
                            break;
                    }
                    // The request leaves the stack before the listener runs, so getStack no longer
                    // lists it when handleSuccess receives the Message.
                    stack.remove(request);
                    sendMessage(req_code, data);
                }
            });
        }
    }


    private void sendMessage(int code, Object obj) {
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = obj;
        // With no listener set, the Message is built and then dropped, though the cache above has
        // already been filled.
        if (mCallBackListener != null)
            mCallBackListener.handleSuccess(msg);
    }

    public void setmCallBackListener(UICallbackListener callBackListener) {
        this.mCallBackListener = callBackListener;
    }
}
