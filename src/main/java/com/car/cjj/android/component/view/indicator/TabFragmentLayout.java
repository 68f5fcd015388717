/*
 * Vertical layout with a TabLayout above a ViewPager of fragments. Callers add title and fragment
 * pairs with addContent, then call bind with a FragmentManager. bind builds the pager's adapter
 * over the two lists and links the tabs to the pager. The lists are filled together, so the
 * adapter can read a title and a fragment at the same index.
 */
package com.car.cjj.android.component.view.indicator;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签 + 可滑动内容页：addContent 添加各页后调用 bind
 */
public class TabFragmentLayout extends LinearLayout {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mContents = new ArrayList<>();
    private final TabLayout mTabLayout;
    private final PagerView mViewPager;

    public TabFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new TabLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager = new PagerView(context);
        // FragmentPagerAdapter tags its fragments with the pager's id, so a pager made in code
        // needs a unique id before any page is attached.
        mViewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 gives the pager all the space left below the tabs.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void addContent(String title, Fragment content) {
        mTitles.add(title);
        mContents.add(content);
    }

    public void bind(FragmentManager fm) {
        // The default keeps every page alive: with n pages, an offscreen limit of n on each side
        // means no page is torn down.
        bind(fm, mContents.size());
    }

    public void bind(FragmentManager fm, int cacheNum) {
        // Values below 1 are raised to 1, so bind(fm, 0) still caches one page on each side.
        mViewPager.setOffscreenPageLimit(Math.max(cacheNum, 1));
        mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return mContents.get(position);
            }

            @Override
            public int getCount() {
                return mContents.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        // setupWithViewPager builds one tab per page from getPageTitle, so it runs after the
        // adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void hiddenTab() {
        mTabLayout.setVisibility(GONE);
    }

    public void setPagerCanScroll(boolean isCan) {
        // Turning scrolling off blocks swipes only; setCurrentPosition still changes pages.
        mViewPager.canScroll = isCan;
    }

    private static class PagerView extends ViewPager {
        boolean canScroll = true;

        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
