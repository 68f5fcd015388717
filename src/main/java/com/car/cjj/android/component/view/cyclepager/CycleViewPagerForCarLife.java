/*
 * Shows an auto-advancing image carousel with a row of indicator dots. setData pads the URL list
 * with a copy of the last image in front and the first image at the end, and onPageSelected maps
 * those padded end pages back onto the real pages and updates the dots. startCycle posts the
 * runnable, which sends WHEEL or WHEEL_WAIT to the handler; the handler turns the page and posts
 * the next tick. onCreateView must run before setData, fixWidthHeight or startCycle, because those
 * use the views and the handler it creates.
 */
package com.car.cjj.android.component.view.cyclepager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 循环滚动的ViewPagerFragment。 自定义View.
 */

@SuppressLint("NewApi")
public class CycleViewPagerForCarLife extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Pages the adapter serves; in cycle mode they are ordered [last, 0..n-1, first], so there are
	 * n+2 of them.
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();// 滚动图片视图的数目

	/**
	 * One dot per real page, rebuilt by each setData call that gets a non-empty list.
	 */
	private ImageView[] indicators;// 图片滚动指示圆点

	private ViewPagerAdapter adapter;// 自定义的图片广告适配器

	private ImageCycleViewListener mImageCycleViewListener;// 图片滚动的监听事件

	BaseViewPager viewPager;// 图片滚动播放控件

	CycleViewPagerHandler handler;// 滚动处理器

	/**
	 * Milliseconds between automatic page turns, also used as the delay of the first tick.
	 */
	int time = 5 * 1000;// 滚动的时间间隔

	/**
	 * Adapter position last selected, after onPageSelected has moved a padded end page onto its
	 * real twin.
	 */
	int currentPosition = 0;// 当前滚动到的视图位置

	private LinearLayout indicatorLayout; // 指示圆点的位置

	private FrameLayout viewPagerFragmentLayout;
	private int mFixWidth;
	private int mFixHeight;

	/**
	 * True while the user drags; the WHEEL handler skips the page turn while it is set.
	 */
	boolean isScrolling = false;// 是否正在滚动

	private List<String> infos;// 滚动的信息

	private boolean isCycle = true;// 是否循环

	private boolean isWheel = true;// 是否开始轮播

	long releaseTime = 0;// 手指松开、页面不滚动时间，防止手机松开后短时时间进行切换

	/**
	 * Message codes the runnable sends: WHEEL turns the page and reschedules, WHEEL_WAIT only
	 * reschedules.
	 */
	int WHEEL = 100;// 转动

	int WHEEL_WAIT = 101;// 等待

	private DisplayImageOptions mDisplayImageOptions;

	/**
	 * Outer pager whose scrolling is turned off by disableParentViewPagerTouchEvent and turned
	 * back on when this pager's scroll goes idle.
	 */
	private BaseViewPager parentViewPager;

	/**
	 * The runnable does not reschedule itself; only the handler's message handling posts the next
	 * tick.
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Returning here sends no message, so nothing posts the runnable again and the loop
			// stops with the activity.
			if (getActivity() == null || getActivity().isFinishing())
				return;

			if (isWheel) {
				long now = System.currentTimeMillis();
				// 检测上一次滑动时间与本次之间是否有触击(手滑动)操作，有的话等待下次轮播
				if (now - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};

	/**
	 * Wraps the arguments and a join point in a closure and passes it to the fragment aspect's
	 * around advice, which runs onCreateViewBody; any Throwable is rethrown unchanged.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
					onCreateViewJoinPoint, this, this,
					new Object[] { inflater, container, savedInstanceState });
			FragmentAspectj aspectj = FragmentAspectj.aspectOf();
			Object[] state = { this, inflater, container, savedInstanceState, joinPoint };
			// 通过AspectJ的around通知执行原始的onCreateView
			return (View) aspectj.fragmentOnCreateViewMethod2(
					new CycleViewPagerForCarLifeOnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw CycleViewPagerForCarLife.<RuntimeException>rethrow(t);
		}
	}
	
	/**
	 * Inflates the layout, finds the pager, the dot bar and the content frame, and creates the
	 * handler that drives auto-play.
	 */
	@SuppressWarnings("deprecation")
	static final View onCreateViewBody(CycleViewPagerForCarLife mfragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
		// Options for the fallback loader: blank placeholder while loading, RGB_565 for two bytes
		// per pixel, disk cache only.
		mfragment.mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(new ColorDrawable(0))
		/** 分辨率只达到rgb565效果 **/
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(false).cacheOnDisk(true).build();

		View v = LayoutInflater.from(mfragment.getActivity()).inflate(
				R.layout.view_cycle_viewpager_contet_for_car_life, null);
		mfragment.viewPager = (BaseViewPager) v.findViewById(R.id.viewPager);
		mfragment.indicatorLayout = (LinearLayout) v
				.findViewById(R.id.layout_viewpager_indicator);
		mfragment.viewPagerFragmentLayout = (FrameLayout) v.findViewById(R.id.layout_viewager_content);
		mfragment.handler = new CycleViewPagerHandler(mfragment.getActivity()) {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				if (msg.what == mfragment.WHEEL && mfragment.imageViews.size() != 0) {
					if (!mfragment.isScrolling) {
						int max = mfragment.imageViews.size() + 1;
						// With 3 URLs the list has 5 pages and positions run 1..3; from 3 the
						// index is 4, the copy of the first image, which onPageSelected maps back
						// to 1.
						int index = (mfragment.currentPosition + 1)
								% mfragment.imageViews.size();

						mfragment.viewPager.setCurrentItem(index, true);

						if (index == max) {
							mfragment.viewPager.setCurrentItem(1, false);
						}
					}

					// Restarts the wait timer and replaces any pending tick so only one stays
					// queued.
					mfragment.releaseTime = System.currentTimeMillis();
					mfragment.handler.removeCallbacks(mfragment.runnable);
					mfragment.handler.postDelayed(mfragment.runnable, mfragment.time);

				} else if (msg.what == mfragment.WHEEL_WAIT && mfragment.imageViews.size() != 0) {
					mfragment.handler.removeCallbacks(mfragment.runnable);
					mfragment.handler.postDelayed(mfragment.runnable, mfragment.time);
				}
			}
		};
		// Pins the dot bar to the bottom centre of its parent.
		mfragment.setIndicatorCenter();
		return v;
	}

	static {
		initJoinPoints();
	}

	/**
	 * Builds the static join point descriptions for onCreateView and for the adapter's click
	 * listener, used when runtime join points are made.
	 */
	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"CycleViewPagerForCarLife.java",
				CycleViewPagerForCarLife.class);
		onCreateViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
						"com.car.cjj.android.component.view.cyclepager.CycleViewPagerForCarLife",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "",
						"android.view.View"), 64);
		imageClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.component.view.cyclepager.CycleViewPagerForCarLife$ViewPagerAdapter$1",
						"android.view.View", "v", "", "void"), 358);
	}

	private static JoinPoint.StaticPart onCreateViewJoinPoint;

	private static JoinPoint.StaticPart imageClickJoinPoint;

	/**
	 * 不经包装地重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Casting to the type parameter lets a checked Throwable pass through methods that declare
		// none; the method never returns.
		throw (T) thrown;
	}

	/**
	 * Sets the pager's own layout size in pixels.
	 */
	public void fixWidthHeight(int tWidth, int tHeight)
	{
		mFixWidth = tWidth;
		mFixHeight = tHeight;
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.width = tWidth;
		lp.height = tHeight;
		viewPager.setLayoutParams(lp);
	}
	
	/**
	 * 创建展示的View
	 */
	private ImageView setImageViewStyp(Context context, String pic, ImageView.ScaleType scaleType) {
		// Inflates a banner ImageView and has Picasso load the URL resized to 200 dp square, with
		// the launcher icon on error; if Picasso throws while the request is set up, the universal
		// image loader shows it instead.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_cycle_banner, null);
		imageView.setScaleType(scaleType);
		try{
			Picasso.with(context).load(pic).resize(HelperFromZhl.dip2px(getActivity(), 200), HelperFromZhl.dip2px(getActivity(), 200))
					.error(R.drawable.ic_launcher)
					.config(Bitmap.Config.RGB_565).into(imageView);
		}catch (Exception ex){
			// Picasso加载失败时改用ImageLoader
			ImageLoader.getInstance().displayImage(pic, new ImageViewAware(imageView), mDisplayImageOptions);
		}
		return imageView;
	}
	
	/**
	 * 实例化图片数据
	 * 
	 * @param urls
	 *            图片的地址
	 */
	public void setData(List<String> urls) {
		setData(urls, null, ImageView.ScaleType.FIT_CENTER);
	}
	
	public void setData(List<String> urls, ImageView.ScaleType scaleType) {
		setData(urls, null, scaleType);
	}

	/**
	 * 实例化图片数据
	 * 
	 * @param urls
	 *            图片的地址
	 * @param imageCycleViewListener
	 *            图片的点击事件
	 */
	public void setData(List<String> urls,
			ImageCycleViewListener imageCycleViewListener, ImageView.ScaleType scaleType) {
		// A null or empty list leaves the current pages as they are.
		if (urls == null || urls.isEmpty())
			return;
		// For URLs [a, b, c] the views become [c, a, b, c, a], so swiping past either end lands on
		// a copy of the page at the other end.
		List<ImageView> imageViews = new ArrayList<ImageView>();
		int urlSize = urls.size();
		String url = urls.get(urlSize - 1);
		imageViews.add(setImageViewStyp(getActivity(), url, scaleType));
		for (String temp : urls) {
			ImageView imageView = setImageViewStyp(getActivity(), temp, scaleType);
			imageViews.add(imageView);
		}
		url = urls.get(0);
		imageViews.add(setImageViewStyp(getActivity(), url, scaleType));

		// The URLs double as infos, which give the dot count check and the string passed to the
		// click listener.
		setData(imageViews, urls, imageCycleViewListener);
	}

	/**
	 * 
	 * @param imageViews
	 *            must be order by [tail, 0, 1, 2, 3..., 0]
	 */
	public void setData(List<ImageView> imageViews, List<String> infos,
			ImageCycleViewListener imageCycleViewListener) {
		setData(imageViews, infos, imageCycleViewListener, 0);
	}

	/**
	 * 设置展示图片
	 * 
	 * @param postion
	 *            默认从第几张图开始展示
	 */
	public void setData(List<ImageView> imageViews, List<String> infos,
			ImageCycleViewListener imageCycleViewListener, int postion) {
		this.mImageCycleViewListener = imageCycleViewListener;
		this.infos = infos;
		// Copies into the field list that the adapter reads.
		this.imageViews.clear();
		// An empty list hides the whole carousel and keeps the old adapter and dots.
		if (imageViews.size() == 0) {
			viewPagerFragmentLayout.setVisibility(View.GONE);
			return;
		} else {
			for (ImageView imageView : imageViews) {
				this.imageViews.add(imageView);
			}
		}
		// 多于一张时才轮播
		if (infos.size() <= 1) {
			isWheel = false;
		} else {
			isWheel = true;
		}
		// 一个循环周期的图片数量
		int columnSize = imageViews.size();
		// 指示点数组
		indicators = new ImageView[columnSize];
		// The two padded pages get no dot: [c, a, b, c, a] gives 3 dots.
		if (isCycle) {
			// 有循环周期则需要减2
			indicators = new ImageView[columnSize - 2];
		}
		// 设置指示点布局
		indicatorLayout.removeAllViews();
		// 创建点
		for (int i = 0; i < indicators.length; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
			indicatorLayout.addView(view);
		}

		adapter = new ViewPagerAdapter();// 创建适配器
		setIndicator(0);// 默认选中第一张图片,如果是循环,则起始位置为1
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// The range check uses the padded size, then cycle mode skips the leading copy: postion 2
		// shows adapter page 3.
		if (postion < 0 || postion >= imageViews.size()) {
			postion = 0;
		}
		if (isCycle) {
			// 需要考虑前面多一张
			postion += 1;
		}
		viewPager.setCurrentItem(postion);
	}

	public void setIndicatorCenter() {
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	/**
	 * 是否循环,循环的话会多出头尾,跟渲染数据有关
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}
	
	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		isCycle = true; //wheel为true，必须要有头尾用于追加否则不能滚动
	}
	/**
	 * 启动轮播
	 */
	public void startCycle() {
		// Queues only the first tick; later ticks are queued by the handler.
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	public boolean isWheel() {
		return isWheel;
	}

	/**
	 * Lets the fragment's root view fill its parent's height, then rebuilds the pages.
	 */
	public void releaseHeight() {
		View v = CycleViewPagerForCarLife.this.getView();
		v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		refreshData();
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Since getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild every
	 * page.
	 */
	public void refreshData() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void hide() {
		viewPagerFragmentLayout.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @return ViewPgaer
	 */
	public BaseViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

		// State 1 is dragging and 0 is idle; state 2, settling, only clears isScrolling.
		if (arg0 == 1) {// viewPager在滚动
			isScrolling = true;
			return;
		} else if (arg0 == 0) {// viewPager滚动结束
			if (parentViewPager != null) {
				parentViewPager.setScrollable(true);
			}
			releaseTime = System.currentTimeMillis();
			// Snaps without animation to currentPosition, which may have been moved off a padded
			// end page, so the wrap looks seamless.
			viewPager.setCurrentItem(currentPosition, false);
		}
		isScrolling = false;

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// With [c, a, b, c, a], max is 4: selecting 0 moves to 3 with dot 2, selecting 4 moves to
		// 1 with dot 0, and page k in between shows dot k-1.
		int max = imageViews.size() - 1;
		currentPosition = arg0;
		if (isCycle) {
			arg0 = arg0 - 1;
			if (currentPosition == 0) {
				currentPosition = max - 1;
				arg0 = max - 2;
			} else if (currentPosition == max) {
				currentPosition = 1;
				arg0 = 0;
			}
		}
		setIndicator(arg0);
	}

	public void setScrollable(boolean isScrollable)
	{
		viewPager.setScrollable(isScrollable);
	}

	/**
	 * 获取当前
	 * 
	 * @return
	 */
	public int getCurrentPostion() {
		return currentPosition;
	}

	/**
	 * 适配器
	 * 
	 */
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
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			arg0.removeView((View) arg2);
		}

		@Override
		public View instantiateItem(ViewGroup arg0, final int arg1) {
			// The same ImageView objects are reused, so a page view is re-added rather than
			// created anew.
			ImageView v = imageViews.get(arg1);
			if (mImageCycleViewListener != null)
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							JoinPoint point = Factory.makeJP(imageClickJoinPoint, this, this, v);
							try {
								// In cycle mode currentPosition 1..n maps to infos index 0..n-1.
								mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1),
										currentPosition, v);
							} finally {
								// The click aspect is notified in finally, so it runs even when
								// the listener throws.
								ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
							}
						} catch (Throwable t) {
							throw CycleViewPagerForCarLife.<RuntimeException>rethrow(t);
						}
					}
				});
			arg0.addView(v);
			return v;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItems
	 */
	private void setIndicator(int selectItems) {
		// Resets every dot to unchecked, then checks the given index only if it is below the dot
		// count.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.uncheck_point);
		}
		if (indicators.length > selectItems) {
			indicators[selectItems].setBackgroundResource(R.drawable.check_point);
		}
	}

	/**
	 * 轮播控件的监听事件
	 * 
	 */
	public static interface ImageCycleViewListener {

		/**
		 * 单击图片事件
		 * 
		 * @param position
		 * @param imageView
		 */
		public void onImageClick(String url, int position, View imageView);
	}

	/**
	 * 禁用viewpager的ontouch事件
	 */
	public void disableParentViewPagerTouchEvent(BaseViewPager parent)
	{
		// A null parent is ignored; the parent's scrolling comes back in onPageScrollStateChanged
		// once this pager goes idle.
		if (parent != null)
		{
			parentViewPager = parent;
			parentViewPager.setScrollable(false);
		}
	}

}
