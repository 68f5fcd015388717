/*
 * Handler that only keeps a Context; the carousel subclasses it to act on WHEEL messages.
 */
package com.car.cjj.android.component.view.cyclepager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
