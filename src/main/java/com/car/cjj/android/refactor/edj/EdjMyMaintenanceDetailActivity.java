/*
 * Shows the detail of one maintenance reservation, identified by the "id" intent extra. Each
 * onResume requests the detail from CarSerivce. On success, dealData stores it in mDetailBean and
 * then, in a fixed order, fills the basic fields, shows or hides the quche and songche sections,
 * sets the status label and its action button, fills the price breakdown and shows the map button.
 * The click handlers build their intents and URLs from mDetailBean and id, so they only work once
 * a detail has loaded. Cancelling sends a request, reloads, then leaves the screen.
 */
package com.car.cjj.android.refactor.edj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.CancelMaintenanceBespokeRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceDetailRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayActivity;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.brisalor.android.R;

public class EdjMyMaintenanceDetailActivity extends CheJJBaseActivity {
    /**
     * Fetched once when the activity is constructed and used for both the detail request and the
     * cancel request.
     */
    private final CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    /**
     * Null if the intent lacks the extra. It is sent in both requests, put into both H5 URLs and
     * passed to EvaluateActivity.
     */
    private String id;
    @BindView(R.id.edj_mmd_txt_goto_edj)
    TextView mEdjMmdTxtGotoEdj;
    @BindView(R.id.edj_mmd_txt_type)
    TextView mEdjMmdTxtType;
    @BindView(R.id.edj_mmd_txt_name)
    TextView mEdjMmdTxtName;
    @BindView(R.id.edj_mmd_txt_tel)
    TextView mEdjMmdTxtTel;
    @BindView(R.id.edj_mmd_txt_fw_time)
    TextView mEdjMmdTxtFwTime;
    @BindView(R.id.edj_mmd_txt_fw_address)
    TextView mEdjMmdTxtFwAddress;
    @BindView(R.id.edj_mmd_txt_fw_people)
    TextView mEdjMmdTxtFwPeople;
    @BindView(R.id.edj_mmd_txt_fw_tel)
    TextView mEdjMmdTxtFwTel;
    @BindView(R.id.edj_mmd_layout_pay)
    LinearLayout mEdjMmdLayoutPay;
    @BindView(R.id.edj_mmd_btn_pay)
    View mEdjMmdBtnPay;
    @BindView(R.id.edj_mmd_btn_cancel)
    View mEdjMmdBtnCancel;
    @BindView(R.id.edj_mmd_btn_appraise)
    View mEdjMmdBtnAppraise;
    @BindView(R.id.edj_mmd_btn_web)
    View mEdjMmdBtnWeb;
    @BindView(R.id.edj_mmd_smqc_layout1)
    LinearLayout mEdjMmdSmqcLayout1;
    @BindView(R.id.edj_mmd_smqc_layout2)
    LinearLayout mEdjMmdSmqcLayout2;
    @BindView(R.id.edj_mmd_smqc_layout3)
    LinearLayout mEdjMmdSmqcLayout3;
    @BindView(R.id.edj_mmd_smqc_layout4)
    LinearLayout mEdjMmdSmqcLayout4;
    @BindView(R.id.edj_mmd_txt_qc_time)
    TextView mEdjMmdTxtQcTime;
    @BindView(R.id.edj_mmd_txt_qc_address)
    TextView mEdjMmdTxtQcAddress;
    @BindView(R.id.edj_mmd_txt_qc_people)
    TextView mEdjMmdTxtQcPeople;
    @BindView(R.id.edj_mmd_txt_qc_tel)
    TextView mEdjMmdTxtQcTel;
    @BindView(R.id.edj_mmd_txt_qc_sj_name)
    TextView mEdjMmdTxtQcSjName;
    @BindView(R.id.edj_mmd_txt_qc_sj_tel)
    TextView mEdjMmdTxtQcSjTel;
    @BindView(R.id.edj_mmd_smsc_layout1)
    LinearLayout mEdjMmdSmscLayout1;
    @BindView(R.id.edj_mmd_smsc_layout2)
    LinearLayout mEdjMmdSmscLayout2;
    @BindView(R.id.edj_mmd_smsc_layout3)
    LinearLayout mEdjMmdSmscLayout3;
    @BindView(R.id.edj_mmd_smsc_layout4)
    LinearLayout mEdjMmdSmscLayout4;
    @BindView(R.id.edj_mmd_txt_sc_time)
    TextView mEdjMmdTxtScTime;
    @BindView(R.id.edj_mmd_txt_sc_address)
    TextView mEdjMmdTxtScAddress;
    @BindView(R.id.edj_mmd_txt_sc_people)
    TextView mEdjMmdTxtScPeople;
    @BindView(R.id.edj_mmd_txt_sc_tel)
    TextView mEdjMmdTxtScTel;
    @BindView(R.id.edj_mmd_txt_sc_sj_name)
    TextView mEdjMmdTxtScSjName;
    @BindView(R.id.edj_mmd_txt_sc_sj_tel)
    TextView mEdjMmdTxtScSjTel;
    @BindView(R.id.edj_mmd_btn_get_line)
    View mEdjMmdBtnGetLine;
    @BindView(R.id.edj_mmd_txt_pay_money)
    TextView mEdjMmdTxtPayMoney;
    @BindView(R.id.edj_mmd_txt_pay_money_top)
    TextView mEdjMmdTxtPayMoneyTop;
    @BindView(R.id.edj_mmd_txt_pay_money_center)
    TextView mEdjMmdTxtPayMoneyCenter;
    @BindView(R.id.edj_mmd_txt_pay_money_bottom)
    TextView mEdjMmdTxtPayMoneyBottom;
    /**
     * Collapsible panels toggled by onViewClicked; the ImageViews below show each panel's arrow.
     */
    @BindView(R.id.edj_mmd_view_quche_more)
    View qucheView;
    @BindView(R.id.edj_mmd_view_songche_more)
    View songcheView;
    @BindView(R.id.edj_mmd_view_money_more)
    View moneyView;
    @BindView(R.id.edj_mmd_img_quche_more)
    ImageView qucheImageMore;
    @BindView(R.id.edj_mmd_img_song_more)
    ImageView songcheImageMore;
    @BindView(R.id.edj_mmd_img_money_more)
    ImageView moneyImageMore;
    @BindView(R.id.edj_mmd_txt_state)
    TextView mEdjMmdTxtState;
    @BindView(R.id.edj_mmd_btn_get_line_new)
    View mEdjMmdBtnGetLineNew;
    private Toolbar mToolbar;
    /**
     * Null until the first successful load, and replaced on every reload from onResume.
     */
    private MaintenanceDetailBean mDetailBean;
    private String isEdj;

    /**
     * Each header button flips its panel between VISIBLE and GONE, showing ic_red_up when expanded
     * and ic_red_down when collapsed. A panel that is INVISIBLE matches neither branch and is left
     * unchanged.
     */
    @OnClick({R.id.edj_mmd_btn_quche_more, R.id.edj_mmd_btn_songche_more, R.id.edj_mmd_btn_money_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edj_mmd_btn_quche_more:
                if (qucheView.getVisibility() == View.VISIBLE) {
                    qucheView.setVisibility(View.GONE);
                    qucheImageMore.setImageResource(R.drawable.ic_red_down);
                } else if (qucheView.getVisibility() == View.GONE) {
                    qucheView.setVisibility(View.VISIBLE);
                    qucheImageMore.setImageResource(R.drawable.ic_red_up);
                }
                break;
            case R.id.edj_mmd_btn_songche_more:
                if (songcheView.getVisibility() == View.VISIBLE) {
                    songcheView.setVisibility(View.GONE);
                    songcheImageMore.setImageResource(R.drawable.ic_red_down);
                } else if (songcheView.getVisibility() == View.GONE) {
                    songcheView.setVisibility(View.VISIBLE);
                    songcheImageMore.setImageResource(R.drawable.ic_red_up);
                }
                break;
            case R.id.edj_mmd_btn_money_more:
                if (moneyView.getVisibility() == View.VISIBLE) {
                    moneyView.setVisibility(View.GONE);
                    moneyImageMore.setImageResource(R.drawable.ic_red_down);
                } else if (moneyView.getVisibility() == View.GONE) {
                    moneyView.setVisibility(View.VISIBLE);
                    moneyImageMore.setImageResource(R.drawable.ic_red_up);
                }
                break;
        }
    }

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist. The detail is loaded
     * in onResume, which always runs after onCreate, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edj_my_maintenance_detail);
        ButterKnife.bind(this);

        mToolbar = findViewById(R.id.simple_toolbar);
        setSupportActionBar(mToolbar);
        // The activity itself is the listener; its onClick handles only top_img_back, by
        // finishing.
        mToolbar.findViewById(R.id.top_img_back).setOnClickListener(this);
        mToolbar.findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        ((TextView) mToolbar.findViewById(R.id.top_txt_title)).setText("我的保养详情");

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    private void initView() {

    }

    /**
     * Shows a progress dialog and requests the detail by id. On success it dismisses the dialog
     * and hands the payload to dealData, which also handles a null payload; errors go to
     * defaultHandleError.
     */
    private void initData() {
        showingDialog();
        MaintenanceDetailRequest request = new MaintenanceDetailRequest();
        request.setId(id);
        mCarService.getMaintenanceDetail(request, new UICallbackListener<Data<MaintenanceDetailBean>>(this) {
            @Override
            public void handleSuccess(Data<MaintenanceDetailBean> data) {
                dismissingDialog();
                dealData(data.getData());
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Used for status "1" without a maintain_price: it only hides the bottom buttons, so no action
     * is offered.
     */
    private void showNormalPayView() {
        bottomButtonAllDisable();
    }

    /**
     * Every show*View first hides all bottom buttons, so at most one of pay, cancel and appraise
     * is visible. The listener is set again on each reload.
     */
    private void showEdjPayView() {
        bottomButtonAllDisable();
        mEdjMmdBtnPay.setVisibility(View.VISIBLE);
        mEdjMmdBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPayForEdj();
            }
        });
    }

    private void showCancelView() {
        bottomButtonAllDisable();
        mEdjMmdBtnCancel.setVisibility(View.VISIBLE);
        mEdjMmdBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancel();
            }
        });
    }

    private void showGoToEdjView() {
        mEdjMmdTxtGotoEdj.setVisibility(View.GONE);
    }

    private void showPingJiaView() {
        bottomButtonAllDisable();
        mEdjMmdBtnAppraise.setVisibility(View.VISIBLE);
        mEdjMmdBtnAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPJ();
            }
        });
    }

    /**
     * Also hides both map buttons. Because show*View calls this, showLine must run after
     * showStateView or the map button would be hidden again.
     */
    private void bottomButtonAllDisable() {
        mEdjMmdBtnPay.setVisibility(View.GONE);
        mEdjMmdBtnCancel.setVisibility(View.GONE);
        mEdjMmdBtnAppraise.setVisibility(View.GONE);
        mEdjMmdBtnGetLine.setVisibility(View.GONE);
        mEdjMmdBtnGetLineNew.setVisibility(View.GONE);
    }

    /**
     * The service time is the arrive date and arrive time joined by one space.
     */
    private void showNormalView() {
        mEdjMmdTxtType.setText("车辆保养");
        mEdjMmdTxtName.setText(mDetailBean.getMember_name());
        mEdjMmdTxtTel.setText(mDetailBean.getMobile());

        mEdjMmdTxtFwTime.setText(mDetailBean.getArrive_date() + " " + mDetailBean.getArrive_time());
        mEdjMmdTxtFwAddress.setText(mDetailBean.getStore_name());
        mEdjMmdTxtFwPeople.setText(mDetailBean.getAdvister_name());
        mEdjMmdTxtFwTel.setText(mDetailBean.getStore_tel());
    }

    /**
     * Both sections need is_daijia "1" and a status that is neither empty nor "5". songche also
     * needs songche_daijiaPrice and maintain_price. Example: is_daijia "1", songche_status "2",
     * maintain_price null gives a hidden songche section.
     */
    private void showQuCheAndSongCheInfo() {
        if (("1".equals(mDetailBean.getIs_daijia()) && !isNull(mDetailBean.getQuche_status()) && !"5".equals(mDetailBean.getQuche_status()))) {

            showQuCheInfo();
        } else {
            notShowQuCheInfo();
        }

        if (("1".equals(mDetailBean.getIs_daijia()) && !isNull(mDetailBean.getSongche_status()) && !"5".equals(mDetailBean.getSongche_status()) && !isNull(mDetailBean.getSongche_daijiaPrice()) && !isNull(mDetailBean.getMaintain_price()))) {

            showSongCheInfo();
        } else {
            notShowSongCheInfo();
        }
    }

    /**
     * Repeats the status test, so it is also correct when called on its own. An empty field shows
     * "无", a missing driver name "暂未分配" and a missing driver phone "暂无".
     */
    private void showQuCheInfo() {
        if (!isNull(mDetailBean.getQuche_status()) && !"5".equals(mDetailBean.getQuche_status())) {
            findViewById(R.id.edj_layout_quche).setVisibility(View.VISIBLE);
            mEdjMmdTxtQcTime.setText(isNull(mDetailBean.getQuche_bookingTime()) ? "无" : mDetailBean.getQuche_bookingTime());
            mEdjMmdTxtQcAddress.setText(isNull(mDetailBean.getPickupAddress()) ? "无" : mDetailBean.getPickupAddress());
            mEdjMmdTxtQcPeople.setText(isNull(mDetailBean.getPickupContactName()) ? "无" : mDetailBean.getPickupContactName());
            mEdjMmdTxtQcTel.setText(isNull(mDetailBean.getPickupContactPhone()) ? "无" : mDetailBean.getPickupContactPhone());
            mEdjMmdTxtQcSjName.setText(isNull(mDetailBean.getQuche_driverName()) ? "暂未分配" : mDetailBean.getQuche_driverName());
            mEdjMmdTxtQcSjTel.setText(isNull(mDetailBean.getQuche_driverPhone()) ? "暂无" : mDetailBean.getQuche_driverPhone());
        } else {
            notShowQuCheInfo();
        }
    }

    /**
     * Same pattern as showQuCheInfo, for the songche section and its own fields.
     */
    private void showSongCheInfo() {
        if (!isNull(mDetailBean.getSongche_status()) && !"5".equals(mDetailBean.getSongche_status()) ) {
            findViewById(R.id.edj_layout_songche).setVisibility(View.VISIBLE);
            mEdjMmdTxtScTime.setText(isNull(mDetailBean.getSongche_bookingTime()) ? "无" : mDetailBean.getSongche_bookingTime());
            mEdjMmdTxtScAddress.setText(isNull(mDetailBean.getReturnAddress()) ? "无" : mDetailBean.getReturnAddress());
            mEdjMmdTxtScPeople.setText(isNull(mDetailBean.getReturnContactName()) ? "无" : mDetailBean.getReturnContactName());
            mEdjMmdTxtScTel.setText(isNull(mDetailBean.getReturnContactPhone()) ? "无" : mDetailBean.getReturnContactPhone());
            mEdjMmdTxtScSjName.setText(isNull(mDetailBean.getSongche_driverName()) ? "暂未分配" : mDetailBean.getSongche_driverName());
            mEdjMmdTxtScSjTel.setText(isNull(mDetailBean.getSongche_driverPhone()) ? "暂无" : mDetailBean.getSongche_driverPhone());

        } else {
            notShowSongCheInfo();
        }
    }

    private void notShowQuCheInfo() {
        findViewById(R.id.edj_layout_quche).setVisibility(View.GONE);
    }

    private void notShowSongCheInfo() {
        findViewById(R.id.edj_layout_songche).setVisibility(View.GONE);
    }

    /**
     * The web button is shown first and hidden again only for status "0". The status checks are
     * separate ifs on one value, so at most one matches. Any status other than "0" to "4" leaves
     * the label as the layout set it and adds no button.
     */
    private void showStateView() {
        mEdjMmdBtnWeb.setVisibility(View.VISIBLE);
        mEdjMmdBtnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到H5工单详情界面
                String detailUrl = "http://www.app.example/index.php?act=wechat_mobile&m=dd&op=reserve_worksheet_info" + "&reservation_id=" + id + "&w_id=" + mDetailBean.getWorksheet_id();
                // The URL is built at click time, so it uses the mDetailBean of the latest reload.
                EdjMyMaintenanceDetailActivity.this.startActivity(ParseActivity.getIntent(EdjMyMaintenanceDetailActivity.this, "", detailUrl, ""));
            }
        });

        if ("0".equals(mDetailBean.getStatus())) {
            mEdjMmdTxtState.setVisibility(View.VISIBLE);
            mEdjMmdTxtState.setText("等待受理中");
            mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_gray);
            showCancelView();
            // Must come after the setVisibility(VISIBLE) at the top of this method, or the web
            // button would stay visible.
            mEdjMmdBtnWeb.setVisibility(View.GONE);
        }

        if ("1".equals(mDetailBean.getStatus())) {
            // maintain_price alone decides between the pay button and no action.
            if (isNull(mDetailBean.getMaintain_price())) {
                mEdjMmdTxtState.setVisibility(View.VISIBLE);
                mEdjMmdTxtState.setText("已受理");
                mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_blue);
                showNormalPayView();
            } else {
                mEdjMmdTxtState.setVisibility(View.VISIBLE);
                mEdjMmdTxtState.setText("待支付");
                mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_pink);
                showEdjPayView();
            }
        }

        if ("2".equals(mDetailBean.getStatus())) {
            mEdjMmdTxtState.setVisibility(View.VISIBLE);
            mEdjMmdTxtState.setText("待评价");
            mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_orange);
            showPingJiaView();
        }

        if ("3".equals(mDetailBean.getStatus())) {
            mEdjMmdTxtState.setVisibility(View.VISIBLE);
            mEdjMmdTxtState.setText("已完成");
            mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_green);
        }

        if ("4".equals(mDetailBean.getStatus())) {
            mEdjMmdTxtState.setVisibility(View.VISIBLE);
            mEdjMmdTxtState.setText("已取消");
            mEdjMmdTxtState.setBackgroundResource(R.drawable.edj_pay_state_gray);
        }
    }

    /**
     * The whole pay block appears only when maintain_price is set. Each of the three prices is
     * parsed on its own and stays 0 when parsing throws, which happens for null as well as for
     * non-numeric text.
     */
    private void showPayInfo() {
        if (!isNull(mDetailBean.getMaintain_price())) {//有价格信息
            mEdjMmdLayoutPay.setVisibility(View.VISIBLE);
            double fwMoney, qcMoney, scMoney;
            fwMoney = 0;
            qcMoney = 0;
            scMoney = 0;
            try {
                fwMoney = Double.parseDouble(mDetailBean.getMaintain_price());
            } catch (Exception e) {

            }

            try {
                qcMoney = Double.parseDouble(mDetailBean.getQuche_daijiaPrice());
            } catch (Exception e) {

            }

            try {
                scMoney = Double.parseDouble(mDetailBean.getSongche_daijiaPrice());
            } catch (Exception e) {

            }

            // Example: maintain_price "300", quche_daijiaPrice "50", songche_daijiaPrice null
            // gives a total of 350, with rows of 300, 50 and 0, each passed through getTwoDouble
            // and followed by "元".
            double allMoney = fwMoney + qcMoney + scMoney;
            mEdjMmdTxtPayMoney.setText(HelperFromZhl.getTwoDouble(allMoney) + "元");

            mEdjMmdTxtPayMoneyTop.setText(HelperFromZhl.getTwoDouble(fwMoney) + "元");
            mEdjMmdTxtPayMoneyCenter.setText(HelperFromZhl.getTwoDouble(qcMoney) + "元");
            mEdjMmdTxtPayMoneyBottom.setText(HelperFromZhl.getTwoDouble(scMoney) + "元");

            //判断是否显示取车具体费用
            if ("1".equals(mDetailBean.getIs_daijia()) && !isNull(mDetailBean.getQuche_status()) && !"5".equals(mDetailBean.getQuche_status())) {
                // The quche fee row uses the same test as the quche section, so the row and the
                // section appear together.
                findViewById(R.id.edj_layout_bb).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.edj_layout_bb).setVisibility(View.GONE);
            }

            //判断是否显示送车具体费用
            if (("1".equals(mDetailBean.getIs_daijia()) && !isNull(mDetailBean.getSongche_status()) && !"5".equals(mDetailBean.getSongche_status())) && !isNull(mDetailBean.getSongche_daijiaPrice()) && !isNull(mDetailBean.getMaintain_price())) {
                // The songche fee row uses the same test as the songche section; maintain_price is
                // already known to be set inside this branch.
                findViewById(R.id.edj_layout_bc).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.edj_layout_bc).setVisibility(View.GONE);
            }

        } else {
            mEdjMmdLayoutPay.setVisibility(View.GONE);
        }
    }

    /**
     * A null payload shows a message and returns, keeping the previous mDetailBean and views. The
     * pay layout and buttons are hidden first, so a reload starts from a blank state before the
     * steps below show what applies.
     */
    private void dealData(MaintenanceDetailBean data) {
        if (data == null) {
            showMsgInfo("数据获取失败！");
            return;
        }
        mDetailBean = data;
        mEdjMmdLayoutPay.setVisibility(View.GONE);
        bottomButtonAllDisable();//先隐藏全部按钮

        showNormalView();
        showQuCheAndSongCheInfo();//处理取送车详情
        // Must run before showLine, because the show*View calls hide the map button.
        showStateView();//按钮及状态处理
        showPayInfo();
        //判断是否显示地图
        showLine();
    }

    /**
     * The map button appears only when map_type is set and status is not "0"; otherwise it stays
     * hidden from bottomButtonAllDisable. This check uses the helper's isNull, not this class's,
     * so the literal "null" may be treated differently.
     */
    private void showLine() {
        if (HelperFromZhl.isNull(mDetailBean.getMap_type()) || "0".equals(mDetailBean.getStatus())) {

        } else {
            mEdjMmdBtnGetLineNew.setVisibility(View.VISIBLE);

            mEdjMmdBtnGetLineNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到H5地图
                    String detailUrl = "http://www.app.example//index.php?act=wechat_mobile&m=dd&op=map&reservation_id=" + id + "&type=" + mDetailBean.getMap_type();
                    EdjMyMaintenanceDetailActivity.this.startActivity(ParseActivity.getIntent(EdjMyMaintenanceDetailActivity.this, "", detailUrl, ""));
                }
            });

        }
    }

    /**
     * Opens EvaluateActivity with a fixed evaluate path and the reservation id from the intent;
     * the new status shows up through the onResume reload.
     */
    private void btnPJ() {
        Intent intent = new Intent(this, EvaluateActivity.class);
        intent.putExtra("evaluate_url", "reservation/evaluate");
        intent.putExtra("evaluate_id", id);
        startActivity(intent);
    }

    /**
     * Uses the same id as the detail request. On success it shows a toast, starts a reload and
     * then calls onBackPressed, so the user leaves the screen rather than seeing the refreshed
     * state.
     */
    private void btnCancel() {
        showingDialog(0);
        CancelMaintenanceBespokeRequest request = new CancelMaintenanceBespokeRequest();
        request.setId(id);

        sensorCancelOrder();
        mCarService.cancelMaintenancelBespoke(request, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                ToastUtil.showToast(EdjMyMaintenanceDetailActivity.this, "取消成功");
                initData();
                onBackPressed();
            }
        });
        sensorCancelOrder();
    }

    /**
     * Runs only from the pay button, which is shown for status "1" with a maintain_price. A price
     * that is null or non-numeric is passed as 0, as in showPayInfo. The reservation id comes from
     * the bean, not from the intent extra.
     */
    private void btnPayForEdj() {
        Intent intent = new Intent(this, EdjStorePreferentialPayActivity.class);
        intent.putExtra("mFrom", "RESERVATION");
        intent.putExtra("reservationId", mDetailBean.getId());
        intent.putExtra("storeid", mDetailBean.getStore_id());
        intent.putExtra("storeName", mDetailBean.getStore_name());
        intent.putExtra("channels", "edj");
        intent.putExtra("fw_money", ToolUtil.parseDouble(mDetailBean.getMaintain_price()));
        intent.putExtra("qc_money", ToolUtil.parseDouble(mDetailBean.getQuche_daijiaPrice()));
        intent.putExtra("sc_money", ToolUtil.parseDouble(mDetailBean.getSongche_daijiaPrice()));
        intent.putExtra("sdyh", mDetailBean.getFirst_pay());
        startActivity(intent);
    }

    private void btnPayNormal() {
        Intent intent = new Intent(this, StorePreferentialPayActivity.class);
        intent.putExtra("mFrom", "RESERVATION");
        intent.putExtra("reservationId", mDetailBean.getId());
        intent.putExtra("storeid", mDetailBean.getStore_id());
        intent.putExtra("storeName", mDetailBean.getStore_name());
        intent.putExtra("channels", "wxby");
        startActivity(intent);
    }

    /**
     * Returns true for null, for empty text and for the literal "null"; any other text, even " ",
     * returns false.
     */
    private boolean isNull(String str) {
        try {
            if (str != null)
                if (!"null".equals(str) && !"".equals(str))
                    if (str.length() > 0)
                        return false;
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Every field comes from mDetailBean, and the catch makes sure a failure here, including a
     * null bean, never stops the cancel flow.
     */
    private void sensorCancelOrder() {
        try {
            SensorHelper.reservationOrderCancel(this, "未知", mDetailBean.getId(), mDetailBean.getStore_id(), mDetailBean.getStore_name(), mDetailBean.getCar_id(), mDetailBean.getCar_plate_number(), mDetailBean.getCar_brand(), mDetailBean.getCar_series());
        } catch (Exception e) {

        }
    }

}
