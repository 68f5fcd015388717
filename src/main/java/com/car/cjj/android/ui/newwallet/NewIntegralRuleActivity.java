/*
 * Shows either the points rules or the red packet rules, chosen by the "from" intent extra.
 * onCreate binds the two rule views and gets the shared WalletService. onResume first installs a
 * callback on that service, then sends one request tagged 5 or 6. The callback switches on that
 * tag: 5 loads the returned URL into the WebView, and 6 reads a rule string out of the returned
 * JSON into the TextView. Because all of this runs in onResume, the request is sent again each
 * time the page comes back to the front.
 */
package com.car.cjj.android.ui.newwallet;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.service.WalletService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分规则 / 红包规则页面
 *
 */
public class NewIntegralRuleActivity extends CheJJBaseActivity {
    /**
     * Used only for the red packet branch ("from" is "wallet"), where it is made visible and
     * filled from the tag 6 response.
     */
    TextView ruleTextView;
        //webView
    WebView ruleWebView;
    //钱包接口service
    WalletService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywallet_integral_rule_layout);

        // The service comes from ServiceManager and is shared, so the listener set in onResume is
        // how responses reach this activity.
        mService = ServiceManager.getInstance().getService(WalletService.class);

        ruleTextView = (TextView) findViewById(R.id.mywallet_integral_rule_tv);
        ruleWebView = (WebView) findViewById(R.id.mywallet_integral_rule_wv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener must be installed before the getWalletBody calls below, so that their
        // tagged responses are delivered here.
        mService.setmCallBackListener(new UICallbackListener<Object>(this) {

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Object o) {
                // The Message's what is the tag passed to getWalletBody (5 or 6); any other tag
                // falls through the switch and is ignored.
                Message msg = (Message) o;
                switch (msg.what) {
                    case 5:
                        // Tag 5 was requested with a Data<String> TypeToken, so the payload is a
                        // String, used here as a page address.
                        Data<String> d = (Data<String>) msg.obj;
                        ruleWebView.loadUrl(d.getData());
                        break;
                    case 6:
                        BaseData baseData = (BaseData) msg.obj;
                        try {
                            // Expects JSON shaped like {"data":{"rule":"..."}}; optString gives an
                            // empty string when "rule" is absent.
                            JSONObject job = new JSONObject(baseData.getGson());
                            ruleTextView.setText(job.optJSONObject("data").optString("rule"));
                        } catch (JSONException e) {
                            // On a parse failure the stack trace is printed and the text view
                            // keeps its previous contents.
                            e.printStackTrace();
                        }
                        break;


                }


            }
        });
        String from = getIntent().getStringExtra("from");
        // A null or empty "from" skips both branches, so no request is sent and no title is set.
        if(!TextUtils.isEmpty(from)){
            if ("wallet".equals(from)){
                UrlRequest urlRequest = new UrlRequest("hongbao/getInfo");
                // Uses the base class's mBaseTypeToken, and the response comes back to the
                // listener as tag 6.
                mService.getWalletBody(urlRequest, mBaseTypeToken, 6,this);
                TopTitleView titleView = (TopTitleView) findViewById(R.id.top);
                titleView.setTitle("红包规则");
                ruleWebView.setVisibility(View.GONE);
                ruleTextView.setVisibility(View.VISIBLE);
            }else {
                TopTitleView titleView = (TopTitleView) findViewById(R.id.top);
                titleView.setTitle("积分规则");
                UrlRequest body = new UrlRequest("pointsgoods/getsrule");
                // The anonymous subclass keeps the generic type Data<String> available at runtime
                // for Gson parsing.
                TypeToken<Data<String>> token = new TypeToken<Data<String>>() {
                };
                mService.getWalletBody(body, token, 5,this);
                ruleWebView.setVisibility(View.VISIBLE);
                ruleTextView.setVisibility(View.GONE);
                ruleWebView.getSettings().setBuiltInZoomControls(true);
                ruleWebView.getSettings().setJavaScriptEnabled(true);
                // History, form data and cache are cleared so that a page from an earlier resume
                // is not shown in place of the fresh load.
                ruleWebView.clearHistory();
                ruleWebView.clearFormData();
                ruleWebView.clearCache(true);
                ruleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存，只从网络获取数据.
                ruleWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // A plain WebViewClient makes links open inside this WebView instead of handing
                // them to an external browser.
                ruleWebView.setWebViewClient(new WebViewClient());
                // While the page has history, a back press steps back and is consumed. Otherwise
                // this returns false and the activity handles the key.
                ruleWebView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean test = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK && ruleWebView.canGoBack()) {
                            // Only ACTION_DOWN steps back, but the ACTION_UP is consumed too, so
                            // the activity never sees a stray back release.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                ruleWebView.goBack();
                            }
                            test = true;
                        }
                        return test;
                    }
                });
            }
            }
    }

    @Override
    public void onClick(View v) {

    }
}
