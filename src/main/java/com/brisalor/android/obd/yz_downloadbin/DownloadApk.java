/*
 * Queries the server for module information and downloads DOWNLOAD.BIN into the directory named by
 * DownLoadThread. querySoftVersionInfo sends an asynchronous request; a valid reply for the
 * "download" module goes to updateDownLoadBin. updateDownLoadBin asks
 * DownLoadThread.isDownloadBinNeedUpdate whether an update is needed, then runs downloadModule.
 * downloadModule deletes any old copy, streams the body to disk while computing an MD5, and
 * records the length, MD5, version and a completion flag in the "downloadInfo" preferences that
 * DownLoadThread.run checks. Outcomes reach the caller's Handler as integer codes, and the static
 * context and info fields are shared by all callers.
 */
package com.brisalor.android.obd.yz_downloadbin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 从服务端下载模块
 *
 */
public class DownloadApk {
	
	/**
	 * Holds the most recently parsed server reply and is overwritten by every query whose callback
	 * result is 0.
	 */
	public static ResponseInfos info = null;
	private static String QueryVersion_URL = "https://api.example/exchange/access/device/querymodule?";
	
	/**
	 * Set by querySoftVersionInfo and setDownloadedFlag. readInputStreamToFile writes preferences
	 * through it, so a query must have set it before a download runs.
	 */
	static Context mContext;
	
	private static String logInfo = "升级Download模块_DownloadApk_";
	
	
	/**
	 * 查询服务端的软件信息，根据其查询版本等信息
	 * @throws IOException
	 */
	public static void querySoftVersionInfo(String moduleName,Context mcContext, String sn, final Handler handler)throws IOException {
		
		mContext=mcContext;
		Log.e("golo",logInfo +"querySoftVersionInfo: "+"【查询服务端apk和download.bin版本信息】");
		
		// In the callback a result of 0 is parsed, -1 is forwarded as message -1, and any other
		// value sends no message.
		UpdateLogic.getInstance().querySoftVersionInfo(new RequestInfo(QueryVersion_URL, sn, 1).toQueryUrlString(),
				new UpdateLogic.OnRequestFinishListener() {

					@Override
					public void onFinish(int result, Object objects) {
						@SuppressWarnings("unchecked")
						ResponseInfo<String> responseInfo = (ResponseInfo<String>) objects;
						if (result == 0) {					
							info = new ResponseInfos(responseInfo.result);
								GoloLog.d(logInfo + "querySoftVersionInfo: result:" + responseInfo.result);
								// Message 1 reports an invalid reply; a valid reply for any
								// moduleName other than "download" sends no message at all.
								if (!info.isResponseInfoValid()) {
									Log.e("golo", logInfo +
											"querySoftVersionInfo: 查询版本信息失败");
									handler.sendEmptyMessage(1);
								} else {
									if(moduleName!=null&&moduleName.equals("download")){
											updateDownLoadBin(info,handler);
									}
								}
						} else if (result == -1) {
							handler.sendEmptyMessage(-1);
						}
					}
				});
	}
	
	/**
	 * 更新DownLoadBin文件
	 * @param responseInfo  服务器返回的模块内容
	 * @param handler   发送消息的handler
	 */
	public static void updateDownLoadBin(ResponseInfos responseInfo,Handler handler){
		//如果服务器上有新版本，就下载
		boolean upgrading = DownLoadThread.isDownloadBinNeedUpdate(responseInfo,"DOWNLOAD.BIN");
		// Message codes: 2 no update needed, 3 I/O error during the download, 4 downloaded, 5
		// server did not answer HTTP 200.
		if(upgrading) {
			try {
				boolean flag = downloadModule(responseInfo.getDownloadBinUrl(), mContext,
						"DOWNLOAD.BIN", responseInfo.downloadBinVersion);
				if (flag) {
					//通知handler下载结果
					handler.sendEmptyMessage(4);
					Log.e("golo",logInfo +"downloadDownloadBin: 下载DOWNLOAD.BIN成功");
				} else {
					handler.sendEmptyMessage(5);
					Log.e("golo",logInfo +"downloadDownloadBin: 下载DOWNLOAD.BIN失败");
				}
			} catch (IOException e) {
				Log.e("golo",logInfo +"downloadDownloadBin: 下载异常",e);
				handler.sendEmptyMessage(3);
			}
		}else{
			Log.e("golo",logInfo +"downloadDownloadBin: DOWNLOAD.BIN无需更新");
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * @return true 需要升级 false 不需要升级
	 */
	private static boolean isApkNeedUpdate(ResponseInfos responseInfo, String apkName,String apkPackageName){
		// Returns true when the package is missing or reports versionCode 0. For
		// rcuGuardService.apk it returns false when the server text equals the installed
		// versionName or versionCode is at least the server version times 100; for example, "2.50"
		// gives 250, so versionCode 260 needs no update. Every other name, and server text that
		// fails to parse, give false.
		PackageInfo info = null;
		int currentVersion = 0;
		String currentVersionName = "00.00";
		try {
			info = mContext.getPackageManager().getPackageInfo(apkPackageName, 0);
			currentVersion = info.versionCode;
			currentVersionName=info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("golo",logInfo +"isApkNeedUpdate: 获取包信息异常",e);
			e.printStackTrace();
		}
		try{
			if(info==null || currentVersion==0 ){
				Log.e("golo",logInfo +"isApkNeedUpdate: 为读取到"+apkName+"版本信息，强制升级");
				return true;
			}
			if(apkName.equals("rcuGuardService.apk")){
				Log.e("golo",logInfo +"isApkNeedUpdate: 开始对比守护APK版本");
				int version = (int) (Float.parseFloat(responseInfo.rcuApkVersion)*100);
				if(responseInfo.rcuApkVersion.equals(currentVersionName) || currentVersion>=version){
					return false;
				}else {
					return true;
				}
			}

		}catch(NumberFormatException e){
			Log.e("golo",logInfo +"isApkNeedUpdate: 查询版本返回的参数有问题",e);
		}
		return false;
	}
	/**
	 * 下载文件到本地
	 * @param softurl 下载链接
	 * @param context 传进来的上下文
	 * @param moduleFileName 模块的文件名
	 * @param moduleVersionName 模块的版本号
	 * @return true 下载成功
	 * @throws IOException 异常
	 */
	public static boolean downloadModule(String softurl, Context context, String moduleFileName,
										 String moduleVersionName) throws IOException{
		// Stays true unless the server answers something other than HTTP 200; an exception from
		// the stream copy propagates to the caller instead.
		boolean flag=true;
		Log.e("golo",logInfo +"downloadModule: 开始下载："+moduleFileName);
		URL url = new URL(softurl);
		HttpURLConnection conn = null;
		try {
			conn = connetToServer(url);
		} catch(java.net.SocketTimeoutException e){
			Log.e("golo",logInfo +"downloadModule: 连接http异常",e);
			
		}
        catch (IOException e) {
            Log.e("golo",logInfo +"downloadModule: 连接http异常",e);
        }
		String filePath= DownLoadThread.DOWNLOADBIN_PATH+ moduleFileName;
		File file = new File(filePath);
		//首先如果有此文件就删除，等待重新下载
		if(file.exists()){
			file.delete();
		}
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			readInputStreamToFile(conn,filePath,moduleFileName,"V"+moduleVersionName);
			// For DOWNLOAD.BIN this changes nothing, because readInputStreamToFile has already
			// stored its length, MD5 and flag. Other modules get finishFlag true in a preferences
			// file named after the module.
			setDownloadedFlag(context, moduleFileName, true);  //更新下载状态标志位信息，下载完成
		}else {
			// For DOWNLOAD.BIN a failure clears the saved record through
			// putdSharedPreferencesData; other modules store finishFlag false.
			setDownloadedFlag(context, moduleFileName, false);
			flag=false;
		}
		return flag;
	}
	
	/**
	 * 下载结束后，更新下载状态标志位
	 * @param context
	 * @param moduleFileName
	 * @param isFinished
	 */
	private static void setDownloadedFlag(Context context, String moduleFileName, boolean isFinished) {
		mContext = context;
		if(isFinished){
			//更新标志位，下载完成：DOWNLOAD.BIN单独处理，其他文件处理（保存中断标志位）
			if(!moduleFileName.equals("DOWNLOAD.BIN")){
				SharedPreferences conferPreferencesReady = context.getSharedPreferences(moduleFileName,
						Context.MODE_PRIVATE);
				conferPreferencesReady.edit().putBoolean("finishFlag", true).commit();
			}
		}else{
			if(moduleFileName.equals("DOWNLOAD.BIN")){
				putdSharedPreferencesData( context, 0, null, null, false);
			}else{
				SharedPreferences conferPreferencesReady = context.getSharedPreferences(moduleFileName,
						Context.MODE_PRIVATE);
				conferPreferencesReady.edit().putBoolean("finishFlag", false).commit();
			}
		}
		
	}

	/**
	 * 连接http
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws ProtocolException
	 */
	private static HttpURLConnection connetToServer(URL url) throws IOException,
			ProtocolException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect timeout is set here; openConnection does not contact the server, which
		// happens when the response code is first read.
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("content-type",
				"application/vnd.android.package-archive");
		conn.setDoInput(true);
		conn.setDoOutput(false);
		return conn;
	}

	/**
	 * 将下载的数据写入文件
	 * @param conn http链接
	 * @param filePath 文件path路径
	 * @param moduleFileName 模块信息
	 * @param moduleVersionName 模块版本号
	 * @return
	 * @throws IOException
	 */
	private static int readInputStreamToFile(HttpURLConnection conn,String filePath,String moduleFileName,String moduleVersionName) throws IOException {
		
		InputStream input = null;
		OutputStream output = null;
		MessageDigest md5 = null;
		int len = 0;
		int fileLen = 0;
		try {
			input = conn.getInputStream();
			output = new FileOutputStream(new File(filePath),false);
			
		} catch (FileNotFoundException e) {
			Log.e("golo",logInfo +"readInputStreamToFile: 获取输入输出流异常",e);
			e.printStackTrace();
			if (input != null) {
				input.close();
			}
			throw e;
		}

		// Copies in 4096-byte chunks, and each chunk is written, fed to the MD5 digest and added
		// to fileLen. For example, a 10000-byte body read in full buffers arrives as 4096, 4096
		// and 1808 bytes, giving fileLen 10000.
		byte[] data = new byte[4096];
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("golo",logInfo +"readInputStreamToFile: MessageDigest.getInstance异常",e);
			e.printStackTrace();
		}
		//总长度为0
		while (true) {
			len=0;
			if(input!=null){
				len = input.read(data, 0, data.length);
			}
			
			// read returns -1 at end of stream, and a result of 0 is treated the same way.
			if (len <= 0) {
				break;
			}
			Log.e("golo",logInfo +"readInputStreamToFile: "+moduleFileName+"【正在下载】："+fileLen);
			if (output != null) {
				output.write(data, 0, len);
				md5.update(data, 0, len);
				fileLen += len;
			}

		}
		if (input != null) {
			input.close();
		}
		if (output != null) {
			output.close();
		}
		
		// Signum 1 makes the digest read as a positive number, and toString(16) gives lowercase
		// hex without leading zero padding.
		BigInteger bigInt = new BigInteger(1,md5.digest());
		Log.e("golo",logInfo +"readInputStreamToFile: "+moduleFileName+"【md5值：】"+bigInt.toString(16));
		
		
		Log.e("golo",logInfo +"readInputStreamToFile: "+moduleFileName+"【文件长度：】"+fileLen);
		
		//保存标志位到sharedpreference中，用于下载中断时使用
		//更新标志位，下载完成：DOWNLOAD.BIN单独处理，其他文件处理（保存中断标志位）
		if(moduleFileName.equals("DOWNLOAD.BIN")){
			// Only DOWNLOAD.BIN records its length, MD5 and version here, written through the
			// static mContext rather than a parameter.
			putdSharedPreferencesData(mContext, fileLen, bigInt.toString(16), moduleVersionName, true);
		}
		return fileLen;
	}


	/**
	 * 下载成功后，将相关信息写入sharedpreference中，用于下载中断时判断
	 * @param context 上下文
	 * @param totalLen DOWNLOAD文件的长度
	 * @param MD5 md5值
	 * @param version 版本信息
	 * @param flag 标志位
	 */
	public static void putdSharedPreferencesData(Context context, int totalLen, String MD5, String version, boolean flag){
		// With flag true the given length, MD5 and version are stored; with flag false they are
		// reset to 0 and null. The version goes under the key "version", not the sn key the
		// DownLoadThread constructor reads.
		SharedPreferences sharedPreferences=context.getSharedPreferences("downloadInfo",Context.MODE_PRIVATE);
		if(flag) {
			//存入下载中断标志位
			sharedPreferences.edit().putBoolean("downloadBINFlag", flag).commit();
			//存入文件大小
			sharedPreferences.edit().putInt("totalLen", totalLen).commit();
			//存入版本信息
			sharedPreferences.edit().putString("version", version).commit();
			//存入MD5 信息
			sharedPreferences.edit().putString("MD5", MD5).commit();
		}else{
			//存入下载中断标志位
			sharedPreferences.edit().putBoolean("downloadBINFlag", flag).commit();
			//存入文件大小
			sharedPreferences.edit().putInt("totalLen", 0).commit();
			//存入版本信息
			sharedPreferences.edit().putString("version", null).commit();
			//存入MD5 信息
			sharedPreferences.edit().putString("MD5", null).commit();
		}
	}

}
