/*
 * Static helpers that check V2 API arguments before a service builds a request. Each check returns
 * true when the argument passes. On the first problem found, it puts the invalid-parameter code
 * and a message on the given ErrorReporter, calls report, and returns false. List checkers go
 * through their elements in order and stop at the first one that fails. Single-item checks require
 * the concrete implementation classes MessageImpl, MessageReferImpl and CollectionImpl. Only the
 * four-argument message and message-refer checks accept a null reporter; in that case they only
 * log.
 */
package com.netease.nimlib.v2.service;

import android.text.TextUtils;

import com.netease.nimlib.AccountManager;
import com.netease.nimlib.invocation.ErrorReporter;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRefer;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.v2.message.impl.CollectionImpl;
import com.netease.nimlib.v2.message.impl.MessageImpl;
import com.netease.nimlib.v2.message.impl.MessageReferImpl;

import java.util.List;

public class V2ParamChecker {

    /**
     * This overload leaves out the server-id check, so each message only has to be a MessageImpl.
     */
    public static boolean checkMessages(ErrorReporter errorReporter, List<V2NIMMessage> messages) {
        return checkMessages(errorReporter, messages, false);
    }

    public static boolean checkMessages(ErrorReporter errorReporter, List<V2NIMMessage> messages, boolean checkServerId) {
        // Null and empty lists both fail. The reporter is used here without a null check, so the
        // list checkers need a non-null ErrorReporter.
        if (messages == null || messages.isEmpty()) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "List<V2NIMMessage> messages is empty: " + messages)
                    .report();
            return false;
        }
        // The loop stops at the first bad message, so only that one is reported.
        for (V2NIMMessage message : messages) {
            if (!checkMessage(errorReporter, message, checkServerId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkMessage(ErrorReporter errorReporter, V2NIMMessage message) {
        return checkMessage(errorReporter, message, false);
    }

    /**
     * The overloads chain down to the four-argument form. For example, checkMessage(r, m) becomes
     * (r, m, false, false), and that runs only the type check.
     */
    public static boolean checkMessage(ErrorReporter errorReporter, V2NIMMessage message, boolean checkServerId) {
        return checkMessage(errorReporter, message, checkServerId, false);
    }

    public static boolean checkMessageRefer(ErrorReporter errorReporter, V2NIMMessageRefer messageRefer, boolean checkServerId, boolean checkClientId) {
        // instanceof is false for null, so a null refer fails here and never reaches the casts
        // below.
        if (!(messageRefer instanceof MessageReferImpl)) {
            NimLog.e("V2MessageParamChecker", "Message is not V2NIMMessageReferImpl: " + messageRefer);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "messageRefer is not V2NIMMessageReferImpl: " + messageRefer)
                        .report();
            }
            return false;
        }
        // The cast comes after the instanceof check, so it cannot throw. A server id of 0 or less
        // counts as missing; for example, 0 fails when checkServerId is true.
        if (checkServerId && ((MessageReferImpl) messageRefer).getServerIdV1() <= 0) {
            NimLog.e("V2MessageParamChecker", "checkServerId invalid: " + messageRefer);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "checkServerId invalid: " + messageRefer)
                        .report();
            }
            return false;
        }
        // When asked, a null or empty client id fails.
        if (checkClientId && TextUtils.isEmpty(messageRefer.getMessageClientId())) {
            NimLog.e("V2MessageParamChecker", "checkClientId invalid: " + messageRefer);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "checkClientId invalid: " + messageRefer)
                        .report();
            }

            return false;
        }
        return true;
    }

    /**
     * The checks run in a fixed order: type, then server id, then client id. Only the first
     * failure is logged and reported.
     */
    public static boolean checkMessage(ErrorReporter errorReporter, V2NIMMessage message, boolean checkServerId, boolean checkClientId) {
        if (!(message instanceof MessageImpl)) {
            NimLog.e("V2MessageParamChecker", "Message is not V2NIMMessageImpl: " + message);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "Message is not V2NIMMessageImpl: " + message)
                        .report();
            }
            return false;
        }

        // A message that has no server id yet fails here, with a value of 0 or less, but only when
        // the caller asks for the check.
        if (checkServerId && ((MessageImpl) message).getServerIdV1() <= 0) {
            NimLog.e("V2MessageParamChecker", "checkServerId invalid: " + message);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "checkServerId invalid: " + message)
                        .report();
            }
            return false;
        }

        if (checkClientId && TextUtils.isEmpty(message.getMessageClientId())) {
            NimLog.e("V2MessageParamChecker", "checkClientId invalid: " + message);
            if (errorReporter != null) {
                errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                        , "checkClientId invalid: " + message)
                        .report();
            }
            return false;
        }
        return true;
    }

    /**
     * A null or empty collection list fails first. After that, each element goes through
     * checkCollection in order.
     */
    public static boolean checkCollections(ErrorReporter errorReporter, List<V2NIMCollection> collections) {
        if (collections == null || collections.isEmpty()) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "List<V2NIMCollection> collections is empty: " + collections)
                    .report();
            return false;
        }
        for (V2NIMCollection collection : collections) {
            if (!checkCollection(errorReporter, collection)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkCollection(ErrorReporter errorReporter, V2NIMCollection collection) {
        // This check also rejects null. Unlike the message checks, this method always needs a
        // non-null reporter.
        if (!(collection instanceof CollectionImpl)) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "V2NIMCollection is not V2NIMCollectionImpl: " + collection)
                    .report();
            return false;
        }

        if (TextUtils.isEmpty(collection.getCollectionId())) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "collectionId invalid: " + collection)
                    .report();
            return false;
        }

        // The collection type must be positive. For example, type 0 fails even if the id is set.
        if (collection.getCollectionType() <= 0) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "collectionType invalid: " + collection)
                    .report();
            return false;
        }

        // The create time must also be positive. A collection that has all other fields set but a
        // createTime of 0 is still rejected.
        if (collection.getCreateTime() <= 0) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "createTime invalid: " + collection)
                    .report();
            return false;
        }

        return true;
    }

    /**
     * This two-argument form only checks the type. It does not call the four-argument version, so
     * it checks neither id, and its reporter must be non-null.
     */
    public static boolean checkMessageRefer(ErrorReporter errorReporter, V2NIMMessageRefer messageRefer) {
        if (!(messageRefer instanceof MessageReferImpl)) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "messageRefer is not V2NIMMessageReferImpl: " + messageRefer)
                    .report();
            return false;
        }
        return true;
    }

    public static boolean checkMessageRefers(ErrorReporter errorReporter, List<V2NIMMessageRefer> messageRefers) {
        // Each refer in the list gets only the type check from the two-argument form.
        if (messageRefers == null || messageRefers.isEmpty()) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "messageRefers is empty: " + messageRefers)
                    .report();
            return false;
        }
        for (V2NIMMessageRefer messageRefer : messageRefers) {
            if (!checkMessageRefer(errorReporter, messageRefer)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkConversationId(ErrorReporter errorReporter, String conversationId) {
        // Whether the id is valid is decided entirely by V2NIMConversationIdUtil. The error
        // message also includes the current account from AccountManager.
        if (!V2NIMConversationIdUtil.isConversationIdValid(conversationId)) {
            errorReporter.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode()
                    , "conversationId is invalid: " + conversationId + " account: " + AccountManager.getAccount())
                    .report();
            return false;
        }
        return true;
    }
}
