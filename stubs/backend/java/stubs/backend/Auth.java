/*
 * Part of the stand-in for the shop's backend (tests and local runs): a plain sign-in service.
 * It issues a fresh random code per phone, prints it and lets a test read it (Backend.lastCode),
 * accepts only that code, and issues access and refresh tokens that later calls must carry as
 * "Authorization: Bearer <access token>".
 */
package stubs.backend;

import static stubs.backend.Backend.GUEST_OK;
import static stubs.backend.Backend.PUBLIC;
import static stubs.backend.Backend.USER;
import static stubs.backend.Backend.l;
import static stubs.backend.Backend.m;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Auth {
    static final long ACCESS_TTL_MS = 30 * 60_000L, CODE_TTL_MS = 5 * 60_000L;
    static final int MAX_ATTEMPTS = 3;

    private record Session(String phone, long expires) {}

    private static final class Task {
        final String id = UUID.randomUUID().toString(), phone;
        String status = "created", message;
        int attempts;
        final long created = System.currentTimeMillis();

        Task(String phone) {
            this.phone = phone;
        }
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private final Map<String, Session> access = new HashMap<>();
    private final Map<String, String> refresh = new HashMap<>();

    Auth(Backend backend) {
        this.backend = backend;
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Issues a new code for the phone and prints it, as an SMS would deliver it. */
    synchronized String issueCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[backend] sign-in code for " + phone + ": " + code);
        return code;
    }

    /** Accepts only the last code issued for the phone, once. */
    synchronized void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Backend.HttpError(400, "wrong code");
        codes.remove(phone);
    }

    /** The user behind an Authorization header; 401 for a bad token, or a missing one where required. */
    synchronized Store.User userOf(String header, int level) {
        if (level == PUBLIC) return null;
        String token = header == null ? "" : header.replaceFirst("(?i)^Bearer\\s*", "").trim();
        if (token.isEmpty()) {
            if (level == USER) throw new Backend.HttpError(401, "sign-in required");
            return null;
        }
        Session s = access.get(token);
        if (s == null || s.expires < System.currentTimeMillis()) throw new Backend.HttpError(401, "token is not valid");
        Store.User u = backend.store.usersByPhone.get(s.phone);
        if (u == null) throw new Backend.HttpError(401, "account no longer exists");
        return u;
    }

    synchronized void expireAccessTokens() {
        access.replaceAll((t, s) -> new Session(s.phone, 0));
    }

    /** A new token pair for the phone; the caller's old refresh token is dropped by the caller. */
    synchronized Map<String, Object> tokens(String phone) {
        String a = UUID.randomUUID().toString(), r = UUID.randomUUID().toString();
        access.put(a, new Session(phone, System.currentTimeMillis() + ACCESS_TTL_MS));
        refresh.put(r, phone);
        return m("token", a, "refresh_token", r);
    }

    synchronized void revoke(String phone) {
        access.values().removeIf(s -> s.phone.equals(phone));
        refresh.values().removeIf(p -> p.equals(phone));
    }

    void register() {
        Store st = backend.store;
        backend.get("/v4/user/auth/methods/", PUBLIC, r -> m("success", true,
                "settings", m("auth_wait_interval", 1.0, "auth_wait_tries", 5),
                "authMethods", l(m("type", "sms", "wait", 60, "default", true), m("type", "call", "wait", 90, "default", false))));

        backend.post("api/v1/login/create", PUBLIC, r -> {
            String phone = normalize(r.s("phone"));
            if (phone == null) throw new Backend.HttpError(400, "phone is required");
            Task t = new Task(phone);
            synchronized (this) {
                tasks.put(t.id, t);
            }
            issueCode(phone);
            r.exchange.getResponseHeaders().set("x-request-id", t.id);
            return m("data", m("task_id", t.id, "status", t.status, "message", "code sent by " + r.s("method", "sms")));
        });

        backend.post("api/v1/login/wait/", PUBLIC, r -> {
            Task t = task(r.s("task_id"));
            if (t.status.equals("created") || t.status.equals("invalidCode")) {
                if (System.currentTimeMillis() - t.created > CODE_TTL_MS) {
                    t.status = "expired";
                    t.message = "the code has expired, request a new one";
                } else if (r.s("code") != null && r.s("code").equals(lastCode(t.phone))) {
                    t.status = "completed";
                    t.message = null;
                } else if (++t.attempts >= MAX_ATTEMPTS) {
                    t.status = "failed";
                    t.message = "too many wrong codes, request a new one";
                } else {
                    t.status = "invalidCode";
                    t.message = "wrong code, " + (MAX_ATTEMPTS - t.attempts) + " attempts left";
                }
            }
            return m("data", m("task_id", t.id, "status", t.status, "message", t.message));
        });

        backend.get("api/v1/login/{taskId}/failure/", PUBLIC, r -> {
            Task t = task(r.params.get("taskId"));
            return m("data", m("task_id", t.id, "status", t.status,
                    "message", t.message == null ? "sign-in is not finished" : t.message));
        });

        backend.get("api/v1/login/{task_id}/success/", PUBLIC, r -> {
            Task t = task(r.params.get("task_id"));
            if (!t.status.equals("completed")) throw new Backend.HttpError(403, "the code was not confirmed");
            t.status = "used";
            synchronized (this) {
                codes.remove(t.phone);
            }
            boolean isNew = !st.usersByPhone.containsKey(t.phone);
            Store.User u = st.user(t.phone);
            Map<String, Object> data = tokens(t.phone);
            data.put("is_new", isNew);
            return m("data", data, "profile", Profile.userJson(st, u));
        });

        backend.post("/v4/token/refresh/", PUBLIC, r -> {
            String phone;
            synchronized (this) {
                phone = refresh.remove(r.s("refresh_token", ""));
            }
            if (phone == null || !st.usersByPhone.containsKey(phone)) throw new Backend.HttpError(401, "refresh token is not valid");
            return tokens(phone);
        });

        backend.post("/v4/user/register-device-token/", USER, r -> {
            String token = r.s("token");
            if (token != null && !r.user().deviceTokens.contains(token)) r.user().deviceTokens.add(token);
            return m("success", true);
        });
        backend.post("/v4/user/remove-device-token/", USER, r -> {
            Store.User u = r.user();
            if (r.b("kill")) {
                st.usersByPhone.remove(u.phone);
                revoke(u.phone);
            } else {
                u.deviceTokens.remove(r.s("token"));
            }
            return m("success", true);
        });
        backend.post("/v4/adv_token/", GUEST_OK, r -> m("success", true));
        backend.get("/v4/user/game/token/", USER, r -> m("gameToken", UUID.nameUUIDFromBytes(r.user().phone.getBytes()).toString()));

        // Phone change: a code to the current phone, then one to the new phone, then the switch.
        backend.post("/v4/user/profile/change-phone/request-code/", USER, r -> {
            String phone = r.s("phone") == null ? r.user().phone : normalize(r.s("phone"));
            Store.User other = st.usersByPhone.get(phone);
            if (r.s("phone") != null && other != null && other != r.user()) throw new Backend.HttpError(409, "this phone is already in use");
            issueCode(phone);
            return m("phone", phone.substring(2)); // the ten digits after "+7", as the code screens show them
        });
        backend.post("/v4/user/profile/change-phone/check-code/", USER, r -> {
            String phone = r.s("phone") == null ? r.user().phone : normalize(r.s("phone"));
            synchronized (this) {
                if (r.s("code") == null || !r.s("code").equals(codes.get(phone))) throw new Backend.HttpError(400, "wrong code");
                codes.put(phone + "#confirmed", r.s("code"));
            }
            return m("success", true);
        });
        backend.post("/v4/user/profile/change-phone/", USER, r -> {
            Store.User u = r.user();
            String phone = normalize(r.s("phone"));
            synchronized (this) {
                if (phone == null || r.s("confirmFirst") == null || !r.s("confirmFirst").equals(codes.get(u.phone + "#confirmed"))
                        || r.s("confirmSecond") == null || !r.s("confirmSecond").equals(codes.get(phone + "#confirmed")))
                    throw new Backend.HttpError(400, "both phones must be confirmed first");
                codes.remove(u.phone + "#confirmed");
                codes.remove(phone + "#confirmed");
            }
            revoke(u.phone);
            st.usersByPhone.remove(u.phone);
            u.phone = phone;
            st.usersByPhone.put(phone, u);
            Map<String, Object> out = tokens(phone);
            out.put("profile", Profile.userJson(st, u));
            return out;
        });
    }

    private synchronized Task task(String id) {
        Task t = id == null ? null : tasks.get(id);
        if (t == null) throw new Backend.HttpError(404, "no such sign-in task");
        return t;
    }

    /** Keeps "+" and digits, so "+7 (999) 000-00-01" and "+79990000001" are one phone. */
    static String normalize(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return null;
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        if (digits.length() == 10) digits = "7" + digits; // the sign-in screen sends the ten digits after its "+7" mask
        return "+" + digits;
    }
}
