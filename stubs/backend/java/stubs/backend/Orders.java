/*
 * Part of the stand-in for the shop's backend (tests and local runs): checkout turns the basket
 * into an order; the order list, details, changes (slot, comment, type, cancel, call-me, check-in,
 * rating) and payment. Payment is a plain billing stand-in: an order or a card binding stays
 * unpaid until a test calls Backend.markPaid; no endpoint the app calls can pay it.
 */
package stubs.backend;

import static stubs.backend.Backend.USER;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;
import static stubs.backend.Store.dbl;
import static stubs.backend.Store.num;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Orders {
    private static final String[][] STATUSES = {{"need_pay", "Waiting for payment"}, {"placed", "Placed"}, {"preparing", "Being assembled"},
            {"ready", "Ready"}, {"finished", "Received"}, {"canceled_by_user", "Cancelled"}};
    /** A received order can be returned through the shop's refund web page (an outside host). */
    private static final Map<String, Object> REFUND = m("title", "Easy refund", "status", m("code", "available", "name", "Return goods within 14 days"),
            "info", m("title", "How easy refund works", "description", "Fill in the form; the money comes back to your card."));
    private final Backend backend;
    private final Store st;
    private final Set<String> paid = new LinkedHashSet<>();
    private final Map<String, Map<String, Object>> pendingBindings = new LinkedHashMap<>();
    /** Set by a test only (Backend.setPayServicesDown): online payment is out, orders are paid by link. */
    volatile boolean payServicesDown;

    Orders(Backend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    /** Called by a test only (Backend.markPaid): pays an order, or completes a card binding. */
    void markPaid(String id) {
        synchronized (st) {
            Map<String, Object> o = st.ordersById.get(id);
            Map<String, Object> binding = pendingBindings.get(id);
            if (o == null && binding == null) throw new IllegalArgumentException("no order or binding " + id);
            paid.add(id);
            if (o != null && "need_pay".equals(o.get("status"))) o.put("status", "placed");
        }
    }

    /** Called by a test only (Backend.markReady), as the shop does once it has assembled a paid order. */
    void markReady(String id) {
        synchronized (st) {
            Map<String, Object> o = st.ordersById.get(id);
            if (o == null || !isPaid(o) || !isActive(o)) throw new IllegalArgumentException("no paid active order " + id);
            o.put("status", "ready");
        }
    }

    static boolean isActive(Map<String, Object> o) {
        return !List.of("finished", "canceled_by_user").contains(o.get("status"));
    }

    private boolean isPaid(Map<String, Object> o) {
        return paid.contains((String) o.get("id"));
    }

    private Map<String, Object> order(Store.User u, String id) {
        Map<String, Object> o = id == null ? null : st.ordersById.get(id);
        if (o == null || o.get("owner") != u) throw new Backend.HttpError(404, "no order " + id);
        return o;
    }

    private static String title(String status) {
        for (String[] s : STATUSES) if (s[0].equals(status)) return s[1];
        return status;
    }

    private double total(Map<String, Object> o) {
        double sum = 0;
        for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) sum += dbl(it.get("discountPrice")) * dbl(it.get("quantity"));
        return Baskets.r2(sum + dbl(o.get("delivery")) - dbl(o.get("promo")));
    }

    /** What is left to pay after points and gift cards. */
    private double toPay(Store.User u, Map<String, Object> o) {
        double rest = total(o);
        if (Boolean.TRUE.equals(o.get("applyKgls"))) rest -= Math.min(num(u.profile.get("balance")), rest / 2);
        for (String g : (List<String>) o.get("giftCards"))
            for (Map<String, Object> card : u.giftCards) if (g.equals(card.get("number"))) rest -= Math.min(dbl(card.get("balance")), rest);
        return Baskets.r2(Math.max(0, rest));
    }

    static List<Object> certificates(Store.User u, List<String> selected) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : u.giftCards) {
            String n = (String) g.get("number");
            out.add(m("number", n, "displayNumber", "•••• " + n.substring(n.length() - 4), "type", 1, "amount", g.get("balance"), "selected", selected.contains(n)));
        }
        return out;
    }

    private Map<String, Object> status(Map<String, Object> o) {
        String code = (String) o.get("status");
        return m("code", code, "title", title(code), "active", isActive(o));
    }

    private Map<String, Object> shortJson(Map<String, Object> o) {
        Store.User u = (Store.User) o.get("owner");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items"))
            items.add(m("photosResized", l(m("200", Catalog.image(st, st.product((String) it.get("id"))))), "confirmed", true));
        boolean delivery = Boolean.TRUE.equals(o.get("isDelivery"));
        Map<String, Object> shop = st.shop(num(o.get("shopId")));
        Map<String, Object> addr = delivery ? Profile.address(u, num(o.get("addrId"))) : null;
        return m("id", o.get("id"), "number", o.get("number"), "isMaster", !((List<?>) o.getOrDefault("subOrders", List.of())).isEmpty(), "canAddOrder", isActive(o) && !"ready".equals(o.get("status")),
                "statusActive", status(o), "isDelivery", delivery, "displayDate", displayDate(o), "orderDate", o.get("orderDate") + "T00:00:00",
                "totalDiscountPrice", total(o), "totalKglb", (int) (total(o) / 100), "basketItems", items, "isPaySuccess", isPaid(o),
                "canRateOrder", "finished".equals(o.get("status")) && o.get("rate") == null, "currentRate", o.get("rate"), "canRepeatOrder", true,
                "dst", addr == null ? null : m("value", Profile.addressJson(st, addr).get("value"), "addrId", num(addr.get("addrId")), "lat", addr.get("lat"), "lon", addr.get("lon")),
                "ttFullAddress", shop.get("address"), "tt", Data.shopJson(st, shop));
    }

    private static String displayDate(Map<String, Object> o) {
        Map<String, Object> slot = (Map<String, Object>) o.get("slot");
        return LocalDate.parse((String) o.get("orderDate")).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + (slot == null ? "" : ", " + slot.get("name"));
    }

    private Map<String, Object> detailsJson(Map<String, Object> o) {
        Store.User u = (Store.User) o.get("owner");
        boolean delivery = Boolean.TRUE.equals(o.get("isDelivery"));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) {
            Map<String, Object> p = st.product((String) it.get("id"));
            double q = dbl(it.get("quantity")), price = dbl(it.get("price")), dp = dbl(it.get("discountPrice"));
            items.add(m("price", price, "discountPrice", dp, "totalPrice", Baskets.r2(price * q), "totalDiscountPrice", Baskets.r2(dp * q),
                    "quantityFormatted", q, "quantityOrdered", q, "confirmed", true, "inputType", Catalog.byWeight(p) ? 2 : 1, "slicing", false,
                    "totalDiscount", Baskets.r2((price - dp) * q), "product", m("id", p.get("id"), "name", p.get("name"),
                            "photosResized", l(m("200", Catalog.image(st, p))), "active", true)));
        }
        Map<String, Object> shop = st.shop(num(o.get("shopId")));
        Map<String, Object> addr = delivery ? Profile.addressJson(st, Profile.address(u, num(o.get("addrId")))) : null;
        List<Object> statuses = new ArrayList<>();
        for (String[] s : STATUSES) if (!s[0].startsWith("canceled") || s[0].equals(o.get("status"))) statuses.add(m("code", s[0], "title", s[1], "active", s[0].equals(o.get("status"))));
        Map<String, Object> binding = null;
        for (Map<String, Object> b : u.bindings) if (b.get("bindingId").equals(o.get("bindingId"))) binding = b;
        Map<String, Object> out = shortJson(o);
        // The orders added to this one are listed under "orders"; "allItems" holds the goods of all of them, its own first.
        List<Object> subs = new ArrayList<>(), allItems = new ArrayList<>(items);
        for (String sub : (List<String>) o.getOrDefault("subOrders", List.of())) {
            Map<String, Object> subOrder = (Map<String, Object>) detailsJson(st.ordersById.get(sub)).get("order");
            subs.add(subOrder);
            allItems.addAll((List<Object>) subOrder.get("allItems"));
        }
        out.putAll(m("masterId", o.get("masterId"), "orders", subs.isEmpty() ? null : subs, "canEditSlot", isActive(o) && !"ready".equals(o.get("status")), "changeOrderType", isActive(o), "statusList", statuses,
                "allItems", allItems, "comment", o.get("comment"), "recipientName", o.get("recipientName"), "recipientPhone", o.get("recipientPhone"),
                "applyKgls", o.get("applyKgls"), "payment", binding, "payStatus", isPaid(o) ? 1 : 0, "isPaymentInProgress", Boolean.TRUE.equals(o.get("payStarted")) && !isPaid(o),
                "orderIsExpress", false, "pin", String.valueOf(1000 + Math.abs(o.get("id").hashCode()) % 9000), "isCheckInAllowed", !delivery && "ready".equals(o.get("status")),
                "isOnlyAlco", false, "refund", "finished".equals(o.get("status")) ? REFUND : null, "feedbackStatus", m("status", Boolean.TRUE.equals(o.get("callMe")) ? 1 : 0, "canCancel", Boolean.TRUE.equals(o.get("callMe"))),
                "basket", m("totalWeight", o.get("weight"), "tt", Data.shopJson(st, shop), "totalDiscountPrice", total(o), "basketItems", items,
                        "orderDateInfo", Baskets.orderDateInfo(m("orderDate", o.get("orderDate"), "slotNum", o.get("slotNum"), "slot", o.get("slot"))),
                        "delivery", m("isDelivery", delivery, "deliveryParameters", m("dst", addr, "deliveryComment", o.get("deliveryComment")),
                                "basketDeliverySum", o.get("delivery"), "orderHasPaid", isPaid(o), "paymentAllowed", "need_pay".equals(o.get("status"))))));
        return m("order", out);
    }

    void register() {
        backend.post("/v4/order/make/", USER, r -> {
            Store.User u = r.user();
            if (u.basket.isEmpty()) throw new Backend.HttpError(400, "the basket is empty");
            Map<String, Object> setup = u.setup;
            if (setup.get("isDelivery") == null || setup.get("orderDate") == null || Boolean.TRUE.equals(setup.get("isDelivery")) && setup.get("slotNum") == null)
                throw new Backend.HttpError(400, "choose delivery or pickup, a date and a time first");
            boolean delivery = r.s("isDelivery") == null ? Boolean.TRUE.equals(setup.get("isDelivery")) : r.b("isDelivery");
            if (delivery && setup.get("addrId") == null) throw new Backend.HttpError(400, "choose a delivery address");
            int shopId = Catalog.userShop(st, u);
            for (Map.Entry<String, Map<String, Object>> e : u.basket.entrySet())
                if (st.stock(st.product(e.getKey()), shopId) < dbl(e.getValue().get("quantity")))
                    throw new Backend.HttpError(400, st.product(e.getKey()).get("name") + " is not in stock in this quantity");
            Map<String, Object> totals = Baskets.totals(st, u);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : u.basket.entrySet()) {
                Map<String, Object> p = st.product(e.getKey());
                items.add(m("id", e.getKey(), "quantity", dbl(e.getValue().get("quantity")), "price", dbl(p.get("price")), "discountPrice", st.price(p)));
                Map<String, Object> stock = (Map<String, Object>) p.get("stock");
                stock.put(String.valueOf(shopId), st.stock(p, shopId) - dbl(e.getValue().get("quantity")));
            }
            Map<String, Object> master = setup.get("masterId") == null ? null : order(u, (String) setup.get("masterId"));
            if (master != null && !isActive(master)) master = null;
            String id = String.valueOf(st.nextId());
            Map<String, Object> o = m("id", id, "masterId", master == null ? null : master.get("id"), "number", "A-" + id, "owner", u, "status", "need_pay", "isDelivery", delivery, "addrId", setup.get("addrId"),
                        "shopId", shopId, "slotNum", setup.get("slotNum"), "slot", setup.get("slot"), "orderDate", setup.get("orderDate"),
                        "items", items, "delivery", totals.get("delivery"), "promo", totals.get("promo"), "weight", totals.get("weight"),
                        "giftCards", new ArrayList<String>(), "created", OffsetDateTime.now().withNano(0).toString());
            st.ordersById.put(id, o);
            // An order added to a placed one is its sub-order: the master's details list it, and it shares the master's fate.
            if (master != null) ((List<String>) master.computeIfAbsent("subOrders", k -> new ArrayList<String>())).add(id);
            else u.orders.add(0, o);
            for (String k : List.of("comment", "deliveryComment", "recipientName", "recipientPhone")) if (r.s(k) != null) o.put(k, r.s(k));
            o.put("applyKgls", r.b("applyKgls"));
            u.basket.clear();
            u.promoCode = null;
            u.setup.remove("masterId");
            return m("success", true, "order", m("id", o.get("id"), "number", o.get("number"), "masterId", master == null ? null : master.get("id")));
        });
        backend.get("/v4/orders/short/list/", USER, r -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> o : r.user().orders) all.add(shortJson(o));
            int page = r.page(), per = r.perPage(10);
            return m("orders", Backend.page(all, page, per), "pager", Backend.pager(all.size(), page, per));
        });
        backend.get("/v4/orders/active/", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.user().orders)
                if (isActive(o) && (!r.b("canAdd") || Boolean.TRUE.equals(shortJson(o).get("canAddOrder")))) out.add(shortJson(o));
            Map<String, Object> alert = null;
            // An alert goes to the users of its region until they read it.
            for (Map<String, Object> a : (List<Map<String, Object>>) st.seed.get("alerts"))
                if (alert == null && num(a.get("region")) == num(r.user().profile.get("region")) && !r.user().readAlerts.contains(num(a.get("id")))) alert = a;
            return m("orders", out, "alertTemplates", alert);
        });
        backend.get("/v4/orders/detail/", USER, r -> detailsJson(order(r.user(), r.s("orderId"))));
        backend.post("/v4/order/set/", USER, r -> {
            Map<String, Object> o = active(r);
            o.put("deliveryComment", r.s("deliveryComment"));
            return detailsJson(o);
        });
        backend.post("/v4/order/delivery/slot/", USER, r -> {
            Map<String, Object> o = active(r);
            setSlot(o, Baskets.slotJson(st, r.i("slotNum", 0)));
            return detailsJson(o);
        });
        backend.post("/v4/order/setup/", USER, r -> {
            Map<String, Object> o = active(r);
            // Everything is checked before the order changes: a refused setup changes nothing.
            boolean delivery = r.s("isDelivery") != null ? r.b("isDelivery") : Boolean.TRUE.equals(o.get("isDelivery"));
            Object addrId = r.s("addrId") != null ? num(Profile.address(r.user(), r.i("addrId", 0)).get("addrId")) : o.get("addrId");
            if (r.s("shopId") != null && st.shop(r.i("shopId", 0)) == null) throw new Backend.HttpError(404, "no such shop");
            if (delivery && addrId == null) throw new Backend.HttpError(400, "choose a delivery address");
            Map<String, Object> slot = r.s("slotNum") == null ? null : Baskets.slotJson(st, r.i("slotNum", 0));
            o.put("isDelivery", delivery);
            o.put("addrId", addrId);
            if (r.s("shopId") != null) o.put("shopId", r.i("shopId", 0));
            if (slot != null) setSlot(o, slot);
            return detailsJson(o);
        });
        backend.post("/v4/order/cancel/", USER, r -> {
            List<Map<String, Object>> all = new ArrayList<>(List.of(active(r)));
            for (String sub : (List<String>) all.get(0).getOrDefault("subOrders", List.of())) all.add(st.ordersById.get(sub));
            for (Map<String, Object> o : all) {
                o.put("status", "canceled_by_user");
                for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) {
                    Map<String, Object> p = st.product((String) it.get("id"));
                    ((Map<String, Object>) p.get("stock")).put(String.valueOf(num(o.get("shopId"))), st.stock(p, num(o.get("shopId"))) + dbl(it.get("quantity")));
                }
            }
            return m("success", true);
        });
        backend.post("/v4/order/request-call/", USER, r -> {
            active(r).put("callMe", true);
            return m("success", true);
        });
        backend.post("/v4/order/call-cancel/", USER, r -> {
            order(r.user(), r.s("orderId")).put("callMe", false);
            return m("success", true);
        });
        backend.post("/v4/order/check-in/", USER, r -> {
            Map<String, Object> o = active(r);
            if (!isPaid(o)) throw new Backend.HttpError(400, "the order is not paid");
            o.put("status", "finished");
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) lines.add(l(it.get("id"), it.get("quantity")));
            r.user().purchases.add(m("id", "C" + o.get("id"), "orderId", o.get("id"), "shop", num(o.get("shopId")), "date", OffsetDateTime.now().withNano(0).toString(), "items", lines));
            r.user().profile.put("balance", num(r.user().profile.get("balance")) + (int) (total(o) / 100));
            return m("success", true);
        });
        backend.get("/v4/order/get-check/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            for (Map<String, Object> c : r.user().purchases) if (o.get("id").equals(c.get("orderId"))) return new Profile(backend).chequeDetails(c);
            throw new Backend.HttpError(404, "the order has no receipt yet");
        });
        backend.get("/v4/orders/for-rate/", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.user().orders)
                if ("finished".equals(o.get("status")) && o.get("rate") == null)
                    out.add(m("id", Integer.parseInt((String) o.get("id")), "number", o.get("number"), "orderDate", o.get("orderDate") + "T00:00:00",
                            "basketItems", ((List<Object>) shortJson(o).get("basketItems"))));
            return m("orders", out);
        });
        backend.get("/v4/order/rate/options/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            List<Object> checked = o.get("rateOptions") == null ? List.of() : (List<Object>) o.get("rateOptions");
            String[] like = {"Fresh goods", "On time", "Polite staff"}, dislike = {"Missing goods", "Late", "Damaged packing"};
            List<Object> l1 = new ArrayList<>(), l2 = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                l1.add(m("id", i + 1, "title", like[i], "isChecked", checked.contains((double) (i + 1))));
                l2.add(m("id", i + 11, "title", dislike[i], "isChecked", checked.contains((double) (i + 11))));
            }
            return m("options", m("likeOptions", l1, "dislikeOptions", l2));
        });
        backend.post("/v4/order/rate/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            int rate = r.i("rate", 0);
            if (rate < 1 || rate > 5) throw new Backend.HttpError(400, "the rate is from 1 to 5");
            o.put("rate", rate);
            o.put("rateOptions", r.list("options"));
            o.put("feedbackComment", r.s("feedbackComment"));
            return m("success", true);
        });
        backend.post("/v4/order/repeat/", USER, r -> {
            for (Map<String, Object> it : (List<Map<String, Object>>) order(r.user(), r.s("orderId")).get("items"))
                Baskets.add(st, r.user(), (String) it.get("id"), dbl(it.get("quantity")));
            return m("basket", Baskets.basketJson(st, r.user()));
        });
        registerPayment();
    }

    /** The slot's number tells its day, which becomes the order's date. */
    private static void setSlot(Map<String, Object> o, Map<String, Object> slot) {
        o.put("slot", slot);
        o.put("slotNum", slot.get("slotNum"));
        o.put("orderDate", Baskets.slotDay((Integer) slot.get("slotNum")).toString());
    }

    private Map<String, Object> active(Req r) {
        Map<String, Object> o = order(r.user(), r.s("orderId"));
        if (!isActive(o)) throw new Backend.HttpError(400, "the order can no longer be changed");
        return o;
    }

    /** Payment method codes as the app reads them: 1 pay later, 5 card, 7 SBP, 14 in-app pay. */
    private static final int CARD = 5, SBP = 7, SPAY = 14;

    private Map<String, Object> bindings(Store.User u) {
        return m("paymentTypes", m("allowedToAdd", l(m("title", "Bank card", "paymentType", CARD), m("title", "SBP account", "paymentType", SBP), m("title", "In-app pay", "paymentType", SPAY)),
                "bindings", u.bindings));
    }

    private void registerPayment() {
        backend.get("/v4/binding/list/", USER, r -> bindings(r.user()));
        backend.get("/v4/user/profile/binding/list/", USER, r -> bindings(r.user()));
        backend.post("/v4/binding/add/", USER, r -> {
            int type = r.i("paymentType", CARD);
            String id = "B" + st.nextId();
            pendingBindings.put(id, m("owner", r.user(), "paymentType", type));
            // The app puts the bank's scheme in place of the successUrl's "https" (SBP).
            return m("success", true, "bindOrderId", id, "successUrl", backend.url().replaceFirst("^http:", "https:") + "pay/" + id, "deepLink", r.s("deepLink"),
                    "sbolBankInvoiceId", type == SPAY ? id : null, "bindCheckPeriod", 2, "bindCheckInterval", 6);
        });
        backend.post("/v4/binding/check/", USER, r -> {
            String id = r.s("bindOrderId", "");
            Map<String, Object> b = pendingBindings.get(id);
            if (b == null || b.get("owner") != r.user()) throw new Backend.HttpError(404, "no such binding");
            if (!paid.contains(id)) return m("isBindingSuccess", false);
            if (r.user().bindings.stream().noneMatch(x -> id.equals(x.get("bindingId")))) {
                int type = num(b.get("paymentType"));
                r.user().bindings.add(m("bindingId", id, "paymentType", type, "label", type == SBP ? "SBP" : "•••• " + id.substring(id.length() - 4),
                        "paymentSystem", type == SBP ? "sbp" : "card", "isInUse", r.user().bindings.isEmpty()));
            }
            return m("isBindingSuccess", true, "bindingId", id);
        });
        backend.post("/v4/binding/remove/", USER, r -> {
            if (!r.user().bindings.removeIf(b -> b.get("bindingId").equals(r.s("bindingId")))) throw new Backend.HttpError(404, "no such binding");
            return bindings(r.user());
        });
        backend.post("/v4/payment/bind/", USER, r -> {
            // No order yet: checkout binds the way to pay for the basket; binding "1" is paying later, after assembly.
            if (r.s("orderId", "").isEmpty() && "1".equals(r.s("bindingId"))) {
                r.user().setup.put("bindingId", "1");
                return m("success", true);
            }
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            if (r.user().bindings.stream().noneMatch(b -> b.get("bindingId").equals(r.s("bindingId")))) throw new Backend.HttpError(404, "no such binding");
            o.put("bindingId", r.s("bindingId"));
            r.user().bindings.forEach(b -> b.put("isInUse", b.get("bindingId").equals(r.s("bindingId"))));
            return m("success", true);
        });
        backend.post("/v4/payment/gift-card/add/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            String n = r.s("giftCardNum", "");
            if (r.user().giftCards.stream().noneMatch(g -> n.equals(g.get("number")))) throw new Backend.HttpError(404, "no such gift card");
            if (!((List<String>) o.get("giftCards")).contains(n)) ((List<String>) o.get("giftCards")).add(n);
            return m("success", true);
        });
        backend.post("/v4/payment/gift-card/remove/", USER, r -> {
            ((List<String>) order(r.user(), r.s("orderId")).get("giftCards")).remove(r.s("giftCardNum"));
            return m("success", true);
        });
        backend.post("/v4/payment/kgl/set/", USER, r -> {
            order(r.user(), r.s("orderId")).put("applyKgls", r.b("applyKgls"));
            return m("success", true);
        });
        backend.get("/v4/order/payment/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            double total = total(o), pay = toPay(r.user(), o);
            int points = (int) (pay / 100);
            Map<String, Object> binding = null;
            for (Map<String, Object> b : r.user().bindings) if (b.get("bindingId").equals(o.get("bindingId"))) binding = b;
            return m("paymentDetails", m("displayDate", displayDate(o), "isDelivery", o.get("isDelivery"), "totalDiscountPriceAdd", pay,
                    "totalDiscountPriceRem", pay, "payInfo", m("add", l(m("title", "Order", "value", Baskets.money(total))),
                            "rem", l(m("title", "Points and gift cards", "value", Baskets.money(Baskets.r2(total - pay))))),
                    "payment", binding, "certificates", certificates(r.user(), (List<String>) o.get("giftCards")), "deliveryComment", o.get("deliveryComment"),
                    "totalKgls", m("add", m("kglAdd", points), "rem", m("kglAdd", 0, "kglRem", Math.min(num(r.user().profile.get("balance")), (int) (total / 2)))),
                    "kglInfo", m("add", l(m("info", "For the order", "kgl_add", points)), "rem", l()), "tt", Data.shopJson(st, st.shop(num(o.get("shopId")))),
                    "applyKgls", o.get("applyKgls"), "isPaySuccess", isPaid(o), "isAllPayServDown", payServicesDown, "hasAlco", false, "orderIsExpress", false, "totalWeight", o.get("weight")));
        });
        backend.post("/v4/order/pay/start/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            if (!"need_pay".equals(o.get("status"))) throw new Backend.HttpError(400, "the order needs no payment");
            if (o.get("bindingId") == null) throw new Backend.HttpError(400, "choose a payment method");
            o.put("payStarted", true);
            return m("success", true, "payStartResponse", m("checkPayments", true, "checkInterval", 60));
        });
        backend.post("/v4/order/pay/start/link/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            o.put("payStarted", true);
            boolean free = toPay(r.user(), o) == 0;
            return m("success", true, "payStartResponse", m("fullDiscount", free, "payUrl", free ? null : backend.url() + "pay/" + o.get("id")));
        });
        backend.get("/v4/order/pay/check/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            return m("orderPaidStatus", isPaid(o), "orderCheckDelay", 2000L, "orderWaitPaid", Boolean.TRUE.equals(o.get("payStarted")) && !isPaid(o));
        });
        backend.get("/v4/payment/status/check/", USER, r -> {
            Map<String, Object> o = order(r.user(), r.s("orderId"));
            return m("payStatusInfo", m("checkPayments", Boolean.TRUE.equals(o.get("payStarted")) && !isPaid(o), "isPaySuccess", isPaid(o)));
        });
    }
}
