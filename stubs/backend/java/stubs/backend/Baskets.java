/*
 * Part of the stand-in for the shop's backend (tests and local runs): the basket (add, update,
 * clear, price), promo codes, packages, recommendations, stock of the basket in the shops, and the
 * basket setup: delivery or pickup, address, shop, date and time slot.
 */
package stubs.backend;

import static stubs.backend.Backend.PUBLIC;
import static stubs.backend.Backend.USER;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;
import static stubs.backend.Store.dbl;
import static stubs.backend.Store.num;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Baskets {
    private final Backend backend;
    private final Store st;

    Baskets(Backend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    /** The price of the paper bag, the one package that costs. */
    static final double BAG = 10.0;

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A sum as the app writes money (formatPriceFixed): two decimals after a comma, thousands set apart, e.g. "1 259,00". */
    static String money(Object v) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0.00", symbols).format(dbl(v));
    }

    static void add(Store st, Store.User u, String productId, double quantity) {
        Map<String, Object> p = st.product(productId);
        Map<String, Object> line = u.basket.computeIfAbsent((String) p.get("id"), k -> m("quantity", 0.0));
        line.put("quantity", dbl(line.get("quantity")) + quantity);
    }

    /** The app counts goods sold by weight in steps of 100 g (300 g is quantity 3), the rest in pieces. */
    static double fromApp(Map<String, Object> p, double quantity) {
        return Catalog.byWeight(p) ? r2(quantity / 10) : quantity;
    }

    static Map<String, Object> deliveryConf(Store st) {
        return (Map<String, Object>) st.seed.get("delivery");
    }

    /** Whether a point is in the delivery zone: within the radius of some shop. */
    static boolean deliverable(Store st, double lat, double lon) {
        Map<String, Object> s = Data.nearestShop(st, lat, lon);
        return s != null && st.distanceKm(lat, lon, dbl(s.get("lat")), dbl(s.get("lon"))) <= dbl(deliveryConf(st).get("radiusKm"));
    }

    /** A slot's number names one slot on one day: the day as yyyyMMdd, then the seed slot's number (slot 1 of 2026-12-17 is 202612171). */
    static int slotNum(LocalDate day, int seedNum) {
        return Integer.parseInt(day.format(DateTimeFormatter.BASIC_ISO_DATE)) * 10 + seedNum;
    }

    static LocalDate slotDay(int num) {
        return LocalDate.parse(String.valueOf(num / 10), DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A slot as the app reads it; the slots of today are express (assembled from the shop's stock), the later ones pre-orders. */
    static Map<String, Object> slotJson(Store st, int num) {
        for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("slots"))
            if (num(s.get("num")) == num % 10 && num / 10 >= 10000101) return m("slotNum", num, "name", s.get("from") + "–" + s.get("to"), "isExpress", slotDay(num).equals(LocalDate.now()));
        throw new Backend.HttpError(400, "no slot " + num);
    }

    static Map<String, Object> basketProduct(Store st, Map<String, Object> p) {
        Map<String, Object> full = Catalog.productJson(st, null, p);
        return m("id", p.get("id"), "name", p.get("name"), "photos", full.get("images"), "photosResized", full.get("photosResized"), "slicing", Boolean.TRUE.equals(p.get("slicing")), "actions", full.get("actions"), "dataPrice", full.get("dataPrice"),
                "active", true, "remainsData", full.get("remainsData"));
    }

    /** Prices of the basket lines, the promo code and delivery; the same numbers feed order totals. */
    static Map<String, Object> totals(Store st, Store.User u) {
        double full = 0, sum = 0, weight = 0;
        for (Map.Entry<String, Map<String, Object>> e : u.basket.entrySet()) {
            Map<String, Object> p = st.product(e.getKey());
            double q = dbl(e.getValue().get("quantity"));
            full += dbl(p.get("price")) * q;
            sum += st.price(p) * q;
            weight += dbl(p.get("weight")) * q;
        }
        double promo = 0;
        Map<String, Object> code = promoCode(st, u.promoCode);
        if (code != null && sum >= dbl(code.get("minSum"))) promo = r2(sum * num(code.get("percent")) / 100);
        Map<String, Object> conf = deliveryConf(st);
        boolean isDelivery = Boolean.TRUE.equals(u.setup.get("isDelivery"));
        double delivery = isDelivery && sum - promo < dbl(conf.get("freeFrom")) ? dbl(conf.get("cost")) : 0;
        double bag = u.packageId == 1 ? BAG : 0;
        return m("full", r2(full), "sum", r2(sum), "promo", promo, "delivery", delivery, "weight", r2(weight),
                "total", r2(sum - promo + delivery + bag), "points", (int) ((sum - promo) / 100));
    }

    static Map<String, Object> promoCode(Store st, String code) {
        if (code == null) return null;
        for (Map<String, Object> c : (List<Map<String, Object>>) st.seed.get("promoCodes")) if (code.equalsIgnoreCase((String) c.get("code"))) return c;
        return null;
    }

    /** The date and slot of a basket setup or an order; the display fields name the slot's time when the slot is of that day ("19.12.2026, 12:00–15:00"). */
    static Map<String, Object> orderDateInfo(Map<String, Object> setup) {
        if (setup.get("orderDate") == null) return null;
        LocalDate d = LocalDate.parse(String.valueOf(setup.get("orderDate")).substring(0, 10));
        Map<String, Object> slot = setup.get("slotNum") == null ? null : (Map<String, Object>) setup.get("slot");
        String time = slot != null && slotDay(num(slot.get("slotNum"))).equals(d) ? (String) slot.get("name") : null;
        String display = d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + (time == null ? "" : ", " + time);
        return m("displayDate", display, "displayDatePickUp", display, "displayDateDelivery", display, "displayTimeDelivery", time,
                "orderDate", d.atStartOfDay().format(Data.LOCAL), "slot", slot);
    }

    /**
     * The points scale of the basket: the steps of the sum (each with its points rate), the current one marked. The app draws the current
     * step and the next as the ends of the part the progress fills, so the last step is never current: from its sum the part before it is full.
     */
    static Map<String, Object> kglProgress(double sum, int points) {
        int[] from = {0, 1000, 3000};
        int current = sum >= from[1] ? 1 : 0;
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < from.length; i++) steps.add(m("price", from[i] + " rub", "kgl", (i + 1) + "%", "current", i == current));
        return m("progress", Math.min(1.0, (sum - from[current]) / (from[current + 1] - from[current])), "currentKgl", points + " kgl", "step", steps,
                "valueNotEnough", money(Math.max(0, from[current + 1] - sum)) + " ₽");
    }

    /** The basket in the shape of BasketDTO (its keys also cover the short catalog and setup shapes). */
    static Map<String, Object> basketJson(Store st, Store.User u) {
        int shopId = Catalog.userShop(st, u);
        Map<String, Object> shop = st.shop(shopId);
        List<Object> items = new ArrayList<>();
        boolean allAvailable = true;
        List<Object> inStock = new ArrayList<>(), outOfStock = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : u.basket.entrySet()) {
            Map<String, Object> p = st.product(e.getKey());
            double q = dbl(e.getValue().get("quantity")), base = dbl(p.get("price")), dp = st.price(p), stock = st.stock(p, shopId);
            allAvailable &= stock >= q;
            (stock >= q ? inStock : outOfStock).add(m("id", Integer.valueOf(String.valueOf(p.get("id"))), "isSsg", false, "name", p.get("name")));
            boolean kg = Catalog.byWeight(p);
            Map<String, Object> product = basketProduct(st, p);
            // A line the shop lacks offers the goods of its category that the shop has.
            if (stock < q) product.put("analogs", st.products.stream().filter(a -> a != p && a.get("category").equals(p.get("category")) && st.stock(a, shopId) > 0)
                    .map(a -> Catalog.productJson(st, u, a)).collect(java.util.stream.Collectors.toList()));
            items.add(m("id", p.get("id"), "isSsg", false, "product", product, "availableForOrder", stock >= q, "availableForShop", stock > 0,
                    "price", base, "discountPrice", dp, "discount", r2(base - dp), "totalPrice", r2(base * q), "totalDiscountPrice", r2(dp * q),
                    "totalDiscount", r2((base - dp) * q), "quantity", q, "quantityExt", kg ? (int) Math.round(q * 10) : (int) Math.ceil(q), "kglAdd", (int) (dp * q / 100),
                    "slicing", Boolean.TRUE.equals(e.getValue().get("slicing")), "inputType", kg ? 2 : 1, "quantityFormatted", q,
                    "units", Catalog.measure(p)));
        }
        // The screen lists the lines by block: those the shop can assemble, then those it can't.
        List<Object> blocks = new ArrayList<>();
        if (!inStock.isEmpty()) blocks.add(m("type", "available", "available", true, "items", inStock));
        if (!outOfStock.isEmpty()) blocks.add(m("type", "notAvailable", "available", false, "items", outOfStock));
        Map<String, Object> t = totals(st, u);
        boolean isDelivery = Boolean.TRUE.equals(u.setup.get("isDelivery"));
        Map<String, Object> addr = null;
        if (isDelivery && u.setup.get("addrId") != null) addr = Profile.addressJson(st, Profile.address(u, num(u.setup.get("addrId"))));
        Map<String, Object> code = promoCode(st, u.promoCode);
        List<Object> discounts = l(m("title", "Promotions", "value", r2((Double) t.get("full") - (Double) t.get("sum"))));
        if ((Double) t.get("promo") > 0) discounts.add(m("title", "Promo code", "value", t.get("promo")));
        // No shop until a setup gives one (a shop, or delivery to an address): the app then asks for the setup.
        boolean setUp = u.setup.get("shopId") != null || isDelivery && u.setup.get("addrId") != null;
        return m("id", u.id, "region", num(shop.get("region")), "shop", setUp ? (Object) (long) shopId : null, "tt", setUp ? Data.shopJson(st, shop) : null,
                "basketItems", items, "basketBlocks", blocks, "totalWeight", t.get("weight"),
                "totalPrice", t.get("full"), "totalDiscountPrice", t.get("total"), "totalDiscount", r2((Double) t.get("full") - (Double) t.get("sum") + (Double) t.get("promo")),
                "discountDetail", discounts, "checkQuantity", allAvailable, "anotherStore", !allAvailable, "kglProgress", kglProgress((Double) t.get("sum"), (int) t.get("points")), "basketError", m("orderAllow", !u.basket.isEmpty()),
                "calcInfo", m("totalSum", t.get("total"), "totalKgl", (double) (int) t.get("points"),
                        "payInfo", m("add", l(m("title", "Goods", "value", money(t.get("sum"))), m("title", "Delivery", "value", money(t.get("delivery")))),
                                "rem", l(m("title", "Promo code", "value", money(t.get("promo")))))),
                "ssgMode", u.ssgMode, "isSsgExists", u.basket.keySet().stream().anyMatch(id -> Boolean.TRUE.equals(st.product(id).get("ssg"))),
                "delivery", m("deliveryParameters", m("dst", addr), "basketDeliverySum", t.get("delivery"), "basketDeliverySumNoDisc", dbl(deliveryConf(st).get("cost")),
                        "isDelivery", isDelivery, "deliveryAllow", addr == null || deliverable(st, dbl(addr.get("lat")), dbl(addr.get("lon"))),
                        "hasAlco", false, "bruttoAllow", true, "orderWaitPaid", false, "orderHasPaid", false, "paymentAllowed", true),
                "orderDateInfo", orderDateInfo(u.setup), "userTt", u.setup.get("shopId") != null, "masterId", u.setup.get("masterId"),
                "canBeAdded", u.orders.stream().anyMatch(Orders::isActive),
                "promoCode", code == null ? null : m("info", m("code", code.get("code"), "info", num(code.get("percent")) + "% off"), "action", m("isCarousel", true),
                        "statusMessage", (Double) t.get("promo") > 0 ? "Applied" : "The basket is too small for this code"),
                "packages", l(m("package_id", 1, "title", "Paper bag", "price", BAG, "quantity", 1, "selected", u.packageId == 1),
                        m("package_id", 2, "title", "No bag", "price", 0.0, "quantity", 0, "selected", u.packageId != 1)),
                "slicingInfo", m("slicingInfoButtonTitle", "Slicing", "slicingInfoButtonDescription", "We can slice the goods for you",
                        "slicingInfoTitle", "Slice the goods", "slicingInfoDescription", "Choose the goods to slice"));
    }

    private Map<String, Object> basket(Store.User u) {
        return m("basket", basketJson(st, u));
    }

    private static String productParam(Req r) {
        String id = r.s("product", r.s("productId", r.s("id")));
        if (id == null) throw new Backend.HttpError(400, "product is required");
        return id;
    }

    private List<Object> shortProducts(Store.User u, List<Map<String, Object>> ps) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : ps) out.add(Catalog.productJson(st, u, p));
        return out;
    }

    private List<Map<String, Object>> slotsFor(LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("slots"))
            if (!day.equals(LocalDate.now()) || LocalTime.parse((String) s.get("from")).isAfter(LocalTime.now().plusHours(1)))
                out.add(slotJson(st, slotNum(day, num(s.get("num")))));
        return out;
    }

    void register() {
        backend.get("/v4/basket/", USER, r -> basket(r.user()));
        backend.get("/v4/basket/clear/", USER, r -> {
            r.user().basket.clear();
            r.user().promoCode = null;
            return basket(r.user());
        });
        backend.post("/v4/basket/add/", USER, r -> {
            double q = Math.max(r.d("quantity", 1), r.d("minQuant", 0));
            if (q <= 0) throw new Backend.HttpError(400, "quantity must be positive");
            String pid = productParam(r);
            add(st, r.user(), pid, fromApp(st.product(pid), q));
            Map<String, Object> line = r.user().basket.get(st.product(pid).get("id"));
            if (r.s("slicing") != null) line.put("slicing", r.b("slicing"));
            if (r.s("isPack") != null) line.put("isPack", r.b("isPack"));
            return basket(r.user());
        });
        backend.post("/v4/basket/update/", USER, r -> {
            String pid = (String) st.product(productParam(r)).get("id");
            double q = fromApp(st.product(pid), r.d("quantity", 0));
            if (q <= 0) r.user().basket.remove(pid);
            else {
                Map<String, Object> line = r.user().basket.computeIfAbsent(pid, k -> m("quantity", 0.0));
                line.put("quantity", q);
                if (r.s("slicing") != null) line.put("slicing", r.b("slicing"));
                if (r.s("isPack") != null) line.put("isPack", r.b("isPack"));
            }
            return basket(r.user());
        });
        backend.post("/v4/basket/package/set/", USER, r -> {
            r.user().packageId = r.i("packageId", 0);
            return basket(r.user());
        });
        backend.post("/v4/promocode/bind/", USER, r -> {
            if (promoCode(st, r.s("promoCode")) == null) throw new Backend.HttpError(400, "unknown promo code");
            r.user().promoCode = r.s("promoCode").toUpperCase();
            return basket(r.user());
        });
        backend.post("/v4/promocode/unbind/", USER, r -> {
            r.user().promoCode = null;
            return basket(r.user());
        });
        backend.get("/v4/promocode/carousel/", USER, r -> {
            List<Map<String, Object>> ps = new ArrayList<>();
            for (Map<String, Object> a : st.promotions)
                if ("personal".equals(a.get("type"))) for (String pid : (List<String>) a.get("products")) ps.add(st.product(pid));
            return m("personalTitle", "Gifts with a promo code", "items", shortProducts(r.user(), ps));
        });
        backend.get("/v4/basket/recom/", USER, r -> {
            List<Map<String, Object>> ps = new ArrayList<>();
            for (Map<String, Object> p : st.products) {
                if (r.user().basket.containsKey(p.get("id"))) continue;
                boolean related = r.user().basket.keySet().stream().anyMatch(b -> st.product(b).get("category").equals(p.get("category")));
                if (related || Boolean.TRUE.equals(p.get("hit"))) ps.add(p);
            }
            return m("personalTitle", "You may also need", "items", shortProducts(r.user(), ps));
        });
        backend.get("v4/basket/widgets/", USER, r -> {
            List<Object> widgets = new ArrayList<>();
            for (Map<String, Object> p : st.products)
                if (st.discount((String) p.get("id")) > 0 && !r.user().basket.containsKey(p.get("id")))
                    widgets.add(m("id", Integer.parseInt((String) p.get("id")), "type", 1, "title", p.get("name"), "subTitle", "-" + st.discount((String) p.get("id")) + "%",
                            "image", Catalog.image(st, p), "button", "More like this", "action", "https://app.shop.example/catalog/" + num(p.get("category")),
                            // The basket icon adds the product; the button opens its catalog section.
                            "productId", p.get("id"), "productAddIcon", st.picture("icons/basket-add.png")));
            return m("success", true, "widgets", widgets, "settings", m("rotation_interval", 5.0));
        });
        backend.post("v4/basket/widget/action/", USER, r -> {
            if (r.s("productId") != null) add(st, r.user(), r.s("productId"), Math.max(1, r.d("minQuant", 1)));
            return m("success", true);
        });
        backend.get("/v4/basket/payment/", USER, r -> {
            Map<String, Object> t = totals(st, r.user());
            int kglRem = Math.min(num(r.user().profile.get("balance")), (int) (dbl(t.get("total")) / 2));
            return m("paymentDetails", m("isDelivery", Boolean.TRUE.equals(r.user().setup.get("isDelivery")),
                    "totalKgls", m("add", m("kglAdd", t.get("points")), "rem", m("kglAdd", 0, "kglRem", kglRem)),
                    "payInfo", ((Map<String, Object>) basketJson(st, r.user()).get("calcInfo")).get("payInfo"),
                    // Paying with points takes them off the amount to pay.
                    "totalDiscountPriceAdd", t.get("total"), "totalDiscountPriceRem", r2(dbl(t.get("total")) - kglRem), "hasAlco", false, "isAllPayServDown", false,
                    "recipientName", r.user().profile.get("firstName"), "recipientPhone", r.user().phone,
                    "payment", "1".equals(r.user().setup.get("bindingId")) ? m("bindingId", "1", "paymentType", 1) : r.user().bindings.isEmpty() ? null : r.user().bindings.get(0),
                    "certificates", Orders.certificates(r.user(), List.of())));
        });

        // Stock of the basket in each shop, and of one product around a point.
        backend.get("/v4/basket-remains/", USER, r -> m("shops", remains(r.user())));
        backend.get("/v4/basket-remains/top/", USER, r -> {
            // The goods the basket's shop lacks that another shop has (the app shows their pictures).
            int shopId = Catalog.userShop(st, r.user());
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : r.user().basket.entrySet()) {
                Map<String, Object> p = st.product(e.getKey());
                double q = dbl(e.getValue().get("quantity"));
                if (st.stock(p, shopId) < q && st.shops.stream().anyMatch(s -> st.stock(p, num(s.get("id"))) >= q)) items.add(m("id", Integer.parseInt(e.getKey())));
            }
            return m("info", m("title", "Other shops have these goods", "subTitle", items.size() + " goods"), "items", items);
        });
        backend.get("/v4/data/find_product/", PUBLIC, r -> {
            Map<String, Object> p = st.product(r.s("productId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : st.shops) {
                double d = r.s("lat") == null ? 0 : st.distanceKm(r.d("lat", 0), r.d("lon", 0), dbl(s.get("lat")), dbl(s.get("lon")));
                if (st.stock(p, num(s.get("id"))) > 0)
                    out.add(m("id", num(s.get("id")), "coords", m("lat", s.get("lat"), "lon", s.get("lon")), "fullAddress", s.get("address"),
                            "productRemains", st.stock(p, num(s.get("id"))), "distance", r2(d)));
            }
            out.sort(Comparator.comparingDouble(x -> (Double) x.get("distance")));
            int region = out.isEmpty() ? 1 : num(st.shop((Integer) out.get(0).get("id")).get("region"));
            return m("shops", out, "region", region);
        });

        // Setup: delivery or pickup, address or shop, date and slot.
        backend.get("/v4/slot/dates/", USER, r -> {
            Map<String, Object> shop = r.s("shopId") == null ? null : st.shop(r.i("shopId", 0));
            return m("slot", m("dates", m("start", Data.day(slotsFor(LocalDate.now()).isEmpty() ? 1 : 0), "end", Data.day(6), "exclude", l()),
                    "ttWorkTime", shop == null ? null : shop.get("open") + "-" + shop.get("close")));
        });
        backend.get("/v6/slot/list/", USER, r -> {
            LocalDate from = r.s("orderDate") == null ? LocalDate.now() : LocalDate.parse(r.s("orderDate").substring(0, 10));
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                List<Map<String, Object>> slots = slotsFor(from.plusDays(i));
                if (!slots.isEmpty()) days.add(m("day", from.plusDays(i).atStartOfDay().format(Data.LOCAL), "delivery", slots));
            }
            return m("slot", m("list", days));
        });
        backend.get("/v4/delivery/tt/", USER, r -> {
            double lat = r.d("lat", Double.NaN), lon = r.d("lon", Double.NaN);
            if (r.s("addrId") != null) {
                Map<String, Object> a = Profile.address(r.user(), r.i("addrId", 0));
                lat = dbl(a.get("lat"));
                lon = dbl(a.get("lon"));
            }
            if (Double.isNaN(lat)) throw new Backend.HttpError(400, "an address or a point is required");
            double la = lat, lo = lon, radius = dbl(deliveryConf(st).get("radiusKm"));
            List<Map<String, Object>> near = new ArrayList<>(st.shops);
            near.removeIf(s -> st.distanceKm(la, lo, dbl(s.get("lat")), dbl(s.get("lon"))) > radius);
            near.sort(Comparator.comparingDouble(s -> st.distanceKm(la, lo, dbl(s.get("lat")), dbl(s.get("lon")))));
            List<Object> shops = new ArrayList<>();
            for (Map<String, Object> s : near) shops.add(Data.shopJson(st, s));
            return m("deliveryShops", shops, "pager", Backend.pager(shops.size(), 1, Math.max(1, shops.size())));
        });
        backend.post("/v4/order/delivery/get_cost_address/", USER, r -> {
            if (!deliverable(st, r.d("lat", 0), r.d("lon", 0))) throw new Backend.HttpError(400, "outside the delivery zone");
            return m("success", true, "cost", dbl(deliveryConf(st).get("cost")));
        });
        backend.post("/v4/basket-pre-setup/", USER, r -> {
            boolean isDelivery = r.s("isDelivery") == null ? Boolean.TRUE.equals(r.user().setup.get("isDelivery")) : r.b("isDelivery");
            int shopId = r.s("shopId") != null ? r.i("shopId", 0) : Catalog.userShop(st, r.user());
            if (st.shop(shopId) == null) throw new Backend.HttpError(404, "no such shop");
            List<Object> items = new ArrayList<>();
            int missing = 0;
            for (Map.Entry<String, Map<String, Object>> e : r.user().basket.entrySet()) {
                double stock = st.stock(st.product(e.getKey()), shopId);
                boolean ok = stock >= dbl(e.getValue().get("quantity"));
                if (!ok) missing++;
                items.add(m("id", Integer.parseInt(e.getKey()), "available", ok, "remains", stock));
            }
            LocalDate day = slotsFor(LocalDate.now()).isEmpty() ? LocalDate.now().plusDays(1) : LocalDate.now();
            return m("success", true, "data", m("header", m("title", missing == 0 ? "Everything is in stock" : missing + " goods are missing",
                            "subTitle", st.shop(shopId).get("address")), "items", items,
                    "basketSetup", m("isDelivery", isDelivery, "orderDate", day.atStartOfDay().format(Data.LOCAL), "shopId", shopId,
                            "slotNum", num(slotsFor(day).get(0).get("slotNum")), "successText", "Setup saved")));
        });
        backend.post("/v4/basket/setup/", USER, r -> {
            Map<String, Object> setup = r.user().setup;
            if (r.s("isDelivery") != null) setup.put("isDelivery", r.b("isDelivery"));
            if (r.s("addrId") != null) {
                Map<String, Object> a = Profile.address(r.user(), r.i("addrId", 0));
                if (!deliverable(st, dbl(a.get("lat")), dbl(a.get("lon")))) throw new Backend.HttpError(400, "outside the delivery zone");
                setup.put("addrId", r.i("addrId", 0));
            }
            if (r.s("shopId") != null || r.s("shop") != null) {
                int shopId = r.i("shopId", r.i("shop", 0));
                if (st.shop(shopId) == null) throw new Backend.HttpError(404, "no such shop");
                setup.put("shopId", shopId);
            }
            if (r.s("slotNum") != null) {
                setup.put("slot", slotJson(st, r.i("slotNum", 0)));
                setup.put("slotNum", r.i("slotNum", 0));
            }
            if (r.s("orderDate") != null) setup.put("orderDate", r.s("orderDate").substring(0, 10));
            // The app sends masterId "-1" to drop the join to a placed order ("place as new").
            if ("-1".equals(r.s("masterId"))) setup.remove("masterId");
            else if (r.s("masterId") != null) setup.put("masterId", r.s("masterId"));
            // The product whose adding asked for the setup goes into the basket with it.
            if (r.s("productId") != null && !r.user().basket.containsKey(r.s("productId"))) add(st, r.user(), r.s("productId"), fromApp(st.product(r.s("productId")), 1));
            if (Boolean.TRUE.equals(setup.get("isDelivery")) && setup.get("addrId") == null && !r.user().addresses.isEmpty())
                setup.put("addrId", num(r.user().addresses.get(0).get("addrId")));
            return basket(r.user());
        });
    }

    private List<Map<String, Object>> remains(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : st.shops) {
            int id = num(s.get("id")), inShop = 0;
            List<Object> lines = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : u.basket.entrySet()) {
                double stock = st.stock(st.product(e.getKey()), id);
                if (stock >= dbl(e.getValue().get("quantity"))) inShop++;
                lines.add(m("id", e.getKey(), "remain", stock));
            }
            out.add(m("id", String.valueOf(id), "number", id, "address", s.get("address"), "pickupTimeEnd", s.get("close"),
                    "deliveryCost", money(deliveryConf(st).get("cost")), "inBasket", u.basket.size(), "inShop", inShop,
                    "lat", s.get("lat"), "lon", s.get("lon"), "basketItems", lines));
        }
        out.sort(Comparator.comparing((Map<String, Object> x) -> -num(x.get("inShop"))));
        return out;
    }
}
