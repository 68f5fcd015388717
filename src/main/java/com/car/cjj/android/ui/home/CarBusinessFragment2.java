/*
 * Builds the car-shopping home tab. initView wires the header entries, sizes the banner and caches
 * twelve image slots; initData then fetches the home page ads and pushes each ad group into the
 * banner or into its slots. setImage stores each ad on its slot as the view tag, and onClick reads
 * that tag back through handleUri to open the ad's target. initView must run before initData,
 * because the refresh methods write into the cached views. Slot images are released whenever the
 * tab is hidden or stopped.
 */
package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.component.view.AutoSizeImageView;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.ui.appraise.CarOldAppraiseSubmitActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.car.cjj.android.ui.specialcar.NewPrivilegeCarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车商城主页面
 */
public class CarBusinessFragment2 extends BaseHomeFragment implements View.OnClickListener {

    /**
     * Banner pager fragment found from the layout in initView; it stays null until then.
     */
    private CycleViewPager mBanner;

    /**
     * Six special-offer slots filled in list order by refreshSpecialCar; each one carries its ad
     * as tag once filled.
     */
    private AutoSizeImageView mImgSpecialCar1;
    private AutoSizeImageView mImgSpecialCar2;
    private AutoSizeImageView mImgSpecialCar3;
    private AutoSizeImageView mImgSpecialCar4;
    private AutoSizeImageView mImgSpecialCar5;
    private AutoSizeImageView mImgSpecialCar6;

    /**
     * Three group-buy slots, filled by refreshGroupBuy.
     */
    private AutoSizeImageView mImgGroupBuy1;
    private AutoSizeImageView mImgGroupBuy2;
    private AutoSizeImageView mImgGroupBuy3;

    /**
     * Three used-car slots, filled by refreshUsedCar.
     */
    private AutoSizeImageView mImgUsedCar1;
    private AutoSizeImageView mImgUsedCar2;
    private AutoSizeImageView mImgUsedCar3;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_activity_layout_car_business2, container, false);
        return mRootView;
    }

    @Override
    protected void initView() {

        // Header entries and the "more" rows all share this fragment as listener; onClick tells
        // them apart by view id.
        mRootView.findViewById(R.id.ll_search).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_enquiry).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_special_car).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_group_buy).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_enquiry).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_used_car).setOnClickListener(this);
        mRootView.findViewById(R.id.tag_love_car_appraise).setOnClickListener(this);

        mRootView.findViewById(R.id.rl_special_car_more).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_group_buy_more).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_used_car_more).setOnClickListener(this);

        // Banner height is the screen width times 0.34666666, cut to int: a 1080 px wide display
        // gives 374.4, so 374 px.
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final int with = display.getWidth();
        final float height = with * 0.34666666f;

        // From Lollipop on, the banner fragment is looked up in the child fragment manager, on
        // older versions in this fragment's own manager; if the lookup finds nothing, mBanner is
        // null and the next call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBanner = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.car_business_home_group_buy_banner);
        } else {
            mBanner = (CycleViewPager) getFragmentManager().findFragmentById(R.id.car_business_home_group_buy_banner);
        }

        mBanner.fixWidthHeight(with, (int) height);

        mImgSpecialCar1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_1);
        mImgSpecialCar2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_2);
        mImgSpecialCar3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_3);
        mImgSpecialCar4 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_4);
        mImgSpecialCar5 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_5);
        mImgSpecialCar6 = (AutoSizeImageView) mRootView.findViewById(R.id.img_special_car_6);

        mImgGroupBuy1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_group_buy_1);
        mImgGroupBuy2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_group_buy_2);
        mImgGroupBuy3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_group_buy_3);

        mImgUsedCar1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_used_car_1);
        mImgUsedCar2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_used_car_2);
        mImgUsedCar3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_used_car_3);
    }

    @Override
    protected void initData() {

        // The error callback is empty, so on failure the banner and slots keep whatever they
        // showed before, or stay empty on first load.
        final HomeService service = ServiceManager.getInstance().getService(HomeService.class);
        service.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
            @Override
            public void handleError(ErrorCode error) {

            }

            @Override
            public void handleSuccess(final Data<HomePageResp> data) {

                // Only a non-null response body is used; each ad group goes to its own refresh
                // method, and each of those methods skips a null list.
                if (data != null && data.getData() != null) {
                    final HomePageResp.CarTradeAdPlacement bean = data.getData().getCartrade();

                    refreshBanner(bean.getCartrade_top().getAdCreatives());

                    refreshSpecialCar(bean.getCartrade_tehui().getAdCreatives());
                    refreshGroupBuy(bean.getCartrade_group().getAdCreatives());

                    refreshUsedCar(bean.getCartrade_used().getAdCreatives());
                }
            }
        });

    }

    /**
     * Hiding the tab frees the slot images; showing it again does not reload them here.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseMemory();
        }
    }

    /**
     * Calls releaseMemory on all twelve slots, so the fields must already have been set by
     * initView.
     */
    private void releaseMemory() {
        mImgSpecialCar1.releaseMemory();
        mImgSpecialCar2.releaseMemory();
        mImgSpecialCar3.releaseMemory();
        mImgSpecialCar4.releaseMemory();
        mImgSpecialCar5.releaseMemory();
        mImgSpecialCar6.releaseMemory();

        mImgGroupBuy1.releaseMemory();
        mImgGroupBuy2.releaseMemory();
        mImgGroupBuy3.releaseMemory();

        mImgUsedCar1.releaseMemory();
        mImgUsedCar2.releaseMemory();
        mImgUsedCar3.releaseMemory();
    }

    /**
     * Stopping also frees the slot images, so they are released on both hide and stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        releaseMemory();
    }

    /**
     * Maps list index to slot: items 0 to 2 fill the three used-car slots and any further item is
     * skipped. A shorter list leaves the remaining slots as they were, and an empty or null list
     * changes nothing.
     */
    private void refreshUsedCar(final List<AdCreativeModel> list) {

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgUsedCar1, bean);
                        break;
                    case 1:
                        setImage(mImgUsedCar2, bean);
                        break;
                    case 2:
                        setImage(mImgUsedCar3, bean);
                        break;

                }
            }
        }
    }

    /**
     * Same index-to-slot mapping as refreshUsedCar over the three group-buy slots; a list of 5
     * fills the three slots and drops the last two.
     */
    private void refreshGroupBuy(final List<AdCreativeModel> list) {


        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgGroupBuy1, bean);
                        break;
                    case 1:
                        setImage(mImgGroupBuy2, bean);
                        break;
                    case 2:
                        setImage(mImgGroupBuy3, bean);
                        break;

                }
            }
        }
    }

    /**
     * Index-to-slot mapping over the six special-offer slots; indices above 5 match no case and
     * are ignored.
     */
    private void refreshSpecialCar(final List<AdCreativeModel> list) {

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgSpecialCar1, bean);
                        break;
                    case 1:
                        setImage(mImgSpecialCar2, bean);
                        break;
                    case 2:
                        setImage(mImgSpecialCar3, bean);
                        break;
                    case 3:
                        setImage(mImgSpecialCar4, bean);
                        break;
                    case 4:
                        setImage(mImgSpecialCar5, bean);
                        break;
                    case 5:
                        setImage(mImgSpecialCar6, bean);
                        break;

                }
            }
        }
    }

    /**
     * Passes only each ad's image to the banner and keeps the full list for the click handler,
     * then starts the cycling.
     */
    private void refreshBanner(final List<AdCreativeModel> list) {

        if (list != null) {

            List<String> data = new ArrayList<>();

            for (AdCreativeModel item : list) {
                data.add(item.getImage());
            }

            mBanner.setData(data, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(String info, int postion, View imageView) {
                    // The list index is postion minus one, so postion 1 opens the first ad. Its
                    // app and web links go through parseActivity, and runIntent opens the result.
                    runIntent(parseActivity(getActivity(), list.get(postion - 1).getLink_app(), list.get(postion - 1).getLink_web()));
                }
            }, ImageView.ScaleType.FIT_XY);
            mBanner.startCycle();
        }
    }

    /**
     * Loads the ad image, keeps the ad as tag for handleUri and registers the click; only slots
     * that pass through here get a click listener on their image.
     */
    private void setImage(final AutoSizeImageView img, final AdCreativeModel bean) {
        img.loadURLImage(bean.getImage());
        img.setTag(bean);
        img.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: fixed entries open a screen, the used-car entries open the web view
     * with extras, and each image slot goes through handleUri with its own field.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {

            case R.id.ll_search:
                runActivity(CarBusinessSearchActivity.class);
                break;

            case R.id.ll_my_enquiry:
                runActivity(MyEnquiry.class);
                break;

            case R.id.tag_special_car:
            case R.id.rl_special_car_more:
                runActivity(NewPrivilegeCarActivity.class);
                break;

            case R.id.tag_group_buy:
            case R.id.rl_group_buy_more:
                runActivity(GroupBuyActivity.class);
                break;

            case R.id.tag_enquiry:
                runActivity(FindCarActivity.class);
                break;

            // Both used-car entries open the web view with filtering off and a fixed page address
            // instead of a native screen.
            case R.id.rl_used_car_more:
            case R.id.tag_used_car:
                Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                intent.putExtra("no_filter", true);
                intent.putExtra("full_web_url", "http://usedcar.example/?__mobile=true");
                startActivity(intent);
                break;

            case R.id.tag_love_car_appraise:
                runActivity(CarOldAppraiseSubmitActivity.class);
                break;

            case R.id.img_special_car_1:
                handleUri(mImgSpecialCar1);
                break;
            case R.id.img_special_car_2:
                handleUri(mImgSpecialCar2);
                break;
            case R.id.img_special_car_3:
                handleUri(mImgSpecialCar3);
                break;
            case R.id.img_special_car_4:
                handleUri(mImgSpecialCar4);
                break;

            case R.id.img_special_car_5:
                handleUri(mImgSpecialCar5);
                break;
            case R.id.img_special_car_6:
                handleUri(mImgSpecialCar6);
                break;


            case R.id.img_group_buy_1:
                handleUri(mImgGroupBuy1);
                break;
            case R.id.img_group_buy_2:
                handleUri(mImgGroupBuy2);
                break;
            case R.id.img_group_buy_3:
                handleUri(mImgGroupBuy3);
                break;


            case R.id.img_used_car_1:
                handleUri(mImgUsedCar1);
                break;
            case R.id.img_used_car_2:
                handleUri(mImgUsedCar2);
                break;
            case R.id.img_used_car_3:
                handleUri(mImgUsedCar3);
                break;

        }
    }

    /**
     * Ignores a slot without tag; otherwise it counts the click on the ad, then opens what
     * parseActivity builds from the ad's app and web links.
     */
    private void handleUri(final ImageView img) {
        if (img.getTag() != null) {
            AdCreativeModel bean = (AdCreativeModel) img.getTag();
//            记录点击量
            bean.addAdCount();

            runIntent(parseActivity(getActivity(), bean.getLink_app(), bean.getLink_web()));
        }
    }


    /**
     * A null Intent is skipped instead of being passed to startActivity.
     */
    private void runIntent(final Intent intent) {
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Opens the given screen with a plain Intent that carries no extras.
     */
    private void runActivity(final Class<? extends Activity> clz) {
        Intent intent = new Intent(getActivity(), clz);
        startActivity(intent);
    }

}
