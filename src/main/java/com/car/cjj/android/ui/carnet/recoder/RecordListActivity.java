/*
 * Lists the recording folders found under the video directory, sorted by descending numeric name,
 * and lets the user open one for playback or select several and delete them. Every onResume
 * rebuilds the views and listeners through initView and then reloads the names through initData,
 * which also resets the checked flags. The activity shares dataList with RecordAdapter and keeps a
 * parallel list of Boolean flags in the adapter's mItemCheckedArraylist, index for index. Edit
 * mode (blnEdit) decides whether a tap toggles a flag or starts RecordPlayer. Deletion runs
 * confirmEvent, which collects the checked names into deleteDataList, and then delDialog, which
 * removes the files and the names.
 */
package com.car.cjj.android.ui.carnet.recoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.car.cjj.android.ui.carnet.recoder.adapter.RecordAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 记录列表
 */
public class RecordListActivity extends CheJJBaseActivity implements View.OnClickListener {
	public final static String TAG = RecordListActivity.class.getSimpleName();
	private  TopTitleView topView;
	private  ListView lvRecord;
	private  TextView tvAll, tvDelete;
	private  RelativeLayout rlDelete;
	/**
	 * Names returned by FileUtils.getDirContent for mPath; this same list object is handed to
	 * RecordAdapter, so it is cleared and refilled in place rather than replaced.
	 */
	private  List<String> dataList = new ArrayList<String>();
	private  List<String> deleteDataList = new ArrayList<String>();
	/**
	 * True while the list is in multi-select mode; each change is pushed to RecordAdapter through
	 * setEedit followed by notifyDataSetChanged.
	 */
	private  boolean blnEdit = false;
	/**
	 * Base folder for the entries; initData overwrites it with the video file path, and item
	 * clicks and deletion join it with an entry name as mPath + "/" + name.
	 */
	public   static String mPath= "/sdcard/test";
	private  BaseAdapter mBaseAdapter;
	/**
	 * checkAll reads this value to decide whether the next press selects or clears every item, and
	 * then flips it to the other state.
	 */
	private  int mStateType=1;// 1 表示未选择所有item  2 表示全部选择item
	private  final static int UNSELECTALLITEMSTATE=1;
	private  final static int SELECTEDALLITEMSTATE=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list_layout);

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	};

	/**
	 * Runs from onResume on every resume, so each pass creates a new RecordAdapter bound to
	 * dataList and registers all listeners again; initData must follow it because it notifies
	 * mBaseAdapter.
	 */
	public  void initView() {
		topView = (TopTitleView) findViewById(R.id.top);
		lvRecord = (ListView) findViewById(R.id.lv_record);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvDelete = (TextView) findViewById(R.id.tv_delete);
		rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        mBaseAdapter = new RecordAdapter(this,dataList,blnEdit);
		lvRecord.setAdapter(mBaseAdapter);
		tvAll.setOnClickListener(this);
		topView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blnEdit) {
					blnEdit = false;
					topView.setRightText("选择");
					rlDelete.setVisibility(View.GONE);
				} else {
					// Flags are reset to unchecked before entering edit mode, so each new
					// selection starts empty.
					initCheckedStatus();
					blnEdit = true;
					topView.setRightText("取消");
					rlDelete.setVisibility(View.VISIBLE);
					tvDelete.setVisibility(View.VISIBLE);
					tvAll.setVisibility(View.VISIBLE);
				}
				((RecordAdapter)mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();
			}
		});
		tvDelete.setOnClickListener(this);
		//item 点击 
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row view carries its entry name as a tag keyed by R.id.iv_edit; the name is
				// only used outside edit mode.
				String path = (String)view.getTag(R.id.iv_edit);
				if (blnEdit) {//编辑状态
					// The bound check stops a tap from indexing past the end of the flag list when
					// that list is shorter than the clicked position.
					if (mBaseAdapter!=null&&position<((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.size()) {
						if (((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.get(position)) {
							((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.set(position,false);
						} else {
							((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.set(position,true);
						}
						mBaseAdapter.notifyDataSetChanged();
					}
					
				} else {
					// Outside edit mode the full path of the tapped entry goes to RecordPlayer
					// under the extra "path", and the player lists that folder for its files.
					Intent intent = new Intent(RecordListActivity.this,RecordPlayer.class);
					intent.putExtra("path", mPath+"/"+path);
					startActivity(intent);
				}

			}
        });
        //itemlongclick 长按item 弹出批量删除item界面
        lvRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press enters edit mode like the title button, but without calling
				// initCheckedStatus, so earlier checks stay; returning true consumes the press, so
				// the short-click handler does not fire as well.
				blnEdit = true;
				topView.setRightText("取消");
				rlDelete.setVisibility(View.VISIBLE);
				tvDelete.setVisibility(View.VISIBLE);
				tvAll.setVisibility(View.VISIBLE);
				((RecordAdapter)mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();
				return true;
			}
        	
        });
	}
	
	/**
	 * Refreshes dataList from the video folder but keeps the old contents when the folder lists
	 * nothing or returns null, then sorts the names and resets every flag to unchecked.
	 */
	private  void initData() {
		File videoFile = FileUtils.getVideoFilePath(this);
		mPath= videoFile.getPath();
		List<String> list = FileUtils.getDirContent(mPath, true);
		if (list!=null&&list.size()>0) {
			dataList.clear();
			dataList.addAll(list);
		}
		// Orders the names by numeric value, largest first; for example "12" comes before "9".
		Collections.sort(dataList, new ComparatorTime());
		initCheckedStatus();
		if (dataList!=null&&dataList.size()>0) {
			for (String s : dataList) {
				Log.e("=====eeee====",s);
			}
		}
		mBaseAdapter.notifyDataSetChanged();
		
	}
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

	@Override
	public  void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_all) {// 全选
			checkAll();
		} else if (id == R.id.tv_delete) {// 删除
			confirmEvent();
		}
	}

	@Override
	public  boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves edit mode and consumes the key; only outside edit mode does it close
		// the activity.
		if (keyCode == event.KEYCODE_BACK) {
			if (blnEdit) {// 取消长按删除消失
				topView.setRightText("选择");
				tvDelete.setVisibility(View.GONE);
				tvAll.setVisibility(View.GONE);
				rlDelete.setVisibility(View.GONE);
				blnEdit = false;
				((RecordAdapter)mBaseAdapter).setEedit(blnEdit);
				mBaseAdapter.notifyDataSetChanged();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected  void onDestroy() {
		super.onDestroy();
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mBaseAdapter.notifyDataSetChanged();
		}
	};


	/**
	 * Parses both names as doubles and returns -1 when left is larger, 1 when it is smaller and 0
	 * when they are equal, which gives descending order. A null or empty name makes it return -1.
	 * A name that is not a number throws NumberFormatException from parseDouble, and that
	 * exception propagates out of Collections.sort.
	 */
	static class ComparatorTime implements Comparator<String> {
		public int compare(String left, String right) {
			int flag = -1;
			if (left!=null&&!"".equals(left)&&right!=null&&!"".equals(right)) {
				if (Double.parseDouble(left)==Double.parseDouble(right)) {
					flag = 0;
				} else {
					if (Double.parseDouble(left)>Double.parseDouble(right)) {
						flag = -1;
					} else {
						flag = 1;
					}
				}
			} else {
				flag = -1;
			}
			return flag;
		}
	}

	/**
	 * 确定事件
	 */
	private  void confirmEvent() {

		// Walks dataList and the flag list in parallel, so both lists must have the same length;
		// the checked names are copied into a fresh deleteDataList that delDialog reads.
		int batch_num = 0;
		deleteDataList = new ArrayList<String>();
		for (int i = 0; i < dataList.size(); i++) {
			if (((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
				batch_num++;
				deleteDataList.add(dataList.get(i));
			}
		}

		if (batch_num == 0) {
			// 0 is Toast.LENGTH_SHORT; when nothing is checked, no dialog is shown.
			Toast.makeText(this, "请选择要删除的文件", 0).show();
			return;
		}else {
			delDialog();
		}

	}

	/**
	 * 长按之后的全选或者取消全选
	 */
	private  void checkAll() {

		// Rebuilds the flag list to dataList's size: all true when mStateType says not everything
		// is selected, and all false otherwise. It then flips mStateType, so the next press does
		// the reverse.
		int count = dataList.size();
		if (mBaseAdapter!=null) {
			((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
			for (int i = 0; i < count; i++) {
				if (mStateType==UNSELECTALLITEMSTATE) {
					((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.add(true);
				}else {
					((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
				}
				
			}
			if (mStateType==UNSELECTALLITEMSTATE) {
				mStateType=SELECTEDALLITEMSTATE;
			}else {
				mStateType=UNSELECTALLITEMSTATE;
			}
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the flags with one false per name; when dataList is empty, the old flags are left
	 * as they are.
	 */
	private  void initCheckedStatus() {
		// 清空ItemCheckedArraylist
		// 初始化为未选中
		if (dataList!=null&&dataList.size()>0) {
			((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.clear();
			for (String m : dataList) {
				((RecordAdapter)mBaseAdapter).mItemCheckedArraylist
						.add(false);
			}
		}
	}
	protected  void delDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除已选中的视频文件?");
		builder.setTitle("");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public  void onClick(DialogInterface dialog, int which) {
						// Each checked entry is deleted from disk with FileUtils.deleteFile before
						// its name is dropped from dataList.
						for (String str : deleteDataList) {
							File file = new File(mPath+"/"+str);
							FileUtils.deleteFile(file);
						}
						// removeAll drops every occurrence of each deleted name. For example, with
						// 5 names and 2 checked, dataList shrinks to 3 while the flag list keeps 5
						// entries, and the loop below clears indexes 0 to 2.
						dataList.removeAll(deleteDataList);
						for (int i=0;i<dataList.size();i++) {
							if (((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.get(i)) {
								((RecordAdapter)mBaseAdapter).mItemCheckedArraylist.set(i,false);
							}
						}
						mBaseAdapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public  void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}
}
