/*
 * Fans conversation-group events out to registered V2NIMConversationGroupListener instances: a
 * group created, deleted or changed, and conversations added to or removed from a group. Each
 * dispatch method logs its input and returns early on a null or empty argument. It then wraps a
 * loop over the shared static listener set in a Runnable passed to CallbackDispatcher.dispatch.
 * The listeners are read when that task runs, not when the event is dispatched, and each listener
 * gets the same argument objects without copying.
 */
package com.netease.nimlib.v2.center;

import android.text.TextUtils;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupListener;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;
import com.netease.nimlib.util.CollectionUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 会话分组通知中心
 * 會話分組通知中心
 */
public class ConversationGroupNotificationCenter {

    /**
     * Copy-on-write set: adding an equal listener twice is ignored. Iteration in the tasks walks a
     * snapshot, so a listener may remove itself inside a callback without disturbing the loop.
     */
    private static final Set<V2NIMConversationGroupListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Returns true only when the listener was not already present; removeListener returns true
     * only when it was.
     */
    public static boolean addListener(V2NIMConversationGroupListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMConversationGroupListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchConversationGroupCreated(
            V2NIMConversationGroup conversationGroup
    ) {
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationGroupCreated, conversationGroup: " + conversationGroup);
        // Logging comes first, so a null group is still recorded before the event is dropped.
        if (conversationGroup == null) {
            return;
        }
        Runnable task = () -> {
            for (V2NIMConversationGroupListener listener : listeners) {
                listener.onConversationGroupCreated(conversationGroup);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationGroupDeleted(
            String conversationGroupId
    ) {
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationGroupDeleted, groupId: " + conversationGroupId);
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so neither kind of
        // id produces a callback.
        if (TextUtils.isEmpty(conversationGroupId)) {
            return;
        }
        Runnable task = () -> {
            for (V2NIMConversationGroupListener listener : listeners) {
                listener.onConversationGroupDeleted(conversationGroupId);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationGroupChanged(
            V2NIMConversationGroup group
    ) {
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationGroupChanged, group: " + group);
        if (group == null) {
            return;
        }
        Runnable task = () -> {
            for (V2NIMConversationGroupListener listener : listeners) {
                listener.onConversationGroupChanged(group);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationsAddedToGroup(
            String groupId,
            List<V2NIMConversation> conversations
    ) {
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationsAddedToGroup start");
        // The ternary keeps this log line from calling size() on a null list; a null list logs as
        // size null.
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationsAddedToGroup, groupId: " + groupId + ", conversations.size: " + (conversations != null ? conversations.size() : null));
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Both checks must pass. An empty group id or an empty conversation list ends the call
        // with no callback, after the summary line is logged but before the per-conversation debug
        // lines.
        if (!CollectionUtils.isNotEmpty(conversations)) {
            return;
        }
        for (V2NIMConversation conversation : conversations) {
            NimLog.debug("V2NIMConversationGroupNotificationCenter", "onConversationsAddedToGroup, conversation = " + conversation);
        }
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationsAddedToGroup end");
        // The conversations list is not copied, so every listener receives the same instance the
        // caller passed in.
        Runnable task = () -> {
            for (V2NIMConversationGroupListener listener : listeners) {
                listener.onConversationsAddedToGroup(groupId, conversations);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchConversationsRemovedFromGroup(
            String groupId,
            List<String> conversationIds
    ) {
        NimLog.info("V2NIMConversationGroupNotificationCenter", "onConversationsRemovedFromGroup, groupId: " + groupId + ", conversationIds: " + conversationIds);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Unlike the added case, the ids list is logged whole in one line rather than element by
        // element.
        if (CollectionUtils.isEmpty(conversationIds)) {
            return;
        }
        Runnable task = () -> {
            for (V2NIMConversationGroupListener listener : listeners) {
                listener.onConversationsRemovedFromGroup(groupId, conversationIds);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
