/*
 * Callback for a long press on an item, receiving the pressed view and its position and returning
 * a boolean.
 */
package com.car.cjj.android.ui.home.plus.interfaces;

import android.view.View;

/**
 * 长按回调
 */
public interface ItemLongListener {
    boolean onLongClick(View view, int position);
}
