/*
 * Draws an open 120-degree arc and rotates the target view with a repeating animator, which gives
 * a spinning semicircle.
 */
package com.car.cjj.android.component.view.xrecycler.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rf = new RectF(0,0, getWidth(),getHeight());
        // Canvas angles run clockwise from three o'clock, so a start of -60 with a sweep of 120
        // covers -60 to 60 degrees; useCenter false keeps it an open arc rather than a wedge.
        canvas.drawArc(rf, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        animator.setDuration(600);
        // -1 is ObjectAnimator.INFINITE; one 0-180-360 turn takes 600 ms, so the view spins at 100
        // turns a minute.
        animator.setRepeatCount(-1);
        animator.start();
        animators.add(animator);
        return animators;
    }
}
