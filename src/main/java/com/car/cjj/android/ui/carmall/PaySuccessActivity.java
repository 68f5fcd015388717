/*
 * Reads a serve type, an order id and a MallDetailBean from its intent, then uses the serve type
 * to decide which appointment buttons stay usable. Either appointment button forwards all three
 * values, plus TAG under from, to CarMaintenanceActivity. The check-order button opens
 * SuppliesListActivity with no extras. Each click is reported to the analytics aspect afterwards.
 */
package com.car.cjj.android.ui.carmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carmall.MallDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.mysupplies.SuppliesListActivity;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PaySuccessActivity extends CheJJBaseActivity {
    public static final String KEY_SERVER_TYPE = "serve";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_DATA = "data";
    private static JoinPoint.StaticPart sOnClickJoinPoint = null;
    /**
     * TAG is assigned in the static block after the join point is built. It is sent to the next
     * screen as the from extra.
     */
    public static final String TAG;
    private String mServeType;
    private String mOrderId;
    private MallDetailBean mBean;

    private TextView mTvCall;
    private TextView mTvReach;
    private TextView mTvCheck;

    static {
        initJoinPoints();
        TAG = PaySuccessActivity.class.getSimpleName();
    }

    // Join point reported to the analytics click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("PaySuccessActivity.java", PaySuccessActivity.class);
        sOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.PaySuccessActivity",
                "android.view.View", "v", "", "void"), 81);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
        initData();
    }

    private void initView() {
        mTvCall = (TextView) findViewById(R.id.tv_call_appointment);
        mTvReach = (TextView) findViewById(R.id.tv_reach_appointment);
        mTvCheck = (TextView) findViewById(R.id.tv_check_order);
    }

    private void initData() {
        mTvCall.setOnClickListener(this);
        mTvReach.setOnClickListener(this);
        mTvCheck.setOnClickListener(this);

        Intent intent = getIntent();
        // Without an intent, all three fields stay null.
        if (intent != null) {
            mServeType = intent.getStringExtra(KEY_SERVER_TYPE);
            mOrderId = intent.getStringExtra(KEY_ORDER_ID);
            mBean = (MallDetailBean) intent.getSerializableExtra(KEY_DATA);
        }

        // The serve type picks the buttons: 1 greys out and disables the reach button, and 2 does
        // the same to the call button. Any other value, null included, enables both and colours
        // them blue.
        if ("1".equals(mServeType)) { //不可预约上门
            mTvReach.setTextColor(getResources().getColor(R.color.gray));
            mTvReach.setEnabled(false);
        } else if ("2".equals(mServeType)) { //不可预约到店
            mTvCall.setTextColor(getResources().getColor(R.color.gray));
            mTvCall.setEnabled(false);
        } else { //都可预约
            mTvCall.setEnabled(true);
            mTvReach.setEnabled(true);
            mTvCall.setTextColor(getResources().getColor(R.color.search_blue));
            mTvReach.setTextColor(getResources().getColor(R.color.search_blue));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.tv_call_appointment:
                    // Both appointment buttons share one branch and send the same extras, so the
                    // next screen is not told which one was tapped.
                    case R.id.tv_reach_appointment:
                        Intent appointmentIntent = new Intent(this, CarMaintenanceActivity.class);
                        appointmentIntent.putExtra(KEY_SERVER_TYPE, mServeType);
                        appointmentIntent.putExtra(KEY_ORDER_ID, mOrderId);
                        appointmentIntent.putExtra(KEY_DATA, mBean);
                        appointmentIntent.putExtra("from", TAG);
                        startActivity(appointmentIntent);
                        break;
                    case R.id.tv_check_order:
                        // The order list opens with no extras, so nothing ties it to this order
                        // id.
                        Intent intent = new Intent(this, SuppliesListActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            } finally {
                // This runs in finally, so every click is reported, including ids that reach the
                // default case.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
