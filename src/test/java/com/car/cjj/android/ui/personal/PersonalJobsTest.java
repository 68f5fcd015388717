/*
 * Exercises the personal screens against the routed test server: the personal centre, member
 * details and birthday, addresses, the avatar, the daily sign state and the password. Most tests
 * create a fresh member with newMember, so the data they write starts from nothing. Each test then
 * logs in, builds a screen with Robolectric and acts on its views. The result is read back either
 * through call to the server API or from a second, freshly built screen. The private helper
 * editScreenOfANewAddress prepares server data and an edit screen, and two address tests share it.
 * Session is static, so @After clears it after each test.
 */
package com.car.cjj.android.ui.personal;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.loggedIn;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.toast;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.ui.home.HomeLeftSliderNewTaskActivity;
import com.car.cjj.android.refactor.personal.RePersonalCenterActivity;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.FindPasswordActivity;
import com.brisalor.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import server.Routing;
import server.Server;

/** Personal centre and details: the member's data, editing it, and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Clears the static session after every test so that no member carries over into the next
        // one.
        com.car.cjj.android.application.Session.clearSession();
    }

    @Test
    public void editsTheMembersDetails() throws Exception {
        Routing.install();
        String mobile = newMember();
        loggedIn(mobile, "123456");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // Tapping the title shows the upload panel; it is checked VISIBLE here and GONE after the
        // avatar upload test.
        centre.findViewById(R.id.personal_title_layout).performClick();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_upload_invoice).getVisibility());
        centre.findViewById(R.id.personal_take_layout).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.personal_data_layout).performClick();
        // The data row leads to the task screen, not the details screen; its captured intent is
        // reused so the task screen gets the same extras.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(HomeLeftSliderNewTaskActivity.class.getName(), open.getComponent().getClassName());
        HomeLeftSliderNewTaskActivity task = Robolectric.buildActivity(HomeLeftSliderNewTaskActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView topics = task.findViewById(R.id.list_cjj);
        // The topic list is filled from the server; waiting for a child makes sure the screen has
        // loaded before its fields are filled in.
        waitUntil(() -> topics.getChildCount() > 0);
        ((EditText) task.findViewById(R.id.ed_task_name)).setText("王五");
        ((EditText) task.findViewById(R.id.ed_task_email)).setText("wangwu@mail.example");
        // Gender, age and work each open a list dialog; clicking item 0 picks the first choice.
        // The adapter view for row 0 is built only because performItemClick needs a view argument.
        for (int id : new int[]{R.id.ll_task_gender, R.id.ll_task_old, R.id.ll_task_work}) {
            task.findViewById(id).performClick();
            android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        }
        task.findViewById(R.id.tv_task_save).performClick();
        // The task screen finishes only after the save goes through, so isFinishing is the signal
        // to check the account.
        waitUntil(task::isFinishing);
        // The name typed above must come back from the server as member_truename.
        assertTrue(call("openapi/user/getAccount2?token=" + Session.getToken()).contains("\"member_truename\":\"王五\""));
    }

    /** The birthday goes out in seconds and comes back as the date the details screen shows. */
    @Test
    public void theBirthdayPickedShowsAgainAsADate() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        ((EditText) detail.findViewById(R.id.personal_detail_name_tv)).setText("王五");
        ((EditText) detail.findViewById(R.id.personal_detail_email_tv)).setText("wangwu@mail.example");
        TextView birthday = detail.findViewById(R.id.personal_detail_birthday_tv);
        birthday.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // its wheels come at its first layout
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel);
        // The wheels are reached through the cancel button: its parent's child at index 1 is the
        // row of wheels, and that row's first child is the year wheel.
        View year = ((android.view.ViewGroup) ((android.view.ViewGroup) cancel.getParent()).getChildAt(1)).getChildAt(0);
        year.scrollBy(0, -year.getHeight() / 5); // the year wheel back one row, let go: 1 January of last year
        // The up event releases the wheel so it settles on a row; the 300 ms idle gives that
        // settling time to finish.
        year.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Even though cancel is pressed, the field is expected to show the day the wheel settled
        // on.
        cancel.performClick();
        waitUntil(() -> birthday.getText().toString().endsWith("1日"));
        detail.findViewById(R.id.personal_detail_submit_btn).performClick();
        // The toast marks the end of the save that sent the birthday.
        waitForToast("保存成功！");
        // A second screen loads the birthday back from the server, so matching text proves the
        // date survived the round trip.
        PersonalDetailActivity again = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        assertEquals(birthday.getText().toString(), ((TextView) again.findViewById(R.id.personal_detail_birthday_tv)).getText().toString());
    }

    @Test
    public void cancellingTheBirthdayPickerKeepsTheBirthday() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        detail.findViewById(R.id.personal_detail_birthday_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // No wheel is touched, so cancel must leave a new member's empty birthday empty; idle()
        // then runs whatever the dismiss posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) detail.findViewById(R.id.personal_detail_birthday_tv)).getText().toString());
    }

    @Test
    public void theAddressListShowsEachAddressOnceAfterComingBack() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // add is the address API URL up to the address value; each call appends an address and a
        // name.
        String add = "openapi/user/addAddress?token=" + Session.getToken() + "&mob_phone=13912345678&address=";
        // The first address exists before the list opens, so the list's first load has exactly one
        // row.
        call(add + "A&true_name=A");
        org.robolectric.android.controller.ActivityController<PersonalTakeListActivity> list = Robolectric.buildActivity(PersonalTakeListActivity.class).setup();
        android.widget.ListView rows = list.get().findViewById(R.id.personal_take_listview);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The second address is added while the list is open, and only pause then resume can bring
        // it in, as when coming back to the screen.
        call(add + "B&true_name=B");
        list.pause().resume();
        // Waits for more than one row and then requires exactly two; a reload that appended to the
        // old rows would give three.
        waitUntil(() -> rows.getAdapter().getCount() > 1);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void editingAnAddressWithoutThePickerKeepsItsArea() throws Exception {
        // Only the name is changed and the area picker is left alone; the stored area_id must
        // still be the 110105 that the helper set.
        PersonalAddressModifyActivity edit = editScreenOfANewAddress();
        ((EditText) edit.findViewById(R.id.personal_take_address_name_ev)).setText("B");
        edit.findViewById(R.id.personal_take_address_submit_btn).performClick();
        waitForToast("修改地址成功！");
        assertTrue(call("openapi/user/getAddress?token=" + Session.getToken()).contains("\"area_id\":\"110105\""));
    }

    /** A new member's one address (area 110105), open on the edit screen as its detail screen opens it. */
    private static PersonalAddressModifyActivity editScreenOfANewAddress() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // The address is created through the API, with area 110105, rather than through the
        // screens.
        call("openapi/user/addAddress?token=" + Session.getToken() + "&mob_phone=13912345678&address=A&true_name=A&area_id=110105&area_info=X");
        // The server's data array is parsed into the same bean type the app passes between
        // screens; index 0 is the only address a new member has.
        String rows = com.google.gson.JsonParser.parseString(call("openapi/user/getAddress?token=" + Session.getToken()))
                .getAsJsonObject().get("data").toString();
        Object bean = new com.google.gson.Gson().fromJson(rows, com.car.cjj.android.transport.http.model.response.base.TakeListBean[].class)[0];
        // from set to edit and the bean as data are the extras the edit screen reads to open in
        // edit mode.
        return Robolectric.buildActivity(PersonalAddressModifyActivity.class,
                new Intent().putExtra("from", "edit").putExtra("data", (java.io.Serializable) bean)).setup().get();
    }

    /** A region picked on the edit screen goes back with the address, so the next edit keeps it. */
    @Test
    public void anAddressGoesBackWithThePickedRegion() throws Exception {
        PersonalAddressModifyActivity edit = editScreenOfANewAddress();
        // The edit screen takes the region id from the area view's tag, so setting the tag to 176
        // is all the submit needs to send it.
        edit.findViewById(R.id.personal_take_address_area_tv).setTag("176");
        edit.findViewById(R.id.personal_take_address_submit_btn).performClick();
        waitForToast("修改地址成功！");
        // The result intent handed back to the caller must carry the updated bean with the new
        // area id.
        assertEquals("176", ((com.car.cjj.android.transport.http.model.response.base.TakeListBean)
                shadowOf(edit).getResultIntent().getSerializableExtra("data")).getArea_id());
    }

    @Test
    public void uploadsAnAvatarFromTheGallery() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        // Storage permission is granted before the screen is built, so the gallery path can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.personal_title_layout).performClick();
        centre.findViewById(R.id.tv_open_picture).performClick();
        // The gallery is started for a result; that request is captured here and answered below.
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = File.createTempFile("avatar", ".jpg");
        // These exact bytes are later compared with the file fetched from the avatar URL, so any
        // change on the way fails the test.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 13, 10, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), picture);
        // The result carries a file URI, the form a gallery pick returns.
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("头像上传成功!");
        // The avatar URL is read from the session's login bean; fetching it must return the bytes
        // that were sent, and the server's account must hold the same URL.
        String url = Session.getsLoginBean().getMember_attr().getMember_avatar();
        assertArrayEquals(picture, Server.read(new URL(url).openStream()));
        assertTrue(call("openapi/user/getAccount2?token=" + Session.getToken()).contains(url));
        // After the upload, the panel opened by the title tap is hidden again.
        assertEquals(View.GONE, centre.findViewById(R.id.ll_upload_invoice).getVisibility());
    }

    @Test
    public void aCameraPictureTheMediaStoreRefusesEndsInAMessage() throws Exception {
        Routing.install();
        loggedIn(newMember(), "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.personal_title_layout).performClick();
        centre.findViewById(R.id.tv_open_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(centre).getNextStartedActivityForResult();
        android.graphics.Bitmap thumb = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // The camera result holds only an 8 by 8 bitmap in its data extra; the failed save of that
        // picture must end in the failure toast.
        shadowOf(centre).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        waitForToast("上传头像失败");
    }

    @Test
    public void personalCentreAsksForLogInThenShowsTheMemberAndSignsIn() throws Exception {
        Routing.install();
        // The session is cleared first so that the centre starts logged out.
        Session.clearSession();
        RePersonalCenterActivity out = Robolectric.buildActivity(RePersonalCenterActivity.class).setup().get();
        out.findViewById(R.id.top_img_setting).performClick();
        // While logged out, the settings button leads to SMS login.
        assertEquals(LoginBySmsActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        String mobile = newMember();
        loggedIn(mobile, "123456");
        RePersonalCenterActivity in = Robolectric.buildActivity(RePersonalCenterActivity.class).setup().get();
        TextView sign = in.findViewById(R.id.apc_txt_sign);
        // For a member with no name set, the name field is expected to show the mobile number.
        waitUntil(() -> mobile.equals(((TextView) in.findViewById(R.id.apc_txt_name)).getText().toString()));
        // the button takes the tap once the sign state has come back
        waitUntil(() -> "签到".equals(sign.getText().toString()));
        sign.performClick();
        // After the tap, the label turns to the signed state, and the server must report userSign
        // 1.
        waitUntil(() -> "已签到".equals(sign.getText().toString()));
        assertTrue(call("openapi/user/getUserSign?token=" + Session.getToken()).contains("\"userSign\":1"));
    }

    @Test
    public void changesThePasswordKnowingTheOldOne() throws Exception {
        Routing.install();
        String mobile = newMember();
        loggedIn(mobile, "123456");
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_current_password)).setText("000000");
        ((EditText) a.findViewById(R.id.et_new_password)).setText("abcdef");
        ((EditText) a.findViewById(R.id.et_confirm_new_password)).setText("abcdef");
        // The wrong current password goes first, and the server refuses it with the old-password
        // error.
        a.findViewById(R.id.btn_save).performClick();
        waitForToast("原密码错误");
        ((EditText) a.findViewById(R.id.et_current_password)).setText("123456");
        a.findViewById(R.id.btn_save).performClick();
        waitForToast("密码修改成功！");
        // The change counts only if a login with the new password returns a token.
        waitUntil(() -> call("openapi/user/login?account=" + mobile + "&password=abcdef").contains("\"token\""));
    }
}
