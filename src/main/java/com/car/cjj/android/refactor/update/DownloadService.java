/*
 * Bound service that, when a client binds, enqueues a download of the intent's "url" extra through
 * the system DownloadManager and tracks it two ways. A content observer on the downloads provider
 * starts a single-thread scheduler that polls this download's byte counts every 100 ms and posts
 * them to a handler, which passes a 0 to 1 fraction to the listener. A broadcast receiver waits
 * for this download's completion, stores the local file path in the "update" ACache, opens the
 * package installer on the file and calls onFinish. The binder lets the client reach the service
 * to set the listener, and onDestroy unregisters both watchers and stops the scheduler.
 */
package com.car.cjj.android.refactor.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.car.cjj.android.component.util.ACache;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

    /**
     * Message code that tags progress messages; the handler ignores messages with any other code.
     */
    private int HANDLE_DOWNLOAD = 1;
    private CompleteReceiver mCompleteReceiver;
    private DownloadManager mDownloadManager;
    private DownloadBinder binder;
    /**
     * Id returned by enqueue; the receiver and the progress poller both use it to pick out this
     * download among all DownloadManager rows.
     */
    private Long downloadId;
    private DownloadChangeObserver mDownloadObserver;
    private OnProgressListener onProgressListener;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Handler created on the service's thread, so listener callbacks run there rather than on the
     * polling thread. Progress messages carry arg1 = bytes downloaded and arg2 = total bytes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null && HANDLE_DOWNLOAD == (msg.what)) {
                // A missing row gives -1/-1 and an unknown total is not positive, so skipping
                // these avoids a negative fraction or a division by zero; for example 2,500,000 of
                // 10,000,000 bytes reports 0.25.
                if (msg.arg1 < 0 || msg.arg2 <= 0) {
                    return;
                }
                onProgressListener.onProgress((float) msg.arg1 / msg.arg2);

            }
        }
    };

    public interface OnProgressListener {
        /**
         * 当文件下载成功时调用
         */
        void onFinish();

        /**
         * 实时回调当前下载的进度
         *
         * @param progress 文件下载的进度
         */
        void onProgress(float progress);

    }

    /**
     * 此方法主要供此服务所在的Activity调用，进行监听下载进度，自行添加进度显示的控件
     *
     * @param onProgressListener 下载进度回调的接口
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        // May be set after the download has started; progress messages that arrive while it is
        // null are dropped, not queued.
        this.onProgressListener = onProgressListener;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The download starts as soon as a client binds, so the binding intent must carry the
        // "url" extra.
        String url = intent.getStringExtra("url");
        downloadApk(url);

        return binder;
    }

    private void downloadApk(String url) {

        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The observer is created and registered before enqueue so that the first change to the
        // new download row is already observed.
        mDownloadObserver = new DownloadChangeObserver();
        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("车家佳");
        request.setDescription("车家佳版本更新");

        // Media scanning and the completion notification setting are only applied from API 11
        // onward.
        if (Build.VERSION.SDK_INT >= 11) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The file always goes to CheJJ/apk/cjj.apk under the external storage root, whatever the
        // URL's file name.
        request.setDestinationInExternalPublicDir("CheJJ/apk", "cjj.apk");

        downloadId = mDownloadManager.enqueue(request);
        // The completion receiver is registered only after enqueue has set downloadId, which the
        // receiver compares against.
        registerBroadcast();

    }

    /**
     * The client casts the IBinder from onBind to this type and calls getService to reach the
     * running service, for example to set the progress listener.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private void registerBroadcast() {

        /**注册service 广播 1.任务完成时 2.进行中的任务被点击*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are delivered to the receiver too, but onReceive acts only on
        // ACTION_DOWNLOAD_COMPLETE.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mCompleteReceiver = new CompleteReceiver();
        registerReceiver(mCompleteReceiver, intentFilter);
    }

    private void unregisterBroadcast() {
        // The null check and reset let this run more than once without unregistering the same
        // receiver twice.
        if (mCompleteReceiver != null) {
            unregisterReceiver(mCompleteReceiver);
            mCompleteReceiver = null;
        }
    }

    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Read only for logging; the comparison below uses the same extra read again with a
            // default of 0.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("=====", "下载的IDonReceive: " + completeDownloadId);
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadApkId = downloadId;
            Log.d("=====", "下载的ID: " + downloadApkId + "");
            long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Acts only on a completion broadcast whose id equals the id this service enqueued.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) && downloadApkId == downLoadId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downLoadId);
                Cursor c = dManager.query(query);
                if (c.moveToFirst())

                    if (Build.VERSION.SDK_INT > 23) {
                        Log.d("=====", "7.0：");
                        int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String fileUri = c.getString(fileUriIdx);
                        String filename = null;
                        if (null != fileUri) {
                            filename = Uri.parse(fileUri).getPath();
                        }
                        if (null != filename) {
                            Log.d("=====", "下载完成的文件名为：" + filename);
                            // The stored path lets other code find the downloaded package later
                            // under the key "update".
                            ACache mACache = ACache.get(DownloadService.this, "update");
                            mACache.put("update", filename);

                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            Uri uri ;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                                // NEW_TASK is required because the activity is started from a
                                // non-activity context.
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // 临时授权
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // The authority string must match a FileProvider declared for the
                                // app, otherwise getUriForFile throws.
                                uri = FileProvider.getUriForFile(context, "com.brisalor.android.files", new File(filename));
                                Log.d("=====", "下载完成的文件名为：" + uri);
                                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                            } else {
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                uri = Uri.fromFile(new File(filename));
                                // 安装APK
                                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                            }
                            context.getApplicationContext().startActivity(installIntent);
                            if (onProgressListener != null) {
                                onProgressListener.onFinish();
                            }
                        }

                    } else {
                        Log.d("=====", "5.0：");
                        int fileNameIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        String filename = c.getString(fileNameIdx);
                        if (null != filename) {
                            Log.d("=====", "下载完成的文件名为：" + filename);
                            ACache mACache = ACache.get(DownloadService.this, "update");
                            mACache.put("update", filename);

                            Intent instaLintent = new Intent(Intent.ACTION_VIEW);

                            instaLintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            instaLintent.setDataAndType(Uri.fromFile(new File(filename)), "application/vnd.android.package-archive");
                            context.getApplicationContext().startActivity(instaLintent);

                            if (onProgressListener != null) {
                                onProgressListener.onFinish();
                            }
                        }
                    }


            }
        }
    }

    /**
     * Shares the service's scheduler: the constructor creates it, and the first change
     * notification starts the polling task on it.
     */
    class DownloadChangeObserver extends ContentObserver {

        private ScheduledFuture<?> mProgressFuture;

        public DownloadChangeObserver() {
            // Passing mHandler delivers onChange calls on the handler's thread.
            super(mHandler);
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         *
         * @param selfChange 此值意义不大, 一般情况下该回调值false
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Only the first change schedules polling; later notifications return here, and none
            // schedule once onDestroy has shut the executor down.
            if (mProgressFuture != null || mScheduledExecutorService.isShutdown()) {
                return;
            }
            // Starts at once and repeats every 100 ms; nothing here cancels the task, so it runs
            // until the executor is shut down in onDestroy.
            mProgressFuture = mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            }, 0, 100, TimeUnit.MILLISECONDS);

        }
    }

    /**
     * Runs on the scheduler thread and hands the counts to mHandler, so the listener is never
     * called from the polling thread; the status travels as the message's obj.
     */
    private void updateProgress() {

        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        mHandler.sendMessage(mHandler.obtainMessage(HANDLE_DOWNLOAD,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));

    }


    /**
     * Returns {bytes so far, total bytes, status}; when the query finds no row the defaults -1,
     * -1, 0 are returned, and the handler skips them.
     */
    private int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = mDownloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed on every path, including when a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 注册一个观察者来监听下载进度的变化
     */
    private void registerContentObserver() {

        if (mDownloadObserver != null) {

            // Watches the downloads provider's my_downloads URI without descendants; any change
            // there triggers onChange.
            this.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads/"), false, mDownloadObserver);
        }
    }

    /**
     * 解除观察者模式
     */
    private void unregisterContentObserver() {
        if (mDownloadObserver != null) {
            this.getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        // Unregistering before shutdownNow stops new change callbacks; a callback that still
        // arrives sees isShutdown and does not schedule.
        unregisterContentObserver();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
    }
}
