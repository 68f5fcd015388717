/*
 * Runs Robolectric tests of maintenance package orders, pick-up bookings, shop payments, receipts,
 * bookings and sign-up lists. Before each test, Routing.install() is called, the default pay
 * result is set, and a fixed account logs in through the login endpoint, with its token kept for
 * later posts. Each test drives screens with clicks. It polls with waitFor while the main looper's
 * clock moves forward. It moves between screens with next, which consumes each started intent. It
 * then checks screen text, or server state read back through the same form endpoints. Tests that
 * swap a server route or the static OrderForPackageActivity.RSTATE put the old value back in a
 * finally block.
 */
package com.car.cjj.android.refactor.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.maintenance.choosepackage.ChoosePackageActivity;
import com.car.cjj.android.refactor.maintenance.chooseshop.ChooseShopActivity;
import com.car.cjj.android.component.util.ACache;
import com.car.cjj.android.refactor.maintenance.orderfp.OrderForPackageActivity;
import com.car.cjj.android.refactor.maintenance.orderdetail.OrderDetailForPackageActivity;
import com.car.cjj.android.refactor.maintenance.recepit.ReceiptActivity;
import com.car.cjj.android.refactor.maintenance.recepit.ReceiptInfoActivity;
import com.car.cjj.android.refactor.edj.EdjMyMaintenanceDetailActivity;
import com.car.cjj.android.refactor.edj.EdjStorePreferentialPayActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity;
import com.car.cjj.android.ui.carservice.MaintenanceBespokeSuccessActivity;
import com.car.cjj.android.ui.carservice.MyMaintenanceDetailActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPaySelectActivity;
import com.car.cjj.android.ui.carservice.view.StarBar;
import com.car.cjj.android.ui.carservice.PrePaySuccessEvalActivity;
import com.car.cjj.android.ui.myorder.ActionApplyActivity;
import com.car.cjj.android.ui.myorder.CarNewOrOldActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import org.robolectric.shadows.ShadowToast;
import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelViewForDate;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.Routing;
import server.Server;

/** Maintenance packages (order, pay "not paid", order list), pick-up cost, receipt details, sign-ups and sold cars. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {
    /**
     * Token of the account logged in by logIn; tests that log in a different member read
     * Session.getToken() instead, because this field is not updated.
     */
    String token;

    @Before
    public void logIn() throws Exception {
        Routing.install();
        // This pay result is reset before every test, so the one test that sets 0 does not carry
        // it into the others; tests that expect an order to stay unpaid rely on this default.
        WXAPIFactory.setPayResultForTest(-2);
        // The login reply's data object is turned back into JSON text so Gson can build the
        // LoginBean that Session.login takes, together with the account and password.
        String bean = post("openapi/user/login", "account=13800138000&password=123456").getJSONObject("data").toString();
        Session.login(new Gson().fromJson(bean, LoginBean.class), "13800138000", "123456");
        token = Session.getToken();
    }

    /**
     * Sends the form as a POST body of raw UTF-8 bytes with no encoding, so a value holding & or =
     * would split into extra fields. The \A delimiter makes Scanner return the whole reply in one
     * next() call, which is then parsed as a JSONObject.
     */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.carservice.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /**
     * Polls up to 400 times; each round moves the paused main looper 50 ms forward and sleeps 20
     * ms so that background threads can answer. That is about 8 s of real time and 20 s of looper
     * time at most. The condition is tested before each round, so a condition that is already true
     * returns without idling, and a final false fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Collects every view with the id by a depth-first walk with the parent before its children,
     * so get(0) is the first match in layout order; list rows reuse ids, which findViewById alone
     * would not reach past the first.
     */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /**
     * Idles the main looper first so that a start posted from a click has run.
     * getNextStartedActivity removes the intent from the queue, so the next call sees the
     * following start, while the polls elsewhere use peekNextStartedActivity to leave it in place.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The screen is built from the very intent that was started, so it receives the same
        // extras, and postCreate is given no saved state.
        return Robolectric.buildActivity(type, i).create().start().postCreate(null).visible().resume().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the package list to the order screen, on tomorrow's first free time of the first shop. */
    OrderForPackageActivity orderScreen() throws Exception {
        // Same extras as the package list gets in the other package test; the date is left empty.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChoosePackageActivity.class)
                .putExtra("city", "175").putExtra("date", "").putExtra("mileage", "10000");
        ChoosePackageActivity choose = Robolectric.buildActivity(ChoosePackageActivity.class, it).setup().visible().get();
        // oil 400 + filter 100 + working 50, at 0.9
        waitFor(() -> text(choose, R.id.acp_txt_money).equals("¥495"));
        // 400 + 100 + 50 = 550, and 550 × 0.9 = 495, which is why the wait above expects ¥495
        // before next is tapped.
        choose.findViewById(R.id.acp_txt_next).performClick();
        ChooseShopActivity shops = next(choose, ChooseShopActivity.class);
        // its location permission request, taken off so that a later wait for a started screen waits
        shadowOf(shops).getNextStartedActivity();
        ((HorizontalWheelViewForDate) shops.findViewById(R.id.acs_hweel_view)).selectIndexOut(1);
        // Waits both for the row buttons and for their listeners, because a click made before a
        // listener is attached would start nothing.
        waitFor(() -> !all(shops.getWindow().getDecorView(), R.id.iasi_btn).isEmpty()
                && all(shops.getWindow().getDecorView(), R.id.iasi_btn).get(0).hasOnClickListeners());
        all(shops.getWindow().getDecorView(), R.id.iasi_btn).get(0).performClick();
        // The confirm dialog appears after the click is handled, so the test waits until the
        // latest dialog contains its OK view before tapping it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ldp_txt_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ldp_txt_ok).performClick();
        return next(shops, OrderForPackageActivity.class);
    }

    @Test
    public void tappingAPackageItemTakesItOutOfTheOrder() throws Exception {
        // Same extras as orderScreen uses, so the list starts from the ¥495 total.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChoosePackageActivity.class)
                .putExtra("city", "175").putExtra("date", "").putExtra("mileage", "10000");
        ChoosePackageActivity choose = Robolectric.buildActivity(ChoosePackageActivity.class, it).setup().visible().get();
        waitFor(() -> text(choose, R.id.acp_txt_money).equals("¥495"));
        // the user taps the item's name (机油, with the filter linked to it)
        touch(choose.findViewById(R.id.icn_txt_title));
        // Only the total is checked: after the tap it must fall to ¥0.
        waitFor(() -> text(choose, R.id.acp_txt_money).equals("¥0"));
    }

    @Test
    public void orderAndPayLeavesTheUnpaidOrderInTheList() throws Exception {
        OrderForPackageActivity order = orderScreen();
        // Waits for more than the currency sign, so substring(1) leaves at least one digit for
        // parseInt; a total with a decimal point would make parseInt throw.
        waitFor(() -> text(order, R.id.aofp_txt_money).length() > 1);
        // a discount code takes a tenth off what is left to pay
        int before = Integer.parseInt(text(order, R.id.aofp_txt_money).substring(1));
        ((EditText) order.findViewById(R.id.aofp_txt_yhm)).setText("BY90");
        order.findViewById(R.id.aofp_txt_yhm_submit).performClick();
        // Only a strictly lower total is required, not the exact tenth off.
        waitFor(() -> Integer.parseInt(text(order, R.id.aofp_txt_money).substring(1)) < before);
        order.findViewById(R.id.aofp_layout_weixin_pay).performClick();
        // Idled so that the pay-method choice has been handled before next is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.aofp_txt_next).performClick();
        // peek rather than get, so that next below can still take this intent and check it.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        next(order, WXPayEntryActivity.class);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // The order list is the second screen started from the order screen, after the pay screen.
        OrderListForPackageActivity list = next(order, OrderListForPackageActivity.class);
        waitFor(() -> !all(list.getWindow().getDecorView(), R.id.iop_txt_state).isEmpty());
        View row = list.getWindow().getDecorView();
        // The first row is taken to be the order just made; a list holding other orders ahead of
        // it would fail these checks.
        assertEquals("待支付", ((TextView) all(row, R.id.iop_txt_state).get(0)).getText().toString());
        assertEquals("保养店铺：杭州大众4S店", ((TextView) all(row, R.id.iop_txt_shop).get(0)).getText().toString());
        // Only the time is checked, because the day depends on when the test runs; 09:00 is the
        // first free time that orderScreen picks.
        assertTrue(((TextView) all(row, R.id.iop_txt_time).get(0)).getText().toString().endsWith(" 09:00"));
    }

    /**
     * Checked exceptions are wrapped in AssertionError so that this count can run inside a
     * BooleanSupplier passed to waitFor.
     */
    int packageOrders() {
        try {
            return post("openapi/store/getPackageList", "token=" + token).getJSONArray("data").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anExtraChargeIsSentInTheTotalShown() throws Exception {
        OrderForPackageActivity order = orderScreen();
        waitFor(() -> text(order, R.id.aofp_txt_money).length() > 1);
        ((CompoundButton) order.findViewById(R.id.aofp_switch_other)).setChecked(true);
        ((EditText) order.findViewById(R.id.et_aofp_switch_other)).setText("20");
        String[] shown = text(order, R.id.aofp_txt_money_detail).split("\n");
        order.findViewById(R.id.aofp_layout_weixin_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int before = packageOrders();
        order.findViewById(R.id.aofp_txt_next).performClick();
        // Waits for the server's order count to grow rather than for a screen, since the check is
        // on what was sent.
        waitFor(() -> packageOrders() > before);
        // Index 0 is taken as the order just sent, so this relies on the server listing the newest
        // order first.
        JSONObject sent = post("openapi/store/getPackageList", "token=" + token).getJSONArray("data").getJSONObject(0);
        assertEquals(shown[0], "¥" + sent.getString("pay_want_money"));
        assertEquals(shown[1], "省¥" + sent.getString("discount_money"));
        // gives tomorrow's first time back to the other jobs
        post("openapi/pointsOrder/preOLPayCancel", "token=" + token + "&pay_ordersn=" + sent.getString("order_sn"));
    }

    @Test
    public void theOrderListShowsItsOrdersAgainAfterTheScreenIsRecreated() throws Exception {
        // Seven days ahead, while the other orders created here use 4, 5, 6 and 9 days, so no two
        // of them share a day.
        post("openapi/exchange/createPayId", "token=" + token + "&channels=bytc&store_id=1&arrive_date="
                + java.time.LocalDate.now().plusDays(7) + "&arrive_time=13:00&money=100&pay_want_money=100&if_invoice=0");
        org.robolectric.android.controller.ActivityController<OrderListForPackageActivity> list =
                Robolectric.buildActivity(OrderListForPackageActivity.class).setup().visible();
        waitFor(() -> !all(list.get().getWindow().getDecorView(), R.id.iop_txt_state).isEmpty());
        // recreate destroys the activity and builds a new one, and list.get() returns that new
        // instance, so the second wait reads the new screen's views.
        list.recreate();
        waitFor(() -> !all(list.get().getWindow().getDecorView(), R.id.iop_txt_state).isEmpty());
    }

    /** A package order, paid and served, waiting for its evaluation (status 5), shown in its detail. */
    OrderDetailForPackageActivity servedOrder(int inDays) throws Exception {
        // The day offset comes from the caller, so the two callers, 5 and 6, book different days;
        // if_invoice starts at 0, which the electronic receipt test later sees become 1.
        JSONObject o = post("openapi/exchange/createPayId", "token=" + token + "&channels=bytc&store_id=1&arrive_date="
                + java.time.LocalDate.now().plusDays(inDays) + "&arrive_time=13:00&money=100&pay_want_money=100&if_invoice=0").getJSONObject("data");
        String id = o.getString("reservation_id");
        // The order is marked paid by its order number, then completed by its reservation id; the
        // detail screen opens only after both posts have returned.
        post("stub/paid", "sn=" + o.getString("order_sn"));
        post("openapi/store/packageComplete", "token=" + token + "&reservation_id=" + id);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailForPackageActivity.class).putExtra("id", id);
        OrderDetailForPackageActivity detail = Robolectric.buildActivity(OrderDetailForPackageActivity.class, it).setup().get();
        // 待评价 is the state shown for status 5, as the comment above says.
        waitFor(() -> text(detail, R.id.iop_txt_state).equals("待评价"));
        return detail;
    }

    @Test
    public void aServedPackageOrderIsEvaluatedFromItsDetail() throws Exception {
        OrderDetailForPackageActivity detail = servedOrder(5);
        String id = detail.getIntent().getStringExtra("id");
        detail.findViewById(R.id.aodfp_btn_get_point).performClick();
        // The evaluation screen is built from the intent that the detail started, so it gets the
        // order id that the detail passed.
        ReEvaluationActivity eval = next(detail, ReEvaluationActivity.class);
        ((EditText) eval.findViewById(R.id.sb_prepay_eval_service_point)).setText("师傅很专业");
        eval.findViewById(R.id.edj_mmd_btn_appraise).performClick();
        // finish() is the screen's sign that the submit succeeded; the toast text is checked once
        // it has happened.
        waitFor(eval::isFinishing);
        assertEquals("评价完成！", toast());
        JSONObject done = post("openapi/store/getPackageDetail", "token=" + token + "&reservation_id=" + id).getJSONObject("data");
        // Evaluating moves the order from status 5 to 6 and stores the text that was typed.
        assertEquals("6", done.getString("status"));
        assertEquals("师傅很专业", done.getString("remark_text"));
    }

    /**
     * Returns null when no toast has been shown; otherwise it assumes the toast's view is a
     * TextView and throws ClassCastException if it is not.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void theMapPicksThePlaceAtTheFixAfterOneSearchThere() throws Exception {
        // The route's current handler is saved so that the wrapper can delegate to it and the
        // finally block can put it back.
        Server.Handler around = Server.start().route("v3/place/around");
        List<String> searched = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A thread-safe list, because the search can run off the test thread while the test reads
        // it at the end.
        Server.start().on("v3/place/around", c -> { searched.add(c.p("location")); return around.handle(c); });
        try {
            MapSelectionPointActivity a = Robolectric.buildActivity(MapSelectionPointActivity.class).setup().get();
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(30.2770);
            fix.setLongitude(120.1390);
            fix.setCityCode("0571");
            a.onLocationChanged(fix); // zooms, then recentres: the camera comes to rest at the fix only
            // The address label appears only after the nearby search has answered.
            waitFor(() -> text(a, R.id.amap_txt_address).equals("选中位置：中国石化文三路加油站"));
            a.findViewById(R.id.amap_txt_choose).performClick();
            // The chosen place comes back to the caller in the result intent's poi extra.
            assertEquals("中国石化文三路加油站", ((PoiItem) shadowOf(a).getResultIntent().getParcelableExtra("poi")).getTitle());
            // Every search must be at the given location, written longitude first with trailing
            // zeros dropped, so 120.1390 and 30.2770 become 120.139,30.277; a search made while
            // the camera was still moving would send another point.
            for (String at : searched) assertEquals("120.139,30.277", at);
        } finally {
            Server.start().on("v3/place/around", around);
        }
    }

    @Test
    public void pickUpCostFollowsThePointChosenOnTheMap() throws Exception {
        // The shop is read from this cache entry, with its point written longitude first.
        ACache.get(RuntimeEnvironment.getApplication(), "package_shop").put("shop", "{\"store_id\":\"1\",\"store_point\":\"120.13,30.28\"}");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), InputEdjInfoActivity.class)
                .putExtra("date", "2030-01-08").putExtra("week", "周二").putExtra("time", "10:00").putExtra("name", "张三").putExtra("tel", "13800138000");
        InputEdjInfoActivity edj = Robolectric.buildActivity(InputEdjInfoActivity.class, it).setup().get();
        edj.findViewById(R.id.aiei_layout_address).performClick();
        // The address layout starts the map for a result; the request is taken here so that it can
        // be answered below.
        Intent map = shadowOf(edj).getNextStartedActivityForResult().intent;
        assertEquals(MapSelectionPointActivity.class.getName(), map.getComponent().getClassName());
        PoiItem poi = new PoiItem("p1", new LatLonPoint(30.25, 120.16), "西湖", "湖滨路");
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        // A place about 4.4 km from the cached shop point is returned with result code 200, so the
        // pick-up cost is 20 + 3 × 4.4 = 33.2, shown as ¥33.
        shadowOf(edj).receiveResult(map, 200, new Intent().putExtra("poi", poi));
        // 20 start + 3 a km over 4.4 km
        waitFor(() -> text(edj, R.id.aiei_txt_money).equals("¥33"));
        // The address shown is the city, district and snippet joined with no separators.
        assertEquals("杭州市西湖区湖滨路", text(edj, R.id.aiei_txt_address));
    }

    @Test
    public void anUnpaidPickUpOrderShowsItsCostAndIsPaidAgainFromItsDetail() throws Exception {
        // money 133 includes the pick-up price of 33, which the detail shows on its own line.
        String id = post("openapi/exchange/createPayId", "token=" + token + "&channels=bytc&store_id=1&arrive_date="
                + java.time.LocalDate.now().plusDays(4) + "&arrive_time=13:00&money=133&pay_want_money=133&is_daijia=1&daijia_price=33"
                + "&pickupContactName=张三&pickupAddress=杭州市西湖区湖滨路").getJSONObject("data").getString("reservation_id");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailForPackageActivity.class).putExtra("id", id);
        OrderDetailForPackageActivity detail = Robolectric.buildActivity(OrderDetailForPackageActivity.class, it).setup().get();
        waitFor(() -> text(detail, R.id.iop_txt_state).equals("待支付"));
        assertEquals("¥33", text(detail, R.id.aodfp_txt_edj_money));
        assertEquals("待支付", text(detail, R.id.aodfp_txt_edj_state));
        detail.findViewById(R.id.aodfp_btn_pay).performClick();
        // Chooses WeChat in the pay-method dialog that the pay button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_pay_sel).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, WXPayEntryActivity.class);
        // The server still reports status 1 after the pay screen, under the default pay result set
        // in logIn.
        assertEquals("1", post("openapi/store/getPackageDetail", "token=" + token + "&reservation_id=" + id).getJSONObject("data").getString("status"));
    }

    @Test
    public void anUnpaidPackageOrderIsCancelledFromItsDetail() throws Exception {
        String id = post("openapi/exchange/createPayId", "token=" + token + "&channels=bytc&store_id=1&arrive_date="
                + java.time.LocalDate.now().plusDays(9) + "&arrive_time=13:00&money=100&pay_want_money=100").getJSONObject("data").getString("reservation_id");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailForPackageActivity.class).putExtra("id", id);
        OrderDetailForPackageActivity detail = Robolectric.buildActivity(OrderDetailForPackageActivity.class, it).setup().get();
        waitFor(() -> text(detail, R.id.iop_txt_state).equals("待支付"));
        detail.findViewById(R.id.aodfp_btn_cancel).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(detail, R.id.iop_txt_state).equals("已取消"));
    }

    /** Seeded booking 900's detail, 待支付, with its 支付 tapped. */
    private static EdjMyMaintenanceDetailActivity booking900WithPayTapped() throws Exception {
        // Shared by two tests: booking 900 comes from the seeded data, and the detail is polled
        // until it shows its unpaid state before pay is tapped.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EdjMyMaintenanceDetailActivity.class).putExtra("id", "900");
        EdjMyMaintenanceDetailActivity detail = Robolectric.buildActivity(EdjMyMaintenanceDetailActivity.class, it).setup().get();
        waitFor(() -> text(detail, R.id.edj_mmd_txt_state).equals("待支付"));
        detail.findViewById(R.id.edj_mmd_btn_pay).performClick();
        return detail;
    }

    @Test
    public void aPricedPickUpBookingIsPaidByWeChatAndStaysUnpaid() throws Exception {
        // seeded booking 900: accepted, the shop priced its service 300 and the pick-up 33
        EdjMyMaintenanceDetailActivity detail = booking900WithPayTapped();
        EdjStorePreferentialPayActivity pay = next(detail, EdjStorePreferentialPayActivity.class);
        // less the store's 10 off while the member has no paid order there yet
        String due = "1".equals(post("openapi/store/getRecord", "token=" + token + "&store_id=1").getJSONObject("data").getString("first")) ? "323.00" : "333.00";
        // 300 for the service + 33 for the pick-up = 333.00, or 323.00 when the server reports
        // this is the member's first order at store 1.
        waitFor(() -> text(pay, R.id.tv_preferential_pay_paid).equals(due));
        touch(pay.findViewById(R.id.ll_preferential_pay_select));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_pay_sel).performClick();
        pay.findViewById(R.id.bt_preferential_pay_sub).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
        JSONArray orders = post("openapi/pointsOrder/preOLPayOrderList", "token=" + token + "&limit=100").getJSONObject("data").getJSONArray("list");
        JSONObject o = null;
        // Searches the whole list by order number, which is 900 for this booking; if several rows
        // match, the last one is kept.
        for (int i = 0; i < orders.length(); i++) if ("900".equals(orders.getJSONObject(i).getString("order_sn"))) o = orders.getJSONObject(i);
        assertNotNull(o);
        // pay_status 10 is the value that the unpaid store order in another test also has, while a
        // pay with nothing left to pay gives 20.
        assertEquals("10", o.getString("pay_status"));
        assertEquals(due, o.getString("money"));
    }

    @Test
    public void aPickUpBookingsRedPacketsShowTheirValidDates() throws Exception {
        EdjMyMaintenanceDetailActivity detail = booking900WithPayTapped();
        EdjStorePreferentialPayActivity pay = next(detail, EdjStorePreferentialPayActivity.class);
        waitFor(() -> text(pay, R.id.tv_preferential_pay_hongbao).equals("有可用红包"));
        // The picker is opened twice to check that the dates are still filled in after it has been
        // closed once.
        for (int open = 0; open < 2; open++) { // the picker opened, closed, opened again
            pay.findViewById(R.id.ll_preferential_pay_hongbao).performClick();
            AdapterView<?> list = dialogList(R.id.lv_times);
            // getView with no recycled view builds the first row fresh, so its text does not
            // depend on what the dialog has laid out.
            View row = list.getAdapter().getView(0, null, list);
            String valid = ((TextView) row.findViewById(R.id.prepay_red_packets_list_item_date_right_tv3)).getText().toString();
            assertTrue(valid, valid.endsWith("至2030-01-01"));
            // Dismissed so that the next round's wait sees the newly opened picker as the latest
            // dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void aBookingPricedWithNoPickUpPriceIsPaidFromItsDetail() throws Exception {
        // booking 900 as a shop sends it that priced the service but gave no pick-up price
        Server.Handler get = Server.start().route("openapi/reservation/get");
        // Wraps the saved handler and removes the pick-up price from its reply, so the detail
        // receives a priced booking with no pick-up price.
        Server.start().on("openapi/reservation/get", c -> { JsonObject r = (JsonObject) get.handle(c); r.remove("quche_daijiaPrice"); return r; });
        try {
            EdjMyMaintenanceDetailActivity detail = booking900WithPayTapped();
            // The intent is only inspected and not built, because the test is about what the
            // detail passes to the pay screen.
            Intent pay = shadowOf(detail).getNextStartedActivity();
            assertEquals(EdjStorePreferentialPayActivity.class.getName(), pay.getComponent().getClassName());
            // The default of -1 would show that the extra is missing; the detail must pass 0.0
            // instead.
            assertEquals(0.0, pay.getDoubleExtra("qc_money", -1), 0);
        } finally {
            // Restores the original handler even when an assertion fails, so later tests see
            // booking 900 with its pick-up price.
            Server.start().on("openapi/reservation/get", get);
        }
    }

    @Test
    public void aPickUpBookingPaysLessTheShopsFirstOrderOffer() throws Exception {
        // a new member's first order at store 1, which takes 10 off: opened as the home's prompt opens it
        loggedIn(newMember(), "123456");
        // The screen is opened straight from an intent carrying the booking's amounts: 300 for the
        // service, 33 for the pick-up and 0 for the third amount.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EdjStorePreferentialPayActivity.class)
                .putExtra("mFrom", "RESERVATION").putExtra("reservationId", "900").putExtra("storeid", "1")
                .putExtra("storeName", "杭州大众4S店").putExtra("channels", "edj")
                .putExtra("fw_money", 300.0).putExtra("qc_money", 33.0).putExtra("sc_money", 0.0);
        EdjStorePreferentialPayActivity pay = Robolectric.buildActivity(EdjStorePreferentialPayActivity.class, it).setup().get();
        // 300 + 33 + 0 − 10 for the new member's first order = 323.00.
        waitFor(() -> text(pay, R.id.tv_preferential_pay_paid).equals("323.00"));
    }

    @Test
    public void receiptDetailsAreCheckedSavedAndShownAgain() throws Exception {
        ReceiptInfoActivity info = Robolectric.buildActivity(ReceiptInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ids and values are paired by index, so both arrays must stay in the same order.
        int[] ids = {R.id.ari_txt_company_name, R.id.ari_txt_company_number, R.id.ari_txt_company_address,
                R.id.ari_txt_company_phone, R.id.ari_txt_bank_name, R.id.ari_txt_bank_account};
        String[] values = {"杭州某某汽车服务有限公司", "91330100MA2XXXX1", "杭州市西湖区文三路1号", "057188888888", "工商银行", "6222020000000001"};
        for (int i = 0; i < ids.length; i++) ((EditText) info.findViewById(ids[i])).setText(values[i]);
        info.findViewById(R.id.ari_txt_next).performClick();
        // The 16-character code is refused with a toast, and nothing is saved; the 18-character
        // code set next is accepted.
        assertEquals("请正确填写纳税人识别码", toast());
        ((EditText) info.findViewById(R.id.ari_txt_company_number)).setText("91330100MA2XXXX12X");
        info.findViewById(R.id.ari_txt_next).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功！", toast());
        // A new instance must show the saved details again, so the values are read back rather
        // than kept from the first screen.
        ReceiptInfoActivity again = Robolectric.buildActivity(ReceiptInfoActivity.class).setup().get();
        waitFor(() -> text(again, R.id.ari_txt_company_number).equals("91330100MA2XXXX12X"));
        assertEquals("杭州某某汽车服务有限公司", text(again, R.id.ari_txt_company_name));
    }

    @Test
    public void aMemberWithNoReceiptDetailsIsAskedToSubmitThem() throws Exception {
        loggedIn(newMember(), "123456");
        // RSTATE is a static shared by every test in this process, so it is set to 0 again in
        // finally.
        OrderForPackageActivity.RSTATE = 3; // the paper receipt, which needs the saved details
        try {
            ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
            // Waits for any text first, because the label is empty until the member's details have
            // been looked up.
            waitFor(() -> !text(receipt, R.id.ofpa_txt_kaipiao).isEmpty());
            assertEquals("提交开票信息", text(receipt, R.id.ofpa_txt_kaipiao));
        } finally {
            OrderForPackageActivity.RSTATE = 0;
        }
    }

    @Test
    public void aSavedPaperReceiptAddressIsKeptAsSaved() throws Exception {
        // The invoice details are saved on the server, so the screen shows the edit label rather
        // than the submit one.
        post("openapi/store/addInvoice", "token=" + token + "&company_name=杭州某某汽车服务有限公司&id_code=91330100MA2XXXX12X");
        ACache saved = ACache.get(RuntimeEnvironment.getApplication(), "receipt");
        saved.put("address_name", "张三");
        saved.put("address_phone", "13800138000");
        saved.put("address_detail", "浙江省杭州市西湖区文三路1号");
        OrderForPackageActivity.RSTATE = 3;
        try {
            ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
            waitFor(() -> text(receipt, R.id.ofpa_txt_kaipiao).equals("修改开票信息"));
            receipt.findViewById(R.id.ar_txt_next).performClick();
            waitFor(receipt::isFinishing);
            // After submitting, the cached address must still be the one saved beforehand.
            assertEquals("浙江省杭州市西湖区文三路1号", saved.getAsString("address_detail"));
        } finally {
            OrderForPackageActivity.RSTATE = 0;
        }
    }

    @Test
    public void anElectronicReceiptIsAskedForFromAServedOrder() throws Exception {
        // Six days ahead, so this order does not share the day of the evaluated one, which uses
        // five.
        OrderDetailForPackageActivity detail = servedOrder(6);
        detail.findViewById(R.id.aodfp_btn_get_page).performClick();
        ReceiptActivity receipt = next(detail, ReceiptActivity.class);
        ((EditText) receipt.findViewById(R.id.ar_txt_private_name)).setText("张三");
        ((EditText) receipt.findViewById(R.id.ar_txt_receive_phone)).setText("13800138000");
        ((EditText) receipt.findViewById(R.id.ar_txt_receive_name)).setText("zhang");
        receipt.findViewById(R.id.ar_txt_next).performClick();
        // The recipient email field is checked before submitting, so a value with no @ is refused
        // with a toast.
        assertEquals("请正确填写收票人邮箱", toast());
        ((EditText) receipt.findViewById(R.id.ar_txt_receive_name)).setText("zhang@example.com");
        receipt.findViewById(R.id.ar_txt_next).performClick();
        waitFor(receipt::isFinishing);
        assertEquals("已提交开票信息", toast());
        // if_invoice was 0 when servedOrder created the order and must be 1 after the request.
        assertEquals("1", post("openapi/store/getPackageDetail", "token=" + token + "&reservation_id="
                + detail.getIntent().getStringExtra("id")).getJSONObject("data").getString("if_invoice"));
    }

    @Test
    public void signUpsAndSoldCarsAreListed() throws Exception {
        // Today's date, because the new entries are listed with the day they were made.
        String today = java.time.LocalDate.now().toString();
        post("openapi/myStore/teHuiSignUpNew", "token=" + token + "&name=张三&mobile=13800138000&product=大众朗逸&goods_id=901");
        post("openapi/myStore/sellCarSignUp", "token=" + token + "&name=张三&mobile=13800138000&city=175&product=1");
        ActionApplyActivity apply = Robolectric.buildActivity(ActionApplyActivity.class).setup().get();
        ListView a = apply.findViewById(R.id.action_list);
        // At least two rows, because the list may already hold entries other than the two posted
        // here.
        waitFor(() -> a.getAdapter().getCount() >= 2);
        // The row text is built by rows as name, a space, then the second view's text.
        assertTrue(rows(a, R.id.tv_apply_name, R.id.tv_apply_phone).contains("朗逸 2019款 1.5L 自动舒适版 " + today));
        assertTrue(rows(a, R.id.tv_apply_name, R.id.tv_apply_phone).contains("春季保养节 2024-03-01"));
        CarNewOrOldActivity sold = Robolectric.buildActivity(CarNewOrOldActivity.class).setup().get();
        ListView s = sold.findViewById(R.id.car_new_old_list);
        waitFor(() -> s.getAdapter().getCount() >= 2);
        assertTrue(rows(s, R.id.car_new_old_list_item_right_name_tv, R.id.car_new_old_list_item_right_date_tv).contains("大众 朗逸 2019款 日期：" + today));
    }

    /** Each row of a list as "name date". */
    static List<String> rows(ListView l, int name, int date) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Each row is built with no recycled view, so this works whether or not the ListView
            // has been laid out.
            View row = l.getAdapter().getView(i, null, l);
            out.add(((TextView) row.findViewById(name)).getText() + " " + ((TextView) row.findViewById(date)).getText());
        }
        return out;
    }

    @Test
    public void shopDetailShowsItsEvaluations() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("storeid", "1");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, it).setup().get();
        ListView evals = shop.findViewById(R.id.lv_shops_evaluate);
        // The adapter is null until the evaluations load, so the store name alone is not enough to
        // wait on.
        waitFor(() -> text(shop, R.id.shop_detail_store_name).equals("杭州大众4S店") && evals.getAdapter() != null);
        assertTrue(evals.getAdapter().getCount() >= 2);
        View row = evals.getAdapter().getView(0, null, evals);
        assertEquals("服务很好，保养很快", ((TextView) row.findViewById(R.id.tv_shop_detail_eval_average)).getText().toString());
    }

    @Test
    public void shopDetailStarBarsShowTheSubScores() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("storeid", "1");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, it).setup().get();
        waitFor(() -> text(shop, R.id.shop_detail_store_name).equals("杭州大众4S店"));
        // each sub-score's bar shows the score beside it (the evaluations' average, 4.5), not the overall score
        assertEquals("4.5分", text(shop, R.id.shop_detail_service_score));
        // All three sub-score bars must show 4.5 to within 0.001.
        for (int bar : new int[]{R.id.servicePointStarBar, R.id.environmentalPointStarBar, R.id.pricePointStarBar})
            assertEquals(4.5f, ((StarBar) shop.findViewById(bar)).getStarMark(), 0.001f);
    }

    @Test
    public void aNewBookingCanBeCancelledFromItsDetail() throws Exception {
        String day = java.time.LocalDate.now().plusDays(2).toString();
        // A booking created through the form endpoint two days ahead; its id from the reply opens
        // the detail.
        String id = post("openapi/reservation/add", "token=" + token + "&store_id=1&arrive_date=" + day
                + "&arrive_time=10:00&member_truename=张三&member_mobile=13800138000&type=1&adviser_id=1").getJSONObject("data").getString("id");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EdjMyMaintenanceDetailActivity.class).putExtra("id", id);
        EdjMyMaintenanceDetailActivity detail = Robolectric.buildActivity(EdjMyMaintenanceDetailActivity.class, it).setup().get();
        waitFor(() -> text(detail, R.id.edj_mmd_txt_state).equals("等待受理中"));
        detail.findViewById(R.id.edj_mmd_btn_cancel).performClick();
        waitFor(() -> "取消成功".equals(toast()));
        // The cancel from the detail leaves the booking at status 4 on the server.
        assertEquals("4", post("openapi/reservation/get", "token=" + token + "&id=" + id).getJSONObject("data").getString("status"));
    }

    /** From the shop detail, a member who has never paid at the shop pays 120 there by WeChat; the first pay takes 10 off. */
    StorePreferentialPayActivity payAtTheShopByWeChat() throws Exception {
        // 120 − 10 for the first pay at the shop = 110.00.
        StorePreferentialPayActivity pay = payAtTheShop("120", WXPayEntryActivity.class);
        assertEquals("110.00", text(pay, R.id.tv_preferential_pay_paid));
        return pay;
    }

    /** From the shop detail, a new member pays an amount there by WeChat, then the screen it opens. */
    StorePreferentialPayActivity payAtTheShop(String amount, Class<? extends Activity> opens) throws Exception {
        // Four digits from the clock make a fresh number for each call: for example, 123456789 %
        // 9000 = 3789, + 1000 = 4789, giving 17710004789; the range is 1000 to 9999.
        String mobile = "1771000" + (System.nanoTime() / 1000 % 9000 + 1000);
        post("openapi/user/getCode", "type=1&mobile=" + mobile);
        // The registration code is the last SMS code that Routing recorded for the getCode request
        // just before.
        post("openapi/user/regist", "mobile=" + mobile + "&password=123456&code=" + Routing.lastSmsCode());
        String bean = post("openapi/user/login", "account=" + mobile + "&password=123456").getJSONObject("data").toString();
        // The session now belongs to the new member, while the token field still holds logIn's
        // token, so callers read Session.getToken().
        Session.login(new Gson().fromJson(bean, LoginBean.class), mobile, "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("storeid", "1");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, it).setup().get();
        waitFor(() -> text(shop, R.id.shop_detail_tvpay_preferential).equals("首单立减"));
        assertTrue(shop.findViewById(R.id.btn_shop_detail_preferential_pay).isClickable());
        shop.findViewById(R.id.btn_shop_detail_preferential_pay).performClick();
        StorePreferentialPaySelectActivity kind = next(shop, StorePreferentialPaySelectActivity.class);
        kind.findViewById(R.id.aps_txt_s_1).performClick();
        StorePreferentialPayActivity pay = next(kind, StorePreferentialPayActivity.class);
        // Waits until both the red packet label and the offer of 10 have loaded, so the amount
        // entered next is priced with the offer.
        waitFor(() -> text(pay, R.id.tv_preferential_pay_hongbao).endsWith("红包") && text(pay, R.id.tv_preferential_pay_pref).equals("10"));
        ((EditText) pay.findViewById(R.id.et_preferential_pay_input)).setText(amount);
        touch(pay.findViewById(R.id.ll_preferential_pay_select));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_pay_sel).performClick();
        pay.findViewById(R.id.bt_preferential_pay_sub).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // opens is the screen that paying must start: the WeChat screen when something is left to
        // pay, the success screen when nothing is.
        next(pay, opens);
        return pay;
    }

    @Test
    public void aStorePayWithNothingLeftToPayOpensTheSuccessScreen() throws Exception {
        // 10 − 10 leaves 0, so no WeChat screen is started and the success screen opens at once.
        assertEquals("0", text(payAtTheShop("10", PrePaySuccessEvalActivity.class), R.id.tv_preferential_pay_paid));
        JSONObject order = post("openapi/pointsOrder/preOLPayOrderList", "token=" + Session.getToken()).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("20", order.getString("pay_status"));
    }

    @Test
    public void storePayTakesTheFirstPayOfferOffAndLeavesTheUnpaidOrder() throws Exception {
        payAtTheShopByWeChat();
        JSONObject order = post("openapi/pointsOrder/preOLPayOrderList", "token=" + Session.getToken()).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The order stays unpaid with 110.00 to pay out of the 120 that was asked for.
        assertEquals("10", order.getString("pay_status"));
        assertEquals("110.00", order.getString("money"));
        assertEquals("120", order.getString("pay_want_money"));
    }

    @Test
    public void aStorePayWeChatReportsPaidOpensTheSuccessScreen() throws Exception {
        post("stub/payNext", "");
        // The pay result reports success for this test only, because logIn sets it back before the
        // next test.
        WXAPIFactory.setPayResultForTest(0);
        StorePreferentialPayActivity pay = payAtTheShopByWeChat();
        // payAtTheShop has already taken the WeChat screen's intent, so this waits for the screen
        // started after it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrePaySuccessEvalActivity.class.getName(), done.getComponent().getClassName());
        // The success screen receives the amount paid after the offer, not the 120 that was
        // entered.
        assertEquals("110.00", done.getStringExtra("paymentAmount"));
    }

    /** The member's pay screen at shop 1, opened from its detail (the first-pay offer and the red packets read). */
    StorePreferentialPayActivity storePayScreen() throws Exception {
        // Opened for the logged-in account rather than for a new member, with the extras the shop
        // detail passes.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), StorePreferentialPayActivity.class)
                .putExtra("storeid", "1").putExtra("mFrom", "SHOPDETAIL").putExtra("channels", "gcdj");
        StorePreferentialPayActivity pay = Robolectric.buildActivity(StorePreferentialPayActivity.class, it).setup().get();
        // The view is checked for null before text() is called, so the poll does not throw while
        // the layout is missing.
        waitFor(() -> pay.findViewById(R.id.tv_preferential_pay_hongbao) != null && text(pay, R.id.tv_preferential_pay_hongbao).endsWith("红包"));
        return pay;
    }

    @Test
    public void aLoneDecimalPointAsTheStorePayAmountLeavesNothingToPay() throws Exception {
        StorePreferentialPayActivity pay = storePayScreen();
        ((EditText) pay.findViewById(R.id.et_preferential_pay_input)).setText(".");
        // Idled so that the reaction to the text change has run before the amount is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(pay, R.id.tv_preferential_pay_paid));
    }

    @Test
    public void backFromTheFirstPayOfferKeepsTheStorePayScreen() throws Exception {
        StorePreferentialPayActivity pay = storePayScreen();
        ((EditText) pay.findViewById(R.id.et_preferential_pay_input)).setText("120");
        pay.findViewById(R.id.tv_preferential_md).performClick();
        Intent offer = shadowOf(pay).getNextStartedActivity();
        assertNotNull(offer);
        // The offer screen is answered with a cancelled result and no data, as a back press would
        // give.
        shadowOf(pay).receiveResult(offer, Activity.RESULT_CANCELED, null);
        ((EditText) pay.findViewById(R.id.et_preferential_pay_input)).setText("100");
        shadowOf(Looper.getMainLooper()).idle();
        // The input must still take new text after the cancelled result, so the pay screen is
        // still live.
        assertEquals("100", text(pay, R.id.et_preferential_pay_input));
    }

    @Test
    public void theBookingListSurvivesBeingRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<MaintenanceAndRepairListActivity> c =
                Robolectric.buildActivity(MaintenanceAndRepairListActivity.class).setup().visible();
        // Recreated before anything has loaded, so the list is filled by the new instance alone.
        c.recreate();
        // The ListView is looked up on c.get(), the new instance, not on the one that was
        // destroyed.
        ListView all = (ListView) all(c.get().getWindow().getDecorView(), R.id.lv_maintenance_repair_all_list).get(0);
        waitFor(() -> all.getAdapter().getCount() > 0);
    }

    /**
     * Waits until the latest dialog is showing and its list has at least one row, then returns
     * that list. It throws ClassCastException if the id is not an AdapterView.
     */
    static AdapterView<?> dialogList(int id) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(id)).getAdapter() != null
                && ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(id)).getAdapter().getCount() > 0);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void pick(AdapterView<?> list, int pos) {
        // Clicks with a freshly built row, using the position as the id as well, then idles so
        // that work posted by the click has run.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookingAShopTakesADayTimeAndAdviser() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CarMaintenanceActivity.class)
                .putExtra("id", "2").putExtra("name", "快修洗车中心").putExtra("dis", "3.5");
        CarMaintenanceActivity book = Robolectric.buildActivity(CarMaintenanceActivity.class, it).setup().get();
        int before = post("openapi/reservation/gets", "token=" + token + "&limit=100").getJSONObject("data").getJSONArray("list").length();
        touch(book.findViewById(R.id.rl_choose_date));
        AdapterView<?> days = dialogList(R.id.gv_calenderview);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Days are tried from the first one on until a pick closes the calendar, so the first day
        // that is accepted becomes the date; the loop stops at the end of the grid.
        for (int p = 0; p < days.getAdapter().getCount() && calendar.isShowing(); p++) pick(days, p);
        touch(book.findViewById(R.id.rl_choose_time));
        // The time and adviser dialogs share the list id, and each time the first row is picked.
        pick(dialogList(R.id.lv_times), 0);
        touch(book.findViewById(R.id.rl_choose_adviser));
        pick(dialogList(R.id.lv_times), 0);
        book.findViewById(R.id.btn_bespoke).performClick();
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        assertEquals(MaintenanceBespokeSuccessActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        JSONArray list = post("openapi/reservation/gets", "token=" + token + "&limit=100").getJSONObject("data").getJSONArray("list");
        // Exactly one more booking; index 0 is taken as the new one, with the first adviser and
        // the first time.
        assertEquals(before + 1, list.length());
        assertEquals("赵顾问", list.getJSONObject(0).getString("advister_name"));
        assertEquals("09:00", list.getJSONObject(0).getString("arrive_time"));
    }

    @Test
    public void bookingAPickUpShopOpensItsGuideForTheNewBooking() throws Exception {
        CarMaintenanceActivity book = Robolectric.buildActivity(CarMaintenanceActivity.class).setup().get();
        touch(book.findViewById(R.id.rl_choose_shop));
        AdapterView<?> shops = dialogList(R.id.lv_shop_list);
        // no fix: the seed's 1200 m, in the KM the dialog prints
        assertEquals("1.2KM", ((TextView) shops.getAdapter().getView(0, null, shops).findViewById(R.id.tv_address_distance)).getText().toString());
        pick(shops, 0); // 杭州大众4S店, which picks cars up
        touch(book.findViewById(R.id.rl_choose_date));
        AdapterView<?> days = dialogList(R.id.gv_calenderview);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Days are tried from the last one back, so this booking takes the latest date that is
        // accepted.
        for (int p = days.getAdapter().getCount() - 1; p >= 0 && calendar.isShowing(); p--) pick(days, p);
        touch(book.findViewById(R.id.rl_choose_time));
        pick(dialogList(R.id.lv_times), 1);
        touch(book.findViewById(R.id.rl_choose_adviser));
        pick(dialogList(R.id.lv_times), 0);
        book.findViewById(R.id.btn_bespoke).performClick();
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        // limit=1 returns the newest booking only, whose id must appear in the guide that was
        // started.
        String id = post("openapi/reservation/gets", "token=" + token + "&limit=1").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        assertTrue(String.valueOf(shadowOf(book).getNextStartedActivity().getExtras()).contains("op=guide&reservation_id=" + id));
    }

    @Test
    public void myBookingsListShowsANewOneAsNotYetAccepted() throws Exception {
        String day = java.time.LocalDate.now().plusDays(3).toString();
        // Booked at the shop that the detail below names, three days ahead.
        String id = post("openapi/reservation/add", "token=" + token + "&store_id=2&arrive_date=" + day
                + "&arrive_time=11:00&member_truename=张三&member_mobile=13800138000&type=2&adviser_id=3&car_id=1").getJSONObject("data").getString("id");
        MaintenanceAndRepairListActivity list = Robolectric.buildActivity(MaintenanceAndRepairListActivity.class).setup().visible().get();
        ListView all = (ListView) all(list.getWindow().getDecorView(), R.id.lv_maintenance_repair_all_list).get(0);
        waitFor(() -> all.getAdapter().getCount() > 0);
        // Row 0 is taken as the booking just made.
        View row = all.getAdapter().getView(0, null, all);
        assertTrue(((TextView) row.findViewById(R.id.tv_order_number)).getText().toString().contains(id));
        assertEquals("未受理", ((TextView) row.findViewById(R.id.tv_color_status)).getText().toString());
        // the detail a booking message opens
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyMaintenanceDetailActivity.class).putExtra("id", id);
        MyMaintenanceDetailActivity detail = Robolectric.buildActivity(MyMaintenanceDetailActivity.class, it).setup().get();
        waitFor(() -> text(detail, R.id.tv_order_number).equals("订单号：" + id));
        assertEquals("快修洗车中心", text(detail, R.id.tv_shop_name));
        assertEquals("3.5KM", text(detail, R.id.tv_lbs));
        // substring(0, 15) keeps the 5-character label and a 10-character date, so 5 + 10 = 15 and
        // any time after the date is cut off.
        assertEquals("下单时间：" + java.time.LocalDate.now(), text(detail, R.id.tv_order_time).substring(0, 15));
    }
}
