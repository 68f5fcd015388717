/*
 * Shows the home screen's icon catalogue: a vertical list of categories fetched from the server,
 * each holding a non-scrolling grid of icons, and sends each icon tap to a screen. initView sets
 * up the outer list and calls requestData, whose success callback refills mIconList and refreshes
 * IconAdapter. IconAdapter builds one ItemAdapter per category, and its click handlers pass the
 * icon's category id and web link to toGo. toGo starts activities or web pages, sends logged-out
 * users to the SMS login for several ids, and checks runtime permissions first for the location
 * and phone features. onCreateView and the call dialog's two click handlers are routed through
 * analytics aspects, using join point descriptions prepared when the class loads.
 */
package com.car.cjj.android.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.car.document.NewCarDocumentActivity;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;
import com.car.cjj.android.refactor.car.violation.ViolationActivity;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.maintenance.MyMaintenanceActivity;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.home.ads.HomeIcon;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.BrandActivity;
import com.car.cjj.android.ui.carlife.CarLifeAroundActivity;
import com.car.cjj.android.ui.carlife.ClassifyActivity;
import com.car.cjj.android.ui.carlife.FlashSaleActivity;
import com.car.cjj.android.ui.carlife.TourActivity;
import com.car.cjj.android.ui.carmall.CarMallActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.brisalor.android.obd.CertificateUserActivity;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.gas.GasStationActivity;
import com.brisalor.android.obd.parking.ParkingLotActivity;
import com.brisalor.android.obd.recoder.DrivingRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能描述： car首页Icon
 */
public class CarHomeIconFragment extends BaseHomeFragment {

    /**
     * Static join point descriptions, filled once by initJoinPoints at class load and reused for
     * every onCreateView call and every click on the call dialog.
     */
    private static JoinPoint.StaticPart sOnCreateViewPart = null;
    private static JoinPoint.StaticPart sAllowCallClickPart = null;
    private static JoinPoint.StaticPart sDenyCallClickPart = null;

    /**
     * Bound by ButterKnife inside onCreateViewBody, so it stays null until the view has been
     * created; initView depends on it already being bound.
     */
    @BindView(R.id.hail_recycler_view)
    public RecyclerView recycleView;

    /**
     * Categories read by IconAdapter; the list is created in initView and its contents are
     * replaced, not appended to, on each non-empty response.
     */
    private List<HomeIcon> mIconList;
    private IconAdapter mIconAdapter;
    /**
     * Becomes true after the first location request in this fragment instance; the gas station and
     * parking lot paths share it, so asking from one counts as having asked for the other.
     */
    private boolean mLocationPermissionAsked;
    /**
     * Plays the same role as mLocationPermissionAsked, but only for the phone call permission.
     */
    private boolean mCallPermissionAsked;

    static {
        // Runs when the class loads, so the static parts exist before any join point is built from
        // them.
        initJoinPoints();
    }

    // join point descriptions handed to the analytics aspects
    private static void initJoinPoints() {
        // Each static part records a method's kind, declaring type, parameter types and names, and
        // return type: first onCreateView, then the onClick of the allow listener and then the
        // onClick of the deny listener.
        Factory factory = new Factory("CarHomeIconFragment.java", CarHomeIconFragment.class);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.car.cjj.android.ui.home.CarHomeIconFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 110);
        sAllowCallClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.home.CarHomeIconFragment$3",
                        "android.content.DialogInterface:int", "dialog:which", "", "void"), 557);
        sDenyCallClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.ui.home.CarHomeIconFragment$4",
                        "android.content.DialogInterface:int", "dialog:which", "", "void"), 567);
    }

    /**
     * Real body of onCreateView, reached through OnCreateViewClosure.run when the aspect proceeds;
     * it inflates without attaching to container, keeps the root in mRootView and binds the
     * annotated views to it.
     */
    static final View onCreateViewBody(CarHomeIconFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mRootView = inflater.inflate(R.layout.home_activity_icon_layout, container, false);
        ButterKnife.bind(fragment, fragment.mRootView);
        return fragment.mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Builds a join point for this call and packs the fragment, the arguments and the join
            // point into the closure state, then lets the fragment aspect wrap onCreateViewBody;
            // the view the aspect returns is the result.
            JoinPoint point = Factory.makeJP(sOnCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // 69648: closure flags expected by the AspectJ runtime
            return (View) aspectj.fragmentOnCreateViewMethod2(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect call leaves unchanged, checked ones included, with no
            // throws clause needed.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void initView() {
        // The list and adapter must exist before the RecyclerView asks for an item count and
        // before the request callback fills mIconList, so they come before requestData.
        mIconList = new ArrayList<>();
        mIconAdapter = new IconAdapter();
        // The outer list is a plain vertical list; each row holds its own grid, set up in
        // IconAdapter.onBindViewHolder.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(mIconAdapter);

        requestData();
    }

    @Override protected void initData() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void requestData() {
        // Shows the loading dialog, then fetches the categories; the TypeToken makes the service
        // parse the body as an ArrayData of HomeIcon.
        showingDialog();
        mCommonService.excute(new UrlRequest("/pointsgoods/getHomeListiOS"),
                new TypeToken<ArrayData<HomeIcon>>() {
                },
                new UICallbackListener<ArrayData<HomeIcon>>(this) {
                    @Override
                    public void handleError(ErrorCode error) {
                        // Errors go to the base listener's default handling.
                        defaultHandleError(error);
                    }

                    @Override
                    public void handleSuccess(ArrayData<HomeIcon> bean) {
                        dismissingDialog();
                        // A null body, null data or an empty list shows a failure toast and leaves
                        // the list currently on screen as it is.
                        if (bean == null || bean.getData() == null
                                || bean.getData().size() <= 0) {
                            ToastUtil.showToast(getActivity(), "获取数据失败！");
                            return;
                        }

                        // Clearing and then adding keeps the same list instance the adapter reads,
                        // and a single full refresh redraws every category.
                        mIconList.clear();
                        mIconList.addAll(bean.getData());
                        mIconAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps an icon's category id string to its destination; url is the icon's web link and only
     * ids 22 and 23 use it. An id with no matching case does nothing, and a null id throws
     * NullPointerException at the switch.
     */
    private void toGo(String id, String url) {
        switch (id) {
            case "0": { // "全部",
                runActivity(HomeAllIconActivity.class);
                break;
            }
            case "1": {
                runActivity(RePrivilegeCarActivity.class);
                break;
            }
            case "2": { // "拼团折扣",
                runActivity(GroupBuyActivity.class);
                break;
            }
            case "3": { // "汽车保养",
                runActivity(CarMaintenanceActivity.class);
                break;
            }
            case "4": { // "汽车生活",
                // No screen is started here: it records car_life in Session.TO_SUB and finishes
                // the host activity, so whatever reads that field decides what comes next.
                Session.TO_SUB = "car_life";
                getActivity().finish();
                break;
            }
            case "5": { // "找车",
                runActivity(FindCarActivity.class);
                break;
            }
            case "6": { // "精品二手车",
                // Opens the web screen on a fixed full address with a title; no_filter is set
                // together with full_web_url, as in the other full-address cases.
                Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                intent.putExtra("web_title", "精品二手车");
                String url1 = "http://www.usedcar.example/?__mobile=true";
                intent.putExtra("no_filter", true);
                intent.putExtra("full_web_url", url1);
                startActivity(intent);
                break;
            }
            case "7": { // "车况评估",
                // Login guard used by several ids: when logged out it sets sJustCloseAfterLogin,
                // opens the SMS login screen and returns without opening the target, so the user
                // has to tap the icon again after logging in.
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    return;
                }
                Intent toCarAssess = new Intent(getActivity(), CheJJWebViewActivity.class);
                toCarAssess.putExtra("no_filter", true);
                toCarAssess.putExtra("full_web_url", "http://www.carservice.example//index.php?act=car_eval&op=info");
                startActivity(toCarAssess);
                break;
            }
            case "8": { // "选购新车",
                runActivity(CarMallActivity.class);
                break;
            }
            case "9": { //电话
                phoneCall();
                break;
            }
            case "10": {
                runActivity(NewCarDocumentActivity.class);
                break;
            }
            case "11": { // "讲堂",
                Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                // Passes a relative path under web_url rather than a full address under
                // full_web_url.
                intent.putExtra("web_url", "openapi/carlife/lecture_hall");
                startActivity(intent);
                break;
            }
            case "12": { // "一日游"
                runActivity(TourActivity.class);
                break;
            }
            case "13": { // "金融",
                Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                intent.putExtra("web_url", "openapi/carlife/finance");
                startActivity(intent);
                break;
            }
            case "14": {// "周边",
                runActivity(CarLifeAroundActivity.class);
                break;
            }
            case "15": {// "行车记录"
                runActivity(DrivingRecordActivity.class);
                break;
            }
            case "16": {
                runActivity(CertificateUserActivity.class);
                break;
            }
            case "17": {
                Intent intent = new Intent(getActivity(), CheJJWebViewActivity.class);
                String url1 = "https://www.carservice.example/index.php?act=hd&m=hd71";
                intent.putExtra("no_filter", true);
                intent.putExtra("full_web_url", url1);
                startActivity(intent);
                break;
            }
            case "18": {
                runActivity(FlashSaleActivity.class);
                break;
            }
            case "19": { // "品牌故事",
                runActivity(BrandActivity.class);
                break;
            }
            case "20": {
                runActivity(ClassifyActivity.class);
                break;
            }
            case "21": {
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    return;
                }
                runActivity(EditCarInfoActivity.class);
                break;
            }
            case "22": {
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    return;
                }
                // Opens the icon's own link, but only after login; id 23 does the same with no
                // login check. Both start through the host activity rather than through the
                // fragment.
                Intent toCarAssess = new Intent(getActivity(), CheJJWebViewActivity.class);
                toCarAssess.putExtra("no_filter", true);
                toCarAssess.putExtra("full_web_url",url);
                getActivity().startActivity(toCarAssess);
                break;
            }
            case "23":{
                Intent toCarAssess = new Intent(getActivity(), CheJJWebViewActivity.class);
                toCarAssess.putExtra("no_filter", true);
                toCarAssess.putExtra("full_web_url",url);
                getActivity().startActivity(toCarAssess);
                break;
            }
            case "24": {// "我的预约",
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    runActivity(LoginBySmsActivity.class);
                    return;
                }
                runActivity(MyMaintenanceActivity.class);
                break;
            }
            case "25": {// "周边停车场",
                toPeripheryParkingLot();
                break;
            }
            case "26": {// "周边加油站",
                toPeripheryGasStation();
                break;
            }
            case "27": {// "扫码",
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    // Ids 27 to 31 start the login screen with an explicit intent instead of
                    // runActivity, which has the same effect.
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                    return;
                }
                Intent toScanF = new Intent(getActivity(), CaptureActivity.class);
                // The scanner gets the current session token as an extra.
                toScanF.putExtra("token", Session.getToken());
                startActivity(toScanF);
                break;
            }
            case "28": {// 违章
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ViolationActivity.class));
                break;
            }
            case "29": {// 年检
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                    return;
                }
                Intent annuallyInspectionIntent = new Intent(getActivity(), CheckCarListActivity.class);
                // Ids 29 and 30 open the same list screen; only the from extra, from_check or
                // from_stat, tells the two apart.
                annuallyInspectionIntent.putExtra("from", "from_check");
                startActivity(annuallyInspectionIntent);
                break;
            }
            case "30": {// 统计
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                    return;
                }
                Intent annuallyInspectionIntent = new Intent(getActivity(), CheckCarListActivity.class);
                annuallyInspectionIntent.putExtra("from", "from_stat");
                startActivity(annuallyInspectionIntent);
                break;
            }
            case "31": {// 商家
                if (!Session.isLogin()) {
                    LoginThemeHelper.sJustCloseAfterLogin = true;
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ShopsActivity.class));
                break;
            }

        }
    }


    //去地图页，查看周边加油站
    public void toPeripheryGasStation() {
        // Below Android M permissions are granted at install, so the map page opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = HelperFromZhl.checkPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!hasPermission) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
                // shouldShowRequestPermissionRationale returns false both before the first request
                // and after "don't ask again". The system prompt is therefore also shown on the
                // first tap here; later taps without a rationale show the settings dialog.
                boolean retry = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                // Example: on the first tap the permission is missing and there is no rationale,
                // but the flag is still false, so the system prompt shows and the flag becomes
                // true. After a denial with don't ask again, the next tap has no rationale and the
                // flag is true, so the settings dialog shows instead.
                if (retry || !mLocationPermissionAsked) {
                    mLocationPermissionAsked = true;
                    ActivityCompat.requestPermissions(getActivity(), permissions, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(getActivity(), "定位权限");
                }
            } else {
                Intent intent = new Intent(getActivity(), GasStationActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), GasStationActivity.class);
            startActivity(intent);
        }
    }

    //去地图页，查看周边停车场
    public void toPeripheryParkingLot() {
        // Same permission flow as toPeripheryGasStation, with the same shared flag and request
        // code, but it ends at the parking lot map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = HelperFromZhl.checkPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!hasPermission) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
                boolean retry = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                if (retry || !mLocationPermissionAsked) {
                    mLocationPermissionAsked = true;
                    ActivityCompat.requestPermissions(getActivity(), permissions, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(getActivity(), "定位权限");
                }
            } else {
                Intent intent = new Intent(getActivity(), ParkingLotActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), ParkingLotActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Starts the given activity with an explicit intent from this fragment and no extras.
     */
    private void runActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    //统一电话入口
    public void phoneCall() {
        // Same flow as the location features, but for the call permission and with its own asked
        // flag; the dialog only appears once the permission is held, or at once on pre-M devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = HelperFromZhl.checkPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (!hasPermission) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                boolean retry = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE);
                if (retry || !mCallPermissionAsked) {
                    mCallPermissionAsked = true;
                    ActivityCompat.requestPermissions(getActivity(), permissions, 100);
                } else {
                    HelperFromZhl.showPermissionDialog(getActivity(), "电话权限");
                }
            } else {

                call();
            }
        } else {
            call();
        }
    }

    /**
     * Asks the user to confirm before dialling. The catches around it cover only building and
     * showing the dialog; the listeners run later when a button is clicked, outside these try
     * blocks.
     */
    private void call() {
        try {
            try {
                HelperFromZhl.showSimpleDialog(getActivity(), "是否允许拨打：" + "55555" + " ？",
                        "允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The click's join point is built first, so the finally block
                                    // reports it to the dialog aspect even if dismissing or
                                    // starting the call throws.
                                    JoinPoint point = Factory.makeJP(sAllowCallClickPart, this, this, dialog,
                                            Conversions.intObject(which));
                                    try {
                                        dialog.dismiss();
                                        // ACTION_CALL places the call directly without the
                                        // dialer's own confirmation, which is why this path needs
                                        // the CALL_PHONE permission.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        String shopServicePhoneNo1 = "55555";
                                        intent.putExtra("no_filter", true);
                                        Uri data = Uri.parse("tel:" + shopServicePhoneNo1);
                                        intent.setData(data);
                                        getActivity().startActivity(intent);
                                    } finally {
                                        DialogOnClickAspectj.aspectOf().onClickAOP(point);
                                    }
                                } catch (Throwable throwable) {
                                    throw rethrow(throwable);
                                }
                            }
                        }, "拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The deny button only dismisses the dialog, but the click is
                                    // still reported to the aspect in the finally block.
                                    JoinPoint point = Factory.makeJP(sDenyCallClickPart, this, this, dialog,
                                            Conversions.intObject(which));
                                    try {
                                        dialog.dismiss();
                                    } finally {
                                        DialogOnClickAspectj.aspectOf().onClickAOP(point);
                                    }
                                } catch (Throwable throwable) {
                                    throw rethrow(throwable);
                                }
                            }
                        });
            } catch (SecurityException e) {
                // A SecurityException is only printed and shows no toast.
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Any other exception raised while showing the dialog ends in this no-permission
            // toast.
            ToastUtil.showToast(getActivity(), "当前应用程序没有权限拨打电话！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // passes any throwable on without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // icon适配器
    class IconAdapter extends RecyclerView.Adapter<IconHolder> {

        @Override
        public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_layout_home_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(IconHolder holder, int position) {
            // The category named 为您推荐 gets blue styling and a two-column grid with extra bottom
            // padding; every other category gets black styling and four columns. Each bind creates
            // a new ItemAdapter and a new layout manager for the row.
            if ("为您推荐".equals(mIconList.get(position).getCategory_name())) {
                holder.line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                holder.title.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                ItemAdapter adapter = new ItemAdapter(mIconList.get(position).getSon_icon(), 2);
                CustomGridLayoutManager manager = new CustomGridLayoutManager(getActivity(), 2);
                // With scrolling off, the inner grid reports that it cannot scroll vertically, so
                // the outer list does all the vertical scrolling.
                manager.setScrollEnabled(false);
                holder.rcView.setLayoutManager(manager);
                holder.rcView.setAdapter(adapter);
                holder.rcView.setPadding(0, 0,0, HelperFromZhl.dip2px(getActivity(),9.6f));
            } else {
                holder.line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                holder.title.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                ItemAdapter adapter = new ItemAdapter(mIconList.get(position).getSon_icon(), 4);
                CustomGridLayoutManager manager = new CustomGridLayoutManager(getActivity(), 4);
                manager.setScrollEnabled(false);
                holder.rcView.setLayoutManager(manager);
                holder.rcView.setAdapter(adapter);
            }
            holder.title.setText(mIconList.get(position).getCategory_name());
        }

        @Override
        public int getItemCount() {
            return mIconList.size();
        }
    }

    /**
     * Looks up the divider, the category title and the inner grid once per created row.
     */
    class IconHolder extends RecyclerView.ViewHolder {

        private View line;
        private TextView title;
        private RecyclerView rcView;

        public IconHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.ilhi_line);
            title = itemView.findViewById(R.id.ilhi_txt);
            rcView = itemView.findViewById(R.id.ilhi_list);
        }
    }

    //继承GridLayoutManager 重写canScrollVertically()方法
    class CustomGridLayoutManager extends GridLayoutManager {
        /**
         * Scrolling is on by default; IconAdapter switches it off for every grid it creates.
         */
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean flag) { //是否可滚动
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Both conditions must hold: when disabled this returns false, and when enabled it
            // returns whatever GridLayoutManager decides.
            return isScrollEnabled && super.canScrollVertically();
        }

    }

    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        private List<HomeIcon.Icon> mIcons;
        /**
         * Column count of the grid that owns this adapter; 2 selects the home_type_item2 layout
         * and any other value selects home_type_item.
         */
        private int size;

        public ItemAdapter(List<HomeIcon.Icon> icons, int size) {
            mIcons = icons;
            this.size = size;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return size == 2 ? new ItemHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.home_type_item2, parent, false)) : new ItemHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.home_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // The click lambda reads the icon at the position captured when the row was bound, and
            // passes that icon's category id and web link to toGo.
            holder.itemView.setOnClickListener(view -> toGo(mIcons.get(position).getCategory_id(), mIcons.get(position).getLink_web()));
            // ImageLoader loads the icon image from its address into the holder's image view.
            ImageLoader.getInstance().displayImage(mIcons.get(position).getImage(), holder.img);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the category's icon list, so a category with no icons
            // shows an empty grid.
            return mIcons.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_home_type_icon);
        }
    }
}
