// Stand-in for the sxd SharedPfrsUtil helper: string values stored in a named SharedPreferences file.
package com.sxd.utils.sharedpfrs;

import android.content.Context;

public class SharedPfrsUtil {
    public static void applyValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key) {
        return getString(context, file, key, "");
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
