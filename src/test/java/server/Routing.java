package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stand-in server once per JVM and sends the app's HTTP to it, never to the code's own hosts:
 * every http/https URL whose host is not localhost/127.0.0.1 goes to it (same path and query), for Volley
 * and direct URL connections; clients with their own sockets (OkHttp, under Retrofit) get it as their proxy,
 * https there reaching its TLS port, with a certificate for the app's hosts that this JVM trusts.
 */
public final class Routing {
    private static final String PORT = "server.routed.port";
    private static final String PASS = "stand-in";
    private static final String HOSTS = "www.carservice.example,www.carnet.example,www.carapp.example,www.vehiclenet.example,"
            + "www.carhome.example,www.carshop.example,www.carcare.example,www.groupbuy.example,www.track.example,api.example";

    /** Returns the stand-in's port; call before the app's first request (e.g. from @Before). */
    public static synchronized int install() throws Exception {
        // guards that outlive a test: the app's repeat guard (ClickUtil) keeps its last time while each test's
        // clock starts anew; ButterKnife's click guard waits for a main-looper post that the test's end dropped
        java.lang.reflect.Field last = Class.forName("com.car.cjj.android.test.ClickUtil").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        String p = System.getProperty(PORT); // JVM-wide: Robolectric sandboxes load this class apart
        if (p != null) return Integer.parseInt(p);
        Server server = Server.start();
        int port = server.port(), tls = server.tlsPort(tls());
        // made before the factory is set, so they keep the JDK's own handlers
        URL http = new URL("http://127.0.0.1/"), https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) && !"https".equals(protocol) ? null
                : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (local(u.getHost()))
                    return new URL("https".equals(u.getProtocol()) ? https : http, u.toString()).openConnection();
                // "//index.php" (a sub-URL with its own slash) would read as a host to the JDK's server
                String file = u.getFile().replaceFirst("^/+", "/");
                // https stays https (clients such as the AMap search SDK cast to HttpsURLConnection)
                if ("https".equals(u.getProtocol())) return new URL(https, "https://127.0.0.1:" + tls + file).openConnection();
                return new URL(http, "http://127.0.0.1:" + port + file).openConnection();
            }
        });
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", proxy(port, tls)));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI u) {
                boolean web = "http".equals(u.getScheme()) || "https".equals(u.getScheme());
                return Collections.singletonList(web && !local(u.getHost()) ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        System.setProperty(PORT, String.valueOf(port));
        return port;
    }

    /**
     * Launches a screen as a phone does: there its start, onCreate to the first frame, is over in a few ms, before
     * the reply to any request it sends comes back; the host takes far longer and the stand-in answers at once, so
     * the app's Volley queue holds its replies until the launch is done (a screen whose lists the first layout
     * makes, such as the flash sale's pages, got its data before it had them).
     */
    public static <T> T launch(java.util.function.Supplier<T> launch) {
        com.android.volley.RequestQueue queue;
        try {
            Object engine = Class.forName("com.selvenor.transport.TransportManager").getMethod("getInstance").invoke(null);
            engine = engine.getClass().getMethod("getHttpEngine").invoke(engine);
            if (engine == null) return launch.get();
            java.lang.reflect.Field f = engine.getClass().getDeclaredField("mHttpRequestQueue");
            f.setAccessible(true);
            queue = (com.android.volley.RequestQueue) f.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        queue.stop();
        try {
            return launch.get();
        } finally {
            queue.start();
        }
    }

    private static boolean local(String host) { return "localhost".equals(host) || "127.0.0.1".equals(host); }

    /** A key and certificate for the app's hosts (made once with keytool), trusted by this JVM. */
    private static SSLContext tls() throws Exception {
        File ks = new File("target/stand-in-tls-2.p12"); // -2: also for 127.0.0.1
        if (!ks.exists()) {
            Process k = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stand-in",
                    "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in", "-ext", "SAN=ip:127.0.0.1,dns:" + HOSTS.replace(",", ",dns:"),
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
            if (k.waitFor() != 0) throw new IOException("keytool failed");
        }
        System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath()); // read by the clients that make their own context (OkHttp, HttpClient)
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, PASS.toCharArray()); }
        // the JVM's default context (URL connections, Volley) may have been made before (e.g. Maven fetching a
        // plugin over HTTPS in this JVM), from the default CAs only: a new one trusts them and the stand-in
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) { trust.load(in, null); }
        trust.setCertificateEntry("stand-in", store.getCertificate("stand-in"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** An HTTP proxy: CONNECT tunnels to the TLS port, plain proxied requests go to the plain one. */
    private static int proxy(int port, int tls) throws IOException {
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                Socket s = ss.accept();
                daemon(() -> {
                    InputStream in = s.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                        int b = in.read();
                        if (b < 0) return;
                        head.write(b);
                    }
                    boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
                    Socket t = new Socket("127.0.0.1", connect ? tls : port);
                    if (connect) s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                    else t.getOutputStream().write(head.toByteArray());
                    daemon(() -> pipe(t.getInputStream(), s.getOutputStream()));
                    pipe(in, t.getOutputStream());
                });
            }
        });
        return ss.getLocalPort();
    }

    private interface Work { void run() throws Exception; }

    private static void daemon(Work w) {
        Thread t = new Thread(() -> {
            try { w.run(); } catch (Exception ignored) { }
        }, "stand-in-proxy");
        t.setDaemon(true);
        t.start();
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); out.flush(); }
        } finally {
            out.close();
        }
    }

    /** The last code the stand-in SMS gateway sent (read over HTTP: the server may live in another sandbox). */
    public static String lastSmsCode() throws Exception {
        String json = new String(Server.read(new URL("http://127.0.0.1:" + install() + "/stub/sms").openStream()), "UTF-8");
        return json.replaceAll(".*\"code\":\"(\\d{6})\".*", "$1");
    }
}
