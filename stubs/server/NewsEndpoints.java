/*
 * Registers handlers on the AppBackend that keep posts, reports, activities, themes, a banner and
 * activity sign-ups in in-memory lists. Posts and activities draw their ids from one shared nextId
 * counter. The post list walks posts newest first and copies each row with the author's nickname
 * and avatar. It empties mediaUrls when the viewer is not the author and the post is paid, or is
 * members-only and the viewer's level is below 2. The activity list filters by type, theme and
 * payment method; for type 0 it then sorts by sign-up count with the stable Collections.sort, so
 * ties stay newest first. Sign-ups tie an activity id to a user id, only the activity's creator
 * may flip a sign-up's invited flag, and every list is cut into copied pages of 10 where a page
 * below 1 reads as page 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The posts and activities area's endpoints of the backend stand-in: posts with their media and
 * who may see them, reports, activities with themes, sign-ups with videos, invitations, the
 * activities banner; and, as the profile area has them, the upload token FileHost checks and the
 * "who can see" types. Lists of file addresses come as one comma-separated field.
 */
final class NewsEndpoints {

    private static final int PAGE_SIZE = 10;
    /**
     * "Who can see" ids (mulan.common.release_types): 1 everyone, 2 members (level 2 and up) see
     * the media, 3 others pay to see the media; 4 (burn after reading) is for album pictures.
     */
    private static final int SEE_ALL = 1;
    private static final int SEE_MEMBERS = 2;
    private static final int SEE_PAID = 3;
    private static final List<String> PAYMENT_METHODS = Arrays.asList("我买单", "AA制", "对方买单");

    private final AppBackend backend;
    private final List<JsonObject> themes = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> actives = new ArrayList<>();
    /** Sign-ups: activeId, userId, phone, wechat, videos, invited. */
    private final List<JsonObject> joins = new ArrayList<>();
    private long nextId = 1;

    private NewsEndpoints(AppBackend backend) {
        this.backend = backend;
        String[] titles = {"吃饭", "看电影", "旅游", "运动"};
        for (int i = 0; i < titles.length; i++) {
            themes.add(named(i + 1, "title", titles[i]));
        }
        JsonObject banner = new JsonObject();
        banner.addProperty("image", System.getProperty("app.file_host", "http://cdn.example") + "/banner.png");
        banner.addProperty("link", "http://www.app-site.example/active.html");
        banners.add(banner);
    }

    static void install(AppBackend backend) {
        NewsEndpoints endpoints = new NewsEndpoints(backend);
        backend.on("mulan.common.upload_token", call -> {
            call.me();
            String policy = "{\"scope\":\"album\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            return "standin:" + Base64.getUrlEncoder().encodeToString("sign".getBytes(StandardCharsets.UTF_8)) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        });
        backend.on("mulan.common.release_types", call -> backend.gson.fromJson("[{\"id\":1,\"name\":\"全部可见\"},"
                + "{\"id\":2,\"name\":\"会员可见\"},{\"id\":3,\"name\":\"付费阅读\"},{\"id\":4,\"name\":\"阅后即焚\"}]", JsonArray.class));
        backend.on("mulan.news.release", endpoints::releasePost);
        backend.on("mulan.news.list", endpoints::postList);
        backend.on("mulan.news.report", endpoints::reportPost);
        backend.on("mulan.active.banner", call -> endpoints.banners);
        backend.on("mulan.active.themes", call -> endpoints.themes);
        backend.on("mulan.active.release", endpoints::releaseActive);
        backend.on("mulan.active.list", endpoints::activeList);
        backend.on("mulan.active.join", endpoints::join);
        backend.on("mulan.active.joined_users", endpoints::joinedUsers);
        backend.on("mulan.active.join_videos", endpoints::joinVideos);
        backend.on("mulan.active.invite", endpoints::invite);
    }

    // ------------------------------------------------------------------ posts

    private Object releasePost(AppBackend.Call call) {
        JsonObject me = call.me();
        String content = call.get("content").trim();
        List<String> media = split(call.get("media"));
        int mediaType = call.getInt("media_type");
        if (content.isEmpty() && media.isEmpty()) {
            throw new AppBackend.Failure("发布的信息不能空!");
        }
        if (mediaType == 0 ? !media.isEmpty() : media.isEmpty()) {
            throw new AppBackend.Failure("图片或视频与类型不符");
        }
        if (mediaType == 1 && media.size() > 9) {
            throw new AppBackend.Failure("最多发布9张图片");
        }
        if (mediaType == 2 && media.size() > 1) {
            throw new AppBackend.Failure("只能发布一个视频");
        }
        int getType = call.getInt("get_type");
        if (getType < SEE_ALL || getType > SEE_PAID) {
            throw new AppBackend.Failure(getType == 4 ? "动态不能设为阅后即焚" : "请选择谁可以看");
        }
        String money = "";
        if (getType == SEE_PAID) {
            double fee;
            try {
                fee = Double.parseDouble(call.get("money"));
            } catch (NumberFormatException e) {
                fee = 0;
            }
            if (fee <= 0) {
                throw new AppBackend.Failure("请输入付费金币");
            }
            money = fee == Math.rint(fee) ? String.valueOf((long) fee) : String.valueOf(fee);
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId++);
        post.addProperty("userId", id(me));
        post.addProperty("content", content);
        post.addProperty("mediaType", mediaType);
        post.add("mediaUrls", backend.gson.toJsonTree(media));
        post.addProperty("getType", getType);
        post.addProperty("money", money);
        post.addProperty("siteName", call.get("site_name"));
        post.addProperty("longitude", call.get("longitude"));
        post.addProperty("latitude", call.get("latitude"));
        post.addProperty("createTime", now());
        posts.add(post);
        call.message = "发布成功";
        return null;
    }

    /**
     * One member's posts (uid 0: everyone's), newest first, as the signed-in viewer may see them:
     * the media of a post for members or for pay are left out (locked) for the others.
     */
    private Object postList(AppBackend.Call call) {
        long uid = call.getLong("uid");
        long viewer = call.user == null ? 0 : id(call.user);
        boolean member = call.user != null && call.user.has("level") && call.user.get("level").getAsInt() >= 2;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i);
            long author = post.get("userId").getAsLong();
            boolean mine = author == viewer;
            if (uid != 0 && author != uid) {
                continue;
            }
            JsonObject row = post.deepCopy();
            JsonObject user = backend.userBy("id", String.valueOf(author));
            row.add("nickname", user == null ? null : user.get("nickname"));
            row.add("avatarUrl", user == null ? null : user.get("avatarUrl"));
            int getType = post.get("getType").getAsInt();
            boolean locked = !mine && (getType == SEE_PAID || (getType == SEE_MEMBERS && !member));
            row.addProperty("locked", locked);
            if (locked) {
                row.add("mediaUrls", new JsonArray());
            }
            rows.add(row);
        }
        return page(rows, call.getInt("page"));
    }

    private Object reportPost(AppBackend.Call call) {
        JsonObject me = call.me();
        JsonObject post = find(posts, call.getLong("news_id"));
        if (post == null) {
            throw new AppBackend.Failure("动态不存在");
        }
        if (post.get("userId").getAsLong() == id(me)) {
            throw new AppBackend.Failure("不能举报自己的动态");
        }
        if (call.get("reason").trim().isEmpty()) {
            throw new AppBackend.Failure("请选择举报原因");
        }
        JsonObject report = new JsonObject();
        report.addProperty("newsId", post.get("id").getAsLong());
        report.addProperty("userId", id(me));
        report.addProperty("reason", call.get("reason"));
        report.addProperty("msg", call.get("msg"));
        report.add("images", backend.gson.toJsonTree(split(call.get("img"))));
        reports.add(report);
        call.message = "举报成功";
        return null;
    }

    // ------------------------------------------------------------------ activities

    private Object releaseActive(AppBackend.Call call) {
        JsonObject me = call.me();
        String title = call.get("title").trim();
        if (title.isEmpty()) {
            throw new AppBackend.Failure("请输入活动标题");
        }
        JsonObject theme = find(themes, call.getLong("theme_id"));
        if (theme == null) {
            throw new AppBackend.Failure("请选择活动主题");
        }
        if (!PAYMENT_METHODS.contains(call.get("payment_method"))) {
            throw new AppBackend.Failure("请选择付费方式");
        }
        JsonObject active = new JsonObject();
        active.addProperty("id", nextId++);
        active.addProperty("userId", id(me));
        active.addProperty("title", title);
        active.addProperty("themeId", theme.get("id").getAsLong());
        active.addProperty("themeTitle", theme.get("title").getAsString());
        active.addProperty("paymentMethod", call.get("payment_method"));
        active.addProperty("content", call.get("content"));
        active.addProperty("createTime", now());
        actives.add(active);
        call.message = "发布成功";
        return null;
    }

    /** type 0: all, most joined first; 1: created by me; 2: joined by me; both newest first. */
    private Object activeList(AppBackend.Call call) {
        int type = call.getInt("type");
        long viewer = type == 0 ? (call.user == null ? 0 : id(call.user)) : id(call.me());
        long themeId = call.getLong("theme_id");
        String paymentMethod = call.get("payment_method");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = actives.size() - 1; i >= 0; i--) {
            JsonObject active = actives.get(i);
            long activeId = active.get("id").getAsLong();
            if ((type == 1 && active.get("userId").getAsLong() != viewer)
                    || (type == 2 && findJoin(activeId, viewer) == null)
                    || (themeId != 0 && active.get("themeId").getAsLong() != themeId)
                    || (!paymentMethod.isEmpty() && !paymentMethod.equals(active.get("paymentMethod").getAsString()))) {
                continue;
            }
            JsonObject row = active.deepCopy();
            JsonObject owner = backend.userBy("id", String.valueOf(active.get("userId").getAsLong()));
            row.add("nickname", owner == null ? null : owner.get("nickname"));
            row.addProperty("joinCount", joinsOf(activeId).size());
            row.addProperty("joined", findJoin(activeId, viewer) != null);
            rows.add(row);
        }
        if (type == 0) {
            Collections.sort(rows, Comparator.comparingInt((JsonObject row) -> row.get("joinCount").getAsInt()).reversed());
        }
        return page(rows, call.getInt("page"));
    }

    private Object join(AppBackend.Call call) {
        JsonObject me = call.me();
        JsonObject active = find(actives, call.getLong("active_id"));
        if (active == null) {
            throw new AppBackend.Failure("活动不存在");
        }
        long activeId = active.get("id").getAsLong();
        if (active.get("userId").getAsLong() == id(me)) {
            throw new AppBackend.Failure("不能报名自己发布的活动");
        }
        if (findJoin(activeId, id(me)) != null) {
            throw new AppBackend.Failure("你已报名该活动");
        }
        String phone = call.get("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new AppBackend.Failure("手机号格式不正确");
        }
        if (call.get("wechat").trim().isEmpty()) {
            throw new AppBackend.Failure("微信号不能为空!");
        }
        List<String> videos = split(call.get("videos"));
        if (videos.size() < 2) {
            throw new AppBackend.Failure("视频数量不能少于2!");
        }
        JsonObject join = new JsonObject();
        join.addProperty("activeId", activeId);
        join.addProperty("userId", id(me));
        join.addProperty("phone", phone);
        join.addProperty("wechat", call.get("wechat").trim());
        join.add("videos", backend.gson.toJsonTree(videos));
        join.addProperty("invited", false);
        joins.add(join);
        call.message = "报名成功";
        return null;
    }

    /** The users who joined, in the order they joined, without their login secrets. */
    private Object joinedUsers(AppBackend.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject join : joinsOf(call.getLong("active_id"))) {
            JsonObject user = backend.userBy("id", String.valueOf(join.get("userId").getAsLong()));
            if (user != null) {
                JsonObject row = user.deepCopy();
                row.remove("token");
                row.remove("imPwd");
                rows.add(row);
            }
        }
        return page(rows, call.getInt("page"));
    }

    private Object joinVideos(AppBackend.Call call) {
        JsonObject join = findJoin(call.getLong("active_id"), call.getLong("uid"));
        if (join == null) {
            throw new AppBackend.Failure("该用户未报名此活动");
        }
        return join.get("videos");
    }

    private Object invite(AppBackend.Call call) {
        JsonObject me = call.me();
        JsonObject active = find(actives, call.getLong("active_id"));
        if (active == null) {
            throw new AppBackend.Failure("活动不存在");
        }
        if (active.get("userId").getAsLong() != id(me)) {
            throw new AppBackend.Failure("只有活动发起人才能邀请");
        }
        JsonObject join = findJoin(active.get("id").getAsLong(), call.getLong("uid"));
        if (join == null) {
            throw new AppBackend.Failure("该用户未报名此活动");
        }
        if (join.get("invited").getAsBoolean()) {
            throw new AppBackend.Failure("已邀请过该用户");
        }
        join.addProperty("invited", true);
        call.message = "邀请成功";
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> joinsOf(long activeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject join : joins) {
            if (join.get("activeId").getAsLong() == activeId) {
                out.add(join);
            }
        }
        return out;
    }

    private JsonObject findJoin(long activeId, long userId) {
        for (JsonObject join : joinsOf(activeId)) {
            if (join.get("userId").getAsLong() == userId) {
                return join;
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject item : list) {
            if (item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page) {
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static long id(JsonObject user) {
        JsonElement id = user.get("id");
        return id == null || id.isJsonNull() ? 0 : id.getAsLong();
    }

    private static JsonObject named(long id, String field, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty(field, value);
        return item;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
