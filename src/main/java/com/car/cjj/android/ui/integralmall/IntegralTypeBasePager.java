/*
 * Keeps a context and a root view; the constructor stores whatever initView returns, and here that
 * is the still-unset mRootView, so the root stays null unless initView is overridden.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Context;
import android.view.View;

public class IntegralTypeBasePager {
	public Context context;
	public View mRootView;

	public IntegralTypeBasePager(Context context) {
		this.context = context;

		mRootView = initView();
	}

	public View initView() {
		return mRootView;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		initView();
	}
}
