/*
 * Takes payment of a deposit and then submits a sign-up request. Deposit, name, store, goods id,
 * the prepared sign-up request and channels come from intent extras. The user picks WeChat, the
 * default, or Alipay from a bottom dialog, and pay() hands a PayRequest to the base class's
 * matching method. The screen registers itself as the result listener of both payment callback
 * activities. After a successful WeChat payment it submits the sign-up and queries the pre-pay
 * order, using the response saved earlier by send. After an Alipay result it submits and closes.
 */
package com.car.cjj.android.ui.specialcar.detail;

import android.app.Activity;
import android.app.Dialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.RePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeSignUpReqNew;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.NewRePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.NewBaseWxPayActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.alipay.NewSunmmaryAlipayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class NewSummaryPayActivity extends NewBaseWxPayActivity implements View.OnClickListener, WXPayEntryActivity.OnPayResultListener, NewSunmmaryAlipayActivity.OnAlipayResultListener {
    @BindView(R.id.text_new_pay)
    TextView mTextNewPay;
    @BindView(R.id.text_new_name)
    TextView mTextNewName;
    @BindView(R.id.btn_new_pay)
    Button mBtnNewPay;
    @BindView(R.id.re_btn_pay)
    View mReBtnPay;
    @BindView(R.id.pay_text)
    TextView mPayText;
    @BindView(R.id.pay_img)
    ImageView mPayImg;

    /**
     * Static, so it is shared by every instance. send writes it, and requestData reads it after a
     * WeChat result, so send must have run before that result arrives.
     */
    public static PayResponse mPayResponse;

    @Override
    protected void send(PayResponse bean) {
        mPayResponse = bean;
        super.send(bean);
    }
    private String mName;
    private String mGoodsid;
    private PayRequest mPayRequest;
    private CarPrivilegeSignUpReqNew mRequest;

    private String mStoreId;
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    /**
     * These source tags go to the base payment calls, the first for WeChat and the second for
     * Alipay.
     */
    private String mWxsource = "appointments";
    private String mSource = "alipayappointments";
    /**
     * false means WeChat and true means Alipay. Only the choice dialog changes it.
     */
    private boolean payMethod = false;

    private String money;
    /**
     * Nothing in this class sets the red-packet id, red-packet amount or points, so every request
     * sends them empty.
     */
    private String hb_id = "";
    private String hb_money = "";
    private String payPoints = "";
    private String mChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_yy_pay);
        // Registration goes through static setters on the callback activities, before the views
        // are bound.
        WXPayEntryActivity.setOnPayListener(this);
        NewSunmmaryAlipayActivity.setOnAlipayListener(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Any failure here, such as missing extras, shows a toast and skips the click listeners
        // below, so the pay buttons then do nothing.
        try {
            Bundle extras = getIntent().getExtras();
            money = extras.getString("deposit");
            mName = extras.getString("name");
            mStoreId = extras.getString("store");
            mGoodsid = extras.getString("goodsid");
            mRequest = (CarPrivilegeSignUpReqNew) extras.get("request");
            mChannels = extras.getString("channels");
            mTextNewName.setText(mName);
            mTextNewPay.setText(money);

            mBtnNewPay.setOnClickListener(this);
            mReBtnPay.setOnClickListener(this);
        } catch (Exception e) {
            ToastUtil.showToast(this, "获取数据失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_btn_pay:
                paySelect();
                break;
            case R.id.btn_new_pay:
                pay();
                break;
            default:
                break;
        }
    }

    private Dialog dialog;
    private View dialogView;
    private LinearLayout wxPay;
    private LinearLayout aliPay;

    /**
     * Builds a new bottom dialog on each call. Tapping either option updates payMethod, the label
     * and the icon, then dismisses the dialog.
     */
    private void paySelect() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
        wxPay = (LinearLayout) dialogView.findViewById(R.id.ll_wx_pay_sel);
        aliPay = (LinearLayout) dialogView.findViewById(R.id.ll_ali_pay_sel);

        wxPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payMethod = false;
                dialog.dismiss();
                mPayText.setText("微信支付");
                mPayImg.setImageResource(R.drawable.pay_weixin);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = true;
                dialog.dismiss();
                mPayText.setText("支付宝");
                mPayImg.setImageResource(R.drawable.pay_ali);
            }
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getWindowManager();
        // The dialog is 80% of the display width, so a 1080 px wide screen gives 864 px.
        lp.width = (int) (m.getDefaultDisplay().getWidth() * 0.8); // 宽度为屏幕宽度的80%
        // With bottom gravity, y is the gap in pixels above the screen's bottom edge.
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void pay() {
        mPayRequest = new PayRequest();
        // The goods id is sent as the order number, and pay_want_money is left empty.
        mPayRequest.setOrder_sn(mGoodsid);
        mPayRequest.setStore_id(mStoreId);
        mPayRequest.setHb_id(hb_id);
        mPayRequest.setHb_money(hb_money);
        mPayRequest.setPay_want_money("");
        mPayRequest.setMoney(money);
        mPayRequest.setPay_points(payPoints);
        mPayRequest.setChannels(mChannels);

        if (payMethod) {
            alipay(mPayRequest, mSource);
        } else {
            prePayMoney(mPayRequest, mWxsource, String.valueOf(money));
        }
    }

    /**
     * The WeChat callback activity is closed first. An errCode of 0 is the WeChat SDK's success
     * code. Any other code leaves this screen open with no further action.
     */
    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        Log.e("storepre", "支付回调" + resp.errCode);
        activity.finish();
        if (resp.errCode == 0) {//支付成功
            // Both calls are asynchronous and run side by side. requestData closes this screen
            // when it succeeds.
            submit();
            requestData();
        }
    }

    /**
     * Queries the pre-pay order by store, order number and pay id taken from the static
     * mPayResponse. On success it dismisses the progress dialog and finishes this screen.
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
                NewSummaryPayActivity.this.finish();

            }
        });
    }

    /**
     * Posts the sign-up request received as an extra. On success it shows the success dialog, then
     * logs the user in with the returned LoginBean and the name in the request.
     */
    private void submit() {
        CarPrivilegeSignUpReqNew request;
        request = mRequest;
        mCommonService.excute(request, new TypeToken<Data<LoginBean>>() {

                },
                new UICallbackListener<Data<LoginBean>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<LoginBean> data) {
                        Log.e("SignUpReq", data.getGson());
                        dismissingDialog();
                        showSignSuccessDialog("恭喜您，报名成功！", "工作人员会尽快和您取得联系");
                        if (data != null && data.getData() != null) {
                            Session.login(data.getData(), mRequest.getName(), "");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Submits the sign-up without inspecting the response and then finishes. Unlike the WeChat
     * path, it does not query the pre-pay order.
     */
    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, NewRePrePayOrderBean myPePrePayOrderBean) {
        submit();
        Log.e("storepre", "alipay支付回调");
        finish();
    }
}
