// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

import java.util.List;

/** The stand-in raises onSendMessage and onReceiveMessages; the other events do not occur. */
public interface V2NIMMessageListener {
    void onSendMessage(V2NIMMessage message);

    void onReceiveMessages(List<V2NIMMessage> messages);

    void onReceiveMessagesModified(List<V2NIMMessage> messages);

    void onReceiveP2PMessageReadReceipts(List<V2NIMP2PMessageReadReceipt> readReceipts);

    void onReceiveTeamMessageReadReceipts(List<V2NIMTeamMessageReadReceipt> readReceipts);

    void onClearHistoryNotifications(List<V2NIMClearHistoryNotification> clearHistoryNotifications);

    void onMessageDeletedNotifications(List<V2NIMMessageDeletedNotification> messageDeletedNotifications);

    void onMessagePinNotification(V2NIMMessagePinNotification pinNotification);

    void onMessageQuickCommentNotification(V2NIMMessageQuickCommentNotification quickCommentNotification);

    void onMessageRevokeNotifications(List<V2NIMMessageRevokeNotification> revokeNotifications);
}
