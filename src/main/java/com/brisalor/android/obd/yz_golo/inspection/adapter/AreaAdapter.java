/*
 * Adapter for a list of short text cells, one per string in the area array, in which the last two
 * cells get a dark grey, white-text style with fixed margins and padding. Views are recycled
 * through a ViewHolder that records the cell's default background, colours, layout params, gravity
 * and padding when the view is first inflated. getView restores those defaults for ordinary
 * positions, so a recycled special cell does not keep its style. dip2px converts the dp margins
 * and paddings to pixels.
 */
package com.brisalor.android.obd.yz_golo.inspection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.android.R;

public class AreaAdapter extends BaseAdapter {
	private Context mcontext;
	private String[] area;

	public AreaAdapter(Context mcontext, String[] area) {
		super();
		this.area = area;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		// A null or empty array gives zero cells, so getView is never asked for a position.
		return (area != null && area.length > 0) ? area.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the string at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.select_plate_prefix_item, null);
			holder.textName = (TextView) convertView.findViewById(R.id.area_txt);
			holder.defaultBackground = holder.textName.getBackground();
			holder.defaultTextColors = holder.textName.getTextColors();
			holder.defaultParams = holder.textName.getLayoutParams();
			holder.defaultGravity = holder.textName.getGravity();
			holder.defaultPadding = new int[] { holder.textName.getPaddingLeft(), holder.textName.getPaddingTop(),
					holder.textName.getPaddingRight(), holder.textName.getPaddingBottom() };
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textName.setText(area[position]);
		// Ordinary cells get the saved defaults back, because convertView may have been styled as
		// one of the last two cells.
		if (position < (area.length - 2)) {
			holder.textName.setBackgroundDrawable(holder.defaultBackground);
			if (holder.defaultParams != null) {
				holder.textName.setLayoutParams(holder.defaultParams);
			}
			holder.textName.setPadding(holder.defaultPadding[0], holder.defaultPadding[1], holder.defaultPadding[2], holder.defaultPadding[3]);
			holder.textName.setGravity(holder.defaultGravity);
			holder.textName.setTextColor(holder.defaultTextColors);
		}
		// Last cell: left-aligned, with no left margin or padding. With six strings this is
		// position 5.
		if (position == (area.length - 1)) {
			holder.textName.setBackgroundResource(R.color.darkgrey);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.LEFT;
			params.setMargins(0, dip2px(3f), dip2px(3f), dip2px(3f));
			holder.textName.setLayoutParams(params);
			holder.textName.setPadding(0, dip2px(3f), dip2px(7f), dip2px(3f));
			holder.textName.setGravity(Gravity.LEFT);

			ColorStateList csl = mcontext.getResources().getColorStateList(R.color.white);
			holder.textName.setTextColor(csl);
		}
		// Second-to-last cell: the mirror image, right-aligned with no right margin or padding;
		// with six strings this is position 4. A one-string array only reaches the last-cell
		// branch.
		if (position == (area.length - 2)) {
			holder.textName.setBackgroundResource(R.color.darkgrey);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.RIGHT;
			params.setMargins(dip2px(3f), dip2px(3f), 0, dip2px(3f));
			holder.textName.setLayoutParams(params);
			holder.textName.setPadding(dip2px(7f), dip2px(3f), 0, dip2px(3f));
			holder.textName.setGravity(Gravity.RIGHT);

			ColorStateList csl = mcontext.getResources().getColorStateList(R.color.white);
			holder.textName.setTextColor(csl);
		}

		return convertView;
	}

	/**
	 * Defaults are captured once per inflated view, before any special styling is applied.
	 */
	class ViewHolder {
		TextView textName;
		android.graphics.drawable.Drawable defaultBackground;
		ColorStateList defaultTextColors;
		ViewGroup.LayoutParams defaultParams;
		int defaultGravity;
		int[] defaultPadding;
	}

	/**
	 * Rounds to the nearest pixel. At density 2.0, 3dp gives 6.5, which becomes 6, and 7dp gives
	 * 14.5, which becomes 14. At density 1.5, 3dp gives exactly 5.
	 */
	public int dip2px(float dpValue) {
		final float scale = mcontext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
