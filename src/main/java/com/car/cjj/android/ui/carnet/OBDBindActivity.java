/*
 * Collects a vehicle VIN and an OBD device IMEI, sends them in a bind request through
 * CarNetService, and on success opens the track or statistics screen named by the launching
 * intent. Two text watchers keep the bind button enabled only while both fields hold text, and two
 * focus listeners hide each field's hint while it has focus. The keyboard's Next action checks
 * lengths field by field (17 for the VIN, 15 for the IMEI), and the IMEI action can start the bind
 * directly. The bind button sends the field texts without those length checks, and both paths
 * store the texts in vinCode and obd_imei before calling toBind.
 */
package com.car.cjj.android.ui.carnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.view.TT;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.base.BindRequest;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.BindBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.obd.statistics.StatisticsActivity;
import com.brisalor.android.obd.trace.MyCarTrackActivity;

public class OBDBindActivity extends CheJJBaseActivity {

    /**
     * Refreshed from the VIN field right before each toBind call, so a bind never uses an older
     * read.
     */
    private String vinCode;
    private String obd_imei;

    @BindView(R.id.et_car_input_vin)
    EditText et_car_input_vin;
    @BindView(R.id.et_car_input_obd_imei)
    EditText et_car_input_obd_imei;
    @BindView(R.id.btn_bind_obd)
    Button btn_bind_obd;

    /**
     * Holds the intent extra "from"; toBind's success handler compares it with "from_trace" and
     * "from_stat" to choose the next screen.
     */
    private String mFrom ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFrom=getIntent().getStringExtra("from");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obdbind);
        // Binding runs after setContentView so the annotated fields resolve against the inflated
        // layout, and initView relies on those fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        et_car_input_vin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end of the text after every edit.
                et_car_input_vin.setSelection(s.length());
                // Same rule as the IMEI watcher: the button is enabled only when both fields are
                // non-empty. For example, typing a VIN while the IMEI is empty leaves it disabled.
                // Either watcher can flip the button because each one checks both fields.
                if (et_car_input_obd_imei.length() >0 && et_car_input_vin.length()>0) {
                    btn_bind_obd.setEnabled(true);
                    btn_bind_obd.setClickable(true);
                } else {
                    btn_bind_obd.setEnabled(false);
                    btn_bind_obd.setClickable(false);
                }
            }
        });

        et_car_input_vin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // On focus the hint moves into the view tag and is cleared; on blur it is restored
                // from the tag. The blur branch depends on an earlier focus having set that tag.
                if (hasFocus) {
                    String tag = editText.getHint().toString();
                    editText.setTag(tag);
                    editText.setHint("");
                } else {
                    String tag = editText.getTag().toString();
                    editText.setHint(tag);
                }
            }
        });

        et_car_input_vin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                vinCode = et_car_input_vin.getText().toString();
                boolean isFinished = false;
                // Only Next is consumed (returns true), which stops the default focus move. With
                // exactly 17 characters, focus is moved to the IMEI field by hand. Otherwise a
                // toast asks for a 17-character VIN, or for any VIN when the field is empty; 16
                // characters gives the first message.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if(vinCode.length()==17){
                        et_car_input_vin.clearFocus();
                        et_car_input_obd_imei.requestFocus();
                    }else{
                        if(vinCode.length()>0){
                            TT.showShort("请输入17位车架号",OBDBindActivity.this);
                        }else{
                            TT.showShort("请输入车架号",OBDBindActivity.this);
                        }
                    }
                    isFinished = true;
                }
                return isFinished;
            }
        });


        et_car_input_obd_imei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                et_car_input_obd_imei.setSelection(s.length());
                if (et_car_input_obd_imei.length() >0 && et_car_input_vin.length()>0) {
                    btn_bind_obd.setEnabled(true);
                    btn_bind_obd.setClickable(true);
                } else {
                    btn_bind_obd.setEnabled(false);
                    btn_bind_obd.setClickable(false);
                }
            }
        });

        et_car_input_obd_imei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String tag = editText.getHint().toString();
                    editText.setTag(tag);
                    editText.setHint("");
                } else {
                    String tag = editText.getTag().toString();
                    editText.setHint(tag);
                }
            }
        });

        et_car_input_obd_imei.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                obd_imei = et_car_input_obd_imei.getText().toString();
                boolean isFinished = false;
                // As with the VIN field, only Next is consumed. A non-empty IMEI whose length is
                // not 15 gets a toast naming the 15-character length, and an empty one gets a
                // plain prompt.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Exactly 15 characters starts the bind straight from the keyboard. vinCode
                    // is re-read from the VIN field here, as on the button path.
                    if(obd_imei.length()==15) {
                        vinCode = et_car_input_vin.getText().toString();
                        toBind(vinCode,obd_imei);
                    }else{
                        if(obd_imei.length()>0){
                            TT.showShort("请输入15位OBD IMEI号",OBDBindActivity.this);
                        }else{
                            TT.showShort("请输入IMEI号",OBDBindActivity.this);
                        }
                    }

                    isFinished = true;
                }
                return isFinished;
            }
        });
    }

    @OnClick({ R.id.btn_bind_obd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_obd:
                // Reads both fields at click time; the button is only enabled when both are
                // non-empty, and no length check is made here.
                vinCode = et_car_input_vin.getText().toString();
                obd_imei= et_car_input_obd_imei.getText().toString();
                toBind(vinCode,obd_imei);
                break;
            default:
                break;
        }
    }

    private void toBind(String vinCode, String obd_imei) {
        // The progress dialog opened here is closed by both callback paths, success and error.
        showDialog("设备绑定中,请稍后...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        BindRequest br = new BindRequest();
        br.setToken(Session4Platform.getToken());
        // The request carries the session token, this device's UUID, the VIN as the frame number
        // and the IMEI as the guid.
        br.setDevice_num(DeviceInfoUtil.getUUID(this));
        br.setFrameNum(vinCode);
        br.setGuid(obd_imei);
        br.setCode("2|YOUR_PLATFORM_APP_CODE");
        cns.bindingOBD(br, new UICallbackListener<Data<BindBean>>(this) {
            @Override
            public void handleSuccess(Data<BindBean> data) {
                dismissDialog();
                // When mFrom matches neither value, success only closes the dialog and this screen
                // stays open. Each matching branch starts its screen and finishes this one, so
                // Back does not return to the bind form.
                if(mFrom.equals("from_trace")){
                    Intent intent = new Intent(OBDBindActivity.this, MyCarTrackActivity.class);
                    startActivity(intent);
                    finish();
                }else if(mFrom.equals("from_stat")){
                    Intent intent = new Intent(OBDBindActivity.this, StatisticsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                // On error only the dialog is closed; the typed values stay in the form so the
                // user can retry.
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
