/*
 * Immutable parameters for clearing one conversation's history: the conversation ID, whether to
 * delete roaming (cloud) history, whether to sync online, and a server extension string.
 * V2NIMClearHistoryMessageOptionBuilder.builder(conversationId) fixes the conversation ID up
 * front. The with* methods adjust the other three values, and build() passes them all into the
 * private constructor. With no setters called, deleteRoam is true, onlineSync is false and the
 * extension is null.
 */
package com.netease.nimlib.sdk.v2.message.option;

import java.io.Serializable;

/**
 * 清除消息历史参数
 */
public class V2NIMClearHistoryMessageOption implements Serializable {

    /**
     * Private defaults shared by the no-arg constructor and the builder's field initialisers.
     */
    private static final boolean DEFAULT_DELETE_ROAM = true;
    private static final boolean DEFAULT_ONLINE_SYNC = false;

    private final String conversationId;
    private final boolean deleteRoam;
    private final boolean onlineSync;
    private final String serverExtension;

    /**
     * Private and uses an empty conversation ID, so outside code cannot reach it.
     */
    private V2NIMClearHistoryMessageOption() {
        this("", DEFAULT_DELETE_ROAM, DEFAULT_ONLINE_SYNC, null);
    }

    private V2NIMClearHistoryMessageOption(String conversationId, boolean deleteRoam, boolean onlineSync, String serverExtension) {
        this.conversationId = conversationId;
        this.deleteRoam = deleteRoam;
        this.onlineSync = onlineSync;
        this.serverExtension = serverExtension;
    }

    /**
     * 会话ID
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * 是否删除云端历史消息
     */
    public boolean isDeleteRoam() {
        return deleteRoam;
    }

    /**
     * 是否在线同步
     */
    public boolean isOnlineSync() {
        return onlineSync;
    }

    /**
     * 服务器扩展字段
     */
    public String getServerExtension() {
        return serverExtension;
    }

    /**
     * 清除历史消息参数构建器
     */
    public static final class V2NIMClearHistoryMessageOptionBuilder {

        private boolean deleteRoam = DEFAULT_DELETE_ROAM;
        private boolean onlineSync = DEFAULT_ONLINE_SYNC;

        private String extension;

        /**
         * Final and set only through builder(conversationId), so each builder targets exactly one
         * conversation; the value is not checked here and can be null or empty.
         */
        private final String conversationId;

        /**
         * 构造函数
         *
         * @param conversationId 会话ID
         */
        private V2NIMClearHistoryMessageOptionBuilder(String conversationId) {
            this.conversationId = conversationId;
        }

        /**
         * 获取清除历史消息参数构建器
         *
         * @param conversationId 会话ID
         * @return 清除历史消息参数构建器
         */
        public static V2NIMClearHistoryMessageOptionBuilder builder(String conversationId) {
            return new V2NIMClearHistoryMessageOptionBuilder(conversationId);
        }

        /**
         * 设置是否删除云端历史消息
         *
         * @param deleteRoam {@link V2NIMClearHistoryMessageOption#isDeleteRoam()}
         * @return 清除历史消息参数构建器
         */
        public V2NIMClearHistoryMessageOptionBuilder withDeleteRoam(boolean deleteRoam) {
            this.deleteRoam = deleteRoam;
            return this;
        }

        /**
         * 设置是否在线同步
         *
         * @param onlineSync {@link V2NIMClearHistoryMessageOption#isOnlineSync()}
         * @return 清除历史消息参数构建器
         */
        public V2NIMClearHistoryMessageOptionBuilder withOnlineSync(boolean onlineSync) {
            this.onlineSync = onlineSync;
            return this;
        }

        /**
         * 设置服务器扩展字段
         *
         * @param extension {@link V2NIMClearHistoryMessageOption#getServerExtension()}
         * @return 清除历史消息参数构建器
         */
        public V2NIMClearHistoryMessageOptionBuilder withExtension(String extension) {
            // Named extension in the builder but becomes serverExtension on the built option.
            this.extension = extension;
            return this;
        }

        /**
         * 构建
         *
         * @return 清除历史消息参数
         */
        public V2NIMClearHistoryMessageOption build() {
            // Can be called repeatedly; each call returns a new option holding the builder's
            // current values.
            return new V2NIMClearHistoryMessageOption(conversationId, deleteRoam, onlineSync, extension);
        }
    }
}
