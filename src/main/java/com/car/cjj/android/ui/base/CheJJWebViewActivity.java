/*
 * Shows a web page inside the app with a title bar, a progress bar, JavaScript and DOM storage.
 * onCreate sets the layout, initView wires the views and clients, and then getWebUrl builds the
 * address from the intent extras and the session. Links with an http scheme stay in the WebView,
 * while other schemes leave as intents, which still pass the base class launch filter. Back steps
 * through the web history before it closes the page.
 */
package com.car.cjj.android.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.TopTitleView;
import com.brisalor.android.R;

/**
 * 网页页面。extras：full_web_url完整地址；web_url为站点下的相对地址；web_title标题(为空时用网页标题)；
 * no_params为true时地址原样加载，否则附加client_id、ver、token。都没有时打开首页
 */
@SuppressLint("SetJavaScriptEnabled")
public class CheJJWebViewActivity extends CheJJBaseActivity {
    /**
     * web_url is appended directly, so "m/a.html" becomes HOST followed by "m/a.html"; a leading
     * slash in the extra would double the slash.
     */
    private static final String HOST = "https://www.carservice.example/";
    /**
     * Ends with the query key, so the app version appended to it becomes its value.
     */
    private static final String HOME_URL = "https://www.carapp.example/index.php?act=app_index1&cjj_verAndroid=";

    private WebView mWebView;
    private TopTitleView mTitleView;
    private ProgressBar mProgressBar;

    /**
     * Required by the base class's OnClickListener; the title bar uses its own listeners instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        initView();
        // Runs after initView, which assigns mWebView and the clients that the first load needs.
        mWebView.loadUrl(getWebUrl());
    }

    private void initView() {
        mTitleView = getViewById(R.id.top);
        mProgressBar = getViewById(R.id.dialog);
        mWebView = getViewById(R.id.swipe_target);
        // Final so that onReceivedTitle can read it. Page titles replace the bar text only when
        // this extra is null or empty.
        final String title = getIntent().getStringExtra("web_title");
        mTitleView.setTitle(title == null ? "" : title);
        // The left button goes through onBackPressed and so walks the web history first. The right
        // 关闭 button finishes the page at once.
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleView.setRightText("关闭");
        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s)在本页打开；tel:打开拨号，其它协议(如brisalor://)交给能打开它的页面
                if (url.startsWith("http")) {
                    // Covers both http and https. Returning false lets the WebView load the page
                    // itself.
                    return false;
                }
                // A scheme with no handler throws ActivityNotFoundException, which is swallowed.
                // true is still returned, so the WebView never tries to load the link.
                try {
                    // tel: links open the dialer, and anything else goes out as ACTION_VIEW. These
                    // intents have no component, so the base filter skips the login check but
                    // still stops them when offline.
                    startActivity(new Intent(url.startsWith(WebView.SCHEME_TEL) ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar stays visible while loading and hides at 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    mTitleView.setTitle(pageTitle);
                }
            }
        });
    }

    /**
     * 由extras得到要加载的地址
     */
    private String getWebUrl() {
        // Precedence is full_web_url, then HOST plus web_url, then the home page with the app
        // version. Unless no_params is set, client_id and ver are added, and token only when
        // logged in. For example, web_url "m/x.php?id=3" gives HOST followed by
        // "m/x.php?id=3&client_id=…&ver=…".
        String url = getIntent().getStringExtra("full_web_url");
        if (TextUtils.isEmpty(url)) {
            String subUrl = getIntent().getStringExtra("web_url");
            url = TextUtils.isEmpty(subUrl) ? HOME_URL + Session.getApp_version() : HOST + subUrl;
        }
        if (getIntent().getBooleanExtra("no_params", false)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // If the address already has a ?, the parameters join with &; otherwise they start the
        // query.
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("client_id=").append(Session.getClientId()).append("&ver=").append(Session.getVer());
        if (Session.isLogin()) {
            sb.append("&token=").append(Session.getToken());
        }
        return sb.toString();
    }

    /**
     * 返回时先回退网页历史，没有历史时关闭页面
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The WebView pauses after the activity and resumes before it, and it is destroyed before
     * super.onDestroy so it is released while the activity still exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
