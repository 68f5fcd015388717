package com.car.cjj.android.refactor.wallet;

import static com.car.cjj.android.refactor.wallet.WalletPayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.alipay.AlipayActivity;
import com.car.cjj.android.transport.http.model.request.integralmall.PayRequest;
import com.car.cjj.android.ui.newwallet.ExchangeActivity;
import com.car.cjj.android.ui.newwallet.IntegralRuleActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralActivity;
import com.car.cjj.android.ui.newwallet.NewIntegralRuleActivity;
import com.car.cjj.android.ui.newwallet.NewWalletHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wallet screens: voucher details, red-packet history and rules, an Alipay pay screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void logIn() throws Exception {
        new WalletPayTest().logIn();
    }

    @After
    public void logOut() {
        com.car.cjj.android.application.Session.clearSession();
    }

    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) it.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void cardsAndVouchersCountAndListShopCards() throws Exception {
        CardVoucherActivity a = start(CardVoucherActivity.class);
        waitFor(() -> "1张".equals(text(a, R.id.layout_card_voucher_numbers_shop)));
        a.findViewById(R.id.layout_wallet_shop).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(WalletItemListActivity.SHOPS, it.getIntExtra(WalletItemListActivity.TYPE, 0));
        WalletItemListActivity list = Robolectric.buildActivity(WalletItemListActivity.class, it).setup().get();
        waitFor(() -> shows(list.getWindow().getDecorView(), "城南汽车服务中心"));
    }

    @Test
    public void exchangeCodeGivesARedPacketOnce() throws Exception {
        ExchangeActivity a = start(ExchangeActivity.class);
        ((TextView) a.findViewById(R.id.exchange_et)).setText("CJJ2024");
        a.findViewById(R.id.exchange_submit_tv).performClick();
        waitFor(() -> "兑换成功！".equals(WalletPayTest.toast()));
        assertTrue(a.isFinishing());
        ExchangeActivity again = start(ExchangeActivity.class);
        ((TextView) again.findViewById(R.id.exchange_et)).setText("CJJ2024");
        again.findViewById(R.id.exchange_submit_tv).performClick();
        waitFor(() -> "兑换失败！".equals(WalletPayTest.toast()));
    }

    @Test
    public void thirdPartyVoucherOpensItsRedeemPage() throws Exception {
        WalletOtherVoucherDetailActivity a = start(WalletOtherVoucherDetailActivity.class, "id", "1");
        waitFor(() -> "视频会员月卡".equals(text(a, R.id.layout_wallet_other_voucher_detail_txt_describe_bottom)));
        a.findViewById(R.id.layout_wallet_other_voucher_detail_txt_next).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("full_web_url").startsWith("http://www.wallet-host.example/redeem?code="));
    }

    /** Real image decoding, so that the QR image the detail shows can be read back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void projectVoucherShowsItsDetail() throws Exception {
        WalletVoucherDetailActivity a = start(WalletVoucherDetailActivity.class, "id", "101");
        waitFor(() -> "[洗车] ".equals(text(a, R.id.layout_wallet_voucher_detail_txt_describe_center)));
        assertEquals("VIN: XMQ8801", text(a, R.id.layout_wallet_voucher_detail_txt_vin));
        android.widget.ImageView qr = a.findViewById(R.id.layout_wallet_voucher_img_code);
        waitFor(() -> qr.getDrawable() != null);
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.BinaryBitmap read = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        assertEquals("88010001", new com.google.zxing.qrcode.QRCodeReader().decode(read).getText());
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
        waitFor(() -> shows(a.getWindow().getDecorView(), "500"));
        ListView list = a.findViewById(R.id.mywallet_red_packets_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void pointRulesLoadTheBackendsPage() throws Exception {
        NewIntegralRuleActivity a = start(NewIntegralRuleActivity.class, "from", "integral");
        android.webkit.WebView web = a.findViewById(R.id.mywallet_integral_rule_wv);
        waitFor(() -> "http://www.carservice.example/rule/points.html".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** A screen built on AlipayActivity, as the pay screens are. */
    public static class PayScreen extends AlipayActivity {
    }

    private final boolean[] told = {false};

    private PayScreen pay(String orderSn) {
        AlipayActivity.setOnAlipayListener((response, activity, bean) -> told[0] = "20".equals(bean.getPay_status()));
        AlipayActivity.mAlipayResponse = null;
        PayScreen a = Robolectric.buildActivity(PayScreen.class).setup().get();
        PayRequest pay = new PayRequest();
        pay.setOrder_sn(orderSn);
        pay.setMoney("100");
        pay.setStore_id("1");
        a.alipay(pay, "alipay");
        return a;
    }

    @Test
    public void alipayNotPaidLeavesTheOrderOpen() throws Exception {
        PayScreen a = pay("OD77");
        waitFor(() -> AlipayActivity.mAlipayResponse != null);
        assertEquals("OD77", AlipayActivity.mAlipayResponse.getOrder_sn());
        for (int i = 0; i < 40; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertFalse(told[0]);
        assertFalse(a.isFinishing());
        assertEquals("10", WalletPayTest.post("openapi/pointsOrder/getOrderDetails", "pay_ordersn="
                + AlipayActivity.mAlipayResponse.getPay_ordersn() + "&token=" + com.car.cjj.android.application.Session.getToken())
                .getJSONObject("data").getString("pay_status"));
    }

    @Test
    public void alipayPaidTellsTheScreenAndCloses() throws Exception {
        com.alipay.sdk.app.PayTask.setResultForTest("9000", "");
        WalletPayTest.post("stub/payNext", "");
        PayScreen a = pay("OD78");
        waitFor(() -> told[0]);
        assertTrue(a.isFinishing());
    }

    /** A screen built on NewSunmmaryAlipayActivity (special-car pay): the order's state is read by its order number. */
    public static class CarPayScreen extends com.brisalor.android.alipay.NewSunmmaryAlipayActivity {
    }

    @Test
    public void specialCarAlipayPaidTellsTheScreen() throws Exception {
        com.alipay.sdk.app.PayTask.setResultForTest("9000", "");
        WalletPayTest.post("stub/payNext", "");
        com.brisalor.android.alipay.NewSunmmaryAlipayActivity.setOnAlipayListener((response, activity, bean) -> told[0] = true);
        CarPayScreen a = Robolectric.buildActivity(CarPayScreen.class).setup().get();
        PayRequest pay = new PayRequest();
        pay.setMoney("5000");
        pay.setStore_id("1");
        a.alipay(pay, "alipay");
        waitFor(() -> told[0]);
        assertTrue(a.isFinishing());
    }
}
