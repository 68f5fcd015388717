/*
 * Binds a list of recording folder names, relative to the video directory that FileUtils gives, to
 * the same row layout that the image list uses. Each entry names a folder: its size comes from
 * FileUtils.getDirsize, and the first name in its listing becomes the thumbnail that setHeader
 * loads with the constructor's shared options. Edit mode and the public checked list decide each
 * row's check mark, and each row keeps its folder name under a keyed tag.
 */
package com.brisalor.android.obd.recoder.adapter;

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

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.ToolUtil;
import com.brisalor.android.R;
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
	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> dataList;
	private boolean blnEdit = false;
	/**
	 * Starts empty, and every row then shows unchecked; once it has any entry it is indexed by
	 * position in edit mode and must cover every row.
	 */
	public ArrayList<Boolean> mItemCheckedArraylist;
	private String mRootPath;

	public RecordAdapter(Context context, List<String> imgs, boolean bln) {
		mRootPath = FileUtils.getVideoFilePath(context).getPath();
		this.mContext = context;
		this.dataList = imgs;
		blnEdit = bln;
		this.mInflater = LayoutInflater.from(context);
		mItemCheckedArraylist = new ArrayList<Boolean>();
		// The custom displayer sets a null bitmap, so the image appears only through the
		// completion callback in setHeader; empty URIs and failures fall back to the default
		// drawable, decoding uses RGB_565 at exact scale, and caching is on disk only.
		mHeadOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(null)
				.showImageForEmptyUri(R.drawable.imv_image_default)
				.showImageOnFail(R.drawable.imv_image_default)
				.displayer(new BitmapDisplayer() {

					@Override
					public void display(Bitmap bitmap, ImageAware imageAware,
										LoadedFrom loadedFrom) {

						imageAware.setImageBitmap(null);

					}
				}).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
				.cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen once per new row; a recycled row takes its holder from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.record_list_item_layout, null);
			holder = new ViewHolder();
			holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (this.blnEdit) {
			holder.ivEdit.setVisibility(View.VISIBLE);
			// Reading the list only when it is non-empty keeps an empty list from throwing.
			if (mItemCheckedArraylist != null
					&& mItemCheckedArraylist.size() > 0
					&& mItemCheckedArraylist.get(position)) {
				holder.ivEdit.setImageResource(R.drawable.imv_rb_f);
			} else {
				holder.ivEdit.setImageResource(R.drawable.imv_rb);
			}
		} else {
			holder.ivEdit.setVisibility(View.GONE);
		}
		// The whole entry goes to the time formatter with no extension stripped, and the shown
		// name is its date part with ".mp4" appended.
		String currtTime = dataList.get(position);
		holder.tvName.setText(ToolUtil.formatTimeToStr(currtTime, "yyyy-MM-dd")+".mp4");
		String pathFile =mRootPath+"/"+ dataList.get(position);
		File recordFile = new File(pathFile);
		// Size and thumbnail are set only when the folder exists; otherwise both views stay as
		// they were.
		if (recordFile.exists()) {
			long dirsize = FileUtils.getDirsize(recordFile);
			// Long division truncates before Math.round: 3071 gives "2M", and 900 gives "900KB".
			if (dirsize >= 1024) {
				Log.e("==size====",String.valueOf(Math.round(dirsize / 1024)));
				holder.tvSize.setText(String.valueOf(Math.round(dirsize / 1024)) + "M");
			} else {
				holder.tvSize.setText(String.valueOf(dirsize) + "KB");
			}
			// The entry must be a directory here, because File.list returns null for a plain file;
			// File does not define the order of the listing, so which file becomes the thumbnail
			// depends on the file system.
			if(recordFile.list().length>0){
				setHeader("file://" + pathFile+"/"+recordFile.list()[0], holder.ivIcon);
			}
		}

		holder.tvTime.setText(ToolUtil.formatTimeToStr(currtTime, "HH:mm:ss"));
		convertView.setTag(holder);
		// Stores the folder name under the iv_edit key, apart from the holder tag.
		convertView.setTag(R.id.iv_edit, dataList.get(position));
		return convertView;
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
		// Positions serve as ids, so they shift when entries are inserted or removed.
		return position;
	}

	/**
	 * Only the flag changes; the list shows the new mode after its rows are rebound.
	 */
	public void setEedit(boolean bln) {
		this.blnEdit = bln;
	}

	protected DisplayImageOptions mHeadOption;
	protected ImageLoader mImageLoader;

	protected void setHeader(String photo, final ImageView ivHead) {
		// No load is started when the view's tag already matches the URI.
		if (!photo.equals(ivHead.getTag())) {
			mImageLoader.displayImage(photo, ivHead, mHeadOption,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							// Only here does a decoded bitmap reach the icon; a null result leaves
							// it as it was.
							if (loadedImage != null) {
								ivHead.setImageBitmap(loadedImage);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}

		// Marks the icon clickable; the handler is empty.
		ivHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Holds one row's child views so that getView looks them up only once.
	 */
	class ViewHolder {
		ImageView ivEdit = null;
		ImageView ivIcon = null;
		TextView tvName = null;
		TextView tvTime = null;
		TextView tvSize = null;


	}

}
