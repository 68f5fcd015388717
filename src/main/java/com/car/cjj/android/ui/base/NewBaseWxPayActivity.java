/*
 * Base activity that pays through the WeChat app, following the same flow as EdjBaseWxPayActivity
 * but with prePayMoney as its only entry point. prePayMoney checks the WeChat client, shows a
 * progress dialog, posts a PayRequest through mCommonService and, on success, passes the returned
 * prepay data to send. send then builds a PayReq and hands it to WeChat. On error the inherited
 * default error handler runs. mWxApi is created in onCreate and must exist before any payment
 * call, and resume and pause are reported to Umeng analytics.
 */
package com.car.cjj.android.ui.base;

import android.os.Bundle;

import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.brisalor.android.alipay.NewSunmmaryAlipayActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public abstract class NewBaseWxPayActivity extends NewSunmmaryAlipayActivity {
	
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String PREPAYORDER = "prepayorder";

	public static final String ONLINE = "online";

    public static final String GOODS = "goods";

    /** 积分换购支付 */
    public static final String POINT_GOODS = "pgoods";

    protected IWXAPI mWxApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID);
    }


    /**
     * 传钱和积分等支付信息，取得预支付单后调起微信支付
     */
    public void prePayMoney(PayRequest request, String source, String money) {
        // If WeChat is absent or too old, isSupport has already shown a message, and no dialog or
        // request follows.
        if (isSupport()) {
            showingDialog();
            PayRequest payRequest = new PayRequest();
            payRequest.setSource(source);
            payRequest.setMoney(money);
            // Source and money come from the arguments rather than from request. Order number,
            // points, discounts, store, hb fields and channels are copied as they are.
            payRequest.setOrder_sn(request.getOrder_sn());
            payRequest.setPay_points(request.getPay_points());
            payRequest.setDiscount_money(request.getDiscount_money());
            payRequest.setPay_want_money(request.getPay_want_money());
            payRequest.setStore_id(request.getStore_id());
            payRequest.setHb_id(request.getHb_id());
            payRequest.setHb_money(request.getHb_money());
            payRequest.setChannels(request.getChannels());
            // A null note becomes an empty string before sending.
            payRequest.setNote(request.getNote() == null ? "" : request.getNote());
            mCommonService.excute(payRequest, new TypeToken<Data<PayResponse>>() {
            }, new UICallbackListener<Data<PayResponse>>(this) {
                @Override
                public void handleSuccess(Data<PayResponse> data) {
                    // The dialog is dismissed explicitly only here; the error path relies on
                    // defaultHandleError.
                    dismissingDialog();
                    send(data.getData());
                }

                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }
            });
        }
    }

    /**
     * 调起微信支付界面
     */
    protected void send(PayResponse payInfo) {
        mWxApi.registerApp(APP_ID);
        // PayResponse fields go into the PayReq unchanged; appId comes from APP_ID, the same id
        // used to register and to create mWxApi.
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepay_id();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackagev();
        req.sign = payInfo.getPaySign();
        req.extData = "app data"; // optional
        mWxApi.sendReq(req);
    }

    /**
     * 检测微信客户端是否支持支付
     */
    protected boolean isSupport() {
        // Checks installation first and returns at once, so only one of the two messages can
        // appear.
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
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
