/*
 * Part of the stand-in for the shop's backend (tests and local runs): one incoming request with
 * its query, JSON body, path parameters and the signed-in user, if any.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final HttpExchange exchange;
    final Map<String, List<String>> query;
    final Map<String, Object> body;
    final Map<String, String> params = new LinkedHashMap<>();
    Store.User user;

    Req(HttpExchange exchange, Map<String, List<String>> query, Map<String, Object> body) {
        this.exchange = exchange;
        this.query = query;
        this.body = body;
    }

    /** Query value, else body value, else path parameter; null when absent or empty. */
    String s(String key) {
        List<String> q = query.get(key);
        Object v = q != null && !q.isEmpty() ? q.get(0) : body.containsKey(key) ? body.get(key) : params.get(key);
        if (v instanceof Double d && d == Math.rint(d)) v = String.valueOf(d.longValue());
        return v == null || String.valueOf(v).isEmpty() ? null : String.valueOf(v);
    }

    String s(String key, String def) {
        String v = s(key);
        return v == null ? def : v;
    }

    int i(String key, int def) {
        String v = s(key);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String key, double def) {
        String v = s(key);
        try {
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean b(String key) {
        String v = s(key);
        return v != null && (v.equals("true") || v.equals("1") || v.equals("Y"));
    }

    /** A list value from the body (JSON array) or repeated query keys such as id[]. */
    List<Object> list(String key) {
        Object v = body.get(key);
        if (v instanceof List<?> l) return new ArrayList<>(l);
        List<Object> out = new ArrayList<>();
        query.forEach((k, vs) -> {
            if (k.equals(key) || k.startsWith(key + "[")) out.addAll(vs);
        });
        if (out.isEmpty() && v != null) out.add(v);
        return out;
    }

    Store.User user() {
        if (user == null) throw new Backend.HttpError(401, "sign-in required");
        return user;
    }

    int page() {
        return Math.max(1, i("currentPage", 1));
    }

    int perPage(int def) {
        return Math.max(1, i("itemsPerPage", def));
    }
}
