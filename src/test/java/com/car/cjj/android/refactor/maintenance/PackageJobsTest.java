package com.car.cjj.android.refactor.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.maintenance.choosepackage.ChoosePackageActivity;
import com.car.cjj.android.refactor.maintenance.chooseshop.ChooseShopActivity;
import com.car.cjj.android.refactor.maintenance.orderfp.OrderForPackageActivity;
import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelViewForDate;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.google.gson.Gson;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.Routing;

/** Maintenance packages: choose a package and a shop's time, order and pay (WeChat answers "not paid"), the order list. */
@RunWith(RobolectricTestRunner.class)
public class PackageJobsTest {
    String token;

    @Before
    public void logIn() throws Exception {
        Routing.install();
        WXAPIFactory.setPayResultForTest(-2);
        String bean = post("openapi/user/login", "account=13800138000&password=123456").getJSONObject("data").toString();
        Session.login(new Gson().fromJson(bean, LoginBean.class), "13800138000", "123456");
        token = Session.getToken();
    }

    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.carservice.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).create().start().postCreate(null).visible().resume().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the package list to the order screen, on tomorrow's first free time of the first shop. */
    OrderForPackageActivity orderScreen() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChoosePackageActivity.class)
                .putExtra("city", "3301").putExtra("date", "").putExtra("mileage", "10000");
        ChoosePackageActivity choose = Robolectric.buildActivity(ChoosePackageActivity.class, it).setup().visible().get();
        // oil 400 + filter 100 + working 50, at 0.9
        waitFor(() -> text(choose, R.id.acp_txt_money).equals("¥495"));
        choose.findViewById(R.id.acp_txt_next).performClick();
        ChooseShopActivity shops = next(choose, ChooseShopActivity.class);
        ((HorizontalWheelViewForDate) shops.findViewById(R.id.acs_hweel_view)).selectIndexOut(1);
        waitFor(() -> !all(shops.getWindow().getDecorView(), R.id.iasi_btn).isEmpty()
                && all(shops.getWindow().getDecorView(), R.id.iasi_btn).get(0).hasOnClickListeners());
        all(shops.getWindow().getDecorView(), R.id.iasi_btn).get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ldp_txt_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ldp_txt_ok).performClick();
        return next(shops, OrderForPackageActivity.class);
    }

    @Test
    public void orderAndPayLeavesTheUnpaidOrderInTheList() throws Exception {
        OrderForPackageActivity order = orderScreen();
        waitFor(() -> text(order, R.id.aofp_txt_money).length() > 1);
        order.findViewById(R.id.aofp_layout_weixin_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.aofp_txt_next).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        next(order, WXPayEntryActivity.class);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        OrderListForPackageActivity list = next(order, OrderListForPackageActivity.class);
        waitFor(() -> !all(list.getWindow().getDecorView(), R.id.iop_txt_state).isEmpty());
        View row = list.getWindow().getDecorView();
        assertEquals("待支付", ((TextView) all(row, R.id.iop_txt_state).get(0)).getText().toString());
        assertEquals("保养店铺：杭州大众4S店", ((TextView) all(row, R.id.iop_txt_shop).get(0)).getText().toString());
        assertTrue(((TextView) all(row, R.id.iop_txt_time).get(0)).getText().toString().endsWith(" 09:00"));
    }
}
