/*
 * Sends the app's behaviour analytics to the Sensors Analytics SDK. init creates the shared SDK
 * instance and openAutoTrack turns on automatic start, end, screen and click events. Every other
 * method builds an org.json JSONObject of event properties and hands it to track, trackTimerEnd or
 * profileSet. The points-mall, online-pay, reservation and repair-package helpers first call
 * setPublicParams with a section label, so the registered super properties carry root_name, app
 * version and platform. Timed events are split into a begin method calling trackTimerBegin and an
 * end method calling trackTimerEnd with the same event name. Member fields are read from the
 * static Session at send time.
 */
package com.car.cjj.android.sensors;

import android.content.Context;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorHelper {

    /**
     * Collection endpoint handed to the SDK by init. Every event, timer and profile update from
     * this class is uploaded there.
     */
    private static final String SA_SERVER_URL =  "https://analytics-host.example:4006/sa?project=production&token=YOUR_SENSORS_TOKEN";
    private static final String SA_SERVER_URL_TEST =  "https://analytics-host.example:4006/sa?token=YOUR_SENSORS_TOKEN";

    /**
     * Platform label. Both setPublicParams overloads register it as PlatformType, and getPromotion
     * puts it under time_consuming. The field is not final, so reassigning it changes what every
     * later call sends.
     */
    public static String Android = "Android";
    /**
     * Section label for the home page, meant for root_name. Like the other labels below it is a
     * mutable static, so a reassignment anywhere alters every later event that reads it.
     */
    public static String HOME = "首页";


    /**
     * Section labels for the buy-and-sell-cars, maintenance-service, points-exchange and personal
     * ("mine") areas. The order and reservation helpers register SERVICE or POINTS as root_name
     * before sending.
     */
    public static  String BUSINESS ="买车卖车";
    public static  String SERVICE = "保养服务";
    public static  String POINTS = "积分兑换";
    public static  String PERSIONAL = "我的";


    /**
     * Method labels. LOGIN_BY_SMS and REGISTER_BY_SMS hold the same SMS-verification-code text,
     * and LOGIN_BY_PWD holds the account-password text. The last two are the two payment-channel
     * names. registerSuccess always sends REGISTER_BY_SMS; the rest are for callers to pass in as
     * loginMethod or pay_channel.
     */
    public static  String LOGIN_BY_SMS = "短信验证码";
    public static  String LOGIN_BY_PWD = "账户密码";
    public static  String REGISTER_BY_SMS = "短信验证码";
    public static  String PAY_ALI = "支付宝";
    public static  String PAY_WECHAT = "微信";


    /**
     * Creates the SDK singleton bound to SA_SERVER_URL with debug mode off. It has to run before
     * anything that calls sharedInstance() without a Context, such as the timer-begin methods and
     * the profileSet in joinUserId. Those calls only look up an instance that already exists.
     */
    public static void init(Context context) {
        //init sdk
        SensorsDataAPI.sharedInstance(context, SA_SERVER_URL, SensorsDataAPI.DebugMode.DEBUG_OFF);
    }




    /**
     * public params for sensors
     * @param context
     */
    public static void setPublicParams(Context context) {
        try {
            // Super properties are attached by the SDK to every event tracked afterwards, so
            // version and platform need not be added by each helper.
            JSONObject properties = new JSONObject();
            // Stored as a String here, while the root_name overload stores getVersionCode's result
            // unconverted. The property's type on later events therefore depends on which overload
            // ran last.
            properties.put("cjj_app_version", String.valueOf(HelperFromZhl.getVersionCode(context)));
            properties.put("PlatformType", Android);
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);

        }catch (JSONException e){

            // On a JSONException nothing is registered, and the previous super properties stay in
            // effect.
            log_error(e.getMessage());
        }
    }



    /**
     * public param for sensors wiht root name
     * @param context
     * @param root_name 1.首页 2.买车卖车 3.保养服务 4.积分兑换 5.我的
     */
    public static void  setPublicParams(Context context,String root_name){
        try {
            // Re-registering on every call makes root_name follow the latest caller. For example,
            // after redeemDetailEnd registers POINTS, events that follow carry POINTS until
            // another helper registers SERVICE or another label.
            JSONObject properties = new JSONObject();
            properties.put("root_name",root_name);
            // Unlike the one-argument overload, the version code is put without String.valueOf, so
            // JSONObject keeps whatever type getVersionCode returns.
            properties.put("cjj_app_version", HelperFromZhl.getVersionCode(context));
            properties.put("PlatformType", Android);

            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
        }catch(JSONException e){
            log_error(e.getMessage());
        }

    }


    /**
     * 设置自动埋点
     * @param context
     */
    public static void openAutoTrack(Context context){
        try {
            // Collects the automatic event kinds: app start, app end, screen views and clicks.
            // enableAutoTrack receives only this list, so a kind that is not added here is not
            // collected automatically.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        /* 开启 APP 启动、APP 停止、APP 浏览页面、APP 点击事件的自动埋点*/
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * 用户登录后调用
     * 调用 login 将用户 ID 与匿名 ID 进行关联，并上传用户属性。
     * @param context
     * @param userID
     */
    public static void  joinUserId(Context context,String userID) {
        // login runs before profileSet so the profile properties land on the logged-in user rather
        // than the anonymous id. It sits outside the try, so an exception from it reaches the
        // caller, which loginSuccess catches.
        SensorsDataAPI.sharedInstance(context).login(userID);
        try {
            JSONObject properties = new JSONObject();
            // The login bean is dereferenced without a check. If Session has none, this throws and
            // the empty catch below drops the whole profile update without a log line.
            LoginBean.MemberAttrs memberAttrs = Session.getsLoginBean().getMember_attr();
            MemberInfo memberInfo =Session.getSensorMember();

            // The two blocks are independent. With member attributes but no MemberInfo only the
            // first group is written, and with neither, profileSet receives an empty object.
            if (memberAttrs != null) {
                properties.put("member_id", memberAttrs.getMember_id());
                properties.put("member_mobile", memberAttrs.getMember_mobile());
                // member_extension_type is always the fixed car-owner label (车主), not a value read
                // from the member.
                properties.put("member_extension_type", "车主");
                properties.put("member_vip", memberAttrs.getHeavy_buyer_name());
                // Counts and point totals pass through HelperFromZhl.getTwoDouble, while
                // millisecond timestamps pass through getDateByTimeInMillisString before being
                // stored.
                properties.put("member_points", HelperFromZhl.getTwoDouble(memberAttrs.getMember_total_points()));
            }
            if (memberInfo != null ) {
                properties.put("member_login_num", HelperFromZhl.getTwoDouble(memberInfo.getMember_login_num()));
                properties.put("member_login_time", HelperFromZhl.getDateByTimeInMillisString(memberInfo.getMember_old_login_time()));
                properties.put("member_Active_days", HelperFromZhl.getTwoDouble(memberInfo.getDay()));
                properties.put("member_time",  HelperFromZhl.getDateByTimeInMillisString(memberInfo.getMember_time()));
                properties.put("member_first_product_channel", memberInfo.getMember_first_product_channel());
                properties.put("member_first_product", memberInfo.getMember_first_product());
                properties.put("member_last_product_channel", memberInfo.getMember_last_product_channel());
                properties.put("member_last_product", memberInfo.getMember_last_product());
                properties.put("member_cars", HelperFromZhl.getTwoDouble(memberInfo.getCars_count()));
                // This PlatformType is a user-profile property taken from MemberInfo. It is
                // separate from the PlatformType super property that setPublicParams registers for
                // events.
                properties.put("PlatformType",memberInfo.getPlatformType());
            }
            // Uses the no-argument sharedInstance, which depends on init having created the
            // instance. profileSet writes properties of the user, not an event.
            SensorsDataAPI.sharedInstance().profileSet(properties);
        }catch (Exception   e){
        }

    }


    public static void registerOnClick(Context context) {
        // Sends click_sign_up with no properties. There is no try here, so any exception goes to
        // the caller.
        SensorsDataAPI.sharedInstance(context).track("click_sign_up");
    }



    public static void registerSuccess(Context context){
        try {
            JSONObject jsonObject = new JSONObject();
            // signUpMethod is always REGISTER_BY_SMS. No parameter lets a caller report another
            // sign-up method.
            jsonObject.put("signUpMethod",REGISTER_BY_SMS);
            SensorsDataAPI.sharedInstance(context).track("sign_up",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }

    }

    public static void loginOnClick(Context context) {
        // Sends click_login with no properties and no try, mirroring registerOnClick.
        SensorsDataAPI.sharedInstance(context).track("click_login");
    }



    public static void loginSuccess(Context context,String loginMethod){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginMethod",loginMethod);
            // The login event is tracked first and the user is bound afterwards. A failure in
            // joinUserId therefore cannot stop the login event from having been recorded.
            SensorsDataAPI.sharedInstance(context).track("login",jsonObject);
            // If the session has no login bean or member attributes yet, this throws after the
            // login event was already tracked. The catch logs it and the user is not bound to the
            // anonymous id.
            joinUserId(context, Session.getsLoginBean().getMember_attr().getMember_id());
        }catch (Exception e){
            log_error(e.getMessage());
        }


    }




    /**
     * Starts the SDK timer for point_mall_product_detail. redeemDetailEnd must use the identical
     * name for trackTimerEnd to attach the elapsed time.
     */
    public static void redeemDetailStart(){
        SensorsDataAPI.sharedInstance().trackTimerBegin("point_mall_product_detail");
    }

    public static void redeemDetailEnd(Context context,String product_id,String product_name,String product_price, boolean bln_browse_detail,String discount_price,String  product_inventory,
                                       String minimum_point_payment,String bln_virtual_good,boolean bln_promotion_good){
        // Registers POINTS as root_name before the properties are built. This runs outside the
        // try, so it happens even if building the event fails below.
        setPublicParams(context,POINTS);

        try {
            JSONObject jsonObject = new JSONObject();
            // triggering_time is the Date at which this end call runs, not when the timer began.
            // The SDK's timer supplies the duration between the two calls.
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("product_id",product_id);
            jsonObject.put("product_name",product_name);
            // Price, discount, inventory and minimum-point strings go through
            // HelperFromZhl.getTwoDouble. The two flags are stored as given: bln_virtual_good as a
            // String, bln_promotion_good as a boolean.
            jsonObject.put("product_price", HelperFromZhl.getTwoDouble(product_price));
            jsonObject.put("bln_browse_detail",bln_browse_detail);
            jsonObject.put("discount_price",HelperFromZhl.getTwoDouble(discount_price));
            jsonObject.put("product_inventory",HelperFromZhl.getTwoDouble(product_inventory));
            jsonObject.put("minimum_point_payment",HelperFromZhl.getTwoDouble(minimum_point_payment));
            jsonObject.put("bln_virtual_good",bln_virtual_good);
            jsonObject.put("bln_promotion_good",bln_promotion_good);
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("point_mall_product_detail",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }

    }


    /**
     * Begins the point_mall_order_confirm timer, which orderConfirmPointMallEnd closes with the
     * same name.
     */
    public static void orderConfirmPointMallStart(){
        SensorsDataAPI.sharedInstance().trackTimerBegin("point_mall_order_confirm");
    }

    /**
     * Closes the point_mall_order_confirm timer with order, member, product, address, quantity,
     * money and payment fields, after registering POINTS as root_name.
     */
    public static void orderConfirmPointMallEnd(Context context,String order_number,String productId,String productName,
                                                String bln_virtual_good,
                                                boolean bln_promotion_good,
                                                String shippment_address,
                                                int purchase_quantity,
                                                String order_amount_paid,
                                                String point_discounts,
                                                String actual_amount_paid,
                                                String pay_channel,
                                                boolean paySuccess) {
        setPublicParams(context,POINTS);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("order_number", order_number);
            // member_id and member_mobile are read from the login bean without a null check. With
            // no logged-in member, the put throws, the catch logs it and no event is sent,
            // although POINTS was already registered above. The same holds in every helper below
            // that reads these fields this way.
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("product_id", productId);
            jsonObject.put("product_name",productName);
            jsonObject.put("bln_virtual_good",bln_virtual_good);
            jsonObject.put("bln_promotion_good", bln_promotion_good);
            jsonObject.put("shippment_address",shippment_address);
            jsonObject.put("purchase_quantity", purchase_quantity);
            // The order amount, point discount and actual paid amount pass through getTwoDouble,
            // while purchase_quantity is already an int.
            jsonObject.put("order_amount_paid",HelperFromZhl.getTwoDouble(order_amount_paid));
            jsonObject.put("point_discounts",HelperFromZhl.getTwoDouble(point_discounts));
            jsonObject.put("actual_amount_paid",HelperFromZhl.getTwoDouble(actual_amount_paid));
            jsonObject.put("pay_channel",pay_channel);
            jsonObject.put("paySuccess",paySuccess);
            // When Session holds no MemberInfo, both flags are sent as false rather than left out,
            // so the keys are present on every event of this kind. The same fallback is repeated
            // in the online-pay, reservation and repair-package helpers.
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else {
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("point_mall_order_confirm",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }



    /**
     * Sends point_mall_order_payed as a plain event with no timer, after registering POINTS as
     * root_name.
     */
    public static void orderSuccessPointMall(Context context,String order_number,String productId,String productName,
                                             String bln_virtual_good,
                                             boolean bln_promotion_good,
                                             String shippment_address,
                                             int purchase_quantity,
                                             String order_amount_paid,
                                             String point_discounts,
                                             String actual_amount_paid,
                                             String pay_channel,
                                             boolean paySuccess){
        setPublicParams(context,POINTS);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("order_number",order_number);
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            // The keys here are productId and productName, not the product_id and product_name of
            // the confirm event. Reports joining the two events must use both spellings.
            jsonObject.put("productId",productId);
            jsonObject.put("productName",productName);
            jsonObject.put("bln_virtual_good",bln_virtual_good);
            jsonObject.put("bln_promotion_good", bln_promotion_good);
            jsonObject.put("shippment_address", shippment_address);
            jsonObject.put("purchase_quantity", purchase_quantity);
            // The three amounts are stored as the raw strings, without getTwoDouble, so their
            // property type differs from the same keys on point_mall_order_confirm.
            jsonObject.put("order_amount_paid",order_amount_paid);
            jsonObject.put("point_discounts",point_discounts);
            jsonObject.put("actual_amount_paid",actual_amount_paid);
            jsonObject.put("pay_channel",pay_channel);
            jsonObject.put("paySuccess",paySuccess);
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",Session.getSensorMember().getIf_reg());
            } else {
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).track("point_mall_order_payed",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }





    public static void orderCancelPointMall(Context context,String cancel_reason,String product_id,
                                            String product_name,
                                            String order_number,
                                            String actual_amount_paid,
                                            String point_discounts) {
        // Points-mall cancellation. The amounts are stored as received, and no first-order or
        // new-member flags are added.
        setPublicParams(context,POINTS);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("cancel_reason",cancel_reason);
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("product_id",product_id);
            jsonObject.put("product_name", product_name);
            jsonObject.put("order_number",order_number);
            jsonObject.put("actual_amount_paid",actual_amount_paid);
            jsonObject.put("point_discounts",point_discounts);
            SensorsDataAPI.sharedInstance(context).track("point_mall_order_cancel",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    /**
     * 在线支付选择门店埋点
     * @param context
     */
    public static void onLinePayChooseStore(Context context, boolean bln_onlinepay_open,
                                            String store_id,
                                            String store_name){
        // Online-pay steps register SERVICE as root_name, so they share the maintenance-service
        // section with the reservation and repair-package events.
        setPublicParams(context,SERVICE);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("bln_onlinepay_open",bln_onlinepay_open);

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            // Here the flags are put before the member fields. A missing login bean still aborts
            // the whole event, because the exception is thrown before track is reached.
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name", store_name);
            SensorsDataAPI.sharedInstance(context).track("onlinepay_choose_store",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * 在线支付选择业务类型埋点
     * onlinepay_choose_category
     * @param context
     * @param order_category
     */
    public static void onLinePayChooseCategory(Context context,String order_category, String store_id, String store_name){
        setPublicParams(context,SERVICE);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            // Carries order_category together with the store fields and the same member and flag
            // fields as the store step.
            jsonObject.put("order_category",order_category);

            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name", store_name);
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            SensorsDataAPI.sharedInstance(context).track("onlinepay_choose_category",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    /**
     * 在线支付下单开始计时
     */
    public static void onLinePayInfoStart(){
        // Begins the onlinepay_issue_payments timer, which onLinePayInfoEnd closes under the same
        // name.
        SensorsDataAPI.sharedInstance().trackTimerBegin("onlinepay_issue_payments");
    }


    /**
     * Stops onlinepay_issue_payments after registering SERVICE as root_name. It carries store,
     * amount, point-share, promotion-code and channel fields.
     */
    public static void onLinePayInfoEnd(Context context,String store_id,
                                        String store_name,
                                        String order_amount_paid,
                                        String point_discounts,
                                        String point_share_percent,
                                        String actual_amount_paid,
                                        String promotion_code,
                                        String promotion_code_discounts,
                                        String pay_channel) {
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("store_id", store_id);
            jsonObject.put("store_name", store_name);
            // Every money or percentage string goes through getTwoDouble. promotion_code and
            // pay_channel stay as text.
            jsonObject.put("order_amount_paid", HelperFromZhl.getTwoDouble(order_amount_paid));
            jsonObject.put("point_discounts", HelperFromZhl.getTwoDouble(point_discounts));
            jsonObject.put("point_share_percent", HelperFromZhl.getTwoDouble(point_share_percent));
            jsonObject.put("actual_amount_paid", HelperFromZhl.getTwoDouble(actual_amount_paid));
            jsonObject.put("promotion_code", promotion_code);
            jsonObject.put("promotion_code_discounts", HelperFromZhl.getTwoDouble(promotion_code_discounts));
            jsonObject.put("pay_channel", pay_channel);

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",  Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else {
                jsonObject.put("bln_firt_order",   false);
                jsonObject.put("bln_new_member",  false);
            }
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());

            SensorsDataAPI.sharedInstance(context).trackTimerEnd("onlinepay_issue_payments",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }

    }


    public static void onLinePaySuccess(Context context,String order_number,
                                        String store_id,
                                        String store_name,
                                        String order_amount_paid,
                                        String actual_amount_paid) {
        // Tracks onlinepay_order_confirm as an instant event. It sends only the order number,
        // store and two amounts, not the discount or channel fields of the issue-payment step.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("order_number",order_number);
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",Session.getSensorMember().getIf_reg());
            } else {
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("order_amount_paid",HelperFromZhl.getTwoDouble(order_amount_paid));
            jsonObject.put("actual_amount_paid",HelperFromZhl.getTwoDouble(actual_amount_paid));
            SensorsDataAPI.sharedInstance(context).track("onlinepay_order_confirm",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    public static void onLinePayCancel(Context context,String cancel_reason,
                                       String order_number,
                                       String store_id,
                                       String store_name,
                                       String order_amount_paid,
                                       String actual_amount_paid) {
        // Online-pay cancellation. Unlike the success event it carries cancel_reason and no
        // first-order or new-member flags.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("cancel_reason", cancel_reason);
            jsonObject.put("order_number",order_number );
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("order_amount_paid",HelperFromZhl.getTwoDouble(order_amount_paid));
            jsonObject.put("actual_amount_paid",HelperFromZhl.getTwoDouble(actual_amount_paid));
            SensorsDataAPI.sharedInstance(context).track("onlinepay_order_cancel",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }

    }


    /**
     * 服务预约选择车辆混合埋点开始
     */
    public static void reservationChooseCarTimeBegin(){
        // Starts reservation_choose_car, which reservationChooseCarTimeEnd closes with the chosen
        // car.
        SensorsDataAPI.sharedInstance().trackTimerBegin("reservation_choose_car");
    }


    /**
     * Ends the reservation_choose_car timer after registering SERVICE as root_name. It sends the
     * car and member fields.
     */
    public static void reservationChooseCarTimeEnd(Context context,String car_id,
                                                   String car_plate_number,
                                                   String car_brand,
                                                   String car_series,
                                                   String car_buy_date,
                                                   String car_mileage,
                                                   boolean bln_car_add_flag) {
        setPublicParams(context,SERVICE);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("car_id", car_id );
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            // car_buy_date goes through getDateByTimeInMillisString and car_mileage through
            // getTwoDouble. bln_car_add_flag is passed through as given.
            jsonObject.put("car_buy_date", HelperFromZhl.getDateByTimeInMillisString(car_buy_date));
            jsonObject.put("car_mileage",  HelperFromZhl.getTwoDouble(car_mileage));
            jsonObject.put("bln_car_add_flag", bln_car_add_flag);

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",  Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",  false);
                jsonObject.put("bln_new_member",  false);
            }

            SensorsDataAPI.sharedInstance(context).trackTimerEnd("reservation_choose_car",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }

    }




    /**
     * 预约确认个人信息
     * @param context
     * @param contact_name
     * @param contact_mobile
     */
    public static void reservationEditInfo(Context context,String contact_name,
                                           String contact_mobile,
                                           String car_id,
                                           String car_plate_number,
                                           String car_brand,
                                           String car_series) {
        // The contact fields come from the caller and sit beside member_mobile from the session,
        // so the two mobiles in one event can differ.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("contact_name", contact_name);
            jsonObject.put("contact_mobile", contact_mobile);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).track("reservation_member_info",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * 选择门店计时开始混合埋点
     */
    public static void reservationChooseStoreTimeBegin(){
        // Starts reservation_choose_store, which reservationChooseStoreTimeEnd closes.
        SensorsDataAPI.sharedInstance().trackTimerBegin("reservation_choose_store");
    }

    /**
     * Ends the reservation_choose_store timer with the home-service flag, store and car fields,
     * after registering SERVICE.
     */
    public static void reservationChooseStoreTimeEnd(Context context, boolean bln_home_home_service,
                                                     String store_id,
                                                     String store_name,
                                                     String car_id,
                                                     String car_plate_number,
                                                     String car_brand,
                                                     String car_series) {
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("bln_home_home_service", bln_home_home_service);
            jsonObject.put("store_id", store_id);
            jsonObject.put("store_name", store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",  Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("reservation_choose_store",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * 选择日期埋点
     * @param context
     */
    public static void reservationChooseDate(Context context, Date arrive_date,
                                             String store_id,
                                             String store_name,
                                             String car_id,
                                             String car_plate_number,
                                             String car_brand,
                                             String car_series) {
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            // arrive_date is a Date object put directly, unlike the millisecond strings that other
            // helpers convert with getDateByTimeInMillisString.
            jsonObject.put("arrive_date", arrive_date);
            jsonObject.put("store_id", store_id );
            jsonObject.put("store_name",  store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",  Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).track("reservation_choose_arrive_date",jsonObject);

        }catch (Exception e){

            log_error(e.getMessage());
        }


    }

    public static void reservationChooseTime(Context context,String arrive_time,
                                             String store_id,
                                             String store_name,
                                             String car_id,
                                             String car_plate_number,
                                             String car_brand,
                                             String car_series) {
        setPublicParams(context,SERVICE);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null ) {
                jsonObject.put("bln_firt_order",Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            // arrive_time is a String and is sent exactly as received.
            jsonObject.put("arrive_time", arrive_time);
            jsonObject.put("store_id", store_id);
            jsonObject.put("store_name", store_name );
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            SensorsDataAPI.sharedInstance(context).track("reservation_choose_arrive_time",jsonObject);
        }catch (Exception e){

            log_error(e.getMessage());
        }
    }

    /**
     * 选择服务顾问埋点
     * @param context
     * @param adviser_name
     * @param adviser_mobile
     */
    public static void reservationChooseAdviser(Context context, String adviser_name,
                                                String adviser_mobile,
                                                String store_id,
                                                String store_name,
                                                String car_id,
                                                String car_plate_number,
                                                String car_brand,
                                                String car_series) {
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            // Adviser name and mobile are added after the member flags, and the store and car
            // fields follow. The order of puts does not affect the event, since JSONObject keys
            // are unordered.
            jsonObject.put("adviser_name", adviser_name);
            jsonObject.put("adviser_mobile",adviser_mobile);
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            SensorsDataAPI.sharedInstance(context).track("reservation_choose_adviser",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    public static void reservationOrderSure(Context context,String store_id,
                                            String store_name,
                                            String car_id, String car_plate_number,
                                            String car_brand, String car_series) {
        // Sends reservation_order_collect, while reservationOrderSuccess sends
        // reservation_order_confirm. Method names and event names therefore do not line up one to
        // one.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",  store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            SensorsDataAPI.sharedInstance(context).track("reservation_order_collect",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * 预约单成功
     * @param context
     * @param order_number
     */
    public static void reservationOrderSuccess(Context context,String order_number,
                                               String store_id,
                                               String store_name,
                                               String car_id,
                                               String car_plate_number,
                                               String car_brand,
                                               String car_series) {
        // Reservation success event, with the same member, flag, store and car fields as the
        // confirm step plus order_number.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id",  Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("order_number",order_number);
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            SensorsDataAPI.sharedInstance(context).track("reservation_order_confirm",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }



    public static void reservationOrderCancel(Context context,String cancel_reason,
                                              String order_number,
                                              String store_id,
                                              String store_name,
                                              String car_id,
                                              String car_plate_number,
                                              String car_brand,
                                              String car_series) {
        // Reservation cancellation. Unlike the online-pay and points-mall cancellations, it keeps
        // the first-order and new-member flags.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order",  Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("cancel_reason", cancel_reason);
            jsonObject.put("order_number", order_number);
            jsonObject.put("store_id", store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series", car_series);
            SensorsDataAPI.sharedInstance(context).track("reservation_order_cancel",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }






    /**
     * 计算修改车辆基本信息时间
     */
    public static void packageEditCarInfoTimeBegin(){
        // Starts repair_package_choose_car, which packageEditCarInfoTimeEnd closes.
        SensorsDataAPI.sharedInstance().trackTimerBegin("repair_package_choose_car");
    }

    public static void packageEditCarInfoTimeEnd(Context context,String repair_package_id,
                                                 String car_id,
                                                 String car_plate_number,
                                                 String car_brand,
                                                 String car_series,
                                                 String car_buy_date,
                                                 String car_mileage,
                                                 boolean bln_car_add_flag){
        // Ends the repair_package_choose_car timer after registering SERVICE as root_name.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member",  Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("repair_package_id", repair_package_id);
            // contact_mobile is taken from the member's own mobile, not from a parameter, so it
            // always equals member_mobile in this event.
            jsonObject.put("contact_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("car_id",car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand", car_brand);
            jsonObject.put("car_series",car_series);
            jsonObject.put("car_buy_date", HelperFromZhl.getDateByTimeInMillisString(car_buy_date));
            jsonObject.put("car_mileage", HelperFromZhl.getTwoDouble(car_mileage));
            jsonObject.put("bln_car_add_flag", bln_car_add_flag);
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("repair_package_choose_car",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }

    }



    public static void packageEditCarInfo(Context context,String repair_package_id,
                                          String car_id,
                                          String car_plate_number,
                                          String car_brand,
                                          String car_series,
                                          String car_buy_date,
                                          String car_mileage,
                                          boolean bln_car_add_flag) {
        // Tracks repair_package_choose_car as an instant event, the same name that
        // packageEditCarInfoTimeEnd sends as a timed event. Both paths therefore land in one event
        // stream.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            // time_consuming_return_car_info is always the string "0" on this untimed path.
            jsonObject.put("time_consuming_return_car_info", "0");
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            jsonObject.put("repair_package_id", repair_package_id);
            jsonObject.put("contact_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("car_id", car_id);
            jsonObject.put("car_plate_number", car_plate_number);
            jsonObject.put("car_brand",car_brand);
            jsonObject.put("car_series",car_series);
            jsonObject.put("car_buy_date", HelperFromZhl.getDateByTimeInMillisString(car_buy_date));
            jsonObject.put("car_mileage",HelperFromZhl.getTwoDouble(car_mileage));
            jsonObject.put("bln_car_add_flag",bln_car_add_flag);
            SensorsDataAPI.sharedInstance(context).track("repair_package_choose_car",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }

    }

    public static void packageChoosePackageTimeBegin(){
        // Starts repair_package_choose_package, which packageChoosePackageTimeEnd closes.
        SensorsDataAPI.sharedInstance().trackTimerBegin("repair_package_choose_package");
    }

    /**
     * Ends the repair_package_choose_package timer. The item counts and amount come from the
     * caller, and the package and car come from shared state.
     */
    public static void packageChoosePackageTimeEnd(Context context,
                                                   String default_item_num,
                                                   String last_item_num,
                                                   String order_amount) {
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("contact_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            // repair_package_id is the ACache entry stored under the key uuid. If nothing was
            // cached under that key, the value put is whatever getAsString returns for a missing
            // entry.
            jsonObject.put("repair_package_id", ACache.get(context).getAsString("uuid"));
            jsonObject.put("default_item_num",HelperFromZhl.getTwoDouble(default_item_num));
            jsonObject.put("last_item_num", HelperFromZhl.getTwoDouble(last_item_num));
            jsonObject.put("order_amount",HelperFromZhl.getTwoDouble(order_amount));
            // Car fields are read from the login bean's getMember_cars() on each line. If that
            // returns null, the first dereference throws, the catch logs it and the timer is not
            // ended.
            jsonObject.put("car_id",  Session.getsLoginBean().getMember_cars().getId());
            jsonObject.put("car_plate_number",  Session.getsLoginBean().getMember_cars().getPlate_number());
            jsonObject.put("car_brand",  Session.getsLoginBean().getMember_cars().getBrand1_name());
            jsonObject.put("car_series",  Session.getsLoginBean().getMember_cars().getCar_name());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("repair_package_choose_package",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    /**
     * 选择门店及日期
     * @param context
     * @param arrive_date
     * @param store_id
     * @param store_name
     */
    public static void packageChooseStore(Context context,Date arrive_date,String store_id,
                                          String store_name) {
        // Car fields again come from getMember_cars() rather than parameters, so the event depends
        // on the login bean holding a current car.
        setPublicParams(context,SERVICE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("contact_mobile",Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("arrive_date",arrive_date);
            jsonObject.put("store_id", store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("car_id", Session.getsLoginBean().getMember_cars().getId());
            jsonObject.put("car_plate_number",  Session.getsLoginBean().getMember_cars().getPlate_number());
            jsonObject.put("car_brand",  Session.getsLoginBean().getMember_cars().getBrand1_name());
            jsonObject.put("car_series",  Session.getsLoginBean().getMember_cars().getCar_name());
            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }
            SensorsDataAPI.sharedInstance(context).track("repair_package_choose_store",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    public static void packageOrderPay(Context context,String contact_name,
                                       String contact_mobile,
                                       Date arrive_date,
                                       String store_id,
                                       String store_name,
                                       boolean bln_need_invoice,
                                       String invoice_title,
                                       String red_packet_discounts,
                                       String point_discounts,
                                       String promotion_code,
                                       boolean bln_home_home_service,
                                       String distance_between_store,String order_number,String pay_channel,String order_amount_paid,String actual_amount_paid) {
        setPublicParams(context,SERVICE);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile",  Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("contact_name",contact_name);
            jsonObject.put("contact_mobile",contact_mobile);
            jsonObject.put("arrive_date", arrive_date);
            jsonObject.put("store_id", store_id );
            jsonObject.put("store_name",  store_name);
            jsonObject.put("car_id", Session.getsLoginBean().getMember_cars().getId() );
            jsonObject.put("car_plate_number",  Session.getsLoginBean().getMember_cars().getPlate_number());
            jsonObject.put("car_brand",  Session.getsLoginBean().getMember_cars().getBrand1_name());
            jsonObject.put("car_series",  Session.getsLoginBean().getMember_cars().getCar_name());

            if (Session.getSensorMember() != null) {
                jsonObject.put("bln_firt_order", Session.getSensorMember().getIf_first() );
                jsonObject.put("bln_new_member", Session.getSensorMember().getIf_reg());
            } else{
                jsonObject.put("bln_firt_order",false);
                jsonObject.put("bln_new_member",false);
            }

            // bln_need_invoice is sent as text, 需要 (needed) or 不需要 (not needed), not as a boolean
            // despite the bln_ prefix.
            jsonObject.put("bln_need_invoice", bln_need_invoice ? "需要" : "不需要");
            jsonObject.put("invoice_title", invoice_title);
            jsonObject.put("red_packet_discounts", HelperFromZhl.getTwoDouble(red_packet_discounts));
            jsonObject.put("point_discounts",HelperFromZhl.getTwoDouble(point_discounts));
            jsonObject.put("promotion_code", promotion_code);
            jsonObject.put("bln_home_home_service", bln_home_home_service);
            jsonObject.put("distance_between_store", HelperFromZhl.getTwoDouble(distance_between_store));
            jsonObject.put("order_number", order_number);
            jsonObject.put("pay_channel", pay_channel);
            jsonObject.put("order_amount_paid", HelperFromZhl.getTwoDouble(order_amount_paid));
            // actual_amount_paid is stored as the raw string, while order_amount_paid just above
            // goes through getTwoDouble.
            jsonObject.put("actual_amount_paid", actual_amount_paid);
            SensorsDataAPI.sharedInstance(context).track("repair_package_order_confirm",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }

    /**
     * Registers SERVICE and sends the cancellation with member, order, amount, store and car
     * fields. There are no first-order or new-member flags.
     */
    public static void packageOrderCancel(Context context, String cancel_reason, String order_number, String order_amount_paid, String actual_amount_paid, String store_id, String store_name) {
        setPublicParams(context,SERVICE);
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("member_id",Session.getsLoginBean().getMember_attr().getMember_id());
            jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("contact_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            jsonObject.put("cancel_reason", cancel_reason);
            jsonObject.put("order_number",order_number);
            jsonObject.put("order_amount_paid", HelperFromZhl.getTwoDouble(order_amount_paid));
            jsonObject.put("actual_amount_paid", HelperFromZhl.getTwoDouble(actual_amount_paid));
            jsonObject.put("store_id",store_id);
            jsonObject.put("store_name",store_name);
            jsonObject.put("car_id",Session.getsLoginBean().getMember_cars().getId());
            jsonObject.put("car_plate_number",Session.getsLoginBean().getMember_cars().getPlate_number());
            jsonObject.put("car_brand",Session.getsLoginBean().getMember_cars().getBrand1_name());
            jsonObject.put("car_series",Session.getsLoginBean().getMember_cars().getCar_name());
            // The event name carries an e_ prefix, unlike the other repair-package events, and
            // queries must use it as written.
            SensorsDataAPI.sharedInstance(context).track("e_repair_package_order_cancel",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }

    }








    /**
     * 首页底部tab切换
     */

    public static void homeTabSelect( Context context,String name) {

        try{
            // Does not call setPublicParams, so the root_name super property keeps the section
            // last registered elsewhere. The selected tab goes only into this event's own
            // root_name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("root_name", name);
            SensorsDataAPI.sharedInstance(context).track("root_navigation_bar_switch",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }


    }

    public static void advertisBannerClick(Context context,String root_name,String advertis_name,String advertis_banner_id){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            jsonObject.put("root_name", root_name);
            jsonObject.put("advertis_name", advertis_name);
            jsonObject.put("advertis_banner_id", advertis_banner_id);
            // Session.isLogin() guards the member fields. Logged-out clicks send empty strings, so
            // the banner event is tracked whether or not someone is signed in.
            if (Session.isLogin()) {
                jsonObject.put("member_id", Session.getsLoginBean().getMember_attr().getMember_id());
                jsonObject.put("member_mobile", Session.getsLoginBean().getMember_attr().getMember_mobile());
            } else {
                jsonObject.put("member_id", "");
                jsonObject.put("member_mobile", "");
            }
            SensorsDataAPI.sharedInstance(context).track("advertis_banner_click",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }

    }


    /**
     * 搜索关键字埋点
     */
    public static void searchByKeyWord(Context context,String keyword,String from){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            jsonObject.put("search_keyword",keyword);
            // search_access_point records the caller's from value beside the keyword.
            jsonObject.put("search_access_point", from);
            SensorsDataAPI.sharedInstance(context).track("search_bar_keyword",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }



    /**
     * 微车小家打开消息中心埋点
     */
    public static void messageCenter(Context context,String  operation_direction){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            // Records the caller-supplied operation_direction with the time of the call.
            jsonObject.put("operation_direction",operation_direction);
            SensorsDataAPI.sharedInstance(context).track("message_center_click",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }



    /**
     * 微车小家消息框点击埋点
     * @param context
     */
    public static void messageCenterClick(Context context,
                                          String message_category, boolean all,
                                          boolean click){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            // message_category is stored under the key time_consuming. The two booleans report the
            // read-all and read-detail clicks.
            jsonObject.put("time_consuming",message_category);
            jsonObject.put("bln_click_read_all",all);
            jsonObject.put("bln_click_read_detail",click);
            SensorsDataAPI.sharedInstance(context).track("message_center_open_message",jsonObject);

        }catch (Exception e){
            log_error(e.getMessage());
        }
    }



    public static void centerOBDClick(Context context,String landing_page_control_text){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            // Sends shortcut_click. persionalCenterClick uses the same landing_page_control_text
            // key under personal_center_click.
            jsonObject.put("landing_page_control_text", landing_page_control_text);
            SensorsDataAPI.sharedInstance(context).track("shortcut_click",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }





    /**
     * 我的 埋点
     */
    public static void persionalCenterClick(Context context,String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time", new Date());
            // The caller's type string is stored as landing_page_control_text.
            jsonObject.put("landing_page_control_text", type);
            SensorsDataAPI.sharedInstance(context).track("personal_center_click", jsonObject);
        } catch (Exception e) {
            log_error(e.getMessage());
        }

    }


    /**
     * 首页领取优惠券
     * @param context
     */
    public static void getPromotion(Context context){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("triggering_time",new Date());
            // time_consuming carries the platform label held in Android, not a duration.
            jsonObject.put("time_consuming", Android);
            SensorsDataAPI.sharedInstance(context).track("get_promotion",jsonObject);
        }catch (Exception e){
            log_error(e.getMessage());
        }
    }


    /**
     * The event helpers' catch blocks route here. getMessage() can be null, so a fixed text
     * replaces the message whenever HelperFromZhl.isNull reports it as null, and the SensorError
     * tag is always written.
     */
    private static void  log_error(String error) {
           HelperFromZhl.loge("SensorError",HelperFromZhl.isNull(error) ? "error message is null." : error);
    }
}
