package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The profile area's endpoints of the backend stand-in: profiles, follow and star, remarks, the album
 * (who may see a picture, its fee, paying to see it, burn after reading), member settings, useful
 * expressions, gifts, invite statistics, the target conditions and the version.
 * A user's coins are the number "balance" of the account.
 */
final class ProfileEndpoints {

    private static final String M = "mulan.member.";
    private static final int PAGE_SIZE = 12;

    private final AppBackend backend;
    /** Who each user follows, stars, and the remark names each user gives. */
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final Map<Long, Set<String>> stars = new HashMap<>();
    private final Map<Long, Map<String, String>> remarks = new HashMap<>();
    /** Album pictures in upload order, who paid to see each, who has burnt each after reading. */
    private final List<JsonObject> pictures = new ArrayList<>();
    private final Map<Long, Set<Long>> buyers = new HashMap<>();
    private final Map<Long, Set<Long>> burnt = new HashMap<>();
    /** Member settings and useful expressions by user id. */
    private final Map<Long, JsonObject> settings = new HashMap<>();
    private final Map<Long, Map<Long, String>> phrases = new HashMap<>();
    private long nextId = 1;

    private ProfileEndpoints(AppBackend backend) {
        this.backend = backend;
    }

    static void install(AppBackend backend) {
        new ProfileEndpoints(backend).routes();
    }

    private void routes() {
        AppBackend b = backend;
        b.on("mulan.member", call -> counted(call.me()));
        b.on(M + "detail", call -> {
            JsonObject target = call.getLong("uid") != 0 ? user(call.getLong("uid")) : byImId(call.get("hx_id"));
            return viewed(call.me(), target);
        });
        b.on(M + "attention", call -> {
            long id = user(call.getLong("id")).get("id").getAsLong();
            if (id == id(call.me())) {
                throw new AppBackend.Failure("不能关注自己");
            }
            set(follows, id(call.me())).add(id);
            call.message = "关注成功";
            return null;
        });
        b.on(M + "qx_attention", call -> {
            set(follows, id(call.me())).remove(call.getLong("id"));
            call.message = "已取消关注";
            return null;
        });
        b.on("mulan.other.sysbiao", call -> {
            byImId(call.get("hx_id"));
            Set<String> starred = stars.computeIfAbsent(id(call.me()), k -> new HashSet<>());
            if (call.getInt("type") == 1) {
                starred.add(call.get("hx_id"));
            } else {
                starred.remove(call.get("hx_id"));
            }
            call.message = call.getInt("type") == 1 ? "已设为星标" : "已取消星标";
            return null;
        });
        b.on("mulan.other.sysremark", call -> {
            byImId(call.get("hx_id"));
            remarks.computeIfAbsent(id(call.me()), k -> new HashMap<>()).put(call.get("hx_id"), call.get("remarkname"));
            call.message = "备注已修改";
            return null;
        });
        albumRoutes();
        accountRoutes();
        settingRoutes();
        b.on("mulan.gift.list", call -> gifts());
        b.on("mulan.gift.send", call -> {
            JsonObject me = call.me();
            JsonObject to = byImId(call.get("hxid"));
            JsonObject gift = null;
            for (JsonObject g : gifts()) {
                if (g.get("id").getAsLong() == call.getLong("gift_id")) {
                    gift = g;
                }
            }
            if (gift == null || call.getInt("num") < 1) {
                throw new AppBackend.Failure("礼物不存在");
            }
            double cost = gift.get("price").getAsDouble() * call.getInt("num");
            if (balance(me) < cost) {
                throw new AppBackend.Failure(-1, "金币不足");
            }
            me.addProperty("balance", balance(me) - cost);
            to.addProperty("balance", balance(to) + cost);
            WalletEndpoints.logGift(b, me, to, gift, call.getInt("num"), cost);
            call.message = "赠送成功";
            return cost;
        });
        b.on("mulan.other.get_friend", call -> shareInfo(call.me()));
        b.on("mulan.common.target_conditions", call -> b.gson.fromJson("{\"sex\":["
                + "{\"id\":1,\"appearanceBeans\":[{\"id\":1,\"name\":\"阳光\"},{\"id\":2,\"name\":\"成熟\"}]},"
                + "{\"id\":2,\"appearanceBeans\":[{\"id\":3,\"name\":\"甜美\"},{\"id\":4,\"name\":\"知性\"}]}],"
                + "\"engagement\":[{\"id\":1,\"name\":\"吃饭\"},{\"id\":2,\"name\":\"看电影\"},{\"id\":3,\"name\":\"旅行\"}]}",
                JsonObject.class));
        b.on("mulan.common.version", call -> b.gson.fromJson("{\"versionCode\":1,\"versionName\":\"1.0.0\","
                + "\"updateStatus\":0}", JsonObject.class));
    }

    private void albumRoutes() {
        AppBackend b = backend;
        b.on(M + "see_picture", call -> {
            long viewer = id(call.me());
            long owner = user(call.getLong("uid")).get("id").getAsLong();
            List<JsonObject> seen = new ArrayList<>();
            for (JsonObject picture : pictures) {
                long id = picture.get("id").getAsLong();
                if (picture.get("uid").getAsLong() == owner && (viewer == owner || !set(burnt, id).contains(viewer))) {
                    JsonObject copy = picture.deepCopy();
                    copy.addProperty("can_look", canLook(picture, call.me()) ? 1 : 0);
                    seen.add(copy);
                }
            }
            int from = Math.max(0, call.getInt("page") - 1) * PAGE_SIZE;
            return seen.subList(Math.min(from, seen.size()), Math.min(from + PAGE_SIZE, seen.size()));
        });
        b.on(M + "upload_picture", call -> {
            if (call.get("picture").isEmpty()) {
                throw new AppBackend.Failure("图片不能为空");
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("id", nextId++);
            picture.addProperty("uid", id(call.me()));
            picture.addProperty("picture", call.get("picture"));
            picture.addProperty("get_type", 1);
            picture.addProperty("money", "0");
            // No reviewer works here: a picture is passed at once.
            picture.addProperty("status", 1);
            pictures.add(picture);
            call.message = "上传成功";
            return Collections.singletonList(picture);
        });
        b.on(M + "update_pic", call -> {
            JsonObject picture = ownPicture(call, call.get("pid"));
            int type = call.getInt("get_type");
            if (type < 1 || type > 4) {
                throw new AppBackend.Failure("请选择谁可以看");
            }
            double money = call.get("money").isEmpty() ? 0 : Double.parseDouble(call.get("money"));
            if (type == 3 && money <= 0) {
                throw new AppBackend.Failure("请输入付费金币");
            }
            picture.addProperty("get_type", type);
            picture.addProperty("money", type == 3 ? call.get("money") : "0");
            call.message = "设置成功";
            return null;
        });
        b.on(M + "delete_picture", call -> {
            pictures.remove(ownPicture(call, call.get("id")));
            call.message = "删除成功";
            return null;
        });
        b.on(M + "buy_pic", call -> {
            JsonObject me = call.me();
            JsonObject picture = picture(call.get("picid"));
            long id = picture.get("id").getAsLong();
            if (picture.get("get_type").getAsInt() != 3 || canLook(picture, me)) {
                throw new AppBackend.Failure("无需支付");
            }
            double money = Double.parseDouble(picture.get("money").getAsString());
            if (balance(me) < money) {
                throw new AppBackend.Failure("金币不足，请先充值");
            }
            JsonObject owner = user(picture.get("uid").getAsLong());
            me.addProperty("balance", balance(me) - money);
            owner.addProperty("balance", balance(owner) + money);
            set(buyers, id).add(id(me));
            call.message = "支付成功";
            return null;
        });
        b.on(M + "unset_pic", call -> {
            JsonObject picture = picture(call.get("picid"));
            if (picture.get("get_type").getAsInt() != 4) {
                throw new AppBackend.Failure("该图片不是阅后即焚");
            }
            set(burnt, picture.get("id").getAsLong()).add(id(call.me()));
            return null;
        });
    }

    private void accountRoutes() {
        AppBackend b = backend;
        b.on("mulan.account.uppassword", call -> {
            long id = id(call.me());
            if (!call.get("oldpwd").equals(b.passwords.get(id))) {
                throw new AppBackend.Failure("原密码错误");
            }
            if (call.get("pwd").length() < 6) {
                throw new AppBackend.Failure("密码不能少于6位");
            }
            b.passwords.put(id, call.get("pwd"));
            call.message = "密码修改成功，请重新登录";
            return null;
        });
        b.on(M + "update_datum", call -> {
            JsonObject me = call.me();
            String nickname = call.get("nickname");
            if (nickname.trim().isEmpty() || nickname.length() > 12) {
                throw new AppBackend.Failure("昵称须为1至12个字");
            }
            for (String field : new String[]{"nickname", "signature", "stature", "weight", "avatarUrl"}) {
                if (call.params.containsKey(field)) {
                    me.addProperty(field, call.get(field));
                }
            }
            me.addProperty("maritalStatus", call.getInt("maritalStatus"));
            choose(me, call);
            call.message = "保存成功";
            return null;
        });
        b.on("mulan.account.register_next_submit", call -> {
            JsonObject me = call.me();
            if (call.get("nickname").isEmpty() || call.get("avatarUrl").isEmpty() || call.get("birthday").isEmpty()) {
                throw new AppBackend.Failure("资料不完整");
            }
            if (!call.get("agent_code").isEmpty()) {
                parent(me, call.get("agent_code"));
            }
            for (String field : new String[]{"nickname", "avatarUrl", "birthday", "province", "city", "area"}) {
                me.addProperty(field, call.get(field));
            }
            me.addProperty("sex", call.getInt("sex"));
            me.addProperty("age", Period.between(LocalDate.parse(call.get("birthday")), LocalDate.now()).getYears());
            me.addProperty("address", call.get("province") + " " + call.get("city") + " " + call.get("area"));
            me.addProperty("completeStatus", 1);
            choose(me, call);
            call.message = "资料已完善";
            return null;
        });
        b.on(M + "relation", call -> {
            if (call.get("mid").isEmpty()) {
                // without an invite code it answers the team (the wallet area's)
                return WalletEndpoints.team(b, call.me());
            }
            parent(call.me(), call.get("mid"));
            call.message = "邀请码填写成功";
            return null;
        });
        b.on(M + "bind_mobile", call -> {
            b.checkCode(call.get("mobile"), call.get("verifycode"));
            JsonObject other = b.userBy("phoneNumber", call.get("mobile"));
            if (other != null && other != call.me()) {
                throw new AppBackend.Failure("该手机号已被绑定");
            }
            call.me().addProperty("phoneNumber", call.get("mobile"));
            call.message = "绑定成功";
            return null;
        });
        b.on("mulan.account.bind_weixin", call -> {
            call.me().addProperty("wechatStatus", 1);
            b.weChatUsers.put(call.get("code"), call.me().get("id").getAsLong());
            call.message = "绑定成功";
            return Collections.singletonMap("token", text(call.me(), "token"));
        });
        b.on("forgetpwd2", call -> {
            JsonObject me = call.me();
            if (!call.get("mobile").equals(text(me, "phoneNumber"))) {
                throw new AppBackend.Failure("手机号与绑定手机号不一致");
            }
            b.checkCode(call.get("mobile"), call.get("code"));
            me.addProperty("payPassword", call.get("password"));
            call.message = "支付密码已重置";
            return null;
        });
        b.on("userinfo/checkidcard", call -> {
            if (!call.get("idcard").matches("\\d{17}[\\dXx]")) {
                throw new AppBackend.Failure("身份证号格式不正确");
            }
            call.me().addProperty("realNameStatus", 1);
            call.message = "认证成功";
            return null;
        });
        b.on("mulan.other.shipin", call -> {
            if (call.get("video").isEmpty()) {
                throw new AppBackend.Failure("请上传视频");
            }
            call.me().addProperty("video", call.get("video"));
            call.me().addProperty("is_shipin", 1);
            call.message = "提交成功，请等待审核";
            return null;
        });
        b.on(M + "del", call -> {
            b.users.remove(call.me());
            call.message = "账号已注销";
            return null;
        });
    }

    private void settingRoutes() {
        AppBackend b = backend;
        b.on(M + "get_member_set", call -> {
            JsonObject set = settings(call.me()).deepCopy();
            set.addProperty("phoneNumber", text(call.me(), "phoneNumber"));
            return set;
        });
        b.on(M + "submit_member_set", call -> {
            JsonObject me = call.me();
            me.addProperty("isMatching", call.getInt("is_matching"));
            me.addProperty("isVideo", call.getInt("is_video"));
            me.addProperty("isVoice", call.getInt("is_voice"));
            settings(me).addProperty("isText", call.getInt("is_text"));
            call.message = "设置成功";
            return null;
        });
        b.on("mulan.other.commitset", call -> {
            String[] names = {"Text", "Voice", "Video"};
            int type = call.getInt("type");
            if (type < 0 || type > 2) {
                throw new AppBackend.Failure("收费类型错误");
            }
            JsonObject set = settings(call.me());
            int gold = (int) Double.parseDouble(call.get("gold"));
            if (!contains(set.getAsJsonArray(names[type].toLowerCase() + "Charges"), gold)) {
                throw new AppBackend.Failure("收费金额不可用");
            }
            set.addProperty("new" + names[type] + "Charge", gold);
            call.message = "提交成功，等待审核";
            return null;
        });
        b.on(M + "set_status", call -> {
            int status = call.getInt("status");
            if (status != 1 && status != 2 && status != -1) {
                throw new AppBackend.Failure("状态错误");
            }
            call.me().addProperty("status", status);
            call.message = "状态已修改";
            return null;
        });
        b.on(M + "useful_expressions", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Long, String> e : phrases(call.me()).entrySet()) {
                JsonObject phrase = new JsonObject();
                phrase.addProperty("id", e.getKey());
                phrase.addProperty("content", e.getValue());
                list.add(phrase);
            }
            return list;
        });
        b.on(M + "edit_useful_expressions", call -> {
            if (call.get("content").trim().isEmpty()) {
                throw new AppBackend.Failure("请输入常用语");
            }
            long id = call.getLong("id");
            if (id == 0) {
                id = nextId++;
            } else if (!phrases(call.me()).containsKey(id)) {
                throw new AppBackend.Failure("常用语不存在");
            }
            phrases(call.me()).put(id, call.get("content"));
            call.message = "保存成功";
            return id;
        });
        b.on(M + "deleted_useful_expressions", call -> {
            if (phrases(call.me()).remove(call.getLong("id")) == null) {
                throw new AppBackend.Failure("常用语不存在");
            }
            call.message = "删除成功";
            return null;
        });
        b.on(M + "default_useful_expressions", call -> {
            String phrase = phrases(call.me()).get(call.getLong("id"));
            if (phrase == null) {
                throw new AppBackend.Failure("常用语不存在");
            }
            call.me().addProperty("phrase", phrase);
            call.message = "已设为状态";
            return null;
        });
        b.on("mulan.other.about", call -> "<p>关于我们</p>");
        b.on("mulan.other.kf", call -> "http://www.app.example/kf.html");
    }

    /** The viewer's own account with its counters. */
    private JsonObject counted(JsonObject user) {
        long id = id(user);
        int fans = 0;
        for (Set<Long> followed : follows.values()) {
            fans += followed.contains(id) ? 1 : 0;
        }
        int album = 0;
        for (JsonObject picture : pictures) {
            album += picture.get("uid").getAsLong() == id ? 1 : 0;
        }
        user.addProperty("followNumber", set(follows, id).size());
        user.addProperty("fansNumber", fans);
        user.addProperty("albumNumber", album);
        return user;
    }

    /** A member as the viewer sees it: no secrets, the viewer's follow, star and remark. */
    private JsonObject viewed(JsonObject viewer, JsonObject target) {
        JsonObject user = counted(target).deepCopy();
        if (target != viewer) {
            user.remove("token");
            user.remove("imPwd");
            user.remove("balance");
        }
        String imId = text(target, "imId");
        user.addProperty("followStatus", set(follows, id(viewer)).contains(id(target)) ? 1 : 0);
        user.addProperty("starStatus", stars.getOrDefault(id(viewer), Collections.emptySet()).contains(imId) ? 1 : 0);
        user.addProperty("remarkName", remarks.getOrDefault(id(viewer), Collections.emptyMap()).get(imId));
        return user;
    }

    private boolean canLook(JsonObject picture, JsonObject viewer) {
        long id = picture.get("id").getAsLong();
        if (picture.get("uid").getAsLong() == id(viewer)) {
            return true;
        }
        switch (picture.get("get_type").getAsInt()) {
            case 1:
                return true;
            case 2:
                return viewer.has("level") && viewer.get("level").getAsInt() >= 2;
            case 3:
                return set(buyers, id).contains(id(viewer));
            default:
                return false;
        }
    }

    private JsonObject picture(String id) {
        for (JsonObject picture : pictures) {
            if (picture.get("id").getAsString().equals(id)) {
                return picture;
            }
        }
        throw new AppBackend.Failure("图片不存在");
    }

    private JsonObject ownPicture(AppBackend.Call call, String id) {
        JsonObject picture = picture(id);
        if (picture.get("uid").getAsLong() != id(call.me())) {
            throw new AppBackend.Failure("只能修改自己的图片");
        }
        return picture;
    }

    /** Appearance and appointment method chosen by id, kept with their names. */
    private void choose(JsonObject me, AppBackend.Call call) {
        for (String key : new String[]{"appearanceId", "appointmentMethodId"}) {
            long id = call.getLong(key);
            if (id != 0) {
                me.addProperty(key, id);
                me.addProperty(key.replace("Id", ""), conditionName(key, id));
            }
        }
    }

    private String conditionName(String key, long id) {
        String[] appearances = {"", "阳光", "成熟", "甜美", "知性"};
        String[] methods = {"", "吃饭", "看电影", "旅行"};
        String[] names = key.startsWith("appearance") ? appearances : methods;
        if (id < 1 || id >= names.length) {
            throw new AppBackend.Failure("选项不存在");
        }
        return names[(int) id];
    }

    /** Sets the user's inviter from an invite code (the inviter's member code). */
    private void parent(JsonObject me, String code) {
        JsonObject inviter = backend.userBy("code", code);
        if (inviter == null || inviter == me) {
            throw new AppBackend.Failure("邀请码无效");
        }
        if (me.has("parentId") && me.get("parentId").getAsLong() != 0) {
            throw new AppBackend.Failure("已填写过邀请码");
        }
        me.addProperty("parentId", id(inviter));
        inviter.addProperty("inviteMoney", number(inviter, "inviteMoney") + 10);
    }

    /** Invite statistics: the user's invitees by sex, reward and rank, and the top inviters. */
    private JsonObject shareInfo(JsonObject me) {
        Map<Long, Integer> invited = new LinkedHashMap<>();
        int boys = 0;
        int girls = 0;
        for (JsonObject user : backend.users) {
            long parent = (long) number(user, "parentId");
            if (parent != 0) {
                invited.merge(parent, 1, Integer::sum);
                if (parent == id(me)) {
                    boys += number(user, "sex") == 1 ? 1 : 0;
                    girls += number(user, "sex") == 2 ? 1 : 0;
                }
            }
        }
        List<JsonObject> ranking = new ArrayList<>(backend.users);
        ranking.sort((a, c) -> Integer.compare(invited.getOrDefault(id(c), 0), invited.getOrDefault(id(a), 0)));
        JsonObject info = new JsonObject();
        info.addProperty("boy", String.valueOf(boys));
        info.addProperty("girl", String.valueOf(girls));
        info.addProperty("sum_money", String.format("%.0f", number(me, "inviteMoney")));
        info.addProperty("paiming", invited.containsKey(id(me)) ? String.valueOf(ranking.indexOf(me) + 1) : "未上榜");
        info.addProperty("content", "<p>每邀请一位好友填写邀请码，奖励10金币</p>");
        info.addProperty("url", "http://www.app.example/invite.html?code=" + text(me, "code"));
        info.addProperty("url_title", "邀请你加入");
        info.addProperty("url_main", "填写我的邀请码 " + text(me, "code"));
        JsonArray list = new JsonArray();
        for (JsonObject user : ranking.subList(0, Math.min(6, ranking.size()))) {
            if (invited.containsKey(id(user))) {
                JsonObject row = new JsonObject();
                row.addProperty("headimg", text(user, "avatarUrl"));
                row.addProperty("nickname", text(user, "nickname"));
                row.addProperty("zhitui", String.valueOf(invited.get(id(user))));
                row.addProperty("sum_money", String.format("%.0f", number(user, "inviteMoney")));
                list.add(row);
            }
        }
        JsonObject share = new JsonObject();
        share.add("info", info);
        share.add("list", list);
        return share;
    }

    /** The settings the calls area reads live on the user object: charges from its creation, default switches when it lacks them. */
    private static final String[] CALL_SETTINGS = {"isMatching", "isVideo", "isVoice", "voiceCharge", "videoCharge"};

    private JsonObject settings(JsonObject user) {
        JsonObject set = settings.computeIfAbsent(id(user), k -> backend.gson.fromJson("{\"isMatching\":1,\"isVideo\":1,"
                + "\"isVoice\":1,\"isText\":1,\"textCharge\":1,"
                + "\"newVoiceCharge\":-1,\"newVideoCharge\":-1,\"newTextCharge\":-1,\"voiceCharges\":[10,20,30,50],"
                + "\"videoCharges\":[20,30,50,100],\"textCharges\":[1,2,5]}", JsonObject.class));
        for (String field : CALL_SETTINGS) {
            if (!user.has(field)) {
                user.add(field, set.get(field));
            }
            set.add(field, user.get(field));
        }
        return set;
    }

    private Map<Long, String> phrases(JsonObject user) {
        return phrases.computeIfAbsent(id(user), k -> new LinkedHashMap<>());
    }

    private List<JsonObject> gifts() {
        List<JsonObject> list = new ArrayList<>();
        String[][] gifts = {{"1", "玫瑰", "10"}, {"2", "爱心", "50"}, {"3", "跑车", "500"}};
        for (String[] g : gifts) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", Long.parseLong(g[0]));
            gift.addProperty("name", g[1]);
            gift.addProperty("price", Double.parseDouble(g[2]));
            gift.addProperty("iconUrl", System.getProperty("app.file_host", "http://cdn.example") + "/gift" + g[0] + ".png");
            list.add(gift);
        }
        return list;
    }

    private JsonObject user(long id) {
        JsonObject user = backend.userBy("id", String.valueOf(id));
        if (user == null) {
            throw new AppBackend.Failure("会员不存在");
        }
        return user;
    }

    private JsonObject byImId(String imId) {
        JsonObject user = backend.userBy("imId", imId);
        if (user == null) {
            throw new AppBackend.Failure("会员不存在");
        }
        return user;
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement element : array) {
            if (element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    static double balance(JsonObject user) {
        return number(user, "balance");
    }

    private static double number(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String text(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
