package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.addConversationListenerClosure
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.IMRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The main screen's badges: the IM's unread count (the Messages tab's dot), counted again whenever
 * the IM reports a change of the conversations.
 */
@HiltViewModel
class Main1ViewModel @Inject constructor(
    private val mRepository: CommonRepository,
    private val mIMRepository: IMRepository
) : BaseViewModel() {

    val unreadCountResult = MutableLiveData<Int>()

    private val listener = IMClient.conversationService.addConversationListenerClosure { getUnreadCount() }

    override fun onCleared() {
        super.onCleared()
        IMClient.conversationService.removeConversationListener(listener)
    }

    fun getUnreadCount() {
        launchOnUI { unreadCountResult.value = mIMRepository.getUnreadCount() }
    }
}
