/*
 * Robolectric tests of the online-pay order list; the orders are made through the wxpay openapi
 * call and read back through the pointsOrder calls. The list screen holds its tabs as
 * ListFragments in its support fragment manager. page finds a tab's ListView by counting those
 * fragments in order, and state reads an order's pay_status. Each test installs the server routing
 * and logs a new member in before making its order.
 */
package com.car.cjj.android.ui.myonlinepay;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Online-pay orders: the member's unpaid order listed under 全部 and 待支付, paid again by the WeChat the member picks (not paid), then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePayJobTest {

    @Test
    public void unpaidOrderListedAndCancelled() throws Exception {
        Routing.install();
        // The WeChat pay result is fixed before any screen starts; the class comment describes it
        // as not paid.
        WXAPIFactory.setPayResultForTest(-2);
        loggedIn(newMember(), "123456");
        // The wxpay call makes one unpaid order of 88 with 500 points and returns its pay_ordersn.
        String sn = new JSONObject(call("openapi/pay/wxpay?source=online&money=88&pay_points=500.0&store_id=1&token=" + Session.getToken()))
                .getJSONObject("data").getString("pay_ordersn");
        PreOnlinePayListActivity a = Robolectric.buildActivity(PreOnlinePayListActivity.class).setup().get();
        // page returns null until a tab's view exists, so the null check guards the counts; the
        // new order shows under the first two tabs but not under the third.
        waitUntil(() -> page(a, 0) != null && page(a, 0).getCount() == 1 && page(a, 1).getCount() == 1);
        assertEquals(0, page(a, 2).getCount());

        ListView all = page(a, 0);
        all.getAdapter().getView(0, null, all).findViewById(R.id.bt_pre_online_pay_type).performClick();
        // The pay screen is built from the intent that the list started, so it gets the order of
        // the clicked row.
        PreOnlinePaySubPayActivity pay = Robolectric.buildActivity(PreOnlinePaySubPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.ll_pre_online_pay_sel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_pay_sel).performClick();
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.tv_pre_online_pay_method)).getText().toString());
        pay.findViewById(R.id.bt_pre_online_pay_sub).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The WeChat entry screen is built from the intent that the pay screen started; afterwards
        // the order still has pay_status 10 and is still listed.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        assertEquals("10", state(sn));
        assertEquals(1, new JSONObject(call("openapi/pointsOrder/preOLPayOrderList?token=" + Session.getToken()))
                .getJSONObject("data").getJSONArray("list").length());

        // The row's second button closes the order, and the server then reports the order with
        // pay_status 50.
        all.getAdapter().getView(0, null, all).findViewById(R.id.bt_pre_online_pay_type1).performClick();
        waitUntil(() -> "50".equals(state(sn)));
    }

    @Test
    public void aRowBoundAgainKeepsItsPayTime() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        call("openapi/pay/wxpay?source=online&money=88&pay_points=500.0&store_id=1&token=" + Session.getToken());
        PreOnlinePayListActivity a = Robolectric.buildActivity(PreOnlinePayListActivity.class).setup().get();
        waitUntil(() -> page(a, 0) != null && page(a, 0).getCount() == 1);
        // The row is bound twice from the same adapter, and both binds must give the same 消费时间
        // text with a full date and time.
        String first = payTime(page(a, 0));
        assertTrue(first, first.matches("消费时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(first, payTime(page(a, 0)));
    }

    /** The tabs made anew by the system (the phone turned): each keeps its filter, and closing an order there goes through. */
    @Test
    public void tabsRemadeKeepTheirFilterAndCloseAnOrder() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        String sn = new JSONObject(call("openapi/pay/wxpay?source=online&money=88&pay_points=500.0&store_id=1&token=" + Session.getToken()))
                .getJSONObject("data").getString("pay_ordersn");
        // recreate() destroys and rebuilds the activity, so the fragment manager restores the tabs
        // instead of the screen creating them.
        PreOnlinePayListActivity a = Robolectric.buildActivity(PreOnlinePayListActivity.class).setup().recreate().get();
        waitUntil(() -> page(a, 0) != null && page(a, 0).getCount() == 1 && page(a, 1).getCount() == 1);
        assertEquals(0, page(a, 2).getCount());
        ListView all = page(a, 0);
        all.getAdapter().getView(0, null, all).findViewById(R.id.bt_pre_online_pay_type1).performClick();
        // The close is seen on the row itself, whose second button then reads 已关闭.
        waitUntil(() -> ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.bt_pre_online_pay_type1)).getText().toString().equals("已关闭"));
        assertEquals("50", state(sn));
    }

    private static String payTime(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_pre_pay_order_item_pay_time)).getText().toString();
    }

    private static String state(String sn) throws Exception {
        return new JSONObject(call("openapi/pointsOrder/getOrderDetails?pay_ordersn=" + sn + "&token=" + Session.getToken()))
                .getJSONObject("data").getString("pay_status");
    }

    /** The tab's list (tabs in the order the screen adds them: 全部, 待支付, 待评价, 退款/关闭). */
    private static ListView page(PreOnlinePayListActivity a, int index) {
        int i = 0;
        // Only ListFragments advance i, because && skips i++ for other fragments; with the
        // fragments [other, list, list], index 1 gives the third fragment.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ListFragment && i++ == index) return f.getView() == null ? null : ((ListFragment) f).getListView();
        return null;
    }
}
