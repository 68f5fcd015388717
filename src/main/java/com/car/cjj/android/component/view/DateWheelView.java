/*
 * Year, month and day picker made of three WheelViews of WheelBean items, each pairing a
 * zero-padded numeric key with a display label. The wheels are built once, after the first global
 * layout that gives the view a nonzero width, because their widths are derived from that width.
 * Moving the year wheel resets the month and rebuilds the days, and moving the month rebuilds the
 * days; every selection change then sends the combined labels to an optional listener. The getters
 * read the current selections as keys, labels, or a millisecond or second timestamp, and they need
 * the wheels to exist, which holds only after that first layout.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.car.cjj.android.component.view.wheel.WheelBean;
import com.car.cjj.android.component.view.wheel.WheelView;
import com.brisalor.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期 滚轮
 */
@SuppressLint("NewApi")
public class DateWheelView extends LinearLayout {
    /**
     * Year, month and day wheels, in that order; null until initView runs.
     */
    private WheelView<WheelBean> wheel1, wheel2, wheel3;

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /**
     * Parses year plus month to find how many days that month has.
     */
    private SimpleDateFormat oSdf = new SimpleDateFormat("yyyyMM",
            Locale.getDefault());
    /**
     * Splits today's date into parts for preselection, and parses the chosen date for the
     * timestamp getters.
     */
    private SimpleDateFormat oSdf2 = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    /**
     * Passed to each wheel's setOffset.
     */
    private int offset = 2;

    private AreaWheelView.OnWheelViewChangeListener mWheelViewChangeListener;

    /**
     * When true, the year list starts at the current year instead of ending there; set from
     * attribute index 0 or setIsFromNow, but read only when the wheels are built.
     */
    private boolean mFromNow = false;

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unused")
    public DateWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dateWheel);
        mFromNow = a.getBoolean(0, false);

        a.recycle();

        // initView needs the measured width, which is zero until layout has run.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 这里若未获得宽,直接不做任何事了!因为刚获得高时，此时是为了计算宽的！就会出现数据初始化为空指针的bug!
                if (getMeasuredWidth() > 0) {
                    // The listener is removed first so that later layouts don't rebuild the wheels
                    // and throw away the current selection.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initView(context, attrs);
                }
            }
        });
    }

    public void setIsFromNow(boolean isFromNow) {
        mFromNow = isFromNow;
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        removeAllViews();

        int total = getMeasuredWidth();
        // Width is split 3:2:2 in sevenths, e.g. 700 px gives 300, 200 and 200 px; a remainder
        // under 7 px is left unused.
        int cell = total / 7;

        wheel1 = new WheelView<WheelBean>(context, attrs);
        wheel2 = new WheelView<WheelBean>(context, attrs);
        wheel3 = new WheelView<WheelBean>(context, attrs);

        // Today's date as [yyyy, MM, dd], used to preselect month and day; the year wheel picks
        // its own default.
        String[] dates = oSdf2.format(new Date()).split("-");
        initWheel(wheel1, context, attrs, cell * 3);
        initWheel(wheel2, context, attrs, cell * 2);
        initWheel(wheel3, context, attrs, cell * 2);

        // Order matters: the day list is built from the year and month already selected.
        bindYear(wheel1);
        bindMonth(wheel2, dates[1]);
        bindDay(wheel3, String
                .valueOf(wheel1.getSeletedItem().getKey()), String
                .valueOf(wheel2.getSeletedItem().getKey()), dates[2]);

        // 添加监听器
        wheel1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelBean item) {
                // A new year resets the month to the first entry and rebuilds the days with no
                // preselection, so the first day is chosen.
                wheel2.setSeletion(0);
                bindDay(wheel3, String
                        .valueOf(wheel1.getSeletedItem().getKey()), String
                        .valueOf(wheel2.getSeletedItem().getKey()), "");
                if (mWheelViewChangeListener != null) {
                    mWheelViewChangeListener.onWheelViewChange(getValue());
                }
            }
        });

        wheel2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelBean item) {
                // Days are rebuilt for the new month, since its length can differ, and selection
                // goes back to the first day.
                bindDay(wheel3, String
                        .valueOf(wheel1.getSeletedItem().getKey()), String
                        .valueOf(wheel2.getSeletedItem().getKey()), "");
                if (mWheelViewChangeListener != null) {
                    mWheelViewChangeListener.onWheelViewChange(getValue());
                }
            }
        });

        wheel3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelBean item) {
                if (mWheelViewChangeListener != null) {
                    mWheelViewChangeListener.onWheelViewChange(getValue());
                }
            }
        });

    }

    private void initWheel(WheelView<WheelBean> wheel, Context context, AttributeSet attrs,
                           int width) {
        wheel.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        wheel.setOffset(offset);
        addView(wheel);
    }

    private void bindYear(WheelView<WheelBean> wheel) {
        // 绑定年
        int year = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        ArrayList<WheelBean> yearList = new ArrayList<WheelBean>();

        if (mFromNow) {
            // From-now mode: years from the current one up to the one before DEFAULT_END_YEAR,
            // with the first selected.
            for (int i = 0; i < (DEFAULT_END_YEAR - year); i++) {
                WheelBean b = new WheelBean(year + i + "", year + i + "年");
                yearList.add(b);
            }
            wheel.setItems(yearList);
            wheel.setSeletion(0);
        } else {
            // Default mode: years from DEFAULT_START_YEAR up to the current one, ascending, with
            // the last (current) year selected.
            for (int i = year - DEFAULT_START_YEAR; i >= 0; i--) {
                WheelBean b = new WheelBean(year - i + "", year - i + "年");
                yearList.add(b);
            }
            wheel.setItems(yearList);
            wheel.setSeletion(yearList.size() - 1);
        }
    }

    // 绑定月
    private void bindMonth(WheelView<WheelBean> wheel, String current) {
        ArrayList<WheelBean> monthList = new ArrayList<WheelBean>();
        int selected = 0;
        for (int i = 1; i <= 12; i++) {
            String month;
            if (i < 10)
                month = "0" + i;
            else
                month = "" + i;

            // A month key equal to current is preselected; otherwise the first month stays
            // selected.
            if (month.equals(current)) {
                selected = i - 1;
            }

            // The key is zero-padded for parsing and the label is not, e.g. key 03 and label 3月.
            WheelBean b = new WheelBean(month, i + "月");
            monthList.add(b);
        }
        wheel.setItems(monthList);
        wheel.setSeletion(selected);
    }

    private void bindDay(WheelView<WheelBean> wheel, String year, String month,
                         String current) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        if (Integer.valueOf(month) < 10)
            month = "0" + month;
        int selected = 0;
        try {
            c.setTime(oSdf.parse(year + month));
            // Day count of the parsed month, e.g. 29 for February in a leap year and 28 otherwise.
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            ArrayList<WheelBean> monthDay = new ArrayList<WheelBean>();
            for (int i = 1; i <= max; i++) {
                String day;
                if (i < 10)
                    day = "0" + i;
                else
                    day = "" + i;
                // The day matching current is selected; the listeners pass an empty string, so the
                // first day is chosen then.
                if (day.equals(current)) {
                    selected = i - 1;
                }
                WheelBean b = new WheelBean(day, i + "日");
                monthDay.add(b);
            }
            wheel.setItems(monthDay);
            wheel.setSeletion(selected);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the selected keys with ';' in year;month;day order.
     */
    public String getKey() {
        return wheel1.getSeletedItem().getKey() + ";"
                + wheel2.getSeletedItem().getKey() + ";"
                + wheel3.getSeletedItem().getKey();
    }

    /**
     * Joins the labels (year with 年, month with 月, day with 日) with ';'; this is the string the
     * change listener receives.
     */
    public String getValue() {
        return wheel1.getSeletedItem().getValue() + ";"
                + wheel2.getSeletedItem().getValue() + ";"
                + wheel3.getSeletedItem().getValue();
    }

    public String getValueTimestamp() {
        String value = wheel1.getSeletedItem().getKey() + "-"
                + wheel2.getSeletedItem().getKey() + "-"
                + wheel3.getSeletedItem().getKey();
        Date date = null;
        try {
            // Parsed in the default time zone, so the result is local midnight of the chosen day
            // in milliseconds; an empty string is returned if parsing fails.
            date = oSdf2.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /**
     * 返回精确到秒的时间戳
     *
     * @return 时间戳
     */
    public String getValueTimestampBySec() {
        String value = wheel1.getSeletedItem().getKey() + "-"
                + wheel2.getSeletedItem().getKey() + "-"
                + wheel3.getSeletedItem().getKey();
        Date date = null;
        try {
            date = oSdf2.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same as getValueTimestamp, but in whole seconds.
        return date == null ? "" : String.valueOf(date.getTime() / 1000);
    }

    public void setWheelViewChangeListener(
            AreaWheelView.OnWheelViewChangeListener wheelViewChangeListener) {
        // May be null; then selection changes are not reported.
        mWheelViewChangeListener = wheelViewChangeListener;
    }
}
