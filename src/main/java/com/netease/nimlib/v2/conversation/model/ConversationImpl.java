/*
 * Holds one conversation's state and keeps it in step with server packets, local messages and the
 * database. Server data enters through fromProperty, which stamps each field present in the packet
 * with the packet's version. diffAndMerge then copies a field from a newer object onto a copy of
 * this one only when that field's version is higher, and it collects the changed columns in
 * ContentValues. The last message can come from a server JSON payload, a revoke payload, the local
 * message table or a live message, and every path sets lastMessage, its raw JSON string and its
 * state together. The update and clear methods change this instance and record each change in the
 * caller's ContentValues, using the same column names the merge uses.
 */
package com.netease.nimlib.v2.conversation.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.friend.FriendManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.PushUtils;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMLastMessageState;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLastMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRobotConfig;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.PacketMessageParser;
import com.netease.nimlib.session.StringListUtil;
import com.netease.nimlib.session.TimeConsumingStatistics;
import com.netease.nimlib.session.UserInfoManager;
import com.netease.nimlib.util.time.TimeService;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.message.base.MessageConverter;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.message.impl.MessageReferImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NIM 会话 实现类
 */
public class ConversationImpl implements V2NIMConversation {

    /**
     * 会话 Id
     */
    private String conversationId;

    /**
     * 会话类型
     */
    private V2NIMConversationType type = V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;

    /**
     * P2P 或 Team 的名称
     */
    private String name;

    /**
     * 会话头像
     */
    private String avatar;

    /**
     * 是否屏蔽
     */
    private boolean mute;

    /**
     * 置顶
     */
    private boolean stickTop;

    /**
     * 服务器扩展
     */
    private String serverExtension = "";

    /**
     * 客户端扩展
     */
    private String localExtension = "";

    /**
     * 会话最后一条消息
     */
    private V2NIMLastMessage lastMessage;
    /**
     * Fallback state returned by getLastMessageState when lastMessage is null. Every path that
     * assigns lastMessage also assigns this field, so the two stay in agreement.
     */
    private V2NIMLastMessageState lastMessageState = V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT;
    /**
     * Raw JSON string of the last message, which is what goes into the last_message column. Its
     * layout depends on the path that set it: a server payload, a revoke payload, MessageBuilder
     * output or toMessageProperty.
     */
    private String lastMessageProperty;

    /**
     * 会话分组 Id 列表
     */
    private List<String> groupIds;

    /**
     * 未读消息数量
     */
    private int unreadCount;

    /**
     * 排序字段
     */
    private long sortOrder;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 删除标志
     */
    private int deleteFlag;

    /**
     * 各字段的版本号
     */
    private transient PushPacketProperties fieldVersion = null;

    /**
     * Set to true by fromMessage for conversations built from a local message. diffAndMerge copies
     * this flag from the other object whenever the two differ, with no version check.
     */
    private boolean isLocal;

    /**
     * Seeds a zero version for each field key that fromProperty and diffAndMerge track, so any
     * stamped version above zero wins a merge. Keys 1, 6 and 10 get no version because
     * fromProperty reads them as the id, the last-message state and the version itself.
     */
    public ConversationImpl() {
        // 各字段版本号初始为 0
        fieldVersion = new PushPacketProperties();
        fieldVersion.putLong(2, 0L);
        fieldVersion.putLong(3, 0L);
        fieldVersion.putLong(4, 0L);
        fieldVersion.putLong(5, 0L);
        fieldVersion.putLong(7, 0L);
        fieldVersion.putLong(8, 0L);
        fieldVersion.putLong(9, 0L);
        fieldVersion.putLong(11, 0L);
        fieldVersion.putLong(12, 0L);
        fieldVersion.putLong(13, 0L);
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public V2NIMConversationType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean isStickTop() {
        return stickTop;
    }

    @Override
    public List<String> getGroupIds() {
        return groupIds;
    }

    @Override
    public String getLocalExtension() {
        return localExtension;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }

    @Override
    public V2NIMLastMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getSortOrder() {
        return sortOrder;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Also derives a default name from the target part of the id, but only while name is still
     * null. Calling this again with another id keeps the first derived name, and a later setName
     * replaces it.
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
        if (this.name == null) { // 未设置名称时以会话目标 id 作为名称
            this.name = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        }
    }

    public void setType(V2NIMConversationType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * Updates the in-memory list by reference and returns a one-column ContentValues holding it as
     * a JSON array, ready for the caller to write.
     */
    public ContentValues putGroupIds(List<String> groupIds) {
        setGroupIds(groupIds);
        ContentValues values = new ContentValues();
        values.put("group_ids", V2ConversationDBHelper.getInstance().toJsonArray(groupIds));
        return values;
    }

    /**
     * Null becomes an empty string, so the field keeps the same non-null form as its initial
     * value.
     */
    public void setLocalExtension(String localExtension) {
        if (localExtension == null) {
            this.localExtension = "";
        } else {
            this.localExtension = localExtension;
        }
    }

    /**
     * Same null-to-empty rule. It keeps the Objects.equals test in diffAndMerge from treating a
     * missing extension and an empty one as a change.
     */
    public void setServerExtension(String serverExtension) {
        if (serverExtension == null) {
            this.serverExtension = "";
        } else {
            this.serverExtension = serverExtension;
        }
    }

    /**
     * 设置最后一条消息
     *
     * @param lastMessageProperty 最后一条消息json字符串
     * @param lastMessageStatusInt 消息最新状态
     * @param isFromDb 是否从本地数据库读取
     */
    public void setLastMessage(String lastMessageProperty, int lastMessageStatusInt, boolean isFromDb) {
        if (isFromDb) {
            setLastMessageFromDb(lastMessageProperty, lastMessageStatusInt);
        } else {
            setLastMessageFromRemote(lastMessageProperty, lastMessageStatusInt);
        }
    }

    public V2NIMLastMessageState getLastMessageState() {
        // The message's own state takes priority over the field, because parsing can override the
        // requested state, for example to CLIENT_FILL when history is disabled.
        if (lastMessage != null) {
            return lastMessage.getLastMessageState();
        }
        return lastMessageState;
    }

    /**
     * 从本地数据库读取最后一条消息的json字符串
     *
     * @param lastMessageProperty 最后一条消息json字符串
     * @param lastMessageStatusInt 消息状态
     */
    private void setLastMessageFromDb(String lastMessageProperty, int lastMessageStatusInt) {
        NimLog.d("V2NIMConversation", "setLastMessageFromDB lastMessageProperty = " + lastMessageProperty +
                " lastMessageStatus = " + lastMessageStatusInt);
        // The stored integer picks the parser. Revoked entries use the revoke JSON layout, and
        // everything else goes through parseLastMessage with this state as its default.
        V2NIMLastMessageState messageStatus = V2NIMLastMessageState.typeOfValue(lastMessageStatusInt);
        if (messageStatus == V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED) {
            this.lastMessageProperty = lastMessageProperty;
            this.lastMessage = parseRevokedLastMessage(lastMessageProperty, conversationId);
        } else {
            this.lastMessageProperty = lastMessageProperty;
            this.lastMessage = parseLastMessage(lastMessageProperty, messageStatus);
        }
        // Keeps the field in line with the parsed message. When parsing gave null for an empty
        // string, the stored state is still remembered.
        lastMessageState = lastMessage != null ? lastMessage.getLastMessageState() : messageStatus;
    }

    /**
     * 从云服务器同步的字段设置最后一条消息的json字符串
     * 根据不同的服务端返回的lastMessageStatusInt来处理
     * 基本原则就是上一条消息如果时间比当前缓存的时间更新，就替换之前的数据
     *
     * @param newLastMessage 负载的消息属性
     * @param lastMessageStatusInt 消息最新状态
     */
    private void setLastMessageFromRemote(String newLastMessage, int lastMessageStatusInt) {
        NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageProperty = " + newLastMessage +
                " lastMessageStatus = " + lastMessageStatusInt);
        // For CLIENT_FILL the payload is ignored and the newest message in the local message table
        // becomes the last message. If none is found, lastMessage is null while the state stays
        // CLIENT_FILL.
        if (lastMessageStatusInt == V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL.getValue()) { // 客户端补齐
            NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageStatus == V2NIM_MESSAGE_STATE_BACKFILL");
            V2NIMLastMessageState targetState = V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL;
            // 从本地数据库查询
            IMMessageImpl latestMessageFromDb = queryLatestMessage(conversationId);
            NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessage exist == " + (latestMessageFromDb != null));
            this.lastMessageProperty = messagePropertyOf(latestMessageFromDb, AccountManager.getAccount());
            this.lastMessage = lastMessageFromMessage(latestMessageFromDb, targetState);
            this.lastMessageState = targetState;
        } else { // 正常消息或撤回消息
            // 从缓存读取会话
            ConversationImpl cachedConversation = (ConversationImpl) ConversationCacheHelper.getInstance().getConversation(conversationId);
            if (cachedConversation != null) {
                this.lastMessageProperty = cachedConversation.lastMessageProperty;
                this.lastMessage = cachedConversation.lastMessage;
                this.lastMessageState = cachedConversation.lastMessageState;
            }
            // Stays 0 when there is no cached message with a refer, so any incoming message with a
            // non-negative create time replaces it.
            long currentLastMsgTime = 0;
            if (cachedConversation != null && cachedConversation.getLastMessage() != null
                    && cachedConversation.getLastMessage().getMessageRefer() != null) {
                currentLastMsgTime = cachedConversation.getLastMessage().getMessageRefer().getCreateTime();
                NimLog.d("V2NIMConversation", "setLastMessageFromRemote currentLastMsgTime = " + currentLastMsgTime);
            }

            // Example: with a cached message created at 2000, a revoke payload carrying 1500 keeps
            // the cached message. A payload at 2000 or later replaces it, because ties go to the
            // server. If parsing yields no refer, the cached values stay.
            if (lastMessageStatusInt == V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED.getValue()) {
                // 撤回消息
                LastMessageImpl revokeMessage = parseRevokedLastMessage(newLastMessage, conversationId);
                if (revokeMessage != null && revokeMessage.getMessageRefer() != null) {
                    long revokeMsgTime = revokeMessage.getMessageRefer().getCreateTime();
                    NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageStatus == V2NIM_MESSAGE_STATE_REVOKED" +
                            " revokeMsgTime = " + revokeMsgTime + " currentLastMsgTime = " + currentLastMsgTime);
                    if (revokeMsgTime >= currentLastMsgTime) {
                        // 缓存消息时间比较旧，LastMessage = 服务端下发的撤回消息
                        NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageStatus == V2NIM_MESSAGE_STATE_REVOKED and revokeMsgTime >= currentLastMsgTime");
                        this.lastMessageProperty = newLastMessage;
                        this.lastMessage = revokeMessage;
                        this.lastMessageState = V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED;
                    } else {
                        // 缓存消息时间新，不做处理
                        NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageStatus == V2NIM_MESSAGE_STATE_REVOKED and revokeMsgTime < currentLastMsgTime");
                    }
                }
            } else {
                // 消息
                LastMessageImpl message = parseLastMessage(newLastMessage, V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT);
                // An empty payload clears the last message outright, without comparing times
                // against the cached one.
                if (message == null) {
                    // 为空，直接终止
                    this.lastMessageProperty = newLastMessage;
                    this.lastMessage = null;
                    this.lastMessageState = V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT;
                    return;
                }
                // A parsed message without a refer, or one older than the cached message, leaves
                // in place the cached values copied above.
                if (message.getMessageRefer() != null && message.getMessageRefer().getCreateTime() >= currentLastMsgTime) {
                    // 缓存消息时间比较旧，LastMessage = 服务端下发的消息
                    NimLog.d("V2NIMConversation", "setLastMessageFromRemote lastMessageStatus == V2NIM_MESSAGE_STATE_DEFAULT and lastMsgTime >= currentLastMsgTime");
                    this.lastMessageProperty = newLastMessage;
                    this.lastMessage = message;
                    this.lastMessageState = message.getLastMessageState();
                }
            }
        }
    }

    public String getLastMessageProperty() {
        return lastMessageProperty;
    }

    /**
     * 最后一条消息的状态值，供写入数据库
     *
     * @return lastMessageStatus 消息状态
     */
    public int getLastMessageStatus() {
        if (lastMessage != null) {
            V2NIMLastMessageState lastMessageState = lastMessage.getLastMessageState();
            if (lastMessageState != null) {
                return lastMessageState.getValue();
            }
        }

        return V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT.getValue();
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Same pattern as putGroupIds: updates the field and returns a one-column ContentValues for
     * the caller to persist.
     */
    public ContentValues putUnreadCount(int unreadCount) {
        setUnreadCount(unreadCount);
        ContentValues values = new ContentValues();
        values.put("unread_count", unreadCount);
        return values;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Overwrites the stored version for one field key unconditionally. diffAndMerge calls it only
     * after checking that the new version is higher.
     */
    public void setFieldVersion(int key, long newVersion) {
        fieldVersion.putLong(key, newVersion);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * The comparison is strict. Example: with a stored 5, a target of 5 gives false and a target
     * of 6 gives true.
     */
    public boolean isFieldVersionBefore(int key, long target) {
        return fieldVersion.getLong(key) < target;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("V2NIMConversation{");
        // Id, name, avatar, extensions and the last message are printed only when debug logging is
        // on; the other branch leaves them out.
        if (NimLog.isDebugEnabled()) {
            sb.append("conversationId='").append(conversationId).append('\'');
            sb.append(", type=").append(type);
            sb.append(", name='").append(name).append('\'');
            sb.append(", avatar='").append(avatar).append('\'');
            sb.append(", mute=").append(mute);
            sb.append(", stickTop=").append(stickTop);
            sb.append(", groupIds=").append(groupIds);
            sb.append(", localExtension='").append(localExtension).append('\'');
            sb.append(", serverExtension='").append(serverExtension).append('\'');
            sb.append(", lastMsgProperty='").append(lastMessageProperty).append('\'');
            sb.append(", lastMessage=").append(lastMessage);
            sb.append(", unreadCount=").append(unreadCount);
            sb.append(", sortOrder=").append(sortOrder);
            sb.append(", createTime=").append(createTime);
            sb.append(", updateTime=").append(updateTime);
            sb.append(", deleteFlag=").append(deleteFlag);
            sb.append(", fieldVersion=").append(fieldVersion);
            sb.append(", isLocal=").append(isLocal);
        } else {
            sb.append("conversationId='").append(conversationId).append('\'');
            sb.append(", mute=").append(mute);
            sb.append(", stickTop=").append(stickTop);
            sb.append(", groupIds=").append(groupIds);
            sb.append(", unreadCount=").append(unreadCount);
            sb.append(", sortOrder=").append(sortOrder);
            sb.append(", createTime=").append(createTime);
            sb.append(", updateTime=").append(updateTime);
            sb.append(", isLocal=").append(isLocal);
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * The group list gets a new ArrayList and the versions go through PushPacketProperties.copy,
     * so diffAndMerge can change them on the copy. The same lastMessage object is shared between
     * the two instances.
     */
    public ConversationImpl copy() {
        ConversationImpl target = new ConversationImpl();
        target.conversationId = this.conversationId;
        target.type = this.type;
        target.name = this.name;
        target.avatar = this.avatar;
        target.mute = this.mute;
        target.stickTop = this.stickTop;
        target.groupIds = this.groupIds == null ? null : new ArrayList<>(this.groupIds);
        target.localExtension = this.localExtension;
        target.serverExtension = this.serverExtension;
        target.lastMessageProperty = this.lastMessageProperty;
        target.lastMessage = this.lastMessage;
        target.lastMessageState = this.lastMessageState;
        target.unreadCount = this.unreadCount;
        target.sortOrder = this.sortOrder;
        target.createTime = this.createTime;
        target.updateTime = this.updateTime;
        target.deleteFlag = this.deleteFlag;
        target.fieldVersion = this.fieldVersion == null ? null : this.fieldVersion.copy();
        target.isLocal = this.isLocal;
        return target;
    }

    /**
     * Builds a conversation from a server packet. Key 1 is the id, and the version in key 10 is
     * stamped onto every field present, so absent fields keep version 0 and lose to any stamped
     * value in diffAndMerge. Example: a packet with key 8 and key 10 equal to 42 yields stickTop
     * with field version 42, while all other versions stay 0.
     */
    public static ConversationImpl fromProperty(PushPacketProperties properties) {
        if (properties == null) {
            return null;
        }

        ConversationImpl conversation = new ConversationImpl();
        long version = properties.getLong(10);
        // The id is set before the last message, because setLastMessageFromRemote reads
        // conversationId to find the cached conversation or the local latest message.
        conversation.setConversationId(properties.getString(1));
        if (properties.has(2)) {
            conversation.setType(V2NIMConversationType.typeOfValue(properties.getInt(2)));
            conversation.setFieldVersion(2, version);
        }
        if (properties.has(8)) {
            // Only the value 1 means pinned; any other integer unpins.
            conversation.setStickTop(properties.getInt(8) == 1);
            conversation.setFieldVersion(8, version);
        }
        if (properties.has(4)) {
            String jsonStr = properties.getString(4);
            List<String> groupIds = new ArrayList<>();
            // An empty string gives an empty list. A malformed array fails in the JSONArray
            // constructor, is logged and also leaves the list empty, so a present key 4 always
            // yields a non-null list.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        groupIds.add(jsonArray.optString(i));
                    }
                } catch (Throwable e) {
                    NimLog.warn("V2NIMConversation", "fromProperty error = " + e);
                }
            }
            conversation.setGroupIds(groupIds);
            conversation.setFieldVersion(4, version);
        }
        if (properties.has(3)) {
            conversation.setServerExtension(properties.getString(3));
            conversation.setFieldVersion(3, version);
        }
        if (properties.has(7)) {
            conversation.setUnreadCount(properties.getInt(7));
            conversation.setFieldVersion(7, version);
        }
        if (properties.has(9)) {
            conversation.setSortOrder(properties.getLong(9));
            conversation.setFieldVersion(9, version);
        }
        if (properties.has(12)) {
            conversation.setCreateTime(properties.getLong(12));
            conversation.setFieldVersion(12, version);
        }
        if (properties.has(13)) {
            conversation.setUpdateTime(properties.getLong(13));
            conversation.setFieldVersion(13, version);
        }
        if (properties.has(11)) {
            conversation.setDeleteFlag(properties.getInt(11));
            conversation.setFieldVersion(11, version);
        }
        // Handled last, after the other fields are set. The state comes from key 6, which is read
        // only when key 5 is present.
        if (properties.has(5)) {
            conversation.setLastMessage(properties.getString(5),
                    properties.getInt(6), false);
            // The version is stamped even when setLastMessageFromRemote kept the cached message
            // because the payload was older.
            conversation.setFieldVersion(5, version);
        }

        return conversation;
    }

    /**
     * Null or empty input gives a new empty list. Null elements inside the list become null
     * entries, because fromProperty returns null for them.
     */
    public static List<V2NIMConversation> listFromProperties(List<PushPacketProperties> properties) {
        if (properties == null || properties.isEmpty()) {
            return new ArrayList<>();
        }
        List<V2NIMConversation> conversations = new ArrayList<>(properties.size());
        for (PushPacketProperties property : properties) {
            V2NIMConversation conversation = fromProperty(property);
            conversations.add(conversation);
        }

        return conversations;
    }

    /**
     * 按字段版本号将新的会话合并到当前会话的副本
     *
     * @param other 远端或本地的新的会话
     * @param contentValues 收集需写入数据库的变更字段，无变更时被清空
     * @return 合并后的会话副本
     */
    public ConversationImpl diffAndMerge(ConversationImpl other, ContentValues contentValues) {
        // Works on a copy, so this object is never modified. When other is null, has no id or has
        // a different id, the plain copy is returned and contentValues is left as the caller
        // passed it.
        ConversationImpl target = copy();
        if (other == null) {
            return target;
        }
        String otherConversationId = other.getConversationId();
        if (TextUtils.isEmpty(otherConversationId) || !otherConversationId.equals(target.getConversationId())) {
            return target;
        }

        boolean hasChanged = false;

        // A null incoming message counts as allowed, so a newer version can clear the last
        // message. When the incoming message disables conversation updates, its version is still
        // taken below but the message itself is not copied.
        boolean shouldSetLastMessage = other.lastMessage == null || ((LastMessageImpl) other.lastMessage).isLastMessageUpdateEnabled();
        // isLocal has no version and is taken from other whenever the two values differ.
        if (target.isLocal() != other.isLocal()) {
            target.setLocal(other.isLocal());
            hasChanged = true;
            if (contentValues != null) {
                contentValues.put("is_local", other.isLocal() ? 1 : 0);
            }
        }
        // Every versioned field follows one rule. A field is taken only when other's version is
        // strictly higher. The version advances even when the values match, and a column goes into
        // contentValues only when the value differs. Example: target unread version 3 and other
        // version 5 with the same count sets the version to 5 but adds no unread_count.
        if (other.fieldVersion.getLong(2) > target.fieldVersion.getLong(2)) {
            target.setFieldVersion(2,
                    other.fieldVersion.getLong(2));
            if (target.getType() != other.getType()) {
                target.setType(other.getType());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("type", other.getType().getValue());
                }
            }
        }
        if (other.fieldVersion.getLong(3) > target.fieldVersion.getLong(3)) {
            target.setFieldVersion(3,
                    other.fieldVersion.getLong(3));
            if (!Objects.equals(target.serverExtension, other.serverExtension)) {
                target.setServerExtension(other.getServerExtension());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("server_extension", other.getServerExtension());
                }
            }
        }
        if (other.fieldVersion.getLong(4) > target.fieldVersion.getLong(4)) {
            target.setFieldVersion(4,
                    other.fieldVersion.getLong(4));
            if (!Objects.equals(target.getGroupIds(), other.getGroupIds())) {
                target.setGroupIds(other.getGroupIds());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("group_ids", V2ConversationDBHelper.getInstance()
                            .toJsonArray(other.getGroupIds()));
                }
            }
        }
        if (other.fieldVersion.getLong(5) > target.fieldVersion.getLong(5)) {
            target.setFieldVersion(5,
                    other.fieldVersion.getLong(5));
            if (shouldSetLastMessage) {
                // The JSON, the object and the state move together, so the two columns written
                // from getLastMessageProperty and getLastMessageStatus describe the same message.
                if (!Objects.equals(target.lastMessage, other.lastMessage)) {
                    target.lastMessageProperty = other.lastMessageProperty;
                    target.lastMessage = other.lastMessage;
                    target.lastMessageState = other.lastMessageState;
                    hasChanged = true;
                    if (contentValues != null) {
                        contentValues.put("last_message", other.getLastMessageProperty());
                        contentValues.put("last_message_status", other.getLastMessageStatus());
                    }
                }
            }
        }
        if (other.fieldVersion.getLong(7) > target.fieldVersion.getLong(7)) {
            target.setFieldVersion(7,
                    other.fieldVersion.getLong(7));
            if (target.getUnreadCount() != other.getUnreadCount()) {
                target.setUnreadCount(other.getUnreadCount());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("unread_count", other.getUnreadCount());
                }
            }
        }
        if (other.fieldVersion.getLong(8) > target.fieldVersion.getLong(8)) {
            target.setFieldVersion(8,
                    other.fieldVersion.getLong(8));
            if (target.isStickTop() != other.isStickTop()) {
                target.setStickTop(other.isStickTop());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("stick_top", other.isStickTop() ? 1 : 0);
                }
            }
        }
        if (other.fieldVersion.getLong(11) > target.fieldVersion.getLong(11)) {
            target.setFieldVersion(11,
                    other.fieldVersion.getLong(11));
            if (target.getDeleteFlag() != other.getDeleteFlag()) {
                target.setDeleteFlag(other.getDeleteFlag());
                hasChanged = true;
            }
        }
        if (other.fieldVersion.getLong(12) > target.fieldVersion.getLong(12)) {
            target.setFieldVersion(12,
                    other.fieldVersion.getLong(12));
            if (target.getCreateTime() != other.getCreateTime()) {
                target.setCreateTime(other.getCreateTime());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("create_time", other.getCreateTime());
                }
            }
        }
        if (other.fieldVersion.getLong(9) > target.fieldVersion.getLong(9)) {
            target.setFieldVersion(9,
                    other.fieldVersion.getLong(9));
            if (target.getSortOrder() != other.getSortOrder()) {
                target.setSortOrder(other.getSortOrder());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("sort_order", other.getSortOrder());
                }
            }
        }
        if (other.fieldVersion.getLong(13) > target.fieldVersion.getLong(13)) {
            target.setFieldVersion(13,
                    other.fieldVersion.getLong(13));
            if (target.getUpdateTime() != other.getUpdateTime()) {
                target.setUpdateTime(other.getUpdateTime());
                hasChanged = true;
                if (contentValues != null) {
                    contentValues.put("update_time", other.getUpdateTime());
                }
            }
        }

        // When no field value changed, contentValues is emptied, including any entries the caller
        // put in before the call. An empty result tells the caller there is nothing to write.
        if (!hasChanged && contentValues != null) {
            contentValues.clear();
        }

        return target;
    }

    /**
     * 解析最后一条消息
     *
     * @param lastMessageProperty 最后一条消息json串
     * @param messageStatus 消息状态
     * @return 消息对象
     */
    public static LastMessageImpl parseLastMessage(String lastMessageProperty, V2NIMLastMessageState messageStatus) {
        // Converts the stored JSON into packet properties by parsing each key as an integer, then
        // reuses the packet parser and the V1-to-V2 converter. Example:
        // {"7":"123","x":"y","last_message_send_status":true} keeps key 7 as "123", drops x and
        // marks the message as sent successfully.
        if (TextUtils.isEmpty(lastMessageProperty)) {
            return null;
        }

        Boolean lastMessageSendStatus = null;
        PushPacketProperties properties = new PushPacketProperties();
        try {
            JSONObject json = new JSONObject(lastMessageProperty);
            // Removed before the key loop and read on its own, because it is the one boolean entry
            // and has no integer key.
            Object statusObj = json.remove("last_message_send_status"); // 发送状态字段单独处理
            if (statusObj != null) {
                lastMessageSendStatus = (boolean) statusObj;
            }
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                Integer intKey = parseIntOrNull(key);
                if (intKey != null) {
                    properties.putString(intKey, value);
                }
            }
        } catch (Throwable ex) {
            NimLog.e("V2NIMConversation", "getLastMessageFromProperty error,msgPropertyStr = " + lastMessageProperty, ex);
        }

        IMMessageImpl v1Message = PacketMessageParser.parse(properties, AccountManager.getAccount());
        MessageImpl v2Message = MessageConverter.toV2Message(v1Message);
        LastMessageImpl message = buildLastMessage(v2Message);
        if (message != null) {
            // 设置消息状态
            if (!v2Message.getMessageConfig().isHistoryEnabled()) { // 不存云端，消息补齐
                message.setLastMessageState(V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL);
            } else {
                message.setLastMessageState(messageStatus);
            }

            // 设置发送状态
            if (lastMessageSendStatus != null) {
                message.setSendingState(lastMessageSendStatus ? V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED :
                        V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_FAILED);
            } else {
                message.setSendingState(v2Message.getDirect() == MsgDirectionEnum.Out ?
                        V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED : null);
            }
        }
        return message;
    }

    /**
     * 解析最后一条消息
     *
     * @param msg 消息
     * @param messageStatus 消息状态
     * @return 消息对象
     */
    public static LastMessageImpl lastMessageFromMessage(IMMessageImpl msg, V2NIMLastMessageState messageStatus) {
        if (msg == null) {
            return null;
        }

        MessageImpl v2Message = MessageConverter.toV2Message(msg);
        LastMessageImpl message = buildLastMessage(v2Message);
        if (message != null) {
            message.setLastMessageState(messageStatus);
            if (v2Message.getDirect() == MsgDirectionEnum.Out) {
                message.setSendingState(v2Message.getSendingState());
            }
        }
        return message;
    }

    /**
     * Shared by every message-based path. It copies the identity fields into a message refer and
     * the visible content into the result. It also reads the update flag that diffAndMerge checks
     * later, and resolves a display name for the sender.
     */
    private static LastMessageImpl buildLastMessage(MessageImpl v2Message) {
        if (v2Message == null) {
            return null;
        }

        LastMessageImpl message = new LastMessageImpl(V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT);
        // Only outgoing messages get a sending state, so incoming ones leave it unset.
        if (v2Message.getDirect() == MsgDirectionEnum.Out) {
            message.setSendingState(v2Message.getSendingState());
        }
        message.setLastMessageUpdateEnabled(v2Message.getMessageConfig().isLastMessageUpdateEnabled());

        // 解析消息
        MessageReferImpl messageRefer = new MessageReferImpl(
                v2Message.getSenderId(),
                v2Message.getReceiverId(),
                v2Message.getMessageClientId(),
                v2Message.getServerIdV1(),
                v2Message.getConversationType(),
                v2Message.getSessionId(),
                v2Message.getCreateTime()
        );
        message.setMessageRefer(messageRefer);
        message.setMessageType(v2Message.getMessageType());
        message.setSubType(v2Message.getSubType());
        message.setText(v2Message.getText());
        message.setAttachment(v2Message.getAttachment());
        message.setServerExtension(v2Message.getServerExtension());
        message.setCallbackExtension(v2Message.getCallbackExtension());

        // 设置发送者名称
        if (v2Message.getMessageType() == V2NIMMessageType.V2NIM_MESSAGE_TYPE_NOTIFICATION) {
            message.setSenderName("");
        } else {
            String fromAccount = messageRefer.getSenderId(); // 发送人账号
            String myAccount = AccountManager.getAccount();
            if (!Objects.equals(myAccount, fromAccount)) { // 不是自己
                String fromNick = FriendManager.getAlias(fromAccount);
                if (TextUtils.isEmpty(fromNick)) {
                    fromNick = UserInfoManager.getInstance().getDisplayName(messageRefer.getTargetId(), messageRefer.getConversationTypeV1(), fromAccount);
                }
                message.setSenderName(TextUtils.isEmpty(fromNick) ? fromAccount : fromNick);
            } else {
                message.setSenderName("");
            }
        }

        return message;
    }

    /**
     * 解析最后一条撤回消息
     *
     * @param propertyStr 撤回消息json串
     * @param conversationId 会话Id
     * @return 撤回消息对象
     */
    public static LastMessageImpl parseRevokedLastMessage(String propertyStr, String conversationId) {
        if (TextUtils.isEmpty(propertyStr)) {
            return null;
        }

        LastMessageImpl message = new LastMessageImpl(V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED);
        try {
            JSONObject json = new JSONObject(propertyStr);
            // The opt getters return 0 or an empty string for missing keys, so absent values do
            // not throw.
            long createTime = json.optLong("14");
            int revokeType = json.optInt("1");
            String senderId = json.optString("2");
            String receiverId = json.optString("3");
            String attach = json.optString("4");
            String ext = json.optString("5");
            long sessionId = parseLongOrZero(json.optString("11"));
            String teamId = json.optString("10");
            String revokeNick = json.optString("16");
            // The revoking account falls back to receiverId when the payload has no value under
            // key 16.
            String fromAccount = TextUtils.isEmpty(revokeNick) ? receiverId : revokeNick;
            String text = json.optString("22");

            // 解析消息
            V2NIMConversationType type = V2NIMConversationIdUtil.conversationType(conversationId);
            String targetId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
            MessageReferImpl messageRefer = new MessageReferImpl(
                    receiverId,
                    senderId,
                    teamId,
                    sessionId,
                    type,
                    targetId,
                    createTime
            );
            message.setMessageRefer(messageRefer);
            message.setMessageType(V2NIMMessageType.V2NIM_MESSAGE_TYPE_INVALID);
            message.setRevokeAccountId(fromAccount);
            // The integer is first mapped through the V1 revoke type enum, then converted to the
            // V2 value.
            message.setRevokeType(MessageConverter.toV2RevokeType(RevokeType.typeOfValue(revokeType)));
            message.setText(attach);
            message.setServerExtension(ext);
            message.setCallbackExtension(text);

            // 设置发送者名称
            String myAccount = AccountManager.getAccount();
            // Name lookup follows buildLastMessage, but it uses the revoke display name and has no
            // final fallback to the raw account id.
            if (!Objects.equals(myAccount, fromAccount)) { // 不是自己
                String fromNick = FriendManager.getAlias(fromAccount);
                message.setSenderName(TextUtils.isEmpty(fromNick) ?
                        UserInfoManager.getInstance().getRevokeDisplayName(messageRefer.getTargetId(), messageRefer.getConversationTypeV1(), fromAccount) : fromNick);
            } else {
                message.setSenderName("");
            }

            NimLog.d("V2NIMConversation", "getRevokeLastMessageFromProperty message = " + message);
        } catch (Throwable throwable) {
            NimLog.e("V2NIMConversation", "getRevokeLastMessageFromProperty error,propertyStr = " + propertyStr, throwable);
        }

        return message;
    }

    /**
     * @param conversationId 会话Id
     * @return 最后一条消息
     */
    public static IMMessageImpl queryLatestMessage(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        V2NIMConversationType type = V2NIMConversationIdUtil.conversationType(conversationId);
        SessionTypeEnum sessionTypeEnum = V2NIMConversationIdUtil.sessionTypeV1(type);
        if (sessionTypeEnum == null) {
            return null;
        }

        String accountId = V2NIMConversationIdUtil.conversationTargetId(conversationId);
        return MsgDBHelper.queryLatestMessage(accountId, sessionTypeEnum.getValue());
    }

    /**
     * 将IM消息体转换为本地会话
     *
     * @param message IM消息
     * @return 会话
     */
    public static ConversationImpl fromMessage(MessageImpl message) {
        if (message == null) {
            return null;
        }

        ConversationImpl conversation = new ConversationImpl();
        conversation.setConversationId(message.getConversationId());
        conversation.setType(message.getConversationType());
        LastMessageImpl lastMessage = buildLastMessage(message);
        // buildLastMessage cannot return null here, because message was checked above.
        lastMessage.setLastMessageState(V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL);
        conversation.lastMessage = lastMessage;
        conversation.lastMessageState = V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL;
        conversation.lastMessageProperty = toMessageProperty(message, AccountManager.getAccount());
        conversation.setSortOrder(applyTopOffset(false, message.getCreateTime()));
        conversation.setCreateTime(message.getCreateTime());
        conversation.setUpdateTime(message.getCreateTime()); // 以最新一条消息的时间算更新时间
        conversation.setLocal(true);
        return conversation;
    }

    /**
     * 从消息更新本地会话
     *
     * @param message IM消息
     * @param messageStatus 消息状态
     */
    public void updateByMessage(MessageImpl message, V2NIMLastMessageState messageStatus, ContentValues cv) {
        if (message == null) {
            return;
        }

        LastMessageImpl lastMsg = buildLastMessage(message);
        lastMsg.setLastMessageState(messageStatus);
        // An unchanged last message returns early, touching no field and adding nothing to cv.
        if (lastMsg.equals(this.lastMessage)) { // 最后一条消息未更新
            return;
        }

        this.lastMessage = lastMsg;
        this.lastMessageState = messageStatus;
        this.lastMessageProperty = toMessageProperty(message, AccountManager.getAccount());
        this.updateTime = TimeService.currentTimeMillis();
        NimLog.d("V2NIMConversation",
                "updateConversationByV2Message conversationId = " + this.conversationId + " updateTime = " + this.updateTime +
                        "message.getCreateTime() = " + message.getCreateTime());
        // 按最后一条消息的时间更新排序字段，置顶会话加偏移
        setSortOrder(applyTopOffset(this.isStickTop(), message.getCreateTime()));

        if (cv != null) {
            cv.put("last_message", lastMessageProperty);
            cv.put("sort_order", getSortOrder());
            cv.put("last_message_status", messageStatus.getValue());
            cv.put("update_time", updateTime);
        }
    }

    /**
     * Recomputes the last message from the local table. The JSON comes from MessageBuilder rather
     * than toMessageProperty, and sort order is left unchanged, so the conversation keeps its
     * place in the ordering.
     */
    public void updateByMessageId(String conversationId, ContentValues cv) {
        IMMessageImpl message = queryLatestMessage(conversationId);
        lastMessageProperty = MessageBuilder.convertMessageToJson(message);
        lastMessage = lastMessageFromMessage(message, V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL);
        lastMessageState = V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL;
        updateTime = TimeService.currentTimeMillis();
        // 排序字段不变更
        if (cv != null) {
            cv.put("last_message", lastMessageProperty);
            cv.put("last_message_status", V2NIMLastMessageState.V2NIM_LAST_MESSAGE_STATE_CLIENT_FILL.getValue());
            cv.put("update_time", updateTime);
        }
    }

    /**
     * Stores the revoke payload as it is and parses it into the object. As in updateByMessageId,
     * sort order is kept.
     */
    public void updateByRevoke(String conversationId, String propertyStr, ContentValues cv) {
        lastMessageProperty = propertyStr;
        lastMessage = parseRevokedLastMessage(propertyStr, conversationId);
        lastMessageState = V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED;
        updateTime = TimeService.currentTimeMillis();
        if (cv != null) {
            cv.put("last_message", propertyStr);
            cv.put("last_message_status", V2NIMLastMessageState.V2NIM_MESSAGE_STATE_REVOKED.getValue());
            cv.put("update_time", updateTime);
        }
    }

    /**
     * Also resets the unread count.
     */
    public void clearLastMessage(ContentValues cv) {
        lastMessageProperty = null;
        lastMessage = null;
        lastMessageState = V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT;
        unreadCount = 0;
        updateTime = TimeService.currentTimeMillis();

        if (cv != null) {
            // The cast is needed because a bare null matches several put overloads. With the
            // String overload chosen, the column is written as NULL.
            cv.put("last_message", (String)null);
            cv.put("last_message_status", V2NIMLastMessageState.V2NIM_MESSAGE_STATE_DEFAULT.getValue());
            cv.put("unread_count", 0);
            cv.put("update_time", updateTime);
        }
    }

    /**
     * Example: msgTime 5000 gives 5000 when unpinned and 1000000000005000 when pinned. Pinned
     * conversations therefore sort above unpinned ones whose times are below the offset.
     */
    private static long applyTopOffset(boolean isStickTop, long msgTime) {
        return isStickTop ? msgTime + 1000000000000000L : msgTime;
    }

    /**
     * Converts a V1 message to V2 first, so both message kinds go through toMessageProperty.
     */
    private static String messagePropertyOf(IMMessageImpl message, String myAccount) {
        MessageImpl v2Message = MessageConverter.toV2Message(message);
        return toMessageProperty(v2Message, myAccount);
    }

    /**
     * 构建特定key格式的消息体
     *
     * @return 消息体
     */
    private static String toMessageProperty(MessageImpl message, String myAccount) {
        JSONObject object = new JSONObject();
        try {
            object.put("0", message.getConversationTypeV1().getValue());
            object.put("1", message.getSessionId());
            object.put("2", message.getSenderId());
            object.put("4", message.getVersion());
            // The device id is added only when the session id equals the given account.
            if (message.getSessionId().equals(myAccount)) {
                object.put("5", PushUtils.getDeviceId());
            }

            String pushText = message.getPushText();
            if (!TextUtils.isEmpty(pushText)) {
                object.put("6", pushText);
            }
            object.put("7", message.getCreateTime()); // 创建时间
            object.put("8", message.getMessageTypeV1().getValue()); // 消息类型

            String text = message.getText();
            if (!TextUtils.isEmpty(text)) {
                object.put("9", text);
            }
            String attach = message.getAttachmentText();
            if (!TextUtils.isEmpty(attach)) {
                object.put("10", attach);
            }
            object.put("11", message.getMessageClientId());
            object.put("12", message.getMessageServerId());

            String ext = message.getServerExtension();
            if (!TextUtils.isEmpty(ext)) {
                object.put("15", ext);
            }
            // With push disabled, key 107 is written as 0 and the content, payload and nick flag
            // are left out.
            if (message.getPushConfig().isPushEnabled()) {
                object.put("107", 1);
                if (!TextUtils.isEmpty(message.getPushConfig().getPushContent())) {
                    object.put("17", message.getPushConfig().getPushContent());
                }
                if (!TextUtils.isEmpty(message.getPushConfig().getPushPayload())) {
                    object.put("16", message.getPushConfig().getPushPayload());
                }
                object.put("110",
                        message.getPushConfig().isPushNickEnabled() ? 1 : 0);
            } else {
                object.put("107", 0);
            }

            // 强推相关
            object.put("20", message.getPushConfig().isForcePush() ? 1 : 0);
            if (!TextUtils.isEmpty(message.getPushConfig().getForcePushContent())) {
                object.put("19", message.getPushConfig().getForcePushContent());
            }
            List<String> forcePushList = message.getPushConfig().getForcePushAccountIds();
            // A null account list is written as a fixed marker string instead of a joined list.
            object.put("18", forcePushList == null ?
                    "#%@all@%#" : StringListUtil.join(forcePushList));

            // Keys 42 and 44 are written whenever an antispam config exists, even when antispam
            // itself is off.
            if (message.getAntispamConfig() != null) { // 反垃圾相关
                if (message.getAntispamConfig().isAntispamEnabled()) {
                    object.put("25", 1);
                    if (!TextUtils.isEmpty(message.getAntispamConfig().getAntispamCustomMessage())) { // 自定义反垃圾文本
                        object.put("21", 1);
                        object.put("22", message.getAntispamConfig().getAntispamCustomMessage());
                    } else {
                        object.put("21", 0);
                    }
                    if (!TextUtils.isEmpty(message.getAntispamConfig().getAntispamBusinessId())) {
                        object.put("23",
                                message.getAntispamConfig().getAntispamBusinessId());
                    }
                } else {
                    object.put("25", 0);
                }
                if (message.getAntispamConfig() != null) {
                    object.put("42", message.getAntispamConfig().getAntispamCheating());
                }
                object.put("44", message.getAntispamConfig().getAntispamExtension());
            }

            object.put("106", message.isSkipFlowControl() ? 1 : 0);

            // 消息是否计未读
            object.put("109", message.getMessageConfig().isUnreadEnabled() ? 1 : 0);

            // 消息是否更新会话
            object.put("28", message.getMessageConfig().isLastMessageUpdateEnabled() ? 1 : 0);

            // 回复消息
            V2NIMMessageRefer threadReply = message.getThreadReply();
            if (threadReply != null) {
                object.put("29", threadReply.getSenderId());
                object.put("30", threadReply.getReceiverId());
                object.put("31", threadReply.getCreateTime());
                object.put("32", threadReply.getMessageServerId());
                object.put("33", threadReply.getMessageClientId());
            }

            // thread消息
            V2NIMMessageRefer threadRoot = message.getThreadRoot();
            if (threadRoot != null) {
                object.put("34", threadRoot.getSenderId());
                object.put("35", threadRoot.getReceiverId());
                object.put("36", threadRoot.getCreateTime());
                object.put("37", threadRoot.getMessageServerId());
                object.put("38", threadRoot.getMessageClientId());
            }

            object.put("39", message.isSkipSync() ? 1 : 0);

            // 回调扩展
            String callbackExt = message.getCallbackExtension();
            if (!TextUtils.isEmpty(callbackExt)) {
                object.put("40", callbackExt);
            }

            // SubType
            int subType = message.getSubType();
            // Subtypes of zero or below are left out.
            if (subType > 0) {
                object.put("41", subType);
            }

            // 环境变量
            String env = message.getEnv();
            if (!TextUtils.isEmpty(env)) {
                object.put("43", env);
            }

            //耗时统计
            TimeConsumingStatistics timeConsumingStatistics = message.getTimeConsumingStatistics();
            if (timeConsumingStatistics != null) {
                // Statistics are nested as a JSON string, not as an object.
                object.put("46", timeConsumingStatistics.toJson().toString());
            }

            // The robot fields are written only when a robot config exists.
            V2NIMMessageRobotConfig robotConfig = message.getRobotConfig();
            if (robotConfig != null) {
                object.put("47", robotConfig.getFunction());
                object.put("48", robotConfig.getTopic());
                object.put("49", robotConfig.getCustomContent());
                object.put("50", robotConfig.getAccountId());
            }

            // Only outgoing messages carry the boolean send flag, which parseLastMessage removes
            // and maps back to a sending state.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                object.put("last_message_send_status",
                        message.getSendingState() == V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED);
            }

        } catch (Throwable e) {
            return null;
        }

        return object.toString();
    }

    /**
     * Example: "12" gives 12, while null, "" or "ab" give null, so parseLastMessage skips that
     * key.
     */
    private static Integer parseIntOrNull(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Example: "77" gives 77, while null, empty or non-numeric text gives 0 instead of throwing.
     */
    private static long parseLongOrZero(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Identity is the conversation id alone, so two objects with different contents but the same
     * id are equal. hashCode uses the same field to stay consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationImpl)) return false;
        ConversationImpl that = (ConversationImpl) o;
        return Objects.equals(conversationId, that.conversationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conversationId);
    }
}
