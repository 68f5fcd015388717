/*
 * Drives the group-buy screen in two tests. The first checks several things in turn: the list for
 * the app's default city, where the banner's tap goes, and the switch to a city handed back as if
 * from CityChooseActivity. It then checks that tapping a row opens that row's page. The second
 * fills the sign-up form and expects a tap before agreeing to give only a toast. A tap after
 * agreeing must leave a sign-up stored under the new member's mobile.
 */
package com.car.cjj.android.ui.groupbuy;

import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.ui.groupbuy.view.GroupBuySignUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Group buy: the list, narrowed to the chosen city, and a group buy's page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyJobTest {

    @Test
    public void listByCityAndDetailPage() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        GroupBuyActivity a = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.group_buying_list);
        // the app's own default city (175) holds one of the two
        waitUntil(() -> list.getCount() == 1);
        // Once a row has loaded, the placeholder is expected to be GONE, not merely INVISIBLE.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.empty_list_view).getVisibility());
        // the banner: the cartrade_group_top ad (with the cycle's two end copies); a tap opens its group's page, 团购详情
        android.support.v4.view.ViewPager banner = com.car.cjj.android.ui.home.HomeJobsTest.pager(a.getFragmentManager().findFragmentById(R.id.group_buy_banner).getView());
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // The banner page is tapped without waiting for layout; it passes its page as a relative
        // web_url, while list rows use full_web_url.
        banner.getChildAt(0).performClick();
        assertEquals("index.php?act=wechat_mobile&m=groupon&op=show&id=1", shadowOf(a).getNextStartedActivity().getStringExtra("web_url"));

        a.findViewById(R.id.group_buy_select_city_layout).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(CityChooseActivity.class.getName(), choose.getComponent().getClassName());
        // receiveResult gives the activity the same extras CityChooseActivity puts in its own
        // result, so the chooser screen itself is never run here.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra(CityChooseActivity.KEY_CITY_ID, "1101").putExtra(CityChooseActivity.KEY_CITY_NAME, "北京市"));
        list.layout(0, 0, 480, 800); // laid out while the new city's list loads
        // A count of one could still be the old city's single row, so the wait also checks the
        // first row's title to tell that the Beijing list has replaced it.
        waitUntil(() -> list.getAdapter().getCount() == 1 && "卡罗拉 北京团购会".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.group_buy_item_title)).getText().toString()));
        assertEquals("2030-01-01", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.group_buy_item_active_date)).getText().toString());

        // A row tap opens its page through full_web_url, an absolute address, unlike the banner's
        // relative one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("http://www.carservice.example/groupbuy/2.html", shadowOf(a).getNextStartedActivity().getStringExtra("full_web_url"));
    }

    @Test
    public void signUpWaitsForTheAgreement() throws Exception {
        Routing.install();
        loggedIn("13800138000", "123456");
        GroupBuyActivity a = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        // The form is built directly on the activity instead of being opened from the list; setId
        // gives it the id "1" to sign up for.
        GroupBuySignUp form = new GroupBuySignUp(a);
        form.setId("1");
        // This mobile is the value the last line searches for in groupbuy_signups, so it ties the
        // stored sign-up to this run.
        String mobile = newMember();
        ((TextView) form.findViewById(R.id.et_name)).setText("张三");
        ((TextView) form.findViewById(R.id.et_phone_number)).setText(mobile);
        ((TextView) form.findViewById(R.id.et_buy_mode)).setText("全款");
        form.findViewById(R.id.btn_sign_up).performClick();
        // The fields are filled but the agreement icon is not yet tapped, so the sign-up tap must
        // stop at this toast.
        assertEquals("请同意相关协议", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ic_agree).performClick();
        form.findViewById(R.id.btn_sign_up).performClick();
        // Success is read from the server's store, not the screen: the wait passes once a
        // groupbuy_signups row with this mobile exists.
        waitUntil(() -> server.Server.start().store.find("groupbuy_signups", "mobile", mobile) != null);
    }
}
