/*
 * Runs the login data sync as a chain of asynchronous requests, each stage started from the
 * previous stage's response callback. syncData reads the stored sync time tags once and hands that
 * same SyncTimeTags object on; the first request covers team and super team tags, and on success
 * conversations are synced from a stored cursor. After that, syncV2OtherData requests every
 * remaining tag, and processV2SyncResponse records the returned tag and reports login sync
 * completion. When the sync level is full or unset, team and super team members are then synced in
 * batches, each batch sent only after the previous one succeeded. Progress is published through
 * DataSyncNotifier as SYNCING and COMPLETED states per sync type, with an error attached on
 * failure.
 */
package com.netease.nimlib.v2;

import android.util.Pair;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.TeamTimeTagCache;
import com.netease.nimlib.biz.message.ProtocolMessage;
import com.netease.nimlib.biz.callback.BaseRequestCallback;
import com.netease.nimlib.biz.protocol.ProtocolTypes;
import com.netease.nimlib.datasync.DataSyncNotifier;
import com.netease.nimlib.ipc.model.SyncTimeTags;
import com.netease.nimlib.syncstate.SyncStateHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.interact.InteractManager;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncLevel;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.ack.SessionAckManager;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.superteam.SuperTeamInfo;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamInfo;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.center.SyncEventCenter;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.cache.SyncingConversationCache;
import com.netease.nimlib.v2.error.SyncError;
import com.netease.nimlib.v2.store.ConversationStore;
import com.netease.nimlib.v2.protocol.request.ConversationSyncRequest;
import com.netease.nimlib.v2.protocol.request.SuperTeamMemberSyncRequest;
import com.netease.nimlib.v2.protocol.request.SyncTimeTagRequest;
import com.netease.nimlib.v2.protocol.request.TeamMemberSyncRequest;
import com.netease.nimlib.v2.protocol.response.ConversationSyncResponse;
import com.netease.nimlib.v2.protocol.response.SyncTimeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据同步
 */
public class V2SyncUtils {


    /**
     * Entry point of the main sync, which publishes SYNCING for the main type before any request
     * goes out. The matching COMPLETED is published later, either by the team-stage failure branch
     * in syncV2Team or by processV2SyncResponse, which skips it for a response carrying tag 0.
     */
    public static void syncData() {
        NimLog.d("V2SyncUtils", "syncData");
        DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_SYNCING, null);
        // The tags are read once here, and syncV2OtherData later reads from this same object. Its
        // request is therefore built from values taken at this moment rather than from a second
        // call to TeamTimeTagCache.
        final SyncTimeTags timeTags = TeamTimeTagCache.getSyncTimeTags();
        SyncStateHelper.start();
        syncV2Team(timeTags);
    }

    /**
     * 同步二代群
     */
    private static void syncV2Team(final SyncTimeTags timeTags) {
        // 同步状态事件开始
        SyncEventCenter.start();
        NimLog.d("V2SyncUtils", "syncV2Team start");
        // Keys are protocol sync type values and each value is the stored tag for that type; this
        // first request carries only the four team and super team entries.
        final PushPacketProperties properties = new PushPacketProperties();

        long timeTag;
        // 群信息TAG
        timeTag = timeTags.getTeamTag();
        properties.put(ProtocolTypes.SyncType.TINFO.getValue(), timeTag);

        // 超大群信息TAG
        timeTag = timeTags.getSuperTeamTag();
        properties.put(ProtocolTypes.SyncType.SUPER_TINFO.getValue(), timeTag);

        // 群列表TAG
        timeTag = timeTags.getMyTeamListTag();
        properties.put(ProtocolTypes.SyncType.MY_TLIST.getValue(), timeTag);

        // 超大群列表TAG
        timeTag = timeTags.getMySuperTeamListTag();
        properties.put(ProtocolTypes.SyncType.MY_SUPER_TLIST.getValue(), timeTag);

        SyncTimeTagRequest request = new SyncTimeTagRequest();
        request.setProperties(properties);
        RequestManager.getInstance().sendRequest(false, new BaseRequestCallback(request) {
            @Override
            public void onResponse(ProtocolMessage response) {
                super.onResponse(response);
                // On failure the whole main sync ends here. Conversations and other data are not
                // requested, the syncing flag is cleared, and login sync is still marked
                // completed. The main type is then published as COMPLETED, carrying the response
                // code as a SyncError.
                if (!response.isSuccess()) {
                    // 同步失败
                    NimLog.d("V2SyncUtils", "syncV2Team fail");
                    SyncStateHelper.notifyResult(false, response.getCode());
                    SyncEventCenter.dispatchError(new SyncError(response.getCode()));
                    AccountManager.setSyncing(false);
                    AccountManager.onLoginSyncCompleted();
                    DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, new SyncError(response.getCode()));
                    return;
                } else {
                    // 同步状态事件完成
                    SyncEventCenter.finish();
                    NimLog.d("V2SyncUtils", "syncV2Team success");
                }

                // 同步会话
                syncV2Conversation(b -> {
                    // Runs for both outcomes of the conversation sync. Temporary team and super
                    // team entries are completed only when it reported true, but syncV2OtherData
                    // is called either way, so a failed conversation sync does not stop the main
                    // sync.
                    if (Boolean.TRUE.equals(b)) {
                        ConversationCacheHelper.getInstance().completeDataByTempTeam();
                        ConversationCacheHelper.getInstance().completeDataByTempSuperTeam();
                    }
                    syncV2OtherData(timeTags);
                });
            }
        });
    }

    /**
     * 同步会话
     */
    public static void syncV2Conversation(SyncCallback<Boolean> callback) {
        // Announces the start, marks the syncing cache, then requests conversations after the
        // stored cursor, or after 0 when a reset is pending. Both response paths call the optional
        // callback first, then clear the syncing flag and announce the result. With a null
        // callback, only the notification centers learn the outcome.
        NimLog.d("V2SyncUtils", "syncV2Conversation start ");
        // 通知上层开始同步
        ConversationNotificationCenter.dispatchSyncStarted();
        // Stays true for the whole request; each of the two response paths sets it back to false.
        SyncingConversationCache.getInstance().setSyncing(true);

        // 请求
        long cursor = ConversationStore.getCursor();
        // A pending reset forces a full sync from cursor 0, and the flag is cleared once the
        // sync succeeds.
        final boolean resetCursor = ConversationStore.isCursorReset();
        // For example, a stored cursor of 1200 with the reset flag set sends a request for cursor
        // 0; without the flag, 1200 is sent unchanged.
        if (resetCursor) {
            cursor = 0;
            NimLog.d("V2SyncUtils", "syncConversations reset cursor");
        }
        ConversationSyncRequest request = new ConversationSyncRequest(cursor);
        RequestManager.getInstance().sendRequest(false, new BaseRequestCallback(request) {
            @Override
            public void onResponse(ProtocolMessage response) {
                super.onResponse(response);
                // Failure leaves the reset flag untouched, so a pending reset makes the next
                // attempt start from 0 again. The callback receives false before the syncing flag
                // is cleared and the failure is dispatched.
                if (!response.isSuccess()) {
                    // 同步失败
                    NimLog.d("V2SyncUtils", "syncV2Conversation fail");
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                    // 通知上层同步失败
                    SyncingConversationCache.getInstance().setSyncing(false);
                    ConversationNotificationCenter.dispatchSyncFailed(new SyncError(response.getCode()));
                    return;
                }

                NimLog.d("V2SyncUtils", "syncV2Conversation success");
                if (resetCursor) {
                    ConversationStore.setCursorReset(AccountManager.getAccountId(), false);
                }
                // Only a successful response is cast, and the cast assumes the response to this
                // request is a ConversationSyncResponse. Its full-sync flag and time tag go into
                // the syncing cache before unread counts are recomputed.
                ConversationSyncResponse syncResponse = (ConversationSyncResponse) response;
                SyncingConversationCache.getInstance().updateCache(syncResponse.isFullSync(), syncResponse.getTimeTag());
                ConversationCacheHelper.getInstance().refreshAllUnread();

                // 回调
                if (callback != null) {
                    // The callback runs while the syncing flag is still true. In the syncV2Team
                    // flow it completes temporary teams and sends the other-data request before
                    // the finish is dispatched below.
                    callback.onCallback(true);
                }
                // 通知上层同步完成
                SyncingConversationCache.getInstance().setSyncing(false);
                // The cached tag changes are processed only after the syncing flag is cleared and
                // the finish has been dispatched.
                ConversationNotificationCenter.dispatchSyncFinished();

                // 处理缓存的TAG变化
                SyncingConversationCache.getInstance().processSyncNotify();
            }
        });
    }

    /**
     * 同步其他数据
     */
    private static void syncV2OtherData(final SyncTimeTags timeTags) {
        // Builds the second tag request from the same SyncTimeTags object, one entry per data
        // type. The customer-service unread entry is always sent with a literal 0 instead of a
        // stored tag, and three entries are added only when the matching SDK option is on. The
        // response is reported to SyncStateHelper and then handed to processV2SyncResponse
        // whatever its outcome.
        final PushPacketProperties properties = new PushPacketProperties();

        final long before = System.currentTimeMillis();
        NimLog.d("V2SyncUtils", "syncV2OtherData start");
        long timeTag;
        NimLog.info("V2SyncUtils", "syncV2OtherData after get Data,cost time = " + (System.currentTimeMillis() - before));

        // 未读消息TAG
        timeTag = timeTags.getUnreadMessageTag();
        properties.put(ProtocolTypes.SyncType.UNREAD_MESSAGE.getValue(), timeTag);
        // 客服未读消息TAG
        properties.put(ProtocolTypes.SyncType.YSF_UNREAD_MSG.getValue(), 0);
        // 免打扰TAG
        timeTag = timeTags.getDndPushTag();
        properties.put(ProtocolTypes.SyncType.DND_PUSH.getValue(), timeTag);
        // 音视频呼叫TAG
        timeTag = timeTags.getAvChatTag();
        properties.put(ProtocolTypes.SyncType.AVCHAT.getValue(), timeTag);
        // 漫游消息TAG
        timeTag = timeTags.getRoamingMessageTag();
        properties.put(ProtocolTypes.SyncType.ROAMING_MSG.getValue(), timeTag);
        // 黑名单TAG
        timeTag = timeTags.getBlackAndMuteTag();
        properties.put(ProtocolTypes.SyncType.BLACK_AND_MUTE.getValue(), timeTag);
        // 好友列表TAG
        timeTag = timeTags.getFriendListTag();
        properties.put(ProtocolTypes.SyncType.FREIND_LIST.getValue(), timeTag);
        // 用户信息TAG
        timeTag = timeTags.getMyInfoTag();
        properties.put(ProtocolTypes.SyncType.MY_INFO.getValue(), timeTag);
        //好友信息TAG
        timeTag = timeTags.getFriendInfoTag();
        properties.put(ProtocolTypes.SyncType.FRIEND_INFO.getValue(), timeTag);
        // 消息阅读TAG
        timeTag = timeTags.getMessageReadTag();
        properties.put(ProtocolTypes.SyncType.MSG_READ.getValue(), timeTag);
        // 静音push
        timeTag = timeTags.getDontNopPushTag();
        properties.put(ProtocolTypes.SyncType.DONNOP_PUSH.getValue(), timeTag);
        // 删除漫游消息
        timeTag = timeTags.getRoamDeleteMessageTag();
        properties.put(ProtocolTypes.SyncType.ROAM_DELETE_MSG.getValue(), timeTag);
        // 单聊已读回执
        if (SdkConfig.getConfig().sessionReadAck) {
            // With sessionReadAck off, the session ack list key is left out of the request rather
            // than sent as 0. The super team ack entry further down depends on the same option.
            timeTag = timeTags.getSessionAckListTag();
            properties.put(ProtocolTypes.SyncType.SESSION_ACK_LIST.getValue(), timeTag);
            NimLog.info("V2SyncUtils", "syncV2OtherData session ack list, syncTimeTag=" + timeTag);
        }
        // 机器人
        timeTag = timeTags.getRobotListTag();
        properties.put(ProtocolTypes.SyncType.ROBOT_LIST.getValue(), timeTag);
        // 广播消息
        timeTag = timeTags.getBroadcastMessageTag();
        properties.put(ProtocolTypes.SyncType.BROADCAST_MSG.getValue(), timeTag);
        // 信令消息
        timeTag = timeTags.getSignallingMessageTag();
        properties.put(ProtocolTypes.SyncType.SIGNALLING_MSG.getValue(), timeTag);
        // 超大群已读回执
        if (SdkConfig.getConfig().sessionReadAck) {
            timeTag = timeTags.getSuperTeamSessionAckListTag();
            NimLog.info("V2SyncUtils", "syncV2OtherData super team session ack list, syncTimeTag=" + timeTag);
            properties.put(ProtocolTypes.SyncType.SUPERTEAM_SESSION_ACK_LIST.getValue(), timeTag);
        }
        // 自己清除漫游消息
        timeTag = timeTags.getMessageDeleteSelfTag();
        properties.put(ProtocolTypes.SyncType.MSG_DELETE_SELF.getValue(), timeTag);
        // 置顶会话
        if (SdkConfig.getConfig().notifyStickTopSession) {
            // Stick-top sessions are requested only when notifyStickTopSession is enabled;
            // otherwise the key is absent from the request.
            timeTag = timeTags.getStickTopSessionTag();
            properties.put(ProtocolTypes.SyncType.STICK_TOP_SESSION.getValue(), timeTag);
        }
        // 批量删除会话中的历史消息，自己其他端删除通知
        timeTag = timeTags.getSessionHistoryMessagesDeleteTag();
        properties.put(ProtocolTypes.SyncType.SESSION_HISTORY_MSGS_DELETE.getValue(), timeTag);

        // 超大群漫游消息TAG
        timeTag = timeTags.getSuperRoamingMessageTag();
        properties.put(ProtocolTypes.SyncType.SUPER_ROAMING_MSG.getValue(), timeTag);

        // 删除超大群漫游消息
        timeTag = timeTags.getRoamSuperTeamDeleteMessageTag();
        properties.put(ProtocolTypes.SyncType.ROAM_SUPERTEAM_DELETE_MSG.getValue(), timeTag);

        // p2p群变更信息
        timeTag = timeTags.getP2pTeamModifyMessageTag();
        properties.put(ProtocolTypes.SyncType.P2P_TEAM_MODIFY_MMESSAGE.getValue(), timeTag);

        // 超大群变更信息
        timeTag = timeTags.getSuperTeamModifyMessageTag();
        properties.put(ProtocolTypes.SyncType.SUPERTEAM_MODIFY_MMESSAGE.getValue(), timeTag);

        NimLog.info("V2SyncUtils", "syncV2OtherData before send request,cost time = " + (System.currentTimeMillis() - before));
        NimLog.d("V2SyncUtils", "syncV2OtherData request sync time tags : " + timeTags);
        SyncTimeTagRequest request = new SyncTimeTagRequest();
        request.setProperties(properties);
        RequestManager.getInstance().sendRequest(false, new BaseRequestCallback(request) {
            @Override
            public void onResponse(ProtocolMessage response) {
                super.onResponse(response);
                // The sync state helper learns success or failure first. processV2SyncResponse is
                // then called for both outcomes and decides what to store.
                SyncStateHelper.notifyResult(response.isSuccess(), response.getCode());
                NimLog.d("V2SyncUtils", "syncV2OtherData end,response is : " + response.isSuccess());
                processV2SyncResponse(response);
            }
        });

        NimLog.d("V2SyncUtils", "syncV2OtherData send login v2 sync data request");
    }

    /**
     * Finishes the main sync from the other-data response. It stores the returned tag and
     * completes temporary conversation data only on success. For both outcomes it clears the
     * syncing flag, completes login sync and publishes COMPLETED, then may start the member syncs.
     */
    private static void processV2SyncResponse(ProtocolMessage response) {
        NimLog.d("V2SyncUtils", "processV2SyncResponse start");
        // The mix push interact, when registered, is told sync completed before the tag is
        // checked. It therefore hears about every response, including one with tag 0 that returns
        // early below.
        IMixPushInteract mixPushInteract = (IMixPushInteract) InteractManager.getInstance().getInteract(IMixPushInteract.class);
        if (mixPushInteract != null) {
            mixPushInteract.onSyncCompleted();
        }

        // The cast assumes every response to the other-data request, failed ones included, is a
        // SyncTimeTagResponse.
        SyncTimeTagResponse syncTimeTagResponse = (SyncTimeTagResponse) response;
        long timeTag = syncTimeTagResponse.getTimeTag();

        // A tag of 0 returns before the syncing flag is cleared, before login completion and
        // before the COMPLETED notice, so none of these happen for such a response.
        if (timeTag == 0) {
            NimLog.d("V2SyncUtils", "this is fake sync response in ui process");
            return;
        }
        AccountManager.setSyncing(false);

        // Only a successful response sets the stored sync tag and the ack tag to the returned
        // value, and only then are temporary friend, team and super team conversations completed.
        if (response.isSuccess()) {
            TeamTimeTagCache.updateSyncTag(timeTag);
            // 更新已读回执的TAG
            SessionAckManager.getInstance().updateAck(timeTag);
            // 遍历缓存，将临时会话的群信息补充完整
            ConversationCacheHelper.getInstance().completeDataByTempFriend();
            ConversationCacheHelper.getInstance().completeDataByTempTeam();
            ConversationCacheHelper.getInstance().completeDataByTempSuperTeam();
        }

        NimLog.d("V2SyncUtils", "SDK login sync data completed");
        // Reached on failure too: login sync is marked completed, and the main type is published
        // as COMPLETED with a null error.
        AccountManager.onLoginSyncCompleted();
        DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);

        V2NIMDataSyncLevel syncLevel = PushManager.getInstance().getDataSyncLevel();
        NimLog.d("V2SyncUtils", "syncV2OtherData syncLevel = " + syncLevel);
        // A null sync level counts as full. Both member syncs get a null conversation list, so
        // their batches follow plain map iteration order with no conversations placed first. The
        // super team chain is started as soon as the team method returns, and each chain advances
        // only from its own callbacks.
        if (syncLevel == null || syncLevel == V2NIMDataSyncLevel.V2NIM_DATA_SYNC_TYPE_LEVEL_FULL) {
            syncV2TeamMembers(null);
            syncV2SuperTeamMembers(null);
        }
    }

    /**
     * 同步普通群成员
     */
    private static void syncV2TeamMembers(List<V2NIMConversation> conversationList) {
        // Collects every local team whose member data may be stale and clears the stored members
        // of teams with no member tag. It then sends the remaining team ids with their member tags
        // in batches of up to 2000. When the option is off, it returns before publishing any team
        // member state.
        NimLog.d("V2SyncUtils", "syncV2TeamMembers start");
        if (!SdkConfig.isTeamMemberSyncEnabled()) {
            NimLog.d("V2SyncUtils", "syncV2TeamMembers disable");
            return;
        }
        DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_SYNCING, null);
        List<Team> teams = TeamDBHelper.queryAllTeams();
        Map<String, Long> tagMap = new HashMap<>();
        ArrayList<String> clearDataList = new ArrayList<>();
        // A member tag of 0 puts the team in the clear list and also always in tagMap, since the
        // skip below needs a nonzero tag. A nonzero tag is skipped when the team info tag is not
        // newer. For example, member tag 500 with team tag 500 is skipped; with team tag 700 it is
        // sent as (id, 500); a member tag of 0 is sent as (id, 0).
        for (Team team : teams) {
            long tag = TeamTimeTagCache.getTeamTag(team.getId());
            if (tag == 0) {
                clearDataList.add(team.getId());
            }

            // The cast assumes every team returned by queryAllTeams is a TeamInfo; any other Team
            // type would throw here.
            if (tag != 0 && ((TeamInfo) team).getTimeTag() <= tag) {
                // 群信息timeTag小于等于群成员timeTag，不需要同步群成员
                continue;
            }
            tagMap.put(team.getId(), tag);
        }
        // Clearing runs before any member request is sent and only for teams whose member tag was
        // 0. Their stored members are therefore removed before the batches carrying tag 0 for them
        // go out.
        if (!clearDataList.isEmpty()) {
            // 删除同步群的脏数据
            TeamDBHelper.clearTeamMembers(false, clearDataList);
        }
        NimLog.d("V2SyncUtils", "syncV2TeamMembers clear team member dirty data, size =" + clearDataList.size() + " , data = " + clearDataList);

        // When no team needs a member sync, no request is made and COMPLETED is published directly
        // to close the SYNCING notice above.
        if (tagMap.isEmpty()) {
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            NimLog.d("V2SyncUtils", "syncV2TeamMembers no need to sync team member info ");
            return;
        }
        // A non-empty tagMap always yields at least one batch. The chain below starts at index 0
        // and publishes COMPLETED itself, either once past the last batch or with an error on the
        // first failed one.
        List<List<Pair<String, Long>>> teamTagList = buildTeamTagBatches(tagMap, conversationList);
        if (CollectionUtils.isNotEmpty(teamTagList)) {
            sendSyncTeamRequestOneByOne(teamTagList, 0);
            NimLog.d("V2SyncUtils", "syncV2TeamMembers, request amount = " + teamTagList.size() + " , data = " + teamTagList);
        } else {
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            NimLog.d("V2SyncUtils", "syncV2TeamMembers, no need to sync super team member info ");
        }
    }

    /**
     * Orders the pending (team id, member tag) pairs and cuts them into batches of at most 2000.
     * Ids of conversationList items that pass the type check and are pending in tagMap come first,
     * in list order, and are removed from the caller's map. The remaining pairs follow in map
     * iteration order.
     */
    private static List<List<Pair<String, Long>>> buildTeamTagBatches(Map<String, Long> tagMap, List<V2NIMConversation> conversationList) {
        List<List<Pair<String, Long>>> result = new ArrayList<>();
        List<Pair<String, Long>> dataList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(conversationList)) {
            for (V2NIMConversation item : conversationList) {
                if (item.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM) {
                    String teamId = V2NIMConversationIdUtil.conversationTargetId(item.getConversationId());
                    if (tagMap.containsKey(teamId)) {
                        // remove returns the stored tag and drops the entry in one step, so the
                        // loop below cannot add the same team a second time.
                        dataList.add(new Pair<>(teamId, tagMap.remove(teamId)));
                    }
                }
            }
        }
        if (tagMap.size() > 0) {
            for (Map.Entry<String, Long> entrySet : tagMap.entrySet()) {
                dataList.add(new Pair<>(entrySet.getKey(), entrySet.getValue()));
            }
        }
        int listSize = dataList.size();
        // Uses fixed windows of 2000. For 4500 pairs, endIndex is 2000, 4000, then 4000 + min(500,
        // 2000) = 4500, giving batches of 2000, 2000 and 500. An empty dataList gives no batches.
        for (int i = 0; i < listSize; i += 2000) {
            int endIndex = i + Math.min(listSize - i, 2000);
            // subList returns views backed by dataList rather than copies, so dataList must not
            // change structurally while the batches are in use.
            List<Pair<String, Long>> tempList = dataList.subList(i, endIndex);
            result.add(tempList);
        }
        return result;
    }

    /**
     * 一次同步一次请求
     */
    private static void sendSyncTeamRequestOneByOne(final List<List<Pair<String, Long>>> teamTagList, final int index) {
        // Sends the batch at index and, from its success callback, calls itself with index + 1, so
        // this chain has at most one team member request pending at a time. An empty list returns
        // without publishing anything.
        if (CollectionUtils.isEmpty(teamTagList)) {
            NimLog.d("V2SyncUtils", "sendSyncTeamRequestOneByOne, teamTagList is empty");
            return;
        }
        // Being past the last batch means every request succeeded, so COMPLETED is published
        // without an error; with 3 batches this happens on the call with index 3.
        if (index >= teamTagList.size()) {
            NimLog.d("V2SyncUtils", "sendSyncTeamRequestOneByOne, index =" + index + ", all request completed");
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            return;
        }
        List<Pair<String, Long>> currentTagList = teamTagList.get(index);
        NimLog.d("V2SyncUtils", "sendSyncTeamRequestOneByOne, index =" + index + ", currentTagList.size = " + currentTagList.size());
        TeamMemberSyncRequest request = new TeamMemberSyncRequest(currentTagList);
        BaseRequestCallback callback = new BaseRequestCallback(request) {
            @Override
            public void onResponse(ProtocolMessage response) {
                NimLog.d("V2SyncUtils", "sendSyncTeamRequestOneByOne, index =" + index + ", code=" + response.getCode());
                // On success the next batch is requested. On failure the chain stops, the
                // remaining batches are never sent, and COMPLETED carries the response code.
                if (response.isSuccess()) {
                    sendSyncTeamRequestOneByOne(teamTagList, index + 1);
                } else {
                    DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, new SyncError(response.getCode()));
                }
            }
        };
        RequestManager.getInstance().sendRequest(false, callback);
    }

    /**
     * 同步超大群成员
     */
    private static void syncV2SuperTeamMembers(List<V2NIMConversation> conversationList) {
        // Follows the same flow as the team member sync, but pending super teams are split by
        // member limit. Each batch mixes up to 10 large teams with small teams, for at most 500
        // ids per request.
        NimLog.d("V2SyncUtils", "syncV2SuperTeamMembers start");
        if (!SdkConfig.isSuperTeamMemberSyncEnabled()) {
            NimLog.d("V2SyncUtils", "syncV2SuperTeamMembers disable");
            return;
        }

        DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_SUPER_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_SYNCING, null);
        List<SuperTeam> teams = SuperTeamDBHelper.queryAllSuperTeams();
        Map<String, Long> largeTagMap = new HashMap<>();
        Map<String, Long> smallTagMap = new HashMap<>();
        ArrayList<String> clearDataList = new ArrayList<>();
        for (SuperTeam team : teams) {
            // Same skip rule as for teams: member tag 0 sends the team to both the clear list and
            // a pending map, and a nonzero tag is kept only when the super team info tag is newer.
            long tag = TeamTimeTagCache.getSuperTeamTag(team.getId());
            if (tag == 0) {
                clearDataList.add(team.getId());
            }

            // The cast assumes each SuperTeam from the database is a SuperTeamInfo.
            if (tag != 0 && ((SuperTeamInfo) team).getTimeTag() <= tag) {
                // 群信息timeTag小于等于群成员timeTag，不需要同步群成员
                continue;
            }
            // A member limit above 2000 counts as large: a limit of 2001 goes to largeTagMap,
            // while exactly 2000 stays in smallTagMap.
            if (team.getMemberLimit() > 2000) {
                largeTagMap.put(team.getId(), tag);
            } else {
                smallTagMap.put(team.getId(), tag);
            }
        }
        if (!clearDataList.isEmpty()) {
            // 删除同步群的脏数据
            SuperTeamDBHelper.clearTeamMembers(false, clearDataList);
        }
        // When both maps are empty there is nothing to request, and COMPLETED closes the SYNCING
        // notice directly.
        if (largeTagMap.isEmpty() && smallTagMap.isEmpty()) {
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_SUPER_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            NimLog.d("V2SyncUtils", "syncV2SuperTeamMembers, no need to sync team member info ");
            return;
        }

        // Non-empty maps always produce at least one batch. The chain publishes COMPLETED when it
        // runs out of batches or at the first failure.
        List<List<Pair<String, Long>>> teamTagList = buildSuperTeamTagBatches(largeTagMap, smallTagMap, conversationList);
        if (CollectionUtils.isNotEmpty(teamTagList)) {
            sendSyncSuperTeamRequestOneByOne(teamTagList, 0);
            NimLog.d("V2SyncUtils", "syncV2SuperTeamMembers, request amount = " + teamTagList.size() + " , data = " + teamTagList);
        } else {
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_SUPER_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            NimLog.d("V2SyncUtils", "syncV2SuperTeamMembers, no need to sync super team member info ");
        }
    }

    /**
     * Orders large and small pairs separately, each with matching conversationList ids first and
     * the rest in map iteration order. Each batch is then filled with up to 10 large pairs
     * followed by small pairs, up to 500 pairs in total. Matched ids are removed from the caller's
     * maps.
     */
    private static List<List<Pair<String, Long>>> buildSuperTeamTagBatches(Map<String, Long> largeTagMap, Map<String, Long> smallTagMap, List<V2NIMConversation> conversationList) {
        List<List<Pair<String, Long>>> result = new ArrayList<>();
        List<Pair<String, Long>> largeDataList = new ArrayList<>();
        List<Pair<String, Long>> smallDataList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(conversationList)) {
            for (V2NIMConversation item : conversationList) {
                if (item.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM) {
                    String teamId = V2NIMConversationIdUtil.conversationTargetId(item.getConversationId());
                    if (largeTagMap.containsKey(teamId)) {
                        largeDataList.add(new Pair<>(teamId, largeTagMap.remove(teamId)));
                    } else if (smallTagMap.containsKey(teamId)) {
                        smallDataList.add(new Pair<>(teamId, smallTagMap.remove(teamId)));
                    }
                }
            }
        }

        if (largeTagMap.size() > 0) {
            for (Map.Entry<String, Long> entrySet : largeTagMap.entrySet()) {
                largeDataList.add(new Pair<>(entrySet.getKey(), entrySet.getValue()));
            }
        }

        if (smallTagMap.size() > 0) {
            for (Map.Entry<String, Long> entrySet : smallTagMap.entrySet()) {
                smallDataList.add(new Pair<>(entrySet.getKey(), entrySet.getValue()));
            }
        }

        int largeSize = largeDataList.size();
        int smallSize = smallDataList.size();
        int largeMaxSize = 10;
        int smallMaxSize = 500;
        int largeIndex = 0;
        int smallIndex = 0;
        // Each pass takes large pairs first, then fills the remaining room from small pairs. For
        // 25 large and 1200 small pairs the passes take 10 + 490, 10 + 490, then 5 + 220, giving
        // batches of 500, 500 and 225. With no large pairs the batches are 500, 500 and 200.
        while (largeIndex < largeSize || smallIndex < smallSize) {
            List<Pair<String, Long>> tempList = new ArrayList<>();
            // Once the large list is used up this count is 0, so the small share becomes the full
            // 500. Every pass takes at least one pair, so the loop ends.
            int count = Math.min(largeSize - largeIndex, largeMaxSize);
            if (largeIndex < largeSize) {
                int endIndex = largeIndex + count;
                // addAll copies into a fresh list, so unlike the team batches these do not share
                // storage with the source lists.
                tempList.addAll(largeDataList.subList(largeIndex, endIndex));
                largeIndex = endIndex;
            }

            // The room left for small pairs is 500 minus the large pairs taken in this pass,
            // capped by how many small pairs remain.
            count = Math.min(smallSize - smallIndex, smallMaxSize - count);
            if (smallIndex < smallSize) {
                int endIndex = smallIndex + count;
                tempList.addAll(smallDataList.subList(smallIndex, endIndex));
                smallIndex = endIndex;
            }
            result.add(tempList);
        }
        return result;
    }

    /**
     * 一次同步一次请求
     */
    private static void sendSyncSuperTeamRequestOneByOne(final List<List<Pair<String, Long>>> teamTagList, final int index) {
        // Walks the batches one request at a time, as the team member chain does. It stops at the
        // first failed batch with COMPLETED carrying that batch's code, and publishes COMPLETED
        // without an error after the last batch.
        if (CollectionUtils.isEmpty(teamTagList)) {
            NimLog.d("V2SyncUtils", "sendSyncSuperTeamRequestOneByOne, teamTagList is empty");
            return;
        }
        if (index >= teamTagList.size()) {
            NimLog.d("V2SyncUtils", "sendSyncSuperTeamRequestOneByOne, index =" + index + ", all request completed");
            DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_SUPER_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, null);
            return;
        }
        List<Pair<String, Long>> currentTagList = teamTagList.get(index);
        NimLog.d("V2SyncUtils", "sendSyncSuperTeamRequestOneByOne, index =" + index + ", currentTagList.size = " + currentTagList.size());
        SuperTeamMemberSyncRequest request = new SuperTeamMemberSyncRequest(currentTagList);
        BaseRequestCallback callback = new BaseRequestCallback(request) {
            @Override
            public void onResponse(ProtocolMessage response) {
                NimLog.d("V2SyncUtils", "sendSyncSuperTeamRequestOneByOne, index =" + index + ", code=" + response.getCode());
                if (response.isSuccess()) {
                    sendSyncSuperTeamRequestOneByOne(teamTagList, index + 1);
                } else {
                    DataSyncNotifier.notifyState(V2NIMDataSyncType.V2NIM_DATA_SYNC_SUPER_TEAM_MEMBER, V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED, new SyncError(response.getCode()));
                }
            }
        };
        RequestManager.getInstance().sendRequest(false, callback);
    }

}
