package server;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Starts the stand-in server once per JVM and sends every http/https URL whose host is not
 * localhost/127.0.0.1 to it (same path and query), for Volley and direct URL connections alike.
 */
public final class Routing {
    private static final String PORT = "server.routed.port";

    /** Returns the stand-in's port; call before the app's first request (e.g. from @Before). */
    public static synchronized int install() throws IOException {
        String p = System.getProperty(PORT); // JVM-wide: Robolectric sandboxes load this class apart
        if (p != null) return Integer.parseInt(p);
        int port = Server.start().port();
        // made before the factory is set, so they keep the JDK's own handlers
        URL http = new URL("http://127.0.0.1/"), https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) && !"https".equals(protocol) ? null
                : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                String h = u.getHost();
                if ("localhost".equals(h) || "127.0.0.1".equals(h))
                    return new URL("https".equals(u.getProtocol()) ? https : http, u.toString()).openConnection();
                return new URL(http, "http://127.0.0.1:" + port + u.getFile()).openConnection();
            }
        });
        System.setProperty(PORT, String.valueOf(port));
        return port;
    }

    /** The last code the stand-in SMS gateway sent (read over HTTP: the server may live in another sandbox). */
    public static String lastSmsCode() throws IOException {
        String json = new String(Server.read(new URL("http://127.0.0.1:" + install() + "/stub/sms").openStream()), "UTF-8");
        return json.replaceAll(".*\"code\":\"(\\d{6})\".*", "$1");
    }
}
