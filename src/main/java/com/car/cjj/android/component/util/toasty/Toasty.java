/*
 * Builds a Toast whose view is a centred, padded TextView with white text on a solid colour; info
 * and error differ only in the colour they pass to make.
 */
package com.car.cjj.android.component.util.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带底色的提示：info蓝色，error红色
 */
public class Toasty {

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, Color.parseColor("#3F51B5"));
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Color.parseColor("#D50000"));
    }

    private static Toast make(Context context, CharSequence message, int color) {
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(color);
        tv.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        tv.setPadding(30, 20, 30, 20);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The Toast is returned without being shown; callers must call show().
        return toast;
    }
}
