/*
 * Covers car query from filtering through to evaluation. First, the filter screen's result intent
 * is checked for the chosen price range. Next, the enquiry form is opened by submitScreenOfCar
 * with the first offer of a car read from the server, and it is driven through its area dialog,
 * its adviser list and its submit. Finally, 我的询价 follows one adviser's row through booking a look,
 * uploading an invoice and evaluating. Dialogs are reached with ShadowDialog.getLatestDialog, and
 * wheels are moved with raw touch events followed by main-looper idles. One test writes an agent
 * row straight into the shared server store and removes it at the end.
 */
package com.car.cjj.android.ui.query;

import static com.car.cjj.android.JobSteps.call;
import static com.car.cjj.android.CarSteps.newMemberLoggedIn;
import static com.car.cjj.android.CarSteps.clickRow;
import static com.car.cjj.android.CarSteps.next;
import static com.car.cjj.android.CarSteps.result;
import static com.car.cjj.android.JobSteps.waitForToast;
import static com.car.cjj.android.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.JobSteps;
import com.car.cjj.android.component.util.EasyDialog;
import com.car.cjj.android.transport.http.model.response.carservice.ReferenceAgentBean;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyQueryDetailBean;
import com.car.cjj.android.ui.enquiry.MyEnquiry;
import com.car.cjj.android.ui.mycar.CarBrandActvivty;
import com.car.cjj.android.ui.testdrive.EvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import server.Routing;
import server.Server;

/** Car query: filter conditions, an enquiry to the advisers, my enquiries and their evaluation; a test drive's evaluation. */
@RunWith(RobolectricTestRunner.class)
public class CarQueryJobsTest {

    /** Leaves no session behind for the next test in this sandbox. */
    @After
    public void logOut() {
        // Clears the static session after every test.
        Session.clearSession();
    }

    @Test
    public void priceRangeAndTypesComeBackToTheSearch() throws Exception {
        Routing.install();
        // Price indexes 1 and 3 select the range 5万 to 15万; confirming returns the bounds as
        // strings and the indexes as ints.
        ConditionSelectActivity select = Robolectric.buildActivity(ConditionSelectActivity.class,
                new Intent().putExtra("price_index_min", 1).putExtra("price_index_max", 3)).setup().get();
        assertEquals("5万 - 15万", ((TextView) select.findViewById(R.id.acs_select_txt)).getText().toString());
        GridView types = select.findViewById(R.id.car_type_condition_select);
        // The four car types arrive from the server, so they are waited for before confirming.
        waitUntil(() -> types.getAdapter().getCount() == 4);
        select.findViewById(R.id.tv_confirm_btn).performClick();
        Intent back = shadowOf(select).getResultIntent();
        assertEquals("5", back.getStringExtra("price_min"));
        assertEquals("15", back.getStringExtra("price_max"));
        assertEquals(3, back.getIntExtra("price_index_max", 0));
    }

    @Test
    public void confirmWithNoNetworkKeepsAllVolumes() {
        // A null active network means no connection; confirming must still return 全部 as the volume
        // text.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ConditionSelectActivity select = Robolectric.buildActivity(ConditionSelectActivity.class).setup().get();
        select.findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("全部", shadowOf(select).getResultIntent().getStringExtra("vol_txt"));
    }

    /** The enquiry form of a car's first offer, as its detail screen opens it. */
    private static CarQuerySubmitActivity submitScreenOfCar(String id) throws Exception {
        // The car detail is fetched from the server and parsed into the app's bean;
        // getList().get(0) is its first offer, which the form expects as its data extra.
        OneKeyQueryDetailBean detail = new Gson().fromJson(JsonParser.parseString(call("openapi/myStore/getCarDetail?id=" + id))
                .getAsJsonObject().get("data"), OneKeyQueryDetailBean.class);
        return Robolectric.buildActivity(CarQuerySubmitActivity.class,
                new Intent().putExtra("data", detail.getList().get(0))).setup().get();
    }

    @Test
    public void enquiryGoesToTheAdvisersAndIsEvaluated() throws Exception {
        String token = newMemberLoggedIn();
        CarQuerySubmitActivity submit = submitScreenOfCar("101");
        submit.findViewById(R.id.car_query_price_submit_btn).performClick();
        // Submitting before an area is picked is refused with a toast.
        waitForToast("请选择地区");
        shadowOf(submit.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Dismissing the area dialog without moving it keeps its starting area, and that area's
        // advisers then load.
        submit.findViewById(R.id.car_query_price_submit_need_area_right_tv2).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ListView advisers = submit.findViewById(R.id.car_query_price_submit_listview);
        // The adapter stays null until the advisers arrive, hence the null check before counting.
        waitUntil(() -> advisers.getAdapter() != null && advisers.getAdapter().getCount() == 2);
        submit.findViewById(R.id.car_query_price_submit_btn).performClick();
        // The instanceof check waits specifically for the EasyDialog shown after a successful
        // submit, not for any earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EasyDialog);
        ShadowDialog.getLatestDialog().dismiss();
        MyEnquiry mine = next(submit, MyEnquiry.class);
        ExpandableListView list = mine.findViewById(R.id.lv_my_enquiry);
        // The adapter may still be null at first; the new member ends up with one enquiry that
        // lists both advisers.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // one adviser quoted, the other not yet ("0"): the lowest quote is the quoted one
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // 11.20万 is the quoted adviser's price of 11.20 shown in units of 万.
        assertEquals("11.20万", ((TextView) group.findViewById(R.id.tv_low_price)).getText().toString());
        String enquiries = call("openapi/myStore/getInquiryList?token=" + token);
        assertTrue(enquiries, enquiries.contains("\"goods_name\":\"朗逸\"") && enquiries.contains("\"goods_price\":\"11.20\""));

        // the quoted adviser's row books a look at the car
        list.expandGroup(0);
        // The order of the two children is not relied on: the quoted adviser is found by name,
        // which gives child index 0 or 1.
        int quoted = "王顾问".equals(((ReferenceAgentBean) list.getExpandableListAdapter().getChild(0, 0)).getAgent_name()) ? 0 : 1;
        // performItemClick takes a flat position, so the packed child position is converted after
        // the group is expanded.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, quoted));
        list.performItemClick(null, flat, flat);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog signUp = ShadowDialog.getLatestDialog();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("李四");
        ((EditText) signUp.findViewById(R.id.et_phone_number)).setText("13912345678");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        waitForToast("请选择日期");
        // the date wheel starts at today, which the dialog refuses; the year wheel dragged on a row gives 1 January next year
        TextView date = signUp.findViewById(R.id.et_date);
        date.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out: the wheels are built
        // Dismissing with the wheel still on today raises the refusal toast, so the dialog's check
        // runs when it is dismissed.
        ShadowDialog.getLatestDialog().dismiss();
        waitForToast("明天起及以后时间可预约");
        date.performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View years = ((ViewGroup) ((ViewGroup) dates.findViewById(R.id.dialog_cancel).getParent()).getChildAt(1)).getChildAt(0);
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0)); // up by 60 px, held, let go
        years.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 40, 0));
        // The up event arrives 500 ms after the down, so the drag ends as a slow release rather
        // than a fling.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dates.dismiss();
        // One row up from this year's row gives next year; the expected text uses the device
        // clock, so it holds in any year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年1月1日", date.getText().toString());
        signUp.findViewById(R.id.ic_time1).performClick();
        // Once name, phone, date and a time are all set, the sign-up is accepted.
        signUp.findViewById(R.id.btn_sign_up).performClick();
        waitUntil(() -> JobSteps.toast().startsWith("预约成功"));
        // The adviser at the quoted index in the server's first enquiry must now have status 1.
        JsonObject booked = JsonParser.parseString(call("openapi/myStore/getInquiryList?token=" + token)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("reference_agent").get(quoted).getAsJsonObject();
        assertEquals("1", booked.get("status").getAsString());

        // its row, on 我的询价 opened again, then takes the look-car's invoice: a gallery picture, cropped, uploaded; once reviewed, the adviser is evaluated
        mine = Robolectric.buildActivity(MyEnquiry.class).setup().get();
        ExpandableListView booking = mine.findViewById(R.id.lv_my_enquiry);
        waitUntil(() -> booking.getExpandableListAdapter() != null
                && "1".equals(((ReferenceAgentBean) booking.getExpandableListAdapter().getChild(0, quoted)).getStatus()));
        booking.expandGroup(0);
        // The flat position from before is reused; it still points at the quoted child because the
        // wait above checked that child's status at the same index.
        booking.performItemClick(null, flat, flat);
        mine.findViewById(R.id.tv_open_picture).performClick();
        java.io.File picture = new java.io.File(mine.getCacheDir(), "invoice.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The open-picture action started the gallery; that intent is answered with a file in the
        // cache directory.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        // The crop request names an output URI; the picture is copied there and an empty OK result
        // ends the crop step.
        Intent crop = shadowOf(mine).getNextStartedActivity();
        java.nio.file.Files.copy(picture.toPath(), new java.io.File(((android.net.Uri) crop.getParcelableExtra(
                android.provider.MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("上传成功!");
        // Status 3 shows the invoice has been reviewed; the test waits for it before reopening the
        // screen.
        waitUntil(() -> call("openapi/myStore/getInquiryList?token=" + token).contains("\"status\":\"3\""));
        MyEnquiry again = Robolectric.buildActivity(MyEnquiry.class).setup().get();
        ExpandableListView reviewed = again.findViewById(R.id.lv_my_enquiry);
        waitUntil(() -> reviewed.getExpandableListAdapter() != null && "3".equals(((ReferenceAgentBean) reviewed
                .getExpandableListAdapter().getChild(0, quoted)).getStatus()));
        reviewed.performItemClick(null, flat, flat);
        // A reviewed row opens the evaluation screen.
        EvaluateActivity evaluate = next(again, EvaluateActivity.class);
        evaluate.findViewById(R.id.btn_publish).performClick();
        // Publishing with no text is refused.
        waitForToast("请输入评价内容");
        com.brisalor.android.obd.CarNetSteps.touch(evaluate.findViewById(R.id.ic_level4)); // a finger on the 4th star
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("报价透明，服务热情");
        evaluate.findViewById(R.id.btn_publish).performClick();
        waitForToast("评价成功");
        // Both the text and grade 4, from the fourth star, must be stored on the enquiry.
        assertTrue(call("openapi/myStore/getInquiryList?token=" + token).contains("\"evaluate\":\"报价透明，服务热情\",\"grade\":\"4\""));
    }

    @Test
    public void anEnquiryGoesToTheCarPickedOnTheForm() throws Exception {
        String token = newMemberLoggedIn();
        CarQuerySubmitActivity submit = submitScreenOfCar("101");
        shadowOf(submit.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The area dialog is dismissed unmoved so the starting area's advisers load first.
        submit.findViewById(R.id.car_query_price_submit_need_area_right_tv2).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ListView advisers = submit.findViewById(R.id.car_query_price_submit_listview);
        waitUntil(() -> advisers.getAdapter() != null && advisers.getAdapter().getCount() == 2); // 大众's
        // The brand row opens the brand picker; brand, maker and model are clicked down its lists,
        // and the picker's result is handed back to the form.
        submit.findViewById(R.id.car_query_price_submit_need_brand_right_tv1).performClick();
        CarBrandActvivty brands = next(submit, CarBrandActvivty.class);
        clickRow((ListView) brands.findViewById(R.id.brand_list), R.id.car_name, "奥迪");
        clickRow((ListView) brands.findViewById(R.id.car_list), R.id.car_name, "一汽奥迪");
        clickRow((ListView) brands.findViewById(R.id.car_list), R.id.car_name, "奥迪A4L");
        result(submit, brands);
        ListView audi = submit.findViewById(R.id.car_query_price_submit_listview);
        // The newly picked car has a single adviser in that area.
        waitUntil(() -> audi.getAdapter() != null && audi.getAdapter().getCount() == 1); // 赵顾问
        submit.findViewById(R.id.car_query_price_submit_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EasyDialog);
        String enquiries = call("openapi/myStore/getInquiryList?token=" + token);
        // The stored enquiry must name the car picked on the form and its adviser, not the car the
        // form opened with.
        assertTrue(enquiries, enquiries.contains("\"goods_name\":\"奥迪A4L\"") && enquiries.contains("\"agent_name\":\"赵顾问\""));
    }

    @Test
    public void advisersShowForAnAreaPickedAfterOneWithNone() throws Exception {
        // An adviser for brand 3 in area 108 is added straight to the server's agents table before
        // the form opens.
        JsonObject agent = JsonParser.parseString("{member_id:'504',brand_id:'3',area_id:'108',member_name:'孙顾问'}").getAsJsonObject();
        Server.start().store.table("agents").add(agent); // 上海 黄浦区 only
        CarQuerySubmitActivity submit = submitScreenOfCar("301");
        shadowOf(submit.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View area = submit.findViewById(R.id.car_query_price_submit_need_area_right_tv2);
        View advisers = submit.findViewById(R.id.car_query_price_submit_listview_layout);
        area.performClick();
        ShadowDialog.getLatestDialog().dismiss(); // 浙江 杭州市 上城区: no adviser
        // An area with no adviser hides the whole adviser layout.
        waitUntil(() -> advisers.getVisibility() == View.GONE);
        area.performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The province wheel is reached the same way as the year wheel: the cancel button's
        // parent, child 1, then that row's child 0.
        View provinces = ((ViewGroup) ((ViewGroup) areas.findViewById(R.id.dialog_cancel).getParent()).getChildAt(1)).getChildAt(0);
        // A press at y 40 moved to y 100 drags the wheel the opposite way to the year drag in the
        // enquiry test, so it goes back one row.
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0)); // back a row: 上海
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        areas.dismiss();
        // Once the picked area has an adviser, the layout shows again.
        waitUntil(() -> advisers.getVisibility() == View.VISIBLE);
        // The added agent is removed so later tests on the same server find the table unchanged.
        Server.start().store.table("agents").remove(agent);
    }

    @Test
    public void testDriveIsEvaluatedWithItsStars() throws Exception {
        newMemberLoggedIn();
        // The test-drive evaluation takes its id and API path as extras; no star is touched, and
        // publishing with text alone is expected to succeed.
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, new Intent()
                .putExtra("evaluate_id", "31").putExtra("evaluate_url", "myStore/pingJ")).setup().get();
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("试驾顾问讲解细致");
        evaluate.findViewById(R.id.btn_publish).performClick();
        waitForToast("评价成功");
        // A successful evaluation closes the screen.
        assertTrue(evaluate.isFinishing());
    }
}
