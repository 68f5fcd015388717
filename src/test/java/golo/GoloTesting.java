package golo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Test helper: one connector stand-in per JVM on this machine, and waiting for the app's threads. */
public final class GoloTesting {
    /** The connector (serial 967790031851), reset to its first state, with the app pointed at it. */
    public static synchronized GoloConnector connector() throws Exception {
        System.setProperty("golo.connector.host", "127.0.0.1");
        // JVM-wide, since each Robolectric sandbox loads this class apart
        Object running = System.getProperties().get("golo.connector");
        if (running instanceof AutoCloseable) {
            ((AutoCloseable) running).close();
        }
        GoloConnector connector = new GoloConnector("967790031851").start();
        System.getProperties().put("golo.connector", (AutoCloseable) connector::stop);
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
