/*
 * Binds the order's package entries (OrderBean) into list rows that show an image, a name and a
 * price. Rows are recycled through a ViewHolder kept in the view tag. Images load through
 * Universal Image Loader with disk-only caching and a transparent placeholder.
 */
package com.car.cjj.android.ui.carmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.ui.carmall.CarMallOrderActivity;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CarMallPackageAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<CarMallOrderActivity.OrderBean> mData;
    private DisplayImageOptions mDisplayImageOptions;

    public CarMallPackageAdapter(Context context, ArrayList<CarMallOrderActivity.OrderBean> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(0x00000000)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();
        // The list is used by reference; the adapter neither copies it nor modifies it.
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
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflates with no parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = mLayoutInflater.inflate(R.layout.car_mall_package_list_item_layout, null, false);
            mViewHolder.img = (ImageView) convertView.findViewById(R.id.car_mall_package_item_img);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.car_mall_package_item_title);
            mViewHolder.brand = (TextView) convertView.findViewById(R.id.car_mall_package_item_brand);
            mViewHolder.money = (TextView) convertView.findViewById(R.id.car_mall_package_item_money);
            mViewHolder.num = (TextView) convertView.findViewById(R.id.car_mall_package_item_num);
            // INVISIBLE, unlike GONE, keeps the brand view's space in the row, so the layout does
            // not shift.
            mViewHolder.brand.setVisibility(View.INVISIBLE);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CarMallOrderActivity.OrderBean orderBean = mData.get(position);
        mViewHolder.title.setText(orderBean.getName());
        // The currency sign is prefixed to whatever getPrice returns, with no number formatting.
        mViewHolder.money.setText("￥" + orderBean.getPrice());
        // ImageLoader tracks requests per ImageView, so a recycled row shows this row's image
        // rather than the previous row's.
        ImageLoader.getInstance().displayImage(orderBean.getImgUrl(), mViewHolder.img, mDisplayImageOptions);
        return convertView;
    }

    /**
     * Created once for each inflated row and reused through the view tag.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView brand;
        TextView money;
        TextView num;
    }
}
