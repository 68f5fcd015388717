/*
 * Shows a single non-cancelable loading dialog and, in one variant, starts a background thread
 * that reports the progress bar's state to a DownloadCallback. Both show methods dismiss any
 * dialog already on screen and store the new one in a static field shared by every instance. The
 * handler applies progress messages to the bar, with arg1 as the percent and obj as the title.
 * dismissProgressDialog closes whatever dialog the static field holds.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

/**
 * golo获取OBD提示框
 * 
 */
public class GoloProgressDownloadDialog {
	/**
	 * Static, so showing from any instance replaces the dialog shown by another, and any instance
	 * can dismiss it.
	 */
	public static Dialog dialog;
	private FlickerProgressBar flickerProgressBar;

	public interface DownloadCallback {
		public void startDownload();

		public void downloading(String downloadTitle, int progress);

		public void endDownload();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void showProgressDialog(Context context, String msg) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException; a
		// finishing activity gets no dialog.
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		// A dialog still on screen is dismissed and dropped first, so only one stays visible.
		if (null != dialog && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}

		dialog = new Dialog(context, R.style.dialog_normal_Dim);
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.loading_download_layout, null);
		dialog.setContentView(view);
		// Back and outside touches cannot close it; callers close it with dismissProgressDialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// A null or empty message keeps the layout's default text.
		if (!TextUtils.isEmpty(msg)) {
			TextView viewbtn = (TextView) view.findViewById(R.id.tv_progress);
			viewbtn.setText(msg);
		}

	}
	
	public void showProgressDialog(final Context context, final String msg,
			DownloadCallback callback) {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (null != dialog && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}

		dialog = new Dialog(context, R.style.dialog_normal_Dim);
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.loading_download_layout, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(msg)) {
			TextView viewbtn = (TextView) view.findViewById(R.id.tv_progress);
			viewbtn.setText(msg);
		}

		// The bar must be looked up before downLoad runs, because the thread reads it immediately.
		flickerProgressBar = (FlickerProgressBar) view
				.findViewById(R.id.flickerbar);
		downLoad(callback);
	}

	/**
	 * Returns true only when a showing dialog was dismissed without error; a missing or hidden
	 * dialog returns false.
	 */
	public boolean dismissProgressDialog(final Context context) {
		if (null != dialog && dialog.isShowing()) {
			try {
				dialog.dismiss();
				return true;
			} catch (Exception e) {
				GoloLog.e("dismiss this progressDialog Error."
						+ e.getMessage());
			}
		}
		return false;
	}

	/**
	 * Runs on the Looper of the thread that created this instance. For example, arg1 100 sets the
	 * bar to 100, shows obj as the title, then calls finishLoad.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 改变进度
			flickerProgressBar.setProgress(msg.arg1);
			flickerProgressBar.setProgressTitle(String.valueOf(msg.obj));
			if (msg.arg1 == 100) {
				// 完成Progressbar进度
				flickerProgressBar.finishLoad();
			}
		};
	};

	private void downLoad(DownloadCallback callback) {
		new DownLoadThread(this, callback).start();
	}

	private class DownLoadThread extends Thread {
		private DownloadCallback callback;
		private GoloProgressDownloadDialog proDialog;

		public DownLoadThread(GoloProgressDownloadDialog proDialog,
				DownloadCallback callback) {
			this.proDialog = proDialog;
			this.callback = callback;
		}

		@Override
		public void run() {
			// The bar is read once. Progress 0 calls startDownload, 100 calls endDownload, and any
			// other value, for example 40, calls downloading(title, 40). Callbacks run on this
			// background thread, not the UI thread.
			int progress = flickerProgressBar.getProgress();
			String downloadTitle = flickerProgressBar.getProgressTitle();
			if (progress == 0) {
				callback.startDownload();
			} else if (progress == 100) {
				callback.endDownload();
			} else {
				callback.downloading(downloadTitle, progress);
			}
		}
	}
}
