/*
 * Drives the left slider's screens as a freshly registered member, so points start at 0 and the
 * profile task is not yet done. One test checks the points page: 0 points, then a sign-in that
 * changes the button at once and brings the count to 10. Another fills and saves the profile task
 * form, then checks that the reward is 100 points, the task reads as done, the saved choices come
 * back, and a second save leaves the server's points at 100. The last test opens the home drawer
 * as the seeded member, checks its card total against the server's counts, and follows the order
 * list to the maintenance list.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.brisalor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Job 4: the left slider's points page (sign-in adds points), task page, card count and order list. */
@RunWith(RobolectricTestRunner.class)
public class LeftSliderJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        // newMember registers a mobile no other test of the run has used, so no points or task
        // state carries over between tests.
        loggedIn(newMember());
    }

    @Test
    public void pointsShowAndSigningInAddsTen() throws Exception {
        Activity points = start(HomeLeftSliderNewPointActivity.class, null);
        TextView count = points.findViewById(R.id.text_jifen);
        // The count is filled from the server after start, so the test waits for "0" before
        // signing in.
        waitUntil(() -> "0".equals(count.getText().toString()));
        points.findViewById(R.id.text_btn_qd).performClick();
        // Read right after the click with no wait, so the label must change synchronously.
        assertEquals("已签到", ((TextView) points.findViewById(R.id.text_btn_qd)).getText().toString());
        waitUntil(() -> "10".equals(count.getText().toString())); // re-read after the sign-in succeeded
        // The toast is read after the count reached 10, so it is the one shown for the successful
        // sign-in.
        assertEquals("签到成功\n获得10个积分", toast());
    }

    @Test
    public void savedProfileTaskPaysItsRewardOnceAndStaysDone() throws Exception {
        Activity task = profileTaskOpenedFromThePoints();
        android.support.v7.widget.RecyclerView topics = task.findViewById(R.id.list_cjj);
        // Two adapter items hold at least three interest words between them, so an item can carry
        // more than one interest.
        assertEquals(2, topics.getAdapter().getItemCount());
        assertTrue(SearchJobsTest.texts(topics).containsAll(java.util.Arrays.asList("用车", "保养", "洗车")));
        // a tap on an interest's words ticks its box
        TextView wash = HomeJobsTest.text(topics, "洗车");
        touch(wash);
        // The interest's checkbox is taken as the first child of the view that holds its words.
        assertTrue(((android.widget.CheckBox) ((android.view.ViewGroup) wash.getParent()).getChildAt(0)).isChecked());
        ((android.widget.EditText) task.findViewById(R.id.ed_task_name)).setText("张三");
        ((android.widget.EditText) task.findViewById(R.id.ed_task_email)).setText("zhang@example.com");
        // Ticks the first item's "ll_task_newcar" choice. The reopened form later checks that
        // "cc_task_newcar" came back ticked.
        topics.getChildAt(0).findViewById(R.id.ll_task_newcar).performClick();
        // Each of these two fields opens an AlertDialog list. Item 0 is picked through the
        // adapter's own view for position 0.
        for (int id : new int[]{R.id.ll_task_old, R.id.ll_task_work}) {
            touch(task.findViewById(id));
            android.widget.ListView l = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
            l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        }
        task.findViewById(R.id.tv_task_save).performClick();
        // The screen finishes only when the save is accepted, so this wait stands for a successful
        // save.
        waitUntil(task::isFinishing);

        Activity again = start(HomeLeftSliderNewPointActivity.class, null);
        // A reopened points page must show the task as "已完成" and the 100 points it paid.
        waitUntil(() -> "已完成".equals(((TextView) again.findViewById(R.id.text_btn_ks)).getText().toString()));
        assertEquals("100", ((TextView) again.findViewById(R.id.text_jifen)).getText().toString());
        Activity reopened = start(HomeLeftSliderNewTaskActivity.class, null);
        android.support.v7.widget.RecyclerView saved = reopened.findViewById(R.id.list_cjj);
        waitUntil(() -> saved.getAdapter() != null && saved.getChildCount() > 0);
        assertTrue(((android.widget.CheckBox) saved.getChildAt(0).findViewById(R.id.cc_task_newcar)).isChecked());
        // Saving the already done task a second time must leave the server's member_points at 100,
        // which shows the reward is paid once.
        reopened.findViewById(R.id.tv_task_save).performClick();
        waitUntil(reopened::isFinishing);
        assertTrue(call("openapi/user/getAccount2?token=" + com.car.cjj.android.application.Session.getToken()).contains("\"member_points\":\"100\""));
    }

    /** The profile task screen as the points page's 去完成 opens it, its interests listed. */
    private static Activity profileTaskOpenedFromThePoints() throws Exception {
        Activity points = start(HomeLeftSliderNewPointActivity.class, null);
        // The reward label is waited for so the task data is loaded before "text_btn_ks" is
        // clicked.
        waitUntil(() -> "+100积分".equals(((TextView) points.findViewById(R.id.txt_basepoint)).getText().toString()));
        points.findViewById(R.id.text_btn_ks).performClick();
        // The task screen is started with the intent the points page sent, so it gets the same
        // extras it would in the app.
        Activity task = start(HomeLeftSliderNewTaskActivity.class, nextStarted(points));
        android.support.v7.widget.RecyclerView topics = task.findViewById(R.id.list_cjj);
        waitUntil(() -> topics.getAdapter() != null && topics.getChildCount() > 0);
        return task;
    }

    @Test
    public void profileTaskRefusedForABadEmailIsNotDone() throws Exception {
        Activity task = profileTaskOpenedFromThePoints();
        android.support.v7.widget.RecyclerView topics = task.findViewById(R.id.list_cjj);
        ((android.widget.EditText) task.findViewById(R.id.ed_task_email)).setText("zhang");
        task.findViewById(R.id.tv_task_save).performClick();
        assertEquals("邮箱格式错误", toast());
        // A refused save must set a result intent whose "text" extra is "0".
        assertEquals("0", org.robolectric.Shadows.shadowOf(task).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void homeDrawerCountsTheCardsAndLeadsToTheOrderList() throws Exception {
        guideSeen();
        Activity home = start(HomeActivity.class, null); // opened for setUp's member; then the seeded member logs in
        // The session changes to the seeded member after the home has started.
        loggedIn();
        com.google.gson.JsonObject n = com.google.gson.JsonParser.parseString(call("openapi/user/luckyCount?token="
                + com.car.cjj.android.application.Session.getToken())).getAsJsonObject().getAsJsonObject("data");
        // Expected total is the sum of the four counts in the response's data; for example, 1, 2,
        // 0 and 3 give "6".
        String cards = String.valueOf(n.get("hb_count").getAsInt() + n.get("xmq_count").getAsInt() + n.get("third_count").getAsInt() + n.get("sjkq_count").getAsInt());
        ((android.support.v4.widget.DrawerLayout) home.findViewById(R.id.home_layout)).openDrawer(android.view.Gravity.LEFT, false);
        // The wait passes only when both the card total and the account belong to the seeded
        // member, so the drawer shows the log-in made after start.
        waitUntil(() -> cards.equals(((TextView) home.findViewById(R.id.user_info_cards)).getText().toString())
                && "13800138000".equals(((TextView) home.findViewById(R.id.user_info_account)).getText().toString()));
        home.findViewById(R.id.home_left_my_order_layout).performClick();
        android.content.Intent list = nextStarted(home);
        assertEquals("com.car.cjj.android.ui.home.HomeOrderListActivity", list.getComponent().getClassName());
        // Started with the intent the drawer sent, as the system would start it.
        Activity orders = start(HomeOrderListActivity.class, list);
        assertTrue(SearchJobsTest.texts(orders.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我的物品", "保养预约", "我的活动")));
        orders.findViewById(R.id.user_info_orders_my_maintenance_layout).performClick();
        assertEquals("com.car.cjj.android.ui.carservice.MaintenanceAndRepairListActivity", nextStarted(orders).getComponent().getClassName());
    }
}
