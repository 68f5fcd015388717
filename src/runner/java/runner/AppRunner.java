package runner;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.Routing;

/**
 * Runs the app under Robolectric as its host, from the launcher or from "start <activity> [k=v ...]".
 * Actions, one a line (or ';'-separated in the arguments; none given: read from standard input):
 * tap <id-name|text|id-name#n|Class#n (a view with no id)>, scroll <id-name|Class#n> <px> (a drag), touch <id-name|Class#n> <fraction of its width> (a tap there), type <id-name|hint> <text>, slide <seek bar id-name> <progress>, back (a focusable popup or a dialog takes it first), wait <ms>,
 * start <activity class> [key=value ...], grant <permission>, pick <file> (another app, e.g. the gallery, answers with it),
 * push <local file> <path in the app's external files dir>, link <text> (taps the foreground web page's link,
 * or makes its element's onclick call "object.method('arg', ...)" on the object the web view registered),
 * swipe right (the edge swipe that opens a drawer). As a finger, the actions meet the top-most window first: with a
 * dialog (or a focusable popup) showing, a view behind it is covered and takes nothing.
 */
public class AppRunner {
    public static void main(String[] args) throws Exception {
        setDefault("robolectric.usePreinstrumentedJars", "false");
        setDefault("robolectric.graphicsMode", "NATIVE");
        setDefault("robolectric.conscryptMode", "OFF"); // OkHttp's TLS then meets the stand-in's (started here, on the JDK's provider)
        setDefault("robolectric.bindRealServices", "true"); // the system creates the service an app binds and hands over its binder
        System.setProperty("runner.actions", String.join(" ", args).replace(';', '\n'));
        File[] old = new File(System.getProperty("runner.screens", "target/screens")).listFiles();
        if (old != null) for (File f : old) f.delete();
        System.out.println("stand-in server on 127.0.0.1:" + Routing.install());
        System.setProperty("golo.connector.host", "127.0.0.1");
        try {
            new golo.GoloConnector(System.getProperty("golo.serial", "860000000000001"), Integer.getInteger("golo.connector.portOffset", 0)).start();
            System.out.println("golo connector stand-in on 127.0.0.1 (ports 4567, 2256, 1234 + golo.connector.portOffset)");
        } catch (java.io.IOException e) {
            System.out.println("golo connector stand-in not started: " + e.getMessage());
        }
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }
}
