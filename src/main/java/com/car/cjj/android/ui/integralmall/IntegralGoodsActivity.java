/*
 * Hosts two tabbed pages, GameTicketsFragment and CharitableFragment, inside
 * IntegralMallHomeActivity. onCreate sets the layout, looks up the tab indicator and pager, fills
 * the fragment list and attaches it through MyPagerAdapter, then selects the tab given by the
 * intent's "index" extra. The fragment list and the title array are read by position, so both must
 * stay the same length and in the same order.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.car.cjj.android.component.view.indicator.TabPageIndicator;
import com.car.cjj.android.ui.integralmall.fragment.CharitableFragment;
import com.car.cjj.android.ui.integralmall.fragment.GameTicketsFragment;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsActivity extends IntegralMallHomeActivity {

    /**
     * 标签页标题
     */
    private String[] mTitle = new String[]{"玩游戏", "微慈善"};
    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;

    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrall_goods);
        initView();
        initViewPager();
        setListener();
        initItem();
    }

    /**
     * The fragments must be added before the adapter is set, because getItem reads mFragments by
     * position. The indicator is linked to the pager only after the pager has its adapter.
     */
    private void initViewPager() {
        mFragments.add(new GameTicketsFragment());
        mFragments.add(new CharitableFragment());
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);
    }

    private void initView() {
        mIndicator = getViewById(R.id.vp_tab_bar);
        mViewPager = getViewById(R.id.vp_integral_goods);
    }

    /**
     * Runs last, after the indicator has its pager. A missing intent or a missing "index" extra
     * selects tab 0.
     */
    private void initItem(){
        Intent intent = getIntent();
        if (intent == null){
            mIndicator.setCurrentItem(0);
        }else{
            int index = intent.getIntExtra("index",0);
            mIndicator.setCurrentItem(index);
        }
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, not from mFragments, so a title without a
            // matching fragment would make getItem fail at that position.
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

    }
}
