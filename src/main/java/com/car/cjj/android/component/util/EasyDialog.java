/*
 * A dialog shell that inflates a base layout with a title, a right-hand icon and a frame
 * container, then lets callers drop any view into the frame, size the window as a fraction of the
 * display, and chain setters. The icon closes the dialog unless the caller supplies its own
 * listener, and show installs that default if no icon setter ran. setView swaps the content on a
 * later pass of the main loop, not at once.
 */
package com.car.cjj.android.component.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.car.cjj.android.component.view.IconView;
import com.brisalor.android.R;

public class EasyDialog extends Dialog {

    private FrameLayout mContentView;
    private TextView mTvTitle;
    private IconView mIcRightIcon;

    private View.OnClickListener mRightIconClickListener = null;

    public EasyDialog(Context context, int themeResId) {

        super(context, themeResId);
        setContentView(R.layout.dialog_base_layout);
        initView();
    }

    public EasyDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public void setMaxWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        // 80% of the display in both directions; e.g. a 1080x1920 display gives an 864x1536
        // window.
        lp.height = (int) (d.getHeight() * 0.8f);
        lp.width = (int) (d.getWidth() * 0.8f);
        window.setAttributes(lp);
    }

    public void setMaxWindow(float heightPercent, float widthPercent) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        // Takes fractions of the display, so 0.5f and 1f on a 1080x1920 display give a window 960
        // high and 1080 wide. Values above 1 exceed the display.
        lp.height = (int) (d.getHeight() * heightPercent);
        lp.width = (int) (d.getWidth() * widthPercent);
        window.setAttributes(lp);
    }

    private void initView() {
        mContentView = (FrameLayout) findViewById(R.id.fl_dialog_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIcRightIcon = (IconView) findViewById(R.id.ic_right_icon);
    }

    public EasyDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public EasyDialog setRightIcon(String text) {
        mIcRightIcon.setText(text);
        // Replaces any earlier listener with a new default closer.
        mRightIconClickListener = new DefaultRightIconClickListener();
        mIcRightIcon.setOnClickListener(mRightIconClickListener);
        return this;
    }

    public EasyDialog setRightIcon(String text, View.OnClickListener onClickListener) {

        mIcRightIcon.setText(text);
        mRightIconClickListener = onClickListener;
        mIcRightIcon.setOnClickListener(onClickListener);
        return this;
    }

    public EasyDialog setView(final View view) {
        // Posted to the container, so the swap happens after this call returns: getView right
        // after setView still holds the old children. After several calls, the view from the last
        // one remains.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                mContentView.removeAllViews();
                mContentView.addView(view);
            }
        });
        return this;
    }

    public void setRightIconVisibility(int visibility) {
        mIcRightIcon.setVisibility(visibility);
    }

    public ViewGroup getView() {
        return mContentView;
    }
    /**
     * Looked up by id on each call rather than cached like the other views.
     */
    public ViewGroup getRootView() {return (ViewGroup) findViewById(R.id.dialog_root_view);}

    @Override
    public void show() {
        // A null listener means neither setRightIcon overload ran, so the icon gets the default
        // closer; a caller's listener is kept.
        if (mRightIconClickListener == null) {
            mRightIconClickListener = new DefaultRightIconClickListener();
            mIcRightIcon.setOnClickListener(mRightIconClickListener);
        }
        super.show();
    }

    private class DefaultRightIconClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // Drops the dialog's references to its container, title and icon before dismissing, so
            // methods that use them then find null on this instance.
            EasyDialog.this.mContentView = null;
            EasyDialog.this.mTvTitle = null;
            EasyDialog.this.mIcRightIcon = null;
            EasyDialog.this.dismiss();
        }
    }
}
