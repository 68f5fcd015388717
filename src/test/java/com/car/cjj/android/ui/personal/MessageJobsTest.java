/*
 * Drives the message screens against a routed test server. Each test installs the routes, logs a
 * member in, builds an activity with Robolectric, clicks its views and checks three things: what
 * the screen shows, the intents it would start, and what the server reports afterwards. The main
 * test follows one path: from the centre to one kind's list, marking all read, opening a row's web
 * page, then loading a message's detail. The other tests cover rows that open in-app screens, an
 * empty centre and a message that no longer exists. Session is static and outlives a test, so the
 * @After method clears it.
 */
package com.car.cjj.android.ui.personal;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.toast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carservice.MyMaintenanceDetailActivity;
import com.car.cjj.android.ui.carservice.StorePreferentialPayActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.brisalor.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import android.os.Looper;

import server.Routing;

/** Messages: the centre by kind with unread dots, the list of a kind, marking read, a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Runs after every test, pass or fail, so the next test never starts with this member
        // still logged in.
        com.car.cjj.android.application.Session.clearSession();
    }

    @Test
    public void centreListAndDetail() throws Exception {
        // Every test installs the routes first, before the login and before any screen is built.
        Routing.install();
        // The assertions below depend on this member's data on the server: two kinds, an unread
        // activity kind and five activity messages.
        loggedIn("13800138000", "123456");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView kinds = centre.findViewById(R.id.mc_recyclerView);
        // The kinds come from the server after setup, so the row count is waited on rather than
        // read straight away; two rows means both kinds have bound.
        waitUntil(() -> kinds.getChildCount() == 2);
        assertEquals("系统消息", ((TextView) kinds.getChildAt(0).findViewById(R.id.mc_txt_title)).getText().toString());
        // Row 0 is the system kind and row 1 the activity kind; the red dot on row 1 marks its
        // unread messages before they are marked read.
        assertEquals(View.VISIBLE, kinds.getChildAt(1).findViewById(R.id.mc_view_red_dot).getVisibility());

        // the activity kind: unread offers, marked read with "all read"
        kinds.getChildAt(1).findViewById(R.id.mc_layout).performClick();
        // The click only records the intent under Robolectric; that intent is then used to build
        // the list by hand, so the list gets exactly the extras the centre passed.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageCenterActivity.MESSAGE_TYPE_ACT, next.getStringExtra(MessageCenterActivity.MESSAGE_TYPE));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.mcd_recyclerView);
        // getItemCount counts adapter items, not laid-out children, so all five messages count
        // even if some are off screen.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("洗车五折", ((TextView) rows.getChildAt(0).findViewById(R.id.ima_txt_title)).getText().toString());
        list.findViewById(R.id.mcdal_txt_all_read).performClick();
        // Confirms the dialog raised by all-read; the 1100 ms idle that follows advances the
        // paused main looper so that work posted with a delay after the click gets to run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A read row hides its background view, so GONE on row 0 shows that the mark reached the
        // list.
        waitUntil(() -> rows.getChildAt(0).findViewById(R.id.ima_view_background).getVisibility() == View.GONE);

        // tapping it opens its page
        rows.getChildAt(0).performClick();
        // Row 0 carries a web link, so it opens the shared web view activity with the full URL as
        // an extra.
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(CheJJWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.autoservice.example/article-1.html", web.getStringExtra("full_web_url"));

        // a message's detail
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("message_id", "2")).setup().get();
        TextView content = detail.findViewById(R.id.tv_message_name);
        // Message 2's text arrives from the server after setup, so it is waited for rather than
        // read at once.
        waitUntil(() -> "您的爱车已行驶12000公里，请及时保养".equals(content.getText().toString()));
        // After the detail is read, the server's red-icon count must be 1; the match needs the
        // closing brace straight after the 1, so a count such as 10 does not pass.
        assertTrue(call("openapi/msg/getRediconMsg?token=" + Session.getToken()).contains("\"redCount\":1}"));
    }

    /** Offers and a notice that open in-app screens: a goods item, a points goods, a shop's pay, a booking. */
    @Test
    public void inAppMessagesOpenTheirRecords() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        // The list is opened directly with the activity kind as its extra, the same extra the
        // centre's click passes.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra(MessageCenterActivity.MESSAGE_TYPE, MessageCenterActivity.MESSAGE_TYPE_ACT)).setup().get();
        RecyclerView rows = list.findViewById(R.id.mcd_recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        // Each entry holds the screen class expected, the extra key and its value; entry i is
        // checked against list position i + 1, because position 0 is the web-link message.
        String[][] opens = {{MyMaintenanceDetailActivity.class.getName(), "id", "899"},
                {StorePreferentialPayActivity.class.getName(), "discountName", "首单立减"},
                {IntegralProductDetail2Activity.class.getName(), "data", "12"},
                {CarMallDetailActivity.class.getName(), "goods_id", "301"}};
        for (int i = 0; i < opens.length; i++) {
            // A row far down has no view holder until it is scrolled into view and laid out; the
            // 100 ms idle lets that layout run, otherwise findViewHolderForAdapterPosition would
            // return null.
            rows.scrollToPosition(i + 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(opens[i][0], next.getComponent().getClassName());
            assertEquals(opens[i][2], next.getStringExtra(opens[i][1]));
        }
    }

    /** A new member has no messages: the centre leaves its loading view, and its "all read" asks first. */
    @Test
    public void emptyCentreShowsAndAllReadAsks() throws Exception {
        Routing.install();
        // A freshly made member has no messages, so the centre gets an empty result.
        loggedIn(newMember(), "123456");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The empty-result toast shows that the load has finished; only after it are the loading
        // and list views checked.
        waitUntil(() -> "暂时没有消息".equals(toast()));
        assertEquals(View.GONE, centre.findViewById(R.id.lbl_loading).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.mc_swiperefreshlayout).getVisibility());
        centre.findViewById(R.id.mcal_txt_all).performClick();
        // Even with nothing to mark, all-read still asks for confirmation with a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The detail of a message that is gone fails; its go row then opens nothing. */
    @Test
    public void goneMessagesGoRowOpensNothing() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("message_id", "99")).setup().get();
        // Id 99 matches no message on the server, so the detail load ends in this toast.
        waitUntil(() -> "消息不存在".equals(toast()));
        detail.findViewById(R.id.ll_message_detail_go).performClick();
        // Null means the tap on the go row queued no activity at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
