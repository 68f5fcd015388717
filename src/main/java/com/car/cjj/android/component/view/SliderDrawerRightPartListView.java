/*
 * A ListView that turns a mostly horizontal rightward drag into closing the right-hand drawer of a
 * bound DrawerLayout.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;

public class SliderDrawerRightPartListView extends ListView {

	/**
	 * Pixel distance the finger must travel right from the down point, with vertical travel under
	 * 50 px, before the gesture counts as a drawer swipe.
	 */
	private int MAX_X = 100;

	private float mDownX;
	private float mDownY;
	private int mTouchState;
	private DrawerLayout mDrawerLayout;

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;

	public SliderDrawerRightPartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public SliderDrawerRightPartListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle, 0);

	}

	public void bindDrawerLayout(DrawerLayout drawerLayout) {
		mDrawerLayout = drawerLayout;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_STATE_NONE;
			break;
		// A qualifying swipe ends here, closing the drawer if one is bound and consuming the
		// release instead of passing it to the list.
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_X) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
				if (mDrawerLayout != null) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				}
				return true;
			}
			break;
		// Once the drag qualifies, further near-horizontal moves are swallowed so the list neither
		// scrolls nor clicks; moves with 50 px or more of vertical travel go to the list.
		case MotionEvent.ACTION_MOVE:
			final float dx = ev.getX() - mDownX;
			final float dy = ev.getY() - mDownY;

			if (Math.abs(dy) < 50) {
				if (mTouchState == TOUCH_STATE_X) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
					return true;
				} else if (mTouchState == TOUCH_STATE_NONE && dx > MAX_X) {
					mTouchState = TOUCH_STATE_X;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
