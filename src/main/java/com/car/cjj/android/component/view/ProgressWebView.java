/*
 * WebView with a horizontal progress bar 6 pixels high across its top. loadUrl resets the bar to 0
 * and shows it, and each computeScroll pass copies the page's load progress into it and hides it
 * once progress reaches 100.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {
    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's LayoutParams takes width, height, x and y, so the bar is pinned at the
        // top-left corner.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
    }

    @Override
    public void loadUrl(String url) {
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(VISIBLE);
        super.loadUrl(url);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        int p = getProgress();
        mProgressBar.setProgress(p);
        mProgressBar.setVisibility(p >= 100 ? GONE : VISIBLE);
    }
}
