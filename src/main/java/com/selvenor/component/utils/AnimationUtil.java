/*
 * Factory methods that each return a new Animation: endless constant-speed rotations about the
 * view's centre, and slides measured in fractions of the view's own size. Only the right-to-left
 * slide sets a duration (1500 ms). The others keep Animation's default, so the caller has to set
 * one before starting them. Repeating rotations always restart from their first angle.
 */
package com.selvenor.component.utils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Description: 动画
 */
public class AnimationUtil {
    /**
     * Private constructor: the class only offers static factories.
     */
    private AnimationUtil(){}
	
	/**
	 * description:图标旋转动画
	 * @return Animation 动画效果
	 */
	public static Animation createForeverRotationAnimation() {
		// 动画效果
		RotateAnimation mRotateAnimation = new RotateAnimation(0, 1080,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// A linear interpolator keeps the speed constant, so one cycle of 0 to 1080 degrees (three
		// turns) runs into the next without slowing at the seam.
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		// RESTART jumps back to 0 degrees each cycle. Since 1080 is a whole number of turns, the
		// jump does not show.
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		// START_ON_FIRST_FRAME starts the clock when the animation is first drawn, not at
		// creation.
		mRotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

		return mRotateAnimation;
	}
	
	/**
	 *  description:图标反向旋转动画
	 *  @return Animation 动画效果
	 */
	public static Animation createForeverReverseRotationAnimation() {
		// 动画效果
		RotateAnimation mRotateAnimation = new RotateAnimation(720, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Rotates from 720 to 0, two full turns counter-clockwise. The end angle looks the same as
		// the start, so restarting is seamless.
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		mRotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

		return mRotateAnimation;
	}
	
	/**
	 * 底部向上出现
	 */
	public static Animation createShowTranslateAnimation() {
	    // Y moves from 1.0, one own height below, to 0 while X stays put, so the view rises into
	    // place from below.
	    return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
	            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f); 
	}
	
	/**
	 * 右边向左出现，1.5秒
	 */
	public static Animation createShowTranslateAnimationOnX() {
	    // X moves from 1.0, one own width to the right, to 0, so the view slides in leftward over
	    // 1500 ms.
	    Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
	            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f); 
	    mShowAction.setDuration(1500);
	    return mShowAction;
	}
	
	
	/**
	 * 向上隐藏
	 */
	public static Animation createHiddenTranslateAnimation() {
	    // Y moves from 0 to -1.0, shifting the view up by its full height so it leaves through the
	    // top.
	    return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
	            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f); 
	}
	
	public static void pushFromRight(Activity mActivity) {
    }

    public static void popFromLeft(Activity mActivity) {
    }
}
