/*
 * Fragment that shows a swipeable carousel of ad cards in a BaseViewPager. setData builds one card
 * per AdCreativeModel, plus a copy of the last card in front and of the first card at the end, so
 * in cycle mode the real items sit on pages 1..n. onPageSelected maps an edge copy to its real
 * page, and onPageScrollStateChanged jumps there without animation once scrolling stops.
 * onCreateView runs through an analytics aspect that calls onCreateView_aroundBody0, which creates
 * the pager and the handler, so setData and the other view methods need that to have run first.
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
import android.widget.TextView;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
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

@SuppressLint("NewApi")
public class CycleViewPagerForCarLifeLayout extends Fragment implements
		ViewPager.OnPageChangeListener {
	// 埋点切面的连接点
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	BaseViewPager viewPager;
	private List<AdCreativeModel> infos;
	/**
	 * Pages the adapter shows, in page order, including any edge copies.
	 */
	List<View> viewLists = new ArrayList<>();
	private CycleViewPagerHandler handler;
	private ViewPagerAdapter adapter;
	private ImageCycleViewListener mImageCycleViewListener;
	private DisplayImageOptions mDisplayImageOptions;
	private FrameLayout viewPagerFragmentLayout;
	// 刷新时间
	private int time = 5000;
	/**
	 * Adapter index of the shown page after onPageSelected has remapped edges; in cycle mode the
	 * real item is currentPosition - 1.
	 */
	int currentPosition = 0;
	/**
	 * True while the user drags; it stops the handler's automatic step.
	 */
	boolean isScrolling = false;
	// 是否无限循环
	private boolean isCycle = true;
	// 是否自动轮播
	private boolean isWheel = false;
	/**
	 * Time in milliseconds of the last scroll stop or automatic step.
	 */
	long releaseTime = 0;
	/**
	 * Message codes for the handler; only WHEEL has an action.
	 */
	int WHEEL = 100;
	int WHEEL_WAIT = 101;

	static {
		ajc$preClinit();
	}

	/**
	 * Builds both static join point parts once during class initialisation, before onCreateView or
	 * a click can pass them to Factory.makeJP.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("CycleViewPagerForCarLifeLayout.java",
				CycleViewPagerForCarLifeLayout.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
						"com.car.cjj.android.component.view.cyclepager.CycleViewPagerForCarLifeLayout",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 82);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.car.cjj.android.component.view.cyclepager.CycleViewPagerForCarLifeLayout$ViewPagerAdapter$1",
						"android.view.View", "v", "", "void"), 348);
	}

	/**
	 * 轮播接口
	 *
	 *
	 */
	public interface ImageCycleViewListener {
		/**
		 * 单击图片事件
		 *
		 * @param imageView
		 */
		void onImageClick(AdCreativeModel info, int postion, View imageView);
	}

	public CycleViewPagerForCarLifeLayout() {
		super();
	}

	/**
	 * Wraps from the last page to page 0, otherwise moves one page on; with five pages, page 4
	 * goes to 0. Any exception, such as a null pager before onCreateView, is dropped.
	 */
	public void next() {
		try {
			if (viewPager.getCurrentItem() == viewLists.size()-1) {
				viewPager.setCurrentItem(0);
			}else{
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * From position 0 it jumps to page infos.size() - 1 (page 2 for three models), else one page
	 * back; exceptions such as a null infos before setData are dropped.
	 */
	public void back() {
		try {
			if(currentPosition == 0){
				viewPager.setCurrentItem(infos.size() - 1);
			}else {
				viewPager.setCurrentItem(currentPosition - 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Static, with the fragment passed explicitly, so the closure can call it. It ignores the
	 * given inflater and container and inflates from the activity with no parent.
	 */
	@SuppressLint("InflateParams")
	static final View onCreateView_aroundBody0(final CycleViewPagerForCarLifeLayout ajc$this,
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		// Transparent placeholder, RGB_565 and disk-only caching; used only on the fallback image
		// path of createImageView.
		ajc$this.mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(0x00000000))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
				.cacheOnDisk(true).build();
		View view = LayoutInflater.from(ajc$this.getActivity()).inflate(
				R.layout.view_cycle_viewpager_contet_for_car_life, null);
		ajc$this.viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
		ajc$this.viewPagerFragmentLayout = (FrameLayout) view
				.findViewById(R.id.layout_viewager_content);
		// 隐藏圆点指示图标组
		view.findViewById(R.id.layout_viewpager_indicator).setVisibility(
				View.GONE);

		ajc$this.handler = new CycleViewPagerHandler(ajc$this.getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Acts only on WHEEL when pages exist, and steps only while not dragging.
				if (msg.what == ajc$this.WHEEL && ajc$this.viewLists.size() != 0) {
					if (!ajc$this.isScrolling) {
						int max = ajc$this.viewLists.size() + 1;
						// Wraps modulo the page count: with five pages, position 2 goes to 3 and
						// position 4 goes to 0.
						int position = (ajc$this.currentPosition + 1) % ajc$this.viewLists.size();
						ajc$this.viewPager.setCurrentItem(position, true);
						if (position == max) { // 最后一页时回到第一页
							ajc$this.viewPager.setCurrentItem(1, false);
						}
					}
					// Updated even when a drag skipped the step.
					ajc$this.releaseTime = System.currentTimeMillis();
				} else if (msg.what == ajc$this.WHEEL_WAIT && ajc$this.viewLists.size() != 0) {

				}
			};
		};
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 经埋点切面包装后执行
		try {
			// Packs the arguments in the order the closure reads them; the aspect decides when the
			// closure runs the body, and any Throwable it throws is rethrown unchecked through
			// rethrow$.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
					new Object[]{inflater, container, savedInstanceState});
			FragmentAspectj aspectj = FragmentAspectj.aspectOf();
			Object[] os = {this, inflater, container, savedInstanceState, point};
			return (View) aspectj.fragmentOnCreateViewMethod2(
					new CycleViewPagerForCarLifeLayout$AjcClosure1(os)
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Needs viewPager, so it must follow onCreateView.
	 */
	public void fixWidthHeight(int fixWidth, int fixHeight) {
		mFixWidth = fixWidth;
		mFixHeight = fixHeight;
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		layoutParams.width = mFixWidth;
		layoutParams.height = mFixHeight;
		viewPager.setLayoutParams(layoutParams);
	}

	private int mFixWidth;
	private int mFixHeight;

	/**
	 * Inflates one card, loads its image through Picasso at 80dp square with ic_launcher on error,
	 * and falls back to ImageLoader with mDisplayImageOptions if Picasso throws at once. cardType
	 * 0 shows a fixed sign-up label; any other value shows the model's title.
	 */
	private View createImageView(Context context,
								 AdCreativeModel adCreativeModel, int cardType) {
		// 实例化图片资源
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_car_life_view_pager, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.icvp_image);
		String url = adCreativeModel.getImage();

		try {
			Picasso.with(context)
					.load(url)
					.resize(HelperFromZhl.dip2px(getActivity(), 80),
							HelperFromZhl.dip2px(getActivity(), 80))
					.error(R.drawable.ic_launcher)
					.config(Bitmap.Config.RGB_565).into(imageView);
		} catch (Exception e) {

			ImageLoader.getInstance().displayImage(url,
					new ImageViewAware(imageView), mDisplayImageOptions);
		}

		TextView txtTop = (TextView) view.findViewById(R.id.iclvp_txt_title);
		TextView txtCenter = (TextView) view.findViewById(R.id.iclvp_txt_price);
		TextView txtBottom = (TextView) view.findViewById(R.id.iclvp_txt_lable);

		txtTop.setText(adCreativeModel.getName());
		txtCenter.setText(adCreativeModel.getTag());
		if (cardType == 0) {
			txtBottom.setText("立即报名");
		} else {
			txtBottom.setText(adCreativeModel.getTitle());
		}

		return view;
	}

	/**
	 * 设置循环视图集合
	 *
	 * @param infos
	 * @param listener
	 */
	public void setData(List<AdCreativeModel> infos,
						ImageCycleViewListener listener, int cardType) {
		// Null or empty input returns at once and leaves the current pages as they are.
		if (infos == null || infos.isEmpty()) {
			return;
		}

		// For models [A,B,C] this builds cards [C,A,B,C,A], five pages.
		List<View> imageViews = new ArrayList<>();
		int size = infos.size();
		imageViews.add(createImageView(getActivity(), infos.get(size - 1),
				cardType));

		// 热点个数与图片特殊相等
		for (AdCreativeModel imageCycleViewInfo : infos) {
			imageViews.add(createImageView(getActivity(), imageCycleViewInfo,
					cardType));
		}

		imageViews.add(createImageView(getActivity(), infos.get(0), cardType));

		// 设置循环视图集合
		setData(imageViews, infos, listener);
	}

	/**
	 * 设置循环视图集合
	 *
	 * @param views
	 *            自定义视图
	 * @param infos
	 * @param listener
	 */
	public void setData(List<View> views, List<AdCreativeModel> infos,
						ImageCycleViewListener listener) {
		// Starts on the first real item.
		setData(views, infos, listener, 0);
	}

	/**
	 * 设置循环视图集合
	 *
	 * @param views
	 *            自定义视图
	 * @param infos
	 * @param listener
	 * @param showPosition
	 * 			  显示第几条广告
	 */
	public void setData(List<View> views, List<AdCreativeModel> infos,
			ImageCycleViewListener listener, int showPosition) {
		mImageCycleViewListener = listener;
		this.infos = infos;
		// Old pages are dropped before the new list is loaded.
		viewLists.clear();

		if(views.size() == 0)
		{
			// An empty list hides the whole carousel area instead of showing a blank pager.
			viewPagerFragmentLayout.setVisibility(View.GONE);
		}
		else
		{
			for (View v : views) {
				viewLists.add(v);
			}

			// Auto-wheel follows the model count here and overrides any earlier setWheel call.
			isWheel = this.infos.size() > 1;

			adapter = new ViewPagerAdapter();
			viewPager.setOffscreenPageLimit(3);
			viewPager.setOnPageChangeListener(this);
			viewPager.setAdapter(adapter);

			//显示第几条广告
			if(showPosition < 0 || showPosition >= views.size()){
				showPosition = 0;
			}
			int position = -1;
			// In cycle mode page 0 is the edge copy, so showPosition 0 maps to page 1, card A in
			// [C,A,B,C,A].
			if(isCycle){
				position = showPosition + 1;
			} else {
				position = showPosition;
			}
			viewPager.setCurrentItem(position);
		}
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setWheel(boolean isWheel) {
		// Auto-wheel also turns cycle mode on, since it relies on the edge copies.
		this.isWheel = isWheel;
		isCycle = true;
	}

	public boolean isWheel() {
		return isWheel;
	}

	/**
	 * Needs an attached view whose layout params are already set.
	 */
	public void releaseHeight()
	{
		getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		refreshData();
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void refreshData()
	{
		if(adapter != null)
		{
			// Together with getItemPosition returning POSITION_NONE, this makes every page be
			// created again.
			adapter.notifyDataSetChanged();
		}
	}

	public void hide()
	{
		viewPagerFragmentLayout.setVisibility(View.GONE);
	}

	public BaseViewPager getViewPager()
	{
		return this.viewPager;
	}

	/**
	 * Serves the stored views themselves as pages, so a page matches its object by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewLists.size();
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
		public View instantiateItem(ViewGroup container, int position) {

			View v = viewLists.get(position);
			// The click listener is replaced each time the page is created, and it reads
			// currentPosition at click time, not the position of this page.
			if (mImageCycleViewListener != null) {
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
							try {
								// Reports model currentPosition - 1 to match the cycle offset, so
								// page 1 gives model 0 and position 1.
								mImageCycleViewListener.onImageClick(infos.get(currentPosition-1), currentPosition, v);
							} finally {
								// 点击埋点
								ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
							}
						} catch (Throwable undeclared$) {
							throw rethrow$(undeclared$);
						}
					}
				});
			}
			container.addView(v);
			return v;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging; state 0 is idle.
		if (state == 1) {
			isScrolling = true;
		} else {
			if (state == 0) {
				// Undoes disableParentViewPagerTouchEvent once the carousel comes to rest.
				if(parentViewPager != null){
					parentViewPager.setScrollable(true);
				}
				// 记录停止滑动的时间
				releaseTime = System.currentTimeMillis();
				// Jumps without animation to the page remapped by onPageSelected: with five pages,
				// landing on page 4 moves to page 1.
				viewPager.setCurrentItem(currentPosition, false);

			}
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// With five pages max is 4: in cycle mode page 0 becomes 3, page 4 becomes 1, and other
		// pages stay as they are.
		int max = viewLists.size() - 1;
		currentPosition = arg0;
		if (isCycle) {
			if (arg0 == 0) {
				currentPosition = max - 1;
			} else if (arg0 == max) {
				currentPosition = 1;
			}
			arg0 = currentPosition - 1;
		}
	}

	public void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable); // 设置Scrollable为false禁止滑动
	}

	public int getCurrentPostion(){return currentPosition;}

	private BaseViewPager parentViewPager;

	/**
	 * Locks the outer pager until the carousel's next idle state; null just clears the stored
	 * pager.
	 */
	public void disableParentViewPagerTouchEvent(BaseViewPager viewPager){
		parentViewPager = viewPager;
		if(parentViewPager != null){
			parentViewPager.setScrollable(false);
		}
	}

	/**
	 * The unchecked cast lets any Throwable pass out without a throws clause. The method always
	 * throws, and its return type lets callers write throw rethrow$(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
