// Stand-in backend: special (privilege) cars: home, lists by type, import cars, brands, search, detail, sign-ups.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.CarApi.rows;
import static server.CarApi.str;
import static server.CarQueryApi.dbl;

public class SpecialCarApi implements Server.Api {

    @Override
    public void register(Server s) {
        s.on("openapi/myStore/getTeHui", c -> {
            JsonObject out = new JsonObject();
            out.add("result", rows(c.store.where("special_cars", "top", "1")));
            return out;
        });
        s.on("openapi/myStore/getImportCars", c -> rows(c.store.where("special_cars", "import", "1")));
        s.on("openapi/myStore/getTeHuiList", c -> rows(c.store.where("special_cars", "type", c.need("type", "请选择类型"))));
        // the detail screen reads its prices in yuan (the lists in 万)
        s.on("openapi/myStore/getTeHuiDetail", c -> {
            JsonObject d = car(c, c.need("id", "特惠车不存在")).deepCopy();
            for (String f : new String[]{"goods_price", "goods_store_price"})
                d.addProperty(f, new java.math.BigDecimal(str(d, f)).movePointRight(4).toBigInteger().toString());
            return d;
        });
        s.on("openapi/myStore/getNewTeHuiBrand", c -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : c.store.table("special_cars")) {
                JsonObject car = e.getAsJsonObject(), b = new JsonObject();
                if (seen.contains(str(car, "brand_id"))) continue;
                seen.add(str(car, "brand_id"));
                b.addProperty("brand_id", str(car, "brand_id"));
                b.addProperty("brand_name", str(car, "brand_name"));
                b.addProperty("brand_icon", str(car, "brand_icon"));
                out.add(b);
            }
            return out;
        });
        // keywords / brand filter; price or sale "1" ascending, "2" descending; a page of offset, limit
        s.on("openapi/myStore/searchTeHui", c -> {
            List<JsonObject> l = new ArrayList<>();
            String kw = c.p("keywords");
            for (JsonElement e : c.store.table("special_cars")) {
                JsonObject car = e.getAsJsonObject();
                if (!kw.isEmpty() && !(str(car, "brand_name") + str(car, "goods_name") + str(car, "pl")).contains(kw)) continue;
                if (!c.p("brand").isEmpty() && !c.p("brand").equals(str(car, "brand_id"))) continue;
                l.add(car);
            }
            String key = !c.p("price").isEmpty() ? "goods_store_price" : !c.p("sale").isEmpty() ? "goods_person" : null;
            if (key != null) {
                Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> dbl(str(o, key)));
                l.sort("2".equals(c.p("price") + c.p("sale")) ? cmp.reversed() : cmp);
            }
            int offset = (int) dbl(c.p("offset")), limit = (int) dbl(c.p("limit"), 10);
            return rows(l.subList(Math.min(offset, l.size()), Math.min(offset + limit, l.size())));
        });
        s.on("openapi/myStore/checkTeHuiSignUp", c -> {
            for (JsonObject o : c.store.where("special_signups", "mobile", c.need("mobile", "请输入手机号")))
                if (str(o, "product").equals(c.p("product"))) throw new Server.Fail("2006", "您已报名");
            return null;
        });
        s.on("openapi/myStore/teHuiSignUp", SpecialCarApi::signUp);
        s.on("openapi/myStore/teHuiSignUpNew", SpecialCarApi::signUp);
    }

    private static JsonObject car(Server.Call c, String id) {
        JsonObject car = c.store.find("special_cars", "goods_id", id);
        if (car == null) throw new Server.Fail("2007", "特惠车不存在");
        return car;
    }

    /** A sign-up; without a token the SMS code logs the mobile in (a new member when unknown): LoginBean. */
    private static Object signUp(Server.Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        String name = c.need("name", "请输入姓名");
        JsonObject m = c.store.user(c.p("token"));
        if (m == null) {
            if (!c.store.useCode(mobile, c.p("smscode"))) throw new Server.Fail("1003", "验证码错误");
            m = LoginApi.member(c, mobile);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("member_mobile", mobile);
                m.addProperty("member_name", mobile);
                m.addProperty("member_truename", name);
                m.addProperty("member_points", "0");
                m.addProperty("password", "");
                c.store.add("members", "member_id", m);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("member_id", CarApi.id(m));
        row.addProperty("mobile", mobile);
        row.addProperty("name", name);
        for (String f : new String[]{"city", "product", "goods_id", "store_id"}) row.addProperty(f, c.p(f));
        MaintenanceApi.signedUp(c, row);
        c.store.add("special_signups", "id", row);
        return LoginApi.login(c, m);
    }
}
