// Stand-in backend, car net (OBD): certification, box binding, driving statistics, tracks, faults, destinations; the box's web page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Car-net users are phones certified by SMS code (table cxzh_users: phone, device_num, token); a user binds
 * a box (guid, 15 digits) to a car (VIN, 17 characters) in obd_bindings (phone, vin, serial). Trips recorded by
 * a box are in obd_trips (vin, date, beginTime, endTime, mileage and oilWear in 1/100, minutes, averageSpeed,
 * maxSpeed, drivingScore, acc/dec/turn counts, points [[lat, lng, millis]...]); faults in obd_faults (vin, ...).
 */
public class CarNetApi implements Server.Api {
    private static final String TSP = "m/servlet/cjj/";

    @Override
    public void register(Server s) {
        // the page on the car-net box that the car list's 去了解 opens (a car without a box that fits)
        s.on("index.php/hd/hd57", c -> WebApi.page(c, "index.php?act=hd&m=hd57", HomeApi.member(c)));
        s.on(TSP + "getVerifyCode", c -> {
            String phone = c.p("phoneNum");
            if (!phone.matches("1\\d{10}")) throw new Server.Fail("-2", "手机号码格式有误");
            JsonObject u = c.store.find("cxzh_users", "device_num", c.need("device_num", "缺少设备号"));
            if (u == null) u = c.store.add("cxzh_users", "id", new JsonObject());
            u.addProperty("device_num", c.p("device_num"));
            u.addProperty("phone", phone);
            c.store.sendCode(phone);
            JsonObject v = new JsonObject();
            v.addProperty("verify_code", "");
            return v;
        });
        s.on(TSP + "checkVerifyCodeAndRegister", c -> {
            JsonObject u = c.store.find("cxzh_users", "device_num", c.p("device_num"));
            if (u == null || !c.store.useCode(u.get("phone").getAsString(), c.p("verifyCode")))
                throw new Server.Fail("-3", "验证码错误");
            u.addProperty("token", java.util.UUID.randomUUID().toString().replace("-", ""));
            JsonObject cert = new JsonObject();
            cert.addProperty("token", u.get("token").getAsString());
            return cert;
        });
        s.on(TSP + "bindObd", c -> {
            JsonObject u = user(c);
            String vin = c.p("frameNum").toUpperCase(), guid = c.p("guid");
            if (vin.length() != 17) throw new Server.Fail("-5", "请输入17位车架号");
            if (!guid.matches("\\d{15}")) throw new Server.Fail("-6", "请输入15位OBD IMEI号");
            JsonObject other = c.store.find("obd_bindings", "serial", guid);
            if (other != null && !other.get("vin").getAsString().equals(vin)) throw new Server.Fail("-7", "该设备已绑定其他车辆");
            JsonObject b = c.store.find("obd_bindings", "vin", vin);
            if (b == null) b = c.store.add("obd_bindings", "id", new JsonObject());
            b.addProperty("phone", u.get("phone").getAsString());
            b.addProperty("vin", vin);
            b.addProperty("serial", guid);
            return new JsonObject();
        });
        s.on(TSP + "getMyDrivingStat", c -> {
            String date = c.p("date");
            List<JsonObject> trips = trips(c, boundVin(c), date);
            JsonObject st = new JsonObject();
            st.addProperty("date", date);
            double km = 0, oil = 0, min = 0;
            JsonArray seg = new JsonArray();
            for (JsonObject t : trips) {
                km += num(t, "mileage") / 100;
                oil += num(t, "oilWear") / 100;
                min += num(t, "minutes");
                JsonObject o = new JsonObject();
                o.addProperty("startTime", t.get("beginTime").getAsString());
                o.addProperty("endTime", t.get("endTime").getAsString());
                o.addProperty("currentDrivingMileage", fmt(num(t, "mileage") / 100));
                o.addProperty("currentTotalOilConsumption", fmt(num(t, "oilWear") / 100));
                o.addProperty("currentAveragedOilConsumption", fmt(per100(num(t, "oilWear"), num(t, "mileage"))));
                o.addProperty("currentDrivingMinutes", fmt(num(t, "minutes")));
                o.addProperty("currentAveragedSpeed", fmt(num(t, "averageSpeed")));
                seg.add(o);
            }
            st.addProperty("todayDrivingMileage", fmt(km));
            st.addProperty("todayTotalOilConsumption", fmt(oil));
            st.addProperty("todayAveragedOilConsumption", fmt(km == 0 ? 0 : oil * 100 / km));
            st.addProperty("todayDrivingMinutes", fmt(min));
            st.addProperty("todayAveragedSpeed", fmt(min == 0 ? 0 : km * 60 / min));
            st.add("segmentedStatList", seg);
            return st;
        });
        s.on(TSP + "getLatestObdDriverTrack", c -> {
            List<JsonObject> trips = trips(c, boundVin(c), null);
            return trips.isEmpty() ? new JsonArray() : points(trips.get(trips.size() - 1));
        });
        // days before the given one (newest first), three days a page
        s.on(TSP + "getObdDriverTrackHistory", c -> {
            String before = c.need("date", "缺少日期");
            TreeMap<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject t : trips(c, boundVin(c), null)) {
                String d = t.get("date").getAsString();
                if (d.compareTo(before) < 0) days.computeIfAbsent(d, k -> new ArrayList<>()).add(t);
            }
            JsonArray daily = new JsonArray();
            for (String d : days.keySet()) {
                if (daily.size() == 3) break;
                JsonArray segs = new JsonArray();
                for (JsonObject t : days.get(d)) {
                    JsonObject seg = new JsonObject();
                    JsonArray pts = t.getAsJsonArray("points"); // times as the points' millis
                    seg.add("startTime", pts.get(0).getAsJsonArray().get(2));
                    seg.add("endTime", pts.get(pts.size() - 1).getAsJsonArray().get(2));
                    seg.add("carTracks", points(t));
                    segs.add(seg);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", d);
                day.add("segementedTracks", segs);
                daily.add(day);
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageSize", "3");
            page.add("dailyTracks", daily);
            return page;
        });
        s.on(TSP + "navi", c -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"vin", "equipType", "lon", "lat", "address", "name"}) o.addProperty(f, c.p(f));
            if (o.get("vin").getAsString().isEmpty()) throw new Server.Fail("-5", "未选择车辆");
            if (c.p("lat").isEmpty() || c.p("lon").isEmpty()) throw new Server.Fail("1000", "缺少目的地");
            return c.store.add("navi_sends", "id", o);
        });
        // the box bound to a VIN: {code, msg, data: serial or ""}
        s.on("data-center-open/obd/getSerialNum", c -> {
            JsonObject b = c.store.find("obd_bindings", "vin", c.p("vinCode").toUpperCase());
            return b == null ? "" : b.get("serial").getAsString();
        });
        s.on("chaos/driving/totalStatistic/seriesNum", c -> {
            String vin = vinOfSerial(c, c.p("seriesNum"));
            double km = 0, score = 0;
            List<JsonObject> trips = trips(c, vin, null);
            for (JsonObject t : trips) {
                km += num(t, "mileage");
                score += num(t, "drivingScore");
            }
            JsonObject total = new JsonObject();
            total.addProperty("mileage", km);
            total.addProperty("drivingScore", trips.isEmpty() ? 0 : Math.round(score / trips.size()));
            total.addProperty("rank", 1);
            return total;
        });
        // the newest "days" days that have trips, newest first: {hasNextData, lastId, list: [{date: [trip...]}]}
        s.on("chaos/driving/pageStatistic", c -> {
            String vin = vinOfSerial(c, c.p("serialNum"));
            int days = Math.max(1, (int) Double.parseDouble(c.p("days").isEmpty() ? "7" : c.p("days")));
            String startTime = c.p("startTime");
            TreeMap<String, JsonArray> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject t : trips(c, vin, null)) {
                if (!startTime.isEmpty() && t.get("beginTime").getAsString().compareTo(startTime) >= 0) continue;
                JsonObject d = new JsonObject();
                for (String f : new String[]{"id", "beginTime", "endTime", "mileage", "oilWear", "averageSpeed", "maxSpeed",
                        "drivingScore", "rapidAccelerationTime", "rapidDecelerationTime", "sharpTurnTime"}) d.add(f, t.get(f));
                d.addProperty("serialNum", c.p("serialNum"));
                d.addProperty("travelHourLength", num(t, "minutes") * 60);
                JsonArray pts = t.getAsJsonArray("points");
                JsonArray first = pts.get(0).getAsJsonArray(), last = pts.get(pts.size() - 1).getAsJsonArray();
                d.add("beginLatitude", first.get(0));
                d.add("beginLongitude", first.get(1));
                d.add("endLatitude", last.get(0));
                d.add("endLongitude", last.get(1));
                byDay.computeIfAbsent(t.get("date").getAsString(), k -> new JsonArray()).add(d);
            }
            JsonArray list = new JsonArray();
            int lastId = 0;
            for (String d : byDay.keySet()) {
                if (list.size() == days) break;
                JsonObject day = new JsonObject();
                day.add(d, byDay.get(d));
                list.add(day);
                for (JsonElement e : byDay.get(d)) lastId = e.getAsJsonObject().get("id").getAsInt();
            }
            JsonObject page = new JsonObject();
            page.addProperty("hasNextData", byDay.size() > list.size());
            page.addProperty("lastId", lastId);
            page.add("list", list);
            return page;
        });
        // the box's latest check: rank of its score among the boxes' latest scores; the report itself
        s.on("chaos/obd/examScoreRank", c -> {
            JsonObject mine = latestReport(c, c.p("serialNo"));
            int rank = 1;
            for (JsonElement e : c.store.table("exam_reports")) {
                JsonObject r = e.getAsJsonObject();
                if (r == latestReport(c, r.get("serialNo").getAsString()) && num(r, "score") > num(mine, "score")) rank++;
            }
            return new Server.Raw("application/json; charset=UTF-8", ("{\"code\":\"0\",\"msg\":\"\",\"data\":\"" + rank + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.on("chaos/obd/examReport/latest", c -> {
            JsonObject r = latestReport(c, c.p("serialNo"));
            JsonObject data = new JsonObject();
            JsonObject report = r.deepCopy();
            report.remove("faultCodes");
            report.remove("dataFlows");
            data.add("report", report);
            data.add("faultCodes", r.get("faultCodes"));
            data.add("dataFlows", r.get("dataFlows"));
            JsonObject out = new JsonObject();
            out.addProperty("code", "0");
            out.addProperty("msg", "");
            out.add("data", data);
            return new Server.Raw("application/json; charset=UTF-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // the points a box logged on a day between two times (a trip on the statistics map)
        s.on("data-center-open/device/getDeviceGpsInfo", c -> {
            String date = c.need("date", "缺少日期"), from = date + " " + c.p("startTime").trim(), to = date + " " + c.p("endTime").trim();
            JsonArray list = new JsonArray();
            for (JsonObject t : trips(c, vinOfSerial(c, c.p("deviceID")), date)) {
                if (t.get("beginTime").getAsString().compareTo(from) < 0 || t.get("endTime").getAsString().compareTo(to) > 0) continue;
                for (JsonElement e : t.getAsJsonArray("points")) {
                    JsonObject p = new JsonObject();
                    p.add("latitude", e.getAsJsonArray().get(0));
                    p.add("longitude", e.getAsJsonArray().get(1));
                    list.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        // every bound box's last position (car friends on the map)
        s.on("chaos/obd/lastObdGpsInfo", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.table("obd_bindings")) {
                JsonObject b = e.getAsJsonObject();
                List<JsonObject> trips = trips(c, b.get("vin").getAsString(), null);
                if (trips.isEmpty()) continue;
                JsonArray pts = trips.get(trips.size() - 1).getAsJsonArray("points");
                JsonArray last = pts.get(pts.size() - 1).getAsJsonArray();
                JsonObject o = new JsonObject();
                o.add("latitude", last.get(0));
                o.add("longitude", last.get(1));
                o.add("vinCode", b.get("vin"));
                o.add("sn", b.get("serial"));
                o.addProperty("lpnCode", b.has("plate") ? b.get("plate").getAsString() : "");
                o.add("gpstime", last.get(2));
                out.add(o);
            }
            return out;
        });
        // hi-card status of a car: 3 (binary 011, ready) once a box is bound or a terminal activated for the VIN, else 1
        s.on(TSP + "checkUserCarStatus", c -> {
            user(c);
            String vin = c.p("vinNum").toUpperCase();
            JsonObject st = new JsonObject();
            st.addProperty("carStatus", c.store.find("obd_bindings", "vin", vin) != null || c.store.find("hicard_terminals", "vin", vin) != null ? 3 : 1);
            return st;
        });
        // hi-card terminal activation: data = the register form as JSON; the SMS code is checked when the form asks for it
        s.on("activateDevice/activateTerminal", c -> {
            JsonObject d = JsonParser.parseString(c.need("data", "缺少开通信息")).getAsJsonObject();
            String vin = str(d, "vin").toUpperCase();
            if (str(d, "equipId").isEmpty() || vin.length() != 17) throw new Server.Fail("1000", "设备号或车架号有误");
            if ("1".equals(str(d, "isNeedVerifyCode")) && !c.store.useCode(str(d, "mobile"), str(d, "verifyCode")))
                throw new Server.Fail("-3", "验证码错误");
            d.addProperty("vin", vin);
            return c.store.add("hicard_terminals", "id", d);
        });
        // the report service (reports.example/?action=report_service.apk_report, beside the golo open API at "/"):
        // grades an uploaded check (fault_codes {syss:[{name,type,content:[{sys,sub_type,faults}]}]}, data_flow [{id,name,value}])
        Server.Handler open = s.route("");
        s.on("", c -> "report_service.apk_report".equals(c.p("action")) ? yzReport(c) : open.handle(c));
        // a graded check the app uploads: the box's newest report from now on
        s.on("chaos/obd/examReport", c -> {
            JsonObject r = JsonParser.parseString(c.need("report", "缺少检测报告")).getAsJsonObject();
            if (str(r, "serialNo").isEmpty()) throw new Server.Fail("1000", "缺少序列号");
            r.remove("id");
            r.addProperty("abroad", "1".equals(str(r, "abroad"))); // sent as 1/0, read back as a flag
            r.add("faultCodes", JsonParser.parseString(c.p("faultCodes").isEmpty() ? "[]" : c.p("faultCodes")));
            r.add("dataFlows", JsonParser.parseString(c.p("dataFlows").isEmpty() ? "[]" : c.p("dataFlows")));
            return c.store.add("exam_reports", "id", r).get("id").getAsString();
        });
        // bind a car to the member's equipment (check screen)
        s.on("openapi/carnet/equipBinding", c -> {
            JsonObject m = c.user();
            String vin = c.need("vin", "车架号不能为空").toUpperCase();
            if (vin.length() != 17) throw new Server.Fail("1000", "车架号有误");
            JsonObject o = new JsonObject();
            o.addProperty("member_id", m.get("member_id").getAsString());
            o.addProperty("vin", vin);
            o.addProperty("drivingCardId", c.need("drivingCardId", "驾驶证号不能为空"));
            o.addProperty("name", c.need("name", "姓名不能为空"));
            return c.store.add("equip_bindings", "id", o);
        });
        s.on("openapi/carnet/lookObdFault", c -> {
            c.user();
            JsonArray faults = new JsonArray();
            for (JsonObject f : c.store.where("obd_faults", "vin", c.need("vin", "缺少车架号").toUpperCase())) faults.add(f);
            JsonObject check = new JsonObject();
            check.add("fault_data", faults);
            check.add("status_data", new JsonArray());
            return check;
        });
    }

    /** 10 points off per distinct fault code; the data flows are passed on as read. */
    private static Server.Raw yzReport(Server.Call c) {
        JsonObject codes = JsonParser.parseString(c.need("fault_codes", "缺少故障码")).getAsJsonObject();
        java.util.Set<String> faults = new java.util.TreeSet<>();
        JsonArray groups = new JsonArray();
        for (JsonElement g : codes.getAsJsonArray("syss")) {
            JsonObject o = g.getAsJsonObject();
            java.util.Set<String> mine = new java.util.TreeSet<>();
            for (JsonElement ct : o.getAsJsonArray("content"))
                for (JsonElement f : ct.getAsJsonObject().getAsJsonArray("faults")) mine.add(str(f.getAsJsonObject(), "code"));
            o.addProperty("faults_num", mine.size());
            faults.addAll(mine);
            groups.add(o);
        }
        JsonArray flows = new JsonArray();
        JsonElement read = JsonParser.parseString(c.p("data_flow").isEmpty() ? "[]" : c.p("data_flow"));
        for (JsonElement e : read.isJsonArray() ? read.getAsJsonArray() : new JsonArray()) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("df_level", 0);
            f.addProperty("status", "正常");
            flows.add(f);
        }
        JsonObject d = new JsonObject();
        d.addProperty("theme", c.p("theme"));
        d.addProperty("examination_time", c.p("examination_time"));
        d.addProperty("car_id", (int) Double.parseDouble(c.p("car_id").isEmpty() ? "0" : c.p("car_id")));
        d.addProperty("language", "CN");
        d.addProperty("is_new_format", 1);
        d.addProperty("score", Math.max(0, 100 - 10 * faults.size()));
        d.addProperty("fcode_size", faults.size());
        d.addProperty("flow_count", flows.size());
        d.addProperty("inspection_result", faults.isEmpty() ? "车况良好" : "发现" + faults.size() + "个故障，建议尽快检修");
        JsonObject sum = new JsonObject();
        sum.addProperty("fault_sum", faults.size());
        sum.addProperty("special_sum", 0);
        JsonArray sums = new JsonArray();
        sums.add(sum);
        d.add("sum", sums);
        d.add("fault_codes", groups);
        d.add("data_flow", flows);
        c.store.add("yz_reports", "id", d);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        out.add("data", d);
        return new Server.Raw("application/json; charset=UTF-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static JsonObject user(Server.Call c) {
        JsonObject u = c.p("token").isEmpty() ? null : c.store.find("cxzh_users", "token", c.p("token"));
        if (u == null) throw new Server.Fail("-1", "请先认证");
        return u;
    }

    /** The VIN of the car the certified user's box is bound to; -8 when there is none. */
    private static String boundVin(Server.Call c) {
        JsonObject b = c.store.find("obd_bindings", "phone", user(c).get("phone").getAsString());
        if (b == null) throw new Server.Fail("-8", "未绑定OBD设备");
        return b.get("vin").getAsString();
    }

    /** The newest check report of a box; "-1" when it has none. */
    private static JsonObject latestReport(Server.Call c, String serial) {
        JsonObject latest = null;
        for (JsonObject r : c.store.where("exam_reports", "serialNo", serial)) {
            if (latest == null || r.get("examinationTime").getAsString().compareTo(latest.get("examinationTime").getAsString()) > 0) latest = r;
        }
        if (latest == null) throw new Server.Fail("-1", "暂无体检报告");
        return latest;
    }

    private static String vinOfSerial(Server.Call c, String serial) {
        JsonObject b = c.store.find("obd_bindings", "serial", serial);
        if (b == null) throw new Server.Fail("-8", "未绑定OBD设备");
        return b.get("vin").getAsString();
    }

    /** The car's trips (of one day, or all when date is null), oldest first. */
    private static List<JsonObject> trips(Server.Call c, String vin, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : c.store.where("obd_trips", "vin", vin)) {
            if (date == null || date.equals(t.get("date").getAsString())) out.add(t);
        }
        out.sort(Comparator.comparing(t -> t.get("beginTime").getAsString()));
        return out;
    }

    private static JsonArray points(JsonObject trip) {
        JsonArray out = new JsonArray();
        for (JsonElement e : trip.getAsJsonArray("points")) {
            JsonArray p = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("latitude", p.get(0).getAsString());
            o.addProperty("longitude", p.get(1).getAsString());
            o.addProperty("logTime", p.get(2).getAsString());
            out.add(o);
        }
        return out;
    }

    private static double num(JsonObject o, String f) {
        return o.has(f) ? o.get(f).getAsDouble() : 0;
    }

    private static double per100(double oil, double km) {
        return km == 0 ? 0 : oil * 100 / km;
    }

    private static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }
}
