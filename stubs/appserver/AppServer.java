// Stand-in for the app's server (http://appserver.example/MobiSoft/), which can't be had here: answers every call from stubs/appserver/data.json.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    private static final String ROOT = "/MobiSoft/";
    private static final Map<String, String> TYPES = Map.of("Pro", "product", "Group", "group", "News", "news",
            "Company", "company", "Show", "show", "Blog", "blog", "Image", "image");
    private final JsonObject data;
    private final Map<String, String> parents = new HashMap<>();
    private final List<Map<String, String>> bookings = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "appserver");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer server;
    private volatile boolean failing;
    private volatile String fixedBody;

    private AppServer(JsonObject data) throws IOException {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("channels").entrySet())
            for (JsonElement c : e.getValue().getAsJsonArray()) parents.put(str(c, "id"), e.getKey());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Loads the data, starts on a free loopback port and points http.proxyHost/http.proxyPort at it. */
    public static AppServer start() throws IOException {
        String json = Files.readString(Path.of("stubs/appserver/data.json"), UTF_8);
        AppServer s = new AppServer(JsonParser.parseString(json).getAsJsonObject());
        s.server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The accepted BookOrder_Insert calls so far, each as its decoded query parameters. */
    public List<Map<String, String>> bookings() {
        return List.copyOf(bookings);
    }

    /** While true, every call answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** While not null, every call answers HTTP 200 with this body, as a server in trouble may. */
    public void setBody(String body) {
        this.fixedBody = body;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("AppServer listening on port " + start().port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Object r;
        try {
            String path = ex.getRequestURI().getPath();
            r = failing ? (Object) 500 : fixedBody != null ? fixedBody : path != null && path.startsWith(ROOT)
                    ? answer(path.substring(ROOT.length()), query(ex.getRequestURI().getRawQuery())) : null;
        } catch (RuntimeException e) {
            r = 400;
        }
        int code = r == null ? 404 : r instanceof Integer i ? i : 200;
        byte[] body = r instanceof byte[] b ? b : code == 200 ? r.toString().getBytes(UTF_8) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** The answer to one call: a JsonElement or String (200), PNG bytes, or null (404). */
    private Object answer(String name, Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        if (name.startsWith("upload/")) return picture(name.substring(7));
        switch (name) {
            case "Chanel_List": return orEmpty(data.getAsJsonObject("channels").get(id));
            case "Book_Channel": return orEmpty(data.getAsJsonObject("bookFields").get(id));
            case "BookOrder_Insert": return book(q);
            case "AD_List": return data.get("ads");
            case "User_Login":
                for (JsonElement u : data.getAsJsonArray("users"))
                    if (str(u, "name").equals(q.get("name")) && str(u, "pwd").equals(q.get("pwd"))) return str(u, "id");
                return "0";
            default: break;
        }
        int us = name.lastIndexOf('_');
        String type = us < 0 ? null : TYPES.get(name.substring(0, us));
        if (type == null) return null;
        JsonArray items = orEmpty(data.getAsJsonObject("items").get(type));
        if (name.endsWith("_Content")) {
            for (JsonElement it : items) if (id.equals(str(it, "id"))) return withIid(it);
        } else if (name.endsWith("_List")) {
            String area = q.getOrDefault("area", ""), key = q.getOrDefault("key", "");
            int size = positive(q.get("size"), 20), page = positive(q.get("page"), 1);
            JsonArray out = new JsonArray();
            long skip = (long) (page - 1) * size;
            for (JsonElement it : items) {
                if (!within(str(it, "chid"), id) || !area.isEmpty() && !area.equals(str(it, "area"))
                        || !str(it, "title").contains(key)) continue;
                if (skip-- <= 0 && out.size() < size) out.add(withIid(it));
            }
            return out;
        }
        return null;
    }

    /** Records the booking and answers "1" if it is complete and names only fields of its channel, else "0". */
    private String book(Map<String, String> q) {
        Set<String> fields = new HashSet<>();
        for (JsonElement f : orEmpty(data.getAsJsonObject("bookFields").get(q.getOrDefault("book.chid", ""))))
            fields.add(str(f, "id"));
        boolean ok = !fields.isEmpty();
        for (String k : List.of("book.realname", "book.tel", "book.infoid", "book.chid"))
            ok &= !q.getOrDefault(k, "").isEmpty();
        for (String k : q.keySet()) ok &= !k.startsWith("ele") || fields.contains(k.substring(3));
        if (ok) bookings.add(Collections.unmodifiableMap(q));
        return ok ? "1" : "0";
    }

    /** A 48x48 PNG in the picture's colour, or null if the data lists no such picture. */
    private byte[] picture(String file) {
        JsonElement colour = data.getAsJsonObject("pictures").get(file);
        if (colour == null) return null;
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.getAsString().substring(1), 16);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** Whether channel chid is channel id or lies below it. */
    private boolean within(String chid, String id) {
        for (int hops = 0; chid != null && hops < 100; hops++, chid = parents.get(chid))
            if (chid.equals(id)) return true;
        return false;
    }

    private static JsonObject withIid(JsonElement item) {
        JsonObject o = item.getAsJsonObject().deepCopy();
        o.addProperty("iid", str(item, "id"));
        return o;
    }

    private static JsonArray orEmpty(JsonElement e) {
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int positive(String s, int dflt) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int eq = p.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), UTF_8));
        }
        return q;
    }
}
