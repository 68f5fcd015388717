/*
 * Runs the subclass hooks `initView` then `initData` from `onActivityCreated`, once the host
 * activity has been created.
 */
package com.selvenor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment基类：onCreateView给出mRootView，之后依次initView、initData
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `initView` runs first, so `initData` can rely on views it set up.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
