/*
 * Shows one fixed HTTPS page inside a progress-bar WebView and keeps all navigation in that view.
 * onCreate binds the layout first, because mWebView stays null until ButterKnife.bind runs.
 * initSettings then configures the WebView, installs the two inner clients and loads the address
 * from loadH5. The back key walks the page history before closing the activity, and the click
 * handler only reports clicks to the analytics aspect.
 */
package com.brisalor.android.obd.rent;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.component.view.ProgressWebView;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RentDiDiActivity extends CheJJBaseActivity {
    @BindView(R.id.wvFlowRecharge)
    ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_recharge);
        ButterKnife.bind(this);
        initializeView();
    }

    private void initializeView() {
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        // 设置是否支持多窗体
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // 设置可以访问文件
        webSettings.setBuiltInZoomControls(true);
        // 设置支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不使用缓存，只从网络加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an HTTPS page may not pull in HTTP resources; older versions skip
            // the call and keep the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 滚动条在WebView外侧显示

        // 允许加载网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new webChromeClient());
        mWebView.loadUrl(loadH5());
    }
    /**
     * Built once when the class loads and reused for every click, so onClick only has to allocate
     * the per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("RentDiDiActivity.java", RentDiDiActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brisalor.android.obd.rent.RentDiDiActivity", "android.view.View", "v", "", "void"), 71);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            // Every click is handed to the analytics aspect, and nothing else is done with it
            // here.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, leaves unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private String loadH5() {
        String url = "https://www.app-vendor.example/index.php?act=hd&m=hd71";
        return url;
    }

    // 点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key event that arrives before binding; when there is no history
        // to go back to, the key falls through and the activity handles it normally.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            // 返回上个页面
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("shouldOverrideUrlLoading===>debug: " + url);
            // Returning true after loading the URL into the same view keeps every link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private class webChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.e("title===>debug: " + title);
            if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error")) {
                switch (title) {
                    case "流量充值":
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean isSuccess = false;
            // A non-null message is shown with the activity's own message display and confirmed at
            // once, so the page's script goes on running; for null, returning false leaves the
            // alert to the WebView's default handling.
            if (message != null) {
                showMsgInfo(message);
                result.confirm();
                isSuccess = true;
            }
            return isSuccess;
        }

    }
}
