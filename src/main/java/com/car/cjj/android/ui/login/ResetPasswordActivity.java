/*
 * Resets a password using a phone number, an SMS code and a new password typed twice. The send
 * button validates the phone and calls the inherited sendVerifyCode. The reset button reads all
 * four fields, validates them in canResetPassword and sends a ResetPasswordRequest through
 * LoginService, moving on to LoginBySmsActivity on success. The right view of the first password
 * field toggles plain-text display for both password fields, and passwordVisibility records the
 * current state.
 */
package com.car.cjj.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.login.ResetPasswordRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.brisalor.android.R;

public class ResetPasswordActivity extends BaseLoginActivity {

    private EditText mEtPhoneNumber;
    private CusEditText mEtVerifyCode;
    private CusEditText mEtPassword, mEtConfirmPassword;
    private TimeDownButton mBtnSendVerifyCode;
    private Button mBtnResetPassword;
    /**
     * 密码是否可见
     */
    private boolean passwordVisibility = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
        setListener();
    }

    private void initView() {
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtVerifyCode = (CusEditText) findViewById(R.id.et_verify_code);
        mEtPassword = (CusEditText) findViewById(R.id.et_password);
        mEtConfirmPassword = (CusEditText) findViewById(R.id.et_confirm_password);
        mBtnSendVerifyCode = (TimeDownButton) findViewById(R.id.btn_send_verify_code);
        mBtnResetPassword = (Button) findViewById(R.id.btn_reset_password);

        // Only the first password field keeps its right view, which serves as the single
        // visibility toggle for both fields.
        mEtConfirmPassword.getRightView().setVisibility(View.GONE);
    }

    private void setListener() {
        mBtnSendVerifyCode.setOnClickListener(this);
        mBtnResetPassword.setOnClickListener(this);
        mEtPassword.getRightView().setOnClickListener(null);
        // Taps on this right view are handled in onClick under the R.id.icon_right case.
        mEtPassword.getRightView().setOnClickListener(this);
    }


    private void resetPassword() {
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String code = mEtVerifyCode.getText();
        String psw = mEtPassword.getText();
        String confirmPsw = mEtConfirmPassword.getText();

        // The dialog is shown and the request sent only when every check passes; on success the
        // dialog is dismissed before the screen moves on.
        if (canResetPassword(phoneNumber, code, psw, confirmPsw)) {
            showingDialog();
            LoginService loginService = ServiceManager.getInstance().getService(LoginService.class);
            ResetPasswordRequest request = new ResetPasswordRequest();
            request.setMobile(phoneNumber);
            request.setCode(code);
            request.setNew_password(psw);
            // The confirmation is sent along with the new password, even though validation has
            // already required the two to be equal.
            request.setConfirm_password(confirmPsw);
            loginService.resetPassword(request, new UICallbackListener<Data<LoginBean>>(this) {
                @Override
                public void handleSuccess(Data<LoginBean> data) {
                    dismissingDialog();
                    showMsgInfo("重置密码成功");
                    toLoginActivity();
                }

                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }
            });
        }
    }

    /**
     * The checks stop at the first failure: phone format, code present, code length 6, new
     * password present, confirmation present, both equal, then length 6 to 20 with no space.
     * Because equality is checked first, testing only confirmfpsw covers both fields: "abc12" (5
     * characters) and "abc 1234" (contains a space) are rejected, and "abc123" passes.
     */
    private boolean canResetPassword(String phoneNumber, String code, String psw, String confirmfpsw) {
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            showMsgInfo(getString(R.string.qingshurushoujihao));
            return false;
        }
        if (StringUtils.isEmpty(code)) {
            showMsgInfo(getString(R.string.qingshuruyanzhengma));
            return false;
        }
        if (code.length() != 6) {
            showMsgInfo("验证码为6位纯数字");
            return false;
        }
        if (StringUtils.isEmpty(psw)) {
            showMsgInfo(getString(R.string.qingshurumima));
            return false;
        }
        if (StringUtils.isEmpty(confirmfpsw)) {
            showMsgInfo("请确认新密码");
            return false;
        }
        if (!psw.equals(confirmfpsw)) {
            showMsgInfo("两次密码输入不一致");
            return false;
        }
        // 密码 长度范围为6~20个字符
        if (confirmfpsw.length() < 6 || confirmfpsw.length() > 20 || confirmfpsw.contains(" ")) {
            showMsgInfo(getString(R.string.mimageshicuowu));
            return false;
        }
        return true;
    }

    private void toLoginActivity() {
        // On success the user lands on the SMS login screen rather than on whichever screen opened
        // this one, and this screen finishes.
        Intent intent = new Intent(this, LoginBySmsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify_code:
                String phoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showMsgInfo("请输入手机号");
                    break;
                }
                if (!StringUtils.isPhoneNumber(phoneNumber)) {
                    showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
                    break;
                }
                // "2" is the code type this screen passes, against "6" on LoginBySmsActivity.
                sendVerifyCode(phoneNumber, "2", mBtnSendVerifyCode);
                break;
            case R.id.icon_right:
                setPasswordVisibility();
                break;
            case R.id.btn_reset_password:
                resetPassword();
                break;
            default:
                break;
        }

    }

    /**
     * Flips both fields together: from visible, it masks them with PasswordTransformationMethod
     * and turns the toggle dark gray; from hidden, it shows plain text with
     * HideReturnsTransformationMethod and turns the toggle blue.
     */
    private void setPasswordVisibility() {
        if (passwordVisibility) {
            mEtPassword.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtConfirmPassword.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            TextView view = (TextView) mEtPassword.getRightView();
            view.setTextColor(getResources().getColor(R.color.dark_gray));
            passwordVisibility = false;
        } else {
            mEtPassword.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtConfirmPassword.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            TextView view = (TextView) mEtPassword.getRightView();
            view.setTextColor(getResources().getColor(R.color.blue));
            passwordVisibility = true;
        }
        // Moves the cursor to the end of each field after the transformation change, so typing
        // continues after the existing text.
        mEtPassword.getEditText().setSelection(mEtPassword.getText().length());
        mEtConfirmPassword.getEditText().setSelection(mEtConfirmPassword.getText().length());
    }
}
