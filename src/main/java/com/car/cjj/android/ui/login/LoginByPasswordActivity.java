/*
 * Shows the password login screen: on creation it clears both session objects, prefills the phone
 * field from the "cjj_login" preferences, and routes every click through onClick. The login button
 * hands the typed phone and password to the inherited loginByPassword call. Its success callback
 * stores the phone and a success flag, notifies LoginSuccessObserver, caches the response JSON,
 * posts EventBusMessage.LOGIN and closes the screen. Other clicks open registration, password
 * reset or SMS login. The back key and the shared LoginThemeHelper.sJustCloseAfterLogin flag
 * decide whether leaving returns to HomeActivity or just closes.
 */
package com.car.cjj.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.login.LoginRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.brisalor.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录页面
 */
public class LoginByPasswordActivity extends BaseLoginActivity {

    private CusEditText mEtPhoneNumber;
    private CusEditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTvForgetPassword;
    private TextView mTvLoginByOtherWay;
    private TopTitleView mTop;
    /**
     * Preferences store named "cjj_login", which LoginBySmsActivity also opens; both screens write
     * the "iphone" and "isLoginSuccess" keys.
     */
    private SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginby_password);
        // Both sessions are cleared before any view is built, so the Session.isLogin check in
        // onResume only sees a login made after this screen opened.
        Session.clearSession();
        Session4Platform.clearPlatformSession();
        initView();
        setListener();
        CheJJApp.getInstance().addActivityMap("LoginByPasswordActivity",this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the phone field each time the screen returns; if a session has become
        // logged in meanwhile, the screen closes instead of staying up.
        mEtPhoneNumber.getEditText().requestFocus();
        if (Session.isLogin()) {
            finish();
        }
    }

    private void initView() {
        spUtils = SPUtils.getInstance(getApplicationContext(),"cjj_login");
        mTop = (TopTitleView) findViewById(R.id.top);
        mEtPhoneNumber = (CusEditText) findViewById(R.id.et_phone_number);
        mEtPassword = (CusEditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_psw);
        mTvLoginByOtherWay = (TextView) findViewById(R.id.tv_login_by_other_way);
        // Prefills the last phone number saved by a successful login, or the default empty string
        // when none is stored.
        String mIphone = spUtils.getString("iphone","");
        mEtPhoneNumber.setText(mIphone);
        mEtPassword.setRightIconVisibility(View.GONE);
    }

    private void setListener() {
        // This activity is the one click listener for the title bar, the button and both links;
        // onClick tells them apart by view id.
        mTop.setRightOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvLoginByOtherWay.setOnClickListener(this);
        TopTitleView title = (TopTitleView) findViewById(R.id.top);
        title.setLeftOnClickListener(this);
    }

    private void login(String phoneNumber, String password) {
        SensorHelper.loginOnClick(this);

        LoginRequest request = new LoginRequest();
        request.setAccount(phoneNumber);
        request.setPassword(password);
        request.setIp(HelperFromZhl.getIp(this));
        request.setAndroidVersion(getVersion());
        PushAgent mPushAgent = PushAgent.getInstance(this);
        request.setDevice_token(mPushAgent.getRegistrationId());

        // The phone and password go to the inherited loginByPassword as typed, and the callback is
        // bound to this activity.
        loginByPassword(phoneNumber, password, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleSuccess(Data<LoginBean> data) {
                dismissingDialog();
                showMsgInfo("登录成功");
                // Any exception while reading the member's mobile from the response is caught and
                // ignored, so the storing and notification steps below still run.
                try {
                    MobclickAgent.onProfileSignIn(data.getData().getMember_attr().getMember_mobile());
                } catch (Exception e) {
                }
                // The phone is saved only on success here, so a failed password attempt leaves the
                // previous prefill unchanged.
                spUtils.saveData("iphone",mEtPhoneNumber.getText());
                spUtils.saveData("isLoginSuccess",true);
                Log.e("TAG","memberId:"+data.getData().getMember_attr().getMember_id());
                LoginSuccessObserver.getInstance().send();
                // The full response JSON is cached under "login"/"json" before the LOGIN event is
                // posted, and finish runs last.
                ACache.get(LoginByPasswordActivity.this, "login").put("json",data.getGson());
                SensorHelper.loginSuccess(LoginByPasswordActivity.this,SensorHelper.LOGIN_BY_PWD);

                EventBus.getDefault().post(EventBusMessage.LOGIN);
                finish();// 将登录界面关闭
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }
        });

    }

    /**
     * Consumes the one-shot LoginThemeHelper.sJustCloseAfterLogin flag: when it is set, the flag
     * is reset and the screen just closes. Otherwise HomeActivity is started with CLEAR_TOP and
     * SINGLE_TOP, which clears the activities above an existing HomeActivity instead of stacking a
     * new one.
     */
    private void toHomeActivity() {
        if(LoginThemeHelper.sJustCloseAfterLogin){
            LoginThemeHelper.sJustCloseAfterLogin= false;
            finish();
        }else{
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//实现回到首页
            i.setClass(this, HomeActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through toHomeActivity, while the title's left action in onClick only
        // finishes.
        toHomeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The texts are passed on as typed; this screen makes no checks of its own before
                // the login call.
                String phoneNumber = mEtPhoneNumber.getText();
                String password = mEtPassword.getText();
                login(phoneNumber, password);
                break;
            // The title's right action opens registration.
            case R.id.top_title_right_layout:
                Intent regist = new Intent(this, UserRegistActivity.class);
                startActivity(regist);
                break;
            case R.id.tv_forget_psw:
                Intent findPswIntent = new Intent(LoginByPasswordActivity.this, ResetPasswordActivity.class);
                startActivity(findPswIntent);
                break;
            case R.id.tv_login_by_other_way:
                Intent loginBySmsIntent = new Intent(LoginByPasswordActivity.this, LoginBySmsActivity.class);
                startActivity(loginBySmsIntent);
                break;
            // Unlike the back key, the left title action closes without checking
            // sJustCloseAfterLogin.
            case R.id.top_title_left_layout:
                finish();
                break;
            default:
                break;
        }

    }


}
