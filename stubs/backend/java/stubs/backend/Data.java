/*
 * Part of the stand-in for the shop's backend (tests and local runs): regions, cities, shops and
 * their filters, texts and flags, the server clock, stories, promotions (offers), the beam
 * programme, feedback, the map geocoder and the SBP bank list.
 */
package stubs.backend;

import static stubs.backend.Backend.GUEST_OK;
import static stubs.backend.Backend.PUBLIC;
import static stubs.backend.Backend.USER;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;
import static stubs.backend.Store.dbl;
import static stubs.backend.Store.num;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Data {
    /** Format of the app's LocalDate and LocalDateTime fields. */
    static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] BRANDS = {"meat", "rest"};
    private final Backend backend;
    private final Store st;

    Data(Backend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    static String day(int plusDays) {
        return LocalDate.now().plusDays(plusDays).atStartOfDay().format(LOCAL);
    }

    /** Compares two versions by their numbers, part by part (2.9.0 is older than 2.18.0); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** A shop in the shape of ShopLocationDTO. */
    static Map<String, Object> shopJson(Store st, Map<String, Object> s) {
        int id = num(s.get("id"));
        String hours = s.get("open") + "–" + s.get("close");
        return m("id", id, "number", String.valueOf(id), "coords", m("lat", s.get("lat"), "lng", s.get("lon")), "region", num(s.get("region")),
                "city", num(s.get("city")), "hasBadge", Boolean.TRUE.equals(s.get("badge")), "hasParking", Boolean.TRUE.equals(s.get("parking")),
                "tt_type_icons", l(), "fullAddress", s.get("address"), "workTime", hours);
    }

    static Map<String, Object> nearestShop(Store st, double lat, double lon) {
        return st.shops.stream().min(Comparator.comparingDouble(s -> st.distanceKm(lat, lon, dbl(s.get("lat")), dbl(s.get("lon"))))).orElse(null);
    }

    /** A promotion in the shape of PromotionDTO. */
    static Map<String, Object> offerJson(Store st, Store.User u, Map<String, Object> a) {
        int id = num(a.get("id"));
        int status = u == null ? 0 : u.offerStatus.getOrDefault(id, 0);
        return m("id", String.valueOf(id), "startDate", day(0), "endDate", day(num(a.get("days"))), "status", String.valueOf(status),
                "template", m("id", String.valueOf(id), "tags", a.get("tag"), "header", a.get("title"), "description", a.get("description"),
                        "photo", st.picture("actions/" + id + ".png"), "banner", st.picture("banners/" + id + ".png")),
                "enshrined", false, "isNew", status == 0, "inFavorites", u != null && u.favoriteOffers.contains(id),
                "isPersonal", "personal".equals(a.get("type")));
    }

    private List<Map<String, Object>> offers(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String type = r.s("type");
        String group = r.s("group[0]");
        for (Map<String, Object> a : st.promotions) {
            if (type != null && !type.equalsIgnoreCase((String) a.get("type"))) continue;
            if ("personal".equals(a.get("type")) && r.user == null) continue;
            if (group != null && num(group) != num(a.get("group"))) continue;
            if (r.b("onlyFavorites") && (r.user == null || !r.user.favoriteOffers.contains(num(a.get("id"))))) continue;
            out.add(a);
        }
        return out;
    }

    private Map<String, Object> offer(int id) {
        Map<String, Object> a = st.promotion(id);
        if (a == null) throw new Backend.HttpError(404, "no such offer");
        return a;
    }

    private Map<String, Object> beamJson(Store.User u, Map<String, List<String>> beams) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String brand : BRANDS) {
            List<Object> ps = new ArrayList<>();
            for (String pid : beams.getOrDefault(brand, List.of())) ps.add(Catalog.productJson(st, u, st.product(pid)));
            out.put(brand, m("slots", m("max", 5, "filled", ps.size()), "products", ps, "button", ps.size() < 5, "editButton", true,
                    "endDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).atStartOfDay().format(LOCAL) + "+03:00"));
        }
        return out;
    }

    private Map<String, Object> packetJson(Store.User u, Map<String, Object> p, boolean withProducts) {
        List<Object> ps = new ArrayList<>();
        if (withProducts) for (String pid : (List<String>) p.get("products")) ps.add(Catalog.productJson(st, u, st.product(pid)));
        return m("id", num(p.get("id")), "project", p.get("project"), "title", p.get("title"), "description", p.get("description"),
                "connected", u.beamPackets.contains(num(p.get("id"))), "products", withProducts ? ps : null);
    }

    private List<String> products(Req r) {
        List<String> out = new ArrayList<>();
        for (Object o : r.list("products")) out.add((String) st.product(String.valueOf(o instanceof Double d ? (Object) d.longValue() : o)).get("id"));
        if (out.size() > 5) throw new Backend.HttpError(400, "at most 5 products");
        return out;
    }

    private Map<String, Object> texts() {
        Map<String, Object> out = new LinkedHashMap<>();
        ((Map<String, Map<String, Object>>) st.seed.get("texts")).forEach((group, entries) -> {
            Map<String, Object> g = new LinkedHashMap<>();
            entries.forEach((k, v) -> g.put(k, v instanceof Map ? v : m("title", v, "description", v))); // a text of one phrase is its own title and description
            out.put(group, g);
        });
        return out;
    }

    void register() {
        backend.get("/v4/data/regions/", PUBLIC, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> reg : st.regions) out.add(Profile.regionJson(reg));
            return m("regions", out);
        });
        backend.get("/v4/data/cities/", PUBLIC, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.cities)
                out.add(m("id", num(c.get("id")), "name", c.get("name"), "regionId", num(c.get("region")), "region", num(c.get("region"))));
            return m("cities", out);
        });
        backend.get("/v4/data/shops/", GUEST_OK, r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String q = r.s("query", "").toLowerCase(Locale.ROOT);
            for (Map<String, Object> s : st.shops) {
                if (r.s("city") != null && r.i("city", 0) != num(s.get("city"))) continue;
                if (r.s("region") != null && r.i("region", 0) != num(s.get("region"))) continue;
                if (!q.isEmpty() && !String.valueOf(s.get("address")).toLowerCase(Locale.ROOT).contains(q)) continue;
                if ((r.b("hasBadge") || r.b("filters[badge]")) && !Boolean.TRUE.equals(s.get("badge"))) continue;
                if (r.b("filters[parking]") && !Boolean.TRUE.equals(s.get("parking"))) continue;
                if (r.b("filters[24h]") && !"00:00".equals(s.get("open"))) continue;
                found.add(s);
            }
            if (r.s("lat") != null && r.s("lon") != null) {
                double lat = r.d("lat", 0), lon = r.d("lon", 0);
                found.sort(Comparator.comparingDouble(s -> st.distanceKm(lat, lon, dbl(s.get("lat")), dbl(s.get("lon")))));
            }
            int page = r.page(), per = r.perPage(50);
            List<Object> shops = new ArrayList<>();
            for (Map<String, Object> s : Backend.page(found, page, per)) shops.add(shopJson(st, s));
            return m("shops", shops, "pager", Backend.pager(found.size(), page, per));
        });
        backend.get("/v4/data/shops/filters/", GUEST_OK, r -> {
            int count = 0;
            for (Map<String, Object> s : st.shops)
                if ((!r.b("filters[badge]") || Boolean.TRUE.equals(s.get("badge"))) && (!r.b("filters[parking]") || Boolean.TRUE.equals(s.get("parking")))
                        && (!r.b("filters[24h]") || "00:00".equals(s.get("open")))) count++;
            List<Object> filters = new ArrayList<>();
            for (String[] f : new String[][] {{"badge", "Badge scanner"}, {"parking", "Parking"}, {"24h", "Open 24 hours"}})
                filters.add(m("field", f[0], "displayName", f[1], "disabled", false, "type", 4,
                        "properties", l(m("displayName", f[1], "value", "1", "selected", r.b("filters[" + f[0] + "]")))));
            return m("filters", l(m("group", "Services", "filters", filters)), "shopsCount", count);
        });

        backend.get("/v4/data/feedback/", GUEST_OK, r -> {
            List<Object> subjects = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) st.seed.get("feedbackTypes"))
                subjects.add(m("id", num(t.get("id")), "name", t.get("name"), "title", t.get("name")));
            return m("feedback", m("subjects", subjects, "types", subjects));
        });
        backend.post("/v4/feedback/", GUEST_OK, r -> {
            if (r.s("body") == null && r.s("message") == null) throw new Backend.HttpError(400, "the message is empty");
            ((List<Object>) st.seed.computeIfAbsent("feedbackReceived", k -> new ArrayList<>())).add(new LinkedHashMap<>(r.body));
            return m("success", true);
        });
        backend.get("/v4/site/seo/page/", PUBLIC, r -> {
            String slug = r.s("slug", "about");
            return m("result", m("content", "<h1>" + slug.replace('-', ' ') + "</h1><p>Information page of the shop.</p>"));
        });

        backend.get("/v4/flag/", GUEST_OK, r -> m("showVoteApp", r.user != null && r.user.profile.get("voteApp") == null && r.user.purchases.size() > 1));
        backend.post("/v4/vote/app/", USER, r -> {
            r.user().profile.put("voteApp", r.s("voteApp", "now"));
            return m("success", true);
        });
        backend.get("/v4/version/valid/", PUBLIC, r -> {
            String v = r.exchange.getRequestHeaders().getFirst("X-App-Version");
            return m("update", v != null && compareVersions(v, String.valueOf(st.seed.getOrDefault("latestVersion", "0"))) < 0);
        });
        backend.get("/v4/dt/", PUBLIC, r -> m("dateNow", LocalDateTime.now().withNano(0).format(LOCAL)));
        backend.get("/v4/texts/", PUBLIC, r -> texts());
        backend.get("/v4/texts/setup/", PUBLIC, r -> {
            // The setup sheet's rule row and its "how it works" sheet by kind of order, the sheet's bubble with its icon; the app
            // reads "77" for region 77, "52" for any other.
            Map<String, Object> setup = new LinkedHashMap<>();
            ((Map<String, Map<String, Object>>) ((Map<String, Object>) st.seed.get("texts")).get("setup")).forEach((type, t) -> {
                Map<String, Object> modal = new LinkedHashMap<>((Map<String, Object>) t.get("modal")), bubble = new LinkedHashMap<>((Map<String, Object>) modal.get("bubble"));
                bubble.put("icon", st.picture("setup/" + type + ".png"));
                modal.put("bubble", bubble);
                Map<String, Object> out = new LinkedHashMap<>(t);
                out.put("modal", modal);
                setup.put(type, out);
            });
            return m("json", m("52", setup, "77", setup));
        });
        backend.post("/v4/alert/read/", USER, r -> {
            r.user().readAlerts.add(r.i("alertId", 0));
            return m("success", true);
        });

        backend.get("/v4/stories2/", GUEST_OK, r -> stories(r.user));
        backend.post("/v4/stories2/read/", USER, r -> {
            for (Object id : r.list("ids")) r.user().readStories.add(num(id));
            return stories(r.user());
        });
        backend.post("/v4/viewing_stories/", GUEST_OK, r -> {
            if (r.user != null && "close".equals(r.s("action"))) r.user.readStories.add(r.i("story_id", 0));
            return m("success", true);
        });

        registerOffers();
        registerBeam();

        // Map geocoder: "lon,lat" finds the nearest shop's street, a text finds a city of the seed.
        backend.get("1.x/", PUBLIC, r -> {
            String q = r.s("geocode", "");
            double lat, lon;
            String city, street, house, kind;
            if (q.matches("\\s*-?[0-9.]+\\s*,\\s*-?[0-9.]+\\s*")) {
                String[] p = q.split(",");
                lon = Double.parseDouble(p[0].trim());
                lat = Double.parseDouble(p[1].trim());
                Map<String, Object> s = nearestShop(st, lat, lon);
                city = (String) st.city(num(s.get("city"))).get("name");
                String[] addr = String.valueOf(s.get("address")).split(",\\s*");
                street = addr[1].replaceFirst("^\\d+\\s*", "");
                house = String.valueOf(1 + (int) Math.abs((lat * 1000 + lon * 1000) % 50));
                kind = "house";
            } else {
                Map<String, Object> c = st.cities.stream().filter(x -> q.toLowerCase(Locale.ROOT).contains(String.valueOf(x.get("name")).toLowerCase(Locale.ROOT)))
                        .findFirst().orElseThrow(() -> new Backend.HttpError(404, "nothing found"));
                Map<String, Object> s = st.shops.stream().filter(x -> num(x.get("city")) == num(c.get("id"))).findFirst().orElseThrow();
                lat = dbl(s.get("lat"));
                lon = dbl(s.get("lon"));
                city = (String) c.get("name");
                String rest = q.replaceFirst("(?i).*" + city + "[,\\s]*", "");
                String[] parts = rest.split(",\\s*");
                street = parts[0].isBlank() ? null : parts[0];
                house = parts.length > 1 ? parts[1] : null;
                kind = house != null ? "house" : street != null ? "street" : "locality";
            }
            List<Object> components = l(m("kind", "province", "name", st.region(num(st.cities.stream().filter(x -> city.equals(x.get("name"))).findFirst().get().get("region"))).get("name")),
                    m("kind", "locality", "name", city));
            if (street != null) components.add(m("kind", "street", "name", street));
            if (house != null) components.add(m("kind", "house", "name", house));
            String name = street == null ? city : house == null ? street : street + ", " + house;
            return m("response", m("GeoObjectCollection", m("featureMember", l(m("GeoObject", m("name", name, "description", city,
                    "Point", m("pos", lon + " " + lat),
                    "metaDataProperty", m("GeocoderMetaData", m("kind", kind, "text", city + ", " + name,
                            "Address", m("formatted", city + ", " + name, "Components", components)))))))));
        });
        backend.get("/proxyapp/c2bmembers.json", PUBLIC, r -> {
            List<Object> banks = new ArrayList<>();
            for (Map<String, Object> b : (List<Map<String, Object>>) st.seed.get("sbpBanks"))
                banks.add(m("bankName", b.get("name"), "schema", b.get("scheme"), "package_name", b.get("package"),
                        "logoURL", st.picture("banks/" + b.get("scheme") + ".png")));
            return m("version", "1.0", "dictionary", banks);
        });
    }

    private Map<String, Object> stories(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : st.stories) {
            List<Object> snaps = new ArrayList<>();
            for (Map<String, Object> sl : (List<Map<String, Object>>) s.get("slides"))
                snaps.add(m("id", num(sl.get("id")), "contentType", "image", "url", st.picture((String) sl.get("url"))));
            int id = num(s.get("id"));
            out.add(m("id", id, "isRead", u != null && u.readStories.contains(id), "snaps", snaps,
                    "preview", m("name", s.get("name"), "picture", st.picture((String) ((Map<String, Object>) ((List<Object>) s.get("slides")).get(0)).get("url")))));
        }
        return m("stories", out);
    }

    private void registerOffers() {
        backend.get("/v4/user/offers/groups/", GUEST_OK, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : st.promoGroups)
                if (st.promotions.stream().anyMatch(a -> num(a.get("group")) == num(g.get("id")) && (r.s("type") == null || r.s("type").equalsIgnoreCase((String) a.get("type")))))
                    out.add(m("id", num(g.get("id")), "name", g.get("name"), "icon", st.picture("groups/" + num(g.get("id")) + ".png")));
            return m("groups", out);
        });
        backend.get("/v4/user/offers/", GUEST_OK, r -> {
            List<Map<String, Object>> all = offers(r);
            int fresh = 0;
            for (Map<String, Object> a : all) if (r.user == null || r.user.offerStatus.getOrDefault(num(a.get("id")), 0) == 0) fresh++;
            int page = r.page(), per = r.perPage(r.b("isMain") ? 5 : 20);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : Backend.page(all, page, per)) items.add(offerJson(st, r.user, a));
            if (r.b("markAsRead") && r.user != null)
                for (Map<String, Object> a : all) r.user.offerStatus.putIfAbsent(num(a.get("id")), 1);
            return m("offers", items, "pager", Backend.pager(all.size(), page, per), "newOffersCount", fresh);
        });
        backend.get("/v4/user/offer/", GUEST_OK, r -> {
            Map<String, Object> a = offer(r.i("offer", 0));
            int id = num(a.get("id"));
            if (r.user != null) r.user.offerStatus.merge(id, 1, Math::max);
            int status = r.user == null ? 0 : r.user.offerStatus.get(id);
            List<Object> products = new ArrayList<>();
            for (String pid : (List<String>) a.get("products")) products.add(Catalog.productJson(st, r.user, st.product(pid)));
            List<Object> description = l(m("type", "TEXT", "value", a.get("description")), m("type", "PRODUCTS", "value", products));
            if (a.get("link") != null)
                description.add(m("type", "HREF", "value", m("text", a.get("linkText"), "link", backend.url() + a.get("link"), "webView", true)));
            if (Boolean.TRUE.equals(a.get("needAnswer"))) {
                List<Object> answers = new ArrayList<>();
                List<String> texts = (List<String>) a.get("answers");
                for (int i = 0; i < texts.size(); i++) answers.add(m("value", String.valueOf((char) ('a' + i)), "answer", texts.get(i)));
                description.add(m("type", "SURVEY", "value", m("id", id, "name", a.get("title"),
                        "questions", l(m("id", 1, "question", a.get("question"), "required", "1", "type", "select", "answers", answers)))));
            }
            return m("offer", m("id", id, "startDate", day(0).substring(0, 10) + "T00:00:00+03:00",
                    "endDate", day(num(a.get("days"))).substring(0, 10) + "T23:59:59+03:00", "status", String.valueOf(status),
                    "isPersonal", "personal".equals(a.get("type")), "inFavorites", r.user != null && r.user.favoriteOffers.contains(id),
                    "template", m("id", String.valueOf(id), "tags", a.get("tag"), "header", a.get("title"), "description", description,
                            "photo", st.picture("actions/" + id + ".png"), "actionText", status >= 2 ? null : "Activate",
                            "actionType", "0", "needAnswer", Boolean.TRUE.equals(a.get("needAnswer")))));
        });
        backend.post("/v4/user/offer/action/", USER, r -> {
            Map<String, Object> a = offer(r.i("offer", 0));
            boolean survey = Boolean.TRUE.equals(a.get("needAnswer"));
            if (survey) {
                boolean answered = r.list("answers").stream().anyMatch(x -> {
                    Object v = ((Map<String, Object>) x).get("answer");
                    return v != null && !String.valueOf(v).isEmpty() && !"[]".equals(String.valueOf(v));
                });
                if (!answered) throw new Backend.HttpError(400, "please answer the question");
            }
            r.user().offerStatus.put(num(a.get("id")), survey ? 3 : 2);
            return m("info", m("message", survey ? "Thank you for the answer, the offer is active." : "The offer is active.", "waitTime", 0, "afterTimeAction", "refresh"));
        });
        backend.get("/v4/user/offer/favorite/add/{id}/", USER, r -> {
            r.user().favoriteOffers.add(num(offer(num(r.params.get("id"))).get("id")));
            return m("success", true);
        });
        backend.get("/v4/user/offer/favorite/delete/{id}/", USER, r -> {
            r.user().favoriteOffers.remove(num(r.params.get("id")));
            return m("success", true);
        });
        backend.get("v4/user/badge/offer/", USER, r -> {
            List<Object> badges = new ArrayList<>();
            Object shop = r.user().profile.get("badgeShop");
            if (shop != null)
                for (Map<String, Object> a : st.promotions)
                    if ("common".equals(a.get("type"))) badges.add(offerJson(st, r.user(), a));
            return m("offerBadge", badges, "newOffersCount", badges.size(), "pager", Backend.pager(badges.size(), 1, 20));
        });
    }

    private void registerBeam() {
        backend.get("/v4/user/beam/", USER, r -> m("beams", beamJson(r.user(), r.user().beam)));
        backend.get("/v4/user/beam/draft/", USER, r -> {
            if (r.user().beamDraft.isEmpty()) r.user().beam.forEach((k, v) -> r.user().beamDraft.put(k, new ArrayList<>(v)));
            return m("draft", beamJson(r.user(), r.user().beamDraft));
        });
        backend.post("/v4/user/beam/draft/set/", USER, r -> {
            r.user().beamDraft.put(brand(r), products(r));
            return m("draft", beamJson(r.user(), r.user().beamDraft));
        });
        backend.post("/v4/user/beam/draft/clear/", USER, r -> {
            r.user().beamDraft.remove(brand(r));
            return m("draft", beamJson(r.user(), r.user().beamDraft));
        });
        backend.post("/v4/user/beam/save/", USER, r -> {
            String brand = brand(r);
            List<String> ps = r.list("products").isEmpty() ? r.user().beamDraft.getOrDefault(brand, List.of()) : products(r);
            r.user().beam.put(brand, new ArrayList<>(ps));
            r.user().beamDraft.remove(brand);
            return m("beams", beamJson(r.user(), r.user().beam));
        });
        backend.get("/v4/user/beam/recommend/", USER, r -> {
            brand(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.products)
                if (Boolean.TRUE.equals(p.get("hit")) || Boolean.TRUE.equals(p.get("isNew"))) out.add(Catalog.productJson(st, r.user(), p));
            return m("products", out);
        });
        backend.get("/v4/user/beam/rating/", USER, r -> {
            brand(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.user().purchases)
                for (Object it : (List<Object>) c.get("items")) {
                    Map<String, Object> p = Catalog.productJson(st, r.user(), st.product((String) ((List<Object>) it).get(0)));
                    if (out.stream().noneMatch(x -> ((Map<String, Object>) x).get("id").equals(p.get("id")))) out.add(p);
                }
            return m("products", out);
        });
        backend.get("/v4/beam/packets/", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.beamPackets) out.add(packetJson(r.user(), p, false));
            return m("packets", out);
        });
        backend.get("/v4/beam/packet/", USER, r -> m("packet", packetJson(r.user(), packet(r.i("packetId", 0)), true)));
        backend.post("/v4/beam/packet/connect/", USER, r -> {
            Map<String, Object> p = packet(r.i("packetId", 0));
            r.user().beamPackets.add(num(p.get("id")));
            return m("packet", packetJson(r.user(), p, true));
        });
    }

    private Map<String, Object> packet(int id) {
        return st.beamPackets.stream().filter(p -> num(p.get("id")) == id).findFirst().orElseThrow(() -> new Backend.HttpError(404, "no such packet"));
    }

    private static String brand(Req r) {
        String b = r.s("type");
        if (b == null || !List.of(BRANDS).contains(b)) throw new Backend.HttpError(400, "type must be one of " + List.of(BRANDS));
        return b;
    }
}
