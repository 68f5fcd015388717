/*
 * Walks InspectionConfigActivity through the setup a connector needs before its first inspection,
 * against the local test server: data initialisation, refusal while files are missing, download of
 * dpusys.ini and of the configuration, unpacking, and the hand-off to InspectionStartActivity.
 * Each step is a button click followed by a wait on a file or toast.
 */
package golo;

import static golo.GoloTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.InspectionConfigActivity;
import com.brisalor.android.obd.yz_golo.inspection.InspectionStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Routing;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class InspectionConfigTest {

    @Test
    public void downloadsAndUnpacksTheSoftwareThenOpensTheInspection() throws Exception {
        Routing.install();
        GoloTesting.freshProcess();
        // Marking the server's record for this serial as activated lets the screen get through its
        // initialisation.
        Server.start().store.find("golo_connectors", "serial_no", "967790031851").addProperty("activated", "1");
        InspectionConfigActivity screen = Robolectric.buildActivity(InspectionConfigActivity.class,
                new Intent().putExtra("serial_no", "967790031851")).setup().get();
        await(() -> "初始化数据成功".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.inspection_btn).performClick();
        // Before any download, the inspection button is refused with a toast and starts nothing.
        assertEquals("请先下载体检所需的配置文件!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.download_sys_ini).performClick();
        File ini = new File(Environment.getExternalStorageDirectory(), "renvenix/golo3/967790031851/CN/CR_VII/VEHICLES/EUROFORD/V12.20/dpusys.ini");
        await(ini::exists);
        // The configuration is downloaded only after dpusys.ini is on disk, and it is unpacked
        // only after its download has finished.
        screen.findViewById(R.id.download_configuration).performClick();
        await(() -> "下载成功！！".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.unzipfile_btn).performClick();
        File unpacked = new File(Environment.getExternalStorageDirectory(), "renvenix/golo3/967790031851CN");
        await(() -> new File(unpacked, "dpusys.ini").exists());
        assertTrue(new File(unpacked, "EUROFORD_EN.GGP").exists());

        screen.findViewById(R.id.inspection_btn).performClick();
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(InspectionStartActivity.class.getName(), start.getComponent().getClassName());
        // Both sides go through File so that differences in how the path is written do not fail
        // the comparison.
        assertEquals(unpacked.getPath(), new File(start.getStringExtra("filePath")).getPath());
    }
}
