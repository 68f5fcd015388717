package com.brisalor.android.obd;

import static com.brisalor.android.obd.CarNetSteps.SEED_SERIAL;
import static com.brisalor.android.obd.CarNetSteps.SEED_VIN;
import static com.brisalor.android.obd.CarNetSteps.next;
import static com.brisalor.android.obd.CarNetSteps.text;
import static com.brisalor.android.obd.CarNetSteps.toast;
import static org.junit.Assert.assertNotEquals;
import static com.brisalor.android.obd.CarNetSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.check.CheckBindCarActivity;
import com.brisalor.android.obd.check.CheckCarListActivity;
import com.brisalor.android.obd.check.CheckCarNewActivity;
import com.brisalor.android.obd.check.CheckCarResultActivity;
import com.brisalor.android.obd.data.detect.DetectListDatas;

import com.car.cjj.android.test.ClickUtil;
import com.renvenix.golo.inspection.DiagnoseCallBackService;
import com.renvenix.golo.inspection.diag.DiagnoseService;
import com.renvenix.golo.inspection.main.DiagEnter;

import golo.GoloConnector;
import golo.GoloTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.Routing;

/** Job 2: the check screen with the box's latest report and a new check on the box, the fault result of a car, binding a car to the member's equipment. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    @Before
    public void setUp() throws Exception {
        Routing.install();
        CarNetSteps.loggedIn();
    }

    @Test
    public void theResultListsTheFaultsAndKeepsTheAnswer() throws Exception {
        // Opened for the seeded VIN with equipment type "1".
        CheckCarResultActivity a = Robolectric.buildActivity(CheckCarResultActivity.class,
                new Intent().putExtra("vin", SEED_VIN).putExtra("equip_type", "1")).setup().get();
        ListView list = a.findViewById(R.id.listview);
        // The seeded VIN has one fault, so one row is expected.
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("P0171 系统过稀", ((TextView) row.findViewById(R.id.car_check_title)).getText().toString());
        assertEquals("燃油系统过稀\n建议检查进气管路", ((TextView) row.findViewById(R.id.car_check_content)).getText().toString());
        // The result is also kept in the car_net_check preferences under "bean".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("car_net_check", 0).getString("bean", "").contains("P0171"));
    }

    @Test
    public void eachFaultHasItsOwnRow() throws Exception {
        String vin = "LSVAU2180N2000045";
        for (String name : new String[]{"P0171 系统过稀", "P0300 随机失火"}) {
            com.google.gson.JsonObject f = new com.google.gson.JsonObject();
            f.addProperty("vin", vin);
            f.addProperty("name", name);
            f.addProperty("date", "2026-12-11");
            f.addProperty("data", name);
            server.Server.start().store.table("obd_faults").add(f);
        }
        CheckCarResultActivity a = Robolectric.buildActivity(CheckCarResultActivity.class,
                new Intent().putExtra("vin", vin).putExtra("equip_type", "1")).setup().get();
        ListView list = a.findViewById(R.id.listview);
        // Rows follow the order the faults were added, so row 1 is the second one.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("P0300 随机失火", ((TextView) list.getChildAt(1).findViewById(R.id.car_check_title)).getText().toString());
    }

    @Test
    public void aNewCheckIsGradedAndBecomesTheLatestReport() throws Exception {
        GoloConnector box = GoloTesting.connector();
        // The connector reports the seeded serial, so the app treats it as the seeded member's
        // box.
        box.serialNo = SEED_SERIAL;
        Application app = RuntimeEnvironment.getApplication();
        // A bindService to the callback service gets the binder of an instance created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseCallBackService.class),
                Robolectric.buildService(DiagnoseCallBackService.class).create().get().onBind(new Intent()));
        // the member picks the car whose box is bound (car check -> car list)
        CheckCarListActivity list = Robolectric.buildActivity(CheckCarListActivity.class, new Intent().putExtra("from", "from_check")).setup().get();
        ListView cars = list.findViewById(R.id.lv_car_list);
        waitUntil(() -> cars.getAdapter().getCount() == 1);
        cars.performItemClick(null, 0, 0);
        // peek leaves the intent in place for next() to take.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        CheckCarNewActivity a = next(list, CheckCarNewActivity.class);
        RecyclerView grid = a.findViewById(R.id.rvShowDetectResult);
        // The grid has six system cells.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        // Score, rank and time come from the box's latest stored report.
        assertEquals("82", text(a, R.id.tvDetectScore));
        assertEquals("1", text(a, R.id.tvDetectRank));
        assertEquals("2026-12-11 09:30:00", text(a, R.id.tvCheckCarTime));
        // system type 1 (fuel and air) has the fault: its cell is marked, the others not
        waitUntil(() -> grid.getChildCount() == 6);
        // Only the first cell is red before the new check.
        assertEquals(Color.RED, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_sys_name)).getCurrentTextColor());
        assertNotEquals(Color.RED, ((TextView) grid.getChildAt(1).findViewById(R.id.tv_sys_name)).getCurrentTextColor());
        // The shared static table's first heading shows the fault count.
        assertEquals("故障码（1）", DetectListDatas.listDatas[0][0]);
        RecyclerView report = a.findViewById(R.id.rvShowDetectDetail);
        waitUntil(() -> faultRows(report).equals("P0171"));

        // the box's check software is fetched and unpacked; then a check runs on the box and is graded and stored
        waitUntil(() -> !app.getSharedPreferences("snshare", 0).getString(SEED_SERIAL, "").isEmpty());
        // Starts the check. It needs the unpacked check software that the wait above ensures.
        a.findViewById(R.id.aflInstantDetect).performClick();
        // The app starts DiagnoseService. The test builds it from that very intent and runs its
        // start command with startId 1.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        ServiceController<DiagnoseService> diag = Robolectric.buildService(DiagnoseService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The upload success toast marks the end of the check.
        waitUntil(() -> "检测报告上传成功！".equals(toast()));
        // the box's P0300 (ignition) and P0420 (exhaust) mark their cells and cost 10 points each
        assertEquals("80", text(a, R.id.tvDetectScore));
        // Cells 2 and 3 turn red, and the first cell's earlier fault no longer shows.
        waitUntil(() -> faultCells(grid).equals("011000"));
        // the fault list shows the new check's codes in place of the earlier report's
        waitUntil(() -> faultRows(report).equals("P0300 P0420"));
        // received holds what the app wrote to the box; this checks that it includes "2701".
        assertTrue(box.received.contains("2701"));
        diag.destroy();
        // Waits until a new diagnosis may start again.
        GoloTesting.await(DiagEnter::isCanStartDiag);
        Thread.sleep(ClickUtil.DELAY); // the app drops a request to the address it asked within that time

        // A fresh screen for the same serial must show the stored new report: score 80, the same
        // time and the same red cells.
        CheckCarNewActivity again = Robolectric.buildActivity(CheckCarNewActivity.class,
                new Intent().putExtra("deviceId", SEED_SERIAL)).setup().get();
        waitUntil(() -> "80".equals(text(again, R.id.tvDetectScore)));
        assertEquals(text(a, R.id.tvCheckCarTime), text(again, R.id.tvCheckCarTime));
        RecyclerView latest = again.findViewById(R.id.rvShowDetectResult);
        waitUntil(() -> faultCells(latest).equals("011000"));
    }

    /**
     * Gives one digit per laid-out cell: 1 if its name is red, else 0. For example, "011000" means
     * cells 2 and 3 are red.
     */
    private static String faultCells(RecyclerView grid) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++)
            cells.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_sys_name)).getCurrentTextColor() == Color.RED ? 1 : 0);
        return cells.toString();
    }

    /** The codes the report's first section (the fault codes) lists. */
    private static String faultRows(RecyclerView report) {
        StringBuilder rows = new StringBuilder();
        // Before the report has rows, codes is null and the result is empty, so waitUntil keeps
        // polling.
        RecyclerView codes = report.getChildCount() == 0 ? null : report.getChildAt(0).findViewById(R.id.recycler_child_list);
        for (int i = 0; codes != null && i < codes.getChildCount(); i++)
            rows.append(i == 0 ? "" : " ").append(((TextView) codes.getChildAt(i).findViewById(R.id.tv_child_title)).getText());
        return rows.toString();
    }

    @Test
    public void bindingNeedsEveryFieldAndIsStored() throws Exception {
        CheckBindCarActivity a = Robolectric.buildActivity(CheckBindCarActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_car_check_vin)).setText("LFV2A21K8G3000009");
        ((EditText) a.findViewById(R.id.et_car_check_driving_book)).setText("110101199001011234");
        // The name is still empty, so the bind is refused with a toast and the screen stays open.
        a.findViewById(R.id.btn_bind).performClick();
        // The app shows this toast in a view of its own, so its text is read from that view.
        assertEquals("姓名不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_car_check_name)).setText("张三");
        a.findViewById(R.id.btn_bind).performClick();
        // With all three fields filled, the bind succeeds and the screen finishes.
        waitUntil(a::isFinishing);
        assertEquals("设备绑定成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
