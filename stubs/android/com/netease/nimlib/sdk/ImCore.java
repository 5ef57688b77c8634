// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;
import com.netease.nimlib.sdk.v2.notification.V2NIMCustomNotification;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener;
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The engine behind the services: login, messages, users, notices and the open chat, through the backend stand-in's
 * IM relay (redbook/app/im/..., the login token in the header "token"). Requests run one at a time on a background
 * thread, which also pulls new messages and notices every second while an account is logged in. State, listeners
 * and callbacks run on the main thread; every call answers once, by its success or by its failure callback.
 */
public final class ImCore implements V2NIMLoginService, V2NIMMessageService, V2NIMUserService,
        V2NIMNotificationService, MsgService {
    /** Codes of failures found before the relay answers (the relay's own codes pass through) */
    static final int NOT_LOGGED_IN = 401, NOT_FOUND = 404, UNREACHABLE = 408, IMAGE_UNREADABLE = 415, UNSUPPORTED = 501;
    static final ImCore INSTANCE = new ImCore();
    private static final Gson GSON = new Gson();
    private static final long POLL_MS = 1000;
    private static final int TIMEOUT_MS = 10000, IMAGE_SIDE = 1280;

    volatile String serverUrl;
    final ImConversations conversations = new ImConversations(this);
    /** Messages kept on this device only (tips, failed sends), by conversation id */
    final Map<String, List<V2NIMMessage>> local = new HashMap<>();
    private final ScheduledExecutorService relay = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "nim-relay");
        t.setDaemon(true);
        return t;
    });
    private final List<V2NIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<V2NIMNotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
    private volatile String account, token;
    /** Counts logins and logouts, so that late answers meant for an earlier login are dropped */
    private volatile int session;
    /** The relay's sequence number received up to (relay thread only) */
    private long seq;
    private ScheduledFuture<?> poll;
    private String chatting = MSG_CHATTING_ACCOUNT_NONE;

    private ImCore() {
    }

    /** The logged-in account (from the start of its login), or null */
    public static String account() {
        return INSTANCE.account;
    }

    // ---- login ----

    @Override
    public void login(String accountId, String token, V2NIMLoginOption option, V2NIMSuccessCallback<Void> success,
                      V2NIMFailureCallback failure) {
        stop();
        account = accountId;
        this.token = token;
        int s = session;
        conversations.syncStarted();
        request(() -> {
            JsonObject answer = call("GET", "conversations", null).getAsJsonObject();
            seq = answer.get("seq").getAsLong();
            List<ImConversations.Conversation> list = new ArrayList<>();
            for (JsonElement e : answer.getAsJsonArray("conversations")) {
                JsonObject o = e.getAsJsonObject();
                list.add(new ImConversations.Conversation(message(o.getAsJsonObject("lastMessage")),
                        o.get("unreadCount").getAsInt(), o.get("createTime").getAsLong()));
            }
            return list;
        }, list -> {
            if (s != session) {
                failure.onFailure(new V2NIMError(NOT_LOGGED_IN, "登录已被新的登录取代"));
                return;
            }
            conversations.sync(list);
            // Messages and notices arrive only through this one-second poll of the relay, whereas
            // the SDK has them pushed to it over its own persistent connection.
            poll = relay.scheduleWithFixedDelay(() -> pull(s), POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
            success.onSuccess(null);
        }, error -> {
            if (s == session) {
                stop();
                conversations.syncFailed(error);
            }
            failure.onFailure(error);
        });
    }

    @Override
    public void logout(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        stop();
        main(() -> success.onSuccess(null));
    }

    private void stop() {
        session++;
        if (poll != null) poll.cancel(false);
        account = null;
        token = null;
        conversations.clear();
    }

    private void pull(int s) {
        try {
            JsonObject answer = call("GET", "pull?since=" + seq, null).getAsJsonObject();
            if (s != session) return;
            seq = answer.get("seq").getAsLong();
            List<V2NIMMessage> messages = messages(answer.getAsJsonArray("messages"));
            List<V2NIMCustomNotification> notices = GSON.fromJson(answer.get("notifications"),
                    new TypeToken<List<V2NIMCustomNotification>>() { }.getType());
            if (!messages.isEmpty() || !notices.isEmpty()) main(() -> {
                if (s == session) receive(messages, notices);
            });
        } catch (Exception e) {
            // The relay is out of reach or refused: the next pull asks again from the same sequence number.
        }
    }

    private void receive(List<V2NIMMessage> messages, List<V2NIMCustomNotification> notices) {
        if (!messages.isEmpty()) {
            conversations.add(messages, chatting);
            for (V2NIMMessageListener l : messageListeners) l.onReceiveMessages(messages);
        }
        if (!notices.isEmpty())
            for (V2NIMNotificationListener l : notificationListeners) l.onReceiveCustomNotifications(notices);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chatting = account;
    }

    // ---- messages ----

    @Override
    public void addMessageListener(V2NIMMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void removeMessageListener(V2NIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * The params argument is ignored and progress is never called, unlike the SDK, which reports
     * upload progress for attachment messages.
     */
    @Override
    public void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
                            V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
                            V2NIMProgressCallback progress) {
        String self = account, to = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        int s = session;
        message.setRoute(conversationId, self, to, true, System.currentTimeMillis());
        message.setSendingState(V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SENDING);
        for (V2NIMMessageListener l : messageListeners) l.onSendMessage(message);
        request(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("accountId", to);
            body.addProperty("messageClientId", message.getMessageClientId());
            body.addProperty("messageType", message.getMessageType().name());
            body.addProperty("text", message.getText());
            if (message.getAttachment() instanceof V2NIMMessageImageAttachment)
                body.add("attachment", image((V2NIMMessageImageAttachment) message.getAttachment()));
            return call("POST", "send", body).getAsJsonObject().get("createTime").getAsLong();
        }, time -> {
            message.setRoute(conversationId, self, to, true, time);
            message.setSendingState(V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED);
            if (s == session) conversations.add(Collections.singletonList(message), chatting);
            success.onSuccess(new V2NIMSendMessageResult(message));
        }, error -> {
            message.setSendingState(V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED);
            if (s == session) keep(message);
            failure.onFailure(error);
        });
    }

    /** The picture of [a], scaled to at most IMAGE_SIDE pixels a side, as a JPEG data: URL, with its name and size. */
    private static JsonObject image(V2NIMMessageImageAttachment a) throws IOException {
        // The picture goes inline in the send body as a base64 JPEG, instead of first being
        // uploaded to the SDK's file storage. The sample size doubles until the longer side fits
        // within IMAGE_SIDE, so a 4000x3000 photo stops at 4 and decodes at about 1000x750.
        String path = a.getPath();
        if (path == null || !new File(path).isFile()) throw new RelayException(IMAGE_UNREADABLE, "图片无法读取: " + path);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > IMAGE_SIDE) o.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) throw new RelayException(IMAGE_UNREADABLE, "图片无法读取: " + path);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        JsonObject j = new JsonObject();
        j.addProperty("url", "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        j.addProperty("name", a.getName());
        j.addProperty("width", a.getWidth());
        j.addProperty("height", a.getHeight());
        return j;
    }

    /**
     * Inserted messages are kept only in the in-memory local map, so they are gone when the
     * process ends, unlike the SDK, which writes them to its local database.
     */
    @Override
    public void insertMessageToLocal(V2NIMMessage message, String conversationId, String senderId, long createTime,
                                     V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure) {
        boolean mine = Objects.equals(senderId, account);
        message.setRoute(conversationId, senderId, mine ? V2NIMConversationIdUtil.conversationTargetId(conversationId)
                : account, mine, createTime > 0 ? createTime : System.currentTimeMillis());
        message.setSendingState(V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED);
        keep(message);
        main(() -> success.onSuccess(message));
    }

    private void keep(V2NIMMessage message) {
        List<V2NIMMessage> list = local.get(message.getConversationId());
        if (list == null) local.put(message.getConversationId(), list = new ArrayList<>());
        list.add(message);
    }

    @Override
    public void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
                               V2NIMFailureCallback failure) {
        String conversationId = option.getConversationId();
        V2NIMMessage anchor = option.getAnchorMessage();
        long before = anchor == null ? 0 : anchor.getCreateTime();
        int limit = option.getLimit();
        request(() -> messages(call("GET", "history?accountId=" + V2NIMConversationIdUtil.conversationTargetId(
                conversationId) + "&before=" + before + "&limit=" + limit, null).getAsJsonArray()), page -> {
            // The messages kept on this device that fall within the page's span join it.
            long newest = anchor == null ? Long.MAX_VALUE : before;
            long oldest = page.size() < limit ? Long.MIN_VALUE : page.get(page.size() - 1).getCreateTime();
            List<V2NIMMessage> kept = local.get(conversationId);
            if (kept != null) for (V2NIMMessage m : kept)
                if (m.getCreateTime() < newest && m.getCreateTime() >= oldest) page.add(m);
            Collections.sort(page, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
            success.onSuccess(page);
        }, failure);
    }

    /** Messages of a relay answer, as the logged-in account sees them */
    static List<V2NIMMessage> messages(JsonArray array) {
        List<V2NIMMessage> list = new ArrayList<>();
        for (JsonElement e : array) list.add(message(e.getAsJsonObject()));
        return list;
    }

    private static V2NIMMessage message(JsonObject o) {
        String from = o.get("senderId").getAsString(), to = o.get("receiverId").getAsString();
        boolean mine = from.equals(account());
        JsonElement a = o.get("attachment"), text = o.get("text");
        V2NIMMessage m = new V2NIMMessage(o.get("messageClientId").getAsString(),
                V2NIMMessageType.valueOf(o.get("messageType").getAsString()), text.isJsonNull() ? null : text.getAsString(),
                a.isJsonNull() ? null : GSON.fromJson(a, V2NIMMessageImageAttachment.class));
        m.setRoute(V2NIMConversationIdUtil.p2pConversationId(mine ? to : from), from, to, mine,
                o.get("createTime").getAsLong());
        m.setSendingState(V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED);
        return m;
    }

    // ---- users and notices ----

    @Override
    public void getUserList(List<String> accountIds, V2NIMSuccessCallback<List<V2NIMUser>> success,
                            V2NIMFailureCallback failure) {
        request(() -> GSON.<List<V2NIMUser>>fromJson(call("GET", "users?accountIds=" + TextUtils.join(",", accountIds),
                null), new TypeToken<List<V2NIMUser>>() { }.getType()), success, failure);
    }

    @Override
    public void addNotificationListener(V2NIMNotificationListener listener) {
        notificationListeners.add(listener);
    }

    @Override
    public void removeNotificationListener(V2NIMNotificationListener listener) {
        notificationListeners.remove(listener);
    }

    // ---- the relay ----

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs [work] on the relay thread, then on the main thread [done] with its result or [failure] with its error. */
    <T> void request(Callable<T> work, V2NIMSuccessCallback<T> done, V2NIMFailureCallback failure) {
        relay.execute(() -> {
            try {
                T result = work.call();
                main(() -> done.onSuccess(result));
            } catch (Exception e) {
                V2NIMError error = e instanceof RelayException ? ((RelayException) e).error
                        : new V2NIMError(UNREACHABLE, "IM服务不可用: " + e);
                main(() -> failure.onFailure(error));
            }
        });
    }

    /** One call of the relay as the logged-in account: the answer's data, or a RelayException with its code. */
    JsonElement call(String method, String path, JsonObject body) throws IOException {
        if (serverUrl == null) throw new IllegalStateException("NIMClient.init was not called");
        if (token == null) throw new RelayException(NOT_LOGGED_IN, "IM未登录");
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "redbook/app/im/" + path).openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setRequestProperty("token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            int code = answer.get("code").getAsInt();
            if (code != 200) throw new RelayException(code, answer.get("msg").getAsString());
            return answer.get("data");
        } finally {
            c.disconnect();
        }
    }

    private static final class RelayException extends IOException {
        final V2NIMError error;

        RelayException(int code, String desc) {
            super(desc);
            error = new V2NIMError(code, desc);
        }
    }
}
