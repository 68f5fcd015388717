/*
 * Base activity for WeChat payment on top of the Alipay base. It creates the WeChat API in
 * onCreate, then each pay variant checks for WeChat support, shows the loading dialog and builds a
 * PayRequest. The request is sent through mCommonService. On success the returned PayResponse
 * becomes a PayReq handed to WeChat; on error the inherited default handling runs. Subclasses must
 * implement the two result callbacks. Umeng analytics is told of each resume and pause.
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

public  abstract class BaseWxPayActivity extends AlipayActivity {
    /**
     * Public key constant; this class does not read it.
     */
    public static final String PREPAYORDER = "prepayorder";
    /**
     * WeChat app id. It is used when creating mWxApi, when re-registering before each payment, and
     * as the appId of every PayReq.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created in onCreate, so isSupport and send need onCreate to have run first.
     */
    protected IWXAPI mWxApi;
    public static final String GOODS = "goods";
    public static final String POINT_GOODS = "pgoods";
    public static final String ONLINE = "online";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID);
    }

    /**
     * 没有传钱
     */
    public void pay(String orderSN,String source) {
        // isSupport shows its own message on failure, so an unsupported device returns silently
        // with no dialog and no request.
        if (isSupport()) {
            showingDialog();

            PayRequest payRequest = new PayRequest();
            payRequest.setOrder_sn(orderSN);
            payRequest.setSource(source);
            // The anonymous subclass keeps the generic type Data<PayResponse> at runtime so the
            // response can be parsed into it.
            TypeToken<Data<PayResponse>> type = new TypeToken<Data<PayResponse>>() {
            };
            excutePay(payRequest, type);
        }
    }
    //传钱
    public void payWithMoney(String orderSN,String source,String money) {
        if (isSupport()) {
            showingDialog();

            PayRequest payRequest = new PayRequest();
            payRequest.setOrder_sn(orderSN);
            payRequest.setSource(source);
            // Same as pay, except the amount is also sent to the server.
            payRequest.setMoney(money);
            TypeToken<Data<PayResponse>> type = new TypeToken<Data<PayResponse>>() {
            };
            excutePay(payRequest, type);
        }
    }
    /**
     * 传钱和积分等支付信息
     */
    public void prePayMoney(PayRequest request,String source,String money) {
        if (isSupport()) {
            showingDialog();

            // Builds a new request and copies only the listed fields from the caller's request.
            // Source and money come from the arguments. The caller's object is not changed.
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
            // A null note is sent as "" rather than left unset.
            payRequest.setNote(request.getNote()==null?"":request.getNote());

            TypeToken<Data<PayResponse>> type = new TypeToken<Data<PayResponse>>() {
            };
            excutePay(payRequest, type);
        }
    }


    /**
     * 下单拿到微信支付参数后调起微信支付
     */
    private void excutePay(PayRequest payRequest, TypeToken<Data<PayResponse>> type) {
        // Success dismisses the loading dialog before launching WeChat. The error path goes
        // through defaultHandleError instead.
        mCommonService.excute(payRequest, type, new UICallbackListener<Data<PayResponse>>(this) {
            @Override
            public void handleSuccess(Data<PayResponse> data) {
                dismissingDialog();
                send(data.getData());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    //调起微信支付

    public void send(PayResponse bean) {
        // 将该app注册到微信
        mWxApi.registerApp(APP_ID);
        // Every signing field comes straight from the server response; the client computes
        // nothing. A changed or missing value makes WeChat reject the request.
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepay_id();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackagev();
        request.sign = bean.getPaySign();
        request.extData = "app data";
        // Hands the request to the WeChat client. The payment outcome is not returned here; it
        // arrives asynchronously and onPayResult is declared for subclasses to handle it.
        mWxApi.sendReq(request);

    }

    /**
     * 微信支付回调
     */
    public abstract void onPayResult(BaseResp resp, Activity context);


    /**
     * 支付宝支付结果
     */
    public abstract void  onAlipayPayResult(AlipayResponse response, Activity context, RePrePayOrderBean

            norPrePayBean);


    /**
     * Checks in order: installed first, then API support. Each failure shows its own message and
     * returns false; only when both pass does it return true.
     */
    protected boolean isSupport() {
        boolean isSupport = false;
        if (!mWxApi.isWXAppInstalled()) {
            showMsgInfo("您的设备没有安装微信客户端");
        } else if (!mWxApi.isWXAppSupportAPI()) {
            showMsgInfo("抱歉，您的微信版本不支持支付功能，请升级微信客户端后再试");
        } else {
            isSupport = true;
        }
        return isSupport;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause to be paired, so each resume here is matched
        // by the onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
