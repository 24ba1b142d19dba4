/*
 * A stand-in for the geocoder the app asks about delivery addresses (tests and local runs): a server
 * on 127.0.0.1 that answers `GET /1.x/?geocode=...&format=json` in the geocoder's JSON shape, from
 * its own small list of cities and streets (Streets). A query naming a known city, street and house
 * gives that house, its point computed from the city's point, the street's place in the list and the
 * house number; "lon,lat" gives the house at that point; anything else gives only the city (no house),
 * which the app refuses. The map SDK's stand-in suggests addresses from the same streets.
 */
package stubs.geocoder;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Geocoder {
    private final HttpServer server;

    private Geocoder(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/1.x/", this::exchange);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Geocoder start(int port) {
        try {
            return new Geocoder(port);
        } catch (IOException e) {
            throw new IllegalStateException("geocoder stand-in could not start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8081/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println("[geocoder] listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8081).url());
    }

    private void exchange(HttpExchange ex) throws IOException {
        String query = "";
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&"))
            if (kv.startsWith("geocode=")) query = URLDecoder.decode(kv.substring(8), StandardCharsets.UTF_8);
        byte[] body = new Moshi.Builder().build().adapter(Object.class).toJson(answer(query)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Pattern POINT = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
    private static final Pattern HOUSE = Pattern.compile("\\b(\\d+)\\b");

    /** The geocoder's answer for [query]: one feature, a house when the query names one. */
    static Map<String, Object> answer(String query) {
        Matcher point = POINT.matcher(query);
        if (point.matches()) return reverse(Double.parseDouble(point.group(2)), Double.parseDouble(point.group(1)));
        String q = query.toLowerCase(Locale.ROOT);
        Streets.City city = null;
        for (Streets.City c : Streets.CITIES) if (q.contains(c.name.toLowerCase(Locale.ROOT))) city = c;
        if (city == null) city = Streets.CITIES.get(0);
        for (String street : city.streets) {
            int at = q.indexOf(street.toLowerCase(Locale.ROOT));
            if (at < 0) continue;
            Matcher house = HOUSE.matcher(q.substring(0, at) + " " + q.substring(at + street.length()));
            if (house.find()) return house(city, street, Integer.parseInt(house.group(1)));
        }
        return feature(city.name, city.region, "locality", city.lat, city.lon, component("province", city.region), component("locality", city.name));
    }

    /** The house at a point: the nearest city, the street and number the point stands for, or the city alone. */
    static Map<String, Object> reverse(double lat, double lon) {
        Streets.City city = Streets.CITIES.get(0);
        for (Streets.City c : Streets.CITIES) if (Math.hypot(c.lat - lat, c.lon - lon) < Math.hypot(city.lat - lat, city.lon - lon)) city = c;
        int street = (int) Math.round((lat - city.lat) / Streets.STREET_STEP) - 1;
        int house = (int) Math.round((lon - city.lon) / Streets.HOUSE_STEP);
        if (street >= 0 && street < city.streets.size() && house > 0) return house(city, city.streets.get(street), house);
        return feature(city.name, city.region, "locality", city.lat, city.lon, component("province", city.region), component("locality", city.name));
    }

    private static Map<String, Object> house(Streets.City city, String street, int number) {
        double[] p = Streets.point(city, street, number);
        return feature(street + ", " + number, city.name + ", " + city.region, "house", p[0], p[1], component("province", city.region),
                component("locality", city.name), component("street", street), component("house", String.valueOf(number)));
    }

    @SafeVarargs
    private static Map<String, Object> feature(String name, String description, String kind, double lat, double lon, Map<String, Object>... components) {
        Map<String, Object> address = map("formatted", name + ", " + description, "Components", List.of(components));
        Map<String, Object> geo = map("name", name, "description", description, "Point", map("pos", lon + " " + lat),
                "metaDataProperty", map("GeocoderMetaData", map("kind", kind, "text", name + ", " + description, "Address", address)));
        List<Object> members = new ArrayList<>();
        members.add(map("GeoObject", geo));
        return map("response", map("GeoObjectCollection", map("featureMember", members)));
    }

    private static Map<String, Object> component(String kind, String name) {
        return map("kind", kind, "name", name);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
