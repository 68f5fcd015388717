/*
 * Decides on a background thread whether the DOWNLOAD.BIN file in external storage must be fetched
 * again, then hands off to the server version query. run checks the network and looks for the
 * file; if the stored flag or length does not match, it deletes the file and clears its saved
 * record. It then calls DownloadApk.querySoftVersionInfo, whose callback reaches
 * isDownloadBinNeedUpdate. That static method reads the static version field written by the
 * constructor, so a DownLoadThread must be constructed first, and a later instance overwrites the
 * value for every caller.
 */
package com.brisalor.android.obd.yz_downloadbin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 下载download.bin文件的线程
 *
 */
public class DownLoadThread implements Runnable{

	// 下载文件在外部存储上的保存目录
	public static final String DOWNLOADBIN_PATH = Environment
			.getExternalStorageDirectory()
			+ "/renvenix/newestDownload/iDiag/";

	private Handler mHandler;

	private static Context mContext;
	private String sn;
	/**
	 * Static, and reset by each constructor from the "downloadInfo" preference keyed by sn,
	 * defaulting to "V0.01"; isDownloadBinNeedUpdate drops its first character and parses the
	 * rest.
	 */
	private static String version;
	private String logInfo = "升级Download模块_DownLoadBinThread_";

	public DownLoadThread(Context context, Handler handler, String sn) {
		super();
		this.mContext=context;
		this.sn=sn;
		this.mHandler=handler;
		//从sharepreference中获取版本号
		SharedPreferences shared=context.getSharedPreferences("downloadInfo",Context.MODE_PRIVATE);
		//如果没有保存信息就默认版本为V0.01，有信息就取出来用
		version=shared.getString(sn, "V0.01");
		Log.e("golo",logInfo +"DownLoadThread: version = "+version);
	}

	/**
	 * 查询是否要下载download.bin文件，因为下载好的瘦身包在传输时也有可能出错，需要该函数
	 */
	@Override
	public void run() {
		try {
			// 网络是否连接正常
			boolean networkState=!(version==null) && LibTools.isNetworkConnected(mContext);
			//如果网络连接正常，就进行下一步
			if(networkState){
			String apkPath=DOWNLOADBIN_PATH;
			File dir=new File(apkPath);
			//如果该目录不存在就创建这个目录
			if(!dir.exists()){
				dir.mkdirs();
			}
			File[] files=dir.listFiles();
			// Declared outside the loop so that afterwards i equals files.length exactly when no
			// file named DOWNLOAD.BIN was found.
			int i=0;
			//遍历该文件夹下所有文件
			for (i = 0; i < files.length; i++) {
				//判断文件名是否是DOWNLOAD.BIN
				if(files[i].getName().equals("DOWNLOAD.BIN")){
					apkPath=files[i].getAbsolutePath();
					break;
				}
			}
			if(i!=files.length && apkPath!=null) {
				//判断是否要更新已下好的DOWNLOAD.BIN文件
				SharedPreferences sharedPreferences=mContext.getSharedPreferences("downloadInfo", Context.MODE_PRIVATE);
				//获取下好的DOWNLOADBIN.BIN文件的大小（是否有被篡改）
				int totalLen=sharedPreferences.getInt("totalLen",0);
				//获取下载好的文件的长度
				File file=new File(apkPath);
				//下载标志位和文件长度都正常时保留文件
				if(sharedPreferences.getBoolean("downloadBINFlag",false) && totalLen==file.length()){
				}else{
					//文件有问题，删除后重新下载DOWNLOAD.BIN文件
					Log.e("golo",logInfo +"run: 下载好的DOWNLOAD.BIN文件有问题，删除，重新下载");
					file.delete();
					DownloadApk.putdSharedPreferencesData(mContext,0,null,null,false);
				}
				querySoftVersionInfo();
			}else{
				Log.e("golo",logInfo +"run: 未找到DOWNLOAD.BIN文件");
				querySoftVersionInfo(); 
			}
		}else{
			//无网络状态下初始提醒，无网络
			Log.e("golo",logInfo +"run: DownLoadBinThread 网络状态："+networkState);
			// -1 means no network or a null version; -2, sent from the catch below, means an
			// exception in the check or the query call.
			mHandler.sendEmptyMessage(-1);
		}
	} catch (Exception e) {
		Log.e("golo",logInfo +"run: 【下载 download.bin】异常:",e);
			mHandler.sendEmptyMessage(-2);
		} 
	}
	
	/**
	 * 查询服务端的softVersionInfo信息
	 */
	private void querySoftVersionInfo() {
		try {
			Log.e("golo",logInfo +"downloadDownloadBin: 查询DownLoadBin版本");
			DownloadApk.querySoftVersionInfo("download",mContext,sn,mHandler);
		} catch (IOException e) {
			mHandler.sendEmptyMessage(-2);
		}
			
	}

	/**
	 * 判断DOWNLOAD.BIN文件是否要下载
	 * @param responseInfo 服务器返回给的模块信息
	 * @param moduleFileName 模块文件
	 * @return
	 */
	public static boolean isDownloadBinNeedUpdate(ResponseInfos responseInfo,String moduleFileName){
		//是否升级
		boolean isUpdate=false;
		//当前版本乘以100
		int currentversion=(int) (Float.parseFloat(version.substring(1))*100);
		if(moduleFileName.equals("DOWNLOAD.BIN")) {
			//获取下载模块的版本乘以100
			int serverversion = (int) (Float.parseFloat(responseInfo.downloadBinVersion) * 100);
			//服务器返回的信息与当前版本不同且当前版本低于服务器版本时需要升级，并保存服务器的下载模块版本号
			if (!(responseInfo.downloadBinName.equals(version.substring(1))) && currentversion < serverversion) {
				isUpdate = true;
				SharedPreferences shared=mContext.getSharedPreferences("downloadInfo",Context.MODE_PRIVATE);
				shared.edit().putString("downloadVersion","V"+responseInfo.downloadBinVersion).apply();
			} else {
				isUpdate = false;
			}
		}
		return isUpdate;
	}
}
