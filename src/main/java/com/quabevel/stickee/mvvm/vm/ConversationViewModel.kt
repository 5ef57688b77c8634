package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.addConversationListenerClosure
import com.quabevel.stickee.im.isSystemUser
import com.quabevel.stickee.im.toTargetId
import com.quabevel.stickee.mvvm.IMRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The Messages tab: the conversations, loaded again whenever the IM reports a change.
 */
@HiltViewModel
class ConversationViewModel @Inject constructor(private val mRepository: IMRepository) : BaseViewModel() {

    /** The one-to-one conversations with users, newest first */
    val conversationResult = MutableLiveData<List<V2NIMConversation>>()

    private val listener = IMClient.conversationService.addConversationListenerClosure { getConversationList() }

    override fun onCleared() {
        super.onCleared()
        IMClient.conversationService.removeConversationListener(listener)
    }

    /**
     * Fills IMClient's caches: the system accounts' conversations (likes, comments, notices) go to
     * systemConversationMap for the header's dots, the others to conversationList, with the
     * profiles of accounts not in userMap yet.
     */
    fun getConversationList() {
        launchOnUI {
            val (system, others) = mRepository.getConversationList().partition { it.conversationId.toTargetId.isSystemUser }
            IMClient.systemConversationMap.clear()
            IMClient.systemConversationMap.putAll(system.associateBy { it.conversationId })
            val unknown = others.map { it.conversationId.toTargetId }.filter { it !in IMClient.userMap }
            if (unknown.isNotEmpty()) IMClient.userMap.putAll(mRepository.getUserList(unknown).associateBy { it.accountId })
            IMClient.conversationList.clear()
            IMClient.conversationList.addAll(others)
            conversationResult.value = others
        }
    }

    /** The list follows through the IM's deletion event. */
    fun deleteConversation(conversationId: String) {
        launchOnUI { mRepository.deleteConversation(conversationId) }
    }
}
