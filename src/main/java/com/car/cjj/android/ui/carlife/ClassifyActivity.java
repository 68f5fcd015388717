/*
 * Shows a tabbed list of categories fetched from the server, with one ClassifyListFragment page
 * per category, and opens on the category whose id came in the launching intent. onCreate reads
 * that id, initView wires the views and creates the empty tab and fragment lists, and initData
 * sends a ClassifyRequest. Only the success callback fills tabs and mFragments, in matching order,
 * and then attaches ThisPafeAdapter to the pager and selects the chosen tab. The adapter reads
 * both lists by position, so they must stay the same length and order.
 */
package com.car.cjj.android.ui.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.request.carlife.ClassifyRequest;
import com.car.cjj.android.transport.http.model.response.carlife.Classify;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductSearch2Activity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyActivity extends CheJJBaseActivity {
    /**
     * Null when the intent has no "id" extra; then no tab id equals it and the first tab is shown.
     */
    private String openCategoryId = null;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * tabs and mFragments are filled in the same loop, so entry i of one describes page i of the
     * other.
     */
    private List<Classify> tabs;
    private List<ClassifyListFragment> mFragments;
    private ThisPafeAdapter mPafeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        openCategoryId = getIntent().getStringExtra("id");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.afs_img_back).setOnClickListener(this);
        findViewById(R.id.afs_img_search).setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.ac_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.ac_view_pager);
        mViewPager.setOffscreenPageLimit(3);

        mFragments = new ArrayList<>();
        mPafeAdapter = new ThisPafeAdapter(getSupportFragmentManager());
        tabs = new ArrayList<>();
    }

    private void initData() {

        ClassifyRequest request = new ClassifyRequest();
        // The response is parsed by hand from the string getGson() returns; it must be an object
        // whose "data" array holds items with "category_id" and "category_name".
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData baseData) {
                // An empty body skips all setup, leaving the pager with no adapter and no tabs.
                if (baseData != null &&
                        baseData.getGson().length() > 0) {
                    String json = baseData.getGson();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // For each item a Classify, a TabLayout tab and a fragment are added in
                        // the same order; each fragment shares this activity's mCommonService.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = new JSONObject(jsonArray.get(i).toString());
                            tabs.add(new Classify(object.getString("category_id"), object.getString("category_name")));

                            tabLayout.addTab(tabLayout.newTab().setText(object.getString("category_name")));

                            ClassifyListFragment mFragment = ClassifyListFragment.newInstance(object.getString("category_id"), object.getString("category_name"));
                            mFragment.setCommonService(mCommonService);
                            mFragments.add(mFragment);
                        }

                        // select the tab whose category id was passed in the intent
                        int index = 0;
                        // The loop does not stop at a match, so with duplicate ids the last one
                        // wins; for ids "3","7","9" and openCategoryId "7", index ends at 1.
                        for (int i = 0; i < tabs.size(); i++) {
                            if (tabs.get(i).getId().equals(openCategoryId)) {
                                index = i;
                            }
                        }
                        // Attaching after the loop means the adapter's count already equals the
                        // final number of tabs when the pager first asks for it.
                        mViewPager.setAdapter(mPafeAdapter);
                        mViewPager.setOffscreenPageLimit(4);
                        // setupWithViewPager rebuilds the tabs from the adapter's page titles,
                        // replacing those added in the loop.
                        tabLayout.setupWithViewPager(mViewPager);
                        tabLayout.setTabsFromPagerAdapter(mPafeAdapter);
                        tabLayout.scrollTo(HelperFromZhl.dip2px(ClassifyActivity.this, 500), 30);
                        // Tab and pager are both set to index so the header and the page start on
                        // the same category.
                        tabLayout.getTabAt(index).select();
                        mViewPager.setCurrentItem(index);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // Failures are only logged; the screen stays without tabs.
                Log.i("----classify---", "code:" + errorCode.getNote());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so every click, back included, opens the network settings
        // instead while HelperFromZhl.IsNeiWork returns false.
        if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
            return;
        }
        switch (v.getId()) {
            case R.id.afs_img_back:
                finish();
                break;
            case R.id.afs_img_search:
                startActivity(new Intent(this, IntegralProductSearch2Activity.class));
                break;
        }
    }

    /**
     * getCount uses tabs while getItem uses mFragments, so both lists must have equal size or
     * getItem can go out of range.
     */
    class ThisPafeAdapter extends FragmentPagerAdapter {
        public ThisPafeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }
}
