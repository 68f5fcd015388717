/*
 * Lists the screenshot images in the app's image folder, ordered by the number that starts each
 * name, highest first. The user can open one image, select several, copy the selected ones to the
 * phone's photo folder or delete them. Selection is kept in the adapter's mItemCheckedArraylist,
 * one boolean per dataList entry at the same index, so every step that changes dataList must keep
 * those flags in step. Edit mode, held in blnEdit and passed to the adapter, makes item taps
 * toggle a check instead of opening a viewer, and swaps the share bar for the delete bar. Each
 * resume rebuilds the views and adapter and reloads the folder.
 */
package com.car.cjj.android.ui.carnet.recoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.cjj.android.R;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carnet.recoder.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageListActivity extends CheJJBaseActivity implements View.OnClickListener {

	public static final String TAG = ImageListActivity.class.getSimpleName();
	private TopTitleView topView;
	private ListView lvImage;

	private TextView tvAll;
	private TextView tvSave2Local;
	private TextView tvShare;
	private TextView tvEdit;
	private TextView tvDelete;
	private BaseAdapter mBaseAdapter;
	/**
	 * Holds file names, not full paths; a full path is built as mPath + "/" + name.
	 */
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Names taken from the checked items by the latest save or delete action; the delete dialog
	 * deletes exactly the names held here when its confirm button is pressed.
	 */
	private List<String> deleteDataList = new ArrayList<String>();
	
	private RelativeLayout rlDelete;
	private RelativeLayout rlShare;
	
	private boolean blnEdit = false;
	/**
	 * Decides what the next select-all tap does: from UNSELECTALLITEMSTATE it checks every item,
	 * and from SELECTEDALLITEMSTATE it clears them all.
	 */
	private int mStateType = UNSELECTALLITEMSTATE;
	private static final int UNSELECTALLITEMSTATE = 1; // 显示/中未选中所有状态的项。
	private static final int SELECTEDALLITEMSTATE = 2; // 显示/中选中所有状态的项。
	/**
	 * Replaced in initData by the image folder's path, which happens on each resume before any tap
	 * can open, copy or delete a file.
	 */
	public static String mPath = "/sdcard/test";

	

	/**
	 * Any message simply redraws the list from the adapter's current data.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mBaseAdapter.notifyDataSetChanged();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list_layout);
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void initView() {
		topView = (TopTitleView) findViewById(R.id.top);
		lvImage = (ListView) findViewById(R.id.lv_record);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvSave2Local = (TextView) findViewById(R.id.tv_save2local);
		tvShare = (TextView) findViewById(R.id.tv_share);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		tvDelete = (TextView) findViewById(R.id.tv_delete);
		rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
		rlShare = (RelativeLayout) findViewById(R.id.rl_share);
		// Each resume creates a new adapter over the same dataList instance, starting from the
		// current edit flag.
		mBaseAdapter = new ImageAdapter(ImageListActivity.this, dataList, blnEdit);
		lvImage.setAdapter(mBaseAdapter);
		//顶部的"编辑/取消"点击事件
		topView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button only leaves edit mode; outside edit mode a tap resends the unchanged
				// flag and redraws.
				if (blnEdit) {
					blnEdit = false;
					rlDelete.setVisibility(View.GONE);
					rlShare.setVisibility(View.VISIBLE);
					topView.setRightText("");
				}
				((ImageAdapter) mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();

			}
		});
		//"全选/反选" 点击事件
		tvAll.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		//listview item 点击事件
		lvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The file name is read from the row view's tag stored under R.id.iv_edit, before
				// the code branches on edit mode.
				String imagePath = (String) view.getTag(R.id.iv_edit);
				if (blnEdit) {
					// Toggles only when a flag exists at that position; a position past the end of
					// the flag list is ignored.
					if (mBaseAdapter != null && position < ((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.size()) {
						if (((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(position)) {
							((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, false);
						} else {
							((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, true);
						}
						mBaseAdapter.notifyDataSetChanged();
					}
				}else{
					File file = new File(mPath + "/" + imagePath);
					Intent picIntent = new Intent();
					picIntent.setAction(Intent.ACTION_VIEW);
					picIntent.setDataAndType(Uri.fromFile(file), "image/*");
					startActivity(picIntent);
				}

			}
		});
		//ListView 长按事件
		lvImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press enters edit mode the same way the Edit button does, clearing every
				// check first so that no earlier selection carries over.
				rlShare.setVisibility(View.GONE);
				rlDelete.setVisibility(View.VISIBLE);
				initCheckedStatus();
				blnEdit = true;
				topView.setRightText("取消");
				((ImageAdapter)mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();
				return true;
			}
		});
		//保存到手机
		tvSave2Local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects the checked names in list order, e.g. flags [false, true, true] over
				// names [a, b, c] give [b, c].
				deleteDataList = new ArrayList<String>();
				for (int i = 0; i < dataList.size(); i++) {
					if (((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
						deleteDataList.add(dataList.get(i));
					}
				}
				final String phonePath = FileUtils.getPhotoPath(ImageListActivity.this);
				// The photo folder is scanned once before the copies and again after they are
				// started.
				FileUtils.scanDirAsync(ImageListActivity.this,phonePath);
				if (deleteDataList!=null && deleteDataList.size()>0) {
					for (int i = 0; i < deleteDataList.size(); i++) {
						final int index = i;
						// Each selected file is copied on its own thread into the photo folder
						// under the same name, and any exception from a copy is caught and
						// ignored.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									FileUtils.copyFile(mPath + "/" + deleteDataList.get(index), phonePath + "/" + deleteDataList.get(index));
								} catch (Exception e) {
							
								}
							}
						}).start();
					}
					FileUtils.scanDirAsync(ImageListActivity.this,phonePath);
					Toast.makeText(ImageListActivity.this, "成功保存到本机", Toast.LENGTH_LONG).show();
					Toast.makeText(ImageListActivity.this, "图片已保存至"+phonePath+"文件夹", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ImageListActivity.this, "请选择要保存的图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		//点击"编辑"点击事件
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlShare.setVisibility(View.GONE);
				rlDelete.setVisibility(View.VISIBLE);
				initCheckedStatus();
				blnEdit = true;
				topView.setRightText("取消");
				((ImageAdapter)mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();	
			}
		});
		
	}

	private void initData() {
		
		// The path is resolved again here so that mPath always names the folder whose listing
		// fills dataList.
		File imageFile = FileUtils.getImageFilePath(this);
		mPath = imageFile.getPath();
		List<String> list = FileUtils.getDirContent(mPath, true);
		// dataList is replaced only when the listing has entries; a null or empty listing leaves
		// the earlier contents in place.
		if (list != null && list.size() > 0) {
			dataList.clear();
			dataList.addAll(list);
		}
		//把要显示的列表按时间排序
		Collections.sort(dataList,new ImageListActivity.ComparatorTime());
		// Flags are reset after the sort so that they line up with the sorted order, all starting
		// false.
		initCheckedStatus();
		if (dataList != null && dataList.size()>0) {
			for (String info: dataList) {
				Log.e("=====eeee====", info);
			}
		}
		mBaseAdapter.notifyDataSetChanged();
	}

	/********************* Activity 生命周期 *********************/
	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/********************* 触发事件 ***********************/

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_all) {
			checkAll();
		} else if (id == R.id.tv_delete) {
			confirmEvent();
		}
	}

	/*********************************************
	 * 方法说明：返回键事件，编辑状态下退出编辑
	 *********************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode Back leaves edit mode and is consumed; otherwise the activity finishes and
		// the key also goes on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (blnEdit) {
				topView.hiddenRight();
				rlDelete.setVisibility(View.GONE);
				rlShare.setVisibility(View.VISIBLE);
				blnEdit = false;
				((ImageAdapter) mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*********************************************
	 * 方法说明：点击"删除"图标事件
	 *********************************************/
	private void confirmEvent() {
		// Ends equal to deleteDataList's size; with zero checked items a prompt is shown instead
		// of the dialog.
		int batch_num = 0;
		deleteDataList = new ArrayList<String>();
		for (int i = 0; i < dataList.size(); i++) {
			if (((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
				batch_num++;
				deleteDataList.add(dataList.get(i));
			}
		}
		if (batch_num == 0) {
			Toast.makeText(ImageListActivity.this, "请选择要删除的文件", Toast.LENGTH_SHORT).show();
		} else {
			delDialog();
		}
	}

	/*********************************************
	 * 方法说明：点击"全选/反选"图标事件
	 *********************************************/
	private void checkAll() {
		// Rebuilds the flags to match dataList's size, all true or all false depending on
		// mStateType, then flips mStateType. Taps therefore alternate: the first selects all and
		// the second clears all.
		int count = dataList.size();
		if (mBaseAdapter != null) {
			((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
			for (int i = 0; i < count; i++) {
				if (mStateType == UNSELECTALLITEMSTATE) {
					((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(true);
				} else {
					((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
				}
			}
			if (mStateType == UNSELECTALLITEMSTATE) {
				mStateType = SELECTEDALLITEMSTATE;
			} else {
				mStateType = UNSELECTALLITEMSTATE;
			}
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On an empty dataList the flags are left as they are; otherwise they become exactly one false
	 * per entry.
	 */
	private void initCheckedStatus() {
		if (dataList != null && dataList.size() > 0) {
			((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
			for (String s : dataList) {
				((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
			}
		}
	}
	
	/*********************************************
	 * 方法说明：删除对话框
	 *********************************************/
	protected void delDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除已选中的文件?");
		builder.setTitle("");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Files are deleted first and then their names are taken out of dataList. After
				// that, flags are cleared up to the new, shorter size. E.g. names [a, b, c] with
				// flags [F, T, F]: deleting b leaves [a, c], and indices 0 and 1 are cleared,
				// giving [F, F, F].
				for (String delFile : deleteDataList) {
					File file = new File(mPath + "/" + delFile);
					FileUtils.deleteFile(file);
				}
				// removeAll drops every occurrence of each selected name.
				dataList.removeAll(deleteDataList);
				for (int i = 0; i < dataList.size(); i++) {
					if (((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
						((ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(i, false);
					}
				}
				mBaseAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Compares the part of each name before its first dot as a number, with the larger
	 * number first. Equal numbers give 0. Text that is not a number makes parseDouble throw.
	 */
	static class ComparatorTime implements Comparator<String> {
		@Override
		public int compare(String a, String b) {
			int ret = 0;
			String aTime = "";
			String bTime = "";
			String[] sa = a.split("\\.");
			String[] sb = b.split("\\.");
			if (sa != null && sa.length > 0) {
				aTime = sa[0];
			}
			if (sb != null && sb.length > 0) {
				bTime = sb[0];
			}
			// A name that begins with a dot has an empty leading part, so compare returns -1
			// without parsing anything.
			if (aTime == null || "".equals(aTime) || bTime == null || "".equals(bTime)) {
				return -1;
			}
			//降序
			if(Double.parseDouble(aTime)!=Double.parseDouble(bTime)){
				// E.g. "20.jpg" against "15.jpg": 20 > 15 gives -1, so "20.jpg" sorts first.
				ret = Double.parseDouble(aTime) > Double.parseDouble(bTime) ? -1 : 1;
			}
			return ret;
		}
	}
}
