/*
 * Shows a dialog body with a message and one confirm button; confirming dismisses the dialog, and
 * every dismissal then finishes the Activity hosting the view, once setDialog has been given the
 * dialog.
 */
package com.car.cjj.android.ui.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.component.view.base.BaseDialogView;
import com.brisalor.android.R;

public class SignSuccessView extends BaseDialogView implements View.OnClickListener {

    private Button mBtnConfirm;

    /**
     * initView must run before setListener, because the listener is attached to the button that
     * inflation looks up.
     */
    public SignSuccessView(Context context) {
        super(context);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_success, this);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
    }

    @Override
    public void setListener() {
        mBtnConfirm.setOnClickListener(this);
    }


    public void setText(String text) {
        TextView textView = (TextView)findViewById(R.id.tv_text);
        textView.setText(text);
    }

    @Override
    public void setDialog(EasyDialog dialog) {
        super.setDialog(dialog);
        // Any dismissal, not only the confirm button, finishes the host; the cast requires the
        // view's context to be an Activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Activity)getContext()).finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确认
                dismissDialog();
                break;
        }
    }
}
