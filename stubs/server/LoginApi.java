// Stand-in backend: SMS codes, register, log in (password or code), passwords, log out.
package server;

import com.google.gson.JsonObject;

import java.util.List;

public class LoginApi implements Server.Api {

    @Override
    public void register(Server s) {
        s.on("openapi/user/getCode", c -> {
            String mobile = c.need("mobile", "请输入手机号"), type = c.p("type");
            if (!mobile.matches("1\\d{10}")) throw new Server.Fail("3001", "手机号格式错误");
            boolean known = member(c, mobile) != null;
            if ("1".equals(type) && known) throw new Server.Fail("3003", "手机号已注册");
            if (("2".equals(type) || "6".equals(type)) && !known) throw new Server.Fail("3002", "手机号未注册");
            c.store.sendCode(mobile);
            return null;
        });
        s.on("openapi/user/regist", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw new Server.Fail("3001", "手机号格式错误");
            if (member(c, mobile) != null) throw new Server.Fail("3003", "手机号已注册");
            code(c, mobile);
            JsonObject m = new JsonObject();
            m.addProperty("member_mobile", mobile);
            m.addProperty("member_name", mobile);
            m.addProperty("member_truename", "");
            m.addProperty("member_points", "0");
            m.addProperty("password", password(c, "password"));
            c.store.add("members", "member_id", m);
            return login(c, m);
        });
        s.on("openapi/user/login", c -> {
            JsonObject m = member(c, c.need("account", "请输入手机号"));
            if (m == null || !m.get("password").getAsString().equals(c.p("password")))
                throw new Server.Fail("1001", "账号或密码错误");
            return login(c, m);
        });
        s.on("openapi/user/loginByCode", c -> {
            String mobile = c.need("account", "请输入手机号");
            JsonObject m = member(c, mobile);
            if (m == null) throw new Server.Fail("3002", "手机号未注册");
            code(c, mobile);
            return login(c, m);
        });
        s.on("openapi/user/resetPassword", c -> {
            String mobile = c.need("mobile", "请输入手机号");
            JsonObject m = member(c, mobile);
            if (m == null) throw new Server.Fail("3002", "手机号未注册");
            String pw = password(c, "new_password");
            code(c, mobile);
            m.addProperty("password", pw);
            return login(c, m);
        });
        s.on("openapi/user/findPassword", c -> {
            JsonObject m = c.user();
            if (!m.get("password").getAsString().equals(c.p("old_password"))) throw new Server.Fail("1001", "原密码错误");
            m.addProperty("password", password(c, "new_password"));
            return null;
        });
        s.on("openapi/user/exitLogin", c -> {
            c.user();
            c.store.dropToken(c.p("token"));
            return null;
        });
        // the analytics profile: new member / first log-in ("0" = yes), cars, weekday, log-in count and times
        s.on("openapi/user/getShenCe", c -> {
            JsonObject m = c.user(), out = new JsonObject();
            boolean first = Integer.parseInt(m.get("member_login_num").getAsString()) <= 1;
            out.addProperty("if_reg", first ? "0" : "1");
            out.addProperty("if_first", first ? "0" : "1");
            out.addProperty("cars_count", String.valueOf(c.store.where("cars", "member_id", m.get("member_id").getAsString()).size()));
            out.addProperty("day", String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue()));
            out.addProperty("platformType", "android");
            for (String k : new String[]{"member_login_num", "member_old_login_time", "member_time"}) out.add(k, m.get(k));
            return out;
        });
        // the stand-in SMS gateway's outbox, for tests
        s.on("stub/sms", c -> c.store.lastSms);
        // the splash's 服务协议 (login/agreement.html) and 隐私政策 (login/falv.html): the seed's page of each
        s.on("login/*.html", c -> WebApi.page(c, c.path));
    }

    static JsonObject member(Server.Call c, String mobile) {
        return c.store.find("members", "member_mobile", mobile);
    }

    private static void code(Server.Call c, String mobile) {
        if (!c.store.useCode(mobile, c.p("code"))) throw new Server.Fail("1003", "验证码错误");
    }

    private static String password(Server.Call c, String field) {
        String pw = c.p(field);
        if (pw.length() < 6 || pw.length() > 20 || pw.contains(" ")) throw new Server.Fail("1004", "密码格式错误");
        if (c.p.containsKey("confirm_password") && !pw.equals(c.p("confirm_password")))
            throw new Server.Fail("1005", "两次密码不一致");
        return pw;
    }

    /** A new token and the LoginBean shape: token, member_attr, member_cars (the default car), member_stores. */
    static JsonObject login(Server.Call c, JsonObject m) {
        m.addProperty("member_old_login_time", m.has("member_time") ? m.get("member_time").getAsString() : "");
        m.addProperty("member_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.addProperty("member_login_num", String.valueOf(m.has("member_login_num") ? m.get("member_login_num").getAsInt() + 1 : 1));
        JsonObject out = new JsonObject();
        out.addProperty("token", c.store.newToken(m));
        out.add("member_attr", memberAttr(m));
        out.add("member_cars", defaultCar(c, m));
        return out;
    }

    static JsonObject memberAttr(JsonObject m) {
        JsonObject a = m.deepCopy();
        a.remove("password");
        return a;
    }

    /** The member's car marked default, else the first; {} without cars (the app reads its fields unchecked). */
    static JsonObject defaultCar(Server.Call c, JsonObject m) {
        List<JsonObject> cars = c.store.where("cars", "member_id", m.get("member_id").getAsString());
        for (JsonObject car : cars) if (car.has("is_default") && "1".equals(car.get("is_default").getAsString())) return car;
        return cars.isEmpty() ? new JsonObject() : cars.get(0);
    }
}
