/*
 * Reads and writes v2 MessageImpl rows in the msghistory table of the database returned by
 * MsgDBHelperUtils.database(), keyed by uuid, which holds the message client id. saveMessage turns
 * a message into column values with toContentValues, then either updates the row by uuid or
 * inserts a new one, and refreshes the index through MsgDBHelperInternal. The updateStatus,
 * updateBlacked and updateAttachment methods each rewrite one column by uuid. Reads build a legacy
 * message with MsgDBHelperInternal.fromCursor, then convert it with MessageConverter.
 */
package com.netease.nimlib.v2.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageAttachment;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAIConfig;
import com.netease.nimlib.session.MsgDBHelperB;
import com.netease.nimlib.session.MsgDBHelperConstants;
import com.netease.nimlib.session.MsgDBHelperInternal;
import com.netease.nimlib.session.MsgDBHelperUtils;
import com.netease.nimlib.session.MsgOptionSerializer;
import com.netease.nimlib.session.MsgRobotInfoHelper;
import com.netease.nimlib.team.TeamMsgAckCache;
import com.netease.nimlib.v2.message.convert.MessageConverter;
import com.netease.nimlib.v2.message.impl.MessageImpl;

import java.util.ArrayList;
import java.util.List;

public class MessageHistoryDao {

    /**
     * In update mode an existing row is required: a missing uuid changes nothing and returns
     * false, and no insert follows.
     */
    public static boolean saveMessage(MessageImpl message, boolean update) {
        if (message == null) {
            return false;
        }

        boolean success = false;
        if (update) {
            String where = "uuid = ?";
            String[] whereArgs = new String[]{message.getMessageClientId()};
            long affected = MsgDBHelperUtils.database().update("msghistory", toContentValues(message), where, whereArgs);
            if (affected > 0) {
                success = true;
            }
        } else {
            long rowId = MsgDBHelperUtils.database().insert("msghistory", null, toContentValues(message));
            // The returned row id is stored on the message before it is checked, so a negative id
            // is stored as well.
            message.setDatabaseId(rowId);

            if (rowId >= 0) {
                success = true;
            }
        }
        // The index is refreshed whether or not the write succeeded.
        MsgDBHelperInternal.updateIndex(message);
        return success;
    }

    /**
     * status must be non-null because its value is read directly; an unknown uuid updates no row
     * and reports nothing.
     */
    public static void updateStatus(String uuid, com.netease.nimlib.sdk.msg.constant.MsgStatusEnum status) {
        NimDatabase db = MsgDBHelperUtils.database();
        ContentValues values = new ContentValues();
        values.put("status", status.getValue());
        db.update("msghistory", values, "uuid = ?", new String[]{uuid});
    }

    public static void updateBlacked(String uuid, int blacked) {
        NimDatabase db = MsgDBHelperUtils.database();
        ContentValues values = new ContentValues();
        values.put("isblacked", blacked);
        db.update("msghistory", values, "uuid = ?", new String[]{uuid});
    }

    public static void updateAttachment(String messageClientId, V2NIMMessageAttachment attachment) {
        NimDatabase db = MsgDBHelperUtils.database();
        ContentValues values = new ContentValues();
        // attachment must be non-null; its raw form replaces the whole attach column.
        values.put("attach", attachment.getRaw());
        db.update("msghistory", values, "uuid = ?", new String[]{messageClientId});
    }

    static ContentValues toContentValues(final MessageImpl message) {
        // The capacity of 25 is only an initial size hint; more columns than that are put, and the
        // map grows.
        ContentValues values = new ContentValues(25);
        values.put("uuid", message.getMessageClientId());
        values.put("serverid", message.getMessageServerId());
        values.put("time", message.getCreateTime());
        values.put("content", message.getText());
        // Null enum fields leave their column out. On update that column keeps its old value, and
        // on insert it takes the column default.
        if (message.getMessageType() != null) {
            values.put("msgtype", message.getMessageType().getValue());
        }

        if (message.getConversationTypeV1() != null) {
            values.put("sessiontype", message.getConversationTypeV1().getValue());
        }
        values.put("fromid", message.getSenderId());
        // The column named id holds the session id, not the row id.
        values.put("id", message.getSessionId());

        if (message.getDirect() != null) {
            values.put("direct", message.getDirect().getValue());
        }

        if (message.getStatus() != null) {
            values.put("status", message.getStatus().getValue());
        }

        if (message.getAttachStatus() != null) {
            values.put("status2", message.getAttachStatus().getValue());
        }

        if (message.getAttachment() != null) {
            values.put("attach", message.getAttachment().getRaw());
        }

        values.put("remoteext", message.getServerExtension());
        values.put("localext", message.getLocalExtension());

        if (message.getPushConfig() != null) {
            // Push content and payload are written only when a push config exists.
            values.put("push", message.getPushConfig().getPushContent());
            values.put("payload", message.getPushConfig().getPushPayload());
        }

        String routeEnv = message.getRouteConfig() == null ? null : message.getRouteConfig().getRouteEnvironment();
        boolean isLastMessage = message.getMessageConfig() != null && message.getMessageConfig().isLastMessageUpdateEnabled();
        // The config column packs the converted message config, the route environment (null
        // without a route config) and the last-message-update flag into one serialized value.
        values.put("config", MsgOptionSerializer.serializeConfig(
                MessageConverter.toMsgConfig(message),
                routeEnv,
                isLastMessage
        ));

        values.put("pushoption", MsgOptionSerializer.serializePushOption(
                MessageConverter.toPushOption(message)
        ));

        values.put("fromclient", message.getFromClientType());

        // Cheating and extension are passed as null when there is no antispam config.
        values.put("antispamoption", MsgOptionSerializer.serializeAntispamOption(
                MessageConverter.toAntispamOption(message),
                message.getAntispamConfig() != null ? message.getAntispamConfig().getAntispamCheating() : null,
                message.getAntispamConfig() != null ? message.getAntispamConfig().getAntispamExtension() : null
        ));

        // Booleans are stored as 1 or 0.
        values.put("msgack", message.needMsgAck() ? 1 : 0);
        values.put("acksend", message.isAckSent() ? 1 : 0);
        // Ack and unack counts come from TeamMsgAckCache by client id, not from the message
        // itself.
        values.put("ackcount", TeamMsgAckCache.getInstance().getAckCount(message.getMessageClientId()));
        values.put("unackcount", TeamMsgAckCache.getInstance().getUnackCount(message.getMessageClientId()));
        values.put("isblacked", message.getBlacked());

        // Thread reply and thread root columns are written only when present, so an update without
        // them leaves the earlier values in place.
        if (message.getThreadReply() != null) {
            values.put("replymsgfromaccount", message.getThreadReply().getSenderId());
            values.put("replymsgtoaccount", message.getThreadReply().getReceiverId());
            values.put("replymsgtime", message.getThreadReply().getCreateTime());
            values.put("replymsgidserver", message.getThreadReply().getMessageServerId());
            values.put("replymsgidclient", message.getThreadReply().getMessageClientId());
        }

        if (message.getThreadRoot() != null) {
            values.put("threadmsgfromaccount", message.getThreadRoot().getSenderId());
            values.put("threadmsgtoaccount", message.getThreadRoot().getReceiverId());
            values.put("threadmsgtime", message.getThreadRoot().getCreateTime());
            values.put("threadmsgidserver", message.getThreadRoot().getMessageServerId());
            values.put("threadmsgidclient", message.getThreadRoot().getMessageClientId());
        }

        values.put("quickcommentupdatetime", message.getQuickCommentUpdateTime());
        values.put("isdelete", message.isDeleted() ? 1 : 0);
        values.put("callbackext", message.getCallbackExtension());
        values.put("subtype", message.getSubType());
        values.put("robotinfo", MsgRobotInfoHelper.toJson(message.getRobotConfig()));

        V2NIMMessageAIConfig aiConfig = message.getAIConfig();
        // AI columns are written only for a non-empty AI account id, and ai_status only when it is
        // also non-null. ai_error_code is always written from the status code.
        if (aiConfig != null && !TextUtils.isEmpty(aiConfig.getAccountId())) {
            values.put("ai_account_id", aiConfig.getAccountId());

            if (aiConfig.getAIStatus() != null) {
                values.put("ai_status", aiConfig.getAIStatus().getValue());
            }
        }

        values.put("ai_error_code", message.getStatusCode());
        values.put("modify_time", message.getModifyTime());
        values.put("modify_account_id", message.getModifyAccountId());
        return values;
    }

    public static List<MessageImpl> queryMessages(List<String> messageClientIds) {
        // A null or empty list returns a new empty list without touching the database.
        if (messageClientIds == null || messageClientIds.isEmpty()) {
            return new ArrayList<>();
        }

        NimDatabase db = MsgDBHelperUtils.database();
        // One placeholder per id, so the bound argument array has the same length as the list.
        String sql = String.format("SELECT %s FROM msghistory WHERE uuid IN (%s)",
                MsgDBHelperConstants.msgHistoryColumnStr(), MsgDBHelperB.repeatPlaceholders(messageClientIds.size()));
        String[] param = messageClientIds.toArray(new String[0]);

        List<MessageImpl> messages = new ArrayList<>();
        // try-with-resources closes the cursor even if conversion throws. Rows come back in
        // database order, not in input order. Unknown ids produce no entry, and a repeated id
        // still yields one row.
        try (Cursor cursor = db.rawQuery(sql, param)) {
            while (cursor.moveToNext()) {
                messages.add(MessageHistoryDao.fromCursor(cursor));
            }
        }
        return messages;
    }

    public static MessageImpl fromCursor(Cursor cursor) {
        // Two-step conversion: the cursor row becomes a legacy message, which is then turned into
        // a MessageImpl.
        return MessageConverter.fromIMMessage(MsgDBHelperInternal.fromCursor(cursor));
    }
}
