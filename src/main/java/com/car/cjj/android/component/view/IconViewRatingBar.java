/*
 * A five-star rating control that inflates a layout holding five IconViewStar views, takes over
 * their clicks and keeps the rating in mLevel. setLevel and clicks on stars 2 to 5 clear every
 * star and then select stars 1 through the chosen level, so the selection runs from the first
 * star. Clicking the first star toggles between ratings 0 and 1 when star 2 is off, and drops any
 * higher rating to 1.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brisalor.android.R;

/**
 * 星级评分（ic_level1 to ic_level5）效果
 */

public class IconViewRatingBar extends LinearLayout implements View.OnClickListener {

	private IconViewStar mLevel1, mLevel2, mLevel3, mLevel4, mLevel5;
	private int mLevel = 0;

	public IconViewRatingBar(Context context) {
		this(context, null);
	}

	public IconViewRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconViewRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initView requires child 0 to be a LinearLayout whose children 0 to 4 are the stars; any
		// other structure fails with a ClassCastException.
		LayoutInflater.from(context).inflate(R.layout.view_ratingbar, this);
		initView();
	}


	private void initView() {
		mLevel1 = (IconViewStar) ((LinearLayout)getChildAt(0)).getChildAt(0);
		mLevel2 = (IconViewStar) ((LinearLayout)getChildAt(0)).getChildAt(1);
		mLevel3 = (IconViewStar) ((LinearLayout)getChildAt(0)).getChildAt(2);
		mLevel4 = (IconViewStar) ((LinearLayout)getChildAt(0)).getChildAt(3);
		mLevel5 = (IconViewStar) ((LinearLayout)getChildAt(0)).getChildAt(4);
		setListener();
		// isClickable reflects android:clickable from the XML, which the super constructor has
		// already applied; it is read only here, so a later setClickable does not change whether
		// the stars are enabled.
		if (!isClickable()) {
			mLevel1.setEnabled(false);
			mLevel2.setEnabled(false);
			mLevel3.setEnabled(false);
			mLevel4.setEnabled(false);
			mLevel5.setEnabled(false);
		} else {
			mLevel1.setEnabled(true);
			mLevel2.setEnabled(true);
			mLevel3.setEnabled(true);
			mLevel4.setEnabled(true);
			mLevel5.setEnabled(true);
		}

	}

	private void setListener() {
		// Each star's own toggle listener is replaced, so IconViewStar.onClick does not run inside
		// this bar.
		mLevel1.setOnClickListener(this);
		mLevel2.setOnClickListener(this);
		mLevel3.setOnClickListener(this);
		mLevel4.setOnClickListener(this);
		mLevel5.setOnClickListener(this);
	}

	private void reset() {
		mLevel1.setSelect(false);
		mLevel2.setSelect(false);
		mLevel3.setSelect(false);
		mLevel4.setSelect(false);
		mLevel5.setSelect(false);
	}

	public int getLevel() {
		return mLevel;
	}

	/**
	 * Values outside 1 to 5 leave every star cleared but are still stored, e.g. setLevel(7) shows
	 * no stars while getLevel returns 7.
	 */
	public void setLevel(int level) {
		this.mLevel = level;
		reset();
		switch (level) {
		case 1:
			mLevel1.setSelect(true);
			break;
		case 2:
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			break;
		case 3:
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			break;
		case 4:
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			mLevel4.setSelect(true);
			break;
		case 5:
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			mLevel4.setSelect(true);
			mLevel5.setSelect(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the star ids from the inflated layout; a view with any other id changes nothing.
		switch (v.getId()) {
		case R.id.ic_level1:
			// With star 2 off the first star toggles, e.g. rating 1 becomes 0; with star 2 on,
			// e.g. at rating 3, the rating drops to 1.
			if (!mLevel2.isSelect()) {
				mLevel1.setSelect(!mLevel1.isSelect());
			} else {
				reset();
				mLevel1.setSelect(true);
			}
			mLevel = mLevel1.isSelect() ? 1 : 0;
			break;
		case R.id.ic_level2:
			reset();
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel = 2;
			break;
		case R.id.ic_level3:
			reset();
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			mLevel = 3;
			break;
		case R.id.ic_level4:
			reset();
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			mLevel4.setSelect(true);
			mLevel = 4;
			break;
		case R.id.ic_level5:
			reset();
			mLevel1.setSelect(true);
			mLevel2.setSelect(true);
			mLevel3.setSelect(true);
			mLevel4.setSelect(true);
			mLevel5.setSelect(true);
			mLevel = 5;
			break;

		default:
			break;
		}
	}

}
