/*
 * A NumberPicker whose values are indices 0 to n-1, with names taken from a
 * ListWheelForStringAdapter. setCyclic, setCurrentItem and getCurrentItem map directly to
 * NumberPicker's wrap and value calls.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 单列滚轮, 内容来自 ListWheelForStringAdapter
 */
public class WheelView extends NumberPicker {
    public int TEXT_SIZE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListWheelForStringAdapter adapter) {
        // Names are cleared before the range changes, so a range larger than the old name array is
        // never shown with that array. With no items, the range collapses to 0..0 with no names.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, adapter.getItemsCount() - 1));
        if (adapter.getItemsCount() > 0) {
            setDisplayedValues(adapter.getItems());
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
