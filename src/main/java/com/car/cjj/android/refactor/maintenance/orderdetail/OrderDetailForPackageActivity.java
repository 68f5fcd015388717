/*
 * Shows one package maintenance order and drives its follow-up actions. Each onResume asks the
 * presenter for data, and the presenter answers through one of two methods. successView stores the
 * order in orderDetail and redraws the texts, status label, action buttons, itemized price list
 * and the optional edj pickup and delivery sections; failView hides every action instead. Button
 * taps read orderDetail and usually confirm in a dialog before calling a presenter method (pay,
 * cancel, confirm done, apply for or withdraw a refund); other taps open screens, the dialer or
 * navigation. orderDetail, listForMoney, edjOpen and reasonPosition are the state these paths
 * share, and any change an action causes shows only after the next getData.
 */
package com.car.cjj.android.refactor.maintenance.orderdetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.selvenor.component.utils.GsonUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.refactor.maintenance.ReEvaluationActivity;
import com.car.cjj.android.refactor.maintenance.entity.OrderDetail;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrder;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrderDiscount;
import com.car.cjj.android.refactor.maintenance.entity.PackageForOrderItem;
import com.car.cjj.android.refactor.maintenance.recepit.ReceiptActivity;
import com.car.cjj.android.refactor.maintenance.request.PackageOrderPayRequest;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 套餐订单
 */
public class OrderDetailForPackageActivity extends CheJJBaseActivity implements OrderDetailView, WXPayEntryActivity.OnPayResultListener {


    /**
     * Bound by ButterKnife.bind in onCreate; these fields stay null until that call, so no code
     * may touch them earlier.
     */
    @BindView(R.id.fsr_layout_top)
    View layoutMsg;
    @BindView(R.id.fsr_layout_text)
    TextView layoutText;
    @BindView(R.id.iop_txt_car_number)
    TextView txtCarNumber;
    @BindView(R.id.iop_txt_order_number)
    TextView txtOrderNumber;
    @BindView(R.id.iop_txt_shop)
    TextView txtShop;
    @BindView(R.id.iop_txt_package)
    TextView txtPackage;
    @BindView(R.id.iop_txt_time)
    TextView txtTime;
    @BindView(R.id.iop_txt_code)
    TextView txtCode;
    @BindView(R.id.iop_txt_guwen)
    TextView txtGuwen;
    @BindView(R.id.iop_txt_phone)
    TextView txtPhone;
    @BindView(R.id.aodfp_recycler_money)
    RecyclerView recyclerMoney;
    @BindView(R.id.iop_txt_state)
    TextView txtState;
    @BindView(R.id.iop_img_done)
    ImageView imgDone;
    @BindView(R.id.aodfp_layout_eval)
    View layoutEval;
    @BindView(R.id.aodcfp_txt_eval_point)
    TextView txtEvalPoint;
    @BindView(R.id.aodcfp_txt_eval_text)
    TextView txtEvalText;
    @BindView(R.id.aodcfp_txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.aodcfp_txt_pay_money_all)
    TextView txtPayMoneyAll;
    @BindView(R.id.aodfp_btn_pay)
    View btnPay;
    @BindView(R.id.aodfp_btn_cancel)
    View btnCancel;
    @BindView(R.id.aodfp_btn_sure)
    View btnSure;
    @BindView(R.id.aodfp_btn_money_back)
    View btnMoneyBack;
    @BindView(R.id.aodfp_btn_get_point)
    View btnGetPoint;
    @BindView(R.id.aodfp_btn_get_page)
    View btnGetPage;
    /**
     * Bound to the cancel_page button, but it withdraws a refund application; successView shows it
     * only for status 7.
     */
    @BindView(R.id.aodfp_btn_cancel_page)
    View btnCancelBack;

    /**
     * The views from here to txtEdjMoney2 form the edj pickup section that edjQuChe fills.
     * expandableMoney and txtEdjMoney swap visibility when the price row is toggled.
     */
    @BindView(R.id.aodfp_layout_edj_money)
    LinearLayout layoutEdjMoney;
    @BindView(R.id.aodfp_img_edj)
    ImageView imgEdj;
    @BindView(R.id.aodfp_txt_edj_money)
    TextView txtEdjMoney;
    @BindView(R.id.aodfp_layout_edj)
    LinearLayout layoutEdj;
    @BindView(R.id.aodfp_txt_edj_state)
    TextView txtEdjState;
    @BindView(R.id.aodfp_txt_edj_line)
    TextView txtEdjLine;
    @BindView(R.id.aodfp_txt_edj_account)
    TextView txtEdjAccount;
    @BindView(R.id.aodfp_txt_edj_phone)
    TextView txtEdjPhone;
    @BindView(R.id.aodfp_txt_edj_time)
    TextView txtEdjTime;
    @BindView(R.id.aodfp_txt_edj_address)
    TextView txtEdjAddress;
    @BindView(R.id.aodfp_txt_edj_driver)
    TextView txtEdjDriver;
    @BindView(R.id.aodfp_txt_edj_driver_phone)
    TextView txtEdjDriverPhone;
    @BindView(R.id.aodfp_expandable_money)
    View expandableMoney;
    @BindView(R.id.aodfp_txt_edj_money2)
    TextView txtEdjMoney2;



    /**
     * The edj delivery section. edjView fills it only when edj_type is "1" and hides it otherwise.
     */
    @BindView(R.id.aodfp_txt_edj_sc_state)
    TextView txtEdjScState;
    @BindView(R.id.aodfp_txt_edj_sc_line)
    TextView txtEdjScLine;
    @BindView(R.id.aodfp_txt_edj_sc_time)
    TextView txtEdjScTime;
    @BindView(R.id.aodfp_txt_edj_sc_address)
    TextView txtEdjScAddress;
    @BindView(R.id.aodfp_txt_edj_sc_driver)
    TextView txtEdjScDriver;
    @BindView(R.id.aodfp_txt_edj_sc_driver_phone)
    TextView txtEdjScDriverPhone;
    @BindView(R.id.aodfp_txt_edj_sc_layout)
    LinearLayout txtEdjScLayout;

    /**
     * Built in onCreate. Its results come back through successView, failView, paySuccess and
     * refreshFail.
     */
    private OrderDetailPresenterImpl presenter;
    private MoneyAdapter moneyAdapter;
    /**
     * Rows of the price list. MoneyAdapter reads this list directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<MoneyItem> listForMoney;
    /**
     * Fixed refund reasons. The chosen reason is sent as its text, looked up by index.
     */
    private List<String> listReason;
    /**
     * Index into listReason of the chosen refund reason, with -1 meaning none; reset every time
     * the reason dialog opens.
     */
    private int reasonPosition = -1;
    /**
     * Null until the first successView; click handlers check it before use.
     */
    private OrderDetail orderDetail = null;


    /**
     * Remembers whether the edj price details are expanded, so edjQuChe can restore that state
     * when a reload redraws the section.
     */
    private boolean edjOpen = false;
    /** Whether the call permission has been requested from this screen. */
    private boolean callPermissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_for_package);
        ButterKnife.bind(this);

        // Created after ButterKnife.bind so that callbacks into successView or failView find bound
        // views; this activity is passed for two of the parameters.
        presenter = new OrderDetailPresenterImpl(this, this, mCommonService);
        // Runs before any data arrives and ends in failView(null), so every action button starts
        // hidden.
        initView();
    }

    private void initView() {
        TextView txtTitle = (TextView) findViewById(R.id.top_txt_title);
        txtTitle.setText("订单详情");
        // The title bar's right-side views are hidden; the back arrow goes to onClick, which
        // finishes the activity.
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        listForMoney = new ArrayList<>();
        // Scrolling is switched off for the price list, so it does not scroll on its own.
        CustomLinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(this);//布局管理器。
        layoutManagerVertical.setScrollEnabled(false);
        recyclerMoney.setLayoutManager(layoutManagerVertical);
        moneyAdapter = new MoneyAdapter();
        recyclerMoney.setAdapter(moneyAdapter);

        // The order of these six entries fixes the indices that reasonPosition refers to.
        listReason = new ArrayList<>();
        listReason.add("不能按订单预约时间前去保养");
        listReason.add("到店等待时间过长或无人接待");
        listReason.add("前往价格更低的商家进行保养");
        listReason.add("操作有误（买错套餐、信息有误等）");
        listReason.add("到店后更换保养项目");
        listReason.add("商家服务不满意");

        // The banner stays hidden until a loudspeaker text arrives.
        layoutMsg.setVisibility(View.GONE);
        // A null message shows no toast but still resets buttons and evaluation. With orderDetail
        // still null, it also hides the edj section.
        failView(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after paying, evaluating, requesting a
        // receipt or visiting the map page. It is the only reload path, so status and buttons
        // follow the server after each action.
        presenter.getData();
    }

    /**
     * Redraws the screen from the received order. Views are reused across reloads, so each
     * optional part is explicitly set to shown or hidden.
     */
    @Override
    public void successView(OrderDetail data) {
        try {
            // Any exception while reading the loudspeaker text just hides the banner.
            if (!HelperFromZhl.isNull(data.getLoudspeaker())) {
                layoutMsg.setVisibility(View.VISIBLE);
                layoutText.setText(data.getLoudspeaker());
            } else {
                layoutMsg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layoutMsg.setVisibility(View.GONE);
        }

        // Stored before edjView runs, because edjView reads orderDetail rather than data. Swapping
        // the two lines would draw the edj sections from the previous order.
        orderDetail = data;
        dismissLoading();
        txtCarNumber.setText(data.getPlate_number());
        txtOrderNumber.setText("订单号：" + data.getReservation_id());
        txtShop.setText("保养店铺：" + data.getStore_name());
        txtPackage.setText("保养套餐：" + data.getPackage_name());
        txtTime.setText("保养时间：" + data.getPackage_time());

        // Made visible first because an earlier reload may have hidden it, then hidden again if
        // the code is empty. Example: the first load has no code, so the line is hidden; a later
        // load with a code shows it with the text.
        txtCode.setVisibility(View.VISIBLE);
        if (HelperFromZhl.isNull(data.getCode()))
            txtCode.setVisibility(View.GONE);
        else
            txtCode.setText("服务验证码：" + data.getCode());

        txtGuwen.setVisibility(View.VISIBLE);
        if (HelperFromZhl.isNull(data.getAdviser_name()))
            txtGuwen.setVisibility(View.GONE);
        else
            txtGuwen.setText("服务顾问：" + data.getAdviser_name());

        txtPhone.setVisibility(View.VISIBLE);
        if (HelperFromZhl.isNull(data.getAdviser_tel()))
            txtPhone.setVisibility(View.GONE);
        else
            txtPhone.setText("联系电话：" + data.getAdviser_tel());

        edjView();

        txtState.setVisibility(View.VISIBLE);
        imgDone.setVisibility(View.GONE);
        // All buttons are hidden first, and each status case below reveals only its own.
        hideAllBtn();
        // Status codes are strings, and a null status makes this String switch throw
        // NullPointerException. Codes without a case, such as "9", fall to default, which hides
        // both the state text and the completion image and leaves every button hidden.
        switch (data.getStatus()) {
            case "1": //待支付
                txtState.setText("待支付");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.blue));
                btnPay.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);

                break;
            case "2": //待服务
            case "3": //待服务
                txtState.setText("待服务");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.blue));
                // For statuses 2 and 3 only the refund button is offered; status 4 below adds the
                // confirm-done button.
                btnMoneyBack.setVisibility(View.VISIBLE);

                break;
            case "4": //服务中
                txtState.setText("服务中");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.yy_red));
                btnMoneyBack.setVisibility(View.VISIBLE);
                btnSure.setVisibility(View.VISIBLE);

                break;
            case "5": //待评价
                txtState.setText("待评价");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.blue));
                // The receipt button appears only while if_invoice is "0", here and for status 6.
                if ("0".equals(data.getIf_invoice()))
                    btnGetPage.setVisibility(View.VISIBLE);
                // The evaluate button is offered only in status 5.
                btnGetPoint.setVisibility(View.VISIBLE);

                break;
            case "6": //已完成
                txtState.setText("已完成");
                // Completed orders show the done image in place of the text label.
                txtState.setVisibility(View.GONE);
                imgDone.setVisibility(View.VISIBLE);
                if ("0".equals(data.getIf_invoice()))
                    btnGetPage.setVisibility(View.VISIBLE);

                break;
            case "7": //退款中
            case "8": //退款中
            case "10": //退款中
                txtState.setText("退款中");
                txtState.setTextColor(Color.BLACK);
                // Only a refund applied for (7) can be withdrawn.
                if ("7".equals(data.getStatus()))
                    btnCancelBack.setVisibility(View.VISIBLE);

                break;
            case "11": //已退款
                txtState.setText("已退款");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.blue));

                break;
            case "12": //已取消
                txtState.setText("已取消");
                txtState.setTextColor(ContextCompat.getColor(this, R.color.text_gray));

                break;

            default:
                txtState.setVisibility(View.GONE);
                imgDone.setVisibility(View.GONE);
        }

        //下面是钱
        listForMoney.clear();
        // listForMoney is cleared above on every reload, but it is rebuilt only from a non-empty
        // order_goods JSON, which is parsed into PackageForOrder.
        if (!HelperFromZhl.isNull(data.getOrder_goods())) {
            try {
                PackageForOrder packageForOrder =
                        GsonUtil.parseJsonToObj(data.getOrder_goods(),
                                new TypeToken<PackageForOrder>() {
                                });
                // Each item becomes a positive row, in source order.
                if (packageForOrder.getItem() != null && packageForOrder.getItem().size() > 0) {
                    for (PackageForOrderItem item : packageForOrder.getItem()) {
                        listForMoney.add(new MoneyItem(item.getGoods_name(), item.getGoods_price(), true));
                    }
                }

                // Discount rows are added only after at least one item row, so an order without
                // items shows no discounts on their own.
                if (listForMoney.size() > 0 && packageForOrder.getDiscount() != null && packageForOrder.getDiscount().size() > 0) {
                    for (PackageForOrderDiscount item : packageForOrder.getDiscount()) {
                        // Only the exact string "0" is skipped; a value written another way, such
                        // as "0.00", still becomes a row.
                        if (!"0".equals(item.getPrice()))
                            listForMoney.add(new MoneyItem(item.getName(), item.getPrice(), false));
                    }
                }

                // Rebinds the price list after the rebuild.
                moneyAdapter.notifyDataSetChanged();


                // For orders with the edj service, the pay line leaves out the edj price while the
                // total line includes it.
                if (orderDetail != null && "1".equals(orderDetail.getIs_daijia())) {
                    double money = 0.0, moneyAll = 0.0;
                    try {
                        // If the first parse fails, both values stay 0.0. If only the second
                        // fails, moneyAll stays 0.0 while money keeps the parsed price.
                        money = Double.parseDouble(orderDetail.getDaijiaPrice());
                        moneyAll = Double.parseDouble(data.getPay_money());
                    } catch (Exception e) {
                    }
                    // The edj price is truncated to int before subtracting, matching the
                    // whole-number price edjQuChe prints. Example: daijiaPrice "30.5" and
                    // pay_money "230" give 230.0 - 30 = 200.0, which goes to getTwoDouble.
                    txtPayMoney.setText("¥" + HelperFromZhl.getTwoDouble(moneyAll - (int) money));
                    txtPayMoneyAll.setText("¥" + HelperFromZhl.getTwoDouble(moneyAll));
                } else {
                    // Without edj, both lines show the raw pay_money string.
                    txtPayMoney.setText("¥" + data.getPay_money());
                    txtPayMoneyAll.setText("¥" + data.getPay_money());
                }

            } catch (Exception e) {
                // Parse errors are only logged.
                e.printStackTrace();
            }
        }

        // The evaluation block shows only for completed orders (status "6") that have a remark
        // text or an average point.
        if ("6".equals(data.getStatus()) && (!HelperFromZhl.isNull(data.getRemark_text()) || !HelperFromZhl.isNull(data.getPoint_average()))) {
            showEval(true);
            txtEvalPoint.setText(data.getPoint_average());
            txtEvalText.setText(data.getRemark_text());
        } else
            showEval(false);
    }

    /**
     * Draws the edj sections from orderDetail. The pickup part goes through edjQuChe whenever
     * is_daijia is "1", and the delivery part is added when edj_type is "1". Otherwise the whole
     * section is hidden and the price toggle reset to collapsed. Both successView and failView
     * call this, so failView redraws with the last order received.
     */
    private void edjView() {
        if (orderDetail != null && "1".equals(orderDetail.getIs_daijia())) {
            edjQuChe();
            if ("1".equals(orderDetail.getEdj_type())) {
                txtEdjScTime.setVisibility(View.VISIBLE);
                txtEdjScAddress.setVisibility(View.VISIBLE);
                txtEdjScDriver.setVisibility(View.VISIBLE);
                txtEdjScDriverPhone.setVisibility(View.VISIBLE);
                txtEdjScLayout.setVisibility(View.VISIBLE);

                // Formats songche_bookingTime, expected as yyyy-MM-dd HH:mm:ss, into the date, the
                // weekday from getChineseWeek and hour:minute. If parsing fails, only the label
                // prefix is shown.
                StringBuffer time = new StringBuffer();
                time.append("送车时间：");
                try {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderDetail.getSongche_bookingTime()));
                    time.append(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                    time.append(" ");
                    time.append(HelperFromZhl.getChineseWeek(c));
                    time.append(" ");
                    time.append(new SimpleDateFormat("HH:mm").format(c.getTime()));
                } catch (Exception e) {
                }
                txtEdjScTime.setText(time);

                String label = "送车地点：" + orderDetail.getSongche_pickupAddress();
                // ToSBC turns the ASCII characters of the address into full-width ones before
                // display.
                txtEdjScAddress.setText(ToSBC(label));
                label = "送车司机：" + (HelperFromZhl.isNull(orderDetail.getSongche_driverName()) ? "暂无" : orderDetail.getSongche_driverName());
                txtEdjScDriver.setText(label);
                label = "送车号码：" + (HelperFromZhl.isNull(orderDetail.getSongche_driverPhone()) ? "暂无" : orderDetail.getSongche_driverPhone());
                txtEdjScDriverPhone.setText(label);

                // The map link starts hidden; only states 11, 12, 50 and 55 reveal it.
                txtEdjScLine.setVisibility(View.GONE);
                // edjOpen is set before leaving, so when onResume reloads, edjQuChe redraws the
                // price details expanded. The page opened carries the reservation id and edj type
                // as query parameters.
                txtEdjScLine.setOnClickListener(v -> {
                    edjOpen = true;
                    String url = "http://www.carservice.example//index.php?act=wechat_mobile&m=dd&op=map&reservation_id=" + orderDetail.getReservation_id() + "&type=" + orderDetail.getEdj_type();
                    startActivity(ParseActivity.getIntent(this, "", url, ""));
                });

                // Codes without a case fall to default and read as awaiting payment, the same as
                // "0".
                switch (orderDetail.getSongche_status()) {
                    case "0": //待支付
                        txtEdjScState.setText("待支付");
                        break;
                    case "2": //资金冻结
                        txtEdjScState.setText("资金已冻结");
                        break;
                    case "5": //订单取消
                        txtEdjScState.setText("订单取消");
                        break;
                    case "6": //等待派单给司机
                        txtEdjScState.setText("等待派单给司机");
                        break;
                    case "7": //司机已接单
                        txtEdjScState.setText("司机已接单");
                        break;
                    case "8": //司机取车已就位
                        txtEdjScState.setText("司机取车已就位");
                        break;
                    case "11": //司机取车开车中
                        txtEdjScState.setText("司机取车开车中");
                        txtEdjScLine.setVisibility(View.VISIBLE);
                        break;
                    case "12": //司机到达目的地
                        txtEdjScState.setText("司机到达目的地");
                        txtEdjScLine.setVisibility(View.VISIBLE);
                        break;
                    case "50": //目的人已收车
                        txtEdjScState.setText("目的人已收车");
                        txtEdjScLine.setVisibility(View.VISIBLE);
                        break;
                    case "55": //完成
                        txtEdjScState.setText("订单已完成");
                        txtEdjScLine.setVisibility(View.VISIBLE);
                        break;

                    default:
                        txtEdjScState.setText("待支付");
                }
                // Underlines the link text on every redraw, whether or not it is visible.
                txtEdjScLine.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                txtEdjScTime.setVisibility(View.GONE);
                txtEdjScAddress.setVisibility(View.GONE);
                txtEdjScDriver.setVisibility(View.GONE);
                txtEdjScDriverPhone.setVisibility(View.GONE);
                txtEdjScLayout.setVisibility(View.GONE);
            }
        } else {
            layoutEdj.setVisibility(View.GONE);
            imgEdj.setRotation(0);
            expandableMoney.setVisibility(View.GONE);
            txtEdjMoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the edj pickup section. Only edjView calls it, after its null and is_daijia checks, so
     * orderDetail is non-null here.
     */
    private void edjQuChe() {
        layoutEdj.setVisibility(View.VISIBLE);
        // Restores the expand state recorded in edjOpen with the same three view changes as the
        // toggle in onViewClicked; an arrow rotated to 180 means open.
        if (edjOpen) {
            imgEdj.setRotation(180);
            expandableMoney.setVisibility(View.VISIBLE);
            txtEdjMoney.setVisibility(View.INVISIBLE);
        } else {
            imgEdj.setRotation(0);
            expandableMoney.setVisibility(View.GONE);
            txtEdjMoney.setVisibility(View.VISIBLE);
        }

        String label = "联系人：" + orderDetail.getPickupContactName();
        txtEdjAccount.setText(label);
        label = "手机号码：" + orderDetail.getPickupContactPhone();
        txtEdjPhone.setText(label);

        StringBuffer time = new StringBuffer();
        time.append("取车时间：");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderDetail.getBookingTime()));
            time.append(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            time.append(" ");
            time.append(HelperFromZhl.getChineseWeek(c));
            time.append(" ");
            time.append(new SimpleDateFormat("HH:mm").format(c.getTime()));
        } catch (Exception e) {
        }
        txtEdjTime.setText(time);

        label = "取车地点：" + orderDetail.getPickupAddress();
        txtEdjAddress.setText(ToSBC(label));
        // An empty driver name or phone shows the placeholder 暂无 instead.
        label = "取车司机：" + (HelperFromZhl.isNull(orderDetail.getDriverName()) ? "暂无" : orderDetail.getDriverName());
        txtEdjDriver.setText(label);
        label = "手机号码：" + (HelperFromZhl.isNull(orderDetail.getDriverPhone()) ? "暂无" : orderDetail.getDriverPhone());
        txtEdjDriverPhone.setText(label);

        // The edj price is shown as a truncated whole number, so "45.8" becomes "45"; a value that
        // fails to parse is shown unchanged. The collapsed and expanded price views get the same
        // text.
        String str = orderDetail.getDaijiaPrice();
        try {
            str = String.valueOf((int) Double.parseDouble(str));
        } catch (Exception e) {
        }
        txtEdjMoney.setText("¥" + str);
        txtEdjMoney2.setText("¥" + str);

        // Same link rules as the delivery link: hidden unless the state is 11, 12, 50 or 55.
        // Tapping it sets edjOpen and opens the map page.
        txtEdjLine.setVisibility(View.GONE);
        txtEdjLine.setOnClickListener(v -> {
            edjOpen = true;
            String url = "http://www.carservice.example//index.php?act=wechat_mobile&m=dd&op=map&reservation_id=" + orderDetail.getReservation_id() + "&type=" + orderDetail.getEdj_type();
            startActivity(ParseActivity.getIntent(this, "", url, ""));
        });

        // Same status mapping as songche_status; default reads as awaiting payment.
        switch (orderDetail.getEdj_status()) {
            case "0": //待支付
                txtEdjState.setText("待支付");
                break;
            case "2": //资金冻结
                txtEdjState.setText("资金已冻结");
                break;
            case "5": //订单取消
                txtEdjState.setText("订单取消");
                break;
            case "6": //等待派单给司机
                txtEdjState.setText("等待派单给司机");
                break;
            case "7": //司机已接单
                txtEdjState.setText("司机已接单");
                break;
            case "8": //司机取车已就位
                txtEdjState.setText("司机取车已就位");
                break;
            case "11": //司机取车开车中
                txtEdjState.setText("司机取车开车中");
                txtEdjLine.setVisibility(View.VISIBLE);
                break;
            case "12": //司机到达目的地
                txtEdjState.setText("司机到达目的地");
                txtEdjLine.setVisibility(View.VISIBLE);
                break;
            case "50": //目的人已收车
                txtEdjState.setText("目的人已收车");
                txtEdjLine.setVisibility(View.VISIBLE);
                break;
            case "55": //完成
                txtEdjState.setText("订单已完成");
                txtEdjLine.setVisibility(View.VISIBLE);
                break;

            default:
                txtEdjState.setText("待支付");
        }
        txtEdjLine.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Shows msg only when it is non-empty, then puts the screen into a no-action state. Loading is
     * dismissed, buttons and evaluation are hidden, and the edj sections are redrawn from whatever
     * orderDetail holds.
     */
    @Override
    public void failView(String msg) {
        if (!HelperFromZhl.isNull(msg))
            showMsgInfo(msg);
        dismissLoading();
        hideAllBtn();
        showEval(false);
        edjView();
    }

    /**
     * Hides all seven action buttons; successView calls this before revealing the ones for the
     * current status.
     */
    private void hideAllBtn() {
        btnPay.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
        btnCancelBack.setVisibility(View.GONE);

        btnGetPage.setVisibility(View.GONE);
        btnGetPoint.setVisibility(View.GONE);
        btnMoneyBack.setVisibility(View.GONE);
    }

    private void showEval(boolean show) {
        if (show)
            layoutEval.setVisibility(View.VISIBLE);
        else
            layoutEval.setVisibility(View.GONE);
    }

    /**
     * Handles the title-bar back arrow registered in initView; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;

        }
    }

    /**
     * ButterKnife routes taps on these ten views here. While orderDetail is null, the actions that
     * need the order do nothing; only call, map and pay show a message.
     */
    @OnClick({R.id.aodfp_layout_call, R.id.aodfp_layout_map, R.id.aodfp_layout_edj_money,
            R.id.aodfp_btn_pay, R.id.aodfp_btn_cancel, R.id.aodfp_btn_sure, R.id.aodfp_btn_money_back,
            R.id.aodfp_btn_get_point, R.id.aodfp_btn_get_page, R.id.aodfp_btn_cancel_page
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aodfp_layout_call:
                clickCall();
                break;
            case R.id.aodfp_layout_map:
                clickMap();
                break;
            case R.id.aodfp_layout_edj_money:
                // The arrow's rotation doubles as the toggle state: above 0 (that is, 180) means
                // expanded, so this branch collapses. edjOpen mirrors the state for the next
                // redraw.
                if (imgEdj.getRotation() > 0) {
                    edjOpen = false;
                    imgEdj.setRotation(0);
                    expandableMoney.setVisibility(View.GONE);
                    txtEdjMoney.setVisibility(View.VISIBLE);
                } else {
                    edjOpen = true;
                    imgEdj.setRotation(180);
                    expandableMoney.setVisibility(View.VISIBLE);
                    txtEdjMoney.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.aodfp_btn_pay:
                clickPay();
                break;
            case R.id.aodfp_btn_cancel: //取消订单
                if (orderDetail != null) {
                    HelperFromZhl.showSimpleDialog(this, "操作提示", "此操作将取消该订单，是否继续？", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Records the cancel in analytics before asking the presenter to
                            // cancel by order_sn. sensorOrderCancel swallows its own errors, so
                            // tracking cannot stop the cancel.
                            sensorOrderCancel(
                                    orderDetail.getOrder_sn(),
                                    orderDetail.getPay_want_money(),
                                    orderDetail.getPay_money(),
                                    orderDetail.getStore_id(),
                                    orderDetail.getStore_name());
                            presenter.cancelOrder(orderDetail.getOrder_sn());
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.aodfp_btn_sure: //确认完成
                if (orderDetail != null) {
                    HelperFromZhl.showSimpleDialog(this, "操作提示", "请确认您的套餐保养已完成，若已完成，请点击“继续”", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Completion is confirmed by reservation_id, while cancelling uses
                            // order_sn.
                            presenter.sureServiceDone(orderDetail.getReservation_id());
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.aodfp_btn_money_back:
                if (orderDetail != null) {
                    // Opens the refund reason sheet; the refund request itself is sent from that
                    // sheet's confirm button.
                    showReasonForRefund();
                }
                break;
            case R.id.aodfp_btn_get_point:
                if (orderDetail != null) {
                    // Passes store, time, adviser, amount, pay id, order_sn and store id under
                    // these extra keys, with from set to eva_package.
                    Intent intent = new Intent(this, ReEvaluationActivity.class);
                    intent.putExtra("from", "eva_package");
                    intent.putExtra("s_name", orderDetail.getStore_name());
                    intent.putExtra("s_time", orderDetail.getPackage_time());
                    intent.putExtra("s_people", orderDetail.getAdviser_name());
                    intent.putExtra("s_money", orderDetail.getPay_money());
                    intent.putExtra("s_payId", orderDetail.getPay_id());
                    intent.putExtra("order_sn", orderDetail.getOrder_sn());
                    intent.putExtra("s_storeId", orderDetail.getStore_id());
                    startActivity(intent);
                }
                break;
            case R.id.aodfp_btn_get_page:
                if (orderDetail != null) {
                    // Opens the receipt screen for this reservation, with from_od set to true.
                    Intent intent = new Intent(this, ReceiptActivity.class);
                    intent.putExtra("from_od", true);
                    intent.putExtra("id", orderDetail.getReservation_id());
                    startActivity(intent);
                }
                break;
            case R.id.aodfp_btn_cancel_page:
                if (orderDetail != null) {
                    HelperFromZhl.showSimpleDialog(this, "操作提示", "取消申请后订单将回退到之前的状态，确定继续吗？", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Withdraws the refund application by reservation_id; the new state
                            // appears after the next reload.
                            presenter.cancelApplyMoneyBack(orderDetail.getReservation_id());
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void clickPay() {
        // Shows a bottom sheet with two pay choices. Each builds a PackageOrderPayRequest for this
        // order_sn, hands it to the presenter and dismisses the sheet.
        if (orderDetail == null) {
            showMsgInfo("获取数据失败");
            return;
        }

        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View paySelectView = LayoutInflater.from(this).inflate(R.layout.custom_layout, null);
        //初始化控件
        paySelectView.findViewById(R.id.ll_wx_pay_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageOrderPayRequest payRequest = new PackageOrderPayRequest();
                payRequest.setOrder_sn(orderDetail.getOrder_sn());
                payRequest.setSource("package");
                // The two choices differ only in their source string and in which presenter method
                // they call.
                presenter.doWxPay(payRequest);

                dialog.dismiss();
            }
        });
        paySelectView.findViewById(R.id.ll_ali_pay_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageOrderPayRequest payRequest = new PackageOrderPayRequest();
                payRequest.setOrder_sn(orderDetail.getOrder_sn());
                payRequest.setSource("alipaypackage");
                presenter.doAliPay(payRequest);

                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(paySelectView);
        //获取Dialog的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口宽度为屏幕的80%
        WindowManager m = getWindowManager();
        // Width is 80% of the display width, so 1080 px gives (int) 864.0 = 864. Because gravity
        // is BOTTOM, lp.y = 20 sets the gap from the bottom edge.
        lp.width = (int) (m.getDefaultDisplay().getWidth() * 0.8);
        //设置Dialog距离底部的距离
        lp.y = 20;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示对话框
        dialog.show();
    }

    /**
     * Only hides the loader and shows a toast; the new order status comes from the next getData.
     */
    @Override
    public void paySuccess() {
        dismissLoading();
        showMsgInfo("支付成功");
    }

    @Override
    public void refreshFail(String msg) {
        // Called both as a presenter callback and by onPayResult for a failed payment.
        dismissLoading();
        showMsgInfo(msg);
    }

    private void clickCall() {
        // Calls the store's sms mobile number once the runtime permission is held and the user
        // allows it in a dialog.
        if (orderDetail == null || HelperFromZhl.isNull(orderDetail.getStore_smsmobile())) {
            showMsgInfo("获取联系方式失败，请自行联系店铺");
            return;
        }
        // On API 23 and up, CALL_PHONE is a runtime permission. Without it no call is offered. The
        // system request appears on the first tap or when a rationale is due; otherwise the app's
        // own permission dialog is shown. The user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= 23 && !HelperFromZhl.checkPermission(OrderDetailForPackageActivity.this, Manifest.permission.CALL_PHONE)) {//判断是否有权限
            if (!callPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(OrderDetailForPackageActivity.this, Manifest.permission.CALL_PHONE)) {//判断是否需要向用户解释为什么需要申请该权限
                callPermissionRequested = true;
                ActivityCompat.requestPermissions(OrderDetailForPackageActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                HelperFromZhl.showPermissionDialog(OrderDetailForPackageActivity.this, "电话权限");
            }
        } else {
            try {
                // The call starts only after the user taps allow. ACTION_CALL dials directly,
                // without the dialer screen, which is why the CALL_PHONE permission is needed.
                HelperFromZhl.showSimpleDialog(this, "是否允许拨打：" + orderDetail.getStore_smsmobile(), "允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent callIntent = new Intent(Intent.ACTION_CALL); //直接拨打电话
                        callIntent.putExtra("no_filter", true);
                        Uri data = Uri.parse("tel:" + orderDetail.getStore_smsmobile());
                        callIntent.setData(data);
                        startActivity(callIntent);
                    }
                }, "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigates to the store. It needs network, then converts store_point from Baidu coordinates
     * with the AMap converter and passes the latitude and longitude strings to NavigationUtil.
     */
    private void clickMap() {
        if (orderDetail == null) {
            showMsgInfo("导航失败");
            return;
        }
        // Without network, the user is sent to settings through toOpenNetSetting and nothing else
        // happens.
        if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
            return;
        }

        String strCenter = orderDetail.getStore_point();
        String[] arrayCen = strCenter.split(",");
        // store_point must split into exactly two comma parts; otherwise the method returns
        // without any message.
        if (arrayCen.length != 2)
            return;

        CoordinateConverter converter = new CoordinateConverter(mApp);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        try {
            // DPoint takes latitude first, so the second part is the latitude and the first the
            // longitude: "x,y" gives latitude y and longitude x. A non-numeric part throws
            // NumberFormatException, caught below with the failure toast.
            DPoint baiduPoint = new DPoint(Double.valueOf(arrayCen[1]), Double.valueOf(arrayCen[0]));
            converter.coord(baiduPoint);

            DPoint dPoint = converter.convert();
            // Debug output to standard out; it appears nowhere in the UI.
            System.out.println("lat:" + dPoint.getLatitude() + " ; lng:" + dPoint.getLongitude());
            NavigationUtil.navigation(this,
                    String.valueOf(dPoint.getLatitude()),
                    String.valueOf(dPoint.getLongitude()),
                    orderDetail.getStore_name());
        } catch (Exception e) {
            e.printStackTrace();
            showMsgInfo("导航失败");
        }
    }

    /**
     * 退款理由
     */
    private void showReasonForRefund() {
        // Clears any earlier selection, so each opening starts with nothing chosen.
        reasonPosition = -1;
        final Dialog bottomDialog = new Dialog(this, R.style.DialogThemeNoBoder);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_reason, null);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.ldr_recycler);
        CustomLinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(this);//布局管理器。
        layoutManagerVertical.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManagerVertical);
        //创建并设置Adapter

        recyclerView.setAdapter(new RecyclerView.Adapter<ReasonHolder>() {
            @Override
            public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReasonHolder(getLayoutInflater().inflate(R.layout.item_reason, parent, false));
            }

            @Override
            public void onBindViewHolder(ReasonHolder holder, int position) {
                // Each bind marks the row whose index equals reasonPosition with the selected
                // icon; every other row gets the unselected one.
                holder.text.setText(listReason.get(position));
                if (position == reasonPosition)
                    holder.image.setImageResource(R.drawable.ic_address_select);
                else
                    holder.image.setImageResource(R.drawable.ic_address_unselect);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, so the old mark is cleared and
                        // the new one drawn; at most one reason is selected at a time.
                        reasonPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return listReason.size();
            }
        });

        contentView.findViewById(R.id.ldr_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Confirming without a choice still sends the refund request, with an empty reason
                // string.
                presenter.applyMoneyBack(orderDetail.getReservation_id(), reasonPosition < 0 ? "" : listReason.get(reasonPosition));
            }
        });
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_show_style);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height, which
        // becomes the window height; the width spans the full screen.
        contentView.measure(0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // errCode 0 counts as success; any other code goes to refreshFail with a retry hint.
        if (resp.errCode == 0)
            paySuccess();
        else
            refreshFail("支付失败，请查看订单状态后重试！");
    }


    /**
     * Row views for one refund reason: its text and a selection icon.
     */
    class ReasonHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView image;

        public ReasonHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.ir_text);
            image = (ImageView) itemView.findViewById(R.id.ir_image);
        }
    }

    /**
     * One price-list row. add true is a charge; false is a discount, shown with a minus sign and
     * another colour.
     */
    class MoneyItem {
        private String name;
        private String money;
        private boolean add;

        public MoneyItem(String name, String money, boolean add) {
            this.name = name;
            this.money = money;
            this.add = add;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }
    }

    /**
     * Holds the row's name view on the left and amount view on the right.
     */
    class MoneyHolder extends RecyclerView.ViewHolder {
        private TextView left, right;

        public MoneyHolder(View itemView) {
            super(itemView);

            left = (TextView) itemView.findViewById(R.id.iom_left);
            right = (TextView) itemView.findViewById(R.id.iom_right);
        }
    }

    /**
     * Binds listForMoney rows, colouring charges and discounts differently.
     */
    class MoneyAdapter extends RecyclerView.Adapter<MoneyHolder> {

        @Override
        public MoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MoneyHolder(LayoutInflater.from(OrderDetailForPackageActivity.this).inflate(R.layout.item_order_money, parent, false));
        }

        @Override
        public void onBindViewHolder(MoneyHolder holder, int position) {
            holder.left.setText(listForMoney.get(position).getName());
            String str = listForMoney.get(position).getMoney();
            if (listForMoney.get(position).isAdd()) {
                // A charge of "120" shows as "¥ 120" and a discount of "15" as " - ¥ 15".
                holder.right.setText("¥ " + str);
                holder.left.setTextColor(ContextCompat.getColor(OrderDetailForPackageActivity.this, R.color.text_gray));
                holder.right.setTextColor(ContextCompat.getColor(OrderDetailForPackageActivity.this, R.color.yy_red));
            } else {
                holder.right.setText(" - ¥ " + str);
                holder.left.setTextColor(ContextCompat.getColor(OrderDetailForPackageActivity.this, R.color.mycar_location_color));
                holder.right.setTextColor(ContextCompat.getColor(OrderDetailForPackageActivity.this, R.color.mycar_location_color));
            }
        }

        @Override
        public int getItemCount() {
            return listForMoney.size();
        }
    }

    /**
     * LinearLayoutManager whose vertical scrolling can be switched off; both lists in this
     * activity switch it off.
     */
    class CustomLinearLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * Scrolls only when enabled and the base manager allows it.
         */
        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Converts half-width text to full-width for display. A space becomes the ideographic space
     * U+3000, and every other char below 127 is shifted by 65248 (0xFEE0) into the full-width
     * forms block. Example: "A3" gives 'A' 65 + 65248 = 65313 (U+FF21) and '3' 51 + 65248 = 65299
     * (U+FF13). Chars from 127 up, such as Chinese, pass unchanged. input must be non-null.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Sends the cancel event through SensorHelper with "未知" as a fixed second argument. Any
     * exception is dropped, so it cannot block the cancel.
     */
    private void sensorOrderCancel(String order_sn, String pay_want_money, String pay_money
            , String store_id, String store_name) {
        try {
            SensorHelper.packageOrderCancel(this, "未知", order_sn, pay_want_money, pay_money, store_id, store_name);
        } catch (Exception e) {
        }
    }

}
