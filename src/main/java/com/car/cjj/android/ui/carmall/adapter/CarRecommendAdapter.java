/*
 * Binds recommended goods (MatchGoodItem) into grid cells that show a square image, a name, a
 * store price and a struck-through original price. The caller's list is read by reference, and
 * setCount switches getCount between three modes: all items, at most ten items, or none. Cells are
 * recycled through a ViewHolder tag, so sizing and paint setup run only on first inflate. Images
 * load through Universal Image Loader.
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
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CarRecommendAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    /**
     * This empty list is replaced in the constructor by the caller's list.
     */
    private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<MatchGoods.MatchGoodItem>();
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Row-count mode read by getCount: a negative value (the default) shows all items, a positive
     * value shows at most ten, and zero shows none.
     */
    private int count = -1;

    public CarRecommendAdapter(Activity context,
                               ArrayList<MatchGoods.MatchGoodItem> data) {
        mActivity = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0x00000000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();
        mData = data;
    }

    /**
     * Only the sign of the argument matters; any positive value caps the count at ten, not at the
     * value given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        if (count > 0) {
            // Example: count 5 with 25 items gives 10 rows; count 5 with 7 items gives 7 rows.
            return (mData.size() < 10) ? mData.size() : 10;
        }else if (count == 0){
            return 0;
        }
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated cell runs the setup below; recycled cells reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.car_mall_group_buy_list_item_layout, null);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.car_mall_group_buy_item_img);
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = holder.img.getLayoutParams();
            // Screen width less four 12dp gaps, split across two columns. With a 1080 px screen
            // and dip2px returning 36, each side is (1080 - 144) / 2 = 468 px, which makes the
            // image square.
            params.width = (dm.widthPixels - (HelperFromZhl.dip2px(mActivity, 12.0F) * 4)) / 2;
            params.height = (dm.widthPixels - (HelperFromZhl.dip2px(mActivity, 12.0F) * 4)) / 2;
            holder.img.setLayoutParams(params);
            holder.title = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_title);
            holder.newValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_new_value);
            holder.oldValue = (TextView) convertView.findViewById(R.id.car_mall_group_buy_item_old_value);
            holder.type = (TextView) convertView.findViewById(R.id.car_mall_item_type);
            holder.oldValue.getPaint().setAntiAlias(true);// 抗锯齿
            // Adds the strike-through while keeping the paint's existing flags.
            holder.oldValue.getPaint().setFlags(holder.oldValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
            // The type label stays hidden for every cell.
            holder.type.setVisibility(View.GONE);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MatchGoods.MatchGoodItem item = mData.get(position);
        holder.title.setText(item.getGoods_name());
        holder.newValue.setText("¥" + item.getGoods_store_price());
        // Both prices carry the same currency sign; the struck-through one is goods_price.
        holder.oldValue.setText("¥" + item.getGoods_price());
        ImageLoader.getInstance().displayImage(item.getGoods_image(),
                holder.img, mDisplayImageOptions);
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView title;
        TextView type;
        TextView newValue;
        TextView oldValue;
    }

}
