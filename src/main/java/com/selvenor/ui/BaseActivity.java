/*
 * Base activity that sets up shared pieces in onCreate: the application object, a message handler,
 * image-loading options and the common HTTP service. Subclasses receive handler messages through
 * the handleMessage hook and report request results through defaultHandleError or
 * HandleSuccessCode. Both end in a top toast via showMsgInfo. onDestroy cancels the requests tied
 * to this activity and clears pending messages, so subclasses must call super in onCreate and
 * onDestroy.
 */
package com.selvenor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selvenor.application.BaseApp;
import com.selvenor.component.view.toptoast.TopToastBuilder;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zh.baselibrary.R;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {
	
	protected BaseApp mApp;
	protected BaseHandler mHandler = null;

	public DisplayImageOptions mDisplayImageOptions;//通用图片加载loader

	/**公共的数据返回格式，可以直接用于数据返回的值类型判断*/
	protected TypeToken<BaseData> mBaseTypeToken = new TypeToken<BaseData>() {
	};

	/**
	 * Holds the activity only weakly, so queued messages do not keep a destroyed activity in
	 * memory. Messages arriving after the activity is gone or finishing are dropped.
	 */
	protected static class BaseHandler extends Handler{

		private final WeakReference<BaseActivity> mOutter;

		public BaseHandler(BaseActivity outter) {
			mOutter = new WeakReference<BaseActivity>(outter);
		}

		@Override
		public void handleMessage(Message msg) {
			if(mOutter.get() == null || mOutter.get().isFinishing()){
				return;
			}
			mOutter.get().handleMessage(msg);
		}
	}
	
	/**
	 * Empty hook that subclasses override to handle messages posted to mHandler.
	 */
	protected void handleMessage(Message msg){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (BaseApp)this.getApplication();

		mHandler = new BaseHandler(this);

		// Images show a transparent placeholder while loading, are scaled exactly to the view, are
		// decoded as RGB_565 and are cached on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true).build();

		mCommonService = ServiceManager.getInstance().getService(HttpCommonService.class);
	}
	
	@Override
	protected void onDestroy() {		

		// mCommonService is only set in onCreate, so this relies on onCreate having run.
		mCommonService.cancelRequest(this);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * DATA_ERROR shows its note unless a positive resId is set, in which case that string resource
	 * wins. The network kinds use fixed string resources.
	 */
	public void defaultHandleError(ErrorCode code){
		String strError = null;
		switch (code) {
		case DATA_ERROR:
			strError = code.getNote();

			if (code.getResId() > 0) {
				strError = getString(code.getResId());
			}
			break;
		case VOLLEY_ERROR:
			strError = getResources().getString(R.string.err_http_volley);
			break;
		case NETWORK_ERROR:
			strError = getResources().getString(R.string.err_no_network);
			break;
		default:
			strError = code.getNote();
			break;
		}
		
		showMsgInfo(strError);
	}
	
	/**
	 * code is a string resource id, not a status code; its text is shown as a toast.
	 */
	public void HandleSuccessCode(int code) {
		showMsgInfo(getString(code));
	}

	/**
	 * 弹出错误提示
	 *
	 * @param msgInfo
	 *            错误信息
	 */
	protected void showMsgInfo(String msgInfo){
		new TopToastBuilder().setMessage(msgInfo).show(this);
	}

	/**
	 * No-op listener, so subclasses override only the image callbacks they need.
	 */
	protected class BaseImageLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {}

	}

	protected HttpCommonService mCommonService;
}
