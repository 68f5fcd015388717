/*
 * Runs one keyword search across five categories and shows a row for each category that has hits;
 * tapping a row opens that category's own search screen with the keyword. search reads the edit
 * box and, for blank input, hides every row and shows the empty view. For any other input it sends
 * a HomeSearchRequest through mCommonService and passes the returned count map to refreshUI. A
 * search starts after every text change, on the keyboard's search action or Enter, and on the
 * search button. The rows and the launchers read the stored key mSearchKey, not the edit box.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.transport.http.model.request.home.HomeSearchRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carmall.CarMallSearchActivity;
import com.car.cjj.android.ui.integralmall.IntegralSearchResultActivity;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.HashMap;

/**
 * 总搜索界面
 */
public class HomeSearchActivity extends CheJJBaseActivity {
    private EditText mEditValue;

    /**
     * Holds the trimmed, upper-cased text of the last non-blank search; blank input leaves the
     * previous value in place.
     */
    private String mSearchKey;//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        initView();
        initData();
    }

    private void initView() {
        mEditValue = (EditText) findViewById(R.id.et_value_search);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // afterTextChanged calls search on every edit, so each keystroke that leaves non-blank
        // text sends a new request; the other two callbacks do nothing.
        mEditValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });

        mEditValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the soft keyboard's search action or a hardware Enter key; event
                // can be null for keyboard actions, hence the null check before reading its key
                // code. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {

    }

    private void search() {
        // Example: input " bmw x5 " becomes "BMW X5" before the blank check and before it is sent.
        String trim = mEditValue.getText().toString().trim();
        trim = trim.toUpperCase();
        // Input that is empty or only spaces sends no request and leaves mSearchKey unchanged.
        if (TextUtils.isEmpty(trim)) {
            findViewById(R.id.home_search_goods_layout).setVisibility(View.GONE);
            findViewById(R.id.home_search_points_layout).setVisibility(View.GONE);
            findViewById(R.id.home_search_bests_layout).setVisibility(View.GONE);
            findViewById(R.id.home_search_newcar_layout).setVisibility(View.GONE);
            findViewById(R.id.home_search_store_layout).setVisibility(View.GONE);
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            mSearchKey = trim;
            HomeSearchRequest searchRequest = new HomeSearchRequest();
            searchRequest.setKey(trim);
            // The TypeToken makes the service parse the response as Data wrapping a
            // string-to-string map of per-category counts.
            mCommonService.excute(searchRequest, new TypeToken<Data<HashMap<String, String>>>() {
                    },
                    new UICallbackListener<Data<HashMap<String, String>>>(this) {
                        @Override
                        public void handleError(ErrorCode error) {
                            defaultHandleError(error);
                        }

                        @Override
                        public void handleSuccess(Data<HashMap<String, String>> data) {
                            // A missing response or payload shows the empty view but leaves the
                            // category rows as the previous search set them.
                            if (data == null || data.getData() == null) {
                                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            } else {
                                HashMap<String, String> data1 = data.getData();
                                refreshUI(data1);
                            }
                        }
                    });
        }
    }

    private void refreshUI(HashMap<String, String> data1) {

        // Each count arrives as a string and strToInt maps a missing or non-numeric value to 0.
        // Example: {"atGoods":"3","atStore":"abc"} gives goods 3 and store 0, so only the goods
        // row is shown and the empty view is hidden.
        int goods = strToInt(data1.get("atGoods"));
        int points = strToInt(data1.get("atPoints"));
        int best = strToInt(data1.get("atBest"));
        int newCar = strToInt(data1.get("atNewCar"));
        int store = strToInt(data1.get("atStore"));
        findViewById(R.id.home_search_goods_layout).setVisibility(goods > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_search_points_layout).setVisibility(points > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_search_bests_layout).setVisibility(best > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_search_newcar_layout).setVisibility(newCar > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_search_store_layout).setVisibility(store > 0 ? View.VISIBLE : View.GONE);

        // Listeners are set on all five rows even when they are hidden; rows set to GONE cannot be
        // tapped.
        findViewById(R.id.home_search_goods_layout).setOnClickListener(this);
        findViewById(R.id.home_search_points_layout).setOnClickListener(this);
        findViewById(R.id.home_search_bests_layout).setOnClickListener(this);
        findViewById(R.id.home_search_newcar_layout).setOnClickListener(this);
        findViewById(R.id.home_search_store_layout).setOnClickListener(this);

        ((TextView) findViewById(R.id.home_search_goods_key)).setText(mSearchKey);
        ((TextView) findViewById(R.id.home_search_points_key)).setText(mSearchKey);
        ((TextView) findViewById(R.id.home_search_bests_key)).setText(mSearchKey);
        ((TextView) findViewById(R.id.home_search_newcar_key)).setText(mSearchKey);
        ((TextView) findViewById(R.id.home_search_store_key)).setText(mSearchKey);
        // The empty view is shown only when all five counts are 0 or below. Otherwise it is
        // hidden.
        if (best <= 0 && goods <= 0 && points <= 0 && newCar <= 0 && store <= 0)
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    private int strToInt(String s) {
        int ret = 0;
        try {
            // A null, empty or non-numeric string, or one outside the int range such as
            // "3000000000", makes valueOf throw; the exception is caught, so ret stays 0.
            ret = Integer.valueOf(s);
        } catch (Exception e) {
            // missing or not a number: count as 0
        }
        return ret;
    }

    private void toSearchGoods() {
        Intent i = new Intent(this, CarMallSearchActivity.class);
        // Each launcher passes the stored key under the extra name its own target screen uses.
        i.putExtra("search_key", mSearchKey);
        startActivity(i);
    }

    private void toSearchPoints() {
        Intent intent = new Intent(this, IntegralSearchResultActivity.class);
        // This screen gets a boolean flag along with the keyword.
        intent.putExtra("search_byname", true);
        intent.putExtra("keyword", mSearchKey);
        this.startActivity(intent);
    }

    private void toSearchBest() {
        Intent i = new Intent(this, CheJJWebViewActivity.class);
        i.putExtra("web_title", "精品二手车搜索");
        // Uri.encode percent-encodes the key so spaces and non-ASCII characters survive in the
        // query string, e.g. "BMW X5" becomes "BMW%20X5".
        i.putExtra("full_web_url", "http://www.usedcar.example/buy.htm?keyword=" + Uri.encode(mSearchKey) + "&pfrom=search&__mobile=true");
        startActivity(i);
    }

    private void toSearchNewCar() {
        Intent i = new Intent(this, FindCarActivity.class);
        i.putExtra("search_from_home", true);
        i.putExtra("search_keyword", mSearchKey);
        startActivity(i);
    }

    private void toSearchStore() {
        Intent i = new Intent(this, ShopsActivity.class);
        i.putExtra("keyword", mSearchKey);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // The search and cancel buttons and the five result rows share this handler; cancel just
        // finishes the activity.
        switch (v.getId()) {
            case R.id.search: {
                search();
                break;
            }
            case R.id.cancel: {
                finish();
                break;
            }
            case R.id.home_search_goods_layout: {
                //商品搜索
                toSearchGoods();
                break;
            }
            case R.id.home_search_points_layout: {
                //积分搜索
                toSearchPoints();
                break;
            }
            case R.id.home_search_bests_layout: {
                //精品二手车搜索
                toSearchBest();
                break;
            }
            case R.id.home_search_newcar_layout: {
                //新车搜索
                toSearchNewCar();
                break;
            }
            case R.id.home_search_store_layout: {
                //门店搜索
                toSearchStore();
                break;
            }

        }

    }
}
