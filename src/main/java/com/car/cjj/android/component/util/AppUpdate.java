/*
 * Update check for the settings screen, built on AppUpdateUtil; checkVersion starts with the
 * inherited checkPermissions call.
 */
package com.car.cjj.android.component.util;

import android.content.Context;

/**
 * 设置页的检测更新，沿用 AppUpdateUtil 的版本文件检查与下载提示
 */
public class AppUpdate extends AppUpdateUtil {

    public AppUpdate(Context context) {
        super(context);
    }

    public void checkVersion(String versionUrl, String type) {
        checkPermissions();
    }
}
