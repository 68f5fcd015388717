package com.car.cjj.android.ui.home;

import static com.car.cjj.android.ui.home.P1Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.Routing;

/** Job 7: binding a car from home: pick the car type, type the plate, save it to the member's cars. */
@RunWith(RobolectricTestRunner.class)
public class BindCarJobTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        loggedIn(newMember());
    }

    @Test
    public void pickedCarWithItsPlateIsSaved() throws Exception {
        Activity bind = start(BindCarActivity.class, null);
        bind.findViewById(R.id.abc_layout_car_type).performClick();
        Intent pick = nextStarted(bind);
        assertEquals("com.car.cjj.android.ui.mycar.CarBrandActvivty", pick.getComponent().getClassName());
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("brand", "大众").putExtra("car", "朗逸 2019款 1.5L 自动舒适版")
                .putExtra("id", "1").putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("1", "11", "111", "1111"))));
        assertEquals("大众-朗逸 2019款 1.5L 自动舒适版", ((TextView) bind.findViewById(R.id.abc_txt_car_type)).getText().toString());

        ((EditText) bind.findViewById(R.id.abc_txt_car_number)).setText("A1234");
        bind.findViewById(R.id.abc_layout_txt_add).performClick();
        assertEquals("车牌号错误，请查验后重试", toast());
        ((EditText) bind.findViewById(R.id.abc_txt_car_number)).setText("ab1234");
        bind.findViewById(R.id.abc_layout_txt_add).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(call("openapi/userCar/gets?token=" + Session.getToken()).contains("AB1234\""));
    }
}
