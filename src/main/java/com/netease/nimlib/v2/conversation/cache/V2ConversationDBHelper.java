/*
 * Stores V2 conversations in the "conversation" table of the main database, rebuilds them on load,
 * and patches cached conversations with display names, avatars and mute flags taken from user,
 * friend, team and super-team records. Reads map each row back into a ConversationImpl and call
 * completeData, because name, avatar and mute are not stored columns. Writes catch every Throwable
 * and report it through a boolean result, and each Async variant queues the same call on the
 * shared taskExecutor. The completeDataBy* methods change only the object held by
 * ConversationCacheHelper and dispatch a change event through ConversationNotificationCenter when
 * asked to.
 */
package com.netease.nimlib.v2.conversation.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.common.CollectionUtils;
import com.netease.nimlib.concurrent.executor.TaskExecutor;
import com.netease.nimlib.database.core.SqlDatabase;
import com.netease.nimlib.event.EventDispatcher;
import com.netease.nimlib.friend.FriendDBHelper;
import com.netease.nimlib.friend.FriendInfo;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLastMessage;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageNotificationAttachment;
import com.netease.nimlib.sdk.v2.team.model.V2NIMUpdatedTeamInfo;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.DisplayNameHelper;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactDeleteEvent;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.superteam.SuperTeamInfo;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.team.TeamInfo;
import com.netease.nimlib.user.UserInfoDBHelper;
import com.netease.nimlib.user.UserInfoImpl;
import com.netease.nimlib.user.UserNotifyHelper;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.conversation.model.ConversationImpl;
import com.netease.nimlib.v2.database.MainDatabase;
import com.netease.nimlib.v2.database.MainDatabaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Stateless apart from taskExecutor, so every caller of getInstance shares one executor for its
 * queued database work.
 */
public class V2ConversationDBHelper {

    private static final String TAG = "V2ConversationDBHelper";

    /**
     * Templates filled with String.format: table and column names go into the %s slots, while
     * values stay as ? bind arguments, e.g. "%s=?" with conversation_id gives "conversation_id=?".
     */
    private static final String FORMAT_EQUAL_ONE_COL = "%s=?";

    /**
     * Has no WHERE clause, so the formatted statement removes every row of the table, both local
     * and remote.
     */
    private static final String FORMAT_DELETE_ALL = "DELETE FROM %s";

    private static final String FORMAT_UPDATE_ONE_COL = "UPDATE %s SET %s=? WHERE %s=?";

    /**
     * The second %s receives a comma-joined run of ? placeholders, one per id; three ids give
     * "conversation_id IN (?,?,?)".
     */
    private static final String FORMAT_IN_ONE_COL = "%s IN (%s)";

    /**
     * The first ? binds the new value and the placeholders in IN bind the ids, so callers must put
     * the value before the ids in the argument array.
     */
    private static final String FORMAT_UPDATE_ONE_COL_IN = "UPDATE %s SET %s=? WHERE %s IN (%s)";

    /**
     * Has no WHERE clause, so the bound value is written into the named column of every row.
     */
    private static final String FORMAT_UPDATE_ONE_COL_ALL = "UPDATE %s SET %s=?";

    private static final int TIMEOUT = 10000;

    /**
     * Runs the work of every Async method; executeDBTask starts it on demand and clearTask shuts
     * it down.
     */
    private TaskExecutor taskExecutor = new TaskExecutor(TAG, new TaskExecutor.Config(1, 1, TIMEOUT, false));

    /**
     * The JVM initializes this holder class on the first read of INSTANCE, so the singleton is
     * created lazily, and class-initialization locking makes that creation thread-safe.
     */
    private static class InstanceHolder {

        private static final V2ConversationDBHelper INSTANCE = new V2ConversationDBHelper();
    }

    public static V2ConversationDBHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private V2ConversationDBHelper() {
    }

    /**
     * Checks isRunning before each submit and calls start when it reports false, so callers never
     * have to start the executor themselves.
     */
    public void executeDBTask(Runnable runnable) {
        if (!taskExecutor.isRunning()) {
            taskExecutor.start();
        }
        taskExecutor.execute(runnable);
    }

    /**
     * Shuts down the executor shared by all Async methods; executeDBTask calls start again when it
     * finds the executor not running.
     */
    public void clearTask() {
        taskExecutor.shutdown();
    }

    /**
     * Returns an empty list when the query fails, and if an exception is thrown partway it returns
     * the conversations built before the failing row. The list is never null.
     */
    public List<V2NIMConversation> queryAllConversations() {
        List<V2NIMConversation> conversationList = new ArrayList<>();
        // rawQuery returns null on error; try-with-resources skips close for a null resource, so
        // the null check below is what stops the loop.
        try (Cursor cursor = rawQuery("select conversation_id,type,stick_top,group_ids,local_extension,server_extension,last_message,last_message_status,unread_count,create_time,sort_order,update_time,is_local from conversation")) {
            if (cursor == null) {
                return conversationList;
            }
            while (cursor.moveToNext()) {
                // Name, avatar and mute are not among the selected columns; completeData fills
                // them for each row from other tables.
                ConversationImpl conversation = new ConversationImpl();
                conversation.setConversationId(cursor.getString(cursor.getColumnIndex("conversation_id")));
                // The write methods store the enum's int value, and typeOfValue turns it back into
                // the enum.
                conversation.setType(V2NIMConversationType.typeOfValue(cursor.getInt(cursor.getColumnIndex("type"))));
                // The write methods store 1 for stuck-to-top and 0 otherwise.
                conversation.setStickTop(cursor.getInt(cursor.getColumnIndex("stick_top")) == 1);
                // group_ids holds the text from toJsonArray; an empty or unparsable value comes
                // back as an empty list, so a null list never reaches the conversation.
                conversation.setGroupIds(fromJsonArray(cursor.getString(cursor.getColumnIndex("group_ids"))));
                conversation.setLocalExtension(cursor.getString(cursor.getColumnIndex("local_extension")));
                conversation.setServerExtension(cursor.getString(cursor.getColumnIndex("server_extension")));
                conversation.setLastMessage(cursor.getString(cursor.getColumnIndex("last_message")), cursor.getInt(cursor.getColumnIndex("last_message_status")), true);
                conversation.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unread_count")));
                conversation.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                conversation.setSortOrder(cursor.getLong(cursor.getColumnIndex("sort_order")));
                conversation.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                // Written through ContentValues as a Boolean and read back here by comparing the
                // integer column with 1.
                conversation.setLocal(cursor.getInt(cursor.getColumnIndex("is_local")) == 1);
                // 补全name和avatar等信息
                completeData(conversation);
                conversationList.add(conversation);
            }
        } catch (Throwable t) {
            NimLog.e(TAG, "queryAllConversations error", t);
        }
        return conversationList;
    }

    /**
     * Returns without changes for a null conversation, an empty id, or a null or unknown type.
     * P2P, team and super-team conversations each get their name and maybe avatar and mute from
     * local records. Any other type only produces the timing log at the end.
     */
    public void completeData(ConversationImpl conversation) {
        if (conversation == null) {
            return;
        }
        String conversationId = conversation.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        V2NIMConversationType conversationType = conversation.getType();
        if (conversationType == null || conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN) {
            return;
        }
        // Start time used only for the cost figures in the debug logs.
        long s = SystemClock.elapsedRealtime();
        NimLog.d(TAG, "completeData conversationId: " + conversationId);
        // Every lookup below uses the target id (an account or team id) taken from the
        // conversation id, not the full conversation id.
        String conversationTargetId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P) {
            UserInfoImpl user = UserInfoDBHelper.queryUserInfo(conversationTargetId);
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            FriendInfo friend = FriendDBHelper.queryMyFriend(conversationTargetId);
            String nickName;
            // Name order for P2P: friend alias, then DisplayNameHelper, then the user's own name,
            // then the name already on the conversation, then the last message's sender name, then
            // the account id. For example, with no alias, an empty display name and user name
            // "Amy", the name becomes "Amy".
            if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
                // 备注名优先展示
                nickName = friend.getAlias();
            } else {
                // 获取备注名昵称
                nickName = DisplayNameHelper.getInstance().getDisplayName(conversationTargetId, sessionTypeEnum, conversationTargetId);
                if (TextUtils.isEmpty(nickName)) {
                    // 还是空则尝试获取用户昵称
                    if (user != null && !TextUtils.isEmpty(user.getName())) {
                        nickName = user.getName();
                    }
                }
            }
            // These fallbacks run only after the alias, display name and user name have all come
            // back empty. The last one, the target id, means the conversation name is never left
            // empty.
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(conversation.getName())) {
                    nickName = conversation.getName();
                } else {
                    V2NIMLastMessage lastMessage = conversation.getLastMessage();
                    if (lastMessage != null && !TextUtils.isEmpty(lastMessage.getSenderName())) {
                        NimLog.d(TAG, "completeData senderName: " + lastMessage.getSenderName());
                        nickName = lastMessage.getSenderName();
                    } else {
                        nickName = conversationTargetId;
                    }
                }
            }
            conversation.setName(nickName);
            // Avatar and mute come only from the user record; without it both keep whatever values
            // the conversation already has.
            if (user != null) {
                conversation.setAvatar(user.getAvatar());
                // Mute is the inverse of the per-account notify setting.
                conversation.setMute(!UserNotifyHelper.isNotifyEnabled(conversationTargetId));
            } else {
                NimLog.d(TAG, "completeData queryUserInfo is null,conversationId: " + conversationId + ",cost = " + (SystemClock.elapsedRealtime() - s));
            }
        } else if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM) {
            TeamInfo team = TeamDBHelper.queryTeam(conversationTargetId);
            if (team == null) {
                // Without a local team row, the name and avatar can only come from team info
                // carried by a notification attachment on the last message; when no such info
                // exists, the team id becomes the name.
                V2NIMUpdatedTeamInfo teamInfo = getTeamNameFromLastMessage(conversation.getLastMessage());
                if (teamInfo != null) {
                    String teamName = teamInfo.getName();
                    NimLog.d(TAG, "completeData teamName: " + teamName);
                    if (TextUtils.isEmpty(teamName)) {
                        conversation.setName(conversationTargetId);
                    } else {
                        conversation.setName(teamName);
                    }
                    conversation.setAvatar(teamInfo.getAvatar());
                } else {
                    conversation.setName(conversationTargetId);
                }
                NimLog.d(TAG, "completeData queryTeam is null,conversationId: " + conversationId + ",cost = " + (SystemClock.elapsedRealtime() - s));
                // Returns early, so mute is left unchanged and the final timing log is skipped.
                return;
            } else {
                if (TextUtils.isEmpty(team.getName())) {
                    conversation.setName(conversationTargetId);
                } else {
                    conversation.setName(team.getName());
                }
                conversation.setAvatar(team.getIcon());
                // Mute rule shared by team and super-team paths: a null notify type or All means
                // not muted, and any other type means muted.
                TeamMessageNotifyTypeEnum messageNotifyType = team.getMessageNotifyType();
                if (messageNotifyType == null || messageNotifyType == TeamMessageNotifyTypeEnum.All) {
                    conversation.setMute(false);
                } else {
                    conversation.setMute(true);
                }
            }
        } else if (conversationType == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM) {
            // Same fallback order as the team branch: local super-team row, then team info from
            // the last message's notification attachment, then the target id.
            SuperTeamInfo superTeam = SuperTeamDBHelper.querySuperTeam(conversationTargetId);
            if (superTeam == null) {
                String name = conversationTargetId;
                V2NIMUpdatedTeamInfo teamInfo = getTeamNameFromLastMessage(conversation.getLastMessage());
                if (teamInfo != null) {
                    String teamName = teamInfo.getName();
                    NimLog.d(TAG, "completeData teamName: " + teamName);
                    if (!TextUtils.isEmpty(teamName)) {
                        name = teamName;
                    }
                    conversation.setName(name);
                    conversation.setAvatar(teamInfo.getAvatar());
                } else {
                    conversation.setName(name);
                }
                conversation.setName(name);
                NimLog.d(TAG, "completeData querySuperTeam is null,conversationId: " + conversationId + ",cost = " + (SystemClock.elapsedRealtime() - s));
                return;
            } else {
                if (TextUtils.isEmpty(superTeam.getName())) {
                    conversation.setName(conversationTargetId);
                } else {
                    conversation.setName(superTeam.getName());
                }
                conversation.setAvatar(superTeam.getIcon());
                TeamMessageNotifyTypeEnum messageNotifyType = superTeam.getMessageNotifyType();
                if (messageNotifyType == null || messageNotifyType == TeamMessageNotifyTypeEnum.All) {
                    conversation.setMute(false);
                } else {
                    conversation.setMute(true);
                }
            }
        }
        NimLog.d(TAG, "completeData conversationId: " + conversationId + ",cost = " + (SystemClock.elapsedRealtime() - s));
    }

    /**
     * Returns the whole updated-team info, both name and avatar, or null when there is no last
     * message or its attachment is not a notification attachment. instanceof is also false for a
     * null attachment.
     */
    private V2NIMUpdatedTeamInfo getTeamNameFromLastMessage(V2NIMLastMessage lastMessage) {
        if (lastMessage == null) {
            return null;
        }
        V2NIMMessageAttachment messageAttachment = lastMessage.getAttachment();
        if (messageAttachment instanceof V2NIMMessageNotificationAttachment) {
            V2NIMMessageNotificationAttachment attachment = (V2NIMMessageNotificationAttachment) messageAttachment;
            return attachment.getUpdatedTeamInfo();
        }
        return null;
    }

    /**
     * Handles a friend alias change for the matching cached P2P conversation, without writing to
     * the database. A new non-empty alias replaces a different current name. An empty new alias
     * replaces the name only when it still equals the old alias, falling back to the user's name
     * or the account. Example: old "Bob", new "", cached name "Bob" gives the user name; cached
     * name "Rob" stays.
     */
    public void completeDataByFriend(String oldAlias, FriendInfo newFriend, boolean notifyDataChanged) {
        if (newFriend == null) {
            return;
        }
        NimLog.d(TAG, "completeDataByFriend oldAlias: " + oldAlias + ",newAlias: " + newFriend.getAlias());
        ConversationImpl match;
        String newAlias = newFriend.getAlias();
        // TextUtils.equals treats two nulls as equal, but null and "" as different, so a change
        // from null to an empty alias still goes on.
        if (TextUtils.equals(oldAlias, newAlias)) {
            NimLog.d(TAG, "completeDataByFriend oldAlias equals newAlias,return");
            return;
        }
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(newFriend.getAccount(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P));
        if (match == null) {
            NimLog.d(TAG, "completeDataByFriend conversation is null,return");
            return;
        }
        // 补全会话列表信息
        if (!TextUtils.isEmpty(newAlias)) {
            // 新备注不为空，且与会话名称不相同
            if (!newAlias.equals(match.getName())) {
                match.setName(newAlias);
            } else {
                // 不变化
                return;
            }
        } else {
            // 新备注为空，如果老备注和会话中的备注相同，则需要修改
            if (TextUtils.equals(oldAlias, match.getName())) {
                // 使用用户昵称
                String account = newFriend.getAccount();
                UserInfoImpl info = UserInfoDBHelper.queryUserInfo(newFriend.getAccount());
                if (info != null && !TextUtils.isEmpty(info.getName())) {
                    match.setName(info.getName());
                } else {
                    match.setName(account);
                }
            } else {
                // 不变化
                return;
            }
        }
        // Reached only after the name was actually changed, because every no-change branch above
        // returns first.
        if (notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * Same rules as completeDataByFriend, but the account and the old and new nicknames are passed
     * directly instead of coming from a FriendInfo. Example: old "Bo", new "", cached name "Bo"
     * gives the user name or the account; a new "Bobby" replaces any different cached name.
     */
    public void completeDataByFriendNick(String account, String oldNick, String newNick, boolean notifyDataChanged) {
        NimLog.d(TAG, "completeDataByFriendNick oldAlias: " + oldNick + ",newAlias: " + newNick);
        if (TextUtils.equals(oldNick, newNick)) {
            NimLog.d(TAG, "completeDataByFriendNick oldAlias equals newAlias,return");
            return;
        }
        ConversationImpl match;
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(account, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P));
        if (match == null) {
            NimLog.d(TAG, "completeDataByFriendNick conversation is null,return");
            return;
        }
        // 如果当前会话名字和老备注相同，则替换
        String oldName = match.getName();
        NimLog.d(TAG, "completeDataByFriendNick conversationName: " + oldName);
        // An empty new nick clears only a name that came from the old nick; any other name on the
        // conversation is kept.
        if (!TextUtils.isEmpty(newNick)) {
            // 新备注不为空，且与会话名称不相同
            if (!newNick.equals(oldName)) {
                match.setName(newNick);
            } else {
                // 不变化
                return;
            }
        } else {
            // 新备注为空，如果老备注和会话中的备注相同，则需要修改
            if (TextUtils.equals(oldNick, oldName)) {
                // 使用用户昵称
                String account1 = account;
                UserInfoImpl info = UserInfoDBHelper.queryUserInfo(account);
                if (info != null && !TextUtils.isEmpty(info.getName())) {
                    match.setName(info.getName());
                } else {
                    match.setName(account1);
                }
            } else {
                // 不变化
                return;
            }
        }
        if (notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * Handles a user profile change for the cached P2P conversation. The name is replaced when it
     * still equals the old user name and the new name differs, or when it is the account id used
     * as a fallback. The avatar is copied whenever it differs. Example: old "Al", new "Alan",
     * cached "Al" gives "Alan"; cached "Pal" is kept unless it equals the account.
     */
    public void completeDataByUser(String oldName, UserInfoImpl newUserInfo, boolean notifyDataChanged) {
        if (newUserInfo == null) {
            NimLog.d(TAG, "completeDataByUser newUserInfo is null,return");
            return;
        }
        NimLog.d(TAG, "completeDataByUser oldUserName: " + oldName + ",newUserName: " + newUserInfo.getName());
        ConversationImpl match;
        // Gathers name and avatar changes so that the log line and the event fire only when
        // something really changed.
        boolean changed = false;
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(newUserInfo.getAccount(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P));
        if (match == null) {
            NimLog.d(TAG, "completeDataByUser conversation is null,return");
            return;
        }
        // 补全会话列表信息
        String userName = newUserInfo.getName();
        // The account check lets a real user name replace the account id that completeData sets
        // when no name was known.
        if (!TextUtils.isEmpty(userName)) {
            // 新用户昵称不为空
            if ((TextUtils.equals(oldName, match.getName()) && !userName.equals(oldName)) || TextUtils.equals(newUserInfo.getAccount(), match.getName())) {
                // 如果老用户昵称和会话中的用户昵称相同则替换
                // 如果会话用户昵称等于账号则替换
                NimLog.d(TAG, "completeDataByUser set newUserName: " + userName);
                match.setName(userName);
                changed = true;
            }
        } else {
            // 新用户昵称为空，且老用户昵称和会话中的用户昵称相同则替换为account
            if (TextUtils.equals(oldName, match.getName())) {
                NimLog.d(TAG, "completeDataByUser set account: " + newUserInfo.getAccount());
                match.setName(newUserInfo.getAccount());
                changed = true;
            }
        }
        // Avatar sync does not depend on the name branches above, so an avatar-only change still
        // marks the conversation as changed.
        if (!TextUtils.equals(newUserInfo.getAvatar(), match.getAvatar())) {
            match.setAvatar(newUserInfo.getAvatar());
            changed = true;
        }
        if (changed) {
            NimLog.d(TAG, "completeDataByUser conversation: " + match);
        }
        if (changed && notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * Unlike the overload with oldName, this one always overwrites the cached team conversation's
     * name with the team name, or with the team id when the name is empty. It then syncs icon and
     * mute and dispatches only if any of the three differed.
     */
    public void completeDataByTeam(TeamInfo team, boolean notifyDataChanged) {
        if (team == null) {
            return;
        }
        ConversationImpl match;
        boolean changed = false;
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(team.getId(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM));
        if (match == null) {
            return;
        }
        // 补全会话列表信息
        String teamName = team.getName();
        if (!TextUtils.isEmpty(teamName)) {
            // 新群名称不为空
            if (!teamName.equals(match.getName())) {
                match.setName(teamName);
                changed = true;
            }
        } else {
            // 新群名称为空，则直接设置成teamId
            if (!TextUtils.equals(team.getId(), match.getName())) {
                match.setName(team.getId());
                changed = true;
            }
        }
        if (!TextUtils.equals(team.getIcon(), match.getAvatar())) {
            match.setAvatar(team.getIcon());
            changed = true;
        }
        // 设置群免打扰
        boolean mute = match.isMute();
        boolean muteTeam = false;
        TeamMessageNotifyTypeEnum messageNotifyType = team.getMessageNotifyType();
        if (messageNotifyType != null && messageNotifyType != TeamMessageNotifyTypeEnum.All) {
            muteTeam = true;
        }
        if (mute != muteTeam) {
            match.setMute(muteTeam);
            changed = true;
        }
        if (changed && notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * The name is replaced only when the cached name still equals the old team name and the new
     * name differs, or when the cached name is the team id fallback. Example: old "Dev", new "Dev
     * Team", cached "Dev" gives "Dev Team"; cached "Devs" stays. Icon and mute are synced as in
     * the overload without oldName.
     */
    public void completeDataByTeam(String oldName, TeamInfo newTeam, boolean notifyDataChanged) {
        if (newTeam == null) {
            return;
        }
        NimLog.d(TAG, "completeDataByTeam oldName: " + oldName + ",newName: " + newTeam.getName());
        ConversationImpl match;
        boolean changed = false;
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(newTeam.getId(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM));
        if (match == null) {
            NimLog.d(TAG, "completeDataByTeam conversation is null,return");
            return;
        }
        // 补全会话列表信息
        String teamName = newTeam.getName();
        if (!TextUtils.isEmpty(teamName)) {
            // 新群名称不为空
            if ((TextUtils.equals(oldName, match.getName()) && !teamName.equals(oldName)) || TextUtils.equals(newTeam.getId(), match.getName())) {
                // 如果老群名称和会话中的群名称相同则替换
                // 如果群名称等于ID则替换
                match.setName(teamName);
                changed = true;
            }
        } else {
            // 新群名称为空，且老群名称和会话中的群名称相同则替换为groupId
            if (TextUtils.equals(oldName, match.getName())) {
                match.setName(newTeam.getId());
                changed = true;
            }
        }
        if (!TextUtils.equals(newTeam.getIcon(), match.getAvatar())) {
            match.setAvatar(newTeam.getIcon());
            changed = true;
        }
        // 设置群免打扰
        boolean mute = match.isMute();
        boolean muteTeam = false;
        TeamMessageNotifyTypeEnum messageNotifyType = newTeam.getMessageNotifyType();
        if (messageNotifyType != null && messageNotifyType != TeamMessageNotifyTypeEnum.All) {
            muteTeam = true;
        }
        if (mute != muteTeam) {
            match.setMute(muteTeam);
            changed = true;
        }
        if (changed && notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * Same rules as completeDataByTeam with oldName, but looks up the conversation id built with
     * the super-team type, so team and super-team records never touch each other's conversations.
     */
    public void completeDataBySuperTeam(String oldName, SuperTeamInfo newTeam, boolean notifyDataChanged) {
        if (newTeam == null) {
            return;
        }
        NimLog.d(TAG, "completeDataBySuperTeam oldName: " + oldName + ",newName: " + newTeam.getName());
        ConversationImpl match;
        boolean changed = false;
        // 在缓存中查找
        match = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(V2NIMConversationIdUtil.conversationId(newTeam.getId(), V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM));
        if (match == null) {
            return;
        }
        // 补全会话列表信息
        String teamName = newTeam.getName();
        if (!TextUtils.isEmpty(teamName)) {
            // 新群名称不为空
            if ((TextUtils.equals(oldName, match.getName()) && !teamName.equals(oldName)) || TextUtils.equals(newTeam.getId(), match.getName())) {
                // 如果老群名称和会话中的群名称相同则替换
                // 如果群名称等于ID则替换
                match.setName(teamName);
                changed = true;
            }
        } else {
            // 新群名称为空，且老群名称和会话中的群名称相同则替换为groupId
            if (TextUtils.equals(oldName, match.getName())) {
                match.setName(newTeam.getId());
                changed = true;
            }
        }
        if (!TextUtils.equals(newTeam.getIcon(), match.getAvatar())) {
            match.setAvatar(newTeam.getIcon());
            changed = true;
        }
        // 设置群免打扰
        boolean mute = match.isMute();
        boolean muteTeam = false;
        TeamMessageNotifyTypeEnum messageNotifyType = newTeam.getMessageNotifyType();
        if (messageNotifyType != null && messageNotifyType != TeamMessageNotifyTypeEnum.All) {
            muteTeam = true;
        }
        if (mute != muteTeam) {
            match.setMute(muteTeam);
            changed = true;
        }
        if (changed && notifyDataChanged) {
            ConversationNotificationCenter.dispatchConversationChanged(CollectionUtils.listOf(match));
        }
    }

    /**
     * Writes one conversation with replace, so a row that collides on a unique constraint is
     * swapped out rather than added twice. A null type makes getType().getValue() throw; the catch
     * below then logs it and returns false.
     */
    public boolean insertOrReplaceConversation(ConversationImpl conversation) {
        try {
            SqlDatabase db = database();
            if (db == null) {
                return false;
            }
            if (conversation == null) {
                return false;
            }
            // The column set matches what queryAllConversations reads; name, avatar and mute are
            // not stored.
            ContentValues values = new ContentValues();
            values.put("conversation_id", conversation.getConversationId());
            values.put("type", conversation.getType().getValue());
            values.put("stick_top", conversation.isStickTop() ? 1 : 0);
            // Null and empty group lists both become "", which fromJsonArray reads back as an
            // empty list.
            values.put("group_ids", toJsonArray(conversation.getGroupIds()));
            values.put("local_extension", conversation.getLocalExtension());
            values.put("server_extension", conversation.getServerExtension());
            values.put("last_message", conversation.getLastMessageProperty());
            values.put("last_message_status", conversation.getLastMessageStatus());
            values.put("unread_count", conversation.getUnreadCount());
            values.put("create_time", conversation.getCreateTime());
            values.put("sort_order", conversation.getSortOrder());
            values.put("update_time", conversation.getUpdateTime());
            values.put("is_local", conversation.isLocal());
            db.replace("conversation", null, values);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "insertOrReplaceConversation error", t);
        }
        return false;
    }

    /**
     * The boolean result is dropped, so failures of the queued write show only in the error log.
     */
    public void insertOrReplaceConversationAsync(ConversationImpl conversation) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                insertOrReplaceConversation(conversation);
            }
        });
    }

    /**
     * Writes all given conversations inside one transaction. Any exception, including a
     * ClassCastException for an element that is not a ConversationImpl, skips
     * setTransactionSuccessful, so endTransaction does not commit the batch.
     */
    public boolean insertOrReplaceConversations(Collection<V2NIMConversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return false;
        }
        SqlDatabase db = null;
        try {
            db = database();
            if (db == null) {
                return false;
            }
            db.beginTransaction();
            for (V2NIMConversation c : conversations) {
                ConversationImpl conversation = (ConversationImpl) c;
                ContentValues values = new ContentValues();
                values.put("conversation_id", conversation.getConversationId());
                values.put("type", conversation.getType().getValue());
                values.put("stick_top", conversation.isStickTop() ? 1 : 0);
                values.put("group_ids", toJsonArray(conversation.getGroupIds()));
                values.put("local_extension", conversation.getLocalExtension());
                values.put("server_extension", conversation.getServerExtension());
                values.put("last_message", conversation.getLastMessageProperty());
                values.put("last_message_status", conversation.getLastMessageStatus());
                values.put("unread_count", conversation.getUnreadCount());
                values.put("create_time", conversation.getCreateTime());
                values.put("sort_order", conversation.getSortOrder());
                values.put("update_time", conversation.getUpdateTime());
                values.put("is_local", conversation.isLocal());
                db.replace("conversation", null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "insertOrReplaceConversations error", t);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable t) {
                    NimLog.e(TAG, "insertOrReplaceConversations endTransaction error", t);
                }
            }
        }
        return false;
    }

    public void insertOrReplaceConversationsAsync(Collection<V2NIMConversation> conversations) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                insertOrReplaceConversations(conversations);
            }
        });
    }

    /**
     * Deletes every remote row (is_local 0) through clearRemote and then writes the given
     * conversations, so local-only rows survive unless the new list replaces them. An empty or
     * null list returns false before anything is deleted.
     */
    public boolean resetConversations(Collection<V2NIMConversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return false;
        }
        SqlDatabase db = null;
        try {
            db = database();
            if (db == null) {
                return false;
            }
            clearRemote();
            db.beginTransaction();
            for (V2NIMConversation c : conversations) {
                ConversationImpl conversation = (ConversationImpl) c;
                ContentValues values = new ContentValues();
                values.put("conversation_id", conversation.getConversationId());
                values.put("type", conversation.getType().getValue());
                values.put("stick_top", conversation.isStickTop() ? 1 : 0);
                values.put("group_ids", toJsonArray(conversation.getGroupIds()));
                values.put("local_extension", conversation.getLocalExtension());
                values.put("server_extension", conversation.getServerExtension());
                values.put("last_message", conversation.getLastMessageProperty());
                values.put("last_message_status", conversation.getLastMessageStatus());
                values.put("unread_count", conversation.getUnreadCount());
                values.put("create_time", conversation.getCreateTime());
                values.put("sort_order", conversation.getSortOrder());
                values.put("update_time", conversation.getUpdateTime());
                values.put("is_local", conversation.isLocal());
                db.replace("conversation", null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "resetConversations error", t);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable t) {
                    NimLog.e(TAG, "resetConversations endTransaction error", t);
                }
            }
        }
        return false;
    }

    public void resetConversationsAsync(Collection<V2NIMConversation> conversations) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                resetConversations(conversations);
            }
        });
    }

    /**
     * Returns true after the delete runs even when no row matched. With deleteMessage set, it also
     * clears the session's stored messages and its recent contact.
     */
    public boolean deleteConversation(String conversationId, boolean deleteMessage) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        try {
            String whereClause = String.format(FORMAT_EQUAL_ONE_COL, "conversation_id");
            String[] whereArgs = new String[]{conversationId};
            database().delete("conversation", whereClause, whereArgs);
            if (deleteMessage) {
                // 清除消息记录
                clearConversationMessage(conversationId);
            }
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "deleteConversation error", t);
        }
        return false;
    }

    /**
     * Turns the conversation type into the older session type; for example, a team conversation id
     * maps to SessionTypeEnum.Team. Types other than P2P, team and super-team stay None, so
     * nothing is cleared and no event is sent.
     */
    private static void clearConversationMessage(String conversationId) {
        String targetId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        V2NIMConversationType type = V2NIMConversationIdUtil.conversationType(conversationId);
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.None;
        switch (type) {
            case V2NIM_CONVERSATION_TYPE_P2P:
                sessionTypeEnum = SessionTypeEnum.P2P;
                break;
            case V2NIM_CONVERSATION_TYPE_TEAM:
                sessionTypeEnum = SessionTypeEnum.Team;
                break;
            case V2NIM_CONVERSATION_TYPE_SUPER_TEAM:
                sessionTypeEnum = SessionTypeEnum.SUPER_TEAM;
                break;
        }
        if (sessionTypeEnum != SessionTypeEnum.None) {
            // Messages are cleared first, then the recent contact row is deleted, and only after
            // both does the delete event go out.
            MsgDBHelper.clearMessage(targetId, sessionTypeEnum, false);
            // 删除最近联系人
            MsgDBHelper.deleteRecentContact(targetId, sessionTypeEnum);
            RecentContactDeleteEvent event = new RecentContactDeleteEvent();
            event.setSessionId(targetId);
            event.setSessionType(sessionTypeEnum);
            // 通知该会话已删除
            EventDispatcher.dispatch(event);
        }
    }

    public void deleteConversationAsync(String conversationId, boolean deleteMessage) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                deleteConversation(conversationId, deleteMessage);
            }
        });
    }

    /**
     * Deletes all ids with a single IN statement, binding each id as its own argument. When
     * deleteMessage is set, the message clearing then runs for each id, whether or not a row
     * existed.
     */
    public boolean deleteConversations(List<String> conversationIds, boolean deleteMessage) {
        if (conversationIds == null || conversationIds.isEmpty()) {
            return false;
        }
        try {
            String whereClause = String.format(FORMAT_IN_ONE_COL, "conversation_id", TextUtils.join(",", Collections.nCopies(conversationIds.size(), "?")));
            // The placeholder count in whereClause comes from the same list size, so placeholders
            // and arguments always line up.
            String[] whereArgs = conversationIds.toArray(new String[0]);
            database().delete("conversation", whereClause, whereArgs);
            if (deleteMessage) {
                for (String conversationId : conversationIds) {
                    // 批量清除消息记录
                    clearConversationMessage(conversationId);
                }
            }
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "deleteConversations error", t);
        }
        return false;
    }

    public void deleteConversationsAsync(List<String> conversationIds, boolean deleteMessage) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                deleteConversations(conversationIds, deleteMessage);
            }
        });
    }

    /**
     * Binds 1 or 0 to match how queryAllConversations decodes stick_top. It succeeds even if no
     * row has this id, and an empty id is not rejected here.
     */
    public boolean stickTopConversation(String conversationId, boolean stickTop) {
        try {
            String sql = String.format(FORMAT_UPDATE_ONE_COL, "conversation", "stick_top", "conversation_id");
            Object[] bindArgs = new Object[]{stickTop ? 1 : 0, conversationId};
            database().execSQL(sql, bindArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "stickTopConversation error", t);
        }
        return false;
    }

    public void stickTopConversationAsync(String conversationId, boolean stickTop) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                stickTopConversation(conversationId, stickTop);
            }
        });
    }

    /**
     * Replaces only local_extension. A null extension is rejected, but an empty string is written,
     * which lets callers clear the field.
     */
    public boolean updateConversation(String conversationId, String localExtension) {
        if (TextUtils.isEmpty(conversationId) || localExtension == null) {
            return false;
        }
        try {
            String sql = String.format(FORMAT_UPDATE_ONE_COL, "conversation", "local_extension", "conversation_id");
            String[] bindArgs = new String[]{localExtension, conversationId};
            database().execSQL(sql, (Object[]) bindArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "updateConversation error", t);
        }
        return false;
    }

    public void updateConversationAsync(String conversationId, String localExtension) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                updateConversation(conversationId, localExtension);
            }
        });
    }

    /**
     * Only the columns present in values change; empty values are rejected because an update with
     * nothing to set would have no effect.
     */
    public boolean updateConversation(String conversationId, ContentValues values) {
        if (TextUtils.isEmpty(conversationId) || values == null || values.size() == 0) {
            return false;
        }
        try {
            SqlDatabase db = database();
            if (db == null) {
                return false;
            }
            String whereClause = String.format(FORMAT_EQUAL_ONE_COL, "conversation_id");
            String[] whereArgs = new String[]{conversationId};
            db.update("conversation", values, whereClause, whereArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "updateConversation error", t);
        }
        return false;
    }

    public void updateConversationAsync(String conversationId, ContentValues values) {
        executeDBTask(() -> updateConversation(conversationId, values));
    }

    /**
     * Applies one single-row update per map entry (key is the conversation id, value holds the
     * columns to set) inside one transaction, so a failure partway through leaves the batch
     * uncommitted.
     */
    public boolean updateConversations(Map<String, ContentValues> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return false;
        }
        SqlDatabase db = null;
        try {
            db = database();
            if (db == null) {
                return false;
            }
            db.beginTransaction();
            for (Map.Entry<String, ContentValues> entry : conversations.entrySet()) {
                String whereClause = String.format(FORMAT_EQUAL_ONE_COL, "conversation_id");
                String[] whereArgs = new String[]{entry.getKey()};
                db.update("conversation", entry.getValue(), whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "updateConversations error", t);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable t) {
                    NimLog.e(TAG, "updateConversations endTransaction error", t);
                }
            }
        }
        return false;
    }

    public void updateConversationsAsync(Map<String, ContentValues> conversations) {
        executeDBTask(() -> updateConversations(conversations));
    }

    /**
     * Binds 0 into unread_count for every row, local and remote.
     */
    public boolean clearAllUnreadCount() {
        try {
            String sql = String.format(FORMAT_UPDATE_ONE_COL_ALL, "conversation", "unread_count");
            Object[] bindArgs = new Object[]{0};
            database().execSQL(sql, bindArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "clearAllUnreadCount error", t);
        }
        return false;
    }

    public void clearAllUnreadCountAsync() {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                clearAllUnreadCount();
            }
        });
    }

    /**
     * The first bind slot holds the new count and the ids follow. For ids [a, b] the SQL is
     * "UPDATE conversation SET unread_count=? WHERE conversation_id IN (?,?)" with arguments [0,
     * a, b].
     */
    public boolean clearUnreadCountByIds(List<String> conversationIds) {
        if (conversationIds == null || conversationIds.isEmpty()) {
            return false;
        }
        try {
            String sql = String.format(FORMAT_UPDATE_ONE_COL_IN, "conversation", "unread_count", "conversation_id", TextUtils.join(",", Collections.nCopies(conversationIds.size(), "?")));
            Object[] bindArgs = new Object[conversationIds.size() + 1];
            bindArgs[0] = 0;
            for (int i = 0; i < conversationIds.size(); i++) {
                bindArgs[i + 1] = conversationIds.get(i);
            }
            database().execSQL(sql, bindArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "clearUnreadCountByIds error", t);
        }
        return false;
    }

    public void clearUnreadCountByIdsAsync(List<String> conversationIds) {
        executeDBTask(new Runnable() {
            @Override
            public void run() {
                clearUnreadCountByIds(conversationIds);
            }
        });
    }

    /**
     * Removes every conversation row, local and remote; unlike deleteConversation, it never
     * touches messages or recent contacts.
     */
    public boolean clear() {
        try {
            String sql = String.format(FORMAT_DELETE_ALL, "conversation");
            database().execSQL(sql);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "clear error", t);
        }
        return false;
    }

    /**
     * Remote rows are those stored with is_local 0; rows written with isLocal true are kept, which
     * resetConversations relies on.
     */
    public boolean clearRemote() {
        try {
            // 清除远端会话
            String whereClause = String.format(FORMAT_EQUAL_ONE_COL, "is_local");
            // Bound as the string "0" because delete takes String arguments.
            String[] whereArgs = new String[]{0 + ""};
            database().delete("conversation", whereClause, whereArgs);
            return true;
        } catch (Throwable t) {
            NimLog.e(TAG, "clearRemote error", t);
        }
        return false;
    }

    /**
     * Every read and write goes through this; the methods that check its result for null return
     * false instead of throwing.
     */
    private MainDatabase database() {
        return MainDatabaseManager.getInstance().requireDatabase();
    }

    private Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    /**
     * Logs and returns null on any failure instead of throwing, so callers must handle a null
     * cursor.
     */
    private Cursor rawQuery(String sql, String[] bindArgs) {
        try {
            return database().rawQuery(sql, bindArgs);
        } catch (Throwable t) {
            NimLog.d("raw query error", t);
            return null;
        }
    }

    /**
     * Reverses toJsonArray: an empty value or unparsable JSON gives a new empty list, never null,
     * so a damaged group_ids value still loads.
     */
    private List<String> fromJsonArray(String data) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (Throwable t) {
            NimLog.d("fromJsonArray error", t);
            return new ArrayList<>();
        }
    }

    /**
     * Null and empty lists both become "" rather than "[]", and fromJsonArray maps "" back to an
     * empty list. For example, ["g1","g2"] becomes the JSON text ["g1","g2"].
     */
    public String toJsonArray(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (String str : list) {
                jsonArray.put(str);
            }
            return jsonArray.toString();
        } catch (Throwable t) {
            NimLog.d("toJsonArray error", t);
            return "";
        }
    }
}
