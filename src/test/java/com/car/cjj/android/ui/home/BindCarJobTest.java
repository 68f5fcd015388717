/*
 * Checks binding a car from home in three tests, each with a member made by newMember and logged
 * in by setUp. The first adds a claims row under that member's mobile and closes the home's
 * heading-ad dialog. It then expects the car list dialog to offer that one car, whose tap starts
 * BindCarActivity with its plate. The other two share bindFormWithLangyiPicked to walk the brand
 * picker, save the form, and read the member's cars back through openapi/userCar/gets to find the
 * plate, the car type id or the store.
 */
package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.HomeSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.CarSteps;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.mycar.CarBrandActvivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Job 7: binding a car from home: the car waiting under the member's mobile offered on home; pick the car type, type the plate, save it to the member's cars. */
@RunWith(RobolectricTestRunner.class)
public class BindCarJobTest {

    /**
     * Set in setUp and reused by the first test as the claim's mobile, which is what lets the home
     * offer that claim to the logged-in member.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn(mobile = newMember());
    }

    @Test
    public void homeOffersTheCarWaitingUnderTheMembersMobile() throws Exception {
        com.google.gson.JsonObject claim = new com.google.gson.JsonObject();
        // Each pair is a property name and its value; the mobile property is what matches the
        // claim to this member.
        for (String[] f : new String[][]{{"car_id", "c9"}, {"mobile", mobile}, {"brand", "丰田"}, {"model", "卡罗拉"}, {"plate_num", "粤B12345"}})
            claim.addProperty(f[0], f[1]);
        // The claim is put straight into the claims table before the home starts, so it is already
        // there when the check follows the heading ad.
        server.Server.start().store.table("claims").add(claim);
        guideSeen();
        Activity home = start(HomeActivity.class, null);
        // the heading ad comes first; closing it leads on to the check
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_home_page_close_img) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_home_page_close_img).performClick();
        // After the ad closes, the latest dialog is the car list; waiting for its list id keeps
        // the test from reading the closed ad dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.car_change_list) != null);
        ListView cars = ShadowDialog.getLatestDialog().findViewById(R.id.car_change_list);
        // Exactly one row is expected: the claim added above.
        assertEquals(1, cars.getAdapter().getCount());
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        Intent bind = nextStarted(home);
        assertEquals(BindCarActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("粤B12345", bind.getStringExtra("plate_number"));
    }

    @Test
    public void pickedCarWithItsPlateIsSaved() throws Exception {
        Activity bind = bindFormWithLangyiPicked();
        // The car type text is the brand and the last picked level joined by a dash; 上汽大众 and the
        // 朗逸 level do not appear in it.
        assertEquals("大众-朗逸 2019款 1.5L 自动舒适版", ((TextView) bind.findViewById(R.id.abc_txt_car_type)).getText().toString());

        ((EditText) bind.findViewById(R.id.abc_txt_car_number)).setText("A1234");
        bind.findViewById(R.id.abc_layout_txt_add).performClick();
        // A plate of one letter and four digits must be refused with this toast.
        assertEquals("车牌号错误，请查验后重试", toast());
        ((EditText) bind.findViewById(R.id.abc_txt_car_number)).setText("ab1234");
        // The lower-case plate passes; the check below expects it stored upper-cased as AB1234.
        bind.findViewById(R.id.abc_layout_txt_add).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        String mine = call("openapi/userCar/gets?token=" + Session.getToken());
        // The reply is searched as raw text: AB1234 followed by a quote shows the whole plate
        // stored upper-cased, and brand4_id must read 1111.
        assertTrue(mine, mine.contains("AB1234\"") && mine.contains("\"brand4_id\":\"1111\""));
    }

    /** The bind form with 大众 上汽大众 朗逸 2019款 1.5L 自动舒适版 picked as its car type. */
    private static Activity bindFormWithLangyiPicked() throws Exception {
        Activity bind = start(BindCarActivity.class, null);
        bind.findViewById(R.id.abc_layout_car_type).performClick();
        CarBrandActvivty brands = CarSteps.next(bind, CarBrandActvivty.class);
        // The brand rows sit in their own list; the three deeper levels are all tapped in the one
        // car_list, so each tap must refill it with the next level's rows.
        CarSteps.clickRow((ListView) brands.findViewById(R.id.brand_list), R.id.car_name, "大众");
        ListView cars = brands.findViewById(R.id.car_list);
        for (String level : new String[]{"上汽大众", "朗逸", "朗逸 2019款 1.5L 自动舒适版"}) CarSteps.clickRow(cars, R.id.car_name, level);
        // CarSteps.result carries the picker's answer back into the bind form before the form is
        // used.
        CarSteps.result(bind, brands);
        return bind;
    }

    @Test
    public void chosenServiceStoreIsSaved() throws Exception {
        Activity bind = bindFormWithLangyiPicked();
        // The store is picked on the same form after the car type, so one save carries both.
        bind.findViewById(R.id.abc_layout_car_service).performClick();
        com.car.cjj.android.ui.mycar.CarStoreActivity stores = CarSteps.next(bind, com.car.cjj.android.ui.mycar.CarStoreActivity.class);
        CarSteps.clickRow((ListView) stores.findViewById(R.id.store_list), R.id.tv_store_name, "快修洗车中心");
        CarSteps.result(bind, stores);
        ((EditText) bind.findViewById(R.id.abc_txt_car_number)).setText("ab1235");
        bind.findViewById(R.id.abc_layout_txt_add).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        String mine = call("openapi/userCar/gets?token=" + Session.getToken());
        // Only the store's id is checked: the row named 快修洗车中心 is expected to be saved with
        // store_id 2.
        assertTrue(mine, mine.contains("\"store_id\":\"2\""));
    }
}
