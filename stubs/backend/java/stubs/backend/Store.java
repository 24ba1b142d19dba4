/*
 * Part of the stand-in for the shop's backend (tests and local runs): its in-memory state,
 * seeded from seed.json, with one record per signed-in phone.
 */
package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Store {
    final Map<String, Object> seed;
    final List<Map<String, Object>> regions, cities, shops, categories, products, reviews, promotions, promoGroups,
            stories, beamPackets;
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, Map<String, Object>> ordersById = new LinkedHashMap<>();
    /** The stand-in's own base URL (the address the app is pointed at), where it serves the pictures its answers name. */
    String url;
    private int nextId = 100000;

    /** Everything one user has and sets: profile, cards, basket, orders, preferences. */
    static final class User {
        int id;
        String phone;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final List<String> cards = new ArrayList<>();
        final List<Map<String, Object>> giftCards = new ArrayList<>();
        /** Gift cards the user bought for someone else, as the purchase history lists them. */
        final List<Map<String, Object>> sentGiftCards = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> purchases = new ArrayList<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> bindings = new ArrayList<>();
        /** Basket lines by product id, in the order they were added. */
        final Map<String, Map<String, Object>> basket = new LinkedHashMap<>();
        /** Basket setup: isDelivery, addrId, shopId, slotNum, orderDate, masterId. */
        final Map<String, Object> setup = new LinkedHashMap<>();
        String promoCode;
        int packageId;
        int basketId;
        final Map<String, List<String>> favorites = new LinkedHashMap<>();
        final Map<Integer, String> collections = new LinkedHashMap<>();
        final List<Integer> hotkeys = new ArrayList<>();
        final Map<String, Object> notificationSettings = new LinkedHashMap<>();
        final Set<Integer> readStories = new LinkedHashSet<>();
        final Set<Integer> favoriteOffers = new LinkedHashSet<>();
        final Map<Integer, Integer> offerStatus = new HashMap<>();
        final List<String> searches = new ArrayList<>();
        final Map<String, List<String>> beam = new LinkedHashMap<>(), beamDraft = new LinkedHashMap<>();
        final Set<Integer> beamPackets = new LinkedHashSet<>();
        final Set<Integer> readAlerts = new LinkedHashSet<>();
        final List<String> deviceTokens = new ArrayList<>();
        int ssgMode = 1;
    }

    private Store(Map<String, Object> seed) {
        this.seed = seed;
        regions = list("regions");
        cities = list("cities");
        shops = list("shops");
        categories = list("categories");
        products = list("products");
        reviews = list("reviews");
        promotions = list("promotions");
        promoGroups = list("promoGroups");
        stories = list("stories");
        beamPackets = list("beamPackets");
        for (Map<String, Object> s : shops) s.put("region", num(city(num(s.get("city"))).get("region")));
        Map<String, Object> u = (Map<String, Object>) seed.get("user");
        User user = newUser((String) u.get("phone"));
        user.id = num(u.get("id"));
        for (String k : List.of("firstName", "lastName", "email", "birthDate", "gender", "region", "balance", "limit", "protectCode", "voteApp"))
            user.profile.put(k, u.get(k) instanceof Double d ? (Object) d.intValue() : u.get(k));
        user.cards.addAll((List<String>) u.get("cards"));
        user.giftCards.addAll((List<Map<String, Object>>) u.get("giftCards"));
        user.sentGiftCards.addAll((List<Map<String, Object>>) u.get("sentGiftCards"));
        user.addresses.addAll((List<Map<String, Object>>) u.get("addresses"));
        user.purchases.addAll((List<Map<String, Object>>) u.get("purchases"));
        user.notifications.addAll((List<Map<String, Object>>) u.get("notifications"));
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            return new Store((Map<String, Object>) Backend.JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.getOrDefault(key, new ArrayList<>());
    }

    /** The user of a phone; a phone signing in for the first time gets a fresh, empty record. */
    User user(String phone) {
        User u = usersByPhone.get(phone);
        return u != null ? u : newUser(phone);
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.profile.put("balance", 0);
        u.profile.put("limit", 0);
        u.profile.put("protectCode", String.valueOf(1000 + u.id % 9000));
        u.profile.put("theme", "SystemLight");
        u.profile.put("fastLoad", false);
        u.profile.put("catalogGrid", false);
        u.profile.put("createdAt", LocalDate.now().toString());
        u.hotkeys.addAll(List.of(1, 2, 3, 4));
        for (String k : List.of("offers", "offers.push", "offers.sms", "orders", "orders.push", "orders.sms", "news", "news.email"))
            u.notificationSettings.put(k, !k.endsWith(".sms"));
        for (String k : List.of("remind.daily", "remind.weekly", "remind.monthly")) u.notificationSettings.put(k, k.equals("remind.weekly"));
        usersByPhone.put(phone, u);
        return u;
    }

    /** The address of a picture, e.g. "products/1001.png", on the stand-in itself. */
    String picture(String name) {
        return url + "pictures/" + name;
    }

    int nextId() {
        return ++nextId;
    }

    static int num(Object o) {
        return o instanceof Number n ? n.intValue() : o == null ? 0 : (int) Double.parseDouble(o.toString());
    }

    static double dbl(Object o) {
        return o instanceof Number n ? n.doubleValue() : o == null ? 0 : Double.parseDouble(o.toString());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) if (String.valueOf(num(m.get(key))).equals(String.valueOf(value)) || String.valueOf(m.get(key)).equals(String.valueOf(value))) return m;
        return null;
    }

    Map<String, Object> product(String id) {
        Map<String, Object> p = find(products, "id", id);
        if (p == null) throw new Backend.HttpError(404, "no product " + id);
        return p;
    }

    Map<String, Object> productOrNull(String id) {
        return id == null ? null : find(products, "id", id);
    }

    Map<String, Object> shop(int id) {
        return find(shops, "id", id);
    }

    Map<String, Object> city(int id) {
        return find(cities, "id", id);
    }

    Map<String, Object> region(int id) {
        return find(regions, "id", id);
    }

    Map<String, Object> category(int id) {
        return find(categories, "id", id);
    }

    Map<String, Object> promotion(int id) {
        return find(promotions, "id", id);
    }

    /** Units in stock of a product in a shop. */
    double stock(Map<String, Object> product, int shopId) {
        Object s = ((Map<String, Object>) product.get("stock")).get(String.valueOf(shopId));
        return s == null ? 0 : dbl(s);
    }

    /** The discount in percent that a live promotion gives the product, 0 when none. */
    int discount(String productId) {
        int best = 0;
        for (Map<String, Object> p : promotions)
            if (((List<String>) p.get("products")).contains(productId)) best = Math.max(best, num(p.get("discount")));
        return best;
    }

    /** Price after promotions, rounded to kopecks. */
    double price(Map<String, Object> product) {
        double base = dbl(product.get("price"));
        return Math.round(base * (100 - discount((String) product.get("id")))) / 100.0;
    }

    /** Categories whose ancestors include the given one (and the category itself). */
    boolean inCategory(Map<String, Object> product, int categoryId) {
        int c = num(product.get("category"));
        while (c != 0) {
            if (c == categoryId) return true;
            Map<String, Object> cat = category(c);
            c = cat == null ? 0 : num(cat.get("parent"));
        }
        return false;
    }

    double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
