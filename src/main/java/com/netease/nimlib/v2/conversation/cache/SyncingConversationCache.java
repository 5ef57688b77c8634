/*
 * Buffers conversations and conversation sync notifications while a sync runs, then hands them on
 * to ConversationCacheHelper. Full-sync batches are merged into a private map keyed by
 * conversation id. Incremental batches skip the buffer and go straight to ConversationCacheHelper.
 * Queued notifies are replayed in arrival order by processSyncNotify, and updateCache pushes the
 * buffered map with the sync cursor and then empties it. Every method that touches the map or the
 * notify list is synchronized on the instance. The syncing flag is volatile and is read and
 * written without that lock.
 */
package com.netease.nimlib.v2.conversation.cache;

import android.text.TextUtils;

import com.netease.nimlib.biz.protocol.ProtocolMessage;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.v2.conversation.model.ConversationImpl;
import com.netease.nimlib.v2.handler.SyncNotifyDispatcher;
import com.netease.nimlib.v2.protocol.notify.SyncConversationNotify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds conversations and sync notifications received while a conversation sync is in progress.
 */
public class SyncingConversationCache {

    /**
     * Volatile so callers on other threads see the latest value without taking the instance lock;
     * only setSyncing changes it.
     */
    private volatile boolean syncing = false;

    /**
     * Keyed by conversation id and filled only by fullSync; updateCache and clearCache empty it.
     */
    private final Map<String, V2NIMConversation> conversations = new HashMap<>();
    /**
     * Keeps notifies in the order addSyncNotify received them until processSyncNotify replays and
     * clears them.
     */
    private final List<SyncConversationNotify> syncNotifies = new ArrayList<>();

    public static SyncingConversationCache getInstance() {
        return Holder.instance;
    }

    private SyncingConversationCache() {
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean sync) {
        syncing = sync;
    }

    public synchronized V2NIMConversation getConversation(String conversationId) {
        // Returns null both when nothing is buffered and when the id is null or empty, so callers
        // cannot tell those cases apart.
        if (conversations.size() == 0 || TextUtils.isEmpty(conversationId)) {
            return null;
        }
        return conversations.get(conversationId);
    }

    /**
     * Returns false for a null or empty list, meaning nothing was applied; any non-empty list
     * returns true on either branch.
     */
    public synchronized boolean syncConversations(List<V2NIMConversation> conversationList, boolean isFullSync) {
        if (conversationList == null || conversationList.isEmpty()) {
            return false;
        }
        NimLog.d("V2SyncingConversationCacheHelper", "syncConversations: conversationList size = " + conversationList.size() + ", isFullSync = " + isFullSync);
        if (isFullSync) {
            fullSync(conversationList);
        } else {
            incrementalSync(conversationList);
        }
        return true;
    }

    private void incrementalSync(final Collection<V2NIMConversation> conversationList) {
        if (conversationList == null || conversationList.isEmpty()) {
            return;
        }

        NimLog.d("V2SyncingConversationCacheHelper", "incrementalSync: conversationList size = " + conversationList.size());
        // Incremental changes are not buffered; they update the main cache at once and may insert
        // conversations it does not yet hold.
        ConversationCacheHelper.getInstance().updateConversationsAllowInsert(conversationList);
    }

    private void fullSync(Collection<V2NIMConversation> conversationList) {
        if (conversationList == null || conversationList.isEmpty()) {
            return;
        }

        NimLog.d("V2SyncingConversationCacheHelper", "fullSync: conversationList size = " + conversationList.size());

        for (V2NIMConversation conversation : conversationList) {
            ConversationImpl conversationImpl = (ConversationImpl) conversation;
            // Calls the synchronized getConversation while already holding the lock from
            // syncConversations; Java monitors are reentrant, so this does not block.
            ConversationImpl mergedConversation = (ConversationImpl) getConversation(conversation.getConversationId());

            // keep the locally held fields of the already cached conversation
            V2NIMConversation cached = ConversationCacheHelper.getInstance().getConversation(conversation.getConversationId());
            // With no cached entry, the incoming conversation keeps its own local extension, name,
            // avatar and mute values.
            if (cached != null) {
                conversationImpl.setLocalExtension(cached.getLocalExtension());
                conversationImpl.setName(cached.getName());
                conversationImpl.setAvatar(cached.getAvatar());
                conversationImpl.setMute(cached.isMute());
            }

            if (mergedConversation == null) {
                conversations.put(conversation.getConversationId(), conversation);
            } else {
                // Reached when an earlier full-sync page already buffered this id: the new data is
                // merged into the buffered copy. The four local fields are then set again from the
                // incoming object, which already carries the main cache's values when one existed.
                ConversationImpl merged = mergedConversation.diffAndMerge(conversationImpl, null);
                merged.setLocalExtension(conversation.getLocalExtension());
                merged.setName(conversation.getName());
                merged.setAvatar(conversation.getAvatar());
                merged.setMute(conversation.isMute());
                conversations.put(conversation.getConversationId(), merged);
            }
        }
    }

    public synchronized void addSyncNotify(SyncConversationNotify notify) {
        if (notify == null) {
            return;
        }
        NimLog.d("V2SyncingConversationCacheHelper", "addSyncConversationNotify notify = " + notify.describe());
        syncNotifies.add(notify);
    }

    public synchronized void processSyncNotify() {
        if (syncNotifies.isEmpty()) {
            return;
        }

        NimLog.d("V2SyncingConversationCacheHelper", "processSyncConversationNotify, size = " + syncNotifies.size());
        SyncNotifyDispatcher dispatcher = new SyncNotifyDispatcher();
        for (SyncConversationNotify notify : syncNotifies) {
            // Each queued notify is cast to ProtocolMessage, so any notify that is not one throws
            // ClassCastException here.
            dispatcher.dispatch((ProtocolMessage) notify);
        }

        // Cleared only after every dispatch returns; if a dispatch throws, the whole list is kept,
        // including notifies already sent.
        syncNotifies.clear();
    }

    public synchronized void updateCache(boolean isFullSync, long syncCursor) {
        NimLog.d("V2SyncingConversationCacheHelper", "updateCache isFullSync = " + isFullSync + " syncCursor = " + syncCursor);
        ConversationCacheHelper.getInstance().updateCache(conversations, isFullSync, syncCursor);
        // Emptied right after the hand-off so the next sync starts from an empty buffer.
        conversations.clear();
    }

    public synchronized void clearCache() {
        NimLog.d("V2SyncingConversationCacheHelper", "clearCache");
        // Clears only the conversation buffer; queued notifies stay until processSyncNotify runs.
        conversations.clear();
    }

    /**
     * Holder class gives lazy, thread-safe creation of the singleton through JVM class
     * initialization, with no explicit locking.
     */
    private static class Holder {
        private static final SyncingConversationCache instance = new SyncingConversationCache();
    }
}
