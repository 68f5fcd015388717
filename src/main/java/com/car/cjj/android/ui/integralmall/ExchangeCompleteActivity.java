/*
 * Shows one points-mall exchange order and lets the user act on it: pay, cancel, confirm receipt,
 * open logistics, or copy a redeem code and show it as a QR image. onCreate binds views, reads the
 * order id and the virtual flag from the Intent, and registers for WeChat pay results. Every
 * onResume fetches the order detail again, and refreshUI followed by handleStatus turns that
 * detail into text and into which buttons are visible. The fetched ExchangeDetailBean is kept in
 * mBean and shared by all click handlers, so the actions depend on at least one successful fetch.
 * Payment goes through Alipay when the payment id is "1" and otherwise through the inherited pay
 * method.
 */
package com.car.cjj.android.ui.integralmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.refactor.util.QRCodeUtil;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.integralmall.CancelExchangeRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.ConfirmReceiveRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.ExchangeDetailRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.ExchangeDetailBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class ExchangeCompleteActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener{

    /**
     * Intent extra key for the order id, which is sent unchanged as the detail request's order id.
     */
    public static final String KEY_ORDER_ID = "order_id";
    /**
     * Intent extra key for the virtual-goods flag; the value "1" hides the address block in
     * refreshUI.
     */
    public static final String KEY_ORDER_VIRTUAL = "pgoods_virtual";
    /**
     * Bound by ButterKnife in onCreate, so it is null until ButterKnife.bind runs; clicking it
     * opens the logistics page.
     */
    @BindView(R.id.model_txt_exchange_info_express)
    TextView mModelTxtExchangeInfoExpress;
    /**
     * Made visible only by refreshUI, so the content appears after the first usable detail
     * response.
     */
    private View mRootView;
    private ImageView mImgGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvOrderNumber;
    private TextView mTvAddTime;
    private TextView mTvShippingCode;
    private TextView mTvVirtualSn;
    private TextView mTvExchangeWay;
    private ColorTextView mTvStatus;
    private TextView mTvReceiver;
    private TextView mTvAddress;
    private TextView mTvPhoneNumber;
    private TextView mTvMessage;
    private LinearLayout mLLMessage;
    /** 兑换方式：实物商品需要填写收货地址，虚拟商品不需要填写 */
    private LinearLayout mLLAddress;
    private Button mBtnPay;
    private Button mBtnCancelExchange;
    private Button mBtnCancelExchange2;
    private Button mBtnConfirm;
    /**
     * Read from the launching Intent in initData; it is null if the extra is absent.
     */
    private String mOrderId;
    /**
     * Resolved once when the activity is constructed, and used for the detail, confirm and cancel
     * requests.
     */
    private IntegralMallService mService = ServiceManager.getInstance().getService(IntegralMallService.class);
    /**
     * Null until the first successful detail response; the pay, cancel, confirm, express and
     * tracking code all read it.
     */
    private ExchangeDetailBean mBean;
    private String mPgoodsVirtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_complete);
        // Binding must come before initView, which sets a listener on the ButterKnife-bound
        // express text view.
        ButterKnife.bind(this);
        initView();
        // Runs in onCreate so that mOrderId is set before onResume sends the first detail request.
        initData();
        setListener();
        // Registers this activity to receive WeChat payment results through onPayResult.
        WXPayEntryActivity.setOnPayListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the order again on every resume, so changes made while another screen was open,
        // such as a payment, show when the user returns.
        requestData();
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // errCode 0 counts as success and any other value as failure; the order itself is reloaded
        // by onResume, not here.
        if (resp.errCode == 0) {
            showMsgInfo("支付成功！");
        } else {
            showMsgInfo("支付失败！");
        }
    }

    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {

    }

    private void initData() {
        Intent intent = getIntent();
        // With no Intent, both fields stay null.
        if (intent != null) {
            mOrderId = intent.getStringExtra(KEY_ORDER_ID);
            mPgoodsVirtual = intent.getStringExtra(KEY_ORDER_VIRTUAL);
        }
    }

    private void initView() {
        mRootView = getViewById(R.id.rootview);
        mImgGoodsIcon = (ImageView) getViewById(R.id.img_goods_icon);
        mTvGoodsName = (TextView) getViewById(R.id.tv_goods_name);
        mTvOrderNumber = (TextView) getViewById(R.id.tv_order_number);
        mTvAddTime = (TextView) getViewById(R.id.tv_add_time);
        mTvShippingCode = (TextView) getViewById(R.id.tv_shippingcode);
        mTvVirtualSn = (TextView) getViewById(R.id.tv_virtual_sn);
        mTvExchangeWay = (TextView) getViewById(R.id.tv_exchange_mode);
        mTvStatus = (ColorTextView) getViewById(R.id.ct_status);
        mTvReceiver = (TextView) getViewById(R.id.tv_receiver);
        mTvAddress = (TextView) getViewById(R.id.tv_address);
        mTvPhoneNumber = (TextView) getViewById(R.id.tv_phone);
        mTvMessage = (TextView) getViewById(R.id.tv_message);
        mBtnPay = (Button) getViewById(R.id.btn_pay);
        mBtnCancelExchange = (Button) getViewById(R.id.btn_cancel_exchange);
        mBtnCancelExchange2 = (Button) getViewById(R.id.btn_cancel_exchange2);
        mBtnConfirm = (Button) getViewById(R.id.btn_confirm);
        mLLAddress = (LinearLayout) getViewById(R.id.ll_address);
        mLLMessage = (LinearLayout) getViewById(R.id.ll_message);

        mModelTxtExchangeInfoExpress.setOnClickListener(v -> {
            try {
                // Both the express company number and the shipping code must be non-empty;
                // otherwise the failure message is shown instead of opening the logistics page.
                if (null != mBean && !TextUtils.isEmpty(mBean.getCompany_no()) &&
                        !TextUtils.isEmpty(mBean.getPoint_shippingcode())) {
                    Intent intent = new Intent(this, ExpressDeliveryInfoActivity.class);
                    intent.putExtra("EXPRESS_COMPANY", mBean.getCompany_no());
                    intent.putExtra("EXPRESS_NUMBER", mBean.getPoint_shippingcode());
                    startActivity(intent);
                } else {
                    showMsgInfo("物流信息获取失败！");
                }
            } catch (Exception e) {
                // Any exception while building or starting the logistics screen is reported, with
                // its message appended.
                showMsgInfo("物流信息获取失败！" + e.getMessage());
            }
        });
    }

    private void setListener() {
        // The activity itself is the click listener, and onClick dispatches on the view id.
        mBtnPay.setOnClickListener(this);
        mBtnCancelExchange.setOnClickListener(this);
        mBtnCancelExchange2.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    private void requestData() {
        // The loading dialog is dismissed in handleSuccess; errors are handed to
        // defaultHandleError.
        showingDialog();
        ExchangeDetailRequest request = new ExchangeDetailRequest();
        request.setOrderid(mOrderId);
        mService.exchangeDetail(request, new UICallbackListener<Data<ExchangeDetailBean>>(this) {
            @Override
            public void handleSuccess(Data<ExchangeDetailBean> bean) {
                dismissingDialog();
                // A null response or null data leaves mBean and the screen untouched, so the root
                // view stays as the layout left it until a usable response arrives.
                if (bean != null && bean.getData() != null) {
                    mBean = bean.getData();
                    refreshUI(bean.getData());
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }


    /**
     * 显示二维码
     * @param code
     */
    private void showCode(String code) {
        // Builds a dialog holding the QR image of the code and a close control, in a centred
        // window with a transparent background.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_code_image, null);
        builder.setView(view);
        Dialog mDialog = builder.create();
        view.findViewById(R.id.layout_image_code_close).setOnClickListener(v -> mDialog.dismiss());
        ImageView imageView = (ImageView) view.findViewById(R.id.layout_image_code_image);
        // Renders a 200 by 200 pixel bitmap, black on white, from the code string.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(code, 200, 200,
                "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0, null);
        imageView.setImageBitmap(bitmap);
        // The bitmap is recycled whenever the dialog is dismissed, by the close control or
        // otherwise; exceptions from recycle are ignored.
        mDialog.setOnDismissListener(dialog -> {
            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                }
            }
        });
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_background);

        dialogWindow.setWindowAnimations(R.style.dialog_show_style);
        mDialog.show();
        // The window is sized to 300 dp square after show(), using HelperFromZhl.dip2px to convert
        // dp to pixels.
        mDialog.getWindow().setLayout(HelperFromZhl.dip2px(this, 300),
                HelperFromZhl.dip2px(this, 300));
    }

    private void refreshUI(ExchangeDetailBean bean) {
        mRootView.setVisibility(View.VISIBLE);
        // handleStatus below reads mBean, so mBean must hold this bean before that call.
        mBean = bean;
        ImageLoader.getInstance().displayImage(bean.getPoint_goodsimage(), mImgGoodsIcon, mDisplayImageOptions);
        mTvGoodsName.setText(bean.getPoint_names());
        mTvOrderNumber.setText(getString(R.string.dingdanhao_) + bean.getPoint_ordersn());
        mTvAddTime.setText(getString(R.string.xiadanshijian_) + bean.getPoint_addtime());
        // An empty shipping code clears the text and sets the height to 0, so the row takes no
        // space.
        if (!StringUtils.isEmpty(bean.getPoint_shippingcode())) {
            mTvShippingCode.setText("运单号：" + bean.getPoint_shippingcode());
        } else {
            mTvShippingCode.setText("");
            mTvShippingCode.setHeight(0);
        }
        if (!StringUtils.isEmpty(bean.getPoint_virtual_sn())) {
            mTvVirtualSn.setText("兑换码：" + bean.getPoint_virtual_sn());
            // The copy and QR buttons are made visible and wired only for order states "40" and
            // "60"; in other states with a redeem code they keep their current state.
            if ("40".equals(bean.getPoint_orderstate()) || "60".equals(bean.getPoint_orderstate())) {
                findViewById(R.id.tv_virtual_sn_copy).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_virtual_sn_copy).setOnClickListener(v -> {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the raw redeem code, without the label prefix, to the clipboard.
                    cmb.setPrimaryClip(ClipData.newPlainText("兑换码", bean.getPoint_virtual_sn()));
                    showMsgInfo("复制成功！");
                });
                findViewById(R.id.tv_virtual_sn_code).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_virtual_sn_code).setOnClickListener(v -> {
                    showCode(bean.getPoint_virtual_sn());
                });
            }
        } else {
            findViewById(R.id.tv_virtual_sn_copy).setVisibility(View.GONE);
            findViewById(R.id.tv_virtual_sn_code).setVisibility(View.GONE);
            mTvVirtualSn.setText("");
            mTvVirtualSn.setHeight(0);
        }

        // A cash amount that parses to zero shows the total points alone, otherwise points plus
        // cash. Example: paynum "0.00" gives "<allpoint>分", while paynum "5" with pointnum "100"
        // gives "100分+5元".
        try {
            double parseDouble = Double.parseDouble(bean.getPoint_paynum());
            if (parseDouble == 0) {
                mTvExchangeWay.setText(getString(R.string.duihuanfangshi_) + bean.getPoint_allpoint() + "分");
            } else {
                mTvExchangeWay.setText(getString(R.string.duihuanfangshi_) + bean.getPoint_pointnum() + "分+" + bean.getPoint_paynum() + "元");
            }
        } catch (Exception e) {
            mTvExchangeWay.setText(getString(R.string.duihuanfangshi_) + bean.getPoint_pointnum() + "分+" + bean.getPoint_paynum() + "元");
        }

        // Runs before the message block, so the message visibility set below overrides the GONE
        // that handleStatus sets for several states.
        handleStatus(bean.getPoint_orderstate(), mTvStatus);
        mTvReceiver.setText(getString(R.string.shouhuoren_) + bean.getPoint_truename());
        mTvAddress.setText(getString(R.string.shouhuodizhi_) + bean.getPoint_areainfo() + bean.getPoint_address());
        mTvPhoneNumber.setText(getString(R.string.lianxifangshi_) + bean.getPoint_mobphone());
        if (StringUtils.isEmpty(bean.getPoint_ordermessage())) {
            mLLMessage.setVisibility(View.GONE);
        } else {
            mLLMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(bean.getPoint_ordermessage());
        }

        // Runs after handleStatus, which makes the address block visible in most states, so
        // virtual goods still end up without the address.
        if ("1".equals(mPgoodsVirtual)) {
            findViewById(R.id.ll_address).setVisibility(View.GONE);
        }
    }

    /**
     * 支付宝支付
     * @param orderSn
     */
    private void doALiPay(String orderSn, String source) {
        // Asks the server for an Alipay order string for this order number and source, then starts
        // the payment with payV2.
        showingDialog();
        PayRequest request = new PayRequest();
        request.setOrder_sn(orderSn);
        request.setSource(source);
        mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request),
                new TypeToken<Data<AlipayResponse>>() {
                }, new UICallbackListener<Data<AlipayResponse>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(Data<AlipayResponse> bean) {
                        dismissingDialog();
                        if (bean != null && bean.getData() != null) {
                            // The response is stored in AlipayActivity's static field before payV2
                            // is called with its order info.
                            AlipayActivity.mAlipayResponse = bean.getData();
                            payV2(bean.getData().getOrderInfo());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                try {
                    // Payment id "1" goes through Alipay with source "pgoodsCenter"; any other
                    // value uses the inherited pay method with source "pgoods".
                    if ("1".equals(mBean.getPoint_paymentid())) {
                        doALiPay(mBean.getPoint_ordersn(), "pgoodsCenter");
                    } else {
                        pay(mBean.getPoint_ordersn(), "pgoods");
                    }
                } catch (Exception e) {
                    showMsgInfo("订单不存在！");
                }
                break;

            case R.id.btn_cancel_exchange:
            // Both cancel buttons send the same request; handleStatus decides which one is
            // visible.
            case R.id.btn_cancel_exchange2:
                cancelExchange();
                break;

            case R.id.btn_confirm:
                // 确认收货
                confirm();
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirm() {
        // Sends the order number from mBean, so it needs a loaded detail. On success it updates
        // the label and hides the confirm button locally, without fetching again.
        showingDialog();
        ConfirmReceiveRequest request = new ConfirmReceiveRequest();
        request.setOrder_sn(mBean.getPoint_ordersn());
        mService.confirmReceive(request, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                showMsgInfo("确认收货成功");
                mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#" + "已完成",
                        Color.WHITE, 1, getResources().getColor(R.color.black), 0);
                mBtnConfirm.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 取消兑换
     */
    private void cancelExchange() {
        // Without a loaded detail there is no order number to send, so only a message is shown.
        if (mBean == null) {
            showMsgInfo("未获取到数据");
        } else {
            showingDialog();
            CancelExchangeRequest request = new CancelExchangeRequest();
            request.setPoint_ordersn(mBean.getPoint_ordersn());
            mService.cancelExchange(request, new UICallbackListener<BaseData>(this) {
                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }

                @Override
                public void handleSuccess(BaseData bean) {
                    // Tracking runs first and discards its own exceptions, so the dismissal, the
                    // label update and the screen close below still happen.
                    sensorCancelOrder();
                    dismissingDialog();
                    showMsgInfo("取消兑换成功,积分已返回");
                    mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#" + "已取消",
                            Color.WHITE, 1, getResources().getColor(R.color.text_gray), 0);
                    // Leaves the screen after a successful cancel, so the cancelled label set
                    // above is seen only until the activity closes.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Maps the order state string to a coloured status label and to the visibility of the pay,
     * cancel, confirm, address, message and express views. An unmatched state changes none of
     * them. It reads mBean, so it must run after mBean is set.
     */
    public void handleStatus(String status, ColorTextView status_txt) {
        if ("10".equals(status) || "65".equals(status)) {
            // 待付款
            status_txt.texturingView(getString(R.string.zhuangtai_) + "#" + "待付款", Color.WHITE, 1, Color.parseColor("#f79226"), 0);
            // With ifpay "0", the pay button and the first cancel button are hidden and the second
            // cancel button is shown; other values leave the buttons as they were.
            if ("0".equals(mBean.getPoint_ifpay())) {
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelExchange.setVisibility(View.GONE);
                mBtnCancelExchange2.setVisibility(View.VISIBLE);
            }
        } else if ("20".equals(status)) {
            // 待发货
            status_txt.texturingView(getString(R.string.zhuangtai_) + "#" + "待发货", Color.WHITE, 1, Color.parseColor("#57a1e6"), 0);
            // Awaiting shipment: only the second cancel button stays available and the address
            // block is shown.
            mLLAddress.setVisibility(View.VISIBLE);
            mLLMessage.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnCancelExchange.setVisibility(View.GONE);
            mBtnCancelExchange2.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
        } else if ("30".equals(status)) {
            // 待收货
            if (null != mBean && !TextUtils.isEmpty(mBean.getCompany_no()) &&
                    !TextUtils.isEmpty(mBean.getPoint_shippingcode())) {
                mModelTxtExchangeInfoExpress.setVisibility(View.VISIBLE);
            }
            mModelTxtExchangeInfoExpress.setVisibility(View.VISIBLE);
            // The express link is drawn red and underlined; setPaintFlags replaces the view's
            // paint flags with the underline flag alone.
            mModelTxtExchangeInfoExpress.setTextColor(Color.RED);
            mModelTxtExchangeInfoExpress.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            status_txt.texturingView(getString(R.string.zhuangtai_) + "#" + "待收货", Color.WHITE, 1, Color.parseColor("#8e6161"), 0);
            mLLAddress.setVisibility(View.VISIBLE);
            mLLMessage.setVisibility(View.GONE);
            // This state is the only one in which handleStatus shows the confirm-receipt button.
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnCancelExchange.setVisibility(View.GONE);
            mBtnCancelExchange2.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
        } else if ("40".equals(status)) {
            // 已完成
            if (null != mBean && !TextUtils.isEmpty(mBean.getCompany_no()) &&
                    !TextUtils.isEmpty(mBean.getPoint_shippingcode())) {
                // In the completed state the express link appears only when both the company
                // number and the shipping code exist.
                mModelTxtExchangeInfoExpress.setVisibility(View.VISIBLE);
            }
            mModelTxtExchangeInfoExpress.setTextColor(Color.RED);
            mModelTxtExchangeInfoExpress.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            status_txt.texturingView(getString(R.string.zhuangtai_) + "#" + "已完成", Color.WHITE, 1, Color.parseColor("#333333"), 0);
            mLLAddress.setVisibility(View.VISIBLE);
            mLLMessage.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnCancelExchange.setVisibility(View.GONE);
            mBtnCancelExchange2.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            // 已取消
            status_txt.texturingView(getString(R.string.zhuangtai_) + "#" + "已取消",
                    Color.WHITE, 1, Color.parseColor("#7f7f7f"), 0);
            // Cancelled state: every action button is hidden while the address block stays
            // visible.
            mLLAddress.setVisibility(View.VISIBLE);
            mLLMessage.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnCancelExchange.setVisibility(View.GONE);
            mBtnCancelExchange2.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the cancelled order's goods id, name, order number, cash and points to SensorHelper;
     * any exception, for instance from a null mBean, is discarded.
     */
    private void sensorCancelOrder() {
        try {
            SensorHelper.orderCancelPointMall(this
                    , "未知"
                    , mBean.getPoint_goodsid()
                    , mBean.getPoint_names()
                    , mBean.getPoint_ordersn()
                    , mBean.getPoint_paynum()
                    , mBean.getPoint_pointnum());
        } catch (Exception e) {

        }

    }

}
