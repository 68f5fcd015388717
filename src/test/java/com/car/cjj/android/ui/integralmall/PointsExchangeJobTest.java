/*
 * Drives the points mall against the fake server: goods confirmation, the picture-code dialog,
 * payment hand-offs, and the exchange's order screen. Most tests log in a fresh member through
 * confirm, which sets that member's points in the server store, fetches a goods' detail over the
 * API and opens the confirm screen with it. The drawn picture code is read back from the store, so
 * the dialog can be answered without the image. Points are checked on the member's stored record
 * before and after each step. Tests that change the store or static fields (extra goods, route
 * handlers, the Alipay response) must set or reset them before relying on them.
 */
package com.car.cjj.android.ui.integralmall;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.toast;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.indicator.TabWebViewWithBottomFragment;
import com.car.cjj.android.transport.http.model.response.integralmall.GoodsDetailBean;
import com.google.gson.Gson;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Routing;
import server.Server;

/** Points mall: exchanging goods with points (balance checked and debited), then the completed exchange. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeJobTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
    }

    /** A fresh member holding these points, on the confirm screen of a goods (12: a 300-point film ticket). */
    private IntegralExchangeActivity confirm(String points) throws Exception {
        return confirm(points, "12");
    }

    private IntegralExchangeActivity confirm(String points, String goods) throws Exception {
        loggedIn(newMember(), "123456");
        // Writes the balance straight into the server's member record, so the confirm screen reads
        // this amount when it loads.
        member().addProperty("member_points", points);
        // Fetches the goods' detail with the member's token and keeps only its data object, which
        // is then turned into the GoodsDetailBean the screen expects as its KEY_DATA extra.
        String detail = new JSONObject(call("openapi/goods/appGet?pgoods_id=" + goods + "&token=" + Session.getToken()
)).getJSONObject("data").toString();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralExchangeActivity.class)
                .putExtra(IntegralExchangeActivity.KEY_DATA, new Gson().fromJson(detail, GoodsDetailBean.class));
        IntegralExchangeActivity a = Robolectric.buildActivity(IntegralExchangeActivity.class, it).setup().get();
        waitUntil(() -> true);
        return a;
    }

    /**
     * Returns the server's stored record for the logged-in member, so property changes made on it
     * are what the server sees.
     */
    private static JsonObject member() throws Exception {
        return Server.start().store.user(Session.getToken());
    }

    /** The picture code drawn for the member, as the dialog's image shows it. */
    private static String drawnCode() throws Exception {
        String id = member().get("member_id").getAsString();
        // The code row appears only after the dialog asks the server for a picture, so this waits
        // for it before reading.
        waitUntil(() -> Server.start().store.find("picture_codes", "member_id", id) != null);
        return Server.start().store.find("picture_codes", "member_id", id).get("code").getAsString();
    }

    @Test
    public void exchangeDebitsPointsAndShowsTheCode() throws Exception {
        IntegralExchangeActivity a = confirm("1000");
        a.findViewById(R.id.aie_txt_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ldy_txt_yzm)).setText(drawnCode());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("兑换完成");
        // 1000 points minus the goods' 300 leaves 700.
        assertEquals("700", member().get("member_points").getAsString());

        // The completed exchange opens ExchangeCompleteActivity, which is then built from that
        // same intent.
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(ExchangeCompleteActivity.class.getName(), done.getComponent().getClassName());
        ExchangeCompleteActivity c = Robolectric.buildActivity(ExchangeCompleteActivity.class, done).setup().get();
        TextView sn = c.findViewById(R.id.tv_virtual_sn);
        waitUntil(() -> sn.getText().toString().startsWith("兑换码："));
        assertEquals("兑换方式：300分", ((TextView) c.findViewById(R.id.tv_exchange_mode)).getText().toString());
        // The prefix 下单时间： is 5 characters and yyyy-MM-dd is 10, so the first 15 characters hold
        // the label and the date only, dropping any time of day.
        assertEquals("下单时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) c.findViewById(R.id.tv_add_time)).getText().toString().substring(0, 15));
    }

    /** A picture code other than the one drawn is refused, and no points are taken. */
    @Test
    public void wrongPictureCodeIsRefused() throws Exception {
        IntegralExchangeActivity a = confirm("1000");
        a.findViewById(R.id.aie_txt_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Adds one to the drawn code and wraps at 10000, so it never matches a four-digit code:
        // 0427 gives 0428, and 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(drawnCode()) + 1) % 10000);
        ((EditText) dialog.findViewById(R.id.ldy_txt_yzm)).setText(wrong);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("图形验证码错误");
        // The balance is unchanged at 1000, so a refused code takes no points.
        assertEquals("1000", member().get("member_points").getAsString());
    }

    /** Below the goods' starting points the screen refuses before any order is made. */
    @Test
    public void tooFewPointsIsRefused() throws Exception {
        IntegralExchangeActivity a = confirm("100");
        a.findViewById(R.id.aie_txt_submit).performClick();
        // The refusal is a toast shown at once, and no picture-code dialog follows, so no order
        // reaches the server.
        assertEquals("起兑积分至少300", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("100", member().get("member_points").getAsString());
    }

    /** An exchange that still costs money (14: 300 points, within the seed member's 500, plus ¥27) goes to WeChat; unpaid, it can be cancelled and the points come back. */
    @Test
    public void unpaidExchangeCancelledReturnsPoints() throws Exception {
        // Makes the WeChat pay result come back as -2, so the payment screen reports a failure.
        WXAPIFactory.setPayResultForTest(-2);
        IntegralExchangeActivity a = confirm("500", "20");
        a.findViewById(R.id.aie_txt_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ldy_txt_yzm)).setText(drawnCode());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeks without taking the intent, so the later getNextStartedActivity calls still receive
        // it in order.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The 300 points are taken when the order is made, before payment: 500 becomes 200.
        assertEquals("200", member().get("member_points").getAsString());
        // The first started activity is the WeChat pay entry, and the exchange's order screen is
        // the next one after it.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        waitForToast("支付失败！");

        ExchangeCompleteActivity c = Robolectric.buildActivity(ExchangeCompleteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((TextView) c.findViewById(R.id.tv_order_number)).getText().toString().startsWith("订单号：PG"));
        c.findViewById(R.id.btn_cancel_exchange).performClick();
        waitForToast("取消兑换成功,积分已返回");
        // Cancelling returns the 300 points, bringing the balance back to 500.
        assertEquals("500", member().get("member_points").getAsString());
        // A new screen from the same intent reads the order again from the server, so the
        // cancelled state and hidden pay button come from stored data, not the old screen.
        ExchangeCompleteActivity again = Robolectric.buildActivity(ExchangeCompleteActivity.class, c.getIntent()).setup().get();
        waitUntil(() -> "状态：已取消".equals(((TextView) again.findViewById(R.id.ct_status)).getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.btn_pay).getVisibility());
    }

    /** An exchange paid by Alipay and left unpaid is paid again by Alipay from its order screen. */
    @Test
    public void unpaidAlipayExchangeRetriedByAlipay() throws Exception {
        IntegralExchangeActivity a = confirm("10000", "13");
        // Opens the pay-method dialog and picks Alipay before submitting.
        a.findViewById(R.id.aie_layout_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali_pay_sel).performClick();
        a.findViewById(R.id.aie_txt_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ldy_txt_yzm)).setText(drawnCode());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("您已取消兑换");

        // The response is a static field, so it is cleared here; the wait below then sees only the
        // request made by the retry.
        AlipayActivity.mAlipayResponse = null;
        ExchangeCompleteActivity c = Robolectric.buildActivity(ExchangeCompleteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((TextView) c.findViewById(R.id.tv_order_number)).getText().toString().startsWith("订单号：PG"));
        c.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> AlipayActivity.mAlipayResponse != null);
        // The retried payment asks Alipay for the full 100.00 amount.
        assertTrue(AlipayActivity.mAlipayResponse.getOrderInfo().contains("total_amount=100.00"));
    }

    /** A goods whose detail never came: its exchange buttons do nothing. */
    @Test
    public void exchangeWithoutTheDetailDoesNothing() throws Exception {
        loggedIn(newMember(), "123456");
        // No goods has id 9999, so the detail never loads.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralProductDetail2Activity.class).putExtra("data", "9999");
        IntegralProductDetail2Activity a = Robolectric.buildActivity(IntegralProductDetail2Activity.class, it).setup().get();
        waitForToast("商品不存在");
        a.findViewById(R.id.car_parameter_submit_btn_base).performClick();
        // Clicks each fragment's submit button as well as the activity's own; none of them may
        // start a screen.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            f.getView().findViewById(R.id.integral_product_detail_item_submit).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** My exchange that was shipped: its tracking, then confirming receipt. */
    @Test
    public void shippedExchangeTrackedAndReceived() throws Exception {
        // Uses an existing member whose order 601 has already been shipped.
        loggedIn("13800138000", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ExchangeCompleteActivity.class).putExtra("order_id", "601");
        ExchangeCompleteActivity c = Robolectric.buildActivity(ExchangeCompleteActivity.class, it).setup().get();
        waitUntil(() -> "订单号：PG6010001".equals(((TextView) c.findViewById(R.id.tv_order_number)).getText().toString()));
        c.findViewById(R.id.model_txt_exchange_info_express).performClick();
        ExpressDeliveryInfoActivity e = Robolectric.buildActivity(ExpressDeliveryInfoActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        RecyclerView list = e.findViewById(R.id.model_recycle_exchange_detail);
        // The tracking screen shows two delivery entries for this order.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        c.findViewById(R.id.btn_confirm).performClick();
        waitForToast("确认收货成功");
        // Reads the order back through the API to confirm that the state stored on the server
        // changed to 40.
        assertEquals("40", new JSONObject(call("openapi/pointsOrder/getDetail?orderid=601&token=" + Session.getToken()))
                .getJSONObject("data").getString("point_orderstate"));
    }

    /** A logged-in member taps 玩游戏 on the points mall's home once its data is in: the game's page opens, not the app's home page. */
    @Test
    public void playGameOpensTheGamePage() throws Exception {
        loggedIn("13800138000", "123456");
        IntegralMallHomeActivity home = Robolectric.buildActivity(IntegralMallHomeActivity.class).setup().get();
        // There is no signal for the mall's home data arriving, so this waits two seconds by the
        // wall clock; end is fixed before the lambda so the deadline does not move.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end); // the mall's home data comes in
        home.findViewById(R.id.tv_play_game).performClick();
        assertEquals("http://www.app-host.example/templates/default/app/game/index.html",
                shadowOf(home).getNextStartedActivity().getStringExtra("full_web_url"));
    }

    /** My exchanges and a goods' detail made anew by the system (the phone turned): the screens come back, not a crash. */
    @Test
    public void exchangeScreensRemade() throws Exception {
        loggedIn("13800138000", "123456");
        // recreate() destroys and rebuilds the activity as a configuration change would, and the
        // title must be set again on the new instance.
        MyExchangeListActivity a = Robolectric.buildActivity(MyExchangeListActivity.class).setup().recreate().get();
        assertEquals("我的兑换", ((TextView) a.findViewById(R.id.top_title_content)).getText().toString());
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralProductDetail2Activity.class).putExtra("data", "11");
        assertTrue(Robolectric.buildActivity(IntegralProductDetail2Activity.class, it).setup().recreate().get().findViewById(R.id.car_parameter_submit_btn_base).isShown());
    }

    /** A points goods (a copy of 11, in no brand, kind or category, with these fields) on its detail screen, for the member 13800138000. */
    private static ActivityController<IntegralProductDetail2Activity> detail(JsonObject goods, String... fields) throws Exception {
        // Logs in as 13800138000 first, so the goods is shown to that member.
        loggedIn("13800138000", "123456");
        // Drops the brand, kind and category, so the copy belongs to none of them.
        for (String f : new String[]{"brand_name", "kind", "category_id"}) goods.remove(f);
        // Fields come as name and value pairs, so an odd count would run past the array.
        for (int i = 0; i < fields.length; i += 2) goods.addProperty(fields[i], fields[i + 1]);
        // Adds the goods object itself to the store's goods table, so changes made to it later are
        // what the server serves on the next load.
        Server.start().store.table("pmall_goods").add(goods);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralProductDetail2Activity.class).putExtra("data", goods.get("pgoods_id").getAsString());
        return Robolectric.buildActivity(IntegralProductDetail2Activity.class, it).setup();
    }

    /** The 商品详情 tab's view. */
    private static View detailTab(IntegralProductDetail2Activity a) {
        // Returns the first TabWebViewWithBottomFragment's view, or null if no such fragment is
        // attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof TabWebViewWithBottomFragment) return f.getView();
        return null;
    }

    /** A goods with a per-order limit whose stock is not a number: its 商品详情 tab shows it ended, not a crash. */
    @Test
    public void limitedGoodsWithoutANumberedStockEnded() throws Exception {
        // Copies goods 11 deeply, so changes to the new goods leave the seeded one as it was.
        JsonObject g = Server.start().store.find("pmall_goods", "pgoods_id", "11").deepCopy();
        // The per-order limit is 2 while the stock is the text 充足, which is not a number.
        IntegralProductDetail2Activity a = detail(g, "pgoods_id", "1102", "pgoods_islimit", "1", "pgoods_limitnum", "2", "pgoods_storage", "充足").get();
        TextView type = detailTab(a).findViewById(R.id.integral_product_detail_item_type);
        waitUntil(() -> "已结束".equals(type.getText().toString()));
    }

    /** A time-limited goods shown again after its end was put off: the countdown of the first showing ends nothing. */
    @Test
    public void reloadedCountdownReplacesTheEarlierOne() throws Exception {
        JsonObject g = Server.start().store.find("pmall_goods", "pgoods_id", "11").deepCopy();
        // The first end time is one minute after now, in seconds.
        ActivityController<IntegralProductDetail2Activity> c = detail(g, "pgoods_id", "1101", "pgoods_islimittime", "1",
                "pgoods_endtime", String.valueOf(System.currentTimeMillis() / 1000 + 60));
        TextView stock = detailTab(c.get()).findViewById(R.id.integral_product_detail_item_limit_count);
        waitUntil(() -> "剩余数量：100".equals(stock.getText().toString()));
        // These edits reach the screen because detail put this same object into the store, and
        // pause then resume makes the screen load it again.
        g.addProperty("pgoods_endtime", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        g.addProperty("pgoods_storage", "99");
        c.pause().resume();
        // The stock of 99 shows that the screen has taken in the reloaded goods, with its end time
        // one day away.
        waitUntil(() -> "剩余数量：99".equals(stock.getText().toString()));
        // Advances the main looper's clock two minutes, past the first end time, so a countdown
        // left over from the first showing would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The button still reads 立即兑换, so the first showing's countdown did not end the goods.
        assertEquals("立即兑换", ((TextView) detailTab(c.get()).findViewById(R.id.integral_product_detail_item_type)).getText().toString());
    }

    /** A goods' detail made anew by the system (the phone turned): its 商品详情 tab loads that goods' page again. */
    @Test
    public void detailTabRemadeKeepsItsGoods() throws Exception {
        loggedIn("13800138000", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), IntegralProductDetail2Activity.class).putExtra("data", "11");
        IntegralProductDetail2Activity a = Robolectric.buildActivity(IntegralProductDetail2Activity.class, it).setup().recreate().get();
        // After recreate each detail-tab fragment's web view must load a URL carrying goods 11's
        // id.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof TabWebViewWithBottomFragment)
                assertTrue(String.valueOf(shadowOf(((TabWebViewWithBottomFragment) f).getWebView()).getLastLoadedUrl()).contains("&id=11&"));
    }
}
