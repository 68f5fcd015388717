/*
 * Callback reporting whether a slide gesture succeeded or failed.
 */
package com.car.cjj.android.refactor.view;

public interface SlideListener {

    void onSuccess();
    void onFail();
}
