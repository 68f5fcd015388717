/*
 * Builds one equal-width TextView tab per ViewPager page and keeps the tab selection in step with
 * the pager. setViewPager installs a page listener that marks the selected tab and forwards every
 * callback to the optional listener, then builds the tabs. notifyDataSetChanged rebuilds the tabs
 * from the adapter's titles and reads the pager, so it must only run after setViewPager. The
 * titles list keeps the bare titles, so setMessageCount can add or drop a "(count)" suffix without
 * losing the original text.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page of a ViewPager, with an optional message count on each.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	/** Adapters whose pages can carry message counts. */
	public interface MessageTagProvider {
	}

	private ViewPager pager;
	/**
	 * This listener may be set before or after setViewPager, because the installed listener reads
	 * this field each time a callback fires.
	 */
	private ViewPager.OnPageChangeListener listener;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private final List<String> titles = new ArrayList<String>();
	/**
	 * Last selected index, carried across rebuilds so the same tab stays selected when the new
	 * page count allows it.
	 */
	private int current;

	public PagerSlidingTabStrip(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (listener != null) {
					listener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			public void onPageSelected(int position) {
				select(position);
				if (listener != null) {
					listener.onPageSelected(position);
				}
			}

			public void onPageScrollStateChanged(int state) {
				if (listener != null) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		removeAllViews();
		tabs.clear();
		titles.clear();
		PagerAdapter adapter = pager.getAdapter();
		int n = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < n; i++) {
			final int page = i;
			CharSequence t = adapter.getPageTitle(i);
			titles.add(t == null ? "" : t.toString());
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles.get(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			tabs.add(tab);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Clamps the remembered index to the new page count: with current at 4 and three pages,
		// tab 2 is selected; with no pages the index falls to 0, which matches no tab.
		select(Math.min(current, Math.max(0, n - 1)));
	}

	public void setCurrentPage(int page) {
		if (pager != null) {
			pager.setCurrentItem(page);
		}
		// Selection is also set directly, so the tabs update even when no pager is attached.
		select(page);
	}

	private void select(int page) {
		current = page;
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == page);
		}
	}

	public void setMessageCount(int index, int count) {
		if (index >= 0 && index < tabs.size()) {
			// A count of 3 on a tab titled "Orders" shows "Orders(3)"; a count of 0 or less
			// restores the bare title. Indices outside the built tabs are ignored.
			tabs.get(index).setText(count > 0 ? titles.get(index) + "(" + count + ")" : titles.get(index));
		}
	}

	public void setMessageCount(int index, int count, int bgId) {
		setMessageCount(index, count);
		if (index >= 0 && index < tabs.size()) {
			tabs.get(index).setBackgroundResource(bgId);
		}
	}

	/**
	 * Only hiding has an effect, and it clears the count suffix; passing true changes nothing.
	 */
	public void setMessageVisible(int index, boolean visible) {
		if (!visible) {
			setMessageCount(index, 0);
		}
	}
}
