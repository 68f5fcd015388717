/*
 * Holds the signed-in user's state in static volatile fields shared across the process: token,
 * login flag, user bean, credentials, account token, location, city and version values. init fills
 * the user name, password and account token from the session preferences file at startup. login
 * sets the token, bean, credentials and flag together. clearSession resets the token, bean and
 * flag and leaves the credentials and other fields alone. persistence writes the user name and
 * account token back to the same file, and clearAll erases that file without touching the
 * in-memory fields.
 */
package com.car.cjj.android.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.car.cjj.android.sensors.MemberInfo;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;

/**
 * session会话，服务于应用的某一类实体数据
 */
public class Session {

    /**
     * 登录令牌
     */
    private static volatile String sToken = "";
    /**
     * 用户名
     */
    private static volatile String sUserName = null;
    /**
     * 用户密码
     */
    private static volatile String sUserPassword = null;
    /**
     * 当前用户属性
     */
    private static volatile LoginBean sLoginBean = null;
    /**
     * 当前用户登陆状态
     */
    private static volatile boolean isLogin = false;
    /**
     * clientId
     */
    private static volatile String sClientId = "YOUR_CLIENT_ID";
    /**
     * 软件版本号
     */
    private static volatile String sVer = "162";
    /**
     * 当前经纬度
     */
    private static volatile double sCurrentLat = 0.0;
    /**
     * Both coordinates stay 0.0 until setCurrentLat and setCurrentLng are called.
     */
    private static volatile double sCurrentLng = 0.0;

    /**
     * 城市id
     */
    private static volatile String sAreaId = "175";
    /**
     * 选择的城市名
     */
    private static volatile String sCityName=null;

    /**
     * 统一账号的Token
     */
    private static volatile String sTspAuth = "";

    public static volatile String TO_SUB="";

    /**
     * 保存app的版本号
     */
    private static volatile String app_version="";

    private static volatile MemberInfo sensorMember=null;
    public static MemberInfo getSensorMember() {
        return sensorMember;
    }



    public static void setSensorMember(MemberInfo sensorMember) {
        Session.sensorMember = sensorMember;
    }


    /**
     * 初始化登录信息.
     *
     * @param app 应用容器
     */
    public static void init(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        // Missing keys read as empty strings, so after init the name and password are not null.
        // getLocalUserName and getLocalPassword, by contrast, return null for the same missing
        // keys.
        final String userName = sp.getString("user_name", "");
        final String userPassword = sp.getString("user_password", "");
        final String tspAuth=sp.getString("tsp_auth","");

        sUserName = userName;
        sUserPassword = userPassword;
        sTspAuth=tspAuth;

    }

    public static String getApp_version() {
        return app_version;
    }

    public static void setApp_version(String app_version) {
        Session.app_version = app_version;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    /**
     * 设置是否登录
     *
     * @param isLogin 是否登录
     */
    public static void setLogin(boolean isLogin) {
        Session.isLogin = isLogin;
    }


    /**
     * 保存当前城市
     */
    public static void setsAreaId(String sAreaId) {
        Session.sAreaId = sAreaId;
    }

    /**
     * 获取当前城市
     */
    public static String getsAreaId() {
        return sAreaId;
    }


    /**
     * 获取Token
     *
     * @return 登录令牌
     */
    public static String getToken() {
        // clearSession sets the token to null, and this maps null to an empty string, so callers
        // always get a non-null value.
        if(sToken==null){
          return "";
        }else{
          return sToken;
        }
    }

    /**
     * 设置令牌
     *
     * @param token
     */
    public static void setToken(String token) {
        sToken = token;
    }


    public static String getUserName() {
        return sUserName;
    }

    public static void setUserName(String userName) {
        sUserName = userName;
    }

    public static String getUserPassword() {
        return sUserPassword;
    }

    public static void setUserPassword(String userPassword) {
        sUserPassword = userPassword;
    }

    /**
     * 存储一个登录的loginbean
     * @param bean
     */

    public static void setsLoginBean(LoginBean bean) {
        sLoginBean = bean;
    }


    /**
     * 获取登录的用户bean
     *
     * @return
     */
    public static LoginBean getsLoginBean() {
        // Creates an empty bean when none is set, so this never returns null. After clearSession,
        // the next call returns a new empty bean rather than the old one.
        if (sLoginBean == null) {
            sLoginBean = new LoginBean();
        }
        return sLoginBean;
    }


    public static LoginBean updateLoginBean(LoginBean bean) {

        // Same effect as setsLoginBean, but returns the bean it was given. The token and login
        // flag are left unchanged.
        sLoginBean = bean;
        return bean;
    }

    public static String getClientId() {
        return sClientId;
    }

    public static void setClientId(String sClientId) {
        Session.sClientId = sClientId;
    }

    public static String getVer() {
        return sVer;
    }

    public static void setVer(String sVer) {
        Session.sVer = sVer;
    }
    public static double getCurrentLat(){
        return sCurrentLat;
    }

   public static void setCurrentLat(double currentLat){
     sCurrentLat = currentLat;
   }

    public static double getCurrentLng() {
        return sCurrentLng;
    }

    public static String getCityName() {
        return sCityName;
    }

    public static void setCityName(String sCityName) {
        Session.sCityName = sCityName;
    }

    public static void setCurrentLng(double currentLng) {
        sCurrentLng = currentLng;
    }

    /**
     * 获取账号的令牌
     * @return
     */
    public static String getsTspAuth() {
        return sTspAuth;
    }

    /**
     * 保存账号令牌
     * @param sTspAuth
     */
    public static void setsTspAuth(String sTspAuth) {
        Session.sTspAuth = sTspAuth;
    }

    /**
     * 保存登录信息到会话对象
     *
     * @param lb LoginBean对象
     */
    public static void login(LoginBean lb, String userName, String userPassword) {
        // The token is taken from the bean, so lb must be non-null. The login flag is set last,
        // after the other fields. Each volatile write is visible to other threads on its own, but
        // the five writes do not happen as one atomic step.
        setToken(lb.getToken());
        setsLoginBean(lb);
        setUserName(userName);
        setUserPassword(userPassword);
        setLogin(true);

    }

    /**
     * 清空登录信息.
     */
    public static void clearSession() {
        // User name, password, account token, area, city and location keep their values in memory.
        setsLoginBean(null);
        setToken(null);
        setLogin(false);
    }

    /**
     * 持久化登录用户信息.
     *
     * @param app 应用容器
     */
    public static void persistence(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes only these two keys. apply updates the in-memory preferences at once and writes
        // to disk in the background.
        editor.putString("user_name", sUserName);
        editor.putString("tsp_auth",sTspAuth);
        editor.apply();
    }

    /**
     * 获取本地username
     *
     * @param app 应用容器
     * @return String
     */
    public static String getLocalUserName(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        // Returns null when nothing was saved, unlike init, which uses an empty string.
        return sp.getString("user_name", null);
    }

    /**
     * 获取本地password
     *
     * @param app 应用容器
     * @return String
     */
    public static String getLocalPassword(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        return sp.getString("user_password", null);
    }


    public static String getLocalTspAuth(Application app){
        SharedPreferences sp=app.getSharedPreferences("session",Context.MODE_PRIVATE);
        return sp.getString("tsp_auth",null);
    }

    /**
     * 清空本地所有数据.
     *
     * @param app 应用容器
     */
    public static void clearAll(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the session file. The static fields keep their values until they
        // are set again.
        editor.clear();
        editor.apply();
    }

}
