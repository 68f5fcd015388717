/*
 * A button that disables itself and counts down from 29 seconds, then restores its original label.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 倒计时按钮
 */
public class TimeDownButton extends Button {

	private String mText;

	private int mMaxSec = 30;
	private boolean notTimeDown = false;

	/**
	 * Each message's what is the second to show. With startTimeDown sending 29, this shows "29S"
	 * and posts 28 after one second, and so on. "1S" posts 0, which resets the count to 30,
	 * re-enables the button and restores mText.
	 */
	private Handler mTimeDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0 && !notTimeDown) {
				setText(msg.what + "S");
				--mMaxSec;
				mTimeDownHandler.sendEmptyMessageDelayed(mMaxSec, 1000);
			} else {
				mMaxSec = 30;
				setEnabled(true);
				setText(mText);
			}
		}
	};

	public TimeDownButton(Context context) {
		this(context, null);
	}

	public TimeDownButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mText = getText().toString();
	}

	/**
	 * Takes effect on the next queued message, which then takes the reset branch within about a
	 * second.
	 */
	public void stopTimeDown(){
		notTimeDown = true;
	}
	
	/**
	 * 开始倒计时，你只要一调用他就开始倒计时
	 */
	public void startTimeDown() {
		// 首先把定时器开起来
		notTimeDown = false;
		// Decrements before sending, so the first label is 29S when mMaxSec starts at 30.
		mMaxSec--;
		mTimeDownHandler.sendEmptyMessage(mMaxSec);
		setEnabled(false);
	}
}
