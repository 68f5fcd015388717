// Stand-in backend's in-memory store: tables seeded from server/seed.json, members' tokens and issued SMS codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final JsonObject tables;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** The last SMS the stand-in gateway sent: mobile and code. */
    public final JsonObject lastSms = new JsonObject();

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            tables = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("server/seed.json", e);
        }
    }

    public JsonArray table(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row; it gets a new id under idField unless it has one. */
    public JsonObject add(String table, String idField, JsonObject row) {
        if (!row.has(idField)) row.addProperty(idField, String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    public String newToken(JsonObject member) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, member.get("member_id").getAsString());
        return t;
    }

    public void dropToken(String token) { tokens.remove(token); }

    public JsonObject user(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("members", "member_id", id);
    }

    /** Issues a 6-digit code to a mobile and "sends" it (printed, and kept as lastSms). */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        lastSms.addProperty("mobile", mobile);
        lastSms.addProperty("code", code);
        System.out.println("[server] SMS to " + mobile + ": code " + code);
        return code;
    }

    /** True once for the code last sent to this mobile; the code is used up. */
    public boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }
}
