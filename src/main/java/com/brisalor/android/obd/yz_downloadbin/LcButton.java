/*
 * A Button that, when inflated from XML, replaces its text, text color and background with values
 * looked up through LcResources. The attribute-set constructors scan attributes by name and send
 * each match to a helper; the one-argument constructor skips this. Nothing is replaced while
 * LcResources reports its resources as not ready. Any exception in a lookup is swallowed, so the
 * value already applied from XML stays.
 */
package com.brisalor.android.obd.yz_downloadbin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.brisalor.android.obd.yz_golo.inspection.view.LcResources;

@SuppressLint("NewApi")
public class LcButton extends Button {

	public LcButton(Context context) {
		super(context);
	}

	public LcButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultText(context, attrs);
	}

	public LcButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDefaultText(context, attrs);
	}
	
	/***
	 * 通过LcResources设置text、textColor和background
	 * @param context 当前环境上下文
	 * @param attrs 
	 */
	private void setDefaultText(Context context, AttributeSet attrs)
	{
		if (!LcResources.isResourceNotReady()) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if (attrs.getAttributeName(i).equals("text")) {
					try {
						setText(LcResources.getLcResourceText(context, attrs, i),TextView.BufferType.NORMAL);
					} catch (Exception e) {

					}
				} else if (attrs.getAttributeName(i).equals("textColor")) {
					// getAttributeResourceValue returns the default 0 when the attribute holds a
					// literal such as "#FF0000" rather than a resource reference, and that 0 is
					// passed on unchanged.
					setTextViewColor(attrs.getAttributeResourceValue(i, 0));
				} else if(attrs.getAttributeName(i).equals("background")) {
					setButtonBackground(attrs.getAttributeResourceValue(i, 0));
				}
			}
		}
	}
	
	/***
	 * 作用同android:textColor=""，Button继承自TextView，所以这里直接调用父函数
	 * @param id
     */
	private void setTextViewColor(int id){
		try {
			setTextColor(LcResources.getInstance().getColorStateList(id));	
		} catch (Exception e) {
	
		}	
	}
	
	/***
	 * 作用同setBackground()，背景资源可以是颜色也可以是图片
	 * @param id
     */
	private void setButtonBackground(int id){
		try {
			// The resource type name picks the path: "color" sets a flat color, and anything else
			// is loaded as a drawable, using setBackground on API 16 and up and
			// setBackgroundDrawable below.
			if (LcResources.getInstance().getLcResourceTypeName(getResources(), id)
					.equals("color")) {
				setBackgroundColor(LcResources.getInstance().getColor(id));
			} else {
				if (Build.VERSION.SDK_INT >= 16){
					setBackground(LcResources.getInstance().getDrawable(id));
				}else{
					setBackgroundDrawable(LcResources.getInstance().getDrawable(id));
				}
			}
		} catch (Exception e) {
			
		}		
	}
}
