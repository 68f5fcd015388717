/*
 * Drives the package-order checkout screen. It reads the cached shop and order data to build the
 * view's price summary and points cap, then loads the shop's red packets. It submits payment
 * through Alipay or WeChat. Both pay methods first put the items and a fixed four-entry discount
 * breakdown into the request, and a money value of 0 goes to a server-only confirmation instead of
 * a payment SDK. For Alipay, the server response is kept in a field and the SDK runs on a worker
 * thread; its status comes back through a main-looper Handler, which asks the server for the final
 * pay status.
 */
package com.car.cjj.android.refactor.maintenance.orderfp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import com.alipay.sdk.app.PayTask;
import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.entity.AlipayResponseForPackage;
import com.car.cjj.android.refactor.maintenance.entity.HbItem;
import com.car.cjj.android.refactor.maintenance.entity.OrderItem;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrder;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrderDiscount;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrderItem;
import com.car.cjj.android.refactor.maintenance.entity.PayResponseForPackage;
import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.request.GetPackageHbRequest;
import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carservice.OnlinePayOrderDetailsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderForPackagePresenterImpl implements OrderForPackagePresenter {
    private OrderForPackageView view;
    private HttpCommonService mCommonService;
    private OrderForPackageActivity mActivity;
    /**
     * Created and registered once in the constructor; used for the install check and for sending
     * WeChat pay requests.
     */
    private IWXAPI iwxapi;

    public OrderForPackagePresenterImpl(OrderForPackageView view, HttpCommonService commonService, OrderForPackageActivity context) {
        this.view = view;
        this.mCommonService = commonService;
        this.mActivity = context;

        // The app id registered here is the same value set on each PayReq.appId in weiXinPay, so
        // the two must change together.
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Holds the Alipay order response from doAliPay; checkAliPay reads it after the SDK reports
     * success, so it must be set before aliPay starts.
     */
    private AlipayResponseForPackage mAlipayResponse = null;
    /**
     * Bound to the main looper because the Alipay status is posted from the background pay thread,
     * and the view calls it triggers must run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 9000 is the Alipay SDK success status; it is not taken as final, and checkAliPay
                // asks the server for the real pay status.
                case 9000:
                    checkAliPay();
                    break;
                case 6001:
                    // This status reaches the view as the raw code "6001" rather than as a
                    // message.
                    view.payFail(("6001"));
                    break;
                // Any other status, including unrecognised ones, shows the generic
                // check-your-order failure message.
                default:
                    view.payFail(("支付失败，请查看订单状态后重试！"));

                    break;
            }
        }
    };

    public void setAlipayResponse(AlipayResponseForPackage string) {
        this.mAlipayResponse = string;
    }

    /**
     * Called only from the handler after status 9000; the reservation id is stored on the activity
     * before the query, so it is set whatever the query returns.
     */
    private void checkAliPay() {
        view.showLoading();
        if (mAlipayResponse == null) {
            view.payFail(("支付失败，请查看订单状态后重试！"));
        } else {
            mActivity.setReservation_id(mAlipayResponse.getReservation_id());
            OnlinePayOrderDetailsRequest request = new OnlinePayOrderDetailsRequest();
            request.setStore_id(mAlipayResponse.getStore_id());
            request.setPay_ordersn(mAlipayResponse.getPay_ordersn());
            request.setPay_id(mAlipayResponse.getPay_id());
            // The payment is looked up by store id, pay order number and pay id from the saved
            // Alipay response.
            mCommonService.excute(request, new TypeToken<Data<RePrePayOrderBean>>() {
            }, new UICallbackListener<Data<RePrePayOrderBean>>(mActivity) {
                @Override
                public void handleError(ErrorCode error) {
                    view.payFail(("支付失败，请查看订单状态后重试！"));
                }

                @Override
                public void handleSuccess(Data<RePrePayOrderBean> bean) {
                    if (bean == null || bean.getData() == null) {
                        view.payFail(("支付失败，请查看订单状态后重试！"));
                        return;
                    } else {
                        // Only pay status "20" counts as paid; a null body, null data or any other
                        // status is reported as a failure.
                        if ("20".equals(bean.getData().getPay_status())) {
                            view.paySuccess();
                        } else {
                            view.payFail(("支付失败，请查看订单状态后重试！"));
                        }
                    }
                }

            });
        }
    }


    /**
     * Builds the order_goods JSON from the cached item list plus exactly four discount entries in
     * fixed order (package, red packet, points, discount code); an entry that does not apply gets
     * "0", so the list always has four elements.
     */
    private String getGoodsAndDiscount(PackageOrderPayRequest request) {
        ArrayList<PackageForOrderItem> itemList = GsonUtil.parseJsonToObj(ACache.get(mActivity, "package_order").getAsString("item"), new TypeToken<ArrayList<PackageForOrderItem>>() {
        });


        List<PackageForOrderDiscount> discountList = new ArrayList<>();
        //套餐优惠
        if (!HelperFromZhl.isNull(request.getPackage_discount()) && !"10".equals(request.getPackage_discount())) {
            String shopDiscount = ACache.get(mActivity, "package_shop").getAsString("discount");
            int moneyALl = (int) Double.parseDouble(ACache.get(mActivity, "package_order").getAsString("moneyAll"));
            int moneyAfterShopDiscount = (int) (moneyALl * Double.parseDouble(HelperFromZhl.isNull(shopDiscount)?"10":shopDiscount) / 10);
            discountList.add(new PackageForOrderDiscount("套餐优惠（" + request.getPackage_discount() + "折）", String.valueOf(moneyALl - moneyAfterShopDiscount)));
        } else {
            discountList.add(new PackageForOrderDiscount("套餐优惠", "0"));
        }

        //店铺红包
        if (!HelperFromZhl.isNull(request.getHb_id())) {
            // When a red packet id is present, its amount is copied from the request as given.
            discountList.add(new PackageForOrderDiscount("店铺红包", request.getHb_money()));
        } else {
            discountList.add(new PackageForOrderDiscount("店铺红包", "0"));
        }

        if (!HelperFromZhl.isNull(request.getPay_points())) {
            // Points convert at 100 per money unit with truncation, so 250 points give an entry of
            // 2.
            double payPoints = Double.parseDouble(request.getPay_points());
            discountList.add(new PackageForOrderDiscount("积分抵扣", String.valueOf((int) (payPoints / 100))));
        } else {
            discountList.add(new PackageForOrderDiscount("积分抵扣", "0"));
        }

        // Only the exact string "0" selects the zero entry; any other value is copied into the
        // entry as-is.
        if (!"0".equals(request.getHeavy_discount())) {
            discountList.add(new PackageForOrderDiscount("优惠码优惠", request.getHeavy_discount()));
        } else {
            discountList.add(new PackageForOrderDiscount("优惠码优惠", "0"));
        }
        PackageForOrder packageForOrder = new PackageForOrder(itemList, discountList);
        HelperFromZhl.jsonLogi(new Gson().toJson(packageForOrder));
        return new Gson().toJson(packageForOrder);
    }

    /**
     * Both branches post the same request built from its sub-url; only the expected response type
     * and the handling of the reply differ.
     */
    public void doAliPay(final PackageOrderPayRequest request) {

        request.setOrder_goods(getGoodsAndDiscount(request));
        HelperFromZhl.jsonLogi(new Gson().toJson(request));

        // money stays 0 when parsing throws, so a null or non-integer value such as "12.5" also
        // takes the zero-amount path.
        int money = 0;
        try {
            money = Integer.parseInt(request.getMoney());
        } catch (Exception e) {
        }

        //金额为0
        if (money == 0) {
            // Zero-amount order: the server confirms it without an SDK, and the raw JSON is read
            // for data.if_success, reservation_id and order_sn. A missing key throws and is
            // reported as a failure.
            mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(mActivity) {
                @Override
                public void handleSuccess(BaseData data) {
                    if (data != null) {
                        try {
                            if ("1".equals(new JSONObject(data.getGson()).getJSONObject("data").getString("if_success"))) {
                                mActivity.setReservation_id(new JSONObject(data.getGson()).getJSONObject("data").getString("reservation_id"));
                                mActivity.orderConfirm(new JSONObject(data.getGson()).getJSONObject("data").getString("order_sn"), SensorHelper.PAY_ALI, request.getPay_want_money(), request.getMoney());
                                view.paySuccess();
                            } else {
                                view.payFail("支付失败，请稍后重试！");
                            }
                        } catch (Exception e) {
                            view.payFail("支付失败，请稍后重试！");
                        }
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    view.payFail("支付失败，请稍后重试！");
                }
            });
        } else {
            mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<Data<AlipayResponseForPackage>>() {
            }, new UICallbackListener<Data<AlipayResponseForPackage>>(mActivity) {

                @Override
                public void handleSuccess(Data<AlipayResponseForPackage> data) {


                    // A missing or empty orderInfo string means no Alipay order to pay, so the SDK
                    // is never started.
                    if (data == null || data.getData() == null || data.getData().getOrderInfo() == null || data.getData().getOrderInfo().length() <= 0) {
                        view.payFail(("支付失败，请稍后重试！"));
                    } else {
                        // Stored before aliPay so that checkAliPay can verify this order once the
                        // SDK reports success.
                        setAlipayResponse(data.getData());
                        mActivity.orderConfirm(data.getData().getOrder_sn(), SensorHelper.PAY_ALI, request.getPay_want_money(), request.getMoney());
                        aliPay(data.getData().getOrderInfo());

                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    view.payFail(("支付失败，请稍后重试！"));
                }
            });
        }
    }

    /**
     * Follows the same two branches as doAliPay, but a non-zero amount is handed to the WeChat SDK
     * instead of Alipay.
     */
    public void doWxPay(final PackageOrderPayRequest request) {

        request.setOrder_goods(getGoodsAndDiscount(request));

        HelperFromZhl.jsonLogi(new Gson().toJson(request));



        int money = 0;
        try {
            money = Integer.parseInt(request.getMoney());
        } catch (Exception e) {
        }

        //金额为0
        if (money == 0) {
            mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<Data<BaseData>>() {
            }, new UICallbackListener<Data<BaseData>>(mActivity) {

                @Override
                public void handleSuccess(Data<BaseData> data) {
                    // Unlike the Alipay zero path, this branch also requires a non-null data
                    // object before reading the raw JSON.
                    if (data != null && data.getData() != null) {
                        try {
                            if ("1".equals(new JSONObject(data.getGson()).getJSONObject("data").getString("if_success"))) {
                                mActivity.setReservation_id(new JSONObject(data.getGson()).getJSONObject("data").getString("reservation_id"));
                                mActivity.orderConfirm(new JSONObject(data.getGson()).getJSONObject("data").getString("order_sn"), SensorHelper.PAY_ALI, request.getPay_want_money(), request.getMoney());
                                view.paySuccess();
                            } else {
                                view.payFail("支付失败，请稍后重试！");
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    view.payFail("支付失败，请稍后重试！");
                }
            });
        } else {
            mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<Data<PayResponseForPackage>>() {
            }, new UICallbackListener<Data<PayResponseForPackage>>(mActivity) {

                @Override
                public void handleSuccess(Data<PayResponseForPackage> data) {
                    if (data == null || data.getData() == null) {
                        view.payFail(("支付失败，请稍后重试！"));
                    } else {
                        // The order number passed to orderConfirm comes from pay_ordersn here,
                        // while the Alipay paths use order_sn.
                        mActivity.orderConfirm(data.getData().getPay_ordersn(), SensorHelper.PAY_ALI, request.getPay_want_money(), request.getMoney());
                        weiXinPay(data.getData());
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    view.payFail(("支付失败，请稍后重试！"));
                }
            });
        }
    }

    /**
     * Loading is dismissed before the Alipay SDK shows its own screens. payV2 blocks until the
     * user finishes, so it runs on a new thread and returns the status through handler.
     */
    private void aliPay(String orderInfo) {
        view.dismissLoading();
        final String orderInfoFinal = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfoFinal, true);
                HelperFromZhl.logi(result.get("result"));
                HelperFromZhl.logi(result.get("resultStatus"));
                int code = Integer.parseInt(result.get("resultStatus"));
                // The numeric resultStatus becomes msg.what, which the handler switches on.
                handler.sendEmptyMessage(code);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fills a WeChat PayReq from the server's prepay fields. The reservation id is set first, so
     * it is stored even if building or sending the request throws; such an exception is reported
     * as a failure.
     */
    private void weiXinPay(PayResponseForPackage bean) {
        mActivity.setReservation_id(bean.getReservation_id());
        try {
            PayReq request = new PayReq();
            request.appId = "WX_APP_ID_PLACEHOLDER";
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepay_id();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.packageValue = bean.getPackagev();
            request.sign = bean.getPaySign();
            request.extData = "app data";
            iwxapi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            view.payFail(("支付失败，请查看订单状态后重试！"));
        }
    }

    /**
     * Asks the registered WeChat API whether the WeChat app is installed.
     */
    public boolean checkWxInstall() {
        return iwxapi.isWXAppInstalled();
    }


    @Override
    public void initHongBaoData(ShopPackage shop) {
        view.showLoading();
        GetPackageHbRequest request = new GetPackageHbRequest();
        request.setStore_id(shop.getStore_id());
        mCommonService.excute(request, new TypeToken<ArrayData<HbItem>>() {
        }, new UICallbackListener<ArrayData<HbItem>>(mActivity) {
            @Override
            public void handleSuccess(ArrayData<HbItem> bean) {
                view.dismissLoading();
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    view.hongBaoView(true, bean.getData());
                } else {
                    view.hongBaoView(false, null);
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                view.dismissLoading();
                view.hongBaoView(false, null);
            }
        });
    }

    @Override
    public void initBaseData() {

        ShopPackage shop = GsonUtil.parseJsonToObj(ACache.get(mActivity, "package_shop").getAsString("shop"), new TypeToken<ShopPackage>() {
        });
        String shopDiscount = ACache.get(mActivity, "package_shop").getAsString("discount");

        String name = Session.getsLoginBean().getMember_attr().getMember_truename();

        String phone = Session.getsLoginBean().getMember_attr().getMember_mobile();
        int moneyALl = (int) Double.parseDouble(ACache.get(mActivity, "package_order").getAsString("moneyAll"));
        // Same tenths rule as getGoodsAndDiscount: 300 at 8.5 gives 255, which becomes both the
        // activity's amount to pay and its amount wanted.
        final int moneyAfterShopDiscount = (int) (moneyALl * Double.parseDouble(HelperFromZhl.isNull(shopDiscount) ? "10" : shopDiscount) / 10);

        mActivity.moneyPay = moneyAfterShopDiscount;
        mActivity.moneyWantPay = moneyAfterShopDiscount;

        int moneyAll = (int) Double.parseDouble(ACache.get(mActivity, "package_order").getAsString("moneyAll"));
        int moneyWorking = (int) Double.parseDouble(ACache.get(mActivity, "package_order").getAsString("moneyWorking"));

        final String shopName = shop.getStore_name();

        final String shopServiceTime = "预约时间：" + mActivity.getIntent().getStringExtra("day") + "（" + mActivity.getIntent().getStringExtra("week") + "）" + mActivity.getIntent().getStringExtra("time");

        final List<OrderItem> orders = new ArrayList<>();
        try {
            JSONArray jsonObject = new JSONArray(ACache.get(mActivity, "package_order").getAsString("item"));
            Logger.json(ACache.get(mActivity, "package_order").getAsString("item"));
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject object = jsonObject.getJSONObject(i);
                OrderItem item = new OrderItem();
                item.setItem(object.getString("goods_name"));
                // Items without a goods price show their manhour fee instead.
                if (object.getString("goods_price") == null || HelperFromZhl.isNull(object.getString("goods_price"))) {
                    item.setMoney("¥" + object.getString("manhourfee"));
                } else {
                    item.setMoney("¥" + object.getString("goods_price"));
                }
                orders.add(item);
            }
        } catch (Exception e) {
            // If the item JSON is malformed, the rows parsed so far are kept, and the package
            // discount row below is still added.
            e.printStackTrace();
        }
        OrderItem itemYouHui = new OrderItem();
        itemYouHui.setItem("套餐优惠");
        // The package discount row is always appended last, after the item rows.
        itemYouHui.setMoney("- ¥" + (moneyALl - moneyAfterShopDiscount));
        orders.add(itemYouHui);

        // Example: moneyAll 300 and 255 after discount give "¥300\n省¥45", with the strikethrough
        // covering only the first four characters, "¥300".
        String ss = "¥" + moneyAll;
        String spString = ss + "\n省¥" + (moneyAll - moneyAfterShopDiscount);
        final SpannableString spannableString = new SpannableString(spString);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        view.showLoading();
        // Fetches the points rule. Success and error both build the base view and then call
        // initHongBaoData, which shows loading again and dismisses it.
        mCommonService.excute(new UrlRequest("store/getPoints"), new TypeToken<BaseData>() {
        }, new HttpCallbackListener<BaseData>() {
            @Override
            public void onSuccess(BaseData bean) {

                // Defaults kept when the response is null or parsing fails: ratio "1" and the
                // member's full points.
                String pointsPercent = "1";

                String userPoint = Session.getsLoginBean().getMember_attr().getMember_points();
                if (bean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getGson());

                        pointsPercent = jsonObject.getJSONObject("data").getString("points_package");
                        double pointM = Double.parseDouble(Session.getsLoginBean().getMember_attr().getMember_points());
                        // Example: 255 to pay at ratio 0.1 gives round(25.5)=26, times 100 = 2600
                        // points. A member holding 1234 gets (int)1234/100=12, shown as "1200".
                        double point = Math.round(moneyAfterShopDiscount * Double.parseDouble(pointsPercent))*100;
                        // usable points are capped and rounded down to whole hundreds
                        userPoint = String.valueOf((int) (pointM < point ? pointM : point)/100)+"00";

                    } catch (Exception e) {
                    }
                }

                view.initBaseView(name, phone, shopName, shopServiceTime, orders, "¥" + moneyAfterShopDiscount, spannableString, userPoint,pointsPercent);
                initHongBaoData(shop);
            }

            @Override
            public void onError(ErrorCode error) {
                // On error, the member's full points and the ratio "1" are passed unchanged.
                view.initBaseView(name, phone, shopName, shopServiceTime, orders, "¥" + moneyAfterShopDiscount, spannableString, Session.getsLoginBean().getMember_attr().getMember_points(),"1");
                initHongBaoData(shop);
            }
        });
    }
}
