/*
 * Shows one product's detail inside CarMallDetailActivity: a header with name, prices, image and
 * an optional countdown, a list of recommended goods below it, and a submit bar that opens the
 * order screen. initView wires the views and the recommend adapter. initData then requests the
 * detail through CarSerivce and the first recommend page, and refresh repeats this for another id.
 * When a flash-sale entry is given, its prices and end time override the detail, and its state
 * decides between a countdown and a disabled submit. onCreateView, onClick and onItemClick report
 * join points to the analytics aspects around their own work.
 */
package com.car.cjj.android.ui.carmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.listview.PullToRefreshView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carmall.MallDetailRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carmall.MallDetailBean;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carmall.CarMallOrderActivity;
import com.car.cjj.android.ui.carmall.adapter.ListViewRecommondAdapter;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MallDetailFragment extends CheJJBaseV4Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	// Join points reported to the analytics aspects
	private static JoinPoint.StaticPart sOnCreateViewJoinPoint = null;
	private static JoinPoint.StaticPart sOnClickJoinPoint = null;
	private static JoinPoint.StaticPart sOnItemClickJoinPoint = null;

	private ListViewRecommondAdapter mCarRecommendAdapter;
	private CarSerivce mCarService;

	private MatchGoodsRequest mGoodsRecommandRequest;
	/**
	 * Set by a failed recommend request and cleared by a successful one; while set, the next
	 * load-more keeps the current page so the failed page is asked for again.
	 */
	private boolean mLastRecommendFailed = false;
	private PullToRefreshView mRefreshView;
	private ListView mLvRecommendList;
	private TextView mTvTitle;
	private TextView mTvTitleMoney;
	private TextView mTvTitleOldMomey;
	private TextView mTvTitleExtantNum;
	private LinearLayout mRecommandLayout;

	private TextView mTvTimeHour;
	private TextView mTvTimeMin;
	private TextView mTvTimeSec;
	private CustomCountDownTimer mTimer;

	private TextView mTvSubmitMoney;
	private ImageView mGoodImg;
	private TextView mTvSubmit;
	private View mHeaderView;
    private MallDetailBean mMallDetailBean;

	private boolean mIsShowSubmit = true;
	private String goods_id;
	/**
	 * When non-null, the detail is shown as a flash-sale item: its prices and end time replace the
	 * server's, and its state picks between countdown and ended.
	 */
	private TimeLimitActivityListBean.MallSecKillBean secKillBean;

	static {
		initJoinPoints();
	}

	/**
	 * Builds the static part of each of the three join points once per class load; on every call,
	 * onCreateView, onClick and onItemClick pair these with their runtime arguments.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("MallDetailFragment.java", MallDetailFragment.class);
		sOnCreateViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.carmall.fragment.MallDetailFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 90);
		sOnClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.carmall.fragment.MallDetailFragment",
				"android.view.View", "v", "", "void"), 301);
		sOnItemClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.carmall.fragment.MallDetailFragment",
				"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 313);
	}

	/**
	 * The values are kept in the arguments too, for a fragment the system recreates with the
	 * no-argument constructor.
	 */
	public MallDetailFragment(boolean isShowSubmit, String id, TimeLimitActivityListBean.MallSecKillBean bean) {
		mIsShowSubmit = isShowSubmit;
		goods_id = id;
		secKillBean = bean;
		Bundle args = new Bundle();
		args.putBoolean("show_submit", isShowSubmit);
		args.putString("goods_id", id);
		args.putSerializable("seckill_bean", bean);
		setArguments(args);
	}

	/**
	 * Used when the framework recreates the fragment; the submit flag starts false here, and
	 * onAttach restores it, the id and the flash-sale entry from the arguments when they exist.
	 */
	public MallDetailFragment() {
		mIsShowSubmit = false;
	}

	/**
	 * Shared with the recommend adapter in initView; loadRecommend appends each page here, and
	 * onItemClick reads from it by list position minus the header.
	 */
	private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<MatchGoods.MatchGoodItem>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment the framework makes anew (rotation, process restore) takes its values back here.
		if (getArguments() != null) {
			mIsShowSubmit = getArguments().getBoolean("show_submit");
			goods_id = getArguments().getString("goods_id");
			secKillBean = (TimeLimitActivityListBean.MallSecKillBean) getArguments().getSerializable("seckill_bean");
		}
	}

	/**
	 * Inflates the detail layout without attaching it and stores it in mRootView, which initView
	 * reads. It is reached through the aspect closure rather than called from onCreateView
	 * directly.
	 */
	static final View inflateDetailView(MallDetailFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mRootView = inflater.inflate(R.layout.car_mall_detail_fragment_layout, container, false);
		return fragment.mRootView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(sOnCreateViewJoinPoint, this, this,
					new Object[]{inflater, container, savedInstanceState});
			FragmentAspectj aspectj = FragmentAspectj.aspectOf();
			Object[] state = {this, inflater, container, savedInstanceState, point};
			// The aspect receives a closure holding these five values in the order
			// MallDetailFragment$AjcClosure1.run unpacks them; when the aspect runs it, the view
			// is inflated and returned here.
			return (View) aspectj.fragmentOnCreateViewMethod(new MallDetailFragment$AjcClosure1(state)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected void initView() {
		// The header is inflated with no parent and added to the list below, so its views are
		// looked up in mHeaderView, while the submit bar and the list are looked up in mRootView.
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.goods_detail_top, null);
		mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
		mRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.pull_refresh_view);

		mRecommandLayout = (LinearLayout) mHeaderView.findViewById(R.id.rl_mall_recommand);
		mTvTitle = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_title);
		mTvTitleMoney = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_title_money);
		mTvTitleOldMomey = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_title_old_money);
		mTvTitleExtantNum = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_title_extant_num);

		mLvRecommendList = (ListView) mRootView.findViewById(R.id.car_mall_recommend_list);
		// Added as not selectable, the header takes list position 0, which onItemClick allows for.
		mLvRecommendList.addHeaderView(mHeaderView, null, false);
		mTvTimeHour = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_value_time1);
		mTvTimeMin = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_value_time2);
		mTvTimeSec = (TextView) mHeaderView.findViewById(R.id.car_mall_detail_value_time3);
		mTvSubmitMoney = (TextView) mRootView.findViewById(R.id.car_mall_detail_submit_money);
		mGoodImg = (ImageView) mHeaderView.findViewById(R.id.iv_good_icon);
		mTvSubmit = (TextView) mRootView.findViewById(R.id.car_mall_detail_submit);;
		
		mTvTitleOldMomey.getPaint().setAntiAlias(true);
		mTvTitleOldMomey.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mTvTitleExtantNum.setVisibility(View.GONE);
		mTvSubmit.setOnClickListener(this);
		mLvRecommendList.setOnItemClickListener(this);

		mCarRecommendAdapter = new ListViewRecommondAdapter(mData,getActivity());
		mLvRecommendList.setAdapter(mCarRecommendAdapter);
		if (!mIsShowSubmit) {
			mTvSubmit.setVisibility(View.GONE);
		}
		// Pulling the footer asks for the next recommend page.
		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadRecommend(true);
			}
		});
	}
	
	@Override
	protected void initData() {
		// dismissingDialog runs in this request's success handler and in both handlers of the
		// recommend request started just after it, so whichever of those returns first closes the
		// dialog.
		showingDialog();
		MallDetailRequest request = new MallDetailRequest();
		request.setId(goods_id);
		// mCarService is set in initView, so initView must have run before this call.
		mCarService.excute(request, new TypeToken<Data<MallDetailBean>>(){}, new UICallbackListener<Data<MallDetailBean>>(getActivity()){

			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
				Log.e("TAG","详情失败MallDetailBean====");
			}

			@Override
			public void handleSuccess(Data<MallDetailBean> bean) {
				Log.e("TAG","详情成功MallDetailBean====");
				dismissingDialog();
                MallDetailBean mallDetailBean = bean.getData();
                if (mallDetailBean != null) {
                    mMallDetailBean = mallDetailBean;
                    // The flash-sale entry overrides the goods price with its sale price, and also
                    // the store price and the end time. The header, submit bar, countdown and any
                    // order built later all use these values.
                    if (secKillBean != null) {
                        mMallDetailBean.setGoods_price(secKillBean.getXianshi_price());
                        mMallDetailBean.setGoods_store_price(secKillBean.getGoods_store_price());
                        mMallDetailBean.setGoods_endtime(secKillBean.getEnd_time());
                    }
                    ((CarMallDetailActivity) getActivity()).setTitle(mMallDetailBean.getGoods_name().toString());
                    mTvTitle.setText(mMallDetailBean.getGoods_name().toString());
                    mTvTitleMoney.setText("￥" + mMallDetailBean.getGoods_store_price().toString());
                    mTvTitleOldMomey.setText("原价：" +  mMallDetailBean.getGoods_price().toString());
                    mTvSubmitMoney.setText("￥" + mMallDetailBean.getGoods_store_price().toString());
                    if (secKillBean != null) {
                        // Only state "1" starts the countdown; any other state, null included,
                        // disables submit at once.
                        if ("1".equals(secKillBean.getState())) {
                            countDownTimer();
                        } else {
                            disableSumbit("已结束");
                        }
                    } else {
                        // Without a flash-sale entry, the countdown layout is shown and started
                        // only when the detail says the limit time applies.
                        if (mMallDetailBean.isShowLimitTime()) {
                            mHeaderView.findViewById(R.id.car_mall_detail_value_time_layout).setVisibility(View.VISIBLE);
                            countDownTimer();
                        }
                    }

                    ImageLoader.getInstance().displayImage(mMallDetailBean.getGoods_image(), mGoodImg);
                    ((CarMallDetailActivity) getActivity()).setHtmlBody(mMallDetailBean.getGoods_body(), "http://img.shop.example/");
                }


			}
		});
		// Sent right after the detail request, not after its reply, so both requests are in flight
		// together; false keeps the page the request already holds.
		loadRecommend(false);
	}
	
	/**
	 * Points the fragment at another product and reloads it; it needs initView to have run,
	 * because initData uses the views and mCarService set there.
	 */
	public void refresh(String id, TimeLimitActivityListBean.MallSecKillBean bean){
		goods_id = id;
		secKillBean = bean;
		initData();
	}
	
	private void countDownTimer() {

		// goods_endtime must parse as a long, or parseLong throws NumberFormatException.
		mTimer = new CustomCountDownTimer(Long.parseLong(mMallDetailBean.getGoods_endtime())) {
			@Override
			public void onTick(String text) {
				// Expects hours:minutes:seconds; "01:05:30" fills the three fields with 01, 05 and
				// 30, and text with fewer than three parts would throw
				// ArrayIndexOutOfBoundsException.
				String split[] = text.split(":");
				mTvTimeHour.setText(split[0]);
				mTvTimeMin.setText(split[1]);
				mTvTimeSec.setText(split[2]);
			}
			
			@Override
			public void onFinish() {
				mTvTimeHour.setText("00");
				mTvTimeMin.setText("00");
				mTvTimeSec.setText("00");
				disableSumbit("已结束");
				mTvTimeHour.setBackgroundResource(R.drawable.border_type_solid_gray_tip);
				mTvTimeMin.setBackgroundResource(R.drawable.border_type_solid_gray_tip);
				mTvTimeSec.setBackgroundResource(R.drawable.border_type_solid_gray_tip);
			}
		};
		mTimer.start();
	
	}

	/**
	 * A disabled view does not deliver clicks, so onClick stops opening the order screen; the
	 * given text is then shown in white on gray.
	 */
	private void disableSumbit(String text) {
		mTvSubmit.setEnabled(false);
		mTvSubmit.setText(text);
		mTvSubmit.setBackgroundColor(Color.parseColor("#cdcccc"));
		mTvSubmit.setTextColor(Color.WHITE);
	}
	
	private void loadRecommend(boolean isLoadMore) {
		// Created once and kept, so its page carries across load-more calls and refresh.
		if (mGoodsRecommandRequest == null) {
			mGoodsRecommandRequest = new MatchGoodsRequest();
		}
		// After a failure the page is not advanced: if page 3 fails, the next pull asks for page 3
		// again instead of 4.
		if (isLoadMore && !mLastRecommendFailed) {
			mGoodsRecommandRequest.nextPage();
		}
		mCommonService.excute(mGoodsRecommandRequest, new TypeToken<Data<MatchGoods>>() {
		}, new UICallbackListener<Data<MatchGoods>>(getActivity()) {

			@Override
			public void handleError(ErrorCode error) {
				dismissingDialog();
				mLastRecommendFailed = true;
				// Stopped before the data check, so the footer spinner ends on error, empty and
				// full replies alike.
				mRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void handleSuccess(Data<MatchGoods> bean) {
				dismissingDialog();
				mLastRecommendFailed = false;
				mRefreshView.onFooterRefreshComplete();
				// A reply without a list hides the whole recommend section and leaves mData as it
				// was.
				if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
					mRecommandLayout.setVisibility(View.GONE);
					return;
				}
				mRecommandLayout.setVisibility(View.VISIBLE);
				// Appended rather than replaced, so each page is added below the earlier ones.
				mData.addAll(bean.getData().getList());
				mCarRecommendAdapter.notifyDataSetChanged();
			}
		});
	}

	private void toOrderActivity(){
		// Does nothing until the detail has loaded, so a tap on submit before then is ignored.
		if (mMallDetailBean == null) {
			return;
		}
		ArrayList<CarMallOrderActivity.OrderBean> list = new ArrayList<CarMallOrderActivity.OrderBean>();
		CarMallOrderActivity.OrderBean bean = new CarMallOrderActivity.OrderBean();
		bean.setName(mMallDetailBean.getGoods_name());
		// The order holds just this one product with a count of 1, priced at goods_store_price.
		bean.setCount("1");
		bean.setGoods_form(mMallDetailBean.getGoods_form());
		bean.setPrice(mMallDetailBean.getGoods_store_price().toString());
		bean.setImgUrl(mMallDetailBean.getGoods_image());
		bean.setBrand(mMallDetailBean.getGoods_brand());
		bean.setId(mMallDetailBean.getGoods_id());
		list.add(bean);
		LoginThemeHelper.sJustCloseAfterLogin = true;
		Intent toOrder = new Intent(getActivity(), CarMallOrderActivity.class);
		toOrder.putExtra("real_price", mMallDetailBean.getGoods_store_price().toString());
		toOrder.putExtra("order_list", list);
		toOrder.putExtra("serve", mMallDetailBean.getServe());
		toOrder.putExtra("data",mMallDetailBean);
		getActivity().startActivity(toOrder);
		
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(sOnClickJoinPoint, this, this, v);
			try {
				switch (v.getId()) {
				case R.id.car_mall_detail_submit:
					toOrderActivity();
					break;
				}
			} finally {
				// In finally, so the click is reported to the analytics aspect even when opening
				// the order screen throws.
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JoinPoint point = Factory.makeJP(sOnItemClickJoinPoint, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			// the list header takes position 0
			int index = position - 1;
			try {
				// Opens the detail screen for the tapped recommendation and finishes this
				// activity, so the new detail replaces the current one instead of stacking on top
				// of it.
				Intent intent = new Intent(getActivity(), CarMallDetailActivity.class);
				intent.putExtra("title", mData.get(index).getGoods_name()); 
				intent.putExtra("goods_id", mData.get(index).getGoods_id());
				startActivity(intent);
				getActivity().finish();
			} finally {
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is while the
		// compiler treats it as unchecked; the RuntimeException return type lets callers write
		// throw sneakyThrow(thrown).
		throw (T) thrown;
	}
}
