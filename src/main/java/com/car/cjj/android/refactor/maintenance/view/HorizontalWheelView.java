/*
 * A LabelWheel for mileage choices. setItems only forwards the list to setLabels, so a null list
 * shows nothing, and a new view starts with no selection.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 横向选择轮 (行驶里程)
 */
public class HorizontalWheelView extends LabelWheel {

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        setLabels(items);
    }
}
