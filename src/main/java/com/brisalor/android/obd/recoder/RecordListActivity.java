/*
 * Shows the files in the recording directory as a list, newest-first by numeric file name, and
 * lets the user either open one in RecordPlayer or select several and delete them. Every onResume
 * rebuilds the views and adapter through initView and then rereads the directory through initData.
 * Selection is kept in the adapter's mItemCheckedArraylist, a Boolean list matched by position to
 * dataList. blnEdit switches between play mode and select mode. Deletion is two steps:
 * confirmEvent gathers the checked names into deleteDataList, and the dialog from delDialog
 * removes those files and their list entries.
 */
package com.brisalor.android.obd.recoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.brisalor.android.obd.recoder.adapter.RecordAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordListActivity extends CheJJBaseActivity implements View.OnClickListener {
    public static final String TAG = RecordListActivity.class.getSimpleName();
    private ListView lvRecord;
    private TopTitleView topView;
    private BaseAdapter mBaseAdapter;
    /**
     * File names from the recording directory; a name's index is also its index in the adapter's
     * checked list.
     */
    private List<String> dataList = new ArrayList<>();// 列表资源
    /**
     * Filled by confirmEvent and read by the confirm button of the dialog built in delDialog.
     */
    private List<String> deleteDataList = new ArrayList<>();// 删除列表资源
    /**
     * While true, row taps toggle checks and the delete bar is shown; while false, taps open the
     * player.
     */
    private boolean blnEdit = false;
    private RelativeLayout rlDelete;
    private TextView tvAll, tvDelete;

    /**
     * Tells checkAll which way its next tap goes; tapping single rows does not change it.
     */
    private static final int UNSELECTALLITEMSTATE = 1;// 未全选状态
    private static final int SELECTEDALLITEMSTATE = 2;// 已全选状态
    /**
     * Replaced in initData by the video directory path; playback and deletion both build full
     * paths as mPath + "/" + name.
     */
    public  static  String mPath = "/sdcard/test";

    private int mStateType =  UNSELECTALLITEMSTATE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_list_layout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs on every onResume, so each resume creates a new RecordAdapter over dataList with the
     * current blnEdit and reattaches all listeners.
     */
    public void initView() {
        topView = (TopTitleView) findViewById(R.id.top);
        lvRecord = (ListView) findViewById(R.id.lv_record);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        mBaseAdapter = new RecordAdapter(this, dataList, blnEdit);
        lvRecord.setAdapter(mBaseAdapter);

        tvAll.setOnClickListener(this);
        topView.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering select mode first resets every check to false so earlier selections are
                // not kept; leaving it hides the delete bar.
                if (blnEdit) {
                    blnEdit = false;
                    topView.setRightText("选择");
                    rlDelete.setVisibility(View.GONE);
                } else {
                    initCheckedStatus();
                    blnEdit = true;
                    topView.setRightText("取消");
                    rlDelete.setVisibility(View.VISIBLE);
                }
                ((RecordAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
            }
        });
        tvDelete.setOnClickListener(this);

        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The row's file name is read from the tag stored under the key R.id.iv_edit; only
                // play mode uses it.
                String str = (String) view.getTag(R.id.iv_edit);
                if (blnEdit) {
                    // The bounds check skips the toggle when the checked list is shorter than the
                    // row position, e.g. when initCheckedStatus found dataList empty.
                    if (mBaseAdapter != null && position < (((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.size())) {
                        if (((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.get(position)) {
                            ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, false);
                        } else {
                            ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, true);
                        }
                        mBaseAdapter.notifyDataSetChanged();
                    }

                } else {
                    // 进入播放页面
                    Intent intent = new Intent(RecordListActivity.this, RecordPlayer.class);
                    // With mPath "/a/video" and tag "12345", the player receives "/a/video/12345".
                    intent.putExtra("path",mPath + "/" + str);
                    startActivity(intent);
                }
            }
        });

        lvRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Unlike the title button, a long press only enters select mode; it neither resets
                // the checks nor toggles the pressed row.
                blnEdit = true;
                topView.setRightText("取消");
                rlDelete.setVisibility(View.VISIBLE);
                ((RecordAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * 初始化显示数据
     */
    private void initData() {
        File file = FileUtils.getVideoFilePath(this);

        mPath = file.getPath();

        // If the listing is null or empty, dataList keeps its earlier contents.
        List<String> list = FileUtils.getDirContent(mPath, true);
        if (null != list && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
        }

        // Every name must parse as a number, or Double.parseDouble in ComparatorTime throws
        // NumberFormatException.
        Collections.sort(dataList, new ComparatorTime());

        // Gives one false per item so check positions line up with the newly sorted names.
        initCheckedStatus();
        if (dataList != null) {
            for (String str: dataList){
                Log.e("=====eeee====",str);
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
        // Because the view and data are rebuilt here, returning from the player or another screen
        // rereads the directory.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                checkAll();
                break;
            case R.id.tv_delete:
                confirmEvent();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode Back only leaves that mode and consumes the event; otherwise the activity
        // finishes and the key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (blnEdit) {
                topView.setRightText("选择");
                rlDelete.setVisibility(View.GONE);
                blnEdit = false;
                ((RecordAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 确认删除选中的文件
     */
    private void confirmEvent() {
        int count = 0;
        deleteDataList = new ArrayList<String>();

        // Reads the check for every index of dataList, so the checked list must be at least as
        // long as dataList.
        for (int i = 0; i < dataList.size(); i++) {
            if (((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
                count++;
                deleteDataList.add(dataList.get(i));
            }
        }
        // With nothing checked, only a toast is shown and no dialog opens.
        if (0 == count) {
            Toast.makeText(this, "请选择要删除的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        delDialog();
    }

    /**
     * 所有选择
     */
    private void checkAll() {
        // Rebuilds the whole checked list from mStateType instead of toggling each row. With 3
        // items in UNSELECTALLITEMSTATE it becomes [true, true, true] and the state flips to
        // SELECTEDALLITEMSTATE; the next tap gives [false, false, false].
        int count = dataList.size();
        if (mBaseAdapter != null) {
            ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
            for (int i = 0; i < count; i++) {
                if (mStateType == UNSELECTALLITEMSTATE) {
                    ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.add(true);
                } else {
                    ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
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
     * 初始化选择列表
     */
    private void initCheckedStatus() {
        // An empty dataList leaves the checked list unchanged.
        if (dataList != null && dataList.size() > 0) {
            ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
            for (String str : dataList) {
                ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
            }
        }

    }

    /**
     * 删除文件按钮弹出框
     */
    protected void delDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除已选中的视频文件?");
        builder.setTitle("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Files are deleted first, then removeAll drops every dataList entry whose name
                // equals a deleted one.
                for (String str : deleteDataList) {
                    File myFile = new File(mPath + "/" + str);
                    FileUtils.deleteFile(myFile);
                }
                dataList.removeAll(deleteDataList);
                // Only the first dataList.size() checks, counted after removal, are cleared.
                for (int i = 0; i < dataList.size(); i++) {
                    if (((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
                        ((RecordAdapter) mBaseAdapter).mItemCheckedArraylist.set(i, false);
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
     * Any message delivered to this handler just redraws the list from the current dataList and
     * checks.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mBaseAdapter.notifyDataSetChanged();
        }
    };

    // 按文件名的数值降序排列
    static class ComparatorTime implements Comparator<String> {

        /**
         * Returns -1 when either name is null or empty. Otherwise the larger number sorts first:
         * "20" vs "3" gives 20 > 3, so -1 and "20" comes first, unlike plain string order.
         */
        public int compare(String lhs, String rhs) {
            if (null == lhs || lhs.equals("") || null == rhs || rhs.equals("")) {
                return -1;
            }
            // Names that parse to the same number, such as "5" and "5.0", compare as equal.
            if (Double.parseDouble(lhs) == Double.parseDouble(rhs))
                return 0;
            else if (Double.parseDouble(lhs) > Double.parseDouble(rhs))
                return -1;
            else
                return 1;
        }

    }

}
