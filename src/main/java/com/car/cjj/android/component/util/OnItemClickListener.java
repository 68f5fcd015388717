/*
 * Callback receiving the clicked item's view and its position.
 */
package com.car.cjj.android.component.util;

import android.view.View;

/**
 * 
 * item 的监听器
 */
public interface OnItemClickListener {

	public void onItemClick(View view, int position);

}
