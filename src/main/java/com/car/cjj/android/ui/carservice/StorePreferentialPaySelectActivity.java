/*
 * Lets the user pick what kind of payment to make at a store, then opens the matching pay screen.
 * onCreate reads the store extras from the launch intent into fields and shows the store name as
 * the title. onViewClicked handles all taps. The three group headers (new car, repair, other) each
 * open or close their own expandable section. The five item taps each start a pay screen with the
 * stored values plus a channel code, then record a tracking event through sensorData. The two
 * payment callbacks from the base class do nothing here.
 */
package com.car.cjj.android.ui.carservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.response.base.AlipayResponse;
import com.car.cjj.android.transport.http.model.response.carservice.RePrePayOrderBean;
import com.car.cjj.android.ui.base.BaseWxPayActivity;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.brisalor.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class StorePreferentialPaySelectActivity extends BaseWxPayActivity {

    @BindView(R.id.top)
    TopTitleView mTop;
    @BindView(R.id.aps_layout_new_car)
    View newCarView;
    @BindView(R.id.aps_layout_repair)
    View repirView;
    @BindView(R.id.aps_layout_other)
    View otherView;
    @BindView(R.id.aps_expandable_new_car)
    ExpandableLinearLayout expandableLayoutNewCar;
    @BindView(R.id.aps_expandable_repair)
    ExpandableLinearLayout expandableLayoutRepir;
    @BindView(R.id.aps_expandable_other)
    ExpandableLinearLayout expandableLayoutOther;

    private boolean isShow = true;
    private boolean isShow2 = true;
    /**
     * Set only in onCreate from the launch extras. getStringExtra gives null for a missing key,
     * and any null is forwarded unchanged to the next screen.
     */
    private String storeId;
    private String storeName;
    private String firstPay;
    private String discountMoney;
    private String reservationId;
    private String money;//付款金额
    private String payWantMoney;//用户消费额
    private String payPoints;
    private String discountName;
    private Intent mIntent;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        ButterKnife.bind(this);

        // Every field stays null if there is no launch intent, and the item taps still forward
        // those nulls.
        if (getIntent() != null) {
            storeId = getIntent().getStringExtra("storeid");
            storeName = getIntent().getStringExtra("storeName");
            firstPay = getIntent().getStringExtra("firstPay");
            discountMoney = getIntent().getStringExtra("discountMoney");
            reservationId = getIntent().getStringExtra("reservationId");
            mFrom = getIntent().getStringExtra("mFrom");
        }

        // The title is replaced only for a non-null, non-empty name; otherwise the layout's own
        // title stays.
        if (storeName != null && !"".equals(storeName)) {
            mTop.setTitle(storeName);
        }
    }

    @Override
    public void onPayResult(BaseResp resp, Activity activity) {

    }

    @Override
    public void onAlipayPayResult(AlipayResponse response, Activity activity, RePrePayOrderBean myPePrePayOrderBean) {

    }

    /**
     * Eight ids are bound. The three aps_layout_* headers only toggle a section. The five
     * aps_txt_* items start a pay screen.
     */
    @OnClick({R.id.aps_layout_other, R.id.aps_txt_s_1, R.id.aps_txt_s_2, R.id.aps_txt_f_1, R.id.aps_txt_f_2,
            R.id.aps_layout_new_car, R.id.aps_layout_repair, R.id.aps_txt_t_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aps_layout_new_car:
                // The choice depends on the section's current state, so repeated taps alternate
                // between expand and collapse. The three sections are toggled independently, and
                // opening one does not close the others.
                if (expandableLayoutNewCar.isExpanded()) {
                    expandableLayoutNewCar.collapse();
                } else {
                    expandableLayoutNewCar.expand();
                }

                break;
            case R.id.aps_txt_f_1:
                //付定闪付
                mIntent = new Intent(this, StorePreferentialPaySelectShowActivity.class);
                mIntent.putExtra("storeid", storeId);
                mIntent.putExtra("storeName", storeName);
                mIntent.putExtra("discountMoney", firstPay);
                mIntent.putExtra("discountName", discountMoney);
                mIntent.putExtra("firstPay", reservationId);
                mIntent.putExtra("mFrom", "SHOPDETAIL");
                // Across the item cases, only the channel code, the target screen and the tracking
                // label differ. The receiving screen copies this code into its pay request.
                mIntent.putExtra("channels", "gcdj");
                startActivity(mIntent);
                // Tracking runs after startActivity, so a tracking failure cannot stop the
                // navigation.
                sensorData("购车定金");
                break;
            case R.id.aps_txt_f_2:
                //整车采购
                mIntent = new Intent(this, StorePreferentialPaySelectShowActivity.class);
                mIntent.putExtra("storeid", storeId);
                mIntent.putExtra("storeName", storeName);
                mIntent.putExtra("discountMoney", firstPay);
                mIntent.putExtra("discountName", discountMoney);
                mIntent.putExtra("firstPay", reservationId);
                mIntent.putExtra("mFrom", "SHOPDETAIL");
                mIntent.putExtra("channels", "zcck");
                startActivity(mIntent);
                sensorData("整车付款");
                break;
            case R.id.aps_layout_repair:
                if (expandableLayoutRepir.isExpanded()) {
                    expandableLayoutRepir.collapse();
                } else {
                    expandableLayoutRepir.expand();
                }

                break;
            case R.id.aps_txt_s_1:
                //闪付支付
                mIntent = new Intent(this, StorePreferentialPayActivity.class);
                mIntent.putExtra("storeid", storeId);
                mIntent.putExtra("storeName", storeName);
                mIntent.putExtra("discountMoney", firstPay);
                mIntent.putExtra("discountName", discountMoney);
                mIntent.putExtra("firstPay", reservationId);
                mIntent.putExtra("mFrom", "SHOPDETAIL");
                mIntent.putExtra("channels", "wxby");
                startActivity(mIntent);
                sensorData("维修保养");
                break;
            case R.id.aps_txt_s_2:
                //事故维修
                mIntent = new Intent(this, StorePreferentialPaySelectShowActivity.class);
                mIntent.putExtra("storeid", storeId);
                mIntent.putExtra("storeName", storeName);
                mIntent.putExtra("discountMoney", firstPay);
                mIntent.putExtra("discountName", discountMoney);
                mIntent.putExtra("firstPay", reservationId);
                mIntent.putExtra("mFrom", "SHOPDETAIL");
                mIntent.putExtra("channels", "sgwx");
                startActivity(mIntent);
                sensorData("事故维修");
                break;
            case R.id.aps_layout_other:

                //其他
                if (expandableLayoutOther.isExpanded()) {
                    expandableLayoutOther.collapse();
                } else {
                    expandableLayoutOther.expand();
                }

                break;

            case R.id.aps_txt_t_1:
                //其他
                mIntent = new Intent(this, StorePreferentialPaySelectShowActivity.class);
                mIntent.putExtra("storeid", storeId);
                mIntent.putExtra("storeName", storeName);
                mIntent.putExtra("discountMoney", firstPay);
                mIntent.putExtra("discountName", discountMoney);
                mIntent.putExtra("firstPay", reservationId);
                mIntent.putExtra("mFrom", "SHOPDETAIL");
                mIntent.putExtra("channels", "other");
                startActivity(mIntent);
                sensorData("支付其他款项");
                break;
        }
    }

    /**
     * Sends the chosen category label with the store id and name. Any exception from the tracking
     * call is caught and ignored, so tracking never interrupts a tap.
     */
    private void sensorData(String name) {
        try {
            SensorHelper.onLinePayChooseCategory(this, name, storeId, storeName);
        } catch (Exception e) {

        }
    }
}
