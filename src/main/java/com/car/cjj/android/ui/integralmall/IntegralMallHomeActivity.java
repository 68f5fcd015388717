/*
 * Builds the points-mall home screen. onCreate first binds views and creates a two-page category
 * pager over lists that start out empty. It then fills those lists from the category-list request,
 * has each category section view fetch its own data, and loads the banner and flash-sale ad
 * creatives. Every registered view reports to the single onClick, which opens goods lists by
 * category id, detail, web or search screens, or ad links resolved through ParseActivity. The
 * points label is refreshed on create and on every resume according to login state, and each
 * flash-sale image keeps its AdCreativeModel as its view tag for later clicks.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.AutoSizeImageView;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.TopTitleView;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.service.IntegralMallService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralmallTypeBean;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.integralmall.view.CarServiceLayout;
import com.car.cjj.android.ui.integralmall.view.Else;
import com.car.cjj.android.ui.integralmall.view.FashionAccessory;
import com.car.cjj.android.ui.integralmall.view.HomeAppliance;
import com.car.cjj.android.ui.integralmall.view.HouseWear;
import com.car.cjj.android.ui.integralmall.view.MovieTicket;
import com.car.cjj.android.ui.integralmall.view.SellingGoods;
import com.car.cjj.android.ui.integralmall.view.Snacks;
import com.car.cjj.android.ui.integralmall.view.SpikeZone;
import com.car.cjj.android.ui.integralmall.view.TravelTicket;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.newwallet.IntegralRuleActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the click listener of every interactive view, so all navigation
 * goes through onClick below.
 */
public class IntegralMallHomeActivity extends CheJJBaseActivity {

    public static final int PLAY_GAME = 0;
    /**
     * 公益
     */
    public static final int CHARITABLE = 1;
    /**
     * 限时抢购
     */
    public static final int FLASH_SALE = 2;
    public static final int SPIKE_ZONE = 3;
    public static final int SELLING_GOODS = 4;

    private IntegralMallService service;

    private TopTitleView mTop;
    private ScrollView mSv;
    private ViewPager mTpPager;
    private TextView mTvLuckDraw;
    private TextView mTvPlayGame;
    private TextView mTvCharitable;
    private ColorTextView mCtMyPoints;
    /**
     * Receives the full category list from each successful category response; the loop in
     * requestType copies it into list and splits it across the two page lists.
     */
    private List<IntegralmallTypeBean.TypeIconItem> mData = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private IntegralTypeOne integralTypeOne;
    private IntegralTypeTwo integralTypeTwo;
    private List<IntegralmallTypeBean.TypeIconItem> list = new ArrayList<>();
    /**
     * These two list objects are the ones passed to IntegralTypeOne and IntegralTypeTwo in
     * initView, so requestType can add to them and call refresh without handing the pages new
     * lists; assigning new lists to these fields would disconnect the pages from the data.
     */
    private List<IntegralmallTypeBean.TypeIconItem> firstPageTypes = new ArrayList<>();
    private List<IntegralmallTypeBean.TypeIconItem> secondPageTypes = new ArrayList<>();
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private AutoSizeImageView mImgFlashSale1;
    private AutoSizeImageView mImgFlashSale2;
    private AutoSizeImageView mImgFlashSale3;
    private AutoSizeImageView mImgFlashSale4;
    /**
     * Holds whichever creative refreshFlashSale's loop handled last; click handling reads
     * creatives from view tags, not from this field.
     */
    private AdCreativeModel bean;
    private SellingGoods mFlSellingGoods;
    private SpikeZone mFlSpikeZone;
    private Snacks mFlSnacks;//休闲食品
    private HouseWear mFlHouseWear;//家居用品
    private CarServiceLayout mCarService;//汽车服务
    private HomeAppliance mHomeAppliance;//智能家电
    private MovieTicket mMovieTicket;//电影票
    private TravelTicket mTravelTicket;//出行票
    private Else mElse;//其他
    private FashionAccessory mFAccessory;

    private Button mBtnTop;
    private CycleViewPager mCycleViewPager;
    private CustomCountDownTimer mTimer;
    private TextView mCtMyPointsRight;
    private RelativeLayout mRlCarService, mRlSnacks, mRlHouseWear, mRlHomeAooliance, mRlMovieTicket, mRlTravelTicket, mRlFashion, mRlElse;
    /**
     * Starts empty, and the play-game click opens a web view with whatever value it holds at that
     * moment.
     */
    public String gameurl = "";//玩游戏的地址，由汽车服务(CarServiceLayout)的首页数据带来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_integral_mall_home);
        // initView must run before requestType and setListener, because both use integralTypeOne,
        // integralTypeTwo, mTpPager and other views that only initView assigns.
        initView();
        requestType();
        setListener();
        //汽车服务
        mCarService.requestData();
        // Each category section view issues its own request; the travel-ticket view is passed
        // itself as the argument.
        mHomeAppliance.requestData();
        mFAccessory.requestData();
        mFlHouseWear.requestData();
        mFlSellingGoods.requestData();
        mMovieTicket.requestData();
        mElse.requestData();
        mFlSnacks.requestData();
        mTravelTicket.requestData(mTravelTicket);
        // Banner and flash-sale data come last, from the separate home-page request.
        requestPager();
    }

    private void requestType() {
        // The loading dialog shown here is dismissed in handleSuccess; on error, handling is left
        // to defaultHandleError.
        showingDialog();
        service = ServiceManager.getInstance().getService(IntegralMallService.class);

        UrlRequest request = new UrlRequest("pointsgoods/getPointsCategoryList");
        service.excute(request, new TypeToken<ArrayData<IntegralmallTypeBean.TypeIconItem>>() {
        }, new UICallbackListener<ArrayData<IntegralmallTypeBean.TypeIconItem>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<IntegralmallTypeBean.TypeIconItem> bean) {
                dismissingDialog();
                // A null response or null data list hides the category pager entirely instead of
                // showing empty pages.
                if (null != bean && null != bean.getData()) {
                    mData.clear();
                    mData.addAll(bean.getData());
                    // 前7个分类放第一页，其余放第二页
                    for (int i = 0; i < mData.size(); i++) {
                        list.add(mData.get(i));
                        // Example: with 10 categories, indices 0 to 6 give the first page 7 items,
                        // and indices 7 to 9 give the second page 3 items.
                        if (i < 7) {
                            firstPageTypes.add(mData.get(i));
                        } else {
                            secondPageTypes.add(mData.get(i));
                        }
                    }

                    // Both pages rebuild from their updated lists before the adapter is told its
                    // data changed.
                    integralTypeOne.refresh();
                    integralTypeTwo.refresh();
                    mAdapter.notifyDataSetChanged();
                    mTpPager.setVisibility(View.VISIBLE);
                } else {
                    mTpPager.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initView() {
        mTop = (TopTitleView) findViewById(R.id.top);
        mSv = getViewById(R.id.sv);
        mTpPager = getViewById(R.id.type_viewpager);
        mTvLuckDraw = getViewById(R.id.tv_luck_draw);
        mTvPlayGame = getViewById(R.id.tv_play_game);
        mTvCharitable = getViewById(R.id.tv_charitable);
        mCtMyPoints = getViewById(R.id.ct_my_points);
        // The flash-sale title row is forced visible whatever the layout declares.
        findViewById(R.id.ll_flash_sale_title).setVisibility(View.VISIBLE);
        mTvHour = (TextView) findViewById(R.id.tv_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mImgFlashSale1 = (AutoSizeImageView) findViewById(R.id.img_selling_icon);
        mImgFlashSale2 = (AutoSizeImageView) findViewById(R.id.img_not_selling1_icon);
        mImgFlashSale3 = (AutoSizeImageView) findViewById(R.id.img_not_selling2_icon);
        mImgFlashSale4 = (AutoSizeImageView) findViewById(R.id.img_not_selling3_icon);
        // These clicks reach handleIntegralMallUri through onClick; until requestPager succeeds
        // the images carry no tag, so clicks on them are ignored.
        mImgFlashSale1.setOnClickListener(this);
        mImgFlashSale2.setOnClickListener(this);
        mImgFlashSale3.setOnClickListener(this);
        mImgFlashSale4.setOnClickListener(this);
        mFlSellingGoods = getViewById(R.id.fl_selling_goods);
        mFlSpikeZone = getViewById(R.id.fl_spike_zone);
        mFlSnacks = getViewById(R.id.fl_snacks);
        mFlHouseWear = getViewById(R.id.fl_house_wear);
        mCarService = getViewById(R.id.fl_car_service);
        mHomeAppliance = getViewById(R.id.fl_home_appliance);
        mMovieTicket = getViewById(R.id.fl_movie_ticket);
        mTravelTicket = getViewById(R.id.fl_travel_ticket);
        mElse = getViewById(R.id.fl_else);
        mFAccessory = getViewById(R.id.fl_fashion_accessory);
        mBtnTop = getViewById(R.id.btn_top);
        // The banner is a fragment looked up through the fragment manager rather than a plain
        // view.
        mCycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.mall_banner);
        int deviceW = (getWindowManager().getDefaultDisplay().getWidth());
        //...1100x380
        float deviceH = deviceW * 0.34542f;
        mCycleViewPager.fixWidthHeight(deviceW, (int) deviceH);
        mCtMyPointsRight = getViewById(R.id.ll_my_points_right);
        mCtMyPointsRight.setOnClickListener(this);
        mRlCarService = getViewById(R.id.rl_car_service);
        mRlSnacks = getViewById(R.id.rl_snacks);
        mRlHouseWear = getViewById(R.id.rl_house_wear);
        mRlHomeAooliance = getViewById(R.id.rl_home_appliance);
        mRlMovieTicket = getViewById(R.id.rl_movie_ticket);
        mRlTravelTicket = getViewById(R.id.rl_travle_ticket);
        mRlFashion = getViewById(R.id.rl_fashion_accessory);
        mRlElse = getViewById(R.id.rl_else);


        // The order of this list fixes the ViewPager positions: 0 is integralTypeOne and 1 is
        // integralTypeTwo, which the more and back callbacks in setListener rely on.
        List<IntegralTypeBasePager> fragments = new ArrayList<>();
        integralTypeOne = new IntegralTypeOne(getApplicationContext(), firstPageTypes);
        integralTypeTwo = new IntegralTypeTwo(getApplicationContext(), secondPageTypes);

        //添加选项卡对应的页面到ViewPager里
        fragments.add(integralTypeOne);
        fragments.add(integralTypeTwo);

        mAdapter = new ViewPagerAdapter(fragments);
        mTpPager.setAdapter(mAdapter);

        // onResume always follows onCreate, so on a logged-in first launch the points request runs
        // twice.
        pointCount();
    }


    /**
     * Adapts a fixed list of page objects; each page's mRootView is both the view added to the
     * container and the key object returned for that position.
     */
    class ViewPagerAdapter extends PagerAdapter {

        List<IntegralTypeBasePager> viewLists;

        public ViewPagerAdapter(List<IntegralTypeBasePager> viewLists) {
            this.viewLists = viewLists;
        }


        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the key, so an identity check is
            // enough to match view and key.
            return view == object;
        }

        //将当前位置该view移除  该方法一般用与类似ViewPager的控件
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Only the view is detached; the page object stays in viewLists and is added again
            // when the pager reinstantiates that position.
            view.removeView((View) object);
        }

        //将当前位置的view填充数据并添加到ViewPager 应用到ViewPager 返回当前位置的view
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // initData runs on every instantiation, including each time a page is recreated after
            // destroyItem.
            IntegralTypeBasePager basePager = viewLists.get(position);
            View rootView = basePager.mRootView;
            basePager.initData();
            view.addView(rootView);
            return rootView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pointCount();
    }

    private void pointCount() {
        // When logged out, only the prompt texts are set and no request is made.
        if (!Session.isLogin()) {
            mCtMyPointsRight.setText("登录查看积分");
            mCtMyPoints.setText("我的积分");
        } else {
            mCtMyPointsRight.setText("如何赚积分");

            // When logged in, the points history is fetched and only the member_points entry of
            // the response is shown.
            UrlRequest request = new UrlRequest("pointsOrder/history");
            mCommonService.excute(request, new TypeToken<Data<IntegralBean>>() {
            }, new UICallbackListener<Data<IntegralBean>>(this) { //url-pointsOrder/history
                @Override
                public void handleError(ErrorCode error) {
                    defaultHandleError(error);
                }

                @Override
                public void handleSuccess(Data<IntegralBean> bean) {
                    // pointCount shows no dialog of its own, so this dismisses any loading dialog
                    // still showing, such as the one from requestType.
                    dismissingDialog();

                    if (null != bean && null != bean.getData()) {
                        IntegralBean data = bean.getData();

                        // The value is read from the map returned by getMember_points under the
                        // key member_points and appended to the label after a # separator.
                        mCtMyPoints.texturingView("我的积分#" + data.getMember_points().get("member_points"), Color.WHITE, 1, getResources().getColor(R.color.orange), 0);
                    }
                }
            });
        }


    }

    private void setListener() {
        // The top title's right-hand click reaches onClick with the id top_title_right_layout.
        mTop.setRightOnClickListener(this);
        mTvLuckDraw.setOnClickListener(this);
        mTvPlayGame.setOnClickListener(this);
        mTvCharitable.setOnClickListener(this);
        mBtnTop.setOnClickListener(this);
        mRlCarService.setOnClickListener(this);
        mRlSnacks.setOnClickListener(this);
        mRlHouseWear.setOnClickListener(this);
        mRlHomeAooliance.setOnClickListener(this);
        mRlMovieTicket.setOnClickListener(this);
        mRlTravelTicket.setOnClickListener(this);
        mRlFashion.setOnClickListener(this);
        mRlElse.setOnClickListener(this);
        integralTypeOne.setOnMoreListener(new IntegralTypeOne.OnMoreListener() {
            @Override
            public void more(int position) {
                // "More" on the first page moves the pager to position 1 and "back" on the second
                // returns it to position 0; the position argument is not used.
                mTpPager.setCurrentItem(1);
            }
        });

        integralTypeTwo.setOnBackListener(new IntegralTypeTwo.OnBackListener() {
            @Override
            public void back(int position) {
                mTpPager.setCurrentItem(0);
            }
        });
    }


    private void runActivity(int index, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // The target screen receives the given index as the "index" extra.
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_points_right:
                // The rule screen opens whether or not the user is logged in; only when logged out
                // is the login helper's static close-after-login flag set as well.
                Intent it = new Intent(this, IntegralRuleActivity.class);
                it.putExtra("from", "integral");
                startActivity(it);
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                }
                break;
            case R.id.tv_luck_draw:
                // Opens a fixed game page in the in-app web view, titled with the lucky-draw
                // caption.
                String url = "http://www.app-host.example//templates/default/app/game/index.html#";
                Intent intent = new Intent(this, CheJJWebViewActivity.class);
                intent.putExtra("web_title", "小积分抽大奖");
                intent.putExtra("full_web_url", url);
                startActivity(intent);
                break;
            case R.id.tv_play_game:
                // Playing requires both a login bean and its member attributes; otherwise a login
                // prompt is shown instead.
                if (Session.getsLoginBean() != null && Session.getsLoginBean().getMember_attr() != null) {
                    Session.getsLoginBean().getMember_attr();

                    intent = new Intent(this, CheJJWebViewActivity.class);
                    intent.putExtra("full_web_url", gameurl);
                    startActivity(intent);

                } else {
                    showMsgInfo("登录后才可以小积分玩游戏");
                }
                break;
            case R.id.tv_charitable:
                // Opens the goods detail screen with a fixed goods id string as the "data" extra
                // and the charity title.
                toGoodsDetailActivity("2303", "小积分大慈善");
                break;
            case R.id.btn_top:
                // Scrolls the whole page back to its top.
                mSv.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.top_title_right_layout:
                Intent search = new Intent(this, IntegralProductSearch2Activity.class);
                startActivity(search);
                break;
            case R.id.img_selling_icon:
                // Each flash-sale image passes its own view, so the creative is taken from that
                // view's tag.
                handleIntegralMallUri(mImgFlashSale1);
                break;
            case R.id.img_not_selling1_icon:
                handleIntegralMallUri(mImgFlashSale2);
                break;
            case R.id.img_not_selling2_icon:
                handleIntegralMallUri(mImgFlashSale3);
                break;
            case R.id.img_not_selling3_icon:
                handleIntegralMallUri(mImgFlashSale4);
                break;
            case R.id.rl_car_service:
                // Each category row opens the category goods list with a fixed category id string
                // and its display title.
                toGoodsList("1", "汽车服务");
                break;
            case R.id.rl_snacks:
                toGoodsList("6", "休闲食品");
                break;
            case R.id.rl_house_wear:
                toGoodsList("2", "家居用品");
                break;
            case R.id.rl_home_appliance:
                toGoodsList("3", "智能家电");
                break;
            case R.id.rl_movie_ticket:
                toGoodsList("7", "电子券");
                break;
            case R.id.rl_fashion_accessory:
                toGoodsList("4", "时尚饰品");
                break;
            case R.id.rl_else:
                toGoodsList("10", "其他");
                break;
        }

    }

    private void toGoodsDetailActivity(String data, String title) {
        Intent intent = new Intent(this, IntegralProductDetail2Activity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void handleIntegralMallUri(ImageView imageView) {
        // With no tag, meaning no creative has been bound yet, the click does nothing.
        if (imageView.getTag() == null) {
            return;
        }
        AdCreativeModel bean = (AdCreativeModel) imageView.getTag();
        // The ad count is incremented before navigating; ParseActivity builds the intent from the
        // app link, the web link and the auth-before value, and runIntent skips a null result.
        bean.addAdCount();
        runIntent(ParseActivity.getIntent(this, bean.getLink_app(), bean.getLink_web(), bean.getAuth_before()));
    }

    /**
     * 更多界面
     *
     * @param category_id 取type_id做category_id
     * @param title       type_title
     */
    private void toGoodsList(String category_id, String title) {
        // IntegralTypeMoreActivity receives the category id and title as the "category_id" and
        // "title" extras.
        Intent intent = new Intent(this, IntegralTypeMoreActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("title", title);
        Log.i("-----list------", "category_id:" + category_id);
        Log.i("-----list------", "title:" + title);
        startActivity(intent);
    }

    /**
     * 轮播图和限时抢购数据
     */
    private void requestPager() {
        HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        // handleError is empty, so on failure the banner and flash-sale areas keep whatever they
        // already show.
        service.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
            @Override
            public void handleError(ErrorCode error) {
            }

            @Override
            public void handleSuccess(Data<HomePageResp> data) {
                if (data != null && data.getData() != null) {
                    // The top creative list feeds the banner and the store list feeds the
                    // flash-sale images.
                    bindPager(data.getData().getCarlife().getCarlife_pointstore_top().getAdCreatives());
                    refreshFlashSale(data.getData().getCarlife().getCarlife_pointstore_list().getAdCreatives());
                }
            }
        });
    }

    private void refreshFlashSale(List<AdCreativeModel> list) {
        if (list != null) {
            // Only the first four creatives are shown, and creatives from index 4 on match no
            // case; only the first creative's tag starts the countdown.
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                switch (i) {
                    case 0:
                        setIntegralMallImage(mImgFlashSale1, bean);
                        timeDown(bean.getTag());
                        break;
                    case 1:
                        setIntegralMallImage(mImgFlashSale2, bean);
                        break;
                    case 2:
                        setIntegralMallImage(mImgFlashSale3, bean);
                        break;
                    case 3:
                        setIntegralMallImage(mImgFlashSale4, bean);
                        break;
                }
            }
        }
    }


    private void timeDown(String endTime) {
        // The first creative's tag string is parsed as a long for the timer, so a non-numeric tag
        // throws NumberFormatException here.
        mTimer = new CustomCountDownTimer(Long.parseLong(endTime)) {
            @Override
            public void onTick(String time) {
                // Each tick string is split on colons into hour, minute and second, for example
                // "01:05:09" becomes 01, 05 and 09.
                String[] times = time.split(":");
                mTvHour.setText(times[0]);
                mTvMinute.setText(times[1]);
                mTvSecond.setText(times[2]);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, all three fields show zeros.
                mTvHour.setText("00");
                mTvMinute.setText("00");
                mTvSecond.setText("00");

            }
        };

        // Each call creates and starts a new timer, and mTimer keeps only the latest one.
        mTimer.start();
    }

    //html颜色码要加#号
    public String getHtmlStart(String color) {
        // An empty color falls back to a fixed quoted hex color; a non-empty color is inserted
        // unquoted as given, so getHtmlStart("#ff0000") returns <font color=#ff0000>.
        if (StringUtils.isEmpty(color)) {
            return "<font color=\"" + "#f79226" + "\">";
        } else {
            return "<font color=" + color + ">";
        }
    }

    public String getHtmlEnd() {
        // Closes the font tag opened by getHtmlStart.
        return "</font>";
    }

    private void setIntegralMallImage(AutoSizeImageView imageView, AdCreativeModel bean) {
        imageView.loadURLImage(bean.getImage());
        // The tag links the image view to its creative so that handleIntegralMallUri can read it
        // back on click.
        imageView.setTag(bean);
    }


    /**
     * Pager
     *
     * @param list
     */
    private void bindPager(final List<AdCreativeModel> list) {
        // The banner receives only image URLs, in list order; clicks are mapped back to the
        // creatives in list.
        List<String> data = new ArrayList<>();
        for (AdCreativeModel item : list) {
            data.add(item.getImage());
        }
        mCycleViewPager.setData(
                data,
                new CycleViewPager.ImageCycleViewListener() {

                    @Override
                    public void onImageClick(String info, int postion, View imageView) {
                        // The banner's click position is treated as one greater than the list
                        // index, so position 1 maps to creative 0.
                        final int index = postion - 1;
                        list.get(index).addAdCount();
                        runIntent(ParseActivity.getIntent(IntegralMallHomeActivity.this, list.get(index).getLink_app(), list.get(index).getLink_web(), list.get(index).getAuth_before()));
                    }

                }, ImageView.ScaleType.FIT_XY);
        // Cycling starts only after the data and the click listener are set.
        mCycleViewPager.startCycle();
    }

    private void runIntent(Intent intent) {
        // ParseActivity can return a null intent, in which case nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
