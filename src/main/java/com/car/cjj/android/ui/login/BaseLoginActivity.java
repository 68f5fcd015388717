/*
 * Supplies shared login behaviour for the login screens that subclass it: an SMS verification-code
 * flow gated by a slider puzzle dialog, password login, and lookups of stored credentials, app
 * version and channel. sendVerifyCode builds and shows the puzzle. Only when SlideValidationView
 * reports success does it dismiss the dialog and call sendVerifyCodeAfterImgCode, which validates
 * the phone, starts the countdown button and sends the request, then maps reply codes to messages
 * or to the reset-password dialog. loginByPassword checks input through loginable before handing a
 * LoginRequest to LoginService with the caller's callback. The slider touch filter shares index
 * and mDragging across touch events.
 */
package com.car.cjj.android.ui.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.TimeDownButton;
import com.car.cjj.android.refactor.view.SlideListener;
import com.car.cjj.android.refactor.view.SlideValidationView;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.login.LoginRequest;
import com.car.cjj.android.transport.http.model.request.login.SendSmsCodeRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.umeng.message.PushAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

/**
 * 功    能: 关于登录的一些操作
 */

public abstract class BaseLoginActivity extends CheJJBaseActivity {

    /**
     * Slider x position in pixels that the touch filter measures presses against; a press more
     * than 20 pixels to the right of it is rejected.
     */
    int index = 150;
    /**
     * Reset on each ACTION_DOWN and read on ACTION_MOVE, so a rejected press keeps blocking moves
     * until the next press.
     */
    boolean mDragging = true;

    /**
     * 发送验证
     *
     * @param key       验证key
     * @param code      验证码
     * @param phone     手机
     * @param type      类型
     * @param timeDownButton 倒计数
     */
    private void sendVerifyCodeAfterImgCode(final String key, final String code, final String phone, String type, final TimeDownButton timeDownButton) {
        // Validation returns before the countdown starts, so an invalid number leaves the button
        // untouched.
        if (StringUtils.isEmpty(phone)) {
            showMsgInfo(getString(R.string.qingshurushoujihao));
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
            return;
        }

        // The countdown starts before the request is sent; the error branches below stop it, while
        // a 200 reply leaves it running.
        timeDownButton.startTimeDown();

        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest();
        sendSmsCodeRequest.setMobile(phone);
        sendSmsCodeRequest.setType(type);
        sendSmsCodeRequest.setCode(code);
        sendSmsCodeRequest.setMember_id(key);

        // The request runs on a new thread and results are delivered on the main thread, so the
        // dialogs, messages and button calls in these callbacks run on the UI thread.
        mClient.getCode(RequestData.getMap(RequestData.ENCRYPT, sendSmsCodeRequest))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData bd) {
                        // Any exception raised while handling the reply is swallowed, which leaves
                        // the countdown in whatever state it had reached.
                        try {
                            // Reply 3003 opens the reset-password dialog instead of showing a
                            // message, and the countdown is stopped.
                            if ("3003".equals(bd.getCode())) {
                                resetPasswordDialog();
                                if (timeDownButton != null)
                                    timeDownButton.stopTimeDown();
                            } else if ("3001".equals(bd.getCode())) {
                                showMsgInfo("手机号格式错误");
                                if (timeDownButton != null)
                                    timeDownButton.stopTimeDown();
                            } else if ("3002".equals(bd.getCode())) {
                                showMsgInfo("手机号未注册");
                                if (timeDownButton != null)
                                    timeDownButton.stopTimeDown();
                            } else if ("错误".equals(bd.getCode())) {
                                showMsgInfo("验证码错误");
                                timeDownButton.stopTimeDown();
                            } else if ("200".equals(bd.getCode())) {
                                // Only this reply keeps the countdown running; a code that matches
                                // no branch changes nothing on screen.
                                showMsgInfo("验证码已发送");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error whose message is exactly timeout reaches timeOutException;
                        // every error is logged, and the countdown is not stopped here.
                        if ("timeout".equals(e.getMessage())) {
                            timeOutException(true);
                        }
                        HelperFromZhl.logi(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a slider puzzle dialog and sends the SMS code only after the puzzle is solved.
     * Dragging the SeekBar moves the puzzle piece, and releasing it asks the view to judge the
     * position. On success the dialog closes and sendVerifyCodeAfterImgCode runs.
     */
    public void sendVerifyCode(final String phone, final String type, final TimeDownButton timeDownButton){
        // 填充自定义滑动按钮
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_dialog_slider, null);

        // 用builder和alertDialog一块动态生成dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 填充自定义的dialog
        builder.setView(view).setCancelable(true);
        final AlertDialog dialog = builder.create();
        // 滑动
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.layout_seek_bar);
        final TextView msgCenterView = (TextView) view.findViewById(R.id.layout_seek_bar_txt_center);
        final SlideValidationView slideValidationView = (SlideValidationView) view.findViewById(R.id.layout_slider_validation_view);
        Random random = new Random();
        // nextInt(10) yields 0 to 9, so imageIndex ranges from 1 to 10 and picks one of the ten
        // background drawables; for example, a draw of 0 becomes 1 and shows coder_default1.
        int imageIndex = random.nextInt(10) + 1;
        switch (imageIndex) {
            case 1:
                slideValidationView.setImageResource(R.drawable.coder_default1);
                break;
            case 2:
                slideValidationView.setImageResource(R.drawable.coder_default2);
                break;
            case 3:
                slideValidationView.setImageResource(R.drawable.coder_default3);
                break;
            case 4:
                slideValidationView.setImageResource(R.drawable.coder_default4);
                break;
            case 5:
                slideValidationView.setImageResource(R.drawable.coder_default5);
                break;
            case 6:
                slideValidationView.setImageResource(R.drawable.coder_default6);
                break;
            case 7:
                slideValidationView.setImageResource(R.drawable.coder_default7);
                break;
            case 8:
                slideValidationView.setImageResource(R.drawable.coder_default8);
                break;
            case 9:
                slideValidationView.setImageResource(R.drawable.coder_default9);
                break;
            case 10:
                slideValidationView.setImageResource(R.drawable.coder_default10);
                break;
            default:
                slideValidationView.setImageResource(R.drawable.coder_default7);
                break;
        }
        try {
            slideValidationView.setListener(new SlideListener() {
                @Override
                public void onSuccess() {
                    ((Vibrator) BaseLoginActivity.this.getSystemService(BaseLoginActivity.this.VIBRATOR_SERVICE)).vibrate(60);

                    // After success the dialog is dismissed and the request is sent 400 ms later,
                    // posted on the main looper.
                    new Handler(getMainLooper()).postDelayed(() -> {
                        dialog.dismiss();
                        sendVerifyCodeAfterImgCode("", "", phone, type, timeDownButton);
                    }, 400);

                }

                @Override
                public void onFail() {

                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is passed straight through as the horizontal offset of the puzzle
                    // piece.
                    slideValidationView.setOffsetX(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release the view judges the piece position, which leads to onSuccess or
                    // onFail. The bar is then set back to 3, which also fires onProgressChanged
                    // and moves the piece to offset 3.
                    slideValidationView.deal();
                    //滑动第一个滑块
                    seekBar.setProgress(3);
                    msgCenterView.setVisibility(View.VISIBLE);

                }
            });

            // 按下位置离滑块太远时，拦截后续拖动
            seekBar.setOnTouchListener((v, event) -> {
                // Returning true consumes the event so the SeekBar does not see it. Example with
                // index 150: a press at x 200 gives 200 - 150 = 50, which is more than 20, so the
                // press and the moves that follow are consumed. A press at x 160 gives 10 and
                // passes through.
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragging = true;
                    if (x - index > 20) {
                        mDragging = false;
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!mDragging) {
                        return true;
                    }
                }
                return false;
            });

            // Window gravity and animation are set before show, so the dialog opens centred with
            // the dialogstyle animation.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogstyle);
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#808080"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#3881c5"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置密码对话框
     */
    public void resetPasswordDialog() {
        // Shown for reply code 3003. Its cancel listener is empty, and its confirm button opens
        // ResetPasswordActivity.
        DialogUtil.BuilderCustomDialog(this)
                .setTextviewIn(true)
                .setTextViewText("您的手机号已被注册\n是否需要找回密码")
                .setBtn_noIn(true).setButtonNoText("取消").setBtn_no_click_listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setBtn_yesIn(true).setButtonYesTextBackground(R.drawable.common_shap_background).setButtonYesText("找回密码").setBtn_yes_click_listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseLoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        }).showDialog();
    }

    /**
     * @param phone    手机号
     * @param password 密码
     */
    protected void loginByPassword(String phone, String password, UICallbackListener<Data<LoginBean>> callback) {
        // Invalid input returns before the loading dialog is shown; by then loginable has already
        // shown the reason.
        if (!loginable(phone, password))
            return;

        showingDialog();

        LoginService ls = ServiceManager.getInstance().getService(LoginService.class);

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setAccount(phone);
        loginRequest.setPassword(password);
        // Besides the credentials, the request carries the device IP, the versionName from
        // getVersion (which may be null) and the push registration id from PushAgent.
        loginRequest.setIp(HelperFromZhl.getIp(this));
        loginRequest.setAndroidVersion(getVersion());

        PushAgent mPushAgent = PushAgent.getInstance(this);
        loginRequest.setDevice_token(mPushAgent.getRegistrationId());
        // The login result is delivered through the caller's callback.
        ls.loginByPassword(loginRequest, callback);
    }


    /**
     * 是否可以登录
     *
     * @param pone 手机号
     * @param pwd  密码
     */
    private boolean loginable(String pone, String pwd) {
        // Checks run in order and only the first failure is shown. For example, a valid phone with
        // the password abc12 (length 5) shows mimageshicuowu; a password of 6 to 20 characters
        // with no spaces passes.
        if (StringUtils.isEmpty(pone)) {
            showMsgInfo(getString(R.string.qingshurushoujihao));
        } else if (!StringUtils.isPhoneNumber(pone)) {
            showMsgInfo(getString(R.string.qingshuruzhengquedeshoujihao));
        } else if (StringUtils.isEmpty(pwd)) {
            showMsgInfo(getString(R.string.qingshurumima));
        } else if (pwd.length() < 6 || pwd.length() > 20 || pwd.contains(" ")) {
            showMsgInfo(getString(R.string.mimageshicuowu));
        } else {
            return true;
        }
        return false;
    }


    /**
     * 是否能自动登录
     *
     * @return true:可以自动登录
     */
    public boolean isAutoLogin() {
        // Depends on the two-argument StringUtils.isEmpty applied to the name and password stored
        // in Session.
        return !StringUtils.isEmpty(getLocalUserName(), getLocalPassword());
    }

    /**
     * 获取本地用户名
     */
    public String getLocalUserName() {
        return Session.getLocalUserName(getApplication());
    }

    /**
     * 获取本地密码
     */
    public String getLocalPassword() {
        return Session.getLocalPassword(getApplication());
    }

    /**
     * 获取应用版本号
     */
    public String getVersion() {
        // Stays null if the package lookup throws, so callers must accept a null version.
        String versionName = null;
        try {
            //获取packagemanager的实例
            PackageManager packageManager = getPackageManager();

            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用渠道
     */
    public String getChannel() {
        // Returned when there is no metadata, when the UMENG_CHANNEL entry is blank, or when the
        // package lookup fails.
        String channel = "appchannel";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (!ToolUtil.stringIsBlank(umengChannel)) {
                    channel = umengChannel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
