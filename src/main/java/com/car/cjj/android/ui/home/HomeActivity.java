/*
 * Runs the app's main screen. Five bottom tabs switch between fragments declared in the layout. A
 * pop-up center panel shows weather and a grid of feature shortcuts. AMap location fixes are
 * copied into Session and broadcast through LocationChangeObserver. Each onStart begins a chain of
 * callbacks: an update check, session restore, home data and a first-start advertisement, then the
 * bound-car list dialog and last the reservation dialog of checkEdj. Most steps call the next one
 * from both their success and error paths, while a shown dialog pauses the chain until its buttons
 * are tapped. Dialogs and their views sit in fields that these steps share.
 */
package com.car.cjj.android.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvenor.component.utils.GsonUtil;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.HttpCallbackListener;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.application.Session4Platform;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.DialogOnClickListener;
import com.car.cjj.android.component.util.DialogUtil;
import com.car.cjj.android.component.util.FileUtils;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.LocationChangeObserver;
import com.car.cjj.android.component.util.LoginSuccessObserver;
import com.car.cjj.android.component.util.SPUtils;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToolUtil;
import com.car.cjj.android.component.view.dialog.CustomPopDialog;
import com.car.cjj.android.refactor.edj.EdjHomeRequest;
import com.car.cjj.android.refactor.edj.EdjStorePreferentialPayActivity;
import com.car.cjj.android.refactor.home.homepage.ReCarHomeWebFragment;
import com.car.cjj.android.refactor.home.life.ReCarLifeFragment;
import com.car.cjj.android.refactor.home.person.PersonFragment;
import com.car.cjj.android.refactor.update.DownloadService;
import com.car.cjj.android.refactor.util.EventBusMessage;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.refactor.view.NumberProgressBar;
import com.car.cjj.android.sensors.MemberInfo;
import com.car.cjj.android.service.HomeService;
import com.car.cjj.android.service.LoginService;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.home.CarServiceCommendRequest;
import com.car.cjj.android.transport.http.model.request.home.EquipmentRequest;
import com.car.cjj.android.transport.http.model.request.home.HomeAdvertisementRequest;
import com.car.cjj.android.transport.http.model.request.home.HomeWeatherRequest;
import com.car.cjj.android.transport.http.model.request.login.LoginRequest;
import com.car.cjj.android.transport.http.model.request.personal.HomeCarRequest;
import com.car.cjj.android.transport.http.model.response.car.CarFromQq;
import com.car.cjj.android.transport.http.model.response.home.EquipmentBean;
import com.car.cjj.android.transport.http.model.response.home.HomeAdvertisementBean;
import com.car.cjj.android.transport.http.model.response.home.WeatherInfo;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.home.plus.adapter.BaseAdapter;
import com.car.cjj.android.ui.home.plus.custom.CustomGridLayoutManager;
import com.car.cjj.android.ui.home.plus.data.AddGridDatas;
import com.car.cjj.android.ui.home.plus.data.AddGridItem;
import com.car.cjj.android.ui.home.plus.holder.BaseViewHolder;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.obd.CertificateUserActivity;
import com.car.cjj.android.ui.carnet.OBDBindActivity;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.gas.GasStationActivity;
import com.brisalor.android.obd.parking.ParkingLotActivity;
import com.brisalor.android.obd.recoder.DrivingRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so that mlocationClient delivers its fixes to onLocationChanged.
 * Implements CustomPopDialogCloseListeren so that closing the advertisement dialog resumes the
 * startup chain through closeListeren.
 */
public class HomeActivity extends CheJJBaseActivity
        implements AMapLocationListener, CustomPopDialog.CustomPopDialogCloseListeren {

    @BindView(R.id.home_layout)
    DrawerLayout mSliderLayout;
    @BindView(R.id.tvGPRS)
    TextView mTvGPRS;
    @BindView(R.id.weather_temperature)
    TextView mTvWeatherTemperature;
    @BindView(R.id.weather_desc)
    TextView mTvWeatherDesc;
    @BindView(R.id.weather_desc_sub)
    TextView mTvWeatherDescSub;
    @BindView(R.id.ivWeatherIcon)
    ImageView mIvWeatherIcon;
    @BindView(R.id.weather_location)
    TextView mTvWeatherLocation;
    @BindView(R.id.weather_pm_value)
    TextView mTvWeatherPMValue;
    @BindView(R.id.weather_pm_desc)
    TextView mTvWeatherPMDesc;
    @BindView(R.id.weather_limit_first)
    TextView mTvWeatherLimit1;
    @BindView(R.id.weather_limit_second)
    TextView mTvWeatherLimit2;
    /**
     * The pop-up panel that showCenterLayout reveals and hiddenCenterLayout hides. onBackPressed
     * checks its visibility before anything else, and judgeIsBindOBD hides it once a car-tracking
     * or statistics page has been opened.
     */
    @BindView(R.id.home_center_layout)
    FrameLayout mVgCenterLayout;
    /**
     * The five tab fragments are looked up from the layout in initView. showFragment hides all
     * five in every transaction, so none of them may be null before the first tab selection.
     */
    private CarServiceFragment mServicesFragment;
    private ReCarHomeWebFragment mHomeFragment;
    private CarBusinessFragment mBusinessFragment;
    private ReCarLifeFragment mLifeFragment;
    private PersonFragment mPersonFragment;
    @BindView(R.id.home_bottom_car_home_img)
    ImageView carHomeImg;
    @BindView(R.id.home_bottom_car_home_txt)
    TextView carHomeTxt;
    @BindView(R.id.home_bottom_car_business_img)
    ImageView carBusinessImg;
    @BindView(R.id.home_bottom_car_business_txt)
    TextView carBusinessTxt;
    @BindView(R.id.home_bottom_car_services_img)
    ImageView carServicesImg;
    @BindView(R.id.home_bottom_car_services_txt)
    TextView carServicesTxt;
    @BindView(R.id.home_bottom_car_life_img)
    ImageView carLifeImg;
    @BindView(R.id.home_bottom_car_life_txt)
    TextView carLifeTxt;
    @BindView(R.id.home_bottom_car_person_img)
    ImageView carPersonImg;
    @BindView(R.id.home_bottom_car_person_txt)
    TextView carPersonTxt;
    @BindView(R.id.rvShowFuture)
    RecyclerView mDragRecyclerView;
    /**
     * Holds the bitmap that buildBlurV8 set as a view background. hiddenCenterLayout recycles it
     * and clears the field, so a later close does not recycle the same bitmap twice.
     */
    private Bitmap mBlurBitmap;
    private int mOnColor;
    private int mOffColor;
    private PicAdapter mPicAdapter;
    /**
     * Recreated by initGps on every call after releaseGPS has destroyed the previous client, so at
     * most one client is delivering fixes to this activity at a time.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Stays false until the first location permission request. After that, the system prompt is
     * requested again only when shouldShowRequestPermissionRationale returns true; otherwise the
     * permission dialog from HelperFromZhl is shown instead.
     */
    private boolean mLocationPermissionAsked;
    /**
     * Time of the last back press that did not exit; onBackPressed compares the next press against
     * it with a 2000 ms window.
     */
    private long mLastTimeStamp;
    /**
     * Sound pool with two sample ids loaded in onCreate: music plays when the center panel opens
     * and music_end plays when it closes.
     */
    private SoundPool sound;
    private int music;
    private int music_end;
    /**
     * HomeService obtained in onCreate and used only for getHomePage. The other requests go
     * through mCommonService.
     */
    private HomeService mHttpCommonService;
    private boolean is_hicard_open_success;

    /**
     * Layout id of the currently highlighted tab. click() returns early when the tapped id equals
     * it, so tapping the tab that is already selected does nothing; each selectedXView method
     * overwrites it.
     */
    private int selectItemId;

    /**
     * True until the services tab is first selected. selectedServicesView then runs
     * checkCouponOffer and clears the flag, so the coupon prompt is fetched at most once per
     * activity instance.
     */
    private boolean couponOfferPending = true;
    /**
     * Non-null once the car-choose dialog has been built. onResume uses this as the signal to
     * prune carLists after a car has been bound.
     */
    private ListAdapter listAdapter;
    private static final int VIBRATE_DURATION = 20;

    /**
     * Values matched against Session.TO_SUB in onStart to choose which tab to open; CAR_NET opens
     * the center panel instead of a tab.
     */
    public static final String CAR_HOME = "car_home";
    public static final String CAR_BUSINESS = "car_business";
    public static final String CAR_SERVICE = "car_service";
    public static final String CAR_LIFE = "car_life";
    public static final String CAR_PERSON = "car_person";
    public static final String CAR_NET = "car_net";
    /**
     * Set to true in getAdvertisement when an advertisement dialog is shown.
     */
    private boolean isAdvertisement = false;
    /**
     * Incremented each time judgeIsBindOBD falls back to the permission dialog instead of the
     * system prompt.
     */
    private int dialogCount = 0;
    /**
     * The car-choose dialog built by showCarChooseDialog. onResume dismisses it once every listed
     * car has been removed from carLists.
     */
    private Dialog mDialog;
    /**
     * The reservation dialog created by doEdjStep1 or doEdjStep2. Nothing here sets it back to
     * null, so once a reservation dialog has been built, selectedHomeView stops re-running
     * checkEdj. onResume and selectedLifeView only dismiss it.
     */
    private Dialog edjDialog = null;
    /**
     * Cleared in onCreate and filled by onActivityResult. Each result gets a fresh random UUID
     * key, so the same "num" value returned twice is stored twice under different keys.
     */
    private Map<String, String> carMap = new HashMap<String, String>();
    /**
     * Cars parsed from the member_data array in requestClaim. The list backs ListAdapter and
     * DialogListOnItemClickListener, and onResume removes entries from it.
     */
    private List<CarFromQq> carLists;


    /**
     * Lets doNextAfterLogin request the advertisement only on the first pass of the startup chain.
     * Later onStart passes go straight to requestClaim.
     */
    private boolean isFirstStart = true;
    /**
     * Filled first from the "home_data" cache and then from the network in getHomePageData. It
     * stays null until one of them succeeds, so callers of getHomePageResult must handle null.
     */
    private HomePageResp homePageResult = null;

    public HomePageResp getHomePageResult() {
        return homePageResult;
    }

    /**
     * Set to true by checkEdj. selectedHomeView re-checks reservations only after the startup
     * chain has reached checkEdj at least once.
     */
    public boolean doEdj = false;

    /**
     * Order matters here: ButterKnife.bind must run before any bound view is touched, and
     * mFragmentManager must be assigned before initView looks up the tab fragments. Location,
     * sounds and cleanup follow once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);
        ButterKnife.bind(this);
        // From Lollipop on, the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();

        actionBar.hide();
        mHttpCommonService = ServiceManager.getInstance().getService(HomeService.class);
        // Reports the device id and channel to the server as soon as the screen is created.
        getEquipment();
        carMap.clear();

        // 读取记录判断是否第一次进入软件
        SharedPreferences preferences = getSharedPreferences("guide", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install opens GuideActivity on top. This activity still
        // finishes its own setup, and the flag is not written here.
        boolean isFirst = preferences.getBoolean("is_first", true);
        if (isFirst) {
            Intent intent = new Intent(HomeActivity.this, GuideActivity.class);
            startActivity(intent);
        }
        mFragmentManager = getFragmentManager();
        initView();
        initGps();

        // Up to 10 simultaneous streams on the system audio stream. Each load call returns the
        // sample id that play uses later.
        sound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        music = sound.load(this, R.raw.button_voice, 1);
        music_end = sound.load(this, R.raw.button_voice_end_01, 1);

        // Runs the one-time reset of the "order_cancel" preferences before the other activities
        // are closed.
        cleanOrderState();
        cleanOtherActivity();
        // 短信跳转
        ParseActivity.doSmsOpenApp(getIntent(), this);
        // Runs last, after the SMS-launch handling has read the intent.
        HelperFromZhl.clearCache(this);
    }

    /**
     * Does nothing when logged out. Otherwise it fetches the account, replaces the session's login
     * bean, and posts three sticky EventBus messages. Because sticky events also reach subscribers
     * that register later, the life, service and person fragments pick up the new user info even
     * if they subscribe after this response. Called on every onResume.
     */
    private void getAccountInfo() {

        if (Session.isLogin()) {
            mCommonService.excute(new UrlRequest("user/getAccount2"), new TypeToken<Data<LoginBean>>() {},
                    new UICallbackListener<Data<LoginBean>>(this) {
                        @Override
                        public void handleSuccess(Data<LoginBean> loginBeanData) {

                            Log.e("loginBeanData", loginBeanData.getGson().toString());
                            loginBeanData.getData().getMember_cars();
                            Session.updateLoginBean(loginBeanData.getData());

                            HelperFromZhl.logi("EventBus", "send");
                            EventBus.getDefault().postSticky(EventBusMessage.UPDATE_CAR_LIFE_USER_INFO);
                            EventBus.getDefault().postSticky(EventBusMessage.UPDATE_CAR_SERVICE_USER_INFO);
                            EventBus.getDefault().postSticky(EventBusMessage.UPDATE_PERSON_USER_INFO);
                        }

                        @Override
                        public void handleError(ErrorCode errorCode) {
                            defaultHandleError(errorCode);
                        }
                    });
        }
    }

    private void cleanOtherActivity() {
        CheJJApp.getInstance().closeAllActivity();
    }

    /**
     * The "T" flag marks that the "order_cancel" preferences have been reset. On the first run the
     * flag is absent (default false), so every entry in that file is cleared and T is set to true.
     * Later runs leave the file untouched.
     */
    private void cleanOrderState() {
        SharedPreferences succesePreferences = getSharedPreferences("order_cancel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = succesePreferences.edit();
        if (!succesePreferences.getBoolean("T", false)) {

            editor.clear();
            editor.putBoolean("T", true);
            // commit writes synchronously, so the flag is stored before onCreate continues.
            editor.commit();
        }
    }

    /**
     * The last step of the startup chain. The response's data object must contain id and
     * maintain_price. order_type "1" opens the single-fee dialog with the pick-up fee; "2" opens
     * the dialog that also carries the drop-off fee and booking time. Any other type, a missing
     * key, a parse exception or a request error ends the chain without a dialog.
     */
    public void checkEdj() {
        doEdj = true;
        EdjHomeRequest edjRequest = new EdjHomeRequest();
        mCommonService.excute(edjRequest, new TypeToken<BaseData>() {},
                new UICallbackListener<BaseData>(this) {


                    @Override
                    public void handleSuccess(BaseData data) {
                        try {
                            if (data != null) {

                                // getString throws JSONException when a key is absent. The empty
                                // catch below turns that into "no dialog".
                                JSONObject jsonObject = new JSONObject(data.getGson()).getJSONObject("data");
                                String id = jsonObject.getString("id");
                                String maintain_price = jsonObject.getString("maintain_price");
                                if (!HelperFromZhl.isNull(id) && !HelperFromZhl.isNull(maintain_price)) {
                                    String order_type = jsonObject.getString("order_type");
                                    if ("1".equals(order_type)) {
                                        doEdjStep1(id, jsonObject.getString("store_id"), jsonObject.getString("store_name"), maintain_price, jsonObject.getString("quche_daijiaPrice"));
                                    } else if ("2".equals(order_type)) {
                                        doEdjStep2(id, jsonObject.getString("store_id"), jsonObject.getString("store_name"),
                                                maintain_price, jsonObject.getString("quche_daijiaPrice"),
                                                jsonObject.getString("songche_daijiaPrice"),
                                                jsonObject.getString("bookingTime"));
                                    }

                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void handleError(ErrorCode code) {
                    }
                });
    }

    /**
     * Connects to DownloadService once startDownload binds it. Progress arrives as a fraction and
     * is shown as a whole percentage; on finish the service is unbound once, guarded by
     * isBindService.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // The cast truncates, for example 0.427 gives 42 and 0.999 gives 99. Only a
                    // fraction of exactly 1.0 reaches 100, which is the value that makes
                    // downloadDialog show the install button.
                    downloadDialog((int) (fraction * 100));
                }

                @Override
                public void onFinish() {
                    if (isBindService) {
                        unbindService(mConnection);
                        isBindService = false;
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Result of bindService in startDownload. It is true while the download service is bound and
     * is reset after unbinding.
     */
    private boolean isBindService = false;

    /**
     * Does nothing when logged out, so the chain stops before checkEdj in that case. When
     * member_car is 0, member_data is parsed into carLists. With one to five cars the choose
     * dialog is shown and the chain waits for its clicks. Every other case (a nonzero member_car,
     * no cars, more than five, a parse exception or a request error) continues directly to
     * doNextAfterCheckBindCar.
     */
    private void requestClaim() {
        Log.i("carRequest->", Session.isLogin() + "");
        if (Session.isLogin()) {
            HomeCarRequest carRequest = new HomeCarRequest();

            mCommonService.excute(carRequest, new TypeToken<BaseData>() {}, new UICallbackListener<BaseData>(HomeActivity.this) {
                @Override
                public void handleSuccess(BaseData data) {
                    Log.i("carRequest->", data.getGson());
                    if (data != null) {
                        try {
                            JSONObject newJsonObject = new JSONObject(new JSONObject(data.getGson()).get("data").toString());
                            int num = newJsonObject.getInt("member_car");
                            if (num == 0) {
                                JSONArray jsonArray = new JSONArray(new JSONObject(new JSONObject(data.getGson()).get("data").toString()).get("member_data").toString());
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    carLists = new ArrayList<CarFromQq>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        carLists.add(GsonUtil.parseJsonToObj(jsonArray.get(i).toString(), new TypeToken<CarFromQq>() {}));
                                    }
                                    // For example, 3 parsed cars open the dialog, while 6 cars
                                    // skip it and fall through to checkEdj.
                                    if (carLists.size() <= 5) {
                                        showCarChooseDialog();
                                        return;
                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    doNextAfterCheckBindCar();
                }

                @Override
                public void handleError(ErrorCode code) {
                    doNextAfterCheckBindCar();
                }
            });
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through the cancel button or
     * through onResume pruning. Either the cancel button or a tapped car continues the chain. The
     * cancel listener receives the dialog through setDialog after create, because the dialog does
     * not exist when the listener is attached.
     */
    private void showCarChooseDialog() {
        if (carLists != null && carLists.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_home_car_from_qq, null);
            DialogCLickListener listener = new DialogCLickListener();
            view.findViewById(R.id.dialog_tv_cancle).setOnClickListener(listener);
            listAdapter = new ListAdapter();
            ((ListView) view.findViewById(R.id.car_change_list)).setAdapter(listAdapter);
            DialogListOnItemClickListener listListener = new DialogListOnItemClickListener();
            ((ListView) view.findViewById(R.id.car_change_list)).setOnItemClickListener(listListener);
            builder.setView(view);
            mDialog = builder.create();
            mDialog.setCancelable(false);
            // Must be called before any tap on the cancel button, since DialogCLickListener
            // dismisses through this reference.
            listener.setDialog(mDialog);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
            window.setBackgroundDrawableResource(R.drawable.transparent_background);
            window.setWindowAnimations(R.style.dialog_show_style);  //添加动画

            mDialog.show();
        }
    }

    /**
     * Any result that carries an intent, whatever the request code, stores its "num" extra under a
     * new UUID key. Exceptions are swallowed, so a result without extras is simply ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                Log.i("---------", data.getStringExtra("num") + "");
                carMap.put(UUID.randomUUID().toString(), data.getStringExtra("num"));
            } catch (Exception e) {

            }

        }
    }

    /**
     * Caches the three row views of the car list so that getView can rebind a recycled row without
     * calling findViewById again.
     */
    private class ViewHolder {
        TextView number;
        TextView brand;
        TextView service;
    }

    /**
     * Adapter over carLists for the car-choose dialog. It holds no copy of the list, so removals
     * made in onResume show only after notifyDataSetChanged.
     */
    class ListAdapter extends android.widget.BaseAdapter {

        @Override
        public int getCount() {
            return carLists.size();
        }

        @Override
        public Object getItem(int position) {
            return carLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a new row only when no recycled view is offered; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_car_change_list_item_layout, null);
                holder.number = (TextView) convertView.findViewById(R.id.car_change_item_number);
                holder.brand = (TextView) convertView.findViewById(R.id.car_change_item_brand);
                holder.service = (TextView) convertView.findViewById(R.id.car_change_item_service);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The plate number is shown upper-cased, for example "ab1234" becomes "AB1234".
            holder.number.setText(carLists.get(position).getPlate_number().toUpperCase());
            holder.service.setText(carLists.get(position).getPointcode_name());
            // Brand and serial are joined with a hyphen, for example brand "X" and serial "Y" show
            // as "X-Y".
            holder.brand.setText(carLists.get(position).getBrand() + "-" + carLists.get(position).getSerial());
            return convertView;
        }

    }

    /**
     * Performs no permission check of its own: it logs and starts the update check. Because
     * onStart calls it, the startup chain runs again on every onStart.
     */
    public void checkPermissions() {
        Log.i("---per----", "checkPermissions");
        doNextAfterCheckPermissions();
    }

    /**
     * Session.TO_SUB lets other screens ask for a specific tab. It is consumed here and reset to
     * "", so a request applies to one onStart only; an unknown value leaves the current tab as it
     * is.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String toSub = Session.TO_SUB;
        if (CAR_HOME.equals(toSub)) {
            selectedHomeView();
        } else if (CAR_BUSINESS.equals(toSub)) {
            selectedBusinessView();
        } else if (CAR_SERVICE.equals(toSub)) {
            selectedServicesView();
        } else if (CAR_LIFE.equals(toSub)) {
            selectedLifeView();
        } else if (CAR_PERSON.equals(toSub)) {
            selectedPersonView();
        } else if (CAR_NET.equals(toSub)) {
            showCenterLayout();
        }
        Session.TO_SUB = "";
        checkPermissions();
    }

    /**
     * Recreates the location client through initGps. If the car-choose dialog exists, removes the
     * car whose plate matches the session's bound car, which is how a car bound in BindCarActivity
     * disappears from the list. The dialog is dismissed when none are left, and any exception,
     * such as a missing login bean, skips the pruning. It then refreshes the account and sensor
     * member data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getWindow().getDecorView().invalidate();

        initGps();

        if (listAdapter != null) {
            CarFromQq car_old = null;
            try {
                // If several cars match, car_old ends up as the last match and only that one is
                // removed. With no match, remove(null) finds nothing and the list stays the same.
                for (CarFromQq car : carLists) {
                    if (car.getPlate_number().equals(Session.getsLoginBean().getMember_cars().getPlate_number())) {
                        car_old = car;
                    }
                }
                carLists.remove(car_old);
                if (carLists.size() == 0) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }

        }

        // The reservation dialog is dismissed on every resume, so it does not remain after
        // returning from a page it launched.
        if (edjDialog != null) {
            try {
                edjDialog.dismiss();
            } catch (Exception e) {
            }
        }
        getAccountInfo();
        getSensorData();
    }

    /**
     * True when Session4Platform holds a non-empty local token; toLocation uses this to choose
     * between certificate and car list.
     */
    private boolean judgeIsLoginCXZH() {
        String localToken = Session4Platform.getLocalToken(getApplication());
        if (!StringUtils.isEmpty(localToken)) {
            return true;
        }
        return false;
    }

    private void toCertificateActivity(String from) {
        startActivity(new Intent(this, CertificateUserActivity.class).putExtra("from", from));
    }

    /**
     * Gates the car-tracking and statistics pages behind location permission on Android M and
     * later. Without the coarse location permission, the first call or a call where the rationale
     * should be shown asks the system with request code 100. Any other call counts the refusal and
     * shows the permission dialog. When the permission is held, the tag selects toTrace or
     * toStatistics and the center panel is hidden.
     */
    private void judgeIsBindOBD(int tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !HelperFromZhl.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] perms = {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            if (!mLocationPermissionAsked || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mLocationPermissionAsked = true;
                ActivityCompat.requestPermissions(HomeActivity.this,
                        perms,
                        100);
            } else {
                dialogCount++;
                HelperFromZhl.showPermissionDialog(this, "定位权限");
            }
        } else {
            switch (tag) {
                case TAG_CLICK_TRACK: {
                    toTrace();
                    break;
                }
                case TAG_CLICK_STATISTICS: {
                    toStatistics();
                    break;
                }
            }
            mVgCenterLayout.setVisibility(View.GONE);
        }
    }

    private void toBindOBDActivity(String from) {
        startActivity(new Intent(this, OBDBindActivity.class).putExtra("from", from));
    }

    /**
     * With a non-empty cached login response under the "login" cache, the session is restored from
     * it without any network call, login observers are notified, and the chain continues.
     * Otherwise the phone number is saved with isLoginSuccess false, the session is cleared, and
     * the chain continues logged out. The password is used only in the cached path.
     */
    private void login(final String phoneNumber, final String password) {

        ACache mCache = ACache.get(this, "login");
        String json = mCache.getAsString("json");
        if (json != null && json.length() > 0) {
            Gson gson = new Gson();
            Data<LoginBean> loginBeanData = gson.fromJson(json, new TypeToken<Data<LoginBean>>() {}.getType());
            Session.login(loginBeanData.getData(), phoneNumber, password);
            LoginSuccessObserver.getInstance().send();
            doNextAfterLogin();
            return;
        }


        SPUtils.getInstance(getApplicationContext(), "cjj_login").saveData("iphone", phoneNumber);
        SPUtils.getInstance(getApplicationContext(), "cjj_login").saveData("isLoginSuccess", false);

        Session.clearSession();
        doNextAfterLogin();
    }

    /**
     * Sends nothing when loginable rejects the input, so in that case the callback is never
     * invoked.
     */
    protected void loginByPassword(String phoneNumber, String password, UICallbackListener<Data<LoginBean>> callback) {
        if (loginable(phoneNumber, password)) {
            LoginService ls = ServiceManager.getInstance().getService(LoginService.class);
            LoginRequest request = new LoginRequest();
            request.setAccount(phoneNumber);
            request.setPassword(password);
            request.setIp(HelperFromZhl.getIp(this));
            PushAgent mPushAgent = PushAgent.getInstance(this);
            request.setDevice_token(mPushAgent.getRegistrationId());
            ls.loginByPassword(request, callback);
        }
    }

    /**
     * Requires a non-empty phone number accepted by StringUtils.isPhoneNumber and a password of 6
     * to 20 characters without spaces. For example, "12345" fails on length and "abc 1234" fails
     * on the space.
     */
    private boolean loginable(String phoneNumber, String password) {
        return !StringUtils.isEmpty(phoneNumber) && StringUtils.isPhoneNumber(phoneNumber) &&
                !StringUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20 && !password.contains(" ");
    }

    /**
     * The five fragments are static fragments from the layout, so findFragmentById returns them as
     * soon as the content view is set. Each one receives this activity, the home tab is selected,
     * and the left drawer refreshes its fragment on every open.
     */
    private void initView() {

        // Blue for the selected state and grey for the unselected state.
        mOnColor = Color.rgb(87, 161, 230);
        mOffColor = Color.rgb(127, 127, 127);
        // Set before selectedHomeView so that the home tab counts as current from the start;
        // selectedHomeView writes the same value again.
        selectItemId = R.id.home_bottom_car_home_layout;
        mHomeFragment = (ReCarHomeWebFragment) mFragmentManager.findFragmentById(R.id.car_home_fragment);
        mHomeFragment.setHomeActivity(this);
        mBusinessFragment = (CarBusinessFragment) mFragmentManager.findFragmentById(R.id.car_business_fragment);
        mBusinessFragment.setHomeActivity(this);
        mLifeFragment = (ReCarLifeFragment) mFragmentManager.findFragmentById(R.id.car_life_fragment);
        mLifeFragment.setHomeActivity(this);
        mServicesFragment = (CarServiceFragment) mFragmentManager.findFragmentById(R.id.car_service_fragment);
        mServicesFragment.setHomeActivity(this);
        mPersonFragment = (PersonFragment) mFragmentManager.findFragmentById(R.id.car_home_person_fragment);
        mPersonFragment.setHomeActivity(this);
        selectedHomeView();
        showFragment(mHomeFragment);

        mSliderLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ((HomeLeftSliderFragment) mFragmentManager.findFragmentById(R.id.home_left_slider_fragment)).refresh();
            }
        });

        // A previous screen passes this flag to show a one-time success toast on arrival.
        is_hicard_open_success = getIntent().getBooleanExtra("is_hicard_open_success", false);
        if (is_hicard_open_success) {
            showMsgInfo("嗨卡开通成功!");
        }

        initDragRecyclerView();

    }


    /**
     * Releases any previous client first, so repeated calls from onCreate and onResume never leave
     * two clients running. It uses high accuracy mode, allows mock locations, requests a fix every
     * 300000 ms (five minutes), and starts at once.
     */
    public void initGps() {
        releaseGPS();
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(300000);
        mlocationClient.setLocationListener(this);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Two-column grid with scrolling disabled. Row i of AddGridDatas.gridDatas supplies the two
     * strings of item i and gridImages[i] supplies its image, so gridImages must have at least as
     * many entries as gridDatas.
     */
    private void initDragRecyclerView() {

        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(this, 2);
        linearLayoutManager.setScrollEnabled(false);
        mDragRecyclerView.setLayoutManager(linearLayoutManager);

        mPicAdapter = new PicAdapter();

        for (int i = 0; i < AddGridDatas.gridDatas.length; i++) {
            AddGridItem gridItem = new AddGridItem(AddGridDatas.gridDatas[i][0], AddGridDatas.gridDatas[i][1], AddGridDatas.gridImages[i]);
            mPicAdapter.add(gridItem);
        }

        mDragRecyclerView.setAdapter(mPicAdapter);
        // Underlines the tvGPRS label, which click() turns into a link to the web page in
        // skipToGPRS.
        mTvGPRS.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    public void closeLeft() {
        mSliderLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Resets all five tab icons and labels to their unselected look. Each selectedXView method
     * calls it and then highlights its own tab.
     */
    private void hideOtherView() {
        carHomeImg.setImageResource(R.drawable.ic_car_home_normal);
        carHomeTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
        carBusinessImg.setImageResource(R.drawable.ic_car_business);
        carBusinessTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
        carServicesImg.setImageResource(R.drawable.ic_car_service);
        carServicesTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
        carLifeImg.setImageResource(R.drawable.ic_car_life);
        carLifeTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
        carPersonImg.setImageResource(R.drawable.ic_car_setting);
        carPersonTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * Without a network, the network settings screen opens and nothing else happens. The center
     * button requests weather before the same-tab check. After that check, the switch selects a
     * tab, opens or closes the center panel, or opens the data-plan web page.
     */
    @OnClick({R.id.home_bottom_car_home_layout, R.id.home_bottom_car_business_layout, R.id.home_bottom_car_life_layout,
            R.id.home_bottom_car_services_layout, R.id.home_bottom_car_person_layout, R.id.home_bottom_center_layout,
            R.id.tvGPRS, R.id.home_center_item_3, R.id.home_center_item_4, R.id.home_center_item_5,
            R.id.home_center_item_6, R.id.home_center_item_7, R.id.home_center_item_8, R.id.home_center_item_2,
            R.id.home_center_item_1, R.id.ivCloseView})
    void click(View v) {
        if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
            return;
        }
        if (v.getId() == R.id.home_bottom_center_layout) {
            getWeatherInfo();
        }
        // For example, tapping the home tab while selectItemId already holds its id returns here
        // without any fragment transaction.
        if (v.getId() == selectItemId) {
            return;
        }
        switch (v.getId()) {
            case R.id.home_bottom_car_home_layout: {//首页
                selectedHomeView();
                break;
            }
            case R.id.home_bottom_car_business_layout: {//车务
                selectedBusinessView();
                break;
            }
            case R.id.home_bottom_car_services_layout: {//车服务
                selectedServicesView();
                break;
            }
            case R.id.home_bottom_car_life_layout: {//车生活
                selectedLifeView();
                break;
            }
            case R.id.home_bottom_car_person_layout: {//车主中心
                selectedPersonView();
                break;
            }
            case R.id.home_bottom_center_layout: {
                showCenterLayout();
                break;
            }
            case R.id.tvGPRS: {
                skipToGPRS();
                break;
            }
            case R.id.ivCloseView: {
                hiddenCenterLayout();
                break;
            }
        }
    }

    /**
     * Opens the web view activity on a fixed full URL with no_filter set.
     */
    private void skipToGPRS() {
        Intent intent = new Intent(this, CheJJWebViewActivity.class);
        intent.putExtra("no_filter", true);
        intent.putExtra("full_web_url", "https://h5-test.example/?action=pure.flow_charge");
        startActivity(intent);
    }

    /**
     * Uses the same location gate as judgeIsBindOBD, except that the rationale or a first request
     * asks the system, and any other call shows the permission dialog. GasStationActivity opens
     * only when the permission is already held or the device is below Android M.
     */
    public void toPeripheryGasStation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !HelperFromZhl.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] perms = {
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !mLocationPermissionAsked) {
                mLocationPermissionAsked = true;
                ActivityCompat.requestPermissions(HomeActivity.this,
                        perms,
                        100);
            } else {
                HelperFromZhl.showPermissionDialog(this, "定位权限");
            }
        } else {
            startActivity(new Intent(this, GasStationActivity.class));
        }

    }

    /**
     * Same location gate as toPeripheryGasStation; it opens ParkingLotActivity only when the
     * permission is already held or the device is below Android M.
     */
    public void toPeripheryParkingLot() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !HelperFromZhl.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] perms = {
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !mLocationPermissionAsked) {
                mLocationPermissionAsked = true;
                ActivityCompat.requestPermissions(HomeActivity.this,
                        perms,
                        100);
            } else {
                HelperFromZhl.showPermissionDialog(this, "定位权限");
            }
        } else {
            startActivity(new Intent(this, ParkingLotActivity.class));
        }
    }

    /**
     * The icon changes go through runOnUiThread, which runs at once when already on the UI thread,
     * while selectItemId and the fragment switch happen directly. Returning to home re-runs
     * checkEdj only after the chain has reached it once and no reservation dialog exists.
     */
    private void selectedHomeView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOtherView();
                carHomeImg.setImageResource(R.drawable.ic_car_home_select);
                carHomeTxt.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.blue));
            }
        });
        selectItemId = R.id.home_bottom_car_home_layout;
        showFragment(mHomeFragment);

        if (edjDialog == null && doEdj) {
            checkEdj();
        }

    }

    /**
     * Highlights the business tab and shows its fragment.
     */
    public void selectedBusinessView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOtherView();
                carBusinessImg.setImageResource(R.drawable.ic_car_business_select);
                carBusinessTxt.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.blue));
            }
        });
        selectItemId = R.id.home_bottom_car_business_layout;
        showFragment(mBusinessFragment);
    }

    /**
     * Besides the switch, the first selection of this tab fetches the coupon prompt once.
     */
    public void selectedServicesView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOtherView();
                carServicesImg.setImageResource(R.drawable.ic_car_service_select);
                carServicesTxt.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.blue));
            }
        });
        selectItemId = R.id.home_bottom_car_services_layout;
        showFragment(mServicesFragment);

        if (couponOfferPending) {
            checkCouponOffer();
            couponOfferPending = false;
        }
    }

    /**
     * Selecting the life tab also dismisses a reservation dialog that is still showing.
     */
    public void selectedLifeView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOtherView();
                carLifeImg.setImageResource(R.drawable.ic_car_life_select);
                carLifeTxt.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.blue));
            }
        });
        selectItemId = R.id.home_bottom_car_life_layout;
        showFragment(mLifeFragment);
        if (edjDialog != null) {
            edjDialog.dismiss();
        }
    }

    /**
     * Highlights the person tab and shows its fragment.
     */
    public void selectedPersonView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOtherView();
                carPersonImg.setImageResource(R.drawable.ic_car_setting_select);
                carPersonTxt.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.blue));
            }
        });
        selectItemId = R.id.home_bottom_car_person_layout;
        showFragment(mPersonFragment);
    }

    /**
     * The android.app FragmentManager, which matches the android.app.Fragment subclasses used for
     * the tabs. It is assigned in onCreate before initView.
     */
    private FragmentManager mFragmentManager;

    /**
     * Hides all five tab fragments and shows the chosen one in a single transaction, so one tab is
     * visible after it runs. commit schedules the change, so it does not take effect
     * synchronously. The window background drawable is then cleared.
     */
    private void showFragment(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .hide(mHomeFragment)
                .hide(mLifeFragment)
                .hide(mBusinessFragment)
                .hide(mServicesFragment)
                .hide(mPersonFragment)
                .show(fragment).commit();
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Requests fresh weather, plays the opening sound, and shows the panel with the pop-up
     * animation.
     */
    public void showCenterLayout() {
        getWeatherInfo();
        sound.play(music, 1, 1, 0, 0, 1);
        View rootView = mSliderLayout;
        rootView.setDrawingCacheEnabled(true);
        rootView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        mVgCenterLayout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_up_anim);
        mVgCenterLayout.startAnimation(anim);
        rootView.destroyDrawingCache();
    }


    /**
     * Tags passed to judgeIsBindOBD to select toStatistics or toTrace.
     */
    private static final int TAG_CLICK_STATISTICS = 1;
    private static final int TAG_CLICK_TRACK = 0;

    private void runActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * CheckCarListActivity is one screen whose "from" extra chooses its mode; here the mode is
     * statistics.
     */
    private void toStatistics() {
        Intent intent = new Intent(this, CheckCarListActivity.class);
        intent.putExtra("from", "from_stat");
        startActivity(intent);
    }

    /**
     * Same car list screen, opened with the trace value of "from".
     */
    private void toTrace() {
        Intent intent = new Intent(this, CheckCarListActivity.class);
        intent.putExtra("from", "from_trace");
        startActivity(intent);
    }

    /**
     * Opens the web view activity on a fixed page, with no_filter set as in skipToGPRS.
     */
    private void toRentDiDi() {
        Intent intent = new Intent(this, CheJJWebViewActivity.class);
        intent.putExtra("no_filter", true);
        intent.putExtra("full_web_url", "https://www.carhome.example/index.php?act=hd&m=hd71");
        startActivity(intent);
    }

    /**
     * Same car list screen, opened with the check value of "from".
     */
    private void toCheck() {
        Intent intent = new Intent(this, CheckCarListActivity.class);
        intent.putExtra("from", "from_check");
        startActivity(intent);
    }

    /**
     * Recycles the blur bitmap only when one exists and is still alive, then resets the blur view
     * to plain black and detaches its background callback. It plays the closing sound and starts
     * the pop-down animation before hiding the panel.
     */
    public void hiddenCenterLayout() {
        if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
            mBlurBitmap.recycle();
            mBlurBitmap = null;
        }

        getViewById(R.id.home_center_blur).setBackgroundColor(Color.BLACK);
        getViewById(R.id.home_center_blur).getBackground().setCallback(null);
        sound.play(music_end, 1, 1, 0, 0, 1);
        Animation closeAnim = AnimationUtils.loadAnimation(this, R.anim.pop_down_anim);
        mVgCenterLayout.startAnimation(closeAnim);
        mVgCenterLayout.setVisibility(View.GONE);
    }


    /**
     * Works on a mutable copy of the same config, blurs it with the RenderScript intrinsic at
     * radius 25, sets the result as the view's background, and keeps it in mBlurBitmap so that
     * hiddenCenterLayout can recycle it. A null input returns right after the image loader's
     * memory cache has been cleared.
     */
    @SuppressLint("NewApi")
    private void buildBlurV8(Bitmap sentBitmap, View view) {

        ImageLoader.getInstance().clearMemoryCache();
        if (null == sentBitmap) {
            return;
        }
        final Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        final RenderScript rs = RenderScript.create(this);

        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());

        // The U8_4 element is four unsigned bytes per pixel, which matches ARGB_8888 bitmaps.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setRadius(25);

        script.setInput(input);
        script.forEach(output);

        output.copyTo(bitmap);
        // The RenderScript context and the script resources are released once the output has been
        // copied back into the bitmap.
        rs.destroy();
        input.destroy();
        output.destroy();
        script.destroy();
        // setBackground exists only from Jelly Bean on, so older devices use
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(new BitmapDrawable(HomeActivity.this.getResources(), bitmap));
        } else {
            view.setBackground(new BitmapDrawable(HomeActivity.this.getResources(), bitmap));
        }

        mBlurBitmap = bitmap;
        // The source bitmap is recycled only when copy produced a distinct bitmap, so the bitmap
        // now used as the background is never recycled here.
        if (sentBitmap != bitmap) {
            sentBitmap.recycle();
        }
    }

    /**
     * Uses the session's city, or the fixed default city when the session has none. On error, a
     * WeatherInfo carrying only that city is displayed. A successful response with no data leaves
     * the panel as it was.
     */
    private void getWeatherInfo() {

        HomeWeatherRequest request = new HomeWeatherRequest();
        if (TextUtils.isEmpty(Session.getCityName())) {
            request.setCity("杭州市");
        } else {
            request.setCity(Session.getCityName());

        }
        mCommonService.excute(request, new TypeToken<Data<WeatherInfo>>() {},
                new UICallbackListener<Data<WeatherInfo>>(this) {
                    @Override
                    public void handleError(ErrorCode errorCode) {
                        WeatherInfo weatherInfo = new WeatherInfo();
                        weatherInfo.setCity(request.getCity());
                        showWeatherInfo(weatherInfo);
                    }

                    @Override
                    public void handleSuccess(Data<WeatherInfo> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        showWeatherInfo(data.getData());
                    }
                });

    }

    /**
     * Fills the weather panel. The temperature shows as "low℃ - high℃ ", or "- -" when the low
     * value is empty.
     */
    @SuppressLint("SetTextI18n")
    private void showWeatherInfo(WeatherInfo info) {
        if (TextUtils.isEmpty(info.getLow()) && TextUtils.isEmpty(info.getLow())) {
            mTvWeatherTemperature.setText("- -");
        } else {
            mTvWeatherTemperature.setText(info.getLow() + "℃ - " + info.getHigh() + "℃ ");
        }
        String weatherStr = info.getWeather();
        // Rain is checked before cloud, so a description containing both characters, such as
        // "多云转小雨", gets the rainy icon.
        if (weatherStr.contains("雨")) {
            mIvWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_weather_rainy));
        } else if (weatherStr.contains("云")) {
            mIvWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_weather_cloudy));
        } else {
            mIvWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_weather_sunny));
        }
        // The wash value is shown followed by the car-wash suffix.
        mTvWeatherDescSub.setText(info.getWash() + "洗车");
        mTvWeatherLocation.setText(info.getCity());
        mTvWeatherPMValue.setText(info.getAir());
        mTvWeatherPMDesc.setText(info.getAir_txt());
        String limitStr1, limitStr2;
        // Takes the text after the last full-width colon and splits it at the last "/". For
        // example, "限车牌尾号：1/6" gives "1" and "6", while "限车牌尾号：3/8/5" gives "3/8" and "5". A limit
        // without the marker or without a slash shows "-" in both fields.
        if (info.getLimit().contains("限车牌尾号")) {
            String str = info.getLimit().substring(info.getLimit().lastIndexOf("：") + 1);
            if (str.length() > 0 && str.contains("/")) {
                limitStr1 = str.substring(0, str.lastIndexOf("/")).trim();
                limitStr2 = str.substring(str.lastIndexOf("/") + 1).trim();
            } else {
                limitStr1 = "-";
                limitStr2 = "-";
            }
        } else {
            limitStr1 = "-";
            limitStr2 = "-";
        }
        mTvWeatherLimit1.setText(limitStr1);
        mTvWeatherLimit2.setText(limitStr2);
    }


    /**
     * Without a platform token the certificate screen opens; otherwise the car list opens in the
     * "from_soku" mode.
     */
    private void toLocation() {
        if (!judgeIsLoginCXZH()) {
            toCertificateActivity("from_soku");
        } else {
            Intent intent = new Intent(this, CheckCarListActivity.class);
            intent.putExtra("from", "from_soku");
            startActivity(intent);
        }
    }

    /**
     * Gates the driving recorder behind the camera permission on Android M and later. The system
     * prompt is requested only when the rationale should be shown; otherwise the permission dialog
     * with the given label appears.
     */
    private void toRecorder() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !HelperFromZhl.checkPermission(this, Manifest.permission.CAMERA)) {
            String[] perms = {
                    Manifest.permission.CAMERA
            };
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(HomeActivity.this,
                        perms,
                        100);
            } else {
                HelperFromZhl.showPermissionDialog(this, "定位权限");
            }
        } else {
            doRecorder();
        }
    }

    /**
     * Opens the recorder with a fade transition instead of the default animation.
     */
    private void doRecorder() {
        Intent intent = new Intent(HomeActivity.this, DrivingRecordActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Places the call only when CALL_PHONE is already granted; otherwise nothing happens and no
     * prompt is shown.
     */
    private void phoneCall() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345"));
        intent.putExtra("no_filter", true);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * AMap reports success with error code 0. Only then are the coordinates stored in Session and
     * passed to LocationChangeObserver. A null location or any other code marks the location as
     * unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        if (location != null) {
            if ((location.getErrorCode()) == 0) {
                HelperFromZhl.logi("lat:" + location.getLatitude());
                HelperFromZhl.logi("lon:" + location.getLongitude());
                Session.setCurrentLat(location.getLatitude());
                Session.setCurrentLng(location.getLongitude());
                Log.e("DEBUG", getClass().getSimpleName() + "定位成功");
                LocationChangeObserver.getInstance().notify(location.getLatitude(), location.getLongitude());
            } else {
                LocationChangeObserver.getInstance().setLocationHasChanged(false);
            }
        } else {
            LocationChangeObserver.getInstance().setLocationHasChanged(false);
        }


    }

    /**
     * Destroys the client and clears both fields. A second call finds the client null and does
     * nothing.
     */
    private void releaseGPS() {
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * An open center panel is closed first. Otherwise a second press within 2000 ms clears all
     * activities and finishes. For example, presses at 0 and 1500 ms exit, while presses at 0 and
     * 2500 ms only reset the timestamp and show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (mVgCenterLayout.getVisibility() == View.VISIBLE) {
            hiddenCenterLayout();
        } else {
            if ((System.currentTimeMillis() - mLastTimeStamp) < 2000) {
                mApp.clearAllActivity();
                finish();
            } else {
                mLastTimeStamp = System.currentTimeMillis();
                showMsgInfo("再按一次退出程序");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // clicks on this screen are handled through the @OnClick binding of click()
    }

    /**
     * Stops location updates and marks the location unchanged, so observers do not rely on fixes
     * from this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseGPS();
        LocationChangeObserver.getInstance().setLocationHasChanged(false);
        Log.e("DEBUG", getClass().getName() + " destroy");
    }

    /**
     * The data field of the response decides the prompt. "none" shows nothing. "touse" offers to
     * book with the existing coupon in CarMaintenanceActivity. Any other non-blank value is passed
     * as a goods id to CarMallDetailActivity with an offer to buy. A blank value shows nothing,
     * and a request error is only logged.
     */
    private void checkCouponOffer() {
        CarServiceCommendRequest request = new CarServiceCommendRequest();
        mCommonService.excute(request, mBaseTypeToken, new HttpCallbackListener<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                try {
                    // resultCode is final because both dialog listeners capture it.
                    final String resultCode = new JSONObject(baseData.getGson()).getString("data");
                    if ("none".equals(resultCode)) {
                        return;
                    }
                    if ("touse".equals(resultCode)) {
                        DialogUtil.BuilderCustomDialog(HomeActivity.this)
                                .setTextViewText("是否去使用优惠劵")
                                .setButtonYesText("去预约").setButtonNoText("不去")
                                .setBtn_yes_click_listener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The network is checked again when the button is tapped,
                                        // because connectivity may have changed since the dialog
                                        // appeared.
                                        if (!HelperFromZhl.IsNeiWork(HomeActivity.this)) {
                                            HelperFromZhl.toOpenNetSetting(HomeActivity.this);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, CarMaintenanceActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }).setButtonNoTextColor("#ffffff").setButtonYesTextColor("#ffffff")
                                .setButtonNoTextBackground(R.drawable.common_shap_gray_background)
                                .setButtonYesTextBackground(R.drawable.common_shap_red_background).showDialog();
                    } else if (!ToolUtil.stringIsBlank(resultCode)) {
                        DialogUtil.BuilderCustomDialog(HomeActivity.this)
                                .setTextViewText("是否去购买优惠劵")
                                .setButtonYesText("去购买").setButtonNoText("不去")
                                .setBtn_yes_click_listener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!HelperFromZhl.IsNeiWork(HomeActivity.this)) {
                                            HelperFromZhl.toOpenNetSetting(HomeActivity.this);
                                        } else {
                                            Intent intent = new Intent(HomeActivity.this, CarMallDetailActivity.class);
                                            intent.putExtra("title", "分时优惠券");
                                            intent.putExtra("goods_id", resultCode);
                                            startActivity(intent);
                                        }
                                    }
                                }).setButtonNoTextColor("#ffffff").setButtonYesTextColor("#ffffff")
                                .setButtonNoTextBackground(R.drawable.common_shap_gray_background)
                                .setButtonYesTextBackground(R.drawable.common_shap_red_background).showDialog();
                    }
                } catch (JSONException e) {
                    // A response without a data field ends up here and shows no dialog.
                    Log.d("carServicehome", e.toString());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.d("asd", "asd");
            }
        });
    }

    /**
     * Sends the telephony device id and the UMENG_CHANNEL metadata value, with "" standing in for
     * each when it is blank. A SecurityException from getDeviceId, thrown when the phone-state
     * permission is missing, leaves the id as "".
     */
    private void getEquipment() {
        String ifa = "";
        EquipmentRequest request = new EquipmentRequest();
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ToolUtil.stringIsBlank(tm.getDeviceId())) {
                ifa = "";
            } else {
                ifa = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        request.setIfa(ifa);
        request.setSource(ToolUtil.stringIsBlank(getAppMetaData()) ? "" : getAppMetaData());
        mCommonService.excute(request, new TypeToken<Data<EquipmentBean>>() {},
                new UICallbackListener<Data<EquipmentBean>>(this) {
                    @Override
                    public void handleSuccess(Data<EquipmentBean> equipmentBeanData) {
                        Log.d("HOME", equipmentBeanData.getData().getIfa());
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                    }
                });
    }

    /**
     * Reads UMENG_CHANNEL from the application metadata. It returns "" when there is no metadata
     * or the package lookup fails; because Bundle.getString returns null for an absent key, it can
     * also return null.
     */
    public String getAppMetaData() {
        String resultData = "";
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }


    /**
     * Binds the shortcut grid. Items 0 to 5 show their own title, and every later item shows the
     * exit label. A tap on any item passes the item's real title to skipToPage, where titles
     * outside the six known ones fall to the default case and close the panel. For example, with
     * seven items, item 6 reads "退出" and closes the panel.
     */
    class PicAdapter extends BaseAdapter<AddGridItem, PicAdapter.ViewHolder> {


        @Override
        protected void bindView(ViewHolder holder, final int position) {
            final AddGridItem item = getItem(position);
            holder.setDragImg(item.getImgId());
            if (position < 6) {
                holder.setDragTitle(item.getTitle());
                holder.setOnItemClickListener(holder.icon, item.getTitle());
            } else {
                holder.tv_item.setText("退出");
                holder.setOnItemClickListener(holder.icon, item.getTitle());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getView(R.layout.adapter_add_grid_item, parent);
            return new ViewHolder(view);
        }

        /**
         * Holds the image, label and clickable container of one grid cell, bound by ButterKnife
         * when the holder is constructed.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_item)
            ImageView iv_item;
            @BindView(R.id.tv_item)
            TextView tv_item;
            @BindView(R.id.icon)
            AutoLinearLayout icon;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


            public void setDragImg(int imgId) {
                iv_item.setImageResource(imgId);
            }


            public void setDragTitle(String title) {
                tv_item.setText(title);
            }


            /**
             * The listener captures the title at bind time, so a rebound cell always dispatches
             * the title of its current item.
             */
            public void setOnItemClickListener(View view, final String title) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToPage(title);
                    }
                });
            }

            /**
             * The long press gives a short vibration and returns true to consume the event, so no
             * click follows it.
             */
            public void setOnItemLongClickListener(View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        vibrate(VIBRATE_DURATION);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Checks the network first, then dispatches on the tag from dispatchTag. Tags 0 to 3 need a
     * login: a logged-out user gets the SMS login screen with sJustCloseAfterLogin set, so that
     * screen closes after login. Tags 0 and 3 also pass the location gate in judgeIsBindOBD. Tags
     * 4 and 5 need no login, and any other tag closes the panel.
     */
    private void skipToPage(String title) {
        if (!HelperFromZhl.IsNeiWork(this)) {
            HelperFromZhl.toOpenNetSetting(this);
            return;
        }
        switch (dispatchTag(title)) {
            case 0:
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    break;
                } else {
                    judgeIsBindOBD(TAG_CLICK_TRACK);
                }


                break;
            case 1:
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    break;
                }
                toRentDiDi();
                break;
            case 2:
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    break;
                }
                toCheck();
                break;
            case 3:
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    break;
                } else {
                    judgeIsBindOBD(TAG_CLICK_STATISTICS);
                }

                break;
            case 4:
                toPeripheryParkingLot();
                break;
            case 5:
                toPeripheryGasStation();

                break;
            default:
                hiddenCenterLayout();
                break;
        }
    }

    /**
     * Maps a grid title to a tag by exact string equality: 0 to 5 for the six known titles and 99
     * for anything else. The title must be non-null, since equals is called on it.
     */
    private int dispatchTag(String title) {
        int tag = 99;
        if (title.equals("发现你的爱车")) {
            tag = 0;
        } else if (title.equals("分时租赁")) {
            tag = 1;
        } else if (title.equals("车辆诊断")) {
            tag = 2;
        } else if (title.equals("驾驶统计")) {
            tag = 3;
        } else if (title.equals("停车场")) {
            tag = 4;
        } else if (title.equals("加油站")) {
            tag = 5;
        } else {
            tag = 99;
        }
        return tag;
    }


    /**
     * The pattern means no delay followed by millisecond ms of vibration, and a repeat index of -1
     * plays it once.
     */
    private void vibrate(long millisecond) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, millisecond};
        vibrator.vibrate(pattern, -1);
    }

    public static boolean writeAccepted = false;

    /**
     * A tap on the car already bound in the session is ignored; if that comparison throws, for
     * example with no login bean, the tap proceeds. Otherwise BindCarActivity opens with request
     * code 200 and all the car's fields. The chain continues to checkEdj at once, without waiting
     * for the result, and the dialog stays open until onResume prunes it.
     */
    class DialogListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (carLists.get(position).getPlate_number().equals(Session.getsLoginBean().getMember_cars().getPlate_number())) {
                    return;
                }
            } catch (Exception e) {
            }


            Intent intent = new Intent(HomeActivity.this, BindCarActivity.class);
            intent.putExtra("car", 0);
            intent.putExtra("from_main", true);
            intent.putExtra("pointcode", carLists.get(position).getPointcode());
            intent.putExtra("car_id", carLists.get(position).getCar_id());
            intent.putExtra("customer_id", carLists.get(position).getCustomer_id());
            intent.putExtra("plate_number", carLists.get(position).getPlate_number());
            intent.putExtra("brand", carLists.get(position).getBrand());
            intent.putExtra("serial", carLists.get(position).getSerial());
            intent.putExtra("model", carLists.get(position).getModel());
            intent.putExtra("engine_num", carLists.get(position).getEngine_num());
            intent.putExtra("batholith_num", carLists.get(position).getBatholith_num());
            intent.putExtra("insurance_date", carLists.get(position).getInsurance_date());
            intent.putExtra("mileage", carLists.get(position).getMileage());
            intent.putExtra("buy_date", carLists.get(position).getBuy_date());
            startActivityForResult(intent, 200);
            doNextAfterCheckBindCar();
        }
    }

    /**
     * Both buttons dismiss the dialog and move the chain on to checkEdj. setDialog must have run
     * before any click, otherwise mDialog is null.
     */
    class DialogCLickListener implements View.OnClickListener {
        private Dialog mDialog;

        public void setDialog(Dialog dialog) {
            this.mDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_tv_cancle:
                    mDialog.dismiss();
                    doNextAfterCheckBindCar();
                    break;
                case R.id.btn_add_car:
                    mDialog.dismiss();

                    doNextAfterCheckBindCar();
                    break;
            }
        }
    }


    /**
     * Returns the installed versionCode, or 0 when the package lookup fails. In that case any
     * positive remote versionCode in CheckUpdate counts as newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shows the maintenance and pick-up fees. The first button opens the reservation's order form
     * page. The second opens the pay screen with the fees parsed as doubles and a drop-off fee of
     * 0, for example "120.5" becomes 120.5. The third only closes. Double.parseDouble throws
     * NumberFormatException for text that is not a number, such as "".
     */
    private void doEdjStep1(final String id, final String store_id, final String store_name, final String fw_money,
                            final String qc_money) {

        edjDialog = HelperFromZhl.showHomeDialogType1("保养费用：" + fw_money + "元" + "\n取车服务费用：" + qc_money + "元", this, new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startActivity(ParseActivity.getIntent(HomeActivity.this, "", "http://www.carhome.example/index.php?act=wechat_mobile&m=dd&op=orderform1&reservation_id=" + id, ""));
                closeDialog();
            }
        }, new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                Intent intent = new Intent(HomeActivity.this,
                        EdjStorePreferentialPayActivity.class);
                intent.putExtra("mFrom", "RESERVATION");
                intent.putExtra("reservationId", id);
                intent.putExtra("storeid", store_id);
                intent.putExtra("storeName", store_name);
                intent.putExtra("channels", "edj");
                intent.putExtra("fw_money", Double.parseDouble(fw_money));
                intent.putExtra("qc_money", Double.parseDouble(qc_money));
                intent.putExtra("sc_money", Double.parseDouble("0"));
                startActivity(intent);

                closeDialog();
            }
        }, new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                closeDialog();
            }
        });
        edjDialog.show();
    }

    /**
     * When HelperFromZhl.daysBeforeNow(time) is false, the pay screen opens with all three fees.
     * Otherwise a prompt offers to reopen the order form page to choose a new time. The
     * reservation dialog is closed in both cases; the second button only closes it.
     */
    private void doEdjStep2(final String id, final String store_id, final String store_name,
                            final String gs_money, final String qc_money, final String sc_money, final String time) {
        edjDialog = HelperFromZhl.showHomeDialogType2(this, new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (!HelperFromZhl.daysBeforeNow(time)) {

                    Intent intent = new Intent(HomeActivity.this,
                            EdjStorePreferentialPayActivity.class);
                    intent.putExtra("mFrom", "RESERVATION");
                    intent.putExtra("reservationId", id);
                    intent.putExtra("storeid", store_id);
                    intent.putExtra("storeName", store_name);
                    intent.putExtra("channels", "edj");
                    intent.putExtra("fw_money", Double.parseDouble(gs_money));
                    intent.putExtra("qc_money", Double.parseDouble(qc_money));
                    intent.putExtra("sc_money", Double.parseDouble(sc_money));
                    startActivity(intent);


                } else {
                    HelperFromZhl.showSimpleDialog(HomeActivity.this, "温馨提示", "您的预约送车时间已过期，请重新选择送车时间", "好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(ParseActivity.getIntent(HomeActivity.this, "", "http://www.carhome.example//index.php?act=wechat_mobile&m=dd&op=orderform1&reservation_id=" + id, ""));
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                }

                closeDialog();
            }
        }, new DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                closeDialog();
            }
        });


        edjDialog.show();
    }


    /**
     * Called when the advertisement dialog closes, which resumes the startup chain at
     * requestClaim.
     */
    @Override
    public void closeListeren() {
        doNextAfterCheckHomeAd();
    }


    /**
     * While the download dialog is showing, the update check is skipped and the whole startup
     * chain does not run on this onStart, so an ongoing download dialog is not replaced.
     */
    private void doNextAfterCheckPermissions() {
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            new CheckUpdate().execute();
        }
    }

    /**
     * Runs only when the download dialog is absent or no longer showing. For example, the update
     * button calls this while its dialog is still open, so the chain pauses during the download;
     * the cancel button dismisses first, so the chain goes on. A session marked logged in without
     * a stored login success has its login cache cleared and proceeds directly. Every other case
     * goes through login with the stored credentials.
     */
    private void doNextAfterCheckUpdate() {

        if (downloadDialog == null || !downloadDialog.isShowing()) {

            if (!Session.isLogin()) {
                Session.clearSession();
            }
            SPUtils loginSpUtils = SPUtils.getInstance(getApplicationContext(), "cjj_login");
            if (!loginSpUtils.getBoolean("isLoginSuccess", false) && Session.isLogin()) {
                ACache mCache = ACache.get(this, "login");
                mCache.clear();
                doNextAfterLogin();
            } else {
                login(loginSpUtils.getString("iphone", ""), loginSpUtils.getString("password", ""));
            }



        }
    }

    /**
     * Sits between the advertisement step and the bound-car check; all three advertisement
     * outcomes reach requestClaim through here.
     */
    private void doNextAfterCheckHomeAd() {
        requestClaim();
    }

    /**
     * Loads home data and reloads the home web fragment. The first pass shows the advertisement
     * step, and later passes skip straight to requestClaim.
     */
    private void doNextAfterLogin() {
        getHomePageData();

        mHomeFragment.refreshWeb();
        if(isFirstStart) {
            isFirstStart = false;
            getAdvertisement();
        }else {
            doNextAfterCheckHomeAd();
        }

    }

    /**
     * Reached from every exit of the bound-car step; it leads into the reservation check.
     */
    private void doNextAfterCheckBindCar() {
        checkEdj();
    }


    /**
     * The cached response, if any, fills the fragments at once, then the network response replaces
     * both the fragments' data and the cache. A network error leaves the cached data in place. The
     * cache is cleared only after a successful response has been applied.
     */
    private void getHomePageData() {
        ACache mCache = ACache.get(this, "home_data");
        String json = mCache.getAsString("json");
        if (json != null && json.length() > 0) {
            Gson gson = new Gson();
            Data<HomePageResp> bean = gson.fromJson(json, new TypeToken<Data<HomePageResp>>() {}.getType());
            homePageResult = bean.getData();
            mBusinessFragment.updateLink(json);
            mServicesFragment.refreshBanner(homePageResult.getCarservice().getCarservice_top().getAdCreatives());
            mLifeFragment.refreshView();
        }
        mHttpCommonService.getHomePage(new UICallbackListener<Data<HomePageResp>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<HomePageResp> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                homePageResult = response.getData();
                mBusinessFragment.updateLink(response.getGson());
                mServicesFragment.refreshBanner(response.getData().getCarservice().getCarservice_top().getAdCreatives());
                mLifeFragment.refreshView();
                try {
                    mCache.clear();
                    mCache.put("json", response.getGson());
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Only the first advertisement is shown, in a CustomPopDialog that reports back to
     * closeListeren when closed. An empty list, a null first entry or a request error continues
     * the chain at once.
     */
    public void getAdvertisement() {
        HomeAdvertisementRequest request = new HomeAdvertisementRequest();

        mCommonService.excute(request, new TypeToken<ArrayData<HomeAdvertisementBean>>() {},
                new UICallbackListener<ArrayData<HomeAdvertisementBean>>(this) {
                    @Override
                    public void handleSuccess(ArrayData<HomeAdvertisementBean> bean) {
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0
                                && bean.getData().get(0) != null) {
                            HomeActivity.this.isAdvertisement = true;
                            CustomPopDialog.Builder builder = new CustomPopDialog.Builder(HomeActivity.this, HomeActivity.this, bean.getData().get(0), HomeActivity.this);
                            CustomPopDialog dialog = builder.create();
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
                            WindowManager m = getWindowManager();
                            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                            // For example, a 1080 by 1920 display gives a dialog of 972 by 1728;
                            // the int cast drops any fraction.
                            p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9
                            p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
                            window.setAttributes(p);     //设置生效
                            // A tap outside does not close the dialog, so the chain resumes only
                            // through the dialog's own close path.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            doNextAfterCheckHomeAd();
                        }
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        Log.d("HOME", errorCode.toString());
                        doNextAfterCheckHomeAd();
                    }
                });


    }


    /**
     * Fetches a small JSON version file in the background with a 10 s connect timeout and a 15 s
     * read timeout. The body is read only for status 200, and any exception yields null.
     * onPostExecute runs on the UI thread and either continues the chain or shows the update
     * dialog.
     */
    class CheckUpdate extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = null;
            try {
                String url = "http://www.app-update.example/resource/app/update/version.txt";
                //创建请求对象
                URL requestUrl = new URL(url);
                //打开请求连接
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                //设置提交方式
                connection.setRequestMethod("GET");
                //设置请求服务器超时时间
                connection.setConnectTimeout(10000);
                //设置读取服务器超时时间
                connection.setReadTimeout(15000);
                //获取服务器返回的状态码
                int code = connection.getResponseCode();
                //请求成功
                if (code == 200) {
                    //获得服务器返回的流，就是json字符串
                    InputStream is = connection.getInputStream();
                    s = FileUtils.read(is);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Unless a newer version is found, every path continues the chain: a failed fetch, an
            // equal or older versionCode, or a parse error such as a missing key.
            if (s != null) {
                try {
                    JSONObject jObject = new JSONObject(s);
                    System.out.println("new---" + jObject.getInt("versionCode"));
                    System.out.println("now---" + getVersionCode());
                    // For example, a remote versionCode of 12 against an installed 11 shows the
                    // update dialog, while 11 against 11 continues the chain.
                    if (jObject.getInt("versionCode") > getVersionCode()) {
                        // updateNow equal to 1 hides the cancel button, so only the update button
                        // remains; any other value offers both buttons.
                        if (jObject.getInt("updateNow") == 1) {

                            // A dismissed dialog has nulled these fields, so it is rebuilt before
                            // any of its views is touched.
                            if (downloadDialog == null) {
                                initDownloadDialog();
                            }
                            txtDetail.setText(jObject.getString("description"));
                            progressBar.setVisibility(View.GONE);
                            btnLayout.setVisibility(View.VISIBLE);
                            cancelBtn.setVisibility(View.GONE);
                            updateBtn.setVisibility(View.VISIBLE);
                            installBtn.setVisibility(View.GONE);
                            cancelBtn.setOnClickListener(v -> {
                                downloadDialog.dismiss();
                                doNextAfterCheckUpdate();
                            });
                            updateBtn.setOnClickListener(v -> {

                                startDownload("http://www.app-update.example/resource/app/update/app-release.apk");
                                doNextAfterCheckUpdate();
                            });

                        } else {
                            if (downloadDialog == null) {
                                initDownloadDialog();
                            }

                            txtDetail.setText(jObject.getString("description"));
                            progressBar.setVisibility(View.GONE);
                            btnLayout.setVisibility(View.VISIBLE);
                            cancelBtn.setVisibility(View.VISIBLE);
                            updateBtn.setVisibility(View.VISIBLE);

                            installBtn.setVisibility(View.GONE);
                            cancelBtn.setOnClickListener(v -> {
                                downloadDialog.dismiss();
                                doNextAfterCheckUpdate();
                            });
                            updateBtn.setOnClickListener(v -> {
                                startDownload("http://www.app-update.example/resource/app/update/app-release.apk");
                                doNextAfterCheckUpdate();

                            });
                        }
                    } else {
                        doNextAfterCheckUpdate();
                    }
                } catch (Exception e) {
                    HelperFromZhl.logi(e.getMessage());
                    doNextAfterCheckUpdate();
                }
            } else {
                doNextAfterCheckUpdate();
            }
        }
    }

    /**
     * The download dialog and its views. The dismiss listener in initDownloadDialog nulls all of
     * them, so code that uses them must first rebuild the dialog with initDownloadDialog when
     * downloadDialog is null.
     */
    AlertDialog downloadDialog = null;
    TextView installBtn = null;
    TextView updateBtn = null;
    TextView cancelBtn = null;
    TextView txtDetail = null;
    TextView txtTitle = null;
    NumberProgressBar progressBar = null;
    View btnLayout = null;
    // The system prompt is asked for on the first tap; later the rationale decides.
    private boolean storagePermissionRequested = false;

    /**
     * The permission gate follows the same first-request-or-rationale pattern as the location
     * gates. When the permission is held, or on devices below Android M, DownloadService is bound
     * with the APK URL. BIND_AUTO_CREATE creates the service if needed, and progress arrives
     * through mConnection.
     */
    private void startDownload(String apkUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !HelperFromZhl.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storagePermissionRequested = true;
                ActivityCompat.requestPermissions(HomeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            } else {
                HelperFromZhl.showPermissionDialog(this, "读写手机存储权限");
            }
        } else {
            Intent intentService = new Intent(this, DownloadService.class);
            intentService.putExtra("url", apkUrl);
            intentService.putExtra("return-data", false);
            isBindService = bindService(intentService, mConnection, BIND_AUTO_CREATE);
        }


    }

    /**
     * Rebuilds the dialog if it was dismissed, then switches it to progress mode with the buttons
     * hidden. At exactly 100 the button row reappears with the install button. That button opens
     * the installer on the file path stored under "update" in the "update" cache; any failure
     * shows a toast asking for a new download.
     */
    private void downloadDialog(int progress) {
        if (downloadDialog == null) {
            initDownloadDialog();
        }
        txtTitle.setText("正在下载新版本");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        btnLayout.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        updateBtn.setVisibility(View.GONE);
        installBtn.setVisibility(View.VISIBLE);
        if (progress == 100) {
            btnLayout.setVisibility(View.VISIBLE);
            installBtn.setVisibility(View.VISIBLE);
            installBtn.setOnClickListener(v -> {
                try {
                    Intent intent_ins = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent_ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_ins.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent_ins.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(this, "com.brisalor.android.fileprovider",
                                new File(ACache.get(this, "update").getAsString("update")));
                        intent_ins.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent_ins.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_ins.setDataAndType(Uri.fromFile(new File(ACache.get(this, "update").getAsString("update"))), "application/vnd.android.package-archive");
                    }
                    // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, which
                    // both branches set.
                    getApplicationContext().startActivity(intent_ins);
                } catch (Exception e) {
                    showMsgInfo("文件已损坏，请重新下载！");
                }

            });
        }

    }

    /**
     * Inflates the layout, keeps its views in the shared fields, makes the dialog non-cancelable,
     * and shows it at once. The dismiss listener nulls every field, so the next use builds a fresh
     * dialog.
     */
    private void initDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View load = getLayoutInflater().inflate(R.layout.layout_dialog_doanload_process, null);
        progressBar = (NumberProgressBar) load.findViewById(R.id.progress);

        cancelBtn = ((TextView) load.findViewById(R.id.txt_cancel));
        updateBtn = ((TextView) load.findViewById(R.id.txt_update));
        installBtn = ((TextView) load.findViewById(R.id.install));
        txtDetail = ((TextView) load.findViewById(R.id.txt_detail));
        txtTitle = ((TextView) load.findViewById(R.id.txt_title));
        btnLayout = load.findViewById(R.id.layout_btn);
        progressBar.setProgress(0);
        builder.setView(load).setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.setCancelable(false);
        downloadDialog.getWindow().setGravity(Gravity.CENTER);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(dialog -> {
            downloadDialog = null;
            progressBar = null;
            downloadDialog = null;
            installBtn = null;
            updateBtn = null;
            cancelBtn = null;
            txtDetail = null;
            txtTitle = null;
            btnLayout = null;
        });
    }

    /**
     * Fetches the member info on every resume, whatever the login state, and stores it in Session;
     * errors are ignored and the previous value stays.
     */
    private void getSensorData() {
        mCommonService.excute(new UrlRequest("user/getShenCe"), new TypeToken<Data<MemberInfo>>() {},
                new UICallbackListener<Data<MemberInfo>>(this) {
                    @Override
                    public void handleSuccess(Data<MemberInfo> data) {
                        Session.setSensorMember(data.getData());
                    }

                    @Override
                    public void handleError(ErrorCode code) {

                    }
                });
    }

}
