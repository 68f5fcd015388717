/*
 * Shows a base text with a second string inserted at a character position, drawing the inserted
 * part in its own color and pixel size through spans. The constructor reads the base text, insert
 * text, color, size and position from the CustomTextView styleable and builds the spanned text
 * directly. Each setter stores its value and then calls the five-argument setInsertValAndTextVal,
 * which turns empty strings into "", clamps the position and rebuilds the displayed text from the
 * fields.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.brisalor.android.R;

/**
 * 按照文本指定位置，插入自己的文本，每个可以单独指定
 *
 */
public class iTextView extends TextView
{
	/**
	 * 插入的文本的颜色
	 */
	private int insertTextColor;
	/**
	 * 插入的文本的字体大小 spx
	 */
	private int insertTextSize;
	/**
	 * 显示的初始文本
	 */
	private String textValues;
	/**
	 * 需要插入的字符串 
	 */
	private String insertTextVal;
	/**
	 * 需要插入的字符串 的插入位置
	 */
	private int insertTextPosition;
	
	/**
	 * These hold pieces of the last build: the text before and after the insert point, the joined
	 * text, and the exclusive end index of the inserted span.
	 */
	private String s_part1;
	private String s_part2;
	/**
	 * When this is nonzero it replaces any insert size passed to the five-argument setter; it goes
	 * back to 0 when the view is detached.
	 */
	private int total_TextSize;
	private String total_textValues;
	private int insertTextEnd;

	public iTextView(Context context)
	{
		this(context, null);
	}

	public iTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public iTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		/**
		 * 获得我们所定义的自定义样式属性
		 */
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView, defStyle, 0);	
		insertTextColor = a.getColor(2,Color.RED);
		// The default of 15 is in pixels, because getDimensionPixelSize returns pixels and the
		// span below is built with dip set to false.
		insertTextSize = a.getDimensionPixelSize(4, 15);
		insertTextPosition = a.getInteger(3, 0);
		insertTextVal= a.getString(5);
		textValues = a.getString(1);
		a.recycle();
		/**
		 * 初始化数据
		 */
		if (TextUtils.isEmpty(insertTextVal)) {			
			insertTextVal = "";
		}
		if (TextUtils.isEmpty(textValues)) {			
			textValues = "";
		}
		// Clamping keeps substring in range: for the base text "abcdef", position 9 becomes 6 and
		// -2 becomes 0.
		if (insertTextPosition>textValues.length()) {
			insertTextPosition=textValues.length();
		}
		if (insertTextPosition<0) {
			insertTextPosition=0;
		}
		//end点为，起点加需要插入的字符串的长度
		insertTextEnd=insertTextPosition+insertTextVal.length();
		// For example, base "abcdef" with insert "XY" at position 2 gives "ab" + "XY" + "cdef" =
		// "abXYcdef", and both spans cover indices 2 to 4.
		s_part1 = textValues.substring(0,insertTextPosition);
		s_part2 = textValues.substring(insertTextPosition);		
		total_textValues = s_part1+insertTextVal+s_part2;
		SpannableString ss = new SpannableString(total_textValues);
		// EXCLUSIVE_EXCLUSIVE keeps the color and size from spreading to text added at either edge
		// of the inserted part.
		ss.setSpan(new ForegroundColorSpan(insertTextColor), insertTextPosition,insertTextEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(insertTextSize,false), insertTextPosition,insertTextEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(ss);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * @return 获得插入文本的颜色
	 */
	public int getInsertTextColor()
	{
		return insertTextColor;
	}

	/**
	 * 设置插入文本颜色
	 * @param insertTextColor
	 */
	public void setInsertTextColor(int insertTextColor)
	{
		this.insertTextColor = insertTextColor;
		// The text is rebuilt from the current fields so the new color shows at once; the other
		// single-value setters do the same for their value.
		setInsertValAndTextVal(
				textValues,
				insertTextVal,
				insertTextColor,
				insertTextPosition,insertTextSize);
		invalidate();
	}

	/**
	 * @return 获得插入文本的字体大小
	 */
	public int getInsertTextSize()
	{
		return insertTextSize;
	}

	/**
	 * 设置插入文本的字体大小 spx
	 * @param insertTextSize
	 */
	public void setInsertTextSize(int insertTextSize)
	{
		this.insertTextSize = insertTextSize;
		setInsertValAndTextVal(
				textValues,
				insertTextVal,
				insertTextColor,
				insertTextPosition,insertTextSize);
		invalidate();
	}

	/**
	 * @return 获得插入文本的的位置
	 */
	public int getInsertTextPosition()
	{
		return insertTextPosition;
	}

	/**
	 * 设置插入文本的的位置
	 * @param insertTextPosition
	 */
	public void setInsertTextPosition(int insertTextPosition)
	{
		this.insertTextPosition = insertTextPosition;
		setInsertValAndTextVal(
				textValues,
				insertTextVal,
				insertTextColor,insertTextPosition,insertTextSize);
		invalidate();

	}

	/**
	 * @return 获得插入文本的的值
	 */
	public String getInsertTextVal()
	{
		return insertTextVal;
	}

	/**
	 * 设置插入文本的的值
	 * @param insertTextVal
	 */
	public void setInsertTextVal(String insertTextVal)
	{
		this.insertTextVal = insertTextVal;
		setInsertValAndTextVal(
				textValues,
				insertTextVal,
				insertTextColor,insertTextPosition,insertTextSize);
		invalidate();
	}
	/**
	 * 设置初始值和插入文本的的值
	 */
	public void setInsertValAndTextVal(String TextVal,String insertTextValues)
	{
		this.insertTextVal = insertTextValues;
		this.textValues = TextVal;
		// The stored color, position and size are passed on, so only the two strings change.
		setInsertValAndTextVal(
				TextVal,
				insertTextValues,
				insertTextColor,insertTextPosition,insertTextSize);
	}
	/**
	 * 设置初始值、插入文本的的值和插入位置
	 */
	public void setInsertValAndTextVal(String TextVal,String insertTextValues,int insertTextPosition)
	{
		this.insertTextVal = insertTextValues;
		this.textValues = TextVal;
		this.insertTextPosition=insertTextPosition;
		setInsertValAndTextVal(
				TextVal,
				insertTextValues,
				insertTextColor,insertTextPosition,insertTextSize);
	}
	/**
	 * 设置插入的字符串和颜色
	 */
	public void setInsertTextValAndColor(String insertTextValues,int insertTextColors){
		this.insertTextVal = insertTextValues;
		this.insertTextColor=insertTextColors;
		setInsertValAndTextVal(
				textValues,
				insertTextValues,
				insertTextColor,insertTextPosition,insertTextSize);
	}
	/**
	 * 设置初始值、插入文本的的值、插入位置和字体大小
	 */
	public void setInsertValAndTextVal(String TextVal,String insertTextValues,int insertTextPosition,int insertTextSize)
	{
		this.insertTextVal = insertTextValues;
		this.textValues = TextVal;
		this.insertTextPosition =insertTextPosition;
		this.insertTextSize = insertTextSize;
		setInsertValAndTextVal(
				TextVal,
				insertTextValues,
				insertTextColor,insertTextPosition,insertTextSize);
	}
	/**
	 * 设置初始值、插入文本的的值、颜色、插入位置和字体大小
	 */
	public void setInsertValAndTextVal(String sTextVal,String sInsertTextValues,int sInsertTextColor,
			int sInsertTextPosition,int sInsertTextSize)
	{
		this.insertTextVal = sInsertTextValues;
		this.textValues = sTextVal;
		this.insertTextColor = sInsertTextColor;
		this.insertTextPosition = sInsertTextPosition;
		//设置了整体大小时使用整体大小，否则使用传入的大小
		if (total_TextSize==0) {
			this.insertTextSize =sInsertTextSize;
		}else {
			this.insertTextSize = total_TextSize;
		}
		if (TextUtils.isEmpty(insertTextVal)) {			
			insertTextVal = "";
		}
		if (TextUtils.isEmpty(textValues)) {			
			textValues = "";
		}
		// The clamp writes back into insertTextPosition, so getInsertTextPosition returns the
		// clamped value rather than the one passed in.
		if (insertTextPosition>textValues.length()) {
			insertTextPosition=textValues.length();
		}
		if (insertTextPosition<0) {
			insertTextPosition=0;
		}
		//end点为，起点加需要插入的字符串的长度
		insertTextEnd=insertTextPosition+insertTextVal.length();
		s_part1 = textValues.substring(0,insertTextPosition);
		s_part2 = textValues.substring(insertTextPosition);
		total_textValues = s_part1+insertTextVal+s_part2;
		SpannableString ss = new SpannableString(total_textValues);
		ss.setSpan(new ForegroundColorSpan(insertTextColor), insertTextPosition,insertTextEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// false treats the size as pixels, matching the pixel size applied in the constructor.
		ss.setSpan(new AbsoluteSizeSpan(insertTextSize,false), insertTextPosition,insertTextEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(ss);
		invalidate();
	}
	/**
	 * 从窗口分离时，清空整体字体大小
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing total_TextSize lets passed insert sizes take effect again after the view is
		// attached anew.
		total_TextSize =0;
		};
}
