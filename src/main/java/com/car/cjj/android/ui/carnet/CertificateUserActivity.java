/*
 * Runs a phone-and-SMS-code certification screen: the user enters a phone number, requests a code,
 * and submits a six-character code together with the device UUID from DeviceInfoUtil. Text
 * watchers enable the code label only while the phone field is non-empty, and the certify button
 * only while the code field is non-empty. A successful getVerifyCode call starts a countdown on
 * the code label through DateUtils.countdown(60). A successful certification stores the returned
 * data through Session4Platform, then routes by the "from" extra read in onCreate. For "from_stat"
 * and "from_trace" it sends a second request, and that request's result code chooses between the
 * result screen, the OBD binding screen and a tip dialog.
 */
package com.car.cjj.android.ui.carnet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.TT;
import com.car.cjj.android.service.CarNetService;
import com.car.cjj.android.transport.http.model.request.carnet.base.CertificateRequest;
import com.car.cjj.android.transport.http.model.request.carnet.base.VerifyRequest;
import com.car.cjj.android.transport.http.model.request.carnet.statistics.MyDrivingStatRequest;
import com.car.cjj.android.transport.http.model.request.carnet.track.MyDrivingTrackRequest;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CertificateBean;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.VerifyBean;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.MyDrivingStatBean;
import com.car.cjj.android.transport.http.model.response.carnet.track.CarTrackBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.check.CheckCarListActivity;
import com.car.cjj.android.ui.carnet.statistics.StatisticsActivity;
import com.car.cjj.android.ui.carnet.trace.MyCarTrackActivity;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

public class CertificateUserActivity extends CheJJBaseActivity {
    private static final String TAG = CertificateUserActivity.class.getSimpleName();

    /**
     * Last phone text read from et_phone. It is refreshed in click and in the phone editor action,
     * and written to preferences when certification fails.
     */
    private String userPhone = "";
    /**
     * Last code text read from et_verify_code, refreshed in the same places as userPhone before it
     * is handed to toCertificate.
     */
    private String verifyCode = "";
    /**
     * Origin tag taken from the launching Intent; the success switch in toCertificate matches it
     * against four tags to pick the next screen.
     */
    private String mFrom = "";

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_obtain_verify_code)
    TextView tv_obtain_verify_code;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.btn_certificate)
    Button btn_certificate;


    /**
     * Overrides the base click hook with no action; the two interactive views reach click through
     * the generated ButterKnife binding instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The origin tag is captured at creation but is only consulted later, after a successful
        // certification.
        mFrom = getIntent().getStringExtra("from");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_cert);
        // Binding must follow setContentView so the views exist; initView relies on the bound
        // fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The label goes through a string resource with a placeholder, the same resource the
        // countdown reuses for its per-second and retry labels.
        String tvVerifyCodeInit = getString(R.string.string_verify_timer, "获取验证码");
        tv_obtain_verify_code.setText(tvVerifyCodeInit);

        //手机号码输入框无内容，时间按钮不可用状态；有内容时，才可用。
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end, then enables the code label only while the field
                // holds at least one character; the phone format is checked later, in
                // getVerifyCode.
                et_phone.setSelection(s.length());
                if (et_phone.getText().toString().length() > 0) {
                    tv_obtain_verify_code.setEnabled(true);
                    tv_obtain_verify_code.setClickable(true);
                } else {
                    tv_obtain_verify_code.setEnabled(false);
                    tv_obtain_verify_code.setClickable(false);
                }
            }
        });
        // Hides the hint while the field has focus by keeping it in the view's tag, and restores
        // it from the tag on focus loss, so a focus gain must set the tag before any loss reads
        // it.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                } else {
                    String hint = editText.getTag().toString();
                    editText.setHint(hint);
                }
            }
        });
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                userPhone = et_phone.getText().toString();
                // Only the keyboard's Next action is consumed; other actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (TextUtils.isEmpty(userPhone)) {
                        TT.showShort("手机号码为空", CertificateUserActivity.this);
                    } else {
                        // A valid number moves focus to the code field, while an invalid one shows
                        // a toast and leaves focus here.
                        if (StringUtils.isMobileNo(userPhone)) {
                            et_phone.clearFocus();
                            et_verify_code.requestFocus();
                        } else {
                            TT.showShort("手机号码格式有误，请重新输入", CertificateUserActivity.this);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        //验证码输入框无内容，认证按钮不可用状态；有内容时，才可用。
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the phone watcher: the certify button is usable only while the
                // code field is non-empty, and the exact length of 6 is enforced in toCertificate.
                et_verify_code.setSelection(s.length());
                if (et_verify_code.getText().toString().length() > 0) {
                    btn_certificate.setEnabled(true);
                    btn_certificate.setClickable(true);
                } else {
                    btn_certificate.setEnabled(false);
                    btn_certificate.setClickable(false);
                }
            }
        });
        // Same hint-in-tag handling as the phone field, with the same order requirement between
        // focus gain and loss.
        et_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                } else {
                    String hint = editText.getTag().toString();
                    editText.setHint(hint);
                }
            }
        });
        et_verify_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                verifyCode = et_verify_code.getText().toString();
                // The keyboard's Done action submits directly when the code has exactly six
                // characters, so "123456" submits while "12345" shows the format toast.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (verifyCode.length() == 6) {
                        toCertificate(verifyCode, DeviceInfoUtil.getUUID(CertificateUserActivity.this));
                    } else {
                        TT.showShort("验证码格式有误，请重新输入", CertificateUserActivity.this);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick({R.id.tv_obtain_verify_code, R.id.btn_certificate})
            //视图绑定的id，自动建立监听器
    void click(View v) {
        // Both bound views land here; both fields are re-read on every click so userPhone and
        // verifyCode match the inputs at the moment of the click.
        userPhone = et_phone.getText().toString();
        verifyCode = et_verify_code.getText().toString();

        switch (v.getId()) {
            case R.id.tv_obtain_verify_code:
                //获取验证码
                getVerifyCode(userPhone, DeviceInfoUtil.getUUID(CertificateUserActivity.this),
                        "0");
                break;
            case R.id.btn_certificate:
                //登录
                toCertificate(verifyCode, DeviceInfoUtil.getUUID(CertificateUserActivity.this));
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(String phone, String uuid, String client_type) {
        // The phone format is validated locally before any request; on failure only a toast is
        // shown and no progress dialog is opened.
        if (StringUtils.isMobileNo(phone)) {
            showDialog("验证码获取中...");
            CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
            VerifyRequest request = new VerifyRequest();
            request.setPhone(phone);
            request.setUuid(uuid);
            request.setDevice_type(client_type);
            // Both callbacks dismiss the progress dialog, but only success starts the countdown,
            // so after a failure the label keeps its prior state and can be tapped again.
            cns.getVerifyCode(request, new UICallbackListener<Data<VerifyBean>>(this) {
                @Override
                public void handleSuccess(Data<VerifyBean> certificateBeanData) {
                    dismissDialog();
                    doCountDown();
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    dismissDialog();
                    TT.showShort("error: " + errorCode, CertificateUserActivity.this);
                }
            });
        } else {
            TT.showShort("手机号码格式有误，请重新输入", CertificateUserActivity.this);
        }
    }

    /**
     * 验证码登录
     *
     * @param uuid 设备唯一id
     */
    private void toCertificate(String code, String uuid) {
        // Only a code of exactly six characters is sent. The request carries just the code and the
        // device UUID, not the phone number.
        if (code.length() != 6) {
            TT.showShort("验证码格式有误，请重新输入", this);
        } else {
            showDialog("认证中,请稍后...");
            CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
            CertificateRequest cr = new CertificateRequest();
            cr.setVerifyCode(code);
            cr.setUuid(uuid);
            cns.certificateByPhone(cr, new UICallbackListener<Data<CertificateBean>>(this) {
                @Override
                public void handleSuccess(Data<CertificateBean> data) {
                    dismissDialog();
                    // Stores and persists the returned certificate before navigating; toStatistics
                    // and toTrace then read the token through Session4Platform.getLocalToken.
                    Session4Platform.certificate(data.getData());
                    Session4Platform.persistence(getApplication());
                    // "from_soku" and "from_check" open the same list screen, pass the tag on and
                    // close this one. "from_stat" and "from_trace" stay here and issue a follow-up
                    // request.
                    switch (mFrom) {
                        case "from_soku": {
                            Intent intent = new Intent(CertificateUserActivity.this, CheckCarListActivity.class);
                            intent.putExtra("from", mFrom);
                            startActivity(intent);
                            finish();
                        }
                        break;
                        case "from_stat":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //跳转，查询本人查询车辆驾驶出行统计
                                    toStatistics();
                                }
                            });
                            break;
                        case "from_trace":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //跳转，查询本人查询车辆轨迹
                                    toTrace();
                                }
                            });
                            break;
                        case "from_check": {
                            //跳转，查询本人查询车辆体检
                            Intent intent = new Intent(CertificateUserActivity.this, CheckCarListActivity.class);
                            intent.putExtra("from", mFrom);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    }
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    dismissDialog();
                    //认证失败时缓存登录手机号及认证标记
                    SPUtils.getInstance(getApplication(), "session_platform").saveData("iphone", userPhone);
                    SPUtils.getInstance(getApplication(), "session_platform").saveData("isCertificateSuccess", false);
                    TT.showShort("" + errorCode, CertificateUserActivity.this);
                }
            });
        }
    }

    /**
     * 车主查询本人驾驶习惯统计
     */
    private void toStatistics() {
        // Requests today's driving statistics with the stored token and the device UUID; the code
        // of the response picks the next step.
        showDialog("检测中,请稍后...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        MyDrivingStatRequest mdsr = new MyDrivingStatRequest();
        mdsr.setToken(Session4Platform.getLocalToken(getApplication()));
        mdsr.setDevice_num(DeviceInfoUtil.getUUID(CertificateUserActivity.this));
        mdsr.setDate(DateUtils.getToday());
        cns.isNeedToBindOBD(mdsr, new UICallbackListener<Data<MyDrivingStatBean>>(this) {
            @Override
            public void handleSuccess(Data<MyDrivingStatBean> data) {
                dismissDialog();
                // Code "200" opens StatisticsActivity with the payload, "-8" goes to OBD binding
                // tagged "from_stat", and "-19" shows the add-module tip. A null response or any
                // other code only closes the dialog, leaving the user here.
                if (data != null && data.getCode().equals("200")) {
                    Intent intent = new Intent(CertificateUserActivity.this, StatisticsActivity.class);
                    intent.putExtra("my_driving_data", data.getData());
                    startActivity(intent);
                    finish();
                } else if (data != null && data.getCode().equals("-8")) {
                    toBindOBDActivity("from_stat");
                } else if (data != null && data.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                Logger.e("" + errorCode);
                // The same "-8" and "-19" handling is repeated for codes that arrive as an
                // ErrorCode rather than as a successful response; other errors are only logged.
                if (errorCode.getCode().equals("-8")) {
                    //-8代表需要绑定黑匣子
                    toBindOBDActivity("from_stat");
                } else if (errorCode.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

            }
        });
    }

    /**
     * 查询最新轨迹
     */
    private void toTrace() {
        // Mirrors toStatistics, but for the latest track: it sends the same token and device UUID
        // and handles the same "200", "-8" and "-19" codes, tagging "from_trace".
        showDialog("信息获取中...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        MyDrivingTrackRequest mdtr = new MyDrivingTrackRequest();
        mdtr.setToken(Session4Platform.getLocalToken(getApplication()));
        mdtr.setDevice_num(DeviceInfoUtil.getUUID(CertificateUserActivity.this));
        cns.getObdLatestTrack(mdtr, new UICallbackListener<Data<List<CarTrackBean>>>(this) {
            @Override
            public void handleSuccess(Data<List<CarTrackBean>> data) {
                dismissDialog();
                if (data != null && data.getCode().equals("200")) {
                    Intent intent = new Intent(CertificateUserActivity.this, MyCarTrackActivity.class);
                    // The cast requires the list returned by getData to implement Serializable,
                    // otherwise it throws ClassCastException.
                    intent.putExtra("my_driving_footprint", (Serializable) data.getData());
                    startActivity(intent);
                    finish();
                } else if (data != null && data.getCode().equals("-8")) {
                    toBindOBDActivity("from_trace");
                } else if (data != null && data.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                Logger.e("handleError: " + errorCode + " \nnote: " + errorCode.getNote() + " \ncode: " + errorCode.getCode());
                // As in toStatistics, "-8" and "-19" from the error path lead to the same screens
                // as the success path, and any other error is only logged.
                if (errorCode.getCode().equals("-8")) {
                    //-8代表需要绑定黑匣子
                    toBindOBDActivity("from_trace");
                } else if (errorCode.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

            }
        });
    }

    /**
     * 跳转绑定黑匣子页面
     */
    private void toBindOBDActivity(String from) {
        // Forwards the origin tag to OBDBindActivity and closes this screen, so it is removed from
        // the back stack.
        startActivity(new Intent(CertificateUserActivity.this, OBDBindActivity.class)
                .putExtra("from", from));
        finish();
    }

    /**
     * 验证码获取后，进入倒计时
     */
    private void doCountDown() {
        // Each value emitted by the countdown is shown as the remaining seconds at 10sp with the
        // label disabled; completion restores a retry label at 9sp and re-enables it.
        DateUtils.countdown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        String tvVerifyCodeRefresh = getString(R.string.string_verify_timer, "重新获取验证码");
                        tv_obtain_verify_code.setText(tvVerifyCodeRefresh);
                        tv_obtain_verify_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                        tv_obtain_verify_code.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the label keeps whatever text and disabled
                        // state the last tick set.
                        Logger.e(TAG + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        String tvVerifyCodeCountDown = getString(R.string.string_verify_timer, "倒计时" + integer + "秒");
                        tv_obtain_verify_code.setText(tvVerifyCodeCountDown);
                        tv_obtain_verify_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                        tv_obtain_verify_code.setEnabled(false);
                    }
                });

    }
}
