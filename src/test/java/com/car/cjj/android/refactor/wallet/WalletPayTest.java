package com.car.cjj.android.refactor.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.Routing;

/** Buying a lucky bag: Alipay and WeChat answers, and what the stand-in backend then holds. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {

    @Before
    public void logIn() throws Exception {
        Routing.install();
        PayTask.setResultForTest("6001", "");
        WXAPIFactory.setPayResultForTest(-2);
        String bean = post("openapi/user/login", "account=13800138000&password=123456").getJSONObject("data").toString();
        Session.login(new Gson().fromJson(bean, LoginBean.class), "13800138000", "123456");
    }

    @After
    public void logOut() {
        com.car.cjj.android.application.Session.clearSession();
    }

    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.carservice.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** The app's toasts carry their text in a TextView of their own. */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        assertEquals(true, done.getAsBoolean());
    }

    private FuDaiPurchaseActivity purchase() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FuDaiPurchaseActivity.class)
                .putExtra("id", "1").putExtra("money", "99");
        return Robolectric.buildActivity(FuDaiPurchaseActivity.class, it).setup().get();
    }

    @Test
    public void alipayNotPaidIsCancelled() throws Exception {
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> "您已取消付款".equals(toast()));
        Object sn = field(FuDaiPurchaseActivity.class.getDeclaredField("lbo_sn"), a);
        assertEquals("1", post("openapi/user/getState", "lbo_sn=" + sn + "&token=" + Session.getToken()).getJSONObject("data").getString("lbo_state"));
    }

    /** Alipay's "9000" is checked with the backend, which says paid once the gateway told it; the bag is then the member's. */
    @Test
    public void alipayPaidGivesTheBag() throws Exception {
        int before = bag().getJSONArray("third_details").length();
        PayTask.setResultForTest("9000", "");
        post("stub/payNext", "");
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("满50减10", bag().getJSONArray("hb_details").getJSONObject(0).getString("hongbao_content"));
        assertEquals(before + 1, bag().getJSONArray("third_details").length());
    }

    private static JSONObject bag() throws Exception {
        return post("openapi/user/getLuckyDetails", "lb_id=1&token=" + Session.getToken()).getJSONObject("data");
    }

    @Test
    public void weChatNotPaidFails() throws Exception {
        FuDaiPurchaseActivity a = purchase();
        a.findViewById(R.id.layout_fudai_payment_select_pay_way).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aofp_layout_wechat_pay).performClick();
        a.findViewById(R.id.layout_fudai_payment_submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wx = shadowOf(a).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals(true, entry.isFinishing());
        waitFor(() -> "支付失败，请重试！".equals(toast()));
    }

    private static Object field(java.lang.reflect.Field f, Object o) {
        try {
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
