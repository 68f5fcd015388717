/*
 * Prompt dialog that builds and shows itself in its constructor, with an optional title, content
 * text, left and right buttons and a close image. Taps on the left and right buttons go to an
 * OnClickItemListen, while the close image cancels the dialog. The window is untitled and
 * transparent, and it is sized to nine tenths of the screen width.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.android.R;

/**
 * 提示对话框
 *
 */
public class NormalDialog extends Dialog implements android.view.View.OnClickListener {
    private Button okBtn, cancleBtn;
    private TextView title, content;
    private ImageView closeImage;
    private OnClickItemListen clickItemListen;

    public NormalDialog(Context context, String titleTxt, String contentTxt, String leftbtnTxt, String rightTxt) {
        super(context);
        View winView = LayoutInflater.from(context).inflate(R.layout.normal_dialog, null);
        cancleBtn = (Button) winView.findViewById(R.id.cancle);
        okBtn = (Button) winView.findViewById(R.id.ok);
        title = (TextView) winView.findViewById(R.id.title);
        content = (TextView) winView.findViewById(R.id.content);
        closeImage = (ImageView) winView.findViewById(R.id.suggested_dialog_img_close);
        // A null or empty title hides the title view, and empty left text hides the cancel button.
        // Empty content or right-button text keeps the layout's defaults visible.
        if (null != titleTxt && titleTxt.length() > 0)
            title.setText(titleTxt);
        else
            title.setVisibility(View.GONE);
        if (null != contentTxt && contentTxt.length() > 0)
            content.setText(contentTxt);
        if (null != leftbtnTxt && leftbtnTxt.length() > 0)
            cancleBtn.setText(leftbtnTxt);
        else
            cancleBtn.setVisibility(View.GONE);
        if (null != rightTxt && rightTxt.length() > 0)
            okBtn.setText(rightTxt);
        okBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(winView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // For example, a 1080 px wide screen gives 1080 * 9 / 10 = 972 px; integer division drops
        // any fraction.
        int width = wm.getDefaultDisplay().getWidth() * 9 / 10;
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // The dialog is already visible when the constructor returns, so setClickItemListen must
        // follow before the user taps a button, or the tap throws NullPointerException.
        show();
    }

    public Button getOkButton() {
        return okBtn;
    }

    public Button getCancelButton() {
        return cancleBtn;
    }

    public TextView getContent() {
        return content;
    }

    public OnClickItemListen getClickItemListen() {
        return clickItemListen;
    }

    public void setClickItemListen(OnClickItemListen clickItemListen) {
        this.clickItemListen = clickItemListen;
    }

    public interface OnClickItemListen {
        public void leftClick();

        public void rightClick();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any other clicked view, which here is the close image, cancels
        // the dialog. Left and right taps do not dismiss it, so the listener must.
        if (v.getId() == R.id.cancle) {
            clickItemListen.leftClick();
        } else if (v.getId() == R.id.ok) {
            clickItemListen.rightClick();
        } else {
            this.cancel();
        }
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    /**
     * The new view gets no click listener and is not placed in the layout; it only changes what
     * getCloseImage returns.
     */
    public void setCloseImage(ImageView closeImage) {
        this.closeImage = closeImage;
    }
}
