/*
 * Shows how many recording files and screenshot images the app's two storage folders hold, and
 * opens the list screen for either kind when its row is tapped. Each resume finds the views again,
 * recounts both folders and sets the row listeners, so the counts are fresh after coming back from
 * a list screen. The folder paths it resolves are kept in public static fields.
 */
package com.car.cjj.android.ui.carnet.recoder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.cjj.android.R;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

import java.io.File;
import java.util.List;

public class FileManagerActivity extends CheJJBaseActivity {

	private RelativeLayout rlRecord;
	private RelativeLayout rlImage;
	/** 录像文件的路径 */
	public static String  mRecordPath = "";
	
	/** 录像中截图的路径 */
	public static String  mImagePath = "";
	
	private TextView tvRecordNum, tvImageNum, tvNoPictureTip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.filemanager_layout);
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
		setListener();
	}
	private void initView(){
		 rlRecord = (RelativeLayout)findViewById(R.id.rl_record_num);
		 rlImage = (RelativeLayout)findViewById(R.id.rl_image_num);
		 tvRecordNum= (TextView)findViewById(R.id.tv_record_num);
		 tvImageNum = (TextView)findViewById(R.id.tv_image_num);
		 tvNoPictureTip = (TextView)findViewById(R.id.tv_no_picture_tip);
		
	}
	
	private void initData() {
		File videoFile = FileUtils.getVideoFilePath(this);
		mRecordPath = videoFile.getPath();
		
		File ImageFile = FileUtils.getImageFilePath(this);
		mImagePath = ImageFile.getPath();
		
		// A null or empty listing shows "0"; otherwise the entry count is shown, e.g. a folder
		// listing 5 entries shows "5".
		List<String> recordNum = FileUtils.getDirContent(mRecordPath, true);//文件夹中的文件列表
		List<String> imageNum = FileUtils.getDirContent(mImagePath, true);
		if (recordNum!=null && recordNum.size()>0) {
			tvRecordNum.setText(String.valueOf(recordNum.size()));
		}else{
			tvRecordNum.setText("0");
		}
		
		// The no-picture tip is visible only while the image folder yields no entries, and it is
		// hidden again once the folder has any.
		if (imageNum!=null && imageNum.size()>0) {
			tvImageNum.setText(String.valueOf(imageNum.size()));
			tvNoPictureTip.setVisibility(View.GONE);
		}else{
			tvImageNum.setText("0");
			tvNoPictureTip.setVisibility(View.VISIBLE);
		}
		
	}

	

	/**
	 * Left empty: row taps are handled by the anonymous listeners that setListener attaches.
	 */
	@Override
	public void onClick(View v) {

	}
	
	private void setListener(){
		rlRecord.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FileManagerActivity.this,RecordListActivity.class);
				startActivity(intent);
				
			}
		});
		
		rlImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FileManagerActivity.this,ImageListActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	
	
}
