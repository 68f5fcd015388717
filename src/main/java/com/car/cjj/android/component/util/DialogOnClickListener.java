/*
 * Click listener base that keeps an optional Dialog so that subclasses can close it from onClick,
 * which does nothing here.
 */
package com.car.cjj.android.component.util;

import android.app.Dialog;
import android.view.View;

/**
 * @Description :  对话框按钮的点击监听事件
 */
public class DialogOnClickListener implements View.OnClickListener {

    private Dialog dialog = null;

    public DialogOnClickListener() {
    }

    public DialogOnClickListener(Dialog dd) {
        this.dialog = dd;
    }

    public void setDialog(Dialog dd) {
        this.dialog = dd;
    }

    /**
     * Requires a dialog set through the constructor or setDialog first.
     */
    public void closeDialog() {
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

    }
}
