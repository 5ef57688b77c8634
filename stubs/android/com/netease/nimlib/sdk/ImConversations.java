// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLastMessage;
import com.netease.nimlib.sdk.v2.conversation.option.V2NIMConversationOption;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationOperationResult;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in account's conversations, newest first: loaded from the relay at login, then kept up by the messages
 * sent and received. Unread counts clear on the relay too, so they hold on the next login. Main thread only.
 */
final class ImConversations implements V2NIMConversationService {
    private final ImCore core;
    private final Map<String, Conversation> all = new HashMap<>();
    private final List<V2NIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    ImConversations(ImCore core) {
        this.core = core;
    }

    void syncStarted() {
        for (V2NIMConversationListener l : listeners) l.onSyncStarted();
    }

    void sync(List<Conversation> list) {
        all.clear();
        for (Conversation c : list) all.put(c.id, c);
        for (V2NIMConversationListener l : listeners) {
            l.onSyncFinished();
            l.onTotalUnreadCountChanged(getTotalUnreadCount());
        }
    }

    void syncFailed(V2NIMError error) {
        for (V2NIMConversationListener l : listeners) l.onSyncFailed(error);
    }

    void clear() {
        all.clear();
    }

    /** [messages] sent or received move their conversations up; received ones are unread unless from [chatting]. */
    void add(List<V2NIMMessage> messages, String chatting) {
        int total = getTotalUnreadCount();
        List<V2NIMConversation> created = new ArrayList<>(), changed = new ArrayList<>();
        for (V2NIMMessage m : messages) {
            Conversation c = all.get(m.getConversationId());
            if (c == null) {
                all.put(m.getConversationId(), c = new Conversation(m, 0, m.getCreateTime()));
                created.add(c);
            } else if (!created.contains(c) && !changed.contains(c)) changed.add(c);
            c.last = new V2NIMLastMessage(m);
            c.updateTime = m.getCreateTime();
            if (!m.isSelf() && !m.getSenderId().equals(chatting)) c.unread++;
        }
        for (V2NIMConversationListener l : listeners) {
            for (V2NIMConversation c : created) l.onConversationCreated(c);
            if (!changed.isEmpty()) l.onConversationChanged(changed);
        }
        totalChanged(total);
    }

    private void totalChanged(int before) {
        int now = getTotalUnreadCount();
        if (now != before) for (V2NIMConversationListener l : listeners) l.onTotalUnreadCountChanged(now);
    }

    private static JsonObject peer(String conversationId) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", V2NIMConversationIdUtil.conversationTargetId(conversationId));
        return o;
    }

    private void unsupported(V2NIMFailureCallback failure) {
        ImCore.main(() -> failure.onFailure(new V2NIMError(ImCore.UNSUPPORTED, "IM替身不支持此操作")));
    }

    @Override
    public void addConversationListener(V2NIMConversationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeConversationListener(V2NIMConversationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void getConversationList(long offset, int limit, V2NIMSuccessCallback<V2NIMConversationResult> success,
                                    V2NIMFailureCallback failure) {
        List<V2NIMConversation> sorted = new ArrayList<>(all.values());
        Collections.sort(sorted, (a, b) -> Long.compare(b.getSortOrder(), a.getSortOrder()));
        int from = (int) Math.min(offset, sorted.size()), to = Math.min(from + limit, sorted.size());
        V2NIMConversationResult result = new V2NIMConversationResult(to, to == sorted.size(),
                new ArrayList<>(sorted.subList(from, to)));
        ImCore.main(() -> success.onSuccess(result));
    }

    @Override
    public void getConversationListByOption(long offset, int limit, V2NIMConversationOption option,
                                            V2NIMSuccessCallback<V2NIMConversationResult> success,
                                            V2NIMFailureCallback failure) {
        // The option is ignored in this stub, so this returns the same page as
        // getConversationList, where the SDK narrows the list by the option's conversation types
        // and flags.
        getConversationList(offset, limit, success, failure);
    }

    @Override
    public void getConversationListByIds(List<String> conversationIds,
                                         V2NIMSuccessCallback<List<V2NIMConversation>> success,
                                         V2NIMFailureCallback failure) {
        List<V2NIMConversation> list = new ArrayList<>();
        for (String id : conversationIds) if (all.containsKey(id)) list.add(all.get(id));
        ImCore.main(() -> success.onSuccess(list));
    }

    @Override
    public void getConversation(String conversationId, V2NIMSuccessCallback<V2NIMConversation> success,
                                V2NIMFailureCallback failure) {
        Conversation c = all.get(conversationId);
        ImCore.main(() -> {
            if (c != null) success.onSuccess(c);
            else failure.onFailure(new V2NIMError(ImCore.NOT_FOUND, "会话不存在"));
        });
    }

    @Override
    public void createConversation(String conversationId, V2NIMSuccessCallback<V2NIMConversation> success,
                                   V2NIMFailureCallback failure) {
        // Creating fails in this stub, where the SDK creates the conversation; here a conversation
        // only appears in add, when a message for it is sent or received.
        unsupported(failure);
    }

    @Override
    public void deleteConversation(String conversationId, boolean clearMessage, V2NIMSuccessCallback<Void> success,
                                   V2NIMFailureCallback failure) {
        deleteConversationListByIds(Collections.singletonList(conversationId), clearMessage, r -> success.onSuccess(null),
                failure);
    }

    /** Gone until a new message comes; with [clearMessage] its history so far is gone for good. */
    @Override
    public void deleteConversationListByIds(List<String> conversationIds, boolean clearMessage,
                                            V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> success,
                                            V2NIMFailureCallback failure) {
        core.request(() -> {
            for (String id : conversationIds) {
                JsonObject body = peer(id);
                body.addProperty("clearMessage", clearMessage);
                core.call("POST", "delete", body);
            }
            return null;
        }, nothing -> {
            int total = getTotalUnreadCount();
            List<V2NIMConversationOperationResult> results = new ArrayList<>();
            for (String id : conversationIds) {
                all.remove(id);
                if (clearMessage) core.local.remove(id);
                results.add(new V2NIMConversationOperationResult(id, null));
            }
            for (V2NIMConversationListener l : listeners) l.onConversationDeleted(conversationIds);
            totalChanged(total);
            success.onSuccess(results);
        }, failure);
    }

    @Override
    public void getConversationReadTime(String conversationId, V2NIMSuccessCallback<Long> success,
                                        V2NIMFailureCallback failure) {
        // Read times are not kept in this stub, so this and markConversationRead fail, where the
        // SDK records and returns the time; clearUnreadCountByIds is what clears unread counts
        // here.
        unsupported(failure);
    }

    @Override
    public void markConversationRead(String conversationId, V2NIMSuccessCallback<Long> success,
                                     V2NIMFailureCallback failure) {
        unsupported(failure);
    }

    @Override
    public void stickTopConversation(String conversationId, boolean stickTop, V2NIMSuccessCallback<Void> success,
                                     V2NIMFailureCallback failure) {
        // Pinning fails in this stub, unlike the SDK, so isStickTop stays false for every
        // conversation.
        unsupported(failure);
    }

    @Override
    public void updateConversationLocalExtension(String conversationId, String localExtension,
                                                 V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        // Extensions cannot be set in this stub, unlike the SDK, so getServerExtension and
        // getLocalExtension stay null.
        unsupported(failure);
    }

    @Override
    public void updateConversation(String conversationId, V2NIMConversationUpdate conversationUpdate,
                                   V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        // Updating fails in this stub, where the SDK writes the given fields to the conversation.
        unsupported(failure);
    }

    @Override
    public void clearUnreadCountByIds(List<String> conversationIds,
                                      V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> success,
                                      V2NIMFailureCallback failure) {
        core.request(() -> {
            for (String id : conversationIds) core.call("POST", "read", peer(id));
            return null;
        }, nothing -> {
            int total = getTotalUnreadCount();
            List<V2NIMConversation> changed = new ArrayList<>();
            List<V2NIMConversationOperationResult> results = new ArrayList<>();
            for (String id : conversationIds) {
                Conversation c = all.get(id);
                if (c != null && c.unread > 0) {
                    c.unread = 0;
                    changed.add(c);
                }
                results.add(new V2NIMConversationOperationResult(id, null));
            }
            if (!changed.isEmpty()) for (V2NIMConversationListener l : listeners) l.onConversationChanged(changed);
            totalChanged(total);
            success.onSuccess(results);
        }, failure);
    }

    /** Every conversation is one-to-one, so this clears them all. */
    @Override
    public void clearUnreadCountByTypes(List<V2NIMConversationType> conversationTypes, V2NIMSuccessCallback<Void> success,
                                        V2NIMFailureCallback failure) {
        clearTotalUnreadCount(success, failure);
    }

    @Override
    public void clearUnreadCountByGroupId(String groupId, V2NIMSuccessCallback<Void> success,
                                          V2NIMFailureCallback failure) {
        // Conversation groups do not exist in this stub, so clearing by group fails and
        // getGroupIds is always empty, unlike the SDK.
        unsupported(failure);
    }

    @Override
    public void clearTotalUnreadCount(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        clearUnreadCountByIds(new ArrayList<>(all.keySet()), r -> success.onSuccess(null), failure);
    }

    @Override
    public void getUnreadCountByIds(List<String> conversationIds, V2NIMSuccessCallback<Integer> success,
                                    V2NIMFailureCallback failure) {
        int count = 0;
        for (String id : conversationIds) if (all.containsKey(id)) count += all.get(id).unread;
        int result = count;
        ImCore.main(() -> success.onSuccess(result));
    }

    /** There are no groups or muted conversations, so every filter counts them all. */
    @Override
    public void getUnreadCountByFilter(V2NIMConversationFilter conversationFilter, V2NIMSuccessCallback<Integer> success,
                                       V2NIMFailureCallback failure) {
        int result = getTotalUnreadCount();
        ImCore.main(() -> success.onSuccess(result));
    }

    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        for (Conversation c : all.values()) count += c.unread;
        return count;
    }

    @Override
    public V2NIMError subscribeUnreadCountByFilter(V2NIMConversationFilter conversationFilter) {
        // Subscribing fails in this stub instead of registering the filter, so no per-filter
        // unread count change reaches a listener, unlike the SDK.
        return new V2NIMError(ImCore.UNSUPPORTED, "IM替身不支持此操作");
    }

    @Override
    public V2NIMError unsubscribeUnreadCountByFilter(V2NIMConversationFilter conversationFilter) {
        return new V2NIMError(ImCore.UNSUPPORTED, "IM替身不支持此操作");
    }

    /** A conversation of the logged-in account with one other account; it sorts by its last message's time. */
    static final class Conversation implements V2NIMConversation {
        final String id;
        final long createTime;
        int unread;
        V2NIMLastMessage last;
        long updateTime;

        Conversation(V2NIMMessage last, int unread, long createTime) {
            id = last.getConversationId();
            this.last = new V2NIMLastMessage(last);
            this.unread = unread;
            this.createTime = createTime;
            updateTime = last.getCreateTime();
        }

        @Override
        public String getConversationId() {
            return id;
        }

        @Override
        public V2NIMConversationType getType() {
            return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getAvatar() {
            return null;
        }

        @Override
        public long getSortOrder() {
            return updateTime;
        }

        @Override
        public boolean isStickTop() {
            return false;
        }

        @Override
        public boolean isMute() {
            return false;
        }

        @Override
        public List<String> getGroupIds() {
            return Collections.emptyList();
        }

        @Override
        public V2NIMLastMessage getLastMessage() {
            return last;
        }

        @Override
        public String getServerExtension() {
            return null;
        }

        @Override
        public String getLocalExtension() {
            return null;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public long getUpdateTime() {
            return updateTime;
        }
    }
}
