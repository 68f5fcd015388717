/*
 * Shows the given message as a short-duration Toast on the given context.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class TT {

    public static void showShort(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
