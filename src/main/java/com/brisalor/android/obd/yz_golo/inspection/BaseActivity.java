/*
 * Base activity of the golo screens. onCreate caches context, resources and inflater and registers
 * the activity with GoloActivityManager, and onDestroy unregisters it. Subclasses call one
 * initView after super.onCreate; the titled forms build a bar with a back arrow, a centred title
 * and right buttons above the content. A right button's press reaches rightClick with its index,
 * and onClick and rightClick do nothing unless overridden.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.android.obd.yz_golo.tools.GoloActivityManager;

/**
 * Base of the golo screens: a title bar (back, title, one right button per resource given) above
 * the screen's content. A right button's resource is a string (its text) or a drawable.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	protected Context context;
	protected Resources resources;
	protected LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These fields are set here, so an initView call made before super.onCreate would find
		// inflater and resources still null.
		context = this;
		resources = getResources();
		inflater = LayoutInflater.from(this);
		GoloActivityManager.create().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		GoloActivityManager.create().removeActivity(this);
		super.onDestroy();
	}

	protected void initView(String title, int layoutRes, int... resReList) {
		// Inflated with no parent, so the layout parameters of the XML root are dropped; the
		// content gets its own parameters further down.
		initView(title, inflater.inflate(layoutRes, null), resReList);
	}

	protected void initView(String title, View content, int... resReList) {
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this);
		back.setText("<");
		back.setPadding(24, 16, 24, 16);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		// Zero width with weight 1 lets the title fill the space between the back arrow and the
		// right buttons.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (resReList != null) {
			for (int i = 0; i < resReList.length; i++) {
				// Copied to a final local so each listener keeps its own index: the first resource
				// calls rightClick(0), the second rightClick(1).
				final int page = i;
				TextView right = new TextView(this);
				right.setPadding(24, 16, 24, 16);
				// A string resource becomes the button's text; any other resource type, such as a
				// drawable, becomes its background.
				if ("string".equals(resources.getResourceTypeName(resReList[i]))) {
					right.setText(resReList[i]);
				} else {
					right.setBackgroundResource(resReList[i]);
				}
				right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rightClick(page);
					}
				});
				bar.addView(right);
			}
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 lets the content fill whatever height the bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/** Content that brings its own title row. */
	protected void initView(View content) {
		setContentView(content);
	}

	@Override
	public void onClick(View v) {
	}

	/** The right title button number page was pressed. */
	protected void rightClick(int page) {
	}
}
