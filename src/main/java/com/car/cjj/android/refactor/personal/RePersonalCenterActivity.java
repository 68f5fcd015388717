/*
 * Drives the personal-center screen, which switches between a logged-in and a logged-out layout.
 * It shows the member header, the sign-in state, wallet counts, an order list and a three-page
 * recommendation pager. initData runs from onCreate, onResume, onLoginSuccess and after signing:
 * it dismisses the dialog, fetches the unread-message badge, then either starts the account,
 * red-packet, points and sign-status requests or loads the public recommendations. The account
 * response fills the member, memberCars and memberOrder fields, which the header, car actions,
 * order rows and coupon request read. Clicks on account-only views go through NeedLoginBtnListener
 * or the list adapter, which send logged-out users to SMS login first.
 */
package com.car.cjj.android.refactor.personal;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.component.view.CircleImageView;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.wallet.WalletItemListActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.personal.SignRequest;
import com.car.cjj.android.transport.http.model.request.wallet.GetCardCountRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.SignBean;
import com.car.cjj.android.transport.http.model.response.wallet.IntegralBean;
import com.car.cjj.android.transport.http.model.response.wallet.MyWalletBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.home.HomeLeftSliderNewTaskActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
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
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.car.cjj.android.ui.setting.SystemSettingActivity;
import com.car.cjj.android.ui.specialcar.detail.NewParameterCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class RePersonalCenterActivity extends CheJJBaseActivity implements LoginSuccessObserver.OnLoginSuccessListener {

    /**
     * Login prompt shown only while logged out; viewLoginText and txtName take its place after
     * login.
     */
    private View viewLogin;
    /**
     * Set on the first CALL_PHONE request made by this instance. Once it is true, a later denial
     * without a rationale shows the settings dialog instead of asking again. The flag lives only
     * as long as this activity object.
     */
    private boolean callPermissionRequested = false;
    private View viewLoginText;
    private CircleImageView imgHead;
    private TextView txtName;
    private TextView txtCarinfo;
    private TextView txtMyCar;
    private TextView txtChangeCar;
    private TextView txtSign;
    private View viewMyMoney;
    private View viewHongBao;
    private View viewPoint;
    private View viewCard;
    private View viewEdit;
    private View viewEditTop;
    private TextView txtEditTop;
    private View viewDone;
    private View viewShop;
    private View viewShopTop;
    private TextView txtShopTop;
    private View viewLoveCar;
    private View viewLoveCarTop;
    private TextView txtLoveCar;
    private View viewCall;
    private TextView txtMsgNum;
    /**
     * Row titles for the order list. initView starts it empty, so getItemCount is 0 until
     * getListItem loads the pc_list string array.
     */
    private String[] listItem;
    private ThisRecyclerAdapter mRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private View viewTop;

    /**
     * Bound by ButterKnife.bind in onCreate, so these fields can be used only after that call; the
     * other views are looked up by hand in initView.
     */
    @BindView(R.id.apc_img_vip_name)
    ImageView imgVipName;
    @BindView(R.id.apc_txt_vip_name)
    TextView txtVipName;
    @BindView(R.id.apc_line_ad_left)
    View lineAdLeft;
    @BindView(R.id.apc_line_ad_center)
    View lineAdCenter;
    @BindView(R.id.apc_line_ad_right)
    View lineAdRight;
    @BindView(R.id.apc_txt_ad_left)
    TextView txtAdLeft;
    @BindView(R.id.apc_txt_ad_center)
    TextView txtAdCenter;
    @BindView(R.id.apc_txt_ad_right)
    TextView txtAdRight;
    @BindView(R.id.apc_layout_ad_left)
    RelativeLayout layoutAdLeft;
    @BindView(R.id.apc_layout_ad_center)
    RelativeLayout layoutAdCenter;
    @BindView(R.id.apc_layout_ad_right)
    RelativeLayout layoutAdRight;
    /**
     * Pager whose pages come from viewLists. Page indexes 0, 1 and 2 line up with the left, center
     * and right tabs.
     */
    @BindView(R.id.apc_view_pager)
    ViewPager viewPager;
    @BindView(R.id.apc_layout_vip)
    View vipLayout;
    @BindView(R.id.apc_layout_vip_name)
    TextView txtlayoutVipName;

    /**
     * Pages are rebuilt as a whole by getBottomInfoLogin or getBottomInfoLogout. The list is
     * cleared first, then refilled with the left, center and right views in that order.
     */
    private ThisPagerAdapter pagerAdapter;
    private List<View> viewLists;

    /**
     * Set only by getAccount2's success callback and null until it arrives. The header, car
     * actions and order rows each check for null before reading them.
     */
    private LoginBean.MemberAttrs member;
    private LoginBean.MemberCars memberCars;
    private LoginBean.MemberOrder memberOrder;

    /**
     * Values for carState. getUserAndCarInfo picks 1 when the account has no car id and 2
     * otherwise. The car-change click uses it to choose between binding a car and opening the
     * change dialog.
     */
    private static int CAR_ADD = 1;
    private static int CAR_CHANGE = 2;

    /**
     * 车辆动作
     */
    private int carState = CAR_ADD;


    /**
     * Order matters here. The layout and the ButterKnife binding must exist before initView looks
     * up views, and initView must finish before the login observer or initData can trigger
     * callbacks that write to those views. On a first launch initData runs here and again from
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        // Registers this instance in the app-wide activity map under its class name.
        CheJJApp.getInstance().addActivityMap("RePersonalCenterActivity", this);
        initView();
        LoginSuccessObserver.getInstance().regist(this);
        initData();
    }

    /**
     * Looks up the hand-wired views, attaches click handlers, and sets up the order list and the
     * pager. Buttons that need an account get a NeedLoginBtnListener; back, balance, shop and call
     * go straight to the activity's onClick. The VIP header parts start hidden until
     * getUserAndCarInfo finds a buyer name.
     */
    private void initView() {
        vipLayout.setVisibility(View.GONE);
        txtVipName.setVisibility(View.GONE);
        imgVipName.setVisibility(View.GONE);
        viewTop = findViewById(R.id.apc_layout_top);
        imgHead = (CircleImageView) findViewById(R.id.apc_image_head);
        txtName = (TextView) findViewById(R.id.apc_txt_name);
        viewLoginText = findViewById(R.id.apc_layout_car_info);
        txtCarinfo = (TextView) findViewById(R.id.apc_txt_car_info);
        txtChangeCar = (TextView) findViewById(R.id.apc_txt_car_change);
        // Underlines the add/change car text by setting the paint flag directly.
        txtChangeCar.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtMyCar = (TextView) findViewById(R.id.apc_txt_my_car);
        txtSign = (TextView) findViewById(R.id.apc_txt_sign);
        viewLogin = findViewById(R.id.apc_txt_login);
        viewMyMoney = findViewById(R.id.apc_layout_money);
        viewHongBao = findViewById(R.id.apc_layout_hongbao);
        txtHongBao = (TextView) findViewById(R.id.apc_txt_hongbao);
        viewPoint = findViewById(R.id.apc_layout_point);
        txtPoint = (TextView) findViewById(R.id.apc_txt_point);
        viewCard = findViewById(R.id.apc_layout_card);
        txtCard = (TextView) findViewById(R.id.apc_txt_card);
        viewEdit = findViewById(R.id.apc_layout_edit);
        viewEditTop = findViewById(R.id.apc_layout_edit_top);
        txtEditTop = (TextView) findViewById(R.id.apc_txt_edit_top);
        viewDone = findViewById(R.id.apc_image_edit_bottom);
        viewShop = findViewById(R.id.apc_layout_shop);
        viewShopTop = findViewById(R.id.apc_layout_shop_top);
        txtShopTop = (TextView) findViewById(R.id.apc_txt_shop_top);
        viewLoveCar = findViewById(R.id.apc_layout_car);
        viewLoveCarTop = findViewById(R.id.apc_layout_car_top);
        txtLoveCar = (TextView) findViewById(R.id.apc_txt_car_top);
        viewCall = findViewById(R.id.apc_layout_call);

        // Each NeedLoginBtnListener holds no state, so separate instances behave the same as one
        // shared instance would.
        viewTop.setOnClickListener(new NeedLoginBtnListener());
        txtChangeCar.setOnClickListener(new NeedLoginBtnListener());
        txtMyCar.setOnClickListener(new NeedLoginBtnListener());
        viewMyMoney.setOnClickListener(this);
        viewHongBao.setOnClickListener(new NeedLoginBtnListener());
        viewPoint.setOnClickListener(new NeedLoginBtnListener());
        viewCard.setOnClickListener(new NeedLoginBtnListener());
        viewLoveCar.setOnClickListener(new NeedLoginBtnListener());
        viewEdit.setOnClickListener(new NeedLoginBtnListener());
        viewShop.setOnClickListener(this);
        viewCall.setOnClickListener(this);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_img_setting).setOnClickListener(new NeedLoginBtnListener());
        findViewById(R.id.top_img_message).setOnClickListener(new NeedLoginBtnListener());

        // The message badge starts hidden and is shown only when getMessage reads a positive
        // count.
        txtMsgNum = (TextView) findViewById(R.id.apc_txt_msg_num);
        txtMsgNum.setVisibility(View.GONE);
        listItem = new String[]{};
        mRecyclerView = (RecyclerView) findViewById(R.id.apc_recycle_view);
        mRecyclerAdapter = new ThisRecyclerAdapter();
        // With scrolling off, the list never scrolls vertically on its own. The decoration puts a
        // 1-pixel gap between rows.
        CustomLinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(this);
        layoutManagerVertical.setScrollEnabled(false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        mRecyclerView.setLayoutManager(layoutManagerVertical);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        viewLists = new ArrayList<>();
        pagerAdapter = new ThisPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Swipes keep the tab highlight in step with the page. Tab taps in onViewClicked work the
        // other way round, by calling setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabSelectLeft();
                }
                if (position == 1) {
                    tabSelectCenter();
                }
                if (position == 2) {
                    tabSelectRight();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with the left tab highlighted, to match the pager's first page.
        tabSelectLeft();
    }


    /**
     * A tab tap highlights the tab before moving the pager. The pager's onPageSelected then
     * highlights the same tab again, so the result is the same. Each setCurrentItem call is
     * wrapped so that any exception from the pager is ignored and only the highlight changes.
     */
    @OnClick({R.id.apc_layout_vip_child, R.id.apc_layout_ad_left, R.id.apc_layout_ad_center,
            R.id.apc_layout_ad_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apc_layout_ad_left:
                tabSelectLeft();
                try {
                    viewPager.setCurrentItem(0);
                } catch (Exception e) {
                }
                break;
            case R.id.apc_layout_ad_center:
                tabSelectCenter();
                try {
                    viewPager.setCurrentItem(1);
                } catch (Exception e) {
                }
                break;
            case R.id.apc_layout_ad_right:
                tabSelectRight();
                try {
                    viewPager.setCurrentItem(2);
                } catch (Exception e) {
                }
                break;
            case R.id.apc_layout_vip_child:
                // The VIP link carries the member's heavy-buyer id. If member is still null, the
                // exception is swallowed and the link goes out with an empty id.
                String id = "";
                try {
                    id = member.getHeavy_buyer();
                } catch (Exception e) {
                }
                startActivity(ParseActivity.getIntent(RePersonalCenterActivity.this, "", "http://www.autoservice.example/index.php?act=wechat_mobile&m=vip&op=register&id=" + id, ""));
                break;
        }
    }

    /**
     * The three tab methods share one pattern: reset every tab to black with no underline, then
     * color one tab red and show its line. For example, tabSelectCenter leaves only the center
     * line visible.
     */
    private void tabSelectLeft() {
        resetAdView();
        txtAdLeft.setTextColor(Color.parseColor("#FE4C40"));
        lineAdLeft.setVisibility(View.VISIBLE);
    }

    private void tabSelectCenter() {
        resetAdView();
        txtAdCenter.setTextColor(Color.parseColor("#FE4C40"));
        lineAdCenter.setVisibility(View.VISIBLE);
    }

    private void tabSelectRight() {
        resetAdView();
        txtAdRight.setTextColor(Color.parseColor("#FE4C40"));
        lineAdRight.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every tab's highlight, so exactly one tab is lit after any tabSelect call.
     */
    private void resetAdView() {
        txtAdLeft.setTextColor(Color.BLACK);
        txtAdCenter.setTextColor(Color.BLACK);
        txtAdRight.setTextColor(Color.BLACK);
        lineAdLeft.setVisibility(View.GONE);
        lineAdCenter.setVisibility(View.GONE);
        lineAdRight.setVisibility(View.GONE);
    }

    /**
     * Called by LoginSuccessObserver after a login. Reloading here replaces the logged-out layout
     * with member data.
     */
    @Override
    public void onLoginSuccess() {
        initData();
    }

    /**
     * Shared refresh path. The badge request runs whether or not the user is logged in;
     * showLoginOrUnLoginView then decides which other requests go out.
     */
    private void initData() {
        dismissingDialog();
        getMessage();
        showLoginOrUnLoginView();
    }

    /**
     * 登入登出页面数据处理
     */
    private void showLoginOrUnLoginView() {
        // Loads the row titles first so the list is filled in both states. In the logged-in
        // branch, getAccount2 loads them again once memberOrder is known.
        getListItem();
        if (Session.isLogin()) {
            viewLogin.setVisibility(View.GONE);
            viewLoginText.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);
            // 信息拉取
            try {
                // Issued one after another, and each updates its own views in its callback. The
                // catch logs any exception thrown while they are issued.
                getAccount2();
                getHongBaoNum();
                getPointNum();
                doSign();
            } catch (Exception e) {
                HelperFromZhl.logi(e.getMessage());
            }
        } else {
            viewLogin.setVisibility(View.VISIBLE);
            viewLoginText.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            // While logged out, the sign button goes through the login gate, which opens SMS
            // login.
            txtSign.setOnClickListener(new NeedLoginBtnListener());
            txtSign.setText("签到");
            // Hides the member-only edit, done, shop and car badges so that none from a previous
            // session remain.
            viewEditTop.setVisibility(View.GONE);
            viewDone.setVisibility(View.GONE);
            viewShopTop.setVisibility(View.GONE);
            viewLoveCarTop.setVisibility(View.GONE);
            // Logged-out users get the public recommendation pages instead of personal ones.
            getBottomInfoLogout();
        }
    }

    /**
     * Builds the three pager pages from the account's own liked cars, goods and stores. The left
     * and center pages use the same three-slot layout. The left page is filled only when there are
     * exactly 3 cars, the center only with exactly 3 goods, and the right only with exactly 1
     * store; otherwise that page stays in the pager but is INVISIBLE. A null bean or any exception
     * falls back to the public recommendations.
     */
    private void getBottomInfoLogin(LoginBean bean) {
        if (bean == null) {
            getBottomInfoLogout();
            return;
        }
        try {
            // Clearing and notifying before inflating lets the pager drop the old pages, because
            // getItemPosition returns POSITION_NONE and getCount now reads zero.
            viewLists.clear();
            pagerAdapter.notifyDataSetChanged();
            View viewLeft, viewCenter, viewRight;
            viewLeft = LayoutInflater.from(this).inflate(R.layout.item_pc_vp_left, null);
            // The center page reuses the left layout because both show three image-and-name slots.
            viewCenter = LayoutInflater.from(this).inflate(R.layout.item_pc_vp_left, null);
            viewRight = LayoutInflater.from(this).inflate(R.layout.item_pc_vp_right, null);

            // 左边
            List<LoginBean.LbCarItem> items = bean.getMember_like_cars();
            if (items != null && items.size() == 3) {
                // Car slots pass the brand id plus brand_father as the third argument, so
                // BottomOnClickListener opens the car query screen rather than the goods screen.
                viewLeft.findViewById(R.id.ipvl_layout1).setOnClickListener(new BottomOnClickListener(0, items.get(0).getBrand_id(), items.get(0).getBrand_father()));
                viewLeft.findViewById(R.id.ipvl_layout2).setOnClickListener(new BottomOnClickListener(0, items.get(1).getBrand_id(), items.get(1).getBrand_father()));
                viewLeft.findViewById(R.id.ipvl_layout3).setOnClickListener(new BottomOnClickListener(0, items.get(2).getBrand_id(), items.get(2).getBrand_father()));
                ImageView image1 = (ImageView) viewLeft.findViewById(R.id.ipvl_image1);
                ImageView image2 = (ImageView) viewLeft.findViewById(R.id.ipvl_image2);
                ImageView image3 = (ImageView) viewLeft.findViewById(R.id.ipvl_image3);
                TextView text1 = (TextView) viewLeft.findViewById(R.id.ipvl_text1);
                TextView text2 = (TextView) viewLeft.findViewById(R.id.ipvl_text2);
                TextView text3 = (TextView) viewLeft.findViewById(R.id.ipvl_text3);
                try {
                    // Each image load has its own try, so one failing load does not stop the
                    // others. Picasso shows ic_launcher when a load errors.
                    Picasso.with(this).load(items.get(0).getBrand_icon()).error(R.drawable.ic_launcher).into(image1);
                } catch (Exception e) {
                }
                try {
                    Picasso.with(this).load(items.get(1).getBrand_icon()).error(R.drawable.ic_launcher).into(image2);
                } catch (Exception e) {
                }
                try {
                    Picasso.with(this).load(items.get(2).getBrand_icon()).error(R.drawable.ic_launcher).into(image3);
                } catch (Exception e) {
                }
                text1.setText(items.get(0).getBrand_name());
                text2.setText(items.get(1).getBrand_name());
                text3.setText(items.get(2).getBrand_name());
            } else {
                // The page is still added below, so the page indexes stay 0, 1, 2 and the tabs
                // keep matching; the page just shows nothing.
                viewLeft.setVisibility(View.INVISIBLE);
            }

            // 中间
            List<LoginBean.LbPointItem> goodsItems = bean.getMember_like_goods();
            if (goodsItems != null && goodsItems.size() == 3) {
                // Goods slots pass the points-goods id, which opens the product detail screen.
                viewCenter.findViewById(R.id.ipvl_layout1).setOnClickListener(new BottomOnClickListener(1, goodsItems.get(0).getPgoods_id()));
                viewCenter.findViewById(R.id.ipvl_layout2).setOnClickListener(new BottomOnClickListener(1, goodsItems.get(1).getPgoods_id()));
                viewCenter.findViewById(R.id.ipvl_layout3).setOnClickListener(new BottomOnClickListener(1, goodsItems.get(2).getPgoods_id()));
                ImageView image1 = (ImageView) viewCenter.findViewById(R.id.ipvl_image1);
                ImageView image2 = (ImageView) viewCenter.findViewById(R.id.ipvl_image2);
                ImageView image3 = (ImageView) viewCenter.findViewById(R.id.ipvl_image3);
                TextView text1 = (TextView) viewCenter.findViewById(R.id.ipvl_text1);
                TextView text2 = (TextView) viewCenter.findViewById(R.id.ipvl_text2);
                TextView text3 = (TextView) viewCenter.findViewById(R.id.ipvl_text3);
                try {
                    Picasso.with(this).load(goodsItems.get(0).getPgoods_image()).error(R.drawable.ic_launcher).into(image1);
                } catch (Exception e) {
                }
                try {
                    Picasso.with(this).load(goodsItems.get(1).getPgoods_image()).error(R.drawable.ic_launcher).into(image2);
                } catch (Exception e) {
                }
                try {
                    Picasso.with(this).load(goodsItems.get(2).getPgoods_image()).error(R.drawable.ic_launcher).into(image3);
                } catch (Exception e) {
                }
                text1.setText(goodsItems.get(0).getPgoods_name());
                text2.setText(goodsItems.get(1).getPgoods_name());
                text3.setText(goodsItems.get(2).getPgoods_name());
            } else {
                viewCenter.setVisibility(View.INVISIBLE);
            }

            // 右边
            List<LoginBean.LbStoreItem> storeItems = bean.getMember_like_stores();
            // Exactly one store is required here; any other count leaves the right page invisible.
            if (storeItems != null && storeItems.size() == 1) {
                // The whole right page is one tap target. The click handler checks login before it
                // opens the store.
                viewRight.setOnClickListener(new BottomOnClickListener(2, storeItems.get(0).getStore_id()));
                TextView title = (TextView) viewRight.findViewById(R.id.ipvr_title);
                TextView detail = (TextView) viewRight.findViewById(R.id.ipvr_detail);
                ImageView image = (ImageView) viewRight.findViewById(R.id.ipvr_image);
                try {

                    Picasso.with(this).load(storeItems.get(0).getStore_logo()).error(R.drawable.ic_launcher).into(image);
                } catch (Exception e) {
                }
                title.setText(storeItems.get(0).getStore_name());
                detail.setText(storeItems.get(0).getStore_address());
            } else {
                viewRight.setVisibility(View.INVISIBLE);
            }

            // Adding the pages in left, center, right order is what ties pages 0, 1 and 2 to the
            // three tabs.
            viewLists.add(viewLeft);
            viewLists.add(viewCenter);
            viewLists.add(viewRight);
            pagerAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            // Any failure while building, such as a missing view or image slot, shows the public
            // pages instead.
            getBottomInfoLogout();
        }
    }

    /**
     * Requests the public recommendation data and builds the same three pages from it. Unlike the
     * login path, it reads indexes 0 to 2 for cars and goods and index 0 for stores without
     * checking sizes. A shorter list therefore throws, and the catch hides the whole bottom area.
     * A null body or a request error hides that area too.
     */
    private void getBottomInfoLogout() {
        mCommonService.excute(new BottomInfoRequest(), new TypeToken<Data<BottomInfo>>() {
        }, new UICallbackListener<Data<BottomInfo>>(this) {
            @Override
            public void handleSuccess(Data<BottomInfo> data) {
                // With no data, the bottom block is hidden rather than left showing stale pages.
                if (data == null || data.getData() == null) {
                    findViewById(R.id.apc_layout_bottom).setVisibility(View.GONE);
                    return;
                }
                BottomInfo bi = data.getData();
                try {
                    viewLists.clear();
                    pagerAdapter.notifyDataSetChanged();
                    View viewLeft, viewCenter, viewRight;
                    viewLeft = LayoutInflater.from(RePersonalCenterActivity.this).inflate(R.layout.item_pc_vp_left, null);
                    viewCenter = LayoutInflater.from(RePersonalCenterActivity.this).inflate(R.layout.item_pc_vp_left, null);
                    viewRight = LayoutInflater.from(RePersonalCenterActivity.this).inflate(R.layout.item_pc_vp_right, null);

                    // 左边
                    viewLeft.findViewById(R.id.ipvl_layout1).setOnClickListener(new BottomOnClickListener(0, bi.getMember_like_cars().get(0).getGoods_id()));
                    // Car slots here use the two-argument constructor, so bid is null and a tap
                    // opens NewParameterCarActivity with the goods id.
                    viewLeft.findViewById(R.id.ipvl_layout2).setOnClickListener(new BottomOnClickListener(0, bi.getMember_like_cars().get(1).getGoods_id()));
                    viewLeft.findViewById(R.id.ipvl_layout3).setOnClickListener(new BottomOnClickListener(0, bi.getMember_like_cars().get(2).getGoods_id()));
                    ImageView image1 = (ImageView) viewLeft.findViewById(R.id.ipvl_image1);
                    ImageView image2 = (ImageView) viewLeft.findViewById(R.id.ipvl_image2);
                    ImageView image3 = (ImageView) viewLeft.findViewById(R.id.ipvl_image3);
                    TextView text1 = (TextView) viewLeft.findViewById(R.id.ipvl_text1);
                    TextView text2 = (TextView) viewLeft.findViewById(R.id.ipvl_text2);
                    TextView text3 = (TextView) viewLeft.findViewById(R.id.ipvl_text3);
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_cars().get(0).getGoods_image()).error(R.drawable.ic_launcher).into(image1);
                    } catch (Exception e) {
                    }
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_cars().get(1).getGoods_image()).error(R.drawable.ic_launcher).into(image2);
                    } catch (Exception e) {
                    }
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_cars().get(2).getGoods_image()).error(R.drawable.ic_launcher).into(image3);
                    } catch (Exception e) {
                    }
                    text1.setText(bi.getMember_like_cars().get(0).getGoods_name());
                    text2.setText(bi.getMember_like_cars().get(1).getGoods_name());
                    text3.setText(bi.getMember_like_cars().get(2).getGoods_name());

                    // 中间
                    viewCenter.findViewById(R.id.ipvl_layout1).setOnClickListener(new BottomOnClickListener(1, bi.getMember_like_goods().get(0).getPgoods_id()));
                    viewCenter.findViewById(R.id.ipvl_layout2).setOnClickListener(new BottomOnClickListener(1, bi.getMember_like_goods().get(1).getPgoods_id()));
                    viewCenter.findViewById(R.id.ipvl_layout3).setOnClickListener(new BottomOnClickListener(1, bi.getMember_like_goods().get(2).getPgoods_id()));
                    image1 = (ImageView) viewCenter.findViewById(R.id.ipvl_image1);
                    image2 = (ImageView) viewCenter.findViewById(R.id.ipvl_image2);
                    image3 = (ImageView) viewCenter.findViewById(R.id.ipvl_image3);
                    text1 = (TextView) viewCenter.findViewById(R.id.ipvl_text1);
                    text2 = (TextView) viewCenter.findViewById(R.id.ipvl_text2);
                    text3 = (TextView) viewCenter.findViewById(R.id.ipvl_text3);
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_goods().get(0).getPgoods_image()).error(R.drawable.ic_launcher).into(image1);
                    } catch (Exception e) {
                    }
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_goods().get(1).getPgoods_image()).error(R.drawable.ic_launcher).into(image2);
                    } catch (Exception e) {
                    }
                    try {
                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_goods().get(2).getPgoods_image()).error(R.drawable.ic_launcher).into(image3);
                    } catch (Exception e) {
                    }
                    text1.setText(bi.getMember_like_goods().get(0).getPgoods_name());
                    text2.setText(bi.getMember_like_goods().get(1).getPgoods_name());
                    text3.setText(bi.getMember_like_goods().get(2).getPgoods_name());


                    // 右边

                    viewRight.setOnClickListener(new BottomOnClickListener(2, bi.getMember_like_stores().get(0).getStore_id()));
                    TextView title = (TextView) viewRight.findViewById(R.id.ipvr_title);
                    TextView detail = (TextView) viewRight.findViewById(R.id.ipvr_detail);
                    ImageView image = (ImageView) viewRight.findViewById(R.id.ipvr_image);
                    try {

                        Picasso.with(RePersonalCenterActivity.this).load(bi.getMember_like_stores().get(0).getStore_logo()).error(R.drawable.ic_launcher).into(image);
                    } catch (Exception ee) {
                    }
                    title.setText(bi.getMember_like_stores().get(0).getStore_name());
                    detail.setText(bi.getMember_like_stores().get(0).getStore_address());


                    // Uses the same left, center, right order as the login path, so the tab
                    // mapping holds.
                    viewLists.add(viewLeft);
                    viewLists.add(viewCenter);
                    viewLists.add(viewRight);
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // The pages are added only at the end, so a failure leaves viewLists empty;
                    // the bottom block is hidden as well.
                    HelperFromZhl.logi(e.getMessage());
                    findViewById(R.id.apc_layout_bottom).setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                findViewById(R.id.apc_layout_bottom).setVisibility(View.GONE);
            }
        });
    }


    /**
     * Click target for one recommendation slot. posi picks the page: 0 for cars, 1 for points
     * goods, 2 for stores. For cars, a null bid (set by the logout path) opens
     * NewParameterCarActivity with the goods id. A non-null bid (set by the login path) opens
     * CarQueryHomeActivity with id as data and bid as store_id.
     */
    class BottomOnClickListener implements View.OnClickListener {
        private int posi;
        private String id;
        private String bid;

        public BottomOnClickListener(int position, String itemId) {
            this.posi = position;
            this.id = itemId;
            bid = null;
        }

        public BottomOnClickListener(int position, String itemId, String brandId) {
            this.posi = position;
            this.id = itemId;
            this.bid = brandId;
        }

        @Override
        public void onClick(View v) {
            switch (posi) {
                case 0:
                    if (bid == null) {
                        Intent it = new Intent(RePersonalCenterActivity.this, NewParameterCarActivity.class);
                        it.putExtra("goods_id", id);
                        startActivity(it);
                    } else {
                        Intent carQueryIntent = new Intent(RePersonalCenterActivity.this, CarQueryHomeActivity.class);
                        carQueryIntent.putExtra("data", id);
                        carQueryIntent.putExtra("store_id", bid);
                        carQueryIntent.putExtra("store_name", "");
                        startActivity(carQueryIntent);
                    }
                    break;
                case 1:
                    Intent intent = new Intent(RePersonalCenterActivity.this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", id);
                    startActivity(intent);
                    break;
                case 2:
                    // Only the store page checks login here; car and goods pages open without an
                    // account.
                    if (!Session.isLogin()) {
                        LoginThemeHelper.sJustCloseAfterLogin = true;
                        startActivity(new Intent(RePersonalCenterActivity.this, LoginBySmsActivity.class));
                    } else {
                        Intent intent2 = new Intent(RePersonalCenterActivity.this, ShopDetailActivity.class);
                        intent2.putExtra("storeid", id);
                        startActivity(intent2);
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the member's account and spreads its parts across the screen. The header, edit state
     * and coupon count update only when member_attr is present. The order list rebinds with the
     * new memberOrder, and the pager is rebuilt from the same response. Errors are ignored, which
     * leaves the previous values on screen.
     */
    private void getAccount2() {
        mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleSuccess(Data<LoginBean> loginBeanData) {
                // Each field is overwritten on every response, so a missing part becomes null and
                // its readers fall back to their empty states.
                member = loginBeanData.getData().getMember_attr();
                memberCars = loginBeanData.getData().getMember_cars();
                memberOrder = loginBeanData.getData().getMember_order();
                if (member != null) {
                    getUserAndCarInfo();
                    getUserInfoTask();
                    getXiaoFeiQuanNum();
                }
                // Reloading the titles also calls notifyDataSetChanged, which rebinds the rows
                // with the new memberOrder counts.
                getListItem();

                getBottomInfoLogin(loginBeanData.getData());
            }

            @Override
            public void handleError(ErrorCode errorCode) {
            }
        });
    }


    /**
     * Both branches load the same pc_list array. The notify call is what makes onBindViewHolder
     * rerun with the current memberOrder.
     */
    private void getListItem() {
        if (memberOrder == null) {
            listItem = getResources().getStringArray(R.array.pc_list);
            mRecyclerAdapter.notifyDataSetChanged();
        } else {
            listItem = getResources().getStringArray(R.array.pc_list);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A member_edit value of "1" shows the done mark and hides the edit prompt; any other value,
     * including null, shows the prompt. When member is null it requests the account again instead,
     * and getAccount2 calls back here only once member is set.
     */
    private void getUserInfoTask() {
        if (member == null) {
            getAccount2();
            return;
        }
        if ("1".equals(member.getMember_edit())) {
            viewEditTop.setVisibility(View.GONE);
            viewDone.setVisibility(View.VISIBLE);
        } else {
            viewEditTop.setVisibility(View.VISIBLE);
            viewDone.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the unread count from the raw JSON of the response, at data.redCount. For
     * {"data":{"redCount":3}} the badge shows 3. A count of 0 or below, a parse failure or a
     * request error hides the badge. A null response leaves the badge as it was.
     */
    private void getMessage() {
        mCommonService.excute(new UrlRequest("msg/getRediconMsg"), new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData data) {
                if (data == null) {
                    return;
                }
                String strCount = data.getGson();
                int count = 0;
                try {
                    // get returns an Object, so it goes through toString before Integer.valueOf;
                    // both a JSON number and a numeric string parse.
                    count = Integer.valueOf(new JSONObject(strCount).getJSONObject("data").get("redCount").toString());
                    Log.i("----msg--", "----count:" + count);
                    if (count > 0) {
                        txtMsgNum.setVisibility(View.VISIBLE);
                        txtMsgNum.setText(count + "");

                    } else {
                        txtMsgNum.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    txtMsgNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(ErrorCode code) {
                txtMsgNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server for the current sign status without signing. A userSign of 1 marks the
     * button as done and hands its clicks to the activity's onClick, which has no case for this
     * id, so a tap starts no action. Any other value puts the button behind the login gate, which
     * calls sign().
     */
    private void doSign() {
        SignRequest signRequest = new SignRequest();
        mCommonService.excute(signRequest, new TypeToken<Data<SignBean>>() {
        }, new UICallbackListener<Data<SignBean>>(this) {
            @Override
            public void handleSuccess(Data<SignBean> signBeanData) {
                if (signBeanData.getData().getUserSign() == 1) {
                    txtSign.setOnClickListener(RePersonalCenterActivity.this);
                    txtSign.setText("已签到");
                } else {
                    txtSign.setOnClickListener(new NeedLoginBtnListener());
                    txtSign.setText("签到");
                }
                // 200 is kept when userPoints is missing or not a number; for "350" the stored
                // value is 350.
                int basePoint = 200;
                try {
                    basePoint = Integer.parseInt(signBeanData.getData().getUserPoints());
                } catch (Exception e) {
                }
                // Saves the value under basePoint in the private cjjsetting preferences. commit
                // writes it synchronously before returning.
                SharedPreferences sharedPreferences = RePersonalCenterActivity.this.getSharedPreferences("cjjsetting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("basePoint", basePoint);
                editor.commit();
            }

            @Override
            public void handleError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Fills the header from member: the avatar, the mobile number as the name, the VIP badge and
     * the car line.
     */
    private void getUserAndCarInfo() {
        if (member != null) {
            try {
                Picasso.with(this).load(member.getMember_avatar()).error(R.drawable.home_user_pic).into(imgHead);
            } catch (Exception e) {
            }
            HelperFromZhl.logi("name:" + member.getMember_mobile());
            txtName.setText(member.getMember_mobile());
            // A blank heavy-buyer name hides all three VIP views. Otherwise the views show the
            // name, the name with a suffix in the VIP layout, and the buyer logo, falling back to
            // a yellow VIP icon.
            if (HelperFromZhl.isNull(member.getHeavy_buyer_name())) {
                txtVipName.setVisibility(View.GONE);
                imgVipName.setVisibility(View.GONE);
                vipLayout.setVisibility(View.GONE);
            } else {
                txtVipName.setVisibility(View.VISIBLE);
                imgVipName.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.VISIBLE);
                txtlayoutVipName.setText(member.getHeavy_buyer_name() + "大客户");
                txtVipName.setText(member.getHeavy_buyer_name());
                try {
                    Picasso.with(this).load(member.getHeavy_buyer_logo()).error(R.drawable.ic_persion_vip_yellow).into(imgVipName);
                } catch (Exception e) {
                }
            }
            // No car id means no bound car: the car line is hidden, the button offers adding, and
            // carState becomes CAR_ADD. Otherwise the line shows the plate in upper case, two
            // spaces, then the car name; for example "ab123" and "Sedan" give "AB123  Sedan".
            if (memberCars == null || TextUtils.isEmpty(memberCars.getId())) {
                txtCarinfo.setVisibility(View.GONE);
                txtChangeCar.setText("添加车辆");
                carState = CAR_ADD;
            } else {
                HelperFromZhl.logi("cars:" + memberCars.getPlate_number().toUpperCase() + "  " + memberCars.getCar_name());
                txtCarinfo.setVisibility(View.VISIBLE);
                txtCarinfo.setText(memberCars.getPlate_number().toUpperCase() + "  " + memberCars.getCar_name());
                txtChangeCar.setText("更换");
                carState = CAR_CHANGE;
            }
        } else {
            // Without member it fetches the account again; getAccount2 calls back here only when
            // member is present.
            getAccount2();
        }
    }

    /**
     * txtHongBao, txtPoint and txtCard are declared next to the methods that write them but are
     * assigned in initView.
     */
    private TextView txtHongBao;

    /**
     * Counts the wallet entries whose isNoUse is true and shows that count with a unit suffix. For
     * a list of 5 where 2 are unused, the label reads "2个". A null response returns early without
     * touching the label or the dialog, and a null list gives 0. Errors go to the base class's
     * default handler.
     */
    private void getHongBaoNum() {
        mCommonService.excute(new UrlRequest("hongbao/gets"), new TypeToken<Data<MyWalletBean>>() {
        }, new UICallbackListener<Data<MyWalletBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<MyWalletBean> bean) {
                List<MyWalletBean.SubWalletBean> mListData = new ArrayList<>();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                dismissingDialog();
                MyWalletBean mwb = bean.getData();
                if (mwb.getList() != null) {
                    for (MyWalletBean.SubWalletBean sub : mwb.getList()) {
                        if (sub.isNoUse()) {
                            mListData.add(sub);
                        }
                    }
                }

                txtHongBao.setText(mListData.size() + "个");

            }
        });
    }

    private TextView txtPoint;

    /**
     * Shows member_points from the points history response with a points suffix, so "120" becomes
     * "120分". The value is cast to String before concatenation. The progress dialog is dismissed
     * on both outcomes.
     */
    private void getPointNum() {
        mCommonService.excute(new UrlRequest("pointsOrder/history"), new TypeToken<Data<IntegralBean>>() {
        }, new UICallbackListener<Data<IntegralBean>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                dismissingDialog();
            }

            @Override
            public void handleSuccess(Data<IntegralBean> bean) {
                dismissingDialog();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                IntegralBean data = bean.getData();
                txtPoint.setText((String) data.getMember_points().get("member_points") + "分");
            }
        });
    }


    private TextView txtCard;

    /**
     * 获取消费券数量
     */
    private void getXiaoFeiQuanNum() {
        // The coupon count needs the member's mobile number, so without member it fetches the
        // account first.
        if (member == null) {
            getAccount2();
            return;
        }
        GetCardCountRequest request = new GetCardCountRequest();
        request.setMobile(member.getMember_mobile());
        // The response data is the count as text. Empty data or an error shows "0张"; otherwise the
        // text is shown with that suffix, so "3" gives "3张".
        mCommonService.excute(request, new TypeToken<Data<String>>() {
        }, new UICallbackListener<Data<String>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                txtCard.setText("0张");
            }

            @Override
            public void handleSuccess(Data<String> data) {
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    txtCard.setText("0张");
                    return;
                }
                txtCard.setText(data.getData() + "张");
            }
        });
    }

    /**
     * Handles the views wired to the activity itself, which need no login: back, shop, balance and
     * call. The sign button is also routed here once the user has signed, but it has no case, so
     * it falls through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.apc_layout_shop:
                // Session.TO_SUB is set before HomeActivity starts. CLEAR_TOP with SINGLE_TOP
                // brings an existing HomeActivity forward and closes the screens above it, and
                // finish closes this one as well.
                Session.TO_SUB = "car_life";
                Intent intentM = new Intent(RePersonalCenterActivity.this, HomeActivity.class);
                intentM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentM);
                finish();
                break;
            case R.id.apc_layout_money:
                startActivity(ParseActivity.getIntent(this, "", "http://www.autoservice.example/article-2483.html", ""));
                break;
            case R.id.apc_layout_call:
                // From API 23, CALL_PHONE must be granted at runtime, so the dialog is shown only
                // once it is granted. Below that, the install-time grant is enough and the dialog
                // shows directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (HelperFromZhl.checkPermission(this, Manifest.permission.CALL_PHONE)) {
                        try {
                            // The call starts only when the user taps allow. ACTION_CALL dials at
                            // once instead of opening the dialer.
                            HelperFromZhl.showSimpleDialog(this, "是否允许拨打：4000123456？", "允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.putExtra("no_filter", true);
                                    Uri data = Uri.parse("tel:4000123456");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }, "拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } catch (SecurityException e) {
                            ToastUtil.showToast(this, "当前应用程序没有权限拨打电话！");
                        }
                    } else {
                        // The system is asked the first time, or when it suggests a rationale.
                        // Otherwise a dialog is shown that points the user to the permission
                        // settings. Request code 100 is not handled in this class.
                        if (!callPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            callPermissionRequested = true;
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            HelperFromZhl.showPermissionDialog(this, "电话权限");
                        }
                    }
                } else {
                    try {
                        HelperFromZhl.showSimpleDialog(this, "是否允许拨打：4000123456？", "允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.putExtra("no_filter", true);
                                Uri data = Uri.parse("tel:4000123456");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }, "拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } catch (SecurityException e) {
                        ToastUtil.showToast(this, "当前应用程序没有权限拨打电话！");
                    }
                }

                break;
        }
    }


    /**
     * Posts the sign action behind a progress dialog. On success it shows the server message, or a
     * built-in text when the message is empty, then reruns initData so that doSign reports the new
     * state and the button changes. Errors go to the base class's default handler.
     */
    private void sign() {

        showingDialog();
        TypeToken<BaseData> token = new TypeToken<BaseData>() {
        };
        UrlRequest request = new UrlRequest("sycee/doSign");
        mCommonService.excute(request, token, new UICallbackListener<BaseData>(this) {

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();

                if (bean == null || StringUtils.isEmpty(bean.getMsg())) {
                    showMsgInfo("签到成功\n获得10个积分");
                } else {
                    showMsgInfo(bean.getMsg());
                }
                initData();
            }
        });

    }

    /**
     * Refreshes every time the screen comes back, so changes made in screens opened from here show
     * up. On first start this repeats the call made in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Gate for account-only buttons. When logged out, it sets
     * LoginThemeHelper.sJustCloseAfterLogin, opens SMS login and skips the view's own action. When
     * logged in, it dispatches on the view id.
     */
    class NeedLoginBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (!Session.isLogin()) {
                LoginThemeHelper.sJustCloseAfterLogin = true;
                startActivity(new Intent(RePersonalCenterActivity.this, LoginBySmsActivity.class));
                return;
            }
            switch (v.getId()) {
                case R.id.top_img_setting:
                    startActivity(new Intent(RePersonalCenterActivity.this, SystemSettingActivity.class));
                    break;
                case R.id.top_img_message:// 消息
                    startActivity(new Intent(RePersonalCenterActivity.this, MessageCenterActivity.class));
                    break;
                case R.id.apc_layout_top:// 个人信息
                    toActivity(PersonalCenterActivity.class);
                    break;
                case R.id.apc_txt_car_change:// 添加或更换车辆
                    // carState comes from the last account response; CAR_CHANGE opens the change
                    // dialog for a result, with request code 0.
                    if (carState == CAR_ADD) {
                        toActivity(BindCarActivity.class);
                    } else {
                        final Intent intent = new Intent(RePersonalCenterActivity.this, CarChangeDialogActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                case R.id.apc_txt_my_car:// 我的车辆
                    // Uses the same no-car-id test as getUserAndCarInfo, so this entry and the
                    // add/change button agree.
                    if (memberCars == null || TextUtils.isEmpty(memberCars.getId())) {
                        Intent intent = new Intent(RePersonalCenterActivity.this, BindCarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RePersonalCenterActivity.this, NewCarDocumentActivity.class);
                        startActivity(intent);
                    }

                    break;
                case R.id.apc_txt_sign:// 签到
                    sign();
                    break;
                case R.id.apc_layout_hongbao:// 红包
                    // Opens the wallet list filtered to red packets through the TYPE extra.
                    startActivity(new Intent(RePersonalCenterActivity.this, WalletItemListActivity.class).putExtra("TYPE", WalletItemListActivity.HONGBAO));
                    break;
                case R.id.apc_layout_point:// 积分
                    toActivity(NewIntegralActivity.class);
                    break;
                case R.id.apc_layout_card:// 消费券
                    Intent it = new Intent(RePersonalCenterActivity.this, CheJJWebViewActivity.class);
                    it.putExtra("web_title", "消费卡");
                    it.putExtra("full_web_url", "http://www.autoservice.example//index.php?act=wechat_mobile&m=card");
                    startActivity(it);
                    break;
                case R.id.apc_layout_edit:// 编辑
                    toActivity(HomeLeftSliderNewTaskActivity.class);
                    break;
                case R.id.apc_layout_car:
                    Intent intent2 = new Intent(RePersonalCenterActivity.this, CheJJWebViewActivity.class);
                    intent2.putExtra("no_filter", true);
                    intent2.putExtra("full_web_url", "http://www.autoservice.example//index.php?act=car_eval&op=info");
                    startActivity(intent2);
                    break;
            }
        }
    }


    /**
     * Starts an activity with no extras; the order list rows use it.
     */
    private void runActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    /**
     * Pages are the prebuilt views in viewLists. Each one is added to the container by index and
     * removed as the page key, which is the view itself.
     */
    class ThisPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged. This
         * is needed because viewLists is replaced as a whole, and the old views must not stay
         * attached.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The view is taken from viewLists rather than inflated, so each page view sits in the
         * container only while its page is live.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewLists.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Renders the fixed order rows from listItem and, when memberOrder is set, a detail line of
     * pending counts. getItemViewType returns the position, so every row has its own view type.
     * onCreateViewHolder stores that type in the view tag, and clicks read it back as the row
     * index, so changing getItemViewType would break that mapping.
     */
    class ThisRecyclerAdapter extends RecyclerView.Adapter<ThisItemViewHolder> implements View.OnClickListener, OnItemClickListener {

        @Override
        public ThisItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RePersonalCenterActivity.this).inflate(R.layout.item_pc_list, parent, false);
            // Works only because the view type equals the position; the tag is the row index that
            // onClick reads.
            view.setTag(Integer.valueOf(viewType));
            view.setOnClickListener(this);
            return new ThisItemViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, (Integer) v.getTag());
        }

        /**
         * Taps while logged out go to SMS login. Rows 0 to 7 each open a list screen, with rows 4
         * and 5 opening the same one; any other index does nothing.
         */
        @Override
        public void onItemClick(View view, int position) {
            if (!Session.isLogin()) {
                LoginThemeHelper.sJustCloseAfterLogin = true;
                startActivity(new Intent(RePersonalCenterActivity.this, LoginBySmsActivity.class));
                return;
            }

            switch (position) {
                case 0:
                    runActivity(MaintenanceAndRepairListActivity.class);
                    break;
                case 1:
                    runActivity(OrderListForPackageActivity.class);
                    break;
                case 2:
                    runActivity(PreOnlinePayListActivity.class);
                    break;
                case 3:
                    runActivity(MyExchangeListActivity.class);
                    break;
                case 4:// 配件订单
                    runActivity(SuppliesListActivity.class);
                    break;
                case 5:// 配件定制单
                    runActivity(SuppliesListActivity.class);
                    break;
                case 6:// 新车团购
                    runActivity(CarNewOrOldActivity.class);
                    break;
                case 7:// 出险
                    runActivity(ActionApplyActivity.class);
                    break;
            }
        }

        @Override
        public void onBindViewHolder(ThisItemViewHolder holder, int position) {
            // The detail is cleared first so a reused row never keeps old counts; without
            // memberOrder, only the title shows.
            holder.title.setText(listItem[position]);
            holder.detail.setText("");
            if (memberOrder != null) {
                switch (position) {
                    case 0:
                        // Each part is added only when its count is not the string "0". For
                        // resPayment "2" and resEvaluaion "0", row 0 reads "2笔待支付 ".
                        String reservationDetail = "";
                        if (!"0".equals(memberOrder.getResPayment())) {
                            reservationDetail += (memberOrder.getResPayment() + "笔待支付 ");
                        }
                        if (!"0".equals(memberOrder.getResEvaluaion())) {
                            reservationDetail += (memberOrder.getResEvaluaion() + "笔待评价 ");
                        }
                        holder.detail.setText(reservationDetail);
                        break;
                    case 1:
                        String packageDetail = "";
                        if (!"0".equals(memberOrder.getTcPayment())) {
                            packageDetail += (memberOrder.getTcPayment() + "笔待支付 ");
                        }

                        if (!"0".equals(memberOrder.getTcEvaluaion())) {
                            packageDetail += (memberOrder.getTcEvaluaion() + "笔待评价 ");
                        }
                        holder.detail.setText(packageDetail);
                        break;
                    case 2:
                        String onlinePayDetail = "";
                        if (!"0".equals(memberOrder.getOlPayment())) {
                            onlinePayDetail += (memberOrder.getOlPayment() + "笔待支付 ");
                        }
                        if (!"0".equals(memberOrder.getOlEvaluaion())) {
                            onlinePayDetail += (memberOrder.getOlEvaluaion() + "笔待评价 ");
                        }
                        holder.detail.setText(onlinePayDetail);
                        break;
                    case 3:
                        String pointsGoodsDetail = "";
                        if (!"0".equals(memberOrder.getPgPayment())) {
                            pointsGoodsDetail += (memberOrder.getPgPayment() + "笔待支付");
                        }
                        if (!"0".equals(memberOrder.getPgEvaluaion())) {
                            pointsGoodsDetail += (memberOrder.getPgEvaluaion() + "笔待收货 ");
                        }
                        holder.detail.setText(pointsGoodsDetail);

                        break;
                    case 4:
                        String goodsDetail = "";
                        if (!"0".equals(memberOrder.getGoodsPayment())) {
                            goodsDetail += (memberOrder.getGoodsPayment() + "笔待支付 ");
                        }
                        if (!"0".equals(memberOrder.getGoodsEvaluaion())) {
                            goodsDetail += (memberOrder.getGoodsEvaluaion() + "笔待收货 ");
                        }
                        holder.detail.setText(goodsDetail);
                        break;
                    case 5:

                        // Row 5 shows a single pending-payment count, or nothing when that count
                        // is "0".
                        if ("0".equals(memberOrder.getGoodsDepositPayment())) {
                            holder.detail.setText("");
                        } else {
                            holder.detail.setText(memberOrder.getGoodsDepositPayment() + "笔待支付 ");
                        }
                        break;
                    case 6:
                        // Row 6 shows fixed text whatever the counts are.
                        holder.detail.setText("新车团购 特价新车 二手车 ");
                        break;
                    case 7:

                        holder.detail.setText("");
                        break;
                    default:
                        holder.detail.setText("");
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Follows listItem, so the count is 0 until getListItem loads the array.
            return listItem.length;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * Holds the title and detail views of one item_pc_list row, looked up once for each created
     * view.
     */
    class ThisItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView detail;

        public ThisItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ipl_title);
            detail = (TextView) itemView.findViewById(R.id.ipl_detail);
        }
    }


    /**
     * Adds space pixels above every row except the one at layout position 0. With space set to 1,
     * as in initView, rows are separated by a 1-pixel gap and the first row sits flush.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) != 0)
                outRect.top = space;
        }
    }


    /**
     * 可滑动控制的LinearLayoutManager
     */
    class CustomLinearLayoutManager extends LinearLayoutManager {
        // 设置是否可滚动
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * initView turns scrolling off right after construction. The flag is read on each
         * canScrollVertically call, so it can be changed later.
         */
        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * With the flag false, vertical scrolling is refused even when the content is taller than
         * the list.
         */
        @Override
        public boolean canScrollVertically() {
            //重写该方法，通过上面的标志位控制是否可以滚动
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
