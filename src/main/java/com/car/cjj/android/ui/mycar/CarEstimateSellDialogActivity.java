/*
 * Collects a contact name, phone number and city for selling a car, then submits them through
 * MyCarService.sellCarSignUp. The name and phone are prefilled from the logged-in session. The
 * brand text and car id come from the "brand" and "car_id" extras that the valuation history list
 * passes in. The city is picked on an AreaWheelView shown in a bottom dialog, and its key is
 * stored as the location view's tag. signUp checks the fields in order, sends that tag as the
 * city, and closes the screen once the request succeeds or fails.
 */
package com.car.cjj.android.ui.mycar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.car.SellCarSignUpRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

public class CarEstimateSellDialogActivity extends CheJJBaseActivity implements View.OnClickListener {
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mEtLocation;
    private IconView mIconCancle;
    private Button mBtnSave;
    private String mCarId;
    private TextView mTVBrand;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_estimate_sell_dialog_layout);
        initView();
        setListener();
        initData();
    }

    /**
     * getStringExtra returns null when the extra is absent, so mCarId is then null and is sent as
     * the request's product.
     */
    private void initData() {
        mCarId=getIntent().getStringExtra("car_id");

    }

    private void initView() {
        findViewById(R.id.car_estimate_sell_save).setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.car_estimate_sell_name);
        mEtPhone = (EditText) findViewById(R.id.car_estimate_sell_phone);
        mEtLocation = (TextView) findViewById(R.id.car_estimate_sell_location);
        mIconCancle = (IconView) findViewById(R.id.dialog_tv_cancle);
        mBtnSave = (Button) findViewById(R.id.car_estimate_sell_save);
        mTVBrand=(TextView)findViewById(R.id.car_estimate_sell_brand);
        // Reads the session's login bean directly, so this screen expects a logged-in member whose
        // attributes are already loaded.
        mEtName.setText(Session.getsLoginBean().getMember_attr().getMember_truename());
        mEtPhone.setText(Session.getsLoginBean().getMember_attr().getMember_mobile());
        mTVBrand.setText(getIntent().getStringExtra("brand"));
    }

    private void setListener() {
        mEtLocation.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mIconCancle.setOnClickListener(this);

    }

    /**
     * Routes the clicks from the three views registered in setListener: the location field opens
     * the city picker, save submits, and the cancel icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_estimate_sell_location:
                chooseCity();
                break;
            case R.id.car_estimate_sell_save:
                signUp();
                break;
            case R.id.dialog_tv_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adds the given view to the root of wheel_view_dialog_layout and shows it full width at the
     * bottom on a white background, using the input-method animation. The layout's dialog_cancel
     * button dismisses the dialog, which also fires any dismiss listener the caller set.
     */
    private Dialog getDialog(View view) {
        int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.dimen_197);

        final Dialog dialog = new Dialog(this);
        ViewGroup rlRootDialog= (ViewGroup) LayoutInflater.from(this).inflate(R.layout.wheel_view_dialog_layout,null);
        rlRootDialog.addView(view);
        rlRootDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlRootDialog);
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        return dialog;
    }

    /**
     * The wheel is MATCH_PARENT (-1) wide and dimen_197 tall.
     */
    private void chooseCity() {
        int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.dimen_197);
        final AreaWheelView awv = new AreaWheelView(this, null);
        awv.setLayoutParams(new ViewGroup.LayoutParams(-1, bottomBarHeight));
        final Dialog dialog = getDialog(awv);
        // Runs on every dismissal, including the cancel button. It copies the wheel's current
        // value, with semicolons removed (e.g. "A;B" becomes "AB"), into the location text, and
        // stores the last key as the tag that signUp sends.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mEtLocation.setText(awv.getValue().replace(";",""));
                mEtLocation.setTag(awv.getLastKey());
            }
        });
        dialog.show();
    }

    /**
     * The first failing check shows its message and nothing is sent. The name and phone are tested
     * after trimming but sent untrimmed. The phone check is length only: a 10-character entry is
     * rejected, while 11 or more characters pass.
     */
    private void signUp(){

        final String name =mEtName.getText().toString();
        String phone=mEtPhone.getText().toString();

        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showMsgInfo("请录入姓名");
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            showMsgInfo("请录入手机号");
        } else if (mEtPhone.getText().toString().trim().length()<11) {
            showMsgInfo("请录入正确手机号");
        } else if(TextUtils.isEmpty(mEtLocation.getText().toString())){
            showMsgInfo("请选择城市");
        }else {
            MyCarService myCarService = ServiceManager.getInstance().getService(MyCarService.class);
            SellCarSignUpRequest signUpRequest=new SellCarSignUpRequest();
            signUpRequest.setName(name);
            signUpRequest.setMobile(phone);
            // String.valueOf turns a missing tag into the text "null". The dismiss listener sets
            // the tag and the location text together.
            signUpRequest.setCity(String.valueOf(mEtLocation.getTag()));
            signUpRequest.setProduct(mCarId);
            myCarService.sellCarSignUp(signUpRequest, new UICallbackListener<BaseData>(this) {
                // Both outcomes finish the activity and then show a toast, "报名成功" on success and
                // "报名失败" on error.
                @Override
                public void handleSuccess(BaseData bean) {
                    finish();
                    ToastUtil.showToast(CarEstimateSellDialogActivity.this,"报名成功");

                }
                @Override
                public void handleError(ErrorCode error) {
                    finish();
                    ToastUtil.showToast(CarEstimateSellDialogActivity.this,"报名失败");

                }
            });
        }
    }
}
