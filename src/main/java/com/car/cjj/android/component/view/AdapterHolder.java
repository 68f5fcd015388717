/*
 * Caches the child views of one inflated list-item layout so an adapter can fill rows by id. get
 * either inflates a new row and stores the holder in the root view's tag, or takes that holder
 * back out of a recycled row and updates its position. Each setter finds its child through
 * getView, which memoizes findViewById in a SparseArray. A setter skips the change when the id is
 * not found, and most setters return the holder so calls can be chained.
 */
package com.car.cjj.android.component.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AdapterHolder {

	/**
	 * Child views already looked up, keyed by view id; getView fills this lazily.
	 */
	private final SparseArray<View> mViews;
	private final View mConvertView;

	private int mPosition;

	private AdapterHolder(ViewGroup parent, int layoutResId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();

		// attachToRoot is false, so the row gets the parent's layout params, but the adapter, not
		// this call, adds the row to the list.
		this.mConvertView = LayoutInflater.from(parent.getContext()).inflate(
				layoutResId, parent, false);

		// Storing the holder in the tag is what lets get find it again when this row is recycled.
		this.mConvertView.setTag(this);
	}
    public SparseArray<View> getAllView() {
        return mViews;
    }
	public static AdapterHolder get(View convertView, ViewGroup parent,
			int layoutId, int position) {
		// A new layout is inflated only when there is no view to recycle. Otherwise the holder
		// already stored in the tag is reused with its position updated.
		if (convertView == null) {
			return new AdapterHolder(parent, layoutId, position);
		}

		// A recycled convertView must be one created here; a view with any other tag makes this
		// cast throw ClassCastException.
		AdapterHolder holder = (AdapterHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return this.mConvertView;
	}

	/**
	 * The return type is inferred from the caller's variable, so asking for the wrong view type
	 * fails with ClassCastException at the call site. An id not found in the row stores null, so
	 * later calls search the row again.
	 */
	public <T extends View> T getView(int viewId) {
		View view = this.mViews.get(viewId);

		if (view == null) {
			view = this.mConvertView.findViewById(viewId);
			this.mViews.put(viewId, view);
		}

		return (T) view;
	}

	public AdapterHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);

		if (view != null)
			view.setText(text);

		return this;
	}
	/**
	 * Unlike the other setters, this returns the found view, or null, instead of the holder, so it
	 * cannot be chained.
	 */
	public View setInserTextVal(int viewId,String val) {
		iTextView view = getView(viewId);

		if (view != null)
			view.setInsertTextVal(val);

		return view;
	}
	public AdapterHolder setText(int viewId, CharSequence text,String color) {
		TextView view = getView(viewId);

		if (view != null) {
			view.setText(text);
			// The color string goes through Color.parseColor, so it must be a form such as
			// #RRGGBB; other strings throw IllegalArgumentException.
			view.setTextColor(Color.parseColor(color));
		}

		return this;
	}

	/**
	 * The resource is applied as the view's background, not as an ImageView source.
	 */
	public AdapterHolder setViewImageResource(int viewId, int  img) {
		View  view = getView(viewId);

		if (view != null) {
			view.setBackgroundResource(img);
		}

		return this;
	}
	public AdapterHolder setViewImageResource(int viewId, Drawable drawable) {
		View  view = getView(viewId);

		if (view != null) {
			view.setBackground(drawable);
		}

		return this;
	}


	public AdapterHolder setImageResource(int viewId, int imgResId) {
		ImageView view = getView(viewId);

		if (view != null)
			view.setImageResource(imgResId);

		return this;
	}
	public AdapterHolder setBackgroundResource(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);

		if (view != null)
			view.setBackground(drawable);

		return this;
	}

	public AdapterHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);

		if (view != null)
			view.setImageBitmap(bm);

		return this;
	}
	/**
	 * 通过viewId,url给ImageView加载网络图片
	 @param viewId view控件ID
	 @param url 图片URL
	 @return AdapterHolder 返回当前AdapterHolder
	 */
	public AdapterHolder setImageBitmap(int viewId,String url) {
		ImageView asyncImageView = getView(viewId);
        // The options are rebuilt on every call: a transparent placeholder, RGB_565 bitmaps and a
        // disk cache only.
        DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false).cacheOnDisk(true).build();
        if(asyncImageView != null){
			ImageLoader.getInstance().displayImage(url, asyncImageView, mDisplayImageOptions);
		}

		return this;
	}
	public int getPosition() {
		return this.mPosition;
	}

}
