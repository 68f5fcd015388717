/*
 * Installs one shared instance as the default uncaught-exception handler. Each uncaught exception
 * is logged with its thread name, then passed to the handler that was replaced.
 */
package com.car.cjj.android.refactor.util;

import android.util.Log;

/**
 * 未捕获异常：记录日志后交给原来的处理器
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    private static ExceptionHandler sInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ExceptionHandler() {
    }

    /**
     * Synchronized so that concurrent callers still get a single instance.
     */
    public static synchronized ExceptionHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ExceptionHandler();
        }
        return sInstance;
    }

    public void init() {
        // Stops a repeated init from storing this object as its own previous handler, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "uncaught exception in " + t.getName(), e);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
