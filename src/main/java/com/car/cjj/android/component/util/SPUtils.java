/*
 * Wraps one private SharedPreferences file chosen by name. getInstance builds a new wrapper on
 * each call, saveData picks the typed put from the value's runtime class, and each getter falls
 * back to its default.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，按文件名取实例
 */
public class SPUtils {
    private SharedPreferences mSp;

    private SPUtils(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    /**
     * 按值的类型保存，其他类型存为字符串
     */
    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double, String and any other object are stored as text, so 2.5d becomes "2.5";
            // putString with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /**
     * A getter of a different type than the one saved throws ClassCastException, e.g.
     * saveData("n", 5L) followed by getInt("n", 0).
     */
    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void deleteData(String key) {
        mSp.edit().remove(key).apply();
    }
}
