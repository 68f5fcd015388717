/*
 * Dialog built with a caller-given theme; a touch outside its window does not dismiss it.
 */
package com.car.cjj.android.component.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框，内容由调用方setContentView
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }
}
