/*
 * Runs a one-to-one chat screen for the conversation whose id arrives in the fragment arguments,
 * with the peer id derived from it. While resumed, the fragment registers the peer as the IM
 * service's current chatting account and clears it on pause. Messages live in MessageAdapter
 * newest-first, so every sent, incoming or tip message is inserted at index 0 and scrolled to.
 * Pages come from ChatViewModel, with the oldest shown item as the anchor for the next one. Sends
 * are inserted into the list before the view model reports back, and sendMessageResult then
 * updates their status.
 */
package com.quabevel.stickee.ui.msg

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.dortarix.basejetpack.base.fragment.BaseVmVbFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.MessageAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.databinding.FragmentChatBinding
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.showTipsDialog
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.getAvatarRes
import com.quabevel.stickee.im.toTargetId
import com.quabevel.stickee.mvvm.vm.ChatViewModel
import com.quabevel.stickee.ui.dialog.putCommentImg
import com.quabevel.stickee.ui.main.UserShieldDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseVmVbFragment::class)
class ChatFragment : Hilt_ChatFragment<ChatViewModel, FragmentChatBinding>() {
    private val conversationId by lazy { requireArguments().getString("conversationId", "") }
    /**
     * Lazy, so arguments are only read on first use in initialize or onResume, after the fragment
     * is attached.
     */
    private val accountId by lazy { conversationId.toTargetId }
    /**
     * Index 0 is the newest message, so the last item is the oldest loaded and serves as the
     * paging anchor.
     */
    private val mAdapter = MessageAdapter()
    private var shieldDialogDismissed = false

    /**
     * Wraps mAdapter with a trailing footer. Load-more and retry both request the page before the
     * last (oldest) item, passing null when the list is empty.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        mViewModel.getMessageList(conversationId, mAdapter.items.lastOrNull())
                    }

                    override fun onFailRetry() {
                        mViewModel.getMessageList(conversationId, mAdapter.items.lastOrNull())
                    }
                })
            }).build()
    }


    /**
     * Paired with onPause so the peer counts as the chatting account only while the screen is
     * visible.
     */
    override fun onResume() {
        super.onResume()
        IMClient.msgService.setChattingAccount(accountId, SessionTypeEnum.P2P)
        MainScope().launch {
            withContext(Dispatchers.IO) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        IMClient.msgService
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }


    override fun initialize() {
        mViewModel.getIdentityAuthV2Other(accountId)
        mBinding.run {
            viewMask.click {
                navigate(R.id.action_global_to_user_fragment, bundleOf("accountId" to accountId))
            }
            // The user may be absent from userMap here; the header is filled again on each page
            // result.
            val user = IMClient.userMap[accountId]
            user?.run {
                ivAvatar.loadAvatar(user.avatar, user.getAvatarRes())
                tvNickname.text = user.name
                tvNo.text = "ID:${user.accountId}"
            }
            // The helper's wrapped adapter must be attached, not mAdapter, or the load-more footer
            // never shows.
            mRecyclerView.adapter = helper.adapter


            etInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Keeps messageText in sync with the field and enables send only for non-empty
                // text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    messageText = s?.toString() ?: ""
                    btnSend.isEnabled = messageText.isNotEmpty()
                    btnSend.setImageResource(
                        if (messageText.isEmpty())
                            R.mipmap.img_send_disable
                        else
                            R.mipmap.img_send_focus
                    )
                }
            })
            // messageText lives on the fragment instance, so after view recreation this restores
            // the text and, through the watcher, the button state.
            etInput.setText(messageText)
            btnSend.click {
                val message = V2NIMMessageCreator.createTextMessage(messageText)
                // Inserted before sending so the message shows at once; its status is updated
                // later by resetStatus.
                mAdapter.add(0, message)
                mRecyclerView.smoothScrollToPosition(0)
                mViewModel.sendMessage(conversationId, message)
                // Clearing fires the watcher, which empties messageText and disables the send
                // button again.
                etInput.setText("")
            }
            pb.click {
                CustomDialog.show(object : OnBindView<CustomDialog>(com.quabevel.stickee.R.layout.remeber_bottom) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.findViewById<ComposeView>(R.id.composeView).setContent {
                            // shieldDialogDismissed is reset on each composition of the dialog
                            // content and set true only once the dialog's dismiss request has run.
                            shieldDialogDismissed = false
                            UserShieldDialog(accountId, cancel = {
                                dialog.dismiss()
                                shieldDialogDismissed = true
                            })
                        }
                    }
                })
            }
            pb.setVisible(accountId != "999999999")
            // First page without an anchor; the result arrives through messageListResult.
            mViewModel.getMessageList(conversationId)
        }
    }


    override fun startObserver() {
        mViewModel.tipsMessageResult.observe(this) {
            mAdapter.add(0, it)
            mBinding.mRecyclerView.smoothScrollToPosition(0)
        }
        mViewModel.tipsResult.observe(this) {
            // Only this result code shows the forbidden dialog; other values are ignored.
            if (it == 20001) {
                showTipsDialog(getString(R.string.dialog_content_user_forbidden))
            }
        }
        mViewModel.sendMessageResult.observe(this) {
            mAdapter.resetStatus(it)
        }
        mViewModel.messageListResult.observe(this) {
            val user = IMClient.userMap[accountId]
            user?.run {
                mBinding.ivAvatar.loadAvatar(avatar, getAvatarRes())
                mBinding.tvNickname.text = name
                mBinding.tvNo.text = "ID:${accountId}"
            }
            // The first argument is true only while nothing is loaded, marking the first page; the
            // helper receives the trailing load state.
            mAdapter.setPageData(mAdapter.items.isEmpty(), GlobalConfig.MSG_PAGE_SIZE, it, helper)
        }
        mViewModel.newMessagesResult.observe(this) {
            // Each element that pop returns goes to index 0, so the last one popped ends up on
            // top. For a, b, c popped in that order the list starts c, b, a, and the observed
            // collection is left empty.
            while (it.isNotEmpty()) {
                mAdapter.add(0, it.pop())
            }
            mBinding.mRecyclerView.smoothScrollToPosition(0)
        }
        // One image message per selected image. Each is copied to a file, sized, inserted at the
        // top and sent on its own.
        mBinding.chatImage.imagePic.observe(this) {
            it.forEach { img ->
                putCommentImg("chat",img.toString())
                val (name, width, height) = requireContext().getImageInfo(img)
                val message = V2NIMMessageCreator.createImageMessage(requireContext().copyUriToFile(img)?.path, name, null, width, height)
                mAdapter.add(0, message)
                mBinding.mRecyclerView.smoothScrollToPosition(0)
                mViewModel.sendMessage(conversationId, message)
            }

        }
    }

    /**
     * Declared last but only read after construction, so initialization order does not matter.
     */
    private var messageText = ""
}
