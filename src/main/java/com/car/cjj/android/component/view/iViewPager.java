/*
 * Builds a looping banner carousel: a ViewPager filling the view, with a bottom strip of indicator
 * dots, fed from a list whose items a caller-supplied listener binds into page views. All page
 * views are built up front into mcivs. iPageAdapter reports an effectively endless count, so pager
 * positions map back to those views by modulo, while onPageSelected maps the same position to a
 * dot. A Handler posts message 0 every 3000 ms to advance one page, and touches, window attach and
 * detach, and the data setters cancel or re-post it. A GestureDetector decides for each touch
 * whether the parent may intercept the gesture.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.brisalor.android.R;

import java.util.List;

public class iViewPager extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	/**
	 * Callback that binds one data item into the view made for it.
	 */
	public interface onPagerViewHolderListener {
		public void onConvert(View convertView, Object data);
	}

	public interface BannerViewClick {
		/**
		 * 获取点击条目的View
		 * @param view
		 */
		public void subViewClickListener(View view);
	}
	/**
	 * Classifies each gesture. A move that is more horizontal than vertical sets isScroll true,
	 * which onInterceptTouchEvent passes to the parent as a request not to intercept. A tap
	 * reports the page view last recorded by setPrimaryItem to the click listener, or null when no
	 * adapter is set.
	 */
	private final class MYGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (Math.abs(distanceY) < Math.abs(distanceX)) {
				isScroll = true;
			} else {
				isScroll = false;
			}
			return isScroll;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			iPageAdapter adapter = (iPageAdapter) vp.getAdapter();
			View view = adapter == null ? null : adapter.getmCurrentView();

			if (mBannerViewClick != null) {
				mBannerViewClick.subViewClickListener(view);
			}
			return true;
		}
	}
	/**
	 * Scroller that replaces every requested duration with mDuration, so any scroll it drives runs
	 * over a fixed 1000 ms.
	 */
	class FixedSpeedScroller extends Scroller {

		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}

	LinearLayout linlayout;
	ViewPager vp;
	/**
	 * Number of data items before any doubling; it sets the dot count and is the modulus for the
	 * dot index.
	 */
	int size;
	/**
	 * Page views indexed by pager position modulo their length; holds twice size slots when the
	 * items were doubled.
	 */
	View[] mcivs = {};
	TextView tv;
	onPagerViewHolderListener mPagerViewHolderListener;
	/**
	 * Read by the handler on each tick; cleared by stopScroll and set by startScroll.
	 */
	boolean isAutoScroll = true;

	public iViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		Layout(context);
	}

	public iViewPager(Context context) {
		super(context);
		Layout(context);
	}

	/**
	 * 布局
	 * 
	 * @param context
	 */
	private void Layout(Context context) {
		// The detector must exist before the first touch reaches onInterceptTouchEvent.
		gd = new GestureDetector(new MYGestureListener());
		vp = new ViewPager(context);
		vp.setOnPageChangeListener(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(ALIGN_PARENT_BOTTOM);
		rlp.addRule(ALIGN_PARENT_RIGHT);
		addView(vp, rlp);

		// Bottom strip whose height comes from a dimension resource; it holds the row of dots.
		RelativeLayout.LayoutParams bannerpararms = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.banner_button_layout_height));
		bannerpararms.addRule(ALIGN_PARENT_BOTTOM);
		RelativeLayout bannerlayout = new RelativeLayout(context);
		addView(bannerlayout, bannerpararms);

		RelativeLayout.LayoutParams radioGroupParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		radioGroupParam.addRule(ALIGN_PARENT_BOTTOM);
		linlayout = new LinearLayout(context);
		linlayout.setOrientation(LinearLayout.HORIZONTAL);
		linlayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
		linlayout.setGravity(Gravity.CENTER);
		linlayout.setPadding(0, 10, 0, 10);
		bannerlayout.addView(linlayout, radioGroupParam);

		LayoutParams textviewParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textviewParam.addRule(RelativeLayout.CENTER_VERTICAL);
		textviewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setSingleLine();
		tv.setPadding(
				getResources().getDimensionPixelSize(R.dimen.hspace_banner_size),
				0, 0, 0);
	}

	/**
	 * Rebuilds the banner with one ImageView per item and starts auto-scrolling. A null list
	 * leaves everything as it was, and the listener must be non-null whenever the list has items.
	 */
	public void setBaseAdapterData2ImageView(List jary,
			onPagerViewHolderListener listener) {
		if (jary != null) {
			// Drops the old pages and adapter before the new views are made.
			if (vp.getChildCount() > 0) {
				vp.removeAllViews();
				vp.setAdapter(null);
			}

			// Cancels a pending advance so it cannot fire against pages that are being replaced.
			mHandler.removeMessages(0);
			if (linlayout.getChildCount() > 0) {
				linlayout.removeAllViews();
			}

			// new ImgView
			size = jary.size();
			mcivs = null;
			// With 2 or 3 items, the caller's list is extended with a second copy so that
			// neighbouring pages get distinct View objects. For example, items A,B,C become
			// A,B,C,A,B,C and mcivs gets 6 slots, while size stays 3 for the dots.
			if (size > 1 && size < 4) {
				for (int i = size; i < size * 2; i++) {
					jary.add(i, jary.get(i % size));
				}
				mcivs = new ImageView[size * 2];
			} else {
				mcivs = new ImageView[size];
			}
			for (int i = 0; i < jary.size(); i++) {
				ImageView mcimg = new ImageView(getContext());
				mcivs[i] = mcimg;
				listener.onConvert(mcimg, jary.get(i));
			}
			// new Point
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(
					layoutParams);
			// One dot per original item, with the first marked as selected.
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.check_point);
				} else {
					imageView.setBackgroundResource(R.drawable.uncheck_point);
				}

				ly.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.banner_indicator_hspace);
				ly.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.banner_indicator_hspace);
				linlayout.addView(imageView, ly);
			}
			vp.setAdapter(new iPageAdapter());
			// Starting at size*100 leaves room to swipe backwards. With 3 items the start is 300,
			// which shows mcivs[300 % 6] = mcivs[0] and selects dot 300 % 3 = 0.
			if (size > 1) {
				setCurrentItem(size * 100);
			} else {
				setCurrentItem(0);
			}
			startScroll();
		}
	}

	/**
	 * Same rebuild as the ImageView variant, but each page is inflated from layout_id and
	 * auto-scroll is stopped at the end rather than started.
	 */
	public void setBaseAdapterData2ViewGroup(List jary, int layout_id,
			onPagerViewHolderListener lister) {
		if (jary != null) {
			if (vp.getChildCount() > 0) {
				vp.removeAllViews();
				vp.setAdapter(null);
			}

			mHandler.removeMessages(0);
			if (linlayout.getChildCount() > 0) {
				linlayout.removeAllViews();
			}

			// new ImgView
			size = jary.size();
			mcivs = null;
			if (size > 1 && size < 4) {
				for (int i = size; i < size * 2; i++) {
					jary.add(i, jary.get(i % size));
				}
				mcivs = new View[size * 2];
			} else {
				mcivs = new View[size];
			}
			for (int i = 0; i < jary.size(); i++) {
				View convertView = View.inflate(getContext(), layout_id, null);
				lister.onConvert(convertView, jary.get(i));
				mcivs[i] = convertView;
			}
			// new Point
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(
					layoutParams);
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.check_point);
				} else {
					imageView.setBackgroundResource(R.drawable.uncheck_point);
				}

				ly.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.banner_indicator_hspace);
				ly.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.banner_indicator_hspace);
				linlayout.addView(imageView, ly);
			}
			vp.setAdapter(new iPageAdapter());
			if (size > 1) {
				setCurrentItem(size * 100);
			} else {
				setCurrentItem(0);
			}
			// Leaves this carousel static until startScroll is called.
			stopScroll();
		}
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		isAutoScroll = false;
		mHandler.removeMessages(0);
	}

	/**
	 * 开始滚动
	 */
	public void startScroll() {
		// Posts the first tick; the handler then re-posts itself every 3000 ms while isAutoScroll
		// holds.
		isAutoScroll = true;
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * 设置显示View的位置
	 * 
	 * @param index
	 */
	public void setCurrentItem(int index) {
		vp.setCurrentItem(index);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the timer after reattachment only when auto-scroll is on and data has been set;
		// removing first keeps a single chain of messages.
		if (isAutoScroll && vp.getAdapter() != null) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the tick chain while the view is off screen.
		mHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Pauses auto-advance while a finger is down and restarts the 3000 ms countdown on release
		// or cancel; the handler still checks isAutoScroll before moving.
		if (action == MotionEvent.ACTION_DOWN) {
			mHandler.removeMessages(0);
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
		return super.dispatchTouchEvent(ev);
	}

	public GestureDetector gd;
	boolean isScroll;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Defaults to disallowing parent interception. The gesture listener turns this off when a
		// move is mainly vertical, so an enclosing scrolling parent can take vertical drags.
		isScroll = true;
		gd.onTouchEvent(ev);
		getParent().requestDisallowInterceptTouchEvent(isScroll);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Maps the endless position back to a dot; for example, position 302 with 3 items selects
		// dot 2.
		setImageBackground(index % size);
	}

	/**
	 * Each tick advances one page with animation and schedules the next one; once isAutoScroll is
	 * false, the chain ends.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isAutoScroll) {

				vp.setCurrentItem(vp.getCurrentItem() + 1, true);
				mHandler.sendEmptyMessageDelayed(0, 3000);
			} else {
				mHandler.removeMessages(0);
			}
		};
	};
	/*
	 * 设置显示的小圆点
	 */
	private void setImageBackground(int selectItems) {
		// Marks exactly the dot at selectItems as checked and every other dot as unchecked.
		int len = linlayout.getChildCount();

		for (int i = 0; i < len; i++) {
			if (i == selectItems) {

				linlayout.getChildAt(i).setBackgroundResource(
						R.drawable.check_point);
			} else {

				linlayout.getChildAt(i).setBackgroundResource(
						R.drawable.uncheck_point);
			}
		}
	}

	public class iPageAdapter extends PagerAdapter {
		public View mCurrentView;

		@Override
		public int getCount() {
			// No item gets no page and a single item gets one fixed page; otherwise the count is
			// effectively endless and positions wrap by modulo.
			return size <= 1 ? size : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View v = mcivs[position % mcivs.length];
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Wraps the position onto the prebuilt views. If the view already has a parent, it is
			// first removed from the pager, since a view can have only one parent. The view itself
			// is returned as the page key, which matches isViewFromObject.
			View v = mcivs[position % mcivs.length];
			if (v.getParent() != null) {
				vp.removeView(v);
			}
			try {
				((ViewPager) container).addView(v, 0);
			} catch (Exception e) {

			}
			return v;
		}

		@Override
		public void setPrimaryItem(View container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
			// Records the current page's view for onSingleTapUp.
			mCurrentView = (View) object;
		}

		public View getmCurrentView() {
			return mCurrentView;
		}
	}

	/**
	 * Receives taps on the banner; may be left null.
	 */
	BannerViewClick mBannerViewClick;
	public void setBannerViewClick(BannerViewClick bvc){
		mBannerViewClick = bvc;
	}
}
