/*
 * A mutable holder for the update applied to a conversation. Its only field is the server
 * extension string.
 */
package com.netease.nimlib.sdk.v2.conversation.params;

/**
 * 设置会话更新结构
 */
public class V2NIMConversationUpdate {
    /**
     * Stays null when the no-argument constructor is used and the setter is never called.
     */
    private String serverExtension;

    public V2NIMConversationUpdate(){

    }

    public V2NIMConversationUpdate(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    @Override
    public String toString() {
        return "V2NIMConversationUpdate{" +
                "serverExtension='" + serverExtension + '\'' +
                '}';
    }
}
