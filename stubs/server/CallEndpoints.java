package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The calls area's endpoints of the backend stand-in: the price of a call and its call tag, the
 * call token, the members to match with and the free minutes left. User fields it reads: "imId",
 * "sex", "age", "city", "appearanceId", "nickname", "balance" (coins), "voiceCharge"/"videoCharge"
 * (coins per minute the callee asks), "isVoice"/"isVideo"/"isMatching" (0 = off), "voice_num"/
 * "video_num" (free minutes). The call socket stand-in ({@link CallSocketServer}) bills the calls.
 */
final class CallEndpoints {

    /** A call applied for: who pays whom, how much per minute. */
    static final class Tag {
        final JsonObject caller;
        final JsonObject callee;
        final int type;
        final double price;

        Tag(JsonObject caller, JsonObject callee, int type, double price) {
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.price = price;
        }
    }

    private static final Map<AppBackend, CallEndpoints> INSTANCES = new WeakHashMap<>();

    final AppBackend backend;
    final Map<String, Tag> tags = new HashMap<>();
    /** Users whose presence socket is logged in (by user id). */
    final Set<String> online = new HashSet<>();

    private CallEndpoints(AppBackend backend) {
        this.backend = backend;
    }

    static synchronized CallEndpoints of(AppBackend backend) {
        return INSTANCES.get(backend);
    }

    static void install(AppBackend backend) {
        CallEndpoints calls = new CallEndpoints(backend);
        synchronized (CallEndpoints.class) {
            INSTANCES.put(backend, calls);
        }
        backend.on("mulan.common.call_apply", calls::apply);
        backend.on("mulan.common.call_token", call -> {
            call.me();
            return UUID.randomUUID().toString().replace("-", "");
        });
        backend.on("mulan.member.home", calls::search);
        backend.on("mulan.member.fate", call -> {
            JsonObject me = call.me();
            Map<String, String> fate = new HashMap<>();
            fate.put("voice_num", String.valueOf(number(me, "voice_num")));
            fate.put("video_num", String.valueOf(number(me, "video_num")));
            return fate;
        });
    }

    static long number(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    static double money(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static boolean switchedOff(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value != null && !value.isJsonNull() && value.getAsInt() == 0;
    }

    /** hxid = the callee's IM id, type 1 voice / 2 video; status 3 when the caller cannot pay a minute. */
    private Object apply(AppBackend.Call call) {
        JsonObject me = call.me();
        JsonObject callee = backend.userBy("imId", call.get("hxid"));
        int type = call.getInt("type");
        if (callee == null || callee == me) {
            throw new AppBackend.Failure("该用户无法通话");
        }
        if (switchedOff(callee, type == 2 ? "isVideo" : "isVoice")) {
            throw new AppBackend.Failure(type == 2 ? "对方已关闭视频通话" : "对方已关闭语音通话");
        }
        double price = money(callee, type == 2 ? "videoCharge" : "voiceCharge");
        boolean free = number(me, type == 2 ? "video_num" : "voice_num") > 0;
        if (!free && money(me, "balance") < price) {
            throw new AppBackend.Failure(3, "余额不足");
        }
        String tag = UUID.randomUUID().toString().replace("-", "");
        tags.put(tag, new Tag(me, callee, type, price));
        Map<String, Object> info = new HashMap<>();
        info.put("money", price);
        info.put("data", tag);
        return info;
    }

    /** The members to match with: filters c_sex, online, c_old (at most), c_appearance, city, nickname. */
    private Object search(AppBackend.Call call) {
        JsonObject me = call.me();
        int sex = call.getInt("c_sex");
        int maxAge = call.getInt("c_old");
        long appearance = call.getLong("c_appearance");
        String city = call.get("city");
        String nickname = call.get("nickname");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : backend.users) {
            if (user == me || switchedOff(user, "isMatching")
                    || sex != 0 && number(user, "sex") != sex
                    || call.getInt("online") == 1 && !online.contains(user.get("id").getAsString())
                    || maxAge != 0 && number(user, "age") > maxAge
                    || appearance != 0 && number(user, "appearanceId") != appearance
                    || !city.isEmpty() && user.has("city") && !city.equals(user.get("city").getAsString())
                    || !nickname.isEmpty() && !(user.has("nickname") && user.get("nickname").getAsString().contains(nickname))) {
                continue;
            }
            found.add(user);
        }
        return found;
    }
}
