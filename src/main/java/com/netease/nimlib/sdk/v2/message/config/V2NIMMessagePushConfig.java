/*
 * Builds an immutable offline-push configuration for a message. Callers get a
 * V2NIMMessagePushConfigBuilder from builder(), chain its with* setters, and call build(), which
 * copies the builder's current values into the private all-fields constructor. Both constructors
 * are private, so the builder is the only public way to get an instance. Normal push and
 * push-nickname default to on, force push defaults to off, and the text, payload and account-list
 * fields default to null. The account list is passed through by reference at every step.
 */
package com.netease.nimlib.sdk.v2.message.config;

import java.io.Serializable;
import java.util.List;

/**
 * 消息离线推送配置
 */
public class V2NIMMessagePushConfig implements Serializable {

    /**
     * Public defaults, shared by the private no-arg constructor and the builder's field
     * initialisers, so both start from the same state.
     */
    public static final boolean DEFAULT_PUSH_ENABLE = true;
    public static final boolean DEFAULT_PUSH_NICK_ENABLE = true;

    /**
     * All fields are final and have no setters, so a built config cannot be changed except through
     * the list returned by getForcePushAccountIds.
     */
    private final boolean pushEnabled;
    private final boolean pushNickEnabled;
    private final String pushContent;
    private final String pushPayload;
    private final boolean forcePush;
    private final String forcePushContent;
    private final List<String> forcePushAccountIds;

    /**
     * Private and applies only the defaults, so outside code cannot create an instance this way.
     */
    private V2NIMMessagePushConfig() {
        this(DEFAULT_PUSH_ENABLE, DEFAULT_PUSH_NICK_ENABLE, null, null,
                false, null, null);
    }

    private V2NIMMessagePushConfig(boolean pushEnabled, boolean pushNickEnabled, String pushContent, String pushPayload,
                                   boolean forcePush, String forcePushContent, List<String> forcePushAccountIds) {
        this.pushEnabled = pushEnabled;
        this.pushNickEnabled = pushNickEnabled;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
        this.forcePush = forcePush;
        this.forcePushContent = forcePushContent;
        this.forcePushAccountIds = forcePushAccountIds;
    }

    /**
     * 是否推送
     */
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * 是否需要推送昵称
     */
    public boolean isPushNickEnabled() {
        return pushNickEnabled;
    }

    /**
     * 推送内容
     */
    public String getPushContent() {
        return pushContent;
    }

    /**
     * 推送负载
     */
    public String getPushPayload() {
        return pushPayload;
    }

    /**
     * 是否强制推送
     */
    public boolean isForcePush() {
        return forcePush;
    }

    /**
     * 强推文案
     */
    public String getForcePushContent() {
        return forcePushContent;
    }

    /**
     * 强推指定accountId列表
     */
    public List<String> getForcePushAccountIds() {
        // Returns the same list object the builder received, not a copy, so later changes to the
        // caller's list show up here.
        return forcePushAccountIds;
    }

    @Override
    public String toString() {
        // The keys are "content" and "payload" rather than the field names pushContent and
        // pushPayload, which matters to anyone searching logs.
        return "V2NIMMessagePushConfig{" +
                "pushEnabled=" + pushEnabled +
                ", pushNickEnabled=" + pushNickEnabled +
                ", content='" + pushContent + '\'' +
                ", payload='" + pushPayload + '\'' +
                ", forcePush=" + forcePush +
                ", forcePushContent='" + forcePushContent + '\'' +
                ", forcePushAccountIds=" + forcePushAccountIds +
                '}';
    }

    /**
     * 推送配置构建器
     */
    public static final class V2NIMMessagePushConfigBuilder {
        /**
         * Starts from the same defaults as the class constants; forcePush starts false because of
         * Java's default for boolean fields.
         */
        private boolean pushEnabled = DEFAULT_PUSH_ENABLE;
        private boolean pushNickEnabled = DEFAULT_PUSH_NICK_ENABLE;
        private String content;
        private String payload;
        private boolean forcePush;
        private String forcePushContent;
        private List<String> forcePushAccountIds;

        /**
         * Private, so builder() is the only way to get a builder.
         */
        private V2NIMMessagePushConfigBuilder() {
        }

        /**
         * 获得推送配置构建器
         *
         * @return 构建器
         */
        public static V2NIMMessagePushConfigBuilder builder() {
            return new V2NIMMessagePushConfigBuilder();
        }

        /**
         * 设置是否推送
         *
         * @param pushEnabled {@link V2NIMMessagePushConfig#isPushEnabled}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withPushEnabled(boolean pushEnabled) {
            this.pushEnabled = pushEnabled;
            return this;
        }

        /**
         * 设置是否需要推送昵称
         *
         * @param pushNickEnabled {@link V2NIMMessagePushConfig#isPushNickEnabled}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withPushNickEnabled(boolean pushNickEnabled) {
            this.pushNickEnabled = pushNickEnabled;
            return this;
        }

        /**
         * 设置推送内容
         *
         * @param content {@link V2NIMMessagePushConfig#getPushContent()}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置推送负载
         *
         * @param payload {@link V2NIMMessagePushConfig#getPushPayload()}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * 设置是否强制推送
         *
         * @param forcePush {@link V2NIMMessagePushConfig#isForcePush()}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withForcePush(boolean forcePush) {
            this.forcePush = forcePush;
            return this;
        }

        /**
         * 设置强推内容
         *
         * @param forcePushContent {@link V2NIMMessagePushConfig#getForcePushContent()}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withForcePushContent(String forcePushContent) {
            this.forcePushContent = forcePushContent;
            return this;
        }

        /**
         * 设置强推指定accountId列表
         *
         * @param forcePushAccountIds {@link V2NIMMessagePushConfig#getForcePushAccountIds()}
         * @return 构建器
         */
        public V2NIMMessagePushConfigBuilder withForcePushAccountIds(List<String> forcePushAccountIds) {
            // Stores the reference as given; null is accepted and is passed through unchanged.
            this.forcePushAccountIds = forcePushAccountIds;
            return this;
        }

        /**
         * 构建推送配置
         *
         * @return {@link V2NIMMessagePushConfig}
         */
        public V2NIMMessagePushConfig build() {
            // Can be called many times. Each call makes a new config from the current builder
            // values, and all configs built this way share the same account list.
            return new V2NIMMessagePushConfig(pushEnabled, pushNickEnabled, content, payload,
                    forcePush, forcePushContent, forcePushAccountIds);
        }
    }
}
