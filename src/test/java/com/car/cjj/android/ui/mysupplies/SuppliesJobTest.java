/*
 * Robolectric tests of the supplies order screens: the list with one ViewPager tab per order
 * state, the order detail, and the WeChat pay entry. Orders are either made fresh by newOrder,
 * which needs an address before submitting, or taken from the member 13800138000, whose shipped
 * order YP5010001 already exists. The detail is opened from a list row, from a bean that holds
 * only the order number, or from a message extra. state reads order_state back from the server
 * after each action.
 */
package com.car.cjj.android.ui.mysupplies;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.IconViewRatingBar;
import com.car.cjj.android.transport.http.model.response.myorder.MyOrderSuppliesListBean;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Routing;

/** My supplies: the order list by state, an order's detail, cancelling, confirming receipt, paying. */
@RunWith(RobolectricTestRunner.class)
public class SuppliesJobTest {

    /**
     * Every test talks to the server through the installed routing, and the WeChat pay result is
     * fixed for the test that pays.
     */
    @Before
    public void setUp() throws Exception {
        Routing.install();
        WXAPIFactory.setPayResultForTest(-2);
    }

    /** A fresh member with an address and one unpaid order of two chargers (the car mall's order call). */
    private String newOrder() throws Exception {
        loggedIn(newMember(), "123456");
        String t = "token=" + Session.getToken();
        // The address is added first because the order call takes an address_id, and the Chinese
        // values are URL-encoded.
        call("openapi/user/addAddress?" + t + "&mob_phone=13912345678&area_id=110105&true_name=" + enc("李四")
                + "&area_info=" + enc("北京市北京市朝阳区") + "&address=" + enc("建国路1号"));
        // The fresh member has only this address, so the first entry's address_id is the one just
        // added.
        String address = new JSONObject(call("openapi/user/getAddress?" + t)).getJSONArray("data").getJSONObject(0).getString("address_id");
        // Goods 302 with quantity 2 makes one order, which is returned by its order_sn.
        return new JSONObject(call("openapi/yongpin/submitOrder?" + t + "&goods_id=302&goods_num=2&address_id=" + address))
                .getJSONObject("data").getString("order_sn");
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    private static String state(String sn) throws Exception {
        return new JSONObject(call("openapi/yongpin/getOrderDetail?token=" + Session.getToken() + "&order_sn=" + sn))
                .getJSONObject("data").getString("order_state");
    }

    private static ListView page(SuppliesListActivity a, int index) {
        ViewPager vp = a.findViewById(R.id.supplies_list_vp);
        // The root view of the fragment that getItem returns is cast to ListView, so every tab's
        // root view must be a ListView.
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
    }

    private static SuppliesListDetailActivity detail(String sn) {
        // Gson fills only order_sn in the bean, so the detail has to load everything else from
        // that number.
        MyOrderSuppliesListBean.subBean bean = new com.google.gson.Gson().fromJson(
                "{\"order_sn\":\"" + sn + "\"}", MyOrderSuppliesListBean.subBean.class);
        // A set-up list activity serves as the intent's context, and the bean goes in the data
        // extra.
        Intent it = new Intent(Robolectric.setupActivity(SuppliesListActivity.class), SuppliesListDetailActivity.class).putExtra("data", bean);
        return Robolectric.buildActivity(SuppliesListDetailActivity.class, it).setup().get();
    }

    @Test
    public void listDetailAndCancel() throws Exception {
        String sn = newOrder();
        ActivityController<SuppliesListActivity> back = Robolectric.buildActivity(SuppliesListActivity.class).setup();
        SuppliesListActivity list = back.get();
        // Waiting on the first tab's count covers the list's load from the server.
        waitUntil(() -> page(list, 0).getCount() == 1);
        View row = page(list, 0).getAdapter().getView(0, null, page(list, 0));
        // A fresh order is listed in the first tab as 待付款.
        assertEquals("待付款", ((TextView) row.findViewById(R.id.supplies_list_item_pay_status)).getText().toString());
        page(list, 0).performItemClick(row, 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SuppliesListDetailActivity.class.getName(), opened.getComponent().getClassName());

        SuppliesListDetailActivity d = Robolectric.buildActivity(SuppliesListDetailActivity.class, opened).setup().get();
        waitUntil(() -> ("订单号：" + sn).equals(((TextView) d.findViewById(R.id.supplies_list_item_detail_orderid_left_tv6)).getText().toString()));
        // The paid amount for the two units reads 实付款:￥118.00.
        assertEquals("实付款:￥118.00", ((TextView) d.findViewById(R.id.supplies_list_item_detail_pay_left_tv10)).getText().toString());
        d.findViewById(R.id.supplies_list_item_detail_cancel_btn).performClick();
        waitForToast("取消订单成功！");
        // Cancelling sets order_state to 0, and the cancelled order then appears under tab index 5
        // marked 已取消.
        assertEquals("0", state(sn));
        back.pause().resume(); // back on the list, which reloads its pages, each with its own state
        waitUntil(() -> page(list, 5).getCount() == 1 && "已取消".equals(((TextView) page(list, 5).getAdapter()
                .getView(0, null, page(list, 5)).findViewById(R.id.supplies_list_item_pay_status)).getText().toString()));
    }

    /** The state tabs ask for their own state only: the seeded shipped order is under 待收货, not 待付款. */
    @Test
    public void tabsFilterByState() throws Exception {
        loggedIn("13800138000", "123456");
        SuppliesListActivity list = Robolectric.buildActivity(SuppliesListActivity.class).setup().get();
        // The shipped order appears under tab index 3, while tab index 1 lists nothing.
        waitUntil(() -> page(list, 3).getCount() == 1);
        assertEquals("YP5010001", ((MyOrderSuppliesListBean.subBean) page(list, 3).getAdapter().getItem(0)).getOrder_sn());
        assertEquals(0, page(list, 1).getCount());
    }

    @Test
    public void shippedOrderIsReceived() throws Exception {
        loggedIn("13800138000", "123456");
        String sn = "YP5010001";
        SuppliesListDetailActivity d = detail(sn);
        waitUntil(() -> "确认收货".equals(((TextView) d.findViewById(R.id.supplies_list_item_detail_submit_btn)).getText().toString()));
        // A shipped order offers 确认收货 and hides the cancel button.
        assertEquals(View.GONE, d.findViewById(R.id.supplies_list_item_detail_cancel_btn).getVisibility());
        d.findViewById(R.id.supplies_list_item_detail_submit_btn).performClick();
        waitForToast("确认收货成功");
        // Confirming receipt sets order_state to 40, and a newly opened detail then offers 评价 on
        // the same button.
        assertEquals("40", state(sn));
        // evaluated from its detail with three stars, which the detail shows again
        SuppliesListDetailActivity received = detail(sn);
        waitUntil(() -> "评价".equals(((TextView) received.findViewById(R.id.supplies_list_item_detail_submit_btn)).getText().toString()));
        received.findViewById(R.id.supplies_list_item_detail_submit_btn).performClick();
        // The evaluate screen is built from the intent that the detail started.
        EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, shadowOf(received).getNextStartedActivity()).setup().get();
        com.brisalor.android.obd.CarNetSteps.touch(e.findViewById(R.id.ic_level3));
        ((EditText) e.findViewById(R.id.et_content)).setText("充电很快");
        e.findViewById(R.id.btn_publish).performClick();
        waitForToast("评价成功");
        // A third detail, opened after publishing, shows the stored three-star level on its rating
        // bar.
        IconViewRatingBar bar = detail(sn).findViewById(R.id.ib_evaluate);
        waitUntil(() -> bar.getLevel() == 3);
    }

    /** Opened from a goods message (its order number only), the detail shows the order. */
    @Test
    public void openedFromMessageShowsTheOrder() throws Exception {
        loggedIn("13800138000", "123456");
        // Unlike detail, this intent carries the order number itself as a String in data, marked
        // by mFrom set to msg.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SuppliesListDetailActivity.class)
                .putExtra("mFrom", "msg").putExtra("data", "YP5010001");
        SuppliesListDetailActivity d = Robolectric.buildActivity(SuppliesListDetailActivity.class, it).setup().get();
        waitUntil(() -> "确认收货".equals(((TextView) d.findViewById(R.id.supplies_list_item_detail_submit_btn)).getText().toString()));
        assertEquals("订单号：YP5010001", ((TextView) d.findViewById(R.id.supplies_list_item_detail_orderid_left_tv6)).getText().toString());
    }

    /** Paying goes to WeChat; its "not paid" leaves the order unpaid and the screen open. */
    @Test
    public void payNotPaidKeepsTheOrder() throws Exception {
        String sn = newOrder();
        SuppliesListDetailActivity d = detail(sn);
        // Waiting for the bottom bar ensures the detail has loaded before its submit button is
        // clicked.
        waitUntil(() -> d.findViewById(R.id.supplies_list_item_bottom_layout).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.supplies_list_item_detail_submit_btn).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The entry screen finishes as soon as it is set up, while the detail stays open and the
        // order keeps order_state 10.
        assertEquals(true, entry.isFinishing());
        assertFalse(d.isFinishing());
        assertEquals("10", state(sn));
    }
}
