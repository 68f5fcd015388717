/*
 * Highlights one slice of a TextView's text by giving it a foreground colour and an absolute text
 * size. The slice is the first character, the last character, or a '#'-delimited segment picked by
 * index; in the segment case the '#' markers are removed from the shown text. Parameters come
 * either from XML attributes at construction, where init runs once on the initial text, or from
 * texturingView, which replaces the text, stores new parameters and reapplies the spans. calcIndex
 * must run before the spans are built, because it sets mStart and mEnd and may rewrite the text.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brisalor.android.R;

public class ColorTextView extends TextView {
    /**
     * START, END or any other value (OTHER by default); every value other than 0 or 1 selects the
     * '#'-segment mode.
     */
    private int mSpecialTextPosition;
    /**
     * Zero-based segment index, read only in segment mode.
     */
    private int mIndex;
    private int mSpecialSize;
    /**
     * Span range [mStart, mEnd) that calcIndex fills in.
     */
    private int mStart;
    private int mEnd;
    public static final int OTHER = -1;
    public static final int START = 0;
    public static final int END = 1;
    private int mSpecialColor;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyledAttributes(context, attrs);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs) {
        // Attribute index 1 is the position, 0 the segment index, 3 the size (default is the
        // current text size) and 2 the colour (default is red).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.colortextview_attrs);
        mSpecialTextPosition = ta.getInt(1, OTHER);
        mIndex = ta.getInt(0, 0);
        mSpecialSize = (int)ta.getDimension(3, (int)this.getTextSize());
        mSpecialColor = ta.getColor(2, Color.RED);
        ta.recycle();
    }

    private void calcIndex(int position) {
        switch (position) {
            case START:
                mStart = 0;
                // Only the first character is highlighted; empty text gives the empty range 0..0.
                mEnd = Math.min(1, getText().toString().length());
                break;
            case END:
                // Last character; for empty text both ends are 0.
                mStart = Math.max(0, getText().toString().length() - 1);
                mEnd = getText().toString().length();
                break;
            default:
                String text = getText().toString();
                // Example: "ab#cd#ef" with mIndex 1 splits into ab, cd and ef; the loop below
                // joins only "ab", so mStart is 2 and mEnd is 4, and the text becomes "abcdef"
                // with "cd" highlighted.
                String[] arrays = text.split("#");
                String str = "";
                int i;
                //考虑到一般不推荐的情况，避免数组角标越界
                for (i = 0; i < arrays.length && i != mIndex; i++) {
                    str += arrays[i];
                }
                mStart = str.length();
                // If mIndex is past the last segment, the loop has joined everything, so the range
                // is empty at the end of the text.
                mEnd = str.length() + (mIndex < arrays.length ? arrays[mIndex].length() : 0);
                String newStr = "";
                for (i = 0; i < arrays.length; i++) {
                    newStr += arrays[i];
                }
                // The text is replaced without '#' so that the offsets computed above match the
                // string that gets the spans next.
                setText(newStr);
                break;
        }
    }

    private void init() {
        calcIndex(mSpecialTextPosition);
        // Built from the plain string, so any earlier spans are dropped before the new ones are
        // set.
        SpannableStringBuilder ss = new SpannableStringBuilder(getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSpecialColor);
        ss.setSpan(colorSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mSpecialSize);
        ss.setSpan(sizeSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(ss);
    }

    /**
     * desc is set first because calcIndex reads it back through getText. specialSize is in sp; if
     * its pixel value is 0 or less, the size span is skipped and only the colour applies.
     */
    public void texturingView(String desc, int specialTextPosition, int index, int specialColor, int specialSize) {
        setText(desc);
        saveParameters(specialTextPosition, index, specialColor, specialSize);
        calcIndex(specialTextPosition);
        SpannableStringBuilder ss = new SpannableStringBuilder(getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mSpecialColor);
        ss.setSpan(colorSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mSpecialSize > 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mSpecialSize);
            ss.setSpan(sizeSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
    }

    /**
     * Stores the parameters; the size is converted from sp to pixels with the current display
     * metrics, e.g. 14 sp at a scaled density of 2.0 gives 28 px.
     */
    private void saveParameters(int specialTextPosition, int index, int specialColor, int specialSize) {
        mSpecialTextPosition = specialTextPosition;
        mIndex = index;
        mSpecialColor = specialColor;
        //将sp转换为px
        mSpecialSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, specialSize, getResources().getDisplayMetrics());
    }
}
