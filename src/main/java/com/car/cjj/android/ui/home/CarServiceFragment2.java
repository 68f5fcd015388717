package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.CoordinateConverter.CoordType;
import com.amap.api.location.DPoint;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.LocationChangeObserver;
import com.car.cjj.android.component.util.LocationChangeObserver.OnLocationChangedListener;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.LoginSuccessObserver.OnLoginSuccessListener;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.InsetGridView;
import com.car.cjj.android.component.view.InsetListView;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager.ImageCycleViewListener;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.request.carservice.MatchGoodsRequest;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods;
import com.car.cjj.android.transport.http.model.response.carservice.MatchGoods.MatchGoodItem;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp.CarserviceAdPlacement;
import com.car.cjj.android.transport.http.model.response.home.carservice.CarServiceReadCountResp;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.carmall.CarMallActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carmall.adapter.CarRecommendAdapter;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.login.LoginByPasswordActivity;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity.OnCarChangeListener;
import com.car.cjj.android.ui.mycar.CarDocumentActivity;
import com.car.cjj.android.ui.mycar.MyCarListActivity;
import com.car.cjj.android.ui.newwallet.MyRedPacketActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment shows the car-service home page: a banner, order and red-packet badges, and two
 * tabs for nearby shops and recommended goods. Each tab pages by appending to its own list.
 */
public class CarServiceFragment2 extends BaseHomeFragment implements OnClickListener, OnCarChangeListener,
		OnLocationChangedListener, OnLoginSuccessListener {

	private CarState mCarState = CarState.NOT_LOGIN;

	private TextView mTvCarPlateNumber;
	private CycleViewPager mBanner;

	private InsetListView mLvShops;
	private InsetGridView mGvGoods;
	private ShopAdapter mShopAdapter;
	private CarRecommendAdapter mGoodsRecommandAdapter;
	private List<ShopListBean> mShopData = new ArrayList<ShopListBean>();
	private ArrayList<MatchGoodItem> mGoodsRecommandData = new ArrayList<MatchGoodItem>();

	private ViewGroup mAroundShop;
	private ViewGroup mGoodsRecommand;
	private ViewGroup mSearch;
	private int mSelectTag = 0;
	private boolean shopHasMore = true;
	private boolean goodsHasMore = true;
	private View mShopLoadMoreView;
	private Button mBtnShopLoadMore;
	private ProgressBar mShopProgressBar;
	private View mGoodsLoadMoreView;
	private Button mBtnGoodsLoadMore;
	private ProgressBar mGoodsProgressBar;

	private void shopStartLoading() {
		mBtnShopLoadMore.setVisibility(View.GONE);
		mShopProgressBar.setVisibility(View.VISIBLE);
	}

	private void shopLoadingFinish() {
		mShopProgressBar.setVisibility(View.GONE);
		mBtnShopLoadMore.setVisibility(View.VISIBLE);
	}

	private void goodsStartLoading() {
		mBtnGoodsLoadMore.setVisibility(View.GONE);
		mGoodsProgressBar.setVisibility(View.VISIBLE);
	}

	private void goodsLoadingFinish() {
		mGoodsProgressBar.setVisibility(View.GONE);
		mBtnGoodsLoadMore.setVisibility(View.VISIBLE);
	}

	private TextView mTvOrderMsg;
	private TextView mTvHbMsg;

	// 商城

	private MatchGoodsRequest mGoodsRequest;
	// 商户
	private GetShopListRequest mShoprequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.home_activity_layout_car_services2, container, false);
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(0)).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		return mRootView;
	}

	@Override
	protected void initView() {
		LocationChangeObserver.getInstance().regist(this);
		LoginSuccessObserver.getInstance().regist(this);
		mRootView.findViewById(R.id.order_center).setOnClickListener(this);
		mRootView.findViewById(R.id.coupon).setOnClickListener(this);
		mRootView.findViewById(R.id.plate).setOnClickListener(this);
		mTvCarPlateNumber = (TextView) mRootView.findViewById(R.id.tv_car_plate);

		// From LOLLIPOP on, the banner fragment is looked up in the child fragment manager; below
		// that, in getFragmentManager().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBanner = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.car_service_banner);
		} else {
			mBanner = (CycleViewPager) getFragmentManager().findFragmentById(R.id.car_service_banner);
		}
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// The banner height is a fixed fraction of the screen width. On a 1080-pixel-wide screen
		// it is (int) 374.39998, which is 374.
		float height = width * 0.34666666F;
		mBanner.fixWidthHeight(width, (int) height);

		mRootView.findViewById(R.id.tag_maintenance).setOnClickListener(this);
		mRootView.findViewById(R.id.tag_car_mall).setOnClickListener(this);
		mRootView.findViewById(R.id.tag_car_call).setOnClickListener(this);
		mRootView.findViewById(R.id.tag_love_car).setOnClickListener(this);
		mRootView.findViewById(R.id.tag_all_shop).setOnClickListener(this);
		mShopLoadMoreView = mRootView.findViewById(R.id.rl_shop_load_more);
		mBtnShopLoadMore = (Button) mRootView.findViewById(R.id.btn_shop_load_more);
		mShopProgressBar = (ProgressBar) mRootView.findViewById(R.id.shop_progress);
		mGoodsLoadMoreView = mRootView.findViewById(R.id.rl_goods_load_more);
		mBtnGoodsLoadMore = (Button) mRootView.findViewById(R.id.btn_goods_load_more);
		mGoodsProgressBar = (ProgressBar) mRootView.findViewById(R.id.goods_progress);

		mAroundShop = (ViewGroup) mRootView.findViewById(R.id.ll_around_shop);
		mAroundShop.setOnClickListener(this);
		mGoodsRecommand = (ViewGroup) mRootView.findViewById(R.id.ll_goods_recommand);
		mGoodsRecommand.setOnClickListener(this);
		mSearch = (ViewGroup) mRootView.findViewById(R.id.ll_search);
		mSearch.setOnClickListener(this);
		mLvShops = (InsetListView) mRootView.findViewById(R.id.lv_shops);

		mGvGoods = (InsetGridView) mRootView.findViewById(R.id.gv_goods);
		mGvGoods.setOnItemClickListener(mGoodsItemClickListener);
		mTvOrderMsg = (TextView) mRootView.findViewById(R.id.tv_order_msg);
		mTvHbMsg = (TextView) mRootView.findViewById(R.id.tv_hb_msg);

		// The first shop page is forced, so it is requested even when the location has not
		// changed.
		requestAroundShop(true);
		requestGoodsRecommand();
		mBtnShopLoadMore.setOnClickListener(this);
		mBtnGoodsLoadMore.setOnClickListener(this);
	}

	private OnItemClickListener mGoodsItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes mGoodsRecommandData directly, the same list the grid adapter
			// was built on.
			Intent intent = new Intent(mWeakActivity.get(), CarMallDetailActivity.class);
			intent.putExtra("title", mGoodsRecommandData.get(position).getGoods_name());
			intent.putExtra("goods_id", mGoodsRecommandData.get(position).getGoods_id());
			startActivity(intent);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		refreshUI();
		// This is re-registered on every resume, so the fragment resumed most recently receives
		// onChange. The weak reference does not keep the fragment alive.
		CarChangeDialogActivity.mListenr = new WeakReference<OnCarChangeListener>(this);
	}

	@Override
	protected void initData() {
		// 请求banner数据
		HomeService service = ServiceManager.getInstance().getService(HomeService.class);
		service.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
			@Override
			public void handleSuccess(Data<HomePageResp> data) {
				if (data != null && data.getData() != null) {
					CarserviceAdPlacement bean = data.getData().getCarservice();
					refreshBanner(bean.getCarservice_top().getAdCreatives());
				}
			}

			@Override
			public void handleError(ErrorCode error) {
			}
		});
	}

	/**
	 * 刷新首页banner
	 */
	private void refreshBanner(final List<AdCreativeModel> list) {
		if (list != null) {

			final List<String> data = new ArrayList<String>();
			for (AdCreativeModel item : list) {
				// 加载图片
				data.add(item.getImage());
			}

			mBanner.setData(data, new ImageCycleViewListener() {

				@Override
				public void onImageClick(String info, int postion, View imageView) {
					// The click position is treated as one-based, so postion 1 opens list.get(0).
					// The ad count is bumped before the intent is built, and a null intent from
					// parseActivity starts nothing.
					list.get(postion - 1).addAdCount();
					runIntent(parseActivity(getActivity(), list.get(postion - 1).getLink_app(), list.get(postion - 1)
							.getLink_web()));
				}
			}, ScaleType.FIT_XY);
			mBanner.startCycle();
		}
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);

		if (mShopAdapter != null) {
			mLvShops.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Hiding the fragment empties both lists through their adapters' counts, and
					// showing it restores them. The data lists are kept either way, so nothing
					// needs reloading.
					mShopAdapter.setCount(hidden ? 0 : 1);
					mShopAdapter.notifyDataSetChanged();
				}
			}, 100);
		}
		if (mGoodsRecommandAdapter != null) {
			mGvGoods.postDelayed(new Runnable() {

				@Override
				public void run() {
					mGoodsRecommandAdapter.setCount(hidden ? 0 : 1);
					mGoodsRecommandAdapter.notifyDataSetChanged();
				}
			}, 100);
		}

		// Adapters are created only the first time the fragment is shown. Until then, responses
		// only fill mShopData and mGoodsRecommandData, and the posted setAdapter later shows
		// everything loaded so far.
		if (!hidden && mShopAdapter == null) {
			mShopAdapter = new ShopAdapter();
			mLvShops.postDelayed(new Runnable() {

				@Override
				public void run() {
					mLvShops.setAdapter(mShopAdapter);
				}
			}, 100);
		}
		if (!hidden && mGoodsRecommandAdapter == null) {
			mGoodsRecommandAdapter = new CarRecommendAdapter(getActivity(), mGoodsRecommandData);
			mGvGoods.postDelayed(new Runnable() {

				@Override
				public void run() {
					mGvGoods.setAdapter(mGoodsRecommandAdapter);
				}
			}, 100);
		}
	}

	private void runIntent(Intent intent) {
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 刷新未读消息数量
	 */
	private void refreshReadCount() {
		// When logged out, both badges are hidden without a request.
		if (!Session.isLogin()) {
			mTvOrderMsg.setVisibility(View.GONE);
			mTvHbMsg.setVisibility(View.GONE);
		} else {
			TypeToken<Data<CarServiceReadCountResp>> token = new TypeToken<Data<CarServiceReadCountResp>>() {
			};
			mCommonService.excute(new UrlRequest("appMsg/getCarServiceCount"), token,
					new UICallbackListener<Data<CarServiceReadCountResp>>(this) {
						@Override
						public void handleError(ErrorCode paramErrorCode) {
						}

						@Override
						public void handleSuccess(Data<CarServiceReadCountResp> data) {
							if (data != null && data.getData() != null) {
								CarServiceReadCountResp bean = data.getData();
								int orderMsg = 0;
								try {
									orderMsg = Integer.parseInt(bean.getRe_count());
								} catch (Exception e) {
								}
								int hbMsg = 0;
								try {
									hbMsg = Integer.parseInt(bean.getHb_count());
								} catch (Exception e) {
								}

								// A count that failed to parse stays 0 and hides the badge. For
								// example, "12" shows "9+", "3" shows "3", and "abc" hides the
								// badge.
								if (orderMsg <= 0) {
									mTvOrderMsg.setVisibility(View.GONE);
								} else if (orderMsg > 9) {
									mTvOrderMsg.setVisibility(View.VISIBLE);
									mTvOrderMsg.setText("9+");
								} else {
									mTvOrderMsg.setVisibility(View.VISIBLE);
									mTvOrderMsg.setText(bean.getRe_count());
								}
								if (hbMsg <= 0) {
									mTvHbMsg.setVisibility(View.GONE);
								} else if (hbMsg > 9) {
									mTvHbMsg.setVisibility(View.VISIBLE);
									mTvHbMsg.setText("9+");
								} else {
									mTvHbMsg.setVisibility(View.VISIBLE);
									mTvHbMsg.setText(bean.getHb_count());
								}
							}
						}
					});
		}
	}

	public void refreshUI() {
		refreshCar();
		refreshReadCount();
	}

	private void requestAroundShop(Boolean force) {
		// A request is skipped only when all three hold: the location is unchanged, a request
		// already exists and force is false. The first call and every forced call always go
		// through.
		if (!LocationChangeObserver.getInstance().isLocationHasChanged() && mShoprequest != null && !force) {
			return;
		}
		shopStartLoading();
		if (mShoprequest == null) {
			mShoprequest = new GetShopListRequest();
		}
		// Every call that passes the guard advances the page, and handleSuccess appends to
		// mShopData. Earlier pages are never replaced here.
		mShoprequest.nextPage();
		mShoprequest.setArea_id(Session.getsAreaId());

		// Session coordinates are converted from GCJ-02 to BD-09, and the server receives them
		// longitude first, as "lng,lat".
		LatLng latLng = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session
				.getCurrentLng()));
		mShoprequest.setPoints(latLng.getLongitude() + "," + latLng.getLatitude());

		TypeToken<ArrayData<ShopListBean>> token = new TypeToken<ArrayData<ShopListBean>>() {
		};
		mCommonService.excute(mShoprequest, token, new UICallbackListener<ArrayData<ShopListBean>>(this) {
			@Override
			public void handleError(ErrorCode error) {
				shopLoadingFinish();
				mShopLoadMoreView.setVisibility(View.GONE);
			}

			@Override
			public void handleSuccess(ArrayData<ShopListBean> data) {
				Log.i("DEBUG", "shop data : " + (data != null ? data.getGson() : null));
				shopLoadingFinish();

				if (data != null && data.getData() != null) {
					mShopData.addAll(data.getData());
					if (mSelectTag == 0) {
						// A short page ends paging. With a limit of 10, a reply of 7 shops hides
						// the load-more row, while a reply of 10 keeps it. The row is only touched
						// while the shop tab is selected, but shopHasMore is kept either way so
						// selectAroundShop can restore it.
						if (data.getData().size() < mShoprequest.getLimit()) {
							mShopLoadMoreView.setVisibility(View.GONE);
							shopHasMore = false;
						} else {
							mShopLoadMoreView.setVisibility(View.VISIBLE);
							shopHasMore = true;
						}
					}
					if (mShopAdapter != null) {
						mShopAdapter.notifyDataSetChanged();
					}
				} else {
					if (mSelectTag == 0) {
						mShopLoadMoreView.setVisibility(View.GONE);
					}
					shopHasMore = false;
				}

			}
		});
	}

	private void requestGoodsRecommand() {
		goodsStartLoading();
		if (mGoodsRequest == null) {
			mGoodsRequest = new MatchGoodsRequest();
		}
		mGoodsRequest.setToken(Session.getToken());
		mGoodsRequest.nextPage();
		mCommonService.excute(mGoodsRequest, new TypeToken<Data<MatchGoods>>() {
		}, new UICallbackListener<Data<MatchGoods>>(this) {
			@Override
			public void handleSuccess(Data<MatchGoods> data) {
				goodsLoadingFinish();
				// Any non-null list sets goodsHasMore true. The size check below that can clear it
				// runs only while the goods tab is selected.
				if (data != null && data.getData() != null && data.getData().getList() != null) {
					mGoodsRecommandData.addAll(data.getData().getList());
					goodsHasMore = true;
				}
				if (mSelectTag == 1) {
					// A missing list or one shorter than the request limit hides load-more. A full
					// page shows it.
					if (data == null || data.getData() == null || data.getData().getList() == null
							|| data.getData().getList().size() < mGoodsRequest.getLimit()) {
						mGoodsLoadMoreView.setVisibility(View.GONE);
						goodsHasMore = false;
					} else {
						mGoodsLoadMoreView.setVisibility(View.VISIBLE);
						goodsHasMore = true;
					}
				}
				if (mGoodsRecommandAdapter != null) {
					mGoodsRecommandAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void handleError(ErrorCode error) {
				goodsLoadingFinish();
				mGoodsLoadMoreView.setVisibility(View.GONE);
			}
		});
	}

	private void refreshCar() {
		if (Session.isLogin()) {
			// mCarState is set here and read by changeCar, so refreshUI must run before a plate
			// tap means anything. A car counts as present only when it has a non-empty id.
			LoginBean.MemberCars car = Session.getsLoginBean().getMember_cars();
			if (car != null && !TextUtils.isEmpty(car.getId())) {
				mTvCarPlateNumber.setText(car.getPlate_number().toUpperCase());
				mCarState = CarState.CHANGE_CAR;
			} else {
				mTvCarPlateNumber.setText("添加车辆");
				mCarState = CarState.ADD_CAR;
			}
		} else {
			mTvCarPlateNumber.setText("登录查看车辆");
			mCarState = CarState.NOT_LOGIN;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:// 搜索
			runActivity(CarServiceSearchActivity.class);
			break;
		case R.id.tag_maintenance:// 养车
			toCarMaintenance();
			break;
		case R.id.tag_car_mall:// 汽车商城
			runActivity(CarMallActivity.class);
			break;
		case R.id.tag_car_call:// 汽车销售
			phoneCall();
			break;
		case R.id.tag_love_car:// 证件管理
			toCarDocumentActivity();
			break;
		case R.id.tag_all_shop:// 全部商户
			runActivity(ShopsActivity.class);
			break;
		case R.id.ll_around_shop:// 附近商户
			selectAroundShop();
			break;
		case R.id.ll_goods_recommand:// 精品推荐
			selectGoodsRecommand();
			break;
		case R.id.order_center:// 订单中心
			Intent intent = new Intent(getActivity(), MaintenanceAndRepairListActivity.class);
			startActivity(intent);
			break;
		case R.id.coupon:// 我的红包
			toRedPackage();
			break;
		case R.id.plate:
			changeCar();
			break;
		case R.id.btn_shop_load_more:
			requestAroundShop(true);
			break;
		case R.id.btn_goods_load_more:
			requestGoodsRecommand();
			break;
		}
	}

	private void toRedPackage() {
		Intent intent = new Intent(getActivity(), MyRedPacketActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 养车
	 */
	private void toCarMaintenance() {
		if (!Session.isLogin() || Session.getsLoginBean().getMember_cars() == null
				|| TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
			Intent intent = new Intent(mWeakActivity.get(), MyCarListActivity.class);
			mWeakActivity.get().startActivity(intent);
		} else {
			Intent intent = new Intent(mWeakActivity.get(), CarMaintenanceActivity.class);
			mWeakActivity.get().startActivity(intent);
		}
	}

	/**
	 * 证件管理
	 */
	private void toCarDocumentActivity() {
		if (!Session.isLogin() || Session.getsLoginBean().getMember_cars() == null
				|| TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
			Intent intent = new Intent(mWeakActivity.get(), MyCarListActivity.class);
			mWeakActivity.get().startActivity(intent);
		} else {
			Intent intent = new Intent(mWeakActivity.get(), CarDocumentActivity.class);
			mWeakActivity.get().startActivity(intent);
		}
	}

	private void phoneCall() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "96296"));
		intent.putExtra("no_filter", true);
		startActivity(intent);
	}

	/**
	 * NOT_LOGIN opens login, ADD_CAR opens the car list and CHANGE_CAR opens the switch dialog.
	 */
	private void changeCar() {
		switch (mCarState) {
		case NOT_LOGIN:
			runActivity(LoginByPasswordActivity.class);
			break;
		case ADD_CAR:
			runActivity(MyCarListActivity.class);
			break;
		case CHANGE_CAR:
			runActivity(CarChangeDialogActivity.class);
			break;
		}
	}

	private void runActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}

	public enum CarState {
		ADD_CAR, // 添加车辆
		NOT_LOGIN, // 没有登录
		CHANGE_CAR// 切换车辆
	}

	// 选中附近商户：选中项蓝底白字，未选中项白底深色文字
	private void selectAroundShop() {
		mSelectTag = 0;
		// This assumes child 0 of each tab is a ViewGroup holding only TextViews. Disabling the
		// selected tab makes a second tap on it do nothing.
		for (int i = 0; i < ((ViewGroup) mAroundShop.getChildAt(0)).getChildCount(); i++) {
			TextView textView = (TextView) ((ViewGroup) mAroundShop.getChildAt(0)).getChildAt(i);
			textView.setTextColor(getResources().getColor(android.R.color.white));
		}
		mAroundShop.setBackgroundColor(getResources().getColor(R.color.blue));

		for (int i = 0; i < ((ViewGroup) mGoodsRecommand.getChildAt(0)).getChildCount(); i++) {
			TextView textView = (TextView) ((ViewGroup) mGoodsRecommand.getChildAt(0)).getChildAt(i);
			textView.setTextColor(Color.parseColor("#333333"));
		}
		mGoodsRecommand.setBackgroundColor(getResources().getColor(android.R.color.white));

		mLvShops.setVisibility(View.VISIBLE);
		mGvGoods.setVisibility(View.GONE);
		mAroundShop.setEnabled(false);
		mGoodsRecommand.setEnabled(true);
		// Each tab's load-more row comes back from its own hasMore flag. The other tab's row is
		// always hidden.
		mShopLoadMoreView.setVisibility(shopHasMore ? View.VISIBLE : View.GONE);
		mGoodsLoadMoreView.setVisibility(View.GONE);
	}

	private void selectGoodsRecommand() {
		mSelectTag = 1;
		for (int i = 0; i < ((ViewGroup) mGoodsRecommand.getChildAt(0)).getChildCount(); i++) {
			TextView textView = (TextView) ((ViewGroup) mGoodsRecommand.getChildAt(0)).getChildAt(i);
			textView.setTextColor(getResources().getColor(android.R.color.white));
		}
		mGoodsRecommand.setBackgroundColor(getResources().getColor(R.color.blue));

		for (int i = 0; i < ((ViewGroup) mAroundShop.getChildAt(0)).getChildCount(); i++) {
			TextView textView = (TextView) ((ViewGroup) mAroundShop.getChildAt(0)).getChildAt(i);
			textView.setTextColor(Color.parseColor("#333333"));
		}
		mAroundShop.setBackgroundColor(getResources().getColor(android.R.color.white));

		mLvShops.setVisibility(View.GONE);
		mGvGoods.setVisibility(View.VISIBLE);
		mGoodsRecommand.setEnabled(false);
		mAroundShop.setEnabled(true);
		mGoodsLoadMoreView.setVisibility(goodsHasMore ? View.VISIBLE : View.GONE);
		mShopLoadMoreView.setVisibility(View.GONE);
	}

	public class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A maxCount of 0 reports an empty list without dropping mShopData. Any other value,
			// including the initial -1, shows every loaded shop.
			return maxCount == 0 ? 0 : mShopData.size();
		}

		/**
		 * Only 0 is checked. onHiddenChanged sets 0 while hidden and 1 while shown, so the value
		 * acts as a switch, not a cap.
		 */
		private int maxCount = -1;

		public void setCount(int i) {
			maxCount = i;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled through the ViewHolder tag, so every field and the click
			// listener are reset for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_service_shop, parent, false);
				holder = new ViewHolder();
				holder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
				holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
				holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
				holder.viewGo = (ViewGroup) convertView.findViewById(R.id.rl_go);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ShopListBean bean = mShopData.get(position);
			if (bean != null) {
				String points = bean.getStore_points();
				// A null points string becomes an empty array, so the length checks below also
				// cover it.
				final String[] latLng = points != null ? points.split(",") : new String[0];
				// A null or empty points string, or one with fewer than two parts, greys out the
				// go button's texts. Otherwise they are blue.
				if (StringUtils.isEmpty(points) || latLng.length < 2) {
					for (int i = 0; i < ((ViewGroup) holder.viewGo.getChildAt(0)).getChildCount(); i++) {
						TextView textView = (TextView) ((ViewGroup) holder.viewGo.getChildAt(0)).getChildAt(i);
						textView.setTextColor(getResources().getColor(R.color.gray));
					}
				} else {
					for (int i = 0; i < ((ViewGroup) holder.viewGo.getChildAt(0)).getChildCount(); i++) {
						TextView textView = (TextView) ((ViewGroup) holder.viewGo.getChildAt(0)).getChildAt(i);
						textView.setTextColor(getResources().getColor(R.color.blue));
					}
				}

				holder.viewGo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Navigation runs only when store_points splits into exactly two parts.
						// The parts are read as "lng,lat": index 1 becomes latitude and index 0
						// becomes longitude.
						if (latLng.length == 2) {
							CoordinateConverter converter = new CoordinateConverter(mApp);
							// Store points are treated as Baidu coordinates and converted before
							// being passed to NavigationUtil.
							converter.from(CoordType.BAIDU);
							try {
								converter.coord(new DPoint(Double.valueOf(latLng[1]), Double.valueOf(latLng[0])));
								DPoint ll = converter.convert();
								System.out.println("lat:" + ll.getLatitude() + " ; lng:" + ll.getLongitude());
								NavigationUtil.navigation(getActivity(), ll.getLatitude() + "", ll.getLongitude() + "",
										bean.getStore_address());
							} catch (Exception e) {
								e.printStackTrace();
								showMsgInfo("导航失败");
							}
						}
					}
				});

				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(bean.getStore_logo(), holder.imgShop, mDisplayImageOptions);
				holder.tvShopName.setText(bean.getStore_name());
				holder.tvAddress.setText("地址：" + bean.getStore_address());
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imgShop;
			TextView tvShopName;
			TextView tvAddress;
			ViewGroup viewGo;
		}
	}

	@Override
	public void onChange(CarRegisterBean car) {
		// 切换车辆
		// 刷新数据
		mGoodsRecommandData.clear();
		// The offset is set to -1 before requestGoodsRecommand, which calls nextPage before
		// sending. The list is cleared first so the new car's goods do not follow the old car's.
		mGoodsRequest.setOffset(-1);
		requestGoodsRecommand();
		refreshCar();
	}

	@Override
	public void onLocationChanged(double lat, double lng) {
		// Location updates are not forced, so they pass the guard only when the observer reports a
		// changed location or no request exists yet. A changed location starts the list again
		// from its first page.
		if (LocationChangeObserver.getInstance().isLocationHasChanged()) {
			mShoprequest = null;
			mShopData.clear();
			if (mShopAdapter != null) {
				mShopAdapter.notifyDataSetChanged();
			}
		}
		requestAroundShop(false);
	}

	@Override
	public void onLoginSuccess() {
		// This runs the same reset as onChange, so goods are reloaded for the logged-in token from
		// Session.getToken().
		mGoodsRequest.setOffset(-1);
		mGoodsRecommandData.clear();
		requestGoodsRecommand();
		// These lines run after requestGoodsRecommand has set its loading state. They show the
		// button and hide the spinner while the request is still in flight.
		if (mSelectTag == 1) {
			mGoodsLoadMoreView.setVisibility(View.VISIBLE);
			mBtnGoodsLoadMore.setVisibility(View.VISIBLE);
			mGoodsProgressBar.setVisibility(View.GONE);
		}
	}

}
