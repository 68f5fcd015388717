/*
 * Lists the files of an image directory, opens a tapped file in the system image viewer, and
 * offers an edit mode where rows are checked and then deleted or copied to the photo directory
 * from FileUtils. Each onResume runs initView, which binds views, builds a new adapter over the
 * shared dataList and wires the listeners, then initData, which reloads, sorts and redraws that
 * list. Row position i in dataList lines up with flag i in the adapter's mItemCheckedArraylist,
 * which the selection, copy and delete code all read. blnEdit switches taps between viewing and
 * checking and is pushed to the adapter with setEedit before each redraw.
 */
package com.brisalor.android.obd.recoder;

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

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageListActivity extends CheJJBaseActivity implements View.OnClickListener {
    public static final String TAG = ImageListActivity.class.getSimpleName();
    /**
     * Holds bare file names, not paths; each use joins a name onto mPath, and index i must match
     * the adapter's check flag at i.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Rebuilt from the checked flags before a copy or a delete; the delete dialog's confirm button
     * reads whatever it last held.
     */
    private List<String> deleteDataList = new ArrayList<String>();
    private TopTitleView topView;
    private ListView lvImage;
    private BaseAdapter mBaseAdapter;
    private TextView tvAll, tvSave2Local, tvShare, tvEdit, tvDelete;
    private RelativeLayout rlDelete, rlShare;
    /**
     * True while rows are being checked; item taps then toggle a flag instead of launching the
     * viewer.
     */
    private boolean blnEdit = false;
    /**
     * Static default that initData replaces with the directory returned by
     * FileUtils.getImageFilePath.
     */
    public static String mPath = "/sdcard/test";
    /**
     * Names the action the next tap on tv_all performs: UNSELECTALLITEMSTATE means that tap checks
     * every row.
     */
    private int mStateType = UNSELECTALLITEMSTATE;
    private static final int UNSELECTALLITEMSTATE = 1;
    private static final int SELECTEDALLITEMSTATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Views are bound later, in initView, which runs from onResume.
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
        // The adapter receives the same dataList instance, so later changes to that list show
        // after notifyDataSetChanged.
        mBaseAdapter = new com.brisalor.android.obd.recoder.adapter.ImageAdapter(this, dataList, blnEdit);
        lvImage.setAdapter(mBaseAdapter);

        // The right title button only leaves edit mode; when not editing it resends false and
        // redraws.
        topView.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blnEdit) {
                    blnEdit = false;
                    rlDelete.setVisibility(View.GONE);
                    rlShare.setVisibility(View.VISIBLE);
                    topView.setRightText("");
                }
                ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
            }
        });

        tvAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        lvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The file name comes from the tapped row view's tag stored under the key
                // R.id.iv_edit.
                String fileName = (String) view.getTag(R.id.iv_edit);
                if (blnEdit) {
                    // Positions at or past the flag list's size are ignored, so a tap never reads
                    // a missing flag.
                    if (mBaseAdapter != null && position < ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.size()) {
                        if (((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(position)) {
                            ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, false);
                        } else {
                            ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(position, true);
                        }
                        mBaseAdapter.notifyDataSetChanged();
                    }
                } else {
                    File file = new File(mPath + "/" + fileName);
                    Intent picIntent = new Intent();
                    picIntent.setAction(Intent.ACTION_VIEW);
                    picIntent.setDataAndType(Uri.fromFile(file),
                            "image/*");
                    startActivity(picIntent);
                }
            }
        });
        // Long press enters edit mode through the same steps as tvEdit; returning true consumes
        // the press so no item click follows.
        lvImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                rlShare.setVisibility(View.GONE);
                rlDelete.setVisibility(View.VISIBLE);
                // Every flag is reset to false so edit mode opens with nothing checked.
                initCheckedStatus();
                blnEdit = true;
                topView.setRightText("取消");
                ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
                return true;
            }
        });
        tvSave2Local.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flag i is read for every dataList index, so the flag list must be at least as
                // long as dataList.
                deleteDataList = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
                        deleteDataList.add(dataList.get(i));
                    }
                }
                // The destination directory is scanned once before copying and again after the
                // copy threads are started.
                final String phonePath = FileUtils.getPhotoPath(ImageListActivity.this);
                FileUtils.scanDirAsync(ImageListActivity.this, phonePath);
                if (deleteDataList != null && deleteDataList.size() > 0) {
                    for (int i = 0; i < deleteDataList.size(); i++) {
                        // The loop counter is copied into a final local because the anonymous
                        // Runnable can only capture final locals.
                        final int index = i;
                        // One thread per checked file; the threads are not joined, so the second
                        // scan and both toasts run while copies may still be in progress, and any
                        // exception from copyFile is caught and dropped inside the thread.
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
                    FileUtils.scanDirAsync(ImageListActivity.this, phonePath);
                    Toast.makeText(ImageListActivity.this, "成功保存到本机", Toast.LENGTH_LONG).show();
                    Toast.makeText(ImageListActivity.this, "图片已保存至" + phonePath + "文件夹", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ImageListActivity.this, "请选择要保存的图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same steps as the long-press handler, started from the edit button instead.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlShare.setVisibility(View.GONE);
                rlDelete.setVisibility(View.VISIBLE);
                initCheckedStatus();
                blnEdit = true;
                topView.setRightText("取消");
                ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).setEedit(blnEdit);
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills dataList from mPath, sorts it and resets the check flags; it calls the adapter, so
     * initView must have run first.
     */
    private void initData() {
        File imageFile = FileUtils.getImageFilePath(this);
        mPath = imageFile.getPath();
        List<String> list = FileUtils.getDirContent(mPath, true);
        // dataList is replaced only when the directory yields at least one name; otherwise it
        // keeps its previous contents.
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
        }
        // For example, names 100.jpg, 300.jpg and 200.jpg end up ordered 300, 200, 100.
        Collections.sort(dataList, new ComparatorTime());
        // Rebuilding the flags after sorting gives one false per name at matching positions.
        initCheckedStatus();
        if (dataList != null && dataList.size() > 0) {
            for (String str : dataList) {
                Log.e("=====eeee====", str);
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
        // Both run on every return to the foreground, for example after the image viewer closes,
        // so the directory is reloaded and a fresh adapter is attached each time.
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
    public void onClick(View view) {
        // Only tv_all and tv_delete register this activity as their click listener.
        switch (view.getId()) {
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
        // In edit mode back leaves that mode and is consumed; otherwise the activity finishes and
        // default handling also runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (blnEdit) {
                topView.hiddenRight();
                rlDelete.setVisibility(View.GONE);
                rlShare.setVisibility(View.VISIBLE);
                blnEdit = false;
                ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).setEedit(blnEdit);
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

    private void confirmEvent() {
        // Counts and collects the checked names; the confirm dialog opens only when at least one
        // row is checked.
        int count = 0;
        deleteDataList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            if (((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
                count++;
                deleteDataList.add(dataList.get(i));
            }
        }

        if (count == 0) {
            Toast.makeText(this, "请选择要删除的文件", Toast.LENGTH_SHORT).show();
        } else {
            delDialog();
        }
    }

    /**
     * Rebuilds the flag list to exactly dataList.size() entries and flips mStateType; with three
     * files, the first tap gives [true, true, true] and sets SELECTEDALLITEMSTATE, the next gives
     * [false, false, false] and sets it back.
     */
    private void checkAll() {
        int count = dataList.size();
        if (mBaseAdapter != null) {
            ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
            for (int i = 0; i < count; i++) {
                if (mStateType == UNSELECTALLITEMSTATE) {
                    ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(true);
                } else {
                    ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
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

    private void initCheckedStatus() {
        // With an empty dataList the existing flags are left untouched.
        if (dataList != null && dataList.size() > 0) {
            ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.clear();
            for (String str : dataList) {
                ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.add(false);
            }
        }
    }

    /**
     * Confirming deletes each name collected by confirmEvent from mPath, then drops those names
     * from dataList.
     */
    protected void delDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除已选中的文件?");
        builder.setTitle("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = null;
                for (String filename : deleteDataList) {
                    file = new File(mPath + "/" + filename);
                    FileUtils.deleteFile(file);
                }

                // removeAll drops every entry equal to a collected name; the loop then clears
                // flags only for positions below the new dataList size, so with [a, b, c], flags
                // [false, true, false] and b deleted, dataList becomes [a, c] and the flag list
                // keeps three entries.
                dataList.removeAll(deleteDataList);
                for (int i = 0; i < dataList.size(); i++) {
                    if (((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.get(i)) {
                        ((com.brisalor.android.obd.recoder.adapter.ImageAdapter) mBaseAdapter).mItemCheckedArraylist.set(i, false);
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
     * Redraws the list for any message posted to it, whatever its contents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBaseAdapter.notifyDataSetChanged();
        }
    };

    // Orders file names by their numeric part before the extension, largest first.
    static class ComparatorTime implements Comparator<String> {
        /**
         * Only the text before the first dot is compared, as a double; both prefixes must parse,
         * since Double.parseDouble throws NumberFormatException on non-numeric text.
         */
        public int compare(String arg0, String arg1) {
            String olderModifyTime = "";
            String newerModifyTime = "";
            int returnValue = 0;
            // split takes a regular expression, so the dot is escaped; for 12.5.jpg element 0 is
            // 12, and that is the value compared.
            String[] moderTimes = arg0.split("\\.");
            String[] nowTimes = arg1.split("\\.");
            if (nowTimes != null && nowTimes.length > 0) {
                newerModifyTime = nowTimes[0];
            }
            if (moderTimes != null && moderTimes.length > 0) {
                olderModifyTime = moderTimes[0];
            }
            // A name starting with a dot gives an empty prefix, and then -1 is returned whichever
            // side it is on.
            if (olderModifyTime == null || "".equals(olderModifyTime) || newerModifyTime == null || "".equals(newerModifyTime)) {
                returnValue = -1;
            } else {
                // Equal values return 0; for 300.jpg against 200.jpg, 300 is larger and -1 places
                // it first.
                if (Double.parseDouble(olderModifyTime) == Double.parseDouble(newerModifyTime)) {
                    returnValue = 0;
                } else if (Double.parseDouble(olderModifyTime) > Double.parseDouble(newerModifyTime)) {
                    returnValue = -1;
                } else {
                    returnValue = 1;
                }
            }
            return returnValue;
        }
    }
}
