/*
 * Robolectric tests of the screens that add, edit and inspect one of the member's cars, with most
 * results checked both on screen and through the server's openapi calls. Adding a car goes through
 * each level of the brand chooser and then the store chooser, and each chooser's result is handed
 * back to the add screen before saving. Plates and engine numbers are first tried with a bad value
 * so that the refusal toast is seen, then with a good one. The remaining tests read a plate's
 * repair records and sign an estimated car up for sale, a form that is rejected one missing field
 * at a time. Logging out after each test keeps the sessions apart.
 */
package com.car.cjj.android.ui.mycar;

import static com.car.cjj.android.CarSteps.bindCar;
import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.CarSteps.clickRow;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.CarSteps.result;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My car: add a car through the choosers, its engine number, its repair records, its estimate and the sell sign-up. */
@RunWith(RobolectricTestRunner.class)
public class MyCarJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void addsACarChosenThroughTheBrandChoosers() throws Exception {
        String token = newMemberLoggedIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();

        // Saving with nothing filled in is refused first, on the missing plate.
        add.findViewById(R.id.btn_save).performClick();
        waitForToast("请输入车牌号");

        add.findViewById(R.id.register_add_select_car_layout).performClick();
        CarBrandActvivty brands = next(add, CarBrandActvivty.class);
        // The brand list and the car list are separate views on one screen; the car list is
        // clicked three times, from maker to series to model, and the last pick closes the
        // chooser.
        clickRow((ListView) brands.findViewById(R.id.brand_list), R.id.car_name, "大众");
        ListView cars = brands.findViewById(R.id.car_list);
        clickRow(cars, R.id.car_name, "上汽大众");
        clickRow(cars, R.id.car_name, "朗逸");
        clickRow(cars, R.id.car_name, "朗逸 2019款 1.5L 自动舒适版");
        assertTrue(brands.isFinishing());
        // The chooser's result is delivered to the add screen by hand, and the add screen then
        // shows the brand and the full model name joined by a hyphen.
        result(add, brands);
        assertEquals("大众-朗逸 2019款 1.5L 自动舒适版", ((TextView) add.findViewById(R.id.register_add_select_car)).getText().toString());

        add.findViewById(R.id.register_add_select_service_point_layout).performClick();
        CarStoreActivity stores = next(add, CarStoreActivity.class);
        clickRow((ListView) stores.findViewById(R.id.store_list), R.id.tv_store_name, "杭州大众4S店");
        result(add, stores);

        ((EditText) add.findViewById(R.id.et_car_num)).setText("812345");
        // A plate that starts with a digit is refused; the accepted B12345 is stored as 赣B12345,
        // so the screen adds that province prefix itself.
        add.findViewById(R.id.btn_save).performClick();
        waitForToast("车牌号错误，请查验后重试");
        ((EditText) add.findViewById(R.id.et_car_num)).setText("B12345");
        add.findViewById(R.id.btn_save).performClick();
        waitUntil(add::isFinishing);
        assertEquals("赣B12345", Session.getsLoginBean().getMember_cars().getPlate_number());
        String mine = call("openapi/userCar/gets?token=" + token);
        // The stored car must carry the brand and model as one spaced name, the chosen store, and
        // the brand4_id of the picked model.
        assertTrue(mine, mine.contains("\"plate_number\":\"赣B12345\"") && mine.contains("\"car_name\":\"大众 朗逸 2019款 1.5L 自动舒适版\"")
                && mine.contains("\"store_name\":\"杭州大众4S店\"") && mine.contains("\"brand4_id\":\"1111\""));
    }

    @Test
    public void modifiesThePlateOfACar() throws Exception {
        String token = newMemberLoggedIn();
        String id = bindCar(token, "粤A44444");
        ModifyCarActivity modify = Robolectric.buildActivity(ModifyCarActivity.class,
                new Intent().putExtra("id", id).putExtra("plate_area", "粤")).setup().get();
        EditText plate = modify.findViewById(R.id.et_car_number);
        // The screen loads the car by its id and shows the plate without the province that came in
        // the plate_area extra.
        waitUntil(() -> "A44444".equals(plate.getText().toString()));
        // Four characters after the letter are refused; five are saved, and the server then holds
        // the province followed by the new plate.
        plate.setText("A5555");
        modify.findViewById(R.id.btn_save).performClick();
        waitForToast("请输入正确的车牌号");
        plate.setText("A55555");
        modify.findViewById(R.id.btn_save).performClick();
        waitForToast("保存成功");
        assertTrue(call("openapi/userCar/get?token=" + token + "&car_id=" + id).contains("\"plate_number\":\"粤A55555\""));
    }

    @Test
    public void engineNumberNeedsSixToEightCharacters() throws Exception {
        String token = newMemberLoggedIn();
        String id = bindCar(token, "粤C00001");
        ModifyNumDialogActivity dialog = Robolectric.buildActivity(ModifyNumDialogActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        ((EditText) dialog.findViewById(R.id.et_engine_num)).setText("EA211");
        // EA211, with five characters, is refused; the six-character EA211B is accepted, returned
        // to the caller as the data extra of the result, and saved on the car.
        dialog.findViewById(R.id.btn_confim).performClick();
        waitForToast("请输入正确的发动机号！");
        ((EditText) dialog.findViewById(R.id.et_engine_num)).setText("EA211B");
        dialog.findViewById(R.id.btn_confim).performClick();
        waitUntil(dialog::isFinishing);
        assertEquals("EA211B", org.robolectric.Shadows.shadowOf(dialog).getResultIntent().getStringExtra("data"));
        assertTrue(call("openapi/userCar/get?token=" + token + "&car_id=" + id).contains("\"engine_number\":\"EA211B\""));
    }

    @Test
    public void repairRecordsOfThePlate() throws Exception {
        newMemberLoggedIn("粤A12345");
        CarMaintenanceHistoryActivity history = Robolectric.buildActivity(CarMaintenanceHistoryActivity.class,
                new Intent().putExtra("plate_number", "粤A12345")).setup().get();
        ListView list = history.findViewById(R.id.maintenance_list);
        // Two records are expected for 粤A12345, the plate the member was made with.
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void estimatedCarCanBeSignedUpForSale() throws Exception {
        newMemberLoggedIn("粤A12345");
        CarEstimateHistoryActivity history = Robolectric.buildActivity(CarEstimateHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.car_estimate_list);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.car_estimate_sell).performClick();
        CarEstimateSellDialogActivity sell = next(history, CarEstimateSellDialogActivity.class);
        // The sign-up is refused for a missing name, then for a missing city even when name and
        // phone are given; it succeeds once the city text and tag are set, and the dialog then
        // closes.
        sell.findViewById(R.id.car_estimate_sell_save).performClick();
        waitForToast("请录入姓名");
        ((EditText) sell.findViewById(R.id.car_estimate_sell_name)).setText("张三");
        ((EditText) sell.findViewById(R.id.car_estimate_sell_phone)).setText("13812345678");
        sell.findViewById(R.id.car_estimate_sell_save).performClick();
        waitForToast("请选择城市");
        TextView city = sell.findViewById(R.id.car_estimate_sell_location);
        city.setText("广东省广州市天河区");
        city.setTag("440106");
        sell.findViewById(R.id.car_estimate_sell_save).performClick();
        waitForToast("报名成功");
        assertTrue(sell.isFinishing());
    }
}
