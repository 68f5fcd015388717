/*
 * Shows custom-styled toasts one at a time through shared static state: the current mToast, a
 * main-looper Handler and a Runnable that cancels mToast. Each show call first removes any pending
 * cancel and cancels the previous toast. It then builds a fresh TextView with a rounded
 * background, sets it as the toast view, schedules the cancel 2000 ms later and shows it. The two
 * variants differ only in size dimensions and placement, one at the top centre and one at the
 * bottom.
 */
package com.car.cjj.android.component.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalor.android.R;

/**
 * Toast显示公用类
 * 
 * 
 */
public class ToastUtil {
    private static Toast mToast;
    /**
     * Bound to the main looper, so the scheduled cancel runs on the UI thread whichever thread
     * called showToast.
     */
    private static Handler mHandler = new Handler(
            Looper.getMainLooper());
    /**
     * mToast is read when the Runnable runs, so it cancels whichever toast is current at that
     * moment.
     */
    private static Runnable r = new Runnable() {
        public void run() {
            mToast.cancel();
        }
    };

    @SuppressLint("NewApi")
    public static void showToast(Context mContext, String text) {
        // Without removing the pending Runnable, the previous toast's timer would cancel this new
        // toast early.
        mHandler.removeCallbacks(r);
        if (mToast != null)
            mToast.cancel();
        mToast = new Toast(mContext);
        TextView tv = new TextView(mContext);
        tv.setWidth(mContext.getResources().getDimensionPixelSize(
                R.dimen.dimen_210));
        tv.setHeight(mContext.getResources().getDimensionPixelSize(
                R.dimen.dimen_100));
        Drawable d = mContext.getResources().getDrawable(
                R.drawable.common_corners_bg);
        // View.setBackground needs API 16. The NewApi suppression silences lint for this call.
        tv.setBackground(d);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        // Padding is in raw pixels, not dimension resources.
        tv.setPadding(15, 0, 15, 0);
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_136));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(tv);
        // The cancel is posted before show, so each toast is removed after at most 2000 ms.
        mHandler.postDelayed(r, 2000);
        mToast.show();
    }

    public static void showToast(Context mContext, int resId) {
        // Resolves the string resource and reuses the top-centred variant.
        showToast(mContext, mContext.getResources().getString(resId));
    }

    /**
     * 底部提示
     * showCenterToastBottom
     *
     * @param text 描述文字
     */
    @SuppressLint("NewApi")
    public static void showCenterToastBottom(Context mContext, String text) {
        mHandler.removeCallbacks(r);
        if (mToast != null)
            mToast.cancel();
        mToast = new Toast(mContext);
        TextView tv = new TextView(mContext);
        tv.setWidth(mContext.getResources().getDimensionPixelSize(
                R.dimen.dimen_131));
        tv.setHeight(mContext.getResources().getDimensionPixelSize(
                R.dimen.dimen_36));
        Drawable d = mContext.getResources().getDrawable(
                R.drawable.common_corners_bg);
        tv.setBackground(d);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setPadding(15, 0, 15, 0);
        // The same dimen_136 offset is used as the top variant, measured here from the bottom
        // edge.
        mToast.setGravity(Gravity.BOTTOM, 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_136));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(tv);
        mHandler.postDelayed(r, 2000);
        mToast.show();
    }
}
