/*
 * Plays every video file in a directory one after another on a SurfaceView in landscape, and saves
 * a still of the current frame on demand. The directory comes from the intent extra "path". Once
 * the surface exists, initData turns its listing into full file paths, and initFirstPlayer creates
 * one MediaPlayer bound to the surface. startPlayVideo walks the list using the shared field
 * currentVideoIndex, which the completion listener and the error path both increment before
 * posting the next call to the main-thread Handler. The title bar's right button grabs a frame
 * through savaScreenShot and writes it to the image folder.
 */
package com.brisalor.android.obd.recoder;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.ImageUtils;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class RecordPlayer extends CheJJBaseActivity implements SurfaceHolder.Callback{
	private TopTitleView topView;
	private SurfaceView surface;
	private MediaPlayer firstPlayer;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer cachePlayer;
	/**
	 * Absolute paths in directory listing order; currentVideoIndex indexes into it, and playback
	 * ends when the index reaches its size.
	 */
	private ArrayList<String> VideoListQueue = new ArrayList<String>();
	private Handler mHanlder = new Handler();
	private MediaPlayer nextMediaPlayer;
	private MediaPlayer currentPlayer;
	private int currentVideoIndex;
	private LinearLayout bottom_bar_layout;
	private FrameLayout video_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediaplayer_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		initView();
		
		topView = (TopTitleView) findViewById(R.id.top);
		
		topView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Once every video has finished, the index equals the size, so no frame is taken
				// and the bitmap field keeps its earlier value, which is null before any capture.
				if(currentVideoIndex<VideoListQueue.size()){
					Bitmap frame = savaScreenShot(VideoListQueue.get(currentVideoIndex));
					bitmap = ImageUtils.compressImage(frame);
				}
				String path = FileUtils.getImageFilePath(RecordPlayer.this).getPath();
				String imageName = FileUtils.createPictureName();
				ImageUtils.saveBitmap(RecordPlayer.this, bitmap, path, imageName);
				Toast.makeText(RecordPlayer.this, "截屏成功", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	private void initData(){
		String path = getIntent().getStringExtra("path");
		// Without a directory the list stays empty, so startPlayVideo goes straight to its
		// end-of-list branch.
		if(path == null || "".equals(path)){
			return;
		}
		List<String> videoNameList = FileUtils.getDirContent(path, true);
		if(videoNameList!=null&&videoNameList.size()>0){
			// Cleared before refilling because surfaceCreated, and with it this method, runs again
			// whenever the surface is recreated.
			VideoListQueue.clear();
			for(String name : videoNameList){
				VideoListQueue.add(path + "/" + name);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(firstPlayer!=null){
			try{
				firstPlayer.stop();
				firstPlayer.release();
			}catch(Exception e){
			}
		}
	}
	private void initView() {
		surface = (SurfaceView) findViewById(R.id.surface);
		surfaceHolder = surface.getHolder();
		surfaceHolder.addCallback(this);
		video_layout = (FrameLayout) findViewById(R.id.videoLayout);
		video_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(topView.getVisibility() ==View.VISIBLE){
					topView.setVisibility(View.GONE);
				}else{
					topView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Playback waits for the surface so that setDisplay in initFirstPlayer gets a holder that
		// is ready to draw on.
		initData();
		initFirstPlayer();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Drops queued startPlayVideo runs so that none reaches the player after it is released
		// below.
		mHanlder.removeCallbacksAndMessages(null);
		if(firstPlayer!=null){
			try{
				firstPlayer.release();
			}catch(Exception e){
			}
		}
	}
	private void initFirstPlayer() {
		firstPlayer = new MediaPlayer();
		firstPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
		firstPlayer.setDisplay(surfaceHolder);
		firstPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Advances first, then waits 500 ms before starting the next file; startPlayVideo
				// ends the sequence once the index passes the last entry.
				currentVideoIndex++;
				mHanlder.postDelayed(new Runnable() {
					@Override
					public void run() {
						startPlayVideo(currentVideoIndex);
					}
				}, 500);
			}
		});
		cachePlayer = firstPlayer;
		startPlayVideo(currentVideoIndex);
	}
	private void startPlayVideo(int index) {
		// Every caller passes currentVideoIndex, so this check and the lookup below address the
		// same entry.
		if(index < VideoListQueue.size()){
			try {
				// reset returns the single reused player to the idle state, so setDataSource is
				// legal again after a previous file.
				firstPlayer.reset();
				firstPlayer.setDataSource(VideoListQueue.get(currentVideoIndex));
				firstPlayer.prepare();
				firstPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
				// A file that fails to open or prepare is skipped at once, without the 500 ms
				// completion delay.
				currentVideoIndex++;
				mHanlder.post(new Runnable() {
					@Override
					public void run() {
						startPlayVideo(currentVideoIndex);
					}
				});
			}
		}else{
			Toast.makeText(this, "视频播放完毕", Toast.LENGTH_SHORT).show();
			try{
				firstPlayer.stop();
				firstPlayer.release();
			}catch(IllegalStateException e){
			}
		}
	}
	
	Bitmap bitmap = null;  
	
	private Bitmap savaScreenShot(String videoPath){
		// Shadows the field; any failure leaves it null, and the caller then compresses and saves
		// that result.
		Bitmap bitmap = null;
		//实例化MediaMetadataRetriever对象  
		MediaMetadataRetriever mmr = new MediaMetadataRetriever(); 
		try  
		{  
			//根据文件路径设置数据源  
			mmr.setDataSource(videoPath);  
			String duration_s = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);  
			// Metadata duration is in milliseconds, while getFrameAtTime takes microseconds, hence
			// the factor of 1000.
			long total_time = Long.parseLong(duration_s)*1000;  
			// Scales the duration by the player's progress: a 60000 ms clip at position 15000 of
			// 60000 gives 60000000 x 15000 / 60000 = 15000000 microseconds.
			long trunckTime = ((total_time* firstPlayer.getCurrentPosition())/firstPlayer.getDuration());  
			//获得当前播放位置的帧  
			bitmap = mmr.getFrameAtTime(trunckTime);
		}  
		catch (Exception e)  
		{  
			
		}  
		finally  
		{  
			try
			{
				mmr.release();  
			}
			catch (Exception e)
			{
			}
		}  
		return bitmap;  
	}

	@Override
	public void onClick(View v) {
	}
}
