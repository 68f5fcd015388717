/*
 * Runs the phone-number sign-in screen: the user enters a phone number, requests an SMS code,
 * enters the six-digit code, and then the screen sends the code together with the device UUID. The
 * "from" extra is read into mFrom in onCreate, and the certificate success handler uses it to pick
 * the next step: toStatistics, toTrace, or the check car list screen. toStatistics and toTrace
 * make a further request, and the answer decides whether to open the result screen, send the user
 * to OBD binding (code "-8") or show a tip (code "-19"). Each network success handler also passes
 * its request URL and response JSON to HelperFromZhl.requestCXZHData.
 */
package com.brisalor.android.obd;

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
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.DateUtils;
import com.car.cjj.android.component.util.DeviceInfoUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.component.util.StringUtils;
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
import com.brisalor.android.R;
import com.car.cjj.android.ui.carnet.OBDBindActivity;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.statistics.StatisticsActivity;
import com.brisalor.android.obd.trace.MyCarTrackActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.io.Serializable;
import java.util.List;

public class CertificateUserActivity extends CheJJBaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they stay null until that call.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_obtain_verify_code)
    TextView tv_obtain_verify_code;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.btn_certificate)
    Button btn_certificate;
    /**
     * userPhone is refreshed from et_phone on every click and on the phone field's IME action. The
     * certificate success handler saves whatever value it holds at that moment.
     */
    private String userPhone = "";
    private String verifyCode = "";

    private static final String TAG = CertificateUserActivity.class.getSimpleName();
    /**
     * An empty mFrom matches no case in toCertificate's switch, so after a successful certificate
     * the activity stays open and nothing else is opened.
     */
    private String mFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This keeps mFrom non-null, which matters because a switch on a null String throws
        // NullPointerException.
        if (getIntent().getStringExtra("from") != null) mFrom = getIntent().getStringExtra("from");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_cert);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The link label is always built through string_verify_timer, and doCountDown reuses that
        // format for its countdown and retry texts.
        String tvVerifyCodeInit = getString(R.string.string_verify_timer, "获取验证码");
        tv_obtain_verify_code.setText(tvVerifyCodeInit);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit moves the cursor to the end of the text.
                et_phone.setSelection(s.length());
                // Any non-empty text enables the code link, because the phone format is only
                // checked later in getVerifyCode.
                if (et_phone.getText().toString().length() > 0) {
                    tv_obtain_verify_code.setEnabled(true);
                    tv_obtain_verify_code.setClickable(true);
                } else {
                    tv_obtain_verify_code.setEnabled(false);
                    tv_obtain_verify_code.setClickable(false);
                }
            }
        });

        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    // While the field has focus its hint is moved into the view tag, and on focus
                    // loss it is read back from there. Restoring therefore depends on the
                    // focus-gain branch having run first.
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
                // Only IME_ACTION_NEXT is consumed. Focus moves on to the code field only when the
                // text passes isMobileNo. Any other action returns false, so the default handling
                // still runs.
                userPhone = et_phone.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (TextUtils.isEmpty(userPhone)) {
                        showMsgInfo("手机号码为空");
                    } else {
                        if (!StringUtils.isMobileNo(userPhone)) {
                            showMsgInfo("手机号码格式有误，请重新输入");
                        } else {
                            et_phone.clearFocus();
                            et_verify_code.requestFocus();
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                et_verify_code.setSelection(s.length());
                // Any non-empty code enables the button, and the exact length of six is checked in
                // toCertificate.
                if (et_verify_code.getText().toString().length() > 0) {
                    btn_certificate.setEnabled(true);
                    btn_certificate.setClickable(true);
                } else {
                    btn_certificate.setEnabled(false);
                    btn_certificate.setClickable(false);
                }
            }
        });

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
                // Pressing DONE with exactly six characters submits through the same toCertificate
                // path as the button, and the check is repeated there.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (verifyCode.length() != 6) {
                        showMsgInfo("验证码格式有误，请重新输入");
                    } else {
                        toCertificate(verifyCode, DeviceInfoUtil.getUUID(CertificateUserActivity.this));
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    // Clicks are handled by click(View) instead of the base handler
    @Override
    public void onClick(View v) {
    }

    /**
     * Both fields are read on every click, so userPhone is current even if the IME action was
     * never used. The handler then dispatches on the view id.
     */
    @OnClick({R.id.tv_obtain_verify_code, R.id.btn_certificate})
    void click(View view) {
        userPhone = et_phone.getText().toString();
        verifyCode = et_verify_code.getText().toString();
        switch (view.getId()) {
            case R.id.tv_obtain_verify_code:
                String uuid = DeviceInfoUtil.getUUID(this);
                // The value "0" is sent as device_type on the verify request.
                String client_type = "0";// 客户端类型
                getVerifyCode(userPhone, uuid, client_type);
                break;

            case R.id.btn_certificate:
                toCertificate(verifyCode, DeviceInfoUtil.getUUID(this));
                break;
        }
    }

    /**
     * The phone format is checked first; an invalid number only shows a message and sends no
     * request. The progress dialog is dismissed in both callbacks.
     */
    private void getVerifyCode(String phone, String uuid, String client_type) {
        if (StringUtils.isMobileNo(phone)) {
            showDialog("验证码获取中...");
            CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
            final VerifyRequest request = new VerifyRequest();
            request.setPhone(phone);
            request.setUuid(uuid);
            request.setDevice_type(client_type);
            // The URL is built before the call so that the success callback can pass it on
            // together with the response.
            final String url = request.getSubUrl() + HelperFromZhl.getParams(request);
            cns.getVerifyCode(request, new UICallbackListener<Data<VerifyBean>>(this) {
                @Override
                public void handleSuccess(Data<VerifyBean> certificateBeanData) {
                    dismissDialog();

                    // The countdown starts only after the server succeeds, so a failed request
                    // leaves the link usable right away.
                    doCountDown();

                    // Errors from the mirror call are caught here so they cannot disturb the
                    // result already handled above.
                    try {
                        HelperFromZhl.requestCXZHData(url, certificateBeanData == null ? "null" : certificateBeanData.getGson());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    dismissDialog();
                    showMsgInfo("error: " + errorCode);
                }
            });
        } else {
            showMsgInfo("手机号码格式有误，请重新输入");
        }
    }

    /**
     * Only the length of the code is checked. For example, "12345" is rejected with a message,
     * while "123456" or any other six characters are sent.
     */
    private void toCertificate(String code, String uuid) {
        if (code.length() != 6) {
            showMsgInfo("验证码格式有误，请重新输入");
        } else {
            showDialog("认证中,请稍后...");
            CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
            final CertificateRequest cr = new CertificateRequest();
            cr.setVerifyCode(code);
            cr.setUuid(uuid);
            final String url = cr.getSubUrl() + HelperFromZhl.getParams(cr);
            cns.certificateByPhone(cr, new UICallbackListener<Data<CertificateBean>>(this) {
                @Override
                public void handleSuccess(final Data<CertificateBean> data) {
                    dismissDialog();
                    // The session is stored and persisted before routing. toStatistics and toTrace
                    // then read the token back through Session4Platform.getLocalToken.
                    Session4Platform.certificate(data.getData());
                    Session4Platform.persistence(getApplication());
                    //存储手机号码
                    SPUtils.getInstance(getApplication(), "session_platform").saveData("iphone", userPhone);
                    SPUtils.getInstance(getApplication(), "session_platform").saveData("isCertificateSuccess", true);
                    // For "from_stat" and "from_trace" a second request is made on the UI thread.
                    // "from_check" and "from_soku" both open CheckCarListActivity, pass mFrom on
                    // and close this screen. Any other value opens nothing.
                    switch (mFrom) {
                        case "from_stat":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toStatistics();
                                }
                            });
                            break;
                        case "from_trace":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toTrace();
                                }
                            });
                            break;

                        case "from_check":
                            Intent in = new Intent(CertificateUserActivity.this, CheckCarListActivity.class);
                            in.putExtra("from", mFrom);
                            startActivity(in);
                            CertificateUserActivity.this.finish();
                            break;
                        case "from_soku":
                            in = new Intent(CertificateUserActivity.this, CheckCarListActivity.class);
                            in.putExtra("from", mFrom);
                            startActivity(in);
                            CertificateUserActivity.this.finish();
                            break;
                    }

                    try {
                        HelperFromZhl.requestCXZHData(url, data == null ? "null" : data.getGson());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void handleError(ErrorCode errorCode) {
                    dismissDialog();
                    showMsgInfo(errorCode + "");
                }
            });
        }
    }

    /**
     * Requests today's driving statistics using the stored token and the device UUID. The same
     * response codes are handled whether they come back as data or as an ErrorCode.
     */
    private void toStatistics() {
        showDialog("检测中,请稍后...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        final MyDrivingStatRequest mdsr = new MyDrivingStatRequest();
        mdsr.setToken(Session4Platform.getLocalToken(getApplication()));
        mdsr.setDevice_num(DeviceInfoUtil.getUUID(this));
        mdsr.setDate(DateUtils.getToday());
        final String url = mdsr.getSubUrl() + HelperFromZhl.getParams(mdsr);
        cns.isNeedToBindOBD(mdsr, new UICallbackListener<Data<MyDrivingStatBean>>(this) {
            @Override
            public void handleSuccess(final Data<MyDrivingStatBean> data) {
                dismissDialog();
                // The data == null check comes before getCode on every branch. Codes other than
                // "200", "-8" and "-19" only close the progress dialog.
                if (data != null && data.getCode().equals("200")) {
                    Intent intent = new Intent(CertificateUserActivity.this, StatisticsActivity.class);
                    // The statistics payload is handed to StatisticsActivity, and finish removes
                    // this screen from the back stack.
                    intent.putExtra("my_driving_data", data.getData());
                    startActivity(intent);
                    CertificateUserActivity.this.finish();
                } else if (data != null && data.getCode().equals("-8")) {
                    toBindOBDActivity("from_stat");
                } else if (data != null && data.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

                try {
                    HelperFromZhl.requestCXZHData(url, data == null ? "null" : data.getGson());
                } catch (Exception e) {
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                Logger.e(errorCode + "");
                // The error path mirrors the success branches for "-8" and "-19", so an unbound
                // device is redirected on either path.
                if (errorCode.getCode().equals("-8")) {
                    toBindOBDActivity("from_stat");
                } else if (errorCode.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

            }
        });
    }

    /**
     * Fetches the latest OBD track for the device, with the same code handling as toStatistics,
     * and opens MyCarTrackActivity on "200".
     */
    private void toTrace() {
        showDialog("信息获取中...");
        CarNetService cns = ServiceManager.getInstance().getService(CarNetService.class);
        final MyDrivingTrackRequest mdtr = new MyDrivingTrackRequest();
        mdtr.setToken(Session4Platform.getLocalToken(getApplication()));
        mdtr.setDevice_num(DeviceInfoUtil.getUUID(this));
        final String url = mdtr.getSubUrl() + HelperFromZhl.getParams(mdtr);
        cns.getObdLatestTrack(mdtr, new UICallbackListener<Data<List<CarTrackBean>>>(this) {
            @Override
            public void handleSuccess(final Data<List<CarTrackBean>> data) {
                dismissDialog();
                if (data != null && data.getCode().equals("200")) {
                    Intent intent = new Intent(CertificateUserActivity.this, MyCarTrackActivity.class);
                    // The list has to be cast to Serializable to go into the Intent. The cast
                    // throws ClassCastException if the returned list type does not implement it.
                    intent.putExtra("my_driving_footprint", (Serializable) data.getData());
                    startActivity(intent);
                    CertificateUserActivity.this.finish();
                } else if (data != null && data.getCode().equals("-8")) {
                    toBindOBDActivity("from_trace");
                } else if (data != null && data.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

                try {
                    HelperFromZhl.requestCXZHData(url, data == null ? "null" : data.getGson());
                } catch (Exception e) {
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissDialog();
                Logger.e("handleError: " + errorCode + " \nnote: " + errorCode.getNote() + " \ncode: " + errorCode.getCode());
                if (errorCode.getCode().equals("-8")) {
                    toBindOBDActivity("from_trace");
                } else if (errorCode.getCode().equals("-19")) {
                    showingDialog(R.string.string_tip_add_module);
                }

            }
        });
    }

    /**
     * The origin tag is passed on to OBDBindActivity, and finish ensures that Back does not return
     * to this screen.
     */
    private void toBindOBDActivity(String from) {
        startActivity(new Intent(this, OBDBindActivity.class).putExtra("from", from));
        finish();
    }

    /**
     * DateUtils.countdown(60) emits Integer ticks. Each tick shows the remaining seconds at 10sp
     * and disables the link. On completion the retry label is shown at 9sp and the link is enabled
     * again.
     */
    private void doCountDown() {
        DateUtils.countdown(60)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Subject<Integer>() {
                    @Override
                    protected void subscribeActual(Observer<? super Integer> observer) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The phone TextWatcher can re-enable the link between ticks, and the next
                        // tick disables it again.
                        String tvVerifyCodeCountDown = CertificateUserActivity.this.getString(R.string.string_verify_timer, "倒计时" + integer + "秒");
                        tv_obtain_verify_code.setText(tvVerifyCodeCountDown);
                        tv_obtain_verify_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        tv_obtain_verify_code.setEnabled(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        String tvVerifyCodeRefresh = CertificateUserActivity.this.getString(R.string.string_verify_timer, "重新获取验证码");
                        tv_obtain_verify_code.setText(tvVerifyCodeRefresh);
                        tv_obtain_verify_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        tv_obtain_verify_code.setEnabled(true);
                    }

                    // These state queries return fixed values, and nothing in this class calls
                    // them.
                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }
                });
    }
}
