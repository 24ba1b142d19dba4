/*
 * Part of the stand-in for the shop's backend (tests and local runs): catalog sections, product
 * lists with paging, filters and sorting, search and its history, barcode lookup, product details,
 * info blocks and reviews, catalog promotions and the grid-mode catalog.
 */
package stubs.backend;

import static stubs.backend.Backend.GUEST_OK;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;
import static stubs.backend.Store.dbl;
import static stubs.backend.Store.num;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Catalog {
    private final Backend backend;
    private final Store st;

    Catalog(Backend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    static boolean byWeight(Map<String, Object> p) {
        return "kg".equals(p.get("unit"));
    }

    static String measure(Map<String, Object> p) {
        return byWeight(p) ? "kg" : "pcs";
    }

    static String image(Store st, Map<String, Object> p) {
        return st.picture("products/" + p.get("id") + ".png");
    }

    /** The shop whose stock a user sees: the chosen pickup shop, else the first shop of the region. */
    static int userShop(Store st, Store.User u) {
        if (u != null && u.setup.get("shopId") != null) return num(u.setup.get("shopId"));
        int region = u == null || u.profile.get("region") == null ? 1 : num(u.profile.get("region"));
        for (Map<String, Object> s : st.shops) if (num(s.get("region")) == region) return num(s.get("id"));
        return num(st.shops.get(0).get("id"));
    }

    static double rating(Store st, String productId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> r : st.reviews)
            if (productId.equals(r.get("product")) && r.get("rating") != null) {
                sum += dbl(r.get("rating"));
                n++;
            }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    /** A product's price, for one of its measure (the seed's price is per kg or per piece): the app reads "unit" as that count. */
    static Map<String, Object> priceJson(Store st, Map<String, Object> p) {
        double base = dbl(p.get("price")), price = st.price(p);
        return m("price", base, "actionPrice", price < base ? price : null, "unit", 1, "measure", measure(p),
                "kglAdd", (int) (price / 100), "lu4Add", (int) (price / 100), "priceForOne", byWeight(p) ? price / 10 : price, // the app counts weight in 100 g steps
                "kglRem", (int) (price / 2)); // points pay at most half a price, as at the basket's payment
    }

    static List<Object> actionsJson(Store st, Map<String, Object> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : st.promotions)
            if (((List<String>) a.get("products")).contains((String) p.get("id")) && num(a.get("discount")) > 0)
                out.add(m("id", (long) num(a.get("id")), "description", a.get("title"), "action", "-" + num(a.get("discount")) + "%",
                        "region", 0, "startDate", Data.day(0), "endDate", Data.day(num(a.get("days"))),
                        "oldPrice", dbl(p.get("price")), "price", st.price(p), "isGroup", false));
        return out;
    }

    private static Map<String, Object> btn(double stock) {
        return stock > 0 ? m("code", "add2Basket", "title", "Add to basket") : m("code", "unavailable", "title", "Not available", "note", "Out of stock");
    }

    private static Map<String, Object> remains(Map<String, Object> p, double stock) {
        double step = byWeight(p) ? 0.1 : 1;
        return m("quantityInStock", stock, "showInStock", true, "inputType", byWeight(p) ? 2 : 1, "avgWeight", dbl(p.get("weight")),
                "drum", l(m("date", Data.day(0), "accentAvailable", stock > 0, "step", step, "minQuant", step, "maxQuant", stock)));
    }

    /** A product in the shape of ProductDTO, as the user (or a guest) sees it. */
    static Map<String, Object> productJson(Store st, Store.User u, Map<String, Object> p) {
        String id = (String) p.get("id");
        double stock = st.stock(p, userShop(st, u));
        return m("id", id, "name", p.get("name"), "isHit", Boolean.TRUE.equals(p.get("hit")), "isNew", Boolean.TRUE.equals(p.get("isNew")),
                "seasonalBan", false, "images", l(image(st, p)), "barcode", l(p.get("barcode")),
                "photosResized", l(m("200", image(st, p), "600", image(st, p))), "dataPrice", priceJson(st, p), "orderDeny", false,
                "rating", rating(st, id), "isAvailable", stock > 0, "inFavorites", u != null && u.favorites.containsKey(id),
                "inBeam", u != null && u.beam.values().stream().anyMatch(b -> b.contains(id)), "beamCanEdit", true,
                "slicing", Boolean.TRUE.equals(p.get("slicing")), "actions", actionsJson(st, p), "active", true,
                "btn", btn(stock), "remainsData", remains(p, stock));
    }

    /** A product in the shape of ProductDetailsDTO. */
    static Map<String, Object> detailsJson(Store st, Store.User u, Map<String, Object> p) {
        Map<String, Object> d = productJson(st, u, p);
        int otherShops = 0;
        for (Map<String, Object> s : st.shops) if (st.stock(p, num(s.get("id"))) > 0) otherShops++;
        d.put("photos", d.get("images"));
        d.put("originalName", p.get("name"));
        d.put("otherShopsCount", otherShops);
        d.put("restExclusive", false);
        d.put("isAC", false);
        d.put("manufacturersAC", l());
        return d;
    }

    private List<Map<String, Object>> listProducts(Req r, Integer categoryId) {
        List<Map<String, Object>> out = new ArrayList<>();
        int shop = userShop(st, r.user);
        for (Map<String, Object> p : st.products) {
            if (categoryId != null && categoryId != 0 && !st.inCategory(p, categoryId)) continue;
            if (r.b("onlyNew") && !Boolean.TRUE.equals(p.get("isNew"))) continue;
            if (r.b("availableToday") && st.stock(p, shop) <= 0) continue;
            String search = r.s("search");
            if (search != null && !matches(p, search)) continue;
            if (!passesFilters(r, p, shop)) continue;
            out.add(p);
        }
        String sort = r.s("sort", "");
        // The app sends ProductSort's names: cheap, expensive, alphabet, news, hits, popular.
        if (sort.contains("price") || sort.equals("cheap") || sort.equals("expensive")) out.sort(Comparator.comparing((Map<String, Object> p) -> st.price(p)));
        if (sort.contains("desc") || sort.equals("expensive")) java.util.Collections.reverse(out);
        if (sort.contains("rating") || sort.equals("popular")) out.sort(Comparator.comparing((Map<String, Object> p) -> -rating(st, (String) p.get("id"))));
        if (sort.equals("alphabet")) out.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("name"))));
        if (sort.equals("news")) out.sort(Comparator.comparing((Map<String, Object> p) -> !Boolean.TRUE.equals(p.get("isNew"))));
        if (sort.equals("hits")) out.sort(Comparator.comparing((Map<String, Object> p) -> !Boolean.TRUE.equals(p.get("hit"))));
        if (r.i("productListMainScreen", 0) == 1) out.removeIf(p -> !Boolean.TRUE.equals(p.get("hit")));
        if (r.i("productListMainScreen", 0) == 2) out.removeIf(p -> st.discount((String) p.get("id")) == 0);
        return out;
    }

    private static boolean matches(Map<String, Object> p, String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        return String.valueOf(p.get("name")).toLowerCase(Locale.ROOT).contains(q) || q.equals(p.get("barcode")) || q.equals(p.get("id"));
    }

    /** Filters come as filters[1][from]/[to] (price), filters[2] (in stock), filters[3][] (kg or pcs). */
    private boolean passesFilters(Req r, Map<String, Object> p, int shop) {
        double price = st.price(p);
        if (r.s("filters[1][from]") != null && price < r.d("filters[1][from]", 0)) return false;
        if (r.s("filters[1][to]") != null && price > r.d("filters[1][to]", Double.MAX_VALUE)) return false;
        if (r.b("filters[2]") && st.stock(p, shop) <= 0) return false;
        List<Object> units = r.list("filters[3]");
        return units.isEmpty() || units.contains(measure(p));
    }

    private Map<String, Object> productsPage(Req r, List<Map<String, Object>> all, String title) {
        int page = r.page(), per = r.perPage(20);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : Backend.page(all, page, per)) items.add(productJson(st, r.user, p));
        return m("items", items, "pager", Backend.pager(all.size(), page, per), "productListTitle", title);
    }

    private List<Object> filtersJson(Req r, int categoryId) {
        double min = Double.MAX_VALUE, max = 0;
        for (Map<String, Object> p : st.products)
            if (categoryId == 0 || st.inCategory(p, categoryId)) {
                min = Math.min(min, st.price(p));
                max = Math.max(max, st.price(p));
            }
        if (max == 0) min = 0;
        List<Object> units = r.list("filters[3]");
        return l(m("id", 1, "displayName", "Price", "disabled", false, "measure", "rub", "type", 3,
                        "properties", l(m("min", min, "max", max, "currentMin", r.d("filters[1][from]", min), "currentMax", r.d("filters[1][to]", max), "selected", r.s("filters[1][from]") != null))),
                m("id", 2, "displayName", "In stock", "disabled", false, "type", 4,
                        "properties", l(m("displayName", "In stock", "value", "1", "selected", r.b("filters[2]")))),
                m("id", 3, "displayName", "Sold by", "disabled", false, "type", 1,
                        "properties", l(m("displayName", "Weight", "value", "kg", "selected", units.contains("kg")),
                                m("displayName", "Piece", "value", "pcs", "selected", units.contains("pcs")))));
    }

    private Map<String, Object> categoryJson(Map<String, Object> c) {
        int id = num(c.get("id"));
        boolean any = st.products.stream().anyMatch(p -> st.inCategory(p, id));
        return m("id", id, "parentId", num(c.get("parent")) == 0 ? null : num(c.get("parent")), "name", c.get("name"), "isAvailable", any,
                "icon", st.picture("sections/" + id + ".png"));
    }

    private List<Object> categoriesMatching(String query) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.categories)
            if (String.valueOf(c.get("name")).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim()))
                out.add(categoryJson(c));
        return out;
    }

    private Map<String, Object> searchHistory(Store.User u) {
        List<Object> out = new ArrayList<>();
        if (u != null) for (int i = u.searches.size() - 1; i >= 0 && out.size() < 10; i--) out.add(m("query", u.searches.get(i)));
        return m("queries", out);
    }

    private Map<String, Object> review(Map<String, Object> rv) {
        List<Object> answers = new ArrayList<>();
        for (Map<String, Object> a : st.reviews)
            if (a.get("reviewTo") != null && num(rv.get("id")) == num(a.get("reviewTo"))) answers.add(review(a));
        String date = String.valueOf(rv.get("date"));
        return m("id", String.valueOf(num(rv.get("id"))), "reviewToId", rv.get("reviewTo") == null ? null : num(rv.get("reviewTo")),
                "productId", rv.get("product"), "ownerName", rv.get("author"), "rating", dbl(rv.get("rating")), "message", rv.get("text"),
                "createdAt", date.length() == 10 ? date + "T12:00:00+03:00" : date, "isManager", Boolean.TRUE.equals(rv.get("manager")),
                "answers", answers, "tags", l());
    }

    private Map<String, Object> gridSection(Map<String, Object> c, String size) {
        int id = num(c.get("id"));
        return m("id", id, "name", c.get("name"), "picture", st.picture("sections/" + id + ".png"),
                "actionLink", "exampleapp://catalog/" + id, "style", m("size", size, "bgColor", "#F2F2F2", "textColor", "#1A1A1A", "gridShowType", "category"));
    }

    void register() {
        backend.get("/v4/catalog/sections/", GUEST_OK, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.categories) out.add(categoryJson(c));
            return m("sections", out);
        });
        backend.get("/v4/catalog/sections/get-id/", GUEST_OK, r -> {
            for (Map<String, Object> c : st.categories) if (String.valueOf(c.get("translit")).equals(r.s("translit"))) return m("sectionId", num(c.get("id")));
            throw new Backend.HttpError(404, "no such section");
        });
        backend.get("/v4/catalog/carousel/", GUEST_OK, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.categories)
                if (num(c.get("parent")) == 0) out.add(m("name", c.get("name"), "params", m("categoryId", num(c.get("id")))));
            return m("carousel", out);
        });
        backend.get("/v4/catalog/items/", GUEST_OK, r -> {
            Integer cat = r.s("categoryId") == null ? null : r.i("categoryId", 0);
            Map<String, Object> c = cat == null ? null : st.category(cat);
            return productsPage(r, listProducts(r, cat), c == null ? null : (String) c.get("name"));
        });
        backend.get("/v4/catalog/items/filter/", GUEST_OK, r -> {
            // A short code names a section by its translit, optionally with "-new" for new products only.
            String code = r.s("shortCode", "");
            for (Map<String, Object> c : st.categories)
                if (code.startsWith(String.valueOf(c.get("translit")))) {
                    int id = num(c.get("id"));
                    List<Map<String, Object>> all = new ArrayList<>();
                    for (Map<String, Object> p : st.products)
                        if (st.inCategory(p, id) && (!code.endsWith("-new") || Boolean.TRUE.equals(p.get("isNew")))) all.add(p);
                    return productsPage(r, all, (String) c.get("name"));
                }
            throw new Backend.HttpError(404, "no such filter link");
        });
        backend.get("/v4/catalog/section/filters/", GUEST_OK, r -> {
            int cat = r.i("categoryId", 0);
            return m("filters", filtersJson(r, cat), "productCount", listProducts(r, cat).size());
        });
        backend.get("/v4/catalog/share-url/", GUEST_OK, r -> {
            Map<String, Object> p = st.product(r.s("product"));
            return m("url", "https://app.shop.example/catalogitem/" + p.get("id"));
        });

        backend.get("/v4/catalog/search/", GUEST_OK, r -> {
            String q = r.s("query", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : st.products) if (!q.isBlank() && matches(p, q)) found.add(p);
            int page = r.page(), per = r.perPage(20);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : Backend.page(found, page, per)) items.add(productJson(st, r.user, p));
            List<Object> offers = new ArrayList<>();
            for (Map<String, Object> a : st.promotions)
                if (!q.isBlank() && String.valueOf(a.get("title")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                    offers.add(Data.offerJson(st, r.user, a));
            return m("result", m("sections", q.isBlank() ? l() : categoriesMatching(q), "products", items, "offers", offers),
                    "pager", Backend.pager(found.size(), page, per));
        });
        backend.get("/v4/catalog/search-history/", GUEST_OK, r -> searchHistory(r.user));
        backend.post("/v4/catalog/save-search/", GUEST_OK, r -> {
            String q = r.s("query");
            if (r.user != null && q != null && !q.isBlank()) {
                r.user.searches.remove(q.trim());
                r.user.searches.add(q.trim());
            }
            return searchHistory(r.user);
        });
        backend.get("/v4/catalog/barcode/", GUEST_OK, r -> {
            for (Map<String, Object> p : st.products)
                if (String.valueOf(p.get("barcode")).equals(r.s("query"))) return m("product", detailsJson(st, r.user, p));
            throw new Backend.HttpError(404, "nothing found for this barcode");
        });

        backend.get("/v4/catalog/item/short/", GUEST_OK, r -> {
            Map<String, Object> p = null;
            // A site link names the product by its code: the name's translit ending in its id (beef-steak-1001).
            if (r.s("id") != null) p = st.product(r.s("id").substring(r.s("id").lastIndexOf('-') + 1));
            else for (Map<String, Object> x : st.products)
                if (String.valueOf(x.get("name")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").equals(r.s("translit"))) p = x;
            if (p == null) throw new Backend.HttpError(404, "no such product");
            return m("item", detailsJson(st, r.user, p));
        });
        backend.get("/v4/catalog/item/blocks/", GUEST_OK, r -> {
            Map<String, Object> p = st.product(r.s("id"));
            Map<String, Object> c = st.category(num(p.get("category")));
            return m("blocks", l(m("title", "About", "showTitle", true, "displayType", "table", "children", l(), "fields", l(
                    m("title", "Section", "showTitle", true, "multiple", false, "type", "scalar", "value", c.get("name")),
                    m("title", "Sold by", "showTitle", true, "multiple", false, "type", "scalar", "value", measure(p)),
                    m("title", "Weight, kg", "showTitle", true, "multiple", false, "type", "scalar", "value", String.valueOf(p.get("weight"))),
                    m("title", "Barcode", "showTitle", true, "multiple", false, "type", "scalar", "value", p.get("barcode"))))));
        });
        backend.get("/v4/catalog/item/reviews/", GUEST_OK, r -> {
            String id = (String) st.product(r.s("id")).get("id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rv : st.reviews) if (id.equals(rv.get("product")) && rv.get("reviewTo") == null) out.add(review(rv));
            return m("reviews", m("reviews", out, "reviewsTags", l(), "filterReviewsTags", l()));
        });
        backend.post("/v4/catalog/review/add/", Backend.USER, r -> {
            String pid = (String) st.product(r.s("productId")).get("id");
            String message = r.s("message");
            if (message == null || message.isBlank()) throw new Backend.HttpError(400, "the review is empty");
            Integer to = r.s("reviewTo") == null ? null : r.i("reviewTo", 0);
            String name = String.valueOf(r.user().profile.getOrDefault("firstName", "Customer"));
            for (Map<String, Object> rv : st.reviews)
                if (to != null && num(rv.get("id")) == to && name.equals(rv.get("author")) && rv.get("reviewTo") == null) {
                    rv.put("text", message); // editing one's own review
                    return m("success", true);
                }
            st.reviews.add(m("id", st.nextId(), "product", pid, "author", name, "text", message,
                    "rating", to == null ? r.d("rating", 5) : null, "reviewTo", to, "date", OffsetDateTime.now().withNano(0).toString()));
            return m("success", true);
        });

        // Catalog promotions: the live promotions with a product in the section.
        backend.get("/v4/catalog/section/actions/", GUEST_OK, r -> {
            int cat = r.i("categoryId", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : st.promotions)
                if (((List<String>) a.get("products")).stream().anyMatch(pid -> cat == 0 || st.inCategory(st.product(pid), cat)))
                    out.add(m("id", num(a.get("id")), "name", a.get("title"), "icon", st.picture("actions/" + num(a.get("id")) + ".png")));
            return m("actions", out);
        });
        backend.get("/v4/catalog/section/actions/detail/", GUEST_OK, r -> {
            Map<String, Object> a = st.promotion(r.i("actionId", 0));
            if (a == null) throw new Backend.HttpError(404, "no such promotion");
            List<Map<String, Object>> all = new ArrayList<>();
            for (String pid : (List<String>) a.get("products")) all.add(st.product(pid));
            return productsPage(r, all, (String) a.get("title"));
        });
        backend.get("/v4/catalog/action/other-products/", GUEST_OK, r -> {
            Map<String, Object> a = st.promotion(r.i("actionId", 0));
            if (a == null) throw new Backend.HttpError(404, "no such promotion");
            List<Object> blocks = new ArrayList<>();
            for (Map<String, Object> other : st.promotions) {
                if (other == a || !a.get("group").equals(other.get("group"))) continue;
                List<Object> ps = new ArrayList<>();
                for (String pid : (List<String>) other.get("products")) ps.add(productJson(st, r.user, st.product(pid)));
                blocks.add(m("name", other.get("title"), "products", ps));
            }
            return m("blocks", blocks);
        });

        // Grid mode: top sections as tiles, their subsections, tabs and recommendations.
        backend.get("/v4/catalog/grid/section/", GUEST_OK, r -> {
            List<Object> children = new ArrayList<>();
            int i = 0;
            for (Map<String, Object> c : st.categories) if (num(c.get("parent")) == 0) children.add(gridSection(c, i++ == 0 ? "large" : "medium"));
            return m("catalogGrid", l(m("id", 0, "name", "Catalog", "children", children)));
        });
        backend.get("/v4/catalog/grid/subsection/", GUEST_OK, r -> {
            int parent = r.i("categoryId", r.i("gridId", 0));
            Map<String, Object> pc = st.category(parent);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.categories)
                if (num(c.get("parent")) == parent)
                    out.add(m("id", num(c.get("id")), "name", c.get("name"), "picture", st.picture("sections/" + num(c.get("id")) + ".png"),
                            "style", m("bgColor", "#F2F2F2", "textColor", "#1A1A1A")));
            return m("name", pc == null ? null : pc.get("name"), "catalogGrid", out);
        });
        backend.get("/v4/catalog/grid/tab/", GUEST_OK, r -> {
            List<Object> tabs = new ArrayList<>();
            for (Map<String, Object> c : st.categories)
                if (num(c.get("parent")) == r.i("categoryId", 0))
                    tabs.add(m("name", c.get("name"), "style", m("bgColor", "#FFFFFF", "textColor", "#1A1A1A"),
                            "action", m("link", "exampleapp://catalog/" + num(c.get("id")))));
            return m("catalogTab", tabs);
        });
        backend.get("/v4/catalog/grid/recom/", GUEST_OK, r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : st.products)
                if (Boolean.TRUE.equals(p.get("hit")) && (r.i("categoryId", 0) == 0 || st.inCategory(p, r.i("categoryId", 0))))
                    items.add(m("id", Integer.parseInt((String) p.get("id")), "name", p.get("name"), "picture", image(st, p),
                            "style", m("bgColor", "#FFFFFF", "textColor", "#1A1A1A"), "action", m("link", "exampleapp://catalogitem/" + p.get("id"))));
            return m("catalogCarousel", l(m("name", "Popular", "children", items)));
        });
        backend.get("/v4/banner/catalog/", GUEST_OK, r -> {
            Map<String, Object> c = st.category(r.i("categoryId", 0));
            List<Object> banners = new ArrayList<>();
            int pos = 0;
            for (Map<String, Object> a : st.promotions)
                if ("common".equals(a.get("type")))
                    banners.add(m("id", num(a.get("id")), "position", pos++, "img", st.picture("actions/" + num(a.get("id")) + ".png"),
                            "url", "exampleapp://offers/" + num(a.get("id"))));
            return m("banner", c == null ? null : m("title", c.get("name"), "description", "Everything in " + c.get("name"), "textColor", "dark",
                    "backgroundColor", "#F2F2F2"), "itemBanners", banners);
        });
    }
}
