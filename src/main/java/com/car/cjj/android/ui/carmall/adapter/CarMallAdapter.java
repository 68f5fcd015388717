/*
 * Binds CarMallItem entries into grid cells that show an image, a name, a current price and a
 * struck-through original price. Cells are recycled through a ViewHolder stored as the view tag,
 * so the per-cell setup runs only when a cell is first inflated: square image sizing,
 * strike-through paint and the hidden type label. Images load with Picasso and fall back to
 * Universal Image Loader if that call throws.
 */
package com.car.cjj.android.ui.carmall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.response.carmall.CarMallItem;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CarMallAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private ArrayList<CarMallItem> mData;
    /**
     * Options for the fallback loader only: a transparent placeholder while loading, RGB_565
     * bitmaps, exact scaling, and caching on disk but not in memory.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public CarMallAdapter(Activity context, ArrayList<CarMallItem> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0x00000000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();
        // Kept by reference, so later changes to the caller's list appear after
        // notifyDataSetChanged.
        mData = data;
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
        // Row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated cell runs this setup; a recycled cell already carries its holder,
        // sizing and paint flags.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.car_mall_group_buy_list_item_layout, null);
            viewHolder.img = (ImageView) convertView
                    .findViewById(R.id.car_mall_group_buy_item_img);
            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // Splits the screen width, less four 12dp gaps, between two columns. Example: with a
            // 1080 px wide screen and dip2px returning 36, the result is (1080 - 144) / 2 = 468
            // px.
            params.width = (dm.widthPixels - (HelperFromZhl.dip2px(mContext,
                    12.0F) * 4))
                    / 2;
            // Same value as the width, so every image is square.
            params.height = (dm.widthPixels - (HelperFromZhl.dip2px(mContext,
                    12.0F) * 4))
                    / 2;
            viewHolder.img.setLayoutParams(params);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.car_mall_group_buy_item_title);
            viewHolder.newValue = (TextView) convertView
                    .findViewById(R.id.car_mall_group_buy_item_new_value);
            viewHolder.oldValue = (TextView) convertView
                    .findViewById(R.id.car_mall_group_buy_item_old_value);
            viewHolder.type = (TextView) convertView
                    .findViewById(R.id.car_mall_item_type);
            viewHolder.oldValue.getPaint().setAntiAlias(true);// 抗锯齿
            // OR-ing keeps the paint's existing flags, such as anti-aliasing, while adding the
            // strike-through.
            viewHolder.oldValue.getPaint().setFlags(
                    viewHolder.oldValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
            // The type label is hidden once at inflate time, and this adapter never shows it
            // again.
            viewHolder.type.setVisibility(View.GONE);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarMallItem item = mData.get(position);
        viewHolder.title.setText(item.getGoods_name());
        viewHolder.newValue.setText("￥" + item.getGoods_store_price());
        viewHolder.oldValue.setText("原价:" + item.getGoods_price());
        try {
            // Only exceptions thrown synchronously while building or starting the Picasso request
            // reach the catch and retry the same URL with ImageLoader; failures during the
            // asynchronous load do not.
            Picasso.with(mContext).load(item.getGoods_image())
                    .into(viewHolder.img);
        } catch (Exception e) {
            ImageLoader.getInstance().displayImage(item.getGoods_image(),
                    viewHolder.img, mDisplayImageOptions);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView title;
        TextView newValue;
        TextView oldValue;
        TextView type;
    }
}
