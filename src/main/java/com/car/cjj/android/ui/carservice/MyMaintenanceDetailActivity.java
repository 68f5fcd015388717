/*
 * Shows one maintenance booking's details and lets the user cancel it, pay for it or evaluate it.
 * onCreate reads the booking id from the "id" intent extra, and every onResume requests the
 * details again through CarSerivce, stores them in mDetailBean and passes them to refreshUI.
 * refreshUI fills the header and address sections and, together with handleStatus, turns the
 * server's string status code into view visibility and into the int mStatus. Clicks read mStatus
 * in handleSomething to choose between cancelling, evaluating and paying, and WeChat pay results
 * come back through the listener registered in setListener.
 */
package com.car.cjj.android.ui.carservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.component.view.IconViewRatingBar;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.CancelMaintenanceBespokeRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MaintenanceDetailRequest;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.MaintenanceDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 保养预约详情页
 */
public class MyMaintenanceDetailActivity extends BaseWxPayActivity implements WXPayEntryActivity.OnPayResultListener {
    /**
     * Values for mStatus, which decides what the main action button does; they are not the
     * server's status codes, which arrive as the strings "0" to "4". For example, server code "1"
     * ends as PAY after refreshUI runs.
     */
    public static final int CANCEL = 0;
    public static final int CANCELED = 1;
    public static final int ACCEPTANCED = 2;
    public static final int COMPLETE = 3;
    public static final int STAY_EVALUATE = 4;
    public static final int NOT_ACCEPTANCE = 5;
    public static final int PAY = 6;
    private String mId;
    private TextView mTvCarPlate;
    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private TextView mTvMaintenanceDate;
    private TextView mTvMaintenanceAdviser;
    private ColorTextView mTvStatus;
    private ImageView mImgServiceType;
    private Button mBtnHandleSomething;
    private Button mBtnEvalute;
    private TextView mTvShopAddress;
    private TextView mTvEvaluate;
    private TextView mTvShopName;
    private TextView mTvLBS;
    private TextView mTvShopMobile;
    private TextView mTvMemberName;
    private TextView mTvMemberAddress;
    private TextView mTvMemberMobile;
    private IconViewRatingBar mRatingBar;
    private LinearLayout mLlLevel;
    private LinearLayout mLlMyEvaluate;
    private LinearLayout mLLShopAddress;
    private LinearLayout mLLMemberAddress;
    private RelativeLayout mRlTipYue;
    private RelativeLayout mRlTipJi;
    private RelativeLayout mRlTipZong;
    /**
     * Null until the first successful detail response; the click handlers, pay and isEvaluated all
     * read it.
     */
    private MaintenanceDetailBean mDetailBean;
    private CarSerivce mCarService = ServiceManager.getInstance().getService(CarSerivce.class);

    /**
     * Starting value, replaced when refreshUI handles the first response.
     */
    private int mStatus = NOT_ACCEPTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);
        initView();
        setListener();

        // The id is read after the views are bound but before onResume, so the first request in
        // onResume already has it.
        if (getIntent() != null) {
            mId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate means the screen reloads after returning from
        // the evaluation or payment screens, so the status and buttons reflect the server's
        // current state.
        requestData();
    }

    private void requestData() {
        showingDialog();
        MaintenanceDetailRequest request = new MaintenanceDetailRequest();
        request.setId(mId);
        mCarService.getMaintenanceDetail(request, new UICallbackListener<Data<MaintenanceDetailBean>>(this) {
            @Override
            public void handleSuccess(Data<MaintenanceDetailBean> bean) {
                dismissingDialog();
                MaintenanceDetailBean detailBean = bean.getData();
                // The field must be set before refreshUI, because handleStatus (through
                // isEvaluated) and the status "1" branch read mDetailBean, not the parameter.
                mDetailBean = detailBean;
                refreshUI(detailBean);
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }

    private void refreshUI(MaintenanceDetailBean bean) {
        // The root view is hidden in initView and shown only once data has arrived, so the user
        // never sees an unfilled layout.
        findViewById(R.id.rootview).setVisibility(View.VISIBLE);
        mTvCarPlate.setText(bean.getPlate().toUpperCase());
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("icon_url"), mImgServiceType, mDisplayImageOptions);
        mTvOrderNumber.setText(getString(R.string.dingdanhao_) + bean.getId());
        mTvOrderTime.setText(getString(R.string.xiadanshijian_) + bean.getAdd_time());
        mTvMaintenanceDate.setText(getString(R.string.baoyangriqi_) + bean.getArrive_date() + " " + bean.getArrive_time());
        mTvMaintenanceAdviser.setText(getString(R.string.baoyangguwen_) + bean.getAdvister_name());

        // handleStatus runs first, and the chain below then checks the same code again and
        // overrides parts of its result. For code "1", handleStatus sets ACCEPTANCED and hides the
        // main button, then the branch below sets PAY and shows the button as "付款". For code "0",
        // NOT_ACCEPTANCE becomes CANCEL, and both lead to cancelBespoke.
        handleStatus(bean.getStatus());
        // Code "4" has no branch here, so cancelled bookings keep only what handleStatus set.
        if (bean.getStatus().equals("3")) {
            findViewById(R.id.ll_pay_cancel).setVisibility(View.GONE);
        } else if (bean.getStatus().equals("2")) {
            mStatus = STAY_EVALUATE;
            mBtnEvalute.setVisibility(View.VISIBLE);
            mBtnHandleSomething.setVisibility(View.VISIBLE);
            mLLMemberAddress.setVisibility(View.VISIBLE);
            mLlLevel.setVisibility(View.GONE);
            mTvEvaluate.setText("暂未评价");
        } else if (bean.getStatus().equals("1")) {
            mStatus = PAY;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#待付款", Color.WHITE, 1, Color.parseColor("#ea4556"), 0);
            mLlLevel.setVisibility(View.VISIBLE);
            mBtnEvalute.setVisibility(View.GONE);
            mBtnHandleSomething.setVisibility(View.VISIBLE);
            mBtnHandleSomething.setText("付款");
            // Any rating already stored is parsed to an int; an empty level is skipped so parseInt
            // is never given an empty string.
            if (!StringUtils.isEmpty(mDetailBean.getEvaluate_level())) {
                mRatingBar.setLevel(Integer.parseInt(mDetailBean.getEvaluate_level()));
            }
            mLLMemberAddress.setVisibility(View.VISIBLE);
        } else if (bean.getStatus().equals("0")) {
            mBtnEvalute.setVisibility(View.VISIBLE);
            mLlMyEvaluate.setVisibility(View.GONE);
            mLlLevel.setVisibility(View.GONE);
            mBtnEvalute.setVisibility(View.GONE);
            mStatus = CANCEL;
        }
        // Type "4" shows the member's delivery name, address and phone instead of the store block;
        // every other type shows the store and its three tip rows.
        if (bean.getType().equals("4")) {
            mLLShopAddress.setVisibility(View.GONE);
            mLLMemberAddress.setVisibility(View.VISIBLE);
            mTvMemberName.setText(getString(R.string.shouhuoren_) + bean.getMember_name());
            mTvMemberAddress.setText(getString(R.string.shouhuodizhi_) + bean.getAddress());
            mTvMemberMobile.setText(getString(R.string.lianxifangshi_) + bean.getMobile());
        } else {
            mLLShopAddress.setVisibility(View.VISIBLE);
            mLLMemberAddress.setVisibility(View.GONE);
            mTvShopAddress.setText(bean.getStore_address());
            mTvShopName.setText(bean.getStore_name());
            mTvLBS.setText(bean.getDistance() + "KM");
            mTvShopMobile.setText(bean.getStore_tel());
            mRlTipYue.setVisibility(bean.getBefore_store().equals("1") ? View.VISIBLE : View.GONE);
            mRlTipJi.setVisibility(bean.getStore_point_power().equals("1") ? View.VISIBLE : View.GONE);
            // Unlike the two tips above, this one is inverted: it is hidden when store_zhong is
            // "1" and shown otherwise.
            mRlTipZong.setVisibility(bean.getStore_zhong().equals("1") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Counts a booking as evaluated only when both the level and the message are non-empty. This
     * also guards the parseInt of the level in the status "3" branch.
     */
    private boolean isEvaluated() {
        return !StringUtils.isEmpty(mDetailBean.getEvaluate_level()) && !StringUtils.isEmpty(mDetailBean.getEvaluate_msg());
    }

    /**
     * Returns a Chinese label for the code, or an empty string for any code other than "0" to "4";
     * in that case no views or mStatus are changed.
     */
    private String handleStatus(String status) {
        String result = "";
        if (status.equals("0")) {
            mStatus = NOT_ACCEPTANCE;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#未受理", Color.WHITE, 1, Color.parseColor("#f79226"), 0);
            mBtnHandleSomething.setVisibility(View.VISIBLE);
            mBtnHandleSomething.setText("取消预约");
            mBtnHandleSomething.setVisibility(View.VISIBLE);
            mLlMyEvaluate.setVisibility(View.GONE);
            result="未受理";
        } else if (status.equals("1")) {
            mStatus = ACCEPTANCED;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#已受理", Color.WHITE, 1, Color.parseColor("#57a1e6"), 0);
            mLlMyEvaluate.setVisibility(View.GONE);
            mBtnHandleSomething.setVisibility(View.GONE);
            result="已受理";
        } else if (status.equals("2")) {
            mStatus = STAY_EVALUATE;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#待评价", Color.WHITE, 1, Color.parseColor("#57a1e6"), 0);
            mBtnEvalute.setVisibility(View.VISIBLE);
            mLlMyEvaluate.setVisibility(View.GONE);
            mLlLevel.setVisibility(View.GONE);
            mTvEvaluate.setText("暂未评价");
            result="待评价";
        } else if (status.equals("3")) {
            mStatus = COMPLETE;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#已完成", Color.WHITE, 1, Color.parseColor("#333333"), 0);
            mLlMyEvaluate.setVisibility(View.VISIBLE);
            // A completed booking without an evaluation switches mStatus to STAY_EVALUATE, so the
            // main button opens the evaluation screen instead of doing nothing as COMPLETE would.
            if (isEvaluated()) {//订单已经评价
                mLlLevel.setVisibility(View.VISIBLE);
                mBtnHandleSomething.setVisibility(View.GONE);
                mBtnEvalute.setVisibility(View.GONE);
                mTvEvaluate.setText(mDetailBean.getEvaluate_msg());
                mRatingBar.setLevel(Integer.parseInt(mDetailBean.getEvaluate_level()));
            } else {
                mBtnEvalute.setVisibility(View.VISIBLE);
                mLlMyEvaluate.setVisibility(View.VISIBLE);
                mLlLevel.setVisibility(View.GONE);
                mTvEvaluate.setText("暂未评价");
                mStatus = STAY_EVALUATE;
            }
            result="已完成";
        } else if (status.equals("4")) {
            mStatus = CANCELED;
            mTvStatus.texturingView(getString(R.string.zhuangtai_) + "#已取消", Color.WHITE, 1, Color.parseColor("#7f7f7f"), 0);
            mLlMyEvaluate.setVisibility(View.GONE);
            mBtnHandleSomething.setVisibility(View.GONE);
            result="已取消";
        }
        return  result;
    }

    private void initView() {
        // Hidden until refreshUI runs for the first response.
        findViewById(R.id.rootview).setVisibility(View.GONE);
        mBtnHandleSomething = getViewById(R.id.btn_handle_sth);
        mBtnEvalute = getViewById(R.id.btn_evalute);
        mImgServiceType = getViewById(R.id.img_service_type_icon);
        mTvCarPlate = getViewById(R.id.tv_car_plate);
        mTvOrderNumber = getViewById(R.id.tv_order_number);
        mTvOrderTime = getViewById(R.id.tv_order_time);
        mTvMaintenanceDate = getViewById(R.id.tv_maintenance_date);
        mTvMaintenanceAdviser = getViewById(R.id.tv_maintenance_adviser);
        mTvStatus = getViewById(R.id.tv_status);
        mTvShopAddress = getViewById(R.id.tv_shop_address);

        mTvEvaluate = getViewById(R.id.tv_evaluate);
        mTvShopName = getViewById(R.id.tv_shop_name);
        mTvLBS = getViewById(R.id.tv_lbs);
        mTvShopMobile = getViewById(R.id.tv_shop_mobile);

        mTvMemberName = getViewById(R.id.tv_member_name);
        mTvMemberAddress = getViewById(R.id.tv_member_address);
        mTvMemberMobile = getViewById(R.id.tv_member_mobile);

        mRatingBar = getViewById(R.id.ib_rating_bar);
        mLlLevel = getViewById(R.id.ll_level);
        mLlMyEvaluate = getViewById(R.id.ll_my_evaluate);

        mLLShopAddress = getViewById(R.id.ll_shop_address_container);
        mLLMemberAddress = getViewById(R.id.ll_member_address_container);
        mRlTipYue = getViewById(R.id.rl_tip_yue);
        mRlTipJi = getViewById(R.id.rl_tip_ji);
        mRlTipZong = getViewById(R.id.rl_tip_zong);
    }

    private void setListener() {
        // The activity itself is the click listener for all four buttons; onClick tells them apart
        // by view id.
        mBtnHandleSomething.setOnClickListener(this);
        mBtnEvalute.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The listener is registered statically on WXPayEntryActivity, which then calls
        // onPayResult on this instance.
        WXPayEntryActivity.setOnPayListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_handle_sth:
                handleSomething();
                break;
            case R.id.btn_evalute:
                evaluate(mDetailBean.getId());
                break;
            case R.id.btn_cancel:
                cancelBespoke(mDetailBean.getId());
                break;
            case R.id.btn_pay:
                // The pay button forces mStatus to PAY before dispatching, so it starts payment
                // whatever status the booking last reported.
                mStatus = PAY;
                handleSomething();
                break;
        }
    }

    // 根据当前状态执行对应操作：取消预约、去评价或付款
    private void handleSomething() {
        // ACCEPTANCED, CANCELED and COMPLETE do nothing, so the button's action depends on the
        // last value refreshUI or the pay button wrote.
        switch (mStatus) {
            case CANCEL:
            case NOT_ACCEPTANCE:
                cancelBespoke(mDetailBean.getId());
                break;
            case ACCEPTANCED:
                break;
            case CANCELED:
                break;
            case STAY_EVALUATE:
                evaluate(mDetailBean.getId());
                break;
            case COMPLETE:
                break;
            case PAY:
                pay();
                break;
        }
    }

    // 支付
    private void pay() {
        // 跳转
        Intent mIntent = new Intent(this, StorePreferentialPayActivity.class);
        // The extras give the payment screen the booking id, store id and store name, along with
        // fixed source and channel strings.
        mIntent.putExtra("mFrom","RESERVATION");
        mIntent.putExtra("reservationId", mDetailBean.getId());//服务订单id
        mIntent.putExtra("storeid", mDetailBean.getStore_id());//商铺id
        mIntent.putExtra("storeName", mDetailBean.getStore_name());//商铺名称
        mIntent.putExtra("channels", "wxby");
        // Logs the whole detail object at error level before the payment screen opens.
        Log.e("mDetailBean", mDetailBean.toString());
        startActivity(mIntent);
    }

    public void cancelBespoke(String id) {
        // On success the booking list is reloaded and the activity backs out; on failure the
        // dialog is left to defaultHandleError.
        showingDialog(0);
        CancelMaintenanceBespokeRequest request = new CancelMaintenanceBespokeRequest();
        request.setId(id);
        mCarService.cancelMaintenancelBespoke(request, new UICallbackListener<BaseData>(this) {
                    @Override
                    public void handleSuccess(BaseData bean) {
                        dismissingDialog();
                        ToastUtil.showToast(MyMaintenanceDetailActivity.this, "取消成功");
                        // The reload is started and then onBackPressed runs straight after,
                        // without waiting for it.
                        requestData();
                        onBackPressed();
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                    }
                }
        );
    }

    public void evaluate(String id) {
        Intent intent = new Intent(this, EvaluateActivity.class);
        // The evaluation screen receives a relative endpoint path and the booking id; when this
        // screen resumes, onResume reloads the details so the new rating appears.
        intent.putExtra("evaluate_url", "reservation/evaluate");
        intent.putExtra("evaluate_id", id);
        startActivity(intent);
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {
        // The activity passed in, the one that delivered the WeChat result, is finished whether or
        // not payment succeeded.
        activity.finish();
        // In the WeChat SDK an errCode of 0 means success; only then is the main action button
        // hidden.
        if (resp.errCode == 0) {
            mBtnHandleSomething.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlipayPayResult(AlipayResponse resp, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {

    }
}
