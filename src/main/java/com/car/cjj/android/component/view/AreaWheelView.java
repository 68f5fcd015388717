/*
 * Shows a three-level cascading area picker built from Area rows in the local database.
 * Construction only registers a layout listener. Once the view has a width, it builds three
 * equal-width WheelViews, fills the first with top-level areas and each lower wheel with the
 * children of the area selected in the wheel above, then selects the default keys. A selection in
 * any wheel rebinds every wheel below it and reports the joined value string to the change
 * listener.
 */
package com.car.cjj.android.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.car.cjj.android.component.view.wheel.WheelBean;
import com.car.cjj.android.component.view.wheel.WheelView;
import com.car.cjj.android.persistence.city.Area;
import com.car.cjj.android.persistence.helper.DBHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 区域选择
 */
public class AreaWheelView extends LinearLayout {

	/**
	 * WheelView的偏移量
	 */
	private int offset = 2;

	private WheelView<Area> wheel1;

	private WheelView<Area> wheel2;

	private WheelView<Area> wheel3;

	/**
	 * Default first-level key used by showDefault. setDefauleValue replaces all three default
	 * keys, and it must run before the first layout, because showDefault runs only once.
	 */
	private String mDefKey1 = "11";
	private String mDefKey2;
	private String mDefKey3;
	private OnWheelViewChangeListener mWheelViewChangeListener;

	public AreaWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AreaWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(final Context context, final AttributeSet attrs) {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				// Before the first measure the width is 0, and each wheel would get a width of 0,
				// so the build waits. Removing the listener makes the build happen only once.
				if (getMeasuredWidth() > 0) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
					initView(context, attrs);
				}
			}
		});
	}

	private void initView(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		// 每个item长度
		int itemWidth = getMeasuredWidth() / 3;
		// With a measured width of 900, each wheel gets 300 pixels; any remainder from an uneven
		// width is left unused.
		wheel1 = new WheelView<>(context, attrs);
		wheel2 = new WheelView<>(context, attrs);
		wheel3 = new WheelView<>(context, attrs);
		initWheel(wheel1, context, attrs, itemWidth);
		initWheel(wheel2, context, attrs, itemWidth);
		initWheel(wheel3, context, attrs, itemWidth);
		wheel1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, WheelBean item) {
				// wheel2 must be rebound before wheel3 reads its selection, so that wheel3 lists
				// the children of wheel2's new first item.
				bind(wheel2, String.valueOf(wheel1.getSeletedItem().getAreaId()));
				bind(wheel3, String.valueOf(wheel2.getSeletedItem().getAreaId()));
				if (mWheelViewChangeListener != null) {
					mWheelViewChangeListener.onWheelViewChange(getValue());
				}
			}
		});
		wheel2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, WheelBean item) {
				bind(wheel3, String.valueOf(wheel2.getSeletedItem().getAreaId()));
				if (mWheelViewChangeListener != null) {
					mWheelViewChangeListener.onWheelViewChange(getValue());
				}
			}
		});
		wheel3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, WheelBean item) {
				if (mWheelViewChangeListener != null) {
					mWheelViewChangeListener.onWheelViewChange(getValue());
				}
			}
		});
		showDefault();
	}

	public void setDefauleValue(String key1, String key2, String key3) {
		mDefKey1 = key1;
		mDefKey2 = key2;
		mDefKey3 = key3;
	}

	private void showDefault() {
		bindFirst(wheel1);
		// indexOf uses equals to find the default key, and the offset is then subtracted from the
		// index: index 5 selects 3, and a missing key at -1 clamps to 0.
		wheel1.setSeletion(Math.max(wheel1.getItems().indexOf(new WheelBean(mDefKey1, "")) - offset, 0));
		bind(wheel2, String.valueOf(wheel1.getSeletedItem().getAreaId()));
		// With no second default key, wheel2 keeps the first item that bind selected.
		if (!TextUtils.isEmpty(mDefKey2)) {
			wheel2.setSeletion(Math.max(wheel2.getItems().indexOf(new WheelBean(mDefKey2, "")) - offset, 0));
		}
		bind(wheel3, String.valueOf(wheel2.getSeletedItem().getAreaId()));
		wheel3.setSeletion(Math.max(wheel3.getItems().indexOf(new WheelBean(mDefKey3, "")) - offset, 0));
	}

	/**
	 * 初始化WheelView
	 *
	 * @param wheel
	 * @param context
	 * @param attrs
	 * @param itemWidth
	 */
	private void initWheel(WheelView<Area> wheel, Context context, AttributeSet attrs, int itemWidth) {
		LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
		wheel.setLayoutParams(lp);
		wheel.setOffset(offset);
		addView(wheel);
	}

	/**
	 * 绑定第一级菜单
	 *
	 * @param wheel
	 */
	private void bindFirst(WheelView<Area> wheel) {
		try {
			DBHelper dbHelper = DBHelper.getInstance(getContext().getApplicationContext());
			List<Area> list = dbHelper.getDao(Area.class).queryForEq("area_parent_id", "0");
			// 去掉最后一项
			list.remove(list.size() - 1);
			// The last top-level row was removed just above. An empty result makes that removal
			// throw, and the catch logs it, leaving the wheel's items unchanged.
			wheel.setItems(list);
			wheel.setSeletion(0);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * 绑定下级菜单
	 *
	 * @param wheel
	 */
	private void bind(WheelView<Area> wheel, String key) {
		try {
			DBHelper dbHelper = DBHelper.getInstance(getContext().getApplicationContext());
			// Children are matched where area_parent_id equals the parent's area id, passed as a
			// string.
			List<Area> list = dbHelper.getDao(Area.class).queryForEq("area_parent_id", key);
			wheel.setItems(list);
			wheel.setSeletion(0);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	private String getValue(WheelView<Area> wheel) {
		try {
			// Any exception, such as the NullPointerException raised when the wheels are not built
			// yet, is swallowed and a single space is returned. Before the first layout, getValue
			// therefore gives " ; ; ".
			return wheel.getSeletedItem().getValue();
		} catch (Exception e) {
		}
		return " ";
	}

	private String getKey(WheelView<Area> wheel) {
		try {
			return wheel.getSeletedItem().getKey();
		} catch (Exception e) {
		}
		return " ";
	}

	public String getKey() {
		// Keys are joined with ';' in wheel order, for example "a;b; " when reading the third
		// wheel fails.
		return getKey(wheel1) + ";" + getKey(wheel2) + ";" + getKey(wheel3);
	}

	public String getValue() {
		return getValue(wheel1) + ";" + getValue(wheel2) + ";" + getValue(wheel3);
	}

	/**
	 * This returns the deepest level whose key is not empty. The " " fallback counts as empty.
	 */
	public String getLastKey() {
		String key = getKey(wheel1);
		if (!TextUtils.isEmpty(getKey(wheel2)) && !" ".equals(getKey(wheel2))) {
			key = getKey(wheel2);
		}
		if (!TextUtils.isEmpty(getKey(wheel3)) && !" ".equals(getKey(wheel3))) {
			key = getKey(wheel3);
		}
		return key;
	}

	public void setWheelViewChangeListener(OnWheelViewChangeListener wheelViewChangeListener) {
		mWheelViewChangeListener = wheelViewChangeListener;
	}

	public interface OnWheelViewChangeListener {
		/**
		 * Receives the joined string from getValue after any wheel selection.
		 */
		void onWheelViewChange(String value);
	}
}
