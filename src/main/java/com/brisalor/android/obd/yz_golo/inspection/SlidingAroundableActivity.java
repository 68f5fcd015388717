/*
 * Builds a tabbed, swipeable screen in code for subclasses: a PagerSlidingTabStrip above a
 * ViewPagerFixed inside a vertical LinearLayout, placed under a title or a supplied title view.
 * The initSlidable* overloads resolve resources into strings and delegate to one another. Each
 * final overload rebuilds the tab strip and pager with initSlidableMenu, attaches either an
 * adapter over ready-made page views or a caller's adapter, and links the tabs to the pager. Page
 * changes pass through an inner listener that records the current index and then forwards the
 * event to an optional CustomOnPageChangeListener.
 */
package com.brisalor.android.obd.yz_golo.inspection;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.listener.CustomOnPageChangeListener;
import com.brisalor.android.obd.yz_golo.inspection.view.PagerSlidingTabStrip;
import com.brisalor.android.obd.yz_golo.inspection.view.ViewPagerFixed;
import com.brisalor.android.obd.yz_golo.tools.GoloActivityManager;

import java.util.ArrayList;

public class SlidingAroundableActivity extends BaseActivity {

	protected PagerSlidingTabStrip pageTabs;
	protected ViewPagerFixed viewPager;
	protected LinearLayout slidingLayout;
	/**
	 * Last page set through setCurrentPoint; reads and writes both go through synchronized
	 * methods.
	 */
	private int currentIndex = 0;
	/**
	 * Optional subscriber. It is read on each page event, so it can be set before or after the
	 * views are built.
	 */
	private CustomOnPageChangeListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The message-badge setters do nothing until an initSlidable* call has created the tab strip.
	 */
	public void setMessageCount(int index, int count) {
		if (pageTabs != null) {
			pageTabs.setMessageCount(index, count);
		}
	}

	public void setMessageCount(int index, int count, int bg_id) {
		if (pageTabs != null) {
			pageTabs.setMessageCount(index, count, bg_id);
		}
	}

	public void setMessageVisible(int index, boolean visibile) {
		if (pageTabs != null) {
			pageTabs.setMessageVisible(index, visibile);
		}
	}

	/**
	 * Turns the menu string-array resource into tab titles; a null or empty view list asks
	 * GoloActivityManager to finish the activity.
	 */
	protected void initSlidableView(int titleRes, int menusRes, ArrayList<View> listViews, int... resReList) {
		if (listViews == null || listViews.size() <= 0) {
			GoloActivityManager.create().finishActivity();
		}
		String[] tiltes = resources.getStringArray(menusRes);
		initSlidableView(getString(titleRes), tiltes, listViews, resReList);
	}

	protected void initSlidableView(String title, String[] menus, ArrayList<View> listViews, int... resReList) {

		if (listViews == null || listViews.size() <= 0 || menus == null || menus.length <= 0) {
			GoloActivityManager.create().finishActivity();
		}
		// Creates fresh pageTabs, viewPager and slidingLayout, so any earlier instances are
		// replaced and no longer receive these calls.
		initSlidableMenu();
		initView(title, slidingLayout, resReList);
		// menus needs at least as many entries as listViews: with three views and two titles,
		// asking for page 2's title indexes past the array.
		PagerAdapter pagerAdapter = new MyPaperAdapter(listViews, menus);
		// A pager built in code has no view id until one is set here.
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected void initSlidableView(View titleContent, int menusRes, ArrayList<View> listViews) {
		// The array holds string resource ids, not strings; each one is resolved with getString
		// into a tab title.
		TypedArray typeArray = resources.obtainTypedArray(menusRes);
		if (typeArray == null || typeArray.length() < 1 || listViews == null || listViews.isEmpty()) {
			GoloActivityManager.create().finishActivity();
		}
		int size = typeArray.length();
		String[] menusStr = new String[size];
		for (int i = 0; i < size; i++) {
			menusStr[i] = getString(typeArray.getResourceId(i, 0));
		}
		initSlidableView(titleContent, menusStr, listViews);
	}

	protected void initSlidableView(View titleContent, String[] menus, ArrayList<View> listViews) {
		if (menus == null || menus.length <= 0) {
			GoloActivityManager.create().finishActivity();
		} else if (titleContent == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The caller's title view gets the full width and a fixed height from dp_48; the tabs and
		// pager fill the space below it.
		LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_48));
		content.addView(titleContent, linearParm);
		content.addView(slidingLayout);
		initView(content);
		viewPager.setId(1);
		PagerAdapter pagerAdapter = new MyPaperAdapter(listViews, menus);
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected void initSlidableFragment(int titleRes, PagerAdapter pagerAdapter, int... resReList) {
		if (pagerAdapter == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableFragment(getString(titleRes), pagerAdapter, resReList);
	}

	protected void initSlidableFragment(String title, PagerAdapter pagerAdapter, int... resReList) {
		if (pagerAdapter == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		initView(title, slidingLayout, resReList);
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Same layout as the View-based overload above, on a grey background, but it shows pages from
	 * the caller's adapter, for example fragment pages.
	 */
	protected void initSlidableFragment(View titleContent, PagerAdapter pagerAdapter) {
		if (titleContent == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		LinearLayout content = new LinearLayout(context);
		content.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_48));
		content.addView(titleContent, linearParm);
		content.addView(slidingLayout);
		initView(content);
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initSlidableMenu() {
		pageTabs = new PagerSlidingTabStrip(context);
		// The tab row has a fixed height from dp_40, and the pager takes the rest of
		// slidingLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_40));
		pageTabs.setLayoutParams(layoutParams);
		viewPager = new ViewPagerFixed(this);
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		slidingLayout = new LinearLayout(this);
		slidingLayout.setOrientation(LinearLayout.VERTICAL);
		slidingLayout.addView(pageTabs, layoutParams);
		slidingLayout.addView(viewPager, pagerParams);
	}

	/**
	 * Moves the tab strip's indicator and records the index; it returns false and leaves
	 * currentIndex unchanged when no tab strip exists yet.
	 */
	protected synchronized boolean setCurrentPoint(int index) {
		if (pageTabs != null) {
			pageTabs.setCurrentPage(index);
			currentIndex = index;
			return true;
		}
		return false;
	}

	public synchronized int getCurrentPoint() {
		return currentIndex;
	}

	protected PagerSlidingTabStrip getTabView() {
		return pageTabs;
	}

	protected ViewPagerFixed getPagerView() {
		return viewPager;
	}

	/**
	 * Swaps in a new adapter and makes the tabs re-read their titles; it does nothing before the
	 * views are built or for a null adapter.
	 */
	protected void notifyDataSetChanged(PagerAdapter pagerAdapter) {
		if (pagerAdapter != null && pageTabs != null) {
			viewPager.setAdapter(pagerAdapter);
			pageTabs.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps every page view alive in the list and uses each view itself as the page key, which is
	 * why isViewFromObject compares by identity.
	 */
	private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

		private ArrayList<View> list;
		private String[] tiltes = null;

		public MyPaperAdapter(ArrayList<View> list, String[] tiltes) {
			super();
			this.list = list;
			this.tiltes = tiltes;
		}

		public CharSequence getPageTitle(int position) {
			return tiltes[position];
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Positions past the end of the list are skipped, so a page still being removed after
			// the list shrank does not cause an out-of-range get.
			if (position < list.size()) {
				container.removeView(list.get(position));
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the view only when it has no parent, since adding a view that is already
			// attached throws.
			if (list.get(position).getParent() == null) {
				container.addView(list.get(position), 0);
			}
			return list.get(position);
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Updates the tab indicator and currentIndex before the custom listener runs, so that
		 * listener sees the new index in getCurrentPoint.
		 */
		public void onPageSelected(int position) {
			setCurrentPoint(position);
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}

	protected void setTabVisible(boolean visible) {
		if (pageTabs != null) {
			pageTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
		this.listener = listener;
	}
}
