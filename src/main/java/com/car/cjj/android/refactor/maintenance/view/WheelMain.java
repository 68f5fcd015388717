/*
 * Builds NumberPicker columns inside a given view for three kinds of choice: year and month, a
 * full date with optional hour and minute, or one arrival time from a store's list. Every init
 * call appends its pickers to one shared LinearLayout that is created on first use. Each getter
 * reads back the pickers of one init form: getTime needs initDateTimePicker(int, int), getDateTime
 * needs initDateTimeNewPicker, and getResult needs the list form.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.car.cjj.android.refactor.maintenance.entity.ShopServiceTime;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 弹窗里的滚轮选择: 年月、年月日时分, 或门店某天可预约的到店时间
 */
public class WheelMain {
    public int screenheight;
    private final View view;
    private final boolean hasSelectTime;
    private final Context context;
    /**
     * Created lazily by add. It is attached only when view is a ViewGroup; otherwise the pickers
     * exist but are never shown.
     */
    private LinearLayout wheels;
    private NumberPicker year, month, day, hour, minute, slot;
    private List<ShopServiceTime> times;

    public WheelMain(View view, boolean hasSelectTime, Context context) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        this.context = context;
    }

    private NumberPicker add(int min, int max, int value) {
        if (wheels == null) {
            wheels = new LinearLayout(context);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(wheels);
            }
        }
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** month 从0起 */
    public void initDateTimePicker(int y, int m) {
        // Years run from 1990 up to the current year. Months show 1 to 12, so a 0-based m is
        // shifted by one: m = 0 shows 1.
        year = add(1990, Calendar.getInstance().get(Calendar.YEAR), y);
        month = add(1, 12, m + 1);
    }

    /** month 从0起 */
    public void initDateTimeNewPicker(int y, int m, int d, int h, int min) {
        initDateTimePicker(y, m);
        // Raises the year ceiling to one past y, so the following year can also be picked.
        year.setMaxValue(y + 1);
        // Day spans 1 to 31 whatever the month.
        day = add(1, 31, d);
        if (hasSelectTime) {
            hour = add(0, 23, h);
            minute = add(0, 59, min);
        }
    }

    public void initDateTimePicker(List<ShopServiceTime> data, HorizontalWheelViewForDate date) {
        times = data;
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            // Status "1" marks a free time. Any other status has " 已约满" appended to the shown
            // arrival time.
            names[i] = data.get(i).getArrive_time() + ("1".equals(data.get(i).getStatus()) ? "" : " 已约满");
        }
        // Picker values are list indices from 0 to size-1, and the names replace them on screen.
        // data must be non-empty, since NumberPicker needs a max of at least 0.
        slot = add(0, names.length - 1, 0);
        slot.setDisplayedValues(names);
    }

    /** yyyy年MM月 */
    public String getTime() {
        // The month is zero-padded, so month 3 shows as "03月".
        return String.format(Locale.CHINA, "%d年%02d月", year.getValue(), month.getValue());
    }

    /** yyyy-MM-dd HH:mm, 日期不存在(如2月30日)时不是合法日期 */
    public String getDateTime() {
        String s = String.format(Locale.CHINA, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        if (hasSelectTime) {
            // hour and minute exist only when hasSelectTime is set, which matches how
            // initDateTimeNewPicker created them.
            s += String.format(Locale.CHINA, " %02d:%02d", hour.getValue(), minute.getValue());
        }
        return s;
    }

    /** 选中的可预约时间, 已约满时为 null */
    public String getResult() {
        // The slot value is the chosen list index, so it maps straight back into times.
        ShopServiceTime t = times.get(slot.getValue());
        return "1".equals(t.getStatus()) ? t.getArrive_time() : null;
    }
}
