// Replacement of the app's HTTP server for local runs and tests: HTTP plumbing, routing and accounts.
// State lives in memory only; every reply is computed from the request and that state.
package com.branorix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The client's e-mail rule (validators/Validator.emaliRegex). */
    private static final Pattern EMAIL = Pattern.compile("[\\w0-9._%+-]+@[\\w0-9.-]+\\.[\\w]{2,4}");
    /** The client's minimum password length (settings/RegistrationDialogFragment). */
    static final int MIN_PASSWORD = 4;
    private static final Pattern LESSON_PNG = Pattern.compile("lessons/([^/]+)\\.png");
    private static final Pattern MISSING = Pattern.compile("lessons/([^/]+)/missing_entries_data_for_mobile_database");

    final Store store = new Store();
    private final Sync sync = new Sync(store);
    private final Shop shop = new Shop(store, this);
    private HttpServer server;
    private ExecutorService executor;
    private volatile String url;

    public StubServer() {
    }

    public static void main(String[] args) {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    public synchronized StubServer start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** Origin of the running server, e.g. "http://127.0.0.1:43123" (no trailing slash). */
    public String url() {
        String u = url;
        if (u == null) throw new IllegalStateException("not started");
        return u;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        url = null;
    }

    /**
     * Google Play purchase check for android_paid_product_verification.json. Without Play there is
     * nothing to check against, so every purchase is refused (unpaid). Only test code may override.
     */
    protected boolean verifyPlayPurchase(String purchaseData, String signature) {
        return false;
    }

    // ---------------------------------------------------------------- plumbing

    /** One parsed request. {@code prefix} is the stripped first path segment, e.g. "/api". */
    static final class Req {
        final HttpExchange ex;
        final String method, path, prefix;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            String p = raw.startsWith("/") ? raw.substring(1) : raw;
            int slash = p.indexOf('/');
            prefix = slash < 0 ? "" : "/" + p.substring(0, slash);
            path = slash < 0 ? p : decode(p.substring(slash + 1));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) query.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(buf);
            }
            String text = buf.toString(StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (!e.isJsonObject()) throw new Bad("body must be a JSON object");
                    body = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Bad("body is not JSON");
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** Origin the client used to reach us (Host header), so URLs we hand out work for it. */
        String origin(String fallback) {
            String host = header("Host");
            return host == null || host.isEmpty() ? fallback : "http://" + host;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    static final class Resp {
        final int status;
        final byte[] body;
        final String type;

        Resp(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** A request the server refuses as unprocessable (422). */
    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String message) {
            super(message);
        }
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Resp empty(int status) {
        return new Resp(status, null, null);
    }

    static Resp error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(status, o);
    }

    private void handle(HttpExchange ex) {
        Resp r;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                r = route(req);
            }
        } catch (Bad e) {
            r = error(422, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = error(500, String.valueOf(e));
        }
        try {
            if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
            if (r.body == null || r.status == 204) {
                ex.sendResponseHeaders(r.status, -1);
            } else {
                ex.sendResponseHeaders(r.status, r.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(r.body);
                }
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) throws IOException {
        String p = r.path;
        boolean post = r.method.equals("POST"), get = r.method.equals("GET");
        // Unauthenticated endpoints.
        if (p.equals("auth") && post) return auth(r, true);
        if (p.equals("auth") && r.method.equals("DELETE")) return logout(r);
        if (p.equals("auth.json") && post) return auth(r, false);
        if (p.equals("users") && post) return register(r);
        if ((p.equals("password/reset") || p.equals("password/reset.json")) && post) return resetPassword(r);
        if (p.equals("tts_sound.wav") && get) return shop.sound(r);
        // Everything else needs a token.
        String token = r.header("X-AuthToken");
        r.user = token == null ? null : store.tokens.get(token.trim());
        if (r.user == null) return error(401, "Not authenticated");
        Matcher m;
        if (post) switch (p) {
            case "lessons/download.json": return json(200, sync.download(r));
            case "lessons/changes.json": return json(200, sync.changes(r));
            case "lessons/sync.json": return json(200, sync.sync(r));
            case "code_products": return json(200, shop.redeem(r));
            case "mobile_paid_product_verification.json": return shop.unlockFree(r);
            case "android_paid_product_verification.json": return shop.verifyPaid(r);
            case "paid_products/download.json": return shop.download(r);
            case "search.json": return shop.search(r);
            case "tts_sound_urls.json": return shop.ttsUrl(r, url());
            default: break;
        }
        if (get && p.equals("paid_products.json")) return shop.products(r);
        if (get && (m = MISSING.matcher(p)).matches()) return sync.missingData(r.user, m.group(1));
        if (get && (m = LESSON_PNG.matcher(p)).matches()) return sync.chart(r.user, m.group(1));
        return error(404, "no such endpoint: " + r.method + " " + p);
    }

    // ---------------------------------------------------------------- accounts

    /** POST auth (Retrofit, any sign-in) and POST auth.json (login dialog, password only). */
    private Resp auth(Req r, boolean allowSignInServices) {
        JsonObject b = r.body;
        Store.User u;
        if (allowSignInServices && (b.has("facebook_token") || b.has("google_token"))) {
            String service = b.has("facebook_token") ? "facebook" : "google";
            String t = str(b, service + "_token");
            if (t == null || t.isEmpty()) throw new Bad(service + "_token is empty");
            u = store.signInServiceUser(service, t);
        } else {
            String login = str(b, "login"), password = str(b, "password");
            u = login == null ? null : store.userByLoginOrEmail(login.trim());
            if (u == null || password == null || !password.equals(u.password)) {
                return error(422, "Invalid login or password");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        t.addProperty("valid_to", iso.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("login", u.login);
        user.addProperty("email", u.email);
        user.add("first_name", null);
        user.add("last_name", null);
        user.addProperty("locale", "en");
        user.add("gender", null);
        user.add("facebook_token", null);
        user.add("google_token", null);
        JsonObject o = new JsonObject();
        o.add("token", t);
        o.add("user", user);
        return json(200, o);
    }

    private Resp logout(Req r) {
        String token = str(r.body, "token");
        return token != null && store.tokens.remove(token) != null ? empty(204) : error(404, "No such token");
    }

    /** POST users: 422 with {"login"|"email"|"password": [messages]} for every rejected field. */
    private Resp register(Req r) {
        JsonObject u = r.body.has("user") && r.body.get("user").isJsonObject() ? r.body.getAsJsonObject("user") : r.body;
        String login = trim(str(u, "login")), email = trim(str(u, "email"));
        String password = str(u, "password"), confirmation = str(u, "password_confirmation");
        JsonObject errors = new JsonObject();
        if (login == null || login.isEmpty()) addError(errors, "login", "can't be blank");
        else if (store.userByLogin(login) != null) addError(errors, "login", "has already been taken");
        if (email == null || !EMAIL.matcher(email).matches()) addError(errors, "email", "is invalid");
        else if (store.userByEmail(email) != null) addError(errors, "email", "has already been taken");
        if (password == null || password.length() < MIN_PASSWORD) {
            addError(errors, "password", "is too short (minimum is " + MIN_PASSWORD + " characters)");
        } else if (confirmation != null && !confirmation.equals(password)) {
            addError(errors, "password", "doesn't match confirmation");
        }
        if (errors.size() > 0) return json(422, errors);
        Store.User user = store.addUser(login, email, password);
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        return json(201, o);
    }

    private static void addError(JsonObject errors, String field, String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        errors.add(field, a);
    }

    private Resp resetPassword(Req r) {
        String email = trim(str(r.body, "email"));
        if (email == null || email.isEmpty()) return error(422, "E-mail not provided");
        return store.userByEmail(email) == null ? error(404, "No user with this e-mail") : empty(204);
    }

    // ---------------------------------------------------------------- lenient JSON reading (org.json-like)

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String need(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) throw new Bad(key + " is required");
        return s;
    }

    static Long lng(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                throw new Bad(key + " is not a number");
            }
        }
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new Bad(key + " is not a number");
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (!e.isJsonObject()) throw new Bad(key + " must be an object");
        return e.getAsJsonObject();
    }

    /** Array of objects; a missing key is an empty array. */
    static Iterable<JsonObject> objects(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (!e.isJsonArray()) throw new Bad(key + " must be an array");
        for (JsonElement x : e.getAsJsonArray()) {
            if (!x.isJsonObject()) throw new Bad(key + " must hold objects");
            list.add(x.getAsJsonObject());
        }
        return list;
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
