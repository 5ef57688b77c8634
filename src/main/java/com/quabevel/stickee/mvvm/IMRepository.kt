package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.YxException
import com.quabevel.stickee.im.YxResult
import com.quabevel.stickee.im.toConversationId
import com.quabevel.stickee.net.ApiClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The IM calls of the ViewModels as suspend functions: each resumes once, from the SDK's success
 * or failure callback (the *Callback adapters of this package).
 */
@Singleton
class IMRepository @Inject constructor() : BaseRepository() {

    /** Sends [message]; a failure comes back as YxResult.Failed with the IM's code (20000-20004...). */
    suspend fun sendMessage(message: V2NIMMessage, conversationId: String, params: V2NIMSendMessageParams): YxResult<V2NIMMessage> =
        suspendCoroutine {
            IMClient.messageService.sendMessage(message, conversationId, params,
                SendMessageSuccessCallback(it), SendMessageFailureCallback(it), SendMessageProgressCallback)
        }

    /** Keeps [message] (a tip) in [conversationId]'s history on this device only, from the logged-in account, now. */
    suspend fun insertMessageToLocal(message: V2NIMMessage, conversationId: String): Boolean =
        suspendCoroutine {
            IMClient.messageService.insertMessageToLocal(message, conversationId, GlobalCache.userInfo.accountId,
                System.currentTimeMillis(), InsertMessageSuccessCallback(it), InsertMessageFailureCallback(it))
        }

    /** The IM profiles of [accountIds]; empty when the IM fails. */
    suspend fun getUserList(accountIds: List<String>): List<V2NIMUser> =
        suspendCoroutine { IMClient.userService.getUserList(accountIds, UserListSuccessCallback(it), UserListFailureCallback(it)) }

    /** One page (50) of the chat with [accountId], newest first, older than [anchorMessage] (the newest page when null). */
    suspend fun getMessageList(accountId: String, anchorMessage: V2NIMMessage?): List<V2NIMMessage> =
        suspendCoroutine { cont ->
            val option = V2NIMMessageListOption().apply {
                conversationId = accountId.toConversationId
                this.anchorMessage = anchorMessage
                limit = GlobalConfig.MSG_PAGE_SIZE
            }
            IMClient.messageService.getMessageList(option, { cont.resume(it) },
                { cont.resumeWithException(YxException(it.code, it.desc)) })
        }

    /** The one-to-one conversations of the logged-in account, newest first. */
    suspend fun getConversationList(): List<V2NIMConversation> =
        suspendCoroutine { cont ->
            IMClient.conversationService.getConversationList(0, 100, { cont.resume(it.conversationList) },
                { cont.resumeWithException(YxException(it.code, it.desc)) })
        }

    /** Removes the conversation from the list (its messages stay) until a new message comes. */
    suspend fun deleteConversation(conversationId: String) =
        suspendCoroutine<Unit> { cont ->
            IMClient.conversationService.deleteConversation(conversationId, false, { cont.resume(Unit) },
                { cont.resumeWithException(YxException(it.code, it.desc)) })
        }

    /** Marks the conversations read; a failure leaves the counts as they were. */
    suspend fun clearUnreadCountByIds(conversationIds: List<String>) =
        suspendCoroutine<Unit> { cont ->
            IMClient.conversationService.clearUnreadCountByIds(conversationIds, { cont.resume(Unit) }, { cont.resume(Unit) })
        }

    /** The unread messages of all conversations, the system accounts' included; 0 when the IM fails. */
    suspend fun getUnreadCount(): Int =
        suspendCoroutine {
            IMClient.conversationService.getUnreadCountByFilter(V2NIMConversationFilter(),
                UnreadCountSuccessCallback(it), UnreadCountFailureCallback(it))
        }

    /** Logs the IM out; false when it failed. */
    suspend fun logout(): Boolean =
        suspendCoroutine { IMClient.loginService.logout(LogoutSuccessCallback(it), LogoutFailureCallback(it)) }

    /** The certifications of the chat's other account. */
    suspend fun getIdentityAuthV2Other(accountId: String): ArrayList<IdentityAuthV2>? =
        handleApiData(ApiClient.apiService.getIdentityAuthV2Other(accountId))
}
