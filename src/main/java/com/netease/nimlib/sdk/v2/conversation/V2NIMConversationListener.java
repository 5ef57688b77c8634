package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;

import java.util.List;

/**
 * 会话监听
 */
public interface V2NIMConversationListener {

    /**
     * 会话同步开始
     */
    void onSyncStarted();

    /**
     * 会话同步完成
     */
    void onSyncFinished();

    /**
     * 会话同步失败
     *
     * @param error 错误信息
     */
    void onSyncFailed(V2NIMError error);

    /**
     * 会话创建
     *
     * @param conversation 新建的会话
     */
    void onConversationCreated(V2NIMConversation conversation);

    /**
     * 会话删除
     *
     * @param conversationIds 会话 ID 列表
     */
    void onConversationDeleted(List<String> conversationIds);

    /**
     * 会话变更
     *
     * @param conversationList 会话列表信息
     */
    void onConversationChanged(List<V2NIMConversation> conversationList);

    /**
     * 会话已读时间更新
     *
     * @param conversationId 会话 ID
     * @param readTime       当前会话最新已读时间
     */
    void onConversationReadTimeUpdated(String conversationId, long readTime);

    /**
     * 总的会话未读数发生变化
     *
     * @param unreadCount 全量的未读数
     */
    void onTotalUnreadCountChanged(int unreadCount);

    /**
     * 会话未读数根据过滤规则发生变化
     *
     * @param filter      过滤规则
     * @param unreadCount 未读数
     */
    void onUnreadCountChangedByFilter(V2NIMConversationFilter filter, int unreadCount);
}
