/*
 * A LabelWheel that labels each day as "MM-dd" plus a weekday, and keeps the ChooseDate list
 * alongside so the getters can answer for the chosen day. setItems must run before any getter,
 * because the getters index into that list. A tap or a call to selectIndexOut reaches onSelected,
 * which calls the listener's changed method and then its selected method. Before any selection is
 * made, the getters fall back to the first date.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 横向日期选择轮 (门店预约日期)
 */
public class HorizontalWheelViewForDate extends LabelWheel {
    /**
     * Kept index-aligned with the labels built in setItems. The list is stored by reference, not
     * copied.
     */
    private List<ChooseDate> dates = new ArrayList<>();
    private OnWheelItemSelectedListener listener;

    public HorizontalWheelViewForDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<ChooseDate> items) {
        dates = items;
        List<String> list = new ArrayList<>();
        // Example: a Calendar set to a Sunday dated 03-05 gives the label "03-05 周日".
        for (ChooseDate d : items) {
            list.add(d.getDateNoYear() + " " + d.getWeek());
        }
        setLabels(list);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelected(int index) {
        if (listener != null) {
            listener.onWheelItemChanged(this, index);
            listener.onWheelItemSelected(this, index);
        }
    }

    private ChooseDate current() {
        // selected is -1 until the first choice, so entry 0 is read then. The list must therefore
        // hold at least one date.
        return dates.get(selected < 0 ? 0 : selected);
    }

    /** yyyy-MM-dd */
    public String getDate() {
        return current().getDate();
    }

    public String getDateNoYear() {
        return current().getDateNoYear();
    }

    public String getWeek() {
        return current().getWeek();
    }

    public boolean isToday() {
        // Compares the formatted chosen day with today's formatted day, so the time of day in the
        // stored Calendar does not matter.
        return current().getDate().equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime()));
    }

    public static class ChooseDate {
        /**
         * Kept by reference, so changing the Calendar later changes every text this object
         * reports.
         */
        private final Calendar day;

        public ChooseDate(Calendar day) {
            this.day = day;
        }

        public String getDate() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        }

        public String getDateNoYear() {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(day.getTime());
        }

        public String getWeek() {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes a
            // seven-character string that starts at Sunday. Wednesday (4) picks index 3, "三".
            return "周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1);
        }
    }

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(HorizontalWheelViewForDate wheelView, int position);

        void onWheelItemSelected(HorizontalWheelViewForDate wheelView, int position);
    }
}
