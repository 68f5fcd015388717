package com.car.cjj.android.ui.specialcar;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.transport.http.model.request.privilege.CarPrivilegeSignUpReqNew;
import com.car.cjj.android.ui.specialcar.detail.NewSummaryPayActivity;
import com.car.cjj.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A special car's deposit: WeChat pay opens an order; "not paid" (the stand-in's answer) sends no sign-up, paid sends it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarPayJobTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        WXAPIFactory.setPayResultForTest(BaseResp.ErrCode.ERR_USER_CANCEL);
        Session.clearSession();
    }

    @Test
    public void unpaidDepositSignsNothingUp() throws Exception {
        NewSummaryPayActivity pay = payDeposit("13812340000");
        assertEquals("1000", ((TextView) pay.findViewById(R.id.text_new_pay)).getText().toString());
        assertTrue(call(signedUp("13812340000")).contains("\"code\":\"200\""));
    }

    /** Paid (the test's own answer): the sign-up is sent and the paid order is read back by the pay screen. */
    @Test
    public void paidDepositSignsUpAndReadsTheOrder() throws Exception {
        WXAPIFactory.setPayResultForTest(0);
        NewSummaryPayActivity pay = payDeposit("13812340001");
        waitUntil(pay::isFinishing);
        assertTrue(call(signedUp("13812340001")).contains("\"code\":\"2006\""));
    }

    private static String signedUp(String mobile) throws Exception {
        return "openapi/myStore/checkTeHuiSignUp?mobile=" + mobile + "&product=" + java.net.URLEncoder.encode("奥迪Q5L", "UTF-8");
    }

    /** Pays the deposit of a special car by WeChat; answers the pay screen once WeChat has answered. */
    private static NewSummaryPayActivity payDeposit(String mobile) throws Exception {
        newMemberLoggedIn();
        CarPrivilegeSignUpReqNew signUp = new CarPrivilegeSignUpReqNew();
        signUp.setName("王五");
        signUp.setMobile(mobile);
        signUp.setProduct("奥迪Q5L");
        signUp.setGoods_id("902");
        NewSummaryPayActivity pay = Robolectric.buildActivity(NewSummaryPayActivity.class, new Intent()
                .putExtra("deposit", "1000").putExtra("name", "奥迪Q5L 2020款 40 TFSI").putExtra("store", "1")
                .putExtra("goodsid", "902").putExtra("request", signUp).putExtra("channels", "gcdj")).setup().get();
        pay.findViewById(R.id.btn_new_pay).performClick();
        waitUntil(() -> shadowOf(pay.getApplication()).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(pay.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get().isFinishing());
        return pay;
    }
}
