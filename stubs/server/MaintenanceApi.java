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
            JsonObject car = LoginApi.defaultCar(c, c.user()), out = new JsonObject();
            if (shops(c, c.p("area_id")).isEmpty()) throw new Server.Fail("6001", "该城市暂无可做保养套餐的门店");
            // the car's first-registration date (seconds) and mileage, shown for the member to confirm
            out.addProperty("plate_date", str(car, "reg_plate_date").isEmpty() ? "0" : str(car, "reg_plate_date"));
            out.addProperty("mileage", str(car, "mileage").isEmpty() ? "0" : str(car, "mileage"));
            out.addProperty("if_project", "1");
            return out;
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
                distanceFrom(c, row, false);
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
        // a package discount code: the share of the price left to pay
        s.on("openapi/user/getHeavy", c -> {
            c.user();
            JsonObject h = c.store.find("heavy_codes", "heavy_code", c.need("heavy_code", "请正确填写优惠码！").trim());
            if (h == null) throw new Server.Fail("6012", "优惠码错误");
            return h;
        });
        s.on("openapi/store/getPoints", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("points_package", "0.1");
            o.addProperty("points_onlinepay", "0.1");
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
        s.on("openapi/store/getPackageDetail", c -> {
            return order(c, c.user());
        });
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
        s.on("openapi/store/getInvoice", c -> c.store.find("invoices", "member_id", id(c.user()))); // none saved: no data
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
            JsonObject o = c.store.find("package_orders", "reservation_id", c.p("reservation_id"));
            if (o == null || !id(m).equals(str(o, "member_id"))) throw new Server.Fail("6002", "订单不存在");
            if ("1".equals(str(o, "if_invoice"))) throw new Server.Fail("6005", "该订单已开过发票");
            o.addProperty("if_invoice", "1");
            JsonObject r = new JsonObject();
            for (String k : c.p.keySet()) if (!k.equals("token") && !k.equals("client_id")) r.addProperty(k, c.p(k));
            r.addProperty("member_id", id(m));
            c.store.add("invoice_requests", "id", r);
            return true;
        });
        // 活动报名: the member's activity sign-ups (special-car offers, group-buy events), newest first
        s.on("openapi/myStore/getActivityList", c -> {
            JsonObject m = c.user();
            List<JsonObject> l = new ArrayList<>(c.store.where("action_applies", "member_id", id(m)));
            for (JsonObject r : c.store.where("special_signups", "member_id", id(m))) {
                JsonObject car = c.store.find("special_cars", "goods_id", str(r, "goods_id"));
                l.add(signUp(car == null ? str(r, "product") : str(car, "goods_name"), r, car == null ? "" : str(car, "brand_icon"), "product_id"));
            }
            for (JsonObject r : c.store.where("groupbuy_signups", "member_id", id(m))) {
                JsonObject g = c.store.find("groupbuys", "brand_group_id", str(r, "id"));
                if (g != null) l.add(signUp(str(g, "brand_group_name"), r, str(g, "brand_group_img"), "product_id"));
            }
            return list(newestFirst(l));
        });
        s.on("openapi/exchange/createPayId", createPayId(s.route("openapi/exchange/createPayId")));
        s.on("stub/paid", paid(s.route("stub/paid")));
        s.on("openapi/pointsOrder/preOLPayCancel", cancel(s.route("openapi/pointsOrder/preOLPayCancel")));
        // 购车报名: the member's car sign-ups (selling a car, looking at a car asked about), newest first
        s.on("openapi/myStore/getMySell", c -> {
            JsonObject m = c.user();
            List<JsonObject> l = new ArrayList<>(c.store.where("car_sells", "member_id", id(m)));
            for (JsonObject r : c.store.where("sell_signups", "member_id", id(m)))
                for (JsonObject car : CarApi.cars(c, m))
                    if (str(car, "id").equals(str(r, "product"))) l.add(signUp(str(car, "car_name"), r, str(car, "brand_icon"), "goods_name"));
            for (JsonObject r : c.store.where("look_car_signups", "member_id", id(m))) {
                JsonObject q = c.store.find("inquiries", "inquiry_id", str(r, "id"));
                if (q != null) l.add(signUp(str(q, "brand_name") + " " + str(q, "goods_name"), r, str(q, "goods_image"), "goods_name"));
            }
            return list(newestFirst(l));
        });
        // maintenance and repair booking: projects, advisers, days of a month and times of a day with their room, book,
        // cancel, the member's bookings and one in detail (status 0 new, 1 accepted, 2 to evaluate, 3 done, 4 cancelled)
        s.on("openapi/reservation/getGoods", c -> c.store.table("maint_projects"));
        s.on("openapi/reservation/getAdviser", c -> list(c.store.where("advisers", "store_id", c.need("store_id", "请选择门店"))));
        s.on("openapi/reservation/getDate", c -> {
            String store = c.need("store_id", "请选择门店");
            java.time.YearMonth ym = c.p("month").isEmpty() ? java.time.YearMonth.now() : java.time.YearMonth.parse(c.p("month"));
            JsonArray out = new JsonArray();
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                String day = ym.atDay(d).toString();
                JsonObject o = new JsonObject();
                o.addProperty("date", day);
                o.addProperty("total", String.valueOf(BOOK_TIMES.length * PER_BOOK_TIME));
                o.addProperty("used", String.valueOf(booked(c, store, day, null)));
                out.add(o);
            }
            return out;
        });
        s.on("openapi/reservation/getTime", c -> {
            String store = c.need("store_id", "请选择门店"), day = day(c.need("day", "请选择日期"));
            JsonArray out = new JsonArray();
            for (String t : BOOK_TIMES) {
                JsonObject o = new JsonObject();
                o.addProperty("time", t);
                o.addProperty("arrive_time", t);
                o.addProperty("total", String.valueOf(PER_BOOK_TIME));
                o.addProperty("used", String.valueOf(booked(c, store, day, t)));
                out.add(o);
            }
            return out;
        });
        s.on("openapi/reservation/add", c -> {
            JsonObject m = c.user();
            String store = c.need("store_id", "请选择门店"), day = day(c.need("arrive_date", "请选择到店日期")), time = c.need("arrive_time", "请选择到店时间");
            JsonObject st = c.store.find("stores", "store_id", store);
            if (st == null) throw new Server.Fail("6007", "门店不存在");
            if (java.time.LocalDate.parse(day).isBefore(java.time.LocalDate.now())) throw new Server.Fail("6008", "请选择今天以后的日期");
            if (booked(c, store, day, time) >= PER_BOOK_TIME) throw new Server.Fail("6006", "该时间已约满，请选择其他时间");
            JsonObject r = new JsonObject();
            for (String f : new String[]{"area_id", "project", "member_truename", "member_mobile", "type", "arrive_time", "car_id",
                    "adviser_id", "add_LBS", "longitude", "latitude", "order_id", "gc_id", "gc_name"}) r.addProperty(f, c.p(f));
            r.addProperty("member_id", id(m));
            r.addProperty("member_name", c.p("member_truename"));
            r.addProperty("mobile", c.p("member_mobile"));
            r.addProperty("store_id", store);
            r.addProperty("store_name", str(st, "store_name"));
            r.addProperty("store_address", str(st, "store_address"));
            r.addProperty("store_tel", str(st, "store_tel"));
            r.addProperty("arrive_date", day);
            r.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("status", "0");
            JsonObject adv = c.store.find("advisers", "id", c.p("adviser_id"));
            r.addProperty("advister_name", adv == null ? "" : str(adv, "name"));
            for (JsonObject car : CarApi.cars(c, m)) if (str(car, "id").equals(c.p("car_id"))) r.addProperty("plate", str(car, "plate_number"));
            c.store.add("reservations", "id", r);
            JsonObject out = r.deepCopy();
            out.addProperty("main_id", str(r, "id")); // the booking screen names the new booking by main_id
            return out;
        });
        s.on("openapi/reservation/cancel", c -> {
            JsonObject r = booking(c, c.user(), c.need("id", "请选择预约"));
            if (!"0".equals(str(r, "status")) && !"1".equals(str(r, "status"))) throw new Server.Fail("6009", "该预约不能取消");
            r.addProperty("status", "4");
            return true;
        });
        s.on("openapi/reservation/get", c -> {
            JsonObject r = booking(c, c.user(), c.need("id", "请选择预约")).deepCopy(), st = c.store.find("stores", "store_id", str(r, "store_id"));
            // the detail screens read the shop's tips, the distance and the evaluation even before there is one
            for (String k : new String[]{"before_store", "store_point_power", "store_zhong"})
                if (!r.has(k)) r.addProperty(k, st == null || str(st, k).isEmpty() ? "0" : str(st, k));
            if (!r.has("distance")) r.addProperty("distance", st == null ? "" : km(st)); // printed with KM
            if (!r.has("evaluate_level")) r.addProperty("evaluate_level", "0");
            if (!r.has("evaluate_msg")) r.addProperty("evaluate_msg", "");
            r.addProperty("add_time", dateText(str(r, "add_time"), "yyyy-MM-dd HH:mm")); // printed as it comes
            return r;
        });
        // evaluating a booking to evaluate (2): its level and message, which its detail shows; then done (3)
        s.on("openapi/reservation/evaluate", c -> {
            JsonObject r = booking(c, c.user(), c.need("id", "请选择预约"));
            if (!"2".equals(str(r, "status"))) throw new Server.Fail("6011", "该预约还不能评价");
            r.addProperty("evaluate_level", c.p("level"));
            r.addProperty("evaluate_msg", c.need("msg", "请输入评价内容"));
            r.addProperty("status", "3");
            return null;
        });
        s.on("openapi/reservation/gets", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : c.store.where("reservations", "member_id", id(c.user())))
                if (c.p("status").isEmpty() || c.p("status").equals(str(r, "status"))) l.add(0, r);
            int from = Math.max(0, intParam(c, "offset")), limit = intParam(c, "limit") <= 0 ? 10 : intParam(c, "limit");
            JsonObject out = list(l.subList(Math.min(from, l.size()), Math.min(from + limit, l.size())));
            out.addProperty("has_next_page", from + limit < l.size() ? "1" : "0");
            return out;
        });
        // the home card: the member's latest booking still under way (not done "3" or cancelled "4"), arrival in Unix seconds
        s.on("openapi/reservation/getRecord", c -> {
            JsonObject out = new JsonObject(), last = null;
            for (JsonObject r : c.store.where("reservations", "member_id", id(c.user())))
                if (!"3".equals(str(r, "status")) && !"4".equals(str(r, "status"))) last = r;
            out.addProperty("if_have", last == null ? "0" : "1");
            if (last != null) {
                for (String k : new String[]{"plate", "store_name", "status"}) out.addProperty(k, str(last, k));
                out.addProperty("reservation_id", str(last, "id"));
                out.addProperty("arrive_time", seconds(str(last, "arrive_date") + " " + str(last, "arrive_time")));
            }
            return out;
        });
        // "my maintenance": the three entry pictures and the app links they open
        s.on("openapi/ads/getReservation", c -> c.store.table("maint_entries"));
        // a pick-up (e代驾) booking's pages (guide, orderform1, map, reserve_worksheet_info): the member's booking of
        // the reservation_id, a booking or a package order, its main fields
        s.on("index.php/wechat_mobile/dd", c -> {
            String id = c.p("reservation_id");
            JsonObject m = c.store.user(c.p("token")), r = c.store.find("reservations", "id", id);
            if (r == null) r = c.store.find("package_orders", "reservation_id", id);
            if (r == null || m == null || !id(m).equals(str(r, "member_id"))) return WebApi.page(c, "dd/" + c.p("op"), "没有这个预约");
            String[][] rows = {{"预约号", "id", "reservation_id"}, {"订单号", "order_sn"}, {"门店", "store_name"}, {"门店地址", "store_address"}, {"到店时间", "package_time", "arrive"},
                    {"车牌", "plate", "plate_number"}, {"联系人", "member_name", "member_truename"}, {"手机", "mobile", "member_mobile"},
                    {"项目", "project", "package_name"}, {"保养费用", "maintain_price", "money"}, {"取车地点", "pickupAddress"},
                    {"取车时间", "bookingTime"}, {"取车服务费", "quche_daijiaPrice", "daijiaPrice"}};
            r = r.deepCopy();
            r.addProperty("arrive", (str(r, "arrive_date") + " " + str(r, "arrive_time")).trim());
            List<String> lines = new ArrayList<>();
            for (String[] row : rows)
                for (int i = 1; i < row.length; i++)
                    if (!str(r, row[i]).isEmpty()) {
                        lines.add(row[0] + "：" + str(r, row[i]));
                        break;
                    }
            return WebApi.page(c, "dd/" + c.p("op"), lines.toArray(new String[0]));
        });
        // 套餐说明 (index.php?act=hd&m=package_project): the package's projects for the member's car (by token) and mileage
        s.on("index.php/hd/package_project", c -> {
            JsonObject m = c.store.user(c.p("token")), car = m == null ? new JsonObject() : LoginApi.defaultCar(c, m);
            List<String> lines = new ArrayList<>();
            lines.add("车辆：" + str(car, "car_name") + " " + str(car, "plate_number"));
            lines.add("里程：" + c.p("mileage") + "公里");
            for (JsonElement e : c.store.table("pkg_projects")) {
                List<String> goods = new ArrayList<>();
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("details"))
                    goods.add(str(g.getAsJsonObject(), "goods_name") + " ¥" + str(g.getAsJsonObject(), "goods_price"));
                lines.add(str(e.getAsJsonObject(), "type_name") + "：" + String.join("，", goods));
            }
            return WebApi.page(c, "package_project", lines.toArray(new String[0]));
        });
        // store preferential pay: the shop's first-pay offer (until the member has paid there), the scratch card's
        // random amount (drawn once a member and shop), and the member's usable red envelopes
        s.on("openapi/store/getRecord", c -> {
            JsonObject m = c.user();
            String store = c.need("store_id", "请选择门店");
            JsonObject d = c.store.find("store_discounts", "store_id", store), out = new JsonObject();
            boolean paid = false;
            for (JsonObject o : c.store.where("pay_orders", "store_id", store))
                if (id(m).equals(str(o, "member_id")) && "20".equals(str(o, "pay_status"))) paid = true;
            out.addProperty("first", d == null || paid ? "0" : "1");
            out.addProperty("store_name", str(c.store.find("stores", "store_id", store), "store_name"));
            out.addProperty("discount_name", d == null ? "" : str(d, "discount_name"));
            out.addProperty("discount_money", d == null ? "0" : str(d, "discount_money"));
            out.addProperty("randoms_money", c.p("randoms_money"));
            return out;
        });
        s.on("openapi/store/getRandMoney", c -> {
            JsonObject m = c.user();
            String store = c.need("store_id", "请选择门店");
            JsonObject r = null;
            for (JsonObject o : c.store.where("store_randoms", "store_id", store)) if (id(m).equals(str(o, "member_id"))) r = o;
            if (r == null) {
                r = new JsonObject();
                r.addProperty("store_id", store);
                r.addProperty("member_id", id(m));
                r.addProperty("randoms_money", String.valueOf(1 + (System.nanoTime() / 1000) % 5));
                c.store.add("store_randoms", "id", r);
            }
            return r;
        });
        s.on("openapi/store/getPrePayHongbao", c -> {
            JsonObject m = c.user();
            long now = System.currentTimeMillis() / 1000;
            JsonArray out = new JsonArray();
            for (JsonObject h : c.store.where("hongbao", "member_id", id(m)))
                if ("0".equals(str(h, "state")) && num(h, "deadline_time") > now
                        && (str(h, "store_id").isEmpty() || str(h, "store_id").equals(c.p("store_id")))) out.add(h);
            return out;
        });
        // a shop's detail and its evaluations
        s.on("openapi/store/getStoreDetails", c -> {
            JsonObject st = c.store.find("stores", "store_id", c.need("store_id", "请选择门店"));
            if (st == null) throw new Server.Fail("6007", "门店不存在");
            return storeDetail(c, st);
        });
        s.on("openapi/store/getsComment", c -> rows(c.store.where("store_comments", "store_id", c.need("store_id", "请选择门店"))));
        // evaluating a paid store-pay order or a package order waiting for evaluation (status 5 -> 6); the shop shows it
        s.on("openapi/store/addComment", c -> {
            JsonObject m = c.user(), o = c.store.find("package_orders", "order_sn", c.need("pay_ordersn", "缺少订单"));
            if (o == null) o = c.store.find("pay_orders", "pay_ordersn", c.p("pay_ordersn"));
            if (o == null || !id(m).equals(str(o, "member_id"))) throw new Server.Fail("6002", "订单不存在");
            if (o.has("remark_text")) throw new Server.Fail("6010", "该订单已评价");
            if (!"5".equals(str(o, "status")) && !"20".equals(str(o, "pay_status"))) throw new Server.Fail("6011", "该订单还不能评价");
            double sum = 0;
            int n = 0;
            for (String k : new String[]{"p1", "p2", "p3"}) if (!c.p(k).isEmpty()) { sum += Double.parseDouble(c.p(k)); n++; }
            JsonObject r = new JsonObject();
            r.addProperty("store_id", str(o, "store_id"));
            r.addProperty("point_average", n == 0 ? "" : String.format("%.1f", sum / n));
            r.addProperty("remark_text", c.p("pt"));
            r.addProperty("member_mobile", str(m, "member_mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            r.addProperty("member_name", str(m, "member_name"));
            r.addProperty("headimgurl", "");
            c.store.table("store_comments").add(r);
            o.addProperty("remark_text", c.p("pt"));
            o.addProperty("point_average", str(r, "point_average"));
            if ("5".equals(str(o, "status"))) o.addProperty("status", "6");
            JsonObject out = new JsonObject();
            out.addProperty("state", "1");
            out.addProperty("piont", "0");
            return out;
        });
    }

    /** A shop as its detail and the shop lists show it: its package-shop score and order count, its in-store pay offer, its evaluations. */
    static JsonObject storeDetail(Server.Call c, JsonObject st) {
        JsonObject out = st.deepCopy(), pk = c.store.find("pkg_stores", "store_id", str(st, "store_id"));
        if (pk != null) for (String k : new String[]{"store_point", "store_online_pay_point", "store_online_pay_count", "is_daijia"}) out.add(k, pk.get(k));
        if (str(out, "store_online_pay_point").isEmpty()) out.addProperty("store_online_pay_point", "5");
        // the shop's in-store pay offer (its name opens the pay button) and its evaluations' count and average
        JsonObject d = c.store.find("store_discounts", "store_id", str(st, "store_id"));
        if (d != null) for (String k : new String[]{"discount_name", "discount_money", "start_date", "end_date"}) out.addProperty(k, str(d, k));
        if (pk != null) out.addProperty("brand_name", str(pk, "brand_name"));
        List<JsonObject> evals = c.store.where("store_comments", "store_id", str(st, "store_id"));
        double sum = 0;
        int marked = 0;
        for (JsonObject e : evals) if (!str(e, "point_average").isEmpty()) { sum += Double.parseDouble(str(e, "point_average")); marked++; }
        String avg = marked == 0 ? "0" : String.format("%.1f", sum / marked);
        out.addProperty("pnum", String.valueOf(evals.size()));
        for (String k : new String[]{"p_service", "p_ambient", "p_price"}) out.addProperty(k, avg);
        distanceFrom(c, out, true);
        return out;
    }

    /** Date text ("yyyy-MM-dd HH:mm[:ss]") as the Unix seconds a screen reads. */
    static String seconds(String dateTime) {
        return String.valueOf(java.time.LocalDateTime.parse(dateTime.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
    }

    /** Unix seconds as the date text a screen prints (other text stays). */
    static String dateText(String seconds, String pattern) {
        return seconds.matches("\\d+") ? new java.text.SimpleDateFormat(pattern).format(new java.util.Date(Long.parseLong(seconds) * 1000)) : seconds;
    }

    /** The calendar sends days unpadded ("2024-3-5"); kept as yyyy-MM-dd. */
    static String day(String s) {
        try {
            return java.time.LocalDate.parse(s.trim(), java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Server.Fail("1000", "日期错误");
        }
    }

    static final String[] BOOK_TIMES = {"09:00", "10:00", "11:00", "14:00", "15:00", "16:00"};
    static final int PER_BOOK_TIME = 2;

    /** Bookings not cancelled at the shop on that day (and time, when given). */
    static int booked(Server.Call c, String store, String day, String time) {
        int n = 0;
        for (JsonObject r : c.store.where("reservations", "store_id", store))
            if (day.equals(str(r, "arrive_date")) && (time == null || time.equals(str(r, "arrive_time"))) && !"4".equals(str(r, "status"))) n++;
        return n;
    }

    static JsonObject booking(Server.Call c, JsonObject m, String id) {
        JsonObject r = c.store.find("reservations", "id", id);
        if (r == null || !id(m).equals(str(r, "member_id"))) throw new Server.Fail("6002", "预约不存在");
        return r;
    }

    static int intParam(Server.Call c, String k) {
        try { return Integer.parseInt(c.p(k)); } catch (NumberFormatException e) { return 0; }
    }

    /** A sign-up row is the member's (by the token it came with, if any) and dated today. */
    static void signedUp(Server.Call c, JsonObject row) {
        JsonObject m = c.store.user(c.p("token"));
        if (m != null && !row.has("member_id")) row.addProperty("member_id", id(m));
        row.addProperty("addtime", java.time.LocalDate.now().toString());
    }

    /** A sign-up as the 我的报名 lists show it: its name (under nameField), date and brand picture. */
    static JsonObject signUp(String name, JsonObject r, String icon, String nameField) {
        JsonObject o = new JsonObject();
        o.addProperty(nameField, name);
        o.addProperty("addtime", str(r, "addtime"));
        o.addProperty("brand_icon", icon);
        return o;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        java.util.Collections.reverse(l); // the same day: the later first
        l.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        return l;
    }

    /** Package orders come through the payment id service (channels "bytc"); the rest goes on. */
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
            if ("0".equals(str(o, "edj_status"))) o.addProperty("edj_status", "6");
            useHongbao(c, o);
            return o;
        };
    }

    /** An unpaid package order is cancelled (status 12) by its order_sn, which its detail sends as pay_ordersn; the rest goes on. */
    static Server.Handler cancel(Server.Handler other) {
        return c -> {
            JsonObject o = c.store.find("package_orders", "order_sn", c.p("pay_ordersn"));
            if (o == null) {
                if (other == null) throw new Server.Fail("4001", "订单不存在");
                return other.handle(c);
            }
            if (!id(c.user()).equals(str(o, "member_id"))) throw new Server.Fail("6002", "订单不存在");
            if (!"1".equals(str(o, "status"))) throw new Server.Fail("6003", "该订单不能取消");
            o.addProperty("status", "12");
            if ("0".equals(str(o, "edj_status"))) o.addProperty("edj_status", "5");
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
                    "is_daijia", "daijia_price", "pickupAddress", "bookingTime", "mileage", "pickupContactName", "pickupContactPhone",
                    "pickupAddressLng", "pickupAddressLat"}) o.addProperty(f, c.p(f));
            // the detail reads the pick-up price and the driver order's state under these names
            o.addProperty("daijiaPrice", c.p("daijia_price"));
            if ("1".equals(c.p("is_daijia"))) o.addProperty("edj_status", "0");
            o.addProperty("store_name", str(c.store.find("stores", "store_id", c.p("store_id")), "store_name"));
            o.addProperty("package_time", date + " " + time);
            o.addProperty("package_name", packageName(c.p("order_goods")));
            o.addProperty("pay_money", c.p("money"));
            o.addProperty("status", "1");
            c.store.add("package_orders", "reservation_id", o);
        }
        if (num(o, "money") <= 0) {
            o.addProperty("status", "2");
            if ("0".equals(str(o, "edj_status"))) o.addProperty("edj_status", "6");
            useHongbao(c, o);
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
        // The Alipay order string here holds only the order number and the amount, and it is not
        // signed. The Alipay app SDK expects a signed order string that the server builds from the
        // app id, the business content and a signature.
        if (!"package".equals(c.p("source")))
            r.addProperty("orderInfo", "out_trade_no=" + str(o, "order_sn") + "&total_amount=" + str(o, "money"));
        if (!"alipaypackage".equals(c.p("source"))) {
            // In this stub these WeChat Pay fields are fixed or locally made values. In WeChat's
            // app pay, appid and partnerid are the merchant's real ids, prepay_id comes from
            // WeChat's prepay order, and paySign is a signature over the other fields. Of these
            // fields, only package ("Sign=WXPay") matches what WeChat uses.
            r.addProperty("appid", "wx-stand-in");
            r.addProperty("partnerid", "stand-in");
            r.addProperty("prepay_id", "prepay-" + str(o, "order_sn"));
            r.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("package", "Sign=WXPay");
            r.addProperty("paySign", "stand-in");
        }
        return r;
    }

    /** The order's red envelope is used: the app names it by the member's envelope's hongbao_id. */
    static void useHongbao(Server.Call c, JsonObject o) {
        for (JsonObject h : c.store.where("hongbao", "member_id", str(o, "member_id")))
            if (!str(o, "hb_id").isEmpty() && str(o, "hb_id").equals(str(h, "hongbao_id"))) h.addProperty("state", "2");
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
                if ((date + " " + t).equals(str(o, "package_time")) && !"7".equals(str(o, "status")) && !"8".equals(str(o, "status")) && !"12".equals(str(o, "status"))) n++;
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

    /**
     * The shop's store_distance in km (one decimal; the shop lists print it with 公里/km) from the point the request
     * sends ("points": "lng,lat"; the shop lists send it in Baidu's BD-09, taken back to the seed's AMap GCJ-02 here).
     * Without a point, or at 0,0 (the app's position before any fix), the seed's distance, in metres, in km (false).
     */
    static boolean distanceFrom(Server.Call c, JsonObject st, boolean bd09) {
        String[] p = c.p("points").split(",");
        if (p.length != 2 || str(st, "lat").isEmpty() || str(st, "lng").isEmpty()) return seedKm(st);
        double lng = dbl(p[0].trim()), lat = dbl(p[1].trim());
        if (bd09) {
            double[] g = gcj02(lng, lat);
            lng = g[0];
            lat = g[1];
        }
        if (Math.abs(lat) < 0.001 && Math.abs(lng) < 0.001) return seedKm(st);
        st.addProperty("store_distance", String.format("%.1f", distanceKm(lat, lng, dbl(str(st, "lat")), dbl(str(st, "lng")))));
        return true;
    }

    /** A Baidu BD-09 point taken back to AMap's GCJ-02: {lng, lat}. */
    static double[] gcj02(double lng, double lat) {
        double x = lng - 0.0065, y = lat - 0.006, k = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k), t = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
        return new double[]{z * Math.cos(t), z * Math.sin(t)};
    }

    private static boolean seedKm(JsonObject st) {
        st.addProperty("store_distance", km(st));
        return false;
    }

    /** The seed's store_distance (metres) in km, one decimal. */
    static String km(JsonObject st) {
        return String.format("%.1f", dbl(str(st, "store_distance")) / 1000);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }
}
