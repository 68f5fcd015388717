// Stand-in backend: account, member details, delivery addresses and areas, messages, daily sign-in, avatar pictures, app version file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class PersonalApi implements Server.Api {

    @Override
    public void register(Server s) {
        s.on("openapi/user/getAccount2", c -> {
            JsonObject m = c.user();
            JsonObject out = new JsonObject();
            out.add("member_attr", LoginApi.memberAttr(m));
            out.add("member_cars", LoginApi.defaultCar(c, m));
            return out;
        });
        // the member's picture (multipart part "member_avatar"): kept in the store, served at its URL, set as the avatar
        s.on("openapi/user/uploadAvatar", c -> {
            JsonObject m = c.user();
            String body = new String(c.raw, StandardCharsets.ISO_8859_1);
            String boundary = "\r\n--" + String.valueOf(c.type).replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            int part = body.indexOf("name=\"member_avatar\"");
            int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part) + 4, end = part < 0 ? -1 : body.indexOf(boundary, start);
            if (end <= start) throw new Server.Fail("1009", "请选择头像");
            JsonObject pic = new JsonObject(), out = new JsonObject();
            pic.addProperty("member_id", id(m));
            pic.addProperty("data", Base64.getEncoder().encodeToString(Arrays.copyOfRange(c.raw, start, end)));
            c.store.add("avatars", "avatar_id", pic);
            m.addProperty("member_avatar", "http://www.carservice.example/openapi/user/avatar?id=" + str(pic, "avatar_id"));
            out.add("member_avatar", m.get("member_avatar"));
            JsonArray list = new JsonArray();
            list.add(out);
            return list;
        });
        s.on("openapi/user/avatar", c -> {
            JsonObject pic = c.store.find("avatars", "avatar_id", c.p("id"));
            if (pic == null) throw new Server.Fail("1010", "头像不存在");
            return new Server.Raw("image/jpeg", Base64.getDecoder().decode(str(pic, "data")));
        });
        s.on("openapi/user/editMember", c -> {
            // the details screen sends name, e-mail and birthday; the profile task screen (sealed) name, e-mail, sex, age, job...
            JsonObject m = c.user();
            m.addProperty("member_truename", c.need("member_truename", "请录入姓名"));
            for (String k : new String[]{"member_email", "member_sex", "member_age", "member_company", "member_industry", "member_job", "member_attention"})
                if (c.p.containsKey(k)) m.addProperty(k, c.p(k));
            // the birthday comes in seconds and goes back as the date text the details screen shows
            if (c.p.containsKey("member_birthday")) m.addProperty("member_birthday", MaintenanceApi.dateText(c.p("member_birthday"), "yyyy年\tM月\td日"));
            // the profile task: its interests come back as member_new; the first save marks it done and earns its reward
            if (c.p.containsKey("member_attention")) {
                m.addProperty("member_new", c.p("member_attention"));
                if (!"1".equals(str(m, "member_edit"))) {
                    m.addProperty("member_edit", "1");
                    m.addProperty("member_points", String.valueOf(points(m) + TASK_POINTS));
                }
            }
            JsonObject out = new JsonObject();
            for (String k : new String[]{"member_truename", "member_email", "member_birthday", "member_areainfo"})
                out.add(k, m.get(k));
            return out;
        });

        // the personal centre's suggestions when logged out: special cars, points goods, a store
        s.on("openapi/user/personalCenter", c -> {
            JsonObject out = new JsonObject();
            out.add("member_like_cars", first(c, "special_cars", 3));
            JsonArray goods = new JsonArray();
            for (JsonElement g : first(c, "points_goods", 3)) goods.add(MallApi.pointsGoods(g.getAsJsonObject()));
            out.add("member_like_goods", goods);
            out.add("member_like_stores", first(c, "stores", 1));
            return out;
        });

        // delivery addresses (TakeListBean rows)
        s.on("openapi/user/getAddress", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : c.store.where("addresses", "member_id", id(c.user()))) out.add(a);
            return out;
        });
        s.on("openapi/user/addAddress", c -> {
            JsonObject m = c.user();
            JsonObject a = new JsonObject();
            a.addProperty("member_id", id(m));
            fill(c, a);
            if (c.store.where("addresses", "member_id", id(m)).isEmpty()) a.addProperty("is_default", "1");
            defaultOnly(c, m, a);
            c.store.add("addresses", "address_id", a);
            return null;
        });
        s.on("openapi/user/editAddress", c -> {
            JsonObject m = c.user(), a = address(c, m);
            fill(c, a);
            defaultOnly(c, m, a);
            return null;
        });
        s.on("openapi/user/removeAddress", c -> {
            JsonObject a = address(c, c.user());
            c.store.table("addresses").remove(a);
            return null;
        });
        // areas one level at a time; no data once there is no lower level
        s.on("openapi/user/selectArea", c -> {
            List<JsonObject> l = c.store.where("areas", "area_parent_id", c.p("fid").isEmpty() ? "0" : c.p("fid"));
            if (l.isEmpty()) return null;
            JsonArray out = new JsonArray();
            for (JsonObject a : l) out.add(a);
            return out;
        });

        // messages: kind "0" system, "1" activity
        s.on("openapi/msg/getList", c -> {
            JsonObject m = c.user();
            JsonArray list = new JsonArray();
            String[] names = {"系统消息", "优惠活动"};
            for (int kind = 0; kind < 2; kind++) {
                List<JsonObject> msgs = messages(c, m, String.valueOf(kind));
                if (msgs.isEmpty()) continue;
                JsonObject last = msgs.get(msgs.size() - 1), row = new JsonObject();
                row.addProperty("message_from_member", names[kind]);
                row.addProperty("message_type", String.valueOf(kind));
                row.addProperty("message_red", String.valueOf(unread(msgs)));
                row.addProperty("message_content", last.get("message_body").getAsString());
                row.addProperty("message_time", last.get("message_time").getAsString());
                list.add(row);
            }
            return list(list);
        });
        s.on("openapi/msg/getSystem", c -> list(rows(messages(c, c.user(), "0"))));
        s.on("openapi/msg/getActivity", c -> list(rows(messages(c, c.user(), "1"))));
        s.on("openapi/msg/get", c -> {
            JsonObject msg = message(c, c.user());
            msg.addProperty("message_is_read", true);
            JsonObject out = new JsonObject();
            out.add("content", msg.get("message_body"));
            out.add("message_type", msg.get("redpoint_type"));
            out.add("detail_id", msg.get("relation_id"));
            return out;
        });
        s.on("openapi/msg/getRediconMsg", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("redCount", unread(c.store.where("messages", "member_id", id(c.user()))));
            return out;
        });
        s.on("openapi/msg/updateRedicon", c -> {
            message(c, c.user()).addProperty("message_is_read", true);
            return null;
        });
        s.on("openapi/msg/updateRead", c -> read(c.store.where("messages", "member_id", id(c.user()))));
        s.on("openapi/msg/updateSystem", c -> read(messages(c, c.user(), "0")));
        s.on("openapi/msg/updateActivity", c -> read(messages(c, c.user(), "1")));

        // daily sign-in: 10 points once a day
        s.on("openapi/user/getUserSign", c -> {
            JsonObject m = c.user(), out = new JsonObject();
            out.addProperty("userSign", today().equals(str(m, "sign_date")) ? 1 : 0);
            out.addProperty("userPoints", String.valueOf(TASK_POINTS)); // the profile task's reward
            return out;
        });
        s.on("openapi/sycee/doSign", c -> {
            JsonObject m = c.user();
            if (today().equals(str(m, "sign_date"))) throw new Server.Fail("1006", "今天已经签到过了");
            m.addProperty("sign_date", today());
            m.addProperty("member_points", String.valueOf(points(m) + 10));
            // the screens take an empty msg as signed in
            return new Server.Raw("application/json; charset=UTF-8", "{\"code\":\"200\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8));
        });

        // the version file the settings screen checks (the seed's "app_version" row)
        Server.Handler version = c -> new Server.Raw(c.store.table("app_version").get(0).toString());
        s.on("resource/app/update/version.txt", version);
        // publishes a new version file (versionCode, updateNow, description), for tests
        s.on("stub/appVersion", c -> {
            JsonObject v = c.store.table("app_version").get(0).getAsJsonObject();
            v.addProperty("versionCode", Integer.parseInt(c.need("versionCode", "versionCode")));
            v.addProperty("updateNow", Integer.parseInt(c.p("updateNow").isEmpty() ? "0" : c.p("updateNow")));
            v.addProperty("description", c.p("description"));
            return null;
        });
    }

    /** Points the profile task (完善个人资料) earns once. */
    static final int TASK_POINTS = 100;

    private static int points(JsonObject m) {
        return Integer.parseInt(str(m, "member_points").isEmpty() ? "0" : str(m, "member_points"));
    }

    private static String id(JsonObject row) {
        return str(row, "member_id");
    }

    private static String str(JsonObject row, String k) {
        return row.has(k) && !row.get(k).isJsonNull() ? row.get(k).getAsString() : "";
    }

    private static JsonArray first(Server.Call c, String table, int n) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.table(table)) if (out.size() < n) out.add(e);
        return out;
    }

    private static void fill(Server.Call c, JsonObject a) {
        a.addProperty("true_name", c.need("true_name", "请录入姓名"));
        a.addProperty("mob_phone", c.need("mob_phone", "请输入手机号"));
        a.addProperty("address", c.need("address", "详细地址不能为空"));
        for (String k : new String[]{"tel_phone", "area_id", "city_id", "area_info", "zip_code", "is_default"})
            if (c.p.containsKey(k)) a.addProperty(k, c.p(k));
    }

    /** A default address makes the member's others non-default. */
    private static void defaultOnly(Server.Call c, JsonObject m, JsonObject a) {
        if (!"1".equals(str(a, "is_default"))) return;
        for (JsonObject o : c.store.where("addresses", "member_id", id(m)))
            if (o != a) o.addProperty("is_default", "0");
    }

    private static JsonObject address(Server.Call c, JsonObject m) {
        JsonObject a = c.store.find("addresses", "address_id", c.need("id", "地址不存在"));
        if (a == null || !id(m).equals(str(a, "member_id"))) throw new Server.Fail("1007", "地址不存在");
        return a;
    }

    private static List<JsonObject> messages(Server.Call c, JsonObject m, String kind) {
        List<JsonObject> l = c.store.where("messages", "member_id", id(m));
        l.removeIf(o -> !kind.equals(str(o, "kind")));
        return l;
    }

    private static JsonObject message(Server.Call c, JsonObject m) {
        JsonObject msg = c.store.find("messages", "message_id", c.need("message_id", "消息不存在"));
        if (msg == null || !id(m).equals(str(msg, "member_id"))) throw new Server.Fail("1008", "消息不存在");
        return msg;
    }

    private static int unread(List<JsonObject> msgs) {
        int n = 0;
        for (JsonObject o : msgs) if (!o.get("message_is_read").getAsBoolean()) n++;
        return n;
    }

    private static Object read(List<JsonObject> msgs) {
        for (JsonObject o : msgs) o.addProperty("message_is_read", true);
        return null;
    }

    /** Newest first, in the fields the list screens read. */
    private static JsonArray rows(List<JsonObject> msgs) {
        JsonArray out = new JsonArray();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            JsonObject row = msgs.get(i).deepCopy();
            for (String k : new String[]{"left_label", "message_title", "redpoint_type", "relation_id", "message_image"})
                if (!row.has(k)) row.addProperty(k, "");
            out.add(row);
        }
        return out;
    }

    private static JsonObject list(JsonElement rows) {
        JsonObject out = new JsonObject();
        out.add("list", rows);
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
