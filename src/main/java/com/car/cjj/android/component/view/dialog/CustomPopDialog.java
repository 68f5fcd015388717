/*
 * Builds and runs a home-page advertisement popup. Builder inflates the layout, loads the ad
 * image, and sends clicks on both the image and the close area to its own handler. The ad code
 * picks the close behaviour: either closable at once, or gated by a MyCount countdown that shows
 * the seconds left. A shared close flag decides whether colesDialog really dismisses, and an
 * optional listener is told after dismissal. create must run before any click or timer callback,
 * since they use the views it sets.
 */
package com.car.cjj.android.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.transport.http.model.response.home.HomeAdvertisementBean;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CustomPopDialog extends Dialog {


    public CustomPopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {
        private Context mContext;

        private DisplayImageOptions mDisplayImageOptions;
        CustomPopDialog dialog;

        private HomeAdvertisementBean mDate;
        private LinearLayout llCloseImg;
        private TextView tvCloseNum;
        private ImageView img;

        private CustomPopDialogCloseListeren mCloseListeren;
        /**
         * Gate for colesDialog: while false, close taps and the logged-in ad tap leave the dialog
         * open. It is set true either at once by code 1 or by MyCount when it finishes.
         */
        private boolean close = false;
        private MyCount mc;
        private Long downTime;
        private HomeActivity mHomeActivity;

        /**
         * Leaves the close listener null, so dismissal notifies nobody.
         */
        public Builder(HomeActivity ac, Context context,
                HomeAdvertisementBean homeAdvertisementBean) {
            this.mContext = context;
            this.mDate = homeAdvertisementBean;
            mCloseListeren = null;
            mHomeActivity = ac;
        }

        public Builder(HomeActivity ac, Context context,
                HomeAdvertisementBean homeAdvertisementBean, CustomPopDialogCloseListeren listeren) {
            this.mContext = context;
            this.mDate = homeAdvertisementBean;
            this.mCloseListeren = listeren;
            mHomeActivity = ac;
        }

        public CustomPopDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Images show a transparent placeholder while loading, are decoded as RGB_565 and are
            // cached on disk only, not in memory.
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(new ColorDrawable(0))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
                    .cacheOnDisk(true).build();// 设置图片在下载期间显示的图片
            dialog = new CustomPopDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_home_page, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            this.img = (ImageView) layout
                    .findViewById(R.id.iv_dialog_home_page_img);
            Log.d("asdasdasd", mDate.getImage());
            ImageLoader.getInstance().displayImage(mDate.getImage(), img,
                    mDisplayImageOptions);
            llCloseImg = (LinearLayout) layout
                    .findViewById(R.id.ll_dialog_home_page_close_img);

            tvCloseNum = (TextView) layout
                    .findViewById(R.id.tv_dialog_home_page_close_num);

            // Both views go to this Builder's onClick, which tells them apart by view id.
            llCloseImg.setOnClickListener(this);
            img.setOnClickListener(this);
            // Runs after the views are found, because status and the timer it may start write to
            // tvCloseNum and llCloseImg.
            status();
            return dialog;
        }

        /**
         * Chooses close behaviour from the ad code. Code 1 shows the close icon and allows closing
         * at once; 2 and 3 start a countdown and block closing until it ends. Any other code
         * starts no timer and leaves close false, so the close area never dismisses.
         */
        private void status() {
            if ("1".equals(mDate.getAdvertisement_code())) {
                tvCloseNum.setText("");
                llCloseImg.setBackgroundResource(R.drawable.icon_closex);
                close = true;
            } else if ("2".equals(mDate.getAdvertisement_code())) {
                downTime();
                close = false;
            } else if ("3".equals(mDate.getAdvertisement_code())) {
                downTime();
                close = false;
            }
        }

        /**
         * Countdown whose tick and finish callbacks update the Builder's views and close flag,
         * independent of any click.
         */
        class MyCount extends CountDownTimer {
            public MyCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                tvCloseNum.setText("");
                llCloseImg.setBackgroundResource(R.drawable.icon_closex);
                close = true;
                // Only code 2 dismisses itself when time is up; code 3 just becomes closable and
                // waits for a tap.
                if ("2".equals(mDate.getAdvertisement_code())) {
                    colesDialog();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 4990 ms remaining the label shows 4, not 5.
                tvCloseNum.setText(String.valueOf(millisUntilFinished / 1000));

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_dialog_home_page_img:
                // 点击广告
                clickGo();
                break;

            case R.id.ll_dialog_home_page_close_img:
                // 关闭弹窗
                colesDialog();
                break;
            default:
                break;
            }

        }

        /**
         * 点击广告跳转App页面
         */
        private void clickGo() {
            // A logged-out tap opens the SMS login screen, reordering it to the front if it is
            // already in the stack, and leaves the popup open.
            if (!Session.isLogin()) {
                Intent intent = new Intent(mContext, LoginBySmsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            } else {
                // Dismisses only if close is already true; the target page opens either way, built
                // from the app link, web link and auth flag.
                colesDialog();

                mContext.startActivity(ParseActivity.getIntent(mHomeActivity,
                        mContext, mDate.getLink_app(), mDate.getLink_web(),
                        mDate.getAuth_before()));

            }

        }

        private void colesDialog() {
            // The listener fires only when the dialog is actually dismissed, never on a blocked
            // tap.
            if (close) {
                dialog.dismiss();
                if (mCloseListeren != null) {
                    mCloseListeren.closeListeren();
                }
            }
        }

        private void downTime() {
            // Seconds are scaled to milliseconds for the timer: 5 gives 5000 ms, with one tick
            // every 1000 ms.
            downTime = Long.valueOf(mDate.getAdvertisement_second()) * 1000l;
            mc = new MyCount(downTime, 1000);
            mc.start();
        }

    }

    public interface CustomPopDialogCloseListeren {

        public void closeListeren();

    }

}
