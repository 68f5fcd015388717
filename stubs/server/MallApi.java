// Stand-in backend, malls: car mall goods, seckill, packages, supplies orders; points mall goods, exchanges;
// group buy; car life brands, classes, flash sale, tours; online-pay orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class MallApi implements Server.Api {
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Server s) {
        // car mall goods
        s.on("openapi/yongpin/getGoodsList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : both(c, "carmall_goods", "mall_goods")) {
                if (!c.p("gc_id").isEmpty() && !c.p("gc_id").equals(str(g, "gc_id"))) continue;
                if (!str(g, "goods_name").contains(c.p("goods_name"))) continue;
                rows.add(g);
            }
            JsonObject out = new JsonObject();
            JsonArray list = page(c, rows);
            out.add("list", list);
            out.addProperty("has_next_page", num(c.p("offset")) + list.size() < rows.size() ? "1" : "0");
            return out;
        });
        s.on("openapi/yongpin/getGoodsDetail", c -> goods(c, c.need("id", "缺少商品")));
        s.on("openapi/yongpin/getTransportFee", c -> {
            JsonObject g = goods(c, c.need("goods_id", "缺少商品"));
            c.need("area_id", "请选择地址");
            return str(g, "transport_fee").isEmpty() ? "0" : str(g, "transport_fee");
        });
        s.on("openapi/yongpin/getXianshiList", c -> {
            JsonObject out = new JsonObject();
            out.add("list", page(c, rows(c, "seckills")));
            return out;
        });
        s.on("openapi/yongpin/getTimeLimitedActivityDetail", c -> {
            JsonObject x = c.store.find("seckills", "xianshi_id", c.need("xianshi_id", "缺少活动"));
            if (x == null) throw new Server.Fail("4001", "活动不存在");
            return x;
        });
        s.on("openapi/yongpin/getChoiceGroupBuyGoods", c -> list(rows(c, "mall_groupbuys")));
        s.on("openapi/yongpin/getChoiceGoodsSetList", c -> list(rows(c, "goods_sets")));
        s.on("openapi/yongpin/getChoiceGoodsSetGoods", c -> {
            JsonObject set = c.store.find("goods_sets", "bl_id", c.need("bl_id", "缺少套装"));
            if (set == null) throw new Server.Fail("4001", "套装不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : set.getAsJsonArray("goods_ids")) goods.add(goods(c, id.getAsString()));
            return list(goods);
        });
        s.on("openapi/service/matchGoods", c -> {
            JsonObject out = new JsonObject();
            out.add("list", page(c, both(c, "carmall_goods", "mall_goods")));
            return out;
        });

        // supplies orders: placed from the car mall, paid through pay/wxpay, then shipped, received, evaluated
        s.on("openapi/yongpin/submitOrder", c -> {
            JsonObject m = c.user();
            JsonObject g = goods(c, c.need("goods_id", "缺少商品"));
            long n = Math.max(num(c.p("goods_num")), 1);
            JsonObject o = new JsonObject();
            if (!"3".equals(str(g, "goods_form"))) {
                JsonObject a = c.store.find("addresses", "address_id", c.need("address_id", "请选择地址"));
                if (a == null || !str(a, "member_id").equals(str(m, "member_id"))) throw new Server.Fail("4001", "地址不存在");
                for (String f : new String[]{"true_name", "mob_phone"}) o.addProperty(f, str(a, f));
                o.addProperty("address", str(a, "area_info") + str(a, "address"));
            }
            double fee = dbl(str(g, "transport_fee"));
            double amount = dbl(str(g, "goods_store_price")) * n + fee;
            for (String f : new String[]{"goods_id", "goods_name", "goods_image"}) o.addProperty(f, str(g, f));
            o.addProperty("goods_price", str(g, "goods_store_price"));
            o.addProperty("goods_num", String.valueOf(n));
            o.addProperty("shipping_fee", money(fee));
            o.addProperty("order_amount", money(amount));
            o.addProperty("member_id", str(m, "member_id"));
            o.addProperty("order_sn", "YP" + System.nanoTime());
            o.addProperty("order_state", "10");
            o.addProperty("evaluation_status", "0");
            o.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            c.store.add("supplies_orders", "order_id", o);
            JsonObject out = new JsonObject();
            out.addProperty("order_id", str(o, "order_id"));
            out.addProperty("order_sn", str(o, "order_sn"));
            return out;
        });
        s.on("openapi/yongpin/getOrderList", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : c.store.where("supplies_orders", "member_id", str(c.user(), "member_id")))
                if (c.p("status").isEmpty() || c.p("status").equals(str(o, "order_state"))) mine.add(o);
            long limit = Math.max(num(c.p("limit")), 1), from = (Math.max(num(c.p("page")), 1) - 1) * limit;
            JsonObject out = new JsonObject();
            out.add("list", slice(mine, from, limit));
            return out;
        });
        s.on("openapi/yongpin/getOrderDetail", c -> order(c));
        s.on("openapi/yongpin/cancelOrder", c -> {
            JsonObject o = order(c);
            if (!"10".equals(str(o, "order_state"))) throw new Server.Fail("4002", "订单当前状态不能取消");
            o.addProperty("order_state", "0");
            return o;
        });
        s.on("openapi/yongpin/confirmReceive", c -> {
            JsonObject o = order(c);
            if (!"30".equals(str(o, "order_state"))) throw new Server.Fail("4002", "订单尚未发货");
            o.addProperty("order_state", "40");
            return true;
        });

        // points mall goods
        s.on("openapi/pointsgoods/getPointsCategoryList", c -> c.store.table("goods_categories"));
        s.on("openapi/goods/appItemGets", c -> list(page(c, points(c, "category_id", c.p("category_id")))));
        s.on("openapi/pointsOrder/quickGets", c -> {
            long min = num(c.p("points_min")), max = c.p("points_max").isEmpty() ? Long.MAX_VALUE : num(c.p("points_max"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : points(c, "", "")) {
                long p = num(str(g, "pgoods_pointnum"));
                if (p >= min && p <= max) rows.add(g);
            }
            return list(page(c, rows));
        });
        s.on("openapi/pointsOrder/getItems", c -> {
            JsonObject out = new JsonObject();
            out.add("list", c.store.table("goods_categories"));
            JsonArray steps = new JsonArray();
            for (String p : new String[]{"0", "500", "1000", "3000"}) steps.add(p);
            out.add("point_item", steps);
            return out;
        });
        s.on("openapi/goods/appGet", c -> {
            JsonObject g = find(c, "pmall_goods", "points_goods", "pgoods_id", c.need("pgoods_id", "缺少商品"));
            if (g == null) throw new Server.Fail("4001", "商品不存在");
            JsonObject out = pointsGoods(g);
            JsonObject m = c.store.user(c.p("token"));
            out.addProperty("member_points", m == null ? "0" : str(m, "member_points"));
            return out;
        });
        for (String[] k : new String[][]{{"gets", "flash"}, {"getshot", "hot"}, {"getsseckilling", "seckill"},
                {"getsgame", "game"}, {"getscharity", "charity"}}) {
            s.on("openapi/pointsgoods/" + k[0], c -> array(points(c, "kind", k[1])));
        }
        s.on("openapi/pointsgoods/getPointsHome", c -> {
            JsonObject out = new JsonObject();
            for (String[] k : new String[][]{{"car", "1"}, {"home", "2"}, {"electronic", "3"}, {"fashion", "4"},
                    {"snack", "6"}, {"movieticket", "7"}, {"other", "10"}})
                out.add(k[0], array(points(c, "category_id", k[1])));
            for (String[] k : new String[][]{{"hotsale", "hot"}, {"seckilling", "seckill"}, {"flashsale", "flash"},
                    {"travelticket", "tour"}})
                out.add(k[0], array(points(c, "kind", k[1])));
            out.addProperty("gameurl", "http://www.app-host.example/templates/default/app/game/index.html"); // the points game's page (below)
            return out;
        });
        s.on("openapi/pointsgoods/getFlashSaleExchange", c -> {
            JsonObject out = new JsonObject();
            out.add("list", array(points(c, "kind", "flash")));
            return out;
        });

        // points exchange: picture code, order (one piece of the goods, priced from the stand-in's own table), state, list, detail
        Server.Handler other = s.route("openapi/index.php");
        s.on("openapi/index.php", c -> {
            if (!"makeCode".equals(c.p("a")) && other != null) return other.handle(c);
            if (!"makeCode".equals(c.p("a"))) throw new Server.Fail("1000", "unknown action");
            JsonObject m = c.user();
            String code = String.format("%04d", random.nextInt(10000));
            JsonObject drawn = c.store.find("picture_codes", "member_id", str(m, "member_id"));
            if (drawn == null) {
                drawn = new JsonObject();
                drawn.addProperty("member_id", str(m, "member_id"));
                c.store.table("picture_codes").add(drawn);
            }
            drawn.addProperty("code", code); // the last code drawn for the member, which the exchange order must give
            System.out.println("[server] picture code for member " + str(m, "member_id") + ": " + code);
            return new Server.Raw("image/png", picture(code));
        });
        // the delivery's tracking (express companies' data through the backend), signed by the app
        s.on("index.php", c -> {
            if (!"getExpressInfo".equals(c.p("op"))) throw new Server.Fail("1000", "unknown action");
            String sign = sha1(md5(c.p("nonce") + c.p("timestamp") + "YOUR_SIGNATURE_TOKEN"));
            if (!sign.equals(c.p("signature"))) throw new Server.Fail("1004", "签名错误");
            JsonArray out = new JsonArray();
            for (JsonObject t : c.store.where("express_traces", "no", c.need("no", "缺少运单号")))
                if (str(t, "com").equals(c.p("com"))) out.add(t);
            return out;
        });
        s.on("openapi/exchange/createPayId", c -> {
            JsonObject m = c.user();
            JsonObject drawn = c.store.find("picture_codes", "member_id", str(m, "member_id"));
            if (drawn != null) c.store.table("picture_codes").remove(drawn); // one try for each code drawn
            if (drawn == null || !str(drawn, "code").equals(c.p("code"))) throw new Server.Fail("4004", "图形验证码错误");
            JsonObject g = find(c, "pmall_goods", "points_goods", "pgoods_id", c.need("point_goodsid", "缺少商品"));
            if (g == null) throw new Server.Fail("4001", "商品不存在");
            String id = str(m, "member_id");
            long points = num(str(g, "pgoods_pointnum"));
            long have = num(str(m, "member_points"));
            if (have < points) throw new Server.Fail("5001", "积分不足");
            m.addProperty("member_points", String.valueOf(have - points));
            JsonObject log = new JsonObject();
            log.addProperty("member_id", id);
            log.addProperty("pl_points", "-" + points);
            log.addProperty("pl_addtime", String.valueOf(System.currentTimeMillis() / 1000));
            log.addProperty("pl_desc", "兑换" + str(g, "pgoods_name"));
            c.store.add("points_log", "pl_id", log);
            double pay = Math.max(dbl(str(pointsGoods(g), "pgoods_sale")) - points / 100.0, 0); // the sale price the detail shows
            JsonObject o = new JsonObject();
            o.addProperty("member_id", id);
            o.addProperty("point_goodsid", str(g, "pgoods_id"));
            o.addProperty("point_names", str(g, "pgoods_name"));
            o.addProperty("point_goodsimage", str(g, "pgoods_image"));
            o.addProperty("point_ordersn", "PG" + System.nanoTime());
            o.addProperty("point_allpoint", String.valueOf(points));
            o.addProperty("point_pointnum", String.valueOf(points));
            o.addProperty("point_paynum", money(pay));
            o.addProperty("point_ifpay", pay > 0 ? "1" : "0");
            o.addProperty("point_paymentid", c.p("source").startsWith("alipay") ? "1" : "2"); // 1 Alipay, 2 WeChat
            boolean virtual = "1".equals(str(g, "pgoods_virtual"));
            o.addProperty("point_orderstate", pay > 0 ? "10" : virtual ? "40" : "20");
            if (virtual && pay == 0) o.addProperty("point_virtual_sn", String.format("%08d", random.nextInt(100000000)));
            o.addProperty("point_addtime", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("pgoods_virtual", str(g, "pgoods_virtual"));
            JsonObject a = c.store.find("addresses", "address_id", c.p("address_id"));
            o.addProperty("point_ordermessage", c.p("point_ordermessage"));
            if (a != null && id.equals(str(a, "member_id")) && !virtual) {
                o.addProperty("point_truename", str(a, "true_name"));
                o.addProperty("point_areainfo", str(a, "area_info"));
                o.addProperty("point_address", str(a, "address"));
                o.addProperty("point_mobphone", str(a, "mob_phone"));
            }
            c.store.add("points_orders", "point_orderid", o);
            JsonObject out = new JsonObject();
            out.addProperty("point_orderid", str(o, "point_orderid"));
            out.addProperty("point_ordersn", str(o, "point_ordersn"));
            out.addProperty("pgoods_virtual", str(g, "pgoods_virtual"));
            JsonObject prepay = new JsonObject();
            // The prepay fields are filled with each field's name joined to the order number, and
            // only package gets the fixed Sign=WXPay, whereas WeChat Pay issues the prepayid and
            // the paySign is a signature over the other fields.
            for (String f : new String[]{"appid", "partnerid", "timestamp", "noncestr", "package", "prepayid", "paySign"})
                prepay.addProperty(f, "package".equals(f) ? "Sign=WXPay" : f + "-" + str(o, "point_ordersn"));
            out.add("prepay", prepay);
            // An Alipay app-pay order string also carries app_id, method, biz_content and a sign;
            // this one holds only the order number and the amount.
            out.addProperty("orderInfo", "out_trade_no=" + str(o, "point_ordersn") + "&total_amount=" + money(pay));
            return out;
        });
        // paying an exchange again (ExchangeCompleteActivity): by Alipay ("pgoodsCenter") or WeChat ("pgoods"), for what it still owes
        Server.Handler pay = s.route("openapi/pay/wxpay");
        s.on("openapi/pay/wxpay", c -> {
            JsonObject o = c.p("order_sn").isEmpty() ? null : c.store.find("points_orders", "point_ordersn", c.p("order_sn"));
            if (o == null) return pay.handle(c);
            pointsOrder(c, "point_ordersn", c.p("order_sn"));
            if (!"10".equals(str(o, "point_orderstate"))) throw new Server.Fail("4002", "订单当前状态不能支付");
            JsonObject p = c.store.find("pay_orders", "order_sn", str(o, "point_ordersn")); // its pay order, which the pay screens read back
            if (p == null) {
                p = new JsonObject();
                p.addProperty("order_sn", str(o, "point_ordersn"));
                p.addProperty("pay_ordersn", "PO" + System.nanoTime());
                p.addProperty("member_id", str(o, "member_id"));
                p.addProperty("pay_money", str(o, "point_paynum"));
                p.addProperty("pay_status", "10");
                p.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                c.store.add("pay_orders", "pay_id", p);
            }
            boolean ali = "pgoodsCenter".equals(c.p("source"));
            p.addProperty("pay_channel", ali ? "2" : "1");
            return WalletApi.payFields(ali ? "alipay" : "wxpay", str(p, "pay_ordersn"), str(p, "pay_money"), p.deepCopy());
        });
        s.on("openapi/store/getPointsState", c -> {
            JsonObject o = c.store.find("points_orders", "point_ordersn", c.need("point_ordersn", "缺少订单"));
            if (o == null) throw new Server.Fail("4001", "订单不存在");
            JsonObject out = new JsonObject();
            out.addProperty("point_status", str(o, "point_orderstate"));
            return out;
        });
        s.on("openapi/pointsOrder/gets", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : c.store.where("points_orders", "member_id", str(c.user(), "member_id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", str(o, "point_orderid"));
                r.addProperty("goods_name", str(o, "point_names"));
                r.addProperty("goods_image", str(o, "point_goodsimage"));
                r.addProperty("sn", str(o, "point_ordersn"));
                r.addProperty("point_orderstate", str(o, "point_orderstate"));
                r.addProperty("pgoods_virtual", str(o, "pgoods_virtual"));
                list.add(r);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        s.on("openapi/pointsOrder/getDetail", c -> {
            JsonObject o = pointsOrder(c, "point_orderid", c.need("orderid", "缺少订单")).deepCopy();
            o.addProperty("point_addtime", MaintenanceApi.dateText(str(o, "point_addtime"), "yyyy-MM-dd HH:mm")); // printed as it comes
            return o;
        });
        s.on("openapi/pointsOrder/pointCancel", c -> {
            JsonObject o = pointsOrder(c, "point_ordersn", c.need("point_ordersn", "缺少订单"));
            // the states in which the order screen offers 取消兑换: unpaid (10, 65) and awaiting shipment (20)
            if (!java.util.Arrays.asList("10", "65", "20").contains(str(o, "point_orderstate"))) throw new Server.Fail("4002", "订单当前状态不能取消");
            o.addProperty("point_orderstate", "2"); // 已取消, as the list and the detail read it
            JsonObject m = c.user();
            m.addProperty("member_points", String.valueOf(num(str(m, "member_points")) + num(str(o, "point_pointnum"))));
            return o;
        });
        s.on("openapi/pointsOrder/confirmReceive", c -> {
            JsonObject o = pointsOrder(c, "point_ordersn", c.need("order_sn", "缺少订单"));
            if (!"30".equals(str(o, "point_orderstate"))) throw new Server.Fail("4002", "订单尚未发货");
            o.addProperty("point_orderstate", "40");
            return o;
        });

        // group buy
        s.on("openapi/groupbuy/getCityList", c -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject g : rows(c, "groupbuys")) {
                if (seen.contains(str(g, "city_id"))) continue;
                seen.add(str(g, "city_id"));
                JsonObject city = new JsonObject();
                city.addProperty("area_id", str(g, "city_id"));
                city.addProperty("area_name", str(g, "city_name"));
                out.add(city);
            }
            return out;
        });
        s.on("openapi/groupbuy/gets", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : rows(c, "groupbuys")) {
                if (!c.p("city").isEmpty() && !c.p("city").equals(str(g, "city_id"))) continue;
                if (!c.p("brand").isEmpty() && !c.p("brand").equals(str(g, "car_brand_id"))) continue;
                JsonObject r = g.deepCopy();
                r.addProperty("num", String.valueOf(c.store.where("groupbuy_signups", "id", str(g, "brand_group_id")).size()));
                r.addProperty("brand_group_end", MaintenanceApi.dateText(str(g, "brand_group_end"), "yyyy-MM-dd")); // printed as it comes
                out.add(r);
            }
            return array(out);
        });
        s.on("openapi/groupbuy/get", c -> {
            JsonObject g = c.store.find("groupbuys", "brand_group_id", c.need("id", "缺少团购"));
            if (g == null) throw new Server.Fail("4001", "团购不存在");
            return g;
        });
        s.on("openapi/groupbuy/signUp", c -> {
            JsonObject g = c.store.find("groupbuys", "brand_group_id", c.need("id", "缺少团购"));
            if (g == null) throw new Server.Fail("4001", "团购不存在");
            c.need("name", "请输入姓名");
            String mobile = c.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw new Server.Fail("3001", "手机号格式不正确");
            for (JsonObject r : c.store.where("groupbuy_signups", "id", str(g, "brand_group_id")))
                if (mobile.equals(str(r, "mobile"))) throw new Server.Fail("4003", "您已报名该团购");
            JsonObject r = new JsonObject();
            for (String f : new String[]{"id", "name", "mobile", "mode"}) r.addProperty(f, c.p(f));
            MaintenanceApi.signedUp(c, r);
            return c.store.add("groupbuy_signups", "signup_id", r);
        });

        // web pages: a points good's 图文详情 (op appinfo / pinfo), the points game, a group buy (its group_url and groupon show)
        s.on("index.php/wechat_mobile/pointprod", c -> {
            JsonObject g = find(c, "pmall_goods", "points_goods", "pgoods_id", c.need("id", "缺少商品"));
            if (g == null) throw new Server.Fail("4001", "商品不存在");
            g = pointsGoods(g);
            return WebApi.page(c, "pointprod", str(g, "pgoods_name"), "售价：" + str(g, "pgoods_sale") + "元", str(g, "pgoods_pointnum") + "积分起兑",
                    "库存：" + str(g, "pgoods_storage"), "礼品编号：" + str(g, "pgoods_serial"));
        });
        s.on("templates/default/app/game/index.html", c -> WebApi.page(c, "game"));
        Server.Handler group = c -> {
            String id = c.path.startsWith("groupbuy/") ? c.path.replaceAll("^groupbuy/|\\.html$", "") : c.need("id", "缺少团购");
            JsonObject g = c.store.find("groupbuys", "brand_group_id", id); // a car group buy, else the car mall's
            if (g != null) return WebApi.page(c, "groupbuy", str(g, "brand_group_name"), "城市：" + str(g, "city_name"),
                    "团购价：" + str(g, "brand_group_price") + "万", "时间：" + MaintenanceApi.dateText(str(g, "brand_group_start"), "yyyy-MM-dd")
                    + " 至 " + MaintenanceApi.dateText(str(g, "brand_group_end"), "yyyy-MM-dd"),
                    "已报名：" + c.store.where("groupbuy_signups", "id", id).size() + "人");
            g = c.store.find("mall_groupbuys", "brand_group_id", id);
            if (g == null) throw new Server.Fail("4001", "团购不存在");
            return WebApi.page(c, "groupbuy", str(g, "brand_group_name"), "团购价：" + str(g, "brand_group_price") + "元");
        };
        s.on("groupbuy/*", group);
        s.on("index.php/wechat_mobile/groupon/show", group);

        // car life
        s.on("openapi/ads/getBrandList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : rows(c, "carlife_brands")) {
                JsonObject r = new JsonObject();
                r.addProperty("brand_name", str(b, "brand_name"));
                r.addProperty("brand_icon", str(b, "brand_icon"));
                JsonArray detail = new JsonArray();
                for (JsonObject g : points(c, "brand_name", str(b, "brand_name"))) detail.add(pointsGoods(g));
                r.add("brand_detail", detail);
                out.add(r);
            }
            return out;
        });
        s.on("openapi/ads/getCategoryList", c -> c.store.table("goods_categories"));
        s.on("openapi/ads/getTravelGoods", c -> array(points(c, "kind", "tour")));
        s.on("openapi/pointsgoods/getsflashsale", c -> {
            JsonObject out = new JsonObject();
            for (JsonObject f : rows(c, "flashsales")) {
                JsonObject part = new JsonObject();
                for (String k : new String[]{"flashsale_start", "flashsale_end"}) // the pages read Unix seconds; the seed keeps date text
                    part.addProperty(k, MaintenanceApi.seconds(str(f, k)));
                JsonArray details = new JsonArray();
                for (JsonObject g : points(c, "kind", "flash")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("flashsale_timeid", str(f, "flashsale_timeid"));
                    d.addProperty("flashsale_goodsid", str(g, "pgoods_id"));
                    d.addProperty("flashsale_goodsname", str(g, "pgoods_name"));
                    d.addProperty("flashsale_price", str(g, "pgoods_paynum"));
                    d.addProperty("flashsale_goodsprice", str(g, "pgoods_price"));
                    d.addProperty("pgoods_image", str(g, "pgoods_image"));
                    d.addProperty("image", str(g, "pgoods_image")); // the picture the rows show
                    d.addProperty("pgoods_pointnum", str(g, "pgoods_pointnum"));
                    d.addProperty("pgoods_storage", str(g, "pgoods_storage"));
                    details.add(d);
                }
                part.add("flashsale_details", details);
                out.add(str(f, "part"), part);
            }
            return out;
        });

        // online-pay orders: the member's pay orders (opened by pay/wxpay; the screen sorts them by state), cancelling one
        s.on("openapi/pointsOrder/preOLPayOrderList", c -> {
            JsonObject out = new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : c.store.where("pay_orders", "member_id", str(c.user(), "member_id"))) {
                if (str(o, "store_id").isEmpty()) continue; // the pay orders of the mall's goods orders aren't shop payments
                JsonObject r = o.deepCopy();
                if (num(str(r, "pay_points")) == 0) r.addProperty("pay_points", "0");
                rows.add(r);
            }
            out.add("list", page(c, rows));
            return out;
        });
        s.on("openapi/store/rePrePayOrder", c -> {
            JsonObject o = c.store.find("pay_orders", "pay_ordersn", c.need("pay_ordersn", "缺少订单"));
            if (o == null) o = c.store.find("pay_orders", "order_sn", c.p("pay_ordersn")); // the zero-amount pay names its order_sn
            if (o == null || !str(o, "member_id").equals(str(c.user(), "member_id"))) throw new Server.Fail("4001", "订单不存在");
            return o;
        });
        s.on("openapi/pointsOrder/preOLPayCancel", c -> {
            JsonObject o = c.store.find("pay_orders", "pay_ordersn", c.need("pay_ordersn", "缺少订单"));
            if (o == null || !str(o, "member_id").equals(str(c.user(), "member_id"))) throw new Server.Fail("4001", "订单不存在");
            if (!"10".equals(str(o, "pay_status"))) throw new Server.Fail("4002", "订单当前状态不能取消");
            o.addProperty("pay_status", "50"); // 关闭, the closed state the list reads
            return o;
        });
    }

    private static JsonObject goods(Server.Call c, String id) {
        JsonObject g = find(c, "carmall_goods", "mall_goods", "goods_id", id);
        if (g == null) throw new Server.Fail("4001", "商品不存在");
        return g;
    }

    private static JsonObject order(Server.Call c) {
        JsonObject o = c.store.find("supplies_orders", "order_sn", c.need("order_sn", "缺少订单"));
        if (o == null || !str(o, "member_id").equals(str(c.user(), "member_id"))) throw new Server.Fail("4001", "订单不存在");
        return o;
    }

    private static JsonObject pointsOrder(Server.Call c, String field, String value) {
        JsonObject o = c.store.find("points_orders", field, value);
        if (o == null || !str(o, "member_id").equals(str(c.user(), "member_id"))) throw new Server.Fail("4001", "订单不存在");
        return o;
    }

    /** Points goods with the detail fields the screens read (sale price, money part, virtual flag) filled. */
    static JsonObject pointsGoods(JsonObject g) {
        JsonObject out = g.deepCopy();
        if (str(out, "pgoods_sale").isEmpty()) out.addProperty("pgoods_sale", money(num(str(g, "pgoods_pointnum")) / 100.0 + dbl(str(g, "pgoods_paynum"))));
        if (str(out, "pgoods_price").isEmpty()) out.addProperty("pgoods_price", str(out, "pgoods_sale"));
        if (str(out, "pgoods_points").isEmpty()) out.addProperty("pgoods_points", String.valueOf((long) (dbl(str(out, "pgoods_sale")) * 100)));
        if (str(out, "pgoods_virtual").isEmpty()) out.addProperty("pgoods_virtual", "0");
        if (str(out, "pgoods_ifpay").isEmpty()) out.addProperty("pgoods_ifpay", "1");
        return out;
    }

    private static List<JsonObject> points(Server.Call c, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : both(c, "pmall_goods", "points_goods"))
            if (field.isEmpty() || value.isEmpty() || value.equals(str(g, field))) out.add(pointsGoods(g));
        return out;
    }

    /** The mall's own goods, then those the home area seeds (searched by the home screens too). */
    private static List<JsonObject> both(Server.Call c, String mine, String shared) {
        List<JsonObject> out = rows(c, mine);
        out.addAll(rows(c, shared));
        return out;
    }

    private static JsonObject find(Server.Call c, String mine, String shared, String field, String value) {
        JsonObject g = c.store.find(mine, field, value);
        return g != null ? g : c.store.find(shared, field, value);
    }

    private static List<JsonObject> rows(Server.Call c, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray page(Server.Call c, List<JsonObject> rows) {
        String limit = c.p("limit");
        return slice(rows, num(c.p("offset")), limit.isEmpty() ? rows.size() : num(limit));
    }

    private static JsonArray slice(List<JsonObject> rows, long from, long limit) {
        JsonArray out = new JsonArray();
        for (long i = from; i < rows.size() && i < from + limit; i++) out.add(rows.get((int) i));
        return out;
    }

    private static JsonObject list(Object rows) {
        JsonObject out = new JsonObject();
        out.add("list", rows instanceof JsonArray ? (JsonArray) rows : array((List<JsonObject>) rows));
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        return out;
    }

    private static byte[] picture(String code) throws Exception {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.BLUE.darker());
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 18, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception { return hex(java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))); }

    private static String sha1(String s) throws Exception { return hex(java.security.MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))); }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String str(JsonObject o, String f) { return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : ""; }

    static long num(String s) {
        try { return (long) Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    static String money(double d) { return String.format("%.2f", d); }
}
