/*
 * Takes an item id and an amount from the launching intent, lets the user choose Alipay or WeChat
 * Pay in a bottom dialog, and on submit sends an order request. For Alipay, the server's answer
 * starts the Alipay SDK on a worker thread; its result code goes to the main-looper handler and is
 * then confirmed by polling the order state. For WeChat, the answer fills a pay request, and the
 * result comes back through onPayResult. The aLiPay flag, lbo_sn and the retry counter are shared
 * across these steps, and outcomes are reported through paySuccess or payFail, which both dismiss
 * the loading view.
 */
package com.car.cjj.android.refactor.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.refactor.wallet.request.AliPayCheckRequest;
import com.car.cjj.android.refactor.wallet.request.FuDaiPayRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class FuDaiPurchaseActivity extends CheJJBaseActivity implements WXPayEntryActivity.OnPayResultListener {

    @BindView(R.id.layout_fudai_payment_money)
    TextView txtPaymentMoney;
    @BindView(R.id.layout_fudai_payment_image_pay_way)
    ImageView imagePayWay;
    @BindView(R.id.layout_fudai_payment_txt_pay_way)
    TextView txtPayWay;

    /**
     * Both come from intent extras in initView; showSelect opens nothing while either is empty.
     */
    private String fuDaiID = null;
    private String money = null;

    private IWXAPI iwxapi;

    /**
     * Chosen payment way, Alipay by default; onClick picks the payment path from it, and it is
     * passed into the order request.
     */
    private boolean aLiPay = true;
    private String lbo_sn = null;
    /**
     * Number of state-check retries already made; it is reset to 0 on each 9000 result, so every
     * payment gets a fresh polling budget.
     */
    private int aLiPayCount = 0;

    // 9000: payment finished, verify with the server; 6001: cancelled by the user
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any code other than 6001 and 9000 falls to the generic failure message.
            switch (msg.what) {
                case 6001:
                    // The raw code is passed on so that payFail can show the cancellation text
                    // instead of a generic error.
                    payFail("6001");
                    break;
                case 9000:
                    aLiPayCount = 0;
                    checkAliPay();
                    break;
                default:
                    payFail("支付失败，请重试！");
                    break;
            }
        }
    };

    public void setLbo_sn(String lbo_sn) {
        this.lbo_sn = lbo_sn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_dai_purchase);
        ButterKnife.bind(this);
        // Registered so that the WeChat result activity reports back to onPayResult here.
        WXPayEntryActivity.setOnPayListener(this);
        // Registered so that the closeAllActivity call in paySuccess reaches this screen too.
        CheJJApp.getInstance().addActivityMap("FuDaiPurchaseActivity", this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("订单详情");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        findViewById(R.id.layout_fudai_payment_select_pay_way).setOnClickListener(this);
        findViewById(R.id.layout_fudai_payment_submit).setOnClickListener(this);

        fuDaiID = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");

        if (!TextUtils.isEmpty(fuDaiID) && !TextUtils.isEmpty(money)) {
            txtPaymentMoney.setText("¥ " + money);
        } else {
            showMsgInfo("获取数据失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_fudai_payment_select_pay_way:
                showSelect();
                break;
            case R.id.layout_fudai_payment_submit:
                // Loading is shown before either path; payFail and paySuccess are where it gets
                // dismissed.
                showLoading();
                if (aLiPay) aliPay();
                else weChatPay();
                break;
        }
    }

    // Polls the order state until it is paid ("4"), giving up after 10 retries
    private void checkAliPay() {
        // Called again on each retry, so the loading view stays up while polling.
        showLoading();
        // lbo_sn is set from the order's answer (send); without it this ends in failure.
        if (null == lbo_sn) payFail("支付失败，请重试！");
        else {
            AliPayCheckRequest request = new AliPayCheckRequest(lbo_sn);
            mCommonService.excute(request, new TypeToken<Data>() {
            }, new UICallbackListener<Data>(FuDaiPurchaseActivity.this) {
                @Override
                public void handleError(ErrorCode error) {
                    payFail("支付失败，请重试！");
                }

                @Override
                public void handleSuccess(Data bean) {
                    if (bean != null && null != bean.getData()) {
                        try {
                            // The state is read from data.lbo_state in the raw JSON; a missing key
                            // throws and ends in the catch below.
                            if ("4".equals(new JSONObject(bean.getGson()).getJSONObject("data").getString("lbo_state"))) {
                                paySuccess();
                            } else {
                                // Trace: the count starts at 0, and each unpaid answer with a
                                // count of 10 or less schedules another check and adds 1; the
                                // check that runs with the count at 11 fails, so there are at most
                                // 12 checks about one second apart.
                                if (aLiPayCount > 10) {
                                    payFail("支付失败，请重试！");
                                } else {
                                    // Posts to the looper of the thread running this callback, so
                                    // the next check starts from that same thread.
                                    new Handler(Looper.myLooper()).postDelayed(() -> {
                                        aLiPayCount++;
                                        checkAliPay();
                                    }, 1000);
                                }
                            }
                        } catch (Exception e) {
                            payFail("支付失败，请重试！");
                        }
                    } else payFail("支付失败，请重试！");
                }
            });
        }
    }

    /**
     * The string "6001" is a sentinel from the handler and is mapped to the cancellation message;
     * any other string is shown as it is.
     */
    public void payFail(String msg) {
        dismissLoading();
        if ("6001".equals(msg)) showMsgInfo("您已取消付款");
        else showMsgInfo(msg);
    }

    public void paySuccess() {
        dismissLoading();
        showMsgInfo("支付成功");
        CheJJApp.getInstance().closeAllActivity();
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // errCode 0 is the WeChat SDK's success code; cancel and error codes both give the generic
        // failure.
        if (resp.errCode == 0) {
            paySuccess();
        } else payFail("支付失败，请重试！");
    }

    private void aliPay() {
        // aLiPay is passed into the request so that the server builds an answer for the chosen
        // payment way.
        send(new FuDaiPayRequest(aLiPay, money, fuDaiID));
    }

    private void weChatPay() {
        // The API is created and registered before send, because the success callback calls
        // sendReq on iwxapi.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); //初始化微信api
        iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid

        send(new FuDaiPayRequest(aLiPay, money, fuDaiID));
    }

    // 下单后拉起支付宝（结果码交给 handler）或微信（结果回到 onPayResult）
    private void send(FuDaiPayRequest request) {
        mCommonService.excute(request, new TypeToken<Data>() {
        }, new UICallbackListener<Data>(this) {
            @Override
            public void handleSuccess(Data bean) {
                try {
                    // Both payment ways expect their fields under the top-level data object of the
                    // response.
                    JSONObject data = new JSONObject(bean.getGson()).getJSONObject("data");
                    // Stored for both ways, though only the Alipay polling in checkAliPay reads
                    // it.
                    setLbo_sn(data.getString("lbo_sn"));
                    if (aLiPay) {
                        String orderInfo = data.getString("orderInfo");
                        // payV2 blocks until the Alipay flow ends, so it runs off the main thread;
                        // resultStatus becomes the message code that the main-looper handler
                        // reacts to.
                        new Thread(() -> handler.sendEmptyMessage(Integer.parseInt(
                                new PayTask(FuDaiPurchaseActivity.this).payV2(orderInfo, true).get("resultStatus")))).start();
                    } else {
                        // Every field except appId is copied from the server's answer, including
                        // the signature, so nothing is signed on the device.
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        req.nonceStr = data.getString("noncestr");
                        req.timeStamp = data.getString("timestamp");
                        req.packageValue = data.getString("package");
                        req.sign = data.getString("sign");
                        iwxapi.sendReq(req);
                    }
                } catch (Exception e) {
                    // A missing JSON key or any other exception here turns into the generic
                    // failure message.
                    payFail("支付失败，请重试！");
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                payFail("支付失败，请重试！");
            }
        });
    }

    private void showSelect() {
        // Without both the id and the amount, the click does nothing.
        if (!TextUtils.isEmpty(fuDaiID) && !TextUtils.isEmpty(money)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View root = getLayoutInflater().inflate(R.layout.layout_pay_way_select, null);
            ImageView imgALI = (ImageView) root.findViewById(R.id.aofp_img_ali_pay);
            ImageView imgWeChat = (ImageView) root.findViewById(R.id.aofp_img_weixin_pay);
            if (aLiPay) {
                imgALI.setImageResource(R.drawable.ic_acp_select);
                imgWeChat.setImageResource(R.drawable.ic_acp_unselect);
            } else {
                imgALI.setImageResource(R.drawable.ic_acp_unselect);
                imgWeChat.setImageResource(R.drawable.ic_acp_select);
            }
            builder.setView(root);
            // The dialog is created before the listeners are attached, so the lambdas can dismiss
            // it.
            Dialog dialog = builder.create();
            root.findViewById(R.id.aofp_layout_ali_pay).setOnClickListener(v -> {
                selectALiPayView();
                imgALI.setImageResource(R.drawable.ic_acp_select);
                imgWeChat.setImageResource(R.drawable.ic_acp_unselect);
                dialog.dismiss();
            });
            root.findViewById(R.id.aofp_layout_wechat_pay).setOnClickListener(v -> {
                selectWeChatPayView();
                imgALI.setImageResource(R.drawable.ic_acp_unselect);
                imgWeChat.setImageResource(R.drawable.ic_acp_select);
                dialog.dismiss();
            });
            Window dialogWindow = dialog.getWindow();
            // Anchors the dialog to the bottom of the screen, with the animation from dialogstyle.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);
            dialog.show();
        }
    }

    private void selectALiPayView() {
        // Only the flag decides the path taken on submit; the icon and text just mirror it.
        aLiPay = true;
        imagePayWay.setImageResource(R.drawable.alipay);
        txtPayWay.setText("支付宝");
    }

    private void selectWeChatPayView() {
        aLiPay = false;
        imagePayWay.setImageResource(R.drawable.pay_weixin);
        txtPayWay.setText("微信支付");
    }

}
