/*
 * Shows one kind of wallet item, picked by the int extra TYPE (XIANGMUQUAN, HONGBAO, DUIHUANQUAN
 * or SHOPS), as two pager pages: page 0 lists unused items and page 1 lists used ones. initView
 * uses the type to choose the theme colour, the fragment class and the title, then wires up the
 * pager and the tab headers. initData then fetches the matching list once behind a loading dialog
 * and gives each fragment its half. Tab clicks and page swipes both go through
 * selectLeft/selectRight. refresh refetches the whole list and delivers both halves through
 * refreshComplete.
 */
package com.car.cjj.android.refactor.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.wallet.entity.OtherVoucherList;
import com.car.cjj.android.refactor.wallet.entity.RedEnvelopeList;
import com.car.cjj.android.refactor.wallet.entity.ShopVoucherList;
import com.car.cjj.android.refactor.wallet.entity.VoucherList;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.newwallet.ExchangeActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletItemListActivity extends CheJJBaseActivity implements OnDataChangeListener{

    /**
     * Intent extra key read in initView; when the extra is missing, the type falls back to
     * XIANGMUQUAN.
     */
    public static final String TYPE = "TYPE";
    /**
     * Values for the TYPE extra; each one selects the endpoint, the fragment class, the colour and
     * the title used throughout this activity.
     */
    public static final int XIANGMUQUAN = 1;
    public static final int HONGBAO = 2;
    public static final int DUIHUANQUAN = 3;
    public static final int SHOPS = 4;

    @BindView(R.id.layout_wallet_list_txt_left)
    TextView txtLeft;//未用左
    @BindView(R.id.layout_wallet_list_view_left)
    View viewLeft;//线
    @BindView(R.id.layout_wallet_list_txt_right)
    TextView txtRight;//已用右
    @BindView(R.id.layout_wallet_list_view_right)
    View viewRight;//线
    @BindView(R.id.layout_wallet_item_viewpager)
    ViewPager mViewPager;
    /**
     * Page 1; it receives the ...ListOff half of each response, and the callbacks cast it to the
     * fragment class chosen for the current type.
     */
    private Fragment usedFragment;
    /**
     * Page 0; it receives the ...ListOn half of each response.
     */
    private Fragment unUsedFragment;
    /**
     * Set once in initView; initData and refresh branch on it to pick the request and the cast.
     */
    private int type=XIANGMUQUAN;
    /**
     * Resolved colour int, not a resource id; initView sets it before the first selectLeft call
     * uses it.
     */
    private int themeColor=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_item_list);
        // Binding must come before initView, which reads mViewPager and the tab views straight
        // away.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the response callbacks cast and fill the fragments created
        // there.
        initData();
    }

    private void initView(){
        type=getIntent().getIntExtra(TYPE,XIANGMUQUAN);
        // XIANGMUQUAN and SHOPS share the same orange colour; only the fragment class and the
        // endpoint differ between them.
        if(XIANGMUQUAN==type){
            themeColor=getResources().getColor(R.color.cjj_color_orange_special);
            // newInstance(true) builds the used list and newInstance(false) builds the unused one.
            usedFragment= ListOfVoucherFragment.newInstance(true);
            unUsedFragment= ListOfVoucherFragment.newInstance(false);
        }else if(HONGBAO==type){
            themeColor= getResources().getColor(R.color.cjj_color_red);
            usedFragment= ListOfRedEnvelopeFragment.newInstance(true);
            unUsedFragment= ListOfRedEnvelopeFragment.newInstance(false);
        }else if(DUIHUANQUAN==type){
            themeColor= getResources().getColor(R.color.cjj_color_orange_light);
            usedFragment= ListOfOtherVoucherFragment.newInstance(true);
            unUsedFragment= ListOfOtherVoucherFragment.newInstance(false);
        }else if(SHOPS==type){
            themeColor= getResources().getColor(R.color.cjj_color_orange_special);
            usedFragment= ListOfShopVoucherFragment.newInstance(true);
            unUsedFragment= ListOfShopVoucherFragment.newInstance(false);
        }
        // After a restore the pager reuses the fragments the manager kept, so the fields point at those.
        Fragment restoredUnused = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
        Fragment restoredUsed = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
        if (restoredUnused != null) unUsedFragment = restoredUnused;
        if (restoredUsed != null) usedFragment = restoredUsed;
        // The list order fixes the page positions (0 unused, 1 used); it must agree with the tags
        // above and with selectLeft/selectRight.
        List<Fragment> viewList = new ArrayList<>();
        viewList.add(unUsedFragment);
        viewList.add(usedFragment);
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment under that
        // tag, so after a restore the fields above already point at the live fragments.
        mViewPager.setAdapter(new ThisPageAdapter(getSupportFragmentManager(), viewList));
        // The title stays empty if the type matches none of the four constants.
        String title = "";
        if (XIANGMUQUAN==type) {
            title = "项目券";
        }
        if (HONGBAO==type) {
            title = "支付红包";
        }
        if (DUIHUANQUAN==type) {
            title = "第三方兑换券";
        }
        if(SHOPS==type){
            title="我的商家卡券";
        }
        ((TextView) findViewById(R.id.top_txt_title)).setText(title);
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        // All four views use this activity as their listener; onClick tells them apart by view id.
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.layout_wallet_list_layout_left).setOnClickListener(this);
        findViewById(R.id.layout_wallet_list_layout_right).setOnClickListener(this);
        findViewById(R.id.layout_wallet_list_layout_add).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With only two pages, any position other than 0 is treated as the right tab.
                if (position == 0) {
                    // selectLeft then sets the pager to the page it already shows.
                    selectLeft();
                } else {
                    selectRight();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the unused tab and colours its header, since themeColor is already set.
        selectLeft();
    }

    private void initData(){
        // Every success and error callback below dismisses this dialog.
        showLoading();
        if(XIANGMUQUAN==type){
            mCommonService.excute(new UrlRequest("user/getXmqList"), new TypeToken<Data<VoucherList>>() {
            }, new UICallbackListener<Data<VoucherList>>(this) {
                @Override
                public void handleSuccess(Data<VoucherList> data) {
                    dismissLoading();
                    // A missing response or payload leaves both fragments without data.
                    if(data==null||data.getData()==null){
                        return;
                    }
                    // The response lists are reversed in place before the fragments receive them,
                    // so [a, b, c] arrives as [c, b, a].
                    Collections.reverse(data.getData().getXmqListOff());
                    Collections.reverse(data.getData().getXmqListOn());
                    ((ListOfVoucherFragment)usedFragment).setData(data.getData().getXmqListOff());
                    ((ListOfVoucherFragment)unUsedFragment).setData(data.getData().getXmqListOn());

                }
                @Override
                public void handleError(ErrorCode code) {
                    dismissLoading();
                }
            });
        }else if(HONGBAO==type){
            mCommonService.excute(new UrlRequest("user/getHbList"), new TypeToken<Data<RedEnvelopeList>>() {
            }, new UICallbackListener<Data<RedEnvelopeList>>(this) {
                @Override
                public void handleSuccess(Data<RedEnvelopeList> data) {
                    dismissLoading();
                    if(data==null||data.getData()==null){
                        return;
                    }
                    Collections.reverse(data.getData().getHbListOn());
                    Collections.reverse(data.getData().getHbListOff());
                    ((ListOfRedEnvelopeFragment)usedFragment).setData(data.getData().getHbListOff());
                    ((ListOfRedEnvelopeFragment)unUsedFragment).setData(data.getData().getHbListOn());
                }

                @Override
                public void handleError(ErrorCode code) {
                    dismissLoading();
                }
            });
        } else if (DUIHUANQUAN==type) {
            mCommonService.excute(new UrlRequest("user/getThirdList"), new TypeToken<Data<OtherVoucherList>>() {
            }, new UICallbackListener<Data<OtherVoucherList>>(this) {
                @Override
                public void handleSuccess(Data<OtherVoucherList> data) {
                    dismissLoading();
                    if(data==null||data.getData()==null){
                        return;
                    }
                    Collections.reverse(data.getData().getThirdListOff());
                    Collections.reverse(data.getData().getThirdListOn());
                    ((ListOfOtherVoucherFragment)usedFragment).setData(data.getData().getThirdListOff());
                    ((ListOfOtherVoucherFragment)unUsedFragment).setData(data.getData().getThirdListOn());
                }

                @Override
                public void handleError(ErrorCode code) {
                    dismissLoading();
                }
            });
        }else if (SHOPS==type) {
            mCommonService.excute(new UrlRequest("user/getStoreCardList"), new TypeToken<Data<ShopVoucherList>>() {
            }, new UICallbackListener<Data<ShopVoucherList>>(this) {
                @Override
                public void handleSuccess(Data<ShopVoucherList> data) {
                    dismissLoading();
                    if(data==null||data.getData()==null){
                        return;
                    }
                    Collections.reverse(data.getData().getSjkqListOff());
                    Collections.reverse(data.getData().getSjkqListOn());
                    ((ListOfShopVoucherFragment)usedFragment).setData(data.getData().getSjkqListOff());
                    ((ListOfShopVoucherFragment)unUsedFragment).setData(data.getData().getSjkqListOn());
                }
                @Override
                public void handleError(ErrorCode code) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void refresh(boolean used) {
        if(XIANGMUQUAN==type){
            mCommonService.excute(new UrlRequest("user/getXmqList"), new TypeToken<Data<VoucherList>>() {
            }, new UICallbackListener<Data<VoucherList>>(this) {
                @Override
                public void handleSuccess(Data<VoucherList> data) {
                    // With no payload, both fragments get refreshComplete(null), so each one still
                    // learns that its refresh ended.
                    if(data==null||data.getData()==null){
                        ((ListOfVoucherFragment)usedFragment).refreshComplete(null);
                        ((ListOfVoucherFragment)unUsedFragment).refreshComplete(null);
                        return;
                    }
                    // Reversed in place, matching the order initData delivers.
                    Collections.reverse(data.getData().getXmqListOff());
                    Collections.reverse(data.getData().getXmqListOn());
                    ((ListOfVoucherFragment)usedFragment).refreshComplete(data.getData().getXmqListOff());
                    ((ListOfVoucherFragment)unUsedFragment).refreshComplete(data.getData().getXmqListOn());

                }
                // On a failed request both pages also end their refresh with null.
                @Override
                public void handleError(ErrorCode code) {
                    ((ListOfVoucherFragment)usedFragment).refreshComplete(null);
                    ((ListOfVoucherFragment)unUsedFragment).refreshComplete(null);
                }
            });
        }else if(HONGBAO==type){
            mCommonService.excute(new UrlRequest("user/getHbList"), new TypeToken<Data<RedEnvelopeList>>() {
            }, new UICallbackListener<Data<RedEnvelopeList>>(this) {
                @Override
                public void handleSuccess(Data<RedEnvelopeList> data) {
                    if(data==null||data.getData()==null){
                        ((ListOfRedEnvelopeFragment)usedFragment).refreshComplete(null);
                        ((ListOfRedEnvelopeFragment)unUsedFragment).refreshComplete(null);
                        return;
                    }
                    Collections.reverse(data.getData().getHbListOff());
                    Collections.reverse(data.getData().getHbListOn());
                    ((ListOfRedEnvelopeFragment)usedFragment).refreshComplete(data.getData().getHbListOff());
                    ((ListOfRedEnvelopeFragment)unUsedFragment).refreshComplete(data.getData().getHbListOn());
                }

                @Override
                public void handleError(ErrorCode code) {
                    ((ListOfRedEnvelopeFragment)usedFragment).refreshComplete(null);
                    ((ListOfRedEnvelopeFragment)unUsedFragment).refreshComplete(null);
                }
            });
        } else if (DUIHUANQUAN==type) {
            mCommonService.excute(new UrlRequest("user/getThirdList"), new TypeToken<Data<OtherVoucherList>>() {
            }, new UICallbackListener<Data<OtherVoucherList>>(this) {
                @Override
                public void handleSuccess(Data<OtherVoucherList> data) {
                    if(data==null||data.getData()==null){
                        ((ListOfOtherVoucherFragment)usedFragment).refreshComplete(null);
                        ((ListOfOtherVoucherFragment)unUsedFragment).refreshComplete(null);
                        return;
                    }
                    Collections.reverse(data.getData().getThirdListOff());
                    Collections.reverse(data.getData().getThirdListOn());
                    ((ListOfOtherVoucherFragment)usedFragment).refreshComplete(data.getData().getThirdListOff());
                    ((ListOfOtherVoucherFragment)unUsedFragment).refreshComplete(data.getData().getThirdListOn());
                }

                @Override
                public void handleError(ErrorCode code) {
                    ((ListOfOtherVoucherFragment)usedFragment).refreshComplete(null);
                    ((ListOfOtherVoucherFragment)unUsedFragment).refreshComplete(null);
                }
            });
        }else if(SHOPS==type){
            mCommonService.excute(new UrlRequest("user/getStoreCardList"), new TypeToken<Data<ShopVoucherList>>() {
            }, new UICallbackListener<Data<ShopVoucherList>>(this) {
                // The SHOPS branch calls dismissLoading instead of refreshComplete when the
                // payload is missing or the request fails.
                @Override
                public void handleSuccess(Data<ShopVoucherList> data) {
                    dismissLoading();
                    if(data==null||data.getData()==null){
                        return;
                    }
                    Collections.reverse(data.getData().getSjkqListOff());
                    Collections.reverse(data.getData().getSjkqListOn());
                    ((ListOfShopVoucherFragment)usedFragment).refreshComplete(data.getData().getSjkqListOff());
                    ((ListOfShopVoucherFragment)unUsedFragment).refreshComplete(data.getData().getSjkqListOn());
                }
                @Override
                public void handleError(ErrorCode code) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void loadMore(boolean used, int offset) {

    }

    /**
     * Serves the prebuilt fragment list by position; getCount follows the list size, here always
     * 2.
     */
    class ThisPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mViewList;

        public ThisPageAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm);
            mViewList = viewList;
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

    }

    /**
     * Resets both tabs first, then highlights the left text and its underline in themeColor and
     * moves the pager to page 0.
     */
    private void selectLeft(){
        resetSelect();
        txtLeft.setTextColor(themeColor);
        viewLeft.setBackgroundColor(themeColor);
        viewLeft.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Same steps as selectLeft, for the used tab and page 1.
     */
    private void selectRight(){
        resetSelect();
        txtRight.setTextColor(themeColor);
        viewRight.setBackgroundColor(themeColor);
        viewRight.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(1);
    }

    private void resetSelect(){
        txtLeft.setTextColor(getResources().getColor(R.color.cjj_color_gray_default));
        txtRight.setTextColor(getResources().getColor(R.color.cjj_color_gray_default));
        // INVISIBLE keeps the underline's space in the layout, so the header does not shift when
        // tabs switch.
        viewLeft.setVisibility(View.INVISIBLE);
        viewRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity, left and right switch tabs, and add opens ExchangeActivity;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_wallet_list_layout_left:
                selectLeft();
                break;
            case R.id.layout_wallet_list_layout_right:
                selectRight();
                break;
            case R.id.layout_wallet_list_layout_add:
                toActivity(ExchangeActivity.class);
                break;
            default:
                break;
        }
    }

}
