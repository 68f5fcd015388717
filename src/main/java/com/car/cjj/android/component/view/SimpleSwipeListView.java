/*
 * Builds swipe menu items from a pipe-separated list of names in the simpleSwipeAction XML
 * attribute. For each name it looks up a string resource of that name and, optionally, a color
 * resource named name_swipe_color, both by reflection on R. Items are white-titled and
 * fixed-width. When no color resource exists they fall back to a dark red background. The
 * constructors both take an AttributeSet, so the view is only created from layout XML.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brisalor.android.R;

import java.lang.reflect.Field;

/**
 * 针对字符串资源元素人性化封装的SwipeListView 动作元素格式是以名字|名字|名字的形式放在simpleSwipeAction属性中的
 * 如simpleSwipeAction=“modify|delete”就用R.string.modify和R.string.delete作为显示在滑动动作上的文字
 * 可分别定义一个同名的 xxx_swipe_color的color色值来让这个操作的Container显示时变成特定色.
 * 
 * @see SwipeMenuListView
 * 
 */
public class SimpleSwipeListView extends SwipeMenuListView {

	public SimpleSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SimpleSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(final Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.simpleSwipeListView);
		// Index 0 is the first attribute of the simpleSwipeListView styleable; with no attribute
		// set, no menu creator is installed.
		String itemStr = typedArray.getString(0);
		if (!TextUtils.isEmpty(itemStr)) {
			// The pipe is escaped because split takes a regex, e.g. "modify|delete" gives two
			// items.
			final String[] arrayStr = itemStr.split("\\|");
			final int size = arrayStr.length;
			final int itemWidth = context.getResources().getDimensionPixelOffset(
					R.dimen.swipe_item_width);
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					for (int i = 0; i < size; i++) {
						SwipeMenuItem openItem = new SwipeMenuItem(context);
						openItem.setWidth(itemWidth);
						openItem.setTitle(getStrResId(arrayStr[i]));
						openItem.setTitleSize(15);
						openItem.setTitleColor(Color.WHITE);
						// A name of "delete" looks up R.color.delete_swipe_color; a lookup miss
						// returns 0, so the default red is used.
						int color = getColorResId(arrayStr[i]+"_swipe_color");
						if (color > 0) {
							openItem.setBackground(color);
						}else {
							openItem.setBackground(new ColorDrawable(Color.rgb(0xAA,
									0, 0)));
						}
						menu.addMenuItem(openItem);
					}
				}
			};
			this.setMenuCreator(creator);
		}
		typedArray.recycle();

	}

	/**
	 * Reads the static int field of R.string named key; any reflection failure is printed and 0 is
	 * returned as the title id.
	 */
	private int getStrResId(String key) {
		int resid = 0;
		try {
			Field clazz = R.string.class.getField(key);
			R.string r = new R.string();
			resid = clazz.getInt(r);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resid;
	}
	
	private int getColorResId(String key) {
		int resid = 0;
		try {
			Field clazz = R.color.class.getField(key);
			R.color r = new R.color();
			resid = clazz.getInt(r);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return resid;
	}

}
