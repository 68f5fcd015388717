/*
 * Buys lucky bag 1 for 99 through the purchase screen and checks how each payment answer is
 * handled. The checks use the toasts and, afterwards, the backend's order state or the member's
 * bag contents. In the Alipay case the result is set on PayTask before the click, and in the
 * WeChat case the intent the screen started is handed to WXPayEntryActivity.
 */
package com.car.cjj.android.refactor.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying a lucky bag: Alipay and WeChat answers, and what the stand-in backend then holds. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest extends WalletSteps {

    private FuDaiPurchaseActivity purchase() {
        // Extras are given as key and value pairs: bag id 1 at a price of 99.
        return start(FuDaiPurchaseActivity.class, "id", "1", "money", "99");
    }

    @Test
    public void alipayNotPaidIsCancelled() throws Exception {
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> "您已取消付款".equals(toast()));
        // lbo_sn holds the order number the screen received; the field is private, so it is read
        // by reflection.
        java.lang.reflect.Field f = FuDaiPurchaseActivity.class.getDeclaredField("lbo_sn");
        f.setAccessible(true);
        // State 1 is what the backend reports for this unpaid order.
        assertEquals("1", post("openapi/user/getState", "lbo_sn=" + f.get(a) + "&token=" + Session.getToken()).getJSONObject("data").getString("lbo_state"));
    }

    /** Alipay's "9000" is checked with the backend, which says paid once the gateway told it; the bag is then the member's. */
    @Test
    public void alipayPaidGivesTheBag() throws Exception {
        // The count is taken before buying, so the check below holds whatever the starting count
        // was.
        int before = bag().getJSONArray("third_details").length();
        // Set before the purchase screen exists, so the submit click below gets 9000.
        PayTask.setResultForTest("9000", "");
        post("stub/payNext", "");
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("满50减10", bag().getJSONArray("hb_details").getJSONObject(0).getString("hongbao_content"));
        // Exactly one more third-party entry than before shows that the bag was granted once.
        assertEquals(before + 1, bag().getJSONArray("third_details").length());
    }

    private static JSONObject bag() throws Exception {
        // Reads the details of bag 1 for the logged-in member.
        return post("openapi/user/getLuckyDetails", "lb_id=1&token=" + Session.getToken()).getJSONObject("data");
    }

    @Test
    public void weChatNotPaidFails() throws Exception {
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_select_pay_way).performClick();
        // Chooses WeChat in the pay-way dialog before submitting.
        ShadowDialog.getLatestDialog().findViewById(R.id.aofp_layout_wechat_pay).performClick();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wx = shadowOf(a).getNextStartedActivity();
        // The entry activity is built from the intent the purchase screen started, and it must
        // finish at once.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals(true, entry.isFinishing());
        // With no paid result, the screen reports failure through this toast.
        waitFor(() -> "支付失败，请重试！".equals(toast()));
    }
}
