/*
 * Keeps the signed-in user's id, name, password and session cookie in static volatile fields
 * shared by the whole process, backed by the private "session" SharedPreferences file. init copies
 * the stored values into memory. The setters change memory only. persistence writes id, name and
 * cookie back, but not the password. clearAll empties the file and leaves the in-memory values
 * untouched. Until init runs, every getter returns null.
 */
package com.selvenor.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Description:应用程序全局对象
 */
public class BaseSession {
    private volatile static String sUserName = null;
    private volatile static String sUserPassword = null;
    private volatile static String sUserId = null;
    private volatile static String sJSessionId = null;

    /**
     * description:初始化用户信息
     *
     * @param app 全局application
     */
    public static void init(Application app){
        // Missing keys default to "", so after init the id, name and password are never null, even
        // on first launch.
        SharedPreferences sp = app.getSharedPreferences("session", Context.MODE_PRIVATE);
        String id = sp.getString("user_id","");
        String name = sp.getString("user_name","");
        String password = sp.getString("user_password","");
        String cookie = sp.getString("cookie","");

        sUserId = id;
        sUserName = name;
        sUserPassword = password;

        // An empty stored cookie leaves sJSessionId as it was, which is null in a fresh process,
        // so getJSessionID returns null rather than "".
        if(!TextUtils.isEmpty(cookie)) {
            sJSessionId = cookie;
        }
    }

    /**
     * description:设置jsessionid
     *
     * @param jSessionID
     */
    public static void setJSessionID(String jSessionID) {
        BaseSession.sJSessionId = jSessionID;
    }

    /**
     * description:获取JSESSIONID
     */
    public static String getJSessionID(){
        return sJSessionId;
    }

    public static String getUserName() {
        return sUserName;
    }

    public static void setUserName(String userName) {
        BaseSession.sUserName = userName;
    }

    public static String getUserPassword() {
        return sUserPassword;
    }

    public static void setUserPassword(String userPassword) {
        BaseSession.sUserPassword = userPassword;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void setUserId(String userId) {
        BaseSession.sUserId = userId;
    }

    /**
     * description:持久化
     *
     */
    public static void persistence(Application app){
        SharedPreferences sp = app.getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_id",sUserId);
        editor.putString("user_name",sUserName);
        editor.putString("cookie",sJSessionId);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Putting a null value removes that key, so a null cookie is dropped rather than saved.
        editor.apply();
    }

    public static void clearAll(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the file is wiped; the static fields keep their values until they are set again or
        // init reloads them.
        editor.clear();
        editor.apply();
    }
}
