/*
 * Handles DownloadManager broadcasts for an app update: when a finished download's id equals the
 * id saved under "appUpdateId" in the "guide" preferences, it queries the download's local file,
 * checks that the APK is signed like the running app, and only then opens the package installer on
 * it. The id must be saved before the download completes, or the match fails and nothing is
 * installed.
 */
package com.car.cjj.android.service.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

public class CompleteReceiver extends BroadcastReceiver {
 
        @Override
        public void onReceive(Context context, Intent intent) {
     		//获取当前下载Id
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        	Log.d("=====","下载的IDonReceive: "+  downloadApkId);
            //创建下载管理类
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);  
			// 获取记录id
			SharedPreferences sp = context.getSharedPreferences("guide", 0);
			// Reads 0 when no update id has been saved.
			long refernece =  sp.getLong("appUpdateId", 0); 
			Log.d("=====","下载的ID: "+  refernece +"");
			long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0); 
			 //检测下载完成              
			 if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				 if (refernece == myDwonloadID) {
					 // 下载完成，执行安装
					 DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
					 myDownloadQuery.setFilterById(myDwonloadID);
					 Cursor myDownload = downloadManager.query(myDownloadQuery);
					 // An empty cursor, for example after the download entry was removed, means
					 // nothing is installed.
					 if (myDownload.moveToFirst()) {
						//最新下载的APK文件 存放路径  
						String apkfile = myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));  	
						if (apkfile != null && isSignedLikeThisApp(context, apkfile)) {
							Log.d("=====", "下载完成的文件名为：" + apkfile);
							//启动安装apk  
							Intent install = new Intent(Intent.ACTION_VIEW);  
							// Required because the activity is started from a receiver context,
							// not from an activity.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setDataAndType(Uri.parse("file://"+apkfile), "application/vnd.android.package-archive");  
							context.getApplicationContext().startActivity(install);
						 }
					 }
				 }
			}else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
				intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
			}
        }

        /**
         * Returns true only when the APK parses, carries at least one signature, and its signature
         * array equals the installed app's, element by element and in the same order.
         */
        private static boolean isSignedLikeThisApp(Context context, String apkfile) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo archive = pm.getPackageArchiveInfo(apkfile, PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // An unreadable archive or a missing signature list counts as a mismatch rather
                // than an error.
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || installed.signatures == null) {
                    return false;
                }
                return Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
}
