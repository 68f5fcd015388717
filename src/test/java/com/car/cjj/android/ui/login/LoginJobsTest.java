/*
 * Drives registration and both log-in screens against the fake server, plus the password reset.
 * The session is cleared before and after each test, so no token carries over. SMS codes are read
 * from the routing layer's last sent code after the slider check is solved. Results are checked on
 * the screens and also by calling the API directly, such as logging in with the new credentials or
 * fetching addresses with the stored token.
 */
package com.car.cjj.android.ui.login;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.JobSteps.newMember;
import static com.car.cjj.android.JobSteps.solveSlider;
import static com.car.cjj.android.JobSteps.toast;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.view.CusEditText;
import com.car.cjj.android.ui.personal.PersonalCenterActivity;
import com.car.cjj.android.refactor.personal.address.AddressListActivity;
import com.brisalor.android.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Routing;

/** Register, log in by password or SMS code, forgotten password; the session keeps the token. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Runs after every test, so a test that fails midway still leaves the session cleared.
        com.car.cjj.android.application.Session.clearSession();
    }

    @Before
    public void setUp() throws Exception {
        Routing.install();
        // Clears any session left from an earlier test, so each test starts logged out.
        Session.clearSession();
    }

    @Test
    public void registersWithAnSmsCode() throws Exception {
        // Builds an 11-digit mobile from 1391 and the last seven digits of nanoTime, zero-padded:
        // a remainder of 45678 gives 13910045678.
        String mobile = "1391" + String.format("%07d", System.nanoTime() % 10000000);
        UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        text(a, R.id.et_phone_number, mobile);
        a.findViewById(R.id.btn_send_verify_code).performClick();
        // Sending the code first needs the slider check solved.
        solveSlider();
        waitForToast("验证码已发送");
        // Enters the code the fake server last sent.
        cusText(a, R.id.et_verify_code, Routing.lastSmsCode());
        cusText(a, R.id.et_password, "abc123");
        a.findViewById(R.id.btn_regist).performClick();
        waitForToast("注册成功");
        assertEquals(LoginBySmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The new account can log in with its password through the API, which answers with a
        // token.
        assertTrue(call("openapi/user/login?account=" + mobile + "&password=abc123").contains("\"token\""));
    }

    @Test
    public void aWrongOrMissingCodeIsRefused() throws Exception {
        UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        text(a, R.id.et_phone_number, "13911112222");
        cusText(a, R.id.et_password, "abc123");
        a.findViewById(R.id.btn_regist).performClick();
        // With no code entered, the screen refuses at once with its own string resource, before
        // asking the server.
        assertEquals(a.getString(R.string.qingshuruyanzhengma), toast());
        cusText(a, R.id.et_verify_code, "000000");
        a.findViewById(R.id.btn_regist).performClick();
        waitForToast("验证码错误");
        // The refused registration left no account that can log in.
        assertFalse(call("openapi/user/login?account=13911112222&password=abc123").contains("\"token\""));
    }

    @Test
    public void passwordLogInKeepsTheTokenForLaterRequests() throws Exception {
        // newMember creates a member whose password is 123456, so 654321 is wrong.
        String mobile = newMember();
        LoginByPasswordActivity a = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        cusText(a, R.id.et_phone_number, mobile);
        cusText(a, R.id.et_password, "654321");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("账号或密码错误");
        assertFalse(Session.isLogin());

        cusText(a, R.id.et_password, "123456");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        assertTrue(Session.isLogin() && a.isFinishing());
        // The address list uses the stored token; a new member has no addresses, so the empty view
        // shows.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitUntil(() -> list.findViewById(R.id.aa_txt_none).isShown());
        assertTrue(call("openapi/user/getAddress?token=" + Session.getToken()).contains("\"code\":\"200\""));
    }

    @Test
    public void passwordScreenSwitchesToSmsLogIn() throws Exception {
        LoginByPasswordActivity a = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        a.findViewById(R.id.tv_login_by_other_way).performClick();
        assertEquals(LoginBySmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLogIn() throws Exception {
        String mobile = newMember();
        LoginBySmsActivity a = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        text(a, R.id.et_phone_number, mobile);
        a.findViewById(R.id.btn_send_verify_code).performClick();
        solveSlider();
        waitForToast("验证码已发送");
        cusText(a, R.id.et_code, Routing.lastSmsCode());
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        assertTrue(Session.isLogin() && a.isFinishing());
        assertEquals(mobile, Session.getsLoginBean().getMember_attr().getMember_mobile());
    }

    @Test
    public void screensThatNeedLogInOpenTheLogInScreenFirst() throws Exception {
        // Opened while logged out, as setUp cleared the session.
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        a.findViewById(R.id.personal_take_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginBySmsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String mobile = newMember();
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        text(a, R.id.et_phone_number, mobile);
        a.findViewById(R.id.btn_send_verify_code).performClick();
        solveSlider();
        waitForToast("验证码已发送");
        cusText(a, R.id.et_verify_code, Routing.lastSmsCode());
        cusText(a, R.id.et_password, "newpw88");
        // The confirmation differs by one character, so the screen must refuse before asking the
        // server.
        cusText(a, R.id.et_confirm_password, "newpw89");
        a.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("两次密码输入不一致", toast());
        cusText(a, R.id.et_confirm_password, "newpw88");
        a.findViewById(R.id.btn_reset_password).performClick();
        waitForToast("重置密码成功");
        assertEquals(LoginBySmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new password proves the reset changed it on the server.
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        cusText(login, R.id.et_phone_number, mobile);
        cusText(login, R.id.et_password, "newpw88");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        assertTrue(Session.isLogin());
    }

    /**
     * Sets text on a plain EditText; the cast fails if the view with that id is of another type.
     */
    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Sets text on a CusEditText; fields of that type need this cast instead of the plain EditText
     * one.
     */
    private static void cusText(Activity a, int id, String s) {
        ((CusEditText) a.findViewById(id)).setText(s);
    }
}
