package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM area's endpoints of the backend stand-in: groups (their members are the IM server's
 * group, EMServer), the members' profiles by IM id, and the system notices.
 */
public final class ImEndpoints {

    /** The sender of system notices (an IM account of the backend). */
    public static final String NOTICE_SENDER = "admin";
    private static final int NOTICE_PAGE_SIZE = 10;
    private static final long GROUP_LIFETIME_SECONDS = 24 * 3600;

    /** A group as the backend keeps it: its text, owner, sofa member, end of validity and match rules. */
    public static final class Group {
        public String imId;
        public String name;
        public String notice;
        public long ownerId;
        public long sofaId;
        /** Epoch seconds. */
        public long endTime;
        int age;
        int sex;
        int number;
    }

    /** Groups by IM id. */
    public static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    /** System notices, newest first. */
    public static final List<JsonObject> NOTICES = new ArrayList<>();

    private ImEndpoints() {
    }

    static void install(AppBackend backend) {
        backend.on("mulan.group.info", call -> new JsonObject());
        backend.on("mulan.group.detail", call -> detail(backend, group(call)));
        backend.on("mulan.group.create", call -> {
            JsonObject me = call.me();
            String name = call.get("groupname").trim();
            if (name.isEmpty()) {
                throw new AppBackend.Failure("请输入群名称");
            }
            List<String> members = new ArrayList<>();
            for (String id : call.get("yh_type").split(",")) {
                JsonObject user = id.trim().isEmpty() ? null : backend.userBy("id", id.trim());
                if (user != null) {
                    members.add(user.get("imId").getAsString());
                }
            }
            Group group = new Group();
            group.imId = EMServer.get().createGroup(me.get("imId").getAsString(), name, members);
            group.name = name;
            group.notice = call.get("notice");
            group.ownerId = me.get("id").getAsLong();
            group.endTime = System.currentTimeMillis() / 1000 + GROUP_LIFETIME_SECONDS;
            group.age = call.getInt("old");
            group.sex = call.getInt("sex");
            group.number = call.getInt("number");
            GROUPS.put(group.imId, group);
            call.message = "创建成功";
            return group.imId;
        });
        backend.on("mulan.group.user", call -> {
            Group group = group(call);
            JsonArray list = new JsonArray();
            for (JsonObject user : members(backend, group)) {
                long id = user.get("id").getAsLong();
                user.addProperty("sofa", id == group.sofaId ? 1 : 0);
                user.addProperty("group", id == group.ownerId ? 1 : 0);
                list.add(user);
            }
            return list;
        });
        backend.on("mulan.group.sofa", call -> {
            Group group = ownedGroup(call);
            long sofa = call.getLong("sofa");
            if (!isMember(backend, group, sofa)) {
                throw new AppBackend.Failure("该用户不在群中");
            }
            group.sofaId = sofa;
            call.message = "设置成功";
            return null;
        });
        backend.on("mulan.group.remove", call -> {
            Group group = ownedGroup(call);
            for (String id : call.get("remove_id").split(",")) {
                JsonObject user = backend.userBy("id", id.trim());
                if (user == null || user.get("id").getAsLong() == group.ownerId) {
                    continue;
                }
                EMServer.get().removeGroupMember(group.imId, user.get("imId").getAsString());
                if (user.get("id").getAsLong() == group.sofaId) {
                    group.sofaId = 0;
                }
            }
            call.message = "删除成功";
            return null;
        });
        backend.on("mulan.group.updategrouptxt", call -> {
            Group group = ownedGroup(call);
            if (call.params.containsKey("groupname")) {
                group.name = call.get("groupname");
                EMServer.get().setGroupName(group.imId, group.name);
            }
            if (call.params.containsKey("notice")) {
                group.notice = call.get("notice");
                EMServer.get().setGroupAnnouncement(group.imId, group.notice);
            }
            call.message = "修改成功";
            return null;
        });
        backend.on("mulan.group.reloadgroup", call -> {
            Group group = ownedGroup(call);
            int matched = 0;
            for (JsonObject user : new ArrayList<>(backend.users)) {
                if (group.number > 0 && EMServer.get().getGroup(group.imId).getMemberCount() >= group.number) {
                    break;
                }
                if (isMember(backend, group, user.get("id").getAsLong()) || !matches(group, user)) {
                    continue;
                }
                EMServer.get().addGroupMember(group.imId, user.get("imId").getAsString());
                matched++;
            }
            call.message = "匹配到" + matched + "位用户";
            return null;
        });
        backend.on("mulan.group.outgroup", call -> {
            JsonObject me = call.me();
            Group group = group(call);
            if (me.get("id").getAsLong() == group.ownerId) {
                throw new AppBackend.Failure("群主不能退出群聊");
            }
            EMServer.get().removeGroupMember(group.imId, me.get("imId").getAsString());
            if (me.get("id").getAsLong() == group.sofaId) {
                group.sofaId = 0;
            }
            call.message = "已退出群聊";
            return null;
        });
        backend.on("mulan.group.addgroupmember", call -> {
            JsonObject me = call.me();
            Group group = group(call);
            if (!isMember(backend, group, me.get("id").getAsLong())) {
                throw new AppBackend.Failure("你不在该群中");
            }
            JsonObject user = backend.userBy("id", call.get("uid"));
            if (user == null) {
                throw new AppBackend.Failure("用户不存在");
            }
            if (isMember(backend, group, user.get("id").getAsLong())) {
                throw new AppBackend.Failure("该用户已在群中");
            }
            if (group.number > 0 && EMServer.get().getGroup(group.imId).getMemberCount() >= group.number) {
                throw new AppBackend.Failure("群成员已满");
            }
            EMServer.get().addGroupMember(group.imId, user.get("imId").getAsString());
            call.message = "添加成功";
            return null;
        });
        backend.on("mulan.member.getarrayinfo", call -> {
            JsonArray list = new JsonArray();
            for (String imId : call.get("hxid").split(",")) {
                JsonObject user = imId.isEmpty() ? null : backend.userBy("imId", imId);
                if (user != null) {
                    // as the viewer sees the member (star, remark name) when the request names one
                    list.add(call.user == null ? profile(user)
                            : (JsonObject) backend.handle("mulan.member.detail", call.user, Collections.singletonMap("hx_id", imId)));
                }
            }
            return list;
        });
        backend.on("mulan.common.user_info", call -> {
            JsonObject user = backend.userBy("imId", call.get("uid"));
            if (user == null) {
                throw new AppBackend.Failure("用户不存在");
            }
            return profile(user);
        });
        backend.on("mulan.group.getMessage", call -> {
            int page = Math.max(1, call.getInt("page"));
            JsonArray list = new JsonArray();
            synchronized (NOTICES) {
                for (int i = (page - 1) * NOTICE_PAGE_SIZE; i < Math.min(NOTICES.size(), page * NOTICE_PAGE_SIZE); i++) {
                    list.add(NOTICES.get(i));
                }
            }
            return list;
        });
    }

    /**
     * Publishes a system notice: it heads the notice list, and every IM account hears the command
     * "system_message" with the notice as its "attr1".
     */
    public static JsonObject publishNotice(String title, String detail, String thumb) {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", title);
        notice.addProperty("detail", detail);
        notice.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        notice.addProperty("thumb", thumb);
        synchronized (NOTICES) {
            NOTICES.add(0, notice);
        }
        EMServer server = EMServer.get();
        server.register(NOTICE_SENDER, NOTICE_SENDER);
        for (String user : server.getAccounts()) {
            if (!NOTICE_SENDER.equals(user)) {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.addBody(new EMCmdMessageBody("system_message"));
                message.setTo(user);
                message.setAttribute("attr1", notice.toString());
                server.sendAs(NOTICE_SENDER, message);
            }
        }
        return notice;
    }

    private static Group group(AppBackend.Call call) {
        Group group = GROUPS.get(call.get("gid"));
        if (group == null || EMServer.get().getGroup(group.imId) == null) {
            throw new AppBackend.Failure("群不存在");
        }
        return group;
    }

    private static Group ownedGroup(AppBackend.Call call) {
        Group group = group(call);
        if (call.me().get("id").getAsLong() != group.ownerId) {
            throw new AppBackend.Failure("只有群主可以操作");
        }
        return group;
    }

    private static List<JsonObject> members(AppBackend backend, Group group) {
        List<JsonObject> list = new ArrayList<>();
        EMGroup imGroup = EMServer.get().getGroup(group.imId);
        for (String imId : imGroup.getMembers()) {
            JsonObject user = backend.userBy("imId", imId);
            if (user != null) {
                list.add(profile(user));
            }
        }
        return list;
    }

    private static boolean isMember(AppBackend backend, Group group, long userId) {
        JsonObject user = backend.userBy("id", String.valueOf(userId));
        return user != null && EMServer.get().getGroup(group.imId).getMembers().contains(user.get("imId").getAsString());
    }

    /** Sex 0 and age 0 match anyone. */
    private static boolean matches(Group group, JsonObject user) {
        return (group.sex == 0 || intOf(user, "sex") == group.sex) && (group.age == 0 || intOf(user, "age") == group.age);
    }

    private static int intOf(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static JsonObject detail(AppBackend backend, Group group) {
        JsonObject info = new JsonObject();
        info.addProperty("imId", group.imId);
        info.addProperty("name", group.name);
        info.addProperty("notice", group.notice);
        info.addProperty("ownerId", group.ownerId);
        JsonObject sofa = group.sofaId == 0 ? null : backend.userBy("id", String.valueOf(group.sofaId));
        info.add("sofaUser", sofa == null ? JsonNull.INSTANCE : profile(sofa));
        info.addProperty("entTimeStamp", group.endTime);
        JsonArray users = new JsonArray();
        for (JsonObject user : members(backend, group)) {
            users.add(user);
        }
        info.add("userList", users);
        return info;
    }

    /** What others may see of a user: the account without its secrets. */
    private static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("token");
        copy.remove("imPwd");
        copy.remove("password");
        return copy;
    }
}
