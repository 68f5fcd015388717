// Stand-in backend: car query (brands, models, filters, model detail, sales advisers), enquiries and their evaluation,
// look-car sign-ups, old-car appraisal, test-drive and order evaluations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static server.CarApi.id;
import static server.CarApi.rows;
import static server.CarApi.str;

public class CarQueryApi implements Server.Api {

    @Override
    public void register(Server s) {
        s.on("openapi/myStore/getBrandList", c -> {
            JsonObject out = new JsonObject();
            out.add("brand", rows(c.store.where("query_brands", "hot", "0")));
            out.add("hotbrand", rows(c.store.where("query_brands", "hot", "1")));
            out.get("brand").getAsJsonArray().addAll(out.get("hotbrand").getAsJsonArray());
            return out;
        });
        // the models of a brand, grouped by maker (OneKeyCar: brand_name, xilie)
        s.on("openapi/myStore/getCarHome", c -> {
            JsonArray groups = new JsonArray();
            for (JsonObject m : c.store.where("query_models", "parent_brand", c.need("id", "请选择品牌"))) {
                JsonObject g = null;
                for (JsonElement e : groups)
                    if (str(e.getAsJsonObject(), "brand_name").equals(str(m, "group"))) g = e.getAsJsonObject();
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("brand_name", str(m, "group"));
                    g.add("xilie", new JsonArray());
                    groups.add(g);
                }
                g.getAsJsonArray("xilie").add(m);
            }
            return groups;
        });
        s.on("openapi/myStore/getCarPriceS", c -> c.store.table("query_conditions").get(0));
        // models by keyword, price (万), displacement and type, grouped by initial
        s.on("openapi/myStore/getBresult", c -> {
            String kw = c.p("keyword").toUpperCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.table("query_models")) {
                JsonObject m = e.getAsJsonObject();
                double price = dbl(str(m, "price")), pl = dbl(str(m, "displacement"));
                if (!kw.isEmpty() && !(str(m, "brand_father_name") + str(m, "brand_name")).toUpperCase().contains(kw)) continue;
                if (price < dbl(c.p("priceMin")) || price > dbl(c.p("priceMax"), 1e9)) continue;
                if (pl < dbl(c.p("pinMin")) || pl > dbl(c.p("pinMax"), 1e9)) continue;
                if (!c.p("car").isEmpty() && !c.p("car").equals(str(m, "type"))) continue;
                JsonObject g = null;
                for (JsonElement ge : out)
                    if (str(ge.getAsJsonObject(), "brand_initial").equals(str(m, "brand_initial"))) g = ge.getAsJsonObject();
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("brand_initial", str(m, "brand_initial"));
                    g.add("xilie", new JsonArray());
                    out.add(g);
                }
                JsonObject d = m.deepCopy();
                d.addProperty("brand_img", str(m, "url"));
                g.getAsJsonArray("xilie").add(d);
            }
            return out;
        });
        // one model: its specs, the other models of its series and the stores selling its brand
        s.on("openapi/myStore/getCarDetail", c -> {
            JsonObject m = model(c, c.need("id", "请选择车型")), out = m.deepCopy(), epbc = new JsonObject(), attr = new JsonObject();
            out.addProperty("carPrice", str(m, "price"));
            for (String k : new String[]{"bsxlx", "pl", "cd"}) epbc.addProperty(k, str(m, k));
            out.add("epbc", epbc);
            attr.addProperty("groupbuy", str(m, "groupbuy"));
            attr.addProperty("ucar", str(m, "ucar"));
            JsonArray lyAttr = new JsonArray();
            lyAttr.add(attr);
            out.add("lyAttr", lyAttr);
            out.add("list", rows(c.store.where("query_models", "group", str(m, "group"))));
            JsonArray stores = new JsonArray();
            for (JsonElement e : c.store.table("stores")) {
                String b = str(e.getAsJsonObject(), "brand_ids");
                if (b.isEmpty() || ("," + b + ",").contains("," + str(m, "parent_brand") + ",")) stores.add(e);
            }
            out.add("store", stores);
            return out;
        });
        s.on("openapi/myStore/getAgent", c -> {
            String brand = str(model(c, c.need("id", "请选择车型")), "parent_brand");
            JsonArray out = new JsonArray();
            for (JsonObject a : c.store.where("agents", "brand_id", brand))
                if (str(a, "area_id").isEmpty() || c.p("area_id").trim().equals(str(a, "area_id"))) out.add(a);
            return out;
        });
        // an enquiry to the chosen advisers; an adviser with a quote answers at once, else price "0" (not yet).
        // status: 0 quoted / not yet, 1 look-car booked (invoice to upload), 2 invoice in review, 3 to evaluate, 4 done
        s.on("openapi/myStore/addInquiry", c -> {
            JsonObject mb = c.user(), m = model(c, c.need("brandid", "请选择车型")), q = new JsonObject();
            q.addProperty("member_id", id(mb));
            q.addProperty("goods_id", str(m, "brand_id"));
            q.addProperty("goods_name", str(m, "brand_name"));
            q.addProperty("goods_image", str(m, "url"));
            q.addProperty("brand_name", str(m, "brand_father_name"));
            q.addProperty("area_id", c.p("areaid"));
            q.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonArray refs = new JsonArray();
            for (String aid : c.need("agentid", "请选择销售顾问").split(",")) {
                JsonObject a = c.store.find("agents", "member_id", aid), r = new JsonObject();
                if (a == null) throw new Server.Fail("2003", "销售顾问不存在");
                r.addProperty("agent_id", aid);
                r.addProperty("agent_name", str(a, "member_name"));
                r.addProperty("inquiry_mobile", str(a, "mobile"));
                r.addProperty("inquiry_name", str(mb, "member_truename"));
                r.addProperty("goods_price", str(a, "quote").isEmpty() ? "0" : str(a, "quote"));
                r.addProperty("status", "0");
                refs.add(r);
            }
            q.add("reference_agent", refs);
            c.store.add("inquiries", "inquiry_id", q);
            return null;
        });
        s.on("openapi/myStore/getInquiryList", c -> {
            // an invoice in review (2) is reviewed REVIEW_MS after its upload: then the adviser is to be evaluated (3)
            List<JsonObject> mine = c.store.where("inquiries", "member_id", id(c.user()));
            for (JsonObject q : mine)
                for (JsonElement e : q.getAsJsonArray("reference_agent")) {
                    JsonObject r = e.getAsJsonObject();
                    if ("2".equals(str(r, "status")) && System.currentTimeMillis() - Long.parseLong(str(r, "invoice_time")) >= REVIEW_MS)
                        r.addProperty("status", "3");
                }
            return rows(mine);
        });
        // the look-car's invoice (multipart part "invoice", a picture) for an adviser booked (1): in review (2) from now
        s.on("openapi/myStore/addInvoice", c -> {
            JsonObject q = c.store.find("inquiries", "inquiry_id", c.need("inquiry_id", "询价不存在"));
            if (q == null || !id(c.user()).equals(str(q, "member_id"))) throw new Server.Fail("2004", "询价不存在");
            c.need("invoice", "请上传发票");
            for (JsonElement e : q.getAsJsonArray("reference_agent")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "agent_id").equals(c.p("agent_id"))) continue;
                if (!"1".equals(str(r, "status"))) throw new Server.Fail("2006", "当前状态不能上传发票");
                r.addProperty("status", "2");
                r.addProperty("invoice_time", String.valueOf(System.currentTimeMillis()));
                return null;
            }
            throw new Server.Fail("2003", "销售顾问不存在");
        });
        s.on("openapi/myStore/inEvaluate", c -> {
            JsonObject mb = c.user();
            JsonObject q = c.store.find("inquiries", "inquiry_id", c.need("inquiry_id", "询价不存在"));
            if (q == null || !id(mb).equals(str(q, "member_id"))) throw new Server.Fail("2004", "询价不存在");
            for (JsonElement e : q.getAsJsonArray("reference_agent")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "agent_id").equals(c.p("agent_id"))) continue;
                r.addProperty("evaluate", c.need("evaluate", "请输入评价内容"));
                r.addProperty("grade", c.p("grade"));
                r.addProperty("status", "4");
                return null;
            }
            throw new Server.Fail("2003", "销售顾问不存在");
        });
        s.on("openapi/myStore/lookCarSignUp", c -> {
            JsonObject row = new JsonObject(), q = c.store.find("inquiries", "inquiry_id", c.p("id"));
            if (q == null || !id(c.user()).equals(str(q, "member_id"))) throw new Server.Fail("2004", "询价不存在");
            for (JsonElement e : q.getAsJsonArray("reference_agent"))
                if (str(e.getAsJsonObject(), "agent_id").equals(c.p("agent_id"))) e.getAsJsonObject().addProperty("status", "1");
            row.addProperty("member_id", id(c.user()));
            row.addProperty("name", c.need("name", "请输入姓名"));
            row.addProperty("mobile", c.need("mobile", "请输入手机号"));
            for (String f : new String[]{"id", "drive_time", "time", "goods_id", "agent_id"}) row.addProperty(f, c.p(f));
            MaintenanceApi.signedUp(c, row);
            c.store.add("look_car_signups", "signup_id", row);
            return null;
        });
        // old-car appraisers and appraisal applications
        s.on("openapi/evaluate/gets", c -> c.store.table("appraisers"));
        s.on("openapi/evaluate/add", c -> {
            JsonObject row = new JsonObject();
            row.addProperty("member_id", id(c.user()));
            row.addProperty("name", c.need("name", "请输入姓名"));
            row.addProperty("phone", c.need("phone", "请输入手机号"));
            row.addProperty("car_id", c.need("car_id", "请选择车型"));
            for (String f : new String[]{"area_infos", "area_id", "mile", "time", "plate_number", "brand"}) row.addProperty(f, c.p(f));
            c.store.add("appraisals", "id", row);
            return "提交成功";
        });
        // evaluations: test drive (rate, message), kept in its own row, and supplies order (level, msg), kept on the order, whose detail shows it
        s.on("openapi/testDrive/evaluate", c -> {
            c.user();
            JsonObject e = evaluation(c, "test_drive", c.need("id", "试驾不存在"));
            e.addProperty("rate", c.p("rate"));
            e.addProperty("message", c.need("message", "请输入评价内容"));
            return true;
        });
        s.on("openapi/myStore/orderEvaluate", c -> {
            JsonObject o = c.store.find("supplies_orders", "order_id", c.need("id", "订单不存在"));
            if (o == null || !id(c.user()).equals(str(o, "member_id"))) throw new Server.Fail("4001", "订单不存在");
            if (!"40".equals(str(o, "order_state")) || !"0".equals(str(o, "evaluation_status"))) throw new Server.Fail("4002", "订单当前状态不能评价");
            o.addProperty("evaluation", c.p("level"));
            o.addProperty("comment", c.need("msg", "请输入评价内容"));
            o.addProperty("evaluation_status", "1");
            return null;
        });
    }

    /** How long the stand-in's review of an uploaded invoice takes. */
    static final long REVIEW_MS = 2000;

    static double dbl(String v) { return dbl(v, 0); }

    static double dbl(String v, double dflt) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { return dflt; }
    }

    private static JsonObject model(Server.Call c, String id) {
        JsonObject m = c.store.find("query_models", "brand_id", id);
        if (m == null) throw new Server.Fail("2005", "车型不存在");
        return m;
    }

    private static JsonObject evaluation(Server.Call c, String kind, String id) {
        for (JsonObject e : c.store.where("evaluations", "kind", kind)) if (id.equals(str(e, "id"))) return e;
        JsonObject e = new JsonObject();
        e.addProperty("kind", kind);
        e.addProperty("id", id);
        c.store.table("evaluations").add(e);
        return e;
    }
}
