package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.option.V2NIMConversationOption;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationOperationResult;
import com.netease.nimlib.sdk.v2.conversation.result.V2NIMConversationResult;

import java.util.List;

/**
 * 会话服务
 */
public interface V2NIMConversationService {

    /**
     * 添加会话监听回调
     *
     * @param listener 会话监听
     */
    void addConversationListener(V2NIMConversationListener listener);

    /**
     * 移除会话监听回调
     *
     * @param listener 会话监听
     */
    void removeConversationListener(V2NIMConversationListener listener);

    /**
     * 获取会话列表，按照排序规则排序返回
     *
     * @param offset          分页查询的起始位置
     * @param limit           查询数量
     * @param successCallback 成功回调，会话结果 {@link V2NIMConversationResult}
     * @param failureCallback 失败回调
     */
    void getConversationList(long offset, int limit,
                             V2NIMSuccessCallback<V2NIMConversationResult> successCallback,
                             V2NIMFailureCallback failureCallback
    );

    /**
     * 根据高级设置项获取会话列表，按照排序规则排序返回
     *
     * @param offset          分页查询的起始位置
     * @param limit           查询数量
     * @param option          高级设置项
     * @param successCallback 成功回调，会话结果 {@link V2NIMConversationResult}
     * @param failureCallback 失败回调
     */
    void getConversationListByOption(long offset, int limit,
                                     V2NIMConversationOption option,
                                     V2NIMSuccessCallback<V2NIMConversationResult> successCallback,
                                     V2NIMFailureCallback failureCallback
    );

    /**
     * 根据会话id列表获取会话列表
     *
     * @param conversationIds 会话id列表
     * @param successCallback 成功回调，会话列表 {@link V2NIMConversation}
     * @param failureCallback 失败回调
     */
    void getConversationListByIds(List<String> conversationIds,
                                  V2NIMSuccessCallback<List<V2NIMConversation>> successCallback,
                                  V2NIMFailureCallback failureCallback
    );

    /**
     * 根据会话ID获取会话
     *
     * @param conversationId  会话ID
     * @param successCallback 成功回调，会话 {@link V2NIMConversation}
     * @param failureCallback 失败回调
     */
    void getConversation(String conversationId,
                         V2NIMSuccessCallback<V2NIMConversation> successCallback,
                         V2NIMFailureCallback failureCallback
    );

    /**
     * 创建会话
     *
     * @param conversationId  会话 ID
     * @param successCallback 成功回调，会话 {@link V2NIMConversation}
     * @param failureCallback 失败回调
     */
    void createConversation(String conversationId,
                            V2NIMSuccessCallback<V2NIMConversation> successCallback,
                            V2NIMFailureCallback failureCallback
    );

    /**
     * 删除会话
     *
     * @param conversationId  会话 ID
     * @param clearMessage    是否同时清除消息
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void deleteConversation(String conversationId, boolean clearMessage,
                            V2NIMSuccessCallback<Void> successCallback,
                            V2NIMFailureCallback failureCallback
    );

    /**
     * 根据会话id删除会话列表
     *
     * @param conversationIds 会话id列表
     * @param clearMessage    是否同时清除消息
     * @param successCallback 成功回调，会话操作结果列表{@link V2NIMConversationOperationResult}
     * @param failureCallback 失败回调
     */
    void deleteConversationListByIds(List<String> conversationIds, boolean clearMessage,
                                     V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> successCallback,
                                     V2NIMFailureCallback failureCallback
    );

    /**
     * 查询当前会话已读时间
     *
     * @param conversationId  会话 ID
     * @param successCallback 成功回调，会话已读时间戳
     * @param failureCallback 失败回调
     */
    void getConversationReadTime(String conversationId,
                                 V2NIMSuccessCallback<Long> successCallback,
                                 V2NIMFailureCallback failureCallback
    );

    /**
     * 标记会话已读
     *
     * @param conversationId  会话 ID
     * @param successCallback 成功回调，会话已读时间戳
     * @param failureCallback 失败回调
     */
    void markConversationRead(String conversationId,
                              V2NIMSuccessCallback<Long> successCallback,
                              V2NIMFailureCallback failureCallback
    );

    /**
     * 置顶会话
     *
     * @param conversationId  会话 ID
     * @param stickTop        true 会话置顶，false 取消置顶
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void stickTopConversation(String conversationId,
                              boolean stickTop,
                              V2NIMSuccessCallback<Void> successCallback,
                              V2NIMFailureCallback failureCallback
    );

    /**
     * 设置会话本地扩展字段
     *
     * @param conversationId  会话 ID
     * @param localExtension  本地扩展字段
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void updateConversationLocalExtension(String conversationId,
                                          String localExtension,
                                          V2NIMSuccessCallback<Void> successCallback,
                                          V2NIMFailureCallback failureCallback
    );


    /**
     * 更新会话信息
     *
     * @param conversationId       会话 ID
     * @param conversationUpdate   会话更新信息
     * @param successCallback      成功回调
     * @param failureCallback      失败回调
     */
    void updateConversation(String conversationId, V2NIMConversationUpdate conversationUpdate,
                            V2NIMSuccessCallback<Void> successCallback,
                            V2NIMFailureCallback failureCallback
    );

    /**
     * 根据会话 ID 列表清除会话未读数
     *
     * @param conversationIds 会话 ID 列表
     * @param successCallback 成功回调，会话操作结果
     * @param failureCallback 失败回调
     */
    void clearUnreadCountByIds(List<String> conversationIds,
                               V2NIMSuccessCallback<List<V2NIMConversationOperationResult>> successCallback,
                               V2NIMFailureCallback failureCallback
    );

    /**
     * 根据会话类型清除会话未读数
     *
     * @param conversationTypes 会话类型列表
     * @param successCallback   成功回调
     * @param failureCallback   失败回调
     */
    void clearUnreadCountByTypes(List<V2NIMConversationType> conversationTypes,
                                 V2NIMSuccessCallback<Void> successCallback,
                                 V2NIMFailureCallback failureCallback
    );

    /**
     * 根据分组 ID 清除会话未读数
     *
     * @param groupId         分组 ID
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void clearUnreadCountByGroupId(String groupId,
                                   V2NIMSuccessCallback<Void> successCallback,
                                   V2NIMFailureCallback failureCallback
    );

    /**
     * 清除全部的会话未读数
     *
     * @param successCallback 成功回调
     * @param failureCallback 失败回调
     */
    void clearTotalUnreadCount(V2NIMSuccessCallback<Void> successCallback,
                               V2NIMFailureCallback failureCallback
    );

    /**
     * 获取会话未读数
     *
     * @param conversationIds 会话 ID 列表
     * @param successCallback 成功回调，未读数
     * @param failureCallback 失败回调
     */
    void getUnreadCountByIds(List<String> conversationIds,
                             V2NIMSuccessCallback<Integer> successCallback,
                             V2NIMFailureCallback failureCallback);

    /**
     * 根据过滤条件获取会话未读数
     *
     * @param conversationFilter 过滤规则，可以根据会话类型、会话分组 id、是否忽略免打扰会话过滤
     * @param successCallback    成功回调，未读数
     * @param failureCallback    失败回调
     */
    void getUnreadCountByFilter(V2NIMConversationFilter conversationFilter,
                                V2NIMSuccessCallback<Integer> successCallback,
                                V2NIMFailureCallback failureCallback);

    /**
     * 获取全量会话未读数
     *
     * @return 未读数
     */
    int getTotalUnreadCount();

    /**
     * 根据过滤条件订阅会话未读数变化
     *
     * @param conversationFilter 过滤条件
     * @return 错误信息
     */
    V2NIMError subscribeUnreadCountByFilter(V2NIMConversationFilter conversationFilter);

    /**
     * 取消当前过滤规则
     *
     * @param conversationFilter 过滤条件
     * @return 错误信息
     */
    V2NIMError unsubscribeUnreadCountByFilter(V2NIMConversationFilter conversationFilter);
}
