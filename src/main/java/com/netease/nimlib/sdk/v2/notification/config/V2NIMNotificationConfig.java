/*
 * Holds two immutable flags, offlineEnabled and unreadEnabled, and can only be created through the
 * nested builder because the constructor is private. The builder starts from the public DEFAULT_
 * constants, so a flag never set through a with-method comes out true. build copies the builder's
 * current flags into a new config, so one builder can be reused and later changes do not touch
 * configs already built.
 */
package com.netease.nimlib.sdk.v2.notification.config;

/**
 * 推送设置
 */
public class V2NIMNotificationConfig {

    public static final boolean DEFAULT_OFFLINE_ENABLED = true;

    public static final boolean DEFAULT_UNREAD_ENABLED = true;

    private final boolean offlineEnabled;

    private final boolean unreadEnabled;

    private V2NIMNotificationConfig(boolean offlineEnabled, boolean unreadEnabled) {
        this.offlineEnabled = offlineEnabled;
        this.unreadEnabled = unreadEnabled;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public boolean isUnreadEnabled() {
        return unreadEnabled;
    }

    public static final class V2NIMNotificationConfigBuilder {
        /**
         * Both start true from the defaults; for example, calling only withOfflineEnabled(false)
         * builds a config with offline off and unread on.
         */
        private boolean offlineEnabled = DEFAULT_OFFLINE_ENABLED;
        private boolean unreadEnabled = DEFAULT_UNREAD_ENABLED;

        private V2NIMNotificationConfigBuilder() {
        }

        public static V2NIMNotificationConfigBuilder builder() {
            return new V2NIMNotificationConfigBuilder();
        }

        public V2NIMNotificationConfigBuilder withOfflineEnabled(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
            return this;
        }

        public V2NIMNotificationConfigBuilder withUnreadEnabled(boolean unreadEnabled) {
            this.unreadEnabled = unreadEnabled;
            return this;
        }

        public V2NIMNotificationConfig build() {
            return new V2NIMNotificationConfig(
                    offlineEnabled,
                    unreadEnabled
            );
        }

    }
}
