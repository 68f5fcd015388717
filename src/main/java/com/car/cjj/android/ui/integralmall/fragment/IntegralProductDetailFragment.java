/*
 * Shows one points-mall goods item by id and lets a logged-in user pick a quantity and go on to
 * the exchange screen. Each resume with a logged-in session requests the detail, and the callback
 * stores it in mGoodsDetailBean. That bean is read by the quantity control, the in-page submit
 * area and the host activity's submit button, which all apply the same points and stock checks.
 * onAttach stores the host activity before the view is set up, and initView relies on it. Pulling
 * up to load more asks the host to switch pages.
 */
package com.car.cjj.android.ui.integralmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.AddSubtractView;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.integralmall.IntegralMallGoodsDetailReq;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsDetailBean;
import com.car.cjj.android.ui.base.CheJJBaseV4Fragment;
import com.car.cjj.android.ui.integralmall.IntegralExchangeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * Detail page for one goods item, hosted only by IntegralProductDetail2Activity, which it casts to
 * and calls for titles, share data, HTML colour spans and paging.
 */
public class IntegralProductDetailFragment extends CheJJBaseV4Fragment implements OnLoadMoreListener {

	private ImageView mImageIcon;
	private TextView mTvProductName;
	private TextView mTvExchangeValue1;
	private TextView mTvExchangeValue12;
	private TextView mTvExchangeValue13;
	private TextView mTvExchangeValueAnd;
	private TextView mTvExchangeValue2;
	
	private TextView mTvPoints;
	private TextView mTvPrice;;
	private TextView mTvMinPrice;;
	
	private TextView mTvType;
	private TextView mTvNumber;
    private ViewGroup mVgDetailTimeLayout;
    private TextView mTvTimeHour;
    private TextView mTvTimeMin;
    private TextView mTvTimeSec;
	private TextView mTvLimitCount;
	private TextView mTvMaxExchange;
	private AddSubtractView mAddSubtractView;
	private ViewGroup mVgSubmitLayout;
	private TextView mTvTotalPoints;
	
	private View layoutXsqg;
	private TextView txtXsqgTitle, txtXsqgTime;
	private CustomCountDownTimer mTimer;
	
	private IntegralProductDetail2Activity mActivity;
	
	private SwipeToLoadLayout mSwipeToLoadLayout;
	private ImageView imgBottom;
	
	/**
	 * Goods id sent as goods_id in the detail request. It is set by the one-argument constructor
	 * and read back from the arguments in onAttach.
	 */
	private String mId;
	/**
	 * Last successfully loaded detail. It stays null until the first response with data, and the
	 * click and step handlers skip their checks while it is null.
	 */
	private GoodsDetailBean mGoodsDetailBean;
	
	public IntegralProductDetailFragment() {
	}

	/**
	 * The id also goes into the arguments because a framework-recreated fragment is built with the
	 * no-argument constructor and gets the id back only in onAttach.
	 */
	public IntegralProductDetailFragment(String id) {
		mId = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.integral_product_detail_item_fragment_layout, container, false);
		return mRootView;
	}
	
	@Override
	protected void initView() {
		layoutXsqg = mRootView.findViewById(R.id.ipdifl_layout_xsqg);
		layoutXsqg.setVisibility(View.GONE);
		
		txtXsqgTime = (TextView) mRootView.findViewById(R.id.ipdifl_txt_xsqg_time);
		txtXsqgTitle = (TextView) mRootView.findViewById(R.id.ipdifl_txt_xsqg_title);
		
		imgBottom = (ImageView) mRootView.findViewById(R.id.ipdifl_image_bottom);
		
		mImageIcon = (ImageView) mRootView.findViewById(R.id.integral_product_detail_item_icon);
		mTvProductName = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_name);
		mTvExchangeValue1 = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_exchange_value1);
		mTvExchangeValue12 = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_exchange_value12);
		mTvExchangeValue13 = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_exchange_value13);
		mTvExchangeValueAnd = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_exchange_value_and);
		mTvExchangeValue2 = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_exchange_value2);
		mTvPoints = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_point);
		mTvPrice = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_price);
		mTvMinPrice = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_min_price);
		
		mTvType = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_type);
		mTvNumber = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_number);
		mVgDetailTimeLayout = (ViewGroup) mRootView.findViewById(R.id.integral_product_detail_value_time_layout);
        mTvTimeHour = (TextView) mRootView.findViewById(R.id.integral_product_detail_value_time1);
        mTvTimeMin = (TextView) mRootView.findViewById(R.id.integral_product_detail_value_time2);
        mTvTimeSec = (TextView) mRootView.findViewById(R.id.integral_product_detail_value_time3);
		mTvLimitCount = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_limit_count);
		mTvMaxExchange = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_max_exchange);
		mAddSubtractView = (AddSubtractView) mRootView.findViewById(R.id.integral_product_detail_cut_add_view);
		mVgSubmitLayout = (ViewGroup) mRootView.findViewById(R.id.integral_product_detail_item_submit);
		mTvTotalPoints = (TextView) mRootView.findViewById(R.id.integral_product_detail_item_total_points);
		
		mAddSubtractView.setClickable(false);
		mAddSubtractView.clearFocus();
		// Returning false refuses the step. Only increments are checked, so lowering the count is
		// always allowed. Example: 100 points each, member has 250 and no pay option; stepping to
		// 3 needs 300 > 250, so the step is refused with the not-enough-points message.
		mAddSubtractView.setOnAddSubtractListener(new AddSubtractView.OnAddSubtractListener() {
			@Override
			public boolean onAddSubtract(boolean isAdd, int number) {
				if (isAdd) {
					if (mGoodsDetailBean == null) {
						return false;
					}
					if (!pointIsEnough(number)) {
						showMsgInfo("积分不足！");
						return false;
					}
				}
				return true;
			}
		});
		
		// The checks run in order: login, then the ended label, then a stock of "0", then points.
		// A logged-out tap still opens the exchange screen, after setting the login helper flag.
		mVgSubmitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Session.isLogin()) {
					LoginThemeHelper.sJustCloseAfterLogin = true;
					Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
					startActivity(it);
				} else if (mGoodsDetailBean != null) {
					int selectNum = mAddSubtractView.getCount();
					// The ended state is read back from the label text that disableSumbit writes,
					// not from the bean.
					if ("已结束".equals(mTvType.getText())) {
						showMsgInfo("兑换已结束!");
						return;
					}
					if ("0".equals(mGoodsDetailBean.getPgoods_storage())) {
						showMsgInfo("剩余数量不足！");
						return;
					}
					if (!pointIsEnough(selectNum)) {
						showMsgInfo("积分不足！");
					} else {
						Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
						it.putExtra("data", mGoodsDetailBean);
						it.putExtra("select_num", selectNum);
						startActivity(it);
					}
				}
			}
		});
		
		mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.ipdifl_swipelayout);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		
		// Same flow as the in-page submit area, for the host activity's own submit button.
		// disableSumbit does not clear this listener, so the label check above is what stops it.
		mActivity.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Session.isLogin()) {
					LoginThemeHelper.sJustCloseAfterLogin = true;
					Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
					startActivity(it);
				} else if (mGoodsDetailBean != null) {
					int selectNum = mAddSubtractView.getCount();
					if ("已结束".equals(mTvType.getText())) {
						showMsgInfo("兑换已结束!");
						return;
					}
					if ("0".equals(mGoodsDetailBean.getPgoods_storage())) {
						showMsgInfo("剩余数量不足！");
						return;
					}
					if (!pointIsEnough(selectNum)) {
						showMsgInfo("积分不足！");
					} else {
						Intent it = new Intent(getActivity(), IntegralExchangeActivity.class);
						it.putExtra("data", mGoodsDetailBean);
						it.putExtra("select_num", selectNum);
						startActivity(it);
					}
				}
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment the framework makes anew (rotation, process restore) takes its goods id back here.
		if (getArguments() != null) {
			mId = getArguments().getString("id");
		}
		
		// Any other host activity type makes this cast throw ClassCastException.
		mActivity = (IntegralProductDetail2Activity) activity;
	}

	@Override
	public void onLoadMore() {
		// Waits 500 ms on a background thread, then on the main thread stops the loading indicator
		// and tells the host to move to page 1 and mark the page as changed.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				mSwipeToLoadLayout.setLoadingMore(false);
				
				mActivity.changePage(1);
				mActivity.setChange(true);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
				return null;
			}
		}.execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The detail is only fetched while logged in. Each resume fetches it again, which
		// refreshes the member's points after returning from login or an exchange.
		if (!Session.isLogin()) {
			mAddSubtractView.setVisibility(View.GONE);
			mTvPoints.setVisibility(View.GONE);
			mTvTotalPoints.setVisibility(View.GONE);
		} else {
			mAddSubtractView.setVisibility(View.VISIBLE);
			mTvPoints.setVisibility(View.VISIBLE);
			mTvTotalPoints.setVisibility(View.VISIBLE);
			
			initData();
		}
	}
	
    /**
     * Enough means the full points price times num fits the member's points. If it does not, and
     * the goods allow paying ("1"), the lower starting points times num is checked instead.
     * Example: 500 each, 200 start, member 900, num 2: 1000 > 900, but 400 ≤ 900, so true with
     * pay, false without. Non-integer strings throw NumberFormatException to the caller.
     */
    private boolean pointIsEnough(int num) {
		if (Integer.parseInt(mGoodsDetailBean.getPgoods_points()) * num > Integer.parseInt(mGoodsDetailBean.getMember_points())) {
			if ("1".equals(mGoodsDetailBean.getPgoods_ifpay())) {
				if (Integer.parseInt(mGoodsDetailBean.getPgoods_pointnum()) * num > Integer.parseInt(mGoodsDetailBean.getMember_points())) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	@Override
	protected void initData() {
		
		// The dialog is dismissed in handleSuccess; the error path is left to defaultHandleError.
		showingDialog();
		IntegralMallGoodsDetailReq request = new IntegralMallGoodsDetailReq();
		request.setGoods_id(mId);
		mCommonService.excute(request, new TypeToken<Data<GoodsDetailBean>>(){}, new UICallbackListener<Data<GoodsDetailBean>>(getActivity()) {
			
			@Override
			public void handleError(ErrorCode error) {
				defaultHandleError(error);
			}

			@Override
			public void handleSuccess(Data<GoodsDetailBean> data) {
				dismissingDialog();
				
				if (data != null && data.getData() != null) {
					Log.i("--log--", "" + data.getGson());
					GoodsDetailBean goodsDetailBean = data.getData();
					
					mGoodsDetailBean = goodsDetailBean;
					
					((IntegralProductDetail2Activity) getActivity()).setTitle(goodsDetailBean.getPgoods_name());
					
					// The main image is sized as a square as wide as the screen and stretched to
					// fill it.
					DisplayMetrics dm = new DisplayMetrics(); 
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
					ViewGroup.LayoutParams para = mImageIcon.getLayoutParams();
					para.width = dm.widthPixels;
					para.height = dm.widthPixels;
					mImageIcon.setLayoutParams(para);
					mImageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
					
					// If Picasso throws, the same URL is loaded through Universal Image Loader
					// instead.
					try {
						Picasso.with(getActivity()).load(goodsDetailBean.getPgoods_image()).into(mImageIcon);
					} catch (Exception e) {
						ImageLoader.getInstance().displayImage(goodsDetailBean.getPgoods_image(), mImageIcon, mDisplayImageOptions);
					}
					
					try {
						Picasso.with(getActivity()).load(goodsDetailBean.getPgoods_detail_image()).into(imgBottom);
					} catch (Exception e) {
						ImageLoader.getInstance().displayImage(goodsDetailBean.getPgoods_detail_image(), imgBottom, mDisplayImageOptions);
					}
					Log.i("---img---", "" + goodsDetailBean.getPgoods_detail_image());
					mTvProductName.setText(goodsDetailBean.getPgoods_name());
					
					mTvExchangeValue1.setText(Html.fromHtml("售价：" + ((IntegralProductDetail2Activity) getActivity()).getHtmlStart("#FE4C40") + goodsDetailBean.getPgoods_sale() + "元" + ((IntegralProductDetail2Activity) getActivity()).getHtmlEnd()));
					mTvExchangeValue12.setText(goodsDetailBean.getPgoods_pointnum() + "积分起兑");
					// The starting-money line is shown only when the value parses to a number
					// above zero. A parse failure leaves the view as the layout set it.
					try {
						if (!TextUtils.isEmpty(goodsDetailBean.getPgoods_money())) {
							if (Double.parseDouble(goodsDetailBean.getPgoods_money()) > 0) {
								mTvExchangeValue13.setVisibility(View.VISIBLE);
								mTvExchangeValue13.setText(goodsDetailBean.getPgoods_money() + "元起兑");
							}
						}
					} catch (Exception e) {
						
					}
					mTvMinPrice.setText("封顶价：" + goodsDetailBean.getPgoods_paynum() +"元");
					mTvPrice.setText("市场价:" + goodsDetailBean.getPgoods_price() + "元");
					mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					
					mTvLimitCount.setText("库存：" + goodsDetailBean.getPgoods_storage());
					mTvExchangeValue2.setText(goodsDetailBean.getPgoods_points() + "分");
					
					mTvPoints.setText("我的积分：" + goodsDetailBean.getMember_points());
					mTvNumber.setText("礼品编号：" + goodsDetailBean.getPgoods_serial());
					
					mTvTotalPoints.setText("剩余积分：" + goodsDetailBean.getMember_points());
					
					// Stock stays 0 when the string is not an integer, and then the item is
					// treated as ended further down.
					Integer pgoodsStorage_ = 0;
					try {
						pgoodsStorage_ = Integer.valueOf(goodsDetailBean.getPgoods_storage());
						mAddSubtractView.setMaxValue(pgoodsStorage_);
					} catch (Exception e) {
					}
					if (goodsDetailBean.isLimitNum()) {
						mTvMaxExchange.setVisibility(View.VISIBLE);
						mTvMaxExchange.setText("此礼品每单限兑" + goodsDetailBean.getPgoods_limitnum() + "个");
						
						// The stock as parsed above (0 when not a number). A non-numeric limitnum
						// throws inside the callback.
						mAddSubtractView.setMaxValue(Math.min(pgoodsStorage_, Integer.valueOf(goodsDetailBean.getPgoods_limitnum())));
						
					} else {
						mTvMaxExchange.setVisibility(View.GONE);
					}
					
					// islimit "1" is a running flash sale with a countdown or a days-left text,
					// "2" shows the start time, and anything else hides the flash-sale bar.
					if ("1".equals(goodsDetailBean.getPgoods_islimit())) {
						layoutXsqg.setVisibility(View.VISIBLE);
						
						// The time is in seconds, passed as a string, the same form as
						// pgoods_endtime given to the helpers.
						long timestamp = System.currentTimeMillis() / 1000;
						
						// When the helper returns true, a live h:m:s countdown runs, but only if
						// the end time is a valid long. Otherwise the bar shows the whole days
						// left.
						if (HelperFromZhl.isStartEndLess24(goodsDetailBean.getPgoods_endtime(), "" + timestamp)) {
							
							try {
								if (ToolUtil.isValidLong(goodsDetailBean.getPgoods_endtime())) {
									countDownTimer();
								}
							} catch (Exception e) {
							}
							
							mTvExchangeValue1.setText(Html.fromHtml("抢购价：" + ((IntegralProductDetail2Activity) getActivity()).getHtmlStart("#FE4C40") + goodsDetailBean.getPgoods_sale() + "元" + ((IntegralProductDetail2Activity) getActivity()).getHtmlEnd()));
						} else {
							
							txtXsqgTime.setText("仅剩" + HelperFromZhl.daysBeforeNow("" + timestamp, goodsDetailBean.getPgoods_endtime()) + "天");
							
							mTvExchangeValue1.setText(Html.fromHtml("抢购价：" + ((IntegralProductDetail2Activity) getActivity()).getHtmlStart("#FE4C40") + goodsDetailBean.getPgoods_sale() + "元" + ((IntegralProductDetail2Activity) getActivity()).getHtmlEnd()));
						}
						// The capped price is hidden only for the running flash sale.
						mTvMinPrice.setVisibility(View.GONE);
					} else if ("2".equals(goodsDetailBean.getPgoods_islimit())) {
						layoutXsqg.setVisibility(View.VISIBLE);
						txtXsqgTime.setText(HelperFromZhl.timeStamp2Date(goodsDetailBean.getPgoods_starttime(), null) + "开抢");
					} else {
						layoutXsqg.setVisibility(View.GONE);
					}
					
					// This runs after the limit branch. For positive stock without a per-order
					// limit, it sets the max to the full stock.
					if (pgoodsStorage_ > 0) {
						if (!goodsDetailBean.isLimitNum()) {
							mAddSubtractView.setMaxValue(pgoodsStorage_);
						}
					} else {
						disableSumbit("已结束");
					}
					
					// Share data goes to the host. Any exception from these calls shows a
					// data-format toast instead of failing the callback.
					try {
						mActivity.setUrl("http://www.mall.example/index.php?act=wechat_mobile&m=pointprod&op=pinfo&id=" + goodsDetailBean.getPgoods_id());
						mActivity.setTitleForShare(goodsDetailBean.getPgoods_name());
						mActivity.setImage(goodsDetailBean.getPgoods_image());
						mActivity.setPrice(goodsDetailBean.getPgoods_sale());
					} catch (Exception e) {
						ToastUtil.showToast(getActivity(), "数据格式错误！");
					}

					/*
					* 神策 --> 兑换详情
					* */
					SensorHelper.redeemDetailStart();

				}
			}
		});
	}
	
	/**
	 * pgoods_endtime is passed as seconds to the timer. onTick splits the time string on ':' and
	 * needs at least three parts, or it throws ArrayIndexOutOfBoundsException.
	 */
	private void countDownTimer() {
		long seconds = Long.parseLong(mGoodsDetailBean.getPgoods_endtime());
		mTimer = new CustomCountDownTimer(seconds) {
			@Override
			public void onTick(String time) {
				String timers[] = time.split(":");
				
				StringBuffer timesBuffer = new StringBuffer();
				timesBuffer.append("距结束仅剩：");
				timesBuffer.append(timers[0]);
				timesBuffer.append(":");
				timesBuffer.append(timers[1]);
				timesBuffer.append(":");
				timesBuffer.append(timers[2]);
				txtXsqgTime.setText(timesBuffer.toString());
			}
			@Override
			public void onFinish() {
				txtXsqgTime.setText("已结束");
			}
		};
		mTimer.start();
	}
	
	/**
	 * 不可提交
	 */
	private void disableSumbit(String text) {
		// Greys out the area and drops its click listener. The text also serves as the ended
		// marker read by both submit handlers.
		mVgSubmitLayout.setEnabled(false);
		mTvType.setText(text);
		mVgSubmitLayout.setBackgroundColor(Color.parseColor("#cdcccc"));
		mVgSubmitLayout.setOnClickListener(null);
	}

	/**
	 * 上传神策数据
	 */
	public void sensorUploadData(boolean isSuccess){
		try{
			SensorHelper.redeemDetailEnd(
					getActivity(),
					mGoodsDetailBean.getPgoods_id(),
					mGoodsDetailBean.getPgoods_name(),
					mGoodsDetailBean.getPgoods_price(),
					isSuccess,
					mGoodsDetailBean.getPgoods_sale(),
					mGoodsDetailBean.getPgoods_storage(),
					mGoodsDetailBean.getPgoods_virtual(),
					"1".equals(mGoodsDetailBean.getPgoods_virtual()) ? "虚拟商品" : "实物商品",
					"1".equals(mGoodsDetailBean.getPgoods_islimit())
			);
		}catch (Exception e){
		}

	}
}
