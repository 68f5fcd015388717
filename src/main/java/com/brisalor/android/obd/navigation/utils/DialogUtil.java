/*
 * Shows a short Android toast with the given message on the given context.
 */
package com.brisalor.android.obd.navigation.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 导航页面的提示
 */
public class DialogUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
