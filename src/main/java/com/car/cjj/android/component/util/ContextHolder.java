/*
 * Gives code that has no Context access to the application instance returned by
 * CheJJApp.getInstance.
 */
package com.car.cjj.android.component.util;

import android.content.Context;

import com.car.cjj.android.application.CheJJApp;

/**
 * 取应用的Context
 */
public class ContextHolder {

    public static Context getContext() {
        return CheJJApp.getInstance();
    }
}
