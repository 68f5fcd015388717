/*
 * ScrollView that sets a chosen view's background colour from its vertical scroll offset on every
 * scroll change.
 */
package com.car.cjj.android.refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.car.cjj.android.component.util.HelperFromZhl;

/**
 * 滚动时渐变顶部栏背景的ScrollView（同FadingWebView）
 */
public class FadingScrollView extends ScrollView {

    private View fadingView;
    private int fadingHeight = 200;

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFadingView(View fadingView) {
        this.fadingView = fadingView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Maps the offset to a fraction of fadingHeight: up to 30 px gives 0, above 200 gives 1,
        // and in between it is t/200, so t = 100 gives 0.5. The value jumps from 0 straight to
        // 31/200 at t = 31.
        float alpha = t > fadingHeight ? fadingHeight : t <= 30 ? 0 : t;
        if (fadingView != null) {
            fadingView.setBackgroundColor(HelperFromZhl.getAlphaColor(alpha / fadingHeight));
        }
    }
}
