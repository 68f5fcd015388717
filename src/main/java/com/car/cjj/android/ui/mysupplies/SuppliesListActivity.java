/*
 * Hosts six order-list pages in a swipeable pager whose tabs are six radio buttons, and keeps the
 * two in step both ways. A tab click moves the pager to the matching index. A page selection,
 * whether from a swipe or from that click, checks the matching button. The pages are fragment
 * instances built once in init and held in mViews, which the inner adapter serves by position, so
 * the button order, the list order and both switch statements must stay aligned on indexes 0 to 5.
 */
package com.car.cjj.android.ui.mysupplies;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;

import java.util.ArrayList;

/**
 * 我的用品
 * 
 */
public class SuppliesListActivity extends CheJJBaseActivity implements ViewPager.OnPageChangeListener {
	private RadioButton mRab1,mRab2,mRab3,mRab4,mRab5,mRab6;
	private ViewPager mViewPager;
	/**
	 * Fragments are created eagerly and in index order, so position 0 holds the instance built
	 * with argument 1 and position 5 the one built with 6.
	 */
	private ArrayList<Fragment> mViews = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplies_list_tab_layout);
		init();
	}
	
	public void init(){
		mRab1 = (RadioButton) findViewById(R.id.supplies_list_rb1);
		mRab2 = (RadioButton) findViewById(R.id.supplies_list_rb2);
		mRab3 = (RadioButton) findViewById(R.id.supplies_list_rb3);
		mRab4 = (RadioButton) findViewById(R.id.supplies_list_rb4);
		mRab5 = (RadioButton) findViewById(R.id.supplies_list_rb5);
		mRab6 = (RadioButton) findViewById(R.id.supplies_list_rb6);

		// Each button sends its clicks to onClick below, which picks the page by view id.
		mRab1.setOnClickListener(this);
		mRab2.setOnClickListener(this);
		mRab3.setOnClickListener(this);
		mRab4.setOnClickListener(this);
		mRab5.setOnClickListener(this);
		mRab6.setOnClickListener(this);

		mViews.add(SuppliesListDetailFregement.getParameterPart(1));
		mViews.add(SuppliesListDetailFregement.getParameterPart(2));
		mViews.add(SuppliesListDetailFregement.getParameterPart(3));
		mViews.add(SuppliesListDetailFregement.getParameterPart(4));
		mViews.add(SuppliesListDetailFregement.getParameterPart(5));
		mViews.add(SuppliesListDetailFregement.getParameterPart(6));
		mViewPager = (ViewPager) findViewById(R.id.supplies_list_vp);
		mViewPager.setAdapter(new iPagerAdapter(getSupportFragmentManager()));
		// With six pages, a limit of five keeps every other page alive from any position (page 0
		// to page 5 is five steps), so no fragment is torn down while switching tabs.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setOnPageChangeListener(this);
	}
	/**
	 * Serves the prebuilt fragments by position instead of creating new ones, and its count is the
	 * list size, six here.
	 */
	class iPagerAdapter extends FragmentPagerAdapter{
	public iPagerAdapter(FragmentManager fm) {
		super(fm);
	}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mViews.get(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplies_list_rb1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.supplies_list_rb2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.supplies_list_rb3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.supplies_list_rb4:
			mViewPager.setCurrentItem(3);
			break;
		case R.id.supplies_list_rb5:
			mViewPager.setCurrentItem(4);
			break;
		case R.id.supplies_list_rb6:
			mViewPager.setCurrentItem(5);
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 5 match no case and leave the buttons unchanged.
		switch (position) {
		case 0:
			mRab1.setChecked(true);
			break;
		case 1:
			mRab2.setChecked(true);
			break;
		case 2:
			mRab3.setChecked(true);
			break;
		case 3:
			mRab4.setChecked(true);
			break;
		case 4:
			mRab5.setChecked(true);
			break;
		case 5:
			mRab6.setChecked(true);
			break;
		}
	}
}
