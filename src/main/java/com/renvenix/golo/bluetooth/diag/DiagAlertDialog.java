package com.renvenix.golo.bluetooth.diag;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renvenix.golo.inspection.R;

/**
 * A small dialog telling how the connection to the connector goes.
 */
public class DiagAlertDialog {
    private final Dialog dialog;
    private final TextView message;

    public DiagAlertDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(R.string.diag_alert_title_info);
        message = (TextView) dialog.findViewById(R.id.textView1);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
