/*
 * Downloads diagnostic software packages by HTTP POST through one shared HttpUtils client and
 * reports progress to the caller's Handler. Each download method builds a hand-written
 * multipart/form-data body from the cc, versionDetailId and productSerialNo values, sends cc and
 * sign as headers, and saves the response to a ZIP path under external storage that includes the
 * serial number. The callbacks post Messages whose arg1 marks the stage (3 start, 2 progress, 0
 * success, 1 failure or unknown size), whose what carries a whole percent and whose obj names the
 * download. Callers obtain the object through getInstance.
 */
package com.brisalor.android.obd.yz_golo.inspection.logic;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

public class DownloadLogic {
    
    /**
     * One client is shared by every download made through the singleton.
     */
    private HttpUtils http;
    
    private DownloadLogic(){
        http = new HttpUtils();
    }
    
    /*
     * 实例化对象
     * */
    private static DownloadLogic logic;
    /**
     * Lazily creates the single instance, and is synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized DownloadLogic getInstance (){
    
        if(null == logic){
            logic = new DownloadLogic();
        }
        return logic;
    }
    
    
    /**
     * Fetches the config package, but onFailure sends the error message as obj instead of the
     * config tag, so the Handler should check arg1 before reading obj.
     */
    public void downloadConfigFile(String cc, String versionDetailId, String productSerialNo, String sign, final Handler handler){
        RequestParams params = new RequestParams();
        params.addHeader("cc", cc);
        params.addHeader("sign", sign);
        final String boundary = "******";
        // The boundary named in this header must match the one written into the body below, or the
        // server cannot split the parts.
        params.addHeader("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
        String body = "";
        String end = "\r\n";
        String preFix = "--";
        // TreeMap orders the parts by key, so they are written as cc, productSerialNo,
        // versionDetailId regardless of put order. A null value would be written as the text null.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("cc", cc);
        map.put("versionDetailId", versionDetailId);
        map.put("productSerialNo", productSerialNo);
        StringBuilder strBuilder = new StringBuilder();
        // Each part is a boundary line, headers, a blank line and the value, all ending in CRLF,
        // and the name is written without quotes.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            strBuilder.append(preFix + boundary + end);
            strBuilder.append("Content-Disposition: form-data;");
            strBuilder.append(" name=").append(entry.getKey()).append(end);
            strBuilder.append("Content-Type: text/plain; charset=UTF-8").append(end);
            strBuilder.append("Content-Transfer-Encoding: 8bit").append(end);
            strBuilder.append(end);
            strBuilder.append(entry.getValue());
            strBuilder.append(end);
        }
        // The closing delimiter adds two trailing dashes to the boundary, marking the end of the
        // last part.
        strBuilder.append(preFix).append(boundary).append(preFix).append(end);
        body = strBuilder.toString();
        HttpEntity urlEncodedFormEntity = null;
        // The body is encoded as UTF-8 bytes so non-ASCII values match the charset declared in
        // each part.
        urlEncodedFormEntity = new ByteArrayEntity(body.getBytes(Charset.forName("utf-8")));
        params.setBodyEntity(urlEncodedFormEntity);
        // The response is written straight to this file, and because the folder path includes
        // productSerialNo, each serial number gets its own folder.
        http.download(
                HttpMethod.POST,
                "http://download.example/diag/downloadEncryptDiagSoft.action",
                Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + productSerialNo + "/CN/ZIP/EUROFORD_V12_20_CN.ZIP",
                params, new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Message msg = new Message();
                        msg.arg1 = 2;
                        msg.obj = "config";
                        // A total of exactly 456 is reported as 0 percent.
                        if(total == 456) {
                            msg.what = 0;
                        } else  {
                            // The percent is truncated to two decimals and then to a whole number;
                            // for example current 1234 of total 5000 gives 0.2468, then 2468, then
                            // 24.68, so what is 24.
                            if (total > 0) {
                                float fraction = (float)current / total;
                                float percent = ((int)(fraction*10000))/(100.0f);
                                msg.what = (int) percent;
                            } else {
                                // An unknown or zero total skips the division and is marked with
                                // arg1 1, the same value onFailure uses, with what left at 0.
                                msg.arg1 = 1;
                            }
                        }
                        GoloLog.e("...........current........=" + current);
                        GoloLog.e("...........total........="+total);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // arg1 0 tells the Handler the file is complete, but the saved File in
                        // responseInfo is not passed on.
                        Message msg = new Message();
                        msg.arg1 = 0;
                        msg.obj = "config";
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Message msgs = new Message();
                        msgs.arg1 = 1;
                        msgs.obj = msg;
                        handler.sendMessage(msgs);
                    }

                    @Override
                    public void onStart() {
                        Message msg = new Message();
                        msg.arg1 = 3;
                        msg.obj = "config";
                        handler.sendMessage(msg);
                    }
                });
    }
    
    
    
    /**
     * Sends the same request as downloadConfigFile, but saves the EOBD package to its own file and
     * tags every message, including failures, with odb_config.
     */
    public void downloadEOBD(String cc, String versionDetailId, String productSerialNo, String sign, final Handler handler){
        RequestParams params = new RequestParams();
        params.addHeader("cc", cc);
        params.addHeader("sign", sign);
        final String boundary = "******";
        params.addHeader("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
        String body = "";
        String end = "\r\n";
        String preFix = "--";
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("cc", cc);
        map.put("versionDetailId", versionDetailId);
        map.put("productSerialNo", productSerialNo);
        StringBuilder strBuider = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            strBuider.append(preFix + boundary + end);
            strBuider.append("Content-Disposition: form-data;");
            strBuider.append(" name=").append(entry.getKey()).append(end);
            strBuider.append("Content-Type: text/plain; charset=UTF-8").append(end);
            strBuider.append("Content-Transfer-Encoding: 8bit").append(end);
            strBuider.append(end);
            strBuider.append(entry.getValue());
            strBuider.append(end);
        }
        strBuider.append(preFix).append(boundary).append(preFix).append(end);
        body = strBuider.toString();
        HttpEntity urlEncodedFormEntity = null;
        urlEncodedFormEntity = new ByteArrayEntity(body.getBytes(Charset.forName("utf-8")));
        params.setBodyEntity(urlEncodedFormEntity);
        http.download(
        		HttpMethod.POST, 
        		"http://download.example/diag/downloadEncryptDiagSoft.action",
                Environment.getExternalStorageDirectory() + "/renvenix/golo3/" + productSerialNo + "/CN/ZIP/EUROFORD_V12_20_EOBD_CN.ZIP",
                params, new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Calls the base implementation first, then logs and posts the same
                        // progress message as the config download.
                        super.onLoading(total, current, isUploading);
                        GoloLog.e("...........current........=" + current);
                        GoloLog.e("...........total........=" + total);
                        Message msg = new Message();
                        msg.arg1 = 2;
                        msg.obj = "odb_config";
                        if(total == 456) {
                            msg.what = 0;
                        } else  {
                            if (total > 0) {
                                float fraction = (float)current / total;
                                float percent = ((int)(fraction*10000))/(100.0f);
                                msg.what = (int) percent;
                            } else {
                                msg.arg1 = 1;
                            }
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Message msg = new Message();
                        msg.arg1 = 0;
                        msg.obj = "odb_config";
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Message msgs = new Message();
                        msgs.arg1 = 1;
                        // Unlike the config download, the error text is dropped and only the tag
                        // is sent.
                        msgs.obj = "odb_config";
                        handler.sendMessage(msgs);
                    }

                    @Override
                    public void onStart() {
                        Message msg = new Message();
                        msg.arg1 = 3;
                        msg.obj = "odb_config";
                        handler.sendMessage(msg);
                    }
                });
    }
}
