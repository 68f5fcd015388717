// Stand-in backend, web pages: the web home (index.php?act=app_index1) that the splash's web screen loads,
// a plain HTML page whose links are the app links to the four native homes (ParseActivity); and the index.php pages that
// the areas register as "index.php/<act>/<m>/<op>" (or "index.php/<act>/<m>", "index.php/<act>"), each a plain page (page()).
package server;

import com.google.gson.JsonObject;

public class WebApi implements Server.Api {

    /** The web home's links: the app link and the tab's words. */
    private static final String[][] HOME_LINKS = {
            {"brisalor://carservice?action=carservicehome", "车服务"},
            {"brisalor://cartrade?action=cartradehome", "车务"},
            {"brisalor://carlife?action=carlifehome", "车生活"},
            {"brisalor://carinternet?action=carinternethome", "车联网"},
    };

    @Override
    public void register(Server s) {
        // pages at "/" beside the golo open API and the report service: 购买车联网设备 (?action=pure.flow_charge), 精品二手车 (?__mobile=true)
        Server.Handler root = s.route("");
        s.on("", c -> "pure.flow_charge".equals(c.p("action")) ? page(c, "flow_charge") : "true".equals(c.p("__mobile")) ? page(c, "usedcar") : root.handle(c));
        Server.Handler other = s.route("index.php");
        s.on("index.php", c -> {
            for (String key : new String[]{c.p("act") + "/" + c.p("m") + "/" + c.p("op"), c.p("act") + "/" + c.p("m"), c.p("act")}) {
                Server.Handler page = s.route("index.php/" + key);
                if (page != null) return page.handle(c);
            }
            if (!"app_index1".equals(c.p("act"))) {
                if (other == null) throw new Server.Fail("1000", "unknown action");
                return other.handle(c);
            }
            StringBuilder body = new StringBuilder();
            for (String[] l : HOME_LINKS) body.append("<p><a href=\"").append(l[0]).append("\">").append(l[1]).append("</a></p>\n");
            body.append(HomeApi.bridgeElements(c)); // the elements that call the app through its jstoandroid bridge
            return html("车家佳", body);
        });
    }

    /** The seed's page (web_pages: page, title, about): its title as heading, what it is, then a paragraph a line. */
    public static Server.Raw page(Server.Call c, String key, String... lines) {
        JsonObject p = c.store.find("web_pages", "page", key);
        if (p == null) throw new Server.Fail("1000", "no page " + key);
        String[] all = new String[lines.length + 1];
        all[0] = p.get("about").getAsString();
        System.arraycopy(lines, 0, all, 1, lines.length);
        return page(p.get("title").getAsString(), all);
    }

    /** A plain HTML page: the title as its heading, then a paragraph a line. */
    public static Server.Raw page(String title, String... lines) {
        StringBuilder body = new StringBuilder("<h1>").append(text(title)).append("</h1>\n");
        for (String l : lines) body.append("<p>").append(text(l)).append("</p>\n");
        return html(text(title), body);
    }

    /** An HTML page with that title and body. */
    private static Server.Raw html(String title, CharSequence body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n" + body + "</body></html>\n";
        return new Server.Raw("text/html; charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String text(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
