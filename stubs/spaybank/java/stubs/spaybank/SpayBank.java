/*
 * A stand-in for the pay SDK's bank, for tests and local runs; it is not the bank's server. It
 * answers the SDK's calls on 127.0.0.1 from its own memory: the SDK config, sign-in for any invoice,
 * the user's card list, one-time codes for paying with a card, and payment orders. It is a billing
 * stand-in: an invoice stays unpaid unless a test calls markPaid().
 */
package stubs.spaybank;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpayBank {
    private static final Gson GSON = new Gson();

    private static final class Invoice {
        final long amount;
        boolean paid;
        Integer orderedWith;
        /** The one-time code last sent for the invoice, the card it is for, the wrong tries left, and whether it was confirmed. */
        String otp;
        Integer otpFor;
        int otpTriesLeft;
        boolean otpConfirmed;

        Invoice(long amount) {
            this.amount = amount;
        }
    }

    private final Map<String, Invoice> invoices = new ConcurrentHashMap<>();
    /** Session id -> the invoice it was signed in for. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The user's cards at the bank, the ones the card list answers. */
    private final List<Map<String, Object>> cards = new CopyOnWriteArrayList<>(List.of(
            card(1, "•• 1111", "Дебетовая карта", false, 120000),
            card(2, "•• 2222", "Кредитная карта", true, 5000000)));

    private SpayBank() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sdk/v1/", this::handle);
        server.start();
    }

    public static SpayBank start() throws IOException {
        return new SpayBank();
    }

    /** The base URL to put in the SDK's settings. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Issues an invoice of amount (in kopecks) that the SDK can then pay. */
    public void addInvoice(String orderId, long amount) {
        invoices.put(orderId, new Invoice(amount));
    }

    /** The test's own call that pays an invoice; nothing else does. */
    public void markPaid(String orderId) {
        invoices.get(orderId).paid = true;
    }

    /** The card a payment order was sent with, or null when none was sent. */
    public Integer orderedWith(String orderId) {
        Invoice invoice = invoices.get(orderId);
        return invoice == null ? null : invoice.orderedWith;
    }

    /** The user closes all their cards at the bank: the card list then answers none. */
    public void removeCards() {
        cards.clear();
    }

    /** The one-time code the bank last sent for an invoice (to the user's phone), or null when none was sent. */
    public String lastOtp(String orderId) {
        Invoice invoice = invoices.get(orderId);
        return invoice == null ? null : invoice.otp;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sdk/v1/".length());
        JsonObject body = "POST".equals(ex.getRequestMethod())
                ? GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        Object answer;
        int code = 200;
        switch (path) {
            case "config":
                answer = Map.of("isSdkEnabled", true, "localization", Map.of("enableSPay", "Подключить SPay"), "features", List.of("RETRIES"));
                break;
            case "auth": {
                String orderId = text(body, "orderId");
                if (text(body, "apiKey").isEmpty() || text(body, "merchantLogin").isEmpty()) {
                    code = 400;
                    answer = Map.of("description", "apiKey and merchantLogin are required");
                } else {
                    // An invoice the app names is registered on first sight, unpaid, with no amount
                    // until a test issues it with addInvoice.
                    invoices.putIfAbsent(orderId, new Invoice(0));
                    String sessionId = UUID.randomUUID().toString();
                    sessions.put(sessionId, orderId);
                    answer = Map.of("sessionId", sessionId);
                }
                break;
            }
            case "listOfCards": {
                String orderId = sessions.get(text(body, "sessionId"));
                if (orderId == null || !orderId.equals(text(body, "orderId"))) {
                    code = 401;
                    answer = Map.of("description", "not signed in for this invoice");
                } else {
                    answer = Map.of(
                            "paymentToolInfo", Map.of("toolList", List.copyOf(cards)),
                            "orderInfo", Map.of("orderAmount", Map.of("amount", invoices.get(orderId).amount, "currency", "RUB")),
                            "merchantInfo", Map.of("merchantName", "Shop", "bindingIsNeeded", false));
                }
                break;
            }
            case "createOtpSdk": {
                Invoice invoice = invoices.get(text(body, "orderId"));
                String authorization = ex.getRequestHeaders().getFirst("Authorization");
                if (authorization == null || authorization.isEmpty()) {
                    code = 401;
                    answer = Map.of("description", "no merchant authorization");
                } else if (invoice == null) {
                    code = 404;
                    answer = Map.of("description", "no such invoice");
                } else {
                    invoice.otp = String.format("%06d", random.nextInt(1_000_000));
                    invoice.otpFor = body.get("paymentId").getAsInt();
                    invoice.otpTriesLeft = 3;
                    invoice.otpConfirmed = false;
                    System.out.println("[spaybank] one-time code for " + text(body, "orderId") + ": " + invoice.otp);
                    answer = Map.of("orderId", text(body, "orderId"));
                }
                break;
            }
            case "confirmOtp": {
                String orderId = sessions.get(text(body, "sessionId"));
                Invoice invoice = orderId == null ? null : invoices.get(orderId);
                if (invoice == null || !orderId.equals(text(body, "orderId"))) {
                    code = 401;
                    answer = Map.of("description", "not signed in for this invoice");
                } else if (invoice.otp == null || invoice.otpTriesLeft == 0) {
                    code = 409;
                    answer = Map.of("errorCode", "0", "description", "no code to confirm");
                } else if (!invoice.otp.equals(text(body, "otp"))) {
                    invoice.otpTriesLeft--;
                    code = 422;
                    answer = Map.of("errorCode", String.valueOf(invoice.otpTriesLeft), "description", "wrong code");
                } else {
                    invoice.otpConfirmed = true;
                    answer = Map.of("orderId", orderId);
                }
                break;
            }
            case "paymentOrder": {
                String orderId = sessions.get(text(body, "sessionId"));
                if (orderId == null || !orderId.equals(text(body, "orderId"))) {
                    code = 401;
                    answer = Map.of("description", "not signed in for this invoice");
                } else if (!invoices.get(orderId).otpConfirmed || invoices.get(orderId).otpFor != body.get("paymentId").getAsInt()) {
                    code = 403;
                    answer = Map.of("description", "the card's one-time code is not confirmed");
                } else {
                    Invoice invoice = invoices.get(orderId);
                    invoice.orderedWith = body.get("paymentId").getAsInt();
                    answer = Map.of("orderId", orderId, "status", invoice.paid ? "PAID" : "UNPAID");
                }
                break;
            }
            default:
                code = 404;
                answer = Map.of("description", "no such call");
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> card(int id, String number, String name, boolean priority, long balance) {
        return Map.of("paymentId", id, "cardNumber", number, "productName", name, "priorityCard", priority,
                "amountData", Map.of("amount", balance, "currency", "RUB"));
    }

    private static String text(JsonObject body, String key) {
        return body == null || !body.has(key) || body.get(key).isJsonNull() ? "" : body.get(key).getAsString();
    }
}
