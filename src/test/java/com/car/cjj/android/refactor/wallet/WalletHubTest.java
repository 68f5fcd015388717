/*
 * Exercises the wallet screens through the WalletSteps helpers. Each test opens a screen, waits
 * for the data the backend serves and follows a click to the next screen. Two tests swap the
 * red-packet route for a handler that returns null, and they restore the saved handler in finally
 * so that later requests get the normal answers again.
 */
package com.car.cjj.android.refactor.wallet;

import static com.brisalor.android.obd.CarNetSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.newwallet.MyRedPacketActivity;
import com.car.cjj.android.ui.newwallet.NewMyWalletActivity;
import com.car.cjj.android.ui.newwallet.NewWalletDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** The wallet's hubs: wallet home, lucky bags, red-envelope detail, my red packets. */
@RunWith(RobolectricTestRunner.class)
public class WalletHubTest extends WalletSteps {

    @Test
    public void walletHomeShowsPointsAndOpensCards() throws Exception {
        ReWalletActivity a = start(ReWalletActivity.class);
        // Points are shown with a 分 suffix, so 500 points reads 500分.
        waitFor(() -> "500分".equals(text(a, R.id.layout_wallet_top_txt_point)));
        a.findViewById(R.id.layout_wallet_bottom_layout_kaquan).performClick();
        CardVoucherActivity cards = next(a, CardVoucherActivity.class);
        // The shop voucher count is shown as a number followed by 张.
        waitFor(() -> "1张".equals(((TextView) cards.findViewById(R.id.layout_card_voucher_numbers_shop)).getText().toString()));
    }

    @Test
    public void boughtLuckyBagListsItsContents() throws Exception {
        // This is called before luckyPay so that the purchase goes through and the list has a bag
        // to show.
        post("stub/payNext", "");
        post("openapi/user/luckyPay", "lb_id=1&money=99&pay_type=alipay&token=" + Session.getToken());
        FuDaiActivity a = start(FuDaiActivity.class);
        RecyclerView list = a.findViewById(R.id.layout_wallet_fudai_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates its rows only during layout, so it is measured and laid out by hand
        // at 480 by 800; otherwise findViewHolderForAdapterPosition below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_fudai).performClick();
        FuDaiDetailActivity detail = next(a, FuDaiDetailActivity.class);
        waitFor(() -> shows(detail, "咖啡兑换券"));
    }

    @Test
    public void redEnvelopeDetailListsTheStoresItServes() throws Exception {
        // start takes extras as key and value pairs, here id 11.
        WalletRedEnvelopeDetailActivity a = start(WalletRedEnvelopeDetailActivity.class, "id", "11");
        waitFor(() -> shows(a, "满100减20"));
        a.findViewById(R.id.layout_red_envelope_detail_txt_click).performClick();
        // The dialog appears asynchronously, so the test waits for both the dialog and its
        // recycler.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_recycler) != null);
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_recycler);
        assertEquals(true, stores.getAdapter().getItemCount() > 0);
    }

    @Test
    public void myRedPacketsListUnusedAndOpenTheirDetail() throws Exception {
        NewMyWalletActivity home = Robolectric.buildActivity(NewMyWalletActivity.class).setup().get();
        home.findViewById(R.id.mywallet_red_packets_tv).performClick();
        MyRedPacketActivity a = next(home, MyRedPacketActivity.class);
        ListView list = a.findViewById(R.id.mywallet_red_packets_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // getView builds a row for position 0 so that performItemClick has a view to pass.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewWalletDetailActivity detail = next(a, NewWalletDetailActivity.class);
        waitFor(() -> shows(detail, "满100减20"));
    }

    @Test
    public void myRedPacketsAnsweredWithNoDataCloseTheSpinner() throws Exception {
        // The normal handler is saved so that finally can put it back.
        Server.Handler real = Server.start().route("openapi/hongbao/gets");
        // A handler that returns null models a reply that has no data.
        Server.start().on("openapi/hongbao/gets", c -> null);
        try {
            MyRedPacketActivity a = start(MyRedPacketActivity.class);
            // Passes only if the loading dialog is dismissed even when the answer has no data.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Server.start().on("openapi/hongbao/gets", real);
        }
    }

    /** Back on the screen, the reload has no data: the rows shown stay and still open. */
    @Test
    public void myRedPacketsReloadedWithNoDataStillOpen() throws Exception {
        ActivityController<MyRedPacketActivity> screen = Robolectric.buildActivity(MyRedPacketActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.mywallet_red_packets_listview);
        // Rows must exist before the route is replaced, so the reload with no data has rows to
        // keep.
        waitFor(() -> list.getChildCount() > 0);
        Server.Handler real = Server.start().route("openapi/hongbao/gets");
        Server.start().on("openapi/hongbao/gets", c -> null);
        try {
            // Pausing and resuming the screen triggers the reload that reaches the null handler.
            screen.pause().resume();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Server.start().on("openapi/hongbao/gets", real);
        }
        // The first row, still shown after the empty reload, must open the detail screen when
        // touched.
        touch(list.getChildAt(0));
        // The test peeks without taking the intent until the start appears, and then next takes
        // it.
        waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        next(screen.get(), NewWalletDetailActivity.class);
    }
}
