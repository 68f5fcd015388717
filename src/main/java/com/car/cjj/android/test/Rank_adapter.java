/*
 * Feeds a list of AreaBean to an AdapterView and shows each area's name in one TextView per row. A
 * row view is inflated only when none is supplied, and its holder is kept in the view's tag so
 * later calls reuse it.
 */
package com.car.cjj.android.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.android.R;

import java.util.List;

public class Rank_adapter extends BaseAdapter {
	private List<AreaBean> mList;
	private Context mContext;
	private int flag;

	/**
	 * Caches the row's TextView so reused rows skip findViewById. Only title is looked up; the two
	 * image fields stay null.
	 */
	public class InfoViewHold {
		private TextView title;
		private ImageView Image;
		private ImageView icon;

		public InfoViewHold(View convertView) {

			title = (TextView) convertView.findViewById(R.id.test_item);

		}
	}

	public Rank_adapter(Context mcontext, List<AreaBean> areas) {
		mContext = mcontext;
		mList = areas;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the id, so ids follow list order rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都判断convertView是否为空 不为空则不重新生成View
		InfoViewHold mInfoViewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.area_layout, null);
			mInfoViewHold = new InfoViewHold(convertView);
			convertView.setTag(mInfoViewHold);
		} else {
			mInfoViewHold = (InfoViewHold) convertView.getTag();
		}
		new TextView(mContext);
		mInfoViewHold.title.setText(mList.get(position).getArea_name());
		return convertView;
	}
}
