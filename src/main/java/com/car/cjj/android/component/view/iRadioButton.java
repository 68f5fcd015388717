/*
 * Draws a radio button with no check mark, whose text color, background fill, background stroke
 * and rounded underline all follow the checked state. The constructor reads colors, sizes and the
 * background from the CustomRadioButton styleable into public fields, then applies the current
 * checked state again so those values take effect. setChecked swaps the text color and restyles
 * the background when it is a GradientDrawable. onDraw then adds the underline at the bottom edge
 * for whichever state is in effect.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.brisalor.android.R;

public class iRadioButton extends RadioButton {
	public int selecttextcolor;
	public int textcolor;

	public int selectunderlinecolor;
	public int unselectunderlinecolor;
	
	/**
	 * Underline sizes are pixel dimensions; a width of 0 makes the underline span the full width,
	 * and any other width is centered.
	 */
	public float selectunderlineheight;
	public float unselectunderlineheight;
	
	public float selectunderlinewidth;
	public float unselectunderlinewidth;

	public Drawable back;
	public int selectbacksolidcolor;
	public int selectbackstrokecolor;
	public int unSelectbacksolidcolor;
	public int unSelectbackstrokecolor;
	public float XUnderLineRaduis;
	public float YUnderLineRaduis;

	public Paint mPaint;

	public iRadioButton(Context context) {
		this(context, null);
	}

	public iRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public iRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 加载自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomRadioButton, defStyle, 0);
		textcolor = a.getColor(0,
				Color.BLACK);
		selecttextcolor = a.getColor(
				1, Color.BLACK);

		selectunderlinecolor = a.getColor(
				6,
				Color.TRANSPARENT);
		unselectunderlinecolor = a.getColor(
				7,
				Color.TRANSPARENT);
		
		
		
		selectunderlineheight = a
                .getDimension(
                        2,
                        0);
        unselectunderlineheight = a
                .getDimension(
                        3,
                        0);
		
		selectunderlinewidth = a.getDimension(4,
		        0);
		unselectunderlinewidth = a.getDimension(5,
                0);
		
		back = a.getDrawable(8);
		// mutate gives this button its own drawable state, so the stroke and color changes in
		// setChecked do not touch other drawables loaded from the same resource.
		if (back != null) back = back.mutate();
		selectbacksolidcolor = a.getColor(
				11, Color.TRANSPARENT);
		unSelectbacksolidcolor = a.getColor(
				12, Color.TRANSPARENT);
		selectbackstrokecolor = a.getColor(
				9, Color.TRANSPARENT);
		unSelectbackstrokecolor = a.getColor(
				10, Color.TRANSPARENT);
		
		
		
		XUnderLineRaduis = a.getDimension(
				13, 0);
		YUnderLineRaduis = a.getDimension(
				14, 0);

		a.recycle();

		// A transparent button drawable and zero padding remove the radio circle, leaving only the
		// text, the background and the underline.
		setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		setPadding(0, 0, 0, 0);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 去除锯齿
		// This applies the state again now that the fields are loaded, so the text color and
		// background match it from the start.
		setChecked(isChecked());
	}

	@SuppressLint("NewApi") 
	@Override
	public void setChecked(boolean t) {
		super.setChecked(t);
		if (t) {
			// A color of 0, which is also an int field's initial value, falls back to black.
			setTextColor(selecttextcolor == 0 ? Color.BLACK : selecttextcolor);
			// background
			if (back != null && back instanceof GradientDrawable) {
				GradientDrawable gradientDrawable = (GradientDrawable) back;
				int thickness = getResources().getDimensionPixelSize(
						R.dimen.dimen_1);
				gradientDrawable.setStroke(thickness, selectbackstrokecolor);
				gradientDrawable.setColor(selectbacksolidcolor);
				setBackground(gradientDrawable);
			}
		} else {
			setTextColor(textcolor == 0 ? Color.BLACK : textcolor);
			
			// background
			if (back != null && back instanceof GradientDrawable) {
				GradientDrawable gradientDrawable = (GradientDrawable) back;
				int thickness = getResources().getDimensionPixelSize(
						R.dimen.dimen_1);
				gradientDrawable.setStroke(thickness, unSelectbackstrokecolor);
				gradientDrawable.setColor(unSelectbacksolidcolor);
				setBackground(gradientDrawable);
			}
		}

		// invalidate makes onDraw repaint the underline for the new state.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isChecked()) {
			mPaint.setColor(selectunderlinecolor);
			// With a width of 0, the underline runs from the left padding offset to getRight() and
			// is selectunderlineheight tall on the bottom edge.
			if(selectunderlinewidth==0){
			    RectF rect = new RectF(getLeftPaddingOffset(), getHeight()
                        - selectunderlineheight, getRight(), getHeight());
                canvas.drawRoundRect(rect, XUnderLineRaduis, YUnderLineRaduis, mPaint);
			}else{
			    // The cap is written back into the field, so it stays in place for later draws.
			    if(selectunderlinewidth>getRight()){
			        selectunderlinewidth=getRight();
			    }
			     // s is half of the leftover space, which centers the bar: with getLeft() 0,
			     // getRight() 200 and a width of 80, s is 60 and the bar spans 60 to 140.
			     float s=(getRight()-selectunderlinewidth-getLeft())/2;
			    RectF rect = new RectF(getLeftPaddingOffset()+s, getHeight()
                       - selectunderlineheight, getLeftPaddingOffset()+s+ selectunderlinewidth, getHeight());
                canvas.drawRoundRect(rect, XUnderLineRaduis, YUnderLineRaduis, mPaint);
			}
			
		} else {
			// An unchecked button draws an underline only when its color is nonzero; otherwise the
			// geometry mirrors the checked case.
			if (unselectunderlinecolor != 0) {
				mPaint.setColor(unselectunderlinecolor);
				if(unselectunderlinewidth==0){
	                RectF rect = new RectF(getLeftPaddingOffset(), getHeight()
	                        - unselectunderlineheight, getRight(), getHeight());
	                canvas.drawRoundRect(rect, XUnderLineRaduis, YUnderLineRaduis, mPaint);
	            }else{
	                if(unselectunderlinewidth>getRight()){
	                    unselectunderlinewidth=getRight();
	                }
	                 float s=(getRight()-unselectunderlinewidth-getLeft())/2;
	                RectF rect = new RectF(getLeftPaddingOffset()+s, getHeight()
	                       - unselectunderlineheight, getLeftPaddingOffset()+s+ unselectunderlinewidth, getHeight());
	                canvas.drawRoundRect(rect, XUnderLineRaduis, YUnderLineRaduis, mPaint);
	            }
			}
		}

	}

}
