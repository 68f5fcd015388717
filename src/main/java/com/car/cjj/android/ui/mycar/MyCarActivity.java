/*
 * Menu screen for car features with three rows, each opening another screen. The document row
 * first checks whether the logged-in session has a bound car: without one it opens the binding
 * screen, otherwise the car document screen.
 */
package com.car.cjj.android.ui.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.brisalor.android.R;

public class MyCarActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_activity_layout);
        initView();
    }

    private void initView() {
        // Clicks on all three rows go to this activity's onClick.
        findViewById(R.id.car_register_layout).setOnClickListener(this);
        findViewById(R.id.car_document_layout).setOnClickListener(this);
        findViewById(R.id.car_estimate_layout).setOnClickListener(this);
    }

    /**
     * Starts clazz with a plain Intent that carries no extras.
     */
    public void runActivity(Class<?> clazz) {
        Intent intent = new Intent(MyCarActivity.this, clazz);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_register_layout:
                runActivity(CarRegisterActivity.class);
                break;
            case R.id.car_document_layout:
                toCarDocumentActivity();
                break;
            case R.id.car_estimate_layout:
                runActivity(CarEstimateHistoryActivity.class);
                break;

        }
    }

    /**
     * Chooses by the id of the session's member car. An id that is null or empty sends the user to
     * BindCarActivity; any other id opens NewCarDocumentActivity.
     */
    private void toCarDocumentActivity() {
        // 未绑定爱车时先进入绑定页面
        if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
            Intent intent = new Intent(MyCarActivity.this, BindCarActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MyCarActivity.this, NewCarDocumentActivity.class);
            startActivity(intent);
        }

    }
}
