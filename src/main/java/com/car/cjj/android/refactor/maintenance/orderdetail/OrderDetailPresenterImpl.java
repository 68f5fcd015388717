/*
 * Presents the detail screen for a package order: it reads the reservation id from the activity's
 * intent, loads the order through the shared HTTP service, and passes results or failure messages
 * to the view. Payment takes two steps: a server request returns either Alipay order info or
 * WeChat prepay fields, and then the matching SDK is launched. For Alipay, the SDK call runs on a
 * worker thread and its status is posted to a main-looper handler. A success status triggers a
 * server check built from the response saved in mAlipayResponse, so doAliPay must succeed before
 * checkAliPay can. Refund, cancel and service-done actions each send one request and reload the
 * order on success.
 */
package com.car.cjj.android.refactor.maintenance.orderdetail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.AlipayResponseForPackage;
import com.car.cjj.android.refactor.maintenance.entity.OrderDetail;
import com.car.cjj.android.refactor.maintenance.entity.PayResponseForPackage;
import com.car.cjj.android.refactor.maintenance.request.ApplyMoneyBackRequest;
import com.car.cjj.android.refactor.maintenance.request.CancelApplyMoneyBackRequest;
import com.car.cjj.android.refactor.maintenance.request.GetOrderDetailRequest;
import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;
import com.car.cjj.android.refactor.maintenance.request.SureServiceDoneRequest;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.carservice.OnlinePayOrderDetailsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelPreOnlinePayOrderRequest;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class OrderDetailPresenterImpl implements OrderDetailPresenter {

    private OrderDetailView view;

    private OrderDetailForPackageActivity mActivity;

    private HttpCommonService mCommonService;

    /**
     * Stores the collaborators, then creates the WeChat API and registers the app id on it, so
     * that later sendReq calls in weiXinPay can reach the WeChat app. The handler field already
     * exists at this point, because field initializers run before the constructor body.
     */
    public OrderDetailPresenterImpl(OrderDetailView view, OrderDetailForPackageActivity activity, HttpCommonService commonService) {
        this.view = view;
        this.mActivity = activity;
        this.mCommonService = commonService;
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true); // 初始化微信api
        iwxapi.registerApp("YOUR_WECHAT_APP_ID"); // 注册appid
    }

    /**
     * Bound to the main looper, so the Alipay status sent from the worker thread in aliPay is
     * handled on the UI thread, where view methods can be called. msg.what carries the parsed
     * resultStatus. Only 9000 leads on to the server check in checkAliPay; every other value shows
     * a failure asking the user to check the order state.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what){
                case 9000:
                    checkAliPay();
                    break;
                default:
                    view.refreshFail("支付失败，请查看订单状态后重试！");
                    break;
            }

        }
    };

    /**
     * Shows loading, then fetches the order for the intent's "id" extra. When HelperFromZhl.isNull
     * reports the id as missing, no request is sent and the view gets a fail message instead. A
     * reply with no data body also counts as failure, so successView only receives a non-null
     * OrderDetail. cancelOrder and the three BaseData actions call this again to refresh the
     * screen after success.
     */
    @Override
    public void getData() {

        view.showLoading();

        GetOrderDetailRequest request = new GetOrderDetailRequest();

        request.setReservation_id(mActivity.getIntent().getStringExtra("id"));

        if (HelperFromZhl.isNull(request.getReservation_id())) {
            view.failView("订单号有误！");
        } else {

            mCommonService.excute(request, new TypeToken<Data<OrderDetail>>() {
                    }, new UICallbackListener<Data<OrderDetail>>(mActivity) {

                        @Override
                        public void handleSuccess(Data<OrderDetail> data) {

                            if (data != null && data.getData() != null) {
                                view.successView(data.getData());
                            } else {
                                HelperFromZhl.logi("null");
                                view.failView("请求数据失败！");
                            }
                        }

                        @Override
                        public void handleError(ErrorCode code) {
                            HelperFromZhl.logi(code.getNote());
                            view.failView("请求数据失败！");
                        }
                    });

        }

    }

    /**
     * Null until doAliPay gets a non-empty orderInfo, and each later successful doAliPay
     * overwrites it. checkAliPay reads it to build the verification request and treats null as a
     * failed payment.
     */
    private AlipayResponseForPackage mAlipayResponse = null;

    @Override
    public void doAliPay(PackageOrderPayRequest request) {

        // The request goes through RequestData with the request's own sub-URL, so the endpoint
        // comes from the request object. The response is stored and passed to the SDK only when
        // orderInfo is non-null and non-empty; otherwise the view is told to retry later.
        mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<Data<AlipayResponseForPackage>>() {
                }, new UICallbackListener<Data<AlipayResponseForPackage>>(mActivity) {

                    @Override
                    public void handleSuccess(Data<AlipayResponseForPackage> data) {
                        if (data != null && data.getData() != null && data.getData().getOrderInfo() != null && data.getData().getOrderInfo().length() > 0) {
                            mAlipayResponse = data.getData();
                            aliPay(data.getData().getOrderInfo());
                        } else {
                            view.refreshFail("支付失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        view.refreshFail("支付失败，请稍后重试！");
                    }
                });
    }


    /**
     * 支付宝支付
     *
     * orderInfo 订单信息
     */
    private void aliPay(final String orderInfo) {

        // Loading is dismissed before the SDK opens its own payment screen; checkAliPay shows it
        // again for the server check.
        view.dismissLoading();
        // payV2 blocks until the user finishes, so it runs on a new thread rather than the UI
        // thread, and its outcome is handed back through handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                HelperFromZhl.logi(result.get("result"));
                HelperFromZhl.logi(result.get("resultStatus"));

                // resultStatus is parsed as an integer and used directly as the message's what
                // value, which the handler then switches on.
                int code = Integer.parseInt(result.get("resultStatus"));

                handler.sendEmptyMessage(code);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server for the pay order state, using the store id, pay order number and pay id
     * from the saved Alipay response, so the result shown comes from the server's record and not
     * only from the SDK status. Only a pay_status equal to "20" calls paySuccess. A null reply, a
     * request error or any other status shows the same check-your-order failure.
     */
    private void checkAliPay(){
        view.showLoading();

        if (mAlipayResponse == null) {
            view.refreshFail("支付失败，请查看订单状态后重试！");
        } else {


            OnlinePayOrderDetailsRequest request = new OnlinePayOrderDetailsRequest();
            request.setStore_id(mAlipayResponse.getStore_id());
            request.setPay_ordersn(mAlipayResponse.getPay_ordersn());
            request.setPay_id(mAlipayResponse.getPay_id());

            mCommonService.excute(request, new TypeToken<Data<RePrePayOrderBean>>(){},
                    new UICallbackListener<Data<RePrePayOrderBean>>(mActivity){

                        @Override
                        public void handleError(ErrorCode error) {
                            view.refreshFail("支付失败，请查看订单状态后重试！");
                        }

                        @Override
                        public void handleSuccess(Data<RePrePayOrderBean> bean) {
                            if (bean == null || bean.getData() == null){
                                view.refreshFail("支付失败，请查看订单状态后重试！");
                            } else {
                                if ("20".equals(bean.getData().getPay_status())){
                                    view.paySuccess();
                                } else {
                                    view.refreshFail("支付失败，请查看订单状态后重试！");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Created and registered in the constructor; weiXinPay sends its payment request through it.
     */
    private IWXAPI iwxapi;

    @Override
    public void doWxPay(PackageOrderPayRequest request) {

        // Follows the same request path as doAliPay, but the response carries WeChat prepay
        // fields. Any non-null data is handed to weiXinPay without checking the individual fields,
        // and nothing is stored for a later check.
        mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<Data<PayResponseForPackage>>() {
        }, new UICallbackListener<Data<PayResponseForPackage>>(mActivity) {

            @Override
            public void handleSuccess(Data<PayResponseForPackage> data) {
                if (data != null && data.getData() != null) {

                    weiXinPay(data.getData());

                } else {
                    view.refreshFail("支付失败，请稍后重试！");
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                view.refreshFail("支付失败，请稍后重试！");
            }
        });
    }

    private void weiXinPay(PayResponseForPackage bean){
        try {
            // Copies the server's prepay fields into a PayReq one for one; the sign also comes
            // from the server along with the other fields. Any exception while building or sending
            // the request is logged and shown as a failure.
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepay_id();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.packageValue = bean.getPackagev();
            request.sign = bean.getPaySign();
            request.extData = "app data"; // optional
            iwxapi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            view.refreshFail("支付失败，请查看订单状态后重试！");
        }
    }

    /**
     * Cancels the pending online pay order by its pay order number, using IntegralMallService from
     * ServiceManager instead of mCommonService. Unlike the other actions it shows no loading
     * first; on success it reloads the order through getData, which shows loading itself.
     */
    @Override
    public void cancelOrder(String id) {

        IntegralMallService service = ServiceManager.getInstance().getService(IntegralMallService.class);

        CancelPreOnlinePayOrderRequest request = new CancelPreOnlinePayOrderRequest();
        request.setPay_ordersn(id);
        service.cancelPreOnlinePayOrder(request, new UICallbackListener<BaseData>(mActivity) {

            @Override
            public void handleError(ErrorCode error) {
                view.refreshFail("数据刷新失败");
            }

            @Override
            public void handleSuccess(BaseData bean) {
                getData();
            }
        });
    }

    /**
     * Confirms that the service is done for the reservation. The reply is read as raw JSON from
     * getGson, and only a true value under "data" reloads the order. A false value, a missing
     * "data" key, a value JSONObject cannot read as a boolean, unparsable JSON, or a null reply
     * all end in refreshFail.
     */
    @Override
    public void sureServiceDone(String id) {
        view.showLoading();
        SureServiceDoneRequest request = new SureServiceDoneRequest();
        request.setReservation_id(id);

        mCommonService.excute(request, new TypeToken<BaseData>() {
                }, new UICallbackListener<BaseData>(mActivity) {

                    @Override
                    public void handleSuccess(BaseData data) {
                        if (data != null && data.getGson() != null) {
                            try {
                                JSONObject json = new JSONObject(data.getGson());
                                if (json.getBoolean("data")) {
                                    getData();
                                } else {
                                    view.refreshFail("数据刷新失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.refreshFail("数据刷新失败");
                            }
                        } else {
                            view.refreshFail("数据刷新失败");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        view.refreshFail("数据刷新失败");
                    }
                });
    }

    /**
     * Submits a refund request with the user's reason. The reply is handled exactly as in
     * sureServiceDone: true reloads the order, and every other outcome shows the refresh failure.
     */
    @Override
    public void applyMoneyBack(String id, String reason) {
        view.showLoading();
        ApplyMoneyBackRequest request = new ApplyMoneyBackRequest();
        request.setReservation_id(id);
        request.setReason(reason);

        mCommonService.excute(request, new TypeToken<BaseData>() {
                }, new UICallbackListener<BaseData>(mActivity) {

                    @Override
                    public void handleSuccess(BaseData data) {
                        if (data != null && data.getGson() != null) {
                            try {
                                JSONObject json = new JSONObject(data.getGson());
                                if (json.getBoolean("data")) {
                                    getData();
                                } else {
                                    view.refreshFail("数据刷新失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.refreshFail("数据刷新失败");
                            }
                        } else {
                            view.refreshFail("数据刷新失败");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        view.refreshFail("数据刷新失败");
                    }
                });
    }

    /**
     * Withdraws a pending refund request for the reservation. The reply is handled as in
     * sureServiceDone: only a true "data" value reloads the order, and everything else fails.
     */
    @Override
    public void cancelApplyMoneyBack(String id) {
        view.showLoading();
        CancelApplyMoneyBackRequest request = new CancelApplyMoneyBackRequest();
        request.setReservation_id(id);

        mCommonService.excute(request, new TypeToken<BaseData>() {
                }, new UICallbackListener<BaseData>(mActivity) {

                    @Override
                    public void handleSuccess(BaseData data) {
                        if (data != null && data.getGson() != null) {
                            try {
                                JSONObject json = new JSONObject(data.getGson());
                                if (json.getBoolean("data")) {
                                    getData();
                                } else {
                                    view.refreshFail("数据刷新失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.refreshFail("数据刷新失败");
                            }
                        } else {
                            view.refreshFail("数据刷新失败");
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                        view.refreshFail("数据刷新失败");
                    }
                });
    }
}
