/*
 * Binds flash-sale goods into list rows that show an image, a sale price, a struck-through store
 * price and a live countdown. Each binding stops the two timers the recycled row last ran, then
 * starts a new pair. One timer counts to end_time and writes only once the sale has begun; the
 * other counts to start_time and writes only before the sale begins. The label and colors switch
 * between an ended style and a not-started style, and in limit mode getCount caps the list at four
 * rows.
 */
package com.car.cjj.android.ui.carmall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.IconView;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SecKillAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<TimeLimitActivityListBean.MallSecKillBean> mSecKillData = new ArrayList<>();
    private DisplayImageOptions mDisplayImageOptions;
    private boolean mIsLimit = false;
    /**
     * Hold the timers created by the most recent getView call for any row. Each call overwrites
     * them, so per-row stopping goes through the holder's own fields instead.
     */
    private CustomCountDownTimer mEndTimer;
    private CustomCountDownTimer mStartTimer;

    public SecKillAdapter(Context context,
                          List<TimeLimitActivityListBean.MallSecKillBean> data, boolean isLimit) {
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0x00000000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();
        // The caller's list replaces the initializer's empty list and is read by reference.
        this.mSecKillData = data;
        this.mIsLimit = isLimit;
    }

    @Override
    public int getCount() {
        if (mIsLimit) {
            // Example: 6 items in limit mode give 4 rows; 3 items give 3 rows.
            return (mSecKillData.size() < 4) ? mSecKillData.size() : 4;
        } else {
            return mSecKillData.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return mSecKillData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View pConvertView, ViewGroup pViewGroup) {
        ViewHolder mViewHolder;
        if (pConvertView == null) {
            mViewHolder = new ViewHolder();
            pConvertView = mLayoutInflater.inflate(
                    R.layout.car_mall_seckill_list_item_layout, null);
            mViewHolder.img = (ImageView) pConvertView
                    .findViewById(R.id.car_mall_seckill_item_img);
            mViewHolder.time = (TextView) pConvertView
                    .findViewById(R.id.car_mall_seckill_item_time);
            mViewHolder.newValue = (TextView) pConvertView
                    .findViewById(R.id.car_mall_seckill_item_new_value);
            mViewHolder.oldValue = (TextView) pConvertView
                    .findViewById(R.id.car_mall_seckill_item_old_value);
            mViewHolder.oldValue.getPaint().setAntiAlias(true);// 抗锯齿
            mViewHolder.oldValue.getPaint().setFlags(
                    mViewHolder.oldValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mViewHolder.icon = (IconView) pConvertView
                    .findViewById(R.id.iv_time_icon);
            mViewHolder.tv = (TextView) pConvertView
                    .findViewById(R.id.tv_time_text);
            // The holder also carries the row's current timers, which is what lets a recycled view
            // stop them.
            pConvertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) pConvertView.getTag();
        }
        TimeLimitActivityListBean.MallSecKillBean bean =
                (TimeLimitActivityListBean.MallSecKillBean) getItem(position);
        // Captured by the timer callbacks below, which keep writing to this holder's views after
        // getView returns.
        final ViewHolder tempHolder = mViewHolder;
        // Stops the two timers that this row's earlier binding started, so only this call's timers
        // write to it.
        if (tempHolder.endTimer != null) {
            // Both timer fields are set together at the end of each binding, so a non-null
            // endTimer means startTimer is set as well.
            tempHolder.endTimer.stop();
            tempHolder.startTimer.stop();
        }
        // Parsed as a long and compared with System.currentTimeMillis, so start_time and end_time
        // must be in that same millisecond form. A non-numeric string throws NumberFormatException
        // out of getView.
        final long startTime = Long.parseLong(bean.getStart_time());
        // Counts toward end_time. It writes the time view only once the sale has started.
        mEndTimer = new CustomCountDownTimer(Long.parseLong(bean.getEnd_time())) {

            @Override
            public void onTick(String timeString) {
                // Checked against the clock on every tick, so the end countdown takes over the
                // text as soon as the start time passes.
                if (startTime <= System.currentTimeMillis()) {
                    tempHolder.time.setText(timeString);
                }
            }

            @Override
            public void onFinish() {
                if (startTime <= System.currentTimeMillis()) {
                    tempHolder.time.setText("0时0分0秒");
                }
            }
        };
        mEndTimer.start();
        // Ended sales get the #e85353 style. Sales that have not started get the #23ac76 style
        // with the start label. A running sale matches neither branch and keeps the colors and
        // label the row already had from inflation or an earlier binding.
        if (Long.parseLong(bean.getEnd_time()) < System.currentTimeMillis()) {
            mViewHolder.icon.setTextColor(Color.parseColor("#e85353"));
            tempHolder.time.setTextColor(Color.parseColor("#e85353"));
            mViewHolder.tv.setText("还剩：");
            mViewHolder.tv.setTextColor(Color.parseColor("#e85353"));
        } else if (Long.parseLong(bean.getStart_time()) > System.currentTimeMillis()) {
            mViewHolder.icon.setTextColor(Color.parseColor("#23ac76"));
            mViewHolder.tv.setText("离开团还剩：");
            mViewHolder.tv.setTextColor(Color.parseColor("#23ac76"));
            tempHolder.time.setTextColor(Color.parseColor("#23ac76"));
        }
        // Counts toward start_time. It writes the time view only before the sale has started.
        mStartTimer = new CustomCountDownTimer(Long.parseLong(bean.getStart_time())) {

            @Override
            public void onTick(String timeString) {
                // Once start_time passes, this timer stops writing; the two conditions never hold
                // at the same moment, so only one timer updates the text at a time.
                if (startTime > System.currentTimeMillis()) {
                    tempHolder.time.setText(timeString);
                }
            }

            @Override
            public void onFinish() {
                if (startTime > System.currentTimeMillis()) {
                    tempHolder.time.setText("0时0分0秒");
                }
            }
        };
        mStartTimer.start();
        // Recorded on the holder so that the next binding of this view can stop them.
        tempHolder.endTimer = mEndTimer;
        tempHolder.startTimer = mStartTimer;
        ImageLoader.getInstance().displayImage(bean.getGoods_image(),
                mViewHolder.img, mDisplayImageOptions);
        // Sale price from xianshi_price, prefixed with the currency sign.
        mViewHolder.newValue.setText("￥" + bean.getXianshi_price());
        // The struck-through price shows goods_store_price, not goods_price.
        mViewHolder.oldValue.setText("原价" + bean.getGoods_store_price());
        return pConvertView;
    }

    /**
     * One holder per inflated row, reused through the view tag; its timer fields start null and
     * are filled on the first binding.
     */
    private class ViewHolder {
        IconView icon;
        ImageView img;
        TextView time;
        TextView newValue;
        TextView oldValue;
        TextView tv;
        CustomCountDownTimer endTimer;
        CustomCountDownTimer startTimer;
    }
}
