/*
 * Shows the app's version name after the prefix 版本号, read from the package manager for this app's
 * own package. The back button closes the screen.
 */
package com.car.cjj.android.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends CheJJBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.about_us_back).setOnClickListener(this);
        try {
            // Flags of 0 ask for basic package info only, which includes versionName.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.about_us_version)).setText("版本号 " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, the version view keeps the text from the layout.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_us_back) {
            finish();
        }
    }
}
