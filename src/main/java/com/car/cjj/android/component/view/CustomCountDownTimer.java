/*
 * Counts down to an absolute time given in epoch seconds, calling onTick about once per second
 * with the remaining time formatted by the chosen TimeMode, and onFinish when it reaches zero. The
 * remaining span is fixed at construction; start turns it into a deadline on the elapsedRealtime
 * clock and posts a message to a Handler, whose handler posts itself again until the deadline
 * passes. pause saves the remaining milliseconds and restart starts again from them, while stop
 * cancels until start is called anew. The public controls and the message handler synchronize on
 * the timer instance, so they share one monitor.
 */
package com.car.cjj.android.component.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Date;

public abstract class CustomCountDownTimer {

    /**
     * 毫秒数
     */
    private final long mMillisInFuture;

    /**
     * 倒计时间隔 = 1000L
     */
    private final long mCountdownInterval = 1000L;

    /**
     * Deadline on the elapsedRealtime clock, which is not affected by changes to the wall clock.
     */
    private long mStopTimeInFuture;

    private boolean isStop = false;
    private boolean isPause = false;
    /**
     * Milliseconds left at the moment of pause; restart uses this value.
     */
    private long mPauseTimeInFuture;

    private TimeMode mMode = TimeMode.HOUR;

    /**
     * * 枚举: 天模式与小时模式,默认为小时模式
     * <p>
     * 当mode为DAY时,格式为: d天hh时mm分ss秒
     * <p>
     * 当mode为HOUR时,格式为: 时:分:秒(h:m:s)
     */
    public enum TimeMode {
        DAY, HOUR
    }

    /**
     * 设置倒计时的模式
     *
     * @param mode
     * @see TimeMode DAY,HOUR
     */
    public void setTimeMode(TimeMode mode) {
        this.mMode = mode;
    }

    /**
     * @return TimeMode
     */
    public TimeMode getTimeMode() {
        return this.mMode;
    }

    /**
     * 是否停止
     *
     * @return
     */
    public boolean isStop() {
        return isStop;
    }

    /**
     * 是否暂停
     *
     * @return
     */
    public boolean isPause() {
        return isPause;
    }

    /**
     * 接收传入的单位为秒的时间戳
     *
     * @param times
     */
    public CustomCountDownTimer(long times) {
        // 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        // Seconds are turned into milliseconds; a time already past gives a zero or negative span,
        // and start then calls onFinish at once without any tick.
        Date realDate = new Date(times * 1000L);

        long time = realDate.getTime() - curDate.getTime();
        this.mMillisInFuture = time;
    }

    private synchronized CustomCountDownTimer start(
            long millisInFuture) {
        isStop = false;
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            // The first message is sent without delay, so the first onTick comes before a full
            // interval has passed.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    public final synchronized void start() {
        start(mMillisInFuture);
    }

    /**
     * 停止倒计时
     */
    public final synchronized void stop() {
        isStop = true;
        // Removing pending messages ends the loop; restart then does nothing, because it needs
        // isStop to be false.
        mHandler.removeMessages(MSG);
    }

    /**
     * 暂停倒计时
     */
    public final synchronized void pause() {
        if (!isStop) {
            isPause = true;
            // Example: with the deadline 5000 ms after start and 2300 ms gone, 2700 is stored, and
            // restart uses it as the new span.
            mPauseTimeInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mHandler.removeMessages(MSG);
        }
    }

    public final synchronized void restart() {
        if (!isStop && isPause) {
            isPause = false;
            // start clears isStop and computes a new deadline from the stored remainder.
            start(mPauseTimeInFuture);
        }
    }

    /**
     * * 间隔函数
     *
     * @param time 剩余时间
     */
    public abstract void onTick(String time);

    /**
     * 结束函数
     */
    public abstract void onFinish();

    private static final int MSG = 1;
    /**
     * Made with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the timer, and the callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CustomCountDownTimer.this) {
                if (!isStop && !isPause) {
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                    // The deadline is checked on every message, so a late message ends the
                    // countdown instead of ticking with a negative value.
                    if (millisLeft <= 0) {
                        onFinish();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(formatTime(millisLeft));
                        // Takes the time spent in onTick off the delay; if onTick ran longer than
                        // an interval, whole intervals are added back, e.g. 1300 ms gives -300,
                        // then 700.
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0) {
                            delay += mCountdownInterval;
                        }
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    /**
     * 时间格式化
     *
     * @param time 时间(ms)
     * @return 格式化后的时间
     */
    private String formatTime(long time) {
        String timeString = "";
        // Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, shown as 1天01时01分01秒 in
        // DAY mode and as 25:01:01 in HOUR mode, where days are folded into hours; leftover
        // milliseconds are cut off.
        final int mDay = (int) (time / (24 * 60 * 60 * 1000));
        int mHour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        final int mMinute = (int) (time % (60 * 60 * 1000) / (60 * 1000));
        final int mSecond = (int) (time % (60 * 1000) / 1000);
        String stringHour;
        String stringMinute;
        String stringSecond;
        if (mHour < 10) {
            stringHour = "0" + mHour;
        } else {
            stringHour = "" + mHour;
        }
        if (mMinute < 10) {
            stringMinute = "0" + mMinute;
        } else {
            stringMinute = "" + mMinute;
        }
        if (mSecond < 10) {
            stringSecond = "0" + mSecond;
        } else {
            stringSecond = "" + mSecond;
        }
        switch (mMode) {
            case DAY:
                timeString = mDay + "天" + stringHour + "时" + stringMinute + "分"
                        + stringSecond + "秒";
                break;
            case HOUR:
                mHour = mHour + mDay * 24;
                if (mHour < 10) {
                    stringHour = "0" + mHour;
                } else {
                    stringHour = "" + mHour;
                }
                timeString = stringHour + ":" + stringMinute + ":" + stringSecond;
                break;
            default:
                break;
        }
        return timeString;
    }
}
