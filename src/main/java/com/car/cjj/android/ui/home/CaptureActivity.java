/*
 * Shows only a prompt text. A decoded string handed to handleDecode is turned into an intent by
 * ParseActivity, that intent is started if one comes back, and the screen then closes.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Gravity;
import android.widget.TextView;

import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

/**
 * 扫一扫：相机取景与解码由设备完成（此处不显示相机画面），解出的内容交给 handleDecode 按链接打开
 */
public class CaptureActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("将二维码放入框内，即可自动扫描");
        setContentView(tip);
    }

    /**
     * 扫码结果：应用内链接或网页地址
     */
    public void handleDecode(String result) {
        // A string that does not start with "http" goes as the second argument and one that does
        // goes as the third; null also goes as the third.
        boolean appLink = result != null && !result.startsWith("http");
        Intent intent = ParseActivity.getIntent(this, appLink ? result : null, appLink ? null : result, "");
        if (intent != null) {
            startActivity(intent);
        }
        // Closes even when no intent was produced.
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
