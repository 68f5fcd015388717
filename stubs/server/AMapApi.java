// Stand-in for the AMap web service that the AMap search SDK asks (POI search by keyword/type, around a point, in a city).
package server;

import com.google.gson.JsonArray;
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
