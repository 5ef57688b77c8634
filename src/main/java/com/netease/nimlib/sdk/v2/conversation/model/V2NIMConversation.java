/*
 * A read-only view of one conversation: its id, type, name and avatar, unread count, sort order,
 * pinned and muted flags, group ids, last message, server and local extensions, and create and
 * update timestamps.
 */
package com.netease.nimlib.sdk.v2.conversation.model;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Serializable, so implementations must keep serializable state to be written with Java
 * serialization.
 */
public interface V2NIMConversation extends Serializable {
    /**
     * 会话id
     */
    String getConversationId();
    /**
     * 会话类型
     */
    V2NIMConversationType getType();

    /**
     * 会话名称
     */
    String getName();

    /**
     * 会话未读数
     */
    int getUnreadCount();

    /**
     * 会话头像
     */
    String getAvatar();

    /**
     * 会话排序值
     */
    long getSortOrder();

    /**
     * 是否会话置顶
     * @return false：没有置顶，true：会话置顶
     */
    boolean isStickTop();

    /**
     * 是否设置消息免打扰
     * @return false：没有设置免打扰，true：会话免打扰
     */
    boolean isMute();

    /**
     * 会话所属分组的 id 列表
     */
    List<String> getGroupIds();

    /**
     * 会话最后一条消息
     */
    V2NIMLastMessage getLastMessage();

    /**
     * 服务器扩展字段
     */
    String getServerExtension();

    /**
     * 本地会话扩展字段
     */
    String getLocalExtension();

    /**
     * 会话的创建时间戳
     */
    long getCreateTime();

    /**
     * 会话最后更新的时间戳
     */
    long getUpdateTime();
}
