/*
 * Takes an amount typed by the user, starts a WeChat or Alipay payment for it, and on success
 * opens a screen to rate the payment. A TextWatcher parses the input into inputNum, shows it in
 * the paid label, and caps it at 10000. A bottom dialog sets payByAlipay, and Alipay is the
 * default. On submit, pay() builds a PayRequest from the input text, the label, the store id and
 * the channel, then calls the base-class Alipay or WeChat method. After a successful WeChat
 * result, requestData fetches the order using the response that send() saved. The Alipay result
 * arrives with the order already attached.
 */
package com.car.cjj.android.ui.carservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.RePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.math.BigDecimal;

public class StorePreferentialPaySelectShowActivity extends BaseWxPayActivity {

    @BindView(R.id.top)
    TopTitleView mTop;
    @BindView(R.id.et_preferential_pay_input)
    EditText mEtPreferentialPayInput;
    @BindView(R.id.tv_preferential_pay_paid)
    TextView mTvPreferentialPayPaid;
    @BindView(R.id.ll_preferential_pay_select)
    LinearLayout mLlPreferentialPaySelect;
    @BindView(R.id.tv_preferential_pay_pay_payselect)
    TextView mTvPreferentialPayPayPayselect;
    @BindView(R.id.iv_preferential_pay_pay_payselect_icon)
    ImageView mIvPreferentialPayPayPayselectIcon;
    @BindView(R.id.bt_preferential_pay_sub)
    Button mBtPreferentialPaySub;
    @BindView(R.id.aspp_txt_msg)
    TextView mAsppTxtMsg;
    @BindView(R.id.et_bz)
    EditText mEtBz;
    private String storeId;
    private String storeName;
    private String firstPay;
    private String discountMoney;
    private String reservationId;
    private String payWantMoney;//用户消费额

    /**
     * Looked up once from the ServiceManager singleton when the activity is created; requestData
     * uses it to fetch the order after a WeChat payment.
     */
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);

    private Dialog dialog;
    private View paySelectView;
    /**
     * Set by pay() from the paid label just before the tracking and payment calls read it. The
     * WeChat call receives this exact string as the amount.
     */
    public String money = "";//付款金额
    private LinearLayout wxPay;
    private LinearLayout aliPay;
    /**
     * Defaults to true, so a submit without opening the method dialog goes through Alipay.
     */
    private boolean payByAlipay = true;
    private PayRequest payRequest;
    /**
     * SOURCE is passed to the WeChat pre-pay call and ALISOURCE to the Alipay call.
     */
    private String SOURCE = "prepayorder";
    private String ALISOURCE = "alipayprepayorder";
    private String mChannels;
    private String mFrom;
    private String discountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        mTop.setTitle("优惠买单");
        // The watcher keeps inputNum and the paid label in step with the input field. The submit
        // button is gated on inputNum.
        mEtPreferentialPayInput.addTextChangedListener(inputTextWatcher);

        storeId = getIntent().getStringExtra("storeid");
        storeName = getIntent().getStringExtra("storeName");
        firstPay = getIntent().getStringExtra("firstPay");
        discountMoney = getIntent().getStringExtra("discountMoney");
        reservationId = getIntent().getStringExtra("reservationId");
        mChannels = getIntent().getStringExtra("channels");
        mFrom = getIntent().getStringExtra("mFrom");

        SensorHelper.onLinePayInfoStart();
    }

    private void paySelect() {
        // A new dialog and listeners are built on every tap. The choice made survives only in
        // payByAlipay and the label.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        paySelectView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
        //初始化控件

        wxPay = (LinearLayout) paySelectView.findViewById(R.id.ll_wx_pay_sel);
        aliPay = (LinearLayout) paySelectView.findViewById(R.id.ll_ali_pay_sel);
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the visible label are always changed together, so the shown method
                // matches the route pay() takes.
                payByAlipay = false;
                dialog.dismiss();
                mTvPreferentialPayPayPayselect.setText("微信");
                mIvPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.pay_weixin);

            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByAlipay = true;
                dialog.dismiss();
                mTvPreferentialPayPayPayselect.setText("支付宝");
                mIvPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.pay_ali);
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(paySelectView);
        //获得Dialog所在的窗口
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗口底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗口的布局参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取窗口管理器
        WindowManager wm = getWindowManager();
        //设置宽度为屏幕的80%
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * The last amount the watcher parsed. It starts at 0, which blocks submit until a positive
     * amount is typed.
     */
    public double inputNum;

    public TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Runs before every edit, including the watcher's own setText("0"), so the over-limit
            // message is hidden on any change.
            mAsppTxtMsg.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty()) {
                // Text flagged by ToolUtil.isChinese is treated as "0". Any other text that
                // Double.parseDouble rejects also becomes 0 through the catch below.
                String input = ToolUtil.isChinese(String.valueOf(s.toString())) ? "0" : s.toString();
                try {
                    inputNum = Double.parseDouble(input);
                } catch (NumberFormatException e) {
                    // 输入无法解析为数字时按0处理
                    inputNum = 0;
                }
                // The label shows Double.toString of the value. For example, typing "100" gives
                // 100.0, then BigDecimal("100.0"), so the label reads "100.0". Typing "12.5" shows
                // "12.5".
                if (inputNum > 0) {
                    BigDecimal bd = new BigDecimal("" + inputNum);
                    mTvPreferentialPayPaid.setText("" + bd);
                } else {
                    mTvPreferentialPayPaid.setText("0");
                }
                // 10000 itself is allowed, but 10000.01 is reset. setText("0") runs this watcher
                // again and hides the message, so the message must be shown after it, as on the
                // last line here.
                if (inputNum > 10000) {
                    mTvPreferentialPayPaid.setText("0");
                    inputNum = 0;
                    mEtPreferentialPayInput.setText("0");
                    mAsppTxtMsg.setVisibility(View.VISIBLE);
                }

            } else {
                // Clearing the field shows "0" in the label.
                mTvPreferentialPayPaid.setText("0");
            }
        }
    };

    private void pay() {
        payRequest = new PayRequest();
        // The two amounts come from different places. payWantMoney is the raw input ("100"), and
        // money is the label text ("100.0"). The order number, red-packet fields, discount and
        // points are sent as empty strings.
        payWantMoney = String.valueOf(mEtPreferentialPayInput.getText());
        money = String.valueOf(mTvPreferentialPayPaid.getText());
        payRequest.setOrder_sn("");
        payRequest.setStore_id(storeId);
        payRequest.setHb_id("");
        payRequest.setHb_money("");
        payRequest.setPay_want_money(payWantMoney);
        payRequest.setDiscount_money("");
        payRequest.setMoney(money);
        payRequest.setPay_points("");
        // A note is attached only when the remark field has text; otherwise setNote is not called.
        if (mEtBz.getText().toString().isEmpty()) {
            mEtBz.setText("");
        } else {
            payRequest.setNote(mEtBz.getText().toString());
        }
        payRequest.setChannels(mChannels);

        Log.e("PayRequest", "" + payRequest.toString());

        // The tracking event goes out first with the chosen method, then the payment starts.
        if (payByAlipay) {
            sensorSureOrder(SensorHelper.PAY_ALI);
            alipay(payRequest, ALISOURCE);
            Log.e("ALISOURCE", "" + ALISOURCE);
        } else {
            sensorSureOrder(SensorHelper.PAY_WECHAT);
            prePayMoney(payRequest, SOURCE, String.valueOf(money));
            Log.e("ALISOURCE", "" + SOURCE);
        }
    }

    @OnClick({R.id.iv_preferential_pay_pay_payselect_icon, R.id.tv_preferential_pay_pay_payselect, R.id.ll_preferential_pay_select, R.id.bt_preferential_pay_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_preferential_pay_select:
                paySelect();
                break;
            case R.id.bt_preferential_pay_sub:
                // Only a positive parsed amount reaches pay(). Zero, unparseable input and capped
                // input show the "amount cannot be empty" message.
                if (inputNum > 0) {
                    pay();
                } else {
                    showMsgInfo("金额不能为空");
                }


                break;
        }
    }

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static PayResponse mPayResponse;

    @Override
    public void send(PayResponse bean) {
        // The response is saved before being passed to the base class. requestData reads this
        // field later, so this must run before a successful WeChat result arrives.
        mPayResponse = bean;
        super.send(bean);
    }

    /**
     * Asks the server for the prepaid order using the store id, order number and pay id from the
     * saved PayResponse, and shows a loading dialog during the call.
     */
    private void requestData() {
        showingDialog();
        RePrePayOrderRequest request = new RePrePayOrderRequest();
        request.setStore_id(mPayResponse.getStore_id());
        request.setPay_ordersn(mPayResponse.getPay_ordersn());
        request.setPay_id(mPayResponse.getPay_id());
        mCarService.getPrePayOrder(request, new UICallbackListener<Data<RePrePayOrderBean>>(this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                dismissingDialog();
                // The loading dialog is closed on success. The rating screen opens only when the
                // order data is present.
                if (bean != null && bean.getData() != null) {
                    toRemarkActivity(bean.getData());
                }

            }
        });
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        Log.d("storepre", "支付回调" + resp.errCode);
        // The activity that delivered the result is closed whatever the outcome.
        activity.finish();
        // In the WeChat SDK, errCode 0 means success. Any other code, such as a cancel or failure,
        // does nothing more here.
        if (resp.errCode == 0) {
            requestData();
        }
    }

    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {
        Log.d("storepre", "alipay支付回调");
        // The Alipay route already has the order details, so it opens the rating screen without
        // calling requestData.
        toRemarkActivity(myPePrePayOrderBean);
    }

    /**
     * Records pay success, then opens PrePaySuccessEvalActivity. The store id comes from the
     * order, while the store name comes from this activity.
     */
    private void toRemarkActivity(RePrePayOrderBean otherParams) {
        sensorPaySuccess();
        Intent intent = new Intent(this, PrePaySuccessEvalActivity.class);
        intent.putExtra("storeId", otherParams.getStore_id());
        intent.putExtra("storeName", storeName);
        intent.putExtra("payTime", otherParams.getAdd_time());
        intent.putExtra("consumptionTotal", otherParams.getPay_want_money());
        intent.putExtra("paymentAmount", otherParams.getPay_money());
        intent.putExtra("evalOrderNumber", otherParams.getPay_ordersn());
        // This replaces the earlier "payTime" extra, so the screen receives the pay result time,
        // not the add time.
        intent.putExtra("payTime", otherParams.getPay_result_time());
        intent.putExtra("payId", otherParams.getPay_id());
        intent.putExtra("mFrom", "SHOPLIST");
        startActivity(intent);
    }


    private void sensorSureOrder(String payMethod) {
        try {
            // money is sent in both amount slots, with fixed "" and "0" for the other values. Any
            // exception is ignored so tracking cannot block payment.
            SensorHelper.onLinePayInfoEnd(this, storeId, storeName, money, "", "0", money, "",
                    "0", payMethod);
        } catch (Exception e) {

        }
    }

    private void sensorPaySuccess() {
        try {
            // The order number here is always the empty string set in pay(). Any exception,
            // including a null payRequest, is caught so navigation continues.
            SensorHelper.onLinePaySuccess(this, payRequest.getOrder_sn(), storeId, storeName, payWantMoney, money);
        } catch (Exception e) {

        }
    }
}
