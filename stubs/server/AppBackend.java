package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend server (it can't be had here): a small HTTP server on this machine that routes
 * on the "r=" query parameter of each request and answers {status, message, result} (status 1 = success) from
 * in-memory state. Each area registers its endpoints in its own class (LoginEndpoints, ...).
 * The app reaches it through the "app.base_url" system property, which start() sets.
 */
public class AppBackend extends Dispatcher {

    /** One endpoint: returns the result of a successful call, or throws {@link Failure}. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A refused call: answered with the given status and message. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }

        public Failure(String message) {
            this(0, message);
        }
    }

    /** What an endpoint sees of a request. */
    public static class Call {
        public final String route;
        public final Map<String, String> params;
        /** The signed-in account that the request's token names, or null. */
        public final JsonObject user;
        public String message = "成功";

        Call(String route, Map<String, String> params, JsonObject user) {
            this.route = route;
            this.params = params;
            this.user = user;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public long getLong(String name) {
            String value = get(name);
            return value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        }

        public int getInt(String name) {
            return (int) getLong(name);
        }

        /** The signed-in account, or a refusal when the request carries no valid token. */
        public JsonObject me() {
            if (user == null) {
                throw new Failure(-2, "请先登录");
            }
            return user;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Every account, as the JSON the app reads as UserBean. */
    public final List<JsonObject> users = new ArrayList<>();
    /** Login passwords by user id; kept apart so that no answer carries them. */
    public final Map<Long, String> passwords = new HashMap<>();
    /** The account id bound to each WeChat user, by the code WeChat hands the app for that user. */
    public final Map<String, Long> weChatUsers = new HashMap<>();
    /** The last code sent to each phone number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The sensitive words of the app configuration, comma-separated. */
    public String sensitiveWords = "";
    private final Random random = new Random();
    private MockWebServer server;

    public AppBackend() {
        LoginEndpoints.install(this);
        ImEndpoints.install(this);
        CallEndpoints.install(this);
        ProfileEndpoints.install(this);
        WalletEndpoints.install(this);
        NewsEndpoints.install(this);
    }

    public void on(String route, Endpoint endpoint) {
        endpoints.put(route, endpoint);
    }

    /** The endpoint that answers the route (a test that replaces one puts it back with on). */
    public Endpoint endpoint(String route) {
        return endpoints.get(route);
    }

    /** Starts the server on 127.0.0.1 and points the app's base URL setting at it. */
    public AppBackend start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("app.base_url", server.url("/app/").toString());
        return this;
    }

    public void stop() throws IOException {
        if (server != null) {
            server.shutdown();
        }
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** Makes an account (and its IM account) the way registration does; answers the user as the app reads it. */
    public synchronized JsonObject createUser(String phone, String password) {
        long id = 10000 + users.size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("code", String.valueOf(id));
        user.addProperty("imId", "u" + id);
        user.addProperty("imPwd", UUID.randomUUID().toString());
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("phoneNumber", phone);
        user.addProperty("level", 1);
        user.addProperty("voiceCharge", 10);
        user.addProperty("videoCharge", 20);
        users.add(user);
        passwords.put(id, password);
        EMServer.get().register(user.get("imId").getAsString(), user.get("imPwd").getAsString());
        return user;
    }

    /** A new 6-digit code for the phone, kept to be checked by checkCode. */
    public synchronized String sendCode(String phone) {
        String code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Refuses unless the code is the last one sent to the phone; a code serves once. */
    public synchronized void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Failure("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Runs a route as the given account and answers its result, or null when no area serves the route. */
    public Object handle(String route, JsonObject asUser, Map<String, String> params) {
        Endpoint endpoint = endpoints.get(route);
        return endpoint == null ? null : endpoint.handle(new Call(route, params, asUser));
    }

    public JsonObject userBy(String field, String value) {
        for (JsonObject user : users) {
            JsonElement element = user.get(field);
            if (element != null && !element.isJsonNull() && element.getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = request.getRequestUrl().encodedQuery();
        parseForm(query, params);
        parseForm(request.getBody().readUtf8(), params);
        String route = params.get("r");
        if (route == null) {
            // the "weisrc_dish" paths name the call by "op=", a few others by "s="
            route = params.containsKey("op") ? params.get("op") : params.get("s");
        }
        String token = request.getHeader("token");
        JsonObject user = token == null || token.isEmpty() ? null : userBy("token", token);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            Endpoint endpoint = endpoints.get(route);
            Call call = new Call(route, params, user);
            try {
                if (endpoint == null) {
                    throw new Failure("未知接口 " + route);
                }
                Object result = endpoint.handle(call);
                answer.addProperty("status", 1);
                answer.addProperty("message", call.message);
                answer.add("result", gson.toJsonTree(result));
            } catch (Failure failure) {
                answer.addProperty("status", failure.status);
                answer.addProperty("message", failure.getMessage());
                answer.add("result", null);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(answer));
    }

    /** A repeated field (such as "img[]") keeps all its values, joined by commas. */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.merge(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + "," + b);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
