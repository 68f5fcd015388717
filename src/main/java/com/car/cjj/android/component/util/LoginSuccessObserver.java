/*
 * Singleton that holds at most one login-success callback. regist replaces any earlier listener,
 * and passing null clears it. send invokes the current listener, or does nothing if none is set.
 */
package com.car.cjj.android.component.util;

/**
 * 登录成功监听器
 */
public class LoginSuccessObserver {
    private static LoginSuccessObserver mObserver;
    private OnLoginSuccessListener mListener;

    private LoginSuccessObserver() {
    }

    public static LoginSuccessObserver getInstance() {
        if (mObserver == null) {
            mObserver = new LoginSuccessObserver();
        }
        return mObserver;
    }

    /**
     * 注册监听器
     */
    public void regist(OnLoginSuccessListener listener) {
        mListener = listener;
    }

    /**
     * 发送登录通知
     */
    public void send() {
        if (mListener != null) {
            mListener.onLoginSuccess();
        }
    }

    public interface OnLoginSuccessListener {
        void onLoginSuccess();
    }
}
