/*
 * Shows one flash-sale product's detail screen inside a CarMallDetailActivity. It loads the
 * product by the "goods_id" extra of the host activity and fills the title, price and image views.
 * It may start a countdown that shuts the buy button when it ends. It also loads recommended goods
 * for logged-in members who have a car. Both requests start together from initData and share one
 * progress dialog. The loaded product is kept in mMallDetailBean, which the buy button turns into
 * a one-item order for CarMallOrderActivity.
 */
package com.car.cjj.android.ui.carmall.fragment;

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
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.InsetListView;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.transport.http.model.request.carmall.MallDetailRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carmall.MallDetailBean;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carmall.CarMallOrderActivity;
import com.car.cjj.android.ui.carmall.adapter.ListViewRecommondAdapter;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MallSecKillDetailFragment extends CheJJBaseV4Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout mRecommandLayout;
	private TextView mTvTitle;
	private TextView mTvTitleMoney;
	private TextView mTvTitleOldMomey;
	private TextView mTvTitleExtantNum;
	private InsetListView mLvRecommendList;
	private TextView mTvTimeHour;
	private TextView mTvTimeMin;
	private TextView mTvTimeSec;
	private TextView mTvSubmitMoney;
	private ImageView mGoodImg;
	private TextView mTvSubmit;
	private ListViewRecommondAdapter mCarRecommendAdapter;
	private CustomCountDownTimer mTimer;
	private CarSerivce mCarService;
	/**
	 * Null until the detail request succeeds; toOrderActivity does nothing while it is null.
	 */
	private MallDetailBean mMallDetailBean;
	/**
	 * Backing list owned by mCarRecommendAdapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<MatchGoods.MatchGoodItem> mData = new ArrayList<MatchGoods.MatchGoodItem>();
	/**
	 * Both constructors overwrite this, so the initial true never survives construction.
	 */
	private boolean mIsShowSubmit = true;

	public MallSecKillDetailFragment() {
		// With the no-argument constructor the submit button is hidden.
		this.mIsShowSubmit = false;
	}

	public MallSecKillDetailFragment(boolean isShowSubmit) {
		this.mIsShowSubmit = isShowSubmit;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.car_mall_detail_fragment_layout,
				container, false);
		return mRootView;
	}

	@Override
	protected void initView() {
		mCarService = ServiceManager.getInstance().getService(CarSerivce.class);
		mRecommandLayout = (LinearLayout) mRootView
				.findViewById(R.id.rl_mall_recommand);
		mTvTitle = (TextView) mRootView.findViewById(R.id.car_mall_detail_title);
		mTvTitleMoney = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_title_money);
		mTvTitleOldMomey = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_title_old_money);
		mTvTitleExtantNum = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_title_extant_num);
		mLvRecommendList = (InsetListView) mRootView
				.findViewById(R.id.car_mall_recommend_list);
		mTvTimeHour = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_value_time1);
		mTvTimeMin = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_value_time2);
		mTvTimeSec = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_value_time3);
		mTvSubmitMoney = (TextView) mRootView
				.findViewById(R.id.car_mall_detail_submit_money);
		mGoodImg = (ImageView) mRootView.findViewById(R.id.iv_good_icon);
		mTvSubmit = (TextView) mRootView.findViewById(R.id.car_mall_detail_submit);

		// The old price is drawn struck through to set it against the sale price.
		mTvTitleOldMomey.getPaint().setAntiAlias(true);
		mTvTitleOldMomey.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mTvTitleExtantNum.setVisibility(View.GONE);
		mTvSubmit.setOnClickListener(this);
		mLvRecommendList.setOnItemClickListener(this);

		mCarRecommendAdapter = new ListViewRecommondAdapter(mData, getActivity());
		mLvRecommendList.setAdapter(mCarRecommendAdapter);

		// 是否显示提交按钮
		if (!mIsShowSubmit) {
			mTvSubmit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		showingDialog();
		// The product id comes from the host activity's intent, not from fragment arguments.
		String goods_id = getActivity().getIntent().getStringExtra("goods_id");
		MallDetailRequest detailRequest = new MallDetailRequest();
		detailRequest.setId(goods_id);
		// The detail request and loadRecommend run at the same time, and either callback may
		// dismiss the dialog first.
		mCarService.excute(detailRequest,
				new TypeToken<Data<MallDetailBean>>() {
				}, new UICallbackListener<Data<MallDetailBean>>(getActivity()) {

					@Override
					public void handleError(ErrorCode error) {
						defaultHandleError(error);
						Log.e("TAG", "详情失败MallDetailBean====");
					}

					@Override
					public void handleSuccess(Data<MallDetailBean> bean) {
						Log.e("TAG", "详情成功MallDetailBean====");
						dismissingDialog();
						if (bean.getData() != null) {
							mMallDetailBean = bean.getData();
							mTvTitle.setText(mMallDetailBean.getGoods_name().toString());
							mTvTitleMoney.setText("￥"
									+ mMallDetailBean.getGoods_store_price().toString());
							mTvTitleOldMomey.setText("原价："
									+ mMallDetailBean.getGoods_price().toString());
							mTvSubmitMoney.setText("￥"
									+ mMallDetailBean.getGoods_store_price().toString());
							// The timer row is shown when the purchase limit is positive or the
							// flag equals "1". Long.valueOf throws NumberFormatException if
							// goods_limit is null or not numeric.
							if (Long.valueOf(mMallDetailBean.getGoods_limit()) > 0
									|| "1".equals(mMallDetailBean.getXianshi_flag())) {
								mRootView.findViewById(R.id.car_mall_detail_value_time_layout)
										.setVisibility(View.VISIBLE);
							
								countDownTimer();
							}
							ImageLoader.getInstance().displayImage(
									mMallDetailBean.getGoods_image(), mGoodImg);

							((CarMallDetailActivity) getActivity()).setHtmlBody(
									mMallDetailBean.getGoods_body(),
									"http://img.carmall.example/");
						}

					}

				});
		loadRecommend();
	}

	/**
	 * goods_endtime must parse as a long, or Long.parseLong throws. That value goes to
	 * CustomCountDownTimer, whose ticks arrive as colon-separated text.
	 */
	private void countDownTimer() {
		mTimer = new CustomCountDownTimer(Long.parseLong(mMallDetailBean.getGoods_endtime())) {

			@Override
			public void onTick(String time) {
				// Expects at least three parts. For example, "02:15:09" fills hour 02, minute 15
				// and second 09, and fewer parts would throw ArrayIndexOutOfBoundsException.
				String[] times = time.split(":");
				mTvTimeHour.setText(times[0]);
				mTvTimeMin.setText(times[1]);
				mTvTimeSec.setText(times[2]);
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
	 * Disabling the view stops onClick from reaching toOrderActivity, and the grey background and
	 * white text mark it as unavailable.
	 */
	private void disableSumbit(String type) {
		mTvSubmit.setEnabled(false);
		mTvSubmit.setText(type);
		mTvSubmit.setBackgroundColor(Color.parseColor("#cdcccc"));
		mTvSubmit.setTextColor(Color.WHITE);
	}

	/**
	 * Runs only with a logged-in session whose member car is non-null. The car is a gate here and
	 * is not copied into the request.
	 */
	private void loadRecommend() {
		if (Session.getsLoginBean() != null) {
			LoginBean.MemberCars car = Session.getsLoginBean().getMember_cars();
			if (car != null) {
				MatchGoodsRequest request = new MatchGoodsRequest();

				mCommonService.excute(request,
						new TypeToken<Data<MatchGoods>>() {
						}, new UICallbackListener<Data<MatchGoods>>(getActivity()) {

							@Override
							public void handleError(ErrorCode error) {
								dismissingDialog();
							}

							@Override
							public void handleSuccess(Data<MatchGoods> data) {
								dismissingDialog();
								// Old recommendations are dropped before deciding whether to show
								// new ones.
								mData.clear();
								if (data == null || data.getData() == null
										|| data.getData().getList() == null) {
									// A missing response, payload or list hides the whole
									// recommendation block.
									mRecommandLayout.setVisibility(View.GONE);
								} else {
									mRecommandLayout.setVisibility(View.VISIBLE);
									mData.addAll(data.getData().getList());
									mCarRecommendAdapter.notifyDataSetChanged();
								}

							}
						});

			}
		}
	}

	/**
	 * Builds a single order line with count "1", priced at the store (sale) price, not the
	 * original price.
	 */
	private void toOrderActivity() {
		if (mMallDetailBean == null) {
			return;
		}
		ArrayList<CarMallOrderActivity.OrderBean> list = new ArrayList<CarMallOrderActivity.OrderBean>();
		CarMallOrderActivity.OrderBean bean = new CarMallOrderActivity.OrderBean();
		bean.setName(mMallDetailBean.getGoods_name());
		bean.setCount("1");
		bean.setPrice(mMallDetailBean.getGoods_store_price().toString());
		bean.setImgUrl(mMallDetailBean.getGoods_image());
		bean.setBrand(mMallDetailBean.getGoods_brand());
		bean.setId(mMallDetailBean.getGoods_id());
		list.add(bean);
		Intent intent = new Intent(getActivity(), CarMallOrderActivity.class);
		// The sale price is also passed as "real_price", and the full bean goes along as "data"
		// for the order screen.
		intent.putExtra("real_price", mMallDetailBean.getGoods_store_price().toString());
		intent.putExtra("order_list", list);
		intent.putExtra("serve", mMallDetailBean.getServe());
		intent.putExtra("data", mMallDetailBean);
		getActivity().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is routed here, and other ids are ignored.
		switch (v.getId()) {
		case R.id.car_mall_detail_submit:
			toOrderActivity();
			break;
		}
	}

	@Override
	public void onPause() {
		// Finishing the host on every pause means opening the order screen, a recommended item, or
		// leaving the app closes this detail screen.
		getActivity().finish();
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), CarMallDetailActivity.class);
		intent.putExtra("title", mData.get(position).getGoods_name());
		intent.putExtra("goods_id", mData.get(position).getGoods_id());
		startActivity(intent);
	}
}
