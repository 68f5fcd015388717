/*
 * Opens the platform date picker at today's date. When a date is set, it passes the date to the
 * listener as a zero-padded year-month-day string.
 */
package com.car.cjj.android.component.view.dateselector.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框；选定后以yyyy-MM-dd交给OnSaveListener
 */
public class DateTimeSelectorDialogBuilder implements DatePickerDialog.OnDateSetListener {

    public interface OnSaveListener {
        void onSaveSelectedDate(String selectedDate);
    }

    private final Context mContext;
    private OnSaveListener mListener;

    private DateTimeSelectorDialogBuilder(Context context) {
        mContext = context;
    }

    public static DateTimeSelectorDialogBuilder getInstance(Context context) {
        // Each call returns a new builder, so no listener is shared between callers.
        return new DateTimeSelectorDialogBuilder(context);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mListener = listener;
    }

    public void show() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(mContext, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mListener != null) {
            // DatePicker months count from 0, so month + 1 turns 0 into 01. The fixed locale keeps
            // the digit format the same whatever the device locale is.
            mListener.onSaveSelectedDate(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        }
    }
}
