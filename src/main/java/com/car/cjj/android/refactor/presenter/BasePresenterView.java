/*
 * Contract a presenter uses to make its view show or hide a loading indicator.
 */
package com.car.cjj.android.refactor.presenter;

public interface BasePresenterView {

    void showLoading();

    void dismissLoading();
}
