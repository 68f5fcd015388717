/*
 * Shows the test_swipe_activity layout and does nothing else.
 */
package com.car.cjj.android.ui;

import android.app.Activity;
import android.os.Bundle;

import com.brisalor.android.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_swipe_activity);

	}

}
