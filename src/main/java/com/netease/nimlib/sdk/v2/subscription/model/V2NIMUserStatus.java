/*
 * Carries one user's subscribed status. The account id, status type, client type and publish time
 * are fixed at construction, while the unique id, extension and server extension can be changed
 * later through setters. Instances come from the public constructors or from Builder, which takes
 * the four fixed values up front and the three optional ones through chained calls. The fixed
 * numbers are stored boxed so the private constructor can leave them null, and their getters turn
 * null into 0.
 */
package com.netease.nimlib.sdk.v2.subscription.model;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;

/**
 * v2用户订阅的状态
 */
public class V2NIMUserStatus {

    /**
     * 账号id
     */
    private final String accountId;

    /**
     * 在线状态
     */
    private final Integer statusType;

    /**
     * 在线的端
     */
    private final V2NIMLoginClientType clientType;

    /**
     * 发布时间
     */
    private final Long publishTime;

    /**
     * 多端在线的唯一id
     */
    private String uniqueId;

    /**
     * 扩展字段
     */
    private String extension;

    /**
     * 服务端扩展字段
     */
    private String serverExtension;

    /**
     * Sets everything null, so getStatusType and getPublishTime return 0 and the other getters
     * return null.
     */
    private V2NIMUserStatus() {
        this.accountId = null;
        this.statusType = null;
        this.clientType = null;
        this.publishTime = null;
        this.uniqueId = null;
        this.extension = null;
        this.serverExtension = null;
    }

    /**
     * Delegates with uniqueId, extension and serverExtension all null.
     */
    public V2NIMUserStatus(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime) {
        this(accountId, statusType, clientType, publishTime, null, null, null);
    }

    public V2NIMUserStatus(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime, String uniqueId, String extension, String serverExtension) {
        this.accountId = accountId;
        // The int and long arguments are boxed here, so instances made through the public
        // constructors never hold null numbers.
        this.statusType = statusType;
        this.clientType = clientType;
        this.publishTime = publishTime;
        this.uniqueId = uniqueId;
        this.extension = extension;
        this.serverExtension = serverExtension;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getStatusType() {
        // Unboxes with 0 as the fallback; without the check, a null statusType would throw
        // NullPointerException on unboxing.
        return statusType == null ? 0 : statusType;
    }

    public V2NIMLoginClientType getClientType() {
        return clientType;
    }

    public long getPublishTime() {
        return publishTime == null ? 0 : publishTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    /**
     * Prints the boxed fields directly, so a null statusType or publishTime shows as null here
     * while its getter returns 0.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("V2NIMUserStatus{");
        // extension fields are only printed in debug logging
        if (NimLog.isDebugEnabled()) {
            builder.append("accountId='").append(accountId).append('\'');
            builder.append(", statusType=").append(statusType);
            builder.append(", clientType=").append(clientType);
            builder.append(", publishTime=").append(publishTime);
            builder.append(", uniqueId='").append(uniqueId).append('\'');
            builder.append(", extension='").append(extension).append('\'');
            builder.append(", serverExtension='").append(serverExtension).append('\'');
        } else {
            // Outside debug logging the output stops after publishTime, leaving out uniqueId as
            // well as both extension fields.
            builder.append("accountId='").append(accountId).append('\'');
            builder.append(", statusType=").append(statusType);
            builder.append(", clientType=").append(clientType);
            builder.append(", publishTime=").append(publishTime);
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Holds the four fixed values as primitives taken by its only constructor, so the numbers
     * can't be null, and leaves the optional three null until they are set.
     */
    public static final class Builder {

        /**
         * 账号id
         */
        private final String accountId;

        /**
         * 在线状态
         */
        private final int statusType;

        /**
         * 在线的端
         */
        private final V2NIMLoginClientType clientType;

        /**
         * 发布时间
         */
        private final long publishTime;

        /**
         * 多端在线的唯一id
         */
        private String uniqueId;

        /**
         * 扩展字段
         */
        private String extension;

        /**
         * 服务端扩展字段
         */
        private String serverExtension;

        public Builder(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime) {
            this.accountId = accountId;
            this.statusType = statusType;
            this.clientType = clientType;
            this.publishTime = publishTime;
        }

        public Builder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder extension(String extension) {
            this.extension = extension;
            return this;
        }

        public Builder serverExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }

        /**
         * Creates a new instance on every call, so one builder can produce several statuses, and
         * later chained calls don't change ones already built.
         */
        public V2NIMUserStatus build() {
            return new V2NIMUserStatus(accountId, statusType, clientType, publishTime, uniqueId, extension, serverExtension);
        }
    }

}
