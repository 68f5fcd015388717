/*
 * Shows one of two rule texts, chosen by the "from" extra. With "wallet" it requests
 * "hongbao/getInfo" and shows the reply as plain text. With any other non-empty value it requests
 * "pointsgoods/getsrule", whose reply is an address that the WebView loads. Both replies come back
 * through the single listener set on WalletService before either request, and it dispatches on the
 * Message's what code: 6 for the text body and 5 for the address. With no extra, nothing is
 * requested and the views keep the layout's visibility.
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

// 积分规则 / 红包规则页面
public class IntegralRuleActivity extends CheJJBaseActivity {
	WebView ruleWebView;
	/**
	 * Its callback listener is set in onCreate, so replies to both requests arrive through the
	 * listener defined there.
	 */
	WalletService mService;
	TextView ruleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallet_integral_rule_layout);
		ruleTextView = (TextView) findViewById(R.id.mywallet_integral_rule_tv);
		ruleWebView = (WebView) findViewById(R.id.mywallet_integral_rule_wv);
		mService = ServiceManager.getInstance().getService(WalletService.class);
		// The listener has to be set before getWalletBody is called further down, since the reply
		// is dispatched through it.
		mService.setmCallBackListener(new UICallbackListener<Object>(this) {
			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}

			@Override
			public void handleSuccess(Object t) {
				// The result arrives wrapped in a Message: what carries the code passed to
				// getWalletBody and obj carries the parsed body.
				Message msg = (Message) t;
				switch (msg.what) {
				case 5:
					// Code 5 is the points-rule request; its data is taken as the address of a
					// page and loaded into the WebView.
					Data<String> ruleData = (Data<String>) msg.obj;
					ruleWebView.loadUrl(ruleData.getData());
					break;
				case 6:
					BaseData baseData = (BaseData) msg.obj;
					try {

						// The raw JSON is parsed again here; for a body like
						// {"data":{"rule":"..."}} the rule text is shown, an absent rule gives an
						// empty string through optString, and a parse failure leaves the text view
						// as it was.
						JSONObject job = new JSONObject(baseData.getGson());
						ruleTextView.setText(job.optJSONObject("data")
								.optString("rule"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		});
		String str = getIntent().getStringExtra("from");
		// An empty or absent extra skips both branches, so no request is made.
		if (!TextUtils.isEmpty(str)) {
			if ("wallet".equals(str)) {
				UrlRequest request = new UrlRequest("hongbao/getInfo");
				// The 6 tags this reply for the BaseData branch in handleSuccess.
				mService.getWalletBody(request, mBaseTypeToken, 6, this);
				((TopTitleView) findViewById(R.id.top)).setTitle("红包规则");
				ruleWebView.setVisibility(View.GONE);
				ruleTextView.setVisibility(View.VISIBLE);
			} else {
				((TopTitleView) findViewById(R.id.top)).setTitle("积分规则");
				UrlRequest request = new UrlRequest("pointsgoods/getsrule");
				TypeToken<Data<String>> typeToken = new TypeToken<Data<String>>() {
				};
				// The 5 routes the reply to the address branch, and the TypeToken lets the body be
				// parsed as Data<String>.
				mService.getWalletBody(request, typeToken, 5, this);
				ruleWebView.setVisibility(View.VISIBLE);
				ruleTextView.setVisibility(View.GONE);
				ruleWebView.getSettings().setBuiltInZoomControls(true);
				ruleWebView.getSettings().setJavaScriptEnabled(true);
				// History, form data and cache are cleared and caching is switched off, so each
				// visit loads the page from the network again.
				ruleWebView.clearHistory();
				ruleWebView.clearFormData();
				ruleWebView.clearCache(true);
				ruleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				ruleWebView.setScrollBarStyle(0);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
				// A plain WebViewClient keeps links opening inside this WebView instead of handing
				// them to another app.
				ruleWebView.setWebViewClient(new WebViewClient());
				// The back key first steps back through the page history. Other keys, and back with
				// no history, return false, so the activity handles the key itself.
				ruleWebView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean opFlag = false;
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK
								&& ruleWebView.canGoBack()) {
							ruleWebView.goBack();
							opFlag = true;
						}
						return opFlag;
					}
				});
			}
		}

	}

	@Override
	public void onClick(View v) {
	}

}
