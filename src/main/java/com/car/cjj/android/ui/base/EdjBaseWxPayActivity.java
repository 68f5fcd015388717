/*
 * Base activity for screens that pay through the WeChat app. onCreate builds the WeChat API
 * handle. Each pay entry point then checks that the client is installed and supports the API,
 * shows a progress dialog, builds a PayRequest and posts it through mCommonService. On success the
 * dialog is dismissed and send turns the returned PayResponse into a WeChat PayReq. On error the
 * inherited default error handling runs. Subclasses must implement the two result callbacks, one
 * taking a WeChat BaseResp and one an Alipay response with its prepay order bean, and the page's
 * resume and pause are reported to Umeng analytics.
 */
package com.car.cjj.android.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.alipay.AlipayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public abstract class EdjBaseWxPayActivity extends AlipayActivity {
	
    /**
     * The same id creates the API handle, registers the app and fills the appId of every PayReq,
     * so all three always agree.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	public static final String PREPAYORDER = "prepayorder";
	public static final String ONLINE = "online";
    public static final String GOODS = "goods";
    /** 积分换购支付 */
    public static final String POINT_GOODS = "pgoods";

    /**
     * Null until onCreate runs, so pay, payWithMoney, prePayMoney, isSupport and send must not be
     * called earlier.
     */
    protected IWXAPI mWxApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID);
    }

    public abstract  void onPayResult(BaseResp resp, Activity context);
    
    public abstract  void onAlipayPayResult(AlipayResponse resp,Activity context, RePrePayOrderBean info);

    /**
     * Requests WeChat prepay data using only the order number and source. When isSupport fails,
     * the user sees a message, no dialog is shown and no request is sent.
     */
    public void pay(String order_sn, String source) {
        if (isSupport()) {
            showingDialog();
            PayRequest request = new PayRequest();
            request.setOrder_sn(order_sn);
            request.setSource(source);

            excutePay(request, new TypeToken<Data<PayResponse>>() {
            });
        }
    }

    /**
     * Same as pay but also sends the amount as a string, passed through without any parsing or
     * range check.
     */
    public void payWithMoney(String order_sn, String source, String pay_money) {
        if (isSupport()) {
            showingDialog();
            PayRequest payRequest = new PayRequest();
            payRequest.setOrder_sn(order_sn);
            payRequest.setSource(source);
            payRequest.setMoney(pay_money);
            excutePay(payRequest, new TypeToken<Data<PayResponse>>() {
            });
        }
    }

    
    /**
     * Builds a fresh request: source and money come from the arguments, so any source or money
     * already set on request is ignored. The rest is copied from request: order number, points,
     * discounts, store, hb fields and channels.
     */
    public void prePayMoney(PayRequest request, String source, String money) {
    	if (isSupport()) {
    		showingDialog();
    		PayRequest payRequest = new PayRequest();
    		payRequest.setSource(source);
    		payRequest.setMoney(money);
    		payRequest.setOrder_sn(request.getOrder_sn());
    		payRequest.setPay_points(request.getPay_points());
    		payRequest.setDiscount_money(request.getDiscount_money());
    		payRequest.setPay_want_money(request.getPay_want_money());
    		payRequest.setPay_points(request.getPay_points());
    		payRequest.setStore_id(request.getStore_id());
    		payRequest.setHb_id(request.getHb_id());
    		payRequest.setHb_money(request.getHb_money());
    		payRequest.setChannels(request.getChannels());
    		// A null note is sent as an empty string; every other copied field is passed as it is,
    		// null included.
    		payRequest.setNote(request.getNote() == null ? "" : request.getNote());

    		excutePay(payRequest, new TypeToken<Data<PayResponse>>() {
    		});

        }
    }

    /**
     * Shared by all three pay methods. The dialog the caller opened is dismissed explicitly only
     * on the success path.
     */
    private void excutePay(PayRequest payRequest, TypeToken<Data<PayResponse>> type) {
        mCommonService.excute(payRequest, type, new UICallbackListener<Data<PayResponse>>(this) {
            @Override
            public void handleSuccess(Data<PayResponse> data) {
                dismissingDialog();
                // send reads the payload without a null check, so a success response must carry a
                // non-null PayResponse.
                send(data.getData());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    /**
     * 调起微信支付界面
     */
    public void send(PayResponse payInfo) {
        mWxApi.registerApp(APP_ID);
        // Every server field is copied unchanged into the PayReq; only appId comes from the local
        // constant.
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepay_id();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackagev();
        req.sign = payInfo.getPaySign();
        // extData is always this fixed string and never comes from the server response.
        req.extData = "app data"; // optional
        mWxApi.sendReq(req);
    }

    /**
     * 检测微信客户端是否支持支付
     */
    protected boolean isSupport() {
        // Returns false and shows one message when WeChat is missing or too old for the API. The
        // install check comes first and returns early, so at most one message appears.
        boolean bFlag = true;
        if (!mWxApi.isWXAppInstalled()) {
            bFlag = false;
            showMsgInfo("您的设备没有安装微信客户端");
            return bFlag;
        } else if (!mWxApi.isWXAppSupportAPI()) {
            bFlag = false;
            showMsgInfo("抱歉，您的微信版本不支持支付功能，请升级微信客户端后再试");
        }
        return bFlag;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs matching onResume and onPause calls for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
