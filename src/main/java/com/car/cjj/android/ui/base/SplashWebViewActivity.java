/*
 * Shows an HTML page in a WebView under a title bar. The page name arrives in the htmlName intent
 * extra, which the static startActivity helper sets, and becomes a URL under mHost. The left title
 * button steps back through WebView history before closing the screen; the right one closes it at
 * once. WebView pause and resume follow the activity lifecycle, and destroying the WebView is
 * delayed past the zoom-control timeout.
 */
package com.car.cjj.android.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.car.cjj.android.component.view.TopTitleView;
import com.brisalor.android.R;

@SuppressLint("NewApi")
public class SplashWebViewActivity extends CheJJBaseActivity {
    private String mHost = "https://h5.example/";
    private WebView mWebView;
    private TopTitleView mTitleView;
    private String fileName;
    private ProgressBar progressBar1;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        // A missing extra leaves null here, which string concatenation turns into the text null
        // inside the URL.
        fileName = getIntent().getStringExtra("htmlName");
        initView();
    }

    private void initView() {
        mTitleView = getViewById(R.id.top);
        progressBar1 = (ProgressBar) findViewById(R.id.dialog);
        mTitleView.setTitle("车家佳启动页");
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigates within the page history first and closes the activity only when
                // no history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mTitleView.setRightText("关闭");
        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = getViewById(R.id.swipe_target);

        // JavaScript is enabled because the loaded pages are script-driven H5 pages.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.loadUrl(mHost + "login/" + fileName + ".html");

    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mWebView.setVisibility(View.GONE);
        if (mWebView != null) {
            // destroy the WebView only after its zoom controls have timed out
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after onDestroy has returned; clearing the field drops this activity's
                    // reference to the destroyed view.
                    mWebView.destroy();
                    mWebView = null;
                }
            }, 1000 + ViewConfiguration.getZoomControlsTimeout());
        }
        super.onDestroy();
    }


    /**
     * Starts this screen for the given page name, which initView later inserts between login/ and
     * .html.
     */
    public static void startActivity(Context con, String fileName) {
        Intent intent = new Intent(con, SplashWebViewActivity.class);
        intent.putExtra("htmlName", fileName);
        con.startActivity(intent);
    }
}
