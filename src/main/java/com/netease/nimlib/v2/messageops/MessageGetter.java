/*
 * Loads a page of history messages for a V2 conversation and decides whether the page comes from
 * the local database, the server, or both. getMessageList first has checkOption validate the
 * option, and checkOption reports any failure through the callback itself. toSessionQuery then
 * turns the option into a v1 HistoryQuery. After that the method either answers locally, pulls
 * remotely, or checks whether a local cursor already covers the requested range. Every local
 * result passes through toV2Messages before it reaches the ResultCallback. The class is a lazily
 * created singleton and keeps no state between calls.
 */
package com.netease.nimlib.v2.messageops;

import com.netease.nimlib.invocation.ResultCallback;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.GetMessageDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageQueryDirection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MessageSourcePolicy;
import com.netease.nimlib.session.history.HistoryCursor;
import com.netease.nimlib.session.history.HistoryMessageManager;
import com.netease.nimlib.session.history.HistoryQuery;
import com.netease.nimlib.util.CollectionUtil;
import com.netease.nimlib.v2.message.base.MessageModelConverter;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.service.V2ParamChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * 历史消息读取
 */
public class MessageGetter {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly constructed instance.
     */
    private static volatile MessageGetter INSTANCE;

    private MessageGetter() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static MessageGetter getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageGetter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageGetter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The callback can be answered synchronously, or later from the getLastMessage callback or
     * from pullRemote. In the non-strict newest-first case a local page may be dispatched first,
     * and the method then goes on to the cursor and remote checks, which can deliver a second
     * result to the same callback.
     */
    public void getMessageList(ResultCallback getter, V2NIMMessageListOption option) {
        // checkOption has already dispatched the failure, so only the return is left.
        if (!checkOption(getter, option)) return;

        HistoryQuery sessionQuery = toSessionQuery(option);
        // null means the conversation id could not be split into a target id and a v1 session
        // type.
        if (sessionQuery == null) {
            getter.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),
                    "invalid option").dispatch();
            return;
        }

        String targetId = sessionQuery.getTargetId();
        SessionTypeEnum sessionType = sessionQuery.getSessionType();
        long beginTime = sessionQuery.getBeginTime();
        long endTime = sessionQuery.getEndTime();

        int limit = sessionQuery.getLimit();
        GetMessageDirectionEnum direction = sessionQuery.getDirection();
        // FORWARD is the same default that toSessionQuery picks for any direction other than ASC.
        if (direction == null) direction = GetMessageDirectionEnum.FORWARD;
        // queryTime is the edge the query starts from. BACKWARD (ASC) uses beginTime and FORWARD
        // uses endTime. For example, ASC with beginTime 0 and no anchor gives queryTime 0, which
        // sends the call to the remote-only branch below.
        long queryTime = direction == GetMessageDirectionEnum.BACKWARD ? beginTime : endTime;

        // A local-only query skips the source policy and all cursor logic.
        if (option.isOnlyQueryLocal()) {
            getter.succeeded(toV2Messages(HistoryMessageManager.getInstance().queryLocal(sessionQuery))).dispatch();
            return;
        }

        // REMOTE_ONLY goes straight to the server. Every other policy value takes the local-first
        // default branch.
        MessageSourcePolicy syncOption = MessageSourcePolicy.from(PushManager.getConfig());

        switch (syncOption) {
            case REMOTE_ONLY:
                // This passes true for the same flag that the default branch clears once a local
                // page has already been dispatched.
                HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, true);
                break;
            default: {
                // 非严格模式下先从本地取一次，取到则先返回结果
                boolean notifyIncompleteResultIfNeeded = true;
                // This applies to non-strict, newest-first queries with no upper bound. endTime
                // here already includes the anchor time that toSessionQuery put in, so an anchored
                // query never enters this branch. A non-empty local hit is dispatched at once and
                // turns the flag to false for the later pullRemote calls.
                if (!sessionQuery.isStrictMode()
                        && direction == GetMessageDirectionEnum.FORWARD
                        && endTime == 0) {
                    ArrayList<IMMessage> messages = HistoryMessageManager.getInstance().queryLocal(sessionQuery);
                    if (CollectionUtil.isNotEmpty(messages)) {
                        getter.succeeded(toV2Messages(messages)).dispatch();
                        notifyIncompleteResultIfNeeded = false;
                    }
                } else if (direction == GetMessageDirectionEnum.BACKWARD && queryTime <= 0) {
                    HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, true);
                    return;
                }

                HistoryCursor cursor = HistoryMessageManager.getInstance().getLocalCursor(sessionQuery);
                // This is an effectively final copy, because the lambda below captures it and the
                // original variable is reassigned above.
                boolean finalNotifyIncompleteResultIfNeeded = notifyIncompleteResultIfNeeded;
                // 消息记录为空
                if (cursor == null) {
                    // When the last message need not be checked, an empty local record goes
                    // straight to the server.
                    if (HistoryMessageManager.getInstance().shouldCheckLastMessage(sessionQuery)) {
                        // The lambda's return value carries nothing, so every path in it returns
                        // null.
                        HistoryMessageManager.getInstance().getLastMessage(targetId, sessionType, lastMessage -> {
                            if (lastMessage == null) {
                                NimLog.info("V2MessageGetter", "on getLastMessage calllback, lastMessage: null");
                                // 拉取历史消息
                                HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, finalNotifyIncompleteResultIfNeeded);
                                return null;
                            }

                            NimLog.info("V2MessageGetter",
                                    String.format("on getLastMessage calllback, lastMessage: (uuid: %s, serverId: %s, time: %s, content: %s)",
                                            lastMessage.getUuid(), lastMessage.getServerId(),
                                            lastMessage.getTime(), lastMessage.getContent()));
                            // 尝试从cache中取
                            HistoryCursor cachedCursor = HistoryMessageManager.getInstance().getCachedCursor(targetId, sessionType);
                            // Here the cached cursor for this target and session type is used in
                            // place of the missing query cursor.
                            ArrayList<IMMessage> messages =
                                    HistoryMessageManager.getInstance().queryByCursor(sessionQuery, cachedCursor);
                            List<V2NIMMessage> result = toV2Messages(messages);
                            // A full page is answered from the cache, while a short one is pulled
                            // again. With a limit of 20, for example, 12 cached messages trigger
                            // pullRemote.
                            if (CollectionUtil.size(result) >= limit) {
                                if (getter != null) {
                                    getter.succeeded(result).dispatch();
                                }
                            } else {
                                // 拉取历史消息
                                HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, finalNotifyIncompleteResultIfNeeded);
                            }
                            return null;
                        });
                    } else {
                        HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, finalNotifyIncompleteResultIfNeeded);
                    }
                } else {
                    // 从本地数据库取回消息，检查取回的消息记录条数
                    ArrayList<IMMessage> messages =
                            HistoryMessageManager.getInstance().queryByCursor(sessionQuery, cursor);
                    // remoteCursor is built from the query's own range. The server is asked only
                    // when the local page is short and the local cursor does not contain that
                    // range. With a limit of 50 and 30 local messages, the 30 are returned if the
                    // cursor contains remoteCursor, and are otherwise fetched remotely.
                    HistoryCursor remoteCursor = HistoryCursor.fromQuery(sessionQuery);
                    if (CollectionUtil.size(messages) < limit && !cursor.contains(remoteCursor)) {
                        // 拉取历史消息
                        HistoryMessageManager.getInstance().pullRemote(sessionQuery, getter, finalNotifyIncompleteResultIfNeeded);
                    } else {
                        if (getter != null) {
                            getter.succeeded(toV2Messages(messages)).dispatch();
                        }
                    }
                }
            }
        }
    }


    /**
     * The rules are checked in order, and the first violation dispatches an INVALID_PARAMETER
     * failure with a message and returns false. The callback is used directly, so it must be
     * non-null.
     */
    private boolean checkOption(ResultCallback V2Callback,
                                V2NIMMessageListOption option) {
        if (option == null) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid option: null").dispatch();
            return false;
        }
        String conversationId = option.getConversationId();
        if (conversationId == null || !V2NIMConversationIdUtil.isConversationIdValid(conversationId)) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid conversationId: " + conversationId).dispatch();
            return false;
        }

        List<V2NIMMessageType> messageTypes = option.getMessageTypes();
        // Only null entries are rejected; a null or empty list passes.
        if (CollectionUtil.isNotEmpty(messageTypes)) {
            if (messageTypes.contains(null)) {
                V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid messageType: null").dispatch();
                return false;
            }
        }

        // A value of zero is accepted for both times, and toSessionQuery may later replace it with
        // the anchor's time.
        if (option.getBeginTime() < 0) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid beginTime: " + option.getBeginTime()).dispatch();
            return false;
        }

        if (option.getEndTime() < 0) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid endTime" + option.getEndTime()).dispatch();
            return false;
        }

        // The order check runs only when endTime is above zero, so beginTime 500 with endTime 0
        // passes.
        if (option.getEndTime() > 0
                && option.getBeginTime() > option.getEndTime()) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "beginTime larger than endTime. beginTime: " + option.getBeginTime() + " endTime: " + option.getEndTime()).dispatch();
            return false;
        }

        int limit = option.getLimit();
        // Zero is rejected as well as negative values.
        if (limit <= 0) {
            V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid limit: " + limit).dispatch();
            return false;
        }

        V2NIMMessage anchor = option.getAnchorMessage();
        if (anchor != null) {
            if (!V2ParamChecker.checkMessage(V2Callback, anchor)) {
                return false;
            }
            MessageImpl anchorImpl = (MessageImpl) anchor;
            String conversationIdOfAnchor = anchorImpl.getConversationId();
            // conversationId is known to be non-null here, and Objects.equals also covers an
            // anchor whose conversation id is null.
            if (!Objects.equals(conversationId, conversationIdOfAnchor)) {
                V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), String.format("conversationId of anchorMessage must be the same with conversationId. conversationId of anchorMessage: %s, conversationId: %s", conversationIdOfAnchor, conversationId)).dispatch();
                return false;
            }
            String clientId = anchorImpl.getMessageClientId();
            // The anchor must have a non-empty client id.
            if (clientId == null || clientId.isEmpty()) {
                V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid clientId: " + clientId).dispatch();
                return false;
            }
            long createTime = anchorImpl.getCreateTime();
            V2NIMMessageQueryDirection direction = option.getDirection();
            // For ASC with a set beginTime, the anchor must sit exactly on that bound. beginTime
            // 1000 with an anchor created at 1200 fails.
            if (option.getBeginTime() > 0
                    && direction == V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_ASC
                    && createTime != option.getBeginTime()) {
                V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), String.format("time of anchorMessage is not equal to beginTime. anchor time: %s, beginTime: %s", createTime, option.getBeginTime())).dispatch();
                return false;
            }
            // A null direction is treated like DESC here, matching toSessionQuery, which maps
            // anything other than ASC to FORWARD.
            if (option.getEndTime() > 0
                    && (direction == null || direction == V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_DESC)
                    && createTime != option.getEndTime()) {
                V2Callback.failed(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), String.format("time of anchorMessage is not equal to endTime. anchor time: %s, endTime: %s", createTime, option.getEndTime())).dispatch();
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null when the option is null or when the conversation id does not resolve to both a
     * target id and a v1 session type.
     */
    private HistoryQuery toSessionQuery(V2NIMMessageListOption option) {
        if (option == null) return null;

        HistoryQuery query = null;

        String conversationId = option.getConversationId();
        String targetId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        SessionTypeEnum sessionType = V2NIMConversationIdUtil.sessionTypeV1(V2NIMConversationIdUtil.conversationType(conversationId));
        if (targetId != null && sessionType != null) {
            String anchorClientId = null;
            long anchorServerId = 0;
            long anchorTime = 0;
            V2NIMMessage anchor = option.getAnchorMessage();
            // Without a MessageImpl anchor, the anchor fields stay null, 0 and 0, so neither time
            // bound is replaced below.
            if (anchor instanceof MessageImpl) {
                MessageImpl anchorImpl = (MessageImpl) anchor;
                anchorClientId = anchorImpl.getMessageClientId();
                anchorServerId = anchorImpl.getServerIdV1();
                anchorTime = anchor.getCreateTime();
            }

            GetMessageDirectionEnum direction = option.getDirection() == V2NIMMessageQueryDirection.V2NIM_QUERY_DIRECTION_ASC
                    ? GetMessageDirectionEnum.BACKWARD
                    : GetMessageDirectionEnum.FORWARD;
            // Each V2 type is looked up by its int value in MsgTypeEnum, and null entries stay
            // null.
            List<MsgTypeEnum> messageTypes = CollectionUtil.map(option.getMessageTypes(), data -> {
                if (data == null) return null;
                return MsgTypeEnum.typeOfValue(data.getValue());
            });

            long beginTime = option.getBeginTime();
            // For ASC with no beginTime, the anchor's time becomes the lower bound; an anchor
            // created at 1700 gives beginTime 1700. Math.max keeps a negative time at 0.
            if (beginTime == 0 && direction == GetMessageDirectionEnum.BACKWARD) {
                beginTime = Math.max(0, anchorTime);
            }

            long endTime = option.getEndTime();
            // This mirrors the rule above for FORWARD: a missing endTime takes the anchor's time.
            if (endTime == 0 && direction != GetMessageDirectionEnum.BACKWARD) {
                endTime = Math.max(0, anchorTime);
            }

            query = new HistoryQuery(targetId, sessionType,
                    beginTime, endTime,
                    anchorServerId, anchorClientId,
                    option.getLimit(), direction, messageTypes,
                    option.isStrictMode(), option.isOnlyQueryLocal(), true
            );
        }
        return query;
    }

    /**
     * Each IMMessageImpl becomes a V2 message through MessageModelConverter, and the mapping
     * yields null for any other IMMessage type.
     */
    private List<V2NIMMessage> toV2Messages(Collection<? extends IMMessage> messages) {
        return CollectionUtil.convert(messages, true, data -> {
            if (data instanceof IMMessageImpl) {
                return MessageModelConverter.toV2Message((IMMessageImpl) data);
            }
            return null;
        });
    }
}
