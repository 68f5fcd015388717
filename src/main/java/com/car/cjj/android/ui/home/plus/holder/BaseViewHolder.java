/*
 * Common RecyclerView holder type that only keeps the item view passed in.
 */
package com.car.cjj.android.ui.home.plus.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView列表项的基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
