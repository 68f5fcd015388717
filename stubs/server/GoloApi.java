// Stand-in backend for the golo connector: its open API (open.api.dbscar.com/?action=...), car
// brands, configuration and sys.ini, diagnosis software archives and connector firmware modules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GoloApi implements Server.Api {

    @Override
    public void register(Server s) {
        // the golo open API answers {"code":0|n,"msg","data"} with a numeric code
        s.on("", c -> {
            String action = c.p("action");
            JsonObject out = new JsonObject();
            switch (action) {
                case "develop.reg_user": {
                    JsonObject d = new JsonObject();
                    d.addProperty("access_id", "golo" + c.store.table("golo_access").size());
                    d.addProperty("access_token", java.util.UUID.randomUUID().toString().replace("-", ""));
                    c.store.table("golo_access").add(d);
                    return open(0, "ok", d);
                }
                case "product_service.cancel_mycar_register": {
                    JsonObject box = connector(c);
                    if (box == null || !"1".equals(box.get("activated").getAsString())) return open(1, "接头未激活", null);
                    box.addProperty("activated", "0");
                    box.remove("car");
                    return open(0, "ok", null);
                }
                case "forjth.save_car_config": {
                    JsonObject box = connector(c);
                    if (box == null || !box.get("password").getAsString().equals(c.p("password"))) return open(1, "序列号或密码错误", null);
                    if ("1".equals(box.get("activated").getAsString())) return open(-1, "接头已经存在", null);
                    JsonObject car = new JsonObject();
                    for (String k : new String[]{"car_carcase_num", "mine_car_plate_num", "code_id", "car_type_id",
                            "car_producing_year", "car_displacement", "car_gearbox_type"}) car.addProperty(k, c.p(k));
                    box.add("car", car);
                    box.addProperty("activated", "1");
                    return open(0, "ok", null);
                }
                case "data_develop.get_car_eobd": {
                    JsonObject box = connector(c);
                    if (box == null || !"1".equals(box.get("activated").getAsString())) return open(1, "接头未激活", null);
                    return open(0, "ok", config(box));
                }
                case "data_develop.get_mine_car_info": {
                    JsonObject box = connector(c);
                    if (box == null || !box.has("car")) return open(1, "没有车辆信息", null);
                    return open(0, "ok", box.get("car"));
                }
                case "data_develop.get_config_info": {
                    JsonObject box = connector(c);
                    JsonObject d = new JsonObject();
                    d.addProperty("code", box == null ? 1 : 0);
                    d.addProperty("iniFileContent", box == null ? "" : ini(box));
                    return open(0, "ok", d);
                }
                default:
                    return open(404, "no action " + action, null);
            }
        });
        // the app's own transport (code "0" is success for these)
        s.on("data-center-open/obd/carBrandList", c -> zero(c.store.table("golo_car_brands")));
        s.on("data-center-open/obd/carSeries", c -> {
            JsonObject d = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : c.store.table("golo_car_models"))
                if (e.getAsJsonObject().get("carSeriesId").getAsString().equals(c.p("carSeriesId"))) list.add(e);
            d.add("data", list);
            return zero(d);
        });
        s.on("data-center-open/obd/carEobd", c -> {
            JsonObject box = c.store.find("golo_connectors", "serial_no", c.p("serialNo"));
            if (box == null || !"1".equals(box.get("activated").getAsString())) return zeroFail("接头未激活");
            return zero(config(box));
        });
        s.on("data-center-open/obd/configInfo", c -> {
            JsonObject box = c.store.find("golo_connectors", "serial_no", c.p("serialNo"));
            if (box == null) return zeroFail("接头不存在");
            JsonObject d = new JsonObject();
            d.addProperty("code", 0);
            d.addProperty("iniFileContent", ini(box));
            return zero(d);
        });
        // the vehicle's diagnosis software, as the zip the connector's vehicle folder is unpacked from
        s.on("diag/downloadEncryptDiagSoft.action", c -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                for (JsonElement e : c.store.table("golo_software")) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().getAsJsonObject("files").entrySet()) {
                        zip.putNextEntry(new ZipEntry(f.getKey()));
                        zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                }
            }
            return new Server.Raw("application/zip", b.toByteArray());
        });
        // which connector modules are current, and the modules themselves
        s.on("exchange/access/device/querymodule", c -> {
            if (c.p("serialNo").isEmpty()) return open(1, "缺少序列号", null);
            JsonObject m = c.store.find("golo_modules", "name", "DOWNLOAD.BIN");
            JsonObject bin = new JsonObject();
            bin.addProperty("name", m.get("version").getAsString());
            bin.addProperty("version", m.get("version").getAsString());
            bin.addProperty("url", "http://api.example/golo/module/DOWNLOAD.BIN");
            JsonObject d = new JsonObject();
            d.add("downloadBin", bin);
            return open(0, "ok", d);
        });
        s.on("golo/module/DOWNLOAD.BIN", c -> new Server.Raw("application/octet-stream",
                firmware(c.store.find("golo_modules", "name", "DOWNLOAD.BIN"))));
    }

    private static JsonObject connector(Server.Call c) {
        return c.store.find("golo_connectors", "serial_no", c.p("serial_no"));
    }

    private static JsonObject config(JsonObject box) {
        JsonObject d = new JsonObject();
        String sn = box.get("serial_no").getAsString();
        d.addProperty("configId", "cfg" + sn);
        d.addProperty("obd_config", "obd" + sn);
        d.addProperty("user_id", "u" + sn);
        d.addProperty("sign", Integer.toHexString(("cfg" + sn).hashCode()));
        d.addProperty("obd_sign", Integer.toHexString(("obd" + sn).hashCode()));
        d.addProperty("serial_no", sn);
        d.addProperty("is_match", 0);
        d.addProperty("auto_code", "EUROFORD");
        return d;
    }

    private static String ini(JsonObject box) {
        return "[DPUSYS]\nSerialNo=" + box.get("serial_no").getAsString() + "\nAutoCode=EUROFORD\nVersion=V12.20\n";
    }

    /** The firmware image: its version line, then filler up to its size. */
    static byte[] firmware(JsonObject m) {
        StringBuilder sb = new StringBuilder("DPU V" + m.get("version").getAsString() + "\n");
        int size = m.get("size").getAsInt();
        for (int i = 0; sb.length() < size; i++) sb.append((char) ('A' + i % 26));
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static Server.Raw open(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new Server.Raw("application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Server.Raw zero(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        o.add("data", data);
        return new Server.Raw("application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Server.Raw zeroFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return new Server.Raw("application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
