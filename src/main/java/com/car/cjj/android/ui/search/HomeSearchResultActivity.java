/*
 * Shows keyword search results in a tab pager whose tabs depend on the "num" intent extra: 2
 * builds store and goods tabs, 3 builds new-car, store and points tabs. A non-empty keyword first
 * requests per-category counts, then loads a category whose count is not "0", keeping the current
 * tab when it qualifies and otherwise jumping to the first one that does. Page changes, the search
 * action, onResume and the count callback all load data through getDateBykey, which asks each
 * fragment at most once per search using the *IsNew flags that allFragmentFalse clears. The store
 * tab needs a login; onResume loads it once the user comes back logged in.
 */
package com.car.cjj.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.home.HomeSearchRequest;
import com.car.cjj.android.transport.http.model.response.home.business.HomeActivitySearchResult;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：搜索结果
 */
public class HomeSearchResultActivity extends CheJJBaseActivity
        implements IntegralFragment.IntegralFragmentCallBackListener, CarProductsFragment.FragmentCallBackListener, BusinessFragment.FragmentCallBackListener, CarFragment.FragmentCallBackListener, ActivityFragment.FragmentCallBackListener {

    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * Tab titles and viewList are parallel: SearchAdapter takes its page count from
     * tabString.length and its pages from viewList, so both must have the same length and order.
     */
    private String[] tabString;
    private List<Fragment> viewList;

    private EditText editText;
    private View allNullView;
    private View loading;
    private View keyWordIsNullView;

    private boolean firstRequest = true;

    /**
     * Only the fragments of the chosen mode are created: mode 2 creates business and car products,
     * mode 3 creates car, business and integral; the rest stay null.
     */
    private BusinessFragment mBusinessFragment;
    private CarProductsFragment mCarProductsFragment;
    private CarFragment mCarFragment;
    private IntegralFragment mIntegralFragment;
    private ActivityFragment mActivityFragment;

    private SearchAdapter adapter;

    /**
     * Each flag becomes true once its fragment has been asked to load for the current keyword, so
     * getDateBykey skips repeat requests when the user swipes back to that tab; allFragmentFalse
     * resets all five before a new search.
     */
    private boolean activityIsNew = false;
    private boolean businessIsNew = false;
    private boolean carIsNew = false;
    private boolean carProductsIsNew = false;
    private boolean integralIsNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homr_search_result);
        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        allNullView = findViewById(R.id.search_txt_all_null);
        loading = findViewById(R.id.search_loading);
        keyWordIsNullView = findViewById(R.id.item_search_txt_first);
        editText = (EditText) findViewById(R.id.top_edittext);


        // Focus goes to the input so the user can type a new keyword at once.
        editText.requestFocus();
        // Any editor action, including an Enter key event, runs search; returning true consumes
        // the action.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });

        tablayout = (TabLayout) findViewById(R.id.search_tablayout);

        // Mode 2 is the service search; page 0 is stores and page 1 is goods, matching the indexes
        // used in getDateBykey and getSearchResultCount.
        if (getIntent().getIntExtra("num", 0) == 2) {
            //服务搜索
            tabString = getResources().getStringArray(R.array.search_tab_from_service);
            viewList = new ArrayList<Fragment>();

            for (String mTitle : tabString) {
                tablayout.addTab(tablayout.newTab().setText(mTitle));
            }

            tablayout.setOnTabSelectedListener(new TabSelested());

            viewPager = (ViewPager) findViewById(R.id.search_viewpager);

            mBusinessFragment = new BusinessFragment();
            mCarProductsFragment = new CarProductsFragment();
            viewList.add(mBusinessFragment);
            viewList.add(mCarProductsFragment);

            adapter = new SearchAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new PageChange());

            // A limit of 2 keeps both pages of this pager alive, so a fragment's loaded list
            // survives tab switches and the IsNew flags stay valid.
            viewPager.setOffscreenPageLimit(2);
            // setupWithViewPager ties tabs to the pager, and the titles come from the same
            // tabString through SearchAdapter.getPageTitle.
            tablayout.setupWithViewPager(viewPager);
            tablayout.setTabsFromPagerAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Passes an empty keyword with SERVICE as the source to SensorHelper when the screen
            // opens.
            SensorHelper.searchByKeyWord(this, "", SensorHelper.SERVICE);

        } else if (getIntent().getIntExtra("num", 0) == 3) {
            //首页，全局搜索
            tabString = getResources().getStringArray(R.array.search_tab_3);
            viewList = new ArrayList<Fragment>();

            for (String mTitle : tabString) {
                tablayout.addTab(tablayout.newTab().setText(mTitle));
            }

            tablayout.setOnTabSelectedListener(new TabSelested());
            viewPager = (ViewPager) findViewById(R.id.search_viewpager);

            mBusinessFragment = new BusinessFragment();
            mCarFragment = new CarFragment();
            mIntegralFragment = new IntegralFragment();
            // Mode 3 order is car at 0, business at 1 and integral at 2; every index switch below
            // depends on this order.
            viewList.add(mCarFragment);
            viewList.add(mBusinessFragment);
            viewList.add(mIntegralFragment);

            adapter = new SearchAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new PageChange());

            viewPager.setOffscreenPageLimit(3);
            tablayout.setupWithViewPager(viewPager);
            tablayout.setTabsFromPagerAdapter(adapter);
            viewPager.setCurrentItem(0);
            SensorHelper.searchByKeyWord(this, "", SensorHelper.HOME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                search();
                break;
        }
    }


    private void initData() {

        // The "key" extra prefills the input, with the cursor placed after the text; a null key
        // becomes an empty field.
        String key = getIntent().getStringExtra("key");
        editText.setText(key == null ? "" : key);
        editText.setSelection(key == null ? 0 : key.length());
        // With a keyword the loading view shows until the count request returns; without one the
        // tabs show at once and page 0 loads with an empty key, which in mode 2 is the store tab
        // and may open login.
        if (key != null && !"".equals(key)) {
            firstLoadView();
            getSearchResultCount(key);
        } else {
            showResult();
            getDateBykey(0, editText.getText().toString());
        }

    }

    private void getSearchResultCount(String key) {
        // Clearing the flags first lets every fragment reload for the new keyword instead of
        // keeping results from the last one.
        allFragmentFalse();

        HomeSearchRequest request = new HomeSearchRequest();
        request.setKey(key);
        // The response holds a map from category name to a count sent as a string, such as
        // "atStore" to "3".
        mCommonService.excute(request, new TypeToken<Data<HashMap<String, String>>>() {
        }, new UICallbackListener<Data<HashMap<String, String>>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                // Any failure of the count request ends on the all-empty view, which also closes
                // the loading dialog.
                resultAllNull();
            }

            @Override
            public void handleSuccess(Data<HashMap<String, String>> hashMapData) {
                if (hashMapData != null && hashMapData.getData() != null) {
                    Map<String, String> map = hashMapData.getData();

                    showResult();
                    // A missing map key gives null, and !"0".equals(null) is true, so a category
                    // without a count is treated as having results. Example in mode 2: current tab
                    // 1, atGoods "0", atStore "5" skips the switch, selects page 0 and loads
                    // stores.
                    if (getIntent().getIntExtra("num", 0) == 2) {
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                //商户
                                if (!"0".equals(map.get("atStore"))) {
                                    getDateBykey(0, editText.getText().toString());
                                    return;
                                }
                                break;
                            case 1:
                                //商品
                                if (!"0".equals(map.get("atGoods"))) {
                                    getDateBykey(1, editText.getText().toString());
                                    return;
                                }
                                break;
                        }
                        if (!"0".equals(map.get("atStore"))) {
                            //商户
                            viewPager.setCurrentItem(0);
                            getDateBykey(0, editText.getText().toString());
                        } else if (!"0".equals(map.get("atGoods"))) {
                            //商品
                            viewPager.setCurrentItem(1);
                            getDateBykey(1, editText.getText().toString());
                        } else {
                            resultAllNull();
                        }
                    } else if (getIntent().getIntExtra("num", 0) == 3) {
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                //新车
                                if (!"0".equals(map.get("atNewCar"))) {
                                    getDateBykey(0, editText.getText().toString());
                                    return;
                                }
                                break;
                            case 1:
                                //商户
                                if (!"0".equals(map.get("atStore"))) {
                                    getDateBykey(1, editText.getText().toString());
                                    return;
                                }
                                break;
                            case 2:
                                //积分
                                if (!"0".equals(map.get("atPoints"))) {
                                    getDateBykey(2, editText.getText().toString());
                                    return;
                                }
                                break;
                        }

                        // Fallback order is new car, then store, then points; the first category
                        // whose count is not "0" wins.
                        if (!"0".equals(map.get("atNewCar"))) {
                            //新车
                            viewPager.setCurrentItem(0);
                            getDateBykey(0, editText.getText().toString());
                        } else if (!"0".equals(map.get("atStore"))) {
                            //商户
                            viewPager.setCurrentItem(1);
                            getDateBykey(1, editText.getText().toString());
                        } else if (!"0".equals(map.get("atPoints"))) {
                            //积分
                            viewPager.setCurrentItem(2);
                            getDateBykey(2, editText.getText().toString());
                        } else {
                            resultAllNull();
                        }
                    }

                } else {
                    resultAllNull();
                }
            }
        });
    }

    /**
     * Called before each count request and each search so the next getDateBykey call reaches the
     * fragment again.
     */
    private void allFragmentFalse() {
        activityIsNew = false;
        businessIsNew = false;
        carIsNew = false;
        carProductsIsNew = false;
        integralIsNew = false;

    }

    private void keyWordIsNullShowView() {
        allNullView.setVisibility(View.GONE);
        tablayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        keyWordIsNullView.setVisibility(View.VISIBLE);
    }

    /**
     * The view-state methods each set all five views, so exactly one of loading, results,
     * all-empty or empty-keyword is visible after any call.
     */
    private void firstLoadView() {
        allNullView.setVisibility(View.GONE);
        tablayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        keyWordIsNullView.setVisibility(View.GONE);
    }

    private void showResult() {
        allNullView.setVisibility(View.GONE);
        tablayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        keyWordIsNullView.setVisibility(View.GONE);
    }

    /**
     * Besides showing the empty view, this dismisses the dialog opened by search, since no
     * fragment will load to close it.
     */
    private void resultAllNull() {
        closeLoadingDialog();
        allNullView.setVisibility(View.VISIBLE);
        tablayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        keyWordIsNullView.setVisibility(View.GONE);
    }


    /**
     * Maps page index i to a fragment according to the mode, so the same index means stores in
     * mode 2 and new cars in mode 3. A flag is set only after its fragment has been asked, so a
     * later call with the same keyword does nothing until allFragmentFalse runs.
     */
    private void getDateBykey(int i, String key) {

        // Every tab load is passed to SensorHelper with the keyword and a source of SERVICE for
        // mode 2 and HOME otherwise.
        SensorHelper.searchByKeyWord(this, key, getIntent().getIntExtra("num", 0) == 2 ? SensorHelper.SERVICE : SensorHelper.HOME);
        showResult();

        if (getIntent().getIntExtra("num", 0) == 2) {
            switch (i) {
                case 0:
                    //商铺
                    if (!Session.isLogin()) {
                        Intent intentToLogin = new Intent(HomeSearchResultActivity.this, LoginBySmsActivity.class);
                        intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intentToLogin.putExtra("return", true);
                        startActivity(intentToLogin);
                    } else {
                        if (!businessIsNew) {
                            mBusinessFragment.getDataByKey(key);
                        }
                        businessIsNew = true;
                    }
                    break;
                case 1:
                    //商品
                    if (!carProductsIsNew) {
                        mCarProductsFragment.getDataByKey(key);
                    }
                    carProductsIsNew = true;
                    break;
            }
        } else if (getIntent().getIntExtra("num", 0) == 3) {
            switch (i) {
                case 0:
                    //新车
                    if (!carIsNew) {
                        mCarFragment.getDataByKey(key);
                    }
                    carIsNew = true;
                    break;
                case 1:
                    //商铺
                    if (!Session.isLogin()) {
                        Intent intentToLogin = new Intent(HomeSearchResultActivity.this, LoginBySmsActivity.class);
                        intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intentToLogin.putExtra("return", true);
                        startActivity(intentToLogin);
                    } else {
                        if (!businessIsNew) {
                            mBusinessFragment.getDataByKey(key);
                        }
                        businessIsNew = true;
                    }
                    break;
                case 2:
                    //积分
                    if (!integralIsNew) {
                        mIntegralFragment.getDataByKey(key);
                    }
                    integralIsNew = true;
                    break;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The store tab is index 0 in mode 2 and index 1 otherwise. The fragment loads only if the
        // store tab is showing, the user is now logged in, no request was made for this keyword
        // and its list is still empty.
        int businessItem = getIntent().getIntExtra("num", 0) == 2 ? 0 : 1;
        if (viewPager.getCurrentItem() == businessItem && Session.isLogin() && !businessIsNew) {
            if (mBusinessFragment.getListSize() == 0) {
                mBusinessFragment.getDataByKey(editText.getText().toString());
                businessIsNew = true;
            }
        }


    }

    /**
     * 搜索
     */
    private void search() {
        // The dialog opened here is closed by resultAllNull, or through closeLoadingDialog when
        // fragments finish.
        showingDialog(0);
        allFragmentFalse();
        // An empty keyword skips the count request and reloads the current tab directly with the
        // empty key; other keywords go through getSearchResultCount, which picks the tab.
        if (editText.getText().toString() == null || "".equals(editText.getText().toString())) {
            showResult();
            switch (viewPager.getCurrentItem()) {
                case 0:
                    getDateBykey(0, editText.getText().toString());
                    break;
                case 1:
                    getDateBykey(1, editText.getText().toString());
                    break;
                case 2:
                    getDateBykey(2, editText.getText().toString());
                    break;
                case 3:
                    getDateBykey(3, editText.getText().toString());
                    break;
                case 4:
                    getDateBykey(4, editText.getText().toString());
                    break;
            }
        } else {
            getSearchResultCount(editText.getText().toString());
        }
    }


    /**
     * Exceptions from dismissingDialog are caught and ignored, so calling this when no dialog is
     * showing does not throw.
     */
    @Override
    public void closeLoadingDialog() {
        try {
            dismissingDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void activityItemClick(HomeActivitySearchResult homeActivity) {
        // Opens a tapped activity result through ParseActivity using its app link and web link,
        // with an empty third argument.
        startActivity(ParseActivity.getIntent(this, homeActivity.getLink_app(), homeActivity.getLink_web(), ""));
    }

    /**
     * Forwards a tab tap to the pager; the resulting page change then loads that tab's data
     * through PageChange.
     */
    class TabSelested implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Log.i("---tab----", "tab:" + tab.getPosition());
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Each page selection loads the new page with the current input text; on a tab already loaded
     * for this keyword the flags make this a no-op, while the store tab opens login again each
     * time the user is logged out.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            getDateBykey(position, editText.getText().toString());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * FragmentPagerAdapter keeps the fragment instances from viewList by position, so the fields
     * such as mBusinessFragment point to the fragments the pager shows.
     */
    class SearchAdapter extends FragmentPagerAdapter {

        public SearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return tabString.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title when no titles are set; otherwise the title is the
            // tabString entry at the same position as the page.
            return tabString == null || tabString.length == 0 ? super.getPageTitle(position) : tabString[position];
        }
    }

}
