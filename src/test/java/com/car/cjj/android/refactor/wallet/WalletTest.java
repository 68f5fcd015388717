/*
 * Robolectric tests of the wallet screens, each run after WalletSteps has logged a member in. Each
 * test opens a screen and polls with waitFor until data from the routed backend appears. It then
 * checks the views, toasts, next started activity, or the backend's own state read back through
 * post. Payment tests fix the SDK result with PayTask.setResultForTest, and where the order must
 * end paid they first post to stub/payNext. The red-packet pull tests swap the handler of one
 * Server route for a while and put the original back in a finally block.
 */
package com.car.cjj.android.refactor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.xrecycler.XRecyclerView;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeSignUpReqNew;
import com.car.cjj.android.ui.carservice.PrePaySuccessEvalActivity;
import com.car.cjj.android.ui.myonlinepay.PreOnlinePaySubPayActivity;
import com.car.cjj.android.ui.newwallet.ExchangeActivity;
import com.car.cjj.android.ui.newwallet.IntegralRuleActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralRuleActivity;
import com.car.cjj.android.ui.newwallet.NewWalletHistoryActivity;
import com.car.cjj.android.ui.specialcar.detail.NewSummaryPayActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import server.Server;

/** Wallet screens: cards and vouchers, red packets, points and their rules, the Alipay pay screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletSteps {

    @Test
    public void cardsAndVouchersCountAndListShopCards() throws Exception {
        CardVoucherActivity a = start(CardVoucherActivity.class);
        // The counts load asynchronously, so the shop count text is polled before the row is
        // clicked.
        waitFor(() -> "1张".equals(text(a, R.id.layout_card_voucher_numbers_shop)));
        a.findViewById(R.id.layout_wallet_shop).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        // The click must start WalletItemListActivity with TYPE set to SHOPS. The list is then
        // built from that same intent.
        assertEquals(WalletItemListActivity.SHOPS, it.getIntExtra(WalletItemListActivity.TYPE, 0));
        WalletItemListActivity list = Robolectric.buildActivity(WalletItemListActivity.class, it).setup().get();
        waitFor(() -> shows(list, "城南汽车服务中心"));
    }

    /** A pull on the red packets whose request fails ends, so the next pull asks again. */
    @Test
    public void aFailedPullOnRedPacketsCanBePulledAgain() throws Exception {
        pullTwiceWhenTheFirstAnswers(c -> {
            throw new Server.Fail("1000", "网络错误");
        });
    }

    /** The same when the first pull is answered with no data. */
    @Test
    public void aPullOnRedPacketsAnsweredWithNoDataCanBePulledAgain() throws Exception {
        pullTwiceWhenTheFirstAnswers(c -> null);
    }

    /**
     * Waits until the first load has filled the list, then swaps in a handler that passes the
     * first request to first and later ones to the route's own handler.
     */
    private static void pullTwiceWhenTheFirstAnswers(Server.Handler first) throws Exception {
        WalletItemListActivity a = Robolectric.buildActivity(WalletItemListActivity.class, new Intent()
                .putExtra(WalletItemListActivity.TYPE, WalletItemListActivity.HONGBAO)).setup().get();
        XRecyclerView list = a.findViewById(R.id.layout_wallet_item_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Keeps the route's current handler so later requests and the cleanup can use it.
        Server.Handler real = Server.start().route("openapi/user/getHbList");
        AtomicInteger asked = new AtomicInteger();
        // asked counts every request to the route. Count 1 goes to first and every later one to
        // real.
        Server.start().on("openapi/user/getHbList", c -> (asked.incrementAndGet() == 1 ? first : real).handle(c));
        try {
            list.refresh();
            waitFor(() -> {
                // refresh is called on each poll, not just once. The count reaching 2 only shows
                // that a later pull got through, which needs the first pull to have ended. The
                // real sleeps in waitFor also let the one-second repeat window pass.
                list.refresh();
                return asked.get() == 2;
            });
        } finally {
            // Restores the original handler even when waitFor fails, so later tests get the normal
            // red-packet list.
            Server.start().on("openapi/user/getHbList", real);
        }
    }

    @Test
    public void exchangeCodeGivesARedPacketOnce() throws Exception {
        ExchangeActivity a = start(ExchangeActivity.class);
        ((TextView) a.findViewById(R.id.exchange_et)).setText("CJJ2024");
        a.findViewById(R.id.exchange_submit_tv).performClick();
        waitFor(() -> "兑换成功！".equals(toast()));
        // A successful exchange closes the screen.
        assertTrue(a.isFinishing());
        // A fresh screen with the same code must get the failure toast, so the backend has to
        // remember the code as used across screens.
        ExchangeActivity again = start(ExchangeActivity.class);
        ((TextView) again.findViewById(R.id.exchange_et)).setText("CJJ2024");
        again.findViewById(R.id.exchange_submit_tv).performClick();
        waitFor(() -> "兑换失败！".equals(toast()));
    }

    @Test
    public void thirdPartyVoucherOpensItsRedeemPage() throws Exception {
        // The id goes in as the String "1" because start puts every extra as a String.
        WalletOtherVoucherDetailActivity a = start(WalletOtherVoucherDetailActivity.class, "id", "1");
        waitFor(() -> "视频会员月卡".equals(text(a, R.id.layout_wallet_other_voucher_detail_txt_describe_bottom)));
        a.findViewById(R.id.layout_wallet_other_voucher_detail_txt_next).performClick();
        // The redeem page starts only after the detail has loaded, so the test waits for it. peek
        // leaves the intent in place for the get below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("full_web_url").startsWith("http://www.wallet-host.example/redeem?code="));
    }

    /** Real image decoding, so that the voucher's QR image can be read back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void projectVoucherShowsItsDetailAndQrCode() throws Exception {
        WalletVoucherDetailActivity a = start(WalletVoucherDetailActivity.class, "id", "101");
        // The expected text includes its trailing space.
        waitFor(() -> "[洗车] ".equals(text(a, R.id.layout_wallet_voucher_detail_txt_describe_center)));
        assertEquals("VIN: XMQ8801", text(a, R.id.layout_wallet_voucher_detail_txt_vin));
        ImageView qr = a.findViewById(R.id.layout_wallet_voucher_img_code);
        // The QR image is set after the detail arrives, so its drawable is polled before the
        // bitmap is read.
        waitFor(() -> qr.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width, into one array.
        // ZXing turns them into luminance and binarizes them so QRCodeReader can read back the
        // code the screen drew. decode throws if it finds no code.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        assertEquals("88010001", new QRCodeReader().decode(read).getText());
    }

    @Test
    public void historyListsOnlyUsedRedPackets() throws Exception {
        NewWalletHistoryActivity a = start(NewWalletHistoryActivity.class);
        ListView list = a.findViewById(R.id.wallet_history_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void redPacketRulesShowTheBackendsText() throws Exception {
        IntegralRuleActivity a = start(IntegralRuleActivity.class, "from", "wallet");
        waitFor(() -> text(a, R.id.mywallet_integral_rule_tv).startsWith("红包仅限有效期内使用"));
    }

    @Test
    public void pointsShowTheMembersBalanceAndHistory() throws Exception {
        NewIntegralActivity a = start(NewIntegralActivity.class);
        // shows searches every TextView, so the balance can sit inside any text that contains 500.
        waitFor(() -> shows(a, "500"));
        ListView list = a.findViewById(R.id.mywallet_red_packets_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void pointRulesLoadTheBackendsPage() throws Exception {
        NewIntegralRuleActivity a = start(NewIntegralRuleActivity.class, "from", "integral");
        android.webkit.WebView web = a.findViewById(R.id.mywallet_integral_rule_wv);
        // Compares the WebView's last loaded URL, which the shadow records without fetching
        // anything.
        waitFor(() -> "http://www.carservice.example/rule/points.html".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** Online pay (PreOnlinePaySubPayActivity, on AlipayActivity) of an open order, by Alipay as its list hands it on. */
    private PreOnlinePaySubPayActivity onlinePay(boolean paid) throws Exception {
        // Creates an open order on the backend first and reads its pay_ordersn, so the pay screen
        // works on a real order number.
        String sn = post("openapi/pay/wxpay", "source=online&money=88&store_id=1&token=" + Session.getToken())
                .getJSONObject("data").getString("pay_ordersn");
        // Only the paid case posts stub/payNext; the unpaid case leaves the next payment as it is.
        if (paid) post("stub/payNext", "");
        // Clears the static response so the callers' waitFor only sees the answer for this order.
        AlipayActivity.mAlipayResponse = null;
        PreOnlinePaySubPayActivity a = start(PreOnlinePaySubPayActivity.class, "order_sn", sn, "store_id", "1", "money", "88",
                "pay_want_money", "88", "discount_money", "0", "pay_points", "0", "store_name", "城南汽车服务中心");
        // The click starts the payment; each caller waits for its outcome.
        a.findViewById(R.id.bt_pre_online_pay_sub).performClick();
        return a;
    }

    @Test
    public void alipayNotPaidLeavesTheOrderOpen() throws Exception {
        PreOnlinePaySubPayActivity a = onlinePay(false);
        waitFor(() -> AlipayActivity.mAlipayResponse != null);
        // After the Alipay response has arrived, 40 rounds of 100 ms (4 s of looper time) let any
        // delayed navigation run before the test asserts that none happened.
        for (int i = 0; i < 40; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        assertFalse(a.isFinishing());
        // The order is read back from the backend by the number in the pay response. This checks
        // the stored state, not just the screen.
        assertEquals("10", post("openapi/pointsOrder/getOrderDetails", "pay_ordersn=" + AlipayActivity.mAlipayResponse.getPay_ordersn()
                + "&token=" + Session.getToken()).getJSONObject("data").getString("pay_status"));
    }

    @Test
    public void alipayPaidOpensTheSuccessScreen() throws Exception {
        // Overrides the result set in logIn; the next @Before sets it back.
        PayTask.setResultForTest("9000", "");
        PreOnlinePaySubPayActivity a = onlinePay(true);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(PrePaySuccessEvalActivity.class.getName(), done.getComponent().getClassName());
        // paymentAmount must carry the same 88 that onlinePay passed as money.
        assertEquals("88", done.getStringExtra("paymentAmount"));
        assertTrue(a.isFinishing());
    }

    /** The special-car deposit (NewSummaryPayActivity, on NewSunmmaryAlipayActivity) paid by Alipay: the order's state is read by its number. */
    @Test
    public void specialCarAlipayPaidSignsUp() throws Exception {
        PayTask.setResultForTest("9000", "");
        // Posted before the pay screen is built so the payment that follows ends paid, as in
        // onlinePay(true).
        post("stub/payNext", "");
        CarPrivilegeSignUpReqNew signUp = new CarPrivilegeSignUpReqNew();
        signUp.setName("王五");
        signUp.setMobile("13812340001");
        signUp.setProduct("奥迪Q5L");
        signUp.setGoods_id("902");
        NewSummaryPayActivity a = Robolectric.buildActivity(NewSummaryPayActivity.class, new Intent()
                .putExtra("deposit", "1000").putExtra("name", "奥迪Q5L").putExtra("store", "1")
                .putExtra("goodsid", "902").putExtra("request", signUp).putExtra("channels", "gcdj")).setup().get();
        // The first click opens the pay-choice dialog. getLatestDialog returns that dialog so
        // Alipay can be picked in it, and the last click confirms the payment.
        a.findViewById(R.id.re_btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali_pay_sel).performClick();
        a.findViewById(R.id.btn_new_pay).performClick();
        // The screen finishes once paid. The sign-up check is then polled until it answers code
        // 2006 for the same mobile and product, which the test takes as signed up.
        waitFor(a::isFinishing);
        waitFor(() -> {
            try {
                return "2006".equals(post("openapi/myStore/checkTeHuiSignUp", "mobile=13812340001&product=奥迪Q5L").getString("code"));
            } catch (Exception e) {
                // A BooleanSupplier can't throw checked exceptions, so a failing post is rethrown
                // as an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        });
    }
}
