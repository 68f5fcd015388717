/*
 * Supplies rows for a list of flash-sale goods from the bean list passed to the constructor.
 * getView builds a row once from the group-buy item layout and keeps its child views in a
 * ViewHolder stored as the row's tag. On every call, new or recycled, it then fills in the name,
 * sale price, struck-through store price and image. Images go through the shared ImageLoader with
 * one set of display options built in the constructor.
 */
package com.car.cjj.android.ui.carmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SecKillListAdapter extends BaseAdapter {

    private List<TimeLimitActivityListBean.MallSecKillBean> mData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mDisplayImageOptions;

	public SecKillListAdapter(Context ctx, ArrayList<TimeLimitActivityListBean.MallSecKillBean> list) {
		mLayoutInflater = LayoutInflater.from(ctx);
        // Built once and reused for every row: a transparent placeholder shows while loading,
        // RGB_565 stores two bytes per pixel instead of four, and images are cached on disk but
        // not in memory.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0x00000000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
		// The list must not be null, since getCount, getItem and getView all call into it
		// directly.
		mData = list;
        }

	@Override
	public int getCount() {
		return mData.size(); 
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row; otherwise the recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.car_mall_group_buy_list_item_layout, null);
			holder.img = (ImageView) convertView.findViewById(R.id.car_mall_group_buy_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_title);
			holder.newValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_new_value);
			holder.oldValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_old_value);
			holder.type = (TextView) convertView.findViewById(R.id.car_mall_item_type);
            holder.oldValue.getPaint().setAntiAlias(true);
            holder.oldValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			convertView.setTag(holder);
			// Hidden once when the row is built and never shown again, so the type label stays
			// hidden on recycled rows too.
			holder.type.setVisibility(View.GONE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Runs for new and recycled rows alike, so every field is overwritten and nothing from an
		// earlier position remains.
		TimeLimitActivityListBean.MallSecKillBean bean = mData.get(position);
		
        holder.title.setText(bean.getGoods_name());
        holder.newValue.setText("￥" + bean.getXianshi_price());
        holder.oldValue.setText("原价:" + bean.getGoods_store_price());
        ImageLoader.getInstance().displayImage(bean.getGoods_image(), holder.img, mDisplayImageOptions);
        
		return convertView;
	}

	
	private class ViewHolder {
		TextView title;
		TextView newValue;
		TextView oldValue;
		TextView type;
		ImageView img;
	}
}
