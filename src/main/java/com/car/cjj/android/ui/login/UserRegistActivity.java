/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code and a password and
 * must tick the agreement box before registering. The send-code button checks the phone number and
 * then asks for a code of type "1". The register button checks all three inputs and sends a
 * RegistRequest through LoginService. On success the user goes to the SMS login screen; error code
 * "3003" opens the reset-password dialog instead. Every click is also passed to the click-tracking
 * aspect, using a join point description that is built once when the class loads.
 */
package com.car.cjj.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.component.view.IconViewCheckBox;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.login.RegistRequest;
import com.car.cjj.android.transport.http.model.response.login.RegistBean;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
    用户注册界面
 */
public class UserRegistActivity extends BaseLoginActivity implements IconViewCheckBox.IconOnCheckedChangeListener {

    // 点击埋点切面的连接点描述
    private static JoinPoint.StaticPart sOnClickStaticPart = null;

    private EditText mEtPhoneNumber;//手机号
    private TimeDownButton mBtnSendVerifyCode;//获取验证码按钮
    private Button mBtnRegist;//注册按钮
    private CusEditText mEtVerifyCode;//验证码
    private CusEditText mEtPassword;//密码
    private IconViewCheckBox mIcAgreeProductCheck; //是否同意产品协议
    private TextView mTvAgree;//用户协议

    static {
        // Runs once at class load, so sOnClickStaticPart is set before the first onClick builds a
        // join point from it.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserRegistActivity.java", UserRegistActivity.class);
        // Describes the execution of onClick(View) on this class; the one object is shared by
        // every click.
        sOnClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.login.UserRegistActivity",
                "android.view.View", "v", "", "void"), 179);
    }

    /* -----------------------------Life Cycle Methods---------------------------- */

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // initView must run before setListener, because setListener calls methods on the views
        // that initView looks up.
        initView();
        setListener();
    }

    /* -----------------------------Private Methods---------------------------- */


    private void initView() {
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mBtnSendVerifyCode = (TimeDownButton) findViewById(R.id.btn_send_verify_code);
        mBtnRegist = (Button) findViewById(R.id.btn_regist);
        mEtVerifyCode = (CusEditText) findViewById(R.id.et_verify_code);
        mEtPassword = (CusEditText) findViewById(R.id.et_password);
        mIcAgreeProductCheck = (IconViewCheckBox) findViewById(R.id.ic_agree);
        mTvAgree = (TextView) getViewById(R.id.tv_agree);
    }

    private void setListener() {
        mBtnSendVerifyCode.setOnClickListener(this);
        mBtnRegist.setOnClickListener(this);
        // Ticking or unticking the box calls isSelect, which is the only place the register button
        // is enabled or disabled.
        mIcAgreeProductCheck.setIconOnCheckedChangeListener(this);
        mTvAgree.setOnClickListener(this);
    }

    /**
     * 注册
     */
    private void regist() {
        // The click is tracked before validation, so it counts even when canRegist rejects the
        // input.
        SensorHelper.registerOnClick(this);
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String code = mEtVerifyCode.getText();
        String password = mEtPassword.getText();
        // canRegist shows the message for the first failing check and returns false, so nothing is
        // sent for bad input.
        boolean registable = canRegist(phoneNumber, code, password);
        if (registable) {
            try {
                // The dialog is dismissed on success and on error "3003"; other errors go to
                // defaultHandleError.
                showingDialog();
                RegistRequest request = new RegistRequest();
                request.setMobile(phoneNumber);
                request.setCode(code);
                request.setIp(HelperFromZhl.getIp(this));
                request.setPassword(password);

                // The device-id lookup has its own catch, so if it fails the request goes out with
                // ifa left unset instead of the registration stopping.
                try {
                    TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    request.setIfa(TelephonyMgr.getDeviceId()); //IMEI
                } catch (Exception e1) {

                }
                LoginService ls = ServiceManager.getInstance().getService(LoginService.class);
                ls.regist(request, new UICallbackListener<Data<RegistBean>>(this) {
                    @Override
                    public void handleSuccess(Data<RegistBean> bean) {
                        dismissingDialog();
                        showMsgInfo("注册成功");
                        // toLoginActivity finishes this screen, so Back does not return to the
                        // filled-in form.
                        toLoginActivity();
                        SensorHelper.registerSuccess(UserRegistActivity.this);
                    }

                    @Override
                    public void handleError(ErrorCode error) {
                        // Compared as a string, so only an exact "3003" takes this branch.
                        if (error.getCode().equals("3003")) {
                            dismissingDialog();
                            resetPasswordDialog();
                        } else {
                            defaultHandleError(error);
                        }
                    }
                });
            } catch (SecurityException e) {
            }
        }
    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginBySmsActivity.class);
        startActivity(intent);
        // Finishing here takes the registration screen off the back stack.
        finish();
    }

    /**
     * 是否能注册
     */
    private boolean canRegist(String number, String code, String password) {
        // Checks run in order and stop at the first failure. For example, a valid phone number
        // with code "12345" passes the empty check, then fails the length-6 check.
        if (StringUtils.isEmpty(number)) {
            showMsgInfo(getString(R.string.qingshurushoujihao));
        } else if (!StringUtils.isPhoneNumber(number)) {
            showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
        } else if (StringUtils.isEmpty(code)) {
            showMsgInfo(getString(R.string.qingshuruyanzhengma));
        } else if (code.length() != 6) {
            showMsgInfo("验证码为6位纯数字");
        } else if (StringUtils.isEmpty(password)) {
            showMsgInfo(getString(R.string.qingshurumima));
        } else if (password.length() < 6 || password.length() > 20 || password.contains(" ")) {
            showMsgInfo(getString(R.string.mimageshicuowu));
        } else {
            return true;
        }
        return false;
    }


    /* -----------------------------Callback Listeners---------------------------- */

    // View点击事件回调
    @Override
    public void onClick(View v) {
        try {
            // The join point for this click is built before the switch so the finally block can
            // report it.
            JoinPoint point = Factory.makeJP(sOnClickStaticPart, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.btn_send_verify_code:// 注册时发送验证码一定为type=1
                        // Uses the same empty and phone-format checks as the first two steps of
                        // canRegist.
                        String phoneNumber = mEtPhoneNumber.getText().toString();
                        if (StringUtils.isEmpty(phoneNumber)) {
                            showMsgInfo("请输入手机号");
                        } else if (!StringUtils.isPhoneNumber(phoneNumber)) {
                            showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
                        } else {
                            sendVerifyCode(phoneNumber, "1", mBtnSendVerifyCode);
                        }
                        break;
                    case R.id.btn_regist:
                        regist();
                        break;
                    case R.id.tv_agree: //用户协议
                        // Opens the agreement page bundled in the app assets in the web view
                        // activity, passing the title, URL and no_filter flag as extras.
                        Intent intent = new Intent(this, CheJJWebViewActivity.class);
                        intent.putExtra("web_title", "示例应用用户协议");
                        intent.putExtra("full_web_url", "file:///android_asset/html/user_agreement.html");
                        intent.putExtra("no_filter", true);
                        startActivity(intent);
                        break;
                }
            } finally {
                // Placed in finally so the aspect is notified even when a handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            // The exception passes through rethrow unchanged; the throw keyword lets the method
            // end without a return.
            throw rethrow(thrown);
        }
    }

    // 协议checkbox点击事件回调
    @Override
    public void isSelect(View view, boolean select) {
        // The register button is enabled only while the agreement box is ticked.
        if (select) {
            mBtnRegist.setEnabled(true);
        } else {
            mBtnRegist.setEnabled(false);
        }
    }

    // 原样抛出任意异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and T is inferred as RuntimeException, so a checked throwable
        // leaves here without being wrapped or declared.
        throw (T) thrown;
    }
}
