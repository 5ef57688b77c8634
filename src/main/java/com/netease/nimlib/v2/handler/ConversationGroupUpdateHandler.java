/*
 * Handles a reply that creates a conversation group and places conversations in it. The response's
 * conversations are first merged into the cache. Three events then go out in order: group created,
 * conversations changed, and conversations added to the group. Finally the group wrapper is
 * delivered to the caller.
 */
package com.netease.nimlib.v2.handler;

import com.netease.nimlib.biz.handler.RequestResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;
import com.netease.nimlib.v2.conversation.cache.ConversationCacheHelper;
import com.netease.nimlib.v2.conversation.model.ConversationGroup;
import com.netease.nimlib.v2.center.ConversationGroupNotificationCenter;
import com.netease.nimlib.v2.center.ConversationNotificationCenter;
import com.netease.nimlib.v2.protocol.response.ConversationGroupUpdateResponse;

import java.util.List;

public class ConversationGroupUpdateHandler extends RequestResponseHandler {
    @Override
    public void handle(Response message) {
        if (!message.isSuccess()) {
            deliverResult(message, null);
            return;
        }

        ConversationGroupUpdateResponse syncMsg = (ConversationGroupUpdateResponse) message;
        ConversationGroup group = syncMsg.getGroup();
        // The cache returns the merged conversations, and this returned list, not the raw list
        // from the response, is used for both conversation events.
        List<V2NIMConversation> conversations = ConversationCacheHelper.getInstance().updateConversations2(syncMsg.getConversations());

        // group_created
        V2NIMConversationGroup conversationGroup = group.getGroup();
        // The group's creation is announced before the membership events, so listeners learn of
        // the group before conversations are added under its id.
        ConversationGroupNotificationCenter.dispatchConversationGroupCreated(conversationGroup);

        // conversation_changed
        ConversationNotificationCenter.dispatchConversationChanged(conversations);

        //group_changed
        ConversationGroupNotificationCenter.dispatchConversationsAddedToGroup(conversationGroup.getGroupId(), conversations);

        // The ConversationGroup wrapper is delivered to the caller, not the inner
        // V2NIMConversationGroup that was used for the events.
        deliverResult(message, group);
    }
}
