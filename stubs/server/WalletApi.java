// Stand-in backend: wallet (red envelopes, vouchers, shop cards, third-party vouchers), lucky bags, points, pay orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class WalletApi implements Server.Api {

    @Override
    public void register(Server s) {
        // red envelopes
        s.on("openapi/hongbao/gets", c -> {
            List<JsonObject> all = mine(c, "hongbao");
            int unused = 0;
            for (JsonObject h : all) if (on(h, "state", "0", "deadline_time")) unused++;
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(unused));
            out.add("list", array(all));
            return out;
        });
        s.on("openapi/hongbao/get", c -> {
            String id = c.need("hb_id", "缺少红包");
            for (JsonObject h : mine(c, "hongbao"))
                if (id.equals(str(h, "hb_id")) || id.equals(str(h, "hongbao_id"))) return h;
            throw new Server.Fail("4001", "红包不存在");
        });
        s.on("openapi/user/getHbList", c -> split(c, "hongbao", "state", "0", "deadline_time", "hbList"));
        s.on("openapi/hongbao/code", c -> {
            JsonObject m = c.user();
            JsonObject code = c.store.find("hongbao_codes", "hongbao_code", c.need("hongbao_code", "请输入兑换码").trim());
            if (code == null) return "4001";
            if ("1".equals(str(code, "used"))) return "4002";
            code.addProperty("used", "1");
            issue(c, m, "hongbao", "hb_id", code.getAsJsonObject("hongbao"), "");
            return "4003";
        });
        s.on("openapi/hongbao/getInfo", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("rule", rule(c, "hongbao"));
            return out;
        });
        s.on("openapi/hongbao/getStores", c -> {
            String key = c.p("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : c.store.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                if (key.isEmpty() || str(st, "store_name").contains(key)) found.add(st);
            }
            int from = (int) Math.min(num(c.p("offset")), found.size());
            return array(found.subList(from, (int) Math.min(from + Math.max(num(c.p("limit")), 1), found.size())));
        });
        // vouchers: project (xmq), third-party, shop cards
        s.on("openapi/user/getXmqList", c -> split(c, "xmq", "uc_state", "1,5", "uc_endtime", "xmqList"));
        s.on("openapi/user/getXmqDetails", c -> {
            String id = c.need("xmq_id", "缺少券");
            for (String t : new String[]{"xmq", "store_cards"})
                for (JsonObject v : mine(c, t)) if (id.equals(str(v, "id")) || id.equals(str(v, "uc_pc_id"))) return v;
            throw new Server.Fail("4001", "券不存在");
        });
        // the project voucher's code as a QR image (GET openapi/index.php?c=user&a=qrcode); other actions pass on
        s.on("openapi/index.php", c -> {
            if (!"qrcode".equals(c.p("a"))) throw new Server.Fail("1000", "unknown action");
            String code = c.need("uc_verify", "缺少核销码");
            for (String t : new String[]{"xmq", "store_cards"})
                for (JsonObject v : mine(c, t)) if (code.equals(str(v, "uc_verify"))) return new Server.Raw("image/png", qr(code));
            throw new Server.Fail("4001", "券不存在");
        });
        // the home's coupon prompt: "touse" with a usable maintenance voucher, else the car mall's maintenance voucher to buy, else "none"
        s.on("openapi/reservation/commend", c -> {
            for (String t : new String[]{"xmq", "store_cards"})
                for (JsonObject v : mine(c, t)) if ("保养".equals(str(v, "uc_class_name")) && on(v, "uc_state", "1,5", "uc_endtime")) return "touse";
            for (JsonElement e : c.store.table("carmall_goods")) {
                JsonObject g = e.getAsJsonObject();
                if ("保养".equals(str(g, "voucher_class")) && num(str(g, "goods_storage")) > 0) return str(g, "goods_id");
            }
            return "none";
        });
        s.on("openapi/user/getThirdList", c -> split(c, "third", "tcu_state", "1", "tcu_endtime", "thirdList"));
        s.on("openapi/user/getThirdDetails", c -> third(c));
        s.on("openapi/user/getThirdUrl", c -> {
            JsonObject v = third(c);
            if (str(v, "tcu_result").isEmpty())
                v.addProperty("tcu_result", "http://www.wallet-host.example/redeem?code=" + Long.toHexString(System.nanoTime()));
            JsonObject out = new JsonObject();
            out.addProperty("url", str(v, "tcu_result"));
            return out;
        });
        s.on("openapi/user/getStoreCardList", c -> {
            JsonObject out = new JsonObject();
            out.add("sjkqListOn", new JsonArray());
            out.add("sjkqListOff", new JsonArray());
            for (JsonObject card : mine(c, "store_cards")) {
                JsonArray list = out.getAsJsonArray(on(card, "uc_state", "1,5", "uc_endtime") ? "sjkqListOn" : "sjkqListOff");
                JsonObject store = null;
                for (JsonElement e : list) if (str(e.getAsJsonObject(), "store_id").equals(str(card, "store_id"))) store = e.getAsJsonObject();
                if (store == null) {
                    store = new JsonObject();
                    for (String f : new String[]{"store_id", "store_name", "store_logo"}) store.addProperty(f, str(card, f));
                    store.add("store_kaquan", new JsonArray());
                    list.add(store);
                }
                store.getAsJsonArray("store_kaquan").add(card);
            }
            return out;
        });
        // the number of usable cards and vouchers of every kind, for the member's own mobile
        s.on("openapi/hongbao/getCount", c -> {
            if (!c.need("mobile", "缺少手机号").equals(str(c.user(), "member_mobile"))) throw new Server.Fail("4003", "手机号不符");
            return String.valueOf(count(c, "hongbao", "state", "0", "deadline_time") + count(c, "xmq", "uc_state", "1,5", "uc_endtime")
                    + count(c, "third", "tcu_state", "1", "tcu_endtime") + count(c, "store_cards", "uc_state", "1,5", "uc_endtime"));
        });
        s.on("openapi/user/luckyCount", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("hb_count", count(c, "hongbao", "state", "0", "deadline_time"));
            out.addProperty("xmq_count", count(c, "xmq", "uc_state", "1,5", "uc_endtime"));
            out.addProperty("third_count", count(c, "third", "tcu_state", "1", "tcu_endtime"));
            out.addProperty("sjkq_count", count(c, "store_cards", "uc_state", "1,5", "uc_endtime"));
            return out;
        });
        // lucky bags: bought ones, their contents, buying, paying
        s.on("openapi/user/luckyShare", c -> {
            JsonObject out = c.store.table("lucky_share").get(0).getAsJsonObject().deepCopy();
            out.addProperty("if_buy", bought(c).isEmpty() ? "0" : "1");
            out.addProperty("member_card", mine(c, "store_cards").isEmpty() ? "0" : "1");
            return out;
        });
        s.on("openapi/user/getLucky", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : bought(c)) {
                JsonObject bag = c.store.find("lucky_bags", "lb_id", str(o, "lb_id"));
                JsonObject f = new JsonObject();
                f.addProperty("id", str(o, "lb_id"));
                f.addProperty("lb_list_img", str(bag, "lb_list_img"));
                out.add(f);
            }
            return out;
        });
        s.on("openapi/user/getLuckyDetails", c -> {
            String lb = c.need("lb_id", "缺少福袋");
            JsonObject out = new JsonObject();
            out.addProperty("id", lb);
            out.add("hb_details", array(ofBag(c, "hongbao", lb)));
            out.add("xm_details", array(ofBag(c, "xmq", lb)));
            out.add("third_details", array(ofBag(c, "third", lb)));
            return out;
        });
        s.on("openapi/user/luckyPay", c -> {
            JsonObject m = c.user();
            JsonObject bag = c.store.find("lucky_bags", "lb_id", c.need("lb_id", "缺少福袋"));
            if (bag == null) throw new Server.Fail("4001", "福袋不存在");
            if (num(c.p("money")) != num(str(bag, "price"))) throw new Server.Fail("4002", "金额有误");
            JsonObject o = new JsonObject();
            o.addProperty("lbo_sn", "LB" + System.nanoTime());
            o.addProperty("member_id", str(m, "member_id"));
            o.addProperty("lb_id", str(bag, "lb_id"));
            o.addProperty("money", str(bag, "price"));
            o.addProperty("lbo_state", "1");
            o.addProperty("lbo_addtime", String.valueOf(now()));
            open(c, "lucky_orders", o, null, str(o, "lbo_sn"));
            return payFields(c.p("pay_type"), str(o, "lbo_sn"), str(bag, "price"), o.deepCopy());
        });
        s.on("openapi/user/getState", c -> {
            JsonObject o = c.store.find("lucky_orders", "lbo_sn", c.need("lbo_sn", "缺少订单"));
            if (o == null || !str(o, "member_id").equals(str(c.user(), "member_id"))) throw new Server.Fail("4001", "订单不存在");
            return o;
        });
        // points
        s.on("openapi/pointsOrder/history", c -> {
            JsonObject m = c.user();
            List<JsonObject> log = mine(c, "points_log");
            log.sort((a, b) -> Long.compare(num(str(b, "pl_addtime")), num(str(a, "pl_addtime"))));
            JsonArray list = new JsonArray();
            for (JsonObject r : log) {
                JsonObject row = r.deepCopy();
                row.addProperty("pl_addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(num(str(r, "pl_addtime")) * 1000));
                list.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            JsonObject points = new JsonObject();
            points.addProperty("member_points", str(m, "member_points"));
            out.add("member_points", points);
            out.addProperty("has_next_page", "0");
            return out;
        });
        s.on("openapi/pointsgoods/getsrule", c -> rule(c, "points"));
        // pay orders (Alipay / WeChat screens): open an order, read its state
        s.on("openapi/pay/wxpay", c -> {
            JsonObject m = c.user();
            // paying an order again (e.g. from the online-pay list) reopens its pay order
            JsonObject again = c.p("order_sn").isEmpty() ? null : c.store.find("pay_orders", "pay_ordersn", c.p("order_sn"));
            if (again == null && !c.p("order_sn").isEmpty()) again = c.store.find("pay_orders", "order_sn", c.p("order_sn"));
            if (again != null && str(m, "member_id").equals(str(again, "member_id"))) {
                if (payNext) {
                    payNext = false;
                    paid(c, str(again, "pay_ordersn"));
                }
                return payFields(c.p("source").startsWith("ali") ? "alipay" : "wxpay", str(again, "pay_ordersn"), str(again, "pay_money"), again.deepCopy());
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"order_sn", "source", "money", "pay_want_money", "discount_money", "pay_points",
                    "store_id", "hb_id", "hb_money", "channels", "note"}) o.addProperty(f, c.p(f));
            o.addProperty("pay_points", String.valueOf(num(c.p("pay_points")))); // points are whole (the screens read them as int)
            JsonObject st = c.store.find("stores", "store_id", c.p("store_id")); // the online-pay list's rows name the shop
            if (st != null) o.addProperty("store_name", str(st, "store_name"));
            if (str(o, "order_sn").isEmpty()) o.addProperty("order_sn", "OD" + System.nanoTime());
            o.addProperty("pay_ordersn", "PO" + System.nanoTime());
            o.addProperty("member_id", str(m, "member_id"));
            o.addProperty("pay_money", c.p("money"));
            o.addProperty("pay_status", "10");
            o.addProperty("pay_channel", c.p("source").startsWith("ali") ? "2" : "1");
            o.addProperty("add_time", String.valueOf(now()));
            open(c, "pay_orders", o, "pay_id", str(o, "pay_ordersn"));
            if (c.p("money").matches("0[.0]*")) {
                // nothing left to pay (offers and points cover it): paid at once, no payment SDK
                if (!"20".equals(str(o, "pay_status"))) paid(c, str(o, "pay_ordersn"));
                JsonObject out = o.deepCopy();
                out.addProperty("if_success", "1");
                return out;
            }
            return payFields(c.p("source").startsWith("ali") ? "alipay" : "wxpay", str(o, "pay_ordersn"), c.p("money"), o.deepCopy());
        });
        s.on("openapi/pointsOrder/getOrderDetails", c -> {
            c.user();
            JsonObject o = c.store.find("pay_orders", "pay_ordersn", c.need("pay_ordersn", "缺少订单"));
            if (o == null) throw new Server.Fail("4001", "订单不存在");
            return o;
        });
        s.on("openapi/myStore/getOrderState", c -> {
            c.user();
            JsonObject o = c.store.find("pay_orders", "order_sn", c.need("order_sn", "缺少订单"));
            if (o == null) throw new Server.Fail("4001", "订单不存在");
            return o;
        });
        // the stand-in payment gateway, for tests: the payer pays the next order opened, and the gateway tells the backend
        s.on("stub/payNext", c -> {
            payNext = true;
            return null;
        });

        // web pages: 消费卡 (the member's shop cards, by token), 会员权益 / 会员登记, the points rule, a third-party voucher's code
        s.on("index.php/wechat_mobile/card", c -> {
            JsonObject m = c.store.user(c.p("token"));
            List<String> lines = new ArrayList<>();
            if (m != null) for (JsonObject card : c.store.where("store_cards", "member_id", str(m, "member_id")))
                lines.add(str(card, "store_name") + "：" + str(card, "uc_pc_name") + "，抵扣" + str(card, "uc_deduction_price") + "元，"
                        + str(card, "uc_use_condition") + "，有效期至" + MaintenanceApi.dateText(str(card, "uc_endtime"), "yyyy-MM-dd"));
            return WebApi.page(c, "card", lines.toArray(new String[0]));
        });
        s.on("index.php/wechat_mobile/vip", c -> {
            JsonObject m = c.store.user(c.p("token"));
            return m == null ? WebApi.page(c, "vip/" + c.p("op")) : WebApi.page(c, "vip/" + c.p("op"),
                    "会员：" + str(m, "member_truename") + " " + str(m, "member_mobile"), "积分：" + str(m, "member_points"),
                    "大客户：" + (str(m, "heavy_buyer").isEmpty() ? "未开通" : str(m, "heavy_buyer")));
        });
        s.on("rule/*", c -> WebApi.page(c, c.path));
        s.on("redeem", c -> {
            for (JsonElement e : c.store.table("third"))
                if (str(e.getAsJsonObject(), "tcu_result").endsWith("/redeem?code=" + c.p("code"))) {
                    JsonObject v = e.getAsJsonObject();
                    return WebApi.page(c, "redeem", str(v, "tc_name") + "：" + str(v, "tc_desc"), "兑换码：" + c.p("code"));
                }
            throw new Server.Fail("4001", "券不存在");
        });
    }

    private boolean payNext;

    private Object paid(Server.Call c, String sn) {
        JsonObject lucky = c.store.find("lucky_orders", "lbo_sn", sn);
        if (lucky != null && !"4".equals(str(lucky, "lbo_state"))) {
            lucky.addProperty("lbo_state", "4");
            JsonObject m = c.store.find("members", "member_id", str(lucky, "member_id"));
            JsonObject bag = c.store.find("lucky_bags", "lb_id", str(lucky, "lb_id"));
            String[][] parts = {{"hb", "hongbao", "hb_id"}, {"xm", "xmq", "id"}, {"third", "third", "tc_id"}};
            for (String[] p : parts)
                for (JsonElement t : bag.getAsJsonArray(p[0])) issue(c, m, p[1], p[2], t.getAsJsonObject(), str(bag, "lb_id"));
            return lucky;
        }
        JsonObject o = c.store.find("pay_orders", "pay_ordersn", sn);
        if (o == null) throw new Server.Fail("4001", "订单不存在");
        o.addProperty("pay_status", "20");
        o.addProperty("pay_result_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        for (JsonObject h : c.store.where("hongbao", "hb_id", str(o, "hb_id"))) h.addProperty("state", "2");
        JsonObject r = c.store.find("reservations", "id", str(o, "order_sn")); // a booking paid from its detail or the home's prompt
        if (r != null && str(r, "member_id").equals(str(o, "member_id")) && "1".equals(str(r, "status"))) r.addProperty("status", "2"); // to evaluate
        return o;
    }

    /** Opens an order; paid at once when the gateway was told the next one is. */
    private void open(Server.Call c, String table, JsonObject o, String idField, String sn) {
        if (idField == null) c.store.table(table).add(o);
        else c.store.add(table, idField, o);
        if (payNext) {
            payNext = false;
            paid(c, sn);
        }
    }

    /** The answer that starts a payment: the order string for Alipay, or WeChat's prepay fields. */
    static JsonObject payFields(String type, String sn, String money, JsonObject out) {
        if ("alipay".equals(type)) {
            // The order string carries only the trade number, amount and subject; a real Alipay
            // order string for app payment also carries the app id, the method and a signature
            // made with the merchant's private key.
            out.addProperty("orderInfo", "out_trade_no=" + sn + "&total_amount=" + money + "&subject=car");
        } else {
            String nonce = Long.toHexString(System.nanoTime());
            // partnerid is a fixed text here, where WeChat Pay expects the merchant number it
            // assigned.
            out.addProperty("partnerid", "stand-in");
            // The prepay id is built from the order number, unlike WeChat Pay, where it is issued
            // by the unified-order API.
            out.addProperty("prepayid", "wx" + sn);
            out.addProperty("prepay_id", "wx" + sn);
            out.addProperty("noncestr", nonce);
            out.addProperty("timestamp", String.valueOf(now()));
            out.addProperty("package", "Sign=WXPay");
            out.addProperty("packagev", "Sign=WXPay");
            // Both signs are a Java string hash of the order number and nonce in hex, unlike
            // WeChat Pay, whose app-pay sign is a digest over the prepay fields made with the
            // merchant's API key.
            out.addProperty("sign", Integer.toHexString((sn + nonce).hashCode()));
            out.addProperty("paySign", Integer.toHexString((sn + nonce).hashCode()));
        }
        return out;
    }

    private static byte[] qr(String code) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject third(Server.Call c) {
        String id = c.need("third_id", "缺少券");
        for (JsonObject v : mine(c, "third")) if (id.equals(str(v, "tc_id"))) return v;
        throw new Server.Fail("4001", "券不存在");
    }

    /** A copy of a template row given to the member, with a new id and the lucky bag it came from. */
    static void issue(Server.Call c, JsonObject m, String table, String idField, JsonObject template, String lb) {
        JsonObject row = template.deepCopy();
        row.remove(idField);
        row.addProperty("member_id", str(m, "member_id"));
        row.addProperty("lb_id", lb);
        c.store.add(table, idField, row);
        if (!row.has("id")) row.addProperty("id", str(row, idField));
        if ("xmq".equals(table)) row.addProperty("uc_verify", String.valueOf(10000000 + new java.util.Random().nextInt(90000000)));
    }

    private static List<JsonObject> bought(Server.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(c, "lucky_orders")) if ("4".equals(str(o, "lbo_state"))) out.add(o);
        return out;
    }

    private static List<JsonObject> ofBag(Server.Call c, String table, String lb) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(c, table)) if (lb.equals(str(r, "lb_id"))) out.add(r);
        return out;
    }

    /** Usable and not past its end (seconds); a usable row past its end is marked overdue ("3"). */
    private static boolean on(JsonObject row, String stateField, String usable, String endField) {
        boolean ok = ("," + usable + ",").contains("," + str(row, stateField) + ",");
        if (ok && !str(row, endField).isEmpty() && num(str(row, endField)) < now()) {
            row.addProperty(stateField, "3");
            ok = false;
        }
        return ok;
    }

    private static JsonObject split(Server.Call c, String table, String stateField, String usable, String endField, String name) {
        JsonArray on = new JsonArray(), off = new JsonArray();
        for (JsonObject r : mine(c, table)) (on(r, stateField, usable, endField) ? on : off).add(r);
        JsonObject out = new JsonObject();
        out.add(name + "On", on);
        out.add(name + "Off", off);
        return out;
    }

    private static int count(Server.Call c, String table, String stateField, String usable, String endField) {
        int n = 0;
        for (JsonObject r : mine(c, table)) if (on(r, stateField, usable, endField)) n++;
        return n;
    }

    private static List<JsonObject> mine(Server.Call c, String table) {
        return c.store.where(table, "member_id", str(c.user(), "member_id"));
    }

    private static String rule(Server.Call c, String name) {
        JsonObject r = c.store.find("rules", "name", name);
        return r == null ? "" : str(r, "value");
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static String str(JsonObject o, String f) {
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? "" : o.get(f).getAsString();
    }

    static long num(String s) {
        try {
            return (long) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
