/*
 * Base for horizontal wheels that draw at most three labels: the selected one in red at the
 * centre, and its neighbours in grey at one quarter and three quarters of the width. Releasing a
 * touch in the left third steps back and in the right third steps forward, both through
 * selectIndexOut. That method ignores indices outside the list and then calls onSelected for
 * subclasses.
 */
package com.car.cjj.android.refactor.maintenance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向选择轮的共用部分: 中间一项为选中项, 点左侧选前一项, 点右侧选后一项
 */
abstract class LabelWheel extends View {
    protected List<String> labels = new ArrayList<>();
    /**
     * -1 means nothing is selected. onDraw then shows only label 0, grey, in the right-hand slot,
     * and a right-third tap selects it.
     */
    protected int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    LabelWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    void setLabels(List<String> items) {
        // selected is not reset here. If it now lies past the end, onDraw skips it until a new
        // selection is made.
        labels = items == null ? new ArrayList<String>() : items;
        invalidate();
    }

    public void selectIndexOut(int index) {
        if (index < 0 || index >= labels.size()) {
            return;
        }
        selected = index;
        invalidate();
        onSelected(index);
    }

    public int getSelectedPosition() {
        return selected;
    }

    protected void onSelected(int index) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float third = getWidth() / 3f;
            if (event.getX() < third) {
                selectIndexOut(selected - 1);
            } else if (event.getX() > 2 * third) {
                selectIndexOut(selected + 1);
            }
        }
        // Returns true for every event so that the ACTION_UP following a DOWN is delivered to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the middle of the glyphs sits on the view's middle.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = -1; i <= 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= labels.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.RED : Color.GRAY);
            // width*(i+2)/4 places i = -1, 0 and 1 at 1/4, 1/2 and 3/4 of the width. For a 400 px
            // view these are 100, 200 and 300.
            canvas.drawText(labels.get(index), getWidth() * (i + 2) / 4f, y, paint);
        }
    }
}
