/*
 * Static Android helpers: status-bar height read by reflection, the SIM country code, an
 * app-specific external files directory, and opening a map at given coordinates. navigation asks
 * the package manager which activities handle a geo: URI. It then searches that list for known map
 * packages in a fixed order and sends the first one found its own URI scheme. If none is found, it
 * opens a web map in the browser; navigationInWeb goes straight to a web map. Every intent
 * launched here carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.selvenor.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Description: 系统相关
 */
public final class AndroidUtil {
    /**
     * description:获取状态栏高度
     * @param context 上下文对象
     */
    public static int getStatusBarHeight(Context context){
        // Stays 0 if any reflective step throws, so callers get 0 instead of an exception.
        int statusHeight = 0;
        try{
            // Loads the platform's internal dimen resource class by name to read the resource id
            // stored in its status_bar_height field.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // R fields are static, so the instance passed to get is ignored. The value is a
            // resource id, which is then turned into a pixel size against this app's resources.
            int x = (Integer)field.get(o);
            statusHeight = context.getResources().getDimensionPixelSize(x);
        }catch(Exception e){
            e.printStackTrace();
        }
        return statusHeight;
    }

    // 获得用户的国家
    public static String getCountryCode(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the ISO 3166-1 alpha-2 code of the SIM provider's country, so it reflects the
        // SIM, not the device's location.
        return tm.getSimCountryIso();
    }

    /**
     * 获取SDCard中的路径
     */
    public static String getFilePath(Context context, String folderName) {
        String directoryPath = null;
        // The path is looked up only while external storage is mounted read-write; otherwise the
        // method returns null.
        boolean isSDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isSDCardExist) {
            File file = context.getExternalFilesDir(folderName);
            // getExternalFilesDir returns null when storage is unavailable; only an existing
            // directory yields a path, otherwise the result stays null.
            if (file != null && file.exists()) {
                file.mkdirs();
                directoryPath = file.getAbsolutePath();
            }
        }

        return directoryPath;
    }

    /**
     * 通过网页版高德地图导航
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 地址名称
     */
    public static void navigationInWeb(Context context,String latitude,String longitude,String address){
        // Coordinates go as "lat,lng" in q and the address as the shown name. For example, 39.9,
        // 116.4 and "Home" give q=39.9,116.4&name=Home.
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.amap.com/?q="+
                latitude+","+longitude+"&name="+address));// 导航
        it.addCategory(Intent.CATEGORY_BROWSABLE);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * 优先调用已安装的地图APP导航，都没有时跳转web地图
     * @param context
     * @param address 目的地地址
     */
    public static void navigation(Context context,String latitude,String longitude,String address ){
        // The geo URI is used only to list the installed apps that handle map intents. Nothing is
        // launched with it; the list is searched by package name below.
        Uri mUri = Uri.parse("geo:0,0?q="+latitude+","+longitude);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(mIntent, 0);
        // Preference order: com.autonavi.minimap, then com.autonavi.minimap.custom, then
        // com.baidu.BaiduMap.pad, then com.baidu.BaiduMap, then the browser.
        ResolveInfo info = containMap("com.autonavi.minimap", infos);
        if (info == null) {
            info = containMap("com.autonavi.minimap.custom", infos);//高德定制版
            if (info != null) {
                // Sends the androidamap viewMap URI with poiname, lat and lon, bound by setPackage
                // to the matched package so no other app can take it.
                Intent intent = new Intent("android.intent.action.VIEW", //调用高德地图APP
                        Uri.parse("androidamap://viewMap?sourceApplication=ascott&poiname="+address + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
                intent.setPackage(info.activityInfo.packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                info = containMap("com.baidu.BaiduMap.pad", infos);//百度地图HD
                if (info != null) {
                    Intent intent;
                    try {
                        // Intent.getIntent parses an intent: URI whose fragment names the bdapp
                        // scheme and target package, with coordinates declared as gcj02. A
                        // malformed string throws URISyntaxException, which is printed, and
                        // nothing is launched.
                        intent = Intent.getIntent("intent://map/marker?location="+latitude+","+longitude+"&coord_type=gcj02&title="+address+"&content=&src=ascott#Intent;scheme=bdapp;package=com.baidu.BaiduMap.pad;end");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    info = containMap("com.baidu.BaiduMap", infos);//百度地图
                    if (info != null) {
                        Intent intent;
                        try {
                            intent = Intent.getIntent("intent://map/marker?location="+latitude+","+longitude+"&coord_type=gcj02&title="+address+"&content=&src=ascott#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No listed map app was found, so a web marker page opens in the browser,
                        // using the address as both title and content.
                        Intent it = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://api.map.baidu.com/marker?location="+latitude+","+longitude+"&title="+address+
                                        "&content="+address+"&output=html&src=ascott"));
                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                        it.addCategory(Intent.CATEGORY_DEFAULT);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }
                }
            }
        }else {
            // com.autonavi.minimap was found first. It gets the same viewMap URI as the custom
            // build, bound to its package.
            Intent intent = new Intent("android.intent.action.VIEW", //调用高德地图APP
                    Uri.parse("androidamap://viewMap?sourceApplication=ascott&poiname="+address + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
            intent.setPackage(info.activityInfo.packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Linear search returning the first entry whose activity's package equals pkg exactly. Returns
     * null when the list is null or nothing matches.
     */
    private static ResolveInfo containMap(String pkg, List<ResolveInfo> infos){
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (pkg.equals(info.activityInfo.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

}
