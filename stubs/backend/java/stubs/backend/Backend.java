/*
 * A stand-in for the shop's backend, for tests and local runs. It is not the real server: it
 * answers the app's endpoints on 127.0.0.1 from its own in-memory state, seeded from seed.json.
 * Sign-in and payment are plain stand-ins: codes are printed and readable through lastCode(),
 * and an order is paid only when a test calls markPaid().
 */
package stubs.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class Backend {
    /** Access levels of a route. */
    static final int PUBLIC = 0, GUEST_OK = 1, USER = 2;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer other than 200; body is sent as JSON. */
    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private record Route(String verb, Pattern pattern, List<String> names, int access, Handler handler) {}

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    final Store store;
    final Auth auth;
    final Orders orders;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        store = Store.load();
        auth = new Auth(this);
        orders = new Orders(this);
        auth.register();
        new Catalog(this).register();
        new Baskets(this).register();
        orders.register();
        new Profile(this).register();
        new Data(this).register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.createContext("/pictures/", this::picture);
        server.start();
        store.url = url();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The sign-in code last issued for this phone, or null. */
    public String lastCode(String phone) {
        return auth.lastCode(phone);
    }

    /** The billing side: marks an order as paid. Only a test calls this. */
    public void markPaid(String orderId) {
        orders.markPaid(orderId);
    }

    /** The shop's side: a paid order is assembled and ready for pickup. Only a test calls this. */
    public void markReady(String orderId) {
        orders.markReady(orderId);
    }

    /** The billing side: online payment services go down (or up again), so orders are paid by link. Only a test calls this. */
    public void setPayServicesDown(boolean down) {
        orders.payServicesDown = down;
    }

    /** Lets a test end every access token at once, so the app must refresh. */
    public void expireAccessTokens() {
        auth.expireAccessTokens();
    }

    /** The shop's side: the user's region is withdrawn, so the profile has none until the user picks one. Only a test calls this. */
    public void dropRegion(String phone) {
        store.user(phone).profile.remove("region");
    }

    /** The shop's side: a new app version is released, so the app at an older one is asked to update. Only a test calls this. */
    public void releaseVersion(String version) {
        store.seed.put("latestVersion", version);
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + b.url());
    }

    void get(String path, int access, Handler h) {
        route("GET", path, access, h);
    }

    void post(String path, int access, Handler h) {
        route("POST", path, access, h);
    }

    private void route(String verb, String path, int access, Handler h) {
        path = strip(path);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(verb, Pattern.compile(re.toString()), names, access, h));
    }

    private static String strip(String p) {
        if (p.startsWith("/")) p = p.substring(1);
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            body = dispatch(ex);
        } catch (HttpError e) {
            code = e.code;
            body = m("success", false, "error", m("code", e.code, "message", e.getMessage()));
        } catch (Exception e) {
            code = 500;
            body = m("success", false, "error", m("code", 500, "message", String.valueOf(e)));
            e.printStackTrace();
        }
        byte[] out = JSON.toJson(body == null ? Map.of() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A picture the answers name (Store.picture): a plain placeholder, one solid square in a colour of its name; banners, which titles are drawn over, light. */
    private void picture(HttpExchange ex) throws IOException {
        int[] colours = ex.getRequestURI().getPath().contains("/banners/") ? new int[] {0xC8E6C9, 0xBBDEFB, 0xFFE0B2, 0xD7CCC8}
                : new int[] {0x2E7D32, 0x1565C0, 0xC62828, 0x6D4C41};
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = colours[Math.floorMod(ex.getRequestURI().getPath().hashCode(), colours.length)];
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png.toByteArray());
        }
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = strip(ex.getRequestURI().getRawPath());
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.verb.equals(ex.getRequestMethod())) continue;
            Req req = new Req(ex, parseQuery(ex.getRequestURI().getRawQuery()), readBody(ex));
            for (int i = 0; i < r.names.size(); i++)
                req.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            req.user = auth.userOf(ex.getRequestHeaders().getFirst("Authorization"), r.access);
            synchronized (store) {
                return r.handler.handle(req);
            }
        }
        throw new HttpError(pathKnown ? 405 : 404, "no such endpoint: " + ex.getRequestMethod() + " /" + path);
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new LinkedHashMap<>();
        if (text.startsWith("{")) return (Map<String, Object>) JSON.fromJson(text);
        Map<String, Object> form = new LinkedHashMap<>();
        parseQuery(text).forEach((k, v) -> form.put(k, v.size() == 1 ? v.get(0) : v));
        return form;
    }

    /** Builds a JSON object from alternating keys and values; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Map<String, Object> pager(int total, int page, int perPage) {
        return m("totalCount", total, "totalPages", Math.max(1, (total + perPage - 1) / perPage),
                "currentPage", page, "itemsPerPage", perPage);
    }

    static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * perPage));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }
}
