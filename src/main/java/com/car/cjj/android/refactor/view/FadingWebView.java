/*
 * WebView that fades a caller-supplied view's background in as the page scrolls down. Each scroll
 * maps the vertical offset to an alpha from 0 to 1 over the first 200 pixels, and the view's
 * background becomes HelperFromZhl.getAlphaColor of that alpha.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.car.cjj.android.component.util.HelperFromZhl;

public class FadingWebView extends WebView {

    private View fadingView;
    private int oldY;
    private int fadingHeight = 200;

    public FadingWebView(Context context) {
        super(context);
    }

    public FadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FadingWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void setFadingView(View fadingView) {
        this.fadingView = fadingView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Offsets up to 30 give 0 and offsets above 200 are capped at 200 before dividing; e.g. t
        // = 20 gives 0, t = 100 gives 0.5, t = 500 gives 1.
        float alpha = t > fadingHeight ? fadingHeight : t <= 30 ? 0 : t;
        alpha = alpha / fadingHeight;
        updateActionBarAlpha(alpha);
    }

    private void updateActionBarAlpha(float alpha) {
        // With no fading view set, the exception is printed and swallowed, so scrolling still
        // works without one.
        try {
            setActionBarAlpha(alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionBarAlpha(float alpha)
            throws Exception {
        if (fadingView == null) {
            throw new Exception("fadingView is null...");
        }

        fadingView.setBackgroundColor(HelperFromZhl.getAlphaColor(alpha));

    }
}
