/*
 * Shows the details of a completed prepayment that arrive as Intent extras, collects three star
 * ratings and a text review, and submits them to the car service. onCreate copies the extras into
 * fields, initView binds the widgets, and initDate fills the labels and makes this activity the
 * click listener for both buttons. initView must run before initDate, because initDate
 * dereferences the widget fields. The submit button sends one ReShopEvalRequest built from the
 * stored identifiers and the current widget state. The other button returns to HomeActivity
 * without sending anything.
 */
package com.car.cjj.android.ui.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.ReShopEvalRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ReEvalBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.view.ViewStarBar;
import com.car.cjj.android.ui.home.HomeActivity;
import com.brisalor.android.R;

/**
 * @描 述 预付款评价页面
 */
public class PrePaySuccessEvalActivity extends CheJJBaseActivity {

    /**
     * Widget references are assigned only in initView, so they stay null until it has run.
     */
    private TextView tvPrepayEvalShopName;
    private TextView tvPrepayEvalConsumptionTotal;
    private TextView tvPrepayEvalOrderNumber;
    private TextView tvPrepayEvalPaymentAmount;
    private TextView tvPrepayEvalPayTime;
    private ViewStarBar sbPrepayEvalServicePoint;
    private ViewStarBar sbPrepayEvalEnvironmentalPoint;
    private ViewStarBar sbPrepayEvalPricePoint;
    private EditText etPrepayEvalContentEval;
    private Button btPrepayEvalSubmitEval;
    private Button btPrepayEvalNextEval;


    /**
     * Payment details are copied from the Intent extras in onCreate, and each stays null if its
     * extra is absent. storeId, payId and evalOrderNumber are later sent with the evaluation.
     */
    private String consumptionTotal;
    private String evalOrderNumber;
    private String paymentAmount;
    private String payTime;
    private String payId;
    private String storeId;
    private String storeName;

    /**
     * The service is obtained once, when the activity object is constructed, which is before
     * onCreate runs.
     */
    private CarSerivce mCarService = ServiceManager.getInstance()
            .getService(CarSerivce.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_success_evel);
        CheJJApp.getInstance().addActivityMap(
                PrePaySuccessEvalActivity.class.getSimpleName(), this);

        // Without an Intent every field stays null. The labels then show the text null after each
        // prefix, because string concatenation renders null that way.
        if (getIntent() != null) {
            storeId = getIntent().getStringExtra("storeId");
            storeName = getIntent().getStringExtra("storeName");
            consumptionTotal = getIntent().getStringExtra("consumptionTotal");
            evalOrderNumber = getIntent().getStringExtra("evalOrderNumber");
            paymentAmount = getIntent().getStringExtra("paymentAmount");
            payTime = getIntent().getStringExtra("payTime");
            payId = getIntent().getStringExtra("payId");
        }

        initView();
        initDate();

    }

    /**
     * Fills the summary labels from the stored extras, prefixing each with its caption. For
     * example, a consumptionTotal of 120.00 displays as 消费总额：120.00.
     */
    private void initDate() {
        tvPrepayEvalShopName.setText(storeName);
        tvPrepayEvalConsumptionTotal.setText("消费总额：" + consumptionTotal);
        tvPrepayEvalOrderNumber.setText("订单号：" + evalOrderNumber);
        tvPrepayEvalPaymentAmount.setText("支付金额：" + paymentAmount);
        tvPrepayEvalPayTime.setText("支付时间：" + payTime);

        btPrepayEvalSubmitEval.setOnClickListener(this);
        btPrepayEvalNextEval.setOnClickListener(this);
    }

    private void initView() {
        tvPrepayEvalShopName = (TextView) findViewById(R.id.tv_prepay_eval_shop_name);
        tvPrepayEvalConsumptionTotal = (TextView) findViewById(R.id.tv_prepay_eval_consumption_total);
        tvPrepayEvalOrderNumber = (TextView) findViewById(R.id.tv_prepay_eval_order_number);
        tvPrepayEvalPaymentAmount = (TextView) findViewById(R.id.tv_prepay_eval_payment_amount);
        tvPrepayEvalPayTime = (TextView) findViewById(R.id.tv_prepay_eval_pay_time);
        sbPrepayEvalServicePoint = (ViewStarBar) findViewById(R.id.sb_prepay_eval_service_point);
        sbPrepayEvalEnvironmentalPoint = (ViewStarBar) findViewById(R.id.sb_prepay_eval_environmental_point);
        sbPrepayEvalPricePoint = (ViewStarBar) findViewById(R.id.sb_prepay_eval_price_point);
        etPrepayEvalContentEval = (EditText) findViewById(R.id.et_prepay_eval_content_eval);
        btPrepayEvalSubmitEval = (Button) findViewById(R.id.bt_prepay_eval_submit_eval);
        btPrepayEvalNextEval = (Button) findViewById(R.id.bt_prepay_eval_next_eval);
    }

    /**
     * Reads the ratings and text from the widgets at the moment submit is pressed, so the request
     * carries what the user sees then. Each star mark is sent in its string form, for example a
     * mark of 4 becomes "4".
     */
    private void requestData() {
        showingDialog();
        ReShopEvalRequest request = new ReShopEvalRequest();
        request.setStore_id(storeId);
        request.setPay_id(payId);
        request.setPay_ordersn(evalOrderNumber);//支付订单号
        request.setP1(String.valueOf(sbPrepayEvalServicePoint.getStarMark()));
        request.setP2(String.valueOf(sbPrepayEvalEnvironmentalPoint.getStarMark()));
        request.setP3(String.valueOf(sbPrepayEvalPricePoint.getStarMark()));
        // The review text is sent exactly as entered, including an empty string when the field is
        // left blank.
        request.setPt(etPrepayEvalContentEval.getText().toString());
        mCarService.reShopEval(request, new UICallbackListener<Data<ReEvalBean>>(
                this) {

            @Override
            public void handleSuccess(Data<ReEvalBean> data) {
                data.getData();
                // Only a state of "1" counts as success and opens the confirmation screen. Any
                // other value, null included, shows a failure message and leaves the user on this
                // screen to try again.
                if ("1".equals(data.getData().getState())) {
                    Intent intent = new Intent(PrePaySuccessEvalActivity.this, evalSuccessActivity.class);
                    startActivity(intent);
                } else {
                    showMsgInfo("评价失败！");
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Transport and server errors go to the base activity's default handling instead
                // of the failure message above.
                defaultHandleError(errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and clicks from any other view sharing this listener fall through
        // and are ignored.
        switch (v.getId()) {
            case R.id.bt_prepay_eval_submit_eval://提交评价
                requestData();
                break;
            case R.id.bt_prepay_eval_next_eval://不评价，跳转到主页面
                toCarServiceHome();
                break;
            default:
                break;
        }
    }

    private void toCarServiceHome() {
        Intent intent = new Intent(PrePaySuccessEvalActivity.this, HomeActivity.class);
        // When HomeActivity is already in the task, these flags reuse that instance and finish the
        // activities above it, this one included, instead of stacking a new home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
