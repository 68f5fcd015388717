package golo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.golo.analysis.utils.Analysis;
import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.analysis.utils.OrderMontage;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.parse.ParserFaultAndDataStreamUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The rules the connector exchanges rest on: which replies count, and how faults are named and grouped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoloProtocolTest {

    @Test
    public void onlyAnIntactAnswerToTheSameCommandIsTaken() {
        GoloConnector box = new GoloConnector("967790031851");
        byte[] order = OrderMontage.currentStatus2114();
        byte[] reply = frame(0x6114, box.diag(0x2114, new byte[0]));
        assertEquals("02", Analysis.analysis2114(Analysis.analysis(order, reply)));

        byte[] broken = reply.clone();
        // Flipping the lowest bit of the last byte leaves the length and command as they were, so
        // only the frame's integrity changes.
        broken[broken.length - 1] ^= 0x01;
        assertFalse(Analysis.analysis(order, broken).getState());
        // A well-formed frame that carries a different command (0x6105) is still refused for this
        // order.
        assertFalse(Analysis.analysis(order, frame(0x6105, new byte[] {0})).getState());
        assertFalse(Analysis.analysis(order, ByteHexHelper.hexStringToBytes("")).getState());
        // a login answered with the wrong word is refused by the connector
        box.diag(0x2502, new byte[0]);
        // The order is built from "00000000" while the connector is sent four 0xFF bytes (-1 as a
        // byte) as the word.
        assertFalse(Analysis.analysis2503(Analysis.analysis(OrderMontage.securityCheck2503("00000000"),
                frame(0x6503, box.diag(0x2503, new byte[] {-1, -1, -1, -1})))));
    }

    @Test
    public void faultsAreNamedFromTheDatabaseAndGroupedByCode() throws Exception {
        // The callbacks do nothing; the start only prepares DiagEnter for this serial and the
        // app's files directory.
        DiagEnter.getInstance().startDiag("967790031851", RuntimeEnvironment.getApplication().getFilesDir().getPath(), "",
                new Callbacks(), RuntimeEnvironment.getApplication(), 1);
        // Clearing the singleton makes getInstance below build a new parser with this test's
        // application rather than reuse one from an earlier caller.
        ReflectionHelpers.setStaticField(ParserFaultAndDataStreamUtil.class, "mInstance", null);
        GoloConnector box = new GoloConnector("967790031851");
        // P0999 is added next to the connector's default faults (P0420 and P0300 among them), so
        // the block holds both known and unknown codes.
        box.faults.add(new GoloConnector.Fault(0xFFFFFFFF, 0, 0x00000999, 7, "P0999"));
        byte[] block = box.diag(0x2701, new byte[] {0x19});
        JSONObject json = ParserFaultAndDataStreamUtil.getInstance(RuntimeEnvironment.getApplication()).parserFalultJson(block);
        String text = json.toString();
        // a known code gets its database text, an unknown one keeps the connector's code
        assertTrue(text, text.contains("\"code\":\"P0420\"") && text.contains("Catalyst System Efficiency Below Threshold"));
        assertTrue(text, text.contains("P0999"));
        // P04xx belongs to the third OBD group, P03xx to the second
        String groups = json.getJSONArray("syss").getJSONObject(0).getJSONArray("content").toString();
        // Both codes are looked up in the first system's content list, and only their relative
        // order is checked.
        assertTrue(groups, groups.indexOf("P0300") < groups.indexOf("P0420"));
    }

    @Test
    public void aFrameSplitOverTwoReadsIsNotHandedOnHalfEmpty() throws Exception {
        java.util.List<byte[]> bodies = new java.util.ArrayList<byte[]>();
        com.renvenix.golo.connect.center.SocketMsgCenter center = new com.renvenix.golo.connect.center.SocketMsgCenter();
        center.addMsgListener("04", msg -> bodies.add(msg.getBody()));
        // The 11-byte body is 0, 0, 9 followed by "golo_pw" and a 0, so bytes 3 to 9 of the body
        // read "golo_pw".
        byte[] reply = frame(0x6F04, new byte[] {0, 0, 9, 'g', 'o', 'l', 'o', '_', 'p', 'w', 0});
        // Only the first 12 bytes of the frame arrive first; the whole frame follows in the next
        // read.
        center.onSuccess(java.util.Arrays.copyOf(reply, 12));
        center.onSuccess(reply);
        // Listeners are counted only after the main looper has run its queued work.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one body must come through, so the half frame must not be handed on on its own.
        assertEquals(1, bodies.size());
        assertEquals("golo_pw", new String(bodies.get(0), 3, 7));
    }

    private static byte[] frame(int cmd, byte[] data) {
        return GoloConnector.frame(0, cmd, data);
    }

    /**
     * A no-op DiagCallBack, needed only because startDiag takes one.
     */
    private static class Callbacks implements com.renvenix.golo.inspection.interfaces.DiagCallBack {
        public void diagSuccess(int mode, String json) { }
        public void diagProgress(int progress, String title, String content, int index) { }
        public void diagDialogDismiss() { }
        public void diagFailed(String msg, int error) { }
        public void diagDialogShow(String msg, int flag) { }
        public void diagBackPressed() { }
    }
}
