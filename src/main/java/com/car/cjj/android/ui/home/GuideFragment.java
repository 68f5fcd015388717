/*
 * One guide page: a full-screen image, stretched to fill the view, from the resource given to
 * setParam.
 */
package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页的一页：整屏显示一张图
 */
public class GuideFragment extends Fragment {

    private int mImageRes;

    /**
     * Must be called before the view is created, since onCreateView reads mImageRes. Left unset,
     * it stays 0.
     */
    public void setParam(int imageRes, Activity activity) {
        mImageRes = imageRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImageRes);
        return imageView;
    }
}
