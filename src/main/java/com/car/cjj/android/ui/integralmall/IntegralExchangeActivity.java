/*
 * Confirms a points-mall exchange order. It reads the goods and starting quantity from the
 * launching Intent and loads the member's address list. The user can change the quantity and the
 * points to deduct, and every change recomputes the goods total, the points deduction and the cash
 * still due. Submitting checks the minimum points and, for physical goods, a chosen address, then
 * asks for an image code. Confirming that code sends an order request down the Alipay or WeChat
 * path according to payMethod. If nothing is due the order completes at once; otherwise Alipay
 * runs on a worker thread and posts its status to mHandler, while the WeChat prepay data goes to
 * the inherited send and its result returns through onPayResult.
 */
package com.car.cjj.android.ui.integralmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carlife.CarLifePayRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsDetailBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分兑换界面
 */
public class IntegralExchangeActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener {

    //传入的数据key
    public static final String KEY_DATA = "data";
    /**
     * Read as an int in initDataNew with a default of 1, so a caller that omits it starts at one
     * item.
     */
    public static final String KEY_SELECT_NUM = "select_num";

    //选择收货地址的请求码
    public static final int CHOOSE_ADDRESS = 100;

    private IntegralMallService mService;
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);

    private TextView txtNumCount, txtAdName, txtAdTel, txtAdType, txtAdAddress, txtGoodsName, txtGoodsDetail,
            txtGoodsCountMoney, txtGoodsOrderMoney, txtGoodsNumMax, txtMyPoint, txtPointToMoney, txtBasePoint;
    /**
     * txtInputPoint holds the points to deduct and is clamped by its TextWatcher; txtMessage is
     * sent as the order message by both payment paths.
     */
    private EditText txtInputPoint, txtMessage;
    private ImageView imgGoods;
    /**
     * Taken from the launching Intent; its string fields (sale price, cash part, member points,
     * purchase limit, minimum points) are parsed to numbers wherever they are used, and a null
     * bean leaves the goods section unfilled.
     */
    private GoodsDetailBean mGoodsDetailBean;

    //双精度的数
    private double goodsMoney; //商品总金额
    /**
     * Despite the name this holds a count of points, not money: amounts use pointToMoney / 100.0,
     * so 350 points deduct 3.50.
     */
    private double pointToMoney;//积分转换成的钱
    /**
     * Set to goodsMoney minus the points value, rounded to two decimals; sent as the pay amount
     * and compared with 0 to decide whether a payment step is needed at all.
     */
    private double orderMoney; //需要支付的钱

    //起兑积分
    private String basePointStr;
    /**
     * Per-item minimum points times the quantity, computed in refreshUI from the quantity at that
     * moment; submit refuses any deduction below it.
     */
    private double basePoint;

    //支付窗口
    private LinearLayout wxPay, aliPay;
    /**
     * Set only by the two rows of the paySelect dialog and read when the image-code dialog is
     * confirmed, to pick doAliPay or doWxPay.
     */
    private boolean payMethod = false;//支付方法，false为微信，true为支付宝
    private ImageView mPayImg;
    private TextView mPayText;

    /**
     * Overwritten from the Intent in initDataNew; the minus button never takes it below 1.
     */
    private int mSelectCount = 1;//选中的数量
    /**
     * 0 means no purchase limit: the plus button then skips the cap check and the limit label is
     * blanked.
     */
    private int mSelectCountMax = 0;//限购数量
    /**
     * "-1" means no address yet; refreshAddressUI replaces it, and submit blocks non-virtual goods
     * while it stays "-1".
     */
    private String mChoosedAddressId = "-1";
    private String mOrderId;
    /**
     * Both come from the order reply's point_orderid and pgoods_virtual fields and are forwarded
     * to ExchangeCompleteActivity as order_id and pgoods_virtual.
     */
    private String payOrderId = null,payIsShowAdd=null;
    /**
     * Cleared at the start of doAliPay and filled only when a real payment is launched, so
     * checkAliPay treats null as an unverifiable payment.
     */
    private String point_ordersn = null;//在支付宝支付成功后去验证订单状态的参数
    private String point_status = null;//支付状态
    public static PayResponse mPayResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        mService = ServiceManager.getInstance().getService(IntegralMallService.class);
        // The layout must be set before initViewNew looks up views, and the views must exist
        // before initDataNew fills them through refreshUI.
        initViewNew();
        initDataNew();
        requestAddress();
        // Registers this activity statically so the WeChat pay result is delivered to onPayResult.
        WXPayEntryActivity.setOnPayListener(this);
    }

    /**
     * Looks up every view, sends clicks to onClick, and installs the long-press reset and the
     * points watcher.
     */
    private void initViewNew() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("确认订单");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.aie_txt_submit).setOnClickListener(this);
        findViewById(R.id.aie_img_num_add).setOnClickListener(this);
        findViewById(R.id.aie_img_num_remove).setOnClickListener(this);
        findViewById(R.id.aie_view_sh_more).setOnClickListener(this);
        findViewById(R.id.aie_view_change_address).setOnClickListener(this);
        findViewById(R.id.aie_layout_pay).setOnClickListener(this);
        findViewById(R.id.aie_layout_goods).setOnClickListener(this);
        mPayImg = (ImageView) findViewById(R.id.aie_pay_img);
        mPayText = (TextView) findViewById(R.id.aie_pay_text);
        txtNumCount = (TextView) findViewById(R.id.aie_txt_num_count);
        txtNumCount.setText("" + mSelectCount);
        // A long press on the minus button resets the quantity to 1 and runs the full refreshUI,
        // which recomputes the limit, minimum points and default deduction.
        findViewById(R.id.aie_img_num_remove).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mSelectCount = 1;
                txtNumCount.setText("" + mSelectCount);
                refreshUI();
                return true;
            }
        });

        imgGoods = (ImageView) findViewById(R.id.aie_img_goods);
        txtAdName = (TextView) findViewById(R.id.aie_txt_address_name);
        txtAdTel = (TextView) findViewById(R.id.aie_txt_address_tel);
        txtAdType = (TextView) findViewById(R.id.aie_txt_address_type);
        txtAdAddress = (TextView) findViewById(R.id.aie_txt_address_address);
        txtGoodsName = (TextView) findViewById(R.id.aie_txt_goods_name);
        txtGoodsDetail = (TextView) findViewById(R.id.aie_txt_goods_detail);
        txtGoodsCountMoney = (TextView) findViewById(R.id.aie_txt_goods_count_money);
        txtGoodsOrderMoney = (TextView) findViewById(R.id.aie_txt_goods_order_money);

        txtGoodsNumMax = (TextView) findViewById(R.id.aie_txt_num_max);
        txtMyPoint = (TextView) findViewById(R.id.aie_txt_goods_my_point);
        txtPointToMoney = (TextView) findViewById(R.id.aie_txt_goods_use_point_to_money);
        txtBasePoint = (TextView) findViewById(R.id.aie_txt_goods_base_point);
        txtInputPoint = (EditText) findViewById(R.id.aie_txt_goods_input_point);
        txtMessage = (EditText) findViewById(R.id.aie_txt_message);
        // Any change to the points field, typed or set in code, goes through afterTextChanged,
        // which clamps the value and only then refreshes the amounts.
        txtInputPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // maxPoint is the most points this order may deduct, with 100 points per unit of
                // price.
                int maxPoint=0;
                // A missing bean or an unparsable price lands in the empty catch and leaves
                // maxPoint at 0, so any positive input is then clamped down to 0.
                try {
                    if (!TextUtils.isEmpty(mGoodsDetailBean.getPgoods_money()) && Double.parseDouble(mGoodsDetailBean.getPgoods_money())>0) {
                        // With a cash part only the rest of the price can be paid in points: sale
                        // 12.50, cash 2.00, quantity 2 gives (1250 - 200) * 2 = 2100.
                        maxPoint = (int)((Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100-Double.parseDouble(mGoodsDetailBean.getPgoods_money())*100)*mSelectCount);
                    }else {
                        // Without a cash part the whole price may be paid in points: sale 12.50,
                        // quantity 2 gives 2500.
                        maxPoint = (int)(Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100*mSelectCount);
                    }
                }catch (Exception e){

                }
				// An empty field counts as 0 points.
				if(editable.toString().length()==0){
					pointToMoney = 0;
				}else {
					pointToMoney = Double.parseDouble(editable.toString());
				}
                // Negative values are floored to 0 before the upper bounds are checked.
                if (pointToMoney < 0) {
                    pointToMoney = 0;
                }
				//当输入积分大于最大抵扣积分时提示
				if (pointToMoney > maxPoint) {
					// The order cap is checked before the member balance, so the balance check
					// only sees values already within the cap.
					ToastUtil.showToast(IntegralExchangeActivity.this,"当前订单最大抵扣积分："+maxPoint);
					// setText fires this watcher again with the clamped value, which then passes
					// the checks and reaches afterDataChangedRefreshUI.
					txtInputPoint.setText(String.valueOf(maxPoint));
                }else if(pointToMoney >
                        Double.parseDouble(mGoodsDetailBean.getMember_points())){
					ToastUtil.showToast(IntegralExchangeActivity.this,"当前可用积分："+mGoodsDetailBean.getMember_points());
					// Second bound: with 800 available points and 900 typed, the field is reset to
					// "800" and the watcher runs again.
					txtInputPoint.setText(mGoodsDetailBean.getMember_points());
                }else {
                    // Only a value inside both bounds updates the displayed amounts.
                    afterDataChangedRefreshUI();
                }
            }
        });
    }

    /**
     * Quantity defaults to 1 when the extra is absent; the goods bean decides whether the screen
     * is filled at all.
     */
    private void initDataNew() {
        Intent intent = getIntent();
        mSelectCount = intent.getIntExtra(KEY_SELECT_NUM, 1);
        mGoodsDetailBean = (GoodsDetailBean) intent.getSerializableExtra(KEY_DATA);
		//进入积分商城确认订单
        if (mGoodsDetailBean != null) {
            refreshUI();
        }
    }

    @Override
    public void onClick(View view) {
        // The two address views share one handler, and the quantity buttons reset the deduction
        // before refreshing the amounts.
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.aie_view_sh_more:
                chooseAddress();
                break;
            case R.id.aie_view_change_address:
                chooseAddress();
                break;
            case R.id.aie_img_num_remove:
                // At 1 the count stays put and only a message is shown.
                if (mSelectCount == 1) {
                    showMsgInfo("至少选择一件商品");
                } else {
                    mSelectCount--;
                }
                txtNumCount.setText("" + mSelectCount);
                //商品数量变化后，手动给积分框赋值
                afterCountChangeComputerPoint();
                // afterCountChangeComputerPoint has already rewritten the points field, which also
                // triggers the watcher; this call refreshes the amounts for the new quantity
                // either way.
                afterDataChangedRefreshUI();
                break;
            case R.id.aie_img_num_add:
                // With no limit the count grows without a cap; the number label is updated inside
                // afterDataChangedRefreshUI.
                if (mSelectCountMax == 0) {
                    mSelectCount++;
                    //商品数量变化后，手动给积分框赋值
                    afterCountChangeComputerPoint();
                    afterDataChangedRefreshUI();
                    break;
                }
                // At the limit the count is kept and the limit message is shown.
                if (mSelectCount < mSelectCountMax) {
                    mSelectCount++;
                } else {
                    showMsgInfo("此商品限购" + mSelectCountMax + "件");
                }
                txtNumCount.setText("" + mSelectCount);
                afterCountChangeComputerPoint();
                afterDataChangedRefreshUI();
                break;
            case R.id.aie_txt_submit:
                submit();
                break;
            case R.id.aie_layout_pay:
                paySelect();
                break;
        }
    }

    /** 数量改变后更新积分，积分不得超过积分最多兑换额度 */
    private void afterCountChangeComputerPoint() {
		// Recomputes the order cap for the new quantity, then resets the deduction to the smaller
		// of member points and cap, discarding what the user typed.
		int maxPoint=0;
        try {
            if (!TextUtils.isEmpty(mGoodsDetailBean.getPgoods_money()) && Double.parseDouble(mGoodsDetailBean.getPgoods_money())>0) {
                maxPoint = (int)((Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100-Double.parseDouble(mGoodsDetailBean.getPgoods_money())*100)*mSelectCount);
            }else {
				maxPoint = (int)(Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100*mSelectCount);
            }
        }catch (Exception e){

        }
        // With 800 member points and a cap rising from 1050 to 2100, the deduction becomes 800;
        // setText writes "800.0", which the watcher parses back.
        pointToMoney = (Double.parseDouble(mGoodsDetailBean.getMember_points())) >= maxPoint ? maxPoint
                :
                Double.parseDouble(mGoodsDetailBean.getMember_points());
        txtInputPoint.setText(String.valueOf(pointToMoney));
    }

    /**
     * 付款数量或积分变化后刷新UI金额
     */
    private void afterDataChangedRefreshUI() {
        //选购几件
        txtNumCount.setText("" + mSelectCount);
        // Shows the quantity again so every caller gets a consistent label, even paths that did
        // not set it themselves.
        txtGoodsDetail.setText("已选购" + mSelectCount + "件");
        //商品总金额
        goodsMoney = mSelectCount * Double.parseDouble(mGoodsDetailBean.getPgoods_sale());
        txtGoodsCountMoney.setText("￥" + HelperFromZhl.getTwoDouble(goodsMoney));
        //积分转换
        txtPointToMoney.setText("-￥" + HelperFromZhl.getTwoDouble(pointToMoney / 100.0));
        //订单金额
        orderMoney = goodsMoney - pointToMoney / 100.0;
        // Locale.US keeps '.' as the decimal separator so the formatted text parses back with
        // parseDouble; "#.00" rounds to two decimals. With 25.00 and 800 points: 25.00 - 8.00 =
        // 17.00.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        orderMoney = Double.parseDouble(df.format(orderMoney));
        // -0.0 compares equal to 0, so this turns a negative zero into 0.0 before display and
        // before the zero-amount checks in the payment paths.
        if (orderMoney == 0) orderMoney = 0;
        txtGoodsOrderMoney.setText("￥" + HelperFromZhl.getTwoDouble(orderMoney));
    }

    /**
     * 底部选择支付方式的对话框
     */
    private void paySelect() {
        // Bottom sheet with a WeChat row and an Alipay row; picking one stores payMethod, updates
        // the pay label and icon, and closes the sheet.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
        //支付方式：微信和支付宝
        wxPay = (LinearLayout) view.findViewById(R.id.ll_wx_pay_sel);
        aliPay = (LinearLayout) view.findViewById(R.id.ll_ali_pay_sel);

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

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pins the sheet to the bottom at 80% of the screen width, lifted 20 pixels from the edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = (int) (d.getWidth() * 0.8);
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the member's addresses once at start-up to preselect one for the order.
     */
    private void requestAddress() {
        mCommonService.excute(new UrlRequest("user/getAddress"), new TypeToken<ArrayData<TakeListBean>>() {
        }, new UICallbackListener<ArrayData<TakeListBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(ArrayData<TakeListBean> data) {
                boolean hasDefault = false;
                if (data != null && data.getData() != null) {
                    // Each entry marked default is shown in turn, so with several defaults the
                    // last one wins.
                    for (TakeListBean bean : data.getData()) {
                        if ("1".equals(bean.getIs_default())) {
                            hasDefault = true;
                            refreshAddressUI(bean);
                        }
                    }
                    // With no default the first address is used; an empty list changes nothing, so
                    // mChoosedAddressId stays "-1".
                    if (!hasDefault && !data.getData().isEmpty()) {
                        refreshAddressUI(data.getData().get(0));
                    }
                } else {
                    // A null reply shows the add-address prompt.
                    refreshAddressUI(null);
                }
            }
        });
    }

    //地址列表返回默认的地址或者第一个地址信息或者选择的地址
    private void refreshAddressUI(TakeListBean bean) {
        // The null case only changes the labels and leaves mChoosedAddressId as it was.
        if (bean == null) {
            txtAdName.setText("请先添加收货地址");
            txtAdAddress.setText("");
            txtAdTel.setText("");
            txtAdType.setVisibility(View.GONE);
        } else {
            txtAdName.setText(bean.getTrue_name());
            txtAdAddress.setText(bean.getArea_info() + bean.getAddress());
            txtAdTel.setText(bean.getMob_phone());
            //默认地址
            txtAdType.setVisibility(View.GONE);
            if ("1".equals(bean.getIs_default())) {
                txtAdType.setVisibility(View.VISIBLE);
            }
            // The displayed address becomes the one sent with the order.
            mChoosedAddressId = bean.getAddress_id();
        }
    }

    private void refreshUI() {
        // Sends the order-confirm start event every time refreshUI runs, including after a
        // long-press reset.
        SensorHelper.orderConfirmPointMallStart();
        // If Picasso throws, the image is loaded with ImageLoader and the inherited display
        // options instead.
        try {
            Picasso.with(this).load(mGoodsDetailBean.getPgoods_image()).into(imgGoods);
        } catch (Exception e) {
            ImageLoader.getInstance().displayImage(mGoodsDetailBean.getPgoods_image(), imgGoods, mDisplayImageOptions);
        }
        txtGoodsName.setText(mGoodsDetailBean.getPgoods_name());
        txtGoodsDetail.setText("已选购"+mSelectCount+"件");
        // Raw sale price shown for now; afterDataChangedRefreshUI at the end of this method
        // overwrites both labels with formatted amounts.
        txtGoodsCountMoney.setText(mGoodsDetailBean.getPgoods_sale());
        txtGoodsOrderMoney.setText(mGoodsDetailBean.getPgoods_sale());
        //限购信息
        mSelectCountMax = Integer.parseInt(mGoodsDetailBean.getPgoods_limitnum());
        txtGoodsNumMax.setText("每人限购" + mSelectCountMax + "份");
        if (mSelectCountMax == 0) {
            txtGoodsNumMax.setText("");
        }
        //积分起兑
        basePointStr = mGoodsDetailBean.getPgoods_pointnum();
        // Minimum points scale with quantity: 500 per item × 2 = 1000.
        basePoint = Double.parseDouble(basePointStr) * mSelectCount;
        txtBasePoint.setText(basePointStr + "积分起兑");
        //积分信息
        int maxPoint=0,accountPoints=0;
        // accountPoints keeps only the integer part of the member balance; a parse failure leaves
        // both values 0.
        try {
            if (!TextUtils.isEmpty(mGoodsDetailBean.getPgoods_money()) && Double.parseDouble(mGoodsDetailBean.getPgoods_money())>0) {
                maxPoint = (int)((Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100-Double.parseDouble(mGoodsDetailBean.getPgoods_money())*100)*mSelectCount);
            }else {
                maxPoint = (int)(Double.parseDouble(mGoodsDetailBean.getPgoods_sale())*100*mSelectCount);
            }
            accountPoints = (int)Double.parseDouble(mGoodsDetailBean.getMember_points());
        }
        catch (Exception e){
        }
        // Writing the field triggers the watcher with the smaller of balance and cap.
        if(maxPoint>=accountPoints)
            txtInputPoint.setText(String.valueOf(accountPoints));
        else
            txtInputPoint.setText(String.valueOf(maxPoint));
        txtMyPoint.setText("当前可用积分：" + mGoodsDetailBean.getMember_points() + "积分");
        // The deduction defaults to the smaller of cap and balance: cap 2100, balance 800 gives
        // 800, shown as -8.00.
        pointToMoney = maxPoint < accountPoints ? maxPoint : accountPoints;
        txtPointToMoney.setText("-￥" + HelperFromZhl.getTwoDouble(pointToMoney / 100.0));
        afterDataChangedRefreshUI();
    }

    //选择收货地址
    private void chooseAddress() {
        // The address list reports back through onActivityResult under CHOOSE_ADDRESS.
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("from", getClass().getSimpleName());
        intent.putExtra("need_swipe", false);
        startActivityForResult(intent, CHOOSE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data leave the current address untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //选择收货地址
                case CHOOSE_ADDRESS:
                    // The picked address arrives as a serialized TakeListBean under "data".
                    TakeListBean bean = (TakeListBean) data.getSerializableExtra("data");
                    refreshAddressUI(bean);
                    break;
            }
        }
    }

    /**
     * 获取图形验证码图片地址
     */
    private String getCodeUrl() {
        // Builds the image-code URL from the session client id, version and token; it is the same
        // string on every call.
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("http://www.shop.example/openapi/");
        sbBuffer.append("index.php?c=exchange&a=makeCode");
        sbBuffer.append("&client_id=" + Session.getClientId());
        sbBuffer.append("&ver=" + Session.getVer());
        sbBuffer.append("&token=" + Session.getToken());
        return sbBuffer.toString();
    }

    /**
     * 输入图形验证码对话框
     */
    private void requestCode() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_dialog_yzm, null);
        final ImageView image = (ImageView) view.findViewById(R.id.ldy_image_yzm);
        final EditText txt_yzm = (EditText) view.findViewById(R.id.ldy_txt_yzm);
        try {
            // Because the URL never changes, the cached image is invalidated before each load so a
            // new code is fetched.
            Picasso.with(this).invalidate(getCodeUrl());
            Picasso.with(this).load(getCodeUrl()).error(R.drawable.ic_load_fail).into(image);
        } catch (Exception e) {
        }
        try {
            // The refresh link and a tap on the image both reload the code the same way.
            view.findViewById(R.id.ldy_txt_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Picasso.with(IntegralExchangeActivity.this).invalidate(getCodeUrl());
                        Picasso.with(IntegralExchangeActivity.this).load(getCodeUrl()).error(R.drawable.ic_load_fail).into(image);
                    } catch (Exception e) {
                    }
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Picasso.with(IntegralExchangeActivity.this).invalidate(getCodeUrl());
                        Picasso.with(IntegralExchangeActivity.this).load(getCodeUrl()).error(R.drawable.ic_load_fail).into(image);
                    } catch (Exception e) {
                    }
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Confirm hides the keyboard and proceeds only with a code of at least four
            // characters, routed by payMethod; the code goes with the order request.
            builder.setTitle("请输入图形验证码").setView(view).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //设置点击确定时隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) txt_yzm.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(txt_yzm.getWindowToken(), 0);
                    if (!"".equals(txt_yzm.getText().toString()) && txt_yzm.getText().toString().length() >= 4) {
                        dialog.dismiss();
                        if (payMethod) {
                            //支付宝支付
                            doAliPay(txt_yzm.getText().toString());
                        } else {
                            //微信支付
                            doWxPay(txt_yzm.getText().toString());
                        }
                    } else {
                        ToastUtil.showToast(IntegralExchangeActivity.this, "请正确填写图形验证码！");
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //设置点击取消时隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) txt_yzm.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(txt_yzm.getWindowToken(), 0);
                    dialog.dismiss();
                }
            }).setCancelable(false);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            //设置显示位置在屏幕中央
            window.setGravity(Gravity.CENTER);
            //设置显示风格
            window.setWindowAnimations(R.style.dialogstyle); //添加动画
            dialog.show();
            //取消/确认按钮颜色的设置要放在dialog.show()后才有效
            Button btnCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnCancel.setTextColor(Color.parseColor("#808080"));//设置开启字体颜色
            Button btnConform = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnConform.setTextColor(Color.parseColor("#3881c5"));//设置开启字体颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确定支付,先判断积分是否正确
    private void submit() {
        // Minimum check: with basePoint 1000 and 800 points chosen, the order is refused and the
        // amounts are redrawn.
        if ((pointToMoney) < basePoint) {
            showMsgInfo("起兑积分至少" + basePointStr);
            txtBasePoint.setText(basePointStr);
            afterDataChangedRefreshUI();
        } else if (!"1".equals(mGoodsDetailBean.getPgoods_virtual()) && mChoosedAddressId.equals("-1")) {
            showMsgInfo("请选择收货地址");
        } else {
            //请求验证码
            requestCode();
        }
    }

    //请求图形验证码后开始支付宝支付
    private void doAliPay(String code) {
        // 首先需要获取服务器端生成的订单号（orderId）
        point_ordersn = null;
        // Alipay order request: the source marks the Alipay flow, points are sent as the double's
        // text (e.g. "800.0") and the amount as orderMoney.
        CarLifePayRequest alipayRequest = new CarLifePayRequest();
        alipayRequest.setSource("alipaypgoods");
        alipayRequest.setPoint_buyerid(Session.getsLoginBean().getMember_attr().getMember_id());
        alipayRequest.setPoint_goodsid(mGoodsDetailBean.getPgoods_id());
        alipayRequest.setPoint_goodsnum("" + mSelectCount);
        alipayRequest.setPoint_pointnum("" + pointToMoney);
        alipayRequest.setPoint_paynum("" + orderMoney);
        alipayRequest.setPoint_ordermessage(txtMessage.getText().toString());
        alipayRequest.setAddress_id(mChoosedAddressId);
        alipayRequest.setCode(code);
        // The progress dialog is dismissed in handleSuccess; the error path hands off to
        // defaultHandleError.
        showingDialog(0);
        mCommonService.excute(RequestData.getRequest(alipayRequest.getSubUrl(), alipayRequest),
                new TypeToken<Data<BaseData>>() {
                }, new UICallbackListener<Data<BaseData>>(this) {
                    @Override
                    public void handleSuccess(Data<BaseData> data) {
                        dismissingDialog();
                        if (data != null && data.getData() != null) {
                            try {
                                // The order id and virtual flag are saved first so the completion
                                // page can show them whichever branch follows.
                                JSONObject jsonObject = new JSONObject(data.getGson())
                                        .getJSONObject("data");
                                payOrderId = jsonObject.get("point_orderid").toString();
                                payIsShowAdd = jsonObject.get("pgoods_virtual").toString();
                                //上传神策数据
                                sensorUploadData(SensorHelper.PAY_ALI, payOrderId);
                                //判断支付价格是否为0，为0的话不需要调用支付接口
                                if (orderMoney == 0) {
                                    // Nothing left to pay, so the Alipay SDK is skipped and the
                                    // order is treated as complete.
                                    paySuccess(SensorHelper.PAY_ALI);
                                } else {
                                    // The order number is stored before the SDK starts so
                                    // checkAliPay can ask the server for the status afterwards.
                                    point_ordersn = new JSONObject(data.getGson())
                                            .getJSONObject("data").getString("point_ordersn");
                                    aliPay(new JSONObject(data.getGson())
                                            .getJSONObject("data").getString("orderInfo"));
                                }
                            } catch (Exception e) {
                                // Any missing field or JSON error ends the screen with a failure
                                // message.
                                showMsgInfo("兑换失败");
                                HelperFromZhl.logi("Exception:" + e.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                    }
                });

    }

    /**
     * 确认支付宝支付
     */
    class AliPayRequest extends BaseRequest {
        /**
         * The order number sent to store/getPointsState when checkAliPay asks the server for the
         * order status.
         */
        private String point_ordersn;

        public String getPoint_ordersn() {
            return point_ordersn;
        }

        public void setPoint_ordersn(String point_ordersn) {
            this.point_ordersn = point_ordersn;
        }

        @Override
        public String getSubUrl() {
            return "store/getPointsState";
        }
    }

    //支付结果的回调消息
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper so the worker thread in aliPay can post its status code here
        // for UI work.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only 9000 leads to a server-side status check; payment is not trusted on this
                // code alone.
                case 9000:
                    checkAliPay();
                    break;
                // 6001 shows a cancel message yet still opens the completion page with the created
                // order id.
                case 6001:
                    showMsgInfo("您已取消兑换");
                    finish();
                    Intent intent = new Intent(IntegralExchangeActivity.this, ExchangeCompleteActivity.class);
                    intent.putExtra("order_id", payOrderId);
                    intent.putExtra("pgoods_virtual", payIsShowAdd);
                    startActivity(intent);
                    break;
                // Any other status ends the screen with a failure message.
                default:
                    showMsgInfo("支付失败，请查看订单状态后重试！");
                    finish();
            }
        }
    };

    /**
     * Confirms an Alipay payment by querying the server for the order status before showing
     * completion.
     */
    private void checkAliPay() {
        //判断是否支付成功
        if (point_ordersn == null) {
            // No order number means nothing can be checked; the message is shown but the screen
            // stays open.
            showMsgInfo("支付失败，请查看订单状态后重试！");
        } else {
            AliPayRequest aliPayRequest = new AliPayRequest();
            aliPayRequest.setPoint_ordersn(point_ordersn);
            mCommonService.excute(aliPayRequest, new TypeToken<Data<BaseData>>() {
            }, new UICallbackListener<Data<BaseData>>(this) {
                @Override
                public void handleError(ErrorCode error) {
                    showMsgInfo("支付失败，请查看订单状态后重试！");
                    finish();
                }

                @Override
                public void handleSuccess(Data<BaseData> baseData) {
                    // Only the two statuses named below count as paid; any other value, a parse
                    // error or an empty reply ends with the failure message.
                    if (baseData != null && baseData.getData() != null) {
                        try {
                            //判断订单状态， 20:已支付  40:已完成
                            if ("20".equals(new JSONObject(baseData.getGson())
                                    .getJSONObject("data").getString("point_status")) ||
                                    "40".equals(new JSONObject(baseData.getGson())
                                            .getJSONObject("data").getString("point_status"))) {
                                //跳转到兑换完成页面
                                paySuccess(SensorHelper.PAY_ALI);
                            } else {
                                showMsgInfo("支付失败，请查看订单状态后重试！");
                                finish();
                            }

                        } catch (Exception e) {
                            showMsgInfo("支付失败，请查看订单状态后重试！");
                            finish();
                        }
                    } else {
                        showMsgInfo("支付失败，请查看订单状态后重试！");
                        finish();
                    }
                }
            });
        }
    }

    //支付宝支付
    private void aliPay(final String orderInfo) {
        // Runs the Alipay SDK on a new thread, because payV2 blocks until the user finishes.
        HelperFromZhl.logi(orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(IntegralExchangeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                HelperFromZhl.logi(result.get("result"));
                HelperFromZhl.logi(result.get("resultStatus"));
                // The result status string becomes the message code for mHandler; a non-numeric
                // status would throw on this thread.
                int code = Integer.parseInt(result.get("resultStatus"));
                mHandler.sendEmptyMessage(code);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    //微信支付，开始调起微信支付
    private void doWxPay(String code) {
        // Same order request as doAliPay, with the source marking the WeChat flow.
        CarLifePayRequest payRequest = new CarLifePayRequest();
        payRequest.setSource("pgoodsNew");
        payRequest.setPoint_buyerid(Session.getsLoginBean()
                .getMember_attr().getMember_id());
        payRequest.setPoint_goodsid(mGoodsDetailBean.getPgoods_id());
        payRequest.setPoint_goodsnum("" + mSelectCount);
        payRequest.setPoint_pointnum("" + pointToMoney);
        payRequest.setPoint_paynum("" + orderMoney);
        payRequest.setPoint_ordermessage(txtMessage.getText().toString());
        payRequest.setAddress_id(mChoosedAddressId);
        payRequest.setCode(code);
        showingDialog(0);

        mCommonService.excute(RequestData.getRequest(payRequest.getSubUrl(), payRequest),
                new TypeToken<Data<BaseData>>() {
                }, new UICallbackListener<Data<BaseData>>(this) {
                    @Override
                    public void handleSuccess(Data<BaseData> data) {
                        dismissingDialog();
                        if (data != null && data.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data.getGson())
                                        .getJSONObject("data");
                                payOrderId = jsonObject.get("point_orderid").toString();
                                payIsShowAdd = jsonObject.get("pgoods_virtual").toString();
                                HelperFromZhl.logi("payOrderId:" + payOrderId);
                                //上传神策数据
                                sensorUploadData(SensorHelper.PAY_WECHAT, payOrderId);
                                //判断支付价格是否为0，为0的话不需要调用支付接口
                                if (orderMoney == 0) {
                                    paySuccess(SensorHelper.PAY_WECHAT);
                                } else {
                                    // The prepay object's fields are copied one by one into a
                                    // PayResponse; the "package" key maps to setPackagev.
                                    JSONObject json = jsonObject.getJSONObject("prepay");
                                    // 调起微信支付
                                    PayResponse payResponse = new PayResponse();
                                    payResponse.setAppid(json.get("appid").toString());
                                    payResponse.setPartnerid(json.get("partnerid").toString());
                                    payResponse.setTimestamp(json.get("timestamp").toString());
                                    payResponse.setNoncestr(json.get("noncestr").toString());
                                    payResponse.setPackagev(json.get("package").toString());
                                    payResponse.setPrepay_id(json.get("prepayid").toString());
                                    payResponse.setPaySign(json.get("paySign").toString());
                                    // Hands the prepay data to the inherited send; the outcome
                                    // comes back through onPayResult.
                                    send(payResponse);
                                }
                            } catch (Exception e) {
                                showMsgInfo("兑换失败");
                                HelperFromZhl.logi("Exception:" + e.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                    }
                });

    }

    //支付成功后跳转到兑换完成界面
    private void paySuccess(String payMethod) {
        //上传神策数据
        sensorUploadDataPaySuccess(payMethod, payOrderId);
        // finish only schedules the close, so the completion page below still starts.
        showMsgInfo("兑换完成");
        finish();
        Intent intent = new Intent(IntegralExchangeActivity.this, ExchangeCompleteActivity.class);
        intent.putExtra("order_id", payOrderId);
        intent.putExtra("pgoods_virtual", payIsShowAdd);
        startActivity(intent);
    }

    @Override
    public void onPayResult(BaseResp baseResp, Activity activity) {
        Log.i("---------pay---", "result----");
        // errCode 0 shows success; any other code shows failure, and both still open the
        // completion page.
        if (baseResp.errCode == 0) {
            showMsgInfo("支付成功！");
        } else {
            showMsgInfo("支付失败！");
        }
        Intent intent = new Intent(IntegralExchangeActivity.this, ExchangeCompleteActivity.class);
        intent.putExtra("order_id", payOrderId);
        intent.putExtra("pgoods_virtual", payIsShowAdd);
        startActivity(intent);
    }

    /**
     * 支付宝支付完成时的回调，此界面不处理
     */
    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {

    }

    //上传神策统计数据
    private void sensorUploadData(String payMethod, String orderId) {
        // Analytics must not break the order flow, so every error is caught; called once the
        // server has created the order, before payment.
        if (mGoodsDetailBean != null) {
            try {
                SensorHelper.orderConfirmPointMallEnd(IntegralExchangeActivity.this,
                        orderId,
                        mGoodsDetailBean.getPgoods_id(), mGoodsDetailBean.getPgoods_name(),
                        "1".equals(mGoodsDetailBean.getPgoods_virtual()) ? "虚拟商品" : "实物商品",
                        "1".equals(mGoodsDetailBean.getPgoods_islimit()),
                        txtAdAddress.getText().toString(), mSelectCount,
                        String.valueOf(goodsMoney), String.valueOf(pointToMoney),
                        String.valueOf(orderMoney), payMethod, false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same fields as sensorUploadData, sent through SensorHelper.orderSuccessPointMall with the
     * last flag set to true.
     */
    private void sensorUploadDataPaySuccess(String payMethod, String orderId) {
        if (mGoodsDetailBean != null) {
            try {
                SensorHelper.orderSuccessPointMall(this, orderId,
                        mGoodsDetailBean.getPgoods_id(), mGoodsDetailBean.getPgoods_name(),
                        "1".equals(mGoodsDetailBean.getPgoods_virtual()) ? "虚拟商品" : "实物商品",
                        "1".equals(mGoodsDetailBean.getPgoods_islimit()),
                        txtAdAddress.getText().toString(), mSelectCount,
                        String.valueOf(goodsMoney), String.valueOf(pointToMoney),
                        String.valueOf(orderMoney), payMethod, true);
            } catch (Exception e) {

            }
        }
    }
}
