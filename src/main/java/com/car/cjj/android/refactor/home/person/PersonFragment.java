/*
 * Drives the personal-center tab of the home screen: it binds the header, car row, wallet
 * counters, order panels and sign-in entry, shows a logged-out default look, and fills them in
 * when a session login exists. The logged-in data comes from two places: the session's login bean
 * and several network calls (the unread-message dot, the coupon total, the points, the sign-in
 * status). initView sets the logged-out look, and initData reloads the data each time the hidden
 * state changes. EventBus string messages received between onCreateView and onDestroyView trigger
 * a user-info refresh, a logout reset or a login reload. carState and isSign are written by the
 * refresh callbacks and read by click handling.
 */
package com.car.cjj.android.refactor.home.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.CircleImageView;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.wallet.CardVoucherActivity;
import com.car.cjj.android.refactor.wallet.ReWalletActivity;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.personal.SignRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.SignBean;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.home.BaseHomeFragment;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.integralmall.MyExchangeListActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.mycar.CarChangeDialogActivity;
import com.car.cjj.android.ui.myonlinepay.PreOnlinePayListActivity;
import com.car.cjj.android.ui.myorder.ActionApplyActivity;
import com.car.cjj.android.ui.myorder.CarNewOrOldActivity;
import com.car.cjj.android.ui.mysupplies.SuppliesListActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.car.cjj.android.ui.personal.MessageCenterActivity;
import com.car.cjj.android.ui.personal.PersonalCenterActivity;
import com.car.cjj.android.ui.setting.SystemSettingActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Relies on inherited members it never declares: mRootView, mCommonService,
 * showingDialog/dismissingDialog, showMsgInfo, defaultHandleError and the initView/initData hooks.
 */
public class PersonFragment extends BaseHomeFragment implements View.OnClickListener {
    /**
     * Header views: avatar, masked phone number and the unread-message dot that getMessage
     * toggles.
     */
    @BindView(R.id.model_img_person_head)
    CircleImageView modelImgPersonHead;
    @BindView(R.id.model_txt_person_name)
    TextView modelTxtPersonName;
    @BindView(R.id.model_img_person_msg_red_circle)
    ImageView modelImgPersonMsgRedCircle;
    @BindView(R.id.model_layout_person_center_click)
    RelativeLayout modelLayoutPersonCenterClick;
    @BindView(R.id.model_txt_person_car_info)
    TextView modelTxtPersonCarInfo;
    @BindView(R.id.model_img_person_car_info)
    ImageView modelImgPersonCarInfo;
    @BindView(R.id.model_txt_person_change_car)
    TextView modelTxtPersonChangeCar;
    @BindView(R.id.model_layout_person_car_info)
    LinearLayout modelLayoutPersonCarInfo;
    @BindView(R.id.model_layout_person_edit_info)
    LinearLayout modelLayoutPersonEditInfo;
    /**
     * Wallet entries; the text views hold placeholders when logged out and server counts when
     * logged in.
     */
    @BindView(R.id.model_layout_person_card)
    LinearLayout modelLayoutPersonCard;
    @BindView(R.id.model_txt_person_card)
    TextView modelTxtPersonCard;
    @BindView(R.id.model_layout_person_points)
    LinearLayout modelLayoutPersonPoints;
    @BindView(R.id.model_txt_person_points)
    TextView modelTxtPersonPoints;
    @BindView(R.id.model_layout_person_package)
    LinearLayout modelLayoutPersonPackage;
    @BindView(R.id.model_txt_person_package)
    TextView modelTxtPersonPackage;
    /**
     * Order entries of the normal panel; each shares a click case with its counterpart inside the
     * expanded order or sign-up panels.
     */
    @BindView(R.id.model_layout_person_order_for_BYYY)
    LinearLayout modelLayoutPersonOrderForBYYY;
    @BindView(R.id.model_layout_person_order_for_BYTC)
    LinearLayout modelLayoutPersonOrderForBYTC;
    @BindView(R.id.model_layout_person_order_for_YHMD)
    LinearLayout modelLayoutPersonOrderForYHMD;
    @BindView(R.id.model_layout_person_order_for_RZZL)
    LinearLayout modelLayoutPersonOrderForRZZL;
    @BindView(R.id.model_layout_person_sign)
    LinearLayout modelLayoutPersonSign;
    @BindView(R.id.model_txt_person_sign)
    TextView modelTxtPersonSign;
    @BindView(R.id.model_layout_person_exchange)
    LinearLayout modelLayoutPersonExchange;
    @BindView(R.id.model_layout_person_setting)
    LinearLayout modelLayoutPersonSetting;
    @BindView(R.id.model_img_person_back)
    ImageView modelImgPersonBack;

    /**
     * The normal panel and the two expanded panels; after any of the show* methods, exactly one of
     * the three is visible.
     */
    @BindView(R.id.model_layout_person_normal)
    LinearLayout modelLayoutPersonNormal;
    @BindView(R.id.model_layout_person_order_self)
    LinearLayout modelLayoutPersonOrderSelf;
    @BindView(R.id.model_layout_person_order_sign_up)
    LinearLayout modelLayoutPersonOrderSignUp;

    /**
     * Gift icon shown in place of the gift count while logged out.
     */
    @BindView(R.id.model_img_person_package)
    ImageView modelImgPersonPackage;
    /**
     * Filler shown instead of the car-info arrow when no car is displayed.
     */
    @BindView(R.id.model_space_person_car_info)
    Space modelSpacePersonCarInfo;

    @BindView(R.id.model_layout_person_my_order)
    LinearLayout modelLayoutPersonMyOrder;
    @BindView(R.id.model_layout_person_my_sign_up)
    LinearLayout modelLayoutPersonMySignUp;

    /**
     * Top container that receives the cached status-bar height as padding in initView.
     */
    @BindView(R.id.model_layout_personal_top)
    View viewTop;
    @BindView(R.id.model_layout_person_car_profile)
    LinearLayout modelLayoutPersonCarProfile;

    /**
     * Copied from the session by updateCarAndUserInfo and set to null by defaultViewLogout;
     * memberCars decides the car-profile click target.
     */
    private LoginBean.MemberAttrs member;
    private LoginBean.MemberCars memberCars;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    private HomeActivity mHomeActivity;
    public void setHomeActivity(HomeActivity homeActivity){
        mHomeActivity=homeActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_person, null);
        // Binding before the view is returned is what makes every @BindView field usable in the
        // later methods.
        unbinder = ButterKnife.bind(this, mRootView);
        // Paired with the unregister in onDestroyView; messages posted outside that window are not
        // delivered here.
        EventBus.getDefault().register(this);
        return mRootView;
    }

    /**
     * POSTING mode runs this on the posting thread, so the view updates happen on whichever thread
     * posted. The three checks are independent, and one message may trigger more than one. LOGOUT
     * and LOGIN use contains, so any msg that is a substring of those constants matches.
     * UPDATE_PERSON_USER_INFO needs an exact match.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateAccountListener(String msg) {
        if (EventBusMessage.UPDATE_PERSON_USER_INFO.equals(msg)) {
            // Drops the sticky copy so the refresh is not replayed on the next registration.
            EventBus.getDefault().removeStickyEvent(EventBusMessage.UPDATE_PERSON_USER_INFO);
            HelperFromZhl.logi("EventBus", EventBusMessage.UPDATE_PERSON_USER_INFO);
            updateCarAndUserInfo();
        }
        if(EventBusMessage.LOGOUT.contains(msg)){
            defaultViewLogout();
        }
        if(EventBusMessage.LOGIN.contains(msg)){
            showLoginOrUnLoginView();
        }
    }

    /**
     * Each click first needs a login. Without one, the SMS login screen opens with
     * sJustCloseAfterLogin set, and the tapped entry is not opened. Paired ids let an entry in the
     * normal panel and its twin in the expanded panels reach the same screen. Where there is an
     * analytics call, it runs before the launch.
     */
    @OnClick({R.id.model_layout_person_msg_click_box, R.id.model_layout_person_center_click, R.id.model_layout_person_edit_info, R.id.model_txt_person_change_car, R.id.model_layout_person_card, R.id.model_layout_person_points, R.id.model_layout_person_package, R.id.model_layout_person_order_for_BYYY, R.id.model_layout_person_order_for_BYTC, R.id.model_layout_person_order_for_YHMD, R.id.model_layout_person_order_for_RZZL, R.id.model_layout_person_big_customer,
            R.id.model_layout_person_my_order_for_byyy, R.id.model_layout_person_my_order_for_bytc, R.id.model_layout_person_my_order_for_yhmd, R.id.model_layout_person_my_sign_up_for_rzzl,R.id.model_layout_person_sign, R.id.model_layout_person_order_self, R.id.model_layout_person_order_sign_up, R.id.model_layout_person_car_profile, R.id.model_layout_person_exchange, R.id.model_layout_person_setting, R.id.model_layout_person_my_order_for_jfsc, R.id.model_layout_person_my_order_for_gcyxj, R.id.model_layout_person_my_sign_up_for_gcbm, R.id.model_layout_person_my_sign_up_for_hdbm})
    public void onViewClicked(View view) {
        if(!Session.isLogin()){
            // Set before the launch so the login screen sees the flag when it starts.
            LoginThemeHelper.sJustCloseAfterLogin=true;
            startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
            return;
        }
        Intent intentNew = new Intent();
        switch (view.getId()) {
            case R.id.model_layout_person_msg_click_box://点击消息
                runActivity(MessageCenterActivity.class);
                break;
            case R.id.model_layout_person_edit_info://编辑个人信息点击
            case R.id.model_layout_person_center_click://个人信息点击
                runActivity(PersonalCenterActivity.class);
                break;
            case R.id.model_txt_person_change_car://切换或添加爱车点击
                // carState starts at CAR_ADD, so until updateCarAndUserInfo has
                // run this opens the bind-car screen.
                if (carState == CAR_ADD) {
                    intentNew = new Intent(getActivity(), BindCarActivity.class);
                    intentNew.putExtra("type", "home");
                    startActivity(intentNew);
                } else {
                    // Request code 0 marks this launch of the car-switch dialog.
                    intentNew = new Intent(getActivity(), CarChangeDialogActivity.class);
                    startActivityForResult(intentNew, 0);
                }
                break;
            case R.id.model_layout_person_card://礼券
                runActivity(CardVoucherActivity.class);
                break;
            case R.id.model_layout_person_points://积分
                runActivity(NewIntegralActivity.class);
                break;
            case R.id.model_layout_person_package://大礼包
                runActivity(ReWalletActivity.class);
                break;
            case R.id.model_layout_person_order_for_BYYY://订单
            case R.id.model_layout_person_my_order_for_byyy:
                SensorHelper.persionalCenterClick(getActivity(), "保养预约订单");
                runActivity(MaintenanceAndRepairListActivity.class);
                break;
            case R.id.model_layout_person_order_for_BYTC://订单
            case R.id.model_layout_person_my_order_for_bytc:
                SensorHelper.persionalCenterClick(getActivity(), "保养套餐订单");
                runActivity(OrderListForPackageActivity.class);
                break;
            case R.id.model_layout_person_order_for_YHMD://订单
            case R.id.model_layout_person_my_order_for_yhmd:
                SensorHelper.persionalCenterClick(getActivity(), "优惠买单记录");
                runActivity(PreOnlinePayListActivity.class);
                break;
            case R.id.model_layout_person_order_for_RZZL://订单
            case R.id.model_layout_person_my_sign_up_for_rzzl:
                runActivity(FinancingLeaseRecordActivity.class);
                break;
            case R.id.model_layout_person_big_customer://大客户特权
                try {
                    member.getHeavy_buyer();
                } catch (Exception e) {
                }
                // Opens the privileges web page through ParseActivity's intent builder, passing
                // empty strings for the other two arguments.
                startActivity(ParseActivity.getIntent(getActivity(), "", "http://www.carapp.example/index.php?act=wechat_mobile&m=vip&op=rights", ""));
                break;
            case R.id.model_layout_person_sign://签到
                // isSign is set only by the last doSign response. Until that response arrives it
                // is false, so an early tap calls sign() even for a user who has already signed in
                // today.
                if (isSign) {
                    showMsgInfo("不能重复签到哦！");
                } else {
                    SensorHelper.persionalCenterClick(getActivity(), "签到");
                    sign();
                }
                break;
            // Both header taps swap to an expanded panel; the back arrow they reveal returns to
            // the normal panel.
            case R.id.model_layout_person_order_self://我的订单头部

                showMyOrderView();
                break;
            case R.id.model_layout_person_order_sign_up://我的报名 头部
                showMySignUpView();
                break;
            case R.id.model_layout_person_car_profile://爱车档案
                SensorHelper.persionalCenterClick(getActivity(), "爱车档案");
                // Binding opens only for a car object whose id is empty. A null memberCars falls
                // through to NewCarDocumentActivity.
                if (memberCars != null && TextUtils.isEmpty(memberCars.getId())) {
                    intentNew = new Intent(getActivity(), BindCarActivity.class);
                    intentNew.putExtra("type", "home");
                    startActivity(intentNew);
                } else {
                    intentNew = new Intent(getActivity(), NewCarDocumentActivity.class);
                    startActivity(intentNew);
                }
                break;
            case R.id.model_layout_person_exchange://兑换
                runActivity(RedemptionActivity.class);
                break;
            case R.id.model_layout_person_setting://设置
                runActivity(SystemSettingActivity.class);
                break;
            case R.id.model_layout_person_my_order_for_jfsc:
                SensorHelper.persionalCenterClick(getActivity(), "积分商城订单");
                runActivity(MyExchangeListActivity.class);
                break;
            case R.id.model_layout_person_my_order_for_gcyxj:
                runActivity(SuppliesListActivity.class);
                break;
            case R.id.model_layout_person_my_sign_up_for_gcbm:
                runActivity(CarNewOrOldActivity.class);
                break;
            case R.id.model_layout_person_my_sign_up_for_hdbm:
                runActivity(ActionApplyActivity.class);
                break;
        }
    }

    /**
     * Restores the normal panel and hides the back arrow, which only the expanded panels use.
     */
    private void showNormalView() {
        modelImgPersonBack.setVisibility(View.GONE);
        modelLayoutPersonNormal.setVisibility(View.VISIBLE);
        modelLayoutPersonMyOrder.setVisibility(View.GONE);
        modelLayoutPersonMySignUp.setVisibility(View.GONE);
    }

    private void showMyOrderView() {
        modelImgPersonBack.setVisibility(View.VISIBLE);
        // setOnClickListener replaces the previous listener, so repeated switches keep a single
        // listener.
        modelImgPersonBack.setOnClickListener(v -> {
            showNormalView();
        });
        modelLayoutPersonNormal.setVisibility(View.GONE);
        modelLayoutPersonMyOrder.setVisibility(View.VISIBLE);
        modelLayoutPersonMySignUp.setVisibility(View.GONE);
    }

    private void showMySignUpView() {
        modelImgPersonBack.setVisibility(View.VISIBLE);
        modelImgPersonBack.setOnClickListener(v -> {
            showNormalView();
        });
        modelLayoutPersonNormal.setVisibility(View.GONE);
        modelLayoutPersonMyOrder.setVisibility(View.GONE);
        modelLayoutPersonMySignUp.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to the logged-out look: clears the cached member data, hides the message dot and the
     * car arrow, and loads the default avatar. It also shows placeholders for coupons and points,
     * and the gift icon instead of the count. carState and isSign are not changed here.
     */
    private void defaultViewLogout() {
        member = null;
        memberCars = null;
        modelImgPersonMsgRedCircle.setVisibility(View.GONE);
        Picasso.with(getActivity()).load(R.drawable.home_user_pic).error(R.drawable.home_user_pic).into(modelImgPersonHead);
        modelTxtPersonName.setText("请登录");

        modelImgPersonCarInfo.setVisibility(View.GONE);
        modelSpacePersonCarInfo.setVisibility(View.VISIBLE);
        // Turns off clicks on the car text so the add-car listener that updateCarAndUserInfo may
        // have attached cannot fire while logged out.
        modelTxtPersonCarInfo.setClickable(false);
        modelTxtPersonCarInfo.setText("登录后方可查看账户信息");

        // INVISIBLE keeps the link's space in the row, unlike GONE.
        modelTxtPersonChangeCar.setVisibility(View.INVISIBLE);
        modelTxtPersonCard.setText("--");

        modelTxtPersonPoints.setText("--");

        modelTxtPersonPackage.setVisibility(View.GONE);
        modelImgPersonPackage.setVisibility(View.VISIBLE);
        modelTxtPersonSign.setText("每日签到领积分");
    }


    /**
     * With a login, the four calls run in order inside one try. An exception from an earlier call
     * skips the later ones and is only logged. The three network calls return through callbacks,
     * so their results arrive after this method ends.
     */
    private void showLoginOrUnLoginView() {
        if(Session.isLogin()){
            modelLayoutPersonCarInfo.setVisibility(View.VISIBLE);
            try {
                updateCarAndUserInfo();
                getHongBaoNum();
                getPointNum();
                doSign();
            } catch (Exception e) {
                HelperFromZhl.logi(e.getMessage());
            }
        }else{
            defaultViewLogout();
        }
    }

    /**
     * Reads the status-bar height cached as a string under status_bar_height. A value that is not
     * an integer leaves 0, and no padding is added; for example, "72" pads the top by 72 pixels.
     * It then sets the normal panel and the logged-out look, which initData overrides when a
     * session exists.
     */
    @Override
    protected void initView() {
        super.initView();
        String stateBarHeightString = ACache.get(getActivity()).getAsString("status_bar_height");
        int stateBarHeight = 0;
        try {
            stateBarHeight = Integer.parseInt(stateBarHeightString);
        } catch (Exception e) {

        }
        if (stateBarHeight > 0) {
            viewTop.setPadding(0, stateBarHeight, 0, 0);
        }
        showNormalView();
        defaultViewLogout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initData();
    }
    @Override
    protected void initData() {
        super.initData();
        dismissingDialog();
        getMessage();
        showLoginOrUnLoginView();
    }

    /**
     * Asks msg/getRediconMsg for the unread count and reads data.redCount from the raw JSON string
     * that BaseData holds. A count of 3 shows the dot. A count of 0, a missing key, bad JSON or a
     * request error hides it, and a null response leaves it as it was.
     */
    private void getMessage() {
        UrlRequest req = new UrlRequest("msg/getRediconMsg");
        TypeToken<BaseData> token = new TypeToken<BaseData>() {
        };
        mCommonService.excute(req, token, new UICallbackListener<BaseData>(PersonFragment.this) {
            @Override
            public void handleSuccess(BaseData data) {
                if (data != null) {
                    String strCount = data.getGson();
                    int count = 0;
                    try {
                        // toString accepts redCount as a JSON number or a numeric string; a value
                        // such as 2.5 fails Integer.valueOf and ends in the catch.
                        count = Integer.valueOf(new JSONObject(strCount).getJSONObject("data").get("redCount").toString());
                        if (count > 0) {
                            modelImgPersonMsgRedCircle.setVisibility(View.VISIBLE);
                        } else {
                            modelImgPersonMsgRedCircle.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        modelImgPersonMsgRedCircle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                modelImgPersonMsgRedCircle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts as CAR_ADD and becomes CAR_CHANGE only when updateCarAndUserInfo finds a car with a
     * non-empty id; the change-car click reads it.
     */
    private int carState = CAR_ADD;
    /**
     * The two carState values, compared by value; being static, they are shared by every instance.
     */
    private static int CAR_ADD = 1, CAR_CHANGE = 2;
    /**
     * Mirrors the server's userSign flag and blocks repeated sign requests in onViewClicked.
     */
    private boolean isSign = false;

    /**
     * Queries the sign-in status: a userSign of 1 means signed and any other value unsigned, and
     * the label follows. A null response or payload changes nothing, and errors are ignored.
     */
    private void doSign() {
        SignRequest request = new SignRequest();
        mCommonService.excute(request, new TypeToken<Data<SignBean>>() {
        }, new UICallbackListener<Data<SignBean>>(PersonFragment.this) {
            @Override
            public void handleSuccess(Data<SignBean> signBeanData) {
                if (signBeanData == null || signBeanData.getData() == null) {
                    return;
                }
                int mUserSign = signBeanData.getData().getUserSign();
                isSign = (mUserSign == 1);//是否已签到，1为已签到
                modelTxtPersonSign.setText(isSign ? "已签到" : "签到");
                // 200 is the value stored when userPoints is missing or not an integer; otherwise
                // the parsed number replaces it.
                int mUserpoints = 200;//积分数
                try {
                    mUserpoints = Integer.parseInt(signBeanData.getData().getUserPoints());
                } catch (Exception e) {

                }
                // Uses getActivity() inside the callback, so the fragment must still be attached
                // when the response arrives.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cjjsetting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                editor.putInt("basePoint", mUserpoints);
                // commit writes synchronously, so basePoint is saved before the callback returns.
                editor.commit();
            }

            @Override
            public void handleError(ErrorCode errorCode) {

            }
        });
    }

    /**
     * Fills the header and car row from the session's login bean. If either member or memberCars
     * is null, a failure message is shown and the views keep their current content.
     */
    private void updateCarAndUserInfo() {
        member = Session.getsLoginBean().getMember_attr();
        memberCars = Session.getsLoginBean().getMember_cars();
        if (member == null || memberCars == null) {
            showMsgInfo("数据获取失败！");
            return;
        }
        modelTxtPersonPackage.setText(member.getLuckyBagCount());
        try {
            Picasso.with(getActivity()).load(member.getMember_avatar()).error(R.drawable.home_user_pic).into(modelImgPersonHead);
        } catch (Exception e) {

        }

        try {
            // Masks the middle of an 11-digit mobile number: 13812345678 becomes 138****5678. A
            // number shorter than 11 characters throws in substring, and the catch shows it
            // unmasked. Characters past the eleventh are dropped.
            modelTxtPersonName.setText(member.getMember_mobile().substring(0, 3) + "****" + member.getMember_mobile().substring(7, 11));
        } catch (Exception e) {
            modelTxtPersonName.setText(member.getMember_mobile());
        }

        // A car counts as bound only when its id is non-empty. Then the row shows the upper-cased
        // plate and the car name, and the switch link appears. Otherwise the car text itself
        // becomes an add-car button.
        if (memberCars != null && !TextUtils.isEmpty(memberCars.getId())) {
            HelperFromZhl.logi("cars:" + memberCars.getPlate_number().toUpperCase() + "  " + memberCars.getCar_name());
            modelLayoutPersonCarInfo.setVisibility(View.VISIBLE);
            modelTxtPersonCarInfo.setText(memberCars.getPlate_number().toUpperCase() + "  " + memberCars.getCar_name());
            modelImgPersonCarInfo.setVisibility(View.VISIBLE);
            modelSpacePersonCarInfo.setVisibility(View.GONE);
            modelTxtPersonChangeCar.setVisibility(View.VISIBLE);
            carState = CAR_CHANGE;
            modelTxtPersonCarInfo.setClickable(false);
        } else {
            modelImgPersonCarInfo.setVisibility(View.GONE);
            modelSpacePersonCarInfo.setVisibility(View.VISIBLE);
            modelTxtPersonCarInfo.setText("+ 请添加车辆");
            modelTxtPersonChangeCar.setVisibility(View.INVISIBLE);
            modelTxtPersonCarInfo.setClickable(true);
            modelTxtPersonCarInfo.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), BindCarActivity.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            });
            carState = CAR_ADD;
        }

        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so this underlines the switch link; setFlags
        // replaces every other paint flag it had.
        modelTxtPersonChangeCar.getPaint().setFlags(8);

    }

    /**
     * Requests hongbao/gets and shows the wallet total on the coupon entry. An error (after the
     * default error handling) or an empty response shows 0.
     */
    private void getHongBaoNum() {
        TypeToken<Data<MyWalletBean>> token = new TypeToken<Data<MyWalletBean>>() {
        };
        mCommonService.excute(new UrlRequest("hongbao/gets"), token, new UICallbackListener<Data<MyWalletBean>>(PersonFragment.this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                modelTxtPersonCard.setText("0");
            }

            @Override
            public void handleSuccess(Data<MyWalletBean> bean) {
                if (bean != null && bean.getData() != null) {
                    dismissingDialog();
                    modelTxtPersonCard.setText(bean.getData().getTotal());
                } else {
                    modelTxtPersonCard.setText("0");
                }
            }
        });
    }

    /**
     * Requests pointsOrder/history and shows member_points from the returned map. Values above
     * 99999 are capped: 100000 shows 99999+, while 99999 is shown as is. A value that is not
     * numeric is shown unchanged. Both outcomes close the dialog, and an error leaves the previous
     * text.
     */
    private void getPointNum() {
        TypeToken<Data<IntegralBean>> token = new TypeToken<Data<IntegralBean>>() {
        };
        mCommonService.excute(new UrlRequest("pointsOrder/history"), token, new UICallbackListener<Data<IntegralBean>>(PersonFragment.this) {

            @Override
            public void handleError(ErrorCode error) {
                dismissingDialog();
            }

            @Override
            public void handleSuccess(Data<IntegralBean> bean) {
                dismissingDialog();
                if (bean != null && bean.getData() != null) {
                    IntegralBean data = bean.getData();
                    modelTxtPersonPoints.setText(data.getMember_points().get("member_points"));
                    try {
                        Double points = Double.parseDouble(data.getMember_points().get("member_points"));
                        if (points > 99999) {
                            modelTxtPersonPoints.setText("99999+");
                        } else {
                            modelTxtPersonPoints.setText(data.getMember_points().get("member_points"));
                        }
                    } catch (Exception e) {
                        modelTxtPersonPoints.setText(data.getMember_points().get("member_points"));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts sycee/doSign through RequestData.getRequest with the request's sub-URL while a loading
     * dialog is shown. On success it shows the server's message if there is one, or else a fixed
     * success note. It then calls initData, so doSign refreshes isSign and the label. Errors go
     * only to defaultHandleError.
     */
    private void sign() {
        showingDialog();
        UrlRequest req = new UrlRequest("sycee/doSign");
        TypeToken<BaseData> token = new TypeToken<BaseData>() {
        };
        mCommonService.excute(RequestData.getRequest(req.getSubUrl(), req), token, new UICallbackListener<BaseData>(PersonFragment.this) {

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
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the given activity with no extras; every plain navigation case uses it.
     */
    private void runActivity(Class<?> cls) {
        Intent i = new Intent(getActivity(), cls);
        startActivity(i);
    }

}
