/*
 * Runs the car-service tab of the home screen: a top ad banner, a card for the signed-in member's
 * car and its maintenance package, shortcut entries, and a paged list of nearby shops with
 * distance and sort filters. onCreateView inflates and binds the layout and registers with
 * EventBus. initView wires the search bar, banner and shop-list controls and issues a shop
 * request. initData fills the banner from HomeActivity's home-page result, refreshes the car card
 * and requests shops again. One GetShopListRequest is kept for load-more paging and replaced
 * whenever a filter is picked; successful responses collect into mShopData, which ShopAdapter
 * renders, while login, logout and user-info strings posted on EventBus rebuild the car card.
 */
package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.gps.LatLng;
import com.car.cjj.android.component.util.gps.WorldToMars;
import com.car.cjj.android.component.view.InsetListView;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.refactor.home.CarBusinessPackageInfo;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.FadingScrollView;
import com.car.cjj.android.refactor.wallet.WalletItemListActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.carservice.GetShopListRequest;
import com.car.cjj.android.transport.http.model.response.carservice.ShopListBean;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.CarRegisterBean;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.car.cjj.android.ui.myonlinepay.PreOnlinePayListActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to both ButterKnife-bound clicks (onViewClicked) and plain setOnClickListener clicks
 * (onClick), so the two handlers cover separate sets of view ids.
 */
public class CarServiceFragment extends BaseHomeFragment implements View.OnClickListener, CarChangeDialogActivity.OnCarChangeListener, LoginSuccessObserver.OnLoginSuccessListener {

    /**
     * Fades viewSearchLayout as the page scrolls, once initView hands that view to it through
     * setFadingView.
     */
    @BindView(R.id.model_layout_car_services_fading_scroll_view)
    FadingScrollView fadingScrollView;

    /**
     * Search bar at the top, padded down by the cached status bar height in initView; tapping it
     * opens ShopsActivity.
     */
    @BindView(R.id.model_layout_home_search_box)
    View viewSearchLayout;
    @BindView(R.id.iv_cb_car_logo)
    ImageView ivCbCarLogo;
    @BindView(R.id.tv_cb_car_name)
    TextView tvCbCarName;
    @BindView(R.id.tv_cb_car_number)
    TextView tvCbCarNumber;
    /**
     * Shown instead of rlCbCarWithOrder whenever there is no car or no usable package; the two
     * views are always toggled as a pair.
     */
    @BindView(R.id.iv_cb_car_with_out_order_ad)
    ImageView ivCbCarWithOutOrderAd;
    @BindView(R.id.rl_cb_car_with_order)
    RelativeLayout rlCbCarWithOrder;
    @BindView(R.id.tv_cb_car_order_name)
    TextView tvCbCarOrderName;
    @BindView(R.id.tv_cb_car_order_time)
    TextView tvCbCarOrderTime;

    private LoginBean.MemberCars mCar;

    /**
     * Drives changeCar: stays NOT_LOGIN until initCenterCarLayout runs, then becomes CHANGE_CAR
     * when the session has a car with an id, or ADD_CAR otherwise.
     */
    private CarState mCarState = CarState.NOT_LOGIN;
    private CycleViewPager mBanner;
    /**
     * Source of the banner creatives in initData and the context handed to
     * ParseActivity.getIntent; while it is null initData skips the banner.
     */
    private HomeActivity mHomeActivity;
    /**
     * Message row under the shop list, made visible when the user is not logged in or a shop
     * request fails; tapping it opens the SMS login screen.
     */
    private TextView mShopMsg;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * fields are only valid between those two calls.
     */
    Unbinder unbinder;

    public void setHomeActivity(HomeActivity homeActivity) {
        this.mHomeActivity = homeActivity;
    }


    /**
     * 开始
     */
    private void shopStartLoading() {
        // Hides the load-more button and message and shows the spinner, so a second load-more tap
        // cannot be made while a request is in flight.
        mBtnShopLoadMore.setVisibility(View.GONE);
        mShopProgressBar.setVisibility(View.VISIBLE);
        mShopMsg.setVisibility(View.GONE);
    }

    /**
     * 结束
     */
    private void shopLoadingFinish() {
        // Restores the load-more button after a response; requestAroundShop's success handler may
        // then hide the whole load-more row again.
        mShopProgressBar.setVisibility(View.GONE);
        mBtnShopLoadMore.setVisibility(View.VISIBLE);
        mShopMsg.setVisibility(View.GONE);
    }

    /**
     * Undoes onCreateView in reverse: the ButterKnife bindings are released and the EventBus
     * registration made there is removed, so events no longer reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the card and shortcut taps bound by ButterKnife; every id here needs a login, so the
     * check below runs before any routing.
     */
    @OnClick({R.id.tv_cb_car_order_btn_buy, R.id.module_cb_rv_change_car, R.id.module_cb_tv_change_car,
            R.id.iv_cb_car_with_out_order_ad, R.id.module_cb_car_order_layout, R.id.module_cb_iv_search,
            R.id.module_cb_tv_search, R.id.model_layout_car_business_yyby, R.id.model_layout_car_business_bytc,
            R.id.model_layout_car_business_yhq, R.id.model_layout_car_business_ddzf,
            R.id.model_layout_car_business_all})
    public void onViewClicked(View view) {
        // A logged-out tap on any of these views opens the SMS login screen, with the "home" extra
        // and FLAG_ACTIVITY_REORDER_TO_FRONT so an existing login activity is brought forward
        // instead of stacked again.
        if (!Session.isLogin()) {
            Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
            intentToLogin.putExtra("home", true);
            intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getActivity().startActivity(intentToLogin);
            return;
        }
        switch (view.getId()) {
            //预约保养
            case R.id.model_layout_car_business_yyby:
                toCarMaintenance();
                break;
            //保养套餐
            case R.id.model_layout_car_business_bytc:
                runActivity(EditCarInfoActivity.class);
                break;
            //优惠券
            case R.id.model_layout_car_business_yhq:
                startActivity(new Intent(getActivity(), WalletItemListActivity.class).putExtra("TYPE", 2));
                break;
            //预约订单
            case R.id.model_layout_car_business_ddzf:
                runActivity(PreOnlinePayListActivity.class);
                break;
            // The buy button and the no-package ad image both lead to EditCarInfoActivity, the
            // same screen as the package shortcut above.
            case R.id.tv_cb_car_order_btn_buy:
            case R.id.iv_cb_car_with_out_order_ad:
                runActivity(EditCarInfoActivity.class);
                break;
            // Both the change-car text and its row go through changeCar, which picks the target
            // from mCarState.
            case R.id.module_cb_tv_change_car:
            case R.id.module_cb_rv_change_car:
                changeCar();
                break;
            // The two search views and the "all" shortcut open the same ShopsActivity as the top
            // search bar.
            case R.id.module_cb_tv_search:
            case R.id.module_cb_iv_search:
            case R.id.model_layout_car_business_all:
                runActivity(ShopsActivity.class);
                break;
        }
    }

    /**
     * Receives plain String events on the posting thread and rebuilds the car card for user-info
     * updates, logout and login.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateAccountListener(String value) {
        if (EventBusMessage.UPDATE_CAR_SERVICE_USER_INFO.equals(value)) {
            // The user-info message can be posted as sticky, so it is removed here; otherwise it
            // would be delivered again on the next registration in onCreateView.
            EventBus.getDefault().removeStickyEvent(EventBusMessage.UPDATE_CAR_SERVICE_USER_INFO);
            HelperFromZhl.logi("EventBus", EventBusMessage.UPDATE_CAR_SERVICE_USER_INFO);
            initCenterCarLayout();
        }
        //退出登录应该更改界面
        if (EventBusMessage.LOGOUT.contains(value)) {
            initCenterCarLayout();
        }
        //登录成功应该更改界面
        if (EventBusMessage.LOGIN.contains(value)) {
            initCenterCarLayout();
        }
    }

    /**
     * Inflates the layout, builds the image options used as ShopAdapter's fallback loader, binds
     * the views and registers for EventBus; mRootView must be set here before initView can look up
     * its children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_activity_layout_car_services2, container, false);

        // Fallback options for ImageLoader: a transparent placeholder while loading, RGB_565
        // bitmaps, exact scaling, and disk caching with no memory cache.
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(new ColorDrawable(Color.TRANSPARENT)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();

        unbinder = ButterKnife.bind(this, mRootView);

        //用于刷新个人信息界面
        EventBus.getDefault().register(this);

        return mRootView;
    }

    /**
     * Needs mRootView and the ButterKnife fields from onCreateView; it sets up the search bar,
     * banner fragment and shop-list filters, then triggers the first shop request through
     * selectAroundShop.
     */
    @Override
    protected void initView() {
        //初始化导航栏透明
        String statusBarHeight = ACache.get(getActivity()).getAsString("status_bar_height");
        // Stays 0 when the cached value is missing or not a number, because the parse error is
        // swallowed; the search bar is then left without top padding.
        int heightpx = 0;
        try {
            heightpx = Integer.parseInt(statusBarHeight);
        } catch (Exception e) {
        }
        if (heightpx > 0) {
            viewSearchLayout.setPadding(0, heightpx, 0, 0);
        }
        // Any failure while attaching the fading view is only logged, so the page still loads
        // without the fade effect.
        try {
            fadingScrollView.setFadingView(viewSearchLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewSearchLayout.setOnClickListener((View view) -> runActivity(ShopsActivity.class));

        // Registers this fragment for login notifications; onLoginSuccess is the callback it
        // receives.
        LoginSuccessObserver.getInstance().regist(this);
        mShopMsg = (TextView) mRootView.findViewById(R.id.halcas_txt_msg);
        mShopMsg.setOnClickListener((View v) -> {
            Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
            intentToLogin.putExtra("home", true);
            intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getActivity().startActivity(intentToLogin);
        });
        // From Lollipop on, the banner fragment is looked up with the child fragment manager; on
        // older versions the fragment's own manager is searched.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBanner = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.car_service_banner);
        } else {
            mBanner = (CycleViewPager) getFragmentManager().findFragmentById(R.id.car_service_banner);
        }
//处于附近的商铺模块
        mShopLoadMoreView = mRootView.findViewById(R.id.rl_shop_load_more);
        mBtnShopLoadMore = (Button) mRootView.findViewById(R.id.btn_shop_load_more);
        mShopProgressBar = (ProgressBar) mRootView.findViewById(R.id.shop_progress);
        mLvShops = (InsetListView) mRootView.findViewById(R.id.lv_shops);

        LlTitleAllShop = mRootView.findViewById(R.id.ll_shop_list_item_all_shop);
        LlTitleDistance = mRootView.findViewById(R.id.ll_shop_list_item_distance_shop);
        LlTitleSort = mRootView.findViewById(R.id.ll_shop_list_item_sort);
        LlTitleGo = mRootView.findViewById(R.id.ll_shop_list_item_go_shop);
        ivItemDisShopShow = (ImageView) mRootView.findViewById(R.id.iv_shop_list_item_distance_shop_show);
        ivItemSortShow = (ImageView) mRootView.findViewById(R.id.iv_shop_list_item_sort_show);
        llDisList = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_list);
        llDisOne = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_one);
        llDisTwo = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_two);
        llDisThree = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_three);
        llDisfour = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_four);
        llDisFive = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_distance_five);
        llSortList = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_sort_item);
        llSortPrePay = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_sort_prepay);
        llSortPoint = (LinearLayout) mRootView.findViewById(R.id.ll_shop_list_item_sort_point);
//所有模块点击的监听
        LlTitleAllShop.setOnClickListener(this);
        LlTitleDistance.setOnClickListener(this);
        LlTitleSort.setOnClickListener(this);
        LlTitleGo.setOnClickListener(this);
        llDisOne.setOnClickListener(this);
        llDisTwo.setOnClickListener(this);
        llDisThree.setOnClickListener(this);
        llDisfour.setOnClickListener(this);
        llDisFive.setOnClickListener(this);
        llSortPrePay.setOnClickListener(this);
        llSortPoint.setOnClickListener(this);

        // Issues the shop request when logged in, or shows the login message, and resets the list
        // to the "all" mode.
        selectAroundShop();
        mBtnShopLoadMore.setOnClickListener(this);

    }


    /**
     * 设置车辆信息
     */
    private void initCenterCarLayout() {
        // Fills the car card from the session: a logged-in member with a car that has a non-empty
        // id gets logo, plate and name plus a package lookup; every other case falls back to
        // viewForWithOutCar.
        if (Session.isLogin()) {
            LoginBean.MemberCars memberCars = Session.getsLoginBean().getMember_cars();
            if (memberCars == null || TextUtils.isEmpty(memberCars.getId())) {
                viewForWithOutCar();
            } else {
                // If the brand icon fails to load, Picasso shows the add-car drawable instead.
                Picasso.with(getActivity()).load(memberCars.getBrand_icon()).error(R.drawable.module_cb_add).into(ivCbCarLogo);
                tvCbCarNumber.setText(memberCars.getPlate_number().toUpperCase());
                tvCbCarName.setText(memberCars.getCar_name());
                // Set before updatePackageInfo so a change-car tap opens CarListActivity even
                // while the package request is still pending.
                mCarState = CarState.CHANGE_CAR;
                updatePackageInfo();
            }
        } else {
            viewForWithOutCar();
        }
    }

    /**
     * 设置套餐提示消息
     */
    private void updatePackageInfo() {
        // Fetches the member's package from "user/getPackage" and switches between the package
        // layout and the ad image depending on the result.
        mCommonService.excute(new UrlRequest("user/getPackage"), new TypeToken<Data<CarBusinessPackageInfo>>() {
        }, new UICallbackListener<Data<CarBusinessPackageInfo>>(getActivity()) {
            @Override
            public void handleSuccess(Data<CarBusinessPackageInfo> carBusinessPackageInfoData) {
                // The package layout is shown first; the checks below switch back to the ad image
                // when the name or the time is empty.
                ivCbCarWithOutOrderAd.setVisibility(View.GONE);
                rlCbCarWithOrder.setVisibility(View.VISIBLE);
                try {
                    if (TextUtils.isEmpty(carBusinessPackageInfoData.getData().getPackage_name())
                            || TextUtils.isEmpty(carBusinessPackageInfoData.getData().getTime())) {
                        ivCbCarWithOutOrderAd.setVisibility(View.VISIBLE);
                        rlCbCarWithOrder.setVisibility(View.GONE);
                    } else {
                        tvCbCarOrderName.setText(carBusinessPackageInfoData.getData().getPackage_name());
                        tvCbCarOrderTime.setText("保养时间：" + carBusinessPackageInfoData.getData().getTime());
                        // The show-code listener is attached only when both name and time are
                        // present, and it reads the code from the same response.
                        mRootView.findViewById(R.id.tv_cb_car_order_show_code).setOnClickListener((View v) ->
                                showMsgInfo(carBusinessPackageInfoData.getData().getCode())
                        );
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as getData returning null,
                    // leads to the same ad-image fallback as empty fields.
                    ivCbCarWithOutOrderAd.setVisibility(View.VISIBLE);
                    rlCbCarWithOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                // A failed request also shows the ad image, so the card never keeps a package
                // layout without data behind it.
                ivCbCarWithOutOrderAd.setVisibility(View.VISIBLE);
                rlCbCarWithOrder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 没有添加过车辆的情况
     */
    private void viewForWithOutCar() {
        // Sets ADD_CAR so changeCar opens BindCarActivity, shows the add icon with the add-car
        // prompt texts, and switches to the ad image.
        mCarState = CarState.ADD_CAR;
        ivCbCarLogo.setImageResource(R.drawable.module_cb_add);
        tvCbCarName.setText("添加车辆");
        tvCbCarNumber.setText("添加车辆后即可为你匹配保养套餐");
        //套餐次数模块
        ivCbCarWithOutOrderAd.setVisibility(View.VISIBLE);
        rlCbCarWithOrder.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Each link of the chain is null-checked, so the banner is left unchanged unless
        // HomeActivity holds a result with a carservice top section; the car card and shop list
        // are refreshed either way.
        if (mHomeActivity != null && mHomeActivity.getHomePageResult() != null && mHomeActivity.getHomePageResult().getCarservice() != null
                && mHomeActivity.getHomePageResult().getCarservice().getCarservice_top() != null) {
            refreshBanner(mHomeActivity.getHomePageResult().getCarservice().getCarservice_top().getAdCreatives());
        }
        initCenterCarLayout();

        requestAroundShop();

    }

    /**
     * Builds the banner's image list from each creative's image URL in order, then installs a
     * click handler and starts cycling; a null list leaves the banner untouched.
     */
    public void refreshBanner(List<AdCreativeModel> data) {
        if (data != null) {
            List<String> bannerData = new ArrayList<>();
            for (AdCreativeModel mAdCreative : data) {
                bannerData.add(mAdCreative.getImage());
            }
            // Click index n is 1-based, since data.get(n - 1) is read: n = 1 maps to the first
            // creative. The network check runs first and sends the user to
            // HelperFromZhl.toOpenNetSetting when it fails.
            mBanner.setData(bannerData, (info, n, imageView) -> {
                if (!HelperFromZhl.IsNeiWork(getActivity())) {
                    HelperFromZhl.toOpenNetSetting(getActivity());
                } else {
                    // The click is logged with SensorHelper under the SERVICE page before the
                    // creative's app link, web link and auth flag are turned into an intent.
                    SensorHelper.advertisBannerClick(getActivity(), SensorHelper.SERVICE, data.get(n - 1).getName(), data.get(n - 1).getAds_id());
                    runIntent(ParseActivity.getIntent(mHomeActivity, getActivity(), data.get(n - 1).getLink_app(), data.get(n - 1).getLink_web(), data.get(n - 1).getAuth_before()));
                }

            }, ImageView.ScaleType.FIT_XY);
            // Cycling starts only after setData, so it always runs over the images just supplied.
            mBanner.startCycle();
        }
    }


    //当Fragment状态发生改变时会回调这个方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides or restores the shop rows when the tab is hidden or shown, and on the first show
        // creates the adapter.
        super.onHiddenChanged(hidden);
        //更新列表ListView数据,hidden==false表示当前页面，true表示不在当前页面
        if (mShopAdapter != null) {
            // Both list changes are posted with a 100 ms delay on the list view, so they run on
            // its UI thread after the visibility change has been handled.
            mLvShops.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hidden passes 0, which makes getCount report no rows; shown passes 1, which
                    // lets getCount report mShopData.size() again.
                    mShopAdapter.setCount(hidden ? 0 : 1);
                    mShopAdapter.notifyDataSetChanged();
                }
            }, 100);

        }
        // The adapter is created on the first show only; until then requestAroundShop fills
        // mShopData without notifying anything, and setAdapter shows whatever has arrived.
        if (!hidden && mShopAdapter == null) {
            mShopAdapter = new ShopAdapter();

            mLvShops.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLvShops.setAdapter(mShopAdapter);
                }
            }, 100);
        }
    }

    /**
     * A null intent is ignored rather than passed to startActivity.
     */
    private void runIntent(Intent intent) {
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Car-card mode read by changeCar: add a car, log in, or pick another car.
     */
    public enum CarState {
        ADD_CAR, NOT_LOGIN, CHANGE_CAR
    }

    /**
     * Intent extra key under which ShopAdapter passes the tapped shop's store id to
     * ShopDetailActivity.
     */
    public static final String STORE_ID = "storeid";
    private ShopAdapter mShopAdapter;
    /**
     * Shared store behind ShopAdapter: cleared by sort and by first-page responses, appended to by
     * every successful response.
     */
    private List<ShopListBean> mShopData = new ArrayList<>();
    private InsetListView mLvShops;
    private Button mBtnShopLoadMore;
    private View mShopLoadMoreView;
    private ProgressBar mShopProgressBar;

    /**
     * Only in mode 0 do responses update the load-more row and shopHasMore's paging decision;
     * selectAroundShop resets it to 0.
     */
    private int mSelectTag = 0;  //0代表全部的列表
    private GetShopListRequest request;
    /**
     * Read by selectAroundShop to decide whether the load-more row is shown; responses set it from
     * the returned page size.
     */
    private boolean shopHasMore = true; // 是否加载更多shops

    /**
     * 处于搜索附近的商铺
     */
    private void requestAroundShop() {
        // Sends the current request with the session token, area and position, and fills mShopData
        // from the answer; sort and load-more both end up here.
        shopStartLoading();
        // The default request sorts by distance; once sort has built a request, this branch is
        // skipped and that request keeps its own sort key.
        if (request == null) {
            request = new GetShopListRequest();
            request.setSort("distance");
        }
        // Token and area are copied from the session on every call, so a load-more after logging
        // in uses the current values.
        request.setToken(Session.getToken());
        request.setArea_id(Session.getsAreaId());
        // 坐标转化成百度坐标
        LatLng latLng = WorldToMars.transcodesFromGcj02toBD09(new LatLng(Session.getCurrentLat(), Session.getCurrentLng()));
        // The converted point is sent as "longitude,latitude", longitude first, both as Java's
        // default double text.
        request.setPoints(String.valueOf(latLng.getLongitude()) + "," + String.valueOf(latLng.getLatitude()));

        TypeToken<ArrayData<ShopListBean>> token = new TypeToken<ArrayData<ShopListBean>>() {
        };
        // Results are delivered through a UICallbackListener tied to this fragment, which calls
        // handleError or handleSuccess.
        mCommonService.excute(request, token, new UICallbackListener<ArrayData<ShopListBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                // On failure the message row replaces both the spinner and the load-more button,
                // so a retry goes through the message row's login tap or a filter.
                mShopMsg.setVisibility(View.VISIBLE);
                mBtnShopLoadMore.setVisibility(View.GONE);
                mShopProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void handleSuccess(ArrayData<ShopListBean> t) {

                mShopMsg.setVisibility(View.GONE);
                shopLoadingFinish();
                // A response without data ends paging: in mode 0 the load-more row is hidden, and
                // shopHasMore becomes false.
                if (t == null || t.getData() == null) {
                    if (mSelectTag == 0) {
                        mShopLoadMoreView.setVisibility(View.GONE);
                    }
                    shopHasMore = false;
                    return;
                }
                // Offset 0 means a first page, so old rows are dropped; later pages are appended
                // to what is already listed.
                if (request.getOffset() == 0) {
                    mShopData.clear();
                }
                mShopData.addAll(t.getData());
                if (mSelectTag == 0) {
                    // A short page means the end was reached: with a limit of 10 and 7 shops
                    // returned, the load-more row is hidden and shopHasMore is false; exactly 10
                    // keeps it visible.
                    if (t.getData().size() < request.getLimit()) {
                        mShopLoadMoreView.setVisibility(View.GONE);
                        shopHasMore = false;
                    } else {
                        mShopLoadMoreView.setVisibility(View.VISIBLE);
                        shopHasMore = true;
                    }
                }
                // Before onHiddenChanged has created the adapter there is nothing to notify; the
                // data is shown when the adapter is attached.
                if (mShopAdapter != null) {
                    mShopAdapter.notifyDataSetChanged();
                }

            }

        });
    }

    public String prepay = "0";
    private String sort = "distance";

    @Override
    public void onClick(View view) {
        // Every filter and load-more tap first checks HelperFromZhl.IsNeiWork; when that returns
        // false, only HelperFromZhl.toOpenNetSetting is called and the tap is otherwise ignored.
        if (!HelperFromZhl.IsNeiWork(getActivity())) {
            HelperFromZhl.toOpenNetSetting(getActivity());
        } else {
            switch (view.getId()) {
                // 所有商家
                case R.id.ll_shop_list_item_all_shop:
                    // Shows all shops sorted by distance and closes both drop-down lists with
                    // their arrows reset.
                    sort("distance");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                // 距离排序
                case R.id.ll_shop_list_item_distance_shop:
                    // Toggles the distance list: opening it closes the sort list and marks only
                    // the distance arrow selected, and a second tap closes both.
                    if (llDisList.getVisibility() == View.GONE) {
                        llDisList.setVisibility(View.VISIBLE);
                        llSortList.setVisibility(View.GONE);
                        ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_selected_icon);
                        ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    } else {
                        llDisList.setVisibility(View.GONE);
                        llSortList.setVisibility(View.GONE);
                        ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                        ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    }
                    break;
                // 智能排序
                case R.id.ll_shop_list_item_sort:
                    // Mirror of the distance case for the sort list, so at most one drop-down is
                    // ever open.
                    if (llSortList.getVisibility() == View.GONE) {
                        llDisList.setVisibility(View.GONE);
                        llSortList.setVisibility(View.VISIBLE);
                        ivItemSortShow.setBackgroundResource(R.drawable.drop_down_selected_icon);
                        ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    } else {
                        llDisList.setVisibility(View.GONE);
                        llSortList.setVisibility(View.GONE);
                        ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                        ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    }
                    break;
                case R.id.ll_shop_list_item_go_shop:
                    sort("go");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;

                // Each option reloads with its own sort key, then collapses both lists and resets
                // both arrows, same as the other choices.
                case R.id.ll_shop_list_item_distance_one:
                    sort("distance1");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_distance_two:
                    sort("distance2");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_distance_three:
                    sort("distance5");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_distance_four:
                    sort("distance10");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_distance_five:
                    sort("distance");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_sort_prepay:
                    sort("");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    break;
                case R.id.ll_shop_list_item_sort_point:
                    sort("point");
                    llDisList.setVisibility(View.GONE);
                    llSortList.setVisibility(View.GONE);
                    ivItemSortShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);
                    ivItemDisShopShow.setBackgroundResource(R.drawable.drop_down_unselected_icon);

                    break;
                case R.id.btn_shop_load_more:
                    // Load-more advances the existing request with nextPage and resends it, so the
                    // response is appended unless the offset is 0; logged-out users are sent to
                    // login instead.
                    if (Session.isLogin()) {
                        request.nextPage();
                        requestAroundShop();
                    } else {
                        Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
                        intentToLogin.putExtra("home", true);
                        intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getActivity().startActivity(intentToLogin);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the request with a fresh one carrying only the new sort key, dropping the old
     * request's page position, then reloads; requestAroundShop adds token, area and points.
     */
    private void sort(String sort) {
        request = new GetShopListRequest();
        request.setSort(sort);
        // The list is emptied and redrawn before the new request goes out, so old results are not
        // shown under the new filter.
        mShopData.clear();
        mShopAdapter.notifyDataSetChanged();
        // Without a login no request is sent and the message row offers login instead.
        if (Session.isLogin()) {
            requestAroundShop();
        } else {
            mShopMsg.setVisibility(View.VISIBLE);
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private LinearLayout llSortPoint;
    private LinearLayout llSortPrePay;


    @Override
    public void onChange(CarRegisterBean carRgisterBean) {

    }

    @Override
    public void onLoginSuccess() {
    }

    /**
     * Members without a car that has an id are sent to BindCarActivity, others to
     * CarMaintenanceActivity, both started from the activity held in mWeakActivity.
     */
    private void toCarMaintenance() {
        if (Session.getsLoginBean().getMember_cars() == null || TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
            Intent intent = new Intent(mWeakActivity.get(), BindCarActivity.class);
            mWeakActivity.get().startActivity(intent);
        } else {
            Intent intent = new Intent(mWeakActivity.get(), CarMaintenanceActivity.class);
            mWeakActivity.get().startActivity(intent);
        }
    }

    private void changeCar() {
        // Routes the change-car tap by mCarState: ADD_CAR binds a car, NOT_LOGIN opens the SMS
        // login screen, CHANGE_CAR opens the car list.
        switch (mCarState) {
            case ADD_CAR:
                //添加车辆
                runActivity(BindCarActivity.class);
                break;
            case NOT_LOGIN:
                Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
                intentToLogin.putExtra("home", true);
                intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                runIntent(intentToLogin);
                break;
            case CHANGE_CAR:
                //选择车辆
                runActivity(CarListActivity.class);
                break;
        }
    }

    /**
     * List adapter over mShopData; it reads rows straight from that list, and onHiddenChanged can
     * make it report no rows while the tab is hidden.
     */
    public class ShopAdapter extends BaseAdapter {
        /**
         * -1 until onHiddenChanged calls setCount; only the value 0 changes getCount, any other
         * value lets every row of mShopData show.
         */
        private int maxCount = -1;

        @Override
        public int getCount() {
            // Example: with 12 shops loaded, maxCount 0 reports 0 rows, while -1 or 1 reports 12.
            return maxCount == 0 ? 0 : mShopData.size();
        }

        public void setCount(int tag) {
            maxCount = tag;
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
            // Reuses recycled rows through ViewHolder tags, then binds the shop at position from
            // mShopData; a null entry leaves the recycled row as it was.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_service_shop, parent, false);
                holder = new ViewHolder();
                holder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
                holder.tvPoint = (TextView) convertView.findViewById(R.id.item_shop_tvpoint);
                holder.tvPreferential = (TextView) convertView.findViewById(R.id.item_shop_tvpreferential);
                holder.tvDiscountName = (TextView) convertView.findViewById(R.id.item_shop_tvdiscount_name);
                holder.tvDistance = (TextView) convertView.findViewById(R.id.item_shop_tvdistance);
                holder.ivShopGo = (ImageView) convertView.findViewById(R.id.iv_shop_go);
                holder.layoutGo = convertView.findViewById(R.id.item_shop_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopListBean bean = mShopData.get(position);
            if (bean != null) {
                try {
                    // If Picasso throws, the logo is loaded with Universal Image Loader and the
                    // mDisplayImageOptions built in onCreateView.
                    Picasso.with(getActivity()).load(bean.getStore_logo()).into(holder.imgShop);
                } catch (Exception e) {
                    ImageLoader.getInstance().displayImage(bean.getStore_logo(), holder.imgShop, mDisplayImageOptions);
                }
                holder.tvShopName.setText(bean.getStore_name());
                holder.tvAddress.setText("地址：" + bean.getStore_address());
                // Distance is shown in kilometres between fixed text, exactly as the server string
                // gives it.
                holder.tvDistance.setText("距您约" + bean.getStore_distance() + "公里");
                holder.tvPoint.setText(bean.getStore_online_pay_point());
                String yiuhui = "已优惠" + bean.getStore_online_pay_count() + "单";
                SpannableString spannableString = new SpannableString(yiuhui);
                // The span runs from index 3 to one before the end, covering only the count: for a
                // count of 12 the text has length 6, so characters 3 to 5 hold "12" and are drawn
                // in #FF4C41.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4C41")), 3, yiuhui.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvPreferential.setText(spannableString);
                // Tapping a row first checks the network the same way as onClick, then opens
                // ShopDetailActivity with the store id under STORE_ID.
                holder.layoutGo.setOnClickListener(v -> {
                    if (!HelperFromZhl.IsNeiWork(getActivity())) {
                        HelperFromZhl.toOpenNetSetting(getActivity());
                    } else {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra(STORE_ID, bean.getStore_id());
                        startActivity(intent);
                    }
                });

                // A non-empty discount name gives the yellow badge with red text; an empty or null
                // name gives the gray badge with white text. Both branches set all three
                // properties so recycled rows never keep the other style.
                if (!"".equals(bean.getDiscount_name()) && bean.getDiscount_name() != null) {
                    holder.tvDiscountName.setBackgroundResource(R.drawable.module_cb_shop_item_yellow);
                    holder.tvDiscountName.setTextColor(getResources().getColor(R.color.yy_red));
                    holder.tvDiscountName.setText("支持在线支付 方便快捷");
                } else {
                    holder.tvDiscountName.setBackgroundResource(R.drawable.module_cb_shop_item_gray);
                    holder.tvDiscountName.setTextColor(getResources().getColor(R.color.white));
                    holder.tvDiscountName.setText("该店铺暂无优惠信息");
                }
                // The extra icon is shown only when before_store is exactly "1"; any other value,
                // including null, hides it.
                if ("1".equals(bean.getBefore_store())) {
                    holder.ivShopGo.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShopGo.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Holds the row's child views so getView finds each of them once per inflated row.
         */
        private class ViewHolder {
            ImageView imgShop;
            TextView tvShopName, tvAddress, tvPoint, tvDistance, tvPreferential, tvDiscountName;
            View layoutGo;
            ImageView ivShopGo;
        }
    }

    private View LlTitleAllShop;
    private View LlTitleDistance;
    private View LlTitleSort;
    private View LlTitleGo;
    private ImageView ivItemDisShopShow;
    private ImageView ivItemSortShow;
    private LinearLayout llDisList;
    private LinearLayout llDisOne;
    private LinearLayout llDisTwo;
    private LinearLayout llDisThree;
    private LinearLayout llDisfour;
    private LinearLayout llDisFive;
    private LinearLayout llSortList;

    /**
     * Starts the given activity with a plain explicit intent from the fragment's host activity.
     */
    private void runActivity(Class<? extends Activity> cls) {
        Intent i = new Intent(getActivity(), cls);
        startActivity(i);
    }

    /**
     * Resets the shop section to mode 0 and makes the list visible; the load-more row follows
     * shopHasMore, which is still true on first use, so it starts visible.
     */
    private void selectAroundShop() {
        if (Session.isLogin()) {
            requestAroundShop();
        } else {
            mShopMsg.setVisibility(View.VISIBLE);
        }
        mSelectTag = 0;
        mLvShops.setVisibility(View.VISIBLE);
        mShopLoadMoreView.setVisibility(shopHasMore ? View.VISIBLE : View.GONE);
    }

}
