package golo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Test helper: one connector stand-in per JVM on this machine, and waiting for the app's threads. */
public final class GoloTesting {
    private static GoloConnector connector;

    /** The connector (serial 967790031851), reset to its first state, with the app pointed at it. */
    public static synchronized GoloConnector connector() throws Exception {
        System.setProperty("golo.connector.host", "127.0.0.1");
        if (connector != null) {
            connector.stop();
        }
        connector = new GoloConnector("967790031851").start();
        return connector;
    }

    /** Runs the main looper until the condition holds (or fails after 20 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
