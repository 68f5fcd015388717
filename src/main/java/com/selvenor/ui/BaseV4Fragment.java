/*
 * Support-library variant that runs `initView` then `initData` from `onViewCreated`, right after
 * `onCreateView` returns a view.
 */
package com.selvenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * support Fragment基类：onCreateView给出mRootView，之后依次initView、initData
 */
public abstract class BaseV4Fragment extends Fragment {

    protected View mRootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on each view creation, so the hooks repeat whenever the fragment's view is
        // recreated.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
