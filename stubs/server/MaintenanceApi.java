// Stand-in backend: maintenance packages (projects, shops and their time slots, red envelopes, ordering and paying,
// order list and detail, refund, service done, evaluation code), pick-up (daijia) cost, receipts, activity sign-ups
// and the cars a member sells.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static server.CarApi.id;
import static server.CarApi.num;
import static server.CarApi.rows;
import static server.CarApi.str;

public class MaintenanceApi implements Server.Api {

    /** Minutes between two arrive times offered inside a shop's slot. */
    static final int STEP = 30;

    @Override
    public void register(Server s) {
        s.on("openapi/store/getArea", c -> rows(c.store.where("areas", "area_deep", "2")));
        s.on("openapi/store/checkCar", c -> {
            c.user();
            if (shops(c, c.p("area_id")).isEmpty()) throw new Server.Fail("6001", "该城市暂无可做保养套餐的门店");
            return true;
        });
        s.on("openapi/store/getProject", c -> {
            c.user();
            if (shops(c, c.p("area_id")).isEmpty()) return new JsonArray();
            return c.store.table("pkg_projects");
        });
        s.on("openapi/store/getPackageStore", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonObject shop : shops(c, c.p("area_id"))) {
                JsonObject row = shop.deepCopy();
                JsonObject base = c.store.find("stores", "store_id", str(shop, "store_id"));
                if (base != null) for (String k : base.keySet()) row.add(k, base.get(k));
                JsonArray details = new JsonArray();
                for (JsonElement e : shop.getAsJsonArray("slots")) {
                    JsonObject slot = e.getAsJsonObject().deepCopy();
                    slot.addProperty("store_state", free(c, shop, c.p("date"), slot).isEmpty() ? "0" : "1");
                    details.add(slot);
                }
                row.remove("slots");
                row.add("details", details);
                out.add(row);
            }
            return out;
        });
        s.on("openapi/store/getPackageTime", c -> {
            JsonObject shop = shop(c, c.need("store_id", "请选择门店"));
            JsonObject slot = new JsonObject();
            slot.addProperty("start_time", c.need("start_time", "请选择时段"));
            slot.addProperty("end_time", c.need("end_time", "请选择时段"));
            List<String> free = free(c, shop, c.need("date", "请选择日期"), slot);
            JsonArray out = new JsonArray();
            for (String t : times(slot)) {
                JsonObject o = new JsonObject();
                o.addProperty("arrive_time", t);
                o.addProperty("status", free.contains(t) ? "1" : "0");
                out.add(o);
            }
            return out;
        });
        s.on("openapi/store/getPackageHongbao", c -> {
            JsonObject m = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject h : c.store.where("hongbao", "member_id", id(m)))
                if ("0".equals(str(h, "state")) && (str(h, "store_id").isEmpty() || str(h, "store_id").equals(c.p("store_id")))) out.add(h);
            return out;
        });
        s.on("openapi/store/getPoints", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("points_package", "0.1");
            return o;
        });
        // pick-up by a driver: 20 yuan start plus 3 yuan a km (straight line), at least 30 minutes ahead
        s.on("openapi/store/getDaijiaPrice", c -> {
            double km = distanceKm(dbl(c.need("startLat", "请选择取车地点")), dbl(c.need("startLng", "请选择取车地点")),
                    dbl(c.need("endLat", "门店位置错误")), dbl(c.need("endLng", "门店位置错误")));
            JsonObject o = new JsonObject();
            o.addProperty("distance", String.format("%.1f", km));
            o.addProperty("totalFee", String.format("%.1f", 20 + 3 * km));
            return o;
        });
        s.on("openapi/store/getPackageList", c -> {
            List<JsonObject> l = new ArrayList<>(c.store.where("package_orders", "member_id", id(c.user())));
            java.util.Collections.reverse(l);
            return rows(l);
        });
        s.on("openapi/store/getPackageDetail", c -> order(c, c.user()));
        s.on("openapi/store/refund", c -> {
            JsonObject o = order(c, c.user());
            if (!"2".equals(str(o, "status")) && !"3".equals(str(o, "status"))) throw new Server.Fail("6003", "该订单不能申请退款");
            o.addProperty("status", "7");
            o.addProperty("refund_reason", c.p("reason"));
            return true;
        });
        s.on("openapi/store/refundCancel", c -> {
            JsonObject o = order(c, c.user());
            if (!"7".equals(str(o, "status"))) throw new Server.Fail("6003", "该订单没有退款申请");
            o.addProperty("status", "2");
            return true;
        });
        s.on("openapi/store/packageComplete", c -> {
            JsonObject o = order(c, c.user());
            if (!"4".equals(str(o, "status")) && !"3".equals(str(o, "status")) && !"2".equals(str(o, "status")))
                throw new Server.Fail("6003", "该订单不在服务中");
            o.addProperty("status", "5");
            return true;
        });
        s.on("openapi/store/getPackageCode", c -> {
            JsonObject o = order(c, c.user());
            if ("1".equals(str(o, "status"))) throw new Server.Fail("6004", "订单未支付");
            JsonObject out = new JsonObject();
            out.addProperty("code", str(o, "code"));
            out.addProperty("mileage", c.p("mileage"));
            out.add("goods", new JsonArray());
            return out;
        });
        s.on("openapi/store/getInvoice", c -> {
            JsonObject i = c.store.find("invoices", "member_id", id(c.user()));
            return i == null ? new JsonObject() : i;
        });
        s.on("openapi/store/addInvoice", c -> {
            JsonObject m = c.user();
            JsonObject i = c.store.find("invoices", "member_id", id(m));
            if (i == null) {
                i = new JsonObject();
                i.addProperty("member_id", id(m));
                c.store.add("invoices", "invoice_id", i);
            }
            i.addProperty("company_name", c.need("company_name", "请填写单位名称"));
            i.addProperty("id_code", c.need("id_code", "请填写纳税人识别号"));
            for (String f : new String[]{"register_address", "register_mobile", "opening_bank", "bank_account"}) i.addProperty(f, c.p(f));
            return true;
        });
        s.on("openapi/store/addInvoiceCenter", c -> {
            JsonObject m = c.user();
            JsonObject o = c.store.find("package_orders", "order_sn", c.p("order_sn"));
            if (o == null || !id(m).equals(str(o, "member_id"))) throw new Server.Fail("6002", "订单不存在");
            if ("1".equals(str(o, "if_invoice"))) throw new Server.Fail("6005", "该订单已开过发票");
            o.addProperty("if_invoice", "1");
            JsonObject r = new JsonObject();
            for (String k : c.p.keySet()) if (!k.equals("token") && !k.equals("client_id")) r.addProperty(k, c.p(k));
            r.addProperty("member_id", id(m));
            c.store.add("invoice_requests", "id", r);
            return true;
        });
        s.on("openapi/myStore/getActivityList", c -> list(c.store.where("action_applies", "member_id", id(c.user()))));
        s.on("openapi/exchange/createPayId", createPayId(s.route("openapi/exchange/createPayId")));
        s.on("stub/paid", paid(s.route("stub/paid")));
        s.on("openapi/myStore/getMySell", c -> list(c.store.where("car_sells", "member_id", id(c.user()))));
    }

    /** Package orders come through the payment id service with channels "bytc"; the rest goes on to where it was. */
    static Server.Handler createPayId(Server.Handler other) {
        return c -> {
            if ("bytc".equals(c.p("channels"))) return pay(c);
            if (other == null) throw new Server.Fail("404", "no such service");
            return other.handle(c);
        };
    }

    /** The payment gateway's notice: a package order becomes paid (to be served) and its red envelope used. */
    static Server.Handler paid(Server.Handler other) {
        return c -> {
            JsonObject o = c.store.find("package_orders", "order_sn", c.p("sn"));
            if (o == null) {
                if (other == null) throw new Server.Fail("4001", "订单不存在");
                return other.handle(c);
            }
            if ("1".equals(str(o, "status"))) o.addProperty("status", "2");
            for (JsonObject h : c.store.where("hongbao", "hb_id", str(o, "hb_id"))) h.addProperty("state", "2");
            return o;
        };
    }

    static Object pay(Server.Call c) {
        JsonObject m = c.user();
        JsonObject o = c.p("order_sn").isEmpty() ? null : c.store.find("package_orders", "order_sn", c.p("order_sn"));
        if (o == null) {
            JsonObject shop = shop(c, c.need("store_id", "请选择门店"));
            String date = c.need("arrive_date", "请选择到店时间"), time = c.need("arrive_time", "请选择到店时间");
            boolean inSlot = false;
            for (JsonElement e : shop.getAsJsonArray("slots"))
                if (times(e.getAsJsonObject()).contains(time) && free(c, shop, date, e.getAsJsonObject()).contains(time)) inSlot = true;
            if (!inSlot) throw new Server.Fail("6006", "该时间已约满，请选择其他时间");
            o = new JsonObject();
            o.addProperty("member_id", id(m));
            o.addProperty("order_sn", "BY" + System.nanoTime());
            o.addProperty("code", String.valueOf(100000 + (System.nanoTime() / 1000) % 900000));
            for (String f : new String[]{"store_id", "arrive_date", "arrive_time", "plate_number", "member_truename", "member_mobile",
                    "pay_want_money", "discount_money", "money", "hb_id", "hb_money", "pay_points", "order_goods", "if_invoice",
                    "is_daijia", "daijia_price", "pickupAddress", "bookingTime", "mileage"}) o.addProperty(f, c.p(f));
            o.addProperty("store_name", str(c.store.find("stores", "store_id", c.p("store_id")), "store_name"));
            o.addProperty("package_time", date + " " + time);
            o.addProperty("package_name", packageName(c.p("order_goods")));
            o.addProperty("pay_money", c.p("money"));
            o.addProperty("status", "1");
            c.store.add("package_orders", "reservation_id", o);
        }
        if (num(o, "money") <= 0) {
            o.addProperty("status", "2");
            for (JsonObject h : c.store.where("hongbao", "hb_id", str(o, "hb_id"))) h.addProperty("state", "2");
            JsonObject r = new JsonObject();
            r.addProperty("if_success", "1");
            r.addProperty("reservation_id", str(o, "reservation_id"));
            r.addProperty("order_sn", str(o, "order_sn"));
            return r;
        }
        // the order waits unpaid (status 1) until the payment service reports it paid
        JsonObject r = new JsonObject();
        r.addProperty("reservation_id", str(o, "reservation_id"));
        r.addProperty("order_sn", str(o, "order_sn"));
        r.addProperty("pay_ordersn", str(o, "order_sn"));
        r.addProperty("pay_id", str(o, "reservation_id"));
        if ("alipaypackage".equals(c.p("source"))) {
            r.addProperty("orderInfo", "out_trade_no=" + str(o, "order_sn") + "&total_amount=" + str(o, "money"));
        } else {
            r.addProperty("appid", "wx-stand-in");
            r.addProperty("partnerid", "stand-in");
            r.addProperty("prepay_id", "prepay-" + str(o, "order_sn"));
            r.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("packagev", "Sign=WXPay");
            r.addProperty("paySign", "stand-in");
        }
        return r;
    }

    static String packageName(String goods) {
        StringBuilder b = new StringBuilder();
        try {
            for (JsonElement e : JsonParser.parseString(goods).getAsJsonObject().getAsJsonArray("item")) {
                String n = str(e.getAsJsonObject(), "goods_name");
                if (n.isEmpty() || n.equals("保养工时费")) continue;
                if (b.length() > 0) b.append("+");
                b.append(n);
            }
        } catch (RuntimeException ignored) {
        }
        return b.length() == 0 ? "保养套餐" : b.toString();
    }

    static JsonObject list(List<JsonObject> l) {
        JsonObject o = new JsonObject();
        o.add("list", rows(l));
        return o;
    }

    static List<JsonObject> shops(Server.Call c, String area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.table("pkg_stores")) {
            JsonObject o = e.getAsJsonObject();
            if (area.isEmpty() || area.equals(str(o, "area_id"))) out.add(o);
        }
        return out;
    }

    static JsonObject shop(Server.Call c, String storeId) {
        JsonObject o = c.store.find("pkg_stores", "store_id", storeId);
        if (o == null) throw new Server.Fail("6007", "门店不存在");
        return o;
    }

    static JsonObject order(Server.Call c, JsonObject m) {
        JsonObject o = c.store.find("package_orders", "reservation_id", c.need("reservation_id", "请选择订单"));
        if (o == null || !id(m).equals(str(o, "member_id"))) throw new Server.Fail("6002", "订单不存在");
        return o;
    }

    /** The arrive times of a slot, every STEP minutes from its start, before its end. */
    static List<String> times(JsonObject slot) {
        List<String> out = new ArrayList<>();
        for (int t = minutes(str(slot, "start_time")); t < minutes(str(slot, "end_time")); t += STEP)
            out.add(String.format("%02d:%02d", t / 60, t % 60));
        return out;
    }

    /** The slot's times on that day that still have room: each time takes "per_time" orders (1 when unset). */
    static List<String> free(Server.Call c, JsonObject shop, String date, JsonObject slot) {
        int per = Math.max(1, num(shop, "per_time"));
        List<String> out = new ArrayList<>();
        for (String t : times(slot)) {
            int n = 0;
            for (JsonObject o : c.store.where("package_orders", "store_id", str(shop, "store_id")))
                if ((date + " " + t).equals(str(o, "package_time")) && !"7".equals(str(o, "status")) && !"8".equals(str(o, "status"))) n++;
            if (n < per) out.add(t);
        }
        return out;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + (p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { throw new Server.Fail("1000", "位置错误"); }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }
}
