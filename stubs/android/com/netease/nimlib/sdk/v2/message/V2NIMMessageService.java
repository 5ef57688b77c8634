// Stand-in for the NetEase IM SDK, written from the app's calls.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;
import com.netease.nimlib.sdk.v2.message.result.V2NIMSendMessageResult;

import java.util.List;

public interface V2NIMMessageService {
    void addMessageListener(V2NIMMessageListener listener);

    void removeMessageListener(V2NIMMessageListener listener);

    /**
     * Sends [message] to the other account of [conversationId]: the message goes SENDING (onSendMessage), then
     * SUCCEEDED with the result holding the same object, or FAILED with the relay's code. [progress] is not called.
     */
    void sendMessage(V2NIMMessage message, String conversationId, V2NIMSendMessageParams params,
                     V2NIMSuccessCallback<V2NIMSendMessageResult> success, V2NIMFailureCallback failure,
                     V2NIMProgressCallback progress);

    /** Keeps [message] on this device only, in [conversationId]'s history; [createTime] 0 means now. */
    void insertMessageToLocal(V2NIMMessage message, String conversationId, String senderId, long createTime,
                              V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure);

    /** One page of history, newest first, older than the option's anchor message (the whole of it when null). */
    void getMessageList(V2NIMMessageListOption option, V2NIMSuccessCallback<List<V2NIMMessage>> success,
                        V2NIMFailureCallback failure);
}
