package com.car.cjj.android.ui.login.helper;

/**
 * <pre>
 *     desc   : 登录时的一些特殊变量
 * </pre>
 */
public class LoginThemeHelper {

    /**
     * 为 true 时登录成功后只关闭登录界面
     */
    public static boolean sJustCloseAfterLogin = false;
}
