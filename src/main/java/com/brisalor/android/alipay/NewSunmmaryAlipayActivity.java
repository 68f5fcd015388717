/*
 * Runs the same Alipay flow in a separate class with its own static state. A backend request
 * creates the payment, the Alipay SDK runs on a worker thread, and its result is posted to
 * mHandler, which then looks up the order on the backend by order number. When that lookup reports
 * order_state "20", the stored response and the fetched order bean go to the static listener and
 * the activity finishes. alipay sets no order number or note on its request, so the order number
 * used in the lookup comes from the backend's response.
 */
package com.brisalor.android.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.NewOnlinePayOrderDetailsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.NewRePrePayOrderBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public abstract class NewSunmmaryAlipayActivity extends CheJJBaseActivity {
    private CarSerivce mCarService;
    private static OnAlipayResultListener mAlipayListener;
    /**
     * Holds the last order bean whose order_state matched; all instances share it.
     */
    public static NewRePrePayOrderBean myPePrePayOrderBean;
    /**
     * Set when the create-payment request succeeds; status reads its order number, so status must
     * not run before that.
     */
    public static AlipayResponse mAlipayResponse;

    /**
     * 设置支付结果回调
     *
     * @param mAlipayListener
     */
    public static void setOnAlipayListener(OnAlipayResultListener mAlipayListener) {
        NewSunmmaryAlipayActivity.mAlipayListener = mAlipayListener;
    }// 支付宝

    private static final int SDK_PAY_FLAG = 1;

    public NewSunmmaryAlipayActivity() {
        mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    }

    /**
     * Bound to the thread that constructed the activity, so SDK results are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付完成页面的展示用。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        status(resultStatus);

                        showMsgInfo("支付成功");

                    } else {
                        status(resultStatus);
                        showMsgInfo("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    public void payV2(String orderInfo) {
        // Only an exact empty string is rejected.
        if ("".equals(orderInfo)) {
            return;
        }
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(NewSunmmaryAlipayActivity.this);
                // Blocking SDK call; the map it returns is passed through the message to
                // handleMessage.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a new request from payRequest's money, points, discount, want-money, store, hb and
     * channel fields plus source; on success it stores the response and starts payV2 with its
     * order info.
     */
    public void alipay(PayRequest payRequest, String source) {
        Log.i("-------pay-----", "getPay_points:");
        // The base implementation returns false, so the request is sent unless a subclass
        // overrides this.
        if (isAliSupport()) {
            return;
        }
        PayRequest request = new PayRequest();
        request.setSource(source);
        request.setMoney(payRequest.getMoney());
        request.setPay_points(payRequest.getPay_points());
        request.setDiscount_money(payRequest.getDiscount_money());
        request.setPay_want_money(payRequest.getPay_want_money());
        request.setPay_points(payRequest.getPay_points());
        request.setStore_id(payRequest.getStore_id());
        request.setHb_id(payRequest.getHb_id());
        request.setHb_money(payRequest.getHb_money());
        request.setChannels(payRequest.getChannels());
        Log.i("-------pay-----", "getPay_points:" + request.getPay_points());

        Log.i("-------pay-----", "getPay_points:" + request.getPay_points());

        // The anonymous subclass keeps the generic type Data<AlipayResponse> for deserializing the
        // response.
        TypeToken<Data<AlipayResponse>> token = new TypeToken<Data<AlipayResponse>>() {
        };
        mCarService.excute(request, token, new UICallbackListener<Data<AlipayResponse>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<AlipayResponse> bean) {
                // A null body or null data stops the flow with no SDK call.
                if (bean != null && bean.getData() != null) {
                    mAlipayResponse = bean.getData();
                    payV2(bean.getData().getOrderInfo());
                }
            }
        });
    }

    /**
     * Passes the results to the listener if one is set, calls showingDialog, and finishes in every
     * case.
     */
    private void alipayCallBack(NewRePrePayOrderBean bean) {
        showingDialog();
        if (mAlipayListener != null) {
            mAlipayListener.onAlipayPayResult(mAlipayResponse, this, bean);
        }
        finish();
    }

    /**
     * Looks up the order by the order number from mAlipayResponse, with no delay before the
     * request.
     */
    private void status(String resultStatus) {
        Log.d("alipay", resultStatus);

        NewOnlinePayOrderDetailsRequest request1 = new NewOnlinePayOrderDetailsRequest();
        request1.setOrder_sn(mAlipayResponse.getOrder_sn());

        Log.e("mOrder_sn",mAlipayResponse.getOrder_sn());
        // The type token lets the generic excute call deserialize the response into
        // NewRePrePayOrderBean.
        TypeToken<Data<NewRePrePayOrderBean>> typeToken = new TypeToken<Data<NewRePrePayOrderBean>>(){};
        mCarService.excute(request1, typeToken, new UICallbackListener<Data<NewRePrePayOrderBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<NewRePrePayOrderBean> bean) {
                // dismissingDialog runs on every success callback, before any null check.
                dismissingDialog();
                if (bean == null) {
                    return;
                }
                Log.e("NewRePrePayOrderBean",bean.getGson());
                if (bean.getData() != null ) {
                    Log.e("NewRePrePayOrderBean",bean.getGson());
                    // Only the string "20" goes on to the listener; other states or null data
                    // leave the activity open without notifying it.
                    if("20".equals(bean.getData().getOrder_state())){
                        myPePrePayOrderBean = bean.getData();
                        alipayCallBack(myPePrePayOrderBean);
                    }

                }
            }
        });
    }

    public boolean isAliSupport() {
        return false;
    }

    /**
     * Callback that receives the payment response, the activity that is finishing and the fetched
     * order bean.
     */
    public interface OnAlipayResultListener {
        void onAlipayPayResult(AlipayResponse alipayResponse, Activity activity, NewRePrePayOrderBean alipayPayResult);
    }
}
