/*
 * Binds recommended goods into list rows that show an icon, a name and a store price, and recycles
 * rows through a ViewHolder tag.
 */
package com.car.cjj.android.ui.carmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListViewRecommondAdapter extends BaseAdapter {

	private Context mContext;
	private List<MatchGoods.MatchGoodItem> mData;

	/**
	 * The context must be a CheJJBaseActivity, because getView casts it to read that activity's
	 * image options; any other context throws ClassCastException on the first row.
	 */
	public ListViewRecommondAdapter(List<MatchGoods.MatchGoodItem> items,
			Context context) {
		mData = items;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId, so item-click handlers must look items up in
		// their own reference to the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent without attaching it applies the item layout's own
			// layout parameters.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_goods_recommend, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.img_car_icon);

			holder.title = (TextView) convertView.findViewById(R.id.tv_goods_title);

			holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);

			holder.type = (TextView) convertView.findViewById(R.id.tv_goods_tip);

			// The tip label is hidden for every row.
			holder.type.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MatchGoods.MatchGoodItem item = mData.get(position);
		holder.title.setText(item.getGoods_name());
		// Only the store price is shown, prefixed with the currency sign.
		holder.price.setText("¥"+item.getGoods_store_price());
		ImageLoader.getInstance().displayImage(item.getGoods_image(), holder.img,
				((CheJJBaseActivity) mContext).mDisplayImageOptions);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView title;
		TextView type;
		TextView price;
	}
}
