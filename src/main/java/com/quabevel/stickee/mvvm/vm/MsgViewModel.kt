package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.im.likedId
import com.quabevel.stickee.im.replyId
import com.quabevel.stickee.im.toConversationId
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.IMRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The like, comment and notice lists of the Messages tab's header, one per system account.
 */
@HiltViewModel
class MsgViewModel @Inject constructor(
    private val mRepository: CommonRepository,
    private val mIMRepository: IMRepository
) : BaseViewModel() {

    val msgHistoryResult = MutableLiveData<List<MsgHistory>>()

    /**
     * One page of the list of system account [accountId]: likes (222222222), comments and replies
     * (333333333), else notices (111111111). The first page marks that account's conversation read,
     * which clears its dot.
     */
    fun getMsgHistory(accountId: String, page: Int, size: Int) {
        launchOnUI {
            val params = hashMapOf<String, Any>("page" to page, "size" to size)
            val list = when (accountId) {
                likedId -> mRepository.getLikedMsgHistory(params)
                replyId -> mRepository.getReplyMsgHistory(params)
                else -> mRepository.getNotificationMsgHistory(params)
            }
            if (page == 1) mIMRepository.clearUnreadCountByIds(listOf(accountId.toConversationId))
            msgHistoryResult.value = list ?: emptyList()
        }
    }
}
