/*
 * Backs a list of recordings in which each entry names a folder inside the directory from
 * FileUtils.getVideoFilePath. getView shows each entry as one row with a date-based name, a time,
 * the folder size and a thumbnail taken from a file in that folder. Rows are recycled through a
 * ViewHolder kept as the view's tag. Edit mode, from the constructor or setEedit, and the public
 * mItemCheckedArraylist choose each row's checked marker. Thumbnails are requested through
 * setHeader with the loader options built in the constructor.
 */
package com.car.cjj.android.ui.carnet.recoder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.ToolUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context mContext;
	private String mRootPath;
	private List<String> dataList;
	// 是否是编辑状态
	private boolean blnEdit;
	private LayoutInflater mInflater;
	/**
	 * Checked flags by row position. When this list is non-empty it needs an entry for each shown
	 * position, or get throws IndexOutOfBoundsException. An empty list shows every row unchecked.
	 */
	public ArrayList<Boolean> mItemCheckedArraylist;

	protected DisplayImageOptions mHeadOption;
	/* Imageloader对象 */
	protected ImageLoader mImageLoader;

	public RecordAdapter(Context context, List<String> list, boolean blnEdit) {
		mRootPath = FileUtils.getVideoFilePath(context).getPath();

		mContext = context;
		this.dataList = list;
		this.blnEdit = blnEdit;
		mInflater = LayoutInflater.from(context);
		mItemCheckedArraylist = new ArrayList<Boolean>();

		// Options used by every thumbnail load: the default image on an empty URI or on failure,
		// RGB_565 bitmaps, exact scaling, and disk caching only. The displayer clears the target,
		// and the bitmap is set by the listener in setHeader.
		mHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(null).showImageForEmptyUri(R.drawable.imv_image_default).showImageOnFail(R.drawable.imv_image_default).displayer(new BitmapDisplayer() {
			@Override
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				imageAware.setImageBitmap(null);
			}
		}).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build(); // 创建配置过得Options

		mImageLoader = ImageLoader.getInstance();

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the layout and looks up its children only when no row is being recycled. A
		// recycled row gets its ViewHolder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.record_list_item_layout, null);
			holder = new ViewHolder();

			holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);

			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			
			holder.tvSize = (TextView)convertView.findViewById(R.id.tv_size);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// 根据不同状态进行设置
		if (blnEdit) {
			holder.ivEdit.setVisibility(View.VISIBLE);
			if ((null != mItemCheckedArraylist) && (mItemCheckedArraylist.size() > 0) && mItemCheckedArraylist.get(position)) {
				holder.ivEdit.setImageResource(R.drawable.imv_rb_f);
			} else {
				holder.ivEdit.setImageResource(R.drawable.imv_rb);
			}
		} else {
			holder.ivEdit.setVisibility(View.GONE);

		}

		String dataStr = dataList.get(position);

		// Unlike photo entries, the whole entry is formatted with no extension removed, and .mp4
		// is appended.
		holder.tvName.setText(ToolUtil.formatTimeToStr(dataStr, "yyyy-MM-dd") + ".mp4");

		String path = mRootPath + "/" + dataList.get(position);
		File file = new File(path);
		if (file.exists()) {
			long size = FileUtils.getDirsize(file);

			// Integer division runs before Math.round, so a size of 3000 shows as 2M, and anything
			// below 1024 shows with a KB suffix.
			if (size >= 1024) {
				Log.e("==size====", String.valueOf(Math.round(size / 1024)));
				holder.tvSize.setText(String.valueOf(Math.round(size / 1024)) + "M");
			} else {
				holder.tvSize.setText(String.valueOf(size) + "KB");
			}
			// File.list returns null for a path that is not a directory, so each entry must name a
			// folder. The thumbnail is the first name listed, and File.list promises no order. An
			// empty or missing folder skips the thumbnail request.
			if (file.list().length > 0) {
				setHeader("file://" + path + "/" + file.list()[0], holder.ivIcon);
			}

		}
		holder.tvTime.setText(ToolUtil.formatTimeToStr(dataStr, "HH:mm:ss"));

		convertView.setTag(holder);
		// Keeps the entry name under the R.id.iv_edit key, separate from the holder tag.
		convertView.setTag(R.id.iv_edit, dataList.get(position));

		return convertView;
	}

	class ViewHolder {
		ImageView ivEdit = null;
		ImageView ivIcon = null;
		TextView tvName = null;
		TextView tvTime = null;
		TextView tvSize = null;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setEedit(boolean blnEdit) {
		this.blnEdit = blnEdit;
	}

	protected void setHeader(String photo, final ImageView ivHead) {
		// The image loader is called only when the view's tag differs from the URI. Completion
		// arrives asynchronously in onLoadingComplete.
		if (!photo.equals(ivHead.getTag())) {
			mImageLoader.displayImage(photo, ivHead, mHeadOption, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						ivHead.setImageBitmap(loadedImage);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
		ivHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}
	
}
