/*
 * Screen that binds a device to a car. It can prefill the VIN from a car passed in the launch
 * intent, checks that the VIN, driving licence number and name are all filled in, and sends them
 * in an EquipBinding request. While the request runs a progress dialog is shown; on success the
 * dialog closes, a confirmation message appears and the screen finishes.
 */
package com.brisalor.android.obd.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.carnet.check.EquipBinding;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class CheckBindCarActivity extends CheJJBaseActivity {

    private EditText mEditVin;
    private EditText mEditDrivingBook;
    private EditText mEditName;

    /**
     * Optional; set only when the launching intent carries a "my_car" extra.
     */
    private CarRegisterBean mCarData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_check_bind_layout_activity);
        initView();
        initData();
    }

    private void initView() {
        mEditVin = (EditText) getViewById(R.id.et_car_check_vin);
        mEditDrivingBook = (EditText) getViewById(R.id.et_car_check_driving_book);
        mEditName = (EditText) getViewById(R.id.et_car_check_name);
        // The activity itself is the click listener, and clicks are routed to onClick below.
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    private void initData() {
        // Without the extra this returns null and the VIN field starts empty.
        mCarData = (CarRegisterBean) getIntent().getSerializableExtra("my_car");
        if (mCarData != null){
            mEditVin.setText(mCarData.getChassis_number());
        }
    }

    private void bind(){
        // The checks run in field order and stop at the first empty one, so only one message is
        // shown at a time.
        if (TextUtils.isEmpty(mEditVin.getText().toString())){
            showMsgInfo("车架号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEditDrivingBook.getText().toString())){
            showMsgInfo("驾驶证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEditName.getText().toString())){
            showMsgInfo("姓名不能为空");
            return;
        }
        // The dialog opens only after all three checks pass; handleSuccess dismisses it.
        showingDialog();
        EquipBinding request = new EquipBinding();
        request.setVin(mEditVin.getText().toString());
        request.setDrivingCardId(mEditDrivingBook.getText().toString());
        request.setName(mEditName.getText().toString());
        // mBaseTypeToken parses the reply as plain BaseData because success needs no payload.
        mCommonService.excute(request, mBaseTypeToken, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(BaseData baseData) {
                dismissingDialog();
                showMsgInfo("设备绑定成功");
                // Closing the screen returns the user to the screen that launched it.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the bind button is handled; other ids fall through and do nothing.
        switch (v.getId()){
            case R.id.btn_bind:
                bind();
                break;
        }
    }
}
