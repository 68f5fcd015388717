/*
 * Keeps the platform certification state in static volatile fields: token, phone, certificate bean
 * and a certified flag. init restores the phone and token from the session_platform preferences
 * file, but the flag starts false in every new process. certificate sets the token, bean and flag
 * from a response bean, and clearPlatformSession resets them. The flag and phone setters are
 * private, so from outside the flag changes only through certificate or clearPlatformSession, and
 * the bean only through those or updateCertBean.
 */
package com.car.cjj.android.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.transport.http.model.response.carnet.cxzh_platform.CertificateBean;

/**
 * 创新中汇平台登录的会话管理
 */

public class Session4Platform {
    /**
     * 登录令牌
     */
    private static volatile String mToken = "";
    /**
     * 用户手机号
     */
    private static volatile String mPhone = null;

    /**
     * 当前用户属性
     */
    private static volatile CertificateBean mCertBean = null;

    /**
     * 当前用户登陆状态
     */
    private static volatile boolean isCertificate = false;

    /**
     * 初始化登录信息.
     *
     * @param app 应用容器
     */
    public static void init(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session_platform",
                Context.MODE_PRIVATE);
        // Missing keys read as empty strings.
        final String userPhone = sp.getString("user_phone", "");
        final String token = sp.getString("token_cxzh", "");

        mPhone = userPhone;
        mToken = token;
    }

    public static boolean isCertificate() {
        return isCertificate;
    }

    /**
     * 设置是否登录
     * @param isCertificate 是否登录
     */
    private static void setCertificate(boolean isCertificate) {
        Session4Platform.isCertificate = isCertificate;
    }

    /**
     * 获取Token
     *
     * @return 登录令牌
     */
    public static String getToken() {
        // Maps the null written by clearPlatformSession to an empty string.
        if (mToken == null) {
            return "";
        } else {
            return mToken;
        }
    }

    /**
     * 设置令牌
     *
     * @param token 登录令牌
     */
    public static void setToken(String token) {
        mToken = token;
    }


    public static String getUserPhone() {
        return mPhone;
    }

    private static void setUserPhone(String userPhone) {
        mPhone = userPhone;
    }

    /**
     * 存储登录的certBean
     *
     * @param bean 认证类
     */

    private static void setCertificateBean(CertificateBean bean) {
        mCertBean = bean;
    }


    /**
     * 获取登录的CertificateBean
     *
     * @return CertificateBean
     */
    public static CertificateBean getCertificateBean() {
        // Never returns null. It creates an empty bean on first use and again after
        // clearPlatformSession.
        if (mCertBean == null) {
            mCertBean = new CertificateBean();
        }
        return mCertBean;
    }


    public static CertificateBean updateCertBean(CertificateBean bean) {
        mCertBean = bean;
        return bean;
    }


    /**
     * 保存认证平台返回信息到会话对象
     *
     * @param cb 认证平台返回的CertificateBean类
     */
    public static void certificate(CertificateBean cb) {
        // cb must be non-null. The flag is set only after the token and bean.
        setToken(cb.getToken_CXZH());
        setCertificateBean(cb);
        setCertificate(true);
    }

    /**
     * 清空登录信息.
     */
    public static void clearPlatformSession() {
        setCertificateBean(null);
        setToken(null);
        setCertificate(false);
    }

    /**
     * 持久化登录用户信息.
     *
     * @param app 应用容器
     */
    public static void persistence(Application app) {
        // Saves through SPUtils instead of a SharedPreferences editor. The isCertificateSuccess
        // value written is true whatever isCertificate holds.
        SPUtils.getInstance(app.getApplicationContext(), "session_platform").saveData("token_cxzh", mToken);
        SPUtils.getInstance(app.getApplicationContext(), "session_platform").saveData("isCertificateSuccess", true);
    }

    /**
     * 获取本地手机号
     *
     * @param app 应用容器
     * @return String
     */
    public static String getLocalUserPhone(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session_platform",
                Context.MODE_PRIVATE);
        return sp.getString("user_phone", null);
    }

    /**
     * 获取本地token
     *
     * @param app 应用容器
     * @return String
     */
    public static String getLocalToken(Application app) {
        // Reads token_cxzh through SPUtils with an empty-string default, unlike the other getLocal
        // methods, which default to null.
        return SPUtils.getInstance(app.getApplicationContext(), "session_platform").getString("token_cxzh", "");
    }


    public static String getLocalTspAuth(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session_platform", Context.MODE_PRIVATE);
        return sp.getString("tsp_auth", null);
    }

    /**
     * 清空本地所有数据.
     *
     * @param app 应用容器
     */
    public static void clearAll(Application app) {
        SharedPreferences sp = app.getSharedPreferences("session_platform",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in session_platform. The in-memory fields are not changed.
        editor.clear();
        editor.apply();
    }

}
