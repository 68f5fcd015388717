/*
 * Base for home page sections: holds the context and root view, and builds that view through an
 * overridable initView.
 */
package com.car.cjj.android.ui.home.homebase;

import android.content.Context;
import android.view.View;

/*
 * <p>
 * 首页共同特征的抽取
 * </p>
 */
public class HomeTypeBasePager {
    /**
     * 上下文
     */
    public Context context;
    /** 页面的根View */
    public View mRootView;

    public HomeTypeBasePager(Context context) {
        this.context = context;
        // Calls the overridable initView before any subclass fields are set.
        mRootView = initView();
    }

    /**
     * 初始化布局
     */
    public View initView() {
        return mRootView;
    }

    /**
     * 初始化数据。子类有需要就重写，没有就不重写。
     */
    public void initData() {
        if (mRootView == null) {
            mRootView = initView();
        }
    }
}
