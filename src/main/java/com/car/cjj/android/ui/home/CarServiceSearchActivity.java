/*
 * A search screen where the text in the edit box shows or hides two rows, one for offline stores
 * and one for the car mall, each echoing the typed text. Tapping a row opens the store list or the
 * mall search and passes the untrimmed text as an extra. afterTextChanged drives row visibility as
 * the user types, the search button does the same using the trimmed length, and cancel finishes
 * the screen. The activity is both the click listener and the text watcher, so initView must run
 * after setContentView and before any callback can fire.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.carmall.CarMallSearchActivity;
import com.brisalor.android.R;

/**
 * 车服务搜索界面
 */
public class CarServiceSearchActivity extends CheJJBaseActivity implements TextWatcher {

    //编辑框
    private EditText mEditValue;
    //线下门店区域
    private ViewGroup mStore;
    //  mall区域
    private ViewGroup mMall;
    //搜索的信息
    private TextView mTvStore, mTvMall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_search);
        initView();
    }

    private void initView() {
        mEditValue = (EditText) findViewById(R.id.et_value_search);
        mStore = (ViewGroup) findViewById(R.id.ll_store);
        mMall = (ViewGroup) findViewById(R.id.ll_mall);
        mTvStore = (TextView) findViewById(R.id.tv_store);
        mTvMall = (TextView) findViewById(R.id.tv_mall);


        mStore.setOnClickListener(this);
        mMall.setOnClickListener(this);
        mEditValue.addTextChangedListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // Returning true for the IME search action or an Enter key marks the event as handled, so
        // the default editor action does not run. It never calls search(), because the rows
        // already follow every text change.
        mEditValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
    }

    private void search() {
        // The length is measured after trimming, so text such as "   " gives 0 and hides both
        // rows. afterTextChanged passes the raw length, so the same spaces typed in would show the
        // rows with blank labels.
        int textLength = mEditValue.getText().toString().trim().length();
        setViewVisibility(textLength);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.search:
                search();
                break;
            case R.id.ll_store:
                toStoreSearch();
                break;
            case R.id.ll_mall:
                toCarMallSearch();
                break;
        }
    }

    private void toStoreSearch() {
        //跳转到门店列表界面
        Intent intent = new Intent(this, ShopsActivity.class);
        // ShopsActivity reads the text under "keyword" while the mall screen reads it under
        // "search_key", so each key must match what its target expects.
        intent.putExtra("keyword", mEditValue.getText().toString());
        startActivity(intent);
    }

    private void toCarMallSearch() {
        //跳转到车品商城搜索界面
        Intent intent = new Intent(this, CarMallSearchActivity.class);
        intent.putExtra("search_key", mEditValue.getText().toString());
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts untrimmed characters, so a single space gives 1 and shows both rows.
        setViewVisibility(s.length());
    }

    /**
     * A length of 0 or less hides both rows. Any positive length shows both and copies the whole
     * current edit text, not the trimmed text, into each label.
     */
    private void setViewVisibility(int textLength) {
        if (textLength <= 0) {
            mStore.setVisibility(View.GONE);
            mMall.setVisibility(View.GONE);
        } else {
            mStore.setVisibility(View.VISIBLE);
            mMall.setVisibility(View.VISIBLE);
            mTvStore.setText(mEditValue.getText().toString());
            mTvMall.setText(mEditValue.getText().toString());
        }
    }
}
