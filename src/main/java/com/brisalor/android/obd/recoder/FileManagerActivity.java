/*
 * Shows how many recordings and images sit in their storage directories and opens the matching
 * list screen when either row is tapped. onCreate only sets up a title-less layout. Each onResume
 * finds the views again, recounts both directories and rebinds the click listeners, so the counts
 * refresh whenever the screen comes back to the foreground. The two resolved directory paths are
 * kept in public static fields that other classes can read once this screen has resumed.
 */
package com.brisalor.android.obd.recoder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.io.File;
import java.util.List;

public class FileManagerActivity extends CheJJBaseActivity {

    private RelativeLayout rlRecord, rlImage;
    private TextView tvRecordNum, tvImageNum, tvNoPictureTip;

    /**
     * Empty until initData runs, then overwritten on every resume.
     */
    public static String mRecordPath = "", mImagePath = "";

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views must be looked up first, because initData writes into them and setListener
        // attaches to them.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        rlRecord = (RelativeLayout) findViewById(R.id.rl_record_num);
        rlImage = (RelativeLayout) findViewById(R.id.rl_image_num);
        tvRecordNum = (TextView) findViewById(R.id.tv_record_num);
        tvImageNum = (TextView) findViewById(R.id.tv_image_num);
        tvNoPictureTip = (TextView) findViewById(R.id.tv_no_picture_tip);
    }

    private void initData() {
        File recordFile = FileUtils.getVideoFilePath(this);
        mRecordPath = recordFile.getPath();
        File imageFile = FileUtils.getImageFilePath(this);
        mImagePath = imageFile.getPath();

        List listRecord = FileUtils.getDirContent(mRecordPath,true);
        List listImage = FileUtils.getDirContent(mImagePath,true);

        // A null or empty list both show 0.
        if (listRecord != null && listRecord.size() > 0) {
            tvRecordNum.setText(String.valueOf(listRecord.size()));
        } else {
            tvRecordNum.setText("0");
        }
        // The image count also controls the tip, which is visible only when the list is null or
        // empty.
        if (listImage != null && listImage.size() > 0) {
            tvImageNum.setText(String.valueOf(listImage.size()));

            tvNoPictureTip.setVisibility(View.GONE);
        } else {
            tvImageNum.setText("0");

            tvNoPictureTip.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {

        // A view holds one click listener, so rebinding on each resume replaces the old one
        // instead of stacking.
        rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recordIntent = new Intent(FileManagerActivity.this, RecordListActivity.class);
                FileManagerActivity.this.startActivity(recordIntent);

            }
        });

        rlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent(FileManagerActivity.this, ImageListActivity.class);
                FileManagerActivity.this.startActivity(imageIntent);
            }
        });

    }

}
