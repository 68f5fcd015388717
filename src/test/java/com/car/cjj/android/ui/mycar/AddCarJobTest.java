package com.car.cjj.android.ui.mycar;

import static com.car.cjj.android.P3Steps.call;
import static com.car.cjj.android.P3Steps.clickRow;
import static com.car.cjj.android.P3Steps.newMemberLoggedIn;
import static com.car.cjj.android.P3Steps.next;
import static com.car.cjj.android.P3Steps.result;
import static com.car.cjj.android.P3Steps.waitForToast;
import static com.car.cjj.android.P3Steps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a car: brand, maker, series and model choosers, a store, the plate; the car is the member's and the session's. */
@RunWith(RobolectricTestRunner.class)
public class AddCarJobTest {

    @Test
    public void addsACarChosenThroughTheBrandChoosers() throws Exception {
        String token = newMemberLoggedIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();

        add.findViewById(R.id.btn_save).performClick();
        waitForToast("请输入车牌号");

        add.findViewById(R.id.register_add_select_car_layout).performClick();
        CarBrandActvivty brands = next(add, CarBrandActvivty.class);
        clickRow((ListView) brands.findViewById(R.id.brand_list), R.id.car_name, "大众");
        ListView cars = brands.findViewById(R.id.car_list);
        clickRow(cars, R.id.car_name, "上汽大众");
        clickRow(cars, R.id.car_name, "朗逸");
        clickRow(cars, R.id.car_name, "朗逸 2019款 1.5L 自动舒适版");
        assertTrue(brands.isFinishing());
        result(add, brands);
        assertEquals("大众-朗逸 2019款 1.5L 自动舒适版", ((TextView) add.findViewById(R.id.register_add_select_car)).getText().toString());

        add.findViewById(R.id.register_add_select_service_point_layout).performClick();
        CarStoreActivity stores = next(add, CarStoreActivity.class);
        clickRow((ListView) stores.findViewById(R.id.store_list), R.id.tv_store_name, "杭州大众4S店");
        result(add, stores);

        ((EditText) add.findViewById(R.id.et_car_num)).setText("812345");
        add.findViewById(R.id.btn_save).performClick();
        waitForToast("车牌号错误，请查验后重试");
        ((EditText) add.findViewById(R.id.et_car_num)).setText("B12345");
        add.findViewById(R.id.btn_save).performClick();
        waitUntil(add::isFinishing);
        assertEquals("赣B12345", Session.getsLoginBean().getMember_cars().getPlate_number());
        String mine = call("openapi/userCar/gets?token=" + token);
        assertTrue(mine, mine.contains("\"plate_number\":\"赣B12345\"") && mine.contains("\"car_name\":\"大众 朗逸 2019款 1.5L 自动舒适版\"")
                && mine.contains("\"store_name\":\"杭州大众4S店\"") && mine.contains("\"brand4_id\":\"1111\""));
    }
}
