/*
 * Registers each route's handler on the given AppBackend through install, keeping addresses,
 * balance logs, withdrawals, reports and orders in memory per backend, keyed by user id, while
 * balances and gift rows live on the user JSON objects themselves. The static INSTANCES map ties
 * each backend to its handler set, so team and logGift, called from elsewhere, reach that same
 * state; install has to run for a backend before either is called, or they meet a null instance.
 * Member rows come from the backend's own "mulan.member.detail" route and fall back to a copy
 * without token, IM password and balance. Lists are paged ten at a time, and page numbers below 1
 * count as 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The wallet and members area's endpoints of the backend stand-in: delivery addresses, the coin balance (the user's
 * "balance", coins) with its log and withdrawals, gift records (read from the receiver's "giftRecordList", whose
 * rows name their giver by "giverId"), follow / fan / friend lists, the team, member search, reports, VIP cards and
 * recharge. Pay orders are made but never paid here: no VIP level and no coins come from them.
 * Who follows whom is the profile area's: a member is shown as the route "mulan.member.detail" shows it to the
 * signed-in account (its "followStatus" 1 = followed).
 */
final class WalletEndpoints {

    /** Coins per yuan. */
    static final int RATIO = 10;
    private static final int PAGE_SIZE = 10;
    private static final List<Float> RECHARGE_AMOUNTS = Arrays.asList(6f, 30f, 68f, 128f, 328f, 648f);

    private static final Map<AppBackend, WalletEndpoints> INSTANCES = new WeakHashMap<>();

    private final AppBackend backend;
    private final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Long, List<JsonObject>> balanceLogs = new HashMap<>();
    private final Map<Long, List<JsonObject>> withdrawals = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private long nextAddressId = 1;

    private WalletEndpoints(AppBackend backend) {
        this.backend = backend;
    }

    static void install(AppBackend backend) {
        WalletEndpoints wallet = new WalletEndpoints(backend);
        INSTANCES.put(backend, wallet);
        wallet.register();
    }

    private void register() {
        backend.on("getAddress", call -> addressesOf(call.me()));
        backend.on("addAddress", this::addAddress);
        backend.on("updateAddress", this::updateAddress);
        backend.on("delAddress", call -> {
            List<JsonObject> list = addressesOf(call.me());
            if (!list.remove(address(list, call.getLong("addressid")))) {
                throw new AppBackend.Failure("地址不存在");
            }
            call.message = "删除成功";
            return null;
        });

        backend.on("mulan.member.balance", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("balance", balance(call.me()));
            info.addProperty("proportion", RATIO);
            return info;
        });
        backend.on("mulan.member.balance_log", call -> page(logOf(balanceLogs, call.me()), call.getInt("page")));
        backend.on("mulan.withdraw.submit", this::withdraw);
        backend.on("mulan.withdraw.log", call -> page(logOf(withdrawals, call.me()), call.getInt("page")));

        backend.on("mulan.gift.receive_log", call -> {
            JsonObject owner = userById(call.getLong("uid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : giftsOf(owner == null ? call.me() : owner)) {
                rows.add(0, row.getAsJsonObject());
            }
            return page(rows, call.getInt("page"));
        });
        backend.on("mulan.gift.song_log", call -> {
            long me = id(call.me());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject receiver : backend.users) {
                for (JsonElement element : giftsOf(receiver)) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.has("giverId") && row.get("giverId").getAsLong() == me) {
                        JsonObject sent = row.deepCopy();
                        sent.addProperty("giverName", receiver.get("nickname").getAsString());
                        rows.add(sent);
                    }
                }
            }
            rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return page(rows, call.getInt("page"));
        });

        backend.on("mulan.member.all_list", this::memberList);
        backend.on("mulan.member.search", call -> {
            String keyword = call.get("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            if (keyword.isEmpty()) {
                return found;
            }
            for (JsonObject user : backend.users) {
                if (user != call.me() && (text(user, "nickname").contains(keyword)
                        || keyword.equals(text(user, "phoneNumber")) || keyword.equals(text(user, "code")))) {
                    found.add(view(call.me(), user));
                }
            }
            return found;
        });
        backend.on("mulan.member.inform", call -> {
            call.me();
            if (userById(call.getLong("jid")) == null) {
                throw new AppBackend.Failure("举报的用户不存在");
            }
            if (call.get("reason").isEmpty()) {
                throw new AppBackend.Failure("请选择举报类型");
            }
            JsonObject report = new JsonObject();
            report.addProperty("from", id(call.me()));
            report.addProperty("jid", call.getLong("jid"));
            report.addProperty("reason", call.get("reason"));
            report.addProperty("msg", call.get("msg"));
            report.addProperty("img", call.get("img[]"));
            reports.add(report);
            call.message = "举报成功";
            return null;
        });

        backend.on("mulan.vip.list", call -> {
            call.me();
            JsonArray cards = new JsonArray();
            cards.add(card(2, 98));
            cards.add(card(3, 198));
            return cards;
        });
        backend.on("mulan.vip.order", call -> {
            long cardId = call.getLong("card_id");
            if (cardId != 2 && cardId != 3) {
                throw new AppBackend.Failure("会员卡不存在");
            }
            return order(call, "vip", cardId == 2 ? 98 : 198);
        });
        backend.on("mulan.recharge.info", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("balance", balance(call.me()));
            info.addProperty("ratio", RATIO);
            info.add("rechargeCoinList", backend.gson.toJsonTree(RECHARGE_AMOUNTS));
            return info;
        });
        backend.on("mulan.recharge.order", call -> {
            float money = Float.parseFloat(call.get("money").isEmpty() ? "0" : call.get("money"));
            if (!RECHARGE_AMOUNTS.contains(money)) {
                throw new AppBackend.Failure("充值金额无效");
            }
            return order(call, "recharge", money);
        });
    }

    /**
     * The team (my superior, then the members who joined by my invite code): what "mulan.member.relation" answers
     * when it carries no invite code. That route is the profile area's, which serves the invite code.
     */
    static JsonObject team(AppBackend backend, JsonObject me) {
        WalletEndpoints wallet = INSTANCES.get(backend);
        JsonObject team = new JsonObject();
        JsonObject superior = wallet.userById(me.has("parentId") ? me.get("parentId").getAsLong() : 0);
        if (superior != null) {
            JsonObject row = wallet.view(me, superior);
            row.addProperty("firendStatus", 1);
            team.add("superior", row);
        }
        JsonArray partners = new JsonArray();
        for (JsonObject user : backend.users) {
            if (user.has("parentId") && user.get("parentId").getAsLong() == id(me)) {
                JsonObject row = wallet.view(me, user);
                row.addProperty("firendStatus", 2);
                partners.add(row);
            }
        }
        team.add("subordinate", partners);
        return team;
    }

    /**
     * Records a sent gift: a row of the receiver's "giftRecordList" (what the gift records read) and a row of each
     * side's balance log. Called by the gift sending ("mulan.gift.send", the profile area's).
     */
    static void logGift(AppBackend backend, JsonObject from, JsonObject to, JsonObject gift, int number, double coins) {
        if (!to.has("giftRecordList") || !to.get("giftRecordList").isJsonArray()) {
            to.add("giftRecordList", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("iconUrl", text(gift, "iconUrl"));
        row.addProperty("name", text(gift, "name"));
        row.addProperty("number", number);
        row.addProperty("giverId", id(from));
        row.addProperty("giverName", text(from, "nickname"));
        row.addProperty("createTime", now());
        to.getAsJsonArray("giftRecordList").add(row);
        WalletEndpoints wallet = INSTANCES.get(backend);
        wallet.logBalance(from, "赠送礼物 " + text(gift, "name"), -coins);
        wallet.logBalance(to, "收到礼物 " + text(gift, "name"), coins);
    }

    private Object addAddress(AppBackend.Call call) {
        JsonObject address = new JsonObject();
        address.addProperty("id", nextAddressId++);
        fillAddress(address, call);
        List<JsonObject> list = addressesOf(call.me());
        list.add(address);
        makeDefaultIfAsked(list, address);
        call.message = "保存成功";
        return null;
    }

    private Object updateAddress(AppBackend.Call call) {
        List<JsonObject> list = addressesOf(call.me());
        JsonObject address = address(list, call.getLong("id"));
        if (address == null) {
            throw new AppBackend.Failure("地址不存在");
        }
        fillAddress(address, call);
        makeDefaultIfAsked(list, address);
        call.message = "保存成功";
        return null;
    }

    private static void fillAddress(JsonObject address, AppBackend.Call call) {
        for (String field : new String[] {"nickName", "phoneNumber", "area", "detailAddress"}) {
            if (call.params.containsKey(field)) {
                address.addProperty(field, call.get(field));
            }
            if (!address.has(field) || address.get(field).getAsString().trim().isEmpty()) {
                throw new AppBackend.Failure("请填写完整的收货信息");
            }
        }
        for (String field : new String[] {"province", "city"}) {
            if (call.params.containsKey(field)) {
                address.addProperty(field, call.get(field));
            }
        }
        address.addProperty("isDefault", call.getInt("isDefault") == 1 ? 1 : 0);
    }

    /** One default address, listed first. */
    private static void makeDefaultIfAsked(List<JsonObject> list, JsonObject address) {
        if (address.get("isDefault").getAsInt() == 1) {
            for (JsonObject other : list) {
                other.addProperty("isDefault", other == address ? 1 : 0);
            }
            list.remove(address);
            list.add(0, address);
        }
    }

    private Object withdraw(AppBackend.Call call) {
        JsonObject me = call.me();
        int type = call.getInt("type");
        if (call.get("realname").trim().isEmpty()) {
            throw new AppBackend.Failure("真实姓名不能为空");
        }
        String account = type == 1 ? call.get("wechat") : type == 2 ? call.get("alipay") : call.get("bank_card");
        if (type < 1 || type > 3 || account.trim().isEmpty()
                || type == 3 && (call.get("bank_name").trim().isEmpty() || call.get("bank_address").trim().isEmpty())) {
            throw new AppBackend.Failure("提现帐号不能为空");
        }
        double coins = Double.parseDouble(call.get("money").isEmpty() ? "0" : call.get("money"));
        if (coins <= 0) {
            throw new AppBackend.Failure("请输入提现金额");
        }
        if (coins > balance(me)) {
            throw new AppBackend.Failure("余额不足");
        }
        me.addProperty("balance", balance(me) - coins);
        JsonObject record = new JsonObject();
        record.addProperty("createtime", now());
        record.addProperty("realmoney", String.format(Locale.ROOT, "%.2f", coins / RATIO));
        logOf(withdrawals, me).add(0, record);
        logBalance(me, "提现", -coins);
        call.message = "提现申请已提交";
        return null;
    }

    /** Adds a row to the user's balance log (money in coins, signed). */
    void logBalance(JsonObject user, String content, double coins) {
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        row.addProperty("createtime", now());
        row.addProperty("money", String.format(Locale.ROOT, "%+.0f", coins));
        logOf(balanceLogs, user).add(0, row);
    }

    /** Type 1 friends (IM contacts), 2 the members I follow, 3 my fans; by nickname keyword, a page at a time. */
    private Object memberList(AppBackend.Call call) {
        JsonObject me = call.me();
        int type = call.getInt("type");
        List<String> friends = EMServer.get().getContacts(me.get("imId").getAsString());
        String keyword = call.get("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : backend.users) {
            if (user == me || !text(user, "nickname").contains(keyword)) {
                continue;
            }
            JsonObject row = view(me, user);
            if (type == 1 && friends.contains(text(user, "imId"))
                    || type == 2 && row.has("followStatus") && row.get("followStatus").getAsInt() == 1
                    || type == 3 && follows(user, me)) {
                rows.add(row);
            }
        }
        return page(rows, call.getInt("page"));
    }

    /** The member as the viewer sees it (the profile area's view when it serves one). */
    private JsonObject view(JsonObject viewer, JsonObject target) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", text(target, "id"));
        Object seen = backend.handle("mulan.member.detail", viewer, params);
        return seen instanceof JsonObject ? (JsonObject) seen : publicView(target);
    }

    private boolean follows(JsonObject who, JsonObject whom) {
        JsonObject seen = view(who, whom);
        return seen.has("followStatus") && seen.get("followStatus").getAsInt() == 1;
    }

    /** An unpaid order; answers what the pay SDK takes: Alipay's order info (1), WeChat's pay parameters (2). */
    private String order(AppBackend.Call call, String kind, float money) {
        int payType = call.getInt("pay_type");
        if (payType != 1 && payType != 2) {
            throw new AppBackend.Failure("请选择支付方式");
        }
        String orderNo = kind + System.nanoTime();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", id(call.me()));
        order.addProperty("kind", kind);
        order.addProperty("money", money);
        order.addProperty("payType", payType);
        order.addProperty("paid", false);
        orders.add(order);
        if (payType == 1) {
            return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", money);
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "stand-in");
        pay.addProperty("partnerid", "stand-in");
        pay.addProperty("prepayid", orderNo);
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("noncestr", orderNo);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "unsigned");
        return pay.toString();
    }

    private static JsonObject card(long id, float money) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("money", money);
        return card;
    }

    private List<JsonObject> addressesOf(JsonObject user) {
        return logOf(addresses, user);
    }

    private static JsonObject address(List<JsonObject> list, long id) {
        for (JsonObject address : list) {
            if (address.get("id").getAsLong() == id) {
                return address;
            }
        }
        return null;
    }

    private static List<JsonObject> logOf(Map<Long, List<JsonObject>> logs, JsonObject user) {
        return logs.computeIfAbsent(id(user), key -> new ArrayList<>());
    }

    private static JsonArray giftsOf(JsonObject user) {
        JsonElement gifts = user.get("giftRecordList");
        return gifts == null || !gifts.isJsonArray() ? new JsonArray() : gifts.getAsJsonArray();
    }

    private JsonObject userById(long id) {
        return backend.userBy("id", String.valueOf(id));
    }

    /** The user as others may see it: no token, no IM password, no balance. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("token");
        view.remove("imPwd");
        view.remove("balance");
        return view;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static String text(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
