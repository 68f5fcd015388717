/*
 * Shows the app's home screen as a web page in a WebView and turns the page's script calls into
 * native screens. createRootView builds the view inside an analytics-aspect wrapper, binds the
 * views and registers for EventBus; initView then sets up the search box and the WebView, and
 * onDestroyView undoes the binding and the registration. getUrl builds the page address from
 * Session state. initData, refreshWeb and login/logout events reload that address and keep the
 * scroll offset, which onPageFinished restores. The page calls jsFunction, which either opens an
 * advert link or passes a button code to doBtnClick; that method routes dotted codes by their
 * parameters and plain codes through a tag, often behind a login check.
 */
package com.car.cjj.android.refactor.home.homepage;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.NavigationUtil;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;
import com.car.cjj.android.refactor.car.violation.ViolationActivity;
import com.car.cjj.android.refactor.edj.EdjMyMaintenanceDetailActivity;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.maintenance.MyMaintenanceActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.maintenance.orderdetail.OrderDetailForPackageActivity;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.FadingWebView;
import com.car.cjj.android.refactor.wallet.CardVoucherActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.transport.http.model.response.home.ads.AdCreativeModel;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.BrandActivity;
import com.car.cjj.android.ui.carlife.CarLifeAroundActivity;
import com.car.cjj.android.ui.carlife.ClassifyActivity;
import com.car.cjj.android.ui.carlife.FlashSaleActivity;
import com.car.cjj.android.ui.carlife.TourActivity;
import com.car.cjj.android.ui.carmall.CarMallActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.home.BaseHomeFragment;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.CaptureActivity;
import com.car.cjj.android.ui.home.HeadingAdActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.home.HomeAllIconActivity;
import com.car.cjj.android.ui.home.ShopsActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.car.cjj.android.ui.personal.MessageCenterActivity;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.car.cjj.android.ui.search.HomeSearchResultActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.obd.CertificateUserActivity;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.recoder.DrivingRecordActivity;
import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets mRootView and mWeakActivity from BaseHomeFragment; initView and initData override hooks
 * declared there.
 */
public class ReCarHomeWebFragment extends BaseHomeFragment {

    // 埋点切面使用的 onCreateView 连接点信息
    private static final JoinPoint.StaticPart ON_CREATE_VIEW_PART;

    /**
     * Static, so all instances share it; the static initializer resets it to 0 when the class
     * loads.
     */
    public static int sMsgCount;

    static {
        // Built once per class load; the static part describes the public
        // onCreateView(LayoutInflater, ViewGroup, Bundle) returning View, and each call's join
        // point reuses it. The modifier string "1" is the public flag.
        Factory factory = new Factory("ReCarHomeWebFragment.java", ReCarHomeWebFragment.class);
        ON_CREATE_VIEW_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "com.car.cjj.android.refactor.home.homepage.ReCarHomeWebFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 137);
        sMsgCount = 0;
    }

    /**
     * Set by ButterKnife.bind in createRootView and released in onDestroyView, so it is null
     * before the view exists.
     */
    Unbinder unbinder;

    /**
     * Filled in by ButterKnife from mRootView; initView pads it for the status bar and also hands
     * it to the WebView as its fading view.
     */
    @BindView(R.id.model_layout_home_search_box)
    View viewSearchLayout;

    /**
     * Null until createRootView binds it and again after onDestroyView unbinds it, which is why
     * refreshWeb, initData and onPageFinished check it before use.
     */
    @BindView(R.id.web_view_car_home)
    FadingWebView webView;

    /**
     * Stays null until setHomeActivity is called. initData does nothing while it is null, and
     * doBtnClick, phoneCall and call all use it as their context.
     */
    private HomeActivity mHomeActivity;
    /**
     * Becomes true after the first CALL_PHONE request, so later denials lead to the permission
     * dialog instead of a second system prompt.
     */
    private boolean callPermissionRequested = false;

    /**
     * Must be called before the first initData for that method to reload the page.
     */
    public void setHomeActivity(HomeActivity mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    /**
     * Found inside mRootView by createRootView; its only use here is the side padding for one
     * device brand.
     */
    private RelativeLayout mRelativeLayout;

    /**
     * 获取Url地址
     */
    private String getUrl() {
        // Passed as homeVersion, so the server can choose which page layout to return.
        String ver = "1";   // 首页样式版本号
        // Parameters are added in a fixed order: app version, homeVersion, lat and lng from
        // Session, then client_id, an optional token, ver and device=Android.
        String cjj_ver = "https://www.carapp.example/index.php?act=app_index1&cjj_verAndroid=" + Session.getApp_version();
        cjj_ver =cjj_ver+"&homeVersion="+ver;
        cjj_ver =cjj_ver+"&lat="+ Session.getCurrentLat()+"&lng="+Session.getCurrentLng();
        // TextUtils.isEmpty treats null and "" alike. With no token the URL ends
        // "&client_id=<id>&ver=<ver>&device=Android". With a token, "&token=<token>" goes between
        // client_id and ver, so logged-in users get a personalised page.
        if(TextUtils.isEmpty(Session.getToken())){
            cjj_ver+="&client_id="+Session.getClientId()+"&ver="+Session.getVer()+"&device=Android";
            return cjj_ver;
        } else {
            cjj_ver+="&client_id="+Session.getClientId()+"&token="+Session.getToken()+"&ver="+Session.getVer()+"&device=Android";
            return cjj_ver;
        }
    }

    /**
     * Static and takes the fragment explicitly; its parameters follow the same order as the state
     * array built in onCreateView.
     */
    static final View createRootView(ReCarHomeWebFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // Inflated with no parent, and the result is kept in the base class's mRootView so the
        // later lookups and ButterKnife binding can search inside it.
        fragment.mRootView = inflater.inflate(R.layout.fragment_re_car_home_web, null);
        fragment.mRelativeLayout = (RelativeLayout) fragment.mRootView.findViewById(R.id.relativelayout);
        // Build.BRAND is compared case-sensitively, so only the exact upper-case string gets the
        // 25-pixel left and right padding.
        String phoneBrand = getDeviceBrand();
        // 锤子手机左右两侧留出边距
        if (phoneBrand.equals("SMARTISAN")) {
            fragment.mRelativeLayout.setPadding(25, 0, 25, 0);
        }
        // Has to come after the inflate, because ButterKnife resolves the @BindView ids inside
        // mRootView; this fills viewSearchLayout and webView.
        fragment.unbinder = ButterKnife.bind(fragment, fragment.mRootView);
        // Paired with the unregister in onDestroyView. EventBus refuses to register the same
        // subscriber twice, so every view creation needs a matching destroy.
        EventBus.getDefault().register(fragment);
        return fragment.mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The try wraps the whole aspect call, because the aspect method can throw any Throwable,
        // including checked ones.
        try {
            // A fresh join point is made for every call and carries this call's three arguments.
            JoinPoint point = Factory.makeJP(ON_CREATE_VIEW_PART, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // Keep this order: fragment, inflater, container, savedInstanceState, point, the same
            // as createRootView's parameter list.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // 由埋点切面包裹执行 createRootView
            return (View) aspectj.fragmentOnCreateViewMethod2(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Scroll offset saved before each reload and restored in onPageFinished. It is 0 on the first
     * load, so that page opens at the top.
     */
    private int scrollY = 0;

    @Override
    protected void initView() {
        // The status bar height is cached as a string. A missing value makes parseInt(null) throw,
        // and text that is not a number throws too; either way the empty catch leaves the height
        // at 0.
        String statusBarHeightStr = ACache.get(getActivity()).getAsString("status_bar_height");
        int statusBarHeight = 0;
        try{
            statusBarHeight = Integer.parseInt(statusBarHeightStr);
        }catch (Exception ex){ }


        // Example: a cached "72" gives 72 pixels of top padding, which pushes the search box below
        // the status bar. A height of 0 or less leaves the padding alone.
        if(statusBarHeight > 0)
            viewSearchLayout.setPadding(0, statusBarHeight, 0, 0);

        // Sets up the clients, the settings and the first load before the fading view is attached.
        initWebView();

        try{
            // A failure here is printed and ignored, so the page still loads without the fading
            // effect.
            webView.setFadingView(viewSearchLayout);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // The search box acts only as a button and opens HomeSearchResultActivity with "num" set
        // to 3.
        viewSearchLayout.setOnClickListener((view)->{
            Intent intent = new Intent(getActivity(), HomeSearchResultActivity.class);
            intent.putExtra("num", 3);
            runIntent(intent);
        });
    }

    private void initWebView(){
        // The client overrides only navigation and page-finished behaviour; its other callbacks
        // just call the default handlers.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Returning true tells the WebView the host has handled the request, so link
                // clicks in the page never navigate the home view; the page's actions reach native
                // code through jsFunction instead.
                return true;
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // webView is null once onDestroyView has unbound it, and any error during
                // scrolling is ignored. The offset comes from the last refreshWeb or initData
                // call.
                try{
                    if(webView != null){
                        webView.scrollTo(0, scrollY);
                    }
                }catch (Exception ex){

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Only methods marked @JavascriptInterface can be reached; here that means the page calls
        // jstoandroid.jsFunction(type, data).
        webView.addJavascriptInterface(this, "jstoandroid"); // 供页面中的js调用
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();

        // Keeps the default user agent and adds the app marker, so every request from the page
        // carries both.
        settings.setUserAgentString(settings.getUserAgentString() + " [CarApp/2.0.0]");

        if(HelperFromZhl.IsNeiWork(getActivity())){
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        }else{
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        }
        settings.setBuiltInZoomControls(false);

        // Script has to be on, because the page talks to the app only through the jstoandroid
        // bridge.
        settings.setJavaScriptEnabled(true);
        // 5.0以上开启混合模式加载
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // The API level check is needed because setMixedContentMode exists only from API 21;
            // compatibility mode lets a secure page load some insecure resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with overview mode, the wide viewport makes the page fit the screen width,
        // while zoom stays switched off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        // DOM storage is enabled so that the page's script can use localStorage.
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局算法，单列，简单布局

        // First load of the page; scrollY is still 0 at this point.
        webView.loadUrl(getUrl());

    }

    @Override
    protected void initData() {
        // Runs only after setHomeActivity and view binding. The scroll offset is read before
        // loadUrl so that onPageFinished can put the user back where they were, and any failure is
        // swallowed.
        if (mHomeActivity != null && webView != null) {
            try {
                scrollY = webView.getScrollY();
                webView.loadUrl(getUrl());
            } catch (Exception e) {
            }
        }
    }

    /**
     * POSTING delivers the event on the thread that posted it, and every String posted to the
     * default bus arrives here, not only login and logout messages.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateAccountListener(String str) {
        // Reloads when either constant contains the posted string; getUrl then adds or drops the
        // token to match the new login state.
        if (EventBusMessage.LOGOUT.contains(str) || EventBusMessage.LOGIN.contains(str)) {
            refreshWeb();
        }
    }

    /**
     * Same reload as initData but without the mHomeActivity check, so it can be called from
     * outside, and the null check covers the unbound periods.
     */
    public void refreshWeb() {
        if (webView != null) {
            try {
                scrollY = webView.getScrollY();
                webView.loadUrl(getUrl());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by page script on a WebView thread, not the main thread; the two strings are logged
     * first.
     */
    @JavascriptInterface
    public void jsFunction(String type, String data) {
        HelperFromZhl.logi("type:" + type);
        HelperFromZhl.logi("data:" + data);
        // An empty type, as HelperFromZhl.isNull judges it, is ignored completely.
        if (!HelperFromZhl.isNull(type)) {
            // "btn" means data holds a button code for doBtnClick.
            if("btn".equals(type)){
                doBtnClick(data);
            } else {
                try {
                    // Any other type is treated as the advert's JSON, and data is only logged.
                    // Malformed JSON or a null model throws, and the catch below just prints it.
                    AdCreativeModel adCreativeModel = new Gson().fromJson(type, new TypeToken<AdCreativeModel>() {
                    }.getType());

                    // The banner click is recorded before the intent is built, so it is counted
                    // even if navigation fails afterwards.
                    SensorHelper.advertisBannerClick(getActivity(), SensorHelper.HOME,
                            adCreativeModel.getName(), adCreativeModel.getAds_id());

                    adCreativeModel.addAdCount();
                    // ParseActivity builds the target from the advert's app link, web link and
                    // auth_before value; runIntent skips a null result.
                    runIntent(ParseActivity.getIntent(mHomeActivity, getActivity(),
                            adCreativeModel.getLink_app(),
                            adCreativeModel.getLink_web(),
                            adCreativeModel.getAuth_before()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes a button code in four steps: strip the quotes, check the network, handle dotted codes
     * with parameters, then map plain codes to a tag and start the matching screen. Codes that
     * match nothing do nothing.
     */
    private void doBtnClick(String data){
        if (!HelperFromZhl.isNull(data)) {
            if (!HelperFromZhl.isNull(data)) {
                // Removes every double quote, so a JSON-quoted "\"24\"" becomes 24 before
                // matching.
                data = data.replace("\"", "");
            }
            // With no network, as HelperFromZhl.IsNeiWork reports it, only the network settings
            // page opens and the code is dropped.
            if (!HelperFromZhl.IsNeiWork(mHomeActivity)) {
                HelperFromZhl.toOpenNetSetting(mHomeActivity);
            } else {
                // Any code containing a dot takes this branch, even if none of the patterns below
                // match it.
                if (data.contains(".")) {
                    try {
                        Intent intent = new Intent();
                        // Tests use contains rather than a prefix, and the first match wins, so
                        // the order of this chain matters. Example: "detailOfReservation.88"
                        // passes "88" as the id.
                        if (data.contains("detailOfReservation")) {
                            intent.putExtra("id", data.replace("detailOfReservation.", ""));
                            intent.setClass(getActivity(), EdjMyMaintenanceDetailActivity.class);
                            getActivity().startActivity(intent);
                        } else if (data.contains("detailOfMaintence")) {
                            intent.setClass(getActivity(), OrderDetailForPackageActivity.class);
                            intent.putExtra("id", data.replace("detailOfMaintence.", ""));
                            getActivity().startActivity(intent);
                        } else if (data.contains("amapNavigationGPS")) {
                            try {
                                // Example: "amapNavigationGPS.30.1,120.2,Shop" becomes
                                // "30.1,120.2,Shop", which splits into three parts passed to
                                // NavigationUtil in that order.
                                String str = data.replace("amapNavigationGPS.", "");
                                String[] sts = str.split(",");
                                // Exactly three comma-separated parts are required; any other
                                // count shows an error instead of navigating.
                                if (sts.length == 3) {
                                    NavigationUtil.navigation(getActivity(), sts[0], sts[1], sts[2]);
                                } else {
                                    showMsgInfo("参数有误！");
                                }
                            } catch (Exception e) {
                                showMsgInfo("导航失败！");
                            }
                        } else if (data.startsWith("22.")) {
                            // substring(3) drops the "22." prefix, so "22.abc" opens "abc". This
                            // path needs login; a logged-out user gets the login screen with the
                            // close-after-login flag set.
                            if(Session.isLogin()){
                                Intent webIntent = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                                webIntent.putExtra("no_filter", true);
                                webIntent.putExtra("full_web_url", data.substring(3));
                                mHomeActivity.startActivity(webIntent);
                            } else {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                runActivity(LoginBySmsActivity.class);
                            }

                        } else if (data.startsWith("23.")) {
                            // Same as the "22." case, but opens the page without any login check.
                            Intent webIntent = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                            webIntent.putExtra("no_filter", true);
                            webIntent.putExtra("full_web_url", data.substring(3));
                            mHomeActivity.startActivity(webIntent);
                        }
                        // 汽车服务：homePackage.城市id.城市名
                        else if (data.contains("homePackage")) {
                            // Example: "homePackage.12.Name" splits on literal dots into city id
                            // "12" and name "Name". A code with fewer parts throws an index error,
                            // which the catch below turns into the error message.
                            Intent intentP = new Intent(mHomeActivity, EditCarInfoActivity.class);
                            intentP.putExtra("from", "home");
                            intentP.putExtra("cityID", data.split("\\.")[1]);
                            intentP.putExtra("cityName", data.split("\\.")[2]);
                            startActivity(intentP);
                        }
                        // 门店预约：reservation.门店id.门店名称.距离
                        else if (data.contains("reservation")) {
                            // Needs four dot-separated parts, such as "reservation.7.Shop.800m",
                            // which gives id "7", name "Shop" and dis "800m".
                            Intent intentR = new Intent(mHomeActivity, CarMaintenanceActivity.class);
                            intentR.putExtra("id", data.split("\\.")[1]);
                            intentR.putExtra("name", data.split("\\.")[2]);
                            intentR.putExtra("dis", data.split("\\.")[3]);
                            startActivity(intentR);
                        }
                    } catch (Exception ex) {
                        // Also catches the index errors from short homePackage or reservation
                        // codes, and shows the same error message for them.
                        ex.printStackTrace();
                        showMsgInfo("参数有误！");
                    }
                } else {
                    // "addCar" is handled before the tag mapping and returns at once.
                    if ("addCar".equals(data)) {
                        getActivity().startActivity(new Intent(getActivity(), BindCarActivity.class));
                        return;
                    }

                    // Stays -1 for any code not listed, including "22" and "23" without a dot; no
                    // case in the second switch matches -1, so nothing happens.
                    int tag = -1;
                    // Numeric codes "0" to "21" keep their value, while "24" to "31" shift down by
                    // two to tags 22 to 29.
                    switch (data) {
                        case "0":
                            tag = 0; // 全部
                            break;
                        case "1":
                            tag = 1; // 特权购车
                            break;
                        case "2":
                            tag = 2; //团购
                            break;
                        case "3":
                            tag = 3; //汽车服务
                            break;
                        case "4":
                            tag = 4; //车生活
                            break;
                        case "5":
                            tag = 5; //找车
                            break;
                        case "6":
                            tag = 6; // 二手车
                            break;
                        case "7":
                            tag = 7; // 车估价
                            break;
                        case "8":
                            tag = 8; // 车卖场
                            break;
                        case "9":
                            tag = 9; // 打电话
                            break;
                        case "10":
                            tag = 10; // 汽车文档
                            break;
                        case "11":
                            tag = 11; // 会馆列表
                            break;
                        case "12":
                            tag = 12; // 租车
                            break;
                        case "13":
                            tag = 13; // 车金融
                            break;
                        case "14":
                            tag = 14; //车旁
                            break;
                        case "15":
                            tag = 15; //行车记录仪
                            break;
                        case "16":
                            tag = 16; //车辆认证
                            break;
                        case "17":
                            tag = 17; //首保优惠
                            break;
                        case "18":
                            tag = 18; //义乌直销
                            break;
                        case "19":
                            tag = 19; //品牌精选
                            break;
                        case "20":
                            tag = 20; //分类
                            break;
                        case "21":
                            tag = 21; // 编辑车辆信息
                            break;
                        // Example: "24" gives tag 22, which opens MyMaintenanceActivity through
                        // the login check.
                        case "24":
                            tag = 22; //我的保养
                            break;
                        case "25":
                            tag = 23; // 周边停车
                            break;
                        case "26":
                            tag = 24; // 周边加油
                            break;
                        case "27":
                            tag = 25; // 扫一扫
                            break;
                        case "28":
                            tag = 26; // 违章查询
                            break;
                        case "29":
                            tag = 27; // 车辆检测
                            break;
                        case "30":
                            tag = 28; // 车辆统计
                            break;
                        case "31":
                            tag = 29; // 车品商品列表
                            break;
                        // Named codes map to tags 30 to 50; several of them give the same screen
                        // as a numeric tag.
                        case "scan":
                            tag = 37; //扫一扫
                            break;
                        case "personalCenter":
                            tag = 41; //个人中心
                            break;
                        case "login":
                            tag = 32; // 登录
                            break;
                        case "orderListReservation":
                            tag = 31; // 预约订单
                            break;
                        case "carLifeHome":
                            tag = 33; // 车生活首页
                            break;
                        case "headLines":
                            tag = 34; // 头条广告
                            break;
                        case "carList":
                            tag = 42; // 车辆列表
                            break;
                        case "cardPackage":
                            tag = 40; // 卡包
                            break;
                        case "MaintenceList":
                            tag = 35; // 保养订单列表
                            break;
                        case "maintence":
                            tag = 36; // 保养登陆编辑车辆信息页面
                            break;
                        case "consumerCard":
                            tag = 38; // 消费卡
                            break;
                        case "integral":
                            tag = 39; // 积分商城
                            break;
                        case "message":
                            tag = 43; // 消息中心
                            break;
                        case "reservation":
                            tag = 30; // 预约
                            break;
                        case "carRzzl":
                            tag = 44; // 认证资料
                            break;
                        case "carPptg":
                            tag = 45; // 品牌特购
                            break;
                        case "carThhc":
                            tag = 46; // 天天惠车
                            break;
                        case "carJiuYuan":
                            tag = 47; // 车救援
                            break;
                        case "carWzcx":
                            tag = 48; // 违章查询
                            break;
                        case "carAiChe":
                            tag = 49; // 智能爱车
                            break;
                        case "carShops":
                            tag = 50; // 车行管控汽车门店
                            break;
                    }

                    // Aliases that lead to the same screen: 21 and 36, 4 and 33, 25 and 37, 26 and
                    // 48, 7 and 49, 29 and 50, 2 and 45, 1 and 46.
                    switch (tag) {
                        // Tag 0 opens the full icon list, started from the host activity.
                        case 0: {
                            Intent intent = new Intent(mHomeActivity, HomeAllIconActivity.class);
                            mHomeActivity.startActivity(intent);
                            break;
                        }
                        // runNeedLoginActivity sends a logged-out user to the login screen with
                        // "home" set, instead of using the close-after-login flag.
                        case 21: //编辑车辆信息
                            runNeedLoginActivity(EditCarInfoActivity.class);
                            break;
                        case 1: //特权购车
                            runActivity(RePrivilegeCarActivity.class);

                            break;
                        case 2: //团购
                            runActivity(GroupBuyActivity.class);
                            break;
                        case 3: //汽车服务
                            // Inline login gate: it sets LoginThemeHelper.sJustCloseAfterLogin
                            // before opening the login screen and leaves the target unopened.
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                runActivity(LoginBySmsActivity.class);
                            } else {
                                runActivity(CarMaintenanceActivity.class);
                            }
                            break;
                        case 4: //车生活
                            // Switches tabs inside HomeActivity rather than starting a new
                            // activity.
                            mHomeActivity.selectedLifeView();
                            break;
                        case 5: //找车
                            runActivity(FindCarActivity.class);
                            break;
                        case 6: //二手车
                            // Opens a fixed external address in the in-app web view with a page
                            // title and no_filter set.
                            Intent intentTwo = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                            intentTwo.putExtra("web_title", "精品二手车");
                            intentTwo.putExtra("no_filter", true);
                            intentTwo.putExtra("full_web_url", "http://www.usedcar-partner.example/?__mobile=true");
                            mHomeActivity.startActivity(intentTwo);
                            break;
                        case 7: // 车估价
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                runActivity(LoginBySmsActivity.class);
                            } else {
                                Intent intentCarPriceEval = new Intent(getActivity(), CheJJWebViewActivity.class);
                                intentCarPriceEval.putExtra("no_filter", true);
                                intentCarPriceEval.putExtra("full_web_url", "http://www.carapp.example//index.php?act=car_eval&op=info");
                                startActivity(intentCarPriceEval);
                            }
                            break;
                        case 8: //车卖场
                            runActivity(CarMallActivity.class);
                            break;
                        case 9: //打电话
                            // On API 23 and above this may ask for the CALL_PHONE permission
                            // before the confirm dialog appears.
                            phoneCall();
                            break;
                        case 10: //汽车文档
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                runActivity(LoginBySmsActivity.class);
                            } else {
                                runActivity(NewCarDocumentActivity.class);
                            }
                            break;
                        case 11: //会馆列表
                            // Passes a relative path under "web_url", not a full address under
                            // "full_web_url".
                            Intent intentHome = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                            intentHome.putExtra("web_url", "openapi/carlife/lecture_hall");
                            mHomeActivity.startActivity(intentHome);
                            break;
                        case 12: // 租车
                            runActivity(TourActivity.class);
                            break;
                        case 13: // 金融
                            Intent intentMoney = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                            intentMoney.putExtra("web_url", "openapi/carlife/finance");
                            mHomeActivity.startActivity(intentMoney);
                            break;
                        case 14: // 周边
                            runActivity(CarLifeAroundActivity.class);
                            break;
                        case 15: //行车记录仪
                            runActivity(DrivingRecordActivity.class);
                            break;
                        case 16: //车辆认证
                            runActivity(CertificateUserActivity.class);
                            break;
                        case 17: //首保优惠
                            Intent intentCoupon = new Intent(mHomeActivity, CheJJWebViewActivity.class);
                            intentCoupon.putExtra("no_filter", true);
                            intentCoupon.putExtra("full_web_url", "https://www.carapp.example/index.php?act=hd&m=hd71");
                            mHomeActivity.startActivity(intentCoupon);
                            break;
                        case 18: // 义乌直销商品列表
                            runActivity(FlashSaleActivity.class);
                            break;
                        case 19: // 品牌精选
                            runActivity(BrandActivity.class);
                            break;
                        case 20: // 分类
                            runActivity(ClassifyActivity.class);
                            break;
                        case 22: //我的保养
                            runNeedLoginActivity(MyMaintenanceActivity.class);
                            break;
                        case 23: //周边停车
                            // Tags 23 and 24 both hand off to HomeActivity methods.
                            mHomeActivity.toPeripheryParkingLot();
                            break;
                        case 24: //周边加油
                            mHomeActivity.toPeripheryGasStation();
                            break;
                        case 25: //扫一扫
                            // The scan screen needs login; see scan().
                            scan();
                            break;
                        case 26: //违章查询
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ViolationActivity.class));
                            }
                            break;
                        case 27: //车辆检测
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                Intent intentCheck = new Intent(getActivity(), CheckCarListActivity.class);
                                intentCheck.putExtra("from", "from_check");
                                startActivity(intentCheck);
                            }
                            break;
                        case 28: //车辆统计
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                Intent intentStat = new Intent(getActivity(), CheckCarListActivity.class);
                                intentStat.putExtra("from", "from_stat");
                                startActivity(intentStat);
                            }

                            break;
                        case 29: //商品列表
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ShopsActivity.class));
                            }
                            break;
                        case 30: // 预约服务
                            runNeedLoginActivity(CarMaintenanceActivity.class);
                            break;
                        case 31: // 预约订单列表
                            runNeedLoginActivity(MaintenanceAndRepairListActivity.class);
                            break;
                        case 32: // 登录
                            // Always opens login, whatever the current session state, and brings
                            // an existing login activity to the front if there is one.
                            Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
                            intentToLogin.putExtra("home", true);
                            intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            getActivity().startActivity(intentToLogin);
                            break;
                        case 33: // 车生活首页
                            mHomeActivity.selectedLifeView();
                            break;
                        case 34: // 头条广告
                            runActivity(HeadingAdActivity.class);
                            break;
                        case 35: // 保养订单列表
                            runNeedLoginActivity(OrderListForPackageActivity.class);
                            break;
                        case 36: // 保养登陆 编辑车辆信息页面
                            runNeedLoginActivity(EditCarInfoActivity.class);
                            break;
                        case 37: // 扫一扫
                            scan();
                            break;
                        case 38: // 跳转消费卡 （微信消费卡）
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                // Passes a title and a full address, but no no_filter extra.
                                Intent it = new Intent(getActivity(), CheJJWebViewActivity.class);
                                it.putExtra("web_title", "消费卡");
                                it.putExtra("full_web_url", "http://www.carapp.example//index.php?act=wechat_mobile&m=card");
                                startActivity(it);
                            }
                            break;
                        case 39: // 跳转积分商城
                            runNeedLoginActivity(NewIntegralActivity.class);
                            break;
                        case 40: // 卡包
                            runNeedLoginActivity(CardVoucherActivity.class);
                            break;
                        case 41: //个人中心
                            mHomeActivity.selectedPersonView();
                            break;
                        case 42: // 车辆列表
                            runActivity(CarListActivity.class);
                            break;
                        case 43: //消息中心
                            runNeedLoginActivity(MessageCenterActivity.class);
                            break;
                        case 44: // 认证 资料 车辆认证
                            Intent intentCarRenZH = new Intent(getActivity(), CheJJWebViewActivity.class);
                            intentCarRenZH.putExtra("no_filter", true);
                            // Opens a fixed short address in the in-app web view without a login
                            // check.
                            intentCarRenZH.putExtra("full_web_url", "https://carapp.datasink.sensorsdata.example/t/sK");
                            startActivity(intentCarRenZH);
                            break;
                        case 45: // 品牌特购
                            runActivity(GroupBuyActivity.class);
                            break;
                        case 46: // 天天惠车
                            runActivity(RePrivilegeCarActivity.class);
                            break;
                        case 47: // 车救援
                            Intent intentJiuYuan = new Intent(getActivity(), CheJJWebViewActivity.class);
                            intentJiuYuan.putExtra("no_filter", true);
                            intentJiuYuan.putExtra("full_web_url", "http://www.carapp-cn.example//index.php?act=h5jiuyuan");
                            startActivity(intentJiuYuan);
                            break;
                        case 48: // 违章查询
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ViolationActivity.class));
                            }
                            break;
                        case 49: // 智能爱车 车估价
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                runActivity(LoginBySmsActivity.class);
                            } else {
                                Intent intentCarAiChe = new Intent(getActivity(), CheJJWebViewActivity.class);
                                intentCarAiChe.putExtra("no_filter", true);
                                intentCarAiChe.putExtra("full_web_url", "http://www.carapp.example//index.php?act=car_eval&op=info");
                                startActivity(intentCarAiChe);
                            }
                            break;
                        case 50: // 车行管控汽车门店
                            if (!Session.isLogin()) {
                                LoginThemeHelper.sJustCloseAfterLogin = true;
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ShopsActivity.class));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Requires login, then passes the session token to CaptureActivity under "token".
     */
    private void scan() {
        if (!Session.isLogin()) {
            LoginThemeHelper.sJustCloseAfterLogin = true;
            startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
        } else {
            Intent intentScan = new Intent(getActivity(), CaptureActivity.class);
            intentScan.putExtra("token", Session.getToken());
            startActivity(intentScan);
        }
    }

    /**
     * Below API 23 the permission is granted at install time, so the code goes straight to the
     * confirm dialog.
     */
    public void phoneCall() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //6.0才用动态权限
            if (!HelperFromZhl.checkPermission(mHomeActivity, Manifest.permission.CALL_PHONE)) {  //表示未授权时
                //进一步判断是否需要显示权限说明
                if (!callPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(mHomeActivity, Manifest.permission.CALL_PHONE)) {
                    // The first attempt always shows the system prompt. After that it prompts
                    // again only while the system says a rationale should be shown; otherwise it
                    // shows the helper's permission dialog. 100 is the request code.
                    callPermissionRequested = true;
                    ActivityCompat.requestPermissions(mHomeActivity, new String[]{Manifest.permission.CALL_PHONE}, 100);  //申请权限
                } else {
                    //提示用户开启权限
                    HelperFromZhl.showPermissionDialog(mHomeActivity, "电话权限");
                }
            } else {  //表示已授权
                //直接拨打电话
                call();
            }
        } else {
            //6.0以下,直接拨打电话
            call();
        }
    }

    private void call() {
        // Asks for confirmation before dialling; the fixed number appears in both the message and
        // the tel: URI.
        try {
            HelperFromZhl.showSimpleDialog(mHomeActivity, "是否允许拨打：" + "55501" + " ？", "允许", new DialogInterface.OnClickListener() {
                // Created once for each listener instance, from that anonymous class, and reused
                // in every click's join point.
                private final JoinPoint.StaticPart clickPart = makeDialogClickPart(getClass(), 665);

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The join point carries the dialog and the boxed button index.
                        JoinPoint point = Factory.makeJP(clickPart, this, this, dialog, Conversions.intObject(which));
                        try {
                            dialog.dismiss();
                            // ACTION_CALL dials without another confirmation screen, so it relies
                            // on the CALL_PHONE check done in phoneCall.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.putExtra("no_filter", true);
                            Uri data = Uri.parse("tel:" + "55501");
                            intent.setData(data);
                            startActivity(intent);
                        } finally {
                            // Inside finally, so the click aspect runs even when dismissing or
                            // startActivity throws.
                            DialogOnClickAspectj.aspectOf().onClickAOP(point);
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            }, "拒绝", new DialogInterface.OnClickListener() {
                private final JoinPoint.StaticPart clickPart = makeDialogClickPart(getClass(), 675);

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        JoinPoint point = Factory.makeJP(clickPart, this, this, dialog, Conversions.intObject(which));
                        try {
                            dialog.dismiss();
                        } finally {
                            DialogOnClickAspectj.aspectOf().onClickAOP(point);
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            });
        } catch (Exception ex) {
            // Covers only building and showing the dialog; the click handlers run later and have
            // their own try blocks.
            ToastUtil.showToast(mHomeActivity, "当前应用程序没有权限拨打电话！");
        }
    }

    // 埋点切面使用的对话框点击连接点信息
    private static JoinPoint.StaticPart makeDialogClickPart(Class<?> listenerClass, int line) {
        // Builds the static part for the public void onClick(DialogInterface, int) of the given
        // listener class; the trailing number is passed through unchanged.
        Factory factory = new Factory("ReCarHomeWebFragment.java", listenerClass);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", listenerClass.getName(),
                        "android.content.DialogInterface:int", "dialog:which", "", "void"), line);
    }

     /**
      * unbind sets the bound fields back to null, which is why webView is checked for null
      * elsewhere. Unregistering stops further login and logout reloads.
      */
     @Override
     public void onDestroyView() {
         super.onDestroyView();
         unbinder.unbind();
         EventBus.getDefault().unregister(this);
     }

     private void runActivity(Class<?> cls) {
         // Starts the class from the activity held in mWeakActivity, not from getActivity().
         Intent intent = new Intent(mWeakActivity.get(), cls);
         mWeakActivity.get().startActivity(intent);
     }

     private void runNeedLoginActivity(Class<?> cls) {
         // When logged out, the target is not opened after login; the login screen opens with
         // "home" set and the reorder-to-front flag.
         if (Session.isLogin()) {
             runActivity(cls);
         } else {
             Intent intentToLogin = new Intent(mWeakActivity.get(), LoginBySmsActivity.class);
             intentToLogin.putExtra("home", true);
             intentToLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
             getActivity().startActivity(intentToLogin);
         }
     }

     private void runIntent(Intent intent) {
         // A null intent is skipped quietly, which covers ParseActivity calls that build no
         // target.
         if (intent != null && intent.getClass() != null)
             startActivity(intent);
     }

    /**
     * 获取手机品牌名称
     */
    private static String getDeviceBrand() {
        // Returns Build.BRAND as the system reports it, with no change of case.
        return android.os.Build.BRAND;
    }

    // 不经受检异常声明直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at each call site, and the unchecked
        // cast is erased, so checked exceptions pass through without a throws clause; callers
        // write "throw" so the compiler sees the path ends.
        throw (T) thrown;
    }
}
