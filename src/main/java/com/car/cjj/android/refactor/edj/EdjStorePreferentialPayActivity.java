/*
 * Drives a checkout screen that totals three service amounts, subtracts a first-order discount, a
 * picked hongbao and points worth one yuan per 100, and submits what is left through Alipay or
 * WeChat Pay. Setup either reads the amounts from the intent or, for a web launch, fetches them by
 * id before building the views. A separate login request supplies the point balance, and iniData
 * runs only once both that balance and the views are in place. Every amount lives in a string
 * field that pointsSel, the point text watcher and onHongBaoSeleced rewrite before refreshUI
 * recomputes the amount due from them. Payment results come back through listeners registered in
 * onCreate, and both payment routes end on the evaluation screen.
 */
package com.car.cjj.android.refactor.edj;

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

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.EdjRePrePayOrderRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceDetailRequest;
import com.car.cjj.android.transport.http.model.request.carservice.PrePayOrderHBRequest;
import com.car.cjj.android.transport.http.model.request.carservice.StorePreferentialPayIsRequest;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.transport.http.model.request.personal.UserLoginBeanRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.FavorableBean;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.PrePayHBBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.transport.http.model.response.integralmall.PayResponse;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.EdjBaseWxPayActivity;
import com.car.cjj.android.ui.carservice.PrePaySuccessEvalActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayShowActivity;
import com.car.cjj.android.ui.carservice.view.ScratchView;
import com.car.cjj.android.ui.myonlinepay.view.MyHongBaoView;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.math.BigDecimal;

/**
 * Implements the two payment result listeners and the hongbao pick listener, so results and picks
 * are delivered back to this instance.
 */
public class EdjStorePreferentialPayActivity extends EdjBaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener, AlipayActivity.OnAlipayResultListener, MyHongBaoView.OnHongBaoSelecedListener {

    public static AlipayResponse mAlipayResponse;
    /**
     * Static, so it is shared by every instance of this screen and holds whatever send() stored
     * last until requestData reads it after a WeChat callback.
     */
    public static PayResponse mPayResponse;

    /**
     * Keeps the response before passing it on, because requestData builds its follow-up query from
     * this response's store id, order number and pay id.
     */
    @Override
    public void send(PayResponse bean) {
        mPayResponse = bean;
        super.send(bean);
    }

    /**
     * These five views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.aespp_txt_fwmoney)
    TextView edjTxtFwmoney;
    @BindView(R.id.aespp_txt_all_money)
    TextView edjTxtAllMoney;
    @BindView(R.id.aespp_txt_qc_money)
    TextView edjTxtQcMoney;
    @BindView(R.id.aespp_txt_sc_money)
    TextView edjTxtScMoney;
    @BindView(R.id.et_bz)
    EditText mEtBz;
    private ImageView mClosex;
    private ScratchView mImghui;
    private ImageView mBtn;
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    private LinearLayout mPaySelectLayout;
    private LinearLayout mPreferentialPayPreLayout;
    private TextView etPreferentialPayInput;
    private TextView tvPreferentialPayPref;
    private TextView tvPreferentialPayPointDeductible;
    private TextView tvPreferentialPayPaid;
    private Button btPreferentialPaySub;
    private EditText etPreferentialPayDeductiblePoint;
    private ImageView ivPreferentialPayAll;
    private LinearLayout llPreferentialPayHongbao;
    private LinearLayout llPreferentialPayMypoint;
    private ImageView ivPreferentialPayMypoint;
    private View viewPreferentialPayMypoint;
    private TextView tvPreferentialPayPayHongbao;
    private TextView tvPreferentialPayMyAllPoint;
    private LinearLayout myAllPointLayout;
    private LinearLayout wxPay;
    private LinearLayout aliPay;
    private TextView tvPreferentialPayPayPayselect;
    private ImageView ivPreferentialPayPayPayselectIcon;
    private Dialog dialog;
    private View paySelectView;
    private int MIN_MARK = 0;
    /**
     * MAX_MARK becomes the member's whole point balance once the login request returns. MAX_POINT
     * is the cap for this order, set by pointsSel, and a MAX_POINT of 0 makes the text watcher
     * apply no order cap.
     */
    private int MAX_MARK = 100;
    private int MAX_POINT = 0;
    /**
     * Starts on Alipay and changes only when the user picks a row in the paySelect sheet.
     */
    private boolean payMethod = true;
    /**
     * Only allPay() flips this. While it is false, refreshUI shows the raw order total as the
     * amount due and disables the discount picker.
     */
    private boolean isAllPay = true;
    /**
     * Both sources are overwritten by checkFrom, which runs in both launch paths before the submit
     * button can be used.
     */
    private String SOURCE = "prepayorder";
    private String ALISOURCE = "alipayprepayorder";
    /**
     * Holds the list from requestHongbaoData, and hongbaoView opens nothing while it is null.
     */
    ArrayData<PrePayHBBean> prepayhbbean = null;
    private String mFrom;
    private String mChannels;
    private ImageView ivPreferentialPayPayHongbaoIcon;
    private TextView tvPreferentialPayPayHongbaoPref;
    private LoginBean.MemberAttrs mMember_attr;
    private TextView tvPreferentialPayPayHongbaoText;
    /**
     * Set on every hongbao pick and sent as hb_id. Clearing the pick through the picker's title
     * icon does not reset it.
     */
    private String hb_id;
    private ImageView ivAliPayIcon;
    private ImageView ivWxPayIcon;
    private String myPoint;
    private ImageView ivPreferentialPayPreIcon;
    private ImageView ivPreferentialPayPointsIcon;
    private ImageView ivPreferentialPayPriceIcon;
    private ImageView ivPreferentialPayPayIcon;
    private String hb_money = "0";
    /**
     * Amounts are kept as decimal strings and parsed again on every refresh. strInputNum is the
     * order total, strFirstPay the first-order discount, strHongbaoMoney and strPointsMoney the
     * yuan taken off, strHongbao the hongbao label and strPoints the points entered. Each starts
     * at "0" so parsing works before any data arrives.
     */
    private String strInputNum = "0";
    private String strFirstPay = "0";
    private String strHongbaoMoney = "0";
    private String strHongbao = "0";
    private String strPointsMoney = "0";
    private String strPoints = "0";
    private String strPayMoney = "0";
    private String reservationId;
    private String storeId;
    private String storeName;
    private PayRequest payRequest;
    private int discountRequestCode = 0;
    private boolean is = true;
    /**
     * The last picked hongbao, which showEdjData replays so its deduction is recalculated against
     * the total it has just set.
     */
    private PrePayHBBean selHBbean;
    private String payWantMoney;
    private String money;
    private String payPoints;

    private TextView mText_lj;
    private TextView mTextmd;
    private String mMoney;
    private TextView mId;
    private boolean fromWeb = false;
    /**
     * These three come from the intent or, for web launches, from the detail response, and their
     * sum is the order total.
     */
    private double fwMoney = 0.00;
    private double qcMoney = 0.00;
    private double scMoney = 0.00;
    /**
     * A value of 1 makes showEdjData reveal viewSD.
     */
    private int isFirstPay = 0;
    private View viewSD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edj_store_preferential_pay);
        ButterKnife.bind(this);
        // Registers this instance in the application's activity map under a fixed key.
        CheJJApp.getInstance().addActivityMap("EdjStorePreferentialPayActivity", this);
        // Started before the intent is read so the point balance loads while setup continues. Its
        // callback touches views only once tvPreferentialPayPaid exists.
        showNewBean();
        if (getIntent() != null) {
            // A web launch passes only an id. Everything else, including the amounts and the
            // first-pay flag, comes later from doRequest.
            if (getIntent().getBooleanExtra("from_web", false)) {
                fromWeb = true;
                storeId = getIntent().getStringExtra("storeid");
            } else {
                storeId = getIntent().getStringExtra("storeid");
                storeName = getIntent().getStringExtra("storeName");
                reservationId = getIntent().getStringExtra("reservationId");
                mChannels = getIntent().getStringExtra("channels");
                mFrom = getIntent().getStringExtra("mFrom");
                isFirstPay = getIntent().getIntExtra("sdyh", 0);
            }
        }
        // Only a normal launch has a store name here. For web launches the title stays as laid
        // out, because doRequest sets storeName without updating the title.
        if (storeName != null && !"".equals(storeName)) {
            TopTitleView titleView = (TopTitleView) findViewById(R.id.top);
            titleView.setTitle(storeName);
        }
        // Registered through setters on the two payment activities, which then report their
        // results to this instance.
        WXPayEntryActivity.setOnPayListener(this);
        AlipayActivity.setOnAlipayListener(this);
        // Both branches run the same four setup calls in the same order. The web branch defers
        // them until the detail response has set storeId, reservationId and the amounts, because
        // requestHongbaoData and showEdjData read those fields.
        if (fromWeb) {
            doRequest();
        } else {
            initView();
            checkFrom();
            requestHongbaoData();
            showEdjData();
        }
    }

    /**
     * Loads the details for a web launch and then performs the setup that a normal launch does
     * directly in onCreate.
     */
    private void doRequest() {
        showingDialog();
        MaintenanceDetailRequest request = new MaintenanceDetailRequest();
        // The id passed by the web launch is sent as the detail id. The response then supplies the
        // real store_id, which replaces storeId below.
        request.setId(storeId);
        mCarService.getMaintenanceDetail(request, new UICallbackListener<Data<MaintenanceDetailBean>>(this) {

            @Override
            public void handleSuccess(Data<MaintenanceDetailBean> data) {
                dismissingDialog();
                reservationId = data.getData().getId();
                storeId = data.getData().getStore_id();
                storeName = data.getData().getStore_name();
                // Web launches always send the channel "edj" in the pay request.
                mChannels = "edj";
                // Each price string must be numeric. parseDouble throws otherwise, and the setup
                // calls below would not run.
                fwMoney = Double.parseDouble(data.getData().getMaintain_price());
                qcMoney = Double.parseDouble(data.getData().getQuche_daijiaPrice());
                scMoney = Double.parseDouble(data.getData().getSongche_daijiaPrice());
                isFirstPay = data.getData().getFirst_pay();
                initView();
                checkFrom();
                requestHongbaoData();
                showEdjData();
                // Covers the case where the login response arrived first: its callback skipped
                // iniData because the views did not exist yet.
                if (mMember_attr != null) {
                    iniData();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                dismissingDialog();
                defaultHandleError(error);
            }
        });
    }

    /**
     * Shows the fee breakdown, sets the order total, and switches the discount controls into their
     * active state.
     */
    private void showEdjData() {
        // Web launches already have the amounts from doRequest, so the intent is read only on a
        // normal launch, with 0 for any missing extra.
        if (!fromWeb) {
            fwMoney = getIntent().getDoubleExtra("fw_money", 0.00);
            qcMoney = getIntent().getDoubleExtra("qc_money", 0.00);
            scMoney = getIntent().getDoubleExtra("sc_money", 0.00);
        }

        edjTxtFwmoney.setText(HelperFromZhl.getTwoDouble(fwMoney) + "元");
        // This line shows only the qc and sc fees together. The order total set below adds fwMoney
        // as well.
        edjTxtAllMoney.setText(HelperFromZhl.getTwoDouble(qcMoney + scMoney));
        edjTxtQcMoney.setText("取车到店费用：" + HelperFromZhl.getTwoDouble(qcMoney) + "元");
        edjTxtScMoney.setText("送车到店费用：" + HelperFromZhl.getTwoDouble(scMoney) + "元");
        // Example: fw 100, qc 30 and sc 20 give an order total of 150, and every later deduction
        // is subtracted from it.
        strInputNum = HelperFromZhl.getTwoDouble(fwMoney + qcMoney + scMoney);
        etPreferentialPayInput.setText(strInputNum);
        if (isFirstPay == 1) {
            viewSD.setVisibility(View.VISIBLE);
        }
        // Re-applies an earlier hongbao pick so its deduction, and any minimum-spend check, uses
        // the total just set.
        if (selHBbean != null) {
            onHongBaoSeleced(selHBbean);
        }
        // mMoney stays null until a discount comes back from StorePreferentialPayShowActivity.
        tvPreferentialPayPref.setText(mMoney);
        // Replaces the listener that initView installed with one that opens the same discount
        // screen using the same request code.
        mTextmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EdjStorePreferentialPayActivity.this, StorePreferentialPayShowActivity.class);
                intent.putExtra("storeId", storeId);
                startActivityForResult(intent, discountRequestCode);
            }
        });

        // Switches the icons, submit button and hongbao row to their active state. initView left
        // the row unclickable and the points field closed to touch until amounts exist.
        mTextmd.setBackgroundResource(R.drawable.bg_pink);
        ivPreferentialPayPreIcon.setImageResource(R.drawable.youhui);
        ivPreferentialPayPointsIcon.setImageResource(R.drawable.jifen_sure);
        ivPreferentialPayPayHongbaoIcon.setImageResource(R.drawable.icon_hong_y);
        ivPreferentialPayPriceIcon.setImageResource(R.drawable.pay_sure);
        ivPreferentialPayPayIcon.setImageResource(R.drawable.pay_type_sure);
        btPreferentialPaySub.setBackgroundResource(R.color.fs_fukuang);
        btPreferentialPaySub.setClickable(true);
        etPreferentialPayDeductiblePoint.setFocusableInTouchMode(true);
        llPreferentialPayHongbao.setClickable(true);
        // pointsSel toggles, so whether points end up on or off depends on the visibility the
        // layout gave myAllPointLayout.
        pointsSel();
        refreshUI();
    }

    //进入界面
    private void showNewBean() {
        // Fetches the logged-in member to learn the point balance used for all point limits.
        UserLoginBeanRequest request = new UserLoginBeanRequest();
        mCommonService.excute(request, new TypeToken<Data<LoginBean>>() {
                },
                new UICallbackListener<Data<LoginBean>>(this) {

                    @Override
                    public void handleSuccess(Data<LoginBean> loginBeanData) {
                        Log.e("loginBeanData", loginBeanData.getGson().toString());
                        // The balance also becomes MAX_MARK, the most the watcher lets the user
                        // type. Integer.parseInt throws if the balance is not a whole number.
                        mMember_attr = loginBeanData.getData().getMember_attr();
                        myPoint = mMember_attr.getMember_points();
                        MAX_MARK = Integer.parseInt(myPoint);
                        // tvPreferentialPayPaid is set by initView, so this check tells whether
                        // setup has finished. On a web launch still waiting for its details,
                        // doRequest calls iniData instead.
                        if (tvPreferentialPayPaid != null) {
                            iniData();
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                    }
                });
    }

    /**
     * Resets the shown deductions, shows the balance, and then asks the server which first-order
     * discount applies.
     */
    private void iniData() {
        tvPreferentialPayPointDeductible.setText("0");
        tvPreferentialPayPaid.setText("0");
        tvPreferentialPayMyAllPoint.setText(myPoint);
        int i = Integer.parseInt(String.valueOf(myPoint));
        // Integer division: 1250 points give 12 yuan, and the remainder is dropped.
        int pointMoney = i / 100;
        strHongbaoMoney = "0";
        strHongbao = "0";
        // This refresh still uses the old strPointsMoney. The values assigned below take effect
        // only on a later refreshUI, run from show() or by later input.
        refreshUI();
        strPoints = myPoint;
        strPointsMoney = pointMoney + "";
        show();
    }


    /**
     * 首单优惠显示服务
     */
    private void show() {
        // Needs mMember_attr, so it is reached only through iniData after the login response.
        StorePreferentialPayIsRequest request = new StorePreferentialPayIsRequest();
        request.setMember_id(mMember_attr.getMember_id());
        request.setStore_id(storeId);
        Log.e("favorableBeanData>>>>", request.toString());
        mCommonService.excute(request, new TypeToken<Data<FavorableBean>>() {
                },
                new UICallbackListener<Data<FavorableBean>>(this) {

                    @Override
                    public void handleSuccess(Data<FavorableBean> data) {
                        Log.e("FavorableBean1", data.getData().toString());
                        // "0" means there is no first-order offer. The row is hidden, strFirstPay
                        // is left as it was, and nothing is refreshed.
                        if ("0".equals(data.getData().first)) {
                            mPreferentialPayPreLayout.setVisibility(View.GONE);
                        } else {
                            mPreferentialPayPreLayout.setVisibility(View.VISIBLE);
                            // A fixed discount_money takes precedence over randoms_money. When
                            // both are null, the row offers the button that opens
                            // StorePreferentialPayShowActivity to pick a discount.
                            if (data.getData().getDiscount_money() == null) {
                                if (data.getData().getRandoms_money() == null) {
                                    mTextmd.setVisibility(View.VISIBLE);
                                    tvPreferentialPayPref.setVisibility(View.GONE);
                                } else {
                                    mTextmd.setVisibility(View.GONE);
                                    tvPreferentialPayPref.setVisibility(View.VISIBLE);
                                    mId.setVisibility(View.VISIBLE);
                                    tvPreferentialPayPref.setText(data.getData().getRandoms_money());
                                    strFirstPay = data.getData().getRandoms_money();
                                }
                            } else {
                                mTextmd.setVisibility(View.GONE);
                                tvPreferentialPayPref.setVisibility(View.VISIBLE);
                                mId.setVisibility(View.VISIBLE);
                                tvPreferentialPayPref.setText(data.getData().getDiscount_money());
                                strFirstPay = data.getData().getDiscount_money();
                            }
                            // If points are already selected, hiding the layout first makes
                            // pointsSel switch them on again, which recomputes the cap against the
                            // new strFirstPay. Otherwise the point deduction is cleared and the
                            // amount due refreshed.
                            if (myAllPointLayout.getVisibility() == View.VISIBLE) {
                                myAllPointLayout.setVisibility(View.GONE);
                                pointsSel();
                            } else {
                                strPointsMoney = "0";
                                refreshUI();
                            }
                        }

                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                        Log.e("FavorableBean", errorCode.toString());
                    }
                });
    }

    /**
     * Looks up the views ButterKnife does not bind and routes their clicks to onClick. It must run
     * before any method that reads these fields.
     */
    private void initView() {
        mPaySelectLayout = (LinearLayout) findViewById(R.id.ll_preferential_pay_select);
        mPreferentialPayPreLayout = (LinearLayout) findViewById(R.id.ll_preferential_pay_pre);
        etPreferentialPayInput = (TextView) findViewById(R.id.et_preferential_pay_input);
        tvPreferentialPayPref = (TextView) findViewById(R.id.tv_preferential_pay_pref);
        tvPreferentialPayPointDeductible = (TextView) findViewById(R.id.tv_preferential_pay_point_deductible);
        tvPreferentialPayPaid = (TextView) findViewById(R.id.tv_preferential_pay_paid);
        btPreferentialPaySub = (Button) findViewById(R.id.bt_preferential_pay_sub);
        etPreferentialPayDeductiblePoint = (EditText) findViewById(R.id.et_preferential_pay_point_deductible_point);
        // The points field stays closed to touch until showEdjData enables it.
        etPreferentialPayDeductiblePoint.setFocusableInTouchMode(false);
        // A tap on this row opens the paySelect sheet.
        mPaySelectLayout.setOnClickListener(this);
        viewSD = findViewById(R.id.aespp_txt_sdyh);
        ivPreferentialPayPayPayselectIcon = (ImageView) findViewById(R.id.iv_preferential_pay_pay_payselect_icon);
        tvPreferentialPayPayPayselect = ((TextView) findViewById(R.id.tv_preferential_pay_pay_payselect));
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
        etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());
        etPreferentialPayDeductiblePoint.getSelectionStart();
        // The watcher is attached here, so every later setText on this field from pointsSel runs
        // it before setText returns.
        etPreferentialPayDeductiblePoint.addTextChangedListener(pointTextWatcher);
        btPreferentialPaySub.setOnClickListener(this);
        llPreferentialPayMypoint.setOnClickListener(this);
        llPreferentialPayHongbao.setOnClickListener(this);
        // The hongbao row stays disabled until showEdjData or the point watcher enables it.
        llPreferentialPayHongbao.setClickable(false);
        mId = (TextView) findViewById(R.id.text_y);
        mTextmd = (TextView) findViewById(R.id.tv_preferential_md);
        mTextmd.setOnClickListener(this);
    }

    /**
     * Runs in both launch paths and overrides the field defaults, so payments use "online" for
     * WeChat and "alipayonline" for Alipay.
     */
    private void checkFrom() {
        findViewById(R.id.view_preferential_pay2).setVisibility(View.GONE);
        ALISOURCE = "alipayonline";
        SOURCE = "online";
    }

    /**
     * Fetches the hongbaos usable for this store and reservation, so storeId and reservationId
     * must already be set.
     */
    private void requestHongbaoData() {
        showingDialog();
        PrePayOrderHBRequest request = new PrePayOrderHBRequest();
        request.setStore_id(storeId);
        request.setReservation_id(reservationId);
        mCarService.getPrePayHB(request, new UICallbackListener<ArrayData<PrePayHBBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<PrePayHBBean> bean) {
                dismissingDialog();
                // A list is kept only when the response carries data, and the row label tells the
                // user whether any hongbao is available.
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
     * Runs after a successful WeChat payment and looks up the finished order using the ids that
     * send() stored. The result opens the evaluation screen.
     */
    private void requestData() {
        Log.d("storepre", "支付回调-------2--------");
        showingDialog();
        EdjRePrePayOrderRequest request = new EdjRePrePayOrderRequest();
        request.setStore_id(mPayResponse.getStore_id());
        request.setPay_ordersn(mPayResponse.getPay_ordersn());
        request.setPay_id(mPayResponse.getPay_id());
        mCarService.getPrePayOrderForEdj(request, new UICallbackListener<Data<RePrePayOrderBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                Log.d("storepre", "支付回调-------3--------");
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<RePrePayOrderBean> bean) {
                Log.d("storepre", "支付回调-------4--------");
                dismissingDialog();
                // A response without data leaves the user on this screen with the progress dialog
                // dismissed.
                if (bean != null && bean.getData() != null) {
                    toRemarkActivity(bean.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_preferential_pay_hongbao:
                //[-优惠]点击进入我的现金红包
                hongbaoView();
                break;
            case R.id.ll_preferential_pay_select:
                //选择支付方式
                paySelect();
                break;
            case R.id.ll_preferential_pay_mypoint:
                //[-优惠]点击我的积分
                pointsSel();
                break;
            case R.id.et_preferential_pay_point_deductible_point:
                //[-输入积分]光标移到末尾
                etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());
                break;
            // The amount due is read back from the shown text, and the check is strict: a shown
            // 2.00 is refused and 2.01 goes through. A hongbao pick can replace this listener with
            // its own.
            case R.id.bt_preferential_pay_sub:
                //[-提交支付]立即支付按钮
                if (Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText())) > 2) {
                    pay();
                } else {
                    showMsgInfo("支付金额必须大于2元！");
                }
                break;
            // Uses the same target and request code as the listeners set in showEdjData, so the
            // chosen discount arrives in onActivityResult.
            case R.id.tv_preferential_md:
                Intent it = new Intent(EdjStorePreferentialPayActivity.this, StorePreferentialPayShowActivity.class);
                it.putExtra("storeId", storeId);
                startActivityForResult(it, discountRequestCode);
                break;
        }
    }

    /**
     * requestCode is matched against the request code taken from the discountRequestCode field, which is 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Backing out without a result gives no data and leaves everything unchanged.
                if (data == null) {
                    break;
                }
                mMoney = data.getStringExtra("money");
                // Any returned amount other than "0" becomes the first-order discount. pointsSel
                // then toggles points: if they were on, they end up off; if they were off, they
                // switch on with a cap based on the new discount.
                if (!"0".equals(mMoney)) {
                    tvPreferentialPayPref.setVisibility(View.VISIBLE);
                    strFirstPay = mMoney;
                    mTextmd.setVisibility(View.GONE);
                    mId.setVisibility(View.VISIBLE);
                    tvPreferentialPayPref.setText(mMoney);
                    pointsSel();
                }
                break;
        }
    }

    /**
     * Opens the hongbao picker as a dialog, and the pick comes back through onHongBaoSeleced.
     */
    private void hongbaoView() {
        if (prepayhbbean != null) {
            // A blank total is refused. The picker also stays closed when requestHongbaoData kept
            // no list.
            if (ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString())) {
                showMsgInfo("支付金额为空！");
            } else {
                EasyDialog dialog = new EasyDialog(this);
                MyHongBaoView view = new MyHongBaoView(this);
                view.setOnHongBaoSelecedListener(EdjStorePreferentialPayActivity.this);
                view.setData(prepayhbbean.getData());
                dialog.setView(view);
                dialog.setMaxWindow(0.5f, 0.8f);
                view.setDialog(dialog);
                dialog.setTitle("选择红包");
                // The title icon removes the hongbao deduction and label and then toggles points
                // through pointsSel.
                dialog.setRightIcon("\ue6a0", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        strHongbao = "0";
                        strHongbaoMoney = "0";
                        tvPreferentialPayPayHongbaoPref.setText(strHongbao);
                        pointsSel();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Toggles points use. When switching on, it caps the points so more than 2 yuan is left to pay
     * after the first-order discount and hongbao. Setting the input text runs pointTextWatcher
     * synchronously, which rederives strPointsMoney from the text.
     */
    private void pointsSel() {
        if (myAllPointLayout.getVisibility() == View.GONE) {//选中
            myAllPointLayout.setVisibility(View.VISIBLE);
            viewPreferentialPayMypoint.setVisibility(View.VISIBLE);//积分的下划线显示
            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_s);
            double hongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
            double firstPayMoney = Double.parseDouble(String.valueOf(strFirstPay));//首单优惠金额
            // m is the points' value in yuan minus what is left to pay after the hongbao and
            // first-order discount. A floor above 2 means the balance covers that remainder with
            // more than 2 yuan to spare, so a cap is computed.
            double m = (Double.parseDouble(String.valueOf(myPoint)) / 100) - (Double.parseDouble(String.valueOf(strInputNum)) - hongbaoMoney - firstPayMoney);
            if (Math.floor(m) > 2) {
                // Leaves more than 2 yuan to pay in whole yuan: with the numbers above, 120 - 3 =
                // 117 yuan, i.e. MAX_POINT 11700.
                strPointsMoney = "" + (Math.ceil(Double.parseDouble(String.valueOf(strInputNum)) - hongbaoMoney - firstPayMoney - 2) - 1);
                // When little is left to pay, the formula goes negative. For example, 1.5 yuan
                // left gives ceil(-0.5) - 1 = -1, so nothing is deducted.
                if (Double.parseDouble(String.valueOf(strPointsMoney)) < 0) {
                    strPointsMoney = "0";
                }
                MAX_POINT = (int) Math.floor((Double.parseDouble(String.valueOf(strPointsMoney)) * 100));
                strPoints = ((Math.floor(Double.parseDouble(String.valueOf(strPointsMoney)) * 100)) + "");
                etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble((strPoints))));
            } else {

                // Otherwise the whole balance is offered. Example: 1250 points against 120 yuan
                // left gives a negative m, strPointsMoney 12.5 and MAX_POINT 1200, because the
                // cast happens before the integer division. Writing "1250.0" into the field then
                // makes the watcher clamp it to 1200, which leaves 12 yuan deducted.
                strPointsMoney = "" + (Double.parseDouble(String.valueOf(myPoint)) / 100);
                MAX_POINT = (int) Double.parseDouble(String.valueOf(myPoint)) / 100 * 100;
                strPoints = "" + ((Double.parseDouble(String.valueOf(myPoint)) / 100)) * 100;
                etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble((strPoints))));
            }
        } else {
            // Switching off zeroes the points and MAX_POINT. The "0.0" written here passes through
            // the watcher, which also makes the hongbao row clickable again.
            ivPreferentialPayMypoint.setBackgroundResource(R.drawable.icon_loan_repaytype_n);
            myAllPointLayout.setVisibility(View.GONE);
            viewPreferentialPayMypoint.setVisibility(View.GONE);//积分的下划线隐藏
            strPointsMoney = "0";
            strPoints = "0";
            MAX_POINT = 0;
            etPreferentialPayDeductiblePoint.setText("" + Math.ceil(Double.parseDouble((strPoints))));
        }

        refreshUI();
    }

    /**
     * Flips between paying the plain total and using discounts. Turning discounts off greys out
     * every deduction and zeroes the amounts. Turning them on restores the icons and the discount
     * listener, and then lets pointsSel switch points on.
     */
    private void allPay() {
        if (isAllPay) {
            btPreferentialPaySub.setClickable(true);//支付按钮可以点击
            llPreferentialPayHongbao.setClickable(false);//红包点击不可以
            llPreferentialPayMypoint.setClickable(false);//积分点击不可以
            //[-实付]
            tvPreferentialPayPaid.setText(ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) ? "0" : etPreferentialPayInput.getText());
            tvPreferentialPayPointDeductible.setText("0");
            tvPreferentialPayPayHongbaoPref.setText("0");
            tvPreferentialPayPref.setText("0");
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
            // Cleared so the deductions no longer count. refreshUI below then shows the raw total
            // anyway, because isAllPay is now false.
            isAllPay = false;
        } else {//变亮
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
            tvPreferentialPayPref.setText(mMoney);
            isAllPay = true;
            // The layout is shown and then hidden again before pointsSel runs, which makes
            // pointsSel take its switch-on branch.
            myAllPointLayout.setVisibility(View.GONE);
            mTextmd.setBackgroundResource(R.drawable.bg_pink);
            mTextmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EdjStorePreferentialPayActivity.this, StorePreferentialPayShowActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivityForResult(intent, discountRequestCode);
                }
            });
            pointsSel();
        }
        refreshUI();
    }

    /**
     * Builds a new sheet anchored to the bottom on each tap. Picking a row only records payMethod
     * and updates the label and icon; nothing is charged until the user submits.
     */
    private void paySelect(){
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        paySelectView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
        //初始化控件

        wxPay = (LinearLayout) paySelectView.findViewById(R.id.ll_wx_pay_sel);
        aliPay = (LinearLayout) paySelectView.findViewById(R.id.ll_ali_pay_sel);


        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = false;
                dialog.dismiss();
                tvPreferentialPayPayPayselect.setText("微信支付");
                ivPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.weixin);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = true;
                dialog.dismiss();
                tvPreferentialPayPayPayselect.setText("支付宝");
                ivPreferentialPayPayPayselectIcon.setBackgroundResource(R.drawable.alipay);
            }
        });
        dialog.setContentView(paySelectView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Builds the pay request mostly from the texts on screen, so the values sent match the visible
     * breakdown. hb_money is the exception: it comes from strHongbaoMoney.
     */
    private void pay() {
        payRequest = new PayRequest();
        payWantMoney = String.valueOf(etPreferentialPayInput.getText());
        money = String.valueOf(tvPreferentialPayPaid.getText());
        payPoints = (String.valueOf(tvPreferentialPayPointDeductible.getText()));
        // Points are sent as a count derived from the shown yuan deduction, so a shown 12.0
        // becomes "1200.0". The earlier assignment to payPoints is replaced here.
        double pointsSent = (Double.parseDouble(String.valueOf(tvPreferentialPayPointDeductible.getText()))) * 100;
        payPoints = pointsSent + "";
        // The reservation id serves as the order number.
        payRequest.setOrder_sn(reservationId);
        payRequest.setStore_id(storeId);
        payRequest.setHb_id(hb_id);
        // After a pick that fails its minimum spend, this still carries whatever deduction was set
        // before that pick.
        payRequest.setHb_money(strHongbaoMoney);
        payRequest.setPay_want_money(payWantMoney);
        // discount_money is the first-order discount exactly as shown, which is "0" while
        // discounts are off.
        payRequest.setDiscount_money(tvPreferentialPayPref.getText().toString());
        payRequest.setMoney(money);
        payRequest.setPay_points(payPoints);
        // An empty note is not set on the request at all.
        if (mEtBz.getText().toString().isEmpty()){
            mEtBz.setText("");
        }else {
            payRequest.setNote(mEtBz.getText().toString());
        }
        // On a normal launch this is the channels extra, which is null when the intent did not
        // carry it.
        payRequest.setChannels(mChannels);
        Log.e("PayRequest", payRequest.toString());
        //payMethod 为 true 时走支付宝，否则走微信支付
        if (payMethod) {
            // WeChat Pay is also given the amount due as a separate argument, while Alipay reads
            // everything from the request.
            alipay(payRequest, ALISOURCE);
            Log.e("ALISOURCE", ALISOURCE);
        } else {
            prePayMoney(payRequest, SOURCE, String.valueOf(money));
            Log.e("ALISOURCE", SOURCE);
        }
    }

    /**
     * Opens the evaluation screen for the paid order and then finishes this screen, so Back does
     * not return to the paid checkout.
     */
    private void toRemarkActivity(RePrePayOrderBean bean) {
        Intent intent = new Intent(this, PrePaySuccessEvalActivity.class);
        intent.putExtra("storeId", bean.getStore_id());
        intent.putExtra("storeName", storeName);
        intent.putExtra("payTime", bean.getAdd_time());
        intent.putExtra("consumptionTotal", bean.getPay_want_money());//消费总额
        intent.putExtra("paymentAmount", bean.getPay_money());//实付金额
        intent.putExtra("evalOrderNumber", bean.getPay_ordersn());
        // This second payTime extra replaces the first under the same key, so the evaluation
        // screen receives pay_result_time rather than add_time.
        intent.putExtra("payTime", bean.getPay_result_time());
        intent.putExtra("payId", bean.getPay_id());
        intent.putExtra("mFrom", "SHOPLIST");
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        Log.d("storepre", "支付回调" + resp.errCode);
        // Closes the activity that delivered the WeChat result before doing anything else.
        activity.finish();
        Log.d("storepre", "支付回调" + (resp.errCode == 0));
        // errCode 0 is the WeChat SDK's success code. Any other code leaves the user on this
        // screen with no follow-up request.
        if (resp.errCode == 0) {
            Log.d("storepre", "支付回调---------------");
            requestData();
        }
    }

    /**
     * Goes straight to the evaluation screen with the order bean passed in, with no follow-up
     * query and without reading response.
     */
    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {
        Log.d("storepre", "alipay支付回调");
        toRemarkActivity(myPePrePayOrderBean);
    }

    /**
     * Discount types: "1" fixed amount, "2" fixed amount with a minimum spend, "3" rate, "4" rate
     * with a minimum spend. Types 2 and 4 replace the submit button's click listener, and every
     * pick first restores the default listener.
     */
    @Override
    public void onHongBaoSeleced(PrePayHBBean prepayhbbean) {
        selHBbean = prepayhbbean;
        hb_id = prepayhbbean.getHongbao_id();
        btPreferentialPaySub.setOnClickListener(this);
        // Any other discount_type changes no amounts, but the pick is still recorded in selHBbean
        // and hb_id.
        switch (prepayhbbean.getDiscount_type()) {
            case "1":

                // A blank discount_cost counts as 0 yuan off.
                strHongbaoMoney = ToolUtil.stringIsBlank(prepayhbbean.getDiscount_cost()) ? "0" : prepayhbbean.getDiscount_cost();
                strHongbao = strHongbaoMoney + "";
                Log.e("strHongbaoMoney", strHongbaoMoney);
                break;
            case "2":

                // discount_min must be an integer string, or Integer.valueOf throws. The minimum
                // is compared with the order total, not with what is left after other deductions.
                if (Integer.valueOf(prepayhbbean.getDiscount_min()) <= Double.valueOf(etPreferentialPayInput.getText().toString())) {
                    double discountMoney = Double.parseDouble(prepayhbbean.getDiscount_cost());
                    strHongbaoMoney = "" + discountMoney;
                    strHongbao = prepayhbbean.getDiscount_cost();
                    Log.e("strHongbaoMoney", strHongbaoMoney);
                    //[-实付]点击实付，进入支付界面
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText())) > 2) {
                                pay();
                            } else {
                                showMsgInfo("支付金额必须大于2元！");
                            }
                        }
                    });
                } else {
                    // Below the minimum, strHongbaoMoney and strHongbao keep their previous
                    // values, and submitting only shows the spend threshold.
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMsgInfo("支付满" + prepayhbbean.getDiscount_min() + "可用");
                        }
                    });
                }
                break;
            case "3":

                // discount_cost is the fraction still paid, so the deduction is the rest of the
                // total. For example, a 150 total with 0.9 takes off about 15, and the label reads
                // "0.9折".
                double rateDiscountMoney = (Double.parseDouble(etPreferentialPayInput.getText().toString()) * (1 - Double.parseDouble(prepayhbbean.getDiscount_cost())));
                strHongbaoMoney = "" + rateDiscountMoney;
                strHongbao = prepayhbbean.getDiscount_cost() + "折";
                Log.e("strHongbaoMoney", strHongbaoMoney);
                break;
            case "4":
                // Same threshold rule as type 2, except that a blank total counts as 0 here, so
                // any positive minimum fails.
                if (Integer.valueOf(prepayhbbean.getDiscount_min()) <= Double.valueOf(ToolUtil.stringIsBlank(etPreferentialPayInput.getText().toString()) ? "0" : etPreferentialPayInput.getText().toString())) {
                    double minRateDiscountMoney = (Double.parseDouble(etPreferentialPayInput.getText().toString()) * (1 - Double.parseDouble(prepayhbbean.getDiscount_cost())));
                    strHongbaoMoney = "" + minRateDiscountMoney;
                    strHongbao = prepayhbbean.getDiscount_cost() + "折";
                    Log.e("strHongbaoMoney", strHongbaoMoney);
                    btPreferentialPaySub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Double.parseDouble(String.valueOf(tvPreferentialPayPaid.getText())) > 2) {
                                pay();
                            } else {
                                showMsgInfo("支付金额必须大于2元！");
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
        }
        // Hiding the layout first forces pointsSel into its switch-on branch, so after every pick
        // points end up selected and capped against the new hongbao amount.
        myAllPointLayout.setVisibility(View.GONE);
        pointsSel();
        refreshUI();
    }

    //积分输入框
    public TextWatcher pointTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Keeps the points field within its limits and turns its value into strPointsMoney. Every
        // setText in here runs this method again before the call returns.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().isEmpty()) {
                // An emptied field is refilled with "0", which runs the watcher again and zeroes
                // the deduction. The hongbao row is disabled after that run.
                etPreferentialPayDeductiblePoint.setText("0");
                llPreferentialPayHongbao.setClickable(false);
            } else {
                double num = Double.parseDouble(etPreferentialPayDeductiblePoint.getText().toString().trim());
                // Above the whole balance, the field is reset to the balance. Execution then
                // continues with the old num, so the MAX_POINT check below may overwrite the field
                // again.
                if (num > MAX_MARK) {
                    etPreferentialPayDeductiblePoint.setText(myPoint);
                }

                // A MAX_POINT of 0, as when points are switched off, skips this cap, so any value
                // up to MAX_MARK is accepted.
                if (num > MAX_POINT) {
                    if (MAX_POINT != 0) {
                        etPreferentialPayDeductiblePoint.setText("" + MAX_POINT);
                        // The nested run started by setText has already recomputed everything for
                        // the capped value.
                        return;
                    }
                }

                // The value is read back from the field, which may have been replaced above. floor
                // then drops partial yuan: 1250 points deduct 12 yuan, and 99 points deduct
                // nothing.
                double pointMoney = Double.parseDouble(String.valueOf(etPreferentialPayDeductiblePoint.getText().toString().trim())) / 100;
                btPreferentialPaySub.setClickable(true);//支付按钮可以点击
                llPreferentialPayHongbao.setClickable(true);
                // 每100积分抵用1元
                strPointsMoney = "" + (Math.floor(pointMoney));//积分抵用的金额
                strPoints = String.valueOf(etPreferentialPayDeductiblePoint.getText());

                refreshUI();
            }
            // Keeps the cursor at the end after any rewrite.
            etPreferentialPayDeductiblePoint.setSelection(etPreferentialPayDeductiblePoint.getText().length());
        }

    };

    //刷新界面
    private void refreshUI() {
        //INPUTNUM 实际可输入金额
        double douInputNum = Double.parseDouble(ToolUtil.isChinese(String.valueOf(strInputNum)) ? "0" : strInputNum);
        //首单优惠
        double douFirstPay = Double.parseDouble(String.valueOf(strFirstPay));
        //红包优惠=====
        double douHongbaoMoney = Double.parseDouble(String.valueOf(strHongbaoMoney));
        //积分抵用=====
        double douPointsMoney = Double.parseDouble(String.valueOf(strPointsMoney));
        //应付金额 INPUTNUM - HBCTMONEY - HBDISCOUNTMONEY - POINTSMONEY
        //         {输入金额}- {首单优惠}- {红包优惠}- {积分抵用}
        if (isAllPay) {
            // refreshUI has already parsed all four amount strings, so each must hold a number or
            // the refresh throws. While discounts are on, the first-order row shows strFirstPay.
            tvPreferentialPayPref.setText("" + strFirstPay);
        } else {
            // With discounts off, the discount picker loses its listener and the row shows 0.
            mTextmd.setBackgroundResource(R.drawable.bg_hui);
            mTextmd.setOnClickListener(null);
            tvPreferentialPayPref.setText("0");
        }

        tvPreferentialPayPointDeductible.setText("" + strPointsMoney);
        tvPreferentialPayPayHongbaoPref.setText(strHongbao);
        tvPreferentialPayMyAllPoint.setText("" + MAX_POINT);//可抵用积分上限
        // Example: 150 - 10 - 20 - 117 = 3, shown as 3.00, which the submit check accepts since
        // it is above 2.
        double douPayMoney = ((douInputNum) - douFirstPay - douHongbaoMoney - douPointsMoney);
        //最终判断，如果是小于0，就显示0，反之显示douPayMoney
        if (douPayMoney > 0) {
            // The BigDecimal is built from the double's string form, so 2.5 becomes 2.50 and 2.345
            // rounds half up to 2.35.
            BigDecimal roundedPayMoney = new BigDecimal(douPayMoney + "").setScale(2, BigDecimal.ROUND_HALF_UP);
            tvPreferentialPayPaid.setText(roundedPayMoney + "");
        } else {
            // A zero or negative result, as when deductions exceed the total, is shown as 0, which
            // the submit check refuses.
            tvPreferentialPayPaid.setText("0");
        }

        // While discounts are off, the computed value is replaced with the raw total, or with 0 if
        // the total is empty.
        if (!isAllPay) {// 如果是全额支付
            if (!etPreferentialPayInput.getText().toString().isEmpty()) {
                tvPreferentialPayPaid.setText(etPreferentialPayInput.getText());
            } else {
                tvPreferentialPayPaid.setText("0");
            }
        }
    }
}
