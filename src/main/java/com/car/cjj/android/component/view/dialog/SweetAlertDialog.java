/*
 * Chainable wrapper over the platform AlertDialog.Builder. The setters store the title, message,
 * button texts, listeners and cancel flag, and show() adds the buttons, then builds and shows the
 * dialog. Texts, listeners and the cancel flag must be set before show(), which reads them then. A
 * listener receives this wrapper, so it can call dismiss().
 */
package com.car.cjj.android.component.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：标题、内容、确定和（可选的）取消按钮，按钮交给OnSweetClickListener处理
 */
public class SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private String mCancelText = "取消", mConfirmText = "确定";
    private boolean mShowCancel;
    private OnSweetClickListener mCancelListener, mConfirmListener;

    /**
     * @param alertType 图标类型（这里只显示文字）
     */
    public SweetAlertDialog(Context context, int alertType) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public SweetAlertDialog setTitleText(String text) {
        mBuilder.setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mBuilder.setMessage(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public void show() {
        // The buttons are attached at each show() call, so texts or listeners changed afterwards
        // take effect only on the next show().
        mBuilder.setPositiveButton(mConfirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no confirm listener, the button falls back to closing the dialog.
                if (mConfirmListener != null) mConfirmListener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });
        // Without showCancelButton(true) the dialog has only the confirm button.
        if (mShowCancel) {
            mBuilder.setNegativeButton(mCancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCancelListener != null) mCancelListener.onClick(SweetAlertDialog.this);
                    else dismiss();
                }
            });
        }
        // Keeps the shown dialog so dismiss() can close it; before show(), dismiss() does nothing.
        mDialog = mBuilder.show();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }
}
