/*
 * Shared strings: a preference key, a static-map service address and its key, detection-platform
 * developer credentials, and two changeable fields that hold the platform's login credentials for
 * the whole process.
 */
package com.car.cjj.android.transport.http.constant;

/**
 * 常量
 */
public class Constants {

    /**启动页是否已同意协议(SharedPreferences的key)*/
    public static final String is_agreement = "is_agreement";

    /**高德静态地图*/
    public static final String LBS_AMAP_URL = "https://restapi.amap.com/v3/staticmap?";
    /**
     * LBS_AMAP_URL above ends in "?", so query parameters follow it directly.
     */
    public static final String LBS_AMAP_KEY = "YOUR_AMAP_KEY";

    /**检测平台开发者信息*/
    public static final String app_id = "YOUR_GOLO_APP_ID";
    public static final String develop_id = "YOUR_GOLO_DEVELOP_ID";
    public static final String develop_key = "YOUR_GOLO_DEVELOP_KEY";

    /**检测平台登录后得到的凭证*/
    public static String access_id = "";
    /**
     * Like access_id, this is not final: code can replace it at runtime, and every reader shares
     * the one value.
     */
    public static String access_token = "";
}
