/*
 * Backs a chat screen by loading message pages and user records for one conversation, sending
 * messages, and turning incoming IM messages into LiveData that the UI observes. getMessageList
 * records the open conversation id. The SDK listener registered in init then uses that id to
 * filter each received batch into newMessagesResult. A successful send posts the message the
 * server returns. A failed send posts the original message and its error code, and for known codes
 * it stores a local tip message that reaches the UI through tipsMessageResult.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.netease.nimlib.sdk.v2.message.V2NIMClearHistoryNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator
import com.netease.nimlib.sdk.v2.message.V2NIMMessageDeletedNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener
import com.netease.nimlib.sdk.v2.message.V2NIMMessagePinNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageQuickCommentNotification
import com.netease.nimlib.sdk.v2.message.V2NIMMessageRevokeNotification
import com.netease.nimlib.sdk.v2.message.V2NIMP2PMessageReadReceipt
import com.netease.nimlib.sdk.v2.message.V2NIMTeamMessageReadReceipt
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.toTargetId
import com.quabevel.stickee.mvvm.IMRepository
import com.quabevel.stickee.net.ApiClient
import java.util.LinkedList
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ChatViewModel @Inject constructor(private val mRepository: IMRepository) :
    BaseViewModel() {

    /**
     * Built once with the builder's defaults and reused for every send.
     */
    private val v2NimSendMessageParams: V2NIMSendMessageParams =
        V2NIMSendMessageParams.V2NIMSendMessageParamsBuilder.builder().build()

    /**
     * Kept only so onCleared can pass the same registered object to removeMessageListener; without
     * it the SDK would keep calling into a cleared ViewModel.
     */
    private var listener: V2NIMMessageListener? = null

    val tipsMessageResult = MutableLiveData<V2NIMMessage>()

    val sendMessageResult = MutableLiveData<V2NIMMessage>()

    val messageListResult = MutableLiveData<List<V2NIMMessage>>()

    val newMessagesResult = MutableLiveData<LinkedList<V2NIMMessage>>()

    /**
     * Receives the failure code of each failed send, including codes that produce no tip message.
     */
    val tipsResult = MutableLiveData<Int>()

    /**
     * Shared state: getMessageList sets it, and the receive listener uses it both to filter
     * batches and to clear unread counts, so loading another conversation redirects both.
     */
    private var conversationId = ""

    init {
        IMClient.messageService.addMessageListener(object : V2NIMMessageListener {
            override fun onSendMessage(message: V2NIMMessage) {
            }

            override fun onReceiveMessages(messages: MutableList<V2NIMMessage>?) {
                messages?.let {
                    // Only messages of the conversation currently open are kept
                    // Set on the main thread, where the chat drains the list, so a batch that
                    // comes before the last one is dispatched is not replaced.
                    launchOnUI {
                        newMessagesResult.value?.also {
                            // Incoming messages are appended to the list already held in
                            // newMessagesResult and the same instance is set again, so observers
                            // see one growing list rather than only the latest batch.
                            it.addAll(messages.filter { it.conversationId == conversationId })
                            newMessagesResult.value = it
                        } ?: run {
                            // When nothing is held yet, a new list is created from the filtered
                            // batch; if none of the batch belongs to this conversation, an empty
                            // list is still set.
                            newMessagesResult.value = LinkedList<V2NIMMessage>().apply {
                                addAll(messages.filter { it.conversationId == conversationId })
                            }
                        }
                    }

                    // Runs for every non-null batch, even one whose messages all belong to other
                    // conversations, and clears the unread count of the open conversation.
                    launchOnUI { mRepository.clearUnreadCountByIds(listOf(conversationId)) }
                }
            }

            override fun onReceiveMessagesModified(messages: MutableList<V2NIMMessage>) {
            }

            override fun onReceiveTeamMessageReadReceipts(readReceipts: MutableList<V2NIMTeamMessageReadReceipt>) {
            }

            override fun onClearHistoryNotifications(clearHistoryNotifications: MutableList<V2NIMClearHistoryNotification>) {
            }

            override fun onMessageQuickCommentNotification(quickCommentNotification: V2NIMMessageQuickCommentNotification) {
            }

            override fun onMessageRevokeNotifications(revokeNotifications: MutableList<V2NIMMessageRevokeNotification>) {
            }

            override fun onReceiveP2PMessageReadReceipts(readReceipts: MutableList<V2NIMP2PMessageReadReceipt>) {
            }

            override fun onMessageDeletedNotifications(messageDeletedNotifications: MutableList<V2NIMMessageDeletedNotification>) {
            }

            override fun onMessagePinNotification(pinNotification: V2NIMMessagePinNotification) {
            }
        }.also { listener = it })
    }

    override fun onCleared() {
        super.onCleared()
        // The field was assigned through also before addMessageListener received the object, so
        // this removes the instance registered in init.
        IMClient.messageService.removeMessageListener(listener)
    }

    /**
     * Stores the tip in the local message store under sessionId and posts it only when the
     * repository reports that the insert succeeded.
     */
    private fun insertTips(sessionId: String, tips: V2NIMMessage) {
        launchOnUI {
            if (mRepository.insertMessageToLocal(tips, sessionId))
                tipsMessageResult.postValue(tips)
        }
    }

    fun sendMessage(conversationId: String, message: V2NIMMessage) {
        launchOnUI {
            // checkSuccess and checkFailed are chained on the repository result; on success the
            // message returned by the server is posted rather than the one passed in.
            mRepository.sendMessage(message, conversationId, v2NimSendMessageParams).checkSuccess {
                sendMessageResult.postValue(it)
            }.checkFailed {
                // Posting the unsent original lets the UI update that message's state even though
                // no server copy exists.
                sendMessageResult.postValue(message)
                tipsResult.postValue(it.code)
                // Each known code builds its own tip and inserts it into this conversation; for
                // code 20001 the original message is posted, then 20001 goes to tipsResult, then
                // the matching tip is stored and posted.
                when (it.code) {
                    20000 -> {
                        insertTips(
                            conversationId,
                            V2NIMMessageCreator.createTipsMessage("发送失败！该用户已注销，无法收到私信。")
                        )
                    }

                    20001 -> {
                        insertTips(
                            conversationId,
                            V2NIMMessageCreator.createTipsMessage("你已被封禁，无法发送消息。")
                        )
                    }

                    20002 -> {
                        insertTips(
                            conversationId,
                            V2NIMMessageCreator.createTipsMessage("未认证用户每天只能给两位陌生人发消息，\n今日已达上限。前往认证")
                        )
                    }

                    20003 -> {
                        insertTips(
                            conversationId,
                            V2NIMMessageCreator.createTipsMessage("未认证用户收到对方回复之前，\n只能发送一条信息。前往认证")
                        )
                    }

                    20004 -> {
                        insertTips(
                            conversationId,
                            V2NIMMessageCreator.createTipsMessage("你已被该用户屏蔽")
                        )
                    }

                    else -> {
                        // Reached only after the message and code have been posted, so no tip is
                        // inserted for these codes.
                        throw it
                    }
                }
            }
        }
    }

    fun getMessageList(conversationId: String, anchorMessage: V2NIMMessage? = null) {
        launchOnUI {
            // Assigned before the first repository call, so incoming batches are filtered against
            // this conversation from this point on.
            this@ChatViewModel.conversationId = conversationId
            // The target id derived here is used both for the user lookup and for fetching the
            // message page.
            val id = conversationId.toTargetId
            val users =
                mRepository.getUserList(mutableListOf(id, GlobalCache.userInfo.accountId))
            IMClient.userMap.putAll(users.associateBy { user -> user.accountId })
            val list = mRepository.getMessageList(id, anchorMessage)
            // Only the first page, loaded with no anchor, clears the unread count; older pages
            // fetched with an anchor leave it as it is.
            if (anchorMessage == null) {
                mRepository.clearUnreadCountByIds(listOf(conversationId))
            }
            messageListResult.postValue(list)
        }
    }

    fun getIdentityAuthV2Other(accountId: String) {
        launchOnUI {
            // Only triggers the repository request; nothing from it is posted to LiveData here.
            mRepository.getIdentityAuthV2Other(accountId)
        }
    }


    fun invokeDisLikeUser(userId: String, finish: () -> Unit) {
        launchOnUI {
            // The request body is a one-entry map keyed "userId".
            val map = hashMapOf<String, Any>("userId" to userId)
            val result = ApiClient.apiService.invokePostDisLikeUser(map)
            handleApiData(result)
            // finish runs after handleApiData returns, within the same coroutine.
            finish()
        }
    }
}
