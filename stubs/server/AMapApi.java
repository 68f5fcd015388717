// Stand-in for the AMap web service that the AMap search SDK asks (POI search by keyword/type, around a point, in a city;
// the address of a point), and for its static map (v3/staticmap), which is a renderer: a plain placeholder picture.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the search SDK's v3/place/text and v3/place/around in the service's own shape (status, infocode,
 * count, suggestion, pois), from the seeded amap_pois (location "lng,lat", citycode, type "大类;中类;小类").
 * A POI matches when its name, type or address holds the keywords (or its typecode starts with a given type);
 * around a point it must lie within the radius and comes nearest first, with its distance in metres.
 */
public class AMapApi implements Server.Api {

    @Override
    public void register(Server s) {
        s.on("v3/place/text", c -> search(c, false));
        s.on("v3/place/around", c -> search(c, true));
        s.on("v3/geocode/regeo", AMapApi::regeo);
        s.on("v3/staticmap", AMapApi::staticMap);
    }

    /** v3/staticmap: no map is drawn; a placeholder of the size asked ("w*h", the service's 400*400 if none), one solid shape. */
    private static Server.Raw staticMap(Server.Call c) throws java.io.IOException {
        String[] size = (c.p("size").isEmpty() ? "400*400" : c.p("size")).split("\\*");
        java.awt.image.BufferedImage map = new java.awt.image.BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = map.createGraphics();
        g.setColor(new java.awt.Color(0xCFE3D4)); // a pale map green
        g.fillRect(0, 0, map.getWidth(), map.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(map, "png", png);
        return new Server.Raw("image/png", png.toByteArray());
    }

    /**
     * v3/geocode/regeo (getFromLocationAsyn): the address of a point ("lng,lat") from the nearest seeded POI, its
     * province, city and district within 50 km and its street address within 1 km; and the POIs within the radius,
     * nearest first. Farther from every POI the address is empty.
     */
    private static Server.Raw regeo(Server.Call c) {
        double[] at = point(c.p("location"));
        double radius = c.p("radius").isEmpty() ? 1000 : Double.parseDouble(c.p("radius")), best = Double.MAX_VALUE;
        JsonObject nearest = null;
        List<JsonObject> pois = new ArrayList<>();
        for (JsonElement e : c.store.table("amap_pois")) {
            JsonObject poi = e.getAsJsonObject().deepCopy();
            double d = metres(at, point(poi.get("location").getAsString()));
            if (d < best) { best = d; nearest = poi; }
            poi.addProperty("distance", String.valueOf(Math.round(d)));
            if (d <= radius) pois.add(poi);
        }
        pois.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        boolean inArea = best <= 50000, onStreet = best <= 1000;
        String province = inArea ? nearest.get("pname").getAsString() : "", city = inArea ? nearest.get("cityname").getAsString() : "";
        String district = inArea ? nearest.get("adname").getAsString() : "", street = onStreet ? nearest.get("address").getAsString() : "";
        JsonObject part = new JsonObject(), number = new JsonObject(), empty = new JsonObject();
        empty.addProperty("name", "");
        part.addProperty("country", inArea ? "中国" : "");
        part.addProperty("province", province);
        part.addProperty("city", city.equals(province) ? "" : city); // a municipality has no city of its own
        part.addProperty("citycode", inArea ? nearest.get("citycode").getAsString() : "");
        part.addProperty("district", district);
        part.addProperty("adcode", inArea ? nearest.get("adcode").getAsString() : "");
        part.addProperty("township", "");
        part.addProperty("towncode", "");
        part.add("neighborhood", empty);
        part.add("building", empty.deepCopy());
        number.addProperty("street", street);
        number.addProperty("number", "");
        number.addProperty("location", onStreet ? nearest.get("location").getAsString() : c.p("location"));
        number.addProperty("direction", "");
        number.addProperty("distance", onStreet ? String.valueOf(Math.round(best)) : "0");
        part.add("streetNumber", number);
        part.add("businessAreas", new JsonArray());
        JsonObject regeocode = new JsonObject(), out = new JsonObject();
        regeocode.addProperty("formatted_address", province + (city.equals(province) ? "" : city) + district + street);
        regeocode.add("addressComponent", part);
        JsonArray list = new JsonArray();
        for (JsonObject poi : pois) list.add(poi);
        regeocode.add("pois", list);
        regeocode.add("roads", new JsonArray());
        regeocode.add("roadinters", new JsonArray());
        regeocode.add("aois", new JsonArray());
        out.addProperty("status", "1");
        out.addProperty("info", "OK");
        out.addProperty("infocode", "10000");
        out.add("regeocode", regeocode);
        return new Server.Raw("application/json; charset=UTF-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Server.Raw search(Server.Call c, boolean around) {
        String keywords = c.p("keywords"), types = c.p("types"), city = c.p("city");
        double[] at = around ? point(c.p("location")) : null;
        double radius = c.p("radius").isEmpty() ? 3000 : Double.parseDouble(c.p("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < c.store.table("amap_pois").size(); i++) {
            JsonObject poi = c.store.table("amap_pois").get(i).getAsJsonObject().deepCopy();
            if (!matches(poi, keywords, types)) continue;
            if (!city.isEmpty() && !around && !city.equals(poi.get("citycode").getAsString())
                    && !poi.get("cityname").getAsString().startsWith(city) && !city.equals(poi.get("adcode").getAsString())) continue;
            if (at != null) {
                double d = metres(at, point(poi.get("location").getAsString()));
                if (d > radius) continue;
                poi.addProperty("distance", String.valueOf(Math.round(d)));
            }
            found.add(poi);
        }
        if (at != null) found.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        int size = c.p("offset").isEmpty() ? 20 : Integer.parseInt(c.p("offset"));
        int page = c.p("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.p("page")));
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) pois.add(found.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("info", "OK");
        out.addProperty("infocode", "10000");
        out.addProperty("count", String.valueOf(found.size()));
        JsonObject suggestion = new JsonObject();
        suggestion.add("keywords", new JsonArray());
        suggestion.add("cities", new JsonArray());
        out.add("suggestion", suggestion);
        out.add("pois", pois);
        return new Server.Raw("application/json; charset=UTF-8", out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static boolean matches(JsonObject poi, String keywords, String types) {
        for (String t : types.split("\\|"))
            if (!t.isEmpty() && (poi.get("typecode").getAsString().startsWith(t) || poi.get("type").getAsString().contains(t))) return true;
        if (keywords.isEmpty()) return types.isEmpty();
        for (String k : keywords.trim().split("\\s+"))
            if (!(poi.get("name").getAsString() + poi.get("type").getAsString() + poi.get("address").getAsString()).contains(k)) return false;
        return true;
    }

    /** "lng,lat" as {lat, lng}. */
    private static double[] point(String lngLat) {
        String[] p = lngLat.split(",");
        return new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[0])};
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
