// Stand-in for the app's own backend (www.carservice.example/openapi/... and the other hosts the request classes name).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/** Plain HTTP server on 127.0.0.1 (port: setting "server.port", 0 = any); routes by path to the areas' handlers. */
public class Server {

    /** The areas, one line each; every area registers its endpoints in register(Server). */
    static Api[] apis() {
        return new Api[]{
                new LoginApi(),
                new WalletApi(),
                new PersonalApi(),
                new HomeApi(),
                new CarApi(),
                new CarQueryApi(),
                new SpecialCarApi(),
                new GoloApi(),
                new CarNetApi(),
                new MallApi(),
                new MaintenanceApi(),
                new AMapApi(),
                new WebApi(),
        };
    }

    public interface Api { void register(Server s); }

    public interface Handler { Object handle(Call c) throws Exception; }

    /** An answer sent as it is, for clients with their own reply shape or files (type, bytes). */
    public static class Raw {
        final String type;
        final byte[] body;
        public Raw(String type, byte[] body) { this.type = type; this.body = body; }
        public Raw(String body) { this("text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8)); }
    }

    /** An answer with a code other than 200. */
    public static class Fail extends RuntimeException {
        final String code;
        public Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its fields (query, form or JSON body) and the store. */
    public static class Call {
        public final Map<String, String> p;
        public final Store store;
        /** The request body as sent, and its content type (for multipart uploads). */
        public byte[] raw;
        public String type;
        /** The path asked, without the leading slash (for a handler of many pages). */
        public String path;
        Call(Map<String, String> p, Store store) { this.p = p; this.store = store; }

        public String p(String name) { String v = p.get(name); return v == null || "null".equals(v) ? "" : v; }

        public String need(String name, String msg) {
            String v = p(name);
            if (v.isEmpty()) throw new Fail("1000", msg); // not 400: the app takes 0, 200, 300, 301, 400 as success
            return v;
        }

        /** The member the token belongs to; code 1002 (log in again) without a valid one. */
        public JsonObject user() {
            JsonObject u = store.user(p("token"));
            if (u == null) throw new Fail("1002", "请重新登录");
            return u;
        }
    }

    private static Server running;
    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    /** System property with the stand-in's RSA public key (Base64 X.509), which the host environment seals requests under. */
    public static final String PUBLIC_KEY = "server.rsa.public";
    private KeyPair rsa;

    public static synchronized Server start() throws IOException {
        if (running == null) {
            Server s = new Server();
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                s.rsa = g.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            System.setProperty(PUBLIC_KEY, Base64.getEncoder().encodeToString(s.rsa.getPublic().getEncoded()));
            for (Api a : apis()) a.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("server.port", 0)), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "server"); t.setDaemon(true); return t; }));
            s.http.start();
            running = s;
        }
        return running;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The same endpoints over TLS (for clients that insist on https), on a port of its own. */
    public int tlsPort(SSLContext ctx) throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ctx));
        s.createContext("/", this::serve);
        s.setExecutor(http.getExecutor());
        s.start();
        return s.getAddress().getPort();
    }

    /** path without the leading slash, e.g. "openapi/user/login"; a '*' stands for any name within one folder (one handler, many pages). */
    public void on(String path, Handler h) { routes.put(path, h); }

    /** The handler registered so far for a path (null if none), for an area that shares a path with another. */
    public Handler route(String path) { return routes.get(path); }

    public static void main(String[] args) throws IOException {
        System.out.println("server on http://127.0.0.1:" + start().port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+", "/");
        Map<String, String> p = new HashMap<>();
        byte[] raw = read(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        try {
            fields(p, ex.getRequestURI().getRawQuery());
            if (body.startsWith("{")) json(p, body);
            else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                parts(p, body, ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", ""));
            } else fields(p, body);
            if (p.containsKey("key") && p.containsKey("value")) open(p);
        } catch (RuntimeException e) {
            p.put("body", "(unreadable)");
        }
        Handler h = routes.get(path);
        for (Map.Entry<String, Handler> r : routes.entrySet())
            if (h == null && r.getKey().contains("*") && path.matches(r.getKey().replace(".", "\\.").replace("*", "[^/]*"))) h = r.getValue();
        if (h == null && path.startsWith("img/") && !path.contains("..")) // placeholder pictures (stubs/server/img); one for those it lacks
            h = c -> new Raw("image/png", read(Server.class.getResourceAsStream(Server.class.getResource(path) != null ? path : "img/picture.png")));
        System.out.println("[server] " + ex.getRequestMethod() + " /" + path + (h == null ? " -> no endpoint" : " " + p));
        JsonObject out = new JsonObject();
        int status = 200;
        if (h == null) {
            status = 404;
            out.addProperty("code", "404");
            out.addProperty("msg", "no endpoint /" + path);
        } else {
            try {
                Object data;
                Call c = new Call(p, store);
                c.raw = raw;
                c.type = ex.getRequestHeaders().getFirst("Content-Type");
                c.path = path;
                synchronized (store) { data = h.handle(c); }
                if (data instanceof Raw) {
                    Raw r = (Raw) data;
                    ex.getResponseHeaders().set("Content-Type", r.type);
                    ex.sendResponseHeaders(200, r.body.length);
                    try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
                    return;
                }
                out.addProperty("code", "200");
                out.addProperty("msg", "成功");
                if (data != null) out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out.addProperty("code", "500");
                out.addProperty("msg", String.valueOf(e));
            }
        }
        send(ex, status, out.toString());
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static final Gson GSON = new Gson();

    private static void json(Map<String, String> p, String body) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
            p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    /** A request sealed as RequestData seals it (key: an AES key RSA-encrypted under PUBLIC_KEY; value: the JSON's Base64, AES-encrypted): its JSON fields join the others. */
    private void open(Map<String, String> p) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] aes = c.doFinal(Base64.getDecoder().decode(p.get("key")));
            c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aes, "AES"));
            byte[] b64 = c.doFinal(Base64.getDecoder().decode(p.get("value")));
            json(p, new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // not sealed under this key: the fields stay as sent
        }
    }

    private static void fields(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text fields of a multipart/form-data body. */
    private static void parts(Map<String, String> p, String body, String boundary) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && m.find() && m.start() < head) p.put(m.group(1), part.substring(head + 4).replaceAll("\r\n$", ""));
        }
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
