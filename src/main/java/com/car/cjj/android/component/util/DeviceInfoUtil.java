/*
 * Returns a per-install identifier: a random UUID generated on the first call and stored in
 * private preferences, then read back on every later call until the app's data is cleared.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次生成一个UUID并保存，之后一直使用同一个
 */
public class DeviceInfoUtil {

    public static String getUUID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
