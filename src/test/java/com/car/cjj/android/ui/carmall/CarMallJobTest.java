/*
 * Robolectric tests of the car mall screens. Before each test the routing is installed, the WeChat
 * pay result is set to -2, a member from newMember is logged in and an address is added through
 * call. The list, detail and order screens are built from intents and polled with waitUntil until
 * their data arrives. payOrder builds the order screen for goods 301, waits for the WeChat request
 * it starts, then builds WXPayEntryActivity from that intent so the pay answer comes back. Results
 * are checked on the screens and on the member's order list fetched through call.
 */
package com.car.cjj.android.ui.carmall;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.CarNetSteps;
import com.car.cjj.android.ui.carmall.fragment.MallDetailFragment;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.carmall.TimeLimitActivityListBean;
import com.car.cjj.android.ui.carmall.adapter.SecKillAdapter;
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

import java.net.URLEncoder;
import java.util.ArrayList;

import server.Routing;

/** Car mall: a class's goods (a drag past the end loads the next page), one opened, then ordered (freight added); WeChat not paid, or paid (pay-success). */
@RunWith(RobolectricTestRunner.class)
public class CarMallJobTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        WXAPIFactory.setPayResultForTest(-2);
        loggedIn(newMember(), "123456");
        // The address goes in the query string, so its non-ASCII name and street are URL-encoded.
        call("openapi/user/addAddress?token=" + Session.getToken() + "&mob_phone=13912345678&area_id=110105&true_name="
                + URLEncoder.encode("李四", "UTF-8") + "&address=" + URLEncoder.encode("建国路1号", "UTF-8"));
    }

    @Test
    public void listOpenAndOrderNotPaid() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CarMallListActivity.class).putExtra("type", "523").putExtra("title", "车载电器");
        CarMallListActivity list = Robolectric.buildActivity(CarMallListActivity.class, it).setup().get();
        GridView grid = list.findViewById(R.id.car_mall_list);
        // The grid fills asynchronously; class 523 is expected to hold two goods.
        waitUntil(() -> grid.getCount() == 2);
        // Clicking the first row with its own view opens the detail, whose goods_id extra must be
        // 301.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("301", shadowOf(list).getNextStartedActivity().getStringExtra("goods_id"));

        CarMallOrderActivity a = payOrder();

        // Reads the member's orders from the backend. The one order must total 309.00, the 299
        // passed as real_price plus 10 freight, matching the ￥309.0 the order screen showed.
        JSONArray mine = new JSONObject(call("openapi/yongpin/getOrderList?page=1&limit=10&token=" + Session.getToken()))
                .getJSONObject("data").getJSONArray("list");
        assertEquals(1, mine.length());
        assertEquals("309.00", mine.getJSONObject(0).getString("order_amount"));
        assertEquals("10", mine.getJSONObject(0).getString("order_state"));
        // No screen follows an unpaid answer.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** A finger dragging the goods of a class (11, pages of 10) past the end: the next page comes, its goods added. */
    @Test
    public void dragPastTheEndLoadsTheNextPage() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CarMallListActivity.class).putExtra("type", "632").putExtra("title", "车辆美容");
        CarMallListActivity list = Robolectric.buildActivity(CarMallListActivity.class, it).setup().get();
        GridView grid = list.findViewById(R.id.car_mall_list);
        // The first page holds 10 of the class's 11 goods. The drag past the end must bring the
        // second page with the 11th.
        waitUntil(() -> grid.getCount() == 10);
        CarNetSteps.drag(grid, 3000);
        waitUntil(() -> grid.getCount() == 11);
    }

    /** WeChat answering paid (set by this test) opens the pay-success screen for the order. */
    @Test
    public void paidOpensPaySuccess() throws Exception {
        // Overrides the -2 from setUp; the finally block puts it back even when an assertion
        // fails.
        WXAPIFactory.setPayResultForTest(0);
        try {
            CarMallOrderActivity a = payOrder();
            Intent done = shadowOf(a).getNextStartedActivity();
            assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
            // The order_id handed to PaySuccessActivity must match the first order in the member's
            // list on the backend.
            assertEquals(new JSONObject(call("openapi/yongpin/getOrderList?page=1&limit=10&token=" + Session.getToken()))
                    .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("order_id"), done.getStringExtra("order_id"));
            assertEquals(true, a.isFinishing());
        } finally {
            WXAPIFactory.setPayResultForTest(-2);
        }
    }

    /** 立即购买 tapped on a goods' detail before its details have come opens nothing; once they have come it orders the goods. */
    @Test
    public void buyTappedBeforeTheDetailComesOpensNothing() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CarMallDetailActivity.class).putExtra("goods_id", "301").putExtra("title", "车载充电器");
        // Building the screen and the first tap happen in one block, so the tap comes before any
        // waiting for the detail, and it must start nothing.
        CarMallDetailActivity detail = Routing.launch(() -> {
            CarMallDetailActivity d = Robolectric.buildActivity(CarMallDetailActivity.class, it).setup().get();
            d.findViewById(R.id.car_mall_detail_submit).performClick();
            return d;
        });
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        TextView money = detail.findViewById(R.id.car_mall_detail_submit_money);
        // A price text starting with ￥ marks that the detail has arrived. The second tap must then
        // open CarMallOrderActivity.
        waitUntil(() -> money.getText().toString().startsWith("￥"));
        detail.findViewById(R.id.car_mall_detail_submit).performClick();
        assertEquals(CarMallOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A goods' detail made anew by the system (the phone turned): its summary shows the same goods, 立即购买 with it. */
    @Test
    public void detailRemadeKeepsItsGoods() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CarMallDetailActivity.class).putExtra("goods_id", "301").putExtra("title", "车载充电器");
        // recreate destroys and rebuilds the activity as on a configuration change. Fragments are
        // then taken from the new activity's fragment manager, and each MallDetailFragment is
        // checked.
        CarMallDetailActivity d = Robolectric.buildActivity(CarMallDetailActivity.class, it).setup().recreate().get();
        for (Fragment f : d.getSupportFragmentManager().getFragments())
            if (f instanceof MallDetailFragment) {
                TextView money = f.getView().findViewById(R.id.car_mall_detail_submit_money);
                waitUntil(() -> money.getText().toString().startsWith("￥"));
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.car_mall_detail_submit).getVisibility());
            }
    }

    /** A flash-sale row bound again (the list scrolled) to a sale that has ended: its earlier countdowns stop, none left running. */
    @Test
    public void aSecKillRowBoundAgainStopsItsEarlierCountdowns() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        java.util.List<TimeLimitActivityListBean.MallSecKillBean> sales = new ArrayList<>();
        // Times are in Unix seconds. Row 0 runs from an hour ago to an hour ahead; row 1 ended a
        // minute ago. Gson's lenient parsing accepts the unquoted keys.
        for (long[] t : new long[][]{{now - 3600, now + 3600}, {now - 7200, now - 60}}) // on sale, then ended
            sales.add(new com.google.gson.Gson().fromJson("{start_time:" + t[0] + ",end_time:" + t[1] + "}", TimeLimitActivityListBean.MallSecKillBean.class));
        SecKillAdapter adapter = new SecKillAdapter(RuntimeEnvironment.getApplication(), sales, false);
        GridView parent = new GridView(RuntimeEnvironment.getApplication());
        // Row 0's view is reused as the convertView for row 1, as a scrolling list would do.
        // Binding it to the ended sale must stop the countdown started for row 0.
        adapter.getView(1, adapter.getView(0, null, parent), parent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the looper is idled, a next scheduled task time of zero means nothing delayed is
        // left in the queue, so no countdown is still posting itself.
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Goods 301 ordered once (freight added) and handed to WeChat, whose answer has come back. */
    private static CarMallOrderActivity payOrder() throws Exception {
        // One unit of goods 301. The order screen's total, once loaded, adds freight to the 299
        // real_price, giving ￥309.0.
        CarMallOrderActivity.OrderBean bean = new CarMallOrderActivity.OrderBean();
        bean.setId("301");
        bean.setCount("1");
        bean.setGoods_form("1");
        ArrayList<CarMallOrderActivity.OrderBean> order = new ArrayList<>();
        order.add(bean);
        Intent o = new Intent(RuntimeEnvironment.getApplication(), CarMallOrderActivity.class)
                .putExtra("order_list", order).putExtra("real_price", "299");
        CarMallOrderActivity a = Robolectric.buildActivity(CarMallOrderActivity.class, o).setup().get();
        TextView total = a.findViewById(R.id.car_mall_order_money);
        waitUntil(() -> "￥309.0".equals(total.getText().toString()));
        a.findViewById(R.id.car_mall_order_submit).performClick();
        // The submit starts the WeChat pay intent. Building WXPayEntryActivity from it delivers
        // the result fixed through setPayResultForTest back to the order screen.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        return a;
    }
}
