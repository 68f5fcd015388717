/*
 * A fragment for the car-life home tab that fills a banner carousel and several groups of ad
 * images from a single home-page request, and shows the signed-in user's point total or a login
 * prompt. The views are found and given click handlers in initView before initData issues the
 * requests, whose callbacks write into those same fields. Each image view's tag holds the
 * AdCreativeModel it shows, and onClick reads that tag to pick where to go. Image memory is
 * released when the fragment is hidden or stopped, and the countdown timer started for the first
 * point-store entry is stopped in onDestroy.
 */
package com.car.cjj.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.AutoSizeImageView;
import com.car.cjj.android.component.view.ColorTextView;
import com.car.cjj.android.component.view.CustomCountDownTimer;
import com.car.cjj.android.component.view.cyclepager.CycleViewPager;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.CarLifeAroundActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.login.LoginByPasswordActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CarLifeFragment2 extends BaseHomeFragment implements   View.OnClickListener{

	/**
	 * Countdown built by timeDown from the first point-store entry; each refreshIntegralMall call
	 * with a non-empty list replaces it, and onDestroy stops whichever is current.
	 */
	private CustomCountDownTimer mTimer;

    /** 首页接口 */
    private HomeService mService = ServiceManager.getInstance().getService(HomeService.class);

    /**
     * Carousel fragment looked up in initView; refreshBanner gives it the banner image URLs and
     * click handler.
     */
    private CycleViewPager mCycleViewPager;

    /** 积分商城ImageView */
    private AutoSizeImageView mImgFlashSale1;
    private AutoSizeImageView mImgFlashSale2;
    private AutoSizeImageView mImgFlashSale3;
    private AutoSizeImageView mImgFlashSale4;

    /** 积分商城time */
    private ColorTextView mTvTitle;
    /**
     * Hour, minute and second fields written by the countdown's onTick and reset to "00" by
     * onFinish.
     */
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;

    /** 投放图片view */
    private AutoSizeImageView mImgAd1;
    private AutoSizeImageView mImgAd2;
    private AutoSizeImageView mImgAd3;

    private AutoSizeImageView mImgTravel1;
    private AutoSizeImageView mImgTravel2;
    private AutoSizeImageView mImgTravel3;

    private AutoSizeImageView mImgLecture1;
    private AutoSizeImageView mImgLecture2;
    private AutoSizeImageView mImgLecture3;

    /** 活动投放主图 */
    private AutoSizeImageView mImgActivity1;
    private AutoSizeImageView mImgActivity2;
    private AutoSizeImageView mImgActivity3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_activity_layout_car_life2, container, false);
        return mRootView;
    }

    @Override
    protected void initView() {
        // The banner height is derived from the screen width: for a width of 1080 pixels, 1080 *
        // 0.34666666 gives about 374.4, and the cast below truncates it to 374.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        float height = width * 0.34666666F;
        // From Lollipop on the banner fragment is looked up in the child fragment manager, before
        // that in this fragment's own manager; if neither finds R.id.car_life_banner the next line
        // fails on null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(
                    R.id.car_life_banner);
        } else {
            mCycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
                    R.id.car_life_banner);
        }
        mCycleViewPager.fixWidthHeight(width, (int) height);
        // The section layouts and their "more" rows share handlers in onClick, so both open the
        // same screen.
        mRootView.findViewById(R.id.car_life_home_integral_mall_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_home_lecture_hall_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_home_travel_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_home_finance_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.car_life_home_around_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_integral_mall_more).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_travel_more).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_lecture_more).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_activity_more).setOnClickListener(this);
        // The flash-sale title row starts hidden; nothing here shows it again.
        mRootView.findViewById(R.id.ll_flash_sale_title).setVisibility(View.GONE);
        mTvHour = (TextView) mRootView.findViewById(R.id.tv_hour);
        mTvMinute = (TextView) mRootView.findViewById(R.id.tv_minute);
        mTvSecond = (TextView) mRootView.findViewById((R.id.tv_second));
        mImgFlashSale1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_selling_icon);
        mImgFlashSale2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_not_selling1_icon);
        mImgFlashSale3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_not_selling2_icon);
        mImgFlashSale4 = (AutoSizeImageView) mRootView.findViewById(R.id.img_not_selling3_icon);
        // The image views are clickable from the start, but handleUri and handleIntegralMallUri
        // ignore a tap until a refresh has set the view's tag.
        mImgFlashSale1.setOnClickListener(this);
        mImgFlashSale2.setOnClickListener(this);
        mImgFlashSale3.setOnClickListener(this);
        mImgFlashSale4.setOnClickListener(this);
        mImgAd1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_ad_1);
        mImgAd2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_ad_2);
        mImgAd3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_ad_3);
        mImgAd1.setOnClickListener(this);
        mImgAd2.setOnClickListener(this);
        mImgAd3.setOnClickListener(this);
        mImgTravel1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_travel_1);
        mImgTravel2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_travel_2);
        mImgTravel3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_travel_3);
        mImgTravel1.setOnClickListener(this);
        mImgTravel2.setOnClickListener(this);
        mImgTravel3.setOnClickListener(this);
        mImgLecture1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_lecture_1);
        mImgLecture2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_lecture_2);
        mImgLecture3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_lecture_3);
        mImgLecture1.setOnClickListener(this);
        mImgLecture2.setOnClickListener(this);
        mImgLecture3.setOnClickListener(this);
        mImgActivity1 = (AutoSizeImageView) mRootView.findViewById(R.id.img_activity_1);
        mImgActivity2 = (AutoSizeImageView) mRootView.findViewById(R.id.img_activity_2);
        mImgActivity3 = (AutoSizeImageView) mRootView.findViewById(R.id.img_activity_3);
        mImgActivity1.setOnClickListener(this);
        mImgActivity2.setOnClickListener(this);
        mImgActivity3.setOnClickListener(this);
        mTvTitle=(ColorTextView) mRootView.findViewById(R.id.ct_my_points);
        mTvTitle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Signed-in users get the point total through pointCount; others see a white prompt asking
        // them to log in.
        if(Session.isLogin()){
            pointCount();
        }else{
            mTvTitle.setText("登录查看积分");
            mTvTitle.setTextColor(Color.WHITE);
        }
        // One home-page request supplies every ad group; on success each placement's creatives go
        // to its own refresh method, and on error the views keep whatever they showed before.
        mService.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
            @Override
            public void handleSuccess(Data<HomePageResp> data) {
                // Only a null response or null payload is checked here; the placements and their
                // creative lists are used as returned.
                if (data != null && data.getData() != null) {
                    HomePageResp.CarlifeAdPlacement bean = data.getData().getCarlife();

                    refreshBanner(bean.getCarlife_top().getAdCreatives());
                    refreshTravel(bean.getCarlife_travel().getAdCreatives());
                    refreshLecure(bean.getCarlife_lecture().getAdCreatives());
                    refreshActivity(bean.getCarlife_activity().getAdCreatives());
                    refreshAds(bean.getCarlife_banner().getAdCreatives());
                    refreshIntegralMall(bean.getCarlife_pointstore().getAdCreatives());
                }
            }

            @Override
            public void handleError(ErrorCode error) {
    
            }
        });
    }

    /**
     * Requests the "pointsOrder/history" endpoint and, on success, writes the member_points value
     * into the title; both outcomes call dismissingDialog, and a response without data leaves the
     * title unchanged.
     */
    public void pointCount(){
    	mCommonService.excute(new UrlRequest("pointsOrder/history"),
    			new TypeToken<Data<IntegralBean>>() {
				}, new UICallbackListener<Data<IntegralBean>>(this) {
					@Override
					public void handleError(ErrorCode error) {
						dismissingDialog();
					}

					@Override
					public void handleSuccess(Data<IntegralBean> bean) {
						 dismissingDialog();
						 if(bean!=null && bean.getData()!=null){
							 IntegralBean data=bean.getData();
							 // The value is read from the member_points map under the
							 // "member_points" key and placed between '#' characters in the string
							 // given to texturingView, with white and the orange2 color as
							 // arguments.
							 mTvTitle.texturingView("我的积分# "+data.getMember_points().get("member_points")+" #分", Color.WHITE, 1,getResources().getColor(R.color.orange2), 0);
						 }
					}
				});
    }
    /**
     * Hiding the fragment, as when another home tab is shown, frees the image views' memory;
     * showing it again does not reload them here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseMemory();
        }
    }
    
    /**
     * Calls releaseMemory on every ad and point-store image view; the banner carousel is not part
     * of it.
     */
    private void releaseMemory() {
        mImgFlashSale1.releaseMemory();
        mImgFlashSale2.releaseMemory();
        mImgFlashSale3.releaseMemory();
        mImgFlashSale4.releaseMemory();
        mImgAd1.releaseMemory();
        mImgAd2.releaseMemory();
        mImgAd3.releaseMemory();

        mImgTravel1.releaseMemory();
        mImgTravel2.releaseMemory();
        mImgTravel3.releaseMemory();

        mImgLecture1.releaseMemory();
        mImgLecture2.releaseMemory();
        mImgLecture3.releaseMemory();

        mImgActivity1.releaseMemory();
        mImgActivity2.releaseMemory();
        mImgActivity3.releaseMemory();
    }


    /**
     * Entry 0 also starts the countdown from its tag, so the first point-store entry's tag must be
     * a number Long.parseLong accepts; a null list, or an empty one, leaves the slots and tags as
     * they were.
     */
    private void refreshIntegralMall(final List<AdCreativeModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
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
    	// 倒计时
        mTimer = new CustomCountDownTimer(Long.parseLong(endTime)) {
            @Override
            public void onTick(String time) {
                // The tick text must split on ':' into at least three parts; for "01:05:09" the
                // fields become "01", "05" and "09".
                String[] times = time.split(":");
                mTvHour.setText(times[0]);
                mTvMinute.setText(times[1]);
                mTvSecond.setText(times[2]);
            }

            @Override
            public void onFinish() {
                mTvHour.setText("00");
                mTvMinute.setText("00");
                mTvSecond.setText("00");
            }
        };
        mTimer.start();
    }

    /**
     * Entries past index 2 are ignored, and with fewer than three entries the remaining views keep
     * their earlier image and tag; the travel, lecture and activity refresh methods follow the
     * same pattern.
     */
    private void refreshAds(final List<AdCreativeModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgAd1, bean);
                        break;
                    case 1:
                        setImage(mImgAd2, bean);
                        break;
                    case 2:
                        setImage(mImgAd3, bean);
                        break;
                }
            }
        }
    }

    private void refreshActivity(final List<AdCreativeModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgActivity1, bean);
                        break;
                    case 1:
                        setImage(mImgActivity2, bean);
                        break;
                    case 2:
                        setImage(mImgActivity3, bean);
                        break;
                }
            }
        }
    }

    private void refreshLecure(final List<AdCreativeModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgLecture1, bean);
                        break;
                    case 1:
                        setImage(mImgLecture2, bean);
                        break;
                    case 2:
                        setImage(mImgLecture3, bean);
                        break;
                }
            }
        }
    }

    private void refreshTravel(final List<AdCreativeModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AdCreativeModel bean = list.get(i);
                switch (i) {
                    case 0:
                        setImage(mImgTravel1, bean);
                        break;
                    case 1:
                        setImage(mImgTravel2, bean);
                        break;
                    case 2:
                        setImage(mImgTravel3, bean);
                        break;
                }
            }
        }
    }

    /**
     * Unlike the three-slot groups, every banner entry is shown: the list is turned into a list of
     * image URLs in the same order, so a clicked position can be matched back to its creative.
     */
    private void refreshBanner(final List<AdCreativeModel> list) {
        if (list != null) {
            List<String> data = new ArrayList<String>();
            for (AdCreativeModel item : list) {
                data.add(item.getImage());
            }
            mCycleViewPager.setData(data, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(String info, int postion, View imageView) {
                    // One is subtracted from the position before indexing, so the carousel's
                    // positions are taken as one-based: position 1 opens list.get(0), the first
                    // creative.
                    runIntent(parseActivity(getActivity(), list.get(postion - 1).getLink_app(),
                            list.get(postion - 1).getLink_web()));
                }
            }, ImageView.ScaleType.FIT_XY);
            // Cycling starts only when a list came back; with a null list the carousel is neither
            // filled nor started.
            mCycleViewPager.startCycle();
        }
    }

    /**
     * Loads the creative's image and keeps the creative in the view's tag, which is how onClick
     * later finds its links; setIntegralMallImage below does the same for the point-store slots.
     */
    private void setImage(AutoSizeImageView imageView, AdCreativeModel bean) {
        imageView.loadURLImage(bean.getImage());
        imageView.setTag(bean);
    }

    private void setIntegralMallImage(AutoSizeImageView imageView, AdCreativeModel bean) {
        imageView.loadURLImage(bean.getImage());
        imageView.setTag(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the points title opens the login screen only when signed out;
            // REORDER_TO_FRONT brings an existing login activity forward rather than stacking a
            // new one, and a signed-in tap does nothing.
            case R.id.ct_my_points:
        	        if(!Session.isLogin()){
        	        	Intent intent = new Intent(
        						mWeakActivity.get(),LoginByPasswordActivity.class);
        				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        				startActivity(intent);
        	        }
            	break;
            case R.id.rl_integral_mall_more:
            case R.id.car_life_home_integral_mall_layout:
                runActivity(IntegralMallHomeActivity.class);
                break;
            case R.id.rl_lecture_more:
            case R.id.car_life_home_lecture_hall_layout:
                // The lecture, travel, finance and activity sections open CheJJWebViewActivity
                // with a relative path; the title argument is passed but not put in the intent.
                openWeb("大讲堂", "openapi/carlife/lecture_hall");
                break;
            case R.id.rl_travel_more:
            case R.id.car_life_home_travel_layout:
                openWeb("旅游", "openapi/carlife/travel_freedom");
                break;
            case R.id.car_life_home_finance_layout:
                openWeb("金融理财", "openapi/carlife/finance");
                break;
            case R.id.car_life_home_around_layout:
                runActivity(CarLifeAroundActivity.class);
                break;
            // Ad, travel, lecture and activity images resolve their destination through handleUri
            // using the creative stored in their tag.
            case R.id.img_ad_1:
                handleUri(mImgAd1);
                break;
            case R.id.img_travel_1:
                handleUri(mImgTravel1);
                break;
            case R.id.img_travel_2:
                handleUri(mImgTravel2);
                break;
            case R.id.img_travel_3:
                handleUri(mImgTravel3);
                break;
            case R.id.img_ad_2:
                handleUri(mImgAd2);
                break;
            case R.id.img_lecture_1:
                handleUri(mImgLecture1);
                break;
            case R.id.img_lecture_2:
                handleUri(mImgLecture2);
                break;
            case R.id.img_lecture_3:
                handleUri(mImgLecture3);
                break;
            case R.id.img_ad_3:
                handleUri(mImgAd3);
                break;

            case R.id.rl_activity_more:
                openWeb("活动", "openapi/carlife/activity");
                break;
            case R.id.img_activity_1:
                handleUri(mImgActivity1);
                break;
            case R.id.img_activity_2:
                handleUri(mImgActivity2);
                break;
            case R.id.img_activity_3:
                handleUri(mImgActivity3);
                break;
            // The four point-store slots go through handleIntegralMallUri, whose steps are the
            // same as handleUri's.
            case R.id.img_selling_icon:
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
        }
    }

    /**
     * Does nothing for a view with no tag yet; otherwise calls addAdCount on the stored creative
     * before resolving its app link and web link into an intent.
     */
    private void handleIntegralMallUri(ImageView imageView) {
        if (imageView.getTag() != null) {
            AdCreativeModel bean = (AdCreativeModel) imageView.getTag();
            bean.addAdCount();
            runIntent(parseActivity(getActivity(), bean.getLink_app(), bean.getLink_web()));
        }
    }

    /**
     * Counts the tap on the creative with addAdCount, then lets parseActivity choose an intent
     * from the app link and web link; a null intent is dropped by runIntent.
     */
    private void handleUri(ImageView imageView) {
        if (imageView.getTag() != null) {
            AdCreativeModel bean = (AdCreativeModel) imageView.getTag();
            bean.addAdCount();
            runIntent(parseActivity(getActivity(), bean.getLink_app(), bean.getLink_web()));
        }
    }

    /**
     * Builds the intent from the activity held by mWeakActivity, while openWeb and the ad handlers
     * use getActivity().
     */
    private void runActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(mWeakActivity.get(), cls);
        startActivity(intent);
    }

    /**
     * Only the path is passed, under the "web_url" extra; CheJJWebViewActivity reads it.
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * Skips the launch when parseActivity could not produce an intent, so a creative with no
     * usable link does nothing on tap.
     */
    private void runIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("-----onstop-----");
        // Stopping frees the image memory as hiding does, so a fragment that is stopped while
        // shown also loses its loaded images.
        releaseMemory();
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped and cleared before the fragment is destroyed so its onTick no
        // longer writes into the text views after this point; only the most recent timer is
        // referenced here.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        super.onDestroy();
    }
}
