/*
 * Broadcasts conversation events to registered V2NIMConversationListener instances: the sync
 * lifecycle (started, finished, failed), conversation creation, deletion and change, total and
 * filtered unread counts, and read-time updates. Every dispatch method follows one pattern: log,
 * optionally reject empty input, then hand CallbackDispatcher a Runnable that walks the static
 * listener set when it runs. The sync, count and read-time methods check nothing and forward null
 * errors, filters or ids as they arrive.
 */
package com.netease.nimlib.v2.center;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 会话通知中心
 * 會話通知中心
 */
public class ConversationNotificationCenter {

    /**
     * Shared by every dispatch method. Copy-on-write iteration means a callback that adds or
     * removes listeners does not affect the loop already running.
     */
    private static final CopyOnWriteArraySet<V2NIMConversationListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Returns false for a listener already present, since the set compares by equals;
     * removeListener returns false for one not present.
     */
    public static boolean addListener(V2NIMConversationListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMConversationListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchSyncStarted() {
        NimLog.info("V2NIMConversationNotificationCenter", "onSyncStarted");
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onSyncStarted();
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchSyncFinished() {
        NimLog.info("V2NIMConversationNotificationCenter", "onSyncFinished");
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onSyncFinished();
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    /**
     * The error may be null; it is logged and passed through unchecked.
     */
    public static void dispatchSyncFailed(V2NIMError error) {
        NimLog.info("V2NIMConversationNotificationCenter", "onSyncFailed, error: " + error);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onSyncFailed(error);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationCreated(V2NIMConversation conversation) {
        // Unlike the group center, the null check here runs before the info log and emits a
        // warning instead, so a null conversation never reaches the info log.
        if (conversation == null) {
            NimLog.warn("V2NIMConversationNotificationCenter", "onConversationCreated, conversation is null");
            return;
        }
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationCreated, conversation: " + conversation);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onConversationCreated(conversation);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationDeleted(List<String> conversationIds) {
        // No log is written for an empty id list, because the check comes before the log line.
        if (CollectionUtils.isEmpty(conversationIds)) {
            return;
        }
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationDeleted, conversationIds: " + conversationIds);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onConversationDeleted(conversationIds);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationChanged(List<V2NIMConversation> conversationList) {
        if (CollectionUtils.isEmpty(conversationList)) {
            return;
        }
        // Start and end markers bracket one debug line per conversation. For a list of three
        // conversations the log shows start, size 3, three debug lines, then end.
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationChanged start");
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationChanged, conversationList.size: " + conversationList.size());
        for (V2NIMConversation conversation : conversationList) {
            NimLog.debug("V2NIMConversationNotificationCenter", "onConversationChanged, conversation = " + conversation);
        }
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationChanged end");
        // The list reference is shared with every listener, not copied.
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onConversationChanged(conversationList);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    /**
     * There is no range check: zero and negative counts are forwarded as given.
     */
    public static void dispatchTotalUnreadCountChanged(int unreadCount) {
        NimLog.info("V2NIMConversationNotificationCenter", "onTotalUnreadCountChanged, unreadCount: " + unreadCount);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onTotalUnreadCountChanged(unreadCount);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    /**
     * The filter is forwarded as-is, including null, together with the count computed for it.
     */
    public static void dispatchUnreadCountChangedByFilter(
            V2NIMConversationFilter filter,
            int unreadCount
    ) {
        NimLog.info("V2NIMConversationNotificationCenter", "onUnreadCountChangedByFilter, filter: " + filter + ", unreadCount: " + unreadCount);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onUnreadCountChangedByFilter(filter, unreadCount);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    /**
     * readTime is passed through untouched, and the conversation id is not checked for null or
     * empty.
     */
    public static void dispatchConversationReadTimeUpdated(
            String conversationId,
            long readTime
    ) {
        NimLog.info("V2NIMConversationNotificationCenter", "onConversationReadTimeUpdated, conversationId: " + conversationId + ", readTime: " + readTime);
        Runnable task = () -> {
            for (V2NIMConversationListener listener : listeners) {
                listener.onConversationReadTimeUpdated(conversationId, readTime);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
