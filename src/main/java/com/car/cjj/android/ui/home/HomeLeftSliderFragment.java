/*
 * Builds the home screen's left sidebar, which shows the signed-in member's avatar, mobile number
 * and three counters, and opens a screen for each tapped row. initView looks up the views inside
 * mRootView and registers this fragment as their click listener. initData reads those views, so it
 * must run after initView. When logged in, initData starts three independent service requests, and
 * each callback writes only its own counter. Every row tap first passes the
 * HelperFromZhl.IsNeiWork check. Most taps then start an activity and close the sidebar through
 * the host HomeActivity.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.home.homepage.ReCarHomeFragment;
import com.car.cjj.android.refactor.wallet.WalletItemListActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.wallet.GetCardCountRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseFragment;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.mycar.MyCarActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.car.cjj.android.ui.newwallet.NewMyWalletActivity;
import com.car.cjj.android.ui.personal.MessageCenterActivity;
import com.car.cjj.android.ui.personal.PersonalCenterActivity;
import com.car.cjj.android.ui.setting.SystemSettingActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Sidebar content fragment; the host activity must be a HomeActivity because close() casts to it.
 */
public class HomeLeftSliderFragment extends CheJJBaseFragment implements View.OnClickListener{

    private View mViewUser;          // 用户信息  点击 跳转 个人资料
    private View mViewTips;          // 红包 点击 跳转 红包列表
    private View mViewPoints;        // 积分 点击 跳转 积分
    private View mViewCards;         // 消费卡 点击 跳转 消费卡
    private View mViewMyCar;         // 我的爱车 点击 跳转 爱车
    private View mViewMyOrder;       // 我的预约 点击 跳转 预约
    private View mViewMyWallet;      // 我的钱包 点击 跳转 钱包
    private View mViewMySign;        // 每日签到 点击 跳转 签到
    private View mViewMyMessage;     // 我的消息 点击 跳转 消息
    private View mViewSetting;       // 系统设置 点击 跳转 设置

    private ImageView mHeardIcon;
    /**
     * Made visible only when ReCarHomeFragment.sMsgCount, a static count shared with that
     * fragment, is above zero.
     */
    private ImageView mRedIcon;
    private TextView mTvAccount;
    private TextView mTvPoint;
    private TextView mTvTips;
    private TextView mTvCards;

    /**
     * Holds the wallet entries from the last hbCount response whose isNoUse is true; its size is
     * the number shown in mTvTips.
     */
    private ArrayList<MyWalletBean.SubWalletBean> mListData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in the inherited mRootView field, which initView and
        // initData read; inflating with a null parent means the layout root's own layout params
        // are not applied.
        mRootView = inflater.inflate(R.layout.home_activity_layout_left,null);
        return mRootView;
    }

    @Override
    protected void initView() {
        // Every lookup below runs against mRootView, so a null mRootView here throws.
        mViewUser = mRootView.findViewById(R.id.home_left_user_layout);
        mViewTips = mRootView.findViewById(R.id.home_left_tips_layout);
        mViewPoints = mRootView.findViewById(R.id.home_left_points_layout);
        mViewCards = mRootView.findViewById(R.id.home_left_cards_layout);
        mViewMyCar = mRootView.findViewById(R.id.home_left_my_car_layout);
        mViewMyOrder = mRootView.findViewById(R.id.home_left_my_order_layout);
        mViewMyWallet = mRootView.findViewById(R.id.home_left_my_money_layout);
        mViewMySign = mRootView.findViewById(R.id.home_left_my_sign_layout);
        mViewMyMessage = mRootView.findViewById(R.id.home_left_my_message_layout);
        mViewSetting = mRootView.findViewById(R.id.home_left_setting_layout);

        mHeardIcon = (ImageView) mRootView.findViewById(R.id.user_info_avatr);
        mTvAccount = (TextView) mRootView.findViewById(R.id.user_info_account);
        mTvPoint = (TextView) mRootView.findViewById(R.id.user_info_points);
        mTvTips = (TextView) mRootView.findViewById(R.id.user_info_tips);
        mTvCards = (TextView) mRootView.findViewById(R.id.user_info_cards);

        mRedIcon = (ImageView) mRootView.findViewById(R.id.home_left_my_message_red_icon);

        // This view is registered but has no case in onClick, so a tap on it falls to default and
        // only closes the sidebar.
        mRootView.findViewById(R.id.user_info_detail).setOnClickListener(this);
        mViewUser.setOnClickListener(this);
        mViewTips.setOnClickListener(this);
        mViewPoints.setOnClickListener(this);
        mViewCards.setOnClickListener(this);
        mViewMyCar.setOnClickListener(this);
        mViewMyOrder.setOnClickListener(this);
        mViewMyWallet.setOnClickListener(this);
        mViewMySign.setOnClickListener(this);
        mViewMyMessage.setOnClickListener(this);
        mViewSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Session.isLogin decides between filling in live data and resetting every view to
        // placeholders.
        if (Session.isLogin()) {
            // Assumes the session holds a login bean with member attributes whenever isLogin is
            // true; a null at either step throws here.
            LoginBean.MemberAttrs member_attr = Session.getsLoginBean().getMember_attr();
            String member_avatar = member_attr.getMember_avatar();
            // An empty avatar URL leaves whatever image the ImageView already shows.
            if (!TextUtils.isEmpty(member_avatar)) {
                ImageLoader.getInstance().displayImage(member_avatar, mHeardIcon);
            }
            mTvAccount.setText(member_attr.getMember_mobile());
            // These three calls are asynchronous and unordered; each counter updates when its own
            // response arrives.
            hbCount();
            pointCount();
            cardCount();
            mRedIcon.setVisibility(ReCarHomeFragment.sMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Resetting every field means a refresh after logout does not keep the previous
            // account's avatar, number or counts.
            mHeardIcon.setImageResource(R.drawable.home_user_pic);
            mTvAccount.setText("请登录");
            mTvPoint.setText("0");
            mTvCards.setText("0");
            mTvTips.setText("0");
            mRedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取钱包信息
     */
    private void hbCount() {
        // Fetches the wallet list and shows how many entries are flagged isNoUse.
        UrlRequest request = new UrlRequest("hongbao/gets");
        mCommonService.excute(request, new TypeToken<Data<MyWalletBean>>() {
        }, new UICallbackListener<Data<MyWalletBean>>(this) {
            @Override
            public void handleError(ErrorCode e) {
                defaultHandleError(e);
            }

            @Override
            public void handleSuccess(Data<MyWalletBean> mMyWalletBeanData) {
                // The list is cleared before the null check, so repeated refreshes never add to an
                // old count.
                mListData.clear();
                if (mMyWalletBeanData == null || mMyWalletBeanData.getData() == null) {
                    return;
                }
                dismissingDialog();
                MyWalletBean mwb = mMyWalletBeanData.getData();
                if (mwb.getList() != null) {
                    for (MyWalletBean.SubWalletBean sub : mwb.getList()) {
                        // Example: a list of five entries with two flagged isNoUse sets mTvTips to
                        // "2".
                        if (sub.isNoUse()) {
                            mListData.add(sub);
                        }
                    }
                }
                mTvTips.setText(mListData.size() + "");
            }
        });
    }

    /**
     * Sends the session's mobile number and shows the returned string as the card count; an error,
     * a null response or an empty string all show "0".
     */
    private void cardCount() {
        GetCardCountRequest request = new GetCardCountRequest();
        // Runs only from the logged-in branch of initData, which guarantees the login bean read
        // here.
        request.setMobile(Session.getsLoginBean().getMember_attr().getMember_mobile());
        mCommonService.excute(request, new TypeToken<Data<String>>() {
        }, new UICallbackListener<Data<String>>(this) {
            @Override
            public void handleError(ErrorCode e) {
                dismissingDialog();
                mTvCards.setText("0");
            }

            @Override
            public void handleSuccess(Data<String> baseD) {
                if (baseD != null && !TextUtils.isEmpty(baseD.getData())) {
                    mTvCards.setText((baseD.getData()));
                } else {
                    mTvCards.setText("0");
                }

            }
        });
    }

    /**
     * Asks for the points history and shows the member's current points; an error or an empty
     * response leaves the previous text.
     */
    public void pointCount() {

        UrlRequest request = new UrlRequest("pointsOrder/history");
        mCommonService.excute(request, new TypeToken<Data<IntegralBean>>() {
        }, new UICallbackListener<Data<IntegralBean>>(this) {
            @Override
            public void handleError(ErrorCode e) {
                dismissingDialog();
            }

            @Override
            public void handleSuccess(Data<IntegralBean> mIntegralBeanData) {
                dismissingDialog();
                if (mIntegralBeanData == null || mIntegralBeanData.getData() == null) {
                    return;
                }
                IntegralBean data = mIntegralBeanData.getData();
                // Reads the "member_points" entry from the map-like value returned by
                // getMember_points.
                mTvPoint.setText(data.getMember_points().get("member_points"));
            }
        });
    }

    // 重新加载个人信息
    public void refresh() {
        // Re-runs the whole initData path, so logging in or out between calls switches which
        // branch fills the views.
        initData();
    }

    /**
     * Uses the weakly held host activity as the Intent context.
     */
    private void toActivity(Class<?> mClass) {
        Intent mIntent = new Intent(mWeakActivity.get(), mClass);
        startActivity(mIntent);
    }

    /**
     * Asks the host HomeActivity to close the sidebar; another host type would throw
     * ClassCastException.
     */
    private void close() {
        ((HomeActivity) mWeakActivity.get()).closeLeft();
    }

    @Override
    public void onClick(View v) {
        // If IsNeiWork returns false, the tap only calls toOpenNetSetting, and neither navigation
        // nor close() runs.
        if (!HelperFromZhl.IsNeiWork(getActivity())) {
            HelperFromZhl.toOpenNetSetting(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.home_left_tips_layout: // 红包

                // Passes TYPE 2 to the wallet item list screen.
                startActivity(new Intent(getActivity(), WalletItemListActivity.class).putExtra("TYPE", 2));

                break;
            case R.id.home_left_points_layout: // 积分
                toActivity(NewIntegralActivity.class);
                break;
            case R.id.home_left_cards_layout: // 卡
                Intent itMcard = new Intent(getActivity(), CheJJWebViewActivity.class);
                itMcard.putExtra("web_title", "消费卡");
                // CheJJWebViewActivity reads the page title from "web_title" and the page address
                // from "full_web_url".
                itMcard.putExtra("full_web_url",
                        "http://www.app.example//index.php?act=wechat_mobile&m=card");
                startActivity(itMcard);
                break;
            case R.id.home_left_user_layout: // 用户信息
                toActivity(PersonalCenterActivity.class);
                break;
            case R.id.home_left_my_car_layout: // 我的爱车
                toActivity(MyCarActivity.class);
                break;
            case R.id.home_left_my_order_layout: // 我的预约
                toActivity(HomeOrderListActivity.class);
                break;
            case R.id.home_left_my_money_layout: // 我的钱包
                toActivity(NewMyWalletActivity.class);
                break;
            case R.id.home_left_my_sign_layout: // 签到
                Intent intent = new Intent(getActivity(), HomeLeftSliderNewPointActivity.class);
                startActivity(intent);
                // Returns instead of breaking, so the sign-in tap is the only one that leaves the
                // sidebar open.
                return;
            case R.id.home_left_my_message_layout: // 我的消息
                toActivity(MessageCenterActivity.class);
                break;
            case R.id.home_left_setting_layout: //系统设置
                toActivity(SystemSettingActivity.class);
                break;
            default:
                break;
        }
        // 关闭侧边栏
        close();
    }
}
