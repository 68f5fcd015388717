/*
 * Shows a pre-paid store order for confirmation and lets the user pay it by WeChat Pay or Alipay,
 * or cancel it. The order fields arrive as Intent extras in onCreate, are displayed by initData
 * and are copied into a PayRequest when the submit button is tapped. The boolean payMethod decides
 * which payment path pay takes; it is set first from the pay_channel extra and later from the
 * bottom selection dialog. The activity registers itself statically with the WeChat and Alipay
 * result screens, so their outcomes come back through onPayResult and onAlipayPayResult.
 * Cancelling sends a cancel request for the order number and leaves the screen on success.
 */
package com.car.cjj.android.ui.myonlinepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.carservice.RePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelPreOnlinePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.carservice.PrePaySuccessEvalActivity;
import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PreOnlinePaySubPayActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener, AlipayActivity.OnAlipayResultListener {
    private TextView tvOrdersn;
    private TextView tvWantmoney;
    private TextView tvPreMoney;
    private TextView tvPointMoney;
    private TextView tvMoney;
    private Button btSub;
    private Button btCanl;
    private TextView tvPpayMethod;
    private ImageView image_pay_type;
    private LinearLayout llPreOnlinePaySel;
    private LinearLayout wxPay;
    private LinearLayout aliPay;
    /**
     * Obtained once from the ServiceManager singleton when the activity is constructed; it is used
     * only to fetch the order details after a WeChat payment.
     */
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    private Dialog dialog;
    private View dialogView;
    private String pay_id;
    private String order_sn;
    private String store_name;
    private String source;
    private String store_id;
    private String pay_want_money;
    private String discount_money;
    private String pay_points;
    private String money;
    private ImageView ivWxPayIcon, ivAliPayIcon;
    /**
     * True selects Alipay and false WeChat Pay; pay() and the label in initView both read it, and
     * the selection dialog rewrites it.
     */
    private boolean payMethod = false;//支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_online_pay);
        if (getIntent() != null) {
            pay_id = getIntent().getStringExtra("pay_id");
            order_sn = getIntent().getStringExtra("order_sn");
            store_name = getIntent().getStringExtra("store_name");
            source = getIntent().getStringExtra("source");
            money = getIntent().getStringExtra("money");
            store_id = getIntent().getStringExtra("store_id");
            pay_want_money = getIntent().getStringExtra("pay_want_money");
            discount_money = getIntent().getStringExtra("discount_money");
            pay_points = getIntent().getStringExtra("pay_points");
            String type =getIntent().getStringExtra("pay_channel");
            // Only a pay_channel of exactly "1" keeps WeChat Pay; any other value, including a
            // missing extra (null), switches to Alipay.
            if (!"1".equals(type)){
                payMethod=true;
            }
        }
        // Registers this instance with both result screens before any payment can start, so their
        // callbacks reach this activity.
        WXPayEntryActivity.setOnPayListener(this);
        AlipayActivity.setOnAlipayListener(this);
        // initView must run first, because initData writes into the TextViews it looks up;
        // initView in turn reads payMethod, which the extras above have already set.
        initView();
        initData();
    }

    ///传入数据
    private void initData() {
        // pay_points must hold a decimal integer; a missing or non-numeric extra makes
        // Integer.valueOf throw NumberFormatException, and onCreate fails.
        int money_gr = Integer.valueOf(pay_points);
        // Points convert to currency at 100 per unit using floating-point division, so 250 points
        // gives 2.5, which is shown as "2.5".
        double point_money = money_gr / 100.0;

        tvOrdersn.setText(order_sn);
        tvWantmoney.setText(pay_want_money);
        tvPreMoney.setText(discount_money);
        tvPointMoney.setText(point_money + "");
        tvMoney.setText(money);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and are ignored.
        switch (v.getId()) {
            case R.id.bt_pre_online_pay_sub://提交
                pay();
                break;
            case R.id.bt_pre_online_pay_canl://取消
                toCanl();
                break;
            case R.id.ll_pre_online_pay_sel://支付方式
                paySelect();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the payment request from the extras captured in onCreate; the only on-screen choice
     * that affects it is the payment method.
     */
    private void pay() {
        PayRequest request = new PayRequest();
        request.setStore_id(store_id);
        request.setPay_want_money(pay_want_money);
        request.setDiscount_money(discount_money);
        request.setMoney(money);
        request.setPay_points(pay_points);
        request.setOrder_sn(order_sn);
        // Each channel passes its own tag string. The Alipay path gets only the request, while the
        // WeChat path also receives the amount to charge as a string.
        if (payMethod) {
            alipay(request, "alipayprepayorder");
        } else {
            //微信支付 入口
            prePayMoney(request, "prepayorder", String.valueOf(money));
        }
    }

    /**
     * 取消
     */
    private void toCanl() {
        // No confirmation step comes first; tapping the cancel button sends the request at once.
        requestData();
    }

    ///初始化
    private void initView() {
        tvOrdersn = findViewById(R.id.tv_pre_online_pay_order_sn);
        tvWantmoney = findViewById(R.id.tv_pre_online_pay_want_pay);
        tvPreMoney = findViewById(R.id.tv_pre_online_pay_pre_money);
        tvPointMoney = findViewById(R.id.tv_pre_online_pay_point_money);
        tvMoney = findViewById(R.id.tv_pre_online_pay_money);
        tvPpayMethod = findViewById(R.id.tv_pre_online_pay_method);
        llPreOnlinePaySel = findViewById(R.id.ll_pre_online_pay_sel);
        image_pay_type = findViewById(R.id.tv_pre_online_pay_method_image);
        // The selection row and both buttons route to onClick, which dispatches on view id.
        llPreOnlinePaySel.setOnClickListener(this);
        btSub = findViewById(R.id.bt_pre_online_pay_sub);
        btCanl = findViewById(R.id.bt_pre_online_pay_canl);

        // Reflects the initial channel from the extras; paySelect later updates the same label and
        // icon.
        if (payMethod) {
            image_pay_type.setImageResource(R.drawable.pay_ali);
            tvPpayMethod.setText("支付宝");
        } else {
            tvPpayMethod.setText("微信支付");

            image_pay_type.setImageResource(R.drawable.pay_weixin);

        }

        btSub.setOnClickListener(this);
        btCanl.setOnClickListener(this);
    }

    /**
     * 取消商城订单支付
     */
    private void requestData() {
        // The progress dialog stays up while the request runs, and handleSuccess dismisses it.
        showingDialog();
        IntegralMallService service = ServiceManager.getInstance()
                .getService(IntegralMallService.class);
        CancelPreOnlinePayOrderRequest request = new CancelPreOnlinePayOrderRequest();
        // The order to cancel is identified only by its order number.
        request.setPay_ordersn(order_sn);

        service.cancelPreOnlinePayOrder(request, new UICallbackListener<BaseData>(
                PreOnlinePaySubPayActivity.this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                showMsgInfo("取消成功,积分已返回");
                // Leaves the screen after the confirmation message and returns the user to the
                // previous one.
                onBackPressed();
            }
        });
    }

    /**
     * 支付选择
     */
    private void paySelect() {
        // Each tap on the selection row creates a new Dialog and layout, which replace the
        // previous references held in the fields.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        dialogView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);

        wxPay = dialogView.findViewById(R.id.ll_wx_pay_sel);
        aliPay = dialogView.findViewById(R.id.ll_ali_pay_sel);
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a row only records the method and updates the label and icon; no
                // payment starts until submit is tapped.
                payMethod = false;
                dialog.dismiss();
                tvPpayMethod.setText("微信支付");
                image_pay_type.setImageResource(R.drawable.pay_weixin);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = true;
                dialog.dismiss();
                image_pay_type.setImageResource(R.drawable.pay_ali);
                tvPpayMethod.setText("支付宝");

            }
        });
        //将布局设置给Dialog
        dialog.setContentView(dialogView);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is measured up from the bottom edge, so the sheet sits 20 pixels
        // above it.
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    //微信支付结果
    @Override
    public void onPayResult(final BaseResp payResponse, Activity activity) {
        Log.d("storepre", "支付回调" + payResponse.errCode);
        // The result screen is finished first, whatever the outcome. Only ERR_OK goes on to fetch
        // the order details, so a cancelled or failed payment just returns here.
        activity.finish();
        if (payResponse.errCode == BaseResp.ErrCode.ERR_OK) {
            requestRemarkData();
        }
    }

    //支付宝支付结果
    @Override
    public void onAlipayPayResult(final AlipayResponse alipayResponse, Activity activity, final RePrePayOrderBean bean) {
        Log.d("storepre", "alipay支付回调");
        // The order data arrives with the callback itself, so no extra request is made before the
        // success screen opens.
        RePrePayOrderBean myPePrePayOrderBean = bean;
        toRemarkActivity(myPePrePayOrderBean);
    }

    /**
     * 跳转到支付成功界面并携带订单数据
     */
    private void toRemarkActivity(RePrePayOrderBean bean) {
        // Several getters of bean are read, so bean must not be null; the store name comes from
        // this activity's extras rather than from the bean.
        Intent intent = new Intent(PreOnlinePaySubPayActivity.this, PrePaySuccessEvalActivity.class);
        intent.putExtra("storeId", bean.getStore_id());//门店id
        intent.putExtra("storeName", store_name);//商家名称
        intent.putExtra("payTime", bean.getAdd_time());//支付时间
        intent.putExtra("consumptionTotal", bean.getPay_want_money());//消费总额
        intent.putExtra("paymentAmount", bean.getPay_money());//支付金额
        intent.putExtra("evalOrderNumber", bean.getPay_ordersn());//评价单号
        intent.putExtra("payTime", bean.getPay_result_time());//支付时间
        intent.putExtra("payId", bean.getPay_id());
        startActivity(intent);
    }

    /**
     * 请求预付订单数据
     */
    private void requestRemarkData() {
        showingDialog();
        // Looks the paid order up by store id, order number and pay id, all taken from the launch
        // extras.
        RePrePayOrderRequest request = new RePrePayOrderRequest();
        request.setStore_id(store_id);
        request.setPay_ordersn(order_sn);
        request.setPay_id(pay_id);
        mCarService.getPrePayOrder(request, new UICallbackListener<Data<RePrePayOrderBean>>(
                PreOnlinePaySubPayActivity.this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                dismissingDialog();
                if (bean != null && bean.getData() != null) {
                }
            }
        });
    }
}
