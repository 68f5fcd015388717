// Stand-in backend, home area: home-page ads, pop-up ad, headlines, icons, weather, device, search, shops,
// financing lease, redemption codes, task options, packages, app file; the car-life pages and the home's activity page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi implements Server.Api {

    /** Each placement and the ad units the app reads from it. */
    private static final String[][] UNITS = {
            {"frontpage", "front_item", "front_res", "front_sellCar", "front_pointNew", "front_headline", "front_topView", "front_bottom"},
            {"cartrade", "cartrade_rongzi", "cartrade_top", "cartrade_tehui_top", "cartrade_tehui", "cartrade_group", "cartrade_group_top", "cartrade_used"},
            {"carservice", "carservice_top", "carservice_supplybundling"},
            {"carlife", "carlife_icon", "carlife_integarl", "carlife_top", "carlife_panic", "carlife_brand", "carlife_travel", "carlife_lease",
                    "carlife_pointstore_top", "carlife_pointstore_list"},
    };

    @Override
    public void register(Server s) {
        // the home page's ads: placements (frontpage, cartrade, carservice, carlife) -> units -> creatives
        s.on("openapi/ads/newFetch", c -> {
            JsonObject placements = new JsonObject();
            for (String[] p : UNITS) {
                JsonObject pl = new JsonObject(), units = new JsonObject();
                pl.addProperty("name", p[0]);
                for (int i = 1; i < p.length; i++) {
                    JsonObject u = new JsonObject();
                    u.add("adCreatives", new JsonArray());
                    units.add(p[i], u);
                }
                pl.add("adUnits", units);
                placements.add(p[0], pl);
            }
            for (JsonElement e : c.store.table("ads")) {
                JsonObject ad = e.getAsJsonObject();
                JsonObject pl = placements.getAsJsonObject(str(ad, "placement"));
                if (pl != null && pl.getAsJsonObject("adUnits").has(str(ad, "unit")))
                    pl.getAsJsonObject("adUnits").getAsJsonObject(str(ad, "unit")).getAsJsonArray("adCreatives").add(ad);
            }
            // the car-life goods rows, one per points-goods category
            JsonArray types = new JsonArray();
            for (JsonElement e : c.store.table("goods_categories")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                JsonArray goods = new JsonArray();
                for (JsonObject g : c.store.where("points_goods", "category_id", str(t, "category_id"))) goods.add(MallApi.pointsGoods(g));
                t.add("data", goods);
                types.add(t);
            }
            JsonObject category = new JsonObject();
            category.add("adCreativesType", types);
            JsonObject typed = new JsonObject();
            typed.add("carlife_category", category);
            placements.getAsJsonObject("carlife").add("adUnits_type", typed);
            JsonObject out = new JsonObject(), more = new JsonObject();
            out.add("adPlacements", placements);
            more.addProperty("usedcar", "http://www.carservice.example/openapi/usedcar/index");
            out.add("moreButton", more);
            return out;
        });
        s.on("openapi/ads/addCount", c -> {
            JsonObject ad = c.store.find("ads", "ads_id", c.need("ads_id", "ads_id"));
            if (ad == null) throw new Server.Fail("1000", "广告不存在");
            ad.addProperty("count", ad.has("count") ? ad.get("count").getAsInt() + 1 : 1);
            return null;
        });
        // the pop-up ad shown once after start
        s.on("openapi/ads/getHomePage", c -> c.store.table("popup_ads"));
        // headlines: the first "heading_top" ad on top, then the "heading" list
        s.on("openapi/user/getadsList", c -> {
            JsonObject out = new JsonObject();
            out.add("front", ads(c, "heading_top"));
            out.add("list", ads(c, "heading"));
            return out;
        });
        s.on("openapi/pointsgoods/getHomeListiOS", c -> c.store.table("home_icons"));
        s.on("openapi/index/getWeather", c -> {
            JsonObject w = c.store.find("weather", "city", c.p("city"));
            if (w == null) throw new Server.Fail("1000", "暂无该城市天气");
            return w;
        });
        s.on("openapi/index/addEquipment", c -> {
            JsonObject row = c.store.find("equipment", "ifa", c.p("ifa"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("ifa", c.p("ifa"));
                c.store.add("equipment", "id", row);
            }
            row.addProperty("source", c.p("source"));
            return row;
        });
        // per-kind result counts for a keyword
        s.on("openapi/index/searchCount", c -> {
            String key = c.p("key");
            JsonObject out = new JsonObject();
            out.addProperty("atStore", String.valueOf(match(c, "stores", "store_name", key).size()));
            out.addProperty("atNewCar", String.valueOf(match(c, "new_cars", "brand_name", key).size()));
            out.addProperty("atPoints", String.valueOf(match(c, "points_goods", "pgoods_name", key).size()));
            out.addProperty("atGoods", String.valueOf(match(c, "mall_goods", "goods_name", key).size()));
            out.addProperty("atBest", "0");
            return out;
        });
        s.on("openapi/store/gets", c -> {
            List<JsonObject> shops = new java.util.ArrayList<>();
            for (JsonObject st : match(c, "stores", "store_name", c.p("keyword"))) shops.add(MaintenanceApi.storeDetail(c, st));
            // the lists' sort keys: distance1/2/5/10 keep the shops within 1/2/5/10 km, these and distance (all) give the
            // nearest first, from the point the app sends (none: as stored); point the best score first
            String sort = c.p("sort");
            if (sort.startsWith("distance") && !shops.isEmpty() && MaintenanceApi.distanceFrom(c, shops.get(0).deepCopy(), true)) {
                double km = sort.equals("distance") ? Double.MAX_VALUE : Double.parseDouble(sort.substring(8));
                shops.removeIf(o -> Double.parseDouble(str(o, "store_distance")) > km);
                shops.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(str(o, "store_distance"))));
            } else if (sort.equals("point")) {
                shops.sort(java.util.Comparator.comparingDouble(o -> -Double.parseDouble(str(o, "store_online_pay_point"))));
            }
            return page(c, shops);
        });
        s.on("openapi/myStore/searchCarByName", c -> {
            JsonObject out = new JsonObject();
            out.add("list", page(c, match(c, "new_cars", "brand_name", c.p("keyword"))));
            return out;
        });
        s.on("openapi/goods/appGets", c -> {
            JsonObject out = new JsonObject();
            List<JsonObject> rows = match(c, "points_goods", "pgoods_name", c.p("pgoods_keywords"));
            rows.addAll(match(c, "pmall_goods", "pgoods_name", c.p("pgoods_keywords"))); // the points mall's own goods
            rows.replaceAll(MallApi::pointsGoods); // with their prices
            out.add("list", page(c, rows));
            return out;
        });
        // financing lease: the member's reservations, one in detail
        s.on("openapi/user/getFinance", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : c.store.where("finance_records", "flr_member_id", str(c.user(), "member_id"))) out.add(r);
            return out;
        });
        s.on("openapi/user/getFinanceDetails", c -> {
            JsonObject r = c.store.find("finance_records", "flr_id", c.need("flr_id", "flr_id"));
            if (r == null || !str(r, "flr_member_id").equals(str(c.user(), "member_id")))
                throw new Server.Fail("1000", "记录不存在");
            JsonObject d = c.store.find("finance_plans", "fl_id", str(r, "fl_id"));
            JsonObject out = d == null ? new JsonObject() : d.deepCopy();
            JsonObject store = c.store.find("stores", "store_id", str(r, "flr_store_id"));
            if (store != null) for (String k : new String[]{"store_id", "store_name", "store_address", "store_tel"})
                out.addProperty(k, str(store, k));
            return out;
        });
        // the plan's page (financing_lease car_details, id: the plan), with the member's reservation of it
        s.on("index.php/wechat_mobile/financing_lease/car_details", c -> {
            JsonObject d = c.store.find("finance_plans", "fl_id", c.p("id")), m = c.store.user(c.p("token"));
            if (d == null) return WebApi.page(c, "financing_lease/car_details", "没有这个方案");
            List<String> lines = new java.util.ArrayList<>(java.util.Arrays.asList("车型：" + str(d, "car_name"), "款式：" + str(d, "car_detail_name")));
            if (m != null) for (JsonObject r : c.store.where("finance_records", "flr_member_id", str(m, "member_id")))
                if (str(r, "fl_id").equals(c.p("id"))) lines.addAll(java.util.Arrays.asList("预约门店：" + str(r, "flr_store_name"),
                        "预约人：" + str(r, "flr_user_name") + " " + str(r, "flr_user_mobile"), "预约时间：" + MaintenanceApi.dateText(str(r, "flr_signup_time"), "yyyy-MM-dd HH:mm")));
            return WebApi.page(c, "financing_lease/car_details", lines.toArray(new String[0]));
        });
        // redemption: the coupon ad, then a one-time code bound to the member, giving its voucher
        s.on("openapi/hongbao/getCoupon", c -> {
            JsonArray a = ads(c, "redemption");
            return a.size() == 0 ? null : a.get(0);
        });
        s.on("openapi/hongbao/check_cdkey", c -> {
            JsonObject m = c.user();
            JsonObject key = c.store.find("cdkeys", "cdkey_code", c.need("cdkey_code", "请输入兑换码"));
            if (key == null) throw new Server.Fail("1000", "兑换码不存在");
            if (!str(key, "used_by").isEmpty()) throw new Server.Fail("1000", "兑换码已使用");
            key.addProperty("used_by", str(m, "member_id"));
            if (key.has("xmq")) WalletApi.issue(c, m, "xmq", "id", key.getAsJsonObject("xmq"), "");
            return true;
        });
        s.on("openapi/user/getCompany", c -> c.store.table("company_options").get(0));
        s.on("openapi/user/getPackage", c -> {
            JsonObject p = c.store.find("packages", "member_id", str(c.user(), "member_id"));
            return p == null ? new JsonObject() : p;
        });
        // the member's pick-up (e代驾) booking that awaits payment (accepted "1", priced): order_type 1, or 2 once it holds a
        // return drive (its price and booking time, Unix seconds); none once paid (2)
        s.on("openapi/edj/getHomeOrder", c -> {
            JsonObject m = c.store.user(c.p("token"));
            if (m != null) for (JsonObject r : c.store.where("reservations", "member_id", str(m, "member_id"))) {
                if (!"1".equals(str(r, "is_daijia")) || !"1".equals(str(r, "status")) || str(r, "maintain_price").isEmpty()) continue;
                JsonObject out = r.deepCopy();
                String back = str(r, "songche_bookingTime");
                boolean ret = !str(r, "songche_status").isEmpty() && !"5".equals(str(r, "songche_status")) && !back.isEmpty()
                        && !str(r, "songche_daijiaPrice").isEmpty();
                out.addProperty("order_type", ret ? "2" : "1");
                if (ret) out.addProperty("bookingTime", back.matches("\\d+") ? back : MaintenanceApi.seconds(back));
                return out;
            }
            return new JsonObject();
        });
        // the car-life pages (openapi/carlife/<page>) with the member of the token; 周边's (nearbygas, nearbypark, nearbystore)
        // list the places of their kind nearest the point sent (lat, lng: BD-09), nearest first
        s.on("openapi/carlife/*", c -> {
            List<String> lines = new ArrayList<>(java.util.Arrays.asList(member(c)));
            if (c.path.startsWith("openapi/carlife/nearby")) lines.addAll(nearby(c, c.path.substring("openapi/carlife/nearby".length())));
            return WebApi.page(c, c.path, lines.toArray(new String[0]));
        });
        // the activity page of the home's 首保优惠 and 分时租赁 (and RentDiDiActivity)
        s.on("index.php/hd/hd71", c -> WebApi.page(c, "index.php?act=hd&m=hd71", member(c)));
        // the app file DownloadService fetches when a newer version is offered
        s.on("resource/app/update/app-release.apk", c -> new Server.Raw("application/vnd.android.package-archive", "PK stand-in apk".getBytes("UTF-8")));
        // the home screens' web pages (articles of headlines, ads, icons and messages, 融资租赁, the used cars of 好车优选,
        // the short link of 车辆询价 and 认证资料): the seed's page of the path
        for (String page : new String[]{"openapi/article/*", "article-*.html", "openapi/finance/index", "t/*"})
            s.on(page, c -> WebApi.page(c, c.path));
        s.on("openapi/usedcar/index", c -> WebApi.page(c, "usedcar"));
        s.on("index.php/h5jiuyuan", c -> WebApi.page(c, "h5jiuyuan"));
        // 车况评估: the member's current car
        s.on("index.php/car_eval", c -> {
            JsonObject m = c.store.user(c.p("token")), car = m == null ? new JsonObject() : LoginApi.defaultCar(c, m);
            if (car.size() == 0) return WebApi.page(c, "car_eval");
            return WebApi.page(c, "car_eval", "车牌：" + str(car, "plate_number"), "车型：" + str(car, "car_name"),
                    "行驶里程：" + str(car, "mileage") + "公里", "购车日期：" + str(car, "buy_date"));
        });
    }

    /** The web home's calls to the app (ReCarHomeWebFragment's jstoandroid.jsFunction("btn", ...)) and the words of what each opens. */
    private static final String[][] BRIDGE_BUTTONS = {
            {"addCar", "添加爱车"}, {"0", "全部"}, {"1", "特权购车"}, {"2", "团购"}, {"3", "汽车服务"}, {"4", "汽车生活"}, {"5", "找车"},
            {"6", "二手车"}, {"7", "车估价"}, {"8", "车卖场"}, {"9", "客服电话"}, {"10", "汽车文档"}, {"11", "讲堂"}, {"12", "一日游"},
            {"13", "车金融"}, {"14", "周边"}, {"15", "行车记录仪"}, {"16", "车辆认证"}, {"17", "首保优惠"}, {"18", "义乌直销"},
            {"19", "品牌精选"}, {"20", "分类"}, {"21", "编辑车辆信息"}, {"24", "我的保养"}, {"25", "周边停车"}, {"26", "周边加油"},
            {"27", "扫一扫"}, {"28", "违章"}, {"29", "车辆检测"}, {"30", "车辆统计"}, {"31", "商家"}, {"scan", "扫码"},
            {"personalCenter", "个人中心"}, {"login", "登录"}, {"orderListReservation", "预约订单"}, {"carLifeHome", "车生活首页"},
            {"headLines", "头条"}, {"carList", "车辆列表"}, {"cardPackage", "卡包"}, {"MaintenceList", "保养订单"},
            {"maintence", "保养车辆信息"}, {"consumerCard", "消费卡"}, {"integral", "积分商城"}, {"message", "消息中心"},
            {"reservation", "预约保养"}, {"carRzzl", "认证资料"}, {"carPptg", "品牌特购"}, {"carThhc", "天天惠车"},
            {"carJiuYuan", "车救援"}, {"carWzcx", "违章查询"}, {"carAiChe", "智能爱车"}, {"carShops", "汽车门店"},
            {"22.http://www.carservice.example//index.php?act=car_eval&op=info", "车况评估"},
            {"23.http://www.carservice.example/openapi/article/top", "用车头条"},
    };

    /**
     * The web home's elements that call the app through its bridge, as HTML: one a call, with the words of what it
     * opens and an onclick that makes the call. Besides the fixed ones: the front page's ads (the ad's JSON), each
     * store (book it, navigate to it), each city's maintenance and, for the member of the page's token, the
     * reservations and maintenance orders.
     */
    static String bridgeElements(Server.Call c) {
        StringBuilder out = new StringBuilder();
        for (String[] b : BRIDGE_BUTTONS) out.append(element(b[1], "btn", b[0]));
        for (JsonObject ad : c.store.where("ads", "placement", "frontpage")) out.append(element(str(ad, "name"), ad.toString(), ""));
        for (JsonElement e : c.store.table("stores")) {
            JsonObject st = e.getAsJsonObject();
            out.append(element("预约" + str(st, "store_name"), "btn",
                    "reservation." + str(st, "store_id") + "." + str(st, "store_name") + "." + str(st, "store_distance")));
            if (st.has("lat")) out.append(element("导航到" + str(st, "store_name"), "btn",
                    "amapNavigationGPS." + str(st, "lat") + "," + str(st, "lng") + "," + str(st, "store_name")));
        }
        for (JsonObject a : c.store.where("areas", "area_deep", "2"))
            out.append(element(str(a, "area_name") + "汽车服务", "btn", "homePackage." + str(a, "area_id") + "." + str(a, "area_name")));
        JsonObject m = c.store.user(c.p("token"));
        if (m != null) {
            for (JsonObject r : c.store.where("reservations", "member_id", str(m, "member_id")))
                out.append(element("预约详情 " + str(r, "store_name") + " " + str(r, "arrive_date"), "btn", "detailOfReservation." + str(r, "id")));
            for (JsonObject o : c.store.where("package_orders", "member_id", str(m, "member_id")))
                out.append(element("保养订单 " + str(o, "order_sn"), "btn", "detailOfMaintence." + str(o, "reservation_id")));
        }
        return out.toString();
    }

    /** A button whose onclick calls jstoandroid.jsFunction(type, data), as the page's script does. */
    private static String element(String words, String type, String data) {
        String call = "jstoandroid.jsFunction('" + js(type) + "','" + js(data) + "')";
        return "<p><button onclick=\"" + call.replace("&", "&amp;").replace("\"", "&quot;") + "\">" + words + "</button></p>\n";
    }

    private static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    private static JsonArray ads(Server.Call c, String unit) {
        JsonArray out = new JsonArray();
        for (JsonObject a : c.store.where("ads", "unit", unit)) out.add(a);
        return out;
    }

    /** Rows whose field contains the keyword (all rows for an empty keyword). */
    private static List<JsonObject> match(Server.Call c, String table, String field, String key) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : c.store.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (key.isEmpty() || str(o, field).contains(key)) out.add(o);
        }
        return out;
    }

    /** The page offset..offset+limit of a list. */
    private static JsonArray page(Server.Call c, List<JsonObject> rows) {
        int offset = c.p("offset").isEmpty() ? 0 : Integer.parseInt(c.p("offset"));
        int limit = c.p("limit").isEmpty() ? 10 : Integer.parseInt(c.p("limit"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) out.add(rows.get(i));
        return out;
    }

    /** The member of the page's token, if any: name, phone, points. */
    static String[] member(Server.Call c) {
        JsonObject m = c.store.user(c.p("token"));
        return m == null ? new String[0] : new String[]{"会员：" + str(m, "member_truename") + "（" + str(m, "member_mobile") + "）", "积分：" + str(m, "member_points")};
    }

    /** The seed's gas stations (AMap typecode 0101xx), car parks (1509xx) or shops, nearest the page's point first, with the distance. */
    private static List<String> nearby(Server.Call c, String kind) {
        double[] at = MaintenanceApi.gcj02(MaintenanceApi.dbl(c.p("lng")), MaintenanceApi.dbl(c.p("lat")));
        List<Object[]> found = new ArrayList<>(); // {km, line}
        if (kind.equals("store")) {
            for (JsonElement e : c.store.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                found.add(new Object[]{MaintenanceApi.distanceKm(at[1], at[0], MaintenanceApi.dbl(str(st, "lat")), MaintenanceApi.dbl(str(st, "lng"))),
                        str(st, "store_name") + " " + str(st, "store_address") + " " + str(st, "store_tel")});
            }
        } else {
            String code = kind.equals("gas") ? "0101" : "1509";
            for (JsonElement e : c.store.table("amap_pois")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "typecode").startsWith(code)) continue;
                String[] l = str(p, "location").split(",");
                found.add(new Object[]{MaintenanceApi.distanceKm(at[1], at[0], MaintenanceApi.dbl(l[1]), MaintenanceApi.dbl(l[0])),
                        str(p, "name") + " " + str(p, "address") + " " + str(p, "tel")});
            }
        }
        found.sort(java.util.Comparator.comparingDouble(o -> (Double) o[0]));
        List<String> out = new ArrayList<>();
        for (Object[] f : found) {
            double km = (Double) f[0];
            out.add(((String) f[1]).trim() + " " + (km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km)));
        }
        return out;
    }

    static String str(JsonObject row, String k) {
        return row.has(k) && !row.get(k).isJsonNull() ? row.get(k).getAsString() : "";
    }
}
