/*
 * Fragment showing a looping banner of images that Picasso loads from URLs, with a row of dots
 * over its bottom edge. setData puts a copy of the last image in front and a copy of the first at
 * the end, so the pager can swipe past either end. onPageSelected and onPageScrollStateChanged
 * then jump from a copy to the matching real page without animation. After startCycle, a handler
 * runnable advances one page every time milliseconds, holding back while the user drags or has
 * just let go. onCreateView must run before setData or fixWidthHeight, which use its views.
 */
package com.car.cjj.android.component.view.cyclepager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动的图片广告ViewPagerFragment（页序为 [尾, 0, 1, ..., 头]）
 */
@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final List<View> indicators = new ArrayList<View>();
	private List<String> infos;
	private ImageCycleViewListener mImageCycleViewListener;
	private FrameLayout mContent;
	private BaseViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final Handler handler = new Handler();
	private int time = 5 * 1000;
	/**
	 * Pager index of the page now shown, counted from 1 because index 0 holds the copy of the last
	 * image.
	 */
	private int currentPosition = 1;
	private boolean isScrolling = false;
	private boolean isWheel = true;
	/**
	 * Time of the last return to idle; the runnable advances only once more than time - 500 ms
	 * have passed since then.
	 */
	private long releaseTime = 0;

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Returns without reposting, so the loop stops when the activity is gone or finishing,
			// there is a single image, or there is no data; startCycle must then post it again.
			if (getActivity() == null || getActivity().isFinishing() || !isWheel || imageViews.size() == 0)
				return;
			// With the default 5000 ms, a swipe released 3000 ms before this run gives 3000, which
			// is not over 4500, so the page stays put and the next try comes one period later.
			if (!isScrolling && System.currentTimeMillis() - releaseTime > time - 500) {
				viewPager.setCurrentItem(currentPosition + 1, true);
			}
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContent = new FrameLayout(getActivity());
		viewPager = new BaseViewPager(getActivity());
		mContent.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
		indicatorLayout = new LinearLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(6);
		mContent.addView(indicatorLayout, lp);
		return mContent;
	}

	private int dp(int v) {
		// Converts dp to pixels, adding 0.5 before truncating; at density 2, 6 dp gives 12.5,
		// which becomes 12.
		return (int) (v * getActivity().getResources().getDisplayMetrics().density + 0.5f);
	}

	public void fixWidthHeight(int tWidth, int tHeight) {
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.width = tWidth;
		lp.height = tHeight;
		viewPager.setLayoutParams(lp);
	}

	private ImageView createImageView(String pic, ImageView.ScaleType scaleType) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(scaleType);
		imageView.setBackgroundColor(Color.LTGRAY);
		try {
			Picasso.with(getActivity()).load(pic).into(imageView);
		} catch (Exception ex) {
			// 地址为空等无法加载时只显示底色
		}
		return imageView;
	}

	public void setData(List<String> urls) {
		setData(urls, null, ImageView.ScaleType.FIT_CENTER);
	}

	public void setData(List<String> urls, ImageCycleViewListener imageCycleViewListener) {
		setData(urls, imageCycleViewListener, ImageView.ScaleType.FIT_CENTER);
	}

	public void setData(List<String> urls, ImageCycleViewListener imageCycleViewListener,
			ImageView.ScaleType scaleType) {
		mImageCycleViewListener = imageCycleViewListener;
		infos = urls;
		imageViews.clear();
		indicators.clear();
		indicatorLayout.removeAllViews();
		// Null or empty data hides the whole banner and drops the adapter; with imageViews now
		// empty, the runnable stops at its size check.
		if (urls == null || urls.isEmpty()) {
			mContent.setVisibility(View.GONE);
			viewPager.setAdapter(null);
			return;
		}
		mContent.setVisibility(View.VISIBLE);
		// For urls [a, b, c] the pages become [c, a, b, c, a]: indexes 0 and 4 are copies, and 1
		// to 3 are the real images.
		imageViews.add(createImageView(urls.get(urls.size() - 1), scaleType));
		for (String url : urls) {
			imageViews.add(createImageView(url, scaleType));
		}
		imageViews.add(createImageView(urls.get(0), scaleType));
		// With one image there is no wheel: startCycle posts nothing and a pending run returns.
		isWheel = urls.size() > 1;
		for (int i = 0; i < urls.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = lp.rightMargin = dp(3);
			indicatorLayout.addView(dot, lp);
			indicators.add(dot);
		}
		viewPager.setOffscreenPageLimit(3);
		// Removing first stops this fragment from being registered twice when setData is called
		// again.
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(new ViewPagerAdapter());
		currentPosition = 1;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(0);
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * 启动轮播
	 */
	public void startCycle() {
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A drag marks a user scroll, which holds back the auto-advance until the pager settles.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			releaseTime = System.currentTimeMillis();
			// When the pager settles on a copy page, onPageSelected has already mapped
			// currentPosition to the matching real page; this jump swaps it in without animation,
			// so the loop looks seamless.
			if (viewPager.getCurrentItem() != currentPosition) {
				viewPager.setCurrentItem(currentPosition, false);
			}
		}
		isScrolling = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// For 3 urls max is 4: selecting 0 maps to 3, the real last image, and selecting 4 maps to
		// 1, the real first image; the dot index is then currentPosition - 1.
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (position == 0) {
			currentPosition = max - 1;
		} else if (position == max) {
			currentPosition = 1;
		}
		setIndicator(currentPosition - 1);
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.size(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == selected ? Color.WHITE : 0x80888888);
			indicators.get(i).setBackground(d);
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = imageViews.get(position);
			// The click reads currentPosition when tapped, not the index this page was built for,
			// so it reports the URL of the page shown at that moment.
			if (mImageCycleViewListener != null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 位置从1开始：第1页对应infos[0]
						mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1), currentPosition, v);
					}
				});
			}
			container.addView(v);
			return v;
		}
	}

	/**
	 * 轮播控件的监听事件
	 */
	public static interface ImageCycleViewListener {

		public void onImageClick(String url, int position, View imageView);
	}
}
