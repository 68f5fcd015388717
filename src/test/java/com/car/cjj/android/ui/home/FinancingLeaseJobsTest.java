/*
 * Checks the person tab's financing-lease and redemption entries, with a member logged in by
 * setUp. fromPersonTab opens home, switches to the person tab and taps an entry; the tests then
 * start the intent it produced themselves. One test follows a record to its reservation detail.
 * Another swaps the getFinanceDetails handler for a wrapper that blanks car_image and puts the
 * original back in finally. The last redeems a code twice, expecting a voucher and then a refusal.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.refactor.home.person.FinancingLeaseRecordActivity;
import com.car.cjj.android.refactor.home.person.FinancingLeaseReservationDetailActivity;
import com.car.cjj.android.refactor.home.person.RedemptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Routing;

/** Job 6: financing-lease records and their reservation detail; redemption codes give their voucher, once. */
@RunWith(RobolectricTestRunner.class)
public class FinancingLeaseJobsTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn();
    }

    @Test
    public void recordsFromThePersonTabOpenTheirReservationDetail() throws Exception {
        Activity records = start(FinancingLeaseRecordActivity.class, fromPersonTab(R.id.model_layout_person_my_sign_up_for_rzzl));
        RecyclerView list = records.findViewById(R.id.layout_flr_recycler);
        waitUntil(() -> SearchJobsTest.texts(list).contains("朗逸 融资租赁"));
        assertTrue(SearchJobsTest.texts(list).contains("2026-12-01"));
        // The last laid-out child is the record tapped; its detail intent must carry id 1.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent detail = nextStarted(records);
        assertEquals("1", detail.getStringExtra("id"));
        // The captured intent is started for real, so the detail screen gets exactly the extras
        // the records list gave it.
        Activity shown = start(FinancingLeaseReservationDetailActivity.class, detail);
        waitUntil(() -> "大众 朗逸".equals(((TextView) shown.findViewById(R.id.layout_aflrd_txt_car_name)).getText().toString()));
        assertEquals("杭州大众4S店", ((TextView) shown.findViewById(R.id.layout_aflrd_txt_shop_name)).getText().toString());
    }

    @Test
    public void aReservationDetailWithNoCarPictureShowsItsShop() throws Exception {
        // The current handler is kept so the wrapper can build the normal reply from it and
        // finally can put it back for later tests.
        server.Server.Handler details = server.Server.start().route("openapi/user/getFinanceDetails");
        server.Server.start().on("openapi/user/getFinanceDetails", c -> {
            com.google.gson.JsonObject out = (com.google.gson.JsonObject) details.handle(c);
            // Blanking car_image is the only change to the normal reply; the wait below checks
            // that the shop name still fills in.
            out.addProperty("car_image", "");
            return out;
        });
        try {
            // The screen is started with only the id extra, skipping the records list.
            Activity shown = start(FinancingLeaseReservationDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FinancingLeaseReservationDetailActivity.class).putExtra("id", "1"));
            waitUntil(() -> "杭州大众4S店".equals(((TextView) shown.findViewById(R.id.layout_aflrd_txt_shop_name)).getText().toString()));
        } finally {
            server.Server.start().on("openapi/user/getFinanceDetails", details);
        }
    }

    @Test
    public void aCodeGivesItsVoucherOnceThenIsRefused() throws Exception {
        // A newMember login replaces setUp's, so the code's first use below is this member's
        // first.
        loggedIn(newMember());
        Activity redeem = start(RedemptionActivity.class, fromPersonTab(R.id.model_layout_person_exchange));
        ((EditText) redeem.findViewById(R.id.layout_redemption_txt_input)).setText("CJJ2026");
        redeem.findViewById(R.id.layout_redemption_txt_btn).performClick();
        // toast() is checked for null first because no toast may exist yet while the request runs.
        waitUntil(() -> toast() != null && toast().contains("兑换码成功"));
        Intent cards = nextStarted(redeem);
        // A successful redemption also starts the card voucher screen, checked by its class name.
        assertEquals("com.car.cjj.android.refactor.wallet.CardVoucherActivity", cards.getComponent().getClassName());
        Activity shown = start(com.car.cjj.android.refactor.wallet.CardVoucherActivity.class, cards);
        // The voucher count reading 1张 shows the code gave exactly one voucher.
        waitUntil(() -> "1张".equals(((TextView) shown.findViewById(R.id.layout_card_voucher_numbers_voucher)).getText().toString()));
        Thread.sleep(1100); // the app drops a repeat of the same request within a second
        // The same code sent again must now be refused.
        redeem.findViewById(R.id.layout_redemption_txt_btn).performClick();
        waitUntil(() -> toast().contains("兑换码已使用"));
    }

    /** The screen the person tab's entry starts. */
    private static Intent fromPersonTab(int entry) throws Exception {
        guideSeen();
        Activity home = start(HomeActivity.class, null);
        home.findViewById(R.id.home_bottom_car_person_layout).performClick();
        // Idling the main looper lets the tab switch finish, so the entry view can be found and
        // clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        home.findViewById(entry).performClick();
        return nextStarted(home);
    }
}
