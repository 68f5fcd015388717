/*
 * Fragment showing a WebView inside a SwipeToLoadLayout, loading either a URL or an HTML string.
 * The URL given to the constructor is also stored in the arguments, and onAttach reads it back.
 * setBodyWithBaseURL switches to HTML. show() loads whichever is set, HTML first; it runs when the
 * view is created and when HTML is set, and does nothing before the WebView exists. Links open
 * inside the WebView, and the host can route back presses to hanldeBackPressed.
 */
package com.car.cjj.android.component.view.indicator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;

import java.util.ArrayList;

/**
 * 标签页中的网页：按地址加载（需要时带上token），或显示一段HTML
 */
public class TabWebViewFragment extends CheJJBaseV4Fragment implements OnRefreshListener {

    /**
     * URL substrings whose pages get the session's client id, token and version appended as query
     * parameters.
     */
    private static final ArrayList<String> mNeedTokenUrl = new ArrayList<String>();

    static {
        mNeedTokenUrl.add("openapi/carlife/nearbygas");
        mNeedTokenUrl.add("openapi/carlife/nearbypark");
        mNeedTokenUrl.add("openapi/carlife/nearbystore");
    }

    private WebView mWebView;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    private String mUrl;
    private String mBody;
    private String mBaseUrl;
    private boolean refreshing = false;
    /**
     * Activity told to switch to page 0 after a pull refresh; it may stay null, and then nothing
     * happens.
     */
    private TabFragmentActivity mActivity;

    public TabWebViewFragment() {
    }

    public TabWebViewFragment(String url) {
        mUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 系统重建（旋转、进程恢复）时从参数取回地址
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSwipeRefreshLayout = new SwipeToLoadLayout(getActivity());
        mWebView = new WebView(getActivity());
        mSwipeRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(-1, -1));
        // Pull refresh is enabled only if setRefresh(true) ran before this point.
        mSwipeRefreshLayout.setRefreshEnabled(refreshing);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this WebView and returns true, so no outside app
                // takes over the navigation.
                view.loadUrl(url);
                return true;
            }
        });
        mRootView = mSwipeRefreshLayout;
        show();
        return mRootView;
    }

    public void setNewParameterCarActivity(TabFragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * 须在页面创建前调用才生效
     */
    public void setRefresh(boolean isRefresh) {
        refreshing = isRefresh;
    }

    /**
     * 显示一段HTML，其中的相对地址按 baseUrl 解析
     */
    public void setBodyWithBaseURL(String body, String baseUrl) {
        mBody = body;
        mBaseUrl = baseUrl;
        mUrl = null;
        show();
    }

    private void show() {
        if (mWebView == null) {
            return;
        }
        if (mBody != null) {
            mWebView.loadDataWithBaseURL(mBaseUrl, mBody, "text/html", "utf-8", null);
        } else if (mUrl != null) {
            // The parameters are joined with a leading "&", so URLs in the list are expected to
            // carry a query string already.
            mWebView.loadUrl(needToken(mUrl) ? mUrl + "&client_id=" + Session.getClientId() + "&token="
                    + Session.getToken() + "&ver=" + Session.getVer() : mUrl);
        }
    }

    private boolean needToken(String url) {
        for (String sub : mNeedTokenUrl) {
            // A plain substring test, so a match anywhere in the URL, including its query, counts.
            if (url.contains(sub)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网页能后退时后退并返回true
     */
    public boolean hanldeBackPressed() {
        // Returns false when the view is not created or has no history, so the caller handles back
        // as usual.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // 下拉时回到第一页（车辆综述）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mActivity != null) {
                    mActivity.changePage(0);
                }
            }
        }, 1000);
    }
}
