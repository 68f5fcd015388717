package com.car.cjj.android.refactor.wallet;

import static com.car.cjj.android.refactor.wallet.WalletPayTest.post;
import static com.car.cjj.android.refactor.wallet.WalletPayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.newwallet.MyRedPacketActivity;
import com.car.cjj.android.ui.newwallet.NewMyWalletActivity;
import com.car.cjj.android.ui.newwallet.NewWalletDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's hubs: wallet home, lucky bags, red-envelope detail, my red packets. */
@RunWith(RobolectricTestRunner.class)
public class WalletHubTest {

    @Before
    public void logIn() throws Exception {
        new WalletPayTest().logIn();
    }

    @After
    public void logOut() {
        Session.clearSession();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void walletHomeOpensCardsAndVouchers() throws Exception {
        ReWalletActivity a = Robolectric.buildActivity(ReWalletActivity.class).setup().get();
        a.findViewById(R.id.layout_wallet_bottom_layout_kaquan).performClick();
        CardVoucherActivity cards = next(a, CardVoucherActivity.class);
        waitFor(() -> "1张".equals(((TextView) cards.findViewById(R.id.layout_card_voucher_numbers_shop)).getText().toString()));
    }

    @Test
    public void boughtLuckyBagListsItsContents() throws Exception {
        post("stub/payNext", "");
        post("openapi/user/luckyPay", "lb_id=1&money=99&pay_type=alipay&token=" + Session.getToken());
        FuDaiActivity a = Robolectric.buildActivity(FuDaiActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.layout_wallet_fudai_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_fudai).performClick();
        FuDaiDetailActivity detail = next(a, FuDaiDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "咖啡兑换券"));
    }

    @Test
    public void redEnvelopeDetailListsTheStoresItServes() throws Exception {
        Intent it = new Intent().putExtra("id", "11");
        WalletRedEnvelopeDetailActivity a = Robolectric.buildActivity(WalletRedEnvelopeDetailActivity.class, it).setup().get();
        waitFor(() -> shows(a.getWindow().getDecorView(), "满100减20"));
        a.findViewById(R.id.layout_red_envelope_detail_txt_click).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_recycler) != null);
        android.support.v7.widget.RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_recycler);
        assertEquals(true, stores.getAdapter().getItemCount() > 0);
    }

    @Test
    public void myRedPacketsListUnusedAndOpenTheirDetail() throws Exception {
        NewMyWalletActivity home = Robolectric.buildActivity(NewMyWalletActivity.class).setup().get();
        home.findViewById(R.id.mywallet_red_packets_tv).performClick();
        MyRedPacketActivity a = next(home, MyRedPacketActivity.class);
        ListView list = a.findViewById(R.id.mywallet_red_packets_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewWalletDetailActivity detail = next(a, NewWalletDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "满100减20"));
    }
}
