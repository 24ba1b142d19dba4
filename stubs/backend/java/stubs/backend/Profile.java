/*
 * Part of the stand-in for the shop's backend (tests and local runs): the user's profile, cards,
 * gift cards, delivery addresses, favorites, hot keys, settings, notification preferences,
 * protect code, points transfer, referral programme, inbox and purchase history.
 */
package stubs.backend;

import static stubs.backend.Backend.GUEST_OK;
import static stubs.backend.Backend.USER;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;
import static stubs.backend.Store.dbl;
import static stubs.backend.Store.num;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Profile {
    static final DateTimeFormatter USER_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String[] HOTKEYS = {"shops", "beam", "favorites", "cards", "badge", "orders", "feedback", "referral", "giftcard"};
    /** What each hot key opens, as links the app opens (its screen links, else the site's page). */
    private static final String[] HOTKEY_LINKS = {"exampleapp://shops", "exampleapp://luch", "exampleapp://favorite", "exampleapp://cards",
            "exampleapp://badge", "exampleapp://orders", "exampleapp://feedback", "https://www.shop.example/program-referral",
            "https://www.shop.example/podarochnie-carti"};
    private final Backend backend;
    private final Store st;

    Profile(Backend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    /** The profile in the shape of UserDTO. */
    static Map<String, Object> userJson(Store st, Store.User u) {
        Map<String, Object> p = u.profile;
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < u.cards.size(); i++)
            cards.add(m("card", u.cards.get(i), "cardType", 1, "isMaster", i == 0, "ownId", u.id));
        List<Object> noties = new ArrayList<>();
        if (Boolean.TRUE.equals(u.notificationSettings.get("offers.sms"))) noties.add("sms");
        if (Boolean.TRUE.equals(u.notificationSettings.get("news.email"))) noties.add("email");
        Map<String, Object> region = p.get("region") == null ? null : st.region(num(p.get("region")));
        return m("id", u.id, "firstName", p.get("firstName"), "lastName", p.get("lastName"), "middleName", p.get("middleName"),
                "phone", u.phone, "email", p.get("email"), "limit", num(p.get("limit")), "cards", cards,
                "region", region == null ? null : regionJson(region), "gender", p.get("gender"),
                "catalogGrid", p.getOrDefault("catalogGrid", false), "balance", num(p.get("balance")),
                "birthDate", p.get("birthDate"), "preferences", l(), "noties", noties,
                "fastLoad", p.getOrDefault("fastLoad", false), "elCheck", p.getOrDefault("elCheck", false),
                "address", u.addresses.isEmpty() ? null : addressJson(st, u.addresses.get(0)),
                "theme", p.getOrDefault("theme", "SystemLight"), "hash", Integer.toHexString(u.phone.hashCode()),
                "birthDateEditAllowed", p.get("birthDate") == null, "hasNewSubscriptions", p.getOrDefault("hasNewSubscriptions", true),
                "total", (int) u.notifications.stream().filter(n -> !Boolean.TRUE.equals(n.get("read"))).count());
    }

    static Map<String, Object> regionJson(Map<String, Object> r) {
        List<Object> box = (List<Object>) r.get("box");
        return m("id", num(r.get("id")), "name", r.get("name"), "boundingBox",
                m("leftRestriction", m("lat", box.get(0), "lon", box.get(1)), "rightRestriction", m("lat", box.get(2), "lon", box.get(3))));
    }

    static Map<String, Object> addressJson(Store st, Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        out.put("addrId", num(a.get("addrId")));
        out.put("value", a.getOrDefault("value", a.get("city") + ", " + a.get("street") + ", " + a.get("house")));
        Map<String, Object> shop = Data.nearestShop(st, dbl(a.get("lat")), dbl(a.get("lon")));
        out.put("deliveryShopNum", shop == null ? null : num(shop.get("id")));
        return out;
    }

    static Map<String, Object> address(Store.User u, int addrId) {
        for (Map<String, Object> a : u.addresses) if (num(a.get("addrId")) == addrId) return a;
        throw new Backend.HttpError(404, "no address " + addrId);
    }

    private Map<String, Object> profileResponse(Store.User u) {
        return m("profile", userJson(st, u));
    }

    void register() {
        backend.get("/v4/user/profile/", USER, r -> profileResponse(r.user()));
        backend.post("/v4/user/profile/edit/", USER, r -> {
            Store.User u = r.user();
            for (String k : List.of("firstName", "middleName", "lastName", "email", "gender", "theme"))
                if (r.s(k) != null) u.profile.put(k, r.s(k));
            for (String k : List.of("fastLoad", "elCheck", "catalogGrid"))
                if (r.s(k) != null) u.profile.put(k, r.b(k));
            if (r.s("regionId") != null) {
                if (st.region(r.i("regionId", 0)) == null) throw new Backend.HttpError(400, "no such region");
                u.profile.put("region", r.i("regionId", 0));
            }
            if (r.s("birthDate") != null) u.profile.put("birthDate", userDate(r.s("birthDate")));
            // A new user who chose a new card at sign-up gets it once the profile is completed (name and region).
            if (u.cards.isEmpty() && u.profile.get("firstName") != null && u.profile.get("region") != null)
                u.cards.add(String.format("27%08d", u.id));
            return profileResponse(u);
        });
        backend.post("/v4/user/profile/limit/change/", USER, r -> {
            int limit = r.i("limit", -1);
            if (limit < 0 || limit > 10000) throw new Backend.HttpError(400, "the limit must be from 0 to 10000");
            r.user().profile.put("limit", limit);
            return profileResponse(r.user());
        });
        backend.post("/v4/user/profile/disable-new-subscriptions", USER, r -> {
            r.user().profile.put("hasNewSubscriptions", false);
            return profileResponse(r.user());
        });
        backend.post("/v4/user/profile/change-system-push-param", USER, r -> {
            r.user().notificationSettings.put("system_push_enabled", r.b("system_push_enabled"));
            return m("success", true);
        });

        // Loyalty cards.
        backend.post("/v4/user/card/add/", USER, r -> {
            String card = r.s("card", "").replaceAll("\\D", "");
            if (card.length() < 10) throw new Backend.HttpError(400, "wrong card number");
            for (Store.User other : st.usersByPhone.values())
                if (other.cards.contains(card) && other != r.user()) throw new Backend.HttpError(409, "the card belongs to another account");
            if (!r.user().cards.contains(card)) r.user().cards.add(card);
            return m("success", true);
        });
        backend.post("/v4/user/card/close/", USER, r -> {
            if (!r.user().cards.remove(r.s("card", ""))) throw new Backend.HttpError(404, "no such card");
            return m("success", true);
        });

        // Gift cards.
        backend.get("/v4/gift-card/binding/list/", USER, r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> g : r.user().giftCards)
                data.add(m("giftcard", m("number", g.get("number"), "balance", g.get("balance"), "pin", g.get("pin"),
                        "expiry_dt", LocalDate.now().plusYears(1).atStartOfDay().format(Data.LOCAL)), "qr", g.get("number")));
            return m("data", data);
        });
        backend.post("/v4/gift-card/binding/add/", USER, r -> {
            String number = r.s("number", "").replaceAll("\\D", "");
            if (number.length() < 8 || r.s("pin", "").length() < 3) throw new Backend.HttpError(400, "wrong gift card number or PIN");
            if (r.user().giftCards.stream().noneMatch(g -> number.equals(g.get("number"))))
                r.user().giftCards.add(m("number", number, "pin", r.s("pin"), "balance", 500.0 + number.charAt(number.length() - 1) % 5 * 500));
            return m("success", true);
        });
        backend.post("/v4/gift-card/binding/del/", USER, r -> {
            if (!r.user().giftCards.removeIf(g -> g.get("number").equals(r.s("number")))) throw new Backend.HttpError(404, "no such gift card");
            return m("success", true);
        });
        backend.post("/v4/gift-card/send/", USER, r -> {
            // A gift card the user bought for someone is sent to the recipient once more.
            for (Map<String, Object> g : r.user().sentGiftCards)
                if (num(g.get("id")) == r.i("id", 0)) {
                    g.put("status", "sent");
                    return m("success", true);
                }
            throw new Backend.HttpError(404, "no such gift card");
        });

        // Delivery addresses.
        backend.get("/v4/order/delivery/address/list/", USER, r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : r.user().addresses) items.add(addressJson(st, a));
            Object selected = r.user().setup.get("addrId");
            return m("selected", selected != null ? selected : r.user().addresses.isEmpty() ? null : num(r.user().addresses.get(0).get("addrId")),
                    "deliveryAddressItems", items);
        });
        backend.post("/v4/order/delivery/address/save/", USER, r -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("addrId", st.nextId());
            putAddress(a, r);
            r.user().addresses.add(a);
            return m("success", true, "addrId", a.get("addrId"));
        });
        backend.post("/v4/order/delivery/address/edit/", USER, r -> {
            putAddress(address(r.user(), r.i("addrId", -1)), r);
            return m("success", true);
        });
        backend.post("/v4/order/delivery/address/edit/additional/", USER, r -> {
            Map<String, Object> a = address(r.user(), r.i("addrId", -1));
            for (String k : List.of("porch", "floor", "intercom", "apartment", "title", "comment")) if (r.s(k) != null) a.put(k, r.s(k));
            return m("success", true);
        });
        backend.get("/v4/order/delivery/address/delete/", USER, r -> {
            Map<String, Object> a = address(r.user(), r.i("addrId", -1));
            r.user().addresses.remove(a);
            if (a.get("addrId").equals(r.user().setup.get("addrId"))) r.user().setup.remove("addrId");
            return m("success", true);
        });

        registerFavorites();
        registerSettings();
        registerHistory();
    }

    private void putAddress(Map<String, Object> a, Req r) {
        for (String k : List.of("value", "porch", "floor", "intercom", "apartment", "title", "city", "street", "house"))
            if (r.s(k) != null) a.put(k, r.s(k));
        if (r.s("lat") == null || r.s("lon") == null) throw new Backend.HttpError(400, "lat and lon are required");
        a.put("lat", r.d("lat", 0));
        a.put("lon", r.d("lon", 0));
    }

    private static String userDate(String s) {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s).format(USER_DATE);
        } catch (Exception e) {
            return LocalDate.parse(s, USER_DATE).format(USER_DATE);
        }
    }

    private Map<String, Object> favoritesJson(Store.User u, Integer inserted) {
        List<Object> items = new ArrayList<>(), collections = new ArrayList<>();
        for (String pid : u.favorites.keySet()) items.add(m("id", Integer.parseInt(pid), "product", Catalog.productJson(st, u, st.product(pid))));
        for (Map.Entry<Integer, String> c : u.collections.entrySet()) {
            List<Object> in = new ArrayList<>();
            u.favorites.forEach((pid, cs) -> {
                if (cs.contains(String.valueOf(c.getKey())))
                    in.add(m("id", Integer.parseInt(pid), "product", Catalog.productJson(st, u, st.product(pid))));
            });
            collections.add(m("id", c.getKey(), "name", c.getValue(), "items", in));
        }
        return m("success", true, "insertedId", inserted, "favorites", m("items", items, "collections", collections));
    }

    private void registerFavorites() {
        backend.get("/v4/user/favorites/", USER, r -> favoritesJson(r.user(), null));
        backend.post("/v4/user/favorites/set/", USER, r -> {
            for (Object o : r.list("items")) {
                Map<String, Object> item = (Map<String, Object>) o;
                String pid = String.valueOf(item.get("product")).replaceAll("\\.0$", "");
                st.product(pid);
                List<Object> cs = (List<Object>) item.getOrDefault("collections", List.of());
                if (cs.isEmpty()) r.user().favorites.remove(pid);
                else r.user().favorites.put(pid, ids(cs));
            }
            return favoritesJson(r.user(), null);
        });
        backend.post("/v4/user/favorites/change-collection/", USER, r -> {
            String from = String.valueOf(r.i("from", 0));
            List<String> to = ids(r.list("to"));
            for (String pid : ids(r.list("products"))) {
                List<String> cs = r.user().favorites.computeIfAbsent(pid, k -> new ArrayList<>(List.of("0")));
                cs.remove(from);
                for (String c : to) if (!cs.contains(c)) cs.add(c);
                if (!cs.contains("0")) cs.add(0, "0");
            }
            return favoritesJson(r.user(), null);
        });
        backend.post("/v4/user/favorites/collections/add/", USER, r -> {
            String name = r.s("name");
            if (name == null || name.isBlank()) throw new Backend.HttpError(400, "a collection needs a name");
            int id = st.nextId();
            r.user().collections.put(id, name.trim());
            return favoritesJson(r.user(), id);
        });
        backend.post("/v4/user/favorites/collections/remove/", USER, r -> {
            for (String id : ids(r.list("id"))) {
                r.user().collections.remove(Integer.parseInt(id));
                r.user().favorites.values().forEach(cs -> cs.remove(id));
            }
            return favoritesJson(r.user(), null);
        });
        backend.post("/v4/user/collection/clear/", USER, r -> {
            String id = String.valueOf(r.i("collectionId", 0));
            if (id.equals("0")) r.user().favorites.clear();
            else r.user().favorites.values().forEach(cs -> cs.remove(id));
            return favoritesJson(r.user(), null);
        });
    }

    private static List<String> ids(List<Object> raw) {
        List<String> out = new ArrayList<>();
        for (Object o : raw) out.add(String.valueOf(o instanceof Number n ? (Object) n.longValue() : o));
        return out;
    }

    private void registerSettings() {
        backend.get("/v4/hotkeys/", USER, r -> {
            List<Object> keys = new ArrayList<>();
            for (int i = 0; i < HOTKEYS.length; i++) {
                int pos = r.user().hotkeys.indexOf(i + 1);
                keys.add(m("id", i + 1, "title", HOTKEYS[i], "action", HOTKEY_LINKS[i], "icon", st.picture("hotkeys/" + HOTKEYS[i] + ".png"),
                        "userSort", pos < 0 ? null : pos + 1, "isActive", pos >= 0));
            }
            return m("success", true, "hotkeys", keys);
        });
        backend.post("/v4/hotkeys/edit/", USER, r -> {
            List<Integer> chosen = new ArrayList<>();
            for (Object o : r.list("selectedHotkeys")) {
                int id = num(o);
                if (id < 1 || id > HOTKEYS.length) throw new Backend.HttpError(400, "no hot key " + id);
                if (!chosen.contains(id)) chosen.add(id);
            }
            r.user().hotkeys.clear();
            r.user().hotkeys.addAll(chosen);
            return m("success", true, "message", "saved");
        });

        backend.get("/v4/own/notifications/get", USER, r -> notificationSettings(r.user()));
        backend.post("/v4/own/notifications/save", USER, r -> {
            for (Object o : r.list("preferences_config")) {
                Map<String, Object> item = (Map<String, Object>) o;
                String id = String.valueOf(item.get("id"));
                if (!r.user().notificationSettings.containsKey(id)) throw new Backend.HttpError(400, "no setting " + id);
                r.user().notificationSettings.put(id, Boolean.TRUE.equals(item.get("selected")) || "true".equals(item.get("selected")));
            }
            return notificationSettings(r.user());
        });

        backend.get("/v4/user/profile/protect-code/", USER, r -> m("success", true, "code", r.user().profile.get("protectCode")));
        backend.post("/v4/user/profile/protect-code/request/", USER, r -> {
            backend.auth.issueCode(r.user().phone);
            return m("phone", r.user().phone);
        });
        backend.post("/v4/user/profile/protect-code/change/", USER, r -> {
            String code = r.s("protectCode", "");
            if (!code.matches("\\d{4}")) throw new Backend.HttpError(400, "the protect code has four digits");
            backend.auth.checkCode(r.user().phone, r.s("confirmCode"));
            r.user().profile.put("protectCode", code);
            return m("success", true);
        });

        // Points transfer to another card or phone, confirmed by a code.
        backend.post("/v4/user/transfer/request/", USER, r -> {
            transferTarget(r);
            backend.auth.issueCode(r.user().phone);
            return m("phone", r.user().phone.substring(2)); // the ten digits after "+7", as the code screen shows them
        });
        backend.post("/v4/user/transfer/", USER, r -> {
            Store.User to = transferTarget(r);
            backend.auth.checkCode(r.user().phone, r.s("code"));
            int amount = r.i("amount", 0);
            r.user().profile.put("balance", num(r.user().profile.get("balance")) - amount);
            to.profile.put("balance", num(to.profile.get("balance")) + amount);
            return m("success", true);
        });

        backend.get("/v4/user/referral/programs/", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : (List<Map<String, Object>>) st.seed.get("referralPrograms"))
                out.add(m("id", num(p.get("id")), "title", p.get("title"), "description", p.get("description"),
                        "rewardToAmbassador", num(p.get("bonus")) + " points", "rewardToReferral", num(p.get("bonus")) + " points",
                        "referralLink", r.user().profile.get("referral" + num(p.get("id")))));
            return m("referralPrograms", out);
        });
        backend.post("/v4/user/referral/link/create/", USER, r -> {
            int id = r.i("referralProgramId", 0);
            if (((List<Map<String, Object>>) st.seed.get("referralPrograms")).stream().noneMatch(p -> num(p.get("id")) == id))
                throw new Backend.HttpError(404, "no such programme");
            String link = "https://app.shop.example/ref/" + id + "/" + Integer.toHexString(r.user().phone.hashCode());
            r.user().profile.put("referral" + id, link);
            return m("referralLink", link);
        });
        backend.get("/v4/user/referral/statistic/", USER, r -> {
            int invited = 0;
            for (Store.User o : st.usersByPhone.values()) if (r.user().phone.equals(o.profile.get("referrer"))) invited++;
            return m("statistic", m("total", invited, "pending", 0));
        });

        backend.get("/v4/user/notifications/", USER, r -> notifications(r.user()));
        backend.post("/v4/user/notifications/mark-as-read-multi/", USER, r -> {
            List<Integer> ids = new ArrayList<>();
            for (Object o : r.list("notifications")) ids.add(num(o));
            return markRead(r.user(), ids);
        });

        backend.get("v4/expiring/preference/", USER, r -> ssg(r.user()));
        backend.post("v4/expiring/preference/", USER, r -> {
            int mode = r.i("mode", -1);
            if (mode < 1 || mode > 3) throw new Backend.HttpError(400, "mode is 1, 2 or 3");
            r.user().ssgMode = mode;
            return m("success", true);
        });

        backend.get("/v4/data/qrcrypt/", USER, r -> {
            List<Object> keys = new ArrayList<>();
            for (int day = 0; day < 7; day++)
                keys.add(m("day", LocalDate.now().plusDays(day).getDayOfMonth(), "key", Integer.toHexString((r.user().phone + "#" + LocalDate.now().plusDays(day)).hashCode())));
            return m("qrcrypt", keys);
        });
        backend.post("/v4/user/badge/", USER, r -> {
            String badge = r.s("badge");
            int tt = badge != null ? Store.num(badge.replaceAll("\\D", "").isEmpty() ? "0" : badge.replaceAll("\\D", "")) : r.i("tt", 0);
            Map<String, Object> shop = st.shop(tt);
            if (shop == null || !Boolean.TRUE.equals(shop.get("badge"))) throw new Backend.HttpError(400, "this badge is not valid");
            r.user().profile.put("badgeShop", tt);
            return m("success", true);
        });
    }

    private Store.User transferTarget(Req r) {
        int amount = r.i("amount", 0);
        if (amount <= 0) throw new Backend.HttpError(400, "amount must be positive");
        if (amount > num(r.user().profile.get("balance"))) throw new Backend.HttpError(400, "not enough points");
        for (Store.User o : st.usersByPhone.values())
            if (o != r.user() && (o.phone.equals(Auth.normalize(r.s("phone"))) || o.cards.contains(r.s("card", "-")))) return o;
        if (r.s("phone") == null && r.s("card") == null) throw new Backend.HttpError(400, "a card or a phone is required");
        throw new Backend.HttpError(404, r.s("card") != null ? "no member has this card" : "no member has this phone");
    }

    /** The names the notification settings show (in the words of that screen) for the ids of its groups, channels and reminders. */
    private static final Map<String, Object> NOTIFICATION_NAMES = m("offers", "Акции и предложения", "orders", "Заказы", "news", "Новости",
            "push", "Push-уведомления", "sms", "SMS", "email", "Email", "daily", "Каждый день", "weekly", "Раз в неделю", "monthly", "Раз в месяц");

    private Map<String, Object> notificationSettings(Store.User u) {
        List<Object> settings = new ArrayList<>();
        for (String group : List.of("offers", "orders", "news")) {
            List<Object> channels = new ArrayList<>();
            u.notificationSettings.forEach((k, v) -> {
                if (k.startsWith(group + "."))
                    channels.add(m("id", k, "type", k.substring(group.length() + 1), "name", NOTIFICATION_NAMES.get(k.substring(group.length() + 1)), "selected", v));
            });
            List<Object> reminders = new ArrayList<>();
            for (String k : List.of("remind.daily", "remind.weekly", "remind.monthly"))
                reminders.add(m("id", k, "name", NOTIFICATION_NAMES.get(k.substring(7)), "selected", u.notificationSettings.get(k)));
            settings.add(m("id", group, "name", NOTIFICATION_NAMES.get(group), "selected", u.notificationSettings.get(group), "channels", channels,
                    "periodicity", group.equals("offers") ? m("title", "Напоминания", "description", "Как часто напоминать", "items", reminders) : null));
        }
        return m("success", true, "sections", l(m("title", "Уведомления", "groups", l(m("title", "Сообщения", "settings", settings)))));
    }

    /** A bought gift card's status as the history shows it, by its code. */
    private static final Map<String, Object> GIFT_CARD_STATUSES = m("paid", "Paid", "unpaid", "Unpaid", "sent", "Sent",
            "delivered", "Delivered", "notDelivered", "Not delivered", "opened", "Opened");

    private Map<String, Object> notifications(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : u.notifications)
            out.add(m("id", num(n.get("id")), "title", n.get("title"), "body", n.get("body"), "isAction", n.get("link") != null,
                    "clickAction", n.get("link"), "isNew", !Boolean.TRUE.equals(n.get("read"))));
        return m("notifications", out);
    }

    private Map<String, Object> markRead(Store.User u, List<Integer> ids) {
        for (Map<String, Object> n : u.notifications) if (ids.contains(num(n.get("id")))) n.put("read", true);
        return notifications(u);
    }

    private Map<String, Object> ssg(Store.User u) {
        String[] titles = {"Longest shelf life", "Any shelf life, with a discount", "Ask me"};
        List<Object> choices = new ArrayList<>();
        for (int i = 1; i <= 3; i++) choices.add(m("choice", i, "title", titles[i - 1], "description", titles[i - 1], "selected", u.ssgMode == i));
        return m("success", true, "ssgAssemblyPref", m("choices", choices));
    }

    // Purchase history: cheques of the seed plus those of received orders.

    private List<Map<String, Object>> cheques(Store.User u) {
        List<Map<String, Object>> all = new ArrayList<>(u.purchases);
        all.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("date"))).reversed());
        return all;
    }

    Map<String, Object> cheque(Store.User u, String id) {
        for (Map<String, Object> c : u.purchases) if (id.equals(c.get("id")) || id.equals(c.get("orderId"))) return c;
        throw new Backend.HttpError(404, "no cheque " + id);
    }

    /** Sum, price before discount, points and weight of a cheque. */
    private Map<String, Object> chequeTotals(Map<String, Object> c) {
        double sum = 0, full = 0, weight = 0;
        for (Object o : (List<Object>) c.get("items")) {
            List<Object> it = (List<Object>) o;
            Map<String, Object> p = st.product((String) it.get(0));
            double q = dbl(it.get(1));
            sum += st.price(p) * q;
            full += dbl(p.get("price")) * q;
            weight += dbl(p.get("weight")) * q;
        }
        sum = Math.round(sum * 100) / 100.0;
        full = Math.round(full * 100) / 100.0;
        return m("sum", sum, "sumPrice", full, "discount", Math.round((full - sum) * 100) / 100.0, "kglAdd", Math.floor(sum / 100), "weight", weight);
    }

    private Map<String, Object> chequeShort(Map<String, Object> c) {
        Map<String, Object> t = chequeTotals(c), shop = st.shop(num(c.get("shop")));
        return m("id", c.get("id"), "number", c.get("id"), "offlineOrder", c.get("id"), "date", c.get("date"), "region", num(shop.get("region")),
                "sum", t.get("sum"), "sumPrice", t.get("sumPrice"), "kglAdd", t.get("kglAdd"), "discount", t.get("discount"),
                "shop", m("id", String.valueOf(num(shop.get("id"))), "number", String.valueOf(num(shop.get("id"))), "region", num(shop.get("region")),
                        "title", "Shop " + num(shop.get("id")), "address", shop.get("address"), "type", shop.get("project")),
                "transactions", l(m("date", c.get("date"), "kglCnt", ((Double) t.get("kglAdd")).intValue(), "comment", "Points for the purchase", "type", 1)),
                "canRepeatOrder", true);
    }

    /** The history's operation types, by the name the filters show and the app sends back as `transaction`, and the item type each keeps. */
    private static final Map<String, String> HISTORY_TYPES = new LinkedHashMap<>();
    static {
        HISTORY_TYPES.put("Покупки", "check");
        HISTORY_TYPES.put("Операции с баллами", "transaction"); // points moves: this stand-in keeps none apart from the cheques
        HISTORY_TYPES.put("Подарочные карты", "giftcard");
    }

    private void registerHistory() {
        backend.get("/v4/checkout/history/", USER, r -> {
            List<Object> items = new ArrayList<>();
            String kind = r.s("transaction") == null ? null : HISTORY_TYPES.getOrDefault(r.s("transaction"), ""); // the item type the chosen operation type keeps
            if (kind == null || kind.equals("check")) for (Map<String, Object> c : cheques(r.user())) {
                String date = String.valueOf(c.get("date"));
                if (r.s("dateStart") != null && date.compareTo(r.s("dateStart")) < 0) continue;
                if (r.s("dateEnd") != null && date.substring(0, 10).compareTo(r.s("dateEnd").substring(0, Math.min(10, r.s("dateEnd").length()))) > 0) continue;
                if (r.s("shop") != null && !r.s("shop").equals(String.valueOf(num(c.get("shop"))))) continue;
                Map<String, Object> shop = st.shop(num(c.get("shop")));
                if (r.s("region") != null && r.i("region", 0) != num(shop.get("region"))) continue;
                Map<String, Object> ch = chequeShort(c), t = chequeTotals(c);
                items.add(m("type", "check", "object", m("offlineOrder", c.get("id"), "canRepeatOrder", true, "tt", Data.shopJson(st, shop),
                        "date", c.get("date"), "summaryPrice", t.get("sumPrice"), "summary", t.get("sum"), "summaryKgl", t.get("kglAdd"), "checks", l(ch))));
            }
            // The gift cards bought for others, by date among the cheques; one not delivered can be sent again.
            if (kind == null || kind.equals("giftcard")) for (Map<String, Object> g : r.user().sentGiftCards) {
                String date = String.valueOf(g.get("date"));
                if (r.s("dateStart") != null && date.compareTo(r.s("dateStart")) < 0) continue;
                if (r.s("dateEnd") != null && date.substring(0, 10).compareTo(r.s("dateEnd").substring(0, Math.min(10, r.s("dateEnd").length()))) > 0) continue;
                if (r.s("shop") != null || r.s("region") != null) continue; // bought in the app, at no shop
                items.add(m("type", "giftcard", "object", m("id", num(g.get("id")), "operation", "Gift card for " + g.get("to"), "date", g.get("date"),
                        "nominal", g.get("nominal"), "to", g.get("to"), "phone", g.get("phone"), "resend", "notDelivered".equals(g.get("status")),
                        "status", m("code", g.get("status"), "value", GIFT_CARD_STATUSES.get(g.get("status"))))));
            }
            items.sort(Comparator.comparing((Object o) -> String.valueOf(((Map<String, Object>) ((Map<String, Object>) o).get("object")).get("date"))).reversed());
            int page = r.page(), per = r.perPage(20);
            return m("history", Backend.page(items, page, per), "pager", Backend.pager(items.size(), page, per));
        });
        backend.get("/v4/checkout/filters/history/", USER, r -> {
            Set<Integer> shops = new LinkedHashSet<>();
            for (Map<String, Object> c : r.user().purchases) shops.add(num(c.get("shop")));
            List<Object> out = new ArrayList<>();
            for (int id : shops) {
                Map<String, Object> s = st.shop(id);
                out.add(m("number", String.valueOf(id), "region", num(s.get("region")), "address", s.get("address")));
            }
            return m("transactionTypes", new ArrayList<>(HISTORY_TYPES.keySet()), "shops", out); // the names the filters show
        });
        backend.get("/v4/checkout/detail/", USER, r -> chequeDetails(cheque(r.user(), r.s("chId", ""))));
        backend.get("/v4/checkout/rating/", USER, r -> {
            Map<String, double[]> totals = new LinkedHashMap<>();
            List<Object> brands = r.list("types"); // types[0], types[1], ...: the brands (shop projects) the rating keeps
            for (Map<String, Object> c : r.user().purchases) {
                if (!brands.isEmpty() && !brands.contains(st.shop(num(c.get("shop"))).get("project"))) continue;
                for (Object o : (List<Object>) c.get("items")) {
                    List<Object> it = (List<Object>) o;
                    double[] t = totals.computeIfAbsent((String) it.get(0), k -> new double[2]);
                    t[0] += dbl(it.get(1));
                    t[1] += dbl(it.get(1)) * st.price(st.product((String) it.get(0)));
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            totals.forEach((pid, t) -> {
                Map<String, Object> p = st.product(pid);
                items.add(m("summaryCount", t[0], "summaryPrice", Math.round(t[1] * 100) / 100.0, "measure", Catalog.measure(p),
                        "product", Catalog.productJson(st, r.user(), p)));
            });
            items.sort(Comparator.comparing((Map<String, Object> x) -> (Double) x.get("summaryPrice")).reversed());
            int page = r.page(), per = r.perPage(20);
            return m("rating", m("items", Backend.page(items, page, per)), "pager", Backend.pager(items.size(), page, per));
        });
        backend.get("/v4/checkout/repeat_order/{offlineOrder}/", USER, r -> {
            Map<String, Object> c = cheque(r.user(), r.params.get("offlineOrder"));
            for (Object o : (List<Object>) c.get("items")) {
                List<Object> it = (List<Object>) o;
                Baskets.add(st, r.user(), (String) it.get(0), dbl(it.get(1)));
            }
            return m("success", true, "basket", Baskets.basketJson(st, r.user()));
        });
    }

    Map<String, Object> chequeDetails(Map<String, Object> c) {
        Map<String, Object> t = chequeTotals(c), shop = st.shop(num(c.get("shop")));
        List<Object> positions = new ArrayList<>();
        for (Object o : (List<Object>) c.get("items")) {
            List<Object> it = (List<Object>) o;
            Map<String, Object> p = st.product((String) it.get(0));
            double q = dbl(it.get(1)), price = dbl(p.get("price")), disc = st.price(p);
            positions.add(m("id", p.get("id"), "quantity", q, "quantityExt", (int) Math.ceil(q), "summary", Math.round(disc * q * 100) / 100.0,
                    "summaryPrice", Math.round(price * q * 100) / 100.0, "productPrice", price, "productDiscountPrice", disc,
                    "discount", Math.round((price - disc) * q * 100) / 100.0, "product", m("id", p.get("id"), "name", p.get("name"), "active", true)));
        }
        Map<String, Object> ch = chequeShort(c);
        return m("displayDate", OffsetDateTime.parse(String.valueOf(c.get("date"))).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")),
                "check", m("shop", m("coords", m("lat", shop.get("lat"), "lng", shop.get("lon")), "fullAddress", shop.get("address")),
                        "number", c.get("id"), "sum", t.get("sum"), "sumPrice", t.get("sumPrice"), "discount", t.get("discount"),
                        "kglAdd", t.get("kglAdd"), "totalWeight", t.get("weight"), "transactions", ch.get("transactions"),
                        "positions", positions, "discountDetail", l(m("title", "Promotions", "value", t.get("discount"))),
                        "canRepeatOrder", true, "offlineOrder", c.get("id")));
    }
}
