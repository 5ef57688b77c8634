/*
 * Applies friend and user data pushed or synced from the server. Commands 5 and 6 carry lists of
 * friend and non-friend user packets. Each list is parsed, saved if non-empty, registered with
 * ConversationCacheHelper as temp friends, and has its time tag stored in TeamTimeTagCache.
 * Commands 101–103 are notifications for friend add, delete and attribute update; other ids are
 * ignored. Across the handlers, V2Helper.isV2 on the message header decides which storage or
 * manager path is taken.
 */
package com.netease.nimlib.biz.handler.friend;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.biz.TeamTimeTagCache;
import com.netease.nimlib.biz.handler.ResponseHandlerBase;
import com.netease.nimlib.biz.response.ProtocolMessage;
import com.netease.nimlib.biz.response.friend.FriendAddNotify;
import com.netease.nimlib.biz.response.friend.FriendDeleteNotify;
import com.netease.nimlib.biz.response.friend.FriendListResponse;
import com.netease.nimlib.biz.response.friend.FriendUpdateNotify;
import com.netease.nimlib.common.time.TimestampUtils;
import com.netease.nimlib.dispatcher.DispatcherUtils;
import com.netease.nimlib.friend.FriendDBHelper;
import com.netease.nimlib.friend.FriendHelper;
import com.netease.nimlib.friend.FriendImpl;
import com.netease.nimlib.friend.FriendManager;
import com.netease.nimlib.push.packet.model.Property;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.user.UserInfoHelper;
import com.netease.nimlib.user.UserInfoImpl;
import com.netease.nimlib.v2.V2Helper;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.friend.model.V2NIMFriendAddApplicationImpl;

import java.util.ArrayList;
import java.util.List;

public class FriendListHandler extends ResponseHandlerBase {

    @Override
    public void onResponse(ProtocolMessage protocolMessage) {
        switch (protocolMessage.getCommandId()) {
            case 5:
                handleFriendList((FriendListResponse) protocolMessage);
                break;
            case 6:
                handleUserList((FriendListResponse) protocolMessage);
                break;
            case 101: // 好友添加通知
                handleAddNotify((FriendAddNotify) protocolMessage);
                break;
            case 102: // 好友删除通知
                handleDeleteNotify((FriendDeleteNotify) protocolMessage);
                break;
            case 103: // 好友属性更新
                handleFriendChanged((FriendUpdateNotify) protocolMessage);
                break;
        }
    }

    /**
     * 更新我的好友
     */
    private void handleFriendList(FriendListResponse friendListPb) {

        // The list is used without a null check, so getPackets is expected to return a list here.
        List<Property> packetList = friendListPb.getPackets();

        List<FriendImpl> updatePairs = new ArrayList<FriendImpl>(packetList.size());
        List<Friend> changedFriendList = new ArrayList<Friend>();
        List<String> deleteFriendList = new ArrayList<String>();

        // Every parsed account is collected, including deleted ones, so the conversation cache
        // refresh below also sees removed friends.
        List<String> accountList = new ArrayList<String>(packetList.size());

        for (Property packet :
                packetList) {
            FriendImpl pair = FriendImpl.fromProperty(packet);
            updatePairs.add(pair);
            accountList.add(pair.getAccount());

            // Example: packets with valid flags 1, 0 and 2 give two changed friends and one
            // deleted account. All three are still saved through updatePairs.
            if (pair.getValidFlag().intValue() == 0) { // 0表示删除
                deleteFriendList.add(pair.getAccount());
            } else { // 非0表示添加或更新
                changedFriendList.add(pair);
            }
        }

        // For an empty list, saving and the cache refresh are skipped. The time tag update and the
        // change notification still run, so listeners may receive a notify with two empty lists.
        if (updatePairs.size() > 0) {
            if (V2Helper.isV2(friendListPb.getHeader())) {
                FriendDBHelper.saveFriendsV2(updatePairs);
            } else {
                FriendDBHelper.saveFriends(updatePairs);
            }
            ConversationCacheHelper.getInstance().addTempFriends(accountList);
        }

        // Stored after saving, so the tag only advances once this batch is written.
        TeamTimeTagCache.updateFriendListTimeTag(friendListPb.getTimeTag());

        FriendChangedNotify notify = new FriendChangedNotify(changedFriendList, deleteFriendList);
        DispatcherUtils.notifyFriendChanged(notify);
    }

    /**
     * 更新用户列表(非好友类型)
     */
    private void handleUserList(FriendListResponse friendListPb) {
        List<Property> packetList = friendListPb.getPackets();
        List<UserInfoImpl> infos = new ArrayList<>(packetList.size());
        List<String> accountList = new ArrayList<>(packetList.size());
        for (Property packet :
                packetList) {
            UserInfoImpl info = UserInfoImpl.fromProperty(packet);
            infos.add(info);
            accountList.add(info.getAccount());
        }
        // As with the friend list, an empty batch skips the save but still updates the user-list
        // time tag.
        if (infos.size() > 0) {
            UserInfoHelper.saveUserInfos(infos);
            // 刷新会话的名称、头像
            ConversationCacheHelper.getInstance().addTempFriends(accountList);
        }
        TeamTimeTagCache.updateUserListTimeTag(friendListPb.getTimeTag());
    }

    private void handleAddNotify(FriendAddNotify notifyPb) {
        // step 1. 更新系统消息状态
        byte status = notifyPb.getType();
        // Only types 1, 3 and 4 are handled; any other type updates nothing. On 4, the system
        // message is marked declined, and a rejected friend-add application is sent with the
        // current account in both account slots after the notifying account, plus a timestamp from
        // the header time.
        if (status == 1 || status == 3) {
            // 1免验证添加，3同意添加请求
            SystemMessageStatus messageStatus = status == 1 ? SystemMessageStatus.directAdd : SystemMessageStatus.passed;
            MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), notifyPb.getAccount(), messageStatus);

            // step 2. 分发通知
            Property infoPb = notifyPb.getInfo();
            // If the flag at key 0 is not 1, null is passed as the nickname.
            String nickname = infoPb.getInteger(0) == 1 ? infoPb.getString(1) : null; // 1表示有昵称
            FriendManager.onFriendAdded(notifyPb.getAccount(), nickname, V2Helper.isV2(notifyPb.getHeader()));
        } else if (status == 4) {
            // 4拒绝添加请求
            MsgDBHelper.setSystemMessageStatus(SystemMessageType.AddFriend.getValue(), notifyPb.getAccount(), SystemMessageStatus.declined);

            // 内部通知
            DispatcherUtils.notifyFriendAddApplication(new V2NIMFriendAddApplicationImpl(notifyPb.getAccount(), AccountManager.getAccount(), AccountManager.getAccount(),
                    notifyPb.getMessage(), V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_REJECTED,
                    TimestampUtils.getTimestamp(true, notifyPb.getHeader().getTime()), true,
                    null, -1L));
        }
    }

    private void handleDeleteNotify(FriendDeleteNotify notifyPb) {
        // 更新好友状态, 分发通知
        String account = notifyPb.getAccount();
        // The nickname is read before onFriendRemoved, so the conversation recalculation below
        // uses the name from before removal.
        String nick = FriendHelper.getNick(account);
        FriendManager.onFriendRemoved(account);
        // 重新计算会话的角标和名称等
        V2ConversationDBHelper.getInstance().completeDataByFriendNick(account, nick, null, true);
    }

    private void handleFriendChanged(FriendUpdateNotify updateNotify) {
        // A failed update notification is ignored; nothing else happens for it here.
        if (updateNotify.isSuccess()) {
            FriendManager.onFriendUpdated(updateNotify.getAccount(), V2Helper.isV2(updateNotify.getHeader()));
        }
    }
}
