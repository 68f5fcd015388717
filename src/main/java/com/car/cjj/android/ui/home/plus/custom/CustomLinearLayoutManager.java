/*
 * Adds nothing to the refactor.view class of the same name; it only passes the context on to it.
 */
package com.car.cjj.android.ui.home.plus.custom;

import android.content.Context;

/**
 * 同 refactor.view.CustomLinearLayoutManager
 */
public class CustomLinearLayoutManager extends com.car.cjj.android.refactor.view.CustomLinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
