/*
 * Builds the car-life home tab: a fading search header, a banner carousel, five icon entries, a
 * flash-sale image, eight brand tiles, a points line and a list of product categories, each with a
 * horizontal product row. Content comes from the carlife section of the home activity's home-page
 * result. initData calls refreshView once that result exists, and refreshView fills each section
 * from its own ad placement. The category list is filled separately, 500 ms after the fragment is
 * shown, from the placement refreshView stored. Points text and sign-in react to EventBus string
 * messages. refreshBrand and refreshType rely on the maps, list and adapter that initView creates.
 */
package com.car.cjj.android.refactor.home.life;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.cyclepager.CycleViewPagerForCarLife;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.CustomLinearLayoutManager;
import com.car.cjj.android.refactor.view.FadingScrollView;
import com.car.cjj.android.refactor.view.RecycleImageView;
import com.car.cjj.android.retrofit.EncryptRequest;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModelType;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.home.ads.TypeDetail;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.BrandActivity;
import com.car.cjj.android.ui.carlife.ClassifyActivity;
import com.car.cjj.android.ui.carlife.FlashSaleActivity;
import com.car.cjj.android.ui.home.BaseHomeFragment;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.integralmall.IntegralProductSearch2Activity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.newwallet.IntegralRuleActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReCarLifeFragment extends BaseHomeFragment implements View.OnClickListener {

    Unbinder unbinder;


    @BindView(R.id.model_layout_car_life_fading_scroll_view)
    FadingScrollView fadingScrollView;
    @BindView(R.id.model_layout_home_search_box)
    View viewSearchLayout;

    //首页积分商城
    @BindView(R.id.iv_car_life_center_image_1)
    ImageView mIvCarLifeCenterImage1;
    @BindView(R.id.iv_car_life_center_image_2)
    ImageView mIvCarLifeCenterImage2;
    @BindView(R.id.iv_car_life_center_image_3)
    ImageView mIvCarLifeCenterImage3;
    @BindView(R.id.iv_car_life_center_image_4)
    ImageView mIvCarLifeCenterImage4;
    @BindView(R.id.iv_car_life_center_image_5)
    ImageView mIvCarLifeCenterImage5;
    @BindView(R.id.layout_car_life_center_image_1)
    View mLayoutCarLifeCenterImage1;
    @BindView(R.id.layout_car_life_center_image_2)
    View mLayoutCarLifeCenterImage2;
    @BindView(R.id.layout_car_life_center_image_3)
    View mLayoutCarLifeCenterImage3;
    @BindView(R.id.layout_car_life_center_image_4)
    View mLayoutCarLifeCenterImage4;
    @BindView(R.id.layout_car_life_center_image_5)
    View mLayoutCarLifeCenterImage5;
    @BindView(R.id.tv_car_life_center_image_1)
    TextView mTvCarLifeCenterImage1;
    @BindView(R.id.tv_car_life_center_image_2)
    TextView mTvCarLifeCenterImage2;
    @BindView(R.id.tv_car_life_center_image_3)
    TextView mTvCarLifeCenterImage3;
    @BindView(R.id.tv_car_life_center_image_4)
    TextView mTvCarLifeCenterImage4;
    @BindView(R.id.tv_car_life_center_image_5)
    TextView mTvCarLifeCenterImage5;

    @BindView(R.id.iv_cl_xsqg)
    ImageView ivClXsqg;

    /**
     * Brand tile containers keyed by the strings "1" to "8", matching the numeric suffix of their
     * view ids; refreshBrand builds the same keys from its loop index.
     */
    private Map<String, View> brandLayout;
    private Map<String, RecycleImageView> brandImageView;
    private Map<String, TextView> brandTextView;

    @BindView(R.id.tv_cl_point)
    TextView tvClPoint;

    private CycleViewPagerForCarLife mCycleViewPager;

    private HomeActivity mHomeActivity;

    /**
     * Must be called before initData or refreshView, since refreshView reads the home-page result
     * through this reference without a null check.
     */
    public void setHomeActivity(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    /**
     * Carlife placement taken from the home result by refreshView; stays null until then, which
     * keeps onHiddenChanged from loading categories.
     */
    private HomePageResp.CarlifeAdPlacement thisData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_re_car_life,
                container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // Registration is paired with the unregister in onDestroyView; a view recreated without
        // that pairing would register the same subscriber twice.
        EventBus.getDefault().register(this);

        return mRootView;
    }

    /**
     * The three checks are independent ifs rather than else-ifs, so one message can trigger more
     * than one branch. The login and logout checks use contains on the constant, not equals, so a
     * message matches whenever its text occurs inside the constant string.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateAccountListener(String msg) {
        if (EventBusMessage.UPDATE_PERSON_USER_INFO.equals(msg)) {
            // Removes the sticky copy of this message so it is not delivered again to a subscriber
            // that registers later.
            EventBus.getDefault().removeStickyEvent(EventBusMessage.UPDATE_PERSON_USER_INFO);
            HelperFromZhl.logi("EventBus", EventBusMessage.UPDATE_PERSON_USER_INFO);
            updatePointView();
        }

        if (EventBusMessage.LOGOUT.contains(msg) || EventBusMessage.LOGIN.contains(msg)) {
            updatePointView();

        }

        if (EventBusMessage.SIGN.contains(msg)) {
            HelperFromZhl.logi("signin", "signin2");
            sign();
        }


    }

    @OnClick({R.id.car_life_layout_get_point, R.id.car_life_layout_xsqg})
    public void onViewClicked(View view) {
        // The network check comes before the switch, so with no connection every bound click only
        // opens the network settings.
        if (!HelperFromZhl.IsNeiWork(getActivity())) {
            HelperFromZhl.toOpenNetSetting(getActivity());
        } else {
            switch (view.getId()) {
                case R.id.car_life_layout_goto_login://我的积分
                    // A user who is not logged in is sent to SMS login with the close-after-login
                    // flag set, and the points screen is not opened.
                    if (!Session.isLogin()) {
                        LoginThemeHelper.sJustCloseAfterLogin = true;
                        startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                        break;
                    }
                    runActivity(NewIntegralActivity.class);
                    break;
                case R.id.car_life_layout_get_point:
                    Intent it = new Intent(getActivity(), IntegralRuleActivity.class);
                    it.putExtra("from", "integral");
                    startActivity(it);
                    // The rules screen opens for everyone; the flag is set only for users who are
                    // not logged in.
                    if (!Session.isLogin())
                        LoginThemeHelper.sJustCloseAfterLogin = true;
                    break;
                case R.id.car_life_layout_xsqg://限时抢购
                    runActivity(FlashSaleActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the member points from the session login bean only when logged in. getShowPoint caps
     * long values, so "123456" shows as "99999+".
     */
    private void updatePointView() {
        if (Session.isLogin()) {
            tvClPoint.setText("我的积分：" + getShowPoint(Session.getsLoginBean().getMember_attr().getMember_points()) + "分");
        } else {
            tvClPoint.setText("登录后查看你的积分");
        }
    }

    @Override
    public void onClick(View v) {
        // Used by the "more brand" link and the eight brand tiles until refreshBrand replaces the
        // tile listeners; on its own it only redirects to network settings when offline.
        if (!HelperFromZhl.IsNeiWork(getActivity())) {
            HelperFromZhl.toOpenNetSetting(getActivity());
        }
    }

    /**
     * Shows a progress dialog, then posts an encrypted request to the "sycee/doSign" sub-URL
     * through the inherited common service. On success the dialog is dismissed and the server
     * message is shown, or a fixed text when the body or its message is empty. Errors go to the
     * inherited default handler.
     */
    private void sign() {
        showingDialog();
        TypeToken<BaseData> typeToken = new TypeToken<BaseData>() {
        };
        UrlRequest urlRequest = new UrlRequest("sycee/doSign");
        EncryptRequest request = RequestData.getRequest(urlRequest.getSubUrl(),
                urlRequest);
        UICallbackListener<BaseData> callbackListener = new UICallbackListener<BaseData>(
                this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                if (bean != null && !StringUtils.isEmpty(bean.getMsg())) {
                    showMsgInfo(bean.getMsg());
                } else {
                    showMsgInfo("签到成功\n获得10个积分");
                }
            }
        };

        mCommonService.excute(request, typeToken, callbackListener);
    }

    @Override
    protected void initView() {
        // The status bar height is read as a cached string; a missing or non-numeric value makes
        // parseInt throw, which leaves the height at 0 so no padding is applied.
        String statusBarHeightText = ACache.get(getActivity()).getAsString("status_bar_height");
        int statusBarHeight =0;
        try {
            statusBarHeight = Integer.parseInt(statusBarHeightText);
        }catch (Exception e){ }
        // Only a positive height pushes the search box down; for example, a cached "72" gives 72
        // px of top padding so the box sits below the status bar.
        if (statusBarHeight > 0)
            viewSearchLayout.setPadding(0, statusBarHeight, 0, 0);

        try{
            // Errors while attaching the search box as the fading header are printed and ignored,
            // so the rest of the view setup still runs.
            fadingScrollView.setFadingView(viewSearchLayout);
        }catch (Exception e){
            e.printStackTrace();
        }
        viewSearchLayout.setOnClickListener(v ->
            runActivity(IntegralProductSearch2Activity.class));

        //初始化banner
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 21或以上
            mCycleViewPager = (CycleViewPagerForCarLife) getChildFragmentManager()
                    .findFragmentById(R.id.car_life_banner);
        } else {
            // 21以下
            mCycleViewPager = (CycleViewPagerForCarLife) getFragmentManager()
                    .findFragmentById(R.id.car_life_banner);
        }
        // These listeners point to onClick, which only checks the network; refreshBrand later
        // replaces the tile listeners with ones that open the brand page.
        mRootView.findViewById(R.id.car_life_txt_more_brand).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_1).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_2).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_3).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_4).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_5).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_6).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_7).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_ppg_item_8).setOnClickListener(this);

        // The three brand maps share the keys "1" to "8", so index i in refreshBrand addresses the
        // container, image and label of the same tile through the key i + 1.
        brandLayout = new HashMap<>();
        brandLayout.put("1", mRootView.findViewById(R.id.car_life_ppg_item_1));
        brandLayout.put("2", mRootView.findViewById(R.id.car_life_ppg_item_2));
        brandLayout.put("3", mRootView.findViewById(R.id.car_life_ppg_item_3));
        brandLayout.put("4", mRootView.findViewById(R.id.car_life_ppg_item_4));
        brandLayout.put("5", mRootView.findViewById(R.id.car_life_ppg_item_5));
        brandLayout.put("6", mRootView.findViewById(R.id.car_life_ppg_item_6));
        brandLayout.put("7", mRootView.findViewById(R.id.car_life_ppg_item_7));
        brandLayout.put("8", mRootView.findViewById(R.id.car_life_ppg_item_8));

        brandImageView = new HashMap<>();
        brandImageView.put("1", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_1));
        brandImageView.put("2", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_2));
        brandImageView.put("3", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_3));
        brandImageView.put("4", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_4));
        brandImageView.put("5", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_5));
        brandImageView.put("6", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_6));
        brandImageView.put("7", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_7));
        brandImageView.put("8", (RecycleImageView) mRootView.findViewById(R.id.car_life_ppg_item_img_8));

        brandTextView = new HashMap<>();
        brandTextView.put("1", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_1));
        brandTextView.put("2", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_2));
        brandTextView.put("3", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_3));
        brandTextView.put("4", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_4));
        brandTextView.put("5", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_5));
        brandTextView.put("6", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_6));
        brandTextView.put("7", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_7));
        brandTextView.put("8", (TextView) mRootView.findViewById(R.id.car_life_ppg_item_txt_8));

        // typeList is the single backing list of ThisTypeAdapter; refreshType changes its contents
        // in place instead of replacing it, so the adapter keeps seeing the same list.
        typeList = new ArrayList<>();
        mRecyclerViewType = (RecyclerView) mRootView.findViewById(R.id.car_life_bottom_rc_view);
        mRecyclerViewType.setFocusable(false);
        // Vertical scrolling of the category list is disabled, which leaves scrolling to the
        // enclosing fading scroll view.
        CustomLinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(getActivity());
        layoutManagerVertical.setScrollEnabled(false);
        mRecyclerViewType.setLayoutManager(layoutManagerVertical);
        //设置区分线
        mRecyclerViewType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every category block gets a dp_8 gap beneath it, the last one included.
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_8);
            }
        });
        adapterType = new ThisTypeAdapter();
        mRecyclerViewType.setAdapter(adapterType);
    }

    @Override
    protected void initData() {
        updatePointView();
        // Sections are filled only when the home activity, its page result and the carlife part
        // are all present; otherwise only the points line is updated here.
        if (mHomeActivity != null && mHomeActivity.getHomePageResult() != null && mHomeActivity.getHomePageResult().getCarlife() != null) {//已经有首页接口返回的数据
            refreshView();
        }
    }

    public void refreshView() {
        // Each section below is wrapped in its own try, so a missing placement (a
        // NullPointerException from a null getter) affects only that section and the following
        // ones still refresh.
        thisData = mHomeActivity.getHomePageResult().getCarlife();
        try {
            refreshIcon(thisData.getCarlife_icon().getAdCreatives());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshBanner(thisData.getCarlife_top().getAdCreatives());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshXsqg(thisData.getCarlife_integarl().getAdCreatives());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            refreshBrand(thisData.getCarlife_brand().getAdCreatives());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects exactly five creatives, one for each fixed icon slot. Any other count, null
     * included, hides the whole icon row and returns. For example, four entries hide the row
     * instead of leaving one slot empty.
     */
    private void refreshIcon(final List<AdCreativeModel> list) {
        if (list != null && list.size() == 5) {
            mRootView.findViewById(R.id.layout_car_life_center_image).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.layout_car_life_center_image).setVisibility(View.GONE);
            return;
        }
        List<ImageView> listImg = new ArrayList<>();
        listImg.add(mIvCarLifeCenterImage1);
        listImg.add(mIvCarLifeCenterImage2);
        listImg.add(mIvCarLifeCenterImage3);
        listImg.add(mIvCarLifeCenterImage4);
        listImg.add(mIvCarLifeCenterImage5);

        List<TextView> listTxt = new ArrayList<>();
        listTxt.add(mTvCarLifeCenterImage1);
        listTxt.add(mTvCarLifeCenterImage2);
        listTxt.add(mTvCarLifeCenterImage3);
        listTxt.add(mTvCarLifeCenterImage4);
        listTxt.add(mTvCarLifeCenterImage5);

        List<View> listLayout = new ArrayList<>();
        listLayout.add(mLayoutCarLifeCenterImage1);
        listLayout.add(mLayoutCarLifeCenterImage2);
        listLayout.add(mLayoutCarLifeCenterImage3);
        listLayout.add(mLayoutCarLifeCenterImage4);
        listLayout.add(mLayoutCarLifeCenterImage5);

        for (int i = 0; i < 5; i++) {
            // RGB_565 drops the alpha channel and halves bitmap memory compared with ARGB_8888; a
            // failed load shows the launcher icon.
            Picasso.with(getActivity())
                    .load(list.get(i).getImage())
                    .error(R.drawable.ic_launcher)
                    .config(Bitmap.Config.RGB_565)
                    .into(listImg.get(i));
            // The loop index is copied into a final variable so each click listener keeps its own
            // slot; the listener counts the ad click, then asks ParseActivity for an intent from
            // the app link, web link and login flag.
            final int poi = i;
            listLayout.get(i).setOnClickListener(v -> {
                list.get(poi).addAdCount();
                runIntent(ParseActivity.getIntent(mHomeActivity, getActivity(), list.get(poi).getLink_app(), list.get(poi).getLink_web(), list.get(poi).getAuth_before()));
            });
            listTxt.get(i).setText(list.get(poi).getName());
        }
    }

    /**
     * Only the first creative is used; a null or empty list leaves the flash-sale image and its
     * click listener unchanged.
     */
    private void refreshXsqg(final List<AdCreativeModel> list) {
        if (list != null && list.size() > 0) {
            Picasso.with(getActivity())
                    .load(list.get(0).getImage())
                    .error(R.drawable.ic_launcher)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivClXsqg);
            ivClXsqg.setOnClickListener(v -> {
                list.get(0).addAdCount();
                runIntent(ParseActivity.getIntent(mHomeActivity, getActivity(), list.get(0).getLink_app(), list.get(0).getLink_web(), list.get(0).getAuth_before()));
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Values longer than five characters are replaced by "99999+", so "100000" becomes "99999+"
     * while "99999" passes through; null is returned as is.
     */
    private String getShowPoint(String num) {
        if (num != null && num.length() > 5)
            return "99999+";
        else
            return num;
    }


    private List<AdCreativeModelType> typeList;
    private RecyclerView mRecyclerViewType;
    private ThisTypeAdapter adapterType;

    /**
     * A null or empty list leaves the current categories and visibility unchanged; otherwise the
     * shared list is refilled and the whole adapter is redrawn.
     */
    private void refreshType(List<AdCreativeModelType> list) {
        if (list == null || list.size() == 0)
            return;
        typeList.clear();
        typeList.addAll(list);
        mRecyclerViewType.setVisibility(View.VISIBLE);
        adapterType.notifyDataSetChanged();

    }

    private void refreshBrand(final List<AdCreativeModel> list) {
        // Requires one creative per brand tile, eight here; any other count leaves the brand block
        // in its current state.
        if (list == null || list.size() == 0 || list.size() != brandLayout.size())
            return;
        mRootView.findViewById(R.id.car_life_ppg_item).setVisibility(View.VISIBLE);
        for (int i = 0; i < 8; i++) {
            final int poi = i;
            // The key is the loop index plus one as a string, so index 0 addresses tile "1". The
            // listener reads list.get(poi) only when clicked and sends the brand name to
            // BrandActivity.
            brandLayout.get((i + 1) + "").setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BrandActivity.class);
                    intent.putExtra("name", list.get(poi).getName());
                    runIntent(intent);
                }
            });
            brandTextView.get((i + 1) + "").setText(list.get(i).getName());
            try {
                // Brand images are resized to dp_100 and skip Picasso's memory cache lookup. An
                // exception while building the load is swallowed, so the remaining tiles are still
                // filled.
                Picasso.with(getActivity())
                        .load(list.get(i).getImage())
                        .resizeDimen(R.dimen.dp_100, R.dimen.dp_100)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.ic_launcher)
                        .config(Bitmap.Config.RGB_565)
                        .into(brandImageView.get((i + 1) + ""));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Adapter for one category's horizontal product row. The constructor appends a null entry to
     * the list it receives, so the last position is always the "more" cell. That cell opens the
     * category page with the category id held in tag.
     */
    class ThisAdapterForType extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener, OnItemClickListener {

        private List<TypeDetail> lists;
        private String tag;


        public ThisAdapterForType(List<TypeDetail> lists, String tag) {
            this.lists = lists;
            // the trailing null entry is the "more" item
            lists.add(null);
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            // The view tag holds the adapter position as an Integer, set in onCreateViewHolder.
            onItemClick(v, (Integer) v.getTag());
        }

        @Override
        public void onItemClick(View view, int position) {
            // The last position is the appended null entry, so it opens the category; every other
            // position opens the product detail with that product's id and name.
            if (position == lists.size() - 1) {
                Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("id", tag);
                runIntent(intent);
            } else {
                Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
                intent.putExtra("data", lists.get(position).getPgoods_id());
                intent.putExtra("title", lists.get(position).getPgoods_name());//pgoods_name
                startActivity(intent);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int t) {
            if (t == lists.size() - 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_new_more, parent, false);
                view.setTag(t);
                view.setOnClickListener(this);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_new_goods, parent, false);
                view.setTag(t);
                view.setOnClickListener(this);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int p) {


            // The null "more" entry has no data to bind; its layout is fully set up in
            // onCreateViewHolder.
            if (lists.get(p) == null) {
                return;
            } else {
                try {
                    Picasso.with(getActivity())
                            .load(lists.get(p).getImage())
                            .resizeDimen(R.dimen.dp_100, R.dimen.dp_100)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .error(R.drawable.ic_launcher)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.xsqgItemTopImage);
                } catch (Exception e) {
                }

                holder.xsqgItemTopTxtTop.setText(lists.get(p).getName());
                holder.xsqgItemTopTxtBottom.setText("封顶价:¥" + lists.get(p).getPgoods_paynum());
                holder.xsqgItemTopTxtCenter.setText("起兑积分：" + lists.get(p).getPgoods_pointnum());
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Adapter over ad creatives with the same layout scheme as ThisAdapterForType: setLists
     * replaces the contents and appends a null tail entry for the "more" cell, which opens the
     * flash-sale screen.
     */
    class ThisAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener, OnItemClickListener {

        private List<AdCreativeModel> lists;

        public ThisAdapter() {
            lists = new ArrayList<>();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Appending null after the copy keeps exactly one trailing "more" entry, even when
         * setLists is called again.
         */
        public void setLists(List<AdCreativeModel> l) {
            lists.clear();
            lists.addAll(l);
            lists.add(null);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, (Integer) v.getTag());
        }

        @Override
        public void onItemClick(View view, int position) {
            // The last position is the null tail, so it never reaches the getter calls in the else
            // branch.
            if (position == lists.size() - 1) {
                runActivity(FlashSaleActivity.class);
            } else {
                Intent intent = new Intent(getActivity(), IntegralProductDetail2Activity.class);
                intent.putExtra("data", lists.get(position).getAds_id());
                intent.putExtra("title", lists.get(position).getName());
                startActivity(intent);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int t) {
            if (t == lists.size() - 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_new_more, parent, false);
                view.setTag(t);
                view.setOnClickListener(this);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life_new_goods, parent, false);
                view.setTag(t);
                view.setOnClickListener(this);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int p) {


            if (lists.get(p) == null) {
                return;
            } else {
                try {
                    Picasso.with(getActivity())
                            .load(lists.get(p).getImage())
                            .resizeDimen(R.dimen.dp_100, R.dimen.dp_100)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .error(R.drawable.ic_launcher)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.xsqgItemTopImage);
                } catch (Exception e) {
                }
                holder.xsqgItemTopTxtTop.setText(lists.get(p).getName());
                holder.xsqgItemTopTxtCenter.setText("起兑积分：" + lists.get(p).getTitle());
                holder.xsqgItemTopTxtBottom.setText("抢购价:¥" + lists.get(p).getLink_app());
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView xsqgItemTopTxtTop, xsqgItemTopTxtCenter, xsqgItemTopTxtBottom;
        private ImageView xsqgItemTopImage;

        public ItemViewHolder(View view) {
            super(view);

            // Both the goods and the "more" layouts go through this holder; the four views are
            // looked up once here and used by the adapters' bind methods.
            xsqgItemTopImage = (ImageView) view.findViewById(R.id.lclx_image);
            xsqgItemTopTxtTop = (TextView) view.findViewById(R.id.lclx_txt_top);
            xsqgItemTopTxtCenter = (TextView) view.findViewById(R.id.lclx_txt_center);
            xsqgItemTopTxtBottom = (TextView) view.findViewById(R.id.lclx_txt_bottom);

        }


    }

    /**
     * Adapter for the vertical category list, reading typeList directly; each row shows a category
     * name, a "more" link and a nested horizontal product row.
     */
    class ThisTypeAdapter extends RecyclerView.Adapter<ThisTypeItemViewHolder> {

        @Override
        public ThisTypeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThisTypeItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_car_life_type, parent, false));
        }

        /**
         * A new horizontal adapter and layout manager are set up on every bind, and the decoration
         * is added once per holder. The
         * inner list is copied first, because the adapter appends its "more" entry.
         */
        @Override
        public void onBindViewHolder(ThisTypeItemViewHolder holder, final int position) {
            // position is captured when the row is bound, so the "more" link opens the category
            // this row was bound to.
            holder.name.setText(typeList.get(position).getCategory_name());
            holder.more.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("id", typeList.get(position).getCategory_id());
                runIntent(intent);
            });
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rcView.setLayoutManager(manager);
            holder.rcView.setFocusable(false);
            // Copying is needed because ThisAdapterForType adds its null "more" entry to the list
            // it receives; without the copy, each bind would add another null to the shared
            // category data.
            List<TypeDetail> list = new ArrayList<>();
            list.addAll(typeList.get(position).getData());
            ThisAdapterForType adapterForType = new ThisAdapterForType(list, typeList.get(position).getCategory_id());
            holder.rcView.setAdapter(adapterForType);
            //设置区分线
            if (!holder.hasDecoration)
            holder.rcView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.dp_6);
                    outRect.top = (int) getResources().getDimension(R.dimen.dp_6);
                    // Only the first product gets a left inset while every product gets a right
                    // inset, so products are separated by a single dp_6 gap and the row starts
                    // dp_6 from the edge.
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.left = (int) getResources().getDimension(R.dimen.dp_6);
                    outRect.right = (int) getResources().getDimension(R.dimen.dp_6);
                }
            });
            holder.hasDecoration = true;
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }
    }

    class ThisTypeItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rcView;
        private TextView name, more;
        /**
         * Starts false for each new holder and becomes true after its first bind, so a reused
         * holder does not stack another decoration.
         */
        private boolean hasDecoration;

        public ThisTypeItemViewHolder(View itemView) {
            super(itemView);
            rcView = (RecyclerView) itemView.findViewById(R.id.layout_car_life_recycler_type);
            name = (TextView) itemView.findViewById(R.id.car_life_txt_brand_name);
            more = (TextView) itemView.findViewById(R.id.car_life_txt_more_brand);
        }
    }

    /**
     * A null or empty list leaves the banner unchanged. Image URLs are passed to the pager in list
     * order, so banner position n maps back to list index n - 1.
     */
    private void refreshBanner(final List<AdCreativeModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<String> data = new ArrayList<>();
        for (AdCreativeModel info : list) {
            data.add(info.getImage());
        }
        // banner positions handed to the click callback start at 1
        mCycleViewPager.setData(data, (info, position, imageView) -> {
            if (!HelperFromZhl.IsNeiWork(getActivity())) {
                HelperFromZhl.toOpenNetSetting(getActivity());
            } else {
                // For example, the first banner arrives as position 1 and reads list index 0. The
                // click is reported to SensorHelper under the POINTS category and counted before
                // the intent is built.
                SensorHelper.advertisBannerClick(getActivity(), SensorHelper.POINTS, list.get(position - 1).getName(), list.get(position - 1).getAds_id());
                list.get(position - 1).addAdCount();
                runIntent(ParseActivity.getIntent(mHomeActivity, getActivity(), list.get(position - 1).getLink_app(), list.get(position - 1).getLink_web(), list.get(position - 1).getAuth_before()));
            }
        }, ImageView.ScaleType.FIT_XY);
        // Cycling starts only after data is set, since the pager needs the images first.
        mCycleViewPager.startCycle();
    }

    private void runActivity(Class<? extends Activity> cls) {
        // Builds the intent from the activity in the base class's weak reference, unlike the other
        // helpers, which use getActivity().
        Intent intent = new Intent(mWeakActivity.get(), cls);
        startActivity(intent);
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * ParseActivity may return null when a link cannot be turned into an intent, so a null intent
     * is ignored instead of passed to startActivity.
     */
    private void runIntent(Intent intent) {
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife view references, and unregistering stops further
        // EventBus calls into a fragment that no longer has views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Categories load only when the fragment becomes visible and refreshView has stored the
        // placement. The 500 ms delay is posted to the main looper, so refreshType always runs on
        // the UI thread.
        if (!hidden && thisData != null && thisData.getCarlife_category() != null)
            new Handler(Looper.getMainLooper()).postDelayed(
                    () ->
                            refreshType(
                                    thisData.getCarlife_category().getAdCreativesType()
                            ),
                    500
            );
    }
}
