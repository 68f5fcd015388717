/*
 * Robolectric tests of the car lists and the car document screen, most of them confirming the
 * screen's effect through the server's openapi calls. Switching the current car updates both the
 * session's login bean and the account on the server, and deleting a car goes through an alert
 * dialog. Claiming reads the cars recorded under the member's mobile. One claiming test seeds two
 * rows straight into the server's claims table to check that a recycled list row does not carry
 * another car's selection. The document tests cover the engine number dialog, the maintenance date
 * picker and the current car's violations, and the last two tests drive the RecyclerView car list.
 */
package com.car.cjj.android.ui.mycar;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.CarSteps.memberLoggedIn;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.CarSteps.result;
import static com.brisalor.android.obd.CarNetSteps.touch;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.refactor.maintenance.CarListActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My cars: switch the current car, delete a car; claim the cars found under the member's mobile; the car document's
 *  engine number and maintenance date. */
@RunWith(RobolectricTestRunner.class)
public class MyCarListJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        Session.clearSession();
    }

    @Test
    public void switchesTheCurrentCarAndDeletesOne() throws Exception {
        String token = newMemberLoggedIn("粤A11111", "粤B22222");
        CarChangeDialogActivity cars = Robolectric.buildActivity(CarChangeDialogActivity.class).setup().get();
        ListView list = cars.findViewById(R.id.car_change_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Clicking position 1 picks the second car, 粤B22222, and closes the dialog.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitUntil(cars::isFinishing);
        assertEquals("粤B22222", Session.getsLoginBean().getMember_cars().getPlate_number());
        assertTrue(call("openapi/user/getAccount2?token=" + token).contains("\"plate_number\":\"粤B22222\""));

        // A fresh dialog is opened so that both cars are listed again before the first one is
        // deleted through the delete icon on its row.
        CarChangeDialogActivity again = Robolectric.buildActivity(CarChangeDialogActivity.class).setup().get();
        ListView againList = again.findViewById(R.id.car_change_list);
        waitUntil(() -> againList.getAdapter().getCount() == 2);
        againList.getAdapter().getView(0, null, againList).findViewById(R.id.car_change_item_x).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast follows confirmation through the alert's positive button, and after it the
        // server lists only 粤B22222.
        waitForToast("删除成功");
        String left = call("openapi/userCar/gets?token=" + token);
        assertFalse(left, left.contains("粤A11111"));
        assertTrue(left, left.contains("粤B22222"));
    }

    @Test
    public void claimsTheCarsFoundUnderTheMobile() throws Exception {
        // This member's mobile has one car on record to claim, and after saving that car shows up
        // as 粤B66666.
        String token = memberLoggedIn("17700000001");
        MyCarListActivity found = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView list = found.findViewById(R.id.lv_car_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Saving with no car checked is refused.
        found.findViewById(R.id.btn_save).performClick();
        waitForToast("请选择车辆");
        list.getAdapter().getView(0, null, list).findViewById(R.id.ic_checked).performClick();
        found.findViewById(R.id.btn_save).performClick();
        waitForToast("保存成功");
        assertTrue(call("openapi/userCar/gets?token=" + token).contains("粤B66666"));
    }

    @Test
    public void aRecycledRowShowsAndClaimsOnlyItsOwnCar() throws Exception {
        // The mobile's last four digits come from the clock so that the claims seeded here form
        // their own list of two; for example, a nanoTime remainder of 427 gives 17710000427.
        String mobile = String.format("1771000%04d", (int) (System.nanoTime() % 10000));
        for (String[] car : new String[][]{{"k1", "粤B70001"}, {"k2", "粤B70002"}}) {
            com.google.gson.JsonObject claim = new com.google.gson.JsonObject();
            for (String[] f : new String[][]{{"car_id", car[0]}, {"mobile", mobile}, {"plate_num", car[1]}}) claim.addProperty(f[0], f[1]);
            // Each claim row holds car_id, mobile and plate_num, and is added straight to the
            // server's claims table before the member logs in.
            server.Server.start().store.table("claims").add(claim);
        }
        String token = memberLoggedIn(mobile);
        MyCarListActivity found = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView list = found.findViewById(R.id.lv_car_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.ic_checked).performClick();
        // Passing the first row back as convertView is how a ListView reuses a row; the reused
        // checkbox must show the second car unchecked even though the first car was checked in it.
        row = list.getAdapter().getView(1, row, list); // scrolled: the row now holds the second car
        assertFalse(((com.car.cjj.android.component.view.IconViewCheckBox) row.findViewById(R.id.ic_checked)).isSelect());
        found.findViewById(R.id.btn_save).performClick();
        waitForToast("保存成功");
        String cars = call("openapi/userCar/gets?token=" + token);
        // Only the checked first car is claimed.
        assertTrue(cars, cars.contains("粤B70001") && !cars.contains("粤B70002"));
    }

    @Test
    public void documentTakesTheEngineNumberAndTheMaintenanceDate() throws Exception {
        String token = newMemberLoggedIn("粤A33333");
        CarDocumentActivity doc = Robolectric.buildActivity(CarDocumentActivity.class).setup().get();
        TextView plate = doc.findViewById(R.id.car_document_number);
        // The plate appears once the document has loaded the member's car.
        waitUntil(() -> "粤A33333".equals(plate.getText().toString()));

        doc.findViewById(R.id.modify_engine_num).performClick();
        ModifyNumDialogActivity engine = next(doc, ModifyNumDialogActivity.class);
        ((EditText) engine.findViewById(R.id.et_engine_num)).setText("EA888C");
        engine.findViewById(R.id.btn_confim).performClick();
        waitUntil(engine::isFinishing);
        // The engine dialog's result is handed to the document by hand, and the document then
        // shows the new number.
        result(doc, engine);
        assertEquals("EA888C", ((TextView) doc.findViewById(R.id.car_document_engine)).getText().toString());

        doc.findViewById(R.id.car_document_maintenance_layout).performClick();
        doc.findViewById(R.id.car_document_maintenance_date).performClick();
        // Running the main looper's pending work lets the date picker dialog appear before it is
        // dismissed, and dismissing it unchanged is expected to save today's date.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        waitForToast("修改成功");
        // Today is formatted as yyyy-MM-dd, the form that maintain_date takes in the server's
        // reply.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The member has one car, so the first entry of the list gives its id.
        String id = JsonParser.parseString(call("openapi/userCar/gets?token=" + token)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        assertTrue(call("openapi/userCar/get?token=" + token + "&car_id=" + id).contains("\"maintain_date\":\"" + today + "\""));
    }

    /** The document follows the current car, not the first bound, and its violation panel lists and counts that car's unhandled violations. */
    @Test
    public void documentShowsTheCurrentCarAndItsViolations() throws Exception {
        String token = newMemberLoggedIn("粤C55555", "粤A12345");
        // The second plate is made the current car on the server before the screen opens; the
        // plate is URL-encoded because of its Chinese character.
        call("openapi/userCar/defaultCar?token=" + token + "&plate_number=" + java.net.URLEncoder.encode("粤A12345", "UTF-8"));
        CarDocumentActivity doc = Robolectric.buildActivity(CarDocumentActivity.class).setup().get();
        TextView plate = doc.findViewById(R.id.car_document_number);
        waitUntil(() -> "粤A12345".equals(plate.getText().toString()));
        ListView violations = doc.findViewById(R.id.car_document_violation_detail_list);
        // 粤A12345 has one unhandled violation, so the list has one row and the count reads 1.
        waitUntil(() -> violations.getAdapter().getCount() == 1);
        TextView act = violations.getAdapter().getView(0, null, violations).findViewById(R.id.tv_violation_type_info);
        assertEquals("违反禁止标线指示", act.getText().toString());
        assertEquals("1", ((TextView) doc.findViewById(R.id.tv_violation_count)).getText().toString());
    }

    @Test
    public void theCarListOffersTheOtherCarAsDefault() throws Exception {
        newMemberLoggedIn("粤A11111", "粤B22222");
        // visible() attaches the activity to a window, so the RecyclerView lays out its rows and
        // getChildCount counts them.
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().visible().get();
        android.support.v7.widget.RecyclerView list = cars.findViewById(R.id.acl_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.getChildAt(i);
            // The first bound plate is the default, and each row's select label says which row it
            // is: 默认车辆 on the default car and 设为默认 on the other.
            boolean isDefault = ((TextView) row.findViewById(R.id.ict_txt_top)).getText().toString().equals("粤A11111");
            assertEquals(isDefault ? "默认车辆" : "设为默认", ((TextView) row.findViewById(R.id.ict_select)).getText().toString());
        }
    }

    @Test
    public void tappingACarInTheCarListPicksItAndCloses() throws Exception {
        String token = newMemberLoggedIn("粤A11111", "粤B22222");
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().visible().get();
        android.support.v7.widget.RecyclerView list = cars.findViewById(R.id.acl_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        // the user taps the car's plate
        touch(list.getChildAt(1).findViewById(R.id.ict_txt_top));
        // The tap makes 粤B22222 the account's current car on the server.
        waitUntil(cars::isFinishing);
        assertTrue(call("openapi/user/getAccount2?token=" + token).contains("\"plate_number\":\"粤B22222\""));
    }
}
