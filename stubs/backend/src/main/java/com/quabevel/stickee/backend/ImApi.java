// Part of the stand-in for the app's backend: the IM relay that the app's IM SDK stand-in (stubs/android) talks to (/im).
package com.quabevel.stickee.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One-to-one messages, numbered in one sequence with the IM notices; the SDK stand-in of each logged-in app pulls what
 * is new for its account every second. Unread counts follow each side's read mark. A send is refused with the codes
 * the app maps (ChatViewModel): PEER_REMOVED, BANNED, STRANGERS (an unverified sender has opened conversations with
 * two accounts today), WAIT_REPLY (an unverified sender's first message has no answer yet) and BLOCKED. The system
 * accounts send the notices ({@link #notice}); SERVICE, the customer service, answers every message.
 */
final class ImApi {
    static final String NOTIFY = "111111111", LIKED = "222222222", REPLY = "333333333", SERVICE = "999999999";
    static final int PEER_REMOVED = 20000, BANNED = 20001, STRANGERS = 20002, WAIT_REPLY = 20003, BLOCKED = 20004;
    /** Notice codes, as the app's ext/NotificationExt shows them */
    static final int LIKE = 20001, COMMENT = 20002, ANSWER = 20003, NOTICE = 20004, FAN = 20005;
    static final int STRANGERS_PER_DAY = 2, AUTH_PASS = 2;
    /** Message types: names of the SDK's V2NIMMessageType */
    static final String TEXT = "V2NIM_MESSAGE_TYPE_TEXT", IMAGE = "V2NIM_MESSAGE_TYPE_IMAGE";
    /** Names of the system accounts, which are no app accounts */
    private static final Map<String, String> SYSTEM = Map.of(NOTIFY, "系统通知", LIKED, "点赞通知", REPLY, "评论通知",
            SERVICE, "Stickee客服");
    private static final Store.ImSide UNMARKED = new Store.ImSide();

    private ImApi() {
    }

    static void register(BackendServer s) {
        s.route("POST", "/im/send", ImApi::send);
        s.route("GET", "/im/pull", ImApi::pull);
        s.route("GET", "/im/history", ImApi::history);
        s.route("GET", "/im/conversations", ImApi::conversations);
        s.route("POST", "/im/read", ImApi::read);
        s.route("POST", "/im/delete", ImApi::delete);
        s.route("GET", "/im/users", ImApi::users);
    }

    /**
     * Tells [to] of something new from the system account of [code] (LIKE from LIKED; COMMENT, ANSWER from REPLY;
     * NOTICE, FAN from NOTIFY): a message with [text] in that conversation, and the notification {"code": code}.
     */
    static void notice(Store st, String to, int code, String text) {
        String from = code == LIKE ? LIKED : code <= ANSWER ? REPLY : NOTIFY;
        add(st, from, to, TEXT, text, null, Store.randomHex(16));
        Store.ImNotice n = new Store.ImNotice();
        n.seq = next(st);
        n.time = System.currentTimeMillis();
        n.from = from;
        n.to = to;
        n.content = "{\"code\":" + code + "}";
        st.imNotices.add(n);
    }

    /** accountId, messageClientId, messageType, text, attachment: the message, as sent. */
    static Object send(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        String to = c.need("accountId");
        check(st, me, to);
        JsonElement a = c.body.get("attachment");
        Store.ImMessage m = add(st, me.accountId, to, c.need("messageType"), c.str("text"),
                a != null && a.isJsonObject() ? a.getAsJsonObject() : null, c.need("messageClientId"));
        if (SERVICE.equals(to)) {
            String what = IMAGE.equals(m.type) ? "你发来的图片" : "你的留言“" + m.text + "”";
            add(st, SERVICE, me.accountId, TEXT, "你好，客服已收到" + what + "，会在24小时内在这里回复你。", null, Store.randomHex(16));
        }
        return view(m);
    }

    private static void check(Store st, Store.Account me, String to) {
        if (me.isForbidden) throw new ApiError(BANNED, "你已被封禁，无法发送消息");
        if (SYSTEM.containsKey(to)) return;
        Store.Account peer = st.accounts.get(to);
        if (peer == null) throw new ApiError(ApiError.NO_USER, "用户不存在");
        if (peer.isDelete) throw new ApiError(PEER_REMOVED, "该用户已注销");
        if (st.isBlocked(me.accountId, to)) throw new ApiError(BLOCKED, "你已被该用户屏蔽");
        if (me.authStatus == AUTH_PASS) return;
        // The first message with each other account tells who opened that conversation, and when.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Set<String> met = new HashSet<>(), opened = new HashSet<>();
        boolean sent = false, answered = false;
        for (Store.ImMessage m : st.imMessages) {
            boolean mine = m.from.equals(me.accountId);
            String other = mine ? m.to : m.to.equals(me.accountId) ? m.from : null;
            if (other == null || SYSTEM.containsKey(other)) continue;
            if (met.add(other) && mine && m.time >= today) opened.add(other);
            if (other.equals(to)) {
                sent |= mine;
                answered |= !mine;
            }
        }
        if (answered) return;
        if (sent) throw new ApiError(WAIT_REPLY, "未认证用户收到对方回复之前，只能发送一条信息");
        if (opened.size() >= STRANGERS_PER_DAY) throw new ApiError(STRANGERS, "未认证用户每天只能给两位陌生人发消息");
    }

    /** Times are ms and rise with the sequence, so that history pages cut cleanly at a message's time. */
    private static Store.ImMessage add(Store st, String from, String to, String type, String text, JsonObject attachment,
                                       String clientId) {
        Store.ImMessage m = new Store.ImMessage();
        m.seq = next(st);
        long last = st.imMessages.isEmpty() ? 0 : st.imMessages.get(st.imMessages.size() - 1).time;
        m.time = Math.max(System.currentTimeMillis(), last + 1);
        m.clientId = clientId;
        m.from = from;
        m.to = to;
        m.type = type;
        m.text = text;
        m.attachment = attachment;
        st.imMessages.add(m);
        return m;
    }

    private static long next(Store st) {
        return Long.parseLong(st.newId("im", 1));
    }

    private static long seq(Store st) {
        return st.counters.getOrDefault("im", 0L);
    }

    private static Map<String, Object> view(Store.ImMessage m) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("messageClientId", m.clientId);
        v.put("senderId", m.from);
        v.put("receiverId", m.to);
        v.put("messageType", m.type);
        v.put("text", m.text);
        v.put("attachment", m.attachment);
        v.put("createTime", m.time);
        return v;
    }

    /** since: the newest sequence number (seq), and the messages and notifications to the caller after [since]. */
    static Object pull(Call c) {
        String me = c.user().accountId;
        long since = c.num("since", 0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("seq", seq(c.store));
        answer.put("messages", c.store.imMessages.stream().filter(m -> m.seq > since && m.to.equals(me))
                .map(ImApi::view).toList());
        answer.put("notifications", c.store.imNotices.stream().filter(n -> n.seq > since && n.to.equals(me))
                .map(n -> Map.of("senderId", n.from, "content", n.content, "timestamp", n.time)).toList());
        return answer;
    }

    /** accountId (the other account), before (ms; 0: none), limit: the messages before [before], newest first. */
    static Object history(Call c) {
        String me = c.user().accountId, other = c.need("accountId");
        long before = c.num("before", 0), limit = Math.min(100, Math.max(1, c.num("limit", 50)));
        long cleared = side(c.store, me, other).cleared;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = c.store.imMessages.size() - 1; i >= 0 && page.size() < limit; i--) {
            Store.ImMessage m = c.store.imMessages.get(i);
            boolean between = m.from.equals(me) && m.to.equals(other) || m.from.equals(other) && m.to.equals(me);
            if (between && m.seq > cleared && (before <= 0 || m.time < before)) page.add(view(m));
        }
        return page;
    }

    /** The newest sequence number (seq) and the caller's conversations: lastMessage, unreadCount, createTime. */
    static Object conversations(Call c) {
        Store st = c.store;
        String me = c.user().accountId;
        Map<String, Store.ImMessage> first = new HashMap<>(), last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Store.ImMessage m : st.imMessages) {
            String other = m.from.equals(me) ? m.to : m.to.equals(me) ? m.from : null;
            if (other == null || m.seq <= side(st, me, other).cleared) continue;
            first.putIfAbsent(other, m);
            last.put(other, m);
            if (!m.from.equals(me) && m.seq > side(st, me, other).read) unread.merge(other, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        last.forEach((other, m) -> {
            if (m.seq > side(st, me, other).hidden) list.add(Map.of("lastMessage", view(m),
                    "unreadCount", unread.getOrDefault(other, 0), "createTime", first.get(other).time));
        });
        return Map.of("seq", seq(st), "conversations", list);
    }

    /** accountId: the caller has read its conversation with that account. */
    static Object read(Call c) {
        mark(c).read = seq(c.store);
        return null;
    }

    /** accountId, clearMessage: the conversation leaves the caller's list until a new message (with its history). */
    static Object delete(Call c) {
        Store.ImSide side = mark(c);
        side.read = side.hidden = seq(c.store);
        if ("true".equals(c.str("clearMessage"))) side.cleared = side.hidden;
        return null;
    }

    private static Store.ImSide mark(Call c) {
        return c.store.imSides.computeIfAbsent(c.user().accountId + ">" + c.need("accountId"), k -> new Store.ImSide());
    }

    private static Store.ImSide side(Store st, String me, String other) {
        return st.imSides.getOrDefault(me + ">" + other, UNMARKED);
    }

    /** accountIds (comma-separated): the profiles of those that exist; serverExtension holds {"authStatus"}. */
    static Object users(Call c) {
        c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : c.need("accountIds").split(",")) {
            Store.Account a = c.store.accounts.get(id);
            if (a != null) list.add(user(id, a.nickName, a.avatar, a.gender, a.authStatus));
            else if (SYSTEM.containsKey(id)) list.add(user(id, SYSTEM.get(id), null, 0, AUTH_PASS));
        }
        return list;
    }

    private static Map<String, Object> user(String id, String name, String avatar, int gender, int authStatus) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", id);
        m.put("name", name);
        m.put("avatar", avatar);
        m.put("gender", gender);
        m.put("serverExtension", BackendServer.GSON.toJson(Map.of("authStatus", String.valueOf(authStatus))));
        return m;
    }
}
