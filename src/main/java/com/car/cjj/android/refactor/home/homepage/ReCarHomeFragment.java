/*
 * Builds the car home page fragment: it inflates and binds its layout, then each time the fragment
 * is shown it fills the banner, headline ticker, booking card, car-business, points-shop and
 * bottom ad sections from the host activity's home-page result. setHomeActivity must be called
 * first, because initData fills nothing while mHomeActivity or its front page is null. Each
 * section loads images with Picasso and attaches listeners that count the ad and open an activity,
 * often behind a login check. updateCenterView and updateRedIcon send asynchronous requests
 * through mCommonService and rewrite the booking card and message badge when they answer.
 * Lifecycle and click entry points build AspectJ join points for the analytics aspects, and the
 * click listeners call the aspect in a finally block so it runs even when the handler throws.
 */
package com.car.cjj.android.refactor.home.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.refactor.edj.EdjMyMaintenanceDetailActivity;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.RecycleImageView;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomeTypeBean;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.home.BaseHomeFragment;
import com.car.cjj.android.ui.home.HeadingAdActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.home.homebase.HomeTypeBase;
import com.car.cjj.android.ui.home.homebase.HomeTypeBasePager;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.personal.MessageCenterActivity;
import com.car.cjj.android.ui.search.HomeSearchResultActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 新版汽车首页
 */
public class ReCarHomeFragment extends BaseHomeFragment implements
		View.OnClickListener {

	/**
	 * 神策埋点用的静态连接点
	 */
	private static final JoinPoint.StaticPart ON_CREATE_VIEW_PART;
	/**
	 * Static join point parts for onClick and onViewClicked, built once in the static block and
	 * shared by every join point those methods create.
	 */
	private static final JoinPoint.StaticPart ON_CLICK_PART;
	private static final JoinPoint.StaticPart ON_VIEW_CLICKED_PART;

	static {
		// One Factory builds all three static parts. The signature strings give the modifier flag,
		// method name, declaring type, parameter types, parameter names and return type, so they
		// must be kept in step whenever one of those methods changes its signature.
		Factory factory = new Factory("ReCarHomeFragment.java", ReCarHomeFragment.class);
		ON_CREATE_VIEW_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
						"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 192);
		ON_CLICK_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment",
						"android.view.View", "v", "", "void"), 200);
		ON_VIEW_CLICKED_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onViewClicked",
						"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment", "android.view.View", "view", "", "void"),
				984);
	}

	/**
	 * ButterKnife-bound views. They are usable only between the bind in onCreateViewBody and the
	 * unbind in onDestroyView.
	 */
	@BindView(R.id.home_txt_search)
	View mHomeTxtSearch;
	@BindView(R.id.home_img_msg)
	View mHomeImgMsg;
	@BindView(R.id.home_red_icon)
	View mHomeRedIcon;

	/**
	 * Set by ButterKnife.bind in onCreateViewBody. onDestroyView calls unbind on it.
	 */
	Unbinder unbinder;

	/**
	 * Assigned in refreshCenterIcon from the activity's inflater. It is used there to inflate
	 * per_pager1 views.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Each refreshCenterIcon call adds one inflated per_pager1 view per icon page.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	/**
	 * Scratch reference to the most recent page-indicator dot created in refreshCenterIcon.
	 */
	private Button bt;

	/**
	 * The dot currently drawn red after a page change. It stays null until onPageSelected first
	 * runs, and that branch decides which dot is greyed.
	 */
	private Button mPreSelectedBt;
	/**
	 * Holds the page-indicator dots. It is found through getActivity().findViewById, not through
	 * mRootView, so it lives in the activity's view tree.
	 */
	private LinearLayout mNumLayout;
	/**
	 * 轮播banner
	 */
	private CycleViewPager mBanner;

	/**
	 * Adapter over the icon pages built in refreshCenterIcon.
	 */
	private ViewPagerAdapter mAdapter;
	/**
	 * 数据集
	 */
	private List<HomeTypeBean.HomeTypeIconItem> mData = new ArrayList<HomeTypeBean.HomeTypeIconItem>();
	/**
	 * pager实例
	 */
	private List<HomeTypeBasePager> fragments;
	/**
	 * icon的Pager
	 */
	private ViewPager mIconPager;
	/**
	 * Supplies getHomePageResult for every section refresh, and is passed to ParseActivity and
	 * HomeTypeBase. It is set only through setHomeActivity.
	 */
	private HomeActivity mHomeActivity;
	/**
	 * Headline ticker pager. mHandler advances it on a timer once refreshHeadLine has given it an
	 * adapter.
	 */
	private ViewPager mHeadLine;

	/**
	 * Must run before the fragment is shown. Until it does, initData skips refreshView and the
	 * sections stay empty.
	 */
	public void setHomeActivity(HomeActivity homeActivity) {
		mHomeActivity = homeActivity;
	}

	/**
	 * Static unread-message count shared by all instances. updateRedIcon writes it, and sets it to
	 * 0 when no user is logged in.
	 */
	public static int sMsgCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The join point records this fragment and the three arguments. FragmentAspectj receives a
		// closure over them and produces the returned View, which the closure builds by calling
		// onCreateViewBody.
		try {
			JoinPoint point = Factory.makeJP(ON_CREATE_VIEW_PART, this, this,
					new Object[]{inflater, container, savedInstanceState});
			// Index order must match OnCreateViewClosure.run: 0 fragment, 1 inflater, 2 container,
			// 3 savedInstanceState, 4 join point.
			Object[] state = {this, inflater, container, savedInstanceState, point};
			return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod2(
					new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any Throwable from the aspect, checked or not, is rethrown unchanged instead of
			// being wrapped.
			throw rethrow(throwable);
		}
	}

	/**
	 * onCreateView的实际内容，由埋点切面回调
	 */
	static final View onCreateViewBody(ReCarHomeFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		// Inflating with a null parent returns a detached view that the fragment framework then
		// attaches. initView and every section refresh look views up through mRootView, so it must
		// be set here first.
		fragment.mRootView = inflater.inflate(R.layout.fragment_re_car_home, null);
		// Fills every @BindView field and wires the @OnClick ids to onViewClicked. The returned
		// Unbinder is kept for onDestroyView.
		fragment.unbinder = ButterKnife.bind(fragment, fragment.mRootView);
		return fragment.mRootView;
	}


	@Override
	public void onClick(View v) {
		try {
			// A click routed to this listener only reports to the click aspect; it starts no other
			// action.
			JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 当fragment再次被show时刷新
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// The super call runs first, and the refresh happens only when the fragment becomes
		// visible again, not when it is hidden.
		super.onHiddenChanged(hidden);
		// Order matters here. initData ends in the default order card (showDefaultOrderCard), and
		// updateCenterView replaces it asynchronously with the server state, so it must run after
		// initData.
		if (!hidden) {
			// The badge request does not depend on the two calls after it; it only toggles
			// mHomeRedIcon and sMsgCount.
			updateRedIcon();
            initData();
			updateCenterView();
		}
	}

	private CustomCountDownTimer mTimer;
	/**
	 * 计时器的各个字段
	 */
	private TextView mTvHour, mTvMinute, mTvSecond,mTvTimeTitle;

	/**
	 * 初始化view
	 */
	@Override
	protected void initView() {


		// The banner fragment is looked up through the child fragment manager on Lollipop and
		// later, and through the host's fragment manager before that. The next lines use mBanner
		// directly, so the lookup has to find it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBanner = (CycleViewPager) getChildFragmentManager()
					.findFragmentById(R.id.frch_banner);
		} else {
			mBanner = (CycleViewPager) getFragmentManager()
					.findFragmentById(R.id.frch_banner);
		}
		// The banner height is a fixed ratio of the screen width. For example, a width of 1080
		// gives 1080 * 520 / 1500 = 374.4, and the int cast makes it 374.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		float h=screenWidth*(520/1500f);
		mBanner.fixWidthHeight(screenWidth, (int) h);
		mBanner.setTime(5000);
		mHeadLine = (ViewPager) mRootView.findViewById(R.id.frch_view_pager_head);
		mIconPager = (ViewPager) mRootView.findViewById(R.id.frch_view_pager_icon);

        // Countdown fields of the points-shop flash-sale card. The timer started in timeDown
        // writes them.
        mTvHour=(TextView) mRootView.findViewById(R.id.lclx_txt_hour);
        mTvMinute=(TextView)mRootView.findViewById(R.id.lclx_txt_min);
        mTvSecond=(TextView)mRootView.findViewById(R.id.lclx_txt_sec);
		mTvTimeTitle=(TextView)mRootView.findViewById(R.id.lclx_txt_time_title);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		// Only the front page is checked here. refreshView checks each section (top view,
		// headline, res, sellCar, pointNew, bottom) and skips any that is missing.
		if(mHomeActivity!=null&&mHomeActivity.getHomePageResult()!=null&&mHomeActivity.getHomePageResult().getFrontpage()!=null) {

			// Safe to reach only because the condition above has checked mHomeActivity, its result
			// and the front page.
			refreshView();
		}
    }

    /**
     * Views of the first, timed points-shop item: its image, name, struck-through market price and
     * sale price.
     */
    @BindView(R.id.frch_xsqg_top_image)
    RecycleImageView mFrchXsqgTopImage;
    @BindView(R.id.frch_xsqg_top_txt_top)
    TextView mFrchXsqgTopTxtTop;
    @BindView(R.id.frch_xsqg_top_txt_center)
    TextView mFrchXsqgTopTxtCenter;
    @BindView(R.id.frch_xsqg_top_txt_bottom)
    TextView mFrchXsqgTopTxtBottom;


	/**
	 * Reads the current home-page result again for each section and refreshes only the sections
	 * whose ad unit is present. Each handler returns without change when its creative list is null
	 * or too short.
	 */
	public void  refreshView() {
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_topView()!=null) refreshBanner(	mHomeActivity.getHomePageResult().getFrontpage().getFront_topView().getAdCreatives());
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_headline()!=null) refreshHeadLine(mHomeActivity.getHomePageResult().getFrontpage().getFront_headline().getAdCreatives());
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_res()!=null) refershYuYue(	mHomeActivity.getHomePageResult().getFrontpage().getFront_res().getAdCreatives());
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_sellCar()!=null) refreshCarBusiness(mHomeActivity.getHomePageResult().getFrontpage().getFront_sellCar().getAdCreatives());
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_pointNew()!=null) refreshPointShop(mHomeActivity.getHomePageResult().getFrontpage().getFront_pointNew().getAdCreatives());
		if(mHomeActivity.getHomePageResult().getFrontpage().getFront_bottom()!=null) refreshBottom(mHomeActivity.getHomePageResult().getFrontpage().getFront_bottom().getAdCreatives());


	}


	/**
	 * Show creatives 1 and 2 of the points-shop list. Creative 0 fills the timed card.
	 */
	@BindView(R.id.frch_image_point1)
	RecycleImageView imagePoint1;
	@BindView(R.id.frch_image_point2)
	RecycleImageView imagePoint2;

	/**
	 * 积分商城
	 * @param list
	 */
	private void refreshPointShop(final List<AdCreativeModel> list) {

		// Needs at least three creatives. With fewer, the section is left as it was and its
		// container is not made visible.
		if(list!=null&&list.size()>=3){

			// An exception anywhere below, for example a non-numeric plan_start in Long.parseLong,
			// is logged and ends the rest of the section update.
			try {
				mRootView.findViewById(R.id.car_life_layout_item_xsqg).setVisibility(View.VISIBLE);

				// Current time in Unix seconds, the same unit plan_start and plan_end are compared
				// in.
				long nowTime=System.currentTimeMillis()/1000L;
				// A start time already in the past selects the running-sale branch. Otherwise the
				// card shows the start date followed by 开抢.
				if(Long.parseLong(list.get(0).getPlan_start())<nowTime){

					// When HelperFromZhl.isStartEndLess24 holds for the end time and now, the
					// hour, minute and second countdown row is shown. Otherwise the row is hidden
					// and the title shows the day count from daysBeforeNow.
					if (HelperFromZhl.isStartEndLess24(list.get(0).getPlan_end(),nowTime+"")){
						mRootView.findViewById(R.id.lclx_layout_time).setVisibility(View.VISIBLE);
						mTvTimeTitle.setText("距结束");
						try {
							// timeDown parses the end time with Long.parseLong, so it is checked
							// first. Any failure is swallowed here, which leaves the countdown
							// fields unchanged.
							if (ToolUtil.isValidLong(list.get(0).getPlan_end())) {
								timeDown(list.get(0).getPlan_end());
							}
						} catch (Exception e) {
						}
					}else {
						mRootView.findViewById(R.id.lclx_layout_time).setVisibility(View.GONE);
						mTvTimeTitle.setText("仅剩"+HelperFromZhl.daysBeforeNow(nowTime+"",list.get(0).getPlan_end())+"天");

					}

					// The running sale loads a 120dp square image, while the not-started branch
					// loads 160dp.
					try {
						Picasso.with(getActivity()).load(list.get(0).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 120), HelperFromZhl.dip2px(getActivity(), 120)).error(R.drawable.ic_launcher)
								.config(Bitmap.Config.RGB_565).error(R.drawable.ic_launcher).into(mFrchXsqgTopImage);
					}catch (Exception e){

					}
					mFrchXsqgTopTxtTop.setText(list.get(0).getName());
					// The market price comes from getLink_web and the sale price from getLink_app.
					// setFlags replaces the paint's whole flag set with the strike-through flag.
					mFrchXsqgTopTxtCenter.setText("市场价:¥"+list.get(0).getLink_web());
					mFrchXsqgTopTxtCenter.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					mFrchXsqgTopTxtBottom.setText("抢购价:¥"+list.get(0).getLink_app());
					mRootView.findViewById(R.id.car_life_layout_item_xsqg).setOnClickListener(new View.OnClickListener() {
						// Each listener builds its own static join point part from the declaring
						// type name given here.
						private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
								"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$1", 299);

						@Override
						public void onClick(View v) {
							try {
								// Join point pattern used by every click listener here: build the
								// join point, run the handler, report to
								// ViewOnClickListenerAspectj in finally so the aspect runs even
								// when the handler throws, and rethrow anything unchanged.
								JoinPoint point = Factory.makeJP(clickPart, this, this, v);
								try {
									// Counts the ad, then opens the product detail with ads_id as
									// "data" and the name as "title". The captured list is read at
									// click time.
									list.get(0).addAdCount();
									Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
									intent.putExtra("data", list.get(0).getAds_id());
									intent.putExtra("title", list.get(0).getName());
									startActivity(intent);
								} finally {
									ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
								}
							} catch (Throwable throwable) {
								throw rethrow(throwable);
							}
						}
					});


				}else {
					mRootView.findViewById(R.id.lclx_layout_time).setVisibility(View.GONE);
					// timeStamp2Date is given a null pattern here, so the helper's own default
					// format is used.
					mTvTimeTitle.setText(HelperFromZhl.timeStamp2Date(list.get(0).getPlan_start(),null)+"开抢");
					try {
						Picasso.with(getActivity()).load(list.get(0).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 160), HelperFromZhl.dip2px(getActivity(), 160)).error(R.drawable.ic_launcher)
								.config(Bitmap.Config.RGB_565).into(mFrchXsqgTopImage);
					}catch (Exception e){

					}

					mFrchXsqgTopTxtTop.setText(list.get(0).getName());
					mFrchXsqgTopTxtCenter.setText("市场价:¥"+list.get(0).getLink_web());
					mFrchXsqgTopTxtCenter.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					mFrchXsqgTopTxtBottom.setText("抢购价:¥"+list.get(0).getLink_app());

					mRootView.findViewById(R.id.car_life_layout_item_xsqg).setOnClickListener(new View.OnClickListener() {
						private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
								"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$2", 323);

						@Override
						public void onClick(View v) {
							try {
								JoinPoint point = Factory.makeJP(clickPart, this, this, v);
								try {
									// Same navigation as the running-sale listener. Creating the
									// Intent before counting the ad does not change the outcome.
									Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
									list.get(0).addAdCount();
									intent.putExtra("data", list.get(0).getAds_id());
									intent.putExtra("title", list.get(0).getName());
									startActivity(intent);
								} finally {
									ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
								}
							} catch (Throwable throwable) {
								throw rethrow(throwable);
							}
						}
					});


				}
				// Runs after either branch. A plan_start of "0" parses to 0, which is below now,
				// so the running-sale branch runs first; this block then clears its title and
				// relabels the bottom price as 封顶价.
				if("0".equals(list.get(0).getPlan_start())){
					mTvTimeTitle.setText("");
					mFrchXsqgTopTxtBottom.setText("封顶价:¥"+list.get(0).getLink_app());
				}

				// Each image load has its own try, so a failed load is logged and the click
				// listener below is still attached.
				try {
					Picasso.with(getActivity()).load(list.get(1).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 160), HelperFromZhl.dip2px(getActivity(), 160)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imagePoint1);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imagePoint1.setOnClickListener(new ImgaeOnClickListener(list.get(1)));

				try {
					Picasso.with(getActivity()).load(list.get(2).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 160), HelperFromZhl.dip2px(getActivity(), 160)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imagePoint2);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}

				imagePoint2.setOnClickListener(new ImgaeOnClickListener(list.get(2)));
			}catch (Exception e){
				HelperFromZhl.logi(e.getMessage());
			}


		}

	}

	/**
	 * 倒计时
	 * @param astime
	 */
	private void timeDown(String astime) {

		// The end time is in Unix seconds. onTick expects a string with at least three
		// colon-separated fields, in hour, minute, second order. Each refresh stops the countdown
		// the last one started.
		if (mTimer != null) {
			mTimer.stop();
		}
		// The timer counts down to the given end time and reports each tick as a colon-separated
		// string.
		mTimer = new CustomCountDownTimer(Long.parseLong(astime)) {

			@Override
			public void onTick(String timeString) {
				// For a tick string such as "05:07:09", the hour, minute and second fields get
				// "05", "07" and "09".
				String times[] = timeString.split(":");
				mTvHour.setText(times[0]);
				mTvMinute.setText(times[1]);
				mTvSecond.setText(times[2]);

			}

			@Override
			public void onFinish() {
				// When the countdown ends, all three fields show zero instead of the last tick.
				mTvHour.setText("00");
				mTvMinute.setText("00");
				mTvSecond.setText("00");
			}
		};
		mTimer.start();
	}


    /**
     * 距消费时间倒计时
     */
    private CustomCountDownTimer orderTimer;
    @BindView(R.id.ichr_txt_hour)
    TextView orderHour;
    @BindView(R.id.ichr_txt_min)
    TextView orderMinute;
    @BindView(R.id.ichr_txt_sec)
    TextView orderSecond;


	/**
	 * Works like timeDown but drives the order card. It is reached only from showOpenOrderCard
	 * once the booking time has passed the validity checks.
	 */
	private void orderTimeDown(String astime) {

		// Each refresh of the order card stops the countdown the last one started.
		if (orderTimer != null) {
			orderTimer.stop();
		}
		orderTimer = new CustomCountDownTimer(Long.parseLong(astime)) {

              @Override
			public void onTick(String timeString) {
				String times[] = timeString.split(":");
				orderHour.setText(times[0]);
				orderMinute.setText(times[1]);
				orderSecond.setText(times[2]);

			}

			@Override
			public void onFinish() {
				orderHour.setText("00");
                orderMinute.setText("00");
                orderSecond.setText("00");
			}
		};
		orderTimer.start();
	}

	/**
	 * Show the four bottom-activity creatives in list order.
	 */
	@BindView(R.id.frch_image_bottom1)
	RecycleImageView imageBottom1;
	@BindView(R.id.frch_image_bottom2)
	RecycleImageView imageBottom2;
	@BindView(R.id.frch_image_bottom3)
	RecycleImageView imageBottom3;
	@BindView(R.id.frch_image_bottom4)
	RecycleImageView imageBottom4;
	/**
	 * 底部活动
	 * @param list
	 */
	private void refreshBottom(List<AdCreativeModel> list) {

		// Needs at least four creatives. Item 0 loads at 160dp and items 1 to 3 at 100dp; each
		// load is guarded on its own so the listeners are still attached.
		if(list!=null&&list.size()>=4){

			try {
				try {
					Picasso.with(getActivity()).load(list.get(0).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 160), HelperFromZhl.dip2px(getActivity(), 160)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageBottom1);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageBottom1.setOnClickListener(new ImgaeOnClickListener(list.get(0)));

				try {
					Picasso.with(getActivity()).load(list.get(1).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 100), HelperFromZhl.dip2px(getActivity(), 100)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageBottom2);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageBottom2.setOnClickListener(new ImgaeOnClickListener(list.get(1)));

				try {
					Picasso.with(getActivity()).load(list.get(2).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 100), HelperFromZhl.dip2px(getActivity(), 100)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageBottom3);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageBottom3.setOnClickListener(new ImgaeOnClickListener(list.get(2)));

				try {
					Picasso.with(getActivity()).load(list.get(3).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 100), HelperFromZhl.dip2px(getActivity(), 100)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageBottom4);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageBottom4.setOnClickListener(new ImgaeOnClickListener(list.get(3)));
			}catch (Exception e){
				HelperFromZhl.logi(e.getMessage());
			}
		}
	}


	/**
	 * Show the two car-business creatives.
	 */
	@BindView(R.id.frch_image_car_b1)
	RecycleImageView imageCarB1;
	@BindView(R.id.frch_image_car_b2)
	RecycleImageView imageCarB2;
	/**
	 * 汽车业务
	 * @param list
	 */
	private void refreshCarBusiness(List<AdCreativeModel> list) {
		// Needs at least two creatives. Item 0 loads at 100dp and item 1 at 200dp.
		if(list!=null&&list.size()>=2){
			try {
				try {
					Picasso.with(getActivity()).load(list.get(0).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 100), HelperFromZhl.dip2px(getActivity(), 100)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageCarB1);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageCarB1.setOnClickListener(new ImgaeOnClickListener(list.get(0)));
				try {
					Picasso.with(getActivity()).load(list.get(1).getImage()).resize(HelperFromZhl.dip2px(getActivity(), 200), HelperFromZhl.dip2px(getActivity(), 200)).error(R.drawable.ic_launcher)
							.config(Bitmap.Config.RGB_565).into(imageCarB2);
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}
				imageCarB2.setOnClickListener(new ImgaeOnClickListener(list.get(1)));
			}catch (Exception e){
				HelperFromZhl.logi(e.getMessage());
			}
		}
	}

	/**
	 * Image URL of the first booking creative, assigned only in refershYuYue.
	 */
	private String imgStrForYuYue=null;




	/**
	 * Right-hand panel of the booking card and the left-tab image. Clicking the image opens car
	 * maintenance.
	 */
	@BindView(R.id.frch_view_center_right)
	View viewCenterRight;
	@BindView(R.id.ichr_view_image)
	RecycleImageView centerLiftView;
	/**
	 * Null or empty lists return before anything changes. Otherwise it loads the first creative's
	 * image, wires it to CarMaintenanceActivity behind a login check, and resets the card to its
	 * default state.
	 */
	private  void refershYuYue(List<AdCreativeModel> list){
		if(list==null||list.size()==0) return;
           // The card starts in its default state: right panel hidden, showDefaultOrderCard text, left tab
           // selected. updateCenterView may later switch it to the right tab.
           mRootView.findViewById(R.id.frch_view_center_right).setVisibility(View.GONE);
		imgStrForYuYue=list.get(0).getImage();
		try {
			Picasso.with(getActivity()).load(imgStrForYuYue).resize(HelperFromZhl.dip2px(getActivity(), 160), HelperFromZhl.dip2px(getActivity(), 160)).error(R.drawable.ic_launcher)
					.config(Bitmap.Config.RGB_565).into(centerLiftView);
		}catch (Exception e){
			HelperFromZhl.logi(e.getMessage());
		}
		centerLiftView.setOnClickListener(new View.OnClickListener() {
			private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
					"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$5", 537);

			@Override
			public void onClick(View v) {
				try {
					JoinPoint point = Factory.makeJP(clickPart, this, this, v);
					try {
						runNeedLoginActivity(CarMaintenanceActivity.class);
					} finally {
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
		});
		showDefaultOrderCard();
		selectLeftView();

	}

	/**
	 * 中间view更新
	 */
	public void updateCenterView() {

		// Logged-out users get no request, so the default card set by refershYuYue stays.
		if(Session.isLogin()) {
			OrderRequest orderRequest = new OrderRequest();

			// The response's data object carries if_have. A value of 1 shows the open-order card
			// from plate, store_name, arrive_time, status and reservation_id. Values 0 and 2, any
			// other value, a null response and any parse error all show the no-open-order card.
			mCommonService.excute(orderRequest, new TypeToken<BaseData>() {
			}, new UICallbackListener<BaseData>(getActivity()) {
				@Override
				public void handleSuccess(BaseData data) {
					try {
						if (data != null) {
							JSONObject jsonObject = new JSONObject(data.getGson());
							JSONObject orderData = jsonObject.getJSONObject("data");
							int flag = orderData.getInt("if_have");
							switch (flag) {
								case 0:
									showNoOpenOrderCard();
									break;
								case 1:
									showOpenOrderCard(orderData.getString("plate"), orderData.getString("store_name"), orderData.getString("arrive_time"), orderData.getString("status"), orderData.getString("reservation_id"));
									break;
								case 2:
									showNoOpenOrderCard();
									break;
								default:
									showNoOpenOrderCard();
									break;
							}
						} else {
							showNoOpenOrderCard();
						}
					} catch (Exception e) {
						showNoOpenOrderCard();
						HelperFromZhl.logi(e.getMessage());
					}
				}

				@Override
				public void handleError(ErrorCode error) {
					// A request error is only logged; the card keeps whatever state it had.
					HelperFromZhl.logi(error.getCode());
				}
			});
		}
	}

	/**
	 * crView1 is the message panel used by the default and no-open-order cards, and crView2 holds
	 * the open-order details. The show methods make exactly one of them visible.
	 */
	@BindView(R.id.ichr_view1_layout)
	View crView1;
	@BindView(R.id.ichr_view2_layout)
	View crView2;
	@BindView(R.id.ichr_view1_image)
	RecycleImageView crImg1;
	@BindView(R.id.ichr_view1_txt)
	TextView crText1;
	@BindView(R.id.ichr_view2_txt_cardnum)
	TextView crNum;
	@BindView(R.id.ichr_view2_txt_name)
	TextView crName;
	@BindView(R.id.ichr_view2_txt_state)
	TextView crState;
	@BindView(R.id.ichr_view2_txt_time)
	TextView crTime;
	@BindView(R.id.ichr_view2_txt_all)
	TextView crAll;
	@BindView(R.id.ichr_view2_txt_time_day)
	TextView crTimeDay;
	/**
	 * Reveals the right panel, swaps crView1 for crView2, and wires crView2 to the maintenance
	 * detail with the reservation id as "id". It then fills the texts and the status display, and
	 * always ends on the right tab, even when an exception was logged.
	 */
	private void showOpenOrderCard(final String platestr,String namestr,final String time,String state,final String id)
	{
		try {
			mRootView.findViewById(R.id.frch_view_center_right).setVisibility(View.VISIBLE);
			crView1.setVisibility(View.GONE);
			crView2.setVisibility(View.VISIBLE);
			crTimeDay.setVisibility(View.GONE);
			crView2.setOnClickListener(new View.OnClickListener() {
				private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
						"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$8", 609);

				@Override
				public void onClick(View v) {
					try {
						JoinPoint point = Factory.makeJP(clickPart, this, this, v);
						try {
							Intent intent = new Intent();
							intent.putExtra("id", id);
							intent.setClass(getActivity(), EdjMyMaintenanceDetailActivity.class);
							getActivity().startActivity(intent);
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					} catch (Throwable throwable) {
						throw rethrow(throwable);
					}
				}
			});
			crNum.setText(platestr);
			// arrive_time is a timestamp string formatted as yyyy-MM-dd HH:mm.
			crTime.setText("保养时间："+HelperFromZhl.timeStamp2Date(time,"yyyy-MM-dd HH:mm"));
			crName.setText("保养店铺："+namestr);
			crAll.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			crAll.setOnClickListener(new View.OnClickListener() {
				private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
						"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$9", 622);

				@Override
				public void onClick(View v) {
					try {
						JoinPoint point = Factory.makeJP(clickPart, this, this, v);
						try {
							runNeedLoginActivity(MaintenanceAndRepairListActivity.class);
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					} catch (Throwable throwable) {
						throw rethrow(throwable);
					}
				}
			});
			// For status "1", the result depends on the booking time. A future time within
			// HelperFromZhl.isStartEndLess72 gets the live countdown, for example now plus 3600
			// seconds. A later future time gets a remaining-days message, and a time already past
			// shows 已受理.
			if("1".equals(state)){
				mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.VISIBLE);
			   crState.setVisibility(View.GONE);
				try {
					long nowTime = System.currentTimeMillis() / 1000;

					if (Long.parseLong(time) > nowTime) {
						if(HelperFromZhl.isStartEndLess72(time,nowTime+"")){
							try {
								// A time that is not a valid long, or that fails while starting
								// the timer, falls back to the 已受理 label.
								if (ToolUtil.isValidLong(time)) {
									orderTimeDown(time);
								} else {
									mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
									crState.setVisibility(View.VISIBLE);
									crState.setText("已受理");
								}
							} catch (Exception e) {
                                HelperFromZhl.logi(e.getMessage());
								mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
								crState.setVisibility(View.VISIBLE);
								crState.setText("已受理");
							}
						}else{
							crTimeDay.setVisibility(View.VISIBLE);
							mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
							// The first 9 characters, 距您预约保养时间 (8) plus the newline, are coloured
							// blue. From index 9 to the end, the 剩余N天 line is red and 16dp.
							String text="距您预约保养时间\n剩余"+HelperFromZhl.daysBeforeNow(nowTime+"",time)+"天";
							SpannableString  ss = new SpannableString(text);
							ss.setSpan(new ForegroundColorSpan(Color.parseColor("#549ee4")), 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 9, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							ss.setSpan(new AbsoluteSizeSpan(16,true),9,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							crTimeDay.setText(ss);

						}
					}else{
						mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
						crState.setVisibility(View.VISIBLE);
						crState.setText("已受理");
					}
				}catch (Exception e){
					HelperFromZhl.logi(e.getMessage());
				}

			}
			// Statuses 0, 2 and 3 each hide the countdown and show a fixed label. Any other value
			// leaves crState as the last update left it.
			if("0".equals(state)){
				mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
				crState.setVisibility(View.VISIBLE);
				crState.setText("未受理");
			}if("2".equals(state)){
				mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
				crState.setVisibility(View.VISIBLE);
				crState.setText("待评价");
			}if("3".equals(state)){
				mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
				crState.setVisibility(View.VISIBLE);
				crState.setText("已完成");
			}
		}catch (Exception e){
			HelperFromZhl.logi(e.getMessage());
		}
		// Outside the try, so the right tab is selected even when building the card failed.
		selectRightView();
	}
	/**
	 * Hides the right panel and countdown and shows the done icon with a link to all orders behind
	 * a login check. The tab selection is left unchanged.
	 */
	private void showNoOpenOrderCard(){
		try {
		mRootView.findViewById(R.id.frch_view_center_right).setVisibility(View.GONE);
		mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
		crImg1.setImageResource(R.drawable.ic_car_home_order_done);
		String str = "尊敬的用户，您当前无未完成状态的订单\n点击查看所有订单";

		SpannableString  ss = new SpannableString(str);
		// Index 18 is the newline after the 18-character first sentence. The red underlined span
		// therefore covers the newline and 点击查看所有订单.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4C40")), 18, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 18, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		crText1.setText(ss);
		crView1.setOnClickListener(new View.OnClickListener() {
			private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
					"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$10", 707);

			@Override
			public void onClick(View v) {
				try {
					JoinPoint point = Factory.makeJP(clickPart, this, this, v);
					try {
						runNeedLoginActivity(MaintenanceAndRepairListActivity.class);
					} finally {
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
		});
		crView1.setVisibility(View.VISIBLE);
		crView2.setVisibility(View.GONE);
		}catch (Exception e){
			HelperFromZhl.logi(e.getMessage());
		}
	}
	/**
	 * Resets the message panel to the no-orders prompt. It does not hide the right panel itself;
	 * refershYuYue does that before calling it.
	 */
	private void showDefaultOrderCard(){
		try {
		mRootView.findViewById(R.id.ichr_layout_time).setVisibility(View.GONE);
		crImg1.setImageResource(R.drawable.ic_car_home_order);
		String str = "尊敬的用户，您当前无任何订单\n立即预约 可享受免排队保养服务";

		SpannableString  ss = new SpannableString(str);
		// Index 14 is the newline, so red starts at 15 with 立即预约. The underline ends at 20 and
		// covers those four characters plus the following space.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4C40")), 15, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 15, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		crText1.setText(ss);
		crView1.setOnClickListener(new View.OnClickListener() {
			private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
					"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$11", 735);

			@Override
			public void onClick(View v) {
				try {
					JoinPoint point = Factory.makeJP(clickPart, this, this, v);
					try {
						// This prompt always opens the SMS login screen, whatever the current
						// login state.
						Intent intentToLogin = new Intent(mWeakActivity.get(),
								LoginBySmsActivity.class);
						intentToLogin.putExtra("home", true);
						intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						getActivity().startActivity(intentToLogin);
					} finally {
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
		});
		crView1.setVisibility(View.VISIBLE);
		crView2.setVisibility(View.GONE);
		}catch (Exception e){
			HelperFromZhl.logi(e.getMessage());
		}
	}
	/**
	 * Carries one creative. A click counts the ad, lets ParseActivity turn its app link, web link
	 * and auth flag into an Intent, and starts it only when that Intent is non-null.
	 */
	class ImgaeOnClickListener implements View.OnClickListener{
		private final JoinPoint.StaticPart clickPart = makeClickPart(ImgaeOnClickListener.class,
				"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$ImgaeOnClickListener", 1124);
		private AdCreativeModel ad;
		public ImgaeOnClickListener(AdCreativeModel adCreating){
			ad=adCreating;
		}
		@Override
		public void onClick(View v) {
			try {
				JoinPoint point = Factory.makeJP(clickPart, this, this, v);
				try {
					ad.addAdCount();
					Intent intent = ParseActivity.getIntent(mHomeActivity, getActivity(), ad.getLink_app(),
							ad.getLink_web(),ad.getAuth_before());
					runIntent(intent);
				} finally {
					ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
				}
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}
	}
	/**
	 * Parses data.adPlacements.frontpage.adUnits.front_item.adCreatives from the raw result into
	 * mData. A JSONException leaves mData empty, because it was cleared first.
	 */
	public void refreshCenterIcon(String result) {
		mData.clear();
		Gson gson = new Gson();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONObject("data").getJSONObject("adPlacements").getJSONObject("frontpage").getJSONObject("adUnits").getJSONObject("front_item").getJSONArray("adCreatives");
			ArrayList<HomeTypeBean.HomeTypeIconItem> retList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<HomeTypeBean.HomeTypeIconItem>>() {
			}.getType());
			mData.addAll(retList);
		} catch (JSONException e) {
		}
		fragments = new ArrayList<HomeTypeBasePager>();
		pageItems.clear();
		fragments.clear();
		// Items are split into pages of five: a new page starts at each index above 1 that is
		// divisible by 5. With 12 items, the pages are 0 to 4, 5 to 9, and 10 to 11.
		for (int i = 0; i < mData.size(); i++) {
			if (i > 1 && (i % 5) == 0) {
				page = new HomeTypeBase(mHomeActivity,getActivity(), pageItems);
				fragments.add(page);
				pageItems = new ArrayList<HomeTypeBean.HomeTypeIconItem>();
				pageItems.add(mData.get(i));
			} else {
				pageItems.add(mData.get(i));
			}
		}
		// The leftover items form the last page. This uses the two-argument HomeTypeBase
		// constructor, while the earlier pages are built with mHomeActivity.
		if (!pageItems.isEmpty()) {
			fragments.add(new HomeTypeBase(getActivity(), pageItems));
		}
		mAdapter = new ViewPagerAdapter(fragments);
		mIconPager.setAdapter(mAdapter);
		mLayoutInflater = getActivity().getLayoutInflater();
		for (int i = 0; i < fragments.size(); i++) {
			mViewList.add(mLayoutInflater.inflate(R.layout.per_pager1, null));
		}

		// 组装小圆点
		mNumLayout = (LinearLayout) getActivity().findViewById(R.id.ll_pager_num);
		// Dots are built only while the layout has fewer than two children, so later calls reuse
		// the existing dots. Each dot takes the bullet bitmap's size, and the first is red.
		if (mNumLayout.getChildCount() < 2) {
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.bullet_grey);
			for (int i = 0; i < fragments.size(); i++) {
				bt = new Button(getActivity());
				bt.setLayoutParams(new ViewGroup.LayoutParams(bmp.getWidth(), bmp.getHeight()));
				if (i != 0) {
					bt.setBackgroundResource(R.drawable.bullet_grey);
				} else {
					bt.setBackgroundResource(R.drawable.bullet_red);
				}

				mNumLayout.addView(bt);
			}
		}

		/**
		 * viewPager监听调整圆点样式
		 */
		mIconPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// On the first page change no dot has been recorded yet, so the dot before
						// the new page is greyed. For example, moving from page 0 to page 1 greys
						// dot 0 and reds dot 1; later changes grey mPreSelectedBt.
						if (mPreSelectedBt != null) {
							mPreSelectedBt
									.setBackgroundResource(R.drawable.bullet_grey);
						} else {
							Button bt = (Button) mNumLayout
									.getChildAt(arg0 - 1);
							bt.setBackgroundResource(R.drawable.bullet_grey);
						}
						Button bt = (Button) mNumLayout.getChildAt(arg0);
						bt.setBackgroundResource(R.drawable.bullet_red);
						mPreSelectedBt = bt;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}
	/**
	 * Scratch state for refreshCenterIcon's paging. pageItems is cleared and reassigned there, and
	 * page holds the last completed page.
	 */
	public List<HomeTypeBean.HomeTypeIconItem> pageItems = new ArrayList<HomeTypeBean.HomeTypeIconItem>();
	public HomeTypeBase page;
	/**
	 * Each page's view is the HomeTypeBasePager's own mRootView, and that view object is also the
	 * page key.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		List<HomeTypeBasePager> viewLists;

		public ViewPagerAdapter(List<HomeTypeBasePager> fragments) {
			viewLists = fragments;
		}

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
		public Object instantiateItem(ViewGroup container, int position) {
			// 这里再初始化控件并作相应处理
			final HomeTypeBasePager basePager = viewLists.get(position);
			final View rootView = basePager.mRootView;
			basePager.initData();
			// The view is removed before it is added, so a page view still attached to this
			// container is not added twice; addView refuses a child that already has a parent.
			// initData reruns on every instantiation.
			container.removeView(rootView);
			container.addView(rootView);
			return rootView;
		}
	}

	/**
	 * Builds one headline view per creative showing its tag and name, and stores the creative as
	 * the view's tag. The new adapter replaces the old one on every refresh.
	 */
	private void refreshHeadLine(List<AdCreativeModel> list) {
		if (list == null) return;
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		List<View> viewList = new ArrayList<>();
		for (AdCreativeModel item : list) {
			View view = layoutInflater.inflate(R.layout.view_home_headline, null);
			TextView tv_tag = (TextView) view.findViewById(R.id.home_top_tips);
			TextView tv_content = (TextView) view.findViewById(R.id.home_top_tips_content);
			tv_tag.setText(item.getTag());
			tv_content.setText(item.getName());

			view.setTag(item);
			viewList.add(view);
		}
		MyHeadLineAdapter headLineAdapter = new MyHeadLineAdapter(viewList);
		mHeadLine.setAdapter(headLineAdapter);
		// Only the first refresh starts the ticker. Later refreshes swap the adapter, and the
		// running message chain keeps advancing it.
		if (!headMessage) {
			headMessage = true;
			mHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}

	private boolean headMessage = false;

	/**
	 * Every 5000 ms it advances the headline and wraps at the end: with 3 items and current item
	 * 2, (2 + 1) % 3 = 0. It always reschedules itself, and the adapter it casts was set before
	 * the first message was sent.
	 */
	private Handler mHandler = new Handler() {

		;

		@Override
		public void handleMessage(Message msg) {

			MyHeadLineAdapter headLineAdapter = (MyHeadLineAdapter) mHeadLine.getAdapter();

			int count = headLineAdapter.getCount();
			if (count > 0) {
				mHeadLine.setCurrentItem((mHeadLine.getCurrentItem() + 1) % count);
			}

			mHandler.sendEmptyMessageDelayed(0, 5000);
		}

		;
	};


	//中间view左右切换
	@BindView(R.id.frch_line_center_left)
	View lineCenterLeft;
	@BindView(R.id.frch_line_center_right)
	View lineCenterRight;
	@BindView(R.id.frch_layout_center_left)
	View layoutCenterLeft;
	@BindView(R.id.frch_layout_center_right)
	View layoutCenterRight;

	/**
	 * Left tab: shows the left underline and the booking image, and hides the right underline and
	 * the right content.
	 */
	private void selectLeftView(){
		lineCenterLeft.setVisibility(View.VISIBLE);
		lineCenterRight.setVisibility(View.GONE);
		mRootView.findViewById(R.id.ichr_view_image).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.ichr_view_right).setVisibility(View.GONE);
	}
	/**
	 * Right tab: the mirror of selectLeftView, showing the order content.
	 */
	private void selectRightView(){
	  lineCenterLeft.setVisibility(View.GONE);
		lineCenterRight.setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.ichr_view_image).setVisibility(View.GONE);
		mRootView.findViewById(R.id.ichr_view_right).setVisibility(View.VISIBLE);
	}
	/**
	 * 红点提示轮询接口
	 */
	private void updateRedIcon() {
		// Logged out, the count drops to 0 and the badge hides without a request.
		if (!Session.isLogin()) {
			sMsgCount = 0;
			mHomeRedIcon.setVisibility(View.GONE);
			return;
		}
		// data.redCount is read through toString, so a JSON number and a numeric string both
		// parse. A positive count shows the badge; a parse failure or request error hides it, and
		// a null response leaves it unchanged.
		UrlRequest request = new UrlRequest("msg/getRediconMsg");
		mCommonService.excute(request, new TypeToken<BaseData>() {
		}, new UICallbackListener<BaseData>(this) {
			@Override
			public void handleSuccess(BaseData data) {
				if (data != null) {
					String strCount = data.getGson();
					try {
						JSONObject jsonObject = new JSONObject(strCount);
						Object object = jsonObject.getJSONObject("data").get("redCount");
						int count = Integer.valueOf(object.toString());
						sMsgCount = count;
						if (count > 0) {
							mHomeRedIcon.setVisibility(View.VISIBLE);
						} else {
							mHomeRedIcon.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						mHomeRedIcon.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void handleError(ErrorCode error) {
				mHomeRedIcon.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 刷新轮播banner
	 *
	 * @param list
	 */
	private void refreshBanner(final List<AdCreativeModel> list) {
		// Image URLs keep the list's order, so the click position maps back into the same list.
		if (list == null) return;
		List<String> imageUrls = new ArrayList<String>();
		for (AdCreativeModel item : list) {
			imageUrls.add(item.getImage());
		}
		mBanner.setData(imageUrls,
				new CycleViewPager.ImageCycleViewListener() {
					@Override
					public void onImageClick(String info,
											 final int postion, View imageView) {

						// The callback's position is treated as one-based: position 1 reads
						// list.get(0).
						list.get(postion - 1).addAdCount();
						Intent intent = ParseActivity.getIntent(mHomeActivity, getActivity(), list.get(postion - 1).getLink_app(),
								list.get(postion - 1).getLink_web(), list.get(postion - 1).getAuth_before());
						runIntent(intent);
					}
				}, ImageView.ScaleType.FIT_XY);
		// Cycling starts only after setData has supplied the images and the click listener.
		mBanner.startCycle();
	}


	/**
	 * Pages are the views built in refreshHeadLine. Every headline click opens HeadingAdActivity,
	 * whichever item was tapped.
	 */
	private class MyHeadLineAdapter extends PagerAdapter {

		private List<View> list;

		public MyHeadLineAdapter(List<View> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = list.get(position);

			view.setOnClickListener(new View.OnClickListener() {
				private final JoinPoint.StaticPart clickPart = makeClickPart(getClass(),
						"com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment$MyHeadLineAdapter$1", 1061);

				@Override
				public void onClick(View v) {
					try {
						JoinPoint point = Factory.makeJP(clickPart, this, this, v);
						try {
							// Without a network the user is sent to network settings. The early
							// return still passes through finally, so the aspect is notified.
							if (!HelperFromZhl.IsNeiWork(getActivity())) {
								HelperFromZhl.toOpenNetSetting(getActivity());
								return;
							}
							runActivity(HeadingAdActivity.class);
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					} catch (Throwable throwable) {
						throw rethrow(throwable);
					}
				}
			});

			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view by position from the adapter's list, not the object argument; both
			// refer to the same view.
			container.removeView(list.get(position));
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbinding, the @BindView fields can no longer be used, so nothing should touch
		// them once the view is destroyed: the order countdown, which writes them, stops first.
		if (orderTimer != null) {
			orderTimer.stop();
		}
		// After unbind, the bound fields are cleared until the next onCreateViewBody binds them
		// again.
		unbinder.unbind();
	}

	/**
	 * ButterKnife routes the four ids here. Search opens without login, messages need login, and
	 * the two center layouts switch tabs; the aspect call in finally is the ButterKnife variant.
	 */
	@OnClick({R.id.home_txt_search, R.id.home_img_msg, R.id.frch_layout_center_left, R.id.frch_layout_center_right})
	public void onViewClicked(View view) {
		try {
			JoinPoint point = Factory.makeJP(ON_VIEW_CLICKED_PART, this, this, view);
			try {
				switch (view.getId()) {
					case R.id.home_txt_search:
						runActivity(HomeSearchResultActivity.class);
						break;
					case R.id.home_img_msg:
						runNeedLoginActivity(MessageCenterActivity.class);
						break;
					case R.id.frch_layout_center_left:
						selectLeftView();
						break;
					case R.id.frch_layout_center_right:
						selectRightView();
						break;
				}
			} finally {
				ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private void runActivity(Class<?> class1) {
		// The same activity reference serves as the Intent's context and as the starter.
		Intent intent = new Intent(mWeakActivity.get(), class1);
		mWeakActivity.get().startActivity(intent);
	}

	private void runNeedLoginActivity(Class<?> class1) {
		// When logged out, the target class is not passed to the SMS login screen. That screen
		// gets only the "home" flag and is brought to the front if it already exists.
		if (Session.isLogin()) {
			runActivity(class1);
		} else {
			Intent intentToLogin = new Intent(mWeakActivity.get(),
					LoginBySmsActivity.class);
			intentToLogin.putExtra("home", true);
			intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			getActivity().startActivity(intentToLogin);
		}
	}

	private void runIntent(Intent intent) {
		// Skips the start when ParseActivity gives no Intent.
		if (intent != null && intent.getClass() != null)
			startActivity(intent);
	}

	/**
	 * 为点击回调创建埋点用的静态连接点
	 */
	private static JoinPoint.StaticPart makeClickPart(Class<?> type, String declaringType, int line) {
		// Each call makes a new Factory for the given type and describes a public void
		// onClick(View v) declared in the named type.
		Factory factory = new Factory("ReCarHomeFragment.java", type);
		return factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", declaringType,
						"android.view.View", "v", "", "void"), line);
	}

	/**
	 * 原样抛出异常，不需要声明受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Java infers T as RuntimeException at call sites, so any Throwable, checked or not,
		// escapes unwrapped without a throws clause. The return type lets callers write throw
		// rethrow(t) as a statement that ends the method.
		throw (T) thrown;
	}

}
