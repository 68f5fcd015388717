// Stand-in backend: the member's cars (list, add/modify, delete, default car), car brands, car documents and their dates,
// violations, repair records, cars to claim, stores of a brand, estimates and sell sign-ups.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class CarApi implements Server.Api {

    static final String[] CAR_FIELDS = {"city_code_id", "brand1_id", "brand2_id", "brand3_id", "brand4_id", "plate_area",
            "buy_date", "insurance_id", "applicant_date", "type", "chassis_number", "engine_number", "regist_number",
            "plate_number", "store_id", "evaluateMileage", "mileage"};

    @Override
    public void register(Server s) {
        s.on("openapi/userCar/gets", c -> rows(cars(c, c.user())));
        // the member's cars for the document screen (every field it reads, "" when unset), the current (default) car first
        s.on("openapi/userCar/getDocument", c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = cars(c, c.user());
            mine.sort((a, b) -> str(b, "is_default").compareTo(str(a, "is_default")));
            for (JsonObject car : mine) {
                JsonObject d = new JsonObject();
                for (String f : new String[]{"id", "brand_icon", "car_name", "plate_number", "engine_number"}) d.addProperty(f, str(car, f));
                out.add(d);
            }
            return out;
        });
        // one car; its dates (stored as seconds) as yyyy-MM-dd, 1970-01-01 (1971-01-01 for the insurance end) when unset
        s.on("openapi/userCar/get", c -> {
            JsonObject out = car(c, c.user(), c.need("car_id", "请选择车辆")).deepCopy();
            out.addProperty("maintain_date", day(str(out, "maintain_date"), 0, "1970-01-01"));
            out.addProperty("applicant_end_date", day(str(out, "applicant_date"), 1, "1971-01-01"));
            out.addProperty("applicant_date", day(str(out, "applicant_date"), 0, "1970-01-01"));
            out.addProperty("native_plate", str(out, "plate_number"));
            return out;
        });
        s.on("openapi/userCar/bindCar", c -> {
            JsonObject m = c.user();
            String plate = c.need("plate_number", "请输入车牌号");
            JsonObject car = c.p("car_id").isEmpty() ? null : car(c, m, c.p("car_id"));
            for (JsonObject o : cars(c, m))
                if (o != car && plate.equals(str(o, "plate_number"))) throw new Server.Fail("2001", "该车牌已绑定");
            if (car == null) {
                car = new JsonObject();
                car.addProperty("member_id", id(m));
                car.addProperty("is_default", cars(c, m).isEmpty() ? "1" : "0");
                c.store.add("cars", "id", car);
            }
            for (String f : CAR_FIELDS) if (!c.p(f).isEmpty()) car.addProperty(f, c.p(f));
            names(c, car);
            return car;
        });
        s.on("openapi/userCar/removeCar", c -> {
            JsonObject m = c.user(), car = car(c, m, c.need("car_id", "请选择车辆"));
            c.store.table("cars").remove(car);
            List<JsonObject> left = cars(c, m);
            if ("1".equals(str(car, "is_default")) && !left.isEmpty()) left.get(0).addProperty("is_default", "1");
            return true;
        });
        s.on("openapi/userCar/defaultCar", c -> {
            JsonObject car = byPlate(c, c.user());
            for (JsonObject o : cars(c, c.user())) o.addProperty("is_default", o == car ? "1" : "0");
            return true;
        });
        s.on("openapi/userCar/addEngine", c -> {
            car(c, c.user(), c.need("id", "请选择车辆")).addProperty("engine_number", c.need("engine", "请输入发动机号"));
            return true;
        });
        s.on("openapi/userCar/upMaintainDate", c -> {
            byPlate(c, c.user()).addProperty("maintain_date", c.need("maintainDate", "请选择保养日期"));
            return true;
        });
        s.on("openapi/userCar/upApplicantDate", c -> {
            byPlate(c, c.user()).addProperty("applicant_date", c.need("applicantDate", "请选择保险日期"));
            return true;
        });
        // days left until the next maintenance and the insurance date (dates are seconds)
        s.on("openapi/userCar/checkDate", c -> {
            JsonObject car = byPlate(c, c.user()), out = new JsonObject();
            out.addProperty("maintain_day", daysTo(str(car, "maintain_date")));
            out.addProperty("applicant_day", daysTo(str(car, "applicant_date")));
            return out;
        });
        // violations of a car: the unhandled ones counted and summed (all), every one grouped by year (cache)
        // for the violation screen, and the unhandled ones, newest first (list), which the car document's panel counts
        s.on("openapi/userCar/getViolationNew", c -> {
            JsonObject car = car(c, c.user(), c.need("car_id", "请选择车辆"));
            JsonArray years = new JsonArray();
            int money = 0, fen = 0;
            List<JsonObject> list = c.store.where("violations", "plate_number", str(car, "plate_number")), todo = new java.util.ArrayList<>();
            list.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
            for (JsonObject v : list) {
                String year = str(v, "date").substring(0, 4);
                JsonObject y = null;
                for (int i = 0; i < years.size(); i++)
                    if (year.equals(str(years.get(i).getAsJsonObject(), "date"))) y = years.get(i).getAsJsonObject();
                if (y == null) {
                    y = new JsonObject();
                    y.addProperty("date", year);
                    y.addProperty("fen", "0");
                    y.addProperty("money", "0");
                    y.add("details", new JsonArray());
                    years.add(y);
                }
                y.getAsJsonArray("details").add(v);
                y.addProperty("fen", String.valueOf(num(y, "fen") + num(v, "fen")));
                y.addProperty("money", String.valueOf(num(y, "money") + num(v, "money")));
                if ("0".equals(str(v, "handled"))) {
                    todo.add(v);
                    fen += num(v, "fen");
                    money += num(v, "money");
                }
            }
            JsonObject all = new JsonObject(), out = new JsonObject();
            all.addProperty("all_handled", String.valueOf(todo.size()));
            all.addProperty("all_money", String.valueOf(money));
            all.addProperty("all_fen", String.valueOf(fen));
            out.add("all", all);
            out.add("cache", years);
            out.add("list", rows(todo));
            return out;
        });
        // repair records by plate (RepairList / CarMaintenance: {list})
        s.on("openapi/userCar/getRepairList", c -> {
            c.user();
            JsonObject out = new JsonObject();
            out.add("list", rows(c.store.where("repairs", "RepairPlateNum", c.need("plate", "请选择车辆"))));
            return out;
        });
        // brands: level 1 the brands sorted by initial, else the children of id (none: no data)
        s.on("openapi/userCar/getBrand", c -> {
            int level = c.p("level").isEmpty() ? 1 : Integer.parseInt(c.p("level"));
            List<JsonObject> l = c.store.where("brands", "parent_id", level <= 1 ? "0" : c.p("id"));
            if (l.isEmpty()) return null;
            l.sort((a, b) -> str(a, "initial").compareTo(str(b, "initial")));
            return rows(l);
        });
        // cars registered under the member's mobile that are not bound yet
        s.on("openapi/userCar/matchClaim", c -> rows(claims(c, c.user())));
        // the home screen's check: how many cars the member has, and the cars waiting under their mobile
        s.on("openapi/userCar/matchClaimNew", c -> {
            JsonObject m = c.user(), out = new JsonObject();
            out.addProperty("member_car", cars(c, m).size());
            JsonArray cars = new JsonArray();
            for (JsonObject cl : claims(c, m)) {
                JsonObject car = cl.deepCopy();
                car.addProperty("plate_number", str(cl, "plate_num"));
                cars.add(car);
            }
            out.add("member_data", cars);
            return out;
        });
        s.on("openapi/userCar/saveClaim", c -> {
            JsonObject m = c.user();
            String ids = "," + c.need("ids", "请选择车辆") + ",";
            for (JsonObject cl : claims(c, m)) {
                if (!ids.contains("," + str(cl, "car_id") + ",")) continue;
                cl.addProperty("claimed", "1");
                JsonObject car = new JsonObject();
                car.addProperty("member_id", id(m));
                car.addProperty("is_default", cars(c, m).isEmpty() ? "1" : "0");
                car.addProperty("plate_number", str(cl, "plate_num"));
                car.addProperty("car_name", str(cl, "brand") + " " + str(cl, "model"));
                car.addProperty("chassis_number", str(cl, "batholith_num"));
                car.addProperty("brand_icon", str(cl, "icon"));
                c.store.add("cars", "id", car);
            }
            return true;
        });
        // stores serving a brand (brand_ids "1,2"); stores without brand_ids serve all
        s.on("openapi/store/getCarStore", c -> {
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : c.store.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                String b = str(st, "brand_ids");
                if (b.isEmpty() || c.p("brand_id").isEmpty() || ("," + b + ",").contains("," + c.p("brand_id") + ",")) out.add(st);
            }
            return out;
        });
        // the member's cars with their estimated price (CarEstimate: {list})
        s.on("openapi/evaluate/getEvalRecord", c -> {
            JsonObject m = c.user(), out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject car : cars(c, m)) {
                JsonObject e = c.store.find("estimates", "plate_number", str(car, "plate_number"));
                JsonObject row = e == null ? new JsonObject() : e.deepCopy();
                row.addProperty("car_id", str(car, "id"));
                row.addProperty("car_name", str(car, "car_name"));
                row.addProperty("plate_number", str(car, "plate_number"));
                row.addProperty("brand_icon", str(car, "brand_icon"));
                if (e == null) {
                    for (String f : new String[]{"eval_price", "car_info", "ucar_man_name", "ucar_man_title"}) row.addProperty(f, "");
                    row.addProperty("status", "0");
                    row.addProperty("status_txt", "待评估");
                }
                list.add(row);
            }
            out.add("list", list);
            return out;
        });
        s.on("openapi/myStore/sellCarSignUp", c -> {
            JsonObject row = new JsonObject();
            row.addProperty("name", c.need("name", "请输入姓名"));
            row.addProperty("mobile", c.need("mobile", "请输入手机号"));
            row.addProperty("city", c.p("city"));
            row.addProperty("product", c.p("product"));
            MaintenanceApi.signedUp(c, row);
            c.store.add("sell_signups", "id", row);
            return null;
        });
    }

    static String id(JsonObject m) { return m.get("member_id").getAsString(); }

    static String str(JsonObject o, String f) { return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : ""; }

    static int num(JsonObject o, String f) {
        try { return (int) Double.parseDouble(str(o, f)); } catch (NumberFormatException e) { return 0; }
    }

    static JsonArray rows(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static List<JsonObject> cars(Server.Call c, JsonObject m) { return c.store.where("cars", "member_id", id(m)); }

    /** One of the member's cars; 2002 when it is not theirs. */
    static JsonObject car(Server.Call c, JsonObject m, String carId) {
        for (JsonObject o : cars(c, m)) if (carId.equals(str(o, "id"))) return o;
        throw new Server.Fail("2002", "车辆不存在");
    }

    static JsonObject byPlate(Server.Call c, JsonObject m) {
        String plate = c.need("plate_number", "请选择车辆");
        for (JsonObject o : cars(c, m)) if (plate.equals(str(o, "plate_number"))) return o;
        throw new Server.Fail("2002", "车辆不存在");
    }

    private static List<JsonObject> claims(Server.Call c, JsonObject m) {
        List<JsonObject> l = c.store.where("claims", "mobile", str(m, "member_mobile"));
        l.removeIf(o -> "1".equals(str(o, "claimed")));
        return l;
    }

    /** Brand names, car name (brand and model) and icon from the chosen brand ids; the store's name. */
    private static void names(Server.Call c, JsonObject car) {
        for (int i = 1; i <= 4; i++) {
            JsonObject b = c.store.find("brands", "id", str(car, "brand" + i + "_id"));
            if (b != null) car.addProperty("brand" + i + "_name", str(b, "name"));
        }
        if (car.has("brand1_name")) {
            car.addProperty("car_name", (str(car, "brand1_name") + " " + str(car, "brand4_name")).trim());
            car.addProperty("brand_icon", str(c.store.find("brands", "id", str(car, "brand1_id")), "icon"));
        }
        JsonObject st = c.store.find("stores", "store_id", str(car, "store_id"));
        if (st != null) car.addProperty("store_name", str(st, "store_name"));
    }

    private static String day(String seconds, int plusYears, String unset) {
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(seconds) * 1000);
            cal.add(java.util.Calendar.YEAR, plusYears);
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        } catch (NumberFormatException e) {
            return unset;
        }
    }

    private static String daysTo(String seconds) {
        try {
            long d = (Long.parseLong(seconds) * 1000 - System.currentTimeMillis()) / 86400000L;
            return String.valueOf(Math.max(0, d));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
