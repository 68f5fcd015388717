/*
 * Fills a home tab with car-trade ads taken from the home page response held by HomeActivity.
 * Layout inflation and binding run through a Sensors Data aspect, and initView wires the click
 * targets. Data flows from mHomeActivity.getHomePageResult().getCartrade() through refreshView
 * into refreshBanner, refreshRongZi, refreshSpecialCar and refreshGroupBuy. Ad clicks go through
 * imgViewClick or the banner listener to ParseActivity.getIntent and runIntent. initView must run
 * before refreshView, because the refresh methods use mBanner and teHuiAdapter, which it sets. The
 * used-car target opens the link stored by updateLink, and onDestroyView releases the ButterKnife
 * bindings.
 */
package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.HorizontalSpaceItemDecoration;
import com.car.cjj.android.component.view.AutoSizeImageView;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.FadingScrollView;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function :汽车商城
 */

public class CarBusinessFragment extends BaseHomeFragment implements View.OnClickListener {

    // Join points used by the Sensors Data aspects around onCreateView and onClick
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * These fields are assigned by CarBusinessFragment_ViewBinding when onCreateViewBody binds the
     * root view, and set back to null by onDestroyView through the unbinder.
     */
    @BindView(R.id.model_layout_car_business_fading_scroll_view)
    FadingScrollView fadingScrollView;
    @BindView(R.id.model_layout_home_search_box)
    View viewSearchLayout;
    @BindView(R.id.model_img_car_business_rzzl_1)
    ImageView modelImgCarBusinessRzzl1;
    @BindView(R.id.model_img_car_business_rzzl_2)
    ImageView modelImgCarBusinessRzzl2;
    @BindView(R.id.model_recycler_car_business_thhc)
    RecyclerView modelRecyclerCarBusinessThhc;
    @BindView(R.id.model_img_car_business_ppyg1)
    ImageView modelImgCarBusinessPpyg1;
    @BindView(R.id.model_img_car_business_ppyg2)
    ImageView modelImgCarBusinessPpyg2;
    /**
     * Set in onCreateViewBody and used once in onDestroyView; a second unbind on the same binder
     * throws.
     */
    Unbinder unbinder;

    /**
     * Found in initView as a fragment of this layout; refreshBanner calls it without a null check.
     */
    private CycleViewPager mBanner;
    private TeHuiAdapter teHuiAdapter;
    /**
     * Source of the home page data, so it must be set through setHomeActivity before refreshView
     * runs.
     */
    private HomeActivity mHomeActivity;

    static {
        initJoinPoints();
    }

    /**
     * Builds static descriptions of the two intercepted signatures once, at class load. The makeJP
     * calls in onCreateView and onClick read these fields, and the static block guarantees they
     * are set before any instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CarBusinessFragment.java", CarBusinessFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.home.CarBusinessFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 87);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.home.CarBusinessFragment",
                "android.view.View", "v", "", "void"), 292);
    }

    /**
     * refreshView reads the home page result from this activity without a null check, while
     * initData checks it and skips refreshing when it is null.
     */
    public void setHomeActivity(HomeActivity mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    public CarBusinessFragment() {
    }

    /**
     * Real body of onCreateView, reached only through the closure's run. It inflates the layout
     * without attaching it to container, stores it in mRootView and binds the annotated fields.
     * The join point argument is passed along but not read here.
     */
    static final View onCreateViewBody(CarBusinessFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mRootView = inflater.inflate(R.layout.home_activity_layout_car_business2, container, false);
        fragment.unbinder = ButterKnife.bind(fragment, fragment.mRootView);
        return fragment.mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The state array order (fragment, inflater, container, bundle, join point) must match
            // the casts in CarBusinessFragmentOnCreateViewClosure.run. The aspect receives the
            // closure and proceeds into onCreateViewBody through it.
            JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod2(new CarBusinessFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any failure from the aspect or from inflation propagates unchanged instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initView() {
        {
            // The cached height is stored as a string. A missing or non-numeric value makes
            // parseInt throw, which leaves 0 and skips the padding. For example, a cached "48"
            // gives the search box a top padding of 48 pixels.
            String status_bar_height = ACache.get(getActivity()).getAsString("status_bar_height");
            int status_bar_90 = 0;
            try {
                status_bar_90 = Integer.parseInt(status_bar_height);
            } catch (Exception e) {
            }
            if (status_bar_90 > 0) {
                viewSearchLayout.setPadding(0, status_bar_90, 0, 0);
            }

            // The search box is handed to the scroll view as its fading view. Any exception is
            // only printed, so the rest of the setup still runs.
            try {
                fadingScrollView.setFadingView(viewSearchLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewSearchLayout.setOnClickListener(v -> {//首页的搜索
                Intent intent_new = new Intent(getActivity(), FindCarActivity.class);
                intent_new.putExtra("search", true);
                runIntent(intent_new);
            });
        }
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        modelRecyclerCarBusinessThhc.setLayoutManager(linearLayoutManager2);

        // The adapter lives on the fragment, so on a recreated view the list it already holds is
        // shown again in the new RecyclerView.
        if (teHuiAdapter == null) {
            teHuiAdapter = new TeHuiAdapter();
        }
        modelRecyclerCarBusinessThhc.setAdapter(teHuiAdapter);
        // The spacing is the dp_5 dimension, which getDimension has already converted to pixels.
        modelRecyclerCarBusinessThhc.addItemDecoration(new HorizontalSpaceItemDecoration(getResources().getDimension(R.dimen.dp_5)));
        // All these targets share onClick, which routes on the view id.
        mRootView.findViewById(R.id.tag_special_car).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_special_car_more).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_group_buy).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_group_buy_more).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_enquiry).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_enquiry_more).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_used_car).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_love_car_appraise).setOnClickListener(this);

        // Below Lollipop the banner fragment is looked up in the parent fragment manager,
        // otherwise in the child fragment manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBanner = (CycleViewPager) getFragmentManager().findFragmentById(R.id.car_business_home_group_buy_banner);
        }else {
            mBanner = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.car_business_home_group_buy_banner);
        }
    }

    @Override
    protected void initData() {
        // Refreshes only when the activity, its home page result and the car-trade placement are
        // all present; otherwise the views keep their layout defaults.
        if(mHomeActivity!=null && mHomeActivity.getHomePageResult()!=null && mHomeActivity.getHomePageResult().getCartrade()!=null ){
            refreshView();
        }
    }

    public void refreshView(){

        // Each placement getter is dereferenced directly, so the response must carry the top,
        // rongzi, tehui and group placements.
        HomePageResp.CarTradeAdPlacement bean = mHomeActivity.getHomePageResult().getCartrade();

        if (bean != null) {
            refreshBanner(bean.getCartrade_top().getAdCreatives());
            refreshRongZi(bean.getCartrade_rongzi().getAdCreatives());
            refreshSpecialCar(bean.getCartrade_tehui().getAdCreatives());
            refreshGroupBuy(bean.getCartrade_group().getAdCreatives());
        }
    }

    /**
     * Address of the used-car web page. It stays empty until updateLink parses a response and
     * keeps its last value if a later parse fails.
     */
    private String moreButtonLink = "";
    public void updateLink(String usesLinkRequset){
        try {
            // Expects a shape like {"data":{"moreButton":{"usedcar":"..."}}}. Bad JSON or a
            // missing key throws JSONException before the assignment, so moreButtonLink is left
            // unchanged.
            JSONObject jsonObject1 = new JSONObject(usesLinkRequset);
            JSONObject message = jsonObject1.getJSONObject("data");
            JSONObject moreButton = message.getJSONObject("moreButton");
            moreButtonLink = moreButton.getString("usedcar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshRongZi(List<AdCreativeModel> list) {
        // Needs at least two creatives and uses only the first two; with fewer, the images and
        // their listeners stay as they were. RGB_565 decodes at two bytes per pixel, and a failed
        // load shows the launcher icon.
        if (list != null && list.size() >= 2) {
            Picasso.with(getActivity()).load(list.get(0).getImage()).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(modelImgCarBusinessRzzl1);
            Picasso.with(getActivity()).load(list.get(1).getImage()).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(modelImgCarBusinessRzzl2);
            // Each image opens its own creative through imgViewClick, which also counts the click.
            modelImgCarBusinessRzzl1.setOnClickListener(v -> {
                imgViewClick(list.get(0));
            });
            modelImgCarBusinessRzzl2.setOnClickListener(v -> {
                imgViewClick(list.get(1));
            });
        }
    }

    private void refreshGroupBuy(List<AdCreativeModel> list) {
        // Same rule as refreshRongZi: the first two of two or more creatives are shown, and fewer
        // leaves the images untouched.
        if (list != null && list.size() >= 2) {
            Picasso.with(getActivity()).load(list.get(0).getImage()).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(modelImgCarBusinessPpyg1);
            Picasso.with(getActivity()).load(list.get(1).getImage()).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(modelImgCarBusinessPpyg2);
            modelImgCarBusinessPpyg1.setOnClickListener(v -> {
                imgViewClick(list.get(0));
            });
            modelImgCarBusinessPpyg2.setOnClickListener(v -> {
                imgViewClick(list.get(1));
            });
        }
    }

    private void refreshSpecialCar(List<AdCreativeModel> list) {
        // A null list keeps the adapter's current items; otherwise the adapter takes this list
        // itself and redraws.
        if (list != null) {
            teHuiAdapter.setList(list);
        }
    }

    private void refreshBanner(final List<AdCreativeModel> list) {
        if (list!=null) {
            // Banner pages get the image URLs in list order, so a page position maps back to the
            // same creative.
            List<String> data = new ArrayList<>();
            for(AdCreativeModel str:list) {
                data.add(str.getImage());
            }
            mBanner.setData(data, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(String info, int postion, View imageView) {
                    // When IsNeiWork returns false, the click opens network settings instead of
                    // navigating.
                    if (!HelperFromZhl.IsNeiWork(getActivity())) {
                        HelperFromZhl.toOpenNetSetting(getActivity());
                    } else {
                        // Positions from the banner are one ahead of list indices, so position 1
                        // reads list.get(0). The creative's name and ads_id are reported to
                        // Sensors Data before the jump.
                        AdCreativeModel cb =list.get(postion - 1);
                        SensorHelper.advertisBannerClick(getActivity(),SensorHelper.BUSINESS
                                ,cb.getName(),cb.getAds_id());
                        //意图跳转----banner图片跳转
                        Intent bannerIntent = ParseActivity.getIntent(mHomeActivity,getActivity(), list.get(postion - 1).getLink_app(),
                                list.get(postion - 1).getLink_web(),  list.get(postion - 1).getAuth_before());
                        runIntent(bannerIntent);
                    }
                }
            }, ImageView.ScaleType.FIT_XY);
            // Cycling starts only after the data is set, and only when a list was given.
            mBanner.startCycle();

        }
    }

    private void setImage(AutoSizeImageView image, AdCreativeModel bean) {
        image.loadURLImage(bean.getImage());
        image.setTag(bean);
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is built before the handler runs, so the finally block can report the
            // click even when navigation throws.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                // Every target is gated by this network check; without a connection, none of the
                // switch cases run.
                if (!HelperFromZhl.IsNeiWork(getActivity())) {
                    HelperFromZhl.toOpenNetSetting(getActivity());
                } else {
                    switch (v.getId()) {
                    case R.id.tag_special_car:  //特惠好车
                    case R.id.tag_special_car_more:  //特惠好车
                        runActivity(RePrivilegeCarActivity.class);
                        break;
                    case R.id.tag_group_buy: //品牌优购
                    case R.id.tag_group_buy_more: //品牌优购
                        runActivity(GroupBuyActivity.class);
                        break;
                    case R.id.tag_used_car:  //好车优选
                    // Opens the page at moreButtonLink, which is empty until updateLink has
                    // succeeded.
                    case R.id.rl_used_car_more:  //好车优选--更多
                        Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                        intent.putExtra("no_filter", true); //加了这个就不过滤URL了
                        intent.putExtra("full_web_url", moreButtonLink);
                        startActivity(intent);
                        break;
                    case R.id.tag_enquiry: //车辆询价
                    case R.id.tag_enquiry_more: //车辆询价
                        // Unlike the used-car target, this one always opens a fixed address.
                        Intent intentNew = new Intent(getActivity(), CheJJWebViewActivity.class);
                        intentNew.putExtra("no_filter", true); //加了这个就不过滤URL了
                        intentNew.putExtra("full_web_url", "https://carshop.datasink.example/t/sK");
                        startActivity(intentNew);
                        break;
                    case R.id.tag_love_car_appraise: //宠爱车估值
                        // Logged-out users are sent to SMS login with
                        // LoginThemeHelper.sJustCloseAfterLogin set first. The appraisal page
                        // opens only on a tap made while logged in.
                        if (!Session .isLogin()) {
                            LoginThemeHelper.sJustCloseAfterLogin = true;
                            runActivity(LoginBySmsActivity.class);
                        } else {
                            Intent intent2 = new Intent(getActivity(), CheJJWebViewActivity.class);
                            intent2.putExtra("no_filter", true); //加了这个就不过滤URL了
                            intent2.putExtra("full_web_url", "http://www.carshop.example//index.php?act=car_eval&op=info");
                            startActivity(intent2);
                        }
                        break;
                    }
                }
            } finally {
                // Sensors Data click tracking runs after the handler
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the item's image view so that binding does not search the layout each time.
     */
    class TeHuiHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public TeHuiHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.model_item_img_car_business_tehui);
        }
    }

    class TeHuiAdapter extends RecyclerView.Adapter<TeHuiHolder> {

        /**
         * Starts empty, so getItemCount returns 0 before setList is called.
         */
        private List<AdCreativeModel> list = new ArrayList<AdCreativeModel>();

        public TeHuiAdapter() {
        }

        public void setList(List<AdCreativeModel> list) {
            this.list = list;
            // Every item is redrawn, because the adapter keeps no per-item diff.
            notifyDataSetChanged();
        }

        @Override
        public TeHuiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeHuiHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_car_business_tehui, parent, false));
        }

        @Override
        public void onBindViewHolder(TeHuiHolder holder, int position) {
            // NO_CACHE makes Picasso skip reading from and writing to its memory cache, so each
            // bind loads the image again; failed loads show the launcher icon.
            Picasso.with(getActivity()).load(list.get(position).getImage()).error(R.drawable.ic_launcher).memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).into(holder.img);
            // The listener captures the bind-time position to pick the creative.
            holder.img.setOnClickListener(v -> {
                imgViewClick(list.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Null models are ignored. The ad count is incremented before the intent is built, so a click
     * is counted even when no intent is started.
     */
    private void imgViewClick(AdCreativeModel model) {
        if (model != null) {
            //意图跳转----车品集跳转
            model.addAdCount();
            Intent adIntent = ParseActivity.getIntent(mHomeActivity,getActivity(), model.getLink_app(), model.getLink_web(), model.getAuth_before());
            runIntent(adIntent);
        }
    }

    /**
     * Intents from ParseActivity.getIntent come through here, and a null intent is dropped without
     * starting anything.
     */
    private void runIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void runActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the ViewBinding, so they must not be used after this
        // point.
        unbinder.unbind();
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not,
        // propagates as is. The RuntimeException return type only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
