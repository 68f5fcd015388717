/*
 * Shows a summary of a paid service and sends the user's follow-up shop evaluation to the server.
 * onCreate binds views with ButterKnife, sets up the header in initView, then getData reads Intent
 * extras into the labels and into the storeId, payId and orderSn fields. A tap on the appraise
 * button reaches onViewClicked through the view binding. That method packs those fields and the
 * typed text into a ReShopEvalRequest for CarSerivce.reShopEval, and a response state of "1"
 * closes the screen.
 */
package com.car.cjj.android.refactor.maintenance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carservice.ReShopEvalRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ReEvalBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class ReEvaluationActivity extends CheJJBaseActivity {

    @BindView(R.id.rea_txt_top)
    TextView txtTop;
    @BindView(R.id.rea_txt_center)
    TextView txtCenter;
    @BindView(R.id.sb_prepay_eval_service_point)
    EditText txtEval;

    private CarSerivce mCarService;
    /**
     * These three ids are set only by getData when the extra "from" equals "eva_package"; in every
     * other case they stay null and go into the request as null.
     */
    private String payId;
    private String orderSn;
    private String storeId;

    public ReEvaluationActivity() {
        // The service is fetched in the constructor, so it exists before onCreate runs and before
        // any tap can submit.
        this.mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        // Binding must follow setContentView because it looks the ids up in the layout just set,
        // and getData, called two lines later, writes into the bound fields.
        ButterKnife.bind(this);

        initView();
        getData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("发表评价");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        // The activity itself is the listener here, so a tap on the back arrow lands in onClick
        // below.
        findViewById(R.id.top_img_back).setOnClickListener(this);
    }

    private void getData(){
        if(getIntent()!=null){
            String fromName = "";
            String sName = "";
            String sTime = "";
            String sPeople = "";
            String sMoney = "";


            String from = getIntent().getStringExtra("from");
            // Any other or missing "from" skips this block, leaving every label local as "" and
            // the three id fields null.
            if("eva_package".equals(from)){
                fromName = getIntent().getStringExtra("s_name");
                sTime = getIntent().getStringExtra("s_time");
                sPeople = getIntent().getStringExtra("s_people");
                sMoney = getIntent().getStringExtra("s_money");

                orderSn = getIntent().getStringExtra("order_sn");
                payId = getIntent().getStringExtra("s_payId");

                storeId = getIntent().getStringExtra("s_storeId");
            }

            // Example: s_time "9:30", an empty s_people and s_money "120" give three lines ending
            // in "支付金额：120元". The adviser line shows 暂无 whenever HelperFromZhl.isNull accepts
            // sPeople.
            String center = "服务时间："+ sTime +
                    "\n服务顾问：" + (HelperFromZhl.isNull(sPeople) ? "暂无" : sPeople) +
                    "\n支付金额：" +sMoney + "元";
            txtTop.setText(fromName);
            txtCenter.setText(center);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back arrow is registered with this listener in initView, and any other id
            // falls through to default and does nothing.
            case R.id.top_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.edj_mmd_btn_appraise)
    public void onViewClicked() {
        // The loading indicator goes up before the request. Both success branches dismiss it,
        // while the error branch hands over to defaultHandleError.
        showLoading();

        ReShopEvalRequest reShopEvalRequest = new ReShopEvalRequest();
        reShopEvalRequest.setStore_id(storeId);
        reShopEvalRequest.setPay_id(payId);
        reShopEvalRequest.setPay_ordersn(orderSn);
        // The evaluation text is sent exactly as typed, including when it is empty.
        reShopEvalRequest.setPt(txtEval.getText().toString());

        mCarService.reShopEval(reShopEvalRequest,
                                new UICallbackListener<Data<ReEvalBean>>(this) {
            @Override
            public void handleSuccess(Data<ReEvalBean> reEvalBeanData) {
                reEvalBeanData.getData();
                // Only state "1" counts as success. Any other state keeps the screen open with its
                // text, so the user can submit again.
                if("1".equals(reEvalBeanData.getData().getState())){
                    dismissLoading();
                    showMsgInfo("评价完成！");
                    finish();
                }else{
                    dismissLoading();
                    showMsgInfo("评价失败！");
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }
}
