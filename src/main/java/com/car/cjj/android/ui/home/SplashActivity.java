/*
 * Splash screen that gates entry on an agreement checkbox whose state is saved in default shared
 * preferences. When the box is ticked, a 2 second delayed task opens the web view screen and
 * closes this one; when it is not, a toast asks for agreement. The shared Handler holds that
 * pending task. Unticking the box or tapping either agreement link cancels it, and each link opens
 * its page in a separate web view screen.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.transport.http.constant.Constants;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.base.SplashWebViewActivity;
import com.brisalor.android.R;

public class SplashActivity extends AppCompatActivity {
    CheckBox checkBox;
    SharedPreferences sharedPrefs;
    /**
     * Holds the delayed navigation; removeCallbacksAndMessages(null) clears everything posted to
     * it.
     */
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkBox = (CheckBox)findViewById(R.id.iv_splash_checkbox);
        handler = new Handler();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so a first launch starts unticked and shows the toast.
        boolean isagree = sharedPrefs.getBoolean(Constants.is_agreement,false);
        checkBox.setChecked(isagree);
        settext();
        goToMainAct();
    }

    /**
     * 设置协议链接文字
     */
    private void settext(){
        SpannableStringBuilder spannable = new SpannableStringBuilder("已同意《服务协议》和《隐私政策》");
        TextView textView = (TextView) findViewById(R.id.tx_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Indices 3 to 9 cover the first bracketed title with its brackets, and 10 to 16 cover the
        // second; span ends are exclusive.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // setChecked does not fire the checkbox click listener, so the saved agreement
                // flag is left unchanged here.
                checkBox.setChecked(false);
                handler.removeCallbacksAndMessages(null);
                SplashWebViewActivity.startActivity(SplashActivity.this, "agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_2E47DF));

            }
        }, 3, 9, 33);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                checkBox.setChecked(false);
                handler.removeCallbacksAndMessages(null);
                SplashWebViewActivity.startActivity(SplashActivity.this, "falv");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_2E47DF));

            }
        }, 10, 16, 33);
        textView.setText(spannable);
    }

    /**
     * 跳转到界面
     */
    private void goToMainAct() {
        toLoginActivity();
    }

    /**
     * The saved state is acted on once at start; the listener below handles later taps.
     */
    private void toLoginActivity() {
        if (!checkBox.isChecked()){
            ToastUtil.showCenterToastBottom(this,"请同意相关协议");
        }else {
            gotomain();
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when the click listener runs, so the saved
                // value matches the box.
                sharedPrefs.edit().putBoolean(Constants.is_agreement, checkBox.isChecked()).apply();
                if (checkBox.isChecked()){
                    gotomain();
                }else {
                    ToastUtil.showCenterToastBottom(SplashActivity.this,"请同意相关协议");
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }
    private void gotomain(){
        // Each tick posts a new 2000 ms task; unticking in between cancels the earlier one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(CheJJWebViewActivity.class);
                // finish removes the splash so going back does not return to it.
                finish();
            }
        }, 2000);
    }
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
