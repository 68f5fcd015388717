/*
 * Shows the SMS-code login screen: the user asks for a code for a phone number, then logs in with
 * the phone and code through LoginService.loginBySmsCode. onCreate builds the views, makes this
 * activity the click listener and resets LoginThemeHelper.sJustCloseAfterLogin to false; onClick
 * handles each tap. login stores the phone, validates it through loginable, shows a dialog and
 * sends the request. The success callback marks the login, notifies observers, caches the response
 * JSON, posts EventBusMessage.LOGIN and closes. The title's left action leaves through
 * toHomeActivity.
 */
package com.car.cjj.android.ui.login;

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
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.login.LoginBySmsCodeRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.brisalor.android.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LoginBySmsActivity extends BaseLoginActivity {

    /**
     * Countdown button handed to sendVerifyCode whenever a code is requested.
     */
    private TimeDownButton mBtnSendVerifyCode;
    private EditText mEtPhoneNumber;
    private CusEditText mEtCode;
    private Button mBtnLogin;
    private TextView mTvForgetPassword;
    private TextView mTvLoginByOtherWay;
    private TopTitleView mTop;
    /**
     * Same "cjj_login" store that LoginByPasswordActivity uses, so a phone saved on either screen
     * prefills both.
     */
    private SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginby_sms);
        initView();
        setListener();
        // Because the flag is reset here, toHomeActivity goes to HomeActivity unless other code
        // sets the flag again after this screen was created.
        LoginThemeHelper.sJustCloseAfterLogin= false;
        CheJJApp.getInstance().addActivityMap("LoginBySmsActivity",this);
    }

    private void initView() {
        spUtils = SPUtils.getInstance(getApplicationContext(),"cjj_login");
        mTop = (TopTitleView) findViewById(R.id.top);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtCode = (CusEditText) findViewById(R.id.et_code);
        mBtnSendVerifyCode = (TimeDownButton) findViewById(R.id.btn_send_verify_code);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_psw);
        mTvLoginByOtherWay = (TextView) findViewById(R.id.tv_login_by_other_way);
        String mIphone = spUtils.getString("iphone","");
        mEtPhoneNumber.setText(mIphone);
        // Puts the cursor after the prefilled number; with nothing stored, the default "" gives
        // position 0.
        mEtPhoneNumber.setSelection(mIphone.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a session is already logged in when the screen returns, for example after a login
        // completed on another screen, this one finishes as well.
        if (Session.isLogin()) {
            finish();
        }
    }

    private void setListener() {
        mTop.setRightOnClickListener(this);
        mBtnSendVerifyCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvLoginByOtherWay.setOnClickListener(this);
        TopTitleView title = (TopTitleView) findViewById(R.id.top);
        title.setLeftOnClickListener(this);
    }

    private void login() {
        SensorHelper.loginOnClick(this);

        String phoneNumber = mEtPhoneNumber.getText().toString();

        // The phone is stored before validation, so even a rejected or failed attempt changes the
        // number prefilled next time.
        spUtils.saveData("iphone",phoneNumber);
        String code = mEtCode.getText();
        // Nothing is sent unless loginable passes; the dialog is shown only in that case, and the
        // success path dismisses it.
        if (loginable(phoneNumber, code)) {
            showingDialog();
            LoginBySmsCodeRequest request = new LoginBySmsCodeRequest();
            request.setAccount(phoneNumber);
            request.setCode(code);

            // The service is fetched from ServiceManager on each login rather than kept in a
            // field.
            LoginService loginService = ServiceManager.getInstance().getService(LoginService.class);
            loginService.loginBySmsCode(request, new UICallbackListener<Data<LoginBean>>(this) {
                @Override
                public void handleSuccess(Data<LoginBean> data) {
                    dismissingDialog();
                    showMsgInfo("登录成功");
                    // An exception while reading the member's mobile is caught and ignored, so the
                    // steps after it still run.
                    try {
                        MobclickAgent.onProfileSignIn(data.getData().getMember_attr().getMember_mobile());
                    } catch (Exception e) {
                    }
                    //标记已登录成功
                    spUtils.saveData("isLoginSuccess",true);
                    LoginSuccessObserver.getInstance().send();
                    // The response JSON is cached before the LOGIN event is posted, and the screen
                    // finishes last.
                    ACache.get(LoginBySmsActivity.this, "login").put("json",data.getGson());
                    SensorHelper.loginSuccess(LoginBySmsActivity.this,SensorHelper.LOGIN_BY_SMS);

                    EventBus.getDefault().post(EventBusMessage.LOGIN);
                    finish();// 将登录界面关闭
                }

                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }
            });
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own message: empty
     * phone, a phone rejected by StringUtils.isPhoneNumber, empty code, then code length. Only the
     * length of the code is tested, so "12345" fails with the 6-digit message and "123456" passes.
     */
    private boolean loginable(String phoneNumber, String code) {
        if (StringUtils.isEmpty(phoneNumber)) {
            showMsgInfo(getString(R.string.qingshurushoujihao));
            return false;
        } else if (!StringUtils.isPhoneNumber(phoneNumber)) {
            showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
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
        return true;
    }

    private void toHomeActivity(){
        if(LoginThemeHelper.sJustCloseAfterLogin){
            LoginThemeHelper.sJustCloseAfterLogin= false;
            finish();
        }else{
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//实现回到首页
            i.setClass(this,  HomeActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify_code:
                // The same empty and format checks as in loginable run here before a code is
                // requested, so no request goes out for a bad number.
                String phoneNumber = mEtPhoneNumber.getText().toString();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showMsgInfo("请输入手机号");
                    break;
                }
                if (!StringUtils.isPhoneNumber(phoneNumber)) {
                    showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
                    break;
                }
                // "6" is the code type this screen passes; ResetPasswordActivity passes "2" to the
                // same inherited method.
                sendVerifyCode(phoneNumber, "6", mBtnSendVerifyCode);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.top_title_right_layout:
                Intent regist = new Intent(this, UserRegistActivity.class);
                startActivity(regist);
                break;
            case R.id.tv_forget_psw:
                Intent findPswIntent = new Intent(LoginBySmsActivity.this, ResetPasswordActivity.class);
                startActivity(findPswIntent);
                break;
            case R.id.tv_login_by_other_way:
                // Switches to password login; that screen's "other way" link leads back here.
                Intent loginBySmsIntent = new Intent(LoginBySmsActivity.this, LoginByPasswordActivity.class);
                startActivity(loginBySmsIntent);
                break;
            case R.id.top_title_left_layout:
                // The left title action goes through toHomeActivity; with the flag cleared in
                // onCreate, it normally ends on HomeActivity.
                toHomeActivity();
                break;
            default:
                break;
        }

    }
}
