/*
 * Runs the confirmation and payment screen for a maintenance-package order. It shows the contact,
 * shop, time and price lines, and lets the user apply a red packet, a discount code, points, an
 * optional pickup-driver fee and an extra charge. It then builds a PackageOrderPayRequest and
 * hands it to the presenter. Each adjustment lives in an instance field (moneyHongBao,
 * moneyYouHuiQuan, pointToMoney, moneyOther, edjInfo), and most changes end in updateMoney, which
 * redraws the payable total and the saving from those fields plus the cached "package_order"
 * total. Data shared with other screens moves through ACache buckets and the static RSTATE, and
 * the presenter and WXPayEntryActivity call back through initBaseView, hongBaoView, paySuccess,
 * payFail and onPayResult.
 */
package com.car.cjj.android.refactor.maintenance.orderfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.PublicSpaceItemDecoration;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.maintenance.InputEdjInfoActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.maintenance.OrderPaySuccessActivity;
import com.car.cjj.android.refactor.maintenance.entity.EDJCostInfo;
import com.car.cjj.android.refactor.maintenance.entity.HbItem;
import com.car.cjj.android.refactor.maintenance.entity.OrderItem;
import com.car.cjj.android.refactor.maintenance.entity.ShopPackage;
import com.car.cjj.android.refactor.maintenance.recepit.ReceiptActivity;
import com.car.cjj.android.refactor.maintenance.request.HeavyRequest;
import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class OrderForPackageActivity extends CheJJBaseActivity implements OrderForPackageView, WXPayEntryActivity.OnPayResultListener {
    /**
     * Request code for ReceiptActivity; onActivityResult routes a result with this code to the
     * invoice branch.
     */
    private static final int RECEIPT = 100;
    /**
     * Request code for InputEdjInfoActivity, whose result carries the parcelable "edj" fee
     * details.
     */
    private static final int EDJ = 101;

    /**
     * Invoice type compared against ReceiptActivity.STATE_EP, STATE_EC and STATE_NORMAL; zero or
     * below means no invoice fields are attached to the request. Being public and static, one
     * value is shared by every instance and outlives this activity.
     */
    public static int RSTATE = 0;

    @BindView(R.id.aofp_txt_name)
    EditText txtName;
    @BindView(R.id.aofp_txt_phone)
    EditText txtPhone;
    @BindView(R.id.aofp_txt_address)
    TextView txtAddress;
    @BindView(R.id.aofp_txt_time)
    TextView txtTime;
    @BindView(R.id.aofp_txt_money_all)
    TextView txtMoneyAll;
    @BindView(R.id.aofp_txt_money_all2)
    TextView txtMoneyAll2;
    @BindView(R.id.aofp_img_money_all)
    ImageView imgMoneyAll;
    @BindView(R.id.aofp_expandable_money)
    LinearLayout expandableMoney;
    @BindView(R.id.aofp_recycler_money)
    RecyclerView recyclerMoney;
    @BindView(R.id.aofp_txt_hongbao)
    TextView txtHongBao;
    @BindView(R.id.aofp_switch_page)
    SwitchButton switchPage;
    @BindView(R.id.aofp_txt_page_choose)
    TextView txtPageChoose;
    @BindView(R.id.aofp_expandable_page)
    ExpandableLinearLayout expandablePage;
    @BindView(R.id.aofp_txt_yhm)
    EditText txtYHM;
    @BindView(R.id.aofp_txt_yhm_result)
    TextView txtYHMResult;
    @BindView(R.id.aofp_switch_point)
    SwitchButton switchPoint;
    @BindView(R.id.aofp_txt_point_describe)
    TextView txtPointDescribe;
    @BindView(R.id.aofp_txt_point_all)
    TextView txtPointAll;
    @BindView(R.id.aofp_expandable_point)
    ExpandableLinearLayout expandablePoint;
    @BindView(R.id.aofp_txt_point_num)
    EditText txtPointNum;
    @BindView(R.id.aofp_txt_point_to_money)
    TextView txtPointToMoney;
    @BindView(R.id.aofp_txt_money)
    TextView txtOrderMoney;
    @BindView(R.id.aofp_txt_money_detail)
    TextView txtOrderMoneyDetail;
    @BindView(R.id.aofp_switch_edj_money)
    SwitchButton switchEdjMoney;
    @BindView(R.id.aofp_txt_edj_money)
    TextView txtEdjMoney;
    @BindView(R.id.aofp_img_ali_pay)
    ImageView imgAliPay;
    @BindView(R.id.aofp_img_weixin_pay)
    ImageView imgWeixinPay;
    @BindView(R.id.aofp_switch_other)
    SwitchButton mAofpSwitchOther;
    @BindView(R.id.aofp_txt_page)
    View txtPage;
    @BindView(R.id.aofp_expandable_other)
    ExpandableLinearLayout mAofpExpandableOther;
    @BindView(R.id.et_aofp_switch_other)
    EditText mEtAofpSwitchOther;
    @BindView(R.id.tv_aofp_switch_other)
    TextView mTvAofpSwitchOther;

    /**
     * Adapter for the price breakdown list; it reads listForMoney, which initView creates and
     * initBaseView refills.
     */
    private MoneyAdapter moneyAdapter;

    /**
     * Set by hongBaoView; while false, tapping the red-packet row only shows a message instead of
     * opening the picker dialog.
     */
    private boolean showHongBao = false;
    private List<HbItem> hongBaoList;
    /**
     * Index into hongBaoList of the chosen red packet, or -1 when none is chosen; selectPayWay
     * sends that packet's id only when the index is above -1.
     */
    private int hongBaoSelectPosition = -1;
    /**
     * Taken from the "finish" extra of ReceiptActivity's result; selectPayWay refuses to pay while
     * the invoice switch is on and this is false.
     */
    private boolean kaiPiaoFinish = false;
    /**
     * True sends the request through doAliPay with source "alipaypackage", false through doWxPay
     * with source "package"; selectAliPay and selectWeiXinPay keep the two pay-way icons in step
     * with it.
     */
    private boolean aliPay = true;
    private int lastMoney = 0;
    public int moneyWantPay = 0;
    public int moneyPay = 0;
    private int moneyHongBao = 0; // 红包金额
    private int moneyYouHuiQuan = 0;  // 优惠券金额
    /**
     * Multiplier from the discount-code response; updateMoney turns it into moneyYouHuiQuan, and
     * zero means no code is applied.
     */
    private double discountYouHuiQuan = 0;  // 优惠券折扣
    /**
     * Extra charge typed into the "other" box; it is added to the payable total, to the
     * crossed-out total and to the base that red-packet thresholds are checked against.
     */
    private int moneyOther = 0;
    /**
     * Share of the order that points may cover, parsed from initBaseView's per argument; e.g. 0.5
     * limits points to half of the amount left after the red packet.
     */
    private double percent = 1; //积分抵扣
    /**
     * Upper bound of points for this order; calculatePoint sets it to the smaller of balance and
     * cap, or 0 below 100, and the points box is clamped to it.
     */
    private int maxPoint = 0;//此单积分
    /**
     * Set through setReservation_id; paySuccess opens OrderPaySuccessActivity only when it is
     * non-null, otherwise the order list.
     */
    private String reservation_id = null;
    /**
     * Pickup-driver details returned by InputEdjInfoActivity; null means the service is off, so no
     * fee is added or sent.
     */
    private EDJCostInfo edjInfo = null;
    private int jifen = 0;
    private OrderForPackagePresenterImpl presenter;

    /**
     * Points typed into the points box; selectPayWay rounds it down to a multiple of 100 before
     * sending.
     */
    private double pointToMoneyNumber; //输入的抵用积分
    /**
     * Money the typed points cover, one unit per 100 points; updateMoney subtracts it from the
     * payable total.
     */
    private double pointToMoney; //真实抵用金额


    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_for_package);
        ButterKnife.bind(this);
        CheJJApp.getInstance().addActivityMap("OrderForPackageActivity", this);
        // Registers this activity for payment results; onPayResult then maps the response code to
        // paySuccess or payFail.
        WXPayEntryActivity.setOnPayListener(this);
        // The receipt cache is cleared on entry and again in onDestroy, so invoice fields typed
        // for an earlier order never reach this order's request.
        ACache.get(this, "receipt").clear();
        presenter = new OrderForPackagePresenterImpl(this, mCommonService, this);
        // initView must run before presenter.initBaseData, because initBaseView writes into
        // listForMoney and moneyAdapter, which initView creates.
        initView();
        presenter.initBaseData();
    }

    /**
     * Recomputes and redraws the payable total from the adjustment fields. The discount-code share
     * is taken from the amount left after points and red packet; then the extra charge and driver
     * fee are added and the result floored at zero. Example: moneyPay 300, pointToMoney 20,
     * moneyHongBao 30 and discount 0.9 give moneyYouHuiQuan (int)(0.1 × 250) = 25, and with no
     * extra or driver fee a payable of 300 − 20 − 30 − 25 = 225.
     */
    @Override
    public void updateMoney() {
        updateHongBaoView();
        calculatePoint();
        // Only recomputed while a code is applied; unUseYouHuiQuan zeroes moneyYouHuiQuan itself
        // before calling back in here.
        if (discountYouHuiQuan > 0) {
            moneyYouHuiQuan = (int) ((1 - discountYouHuiQuan) * (moneyPay - pointToMoney - moneyHongBao));
        }
        double edjMoney = 0;
        if (edjInfo != null) {
            // A failure reading the fee counts as no fee, the same fallback that selectPayWay and
            // checkPayMoney use.
            try {
                edjMoney = edjInfo.getMoney();
            } catch (Exception e) {
                e.printStackTrace();
                edjMoney = 0;
            }
        }
        // Kept as a double while subtracting; the int cast below is only for display and drops any
        // fraction.
        double realPayMoney = moneyPay + moneyOther - pointToMoney - moneyHongBao - moneyYouHuiQuan + edjMoney;
        if (realPayMoney < 0) {
            realPayMoney = 0.00;
        }
        txtOrderMoney.setText("¥" + (int) realPayMoney);
        // The crossed-out price is the cached "package_order" total plus driver fee and extra
        // charge, not the txtMoneyAll text.
        double moneyAll = Double.parseDouble(ACache.get(OrderForPackageActivity.this, "package_order").getAsString("moneyAll"));
        moneyAll += edjMoney;
        moneyAll += moneyOther;
        // Example: moneyAll 400 and realPayMoney 225 give "¥400" on the first line and a saving of
        // 175 on the second; the strike-through span covers only the "¥400" part.
        String moneyDes = "¥" + (int) moneyAll + "\n省¥" + (int) (moneyAll - realPayMoney);
        SpannableString spannableString = new SpannableString(moneyDes);
        spannableString.setSpan(new StrikethroughSpan(), 0, ("¥" + (int) moneyAll).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtOrderMoneyDetail.setText(spannableString);
        // The discount line is only shown here; hiding it again is left to unUseYouHuiQuan.
        if (moneyYouHuiQuan > 0) {
            txtYHMResult.setVisibility(View.VISIBLE);
            txtYHMResult.setText("- ¥ " + moneyYouHuiQuan);
        }
    }

    /**
     * Refreshes the points hint texts and maxPoint. The member balance is rounded down to whole
     * hundreds. The cap is the amount before points (order plus extra charge minus red packet)
     * times percent, rounded and scaled by 100, and maxPoint takes the smaller. Example: balance
     * 1234.5 gives 1200, and (300 + 0 − 30) × 0.5 = 135 gives 13500, so maxPoint is 1200. Any
     * exception is swallowed, leaving maxPoint at its previous value.
     */
    private void calculatePoint() {
        try {
            //积分抵用
            txtPointDescribe.setText(
                    percent == 0 ? "当前订单不可使用积分！" : "可抵扣支付比例" + (int) (percent * 100) +
                            "%"
            );
            // Rounds down by truncating the quotient to an int, appending two zeros to its text
            // and parsing it back; e.g. 1234.5 becomes "12" then "1200".
            double pointMember = Double.parseDouble(((int) (Double.parseDouble(Session.getsLoginBean().getMember_attr().getMember_points()) / 100)) + "00");
            double pointAfterPercent = Math.round(((moneyPay + moneyOther - moneyHongBao) * percent)) * 100;
            maxPoint = pointMember < pointAfterPercent ? (int) pointMember : (int) pointAfterPercent;
            // Below 100 the order allows no points, matching the 100-point steps that selectPayWay
            // sends.
            if (maxPoint < 100) {
                maxPoint = 0;
            }
            txtPointAll.setText(
                    maxPoint == 0 ? "当前订单不可使用积分！" : "此单可用积分：" + maxPoint +
                            "积分"
            );
            if (switchPoint.isChecked()) {
                if (Double.parseDouble(TextUtils.isEmpty(txtPointNum.getText().toString()) ? "0" : txtPointNum.getText().toString()) != maxPoint) {
                }
            }
        } catch (Exception r) {
        }
    }

    /**
     * Only paints a positive amount; the gray texts for "none" are set by hongBaoView and
     * clearHongBao.
     */
    private void updateHongBaoView() {
        if (moneyHongBao > 0) {
            txtHongBao.setText("- ¥ " + moneyHongBao);
            txtHongBao.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.cjj_color_red));
        }
    }

    /**
     * Validates a discount code with HeavyRequest. A success reply must carry data.discount as a
     * number. Anything else, a parse failure or an error callback shows the same error message and
     * resets through unUseYouHuiQuan, which also dismisses the loading indicator.
     */
    private void useYouHuiQuan(final String code) {
        showLoading();
        HeavyRequest request = new HeavyRequest(code);
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(OrderForPackageActivity.this) {
            @Override
            public void handleSuccess(BaseData data) {
                if (data != null && data.getGson() != null && data.getGson().length() > 0) {
                    try {
                        dismissLoading();
                        // The value is a price multiplier, not an amount: 0.9 leaves 90% of the
                        // base to pay, so updateMoney deducts the other 10%.
                        discountYouHuiQuan = Double.parseDouble(new JSONObject(data.getGson()).getJSONObject("data").getString("discount"));
                        dealYouHuiQuan();
                    } catch (Exception e) {
                        showMsgInfo("优惠码错误");
                        e.printStackTrace();
                        unUseYouHuiQuan();
                    }
                } else {
                    showMsgInfo("优惠码错误");
                    unUseYouHuiQuan();
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                showMsgInfo("优惠码错误");
                unUseYouHuiQuan();
            }
        });
    }

    /**
     * A zero discount is treated the same as no code, so the result line hides and the totals are
     * recalculated.
     */
    private void dealYouHuiQuan() {
        if (discountYouHuiQuan == 0) {
            unUseYouHuiQuan();
        } else {
            updateMoney();
        }
    }

    /**
     * Removes the code's effect and recalculates; it also runs on every edit of the code box, so a
     * changed code has to be submitted again.
     */
    private void unUseYouHuiQuan() {
        dismissLoading();
        moneyYouHuiQuan = 0;
        discountYouHuiQuan = 0;
        txtYHMResult.setVisibility(View.GONE);
        updateMoney();
    }

    /**
     * Applies the red packet tapped in the dialog. Threshold types "2" and "4" apply only when the
     * list total plus extra charge exceeds a positive discount_min. Types "1" and "2" give the
     * fixed hongbao_price, and types "3" and "4" give moneyAll × (1 − discount_cost). Example:
     * moneyAll 400 with discount_cost 0.85 gives (int) 60.
     */
    private void useHongBao(int pos, Dialog dialog) {
        // Saved so a rejected threshold packet can be undone without losing the choice already in
        // effect.
        int lastSelectPosition = hongBaoSelectPosition;
        int lastMoneyHongBao = moneyHongBao;
        hongBaoSelectPosition = pos;
        // Zeroed before applying, so a packet whose fields fail to parse ends with no deduction
        // rather than the old one.
        moneyHongBao = 0;
        if (hongBaoList != null && hongBaoList.size() > 0 && pos > -1) {
            // The base is the displayed list total with its currency sign stripped, plus the extra
            // charge; points and the code discount are not taken off first.
            double moneyAll = Double.parseDouble(txtMoneyAll.getText().toString().replace("¥", "")) +
                    moneyOther;
            if ("2".equals(hongBaoList.get(pos).getDiscount_type()) ||
                    "4".equals(hongBaoList.get(pos).getDiscount_type())
                    ) {
                double hongBaoMM = 0;
                try {
                    hongBaoMM = Double.parseDouble(hongBaoList.get(pos).getDiscount_min());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same threshold rule as defaultUseHongBao. If it fails, a message is shown
                // and the dialog stays open with the earlier selection kept.
                if (moneyAll > hongBaoMM && hongBaoMM > 0) {
                    if ("2".equals(hongBaoList.get(pos).getDiscount_type()))
                        try {
                            moneyHongBao = (int) Double.parseDouble(hongBaoList.get(pos).getHongbao_price());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    if ("4".equals(hongBaoList.get(pos).getDiscount_type())) {
                        try {
                            moneyHongBao = (int) (moneyAll * (1 - Double.parseDouble(hongBaoList.get(pos).getDiscount_cost())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The dialog closes only once a threshold packet is accepted.
                    dialog.dismiss();
                } else {
                    hongBaoSelectPosition = lastSelectPosition;
                    moneyHongBao = lastMoneyHongBao;
                    showMsgInfo("金额不足" + hongBaoList.get(pos).getDiscount_min() + "元，无法使用满减券");
                    return;
                }
            } else {
                if ("1".equals(hongBaoList.get(pos).getDiscount_type())) {
                    try {
                        moneyHongBao = (int) Double.parseDouble(hongBaoList.get(pos).getHongbao_price());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if ("3".equals(hongBaoList.get(pos).getDiscount_type())) {
                    try {
                        double baoMoney = (moneyAll * (1 - Double.parseDouble(hongBaoList.get(pos).getDiscount_cost())));
                        moneyHongBao = (int) baoMoney;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
            updateMoney();
        } else {
            dialog.dismiss();
            hongBaoSelectPosition = -1;
        }
    }

    @Override
    public void initBaseView(String name, String phone, String shopName, String shopServiceTime, List<OrderItem> lists, String money, SpannableString moneyDes, String point, String per) {
        txtName.setText(name);
        txtPhone.setText(phone);
        txtAddress.setText(shopName);
        txtTime.setText(shopServiceTime);
        // useHongBao and defaultUseHongBao later parse this text after stripping the currency
        // sign, so it must stay a plain number behind that sign.
        txtMoneyAll.setText(money);
        txtMoneyAll2.setText(money);
        txtOrderMoney.setText(money);
        txtOrderMoneyDetail.setText(moneyDes);
        // percent and maxPoint arrive as numeric strings and are parsed here; calculatePoint later
        // overwrites maxPoint.
        percent = Double.parseDouble(per);
        maxPoint = (int) Double.parseDouble(point);
        // Replaces the breakdown rows wholesale; relies on listForMoney and moneyAdapter from
        // initView.
        listForMoney.clear();
        listForMoney.addAll(lists);
        moneyAdapter.notifyDataSetChanged();
    }

    /**
     * Either stores the packets and auto-picks the best one, or shows the gray "none" text. The
     * same list object is reused, so the picker adapter reading hongBaoList sees the new contents.
     */
    @Override
    public void hongBaoView(boolean show, List<HbItem> list) {
        showHongBao = show;
        if (show) {
            if (hongBaoList == null) {
                hongBaoList = new ArrayList<>();
            }
            hongBaoList.clear();
            hongBaoList.addAll(list);
            defaultUseHongBao();
        } else {
            txtHongBao.setText("暂无可用红包");
            txtHongBao.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.text_gray));
        }
    }

    /**
     * Picks the packet worth the most, using the same rules as useHongBao except that a failed
     * threshold simply counts as 0. The comparison starts from the current moneyHongBao, so a
     * packet replaces the choice only if it is worth strictly more, and ties keep the earlier
     * index.
     */
    private void defaultUseHongBao() {
        if (hongBaoList != null && hongBaoList.size() > 0) {
            for (int i = 0; i < hongBaoList.size(); i++) {
                double thisMoneyMax = 0;
                // Recomputed on each pass from the displayed total plus the extra charge, so every
                // packet is judged against the same base.
                double moneyAll = Double.parseDouble(txtMoneyAll.getText().toString().replace("¥", "")) +
                        moneyOther;
                if ("2".equals(hongBaoList.get(i).getDiscount_type()) ||
                        "4".equals(hongBaoList.get(i).getDiscount_type())
                        ) {
                    double hongBaoMM = 0;
                    try {
                        hongBaoMM = Double.parseDouble(hongBaoList.get(i).getDiscount_min());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (moneyAll > hongBaoMM && hongBaoMM > 0) {
                        if ("2".equals(hongBaoList.get(i).getDiscount_type()))
                            try {
                                thisMoneyMax = (int) Double.parseDouble(hongBaoList.get(i).getHongbao_price());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        if ("4".equals(hongBaoList.get(i).getDiscount_type())) {
                            try {
                                thisMoneyMax = (int) (moneyAll * (1 - Double.parseDouble(hongBaoList.get(i).getDiscount_cost())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if ("1".equals(hongBaoList.get(i).getDiscount_type())) {
                        try {
                            thisMoneyMax = (int) Double.parseDouble(hongBaoList.get(i).getHongbao_price());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if ("3".equals(hongBaoList.get(i).getDiscount_type())) {
                        try {
                            thisMoneyMax = (int) (moneyAll * (1 - Double.parseDouble(hongBaoList.get(i).getDiscount_cost())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // thisMoneyMax was truncated on assignment, so a 59.9 share competes as 59.
                if (thisMoneyMax > moneyHongBao) {
                    moneyHongBao = (int) thisMoneyMax;
                    hongBaoSelectPosition = i;
                }
            }
            // Runs once after the scan, even when no packet beat the current amount.
            updateMoney();
        }
    }

    /**
     * Validates the form and builds the payment request. Checks run in order: a name is present,
     * the phone passes IsMobelPhone, and invoice details are finished when the invoice switch is
     * on; the first failure shows its message and stops. The request then gathers the car and
     * location from Session, the shop and mileage from ACache, the day and time from the launching
     * intent, and amounts recomputed with the updateMoney formula.
     */
    private void selectPayWay() {
        if (HelperFromZhl.isNull(txtName.getText().toString().trim())) {
            showMsgInfo("请填写联系人姓名");
        } else if (!HelperFromZhl.IsMobelPhone(txtPhone.getText().toString().trim())) {
            showMsgInfo("请正确填写联系人电话");
        } else if (switchPage.isChecked() && !kaiPiaoFinish) {
            showMsgInfo("请补全开票信息");
        } else {
            // The loading indicator stays up until the presenter reports back through paySuccess
            // or payFail, both of which dismiss it.
            showLoading();
            ShopPackage shop = GsonUtil.parseJsonToObj(ACache.get(this, "package_shop").getAsString("shop"), new TypeToken<ShopPackage>() {
            });
            PackageOrderPayRequest request = new PackageOrderPayRequest();
            request.setPlate_number(Session.getsLoginBean().getMember_cars().getPlate_number());
            request.setMileage(ACache.get(this, "package_mileage").getAsString("mileage"));
            request.setBrand3_id(Session.getsLoginBean().getMember_cars().getBrand3_id());
            request.setStore_id(shop.getStore_id());
            request.setLongitude(String.valueOf(Session.getCurrentLng()));
            request.setLatitude(String.valueOf(Session.getCurrentLat()));
            request.setArrive_date(getIntent().getStringExtra("day"));
            request.setArrive_time(getIntent().getStringExtra("time"));
            request.setCar_id(Session.getsLoginBean().getMember_cars().getBrand4_id());
            request.setMember_truename(txtName.getText().toString().trim());
            request.setMember_mobile(txtPhone.getText().toString().trim());
            // The packet id and amount are sent only when a packet is chosen.
            if (hongBaoList != null && hongBaoList.size() > 0 && hongBaoSelectPosition > -1) {
                request.setHb_id(hongBaoList.get(hongBaoSelectPosition).getHongbao_id());
                request.setHb_money(String.valueOf(moneyHongBao));
            }
            double moneyAll = Double.parseDouble(ACache.get(this, "package_order").getAsString("moneyAll"));
            double edjMoney = 0;
            if (edjInfo != null) {
                try {
                    edjMoney = edjInfo.getMoney();
                } catch (Exception e) {
                    e.printStackTrace();
                    edjMoney = 0;
                }
            }
            moneyAll += edjMoney;
            moneyAll += moneyOther;
            // Same formula as updateMoney, so the amount sent matches the one displayed.
            double realPayMoney = moneyPay + moneyOther - pointToMoney - moneyHongBao - moneyYouHuiQuan;
            realPayMoney += edjMoney;
            if (realPayMoney < 0) {
                realPayMoney = 0.00;
            }
            // The wanted amount is the full price including driver fee and extra charge, before
            // any deduction.
            request.setPay_want_money(String.valueOf((int) moneyAll));
            // The discount sent is the total with driver fee and extra charge minus the amount
            // paid, clamped the same way.
            request.setDiscount_money(String.valueOf((int) (moneyAll - realPayMoney)));
            request.setOther_money(String.valueOf(moneyOther));
            // Driver pickup fields are sent only when edjInfo is set; is_daijia carries the flag
            // in both cases.
            if (edjInfo != null) {
                request.setIs_daijia("1");
                request.setDaijia_price(String.valueOf((int) edjInfo.getMoney()));
                request.setPickupContactName(edjInfo.getName());
                request.setPickupContactPhone(edjInfo.getPhone());
                // The pickup address is the province, city, area and snippet of the chosen place,
                // joined with no separator.
                StringBuffer address = new StringBuffer();
                address.append(edjInfo.getPoi().getProvinceName());
                address.append(edjInfo.getPoi().getCityName());
                address.append(edjInfo.getPoi().getAdName());
                address.append(edjInfo.getPoi().getSnippet());
                request.setReturnAddress(shop.getStore_address());
                // store_point is read as "longitude,latitude": index 1 is sent as latitude and
                // index 0 as longitude.
                request.setReturnAddressLat(shop.getStore_point().split(",")[1]);
                request.setReturnAddressLng(shop.getStore_point().split(",")[0]);
                request.setPickupAddress(address.toString());
                request.setPickupAddressLat(String.valueOf(edjInfo.getPoi().getLatLonPoint().getLatitude()));
                request.setPickupAddressLng(String.valueOf(edjInfo.getPoi().getLatLonPoint().getLongitude()));
                request.setBookingTime(edjInfo.getTime());
                request.setBrand1_id(Session.getsLoginBean().getMember_cars().getBrand1_id());
            } else {
                request.setIs_daijia("0");
            }
            // The cast binds before the divisions, so integer math rounds the points down to a
            // multiple of 100; e.g. 1250 sends 1200.
            request.setPay_points(String.valueOf((int) pointToMoneyNumber / 100 * 100));
            request.setMoney(String.valueOf((int) realPayMoney));
            request.setPackage_discount(ACache.get(this, "package_shop").getAsString("discount"));
            // The invoice type is sent only while the switch is on, otherwise 0.
            request.setIf_invoice(String.valueOf(switchPage.isChecked() ? RSTATE : 0));
            request.setHeavy_code(txtYHM.getText().toString());
            request.setHeavy_discount(String.valueOf(moneyYouHuiQuan));
            // Which cached receipt fields are sent depends on the invoice type; RSTATE at or below
            // 0 sends none.
            if (switchPage.isChecked() && RSTATE > 0) {
                if (RSTATE == ReceiptActivity.STATE_EP) {
                    request.setEle_name(ACache.get(this, "receipt").getAsString("persionName"));
                    request.setEle_mobile(ACache.get(this, "receipt").getAsString("receivePhone"));
                    request.setEle_email(ACache.get(this, "receipt").getAsString("receiveEmail"));
                } else if (RSTATE == ReceiptActivity.STATE_EC) {
                    request.setEle_company_name(ACache.get(this, "receipt").getAsString("companyName"));
                    request.setEle_company_duty(ACache.get(this, "receipt").getAsString("companyCode"));
                    request.setEle_mobile(ACache.get(this, "receipt").getAsString("receivePhone"));
                    request.setEle_email(ACache.get(this, "receipt").getAsString("receiveEmail"));
                } else if (RSTATE == ReceiptActivity.STATE_NORMAL) {
                    request.setInvoice_member_address(ACache.get(this, "receipt").getAsString("address_detail"));
                    request.setInvoice_member_mobile(ACache.get(this, "receipt").getAsString("address_phone"));
                    request.setInvoice_member_name(ACache.get(this, "receipt").getAsString("address_name"));
                }
            }
            // The pay way also picks the source tag that goes with the request.
            if (aliPay) {
                request.setSource("alipaypackage");
                presenter.doAliPay(request);
            } else {
                request.setSource("package");
                presenter.doWxPay(request);
            }
        }
    }

    /**
     * Both branches send the user to the order list and close every registered activity; the
     * "6001" code only changes the message shown.
     */
    @Override
    public void payFail(String msg) {
        dismissLoading();
        if ("6001".equals(msg)) {
            showMsgInfo("您已取消付款");
            startActivity(new Intent(this, OrderListForPackageActivity.class));
            CheJJApp.getInstance().closeAllActivity();
        } else {
            showMsgInfo(msg);
            startActivity(new Intent(this, OrderListForPackageActivity.class));
            CheJJApp.getInstance().closeAllActivity();
        }
    }

    /**
     * With a reservation id, the success screen gets the pay way, the displayed payable text, the
     * shop name and the time as extras; without one, the order list opens. Every registered
     * activity is closed afterwards in both cases.
     */
    @Override
    public void paySuccess() {
        dismissLoading();
        showMsgInfo("支付成功");
        if (reservation_id == null) {
            startActivity(new Intent(this, OrderListForPackageActivity.class));
        } else {
            Intent intent = new Intent(this, OrderPaySuccessActivity.class);
            intent.putExtra("reservation_id", reservation_id);
            intent.putExtra("pay_way", aliPay ? "支付宝" : "微信支付");
            intent.putExtra("pay_money", txtOrderMoney.getText().toString());
            intent.putExtra("store_name", txtAddress.getText().toString());
            intent.putExtra("store_time", txtTime.getText().toString());
            startActivity(intent);
        }
        CheJJApp.getInstance().closeAllActivity();
    }

    /**
     * Wires the views: the name filter, the title bar, the breakdown list, and the listeners for
     * invoice, points, code, driver and extra-charge inputs. It ends by turning the driver service
     * off, which runs the first updateMoney, and selecting the first pay way.
     */
    private void initView() {
        //不能输入非中文的全角半角及大小写字符，例如，！・＊&……%￥＃∶＂；’，．／～｀＋－＜＝＞＼｜‖
        //《〈「『〖【｛﹛﹝〔（≦＄［∪∫∩∑＜《〈「〝｛﹛﹝〔（!"\\)_,.@￥((),,.?:;?-=[]~／×．＋－
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!HelperFromZhl.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        txtName.setFilters(new InputFilter[]{filter});


        ((TextView) findViewById(R.id.top_txt_title)).setText("订单确认");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        // Created here rather than at its declaration; initBaseView needs it before the
        // presenter's data arrives.
        listForMoney = new ArrayList<>();
        CustomLinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(this);
        // The breakdown list does not scroll on its own.
        layoutManagerVertical.setScrollEnabled(false);
        recyclerMoney.setLayoutManager(layoutManagerVertical);
        moneyAdapter = new MoneyAdapter();
        recyclerMoney.setAdapter(moneyAdapter);

        // The invoice switch only opens or closes its panel; the invoice choice itself comes back
        // from ReceiptActivity.
        switchPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(CompoundButton button, boolean b) {
                                                      if (b) {
                                                          expandablePage.expand();
                                                          txtPage.setVisibility(View.INVISIBLE);
                                                      } else {
                                                          expandablePage.collapse();
                                                          txtPage.setVisibility(View.VISIBLE);
                                                      }
                                                  }
                                              }
        );

        switchPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                   @Override
                                                   public void onCheckedChanged(CompoundButton button, boolean b) {
                                                       // Reads the payable back from the displayed text,
                                                       // which updateMoney writes as the currency sign
                                                       // followed by an int.
                                                       double moneyAll = Double.parseDouble(txtOrderMoney.getText().toString().replace("¥", ""));
                                                       if (b) {
                                                           // With nothing left to pay, points cannot be turned
                                                           // on and the switch is flipped back off.
                                                           if (moneyAll == 0) {
                                                               showMsgInfo("实付金额已为0！\n您已不必使用积分！");
                                                               switchPoint.setChecked(false);
                                                           } else {
                                                               expandablePoint.expand();
                                                           }
                                                       } else {
                                                           // Clearing the box runs the points watchers, which
                                                           // zero the points money and recalculate.
                                                           txtPointNum.setText("");
                                                           if (moneyAll == 0) {
                                                               showMsgInfo("实付金额已为0！\n您已不必使用积分！");
                                                               switchPoint.setChecked(false);
                                                           } else {
                                                               expandablePoint.collapse();
                                                           }
                                                       }
                                                   }
                                               }
        );
        // First of two watchers on the points box. Watchers run in the order they were added, so
        // this one calls updateMoney before the next watcher has updated pointToMoney.
        txtPointNum.addTextChangedListener(new TextWatcher() {
                                               @Override
                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                               }

                                               @Override
                                               public void onTextChanged(CharSequence s, int start, int before, int count) {

                                               }

                                               @Override
                                               public void afterTextChanged(Editable s) {
                                                   if (!String.valueOf(s).equals("")) {
                                                       pointToMoneyNumber = Integer.parseInt(String.valueOf(s));
                                                       updateMoney();
                                                   }
                                               }
                                           }
        );
        // Any edit to the code drops the applied discount until the code is submitted again.
        txtYHM.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {
                                              unUseYouHuiQuan();
                                          }
                                      }
        );
        // Sets pointToMoney from the box, with an empty box meaning zero. A value above maxPoint
        // is clamped and written back, and that write runs both watchers again, so the
        // recalculation happens in the nested pass. Otherwise the money is the whole hundreds of
        // points; e.g. 1250 points cover 12.
        txtPointNum.addTextChangedListener(new TextWatcher() {
                                               @Override
                                               public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                               }

                                               @Override
                                               public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                               }

                                               @Override
                                               public void afterTextChanged(Editable editable) {
                                                   // An empty box means no points are used. This branch
                                                   // also recalculates the totals.
                                                   if (editable.length() == 0) {
                                                       pointToMoneyNumber = 0;
                                                       pointToMoney = pointToMoneyNumber / 100;
                                                       txtPointToMoney.setText("已抵扣 ¥ " + HelperFromZhl.getTwoDouble(pointToMoney) + " 元");
                                                       updateMoney();
                                                   } else {
                                                       // Keeps the cursor at the end of the text.
                                                       txtPointNum.setSelection(editable.length());
                                                       pointToMoneyNumber = Integer.parseInt(editable.toString());
                                                       if (pointToMoneyNumber > maxPoint) {
                                                           pointToMoneyNumber = maxPoint;
                                                           txtPointNum.setText(String.valueOf(maxPoint));
                                                           pointToMoney = pointToMoneyNumber / 100;
                                                           txtPointToMoney.setText("已抵扣 ¥ " + HelperFromZhl.getTwoDouble(pointToMoney) + " 元");
                                                       } else {
                                                           pointToMoney = (int) (pointToMoneyNumber / 100);
                                                           txtPointToMoney.setText("已抵扣 ¥ " + HelperFromZhl.getTwoDouble(pointToMoney) + " 元");
                                                           updateMoney();
                                                       }
                                                   }
                                               }
                                           }
        );
        // Turning the switch on requires the shop's is_daijia flag to be "1" and the chosen day
        // and time to be more than 1 hour 30 minutes from now. InputEdjInfoActivity then collects
        // the details, with the form's name and phone prefilled; a failed check shows a message
        // and switches back off. Turning it off clears the service.
        switchEdjMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                if (b) {
                    // Cleared first, so only a fresh result from InputEdjInfoActivity turns the
                    // fee back on.
                    edjInfo = null;
                    ShopPackage shopPackage = GsonUtil.parseJsonToObj(ACache.get(OrderForPackageActivity.this, "package_shop").getAsString("shop"), new com.google.gson.reflect.TypeToken<ShopPackage>() {
                    });
                    if ("1".equals(shopPackage.getIs_daijia())) {
                        Calendar calendarNow = Calendar.getInstance();
                        Calendar calendarService = Calendar.getInstance();
                        // If parsing fails, calendarService stays at the current time, so the
                        // check below rejects the service.
                        try {
                            calendarService.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getIntent().getStringExtra("day") + " " + getIntent().getStringExtra("time")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        calendarNow.add(Calendar.HOUR_OF_DAY, 1);
                        calendarNow.add(Calendar.MINUTE, 30);
                        // Example: at 10:00, now plus 90 minutes is 11:30, so a service time of
                        // 11:30 is rejected and 11:31 is accepted.
                        if (calendarNow.compareTo(calendarService) < 0) {
                            Intent intent = new Intent(OrderForPackageActivity.this, InputEdjInfoActivity.class);
                            intent.putExtra("date", getIntent().getStringExtra("day"));
                            intent.putExtra("week", getIntent().getStringExtra("week"));
                            intent.putExtra("time", getIntent().getStringExtra("time"));
                            intent.putExtra("name", txtName.getText().toString());
                            intent.putExtra("tel", txtPhone.getText().toString());
                            startActivityForResult(intent, EDJ);
                        } else {
                            showMsgInfo("代驾取送车服务要求服务时间至少在当前时间的一个半小时之后！");
                            switchEdjMoney.setChecked(false);
                        }
                    } else {
                        showMsgInfo("抱歉，该店铺不支持E代驾取送车服务！");
                        switchEdjMoney.setChecked(false);
                    }
                } else {
                    displayEdj();
                }
            }
        });
        // Set before any listener is attached, so this starting state does not run the handler
        // below.
        mAofpSwitchOther.setChecked(false);
        mTvAofpSwitchOther.setText("￥0");
        // Both directions reset the extra charge to zero; writing "0" into the box runs its
        // watcher, which recalculates.
        mAofpSwitchOther.setOnCheckedChangeListener((button, b) -> {
            if (b) {
                mAofpExpandableOther.expand();
                moneyOther = 0;
                mTvAofpSwitchOther.setText("￥0");
                mEtAofpSwitchOther.setText("0");
            } else {
                mAofpExpandableOther.collapse();
                moneyOther = 0;
                mTvAofpSwitchOther.setText("￥0");
                mEtAofpSwitchOther.setText("0");
            }
        });
        mEtAofpSwitchOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only 1 to 11 characters are parsed; an empty box or longer text leaves
                // moneyOther at its last value, though the totals are still redrawn.
                if (s.length() > 0 && s.length() < 12) {
                    moneyOther = Integer.parseInt(s.toString());
                    mTvAofpSwitchOther.setText("￥" + moneyOther);
                }
                updateMoney();
            }
        });
        displayEdj();
        selectAliPay();
    }

    //不展示代驾服务
    private void displayEdj() {
        // Turns the driver service off: no details, no fee text, switch unchecked, totals
        // recalculated. Called from initView, after an empty result, and from onResume while no
        // details exist.
        edjInfo = null;
        txtEdjMoney.setText("");
        switchEdjMoney.setChecked(false);
        updateMoney();
    }

    //展示
    private void openEdj() {
        // Shows the fee from edjInfo and checks the switch; without details it falls back to
        // displayEdj.
        if (edjInfo != null) {
            try {
                txtEdjMoney.setText("¥" + (int) edjInfo.getMoney());
                switchEdjMoney.setChecked(true);
                updateMoney();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            displayEdj();
        }
    }

    /**
     * Also the default pay way that initView selects.
     */
    private void selectAliPay() {
        aliPay = true;
        imgAliPay.setImageResource(R.drawable.ic_acp_select);
        imgWeixinPay.setImageResource(R.drawable.ic_acp_unselect);
    }

    /**
     * Reached only after presenter.checkWxInstall passes in onViewClicked.
     */
    private void selectWeiXinPay() {
        aliPay = false;
        imgAliPay.setImageResource(R.drawable.ic_acp_unselect);
        imgWeixinPay.setImageResource(R.drawable.ic_acp_select);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button registered in initView is handled here.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    @OnClick({R.id.aofp_layout_money_all, R.id.aofp_layout_page, R.id.ofpa_layout_red_package, R.id.aofp_txt_yhm_submit, R.id.aofp_layout_ali_pay, R.id.aofp_layout_weixin_pay, R.id.aofp_txt_next})
    public void onViewClicked(View view) {
        // The "next" button goes straight to selectPayWay, the invoice row opens ReceiptActivity,
        // and the red-packet row opens the picker only when packets exist.
        switch (view.getId()) {
            case R.id.aofp_layout_money_all:
                // The arrow's rotation doubles as the expanded state: above 0 means the breakdown
                // is open.
                if (imgMoneyAll.getRotation() > 0) {
                    imgMoneyAll.setRotation(0);
                    expandableMoney.setVisibility(View.GONE);
                    txtMoneyAll.setVisibility(View.VISIBLE);
                } else {
                    imgMoneyAll.setRotation(180);
                    expandableMoney.setVisibility(View.VISIBLE);
                    txtMoneyAll.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.aofp_layout_page:
                startActivityForResult(new Intent(this, ReceiptActivity.class), RECEIPT);
                break;
            case R.id.ofpa_layout_red_package:
                if (showHongBao) {
                    showDialogForHongBao();
                } else {
                    showMsgInfo("暂无可用红包");
                }
                break;
            case R.id.aofp_txt_yhm_submit:
                // An empty code is refused before any request is sent.
                if (txtYHM.getText().toString() != null && txtYHM.getText().toString().length() > 0) {
                    useYouHuiQuan(txtYHM.getText().toString());
                } else {
                    showMsgInfo("请正确填写优惠码！");
                }
                break;
            case R.id.aofp_layout_ali_pay:
                selectAliPay();
                break;
            case R.id.aofp_layout_weixin_pay:
                // The second pay way can be selected only if the install check passes.
                if (presenter.checkWxInstall()) {
                    selectWeiXinPay();
                } else {
                    showMsgInfo("请先安装微信");
                }
                break;
            case R.id.aofp_txt_next:
                selectPayWay();
                break;
        }
    }

    /**
     * Sums the payable without the extra charge and goes to selectPayWay when it is zero or more;
     * a negative sum first shows a confirmation dialog. Example: moneyPay 50 with a 60 packet and
     * no driver fee gives −10, so the dialog appears.
     */
    private void checkPayMoney() {
        double edjMoney = 0;
        if (edjInfo != null) {
            try {
                edjMoney = edjInfo.getMoney();
            } catch (Exception e) {
                e.printStackTrace();
                edjMoney = 0;
            }
        }
        double realPayMoney = moneyPay - pointToMoney - moneyHongBao - moneyYouHuiQuan;
        if (realPayMoney + edjMoney >= 0) {
            selectPayWay();
        } else {
            showPayMessage();
        }
    }

    /**
     * Confirming runs selectPayWay; cancelling only closes the dialog.
     */
    private void showPayMessage() {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_order_pay_popup_msg, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogThemeNoBoder).create();
        dialog.setView(layout);
        layout.findViewById(R.id.layout_order_pop_msg_btn_sure).setOnClickListener(v -> {
            dialog.dismiss();
            selectPayWay();
        });
        layout.findViewById(R.id.layout_order_pop_msg_btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so details returned by InputEdjInfoActivity
        // survive; a cancelled input leaves edjInfo null and the switch is reset here.
        if (edjInfo == null) {
            displayEdj();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RECEIPT:
                    kaiPiaoFinish = data.getBooleanExtra("finish", false);
                    // STATE_NORMAL gets one label and every other invoice type the other.
                    if (RSTATE == ReceiptActivity.STATE_NORMAL) {
                        txtPageChoose.setText("增值税发票");
                    } else {
                        txtPageChoose.setText("个人/维修套餐（电子发票）");
                    }
                    break;
                case EDJ:
                    // Missing data or a missing "edj" extra turns the service off.
                    if (data != null && data.getParcelableExtra("edj") != null) {
                        edjInfo = data.getParcelableExtra("edj");
                        openEdj();
                    } else {
                        displayEdj();
                    }
                    break;
            }
        }
    }

    /**
     * Run from the dialog's "don't use" button; zeros the packet, shows the gray text and
     * recalculates.
     */
    private void clearHongBao() {
        hongBaoSelectPosition = -1;
        moneyHongBao = 0;
        txtHongBao.setText("暂不使用红包");
        txtHongBao.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.text_gray));
        updateMoney();
    }

    /**
     * Builds the packet picker from hongBaoList. Tapping a row calls useHongBao with that row's
     * position and this dialog, which closes it when the packet is accepted. The width is the
     * screen width minus 32dp; fewer than five packets use the measured content height, otherwise
     * 1.3 times the screen width.
     */
    private void showDialogForHongBao() {
        if (hongBaoList != null && hongBaoList.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_home_style);
            View root = LayoutInflater.from(this).inflate(R.layout.layout_dialog_hongbao, null);
            builder.setView(root);
            final Dialog dialog = builder.create();
            root.findViewById(R.id.ldhb_close).setOnClickListener((view) -> dialog.dismiss());
            root.findViewById(R.id.ldhb_un_use).setOnClickListener((view) -> {
                dialog.dismiss();
                clearHongBao();
            });
            dialog.setContentView(root);
            RecyclerView recyclerView = root.findViewById(R.id.ldhb_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new PublicSpaceItemDecoration(false, HelperFromZhl.dip2px(this, 12), true));
            recyclerView.setAdapter(new RecyclerView.Adapter<HongBaoHolder>() {
                @Override
                public HongBaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new HongBaoHolder(getLayoutInflater().inflate(R.layout.item_hongbao, parent, false));
                }

                @Override
                public void onBindViewHolder(HongBaoHolder holder, int position) {
                    HbItem item = hongBaoList.get(position);
                    String bottom = "有效期：" + HelperFromZhl.timeStamp2Date("yyyy-MM-dd止", item.getDeadline_time());
                    holder.bottom.setText(bottom);
                    holder.itemView.setOnClickListener((view) -> useHongBao(position, dialog));
                    if ("1".equals(item.getDiscount_type()) || "2".equals(item.getDiscount_type())) {
                        String top = "¥ " + item.getHongbao_price();
                        SpannableString topSS = new SpannableString(top);
                        // The first character, the currency sign, is sized at 16sp and the rest is
                        // bolded.
                        topSS.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topSS.setSpan(new StyleSpan(Typeface.BOLD), 1, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.top.setText(topSS);
                    } else if ("3".equals(item.getDiscount_type()) || "4".equals(item.getDiscount_type())) {
                        // Discount rows show discount_cost × 10, e.g. 0.85 shows 8.5, followed by
                        // a unit character; the unit is sized at 16sp and the number bolded.
                        String top = String.valueOf((100 * Double.parseDouble(item.getDiscount_cost()) / 10)) + " 折";
                        SpannableString topSS = new SpannableString(top);

                        topSS.setSpan(new AbsoluteSizeSpan(16, true), top.length() - 1, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topSS.setSpan(new StyleSpan(Typeface.BOLD), 0, top.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.top.setText(topSS);
                    }
                    String center = "[保养套餐] " + item.getHongbao_content();
                    SpannableString centerSS = new SpannableString(center);
                    // The tag before the content is 7 characters long, so only the packet content
                    // turns black.
                    centerSS.setSpan(new ForegroundColorSpan(Color.BLACK), 7, center.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.center.setText(centerSS);
                    // The extra view is shown only for packets with a non-empty lb_id.
                    holder.fuView.setVisibility(TextUtils.isEmpty(item.getLb_id()) ? View.GONE : View.VISIBLE);
                }

                @Override
                public int getItemCount() {
                    return hongBaoList.size();
                }
            });
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialog_show_style);
            // Measured with unspecified specs so the list's natural height can be used below.
            root.measure(0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (getResources().getDisplayMetrics()).widthPixels - HelperFromZhl.dip2px(this, 32);
            // Short lists size to content; longer ones get a fixed height and scroll inside the
            // dialog.
            if (hongBaoList.size() < 5) {
                lp.height = root.getMeasuredHeight();
            } else {
                lp.height = (int) ((getResources().getDisplayMetrics()).widthPixels * 1.3);
            }
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            showMsgInfo("暂无可用红包");
        }
    }

    /**
     * Holds the four views of one packet row in the picker.
     */
    class HongBaoHolder extends RecyclerView.ViewHolder {
        TextView top;
        TextView center;
        TextView bottom;
        View fuView;

        public HongBaoHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.ihb_top);
            center = itemView.findViewById(R.id.ihb_center);
            bottom = itemView.findViewById(R.id.ihb_bottom);
            fuView = itemView.findViewById(R.id.item_fudai_detail_view_parent_right);
        }
    }

    /**
     * Layout manager whose vertical scrolling can be switched off; it scrolls only when enabled
     * and the base class allows it.
     */
    class CustomLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Label and amount views for one breakdown row.
     */
    class MoneyHolder extends RecyclerView.ViewHolder {
        private TextView left;
        private TextView right;

        public MoneyHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.iom_left);
            right = itemView.findViewById(R.id.iom_right);
        }
    }

    /**
     * Filled by initBaseView and read by MoneyAdapter by position.
     */
    private List<OrderItem> listForMoney;

    class MoneyAdapter extends RecyclerView.Adapter<MoneyHolder> {
        @Override
        public MoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MoneyHolder(LayoutInflater.from(OrderForPackageActivity.this).inflate(R.layout.item_order_money, parent, false));
        }

        @Override
        public void onBindViewHolder(MoneyHolder holder, int position) {
            holder.left.setText(listForMoney.get(position).getItem());
            holder.right.setText(listForMoney.get(position).getMoney());
            // The last row gets its own color for both texts; other rows use gray labels and red
            // amounts.
            if (position == listForMoney.size() - 1) {
                holder.left.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.mycar_location_color));
                holder.right.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.mycar_location_color));
            } else {
                holder.left.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.text_gray));
                holder.right.setTextColor(ContextCompat.getColor(OrderForPackageActivity.this, R.color.yy_red));
            }
        }

        @Override
        public int getItemCount() {
            return listForMoney.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the clear in onCreate, so the receipt cache never outlives this order.
        ACache.get(this, "receipt").clear();
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // errCode 0 is the payment SDK's success code; any other code goes to payFail with a fixed
        // message.
        if (resp.errCode == 0) {
            paySuccess();
        } else {
            payFail("支付失败，请查看订单状态后重试！");
        }
    }

    /**
     * Reports the paid order to SensorHelper with the form fields, service time, shop, invoice
     * title, packet, points money, code and driver flag. The invoice title is the cached person
     * name, company name or address name, chosen by RSTATE. Any exception, including a failed time
     * parse, drops the report silently.
     */
    public void orderConfirm(String orderSn, String channel, String moneyAll, String moneyPay) {
        try {
            ShopPackage shop = GsonUtil.parseJsonToObj(ACache.get(this, "package_shop").getAsString("shop"), new com.google.gson.reflect.TypeToken<ShopPackage>() {
            });
            String taitou = "";
            if (RSTATE > 0) {
                if (RSTATE == ReceiptActivity.STATE_EP) {
                    taitou = ACache.get(this, "receipt").getAsString("persionName");
                } else if (RSTATE == ReceiptActivity.STATE_EC) {
                    taitou = ACache.get(this, "receipt").getAsString("companyName");
                } else if (RSTATE == ReceiptActivity.STATE_NORMAL) {
                    taitou = ACache.get(this, "receipt").getAsString("address_name");
                }
            }
            SensorHelper.packageOrderPay(
                    this,
                    txtName.getText().toString(),
                    txtPhone.getText().toString(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getIntent().getStringExtra("day") + " " + getIntent().getStringExtra("time")),
                    shop.getStore_id(),
                    shop.getStore_name(),
                    RSTATE > 0,
                    taitou,
                    String.valueOf(moneyHongBao),
                    String.valueOf(pointToMoney),
                    txtYHM.getText().toString(),
                    edjInfo != null,
                    "",
                    orderSn,
                    channel,
                    moneyAll,
                    moneyPay
            );
        } catch (Exception e) {
        }
    }
}
