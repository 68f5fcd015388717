/*
 * Shows the user's messages of one kind, either activity offers or system notices, in a
 * pull-to-refresh list, and opens the page a message points to when it is tapped. The launching
 * intent fixes the type, and the type fixes the request, the title and which of the two nested
 * adapters is used. refreshDataNew parses the raw JSON reply into beans, hands them to that
 * adapter and switches among the list, loading and failure views. A tap marks the message read on
 * the server and routes by its redpoint type through messageItemOnClick, while a header action
 * marks every message of the type read and then reloads. A second path, initView then initData
 * then msgDetailGo, loads a single message detail by id and routes it, and onDestroy reports the
 * tap and mark-all flags through SensorHelper.
 */
package com.car.cjj.android.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.EndLessOnScrollListener;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.OnItemClickListener;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.maintenance.orderdetail.OrderDetailForPackageActivity;
import com.car.cjj.android.refactor.wallet.WalletRedEnvelopeDetailActivity;
import com.car.cjj.android.sensors.SensorHelper;
import com.car.cjj.android.service.MyCarService;
import com.car.cjj.android.transport.http.model.request.base.BaseRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageDetailRequest;
import com.car.cjj.android.transport.http.model.request.personal.MessageListActivityAndSystemRequest;
import com.car.cjj.android.transport.http.model.response.personal.MessageDetailBean;
import com.car.cjj.android.transport.http.model.response.personal.MessageDetailOfActivityBean;
import com.car.cjj.android.transport.http.model.response.personal.MessageDetailOfSystemBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.FlashSaleActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.carservice.MyMaintenanceDetailActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayActivity;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.integralmall.ExchangeCompleteActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.myonlinepay.PreOnlinePayListActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListActivity extends CheJJBaseActivity {

    /**
     * Both adapters return these from getItemViewType and compare against them in
     * onBindViewHolder. Every row but the last is TYPE_ITEM; the last row is TYPE_FOOTER while
     * isMore is true and TYPE_LAST otherwise.
     */
    private static final int TYPE_ITEM = -11;//普通Item View
    private static final int TYPE_FOOTER = -22;//底部FootView
    private static final int TYPE_LAST = -33;//底部FootView

    /**
     * initNewView sets this to exactly MESSAGE_TYPE_ACT or MESSAGE_TYPE_SYS. It then picks the
     * parsing branch in refreshDataNew, the page title, the mark-all endpoint in UpdateAllRequest
     * and the label sent from onDestroy.
     */
    private String messageType = "";//消息类型
    /**
     * Read only by the two adapters' getItemViewType to decide whether the last row is a footer or
     * an end marker.
     */
    private boolean isMore = false;//是否还能加载更多数据
    /**
     * Both flags are passed to SensorHelper in onDestroy. clickAllRead becomes true only after a
     * mark-all request succeeds. clickMessage is set on any tap in the activity-message adapter;
     * the system adapter does not set it.
     */
    private boolean clickAllRead = false;//是否操作全部已读
    private boolean clickMessage = false;//是否操作相应消息

    /**
     * One service serves every request here: the list load, the single and mark-all read updates,
     * and the detail lookup. It is fetched in initNewView and fetched again in initData.
     */
    private MyCarService mService;
    /**
     * Built once from the resolved type and reused on every refresh, so pull-to-refresh, onRestart
     * and the reload after mark-all all resend the same query.
     */
    private MessageListActivityAndSystemRequest thisRequest;

    private SwipeRefreshLayout srLayout;
    private RecyclerView rcView;
    private TextView txt_title;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Together with srLayout these form three display states. showView, loadingDataFailShowView
     * and refreshViewNoData each make exactly one of them visible.
     */
    private View loadFailView, loadingView;

    /**
     * Only the adapter matching messageType is created and the other stays null. Each
     * refreshDataNew branch touches only its own adapter, so the two must stay in step with
     * messageType.
     */
    private MessageOfSystemAdapter sysAdapter;
    private MessageOfActivityAdapter actAdapter;

    /**
     * These fields serve the single-message detail layout used by initView, initData and
     * msgDetailGo. msgDate stays null until a detail request returns data, and msgDetailGo reads
     * it without a check.
     */
    private TextView mTvMsg;
    private LinearLayout mLlMsgDetailGo;
    private MessageDetailBean msgDate;
    /**
     * Registers this screen in the app's activity map under a fixed key, builds the views, then
     * starts the first load. initNewView must run before initNewData because the load needs the
     * service, the request and the adapter that initNewView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_layout);
        CheJJApp.getInstance().addActivityMap("MessageListActivity", this);
        initNewView();
        initNewData();
    }

    /**
     * Wires the back and mark-all header views to this activity's onClick, resolves the message
     * type from the intent, and sets up the refresh colour, the list layout, the first-row spacing
     * and the adapter.
     */
    private void initNewView() {
        srLayout = (SwipeRefreshLayout) findViewById(R.id.mcd_swiperefreshlayout);
        rcView = (RecyclerView) findViewById(R.id.mcd_recyclerView);
        txt_title = (TextView) findViewById(R.id.mcdal_txt_title);
        findViewById(R.id.mcdal_img_back).setOnClickListener(this);
        findViewById(R.id.mcdal_txt_all_read).setOnClickListener(this);
        loadFailView = findViewById(R.id.lbl_refresh);
        loadingView = findViewById(R.id.lbl_loading);

        // The MESSAGE_TYPE extra is required because equals is called on it directly. Any value
        // other than the activity type, for example an unknown string, is treated as the system
        // type.
        messageType = getIntent().getStringExtra(MessageCenterActivity.MESSAGE_TYPE).equals(MessageCenterActivity.MESSAGE_TYPE_ACT) ?
                MessageCenterActivity.MESSAGE_TYPE_ACT : MessageCenterActivity.MESSAGE_TYPE_SYS;//若传来的类型不是活动的，则定义为系统
        // The request is built from the resolved type, not from the raw extra.
        thisRequest = new MessageListActivityAndSystemRequest(messageType);

        mService = ServiceManager.getInstance().getService(MyCarService.class);
        // The title follows the resolved type, and onDestroy reuses the same two labels when it
        // reports.
        txt_title.setText(messageType.equals(MessageCenterActivity.MESSAGE_TYPE_ACT) ? "优惠活动" : "系统消息");

        srLayout.setColorSchemeColors(Color.parseColor("#549ee4"));

        // A pull waits one second on the current looper before reloading. On success showView
        // stops the spinner; on failure or an empty result the whole refresh layout is hidden
        // instead.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshDataNew();
                    }
                }, 1000);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(mLinearLayoutManager);
        // SpaceItemDecoration adds the horizontal-margin dimension as top space, and only above
        // the first row.
        rcView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.activity_horizontal_margin)));

        // This repeats the test used to resolve messageType above, so the adapter created here
        // always matches the branch refreshDataNew will take.
        if(getIntent().getStringExtra(MessageCenterActivity.MESSAGE_TYPE).equals(MessageCenterActivity.MESSAGE_TYPE_ACT)){
            actAdapter = new MessageOfActivityAdapter();
            rcView.setAdapter(actAdapter);
        }else{
            sysAdapter = new MessageOfSystemAdapter();
            rcView.setAdapter(sysAdapter);
        }

        rcView.addOnScrollListener(new EndLessOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Returning from any screen opened by a tap shows the spinner and reloads the list.
     * readSingleMessage never updates the in-memory rows, so this reload is what makes new read
     * states visible.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        srLayout.setRefreshing(true);
        refreshDataNew();
    }

    /**
     * Puts the screen in the loading state before the first request goes out. refreshDataNew later
     * switches to either the list or the failure view.
     */
    private void initNewData() {
        refreshViewNoData();
        refreshDataNew();
    }

    private void getMoreData() {
        if (isMore) {
        }
    }

    /**
     * 加载列表
     */
    private void refreshDataNew() {
        // Both branches send the same request and parse data.getGson() by hand, reading the array
        // under data.list. Fields are read with getString and getBoolean, which throw when a key
        // is missing. One incomplete entry therefore sends the whole load to the catch and the
        // failure view.
        if(messageType.equals(MessageCenterActivity.MESSAGE_TYPE_ACT)) {
            mService.excute(thisRequest, new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(this) {
                @Override
                public void handleSuccess(BaseData data) {
                    Log.i("---data---", "==:" + data.getGson());
                    try {
                        if (data != null) {
                            List<MessageDetailOfActivityBean> msgActList = new ArrayList<MessageDetailOfActivityBean>();

                            String msgActListString = data.getGson();

                            // The reply has the shape {"data":{"list":[...]}}. If data or list is
                            // absent, an exception is thrown and the failure view is shown.
                            JSONObject subject = new JSONObject(msgActListString);
                            JSONObject dataObject = subject.getJSONObject("data");
                            JSONArray listArray = dataObject.getJSONArray("list");
                            for (int i = 0; i < listArray.length(); i++) {
                                MessageDetailOfActivityBean msgActBean = new MessageDetailOfActivityBean();
                                msgActBean.setMessage_body(listArray.getJSONObject(i).getString("message_body"));
                                msgActBean.setMessage_id(listArray.getJSONObject(i).getString("message_id"));
                                msgActBean.setMessage_is_read(listArray.getJSONObject(i).getBoolean("message_is_read"));
                                msgActBean.setMessage_time(listArray.getJSONObject(i).getString("message_time"));
                                msgActBean.setMessage_title(listArray.getJSONObject(i).getString("message_title"));
                                msgActBean.setRedpoint_type(listArray.getJSONObject(i).getString("redpoint_type"));
                                msgActBean.setMessage_image(listArray.getJSONObject(i).getString("message_image"));
                                msgActBean.setRelation_id(listArray.getJSONObject(i).getString("relation_id"));
                                // Discount fields are read only for appPay entries and inside
                                // their own try. A pay message that lacks them is still listed
                                // with those fields unset. Later the discount name alone decides
                                // between the shop page and the discount payment page.
                                if("appPay".equals(msgActBean.getRedpoint_type())){
                                    try{
                                        msgActBean.setDiscount_money(listArray.getJSONObject(i).getString("discount_money"));
                                        msgActBean.setDiscount_name(listArray.getJSONObject(i).getString("discount_name"));
                                        msgActBean.setFirstPay(listArray.getJSONObject(i).getString("firstPay"));
                                        msgActBean.setStore_name(listArray.getJSONObject(i).getString("store_name"));
                                    }catch (Exception e){

                                    }
                                }
                                msgActList.add(msgActBean);
                            }
                            Log.i("---data---", "==size:" + msgActList.size());

                            // An empty list is handled like a failure: a toast and the failure
                            // view. The adapter keeps its earlier rows, but they stay hidden
                            // behind that view.
                            if (msgActList.size() == 0) {
                                ToastUtil.showToast(MessageListActivity.this, "暂时没有消息");
                                loadingDataFailShowView();
                                return;
                            }else{
                                Log.i("---data---", "==size:" + msgActList.size());
                                // setActivityList swaps in the new list and notifies the adapter;
                                // showView then reveals the list and stops the spinner.
                                actAdapter.setActivityList(msgActList);
                                showView();
                            }
                        }
                    } catch (Exception e) {
                        Log.i("---data---", "==getMessage:" + e.getMessage());
                        e.printStackTrace();
                        loadingDataFailShowView();
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    Log.i("-------msg-------", "msg:" + error);
                    ToastUtil.showToast(MessageListActivity.this, "消息读取有误。");
                    loadingDataFailShowView();
                }
            });
        }else{
            // System entries carry left_label instead of an image and have no discount fields. For
            // that reason the system adapter passes empty strings for the discount arguments when
            // it dispatches a tap.
            mService.excute(thisRequest, new TypeToken<BaseData>() {
            }, new UICallbackListener<BaseData>(this) {
                @Override
                public void handleSuccess(BaseData data) {
                    Log.i("---data---", "==:" + data.getGson());
                    if(data != null) {
                        try{
                            List<MessageDetailOfSystemBean> msgSysList = new ArrayList<MessageDetailOfSystemBean>();

                            String msgSysListString = data.getGson();

                            JSONObject subject = new JSONObject(msgSysListString);
                            JSONObject dataObject = subject.getJSONObject("data");
                            JSONArray listArray = dataObject.getJSONArray("list");
                            // Entries are read in server order, and the adapter shows them in the
                            // same order.
                            for(int i = 0;i < listArray.length() ;i++){
                                MessageDetailOfSystemBean msgSysBean = new MessageDetailOfSystemBean();
                                msgSysBean.setLeft_label(listArray.getJSONObject(i).getString("left_label"));
                                msgSysBean.setMessage_body(listArray.getJSONObject(i).getString("message_body"));
                                msgSysBean.setMessage_id(listArray.getJSONObject(i).getString("message_id"));
                                msgSysBean.setMessage_is_read(listArray.getJSONObject(i).getBoolean("message_is_read"));
                                msgSysBean.setMessage_time(listArray.getJSONObject(i).getString("message_time"));
                                msgSysBean.setMessage_title(listArray.getJSONObject(i).getString("message_title"));
                                msgSysBean.setRedpoint_type(listArray.getJSONObject(i).getString("redpoint_type"));
                                msgSysBean.setRelation_id(listArray.getJSONObject(i).getString("relation_id"));
                                msgSysList.add(msgSysBean);
                            }

                            // As in the activity branch, zero entries give a toast and the failure
                            // view rather than an empty list.
                            if(msgSysList.size() == 0){
                                ToastUtil.showToast(MessageListActivity.this, "暂时没有消息");
                                loadingDataFailShowView();
                            }else{
                                sysAdapter.setSystemList(msgSysList);
                                showView();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A parse failure anywhere, including one missing key in one entry,
                            // discards the whole reply.
                            loadingDataFailShowView();
                        }
                    }
                }

                @Override
                public void handleError(ErrorCode error) {
                    Log.i("-------msg-------", "msg:" + error);
                    ToastUtil.showToast(MessageListActivity.this, "消息读取有误。");
                    loadingDataFailShowView();
                }
            });
        }
    }

    /**
     * 显示列表、隐藏其他
     */
    private void showView() {
        // This is the only place the pull-to-refresh spinner is stopped. The other two states hide
        // the whole refresh layout instead.
        srLayout.setVisibility(View.VISIBLE);
        srLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }

    /**
     * 加载数据失败，点击重新加载
     */
    private void loadingDataFailShowView() {
        // Used both for request errors and for an empty result. It also hides the loading
        // indicator so the failure view stands alone.
        srLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏列表、显示加载中
     */
    private void refreshViewNoData() {
        // The initial state, shown before the first reply arrives.
        srLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
    }

    /**
     * 消息内点击后根据type跳转
     * @param msgType 消息type
     */
    private void messageItemOnClick(String msgType, String id, String dname,String sname,String dmoney,String pay){
        // Dispatches on the message's redpoint type, with id as the relation id; the other four
        // strings are used only by appPay. Types that need an id check it with checkIdIsComplete
        // and do nothing when it is empty, except appReserve, which opens car binding instead.
        // Unknown types start nothing. The whole body is in a try, so a failed start is only
        // logged.
        try {
            Intent intent = new Intent();
            if("appGoods".equals(msgType)){//跳应用内商品详情
                if(checkIdIsComplete(id)){
                    intent.setClass(MessageListActivity.this, CarMallDetailActivity.class);
                    intent.putExtra("goods_id", id);
                    startActivity(intent);
                }
            }else if("appPoints".equals(msgType)){//应用内积分商品 积分商城首页
                // An empty id leads to the home screen. Session.TO_SUB selects its sub-page,
                // CLEAR_TOP with SINGLE_TOP reuses an existing home instance, and closeAllActivity
                // is guarded. The startActivity after this if/else runs for both branches; with an
                // id it opens the points product detail.
                if(StringUtils.isEmpty(id)){//跳首页\汽车生活子页
                    Session.TO_SUB = "car_life";
                    intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    try {
                        CheJJApp.getInstance().closeAllActivity();
                    }catch (Exception e){}
                }else{
                    intent.setClass(this, IntegralProductDetail2Activity.class);
                    intent.putExtra("data", id);
                }
                startActivity(intent);
            }else if("appPay".equals(msgType)){//跳应用内预约支付详情
                // The discount name decides the page. With none, the shop detail opens; the system
                // list always passes empty strings here. Otherwise the discount payment page
                // receives the store name, the amount, the discount name and the first-pay value,
                // plus fixed source and channel extras. Example: dname "" and id "12" open the
                // shop page for store 12.
                if(StringUtils.isEmpty(dname)){
                    if(checkIdIsComplete(id)){
                        intent.setClass(this, ShopDetailActivity.class);
                        intent.putExtra("storeid", id);
                        startActivity(intent);
                    }
                }else{
                    if(checkIdIsComplete(id)){
                        intent.setClass(this, StorePreferentialPayActivity.class);
                        intent.putExtra("storeid",  id);
                        intent.putExtra("storeName", sname);
                        intent.putExtra("discountMoney", dmoney);
                        intent.putExtra("discountName", dname);
                        intent.putExtra("firstPay", pay);
                        intent.putExtra("mFrom", "SHOPLIST");
                        intent.putExtra("channels", "wxby");
                        startActivity(intent);
                    }
                }
            }else if("appReserve".equals(msgType)){//跳应用内维修预约详情
                    // For this type a missing relation id does not block the tap; it sends the
                    // user to bind a car instead.
                    if(checkIdIsComplete(id)){
                        intent.setClass(this, MyMaintenanceDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }else{//绑定车辆
                        intent.setClass(this, BindCarActivity.class);
                        startActivity(intent);
                    }

            }else if("appH5".equals(msgType) || "appLink".equals(msgType)){//打开网页
                // appH5 and appLink both treat the relation id as a full URL for the in-app web
                // view. No emptiness check is made first.
                intent.setClass(this,CheJJWebViewActivity.class);
                intent.putExtra("web_title", "详情");
                intent.putExtra("full_web_url", id);
                startActivity(intent);
            }else if("appPanic".equals(msgType)){//跳限时抢购列表
                intent.setClass(this, FlashSaleActivity.class);
                startActivity(intent);
            }else if("MaintenceList".equals(msgType)){//查看套餐包 列表
                intent.setClass(this, OrderListForPackageActivity.class);
                startActivity(intent);
            }else if("detailOfMaintence".equals(msgType)){//查看套餐包详情
                intent.setClass(this, OrderDetailForPackageActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }else if("appPackage".equals(msgType)){//套餐包-套餐列表
                intent.setClass(this, EditCarInfoActivity.class);
                startActivity(intent);
            }else if("doSign".equals(msgType)){//签到
                // Sets the car-life sub-page and returns home, then asks the app to close its
                // tracked activities. A failure in that close is swallowed.
                Session.TO_SUB = "car_life";
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                try {
                    CheJJApp.getInstance().closeAllActivity();
                }catch (Exception e){}
            }else if("getStoreList".equals(msgType)){//查看门店红包
                if(checkIdIsComplete(id)){
                    intent.setClass(this, WalletRedEnvelopeDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }else if("pointCancel".equals(msgType)){//查看兑换失败后的订单详情
                // pointCancel, submit and pointprod open the same exchange page. Only the
                // pgoods_virtual extra differs: "1" for pointCancel and pointprod, "0" for submit.
                if(checkIdIsComplete(id)){
                    intent.setClass(this, ExchangeCompleteActivity.class);
                    intent.putExtra("order_id", id);
                    intent.putExtra("pgoods_virtual", "1");
                    startActivity(intent);
                }
            }else if("submit".equals(msgType)){//查看兑换成功后的订单详情
                if(checkIdIsComplete(id)){
                    intent.setClass(this, ExchangeCompleteActivity.class);
                    intent.putExtra("order_id", id);
                    intent.putExtra("pgoods_virtual", "0");
                    startActivity(intent);
                }
            }else if("reserve".equals(msgType)){//查看维修预约中
                // reserve and reservations open the maintenance list with no extras. cancel opens
                // it with show_index 4.
                intent.setClass(this, MaintenanceAndRepairListActivity.class);
                startActivity(intent);
            }else if("cancel".equals(msgType)){//查看维修取消预约的列表
                intent.setClass(this, MaintenanceAndRepairListActivity.class);
                intent.putExtra("show_index", 4);
                startActivity(intent);
            }else if("reEval".equals(msgType)){//查看评价列表
                // Selects the car-service sub-page before returning home. Unlike the other home
                // jumps, it does not close other activities.
                Session.TO_SUB = "car_service";
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else if("rePrePayOrder".equals(msgType)){//查看线上预支付订单详情
                intent.setClass(this, PreOnlinePayListActivity.class);
                startActivity(intent);
            }else if("orderDetail".equals(msgType)){//查看追加维修项目的预支付订单
                intent.setClass(this, PreOnlinePayListActivity.class);
                startActivity(intent);
            }else if("account".equals(msgType)){//查看门店红包
                if(checkIdIsComplete(id)){
                    intent.setClass(this, WalletRedEnvelopeDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }else if("pointprod".equals(msgType)){//查看积分商品
                if(checkIdIsComplete(id)){
                    intent.setClass(this, ExchangeCompleteActivity.class);
                    intent.putExtra("order_id", id);
                    intent.putExtra("pgoods_virtual", "1");
                    startActivity(intent);
                }
            }else if("autos".equals(msgType)){//车险报价
                intent.setClass(this, MyEnquiry.class);
                startActivity(intent);
            }else if("reservations".equals(msgType)){//维修预约
                intent.setClass(this, MaintenanceAndRepairListActivity.class);
                startActivity(intent);
            }else if("pointsChange".equals(msgType)){//积分金额
                intent.setClass(this, NewIntegralActivity.class);
                startActivity(intent);
            }else if("daijiaFrontpageAlert".equals(msgType)){//点击日程表拉起页面  跳首页\乐开心子页
                // These last two branches call closeAllActivity without their own guard. The outer
                // catch logs any failure, but by then the home screen has already been started.
                Session.TO_SUB = "car_home";
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                CheJJApp.getInstance().closeAllActivity();
            }else if("appCarLife".equals(msgType)) {//应用内汽车生活 跳首页汽车生活子页
                Session.TO_SUB = "car_life";
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                CheJJApp.getInstance().closeAllActivity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 标记单条消息为已读
     * @param mid 消息id
     */
    private void readSingleMessage(String mid){
        // Sends the mark-read update for one message id and only logs the result. Called on taps
        // and, for unknown redpoint types, during binding. The unread marker on screen changes
        // only after the next reload.
        UpdateSingleMessageRequest request = new UpdateSingleMessageRequest(mid);

        mService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleSuccess(BaseData data) {
                Log.i("-------update msg:", "success!");
            }

            @Override
            public void handleError(ErrorCode error) {
                Log.i("-------update msg:", "error:" + error.getNote());
            }
        });
    }

    /**
     * Adapter for system messages. It is also the click listener of every row it inflates and
     * finds the tapped position from the row's tag.
     */
    class MessageOfSystemAdapter extends RecyclerView.Adapter<MessageOfSystemViewHolder> implements OnItemClickListener, View.OnClickListener {

        private List<MessageDetailOfSystemBean> systemList;

        public MessageOfSystemAdapter() {
            systemList = new ArrayList<MessageDetailOfSystemBean>();
        }

        /**
         * Keeps the given list by reference, so later changes to it show up here after a notify.
         */
        public MessageOfSystemAdapter(List<MessageDetailOfSystemBean> systemList) {
            this.systemList = systemList;
        }

        public List<MessageDetailOfSystemBean> getSystemList() {
            return systemList;
        }

        /**
         * Clears the current list before storing the new one. Passing the adapter's own list, as
         * returned by getSystemList, would therefore leave it empty. The new list is stored by
         * reference, not copied.
         */
        public void setSystemList(List<MessageDetailOfSystemBean> systemList) {
            if(this.systemList != null) this.systemList.clear();
            this.systemList = systemList;
            this.notifyDataSetChanged();
        }

        @Override
        public MessageOfSystemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.item_message_system, parent, false);
            // One listener is set per inflated row. Because the position comes from the tag set on
            // each bind, a recycled row still reports the item it currently shows.
            view.setOnClickListener(this);
            return new MessageOfSystemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MessageOfSystemViewHolder holder, int position) {
            holder.itemView.setTag(position);
            // Only the last row can reach these branches; see getItemViewType.
            if (holder.getItemViewType() == TYPE_FOOTER) {
                holder.viewLoading.setVisibility(View.VISIBLE);
            } else if (holder.getItemViewType() == TYPE_LAST) {
                holder.viewNoData.setVisibility(View.VISIBLE);
            }

            // itemIsShowClickMenu returns true only for redpoint types it does not know. Such rows
            // lose their next-arrow, are reported read as soon as they are bound, and open no page
            // when tapped. Rows with known types always end up with the arrow visible.
            if(itemIsShowClickMenu(systemList.get(position).getRedpoint_type(), systemList.get(position).getRelation_id(), holder.viewNext)){
                readSingleMessage(systemList.get(position).getMessage_id());
                holder.viewNext.setVisibility(View.GONE);
            }else{
                holder.viewNext.setVisibility(View.VISIBLE);
            }
            // The unread background shows while message_is_read is false.
            holder.viewBackground.setVisibility(systemList.get(position).isMessage_is_read() ? View.GONE : View.VISIBLE);
            // An empty title falls back to the system title, and a null title becomes empty text.
            // The label below follows the same rule.
            holder.txtTitle.setText("".equals(systemList.get(position).getMessage_title()) ?
                    "系统消息" : (systemList.get(position).getMessage_title() == null ? "" : systemList.get(position).getMessage_title()));
            holder.txtTime.setText(HelperFromZhl.getRelativeTime(systemList.get(position).getMessage_time()));
            holder.txtLable.setText("".equals(systemList.get(position).getLeft_label()) ? "系统消息" :
                    (systemList.get(position).getLeft_label() == null ? "" : systemList.get(position).getLeft_label()));
            // A label equal to the sign-in text gets its own background and text colour. Every
            // other label gets the service style.
            if("签到".equals(systemList.get(position).getLeft_label())){
                holder.txtLable.setBackgroundResource(R.drawable.bd_car_cheap);
                holder.txtLable.setTextColor(ContextCompat.getColor(MessageListActivity.this,R.color.ha_car_cheap));
            }else{
                holder.txtLable.setBackgroundResource(R.drawable.bd_car_service);
                holder.txtLable.setTextColor(ContextCompat.getColor(MessageListActivity.this,R.color.ha_car_service));
            }
            holder.txtDetail.setText(systemList.get(position).getMessage_body());
        }

        @Override
        public int getItemCount() {
            return systemList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 rows, positions 0 and 1 are TYPE_ITEM, and position 2 is TYPE_LAST,
            // or TYPE_FOOTER while isMore is true.
            return position + 1 == getItemCount() ? (isMore ? TYPE_FOOTER : TYPE_LAST) : TYPE_ITEM;
        }

        @Override
        public void onItemClick(View view, int position) {
            Log.i("----","----click---"+position);
            if(systemList.get(position).getRedpoint_type() != null && !"".equals(systemList.get(position).getRedpoint_type())){
                Log.i("----","----getRedpoint_type---"+systemList.get(position).getRedpoint_type());
                readSingleMessage(systemList.get(position).getMessage_id());
                messageItemOnClick(systemList.get(position).getRedpoint_type(), systemList.get(position).getRelation_id(),"","","","");
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer position stored in onBindViewHolder, unboxed by the cast.
            onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Child views of one system row, looked up once when the row is inflated and reused on every
     * bind.
     */
    class MessageOfSystemViewHolder extends RecyclerView.ViewHolder {
        private View baseView;
        private View viewBackground;
        private TextView txtTime;
        private TextView txtTitle;
        private TextView txtDetail;
        private TextView txtLable;
        private View viewLoading;
        private View viewNoData;
        private View viewNext;

        public MessageOfSystemViewHolder(View itemView) {
            super(itemView);

            baseView = itemView.findViewById(R.id.ims_layout);
            viewBackground = itemView.findViewById(R.id.ims_view_background);
            txtLable = (TextView) itemView.findViewById(R.id.ims_txt_lable);
            txtTime = (TextView) itemView.findViewById(R.id.ims_txt_time);
            txtTitle = (TextView) itemView.findViewById(R.id.ims_txt_title);
            txtDetail = (TextView) itemView.findViewById(R.id.ims_txt_detail);
            viewLoading = itemView.findViewById(R.id.ims_layout_loading);
            viewNoData = itemView.findViewById(R.id.ims_txt_end);
            viewNext = itemView.findViewById(R.id.ims_layout_next);

        }
    }

    /**
     * Built like the system adapter but for activity messages. Each row has an image, and the
     * discount fields are passed on when a tap is dispatched, so appPay can choose the discount
     * payment page.
     */
    class MessageOfActivityAdapter extends RecyclerView.Adapter<MessageOfActivityViewHolder> implements OnItemClickListener, View.OnClickListener {

        private List<MessageDetailOfActivityBean> activityList;

        public MessageOfActivityAdapter() {
            activityList = new ArrayList<MessageDetailOfActivityBean>();
        }

        public MessageOfActivityAdapter(List<MessageDetailOfActivityBean> activityList) {
            this.activityList = activityList;
        }

        public List<MessageDetailOfActivityBean> getActivityList() {
            return activityList;
        }

        /**
         * Same rule as setSystemList: the old list is cleared first, so passing the adapter's own
         * list empties it.
         */
        public void setActivityList(List<MessageDetailOfActivityBean> activityList) {
            if(this.activityList != null) this.activityList.clear();
            this.activityList = activityList;
            this.notifyDataSetChanged();
        }

        @Override
        public MessageOfActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.item_message_activity, parent, false);
            view.setOnClickListener(this);
            return new MessageOfActivityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MessageOfActivityViewHolder holder, int position) {
            holder.itemView.setTag(position);
            if (holder.getItemViewType() == TYPE_FOOTER) {
                holder.viewLoading.setVisibility(View.VISIBLE);
            } else if (holder.getItemViewType() == TYPE_LAST) {
                holder.viewNoData.setVisibility(View.VISIBLE);
            }

            // Same arrow and read-on-bind handling as in the system adapter.
            if(itemIsShowClickMenu(activityList.get(position).getRedpoint_type(), activityList.get(position).getRelation_id(), holder.viewNext)){
                readSingleMessage(activityList.get(position).getMessage_id());
                holder.viewNext.setVisibility(View.GONE);
            }else{
                holder.viewNext.setVisibility(View.VISIBLE);
            }
            holder.viewBackground.setVisibility(activityList.get(position).isMessage_is_read() ? View.GONE : View.VISIBLE);
            // Unlike the system adapter, a null title is passed to setText unchanged.
            holder.txtTitle.setText("".equals(activityList.get(position).getMessage_title()) ?
                    "优惠活动" : activityList.get(position).getMessage_title());
            holder.txtTime.setText(HelperFromZhl.getRelativeTime(activityList.get(position).getMessage_time()));
            holder.txtDetail.setText(activityList.get(position).getMessage_body());

            // Picasso's error image covers loads that fail. The catch sets the same placeholder
            // when the call itself throws.
            try{
                Picasso.with(MessageListActivity.this).load(activityList.get(position).getMessage_image()).error(R.drawable.ic_message_image).into(holder.image);
            }catch (Exception e){
                holder.image.setImageResource(R.drawable.ic_message_image);
            }
        }

        @Override
        public int getItemCount() {
            return activityList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position + 1 == getItemCount() ? (isMore ? TYPE_FOOTER : TYPE_LAST) : TYPE_ITEM;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Every tap sets the flag, even on a row whose empty redpoint type means the tap does
            // nothing else.
            clickMessage = true;
            if(activityList.get(position).getRedpoint_type() != null && !"".equals(activityList.get(position).getRedpoint_type())){
                readSingleMessage(activityList.get(position).getMessage_id());
                messageItemOnClick(activityList.get(position).getRedpoint_type(), activityList.get(position).getRelation_id(),
                        activityList.get(position).getDiscount_name(),activityList.get(position).getStore_name(),activityList.get(position).getDiscount_money(),activityList.get(position).getFirstPay());
            }
        }

        @Override
        public void onClick(View view) {
            onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Child views of one activity row, including the image loaded with Picasso during binding.
     */
    class MessageOfActivityViewHolder extends RecyclerView.ViewHolder {
        private View baseView;
        private View viewBackground;
        private ImageView image;
        private TextView txtTime;
        private TextView txtTitle;
        private TextView txtDetail;
        private View viewLoading;
        private View viewNoData;
        private View viewNext;

        public MessageOfActivityViewHolder(View itemView) {
            super(itemView);

            baseView = itemView.findViewById(R.id.ima_layout);
            viewBackground = itemView.findViewById(R.id.ima_view_background);
            image = (ImageView) itemView.findViewById(R.id.ima_image);
            txtTime = (TextView) itemView.findViewById(R.id.ima_txt_time);
            txtTitle = (TextView) itemView.findViewById(R.id.ima_txt_title);
            txtDetail = (TextView) itemView.findViewById(R.id.ima_txt_detail);
            viewLoading = itemView.findViewById(R.id.ima_layout_loading);
            viewNoData = itemView.findViewById(R.id.ima_txt_end);
            viewNext = itemView.findViewById(R.id.ima_layout_next);

        }
    }

    /**
     * description：消息item的类型判断，未知类型返回true并隐藏跳转标识
     */
    private boolean itemIsShowClickMenu(String redpoint_type, String relation_id, View view) {
        // Every known type returns false. Types that need an id hide the given view when
        // relation_id is empty: appGoods, appPay, appReserve, getStoreList, pointCancel, submit,
        // account and pointprod. An unknown or null type hides the view and returns true. If
        // anything throws, the view is hidden and the initial true is returned.
        boolean isClick = true;
        try{
            if("appGoods".equals(redpoint_type)) {//跳应用内商品详情
                if(!checkIdIsComplete(relation_id)){
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("appPoints".equals(redpoint_type)) {//应用内积分商品 积分商城首页
                isClick = false;

            }else if("appPay".equals(redpoint_type)) {//跳应用内预约支付详情
                if(!checkIdIsComplete(relation_id)){
                    view.setVisibility(View.GONE);
                }
                isClick = false;

            }else if("appReserve".equals(redpoint_type)) {//跳应用内维修预约详情
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("appH5".equals(redpoint_type) || "appLink".equals(redpoint_type)){//打开网页
                isClick = false;

            }else if("appPanic".equals(redpoint_type) || "MaintenceList".equals(redpoint_type) || "detailOfMaintence".equals(redpoint_type) || "appPackage".equals(redpoint_type)|| "doSign".equals(redpoint_type)) {//跳限时抢购列表\查看套餐包 列表
                isClick = false;

            }else if("getStoreList".equals(redpoint_type)) {//查看门店红包
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("pointCancel".equals(redpoint_type)) {//查看兑换失败后的订单详情
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("submit".equals(redpoint_type)) {//查看兑换成功后的订单详情
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("reserve".equals(redpoint_type) || "cancel".equals(redpoint_type) || "reEval".equals(redpoint_type)) {//查看维修预约列表和取消、评论等
                isClick = false;
            }else if("rePrePayOrder".equals(redpoint_type) || "orderDetail".equals(redpoint_type)) {//查看支付详情
                isClick = false;
            }else if("account".equals(redpoint_type)) {//查看门店红包
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("pointprod".equals(redpoint_type)){//查看积分商品
                if (!checkIdIsComplete(relation_id)) {
                    view.setVisibility(View.GONE);
                }
                isClick = false;
            }else if("autos".equals(redpoint_type) || "reservations".equals(redpoint_type) || "pointsChange".equals(redpoint_type)
                    || "daijiaFrontpageAlert".equals(redpoint_type) || "appCarLife".equals(redpoint_type)) {//应用内汽车生活、车险报价、维修预约、乐开心、积分金额
                isClick = false;
            }else{
                view.setVisibility(View.GONE);
                isClick = true;
            }
        }catch (Exception e){
            view.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return isClick;
    }

    /**
     * id不为空时返回true
     */
    private Boolean checkIdIsComplete(String id) {
        // Returns true for any non-null, non-empty string; whitespace such as " " counts as
        // complete. The result is a boxed Boolean that callers unbox in their if tests.
        try {
            if (id != null && !"".equals(id)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Endpoint for marking all messages read. The system type maps to the system endpoint and
     * anything else to the activity endpoint. messageType is read when the URL is asked for, not
     * when the request is constructed.
     */
    class UpdateAllRequest extends BaseRequest{
        @Override
        public String getSubUrl() {
            return messageType.equals(MessageCenterActivity.MESSAGE_TYPE_SYS) ? "msg/updateSystem" : "msg/updateActivity";
        }
    }

    /**
     * Request that marks one message read at a fixed endpoint. readSingleMessage creates a new one
     * for each call.
     */
    class UpdateSingleMessageRequest extends BaseRequest {
        private String message_id;

        public UpdateSingleMessageRequest(String message_id){
            this.message_id = message_id;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        @Override
        public String getSubUrl() {
            return "msg/updateRedicon";
        }
    }

    /**
     * Item decoration that offsets only the child at adapter position 0, adding space above it.
     * Other rows, and the other sides of the first row, get no offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int end;

        public SpaceItemDecoration(int space, int e) {
            this.space = space;
            this.end = e;
        }

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildPosition gives the adapter position, not the on-screen index. The gap
            // therefore stays on the first item and does not move to whichever row is at the top
            // after scrolling.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }

    }

    /**
     * Binds the detail layout's message text and the go-to-detail row. Clicks on that row reach
     * onClick and then msgDetailGo.
     */
    private void initView() {
        mTvMsg = (TextView) findViewById(R.id.tv_message_name);

        mLlMsgDetailGo = (LinearLayout) findViewById(R.id.ll_message_detail_go);
        mLlMsgDetailGo.setOnClickListener(this);
    }

    /**
     * Looks up one message by the message_id extra while a dialog is shown. On success with data
     * it stores the bean in msgDate and shows its content. The go-to-detail row and its divider
     * stay visible only for appGoods, appPoints, appPay and appReserve. On error both are hidden
     * after the default error handling.
     */
    private void initData() {
        // 消息ID
        String message_id = getIntent().getStringExtra("message_id");

        mService = ServiceManager.getInstance().getService(MyCarService.class);

        MessageDetailRequest msgDelRequest = new MessageDetailRequest();
        msgDelRequest.setMessage_id(message_id);
        showingDialog();
        mService.getMsgDetail(msgDelRequest, new UICallbackListener<Data<MessageDetailBean>>(this){
            @Override
            public void handleSuccess(Data<MessageDetailBean> data) {
                // The dialog is dismissed inside this branch, so it closes only when data is
                // present.
                if( data.getData() != null) {
                    dismissingDialog();
                    msgDate = data.getData();
                    mTvMsg.setText(data.getData().getContent());

                    if("appGoods".equals(msgDate.getMessage_type()) || "appPoints".equals(msgDate.getMessage_type()) || "appPay".equals(msgDate.getMessage_type()) || "appReserve".equals(msgDate.getMessage_type())){

                    }else{
                        mLlMsgDetailGo.setVisibility(View.INVISIBLE);
                        findViewById(R.id.ll_message_detail_go_line).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
                findViewById(R.id.ll_message_detail_go_line).setVisibility(View.INVISIBLE);
                findViewById(R.id.ll_message_detail_go).setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Handles clicks by view id for both the list header views and the detail layout views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mcdal_img_back://返回
                finish();
                break;
            case R.id.mcdal_txt_all_read://全部已读
                // Confirming dismisses the dialog and shows the spinner, then sends the mark-all
                // request after one second on the main looper. Success reloads the list and sets
                // clickAllRead. Failure only shows a toast.
                HelperFromZhl.showSimpleDialog(this, "当前操作将全部消息修改为已读状态，是否继续？", "继续",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                srLayout.setRefreshing(true);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mService.excute(new UpdateAllRequest(), new TypeToken<BaseData>() {
                                        }, new UICallbackListener<BaseData>(MessageListActivity.this) {
                                            @Override
                                            public void handleSuccess(BaseData data) {
                                                refreshDataNew();
                                                clickAllRead = true;
                                            }
                                            @Override
                                            public void handleError(ErrorCode error) {
                                                Log.i("-------msg-------", "msg:" + error);
                                                ToastUtil.showToast(MessageListActivity.this, "消息有误。");
                                            }
                                        });
                                    }
                                }, 1000);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                break;
            case R.id.ll_message_detail_go://查看详情
                msgDetailGo();
                break;
            case R.id.lbl_refresh://重新加载
                // Opens the network settings only when HelperFromZhl.IsNeiWork returns false;
                // otherwise this click does nothing.
                if(!HelperFromZhl.IsNeiWork(this)){
                    HelperFromZhl.toOpenNetSetting(this);
                }
                break;

        }
    }

    //根据消息类型跳转详情
    private void msgDetailGo() {
        // Routes from the detail layout using msgDate, so initData must have succeeded first.
        // Targets differ from messageItemOnClick in places. appPoints with no id opens the points
        // mall home, appReserve checks the logged-in member's car rather than the message id, and
        // other types show a notice instead of doing nothing.
        Intent intent = new Intent();
        if ("appGoods".equals(msgDate.getMessage_type())) {//跳应用内商品详情
            intent.setClass(this, CarMallDetailActivity.class);
            intent.putExtra("goods_id", msgDate.getDetail_id());
            startActivity(intent);
        } else if ("appPoints".equals(msgDate.getMessage_type())) {//应用内积分商品 积分商城首页
            String goods_id = msgDate.getDetail_id();
            if (StringUtils.isEmpty(goods_id)){
                intent.setClass(this, IntegralMallHomeActivity.class);
            }else {
                intent.setClass(this, IntegralProductDetail2Activity.class);
                intent.putExtra("data",goods_id);
            }
            startActivity(intent);
        } else if ("appPay".equals(msgDate.getMessage_type())) {//跳应用内预约支付详情
            if(StringUtils.isEmpty(msgDate.getDiscount_name())){
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("storeid",  msgDate.getDetail_id());
                startActivity(intent);
            }else{
                intent.setClass(this, StorePreferentialPayActivity.class);
                intent.putExtra("storeid",msgDate.getDetail_id());
                intent.putExtra("storeName", msgDate.getStore_name());
                intent.putExtra("discountMoney", msgDate.getDiscount_money());
                intent.putExtra("discountName", msgDate.getDiscount_name());
                intent.putExtra("firstPay", msgDate.getFirstPay());
                intent.putExtra("mFrom", "SHOPLIST");
                intent.putExtra("channels", "wxby");
                startActivity(intent);
            }
        }else if("appReserve".equals(msgDate.getMessage_type())){//跳转到维修预约
            // The car id comes from the session's login bean. An empty id sends the user to bind a
            // car before any maintenance booking.
            if( TextUtils.isEmpty(Session.getsLoginBean().getMember_cars().getId())) {
                intent.setClass(this, BindCarActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, CarMaintenanceActivity.class);
                startActivity(intent);
            }
        }else if("appH5".equals(msgDate.getMessage_type())){//跳转到自定义页面
            intent.setClass(this, CheJJWebViewActivity.class);
            intent.putExtra("web_title", "详情");
            intent.putExtra("full_web_url",msgDate.getDetail_id());
            startActivity(intent);
        }else {
            showMsgInfo("暂无详细信息!");
        }

    }

    /**
     * After the base teardown, reports which list was viewed and whether mark-all or a message tap
     * happened. The label follows the same type test as the page title.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SensorHelper.messageCenterClick(this, messageType.equals(MessageCenterActivity.MESSAGE_TYPE_ACT) ? "优惠活动" : "系统消息", clickAllRead, clickMessage);
    }
}
