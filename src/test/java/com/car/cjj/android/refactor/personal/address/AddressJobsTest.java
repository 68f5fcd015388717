/*
 * Drives the delivery-address screens in Robolectric against the backend that Routing installs,
 * with a new member logged in for each test. Every test gets routes, a member, a login and storage
 * permission from setUp, and the session is cleared afterwards. The main test follows one address
 * through adding it with the area picker, editing it, picking it for an order and deleting it, and
 * after each step it checks both the views and the backend's address list. The start helper builds
 * each next screen from the intent the previous screen recorded, so each click that opens a screen
 * must come right before its start call.
 */
package com.car.cjj.android.refactor.personal.address;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.brisalor.android.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Routing;

/** Delivery addresses: list, add (with the area picker), edit, delete, and pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Runs after every test, whether it passes or fails, so the token from loggedIn cannot
        // carry over into the next test.
        com.car.cjj.android.application.Session.clearSession();
    }

    /**
     * Phone number of the member created for the current test, which is also the login account.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        // Installed before any request in the test is made.
        Routing.install();
        mobile = newMember();
        loggedIn(mobile, "123456");
        // The permission is granted on the shadow application, so the screens under test see it as
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void addEditDeleteAndPick() throws Exception {
        // setup() runs create, start and resume, so the list starts loading as soon as it exists.
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class).setup();
        // The empty-state view is the sign that the new member's empty list has loaded.
        waitUntil(() -> list.get().findViewById(R.id.aa_txt_none).isShown());

        // add one, choosing its area level by level
        list.get().findViewById(R.id.aa_layout_bottom).performClick();
        // The click above only records an intent; start builds the edit screen from that intent.
        AddressEditActivity edit = start(list.get(), AddressEditActivity.class);
        type(edit, R.id.aae_txt_name, "李四");
        type(edit, R.id.aae_txt_tel, "13912345678");
        type(edit, R.id.aae_txt_address, "文三路1号");
        edit.findViewById(R.id.aae_layout_city).performClick();
        android.app.Dialog cities = ShadowDialog.getLatestDialog(); // the area picker (loading dialogs come and go above it)
        // The same ListView serves province, city and district in turn, so one reference is enough
        // for the whole loop.
        ListView areas = (ListView) cities.findViewById(R.id.listview);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            // Each level loads asynchronously, so the test waits for the name to appear, and row
            // is looked up again at click time because the adapter may have changed.
            waitUntil(() -> row(areas, name) >= 0);
            areas.performItemClick(null, row(areas, name), 0);
        }
        // The list hides after the third level, and the test takes that as the end of the choice.
        waitUntil(() -> !areas.isShown());
        cities.findViewById(R.id.dialog_cancel).performClick();
        TextView city = edit.findViewById(R.id.aae_txt_city);
        // The chosen names are joined with no separator, so 浙江省, 杭州市 and 西湖区 become 浙江省杭州市西湖区.
        waitUntil(() -> "浙江省杭州市西湖区".equals(city.getText().toString()));
        edit.findViewById(R.id.aae_txt_bottom).performClick();
        waitForToast("添加地址成功！");
        assertTrue(edit.isFinishing());
        // The backend must store both the district id and the joined name; the check matches the
        // raw JSON text, so key order and quoting matter.
        assertTrue(call("openapi/user/getAddress?token=" + token()).contains("\"area_id\":\"330106\",\"area_info\":\"浙江省杭州市西湖区\""));

        // the list shows it on return, as the default (first) address
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.aa_recycler);
        // The test waits for the laid-out children as well as the adapter count, because it reads
        // the child views right after.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        assertEquals("默认地址", ((TextView) rv.getChildAt(0).findViewById(R.id.ia_select)).getText().toString());

        // edit its name
        rv.getChildAt(0).findViewById(R.id.ia_edit).performClick();
        // The edit button opens the edit screen again, and this time it is filled from the chosen
        // address.
        edit = start(list.get(), AddressEditActivity.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.aae_txt_name)).getText().toString());
        type(edit, R.id.aae_txt_name, "李四四");
        edit.findViewById(R.id.aae_txt_bottom).performClick();
        waitForToast("修改地址成功！");
        assertTrue(call("openapi/user/getAddress?token=" + token()).contains("李四四"));

        // pick it for an order: the screen hands it back
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("from", "CarMaintenanceActivity");
        // A second list screen, opened with from=CarMaintenanceActivity, acts as a picker that
        // returns a result.
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        RecyclerView prv = picker.findViewById(R.id.aa_recycler);
        waitUntil(() -> prv.getChildCount() == 1);
        prv.getChildAt(0).findViewById(R.id.ia_name).performClick();
        // Tapping the name must return RESULT_OK with the address stored as a TakeListBean under
        // KEY_DATA.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("李四四", ((TakeListBean) shadowOf(picker).getResultIntent().getSerializableExtra(AddressListActivity.KEY_DATA)).getTrue_name());

        // delete it after confirming
        list.pause().resume();
        // The first list screen is resumed again so that its row is fresh before the delete.
        waitUntil(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.ia_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs only after the positive button of the latest alert dialog is clicked.
        waitForToast("删除成功！");
        waitUntil(() -> list.get().findViewById(R.id.aa_txt_none).isShown());
        // An empty data array is the exact response the backend gives a member with no addresses.
        assertEquals("{\"code\":\"200\",\"msg\":\"成功\",\"data\":[]}", call("openapi/user/getAddress?token=" + token()));
    }

    @Test
    public void addressNeedsAPhoneNumberOfElevenDigits() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        type(edit, R.id.aae_txt_name, "李四");
        // This number has seven digits instead of eleven, so the save is refused and the address
        // list stays empty.
        type(edit, R.id.aae_txt_tel, "1391234");
        type(edit, R.id.aae_txt_address, "文三路1号");
        edit.findViewById(R.id.aae_txt_bottom).performClick();
        waitForToast("请正确输入联系方式");
        assertEquals("{\"code\":\"200\",\"msg\":\"成功\",\"data\":[]}", call("openapi/user/getAddress?token=" + token()));
    }

    /**
     * Read on each call, so it returns the token from the current test's login.
     */
    private static String token() {
        return com.car.cjj.android.application.Session.getToken();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the index of the first area with a matching name, or -1 while the adapter is missing
     * or has no such row; a -1 keeps the waitUntil loop waiting.
     */
    private static int row(ListView lv, String text) {
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            if (text.equals(((com.car.cjj.android.test.AreaBean) lv.getAdapter().getItem(i)).getArea_name())) return i;
        return -1;
    }

    /** Starts the screen the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // The intent is taken off the queue, so a second start from the same screen gets the next
        // intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click opened a different screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, next).setup().get();
    }
}
