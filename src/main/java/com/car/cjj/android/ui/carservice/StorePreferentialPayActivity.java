/*
 * Runs a store's offer-payment screen. The member types an amount, and the screen subtracts a
 * first-order reduction, a red packet and points, shows what is left to pay, then submits through
 * a zero-amount route or a paid route (Alipay or WeChat). Setup is a chain: getPercent fetches the
 * share of the amount that points may cover; showNewBean loads the member's points and leads into
 * iniData and show; initView, checkFrom and requestHongbaoData run alongside. The amounts live in
 * string fields. calculatePoint, pointsSel, onHongBaoSeleced and the two text watchers write these
 * fields, and refreshUI reads them to redraw. Writing the points field fires pointTextWatcher, so
 * many updates re-enter the calculation. Payment results arrive through listener callbacks, which
 * lead to the success screen.
 */
package com.car.cjj.android.ui.carservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.PublicSpaceItemDecoration;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carservice.PrePayOrderHBRequest;
import com.car.cjj.android.transport.http.model.request.carservice.RePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.carservice.StorePreferentialPayIsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.request.personal.UserLoginBeanRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.FavorableBean;
import com.car.cjj.android.transport.http.model.response.carservice.PrePayHBBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.carservice.view.ScratchView;
import com.car.cjj.android.ui.myonlinepay.view.MyHongBaoView;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Acts as the result listener for both payment screens and as the red packet selection listener.
 * It relies on BaseWxPayActivity for mCommonService, send, showLoading, alipay and prePayMoney,
 * which the paid routes use.
 */
public class StorePreferentialPayActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener, AlipayActivity.OnAlipayResultListener, MyHongBaoView.OnHongBaoSelecedListener {

    /**
     * Used for the red packet list and for order lookups. Every other request goes through the
     * inherited mCommonService.
     */
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);

    private EditText etPreferentialPayInput;
    private TextView tvPreferentialPayPref, btPreferentialPaySub;
    private TextView tvPreferentialPayPointDeductible, tvPreferentialPayPaid, tvPreferentialPayMyAllPoint;
    private EditText etPreferentialPayDeductiblePoint;
    private LinearLayout mPaySelectLayout, myAllPointLayout;
    private LinearLayout llPreferentialPayHongbao, llPreferentialPayMypoint;
    private ImageView ivPreferentialPayPayPayselectIcon,ivPreferentialPayPayHongbaoIcon, ivPreferentialPayPayIcon, ivPreferentialPayMypoint;
    private TextView tvPreferentialPayPayPayselect,tvPreferentialPayPayHongbao, tvPreferentialPayPayHongbaoPref,tvPreferentialPayPayHongbaoText;
    private View viewPreferentialPayMypoint;

    private ImageView ivAliPayIcon, ivWxPayIcon, ivPreferentialPayPreIcon, ivPreferentialPayPointsIcon, ivPreferentialPayPriceIcon;

    private int MIN_MARK = 0;
    /**
     * Overwritten with the member's whole-point balance once the login data arrives.
     */
    private int MAX_MARK = 100;
    /**
     * Holds the points that pointsSel last judged usable, counted as 100 points per currency unit.
     * It is set to 0 when points are turned off.
     */
    private int MAX_POINT = 0;

    private Dialog dialog;
    private LinearLayout wxPay, aliPay;

    private View paySelectView;

    /**
     * Changed only by the two rows of the sheet that paySelect builds.
     */
    private boolean payByAlipay = true;
    /**
     * Starts true. While true, refreshUI shows strFirstPay as the reduction and computes the paid
     * amount from all deductions. While false, the paid label shows the raw typed amount.
     */
    private boolean isAllPay = true;

    /**
     * These come from the launching intent and may be null. myPoint is filled later from the login
     * data as a string of whole points.
     */
    private String storeId, storeName, firstPay, discountMoney, myPoint;
    private String reservationId, mChannels, mFrom;
    private String mMoney;

    private ImageView ivPreferentialPayAll;
    private TextView mTvYuan;
    private ImageView mBtn;
    private TextView mTextmd;
    private ScratchView mImghui;
    private ImageView mClosex;

    @BindView(R.id.et_bz)
    EditText mEtBz;

    private LinearLayout mPreferentialPayPreLayout;
    /**
     * Source tags sent with payment requests. checkFrom swaps both for reservation payments, and
     * pay picks one according to the chosen route.
     */
    private String SOURCE = "prepayorder";
    private String ALISOURCE = "alipayprepayorder";

    private LoginBean.MemberAttrs mMember_attr;
    private TextView mText_lj;
    private String payWantMoney, money, payPoints;

    //红包id
    private String hb_id;
    //可用红包列表
    ArrayData<PrePayHBBean> prepayhbbean = null;

    private String hb_money = "0";

    /**
     * Money amounts are stored as decimal strings and parsed on each use. strPoints holds a point
     * count instead. Each field starts at "0", so a calculation that runs before any data arrives
     * sees zero. refreshUI takes the paid amount as strInputNum minus strFirstPay, strHongbaoMoney
     * and strPointsMoney.
     */
    private String strInputNum = "0";
    private String strFirstPay = "0";
    private String strHongbaoMoney = "0";
    private String strHongbao = "0";
    private String strPointsMoney = "0";
    private String strPoints = "0";
    private String strPayMoney = "0";

    /**
     * Passed as the request code when opening the first-order screen, so onActivityResult receives
     * it as case 0.
     */
    private int resultCode = 0;
    /**
     * The share of the remaining amount that points may cover. For example, 0.5 lets points pay
     * half. It stays at 1.00 when getPercent's request or parse fails, and 0 makes the labels say
     * points can't be used.
     */
    private double percent = 1.00;
    /**
     * The cap on the points field, in whole hundreds of points, recomputed by calculatePoint.
     */
    private int maxPoint = 0;

    //支付成功返回值
    public static PayResponse mPayResponse;

    /**
     * Stores the response in the static mPayResponse before delegating, so the no-argument
     * requestData can find the order after a successful WeChat callback.
     */
    @Override
    public void send(PayResponse bean) {
        mPayResponse = bean;
        super.send(bean);
    }
    public static AlipayResponse mAlipayResponse;
    /**
     * Kept as a field so sensorPaySuccess can read its order number after payment.
     */
    private PayRequest payRequest;
    private PrePayHBBean selHBbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_preferential_pay);
        ButterKnife.bind(this);
        // Every extra is optional. A missing one stays null, and storeName titles the screen only
        // when it is non-empty.
        if (getIntent() != null) {
            storeId = getIntent().getStringExtra("storeid");
            storeName = getIntent().getStringExtra("storeName");
            firstPay = getIntent().getStringExtra("firstPay");
            discountMoney = getIntent().getStringExtra("discountMoney");
            reservationId = getIntent().getStringExtra("reservationId");
            mChannels = getIntent().getStringExtra("channels");
            mFrom = getIntent().getStringExtra("mFrom");
        }
        if (storeName != null && !"".equals(storeName)) {
            ((TopTitleView) findViewById(R.id.top)).setTitle(storeName);
        }


        // Both registrations go through static setters on those classes, so payment results from
        // those screens are delivered to onPayResult and onAlipayPayResult here.
        WXPayEntryActivity.setOnPayListener(this);
        AlipayActivity.setOnAlipayListener(this);

        // All remaining setup waits for the percent request to answer.
        getPercent();
    }

    /**
     * Fetches the points share for online payment. Success and error both run the same setup
     * chain, so the screen is built either way and only percent differs.
     */
    private void getPercent() {
        UrlRequest request = new UrlRequest("store/getPoints");
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new HttpCallbackListener<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                if (data != null) {
                    try {
                        // Reads data.points_onlinepay from the raw JSON. An empty value becomes 0.
                        // A missing key or a parse error is swallowed and leaves percent at its
                        // current value.
                        String per = new JSONObject(data.getGson()).getJSONObject("data").getString("points_onlinepay");
                        percent = Double.parseDouble(TextUtils.isEmpty(per) ? "0" : per);
                    } catch (Exception e) {
                    }
                }
                // showNewBean only issues a request, and initView binds the views at once. iniData
                // and show write to those views later, so they depend on the login callback
                // arriving after initView has run.
                showNewBean();
                initView();
                checkFrom();
                requestHongbaoData();
                SensorHelper.onLinePayInfoStart();
            }

            @Override
            public void onError(ErrorCode code) {
                showNewBean();
                initView();
                checkFrom();
                requestHongbaoData();
                SensorHelper.onLinePayInfoStart();
            }
        });
    }

    /**
     * Works out the most points the member may deduct. It takes the lower of the points held and
     * the remaining amount times percent (expressed in points), rounded down to whole hundreds.
     * The member's balance is read from Session's login bean, not from myPoint.
     */
    private void calculatePoint() {
        // ToolUtil.isChinese decides whether the stored amount counts as zero.
        double douInputNum = Double.parseDouble(ToolUtil.isChinese(String.valueOf(strInputNum)) ? "0" : strInputNum);
        //首单立减
        double douFirstPay = Double.parseDouble(String.valueOf(strFirstPay));
        //断饥荒红包
        double douHongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
        //用户持有的点数
        double pointMember = Double.parseDouble(Session.getsLoginBean().getMember_attr().getMember_points());
        //点数折成钱的价值
        double pointAfterPercent = Math.round((douInputNum - douFirstPay - douHongbaoMoney) * percent) * 100;

        // 取两者较小值，向下取整到百位
        maxPoint = Integer.parseInt((int) (pointMember < pointAfterPercent ? pointMember : pointAfterPercent) / 100 + "00");

        // Example: input 100, first-order 5, red packet 10 and percent 0.5 give 85 × 0.5 = 42.5,
        // rounded to 43, then 4300 points. With 10000 held, the int cast divided by 100 gives 43,
        // and appending "00" gives 4300. With 250 held the result is 200. A remainder of −1 gives
        // −100, and anything under 100 becomes 0 here.
        if (maxPoint < 100) maxPoint = 0;

        // Setting this text fires pointTextWatcher, which turns the points into strPointsMoney and
        // redraws. When the watcher sees a value above maxPoint, it calls this method again.
        etPreferentialPayDeductiblePoint.setText(maxPoint + "");
        tvPreferentialPayMyAllPoint.setText(maxPoint + "");
    }

    /**
     * 最后一次登录时展示的积分
     */
    private void showNewBean() {
        // Fetches fresh login data to get the member's current points, stores them, then starts
        // iniData. On an error the default handler runs and the chain stops, so no first-order
        // offer is requested.
        UserLoginBeanRequest userLoginBeanRequest = new UserLoginBeanRequest();
        mCommonService.excute(userLoginBeanRequest, new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<LoginBean> loginBeanData) {
                Log.e("loginBeanData", loginBeanData.getGson().toString());
                mMember_attr = loginBeanData.getData().getMember_attr();
                myPoint = mMember_attr.getMember_points();
                // Expects member_points to be a whole-number string, since Integer.parseInt
                // accepts nothing else.
                MAX_MARK = Integer.parseInt(myPoint);
                iniData();
            }
        });
    }

    /**
     * Zeroes the summary labels and the red packet and redraws. It then primes strPoints and
     * strPointsMoney from the full points balance before asking for the first-order offer.
     */
    private void iniData() {

        tvPreferentialPayPointDeductible.setText("0");
        tvPreferentialPayPaid.setText("0");
        tvPreferentialPayMyAllPoint.setText("0");

        int showPoint = Integer.parseInt(String.valueOf(myPoint));
        // Integer division drops part units: 4350 points give 43.
        int showPointDeductible = showPoint / 100;

        strHongbaoMoney = "0";
        strHongbao = "0";
        // This redraw shows the cleared red packet. The points values set just below show only on
        // the next redraw.
        refreshUI();

        strPoints = myPoint;
        strPointsMoney = showPointDeductible + "";

        show();
    }

    /**
     * Asks whether the member has a first-order offer at this store. The answer decides whether
     * the row is hidden, shows a tap-to-open prompt, or shows a fixed or random amount that
     * becomes strFirstPay.
     */
    private void show() {

        StorePreferentialPayIsRequest storePreferentialPayIsRequest = new StorePreferentialPayIsRequest();

        storePreferentialPayIsRequest.setMember_id(mMember_attr.getMember_id());
        storePreferentialPayIsRequest.setStore_id(storeId);

        Log.e("favorableBeanData>>>>", storePreferentialPayIsRequest.toString());

        mCommonService.excute(storePreferentialPayIsRequest, new TypeToken<Data<FavorableBean>>() {
        }, new UICallbackListener<Data<FavorableBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
                Log.e("FavorableBean", errorCode.toString());
            }

            @Override
            public void handleSuccess(Data<FavorableBean> favorableBeanData) {
                Log.e("FavorableBean1", favorableBeanData.getData().toString());

                // A first value of "0" hides the row and leaves strFirstPay as it was.
                if ("0".equals(favorableBeanData.getData().first)) {
                    mPreferentialPayPreLayout.setVisibility(View.GONE);
                } else {
                    mPreferentialPayPreLayout.setVisibility(View.VISIBLE);

                    // discount_money takes priority over randoms_money. When both are null,
                    // mTextmd is shown so the member can open the first-order screen, and the
                    // amount comes back through onActivityResult.
                    if (favorableBeanData.getData().getDiscount_money() == null) {

                        if (favorableBeanData.getData().getRandoms_money() == null) {
                            mTextmd.setVisibility(View.VISIBLE);
                            tvPreferentialPayPref.setVisibility(View.GONE);
                        } else {
                            mTextmd.setVisibility(View.GONE);
                            tvPreferentialPayPref.setVisibility(View.VISIBLE);
                            mTvYuan.setVisibility(View.VISIBLE);
                            tvPreferentialPayPref.setText(favorableBeanData.getData().getRandoms_money());
                            strFirstPay = favorableBeanData.getData().getRandoms_money();
                        }
                    } else {
                        mTextmd.setVisibility(View.GONE);
                        tvPreferentialPayPref.setVisibility(View.VISIBLE);
                        mTvYuan.setVisibility(View.VISIBLE);
                        tvPreferentialPayPref.setText(favorableBeanData.getData().getDiscount_money());
                        strFirstPay = favorableBeanData.getData().getDiscount_money();
                    }
                }


            }
        });
    }

    /**
     * Binds the views and wires the listeners. The points field can't take touch focus, so only
     * code changes it. The red packet row and submit button start unclickable until the amount
     * watcher enables them.
     */
    private void initView() {
        mPaySelectLayout = (LinearLayout) findViewById(R.id.ll_preferential_pay_select);
        mPreferentialPayPreLayout = (LinearLayout) findViewById(R.id.ll_preferential_pay_pre);
        etPreferentialPayInput = (EditText) findViewById(R.id.et_preferential_pay_input);
        tvPreferentialPayPref = (TextView) findViewById(R.id.tv_preferential_pay_pref);
        tvPreferentialPayPointDeductible = (TextView) findViewById(R.id.tv_preferential_pay_point_deductible);
        tvPreferentialPayPaid = (TextView) findViewById(R.id.tv_preferential_pay_paid);
        btPreferentialPaySub = (TextView) findViewById(R.id.bt_preferential_pay_sub);
        etPreferentialPayDeductiblePoint = (EditText) findViewById(R.id.et_preferential_pay_point_deductible_point);

        etPreferentialPayDeductiblePoint.setFocusableInTouchMode(false);

        mPaySelectLayout.setOnClickListener(this);

        ivPreferentialPayPayPayselectIcon = (ImageView) findViewById(R.id.iv_preferential_pay_pay_payselect_icon);
        tvPreferentialPayPayPayselect = (TextView) findViewById(R.id.tv_preferential_pay_pay_payselect);

        ivPreferentialPayPayHongbaoIcon = (ImageView) findViewById(R.id.iv_preferential_pay_hongbao_icon);
        tvPreferentialPayPayHongbao = (TextView) findViewById(R.id.tv_preferential_pay_hongbao);
        llPreferentialPayHongbao = (LinearLayout) findViewById(R.id.ll_preferential_pay_hongbao);
        tvPreferentialPayPayHongbaoPref = (TextView) findViewById(R.id.tv_preferential_pay_hongbao_pref);
        tvPreferentialPayPayHongbaoText = (TextView) findViewById(R.id.tv_preferential_pay_hongbao);


        viewPreferentialPayMypoint = findViewById(R.id.view_preferential_pay_mypoint);
        tvPreferentialPayMyAllPoint = (TextView) findViewById(R.id.tv_preferential_pay_myallpoint);
        myAllPointLayout = (LinearLayout) findViewById(R.id.myallpoint_layout);
        ivPreferentialPayMypoint = (ImageView) findViewById(R.id.iv_preferential_pay_mypoint);


        ivPreferentialPayPreIcon = (ImageView) findViewById(R.id.iv_preferential_pay_pre_icon);
        ivPreferentialPayPointsIcon = (ImageView) findViewById(R.id.iv_preferential_pay_points_icon);
        ivPreferentialPayPriceIcon = (ImageView) findViewById(R.id.iv_preferential_pay_price_icon);
        ivPreferentialPayPayIcon = (ImageView) findViewById(R.id.iv_preferential_pay_pay_icon);

        llPreferentialPayMypoint = (LinearLayout) findViewById(R.id.ll_preferential_pay_mypoint);


        etPreferentialPayInput.setSelection(etPreferentialPayInput.getText().length());

        etPreferentialPayInput.getSelectionStart();

        etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());

        etPreferentialPayDeductiblePoint.getSelectionStart();


        etPreferentialPayInput.setOnClickListener(this);
        etPreferentialPayInput.addTextChangedListener(inputTextWatcher);
        // This watcher stays attached, so every setText on the points field from calculatePoint,
        // pointsSel or the watcher itself runs it.
        etPreferentialPayDeductiblePoint.addTextChangedListener(pointTextWatcher);
        btPreferentialPaySub.setOnClickListener(this);
        llPreferentialPayMypoint.setOnClickListener(this);

        llPreferentialPayHongbao.setOnClickListener(this);
        llPreferentialPayHongbao.setClickable(false);
        btPreferentialPaySub.setClickable(false);

        mTvYuan = (TextView) findViewById(R.id.text_y);
        mTextmd = (TextView) findViewById(R.id.tv_preferential_md);


        mTextmd.setOnClickListener(this);

    }

    /**
     * For reservation payments, hides one view and switches both source tags. pay then also sends
     * reservationId as the order number.
     */
    private void checkFrom() {
        if ("RESERVATION".equals(mFrom)) {
            findViewById(R.id.view_preferential_pay2).setVisibility(View.GONE);
            ALISOURCE = "alipayonline";
            SOURCE = "online";
        }
    }

    /**
     * Loads the red packets usable at this store (and for the reservation, if one is set) into
     * prepayhbbean, and the label reports whether any exist. The list is applied later, by
     * defaultUseHongBao from the amount watcher or through the dialog in hongbaoView.
     */
    private void requestHongbaoData() {
        showingDialog();
        PrePayOrderHBRequest prePayOrderHBRequest = new PrePayOrderHBRequest();
        prePayOrderHBRequest.setStore_id(storeId);
        prePayOrderHBRequest.setReservation_id(reservationId);
        mCarService.getPrePayHB(prePayOrderHBRequest, new UICallbackListener<ArrayData<PrePayHBBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<PrePayHBBean> bean) {
                dismissingDialog();
                // Any non-null list counts as available here, including an empty one.
                // defaultUseHongBao returns early for an empty list.
                if (bean != null && bean.getData() != null) {
                    prepayhbbean = bean;
                    tvPreferentialPayPayHongbaoText.setText("有可用红包");
                } else {
                    tvPreferentialPayPayHongbaoText.setText("暂无可用红包");
                }
            }
        });
    }

    /**
     * Applies the red packet that gives the largest deduction for the current amount, or clears
     * the choice when none gives a positive one. Types are 1 fixed amount, 2 fixed amount with a
     * minimum, 3 ratio, and 4 ratio with a minimum. Only a strictly larger value replaces the
     * best, so ties keep the earlier packet. Afterwards it recomputes the point cap and points
     * use, and redraws.
     */
    private void defaultUseHongBao() {
        if (prepayhbbean == null || prepayhbbean.getData() == null || prepayhbbean.getData().size() == 0) return;
        double moneyMax = 0;
        int position = -1;
        for (int i = 0; i < prepayhbbean.getData().size(); i++) {
            double thisMoneyMax = 0;
            // Parsed from the field on each pass. The amount watcher calls this only with a
            // non-empty, non-zero amount.
            double moneyAll = Double.parseDouble(etPreferentialPayInput.getText().toString());

            // 满减类红包需达到最低金额才可用
            if ("2".equals(prepayhbbean.getData().get(i).getDiscount_type()) || "4".equals(prepayhbbean.getData().get(i).getDiscount_type())) {
                double hongBaoMM = 0;
                try {
                    hongBaoMM = Double.parseDouble(prepayhbbean.getData().get(i).getDiscount_min());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A minimum that fails to parse stays 0, so that packet is skipped as well.
                if (!(moneyAll > hongBaoMM && hongBaoMM > 0)) continue;

                if ("2".equals(prepayhbbean.getData().get(i).getDiscount_type())) {
                    try {
                        // The fixed price is used as sent, so 9.9 counts as 9.9.
                        thisMoneyMax = Double.parseDouble(prepayhbbean.getData().get(i).getHongbao_price());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ("4".equals(prepayhbbean.getData().get(i).getDiscount_type())) {
                    try {
                        // The discount value is the share taken off the amount. With discount_cost
                        // 0.85 and amount 200, (1 - 0.85) * 200 = 30.
                        thisMoneyMax = (1 - Double.parseDouble(prepayhbbean.getData().get(i).getDiscount_cost())) * moneyAll;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if ("1".equals(prepayhbbean.getData().get(i).getDiscount_type())) {
                    try {
                        thisMoneyMax = Double.parseDouble(prepayhbbean.getData().get(i).getHongbao_price());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if ("3".equals(prepayhbbean.getData().get(i).getDiscount_type())) {
                    try {
                        thisMoneyMax = (1 - Double.parseDouble(prepayhbbean.getData().get(i).getDiscount_cost())) * moneyAll;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Example: amount 200 with a type 1 packet worth 20 and a type 3 packet with cost 0.85
            // (worth 30). The second wins with 30.
            if (thisMoneyMax > moneyMax) {
                moneyMax = thisMoneyMax;
                position = i;
            }
        }
        // Puts this activity's onClick back on the submit button, replacing any packet-specific
        // listener set by onHongBaoSeleced.
        btPreferentialPaySub.setOnClickListener(this);
        if (position >= 0) {
            selHBbean = prepayhbbean.getData().get(position);
            hb_id = selHBbean.getHongbao_id();
            strHongbaoMoney = moneyMax + "";
            strHongbao = strHongbaoMoney;
        } else {
            // clearHongBao runs pointsSel, which toggles on the current visibility. The layout is
            // hidden next and pointsSel runs again, so points end up turned on.
            clearHongBao();
        }
        // Hiding the points layout forces the next pointsSel into its show branch, which
        // recomputes points use against the new deduction. onHongBaoSeleced and the amount watcher
        // use the same pattern.
        myAllPointLayout.setVisibility(View.GONE);
        calculatePoint();
        pointsSel();
        refreshUI();
    }

    /**
     * Looks up the paid order with the static mPayResponse filled by send, then opens the success
     * screen. It runs after a WeChat callback reports ERR_OK, so send must have run before then.
     */
    private void requestData() {
        showingDialog();
        RePrePayOrderRequest prePayOrderRequest = new RePrePayOrderRequest();

        prePayOrderRequest.setStore_id(mPayResponse.getStore_id());
        prePayOrderRequest.setPay_ordersn(mPayResponse.getPay_ordersn());
        prePayOrderRequest.setPay_id(mPayResponse.getPay_id());
        mCarService.getPrePayOrder(prePayOrderRequest, new UICallbackListener<Data<RePrePayOrderBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                dismissingDialog();
                if (bean == null || bean.getData() == null) return;
                RePrePayOrderBean items = bean.getData();
                toRemarkActivity(items);
            }
        });
    }

    /**
     * Routes taps from the views registered in initView. For type 2 and 4 packets,
     * onHongBaoSeleced gives the submit button its own listener until defaultUseHongBao restores
     * this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_preferential_pay_input:
                etPreferentialPayInput.setSelection(etPreferentialPayInput.getText().length());
                break;
            case R.id.tv_preferential_md:
                //跳转到首单立减界面
                Intent intent = new Intent(this, StorePreferentialPayShowActivity.class);
                intent.putExtra("storeId", storeId);

                // The request code is resultCode, which is 0, and onActivityResult handles it as
                // case 0.
                startActivityForResult(intent, resultCode);
                break;
            case R.id.ll_preferential_pay_hongbao:
                hongbaoView();

                break;

            case R.id.ll_preferential_pay_mypoint:

                pointsSel();

                break;

            case R.id.et_preferential_pay_point_deductible_point:
                etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());
                break;

            case R.id.ll_preferential_pay_select:
                paySelect();
                break;

            case R.id.bt_preferential_pay_sub:
               // Submits only when the paid label is non-negative and the typed amount is above
               // zero. Both texts must parse as numbers.
               if (Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText()))>=0.0&&Double.parseDouble(String.valueOf(etPreferentialPayInput.getText()))>0.0)
                   pay();


                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Result from the first-order screen. A money extra other than "0" becomes the
            // reduction. pointsSel is called here without hiding the layout first, so whether
            // points end on or off depends on their current state.
            case 0:
                if (data == null || data.getStringExtra("money") == null) break;
                mMoney = data.getStringExtra("money");
                if (!"0".equals(mMoney)) {
                    tvPreferentialPayPref.setVisibility(View.VISIBLE);
                    strFirstPay = mMoney;
                    mTextmd.setVisibility(View.GONE);
                    mTvYuan.setVisibility(View.VISIBLE);
                    tvPreferentialPayPref.setText(mMoney);
                    pointsSel();
                }
                break;
        }
    }

    /**
     * Drops the selected red packet and its deduction, then toggles points through pointsSel. The
     * label set last replaces the amount text that pointsSel's refreshUI wrote.
     */
    private void clearHongBao() {
        strHongbao = "0";
        strHongbaoMoney = "0";
        hb_id = "";
        selHBbean = null;
        hb_money = "0";
        pointsSel();
        tvPreferentialPayPayHongbaoPref.setText("暂不使用红包");
    }

    /**
     * Shows the red packet list in a centred dialog. Tapping a packet applies it through
     * onHongBaoSeleced, and the not-use button clears it. With no list loaded, or a blank or zero
     * amount, it returns without a dialog.
     */
    private void hongbaoView() {
        if (prepayhbbean == null || ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) || Double.parseDouble(etPreferentialPayInput.getText().toString()) == 0)
            return;
        AlertDialog.Builder alertBuuilder = new AlertDialog.Builder(this, R.style.dialog_home_style);
        View root = LayoutInflater.from(this).inflate(R.layout.layout_dialog_hongbao, null);
        ((ImageView) root.findViewById(R.id.ldhb_close)).setImageResource(R.drawable.ic_close_red);
        alertBuuilder.setView(root);
        Dialog dialog = alertBuuilder.create();
        // These lambdas capture the local dialog, which shadows the field used by paySelect.
        root.findViewById(R.id.ldhb_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        root.findViewById(R.id.ldhb_un_use).setOnClickListener(v -> {
            dialog.dismiss();
            clearHongBao();
        });
        dialog.setContentView(root);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.ldhb_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PublicSpaceItemDecoration(false, HelperFromZhl.dip2px(this, 12), true));
        // The adapter reads prepayhbbean on every bind and count, so it shows the list exactly as
        // requestHongbaoData stored it.
        recyclerView.setAdapter(new RecyclerView.Adapter<HongBaoHolder>() {
            @Override
            public HongBaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HongBaoHolder(getLayoutInflater().inflate(R.layout.item_hongbao, parent, false));
            }

            @Override
            public void onBindViewHolder(HongBaoHolder holder, int position) {
                PrePayHBBean item = prepayhbbean.getData().get(position);

                String bottom = "有效期：" + item.getDeadline_time() + "止";
                holder.bottom.setText(bottom);

                holder.itemView.findViewById(R.id.ihb_view).setBackgroundColor(getResources().getColor(R.color.yy_red));
                holder.top.setTextColor(getResources().getColor(R.color.yy_red));
                holder.center.setTextColor(getResources().getColor(R.color.yy_red));
                // Tapping a type 2 or 4 packet below its minimum shows a message and keeps the
                // dialog open. A blank amount counts as 0, and a minimum of 0 or one that won't
                // parse always blocks.
                holder.itemView.setOnClickListener(v -> {
                    // 满减类红包需达到最低金额才可选
                    if ("2".equals(item.getDiscount_type()) || "4".equals(item.getDiscount_type())) {
                        double hongBaoMM = 0;
                        try {
                            hongBaoMM = Double.parseDouble(item.getDiscount_min());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!(Double.valueOf(ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) ? "0" : etPreferentialPayInput.getText().toString())
                                >= hongBaoMM && hongBaoMM > 0)) {
                            showMsgInfo("金额不足" + item.getDiscount_min() + "元，无法使用满减券");
                            return;
                        }
                    }
                    dialog.dismiss();
                    onHongBaoSeleced(item);
                });

                String top = "";
                if ("1".equals(item.getDiscount_type()) || "2".equals(item.getDiscount_type())) {
                    top = "¥ " + item.getHongbao_price();
                    SpannableString topSS = new SpannableString(top);
                    // Enlarges the first character, the currency sign, to 16dp and bolds the rest,
                    // as in "¥ 20".
                    topSS.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    topSS.setSpan(new StyleSpan(Typeface.BOLD), 1, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.top.setText(topSS);
                } else if ("3".equals(item.getDiscount_type()) || "4".equals(item.getDiscount_type())) {
                    // Shows the ratio in tenths: discount_cost 0.85 gives 8.5 followed by the unit
                    // character. The last character is enlarged and the rest bolded.
                    top = (Double.parseDouble(item.getDiscount_cost()) * 100 / 10) + " 折";
                    SpannableString topSS = new SpannableString(top);
                    topSS.setSpan(new AbsoluteSizeSpan(16, true), top.length() - 1, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    topSS.setSpan(new StyleSpan(Typeface.BOLD), 0, top.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.top.setText(topSS);
                }

                String center;
                center = "[优惠买单] ";
                center += item.getHongbao_content();
                SpannableString centerSS = new SpannableString(center);
                // The prefix "[优惠买单] " is 7 characters long, so the black colour starts exactly at
                // the packet's content text.
                centerSS.setSpan(new ForegroundColorSpan(Color.BLACK), 7, center.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.center.setText(centerSS);

                // Shown only for packets that have an lb_id.
                holder.fuView.setVisibility(TextUtils.isEmpty(item.getLb_id()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public int getItemCount() {
                return prepayhbbean.getData().size();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style);  //添加动画
        // Measuring with zero specs gives the content's natural height, which short lists use
        // below.
        root.measure(0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels - HelperFromZhl.dip2px(this, 32);
        // With fewer than 5 packets the dialog wraps its content. Otherwise its height is 1.3 ×
        // the screen width, for example 1404 px on a 1080 px wide screen. The width is the screen
        // width less 32dp.
        if (prepayhbbean.getData().size() < 5) {
            lp.height = root.getMeasuredHeight();
        } else {
            lp.height = (int) (getResources().getDisplayMetrics().widthPixels * 1.3);
        }
        lp.alpha = 1f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Toggles points use by the points layout's visibility. When hidden, it turns points on and
     * works out how much money they cover; when shown, it turns them off and zeroes the points
     * values. Callers that always want points on hide the layout first. Each branch writes the
     * points field, which runs pointTextWatcher, and then redraws.
     */
    private void pointsSel() {
        if (myAllPointLayout.getVisibility() == View.GONE) {
            myAllPointLayout.setVisibility(View.VISIBLE);
            viewPreferentialPayMypoint.setVisibility(View.VISIBLE);

            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_s);

            // This local shadows the field, so a null balance counts as 0.
            String myPoint = this.myPoint == null ? "0" : this.myPoint;
            double douHongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
            double douFirstPay = Double.parseDouble(String.valueOf(strFirstPay));
            double pointsSurplus = Double.parseDouble(String.valueOf(myPoint)) / 100 - (Double.parseDouble(String.valueOf(strInputNum)) - douHongbaoMoney - douFirstPay);

            int minPointToMoney = 0;

            // Here pointsSurplus is the money the member's points are worth minus what is left to pay. With
            // 10000 points (100), input 80, red packet 10 and first-order 5, pointsSurplus = 100 - 65 = 35.
            // The remaining 65 is then covered by 6500 points.
            if (Math.floor(pointsSurplus) > minPointToMoney) {

                // Points cover the whole remainder after the red packet and first-order reduction
                // (65 in the example above). The value is clamped to 0 when the deductions exceed
                // the amount.
                strPointsMoney = "" + (Double.parseDouble(String.valueOf(strInputNum)) - douHongbaoMoney - douFirstPay - minPointToMoney);

                if (Double.parseDouble(String.valueOf(strPointsMoney)) < 0) {
                    strPointsMoney = "0";
                }
                // MAX_POINT and strPoints are the remainder in points, rounded down: 65 gives
                // 6500. The field receives the ceiling as a double string such as "6500.0".
                // pointTextWatcher then caps it at maxPoint and recomputes strPointsMoney.
                MAX_POINT = (int) Math.floor(Double.parseDouble(String.valueOf(strPointsMoney)) * 100);
                strPoints = "" + Math.floor(Double.parseDouble(String.valueOf(strPointsMoney)) * 100);
                etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble(strPoints)));

            } else {
                // When points fall short, all of them are used. With 250 points, strPointsMoney is
                // 2.5, MAX_POINT is 200 because the int cast happens before the divide, and
                // strPoints is 250.0.
                strPointsMoney = "" + Double.parseDouble(String.valueOf(myPoint)) / 100;
                MAX_POINT = (int) Double.parseDouble(String.valueOf(myPoint)) / 100 * 100;
                strPoints = "" + Double.parseDouble(String.valueOf(myPoint)) / 100 * 100;
                etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble(strPoints)));
            }
        } else {
            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_n);
            myAllPointLayout.setVisibility(View.GONE);
            viewPreferentialPayMypoint.setVisibility(View.GONE);

            // Turning points off zeroes every points value. Writing "0.0" to the field then runs
            // pointTextWatcher with zero.
            strPointsMoney = "0";
            strPoints = "0";
            MAX_POINT = 0;

            tvPreferentialPayMyAllPoint.setText("0");
            etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble(strPoints)));
        }
        refreshUI();
    }


    /**
     * Toggles isAllPay between two modes. From true, it disables the red packet and points rows,
     * shows the typed amount as paid, greys the icons and zeroes the red packet and points. From
     * false, it re-enables those rows, restores the active icons, reopens the first-order tap
     * target and turns points on through pointsSel. Both paths end in refreshUI.
     */
    private void allPay() {
        if (isAllPay) {
            btPreferentialPaySub.setClickable(true);
            llPreferentialPayHongbao.setClickable(false);
            llPreferentialPayMypoint.setClickable(false);

            // A blank amount shows "0"; otherwise the text is copied as typed.
            tvPreferentialPayPaid.setText(ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) ? "0" :etPreferentialPayInput.getText());
            tvPreferentialPayPointDeductible.setText(percent==0?"当前订单不可使用积分！":"可抵扣支付比例" + ((int) (percent * 100)) + "%");
            tvPreferentialPayPayHongbaoPref.setText("- 0.00 元");
            tvPreferentialPayPref.setText(0 + "");

            mTextmd.setBackgroundResource(R.drawable.bg_hui);
            mTextmd.setOnClickListener(null);
            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_n);
            myAllPointLayout.setVisibility(View.GONE);
            ivPreferentialPayAll.setBackgroundResource(R.drawable.icon_loan_repaytype_s);
            ivPreferentialPayPreIcon.setImageResource(R.drawable.icon_youhui_n);
            ivPreferentialPayPointsIcon.setImageResource(R.drawable.jifen);
            ivPreferentialPayPayHongbaoIcon.setImageResource(R.drawable.icon_hong_n);
            ivPreferentialPayPriceIcon.setImageResource(R.drawable.money);
            ivPreferentialPayPayIcon.setImageResource(R.drawable.pay_type_original);
            btPreferentialPaySub.setBackgroundResource(R.color.fs_fukuang);

            strPointsMoney = "0";
            strHongbao = "0";
            strHongbaoMoney = "0";
            strPoints = "0";
            isAllPay = false;
        } else {
            llPreferentialPayHongbao.setClickable(true);
            llPreferentialPayMypoint.setClickable(true);
            btPreferentialPaySub.setClickable(true);

            myAllPointLayout.setVisibility(View.VISIBLE);
            viewPreferentialPayMypoint.setVisibility(View.VISIBLE);

            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_s);
            ivPreferentialPayAll.setBackgroundResource(R.drawable.icon_loan_repaytype_n);

            ivPreferentialPayPreIcon.setImageResource(R.drawable.youhui);
            ivPreferentialPayPointsIcon.setImageResource(R.drawable.jifen_sure);
            ivPreferentialPayPayHongbaoIcon.setImageResource(R.drawable.icon_hong_y);
            ivPreferentialPayPriceIcon.setImageResource(R.drawable.pay_sure);
            ivPreferentialPayPayIcon.setImageResource(R.drawable.pay_type_sure);
            btPreferentialPaySub.setBackgroundResource(R.color.fs_fukuang);
            tvPreferentialPayPaid.setText(etPreferentialPayInput.getText());
            tvPreferentialPayPointDeductible.setText("0");
            tvPreferentialPayPointDeductible.setText(percent==0?"当前订单不可使用积分！":"可抵扣支付比例" + ((int) (percent * 100)) + "%");

            tvPreferentialPayPref.setText(mMoney);

            isAllPay = true;

            myAllPointLayout.setVisibility(View.GONE);
            mTextmd.setBackgroundResource(R.drawable.bg_pink);
            mTextmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StorePreferentialPayActivity.this, StorePreferentialPayShowActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivityForResult(intent, resultCode);
                }
            });
            // The points layout was hidden just above, so pointsSel takes its show branch.
            pointsSel();
        }
        refreshUI();
    }

    /**
     * Builds a new bottom sheet on each call and keeps it in the dialog field so the row listeners
     * can dismiss it. Each row sets payByAlipay and updates the label and icon for the chosen
     * method.
     */
    private void paySelect() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
// 填充对话框的布局
        paySelectView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
// 初始化控件
        wxPay = (LinearLayout) paySelectView.findViewById(R.id.ll_wx_pay_sel);
        aliPay = (LinearLayout) paySelectView.findViewById(R.id.ll_ali_pay_sel);

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByAlipay = false;
                dialog.dismiss();
                tvPreferentialPayPayPayselect.setText("微信支付");
                ivPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.weixin);

            }
        });

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByAlipay = true;
                dialog.dismiss();
                tvPreferentialPayPayPayselect.setText("支付宝");
                ivPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.alipay);

            }
        });
// 将布局设置给Dialog
        dialog.setContentView(paySelectView);
// 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
// 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
// 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;// 设置Dialog距离底部的距离
// 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Builds the request from what the screen shows: the typed amount, the paid label, the
     * first-order label, and the points money kept in the deductible label's hint. A zero paid
     * amount goes through payNoMoney. Otherwise the chosen route starts a real payment with the
     * matching source tag.
     */
    private void pay() {

        payRequest = new PayRequest();

        payWantMoney = String.valueOf(etPreferentialPayInput.getText());
        money = String.valueOf(tvPreferentialPayPaid.getText());

        payPoints = String.valueOf(tvPreferentialPayPointDeductible.getHint());

        // The hint holds strPointsMoney as refreshUI wrote it, and multiplying by 100 turns it
        // back into points: "43.0" gives 4300.0. A hint that isn't numeric throws here.
        double pointsAmount = Double.parseDouble(String.valueOf(tvPreferentialPayPointDeductible.getHint())) * 100;
        payPoints = pointsAmount + "";

        // Only reservation payments carry an order number; all others send an empty one.
        if ("RESERVATION".equals(mFrom)) {
            payRequest.setOrder_sn(reservationId);
        } else {
            payRequest.setOrder_sn("");
        }

        payRequest.setStore_id(storeId);
        payRequest.setHb_id(hb_id);
        payRequest.setHb_money(strHongbaoMoney);
        payRequest.setPay_want_money(payWantMoney);
        payRequest.setDiscount_money(tvPreferentialPayPref.getText().toString());
        payRequest.setMoney(money);
        payRequest.setPay_points(payPoints);
        // A blank note leaves the request's note unset, and payNoMoney then sends "".
        if (mEtBz.getText().toString().isEmpty()) {
            mEtBz.setText("");
        } else {
            payRequest.setNote(mEtBz.getText().toString());
        }
        payRequest.setChannels(mChannels);

        Log.e("PayRequest", payRequest.toString());

        // A paid amount that doesn't parse stays 0 and takes the zero-payment route.
        double moneyForCheck = 0;
        try {
            moneyForCheck = Double.parseDouble(payRequest.getMoney());
        } catch (Exception e) {
        }

        // payByAlipay true means Alipay. It is the default until WeChat is picked in paySelect.
        if (payByAlipay) {
            sensorSureOrder(SensorHelper.PAY_ALI);
            if (moneyForCheck == 0.0) {
                payNoMoney(payRequest, ALISOURCE);
            } else {
                showLoading();
                alipay(payRequest, ALISOURCE);
            }
        } else {
            sensorSureOrder(SensorHelper.PAY_WECHAT);
            if (moneyForCheck == 0.0) {
                payNoMoney(payRequest, SOURCE);
            } else {
                showLoading();
                // This route uses SOURCE and also receives the paid amount as a string.
                prePayMoney(payRequest, SOURCE, String.valueOf(money));
            }
        }
    }

    /**
     * Compares the amount with all deductions. When they exceed it, showPayMessage asks for
     * confirmation; otherwise the request goes straight to payNoMoney. Example: amount 50,
     * first-order 5, red packet 20 and points 30 give −5, so the dialog appears.
     */
    private void check(PayRequest request, String source) {

        //输入金额
        double douInputNum = Double.parseDouble(ToolUtil.isChinese(String.valueOf(strInputNum)) ? "0" : strInputNum);
        //首单立减
        double douFirstPay = Double.parseDouble(String.valueOf(strFirstPay));
        //断饥荒红包金额
        double douHongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
        //点数累计金额
        double douPointsMoney = Double.parseDouble(String.valueOf(strPointsMoney));

        if ((douInputNum - douFirstPay - douHongbaoMoney - douPointsMoney) < 0) {
            showPayMessage(request, source);
        } else {
            payNoMoney(request, source);
        }
    }

    /**
     * Confirm submits the same request and source through payNoMoney. Cancel only closes the
     * dialog.
     */
    private void showPayMessage(final PayRequest request, final String source) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_order_pay_popup_msg, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogThemeNoBoder).create();
        dialog.setView(layout);
        layout.findViewById(R.id.layout_order_pop_msg_btn_sure).setOnClickListener(v -> {
            dialog.dismiss();
            payNoMoney(request, source);
        });
        layout.findViewById(R.id.layout_order_pop_msg_btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialog.show();
    }

    /**
     * Copies the request into a new PayRequest with the source tag and posts it to that request's
     * sub-URL. When data.if_success is "1", it takes order_sn and pay_id and looks up the order
     * for the success screen. Any other value, or a malformed response, shows a failure message.
     */
    private void payNoMoney(PayRequest payRequest, String source) {
        showingDialog();

        PayRequest request = new PayRequest();
        request.setSource(source);
        request.setMoney(payRequest.getMoney());
        request.setOrder_sn(payRequest.getOrder_sn());
        request.setPay_points(payRequest.getPay_points());
        request.setDiscount_money(payRequest.getDiscount_money());
        request.setPay_want_money(payRequest.getPay_want_money());
        request.setPay_points(payRequest.getPay_points());
        request.setStore_id(payRequest.getStore_id());
        request.setHb_id(payRequest.getHb_id());
        request.setHb_money(payRequest.getHb_money());
        request.setChannels(payRequest.getChannels());
        request.setNote(payRequest.getNote() == null ? "" : payRequest.getNote());

        mCommonService.excute(RequestData.getRequest(request.getSubUrl(), request), new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData data) {
                try {
                    if ("1".equals(new JSONObject(data.getGson()).getJSONObject("data").getString("if_success"))) {
                        requestData(new JSONObject(data.getGson()).getJSONObject("data").getString("order_sn")
                                , new JSONObject(data.getGson()).getJSONObject("data").getString("pay_id"));
                    } else {
                        dismissLoading();
                        showMsgInfo("支付失败，请稍后重试！");
                    }
                } catch (Exception e) {
                    dismissLoading();
                    showMsgInfo("支付失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Same lookup as the no-argument requestData, but it uses this screen's storeId and the order
     * fields from payNoMoney's response.
     */
    private void requestData(String strOrderSn, String strPayId) {
        showingDialog();
        RePrePayOrderRequest prePayOrderRequest = new RePrePayOrderRequest();
        prePayOrderRequest.setStore_id(storeId);
        prePayOrderRequest.setPay_ordersn(strOrderSn);
        prePayOrderRequest.setPay_id(strPayId);
        mCarService.getPrePayOrder(prePayOrderRequest, new UICallbackListener<Data<RePrePayOrderBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                dismissingDialog();
                if (bean == null || bean.getData() == null) return;
                RePrePayOrderBean items = bean.getData();
                toRemarkActivity(items);
            }
        });
    }

    /**
     * Records the payment success for analytics, then opens the evaluation screen with the order
     * details. This activity is not finished here.
     */
    private void toRemarkActivity(RePrePayOrderBean items) {
        sensorPaySuccess();
        Intent intent = new Intent(this, PrePaySuccessEvalActivity.class);
        intent.putExtra("storeId", items.getStore_id());
        intent.putExtra("storeName", storeName);
        intent.putExtra("payTime", items.getAdd_time());
        intent.putExtra("consumptionTotal", items.getPay_want_money());
        intent.putExtra("paymentAmount", items.getPay_money());
        intent.putExtra("evalOrderNumber", items.getPay_ordersn());
        // Extras are keyed by name, so this second payTime replaces add_time with the pay result
        // time.
        intent.putExtra("payTime", items.getPay_result_time());
        intent.putExtra("payId", items.getPay_id());
        // The next screen always receives SHOPLIST, whatever mFrom this screen was opened with.
        intent.putExtra("mFrom", "SHOPLIST");
        startActivity(intent);
    }

    // 微信支付
    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // WeChat result: closes the callback activity and, only on ERR_OK, looks up the order
        // through mPayResponse. Any other code just ends the loading state.
        dismissLoading();
        Log.d("storepre", "支付回调" + resp.errCode);
        activity.finish();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestData();
        }
    }

    /**
     * Alipay result: goes straight to the success screen with the order bean the callback
     * supplies.
     */
    @Override
    public void onAlipayPayResult(AlipayResponse alipayResponse, Activity activity, RePrePayOrderBean mPePrePayOrderBean) {
        Log.d("storepre", "alipay支付回调");
        dismissLoading();
        toRemarkActivity(mPePrePayOrderBean);
    }

    /**
     * Applies a chosen red packet: it stores the packet and its id, computes the deduction by
     * type, then turns points on and redraws. The amount watcher calls it again with the same
     * packet on each change, so ratio deductions follow the amount. For types 2 and 4 it also
     * swaps the submit listener according to whether the minimum is met.
     */
    @Override
    public void onHongBaoSeleced(PrePayHBBean prepayhbbean) {
        selHBbean = prepayhbbean;
        hb_id = prepayhbbean.getHongbao_id();
        // discount_type must not be null, since switching on a null String throws.
        switch (prepayhbbean.getDiscount_type()) {
//            直接抵扣金额
            case "1":
                // A blank price counts as 0.
                strHongbaoMoney = ToolUtil.stringIsBlank(prepayhbbean.getHongbao_price()) ? "0" : prepayhbbean.getHongbao_price();
                strHongbao = strHongbaoMoney;
                Log.e("strHongbaoMoney", strHongbaoMoney);
                break;
//            满减金额
            case "2":
                // discount_min goes through Double.valueOf here, so fractional minimums pass too.
                // This click check needs amount >= min, while defaultUseHongBao needs amount
                // > min.
                if (Double.valueOf((prepayhbbean.getDiscount_min())) <= Double.valueOf(etPreferentialPayInput.getText().toString())) {
                    double hongbaoPrice = Double.parseDouble(prepayhbbean.getHongbao_price());
                    strHongbaoMoney = hongbaoPrice + "";
                    strHongbao = prepayhbbean.getHongbao_price();
                    Log.e("strHongbaoMoney", strHongbaoMoney);
                    // Replaces the submit listener set in initView. Until the amount next changes,
                    // taps skip onClick's amount > 0 test and check only that the paid amount is
                    // not negative.
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText()))>=0.0) {
                                pay();
                            }else{
                                showMsgInfo("支付金额必须大于0元！");
                            }

                        }
                    });
                } else {
                    // Below the minimum, the deduction values keep their previous contents and the
                    // submit button only shows the minimum message.
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMsgInfo("支付满" + prepayhbbean.getDiscount_min() + "可用");
                        }
                    });
                }
                break;
//            打折
            case "3":
                // Example: amount 200 and discount_cost 0.85 give 200 × 0.15, about 30. As
                // doubles, the result may print with a long fraction. The amount text must parse
                // here.
                double discountOff = Double.parseDouble(etPreferentialPayInput.getText().toString()) * (1 - Double.parseDouble(prepayhbbean.getDiscount_cost()));
                strHongbaoMoney = "" + discountOff;
                strHongbao = "" + discountOff;
                Log.e("strHongbaoMoney", strHongbaoMoney);
                break;
//            满额打折
            case "4":
                // Same check as type 2, except a blank amount is treated as 0.
                if (Double.valueOf((prepayhbbean.getDiscount_min())) <= Double.valueOf(ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) ? "0" : etPreferentialPayInput.getText().toString())) {
                    double minAmountDiscountOff = Double.parseDouble(etPreferentialPayInput.getText().toString()) * (1 - Double.parseDouble(prepayhbbean.getDiscount_cost()));
                    strHongbaoMoney = "" + minAmountDiscountOff;
                    strHongbao = "" + minAmountDiscountOff;
                    Log.e("strHongbaoMoney", strHongbaoMoney);
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText()))>=0.0){
                            pay();
                        }else{
                            showMsgInfo("支付金额必须大于0元！");
                        }
                        }
                    });
                } else {
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMsgInfo("支付满" + prepayhbbean.getDiscount_min() + "可用");
                        }
                    });
                }

                break;
            default:
                break;
        }


        // Forces pointsSel's show branch so points are recomputed against the new deduction.
        myAllPointLayout.setVisibility(View.GONE);
        pointsSel();
        refreshUI();
    }

    /**
     * Redraws the summary from the string fields: the first-order label, the points money (carried
     * in the deductible label's hint), the percent text, the red packet line and the paid amount.
     * Besides views, it changes only mTextmd's listener.
     */
    private void refreshUI() {
        double douInputNum = Double.parseDouble(ToolUtil.isChinese(String.valueOf(strInputNum)) ? "0" : strInputNum);
        //首单立减
        double douFirstPay = Double.parseDouble(String.valueOf(strFirstPay));
        //断饥荒红包金额
        double douHongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
        //点数累计金额
        double douPointsMoney = Double.parseDouble(String.valueOf(strPointsMoney));


        // When isAllPay is false, the first-order prompt is greyed out and disabled, and the row
        // shows 0.
        if (isAllPay) {
            tvPreferentialPayPref.setText("" + strFirstPay);
        } else {
            mTextmd.setBackgroundResource(R.drawable.bg_hui);
            mTextmd.setOnClickListener(null);
            tvPreferentialPayPref.setText("0");
        }

        // pay reads this hint back as the points money, so it must be set before any submit.
        tvPreferentialPayPointDeductible.setHint("" + strPointsMoney);
        // A percent of 0 shows the not-usable message. Otherwise 0.5 shows 50; the int cast drops
        // any fraction.
        tvPreferentialPayPointDeductible.setText(percent==0?"当前订单不可使用积分！":"可抵扣支付比例" + ((int) (percent * 100)) + "%");
        //断饥荒红包金额
        tvPreferentialPayPayHongbaoPref.setText("- " + HelperFromZhl.getTwoDouble(strHongbao) + " 元");
        //支付金额
        double douPayMoney = douInputNum - douFirstPay - douHongbaoMoney - douPointsMoney;
        // Example: 80 − 0 − 10.125 − 0 = 69.875, which rounds half up to 69.88. Zero or negative
        // shows "0". The BigDecimal is built from the double's printed digits.
        if (douPayMoney > 0) {
            BigDecimal payMoneyDecimal = new BigDecimal(douPayMoney + "");
            BigDecimal payMoneyScaled = payMoneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            tvPreferentialPayPaid.setText("" + payMoneyScaled);
        } else {
            tvPreferentialPayPaid.setText("0");
        }
        // Outside all-pay mode the paid label is overwritten with the raw typed amount, so the
        // deductions don't show there.
        if (!isAllPay) {
            if (!etPreferentialPayInput.getText().toString().isEmpty()) {
                tvPreferentialPayPaid.setText(etPreferentialPayInput.getText());
            } else {
                tvPreferentialPayPaid.setText("0");
            }
        }
    }

    /**
     * @param channel 支付通道
     */
    private void sensorSureOrder(String channel) {
        // Sends the confirmed order to analytics, including the share of points used: payPoints
        // over myPoint, for example 4000 over 10000 gives 0.4. Any exception, such as from
        // unparsable values, is caught here and not passed on.
        try {
            SensorHelper.onLinePayInfoEnd(this,
                    storeId,
                    storeName,
                    payWantMoney,
                    payPoints,
                    HelperFromZhl.getTwoDouble(Double.valueOf(Double.parseDouble(payPoints) / Double.parseDouble(myPoint))),
                    money,
                    strHongbaoMoney,
                    selHBbean == null ? "" : selHBbean.getDiscount_type(),
                    channel);
        } catch (Exception e) {
        }
    }

    /**
     * Errors are caught the same way. If pay hasn't run, payRequest is null and the resulting
     * exception is swallowed.
     */
    private void sensorPaySuccess() {
        try {
            SensorHelper.onLinePaySuccess(this, payRequest.getOrder_sn(), storeId, storeName, payWantMoney, money);
        } catch (Exception e) {
        }
    }

    /**
     * Holds the four views of one red packet row, looked up once per holder.
     */
    public class HongBaoHolder extends RecyclerView.ViewHolder {
        TextView top;
        TextView center;
        TextView bottom;
        View fuView;

        public HongBaoHolder(View itemView) {
            super(itemView);
            top = (TextView) itemView.findViewById(R.id.ihb_top);
            center = (TextView) itemView.findViewById(R.id.ihb_center);
            bottom = (TextView) itemView.findViewById(R.id.ihb_bottom);
            fuView = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);
        }
    }

    /**
     * Reacts to every amount change. An amount over 10000 clears the field and shows a limit
     * message. Empty text, a lone "." or zero resets the offer, red packet and submit states.
     * Otherwise it stores the amount, reapplies the current packet, recomputes the point cap and
     * picks the best packet. In every case except the over-limit return, it ends by turning points
     * on for the new amount.
     */
    public TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            findViewById(R.id.aspp_txt_msg).setVisibility(View.INVISIBLE);

            // Text that doesn't parse, such as ".", skips the limit check.
            try {
                Double money = Double.parseDouble(s.toString());
                if (money > 10000) {
                    // Clearing the field runs this watcher again with empty text, which takes the
                    // reset branch, and this call then returns. Typing 10001 leaves an empty field
                    // and the message.
                    etPreferentialPayInput.setText("");
                    InputMethodManager imm = (InputMethodManager) etPreferentialPayInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPreferentialPayInput.getWindowToken(), 0);
                    findViewById(R.id.aspp_txt_msg).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.aspp_txt_msg)).setText("最大输入金额为10000元，请重新填写");

                    return;
                }
            } catch (Exception e) {

            }

            // The "." test comes before parsing, so a lone decimal point doesn't throw.
            if (s.toString().isEmpty() || ".".equals(s.toString()) || Double.parseDouble(s.toString()) == 0) {
                tvPreferentialPayPref.setText("0");

                mTextmd.setBackgroundResource(R.drawable.bg_hui);
                mTextmd.setOnClickListener(null);

                ivPreferentialPayPreIcon.setImageResource(R.drawable.icon_youhui_n);
                ivPreferentialPayPointsIcon.setImageResource(R.drawable.jifen);
                ivPreferentialPayPayHongbaoIcon.setImageResource(R.drawable.icon_hong_n);
                ivPreferentialPayPriceIcon.setImageResource(R.drawable.money);
                ivPreferentialPayPayIcon.setImageResource(R.drawable.pay_type_original);
                btPreferentialPaySub.setBackgroundResource(R.color.gray);
                btPreferentialPaySub.setClickable(false);
                llPreferentialPayHongbao.setClickable(false);

                // clearHongBao toggles points once. The layout is hidden and pointsSel runs again
                // at the end, so points finish turned on.
                strInputNum = "0";
                clearHongBao();
            } else {
                // Non-numeric text counts as 0.
                strInputNum = ToolUtil.isChinese(String.valueOf(etPreferentialPayInput.getText())) ? "0" : String.valueOf(etPreferentialPayInput.getText());
                // Reapplying the selected packet recomputes ratio deductions for the new amount.
                // defaultUseHongBao, just below, may then replace it with a larger one.
                if (selHBbean != null) onHongBaoSeleced(selHBbean);
                tvPreferentialPayPref.setText(mMoney);

                mTextmd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(StorePreferentialPayActivity.this, StorePreferentialPayShowActivity.class);
                        intent.putExtra("storeId", storeId);
                        startActivityForResult(intent, resultCode);
                    }
                });

                mTextmd.setBackgroundResource(R.drawable.bg_pink);

                ivPreferentialPayPreIcon.setImageResource(R.drawable.youhui);
                ivPreferentialPayPointsIcon.setImageResource(R.drawable.jifen_sure);
                ivPreferentialPayPayHongbaoIcon.setImageResource(R.drawable.icon_hong_y);
                ivPreferentialPayPriceIcon.setImageResource(R.drawable.pay_sure);
                ivPreferentialPayPayIcon.setImageResource(R.drawable.pay_type_sure);
                btPreferentialPaySub.setBackgroundResource(R.color.fs_fukuang);
                btPreferentialPaySub.setClickable(true);
                llPreferentialPayHongbao.setClickable(true);
                calculatePoint();
                defaultUseHongBao();
            }
            // Whichever branch ran, points are forced on for the final state.
            myAllPointLayout.setVisibility(View.GONE);
            pointsSel();
        }
    };

    /**
     * Turns the points field into strPointsMoney and redraws. Empty text is replaced by "0", which
     * re-enters this watcher. A value above maxPoint makes it call calculatePoint, which writes
     * maxPoint and re-enters as well.
     */
    public TextWatcher pointTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().isEmpty()) {
                etPreferentialPayDeductiblePoint.setText("0");
                llPreferentialPayHongbao.setClickable(false);
            } else {
                double num = Double.parseDouble(etPreferentialPayDeductiblePoint.getText().toString().trim());
                // Example: maxPoint 4300 and a field of 6500.0. calculatePoint writes 4300, the
                // nested run handles that, and this run then reads 4300 from the field.
                if (num > maxPoint) {
                    calculatePoint();
                }
                double pointMoney = Double.parseDouble(String.valueOf(etPreferentialPayDeductiblePoint.getText().toString().trim())) / 100;
                btPreferentialPaySub.setClickable(true);
                llPreferentialPayHongbao.setClickable(true);
                // floor keeps whole currency units only: 4350 points give 43.5, stored as 43.0.
                strPointsMoney = Math.floor(pointMoney) + "";
                strPoints = String.valueOf(etPreferentialPayDeductiblePoint.getText());
                refreshUI();
            }
            // Keeps the cursor at the end after each change, including the ones made by code.
            etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());
        }
    };
}
