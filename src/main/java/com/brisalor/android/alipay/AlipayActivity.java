/*
 * Runs an Alipay payment for an order. It asks the backend to create the payment, hands the
 * returned order string to the Alipay SDK on a worker thread, then queries the backend for the
 * order's pay status, and once that status matches it reports to a registered listener and
 * finishes. The steps chain through callbacks: alipay stores the backend response in a static
 * field, payV2 posts the SDK result to mHandler, the handler calls status, and status's success
 * path calls alipayCallBack. The backend response, the last fetched order bean and the result
 * listener are static, so all instances of the class share them.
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
import com.car.cjj.android.transport.http.model.request.carservice.OnlinePayOrderDetailsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public abstract class AlipayActivity extends CheJJBaseActivity {
    private CarSerivce mCarService;
    /**
     * Static, so a listener set before the activity starts is seen by it, and one listener serves
     * every instance until it is replaced.
     */
    private static OnAlipayResultListener mAlipayListener;
    public static RePrePayOrderBean myPePrePayOrderBean;
    /**
     * Written in alipay's success callback and read by status and alipayCallBack, so those can
     * only run after a create-payment request has succeeded.
     */
    public static AlipayResponse mAlipayResponse;

    /**
     * 设置支付结果回调
     *
     * @param mAlipayListener
     */
    public static void setOnAlipayListener(OnAlipayResultListener mAlipayListener) {
        AlipayActivity.mAlipayListener = mAlipayListener;
    }// 支付宝

    /**
     * Message code that routes the SDK result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    public AlipayActivity() {
        mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the thread that created the activity.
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
                    // Success and non-success statuses both go to status, so the backend check
                    // runs either way; only the success branch also shows a message.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        status(resultStatus);

                        showMsgInfo("支付成功");

                    } else {
                        status(resultStatus);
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

    /**
     * Starts the Alipay SDK with the order string from the backend; the result comes back later
     * through mHandler, not as a return value.
     */
    public void payV2(String orderInfo) {
        // Only an exact empty string stops here.
        if ("".equals(orderInfo)) {
            return;
        }
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AlipayActivity.this);
                // The SDK call blocks until the payment UI returns, which is why it runs on its
                // own thread as the comment below requires.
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
     * Copies the fields of payRequest into a new request, tags it with source and sends it to the
     * backend; on success the response is stored in mAlipayResponse and its order info goes to
     * payV2.
     */
    public void alipay(PayRequest payRequest, String source) {
        Log.i("-------pay-----", "getPay_points:");
        // When this returns true nothing is sent; the base class always returns false.
        if (isAliSupport()) {
            return;
        }
        PayRequest request = new PayRequest();
        request.setOrder_sn(payRequest.getOrder_sn());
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
        // A null note is sent as an empty string.
        request.setNote(payRequest.getNote() == null ? "" : payRequest.getNote());
        Log.i("-------pay-----", "getPay_points:" + request.getPay_points());
        Log.i("-------pay-----", request.toString());
        Log.i("-------pay-----", "getPay_points:" + request.getPay_points());
        Log.i("-------pay-----", "Pay_want_money:" + payRequest.getPay_want_money());
        Log.i("-------pay-----", "Pay_want_money:" + payRequest.getPay_want_money());
        Log.i("-------pay-----", "Money:" + payRequest.getMoney());
        // The anonymous subclass keeps the generic type Data<AlipayResponse> so the response can
        // be deserialized.
        TypeToken<Data<AlipayResponse>> token = new TypeToken<Data<AlipayResponse>>() {
        };
        mCarService.excute(request, token, new UICallbackListener<Data<AlipayResponse>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<AlipayResponse> bean) {
                // A null body or null data ends the flow with no SDK call, and mAlipayResponse
                // keeps its earlier value.
                if (bean != null && bean.getData() != null) {
                    mAlipayResponse = bean.getData();
                    payV2(bean.getData().getOrderInfo());
                }
            }
        });
    }

    /**
     * Hands the stored backend response and the fetched order bean to the listener, then finishes
     * the activity whether or not a listener is set.
     */
    private void alipayCallBack(RePrePayOrderBean bean) {
        showingDialog();
        if (mAlipayListener != null) {
            mAlipayListener.onAlipayPayResult(mAlipayResponse, this, bean);
        }
        finish();
    }

    /**
     * Waits one second, then asks the backend for the order details, using the store id, pay order
     * number and pay id from mAlipayResponse.
     */
    private void status(String resultStatus) {
        Log.d("alipay", resultStatus);
        try {
            // sleep is static, so this pauses the current thread, which is the one running the
            // handler.
            Thread.currentThread().sleep(1000);
        } catch (Exception e) {
        }
        OnlinePayOrderDetailsRequest request1 = new OnlinePayOrderDetailsRequest();
        request1.setStore_id(mAlipayResponse.getStore_id());
        request1.setPay_ordersn(mAlipayResponse.getPay_ordersn());
        request1.setPay_id(mAlipayResponse.getPay_id());
        mCarService.getAlipayPrePayOrder(request1, new UICallbackListener<Data<RePrePayOrderBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                dismissingDialog();
                if (bean == null) {
                    return;
                }
                // Only a pay_status equal to the string "20" reaches the listener; any other
                // status, or null data, returns after dismissingDialog and leaves the activity
                // open.
                if (bean.getData() != null && "20".equals(bean.getData().getPay_status())) {
                    Log.d("alipayRes", bean.getData().getPay_status());
                    myPePrePayOrderBean = bean.getData();
                    alipayCallBack(myPePrePayOrderBean);
                }
            }
        });
    }

    /**
     * Subclasses can override this; returning true makes alipay skip the backend request.
     */
    public boolean isAliSupport() {
        return false;
    }

    /**
     * Receives the backend payment response, the activity that is finishing and the order bean
     * fetched after payment.
     */
    public interface OnAlipayResultListener {
        void onAlipayPayResult(AlipayResponse alipayResponse, Activity activity, RePrePayOrderBean alipayPayResult);
    }
}
