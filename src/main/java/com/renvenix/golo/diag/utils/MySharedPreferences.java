/*
 * Stores the diagnosis library's string settings in the private preferences file "golo_diag"
 * through one lazily created shared instance. putString applies its write asynchronously, and
 * getString gives "" for a missing key.
 */
package com.renvenix.golo.diag.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The diagnosis library's own settings (e.g. the connector's Bluetooth address "bt_address").
 */
public class MySharedPreferences {
    private static MySharedPreferences instance;
    private final SharedPreferences sp;

    private MySharedPreferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("golo_diag", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that several threads making the first call create only one instance; the
     * context passed on any later call is ignored.
     */
    public static synchronized MySharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MySharedPreferences(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
