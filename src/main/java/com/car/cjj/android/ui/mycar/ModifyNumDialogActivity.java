/*
 * Dialog-style screen that collects an engine number for the car whose id arrives in the Intent
 * extra "id". Confirm trims and checks the input, then sends an AddEngineNumRequest through
 * MyCarService. On a true reply it hands the number back to the caller under KEY_DATA with
 * RESULT_OK and finishes; either cancel control just finishes.
 */
package com.car.cjj.android.ui.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.personal.AddEngineNumRequest;
import com.brisalor.android.R;

public class ModifyNumDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Request code a caller can pass to startActivityForResult when opening this screen.
     */
    public static final int REQUEST_CODE = 2000;
    /**
     * Extra name under which the saved engine number is returned in the result Intent.
     */
    public static final String KEY_DATA = "data";
    private MyCarService mService;

    private IconView mTvCancle;
    private EditText mEtNum;
    private Button mBtnConfirm;
    private Button mBtnCancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_num_dialog_layout);
        initView();
    }

    private void initView() {
        mService = ServiceManager.getInstance().getService(MyCarService.class);
        mTvCancle = (IconView) findViewById(R.id.dialog_tv_cancle);
        mEtNum = (EditText) findViewById(R.id.et_engine_num);
        mBtnConfirm = (Button) findViewById(R.id.btn_confim);
        mBtnCancle = (Button) findViewById(R.id.btn_cancle);
        mTvCancle.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confim:
                saveData();
                break;
            case R.id.btn_cancle:
            case R.id.dialog_tv_cancle:
                finish();
                break;
        }
    }

    private void saveData() {
        // Trimming first means surrounding spaces do not count toward the length check.
        String engineNumber = mEtNum.getText().toString().toString().trim();
        // 发动机号长度需在6到8位之间
        if (engineNumber.length() > 5 && engineNumber.length() < 9) {
            AddEngineNumRequest request = new AddEngineNumRequest();
            // The car id is read from the launching Intent at save time and sent with the number.
            final String id = getIntent().getStringExtra("id");
            request.setId(id);
            request.setEngine(engineNumber);
            mService.getAddEngine(request, new UICallbackListener<Data<Boolean>>(ModifyNumDialogActivity.this) {
                @Override
                public void handleError(ErrorCode error) {
                    Log.e("TAG", error.getCode() + "失败+AddEngineNumBean==========");
                }

                @Override
                public void handleSuccess(Data<Boolean> bean) {
                    Log.e("TAG", bean.getCode() + "成功+AddEngineNumBean==========");
                    // Only an explicit true closes the screen; false or null data leaves the
                    // dialog open for another try.
                    if (Boolean.TRUE.equals(bean.getData())) {
                        Intent intent = new Intent();
                        // Returns the field's current text, read again here without trimming, not
                        // the trimmed value that was sent.
                        intent.putExtra(KEY_DATA, mEtNum.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                        Log.e("TAG", bean.getData() + "成功+AddEngineNumBean==========");
                    }
                }
            });
        } else {
            // A trimmed length of 5 or 9, for example, lands here and no request is sent.
            ToastUtil.showToast(getApplicationContext(), "请输入正确的发动机号！");
        }
    }
}
