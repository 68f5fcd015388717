/*
 * Callback for a tap on an item, receiving the tapped view and its position.
 */
package com.car.cjj.android.ui.home.plus.interfaces;

import android.view.View;

/**
 * 点击回调
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
