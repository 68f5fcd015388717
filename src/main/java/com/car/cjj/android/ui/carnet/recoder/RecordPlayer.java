/*
 * Plays every file inside the folder passed in the "path" extra, one after another, on a landscape
 * SurfaceView, and saves a frame of the current file as a picture when the title's right button is
 * pressed. Playback starts only once the surface exists: surfaceCreated loads the file list
 * through initData, and then initFirstPlayer builds the single MediaPlayer. That player's
 * completion listener advances currentVideoIndex and plays the next file after 500 ms.
 * startPlayVideo and savaScreenShot both read currentVideoIndex and firstPlayer, so the screenshot
 * is taken from whichever file is playing. Tapping the video area shows or hides the title bar.
 */
package com.car.cjj.android.ui.carnet.recoder;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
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

import com.car.cjj.android.R;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.ImageUtils;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordPlayer extends CheJJBaseActivity implements
		android.view.SurfaceHolder.Callback {

	private MediaPlayer currentPlayer, nextMediaPlayer;
	private MediaPlayer firstPlayer;
	private MediaPlayer cachePlayer;
	/**
	 * Index into VideoListQueue of the file now playing; it starts at 0 and only grows, both on
	 * completion and when a file fails to open.
	 */
	private int currentVideoIndex;// 记录在集合中索引
	private ArrayList<String> VideoListQueue = new ArrayList<String>();// 存储待播放的视频路径的集合
	private SurfaceView surface;// SurfaceView对象
	private SurfaceHolder surfaceHolder;// SurfaceHolder对象
	private FrameLayout video_layout;
	private TopTitleView topView;
	private LinearLayout bottom_bar_layout;
	private Handler mHanlder = new Handler();
	Bitmap bitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediaplayer_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		initView();
		topView = (TopTitleView) findViewById(R.id.top);
		topView.setRightOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the index is past the end of the list, no new frame is taken and the bitmap
				// from the previous press is saved again.
				if (currentVideoIndex<VideoListQueue.size()) {
					Bitmap bit = savaScreenShot(VideoListQueue.get(currentVideoIndex));
					bitmap = ImageUtils.compressImage(bit);
				}
				String rootPath = FileUtils.getImageFilePath(RecordPlayer.this).getPath();
				String pictureName = FileUtils.createPictureName();
				ImageUtils.saveBitmap(RecordPlayer.this, bitmap, rootPath, pictureName);
				Toast.makeText(RecordPlayer.this, "截屏成功", 0).show();
			}
		});

	}
	
	/**
	 * Rebuilds the queue as full paths (folder + "/" + name) of the entries listed in the extra's
	 * folder; a missing or empty extra leaves the queue empty, so playback ends at once with the
	 * finished toast.
	 */
	private void initData() {
		String path = getIntent().getStringExtra("path");
		VideoListQueue.clear();
		if (path!=null&&!"".equals(path)) {
			List<String> list = FileUtils.getDirContent(path, true);
			if (list!=null&&list.size()>0) {
				for (String s : list) {
					VideoListQueue.add(path+"/"+s);
				}
			}
		}
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (firstPlayer != null) {
			try {
				firstPlayer.stop();
				firstPlayer.release();
			} catch (Exception e) {

			}
		}
	}

	private void initView() {
		surface = (SurfaceView) findViewById(R.id.surface);
		surfaceHolder = surface.getHolder();// 获得句柄
		surfaceHolder.addCallback(this);
		video_layout = (FrameLayout) findViewById(R.id.videoLayout);
		video_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topView.getVisibility() == View.VISIBLE) {
					topView.setVisibility(View.GONE);
				} else {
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
		// The list is loaded here, so it is rebuilt every time the surface is created, before the
		// player starts.
		initData();
		initFirstPlayer();// surface创建成功后就开始播放视频

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	private void initFirstPlayer() {
		// A player left over from an earlier surface is released before a new one replaces it.
		if (firstPlayer != null) {
			firstPlayer.release();
		}
		firstPlayer = new MediaPlayer();
		firstPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		firstPlayer.setDisplay(surfaceHolder);

		firstPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						currentVideoIndex++;
						// The next file starts 500 ms later, posted to the activity's handler.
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

	/**
	 * Plays the file at currentVideoIndex, checking only that the index is below the list size. A
	 * file that throws during reset, setDataSource, prepare or start is skipped by advancing the
	 * index and recursing, so three bad files in a row recurse three levels deep before reaching a
	 * playable file or the end.
	 */
	private void startPlayVideo(int index) {
		if (index < VideoListQueue.size()) {
			try {
				firstPlayer.reset();
				firstPlayer.setDataSource(VideoListQueue.get(currentVideoIndex));// 设置视频文件
				firstPlayer.prepare();// 准备
				firstPlayer.start();// 开始播放
			} catch (Exception e) {
				e.printStackTrace();
				currentVideoIndex++;
				startPlayVideo(currentVideoIndex);
			}
		} else {
			// Past the last file, the player is stopped and released after the toast.
			Toast.makeText(this, "视频播放完毕", 0).show();
			try {
				firstPlayer.stop();
				firstPlayer.release();
			} catch (IllegalStateException e) {
			}

		}
	}
	

	@Override
	public void onClick(View v) {
	}

	/**
	 * 对视频截图
	 */
	private Bitmap savaScreenShot(String path) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = null;
		retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
		
			String timeString = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration metadata is in milliseconds, and multiplying by 1000 gives
			// microseconds, the unit getFrameAtTime takes. The player's position over its duration
			// scales this value: a 60000 ms file at position 15000 ms gives 60,000,000 × 15000 /
			// 60000 = 15,000,000 µs.
			long time = Long.parseLong(timeString) * 1000;
			long currentPostion = (long) ((time
					* firstPlayer.getCurrentPosition() / firstPlayer
						.getDuration()));
			// Any exception in this block leaves the returned bitmap null.
			bitmap = retriever.getFrameAtTime(currentPostion);
		} catch (Exception ex) {
		} finally {
			try {
				// The retriever is released whether or not the frame was extracted.
				retriever.release();
			} catch (RuntimeException ex) {
			}
		}
		return bitmap;
	}

}
