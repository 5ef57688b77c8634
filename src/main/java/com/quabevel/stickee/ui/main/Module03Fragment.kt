/*
 * Shows a header of three message-list entries above the conversation rows, joined by a
 * QuickAdapterHelper into the one adapter set on the RecyclerView. The view model's conversation
 * results drive both parts: each result replaces the rows and rebinds the header, whose dots read
 * the unread counts afresh at bind time. Opening a chat navigates with the row's conversationId,
 * and deletion is handed to the view model.
 */
package com.quabevel.stickee.ui.main

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.ConversationAdapter
import com.quabevel.stickee.adapter.base.ItemAdapter
import com.quabevel.stickee.databinding.FragmentModule03Binding
import com.quabevel.stickee.databinding.LayoutHeaderMessageBinding
import com.quabevel.stickee.im.getLikedUnreadCount
import com.quabevel.stickee.im.getNotifyUnreadCount
import com.quabevel.stickee.im.getReplyUnreadCount
import com.quabevel.stickee.im.likedId
import com.quabevel.stickee.im.notifyId
import com.quabevel.stickee.im.replyId
import com.quabevel.stickee.mvvm.vm.ConversationViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Messages tab: a header opening the like, comment and notice lists, each with a dot while
 * its system account has unread messages, then the conversations newest first. A row opens the
 * chat; slid left it shows its delete button.
 */
@AndroidEntryPoint(BaseVMFragment::class)
class Module03Fragment : Hilt_Module03Fragment<ConversationViewModel, FragmentModule03Binding>() {

    private val mAdapter = ConversationAdapter()

    /**
     * The header binds no item data; its dots and click targets are set again on every bind, so a
     * rebind is how the dots refresh.
     */
    private val mHeaderAdapter = object : ItemAdapter<Unit>(R.layout.layout_header_message) {
        override fun convert(holder: QuickViewHolder, item: Unit?) {
            LayoutHeaderMessageBinding.bind(holder.itemView).run {
                tvDot1.applyVisible(getLikedUnreadCount() > 0)
                tvDot2.applyVisible(getReplyUnreadCount() > 0)
                tvDot3.applyVisible(getNotifyUnreadCount() > 0)
                llLike.click { openList(likedId) }
                llComment.click { openList(replyId) }
                llNotify.click { openList(notifyId) }
            }
        }
    }

    /**
     * Built on first access in initialize; addBeforeAdapter places the header ahead of the
     * conversation rows.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter).build().addBeforeAdapter(mHeaderAdapter)
    }

    override fun initialize() {
        // The RecyclerView gets the helper's combined adapter, not mAdapter itself.
        mBinding.mRecyclerView.adapter = helper.adapter
        // Clicks are debounced against double taps, and a position with no item is ignored.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            navigate(R.id.action_global_to_chat_fragment, bundleOf("conversationId" to item.conversationId))
        }
        mAdapter.addOnDebouncedChildClick(R.id.tv_delete) { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@addOnDebouncedChildClick
            // Any slid-open menu is closed before the delete request is sent.
            mBinding.mRecyclerView.closeMenu()
            mViewModel.deleteConversation(item.conversationId)
        }
        // The list is requested once here; startObserver handles each result.
        mViewModel.getConversationList()
    }

    override fun startObserver() {
        mViewModel.conversationResult.observe(this) {
            // An open delete menu is closed before the rows change, then header position 0 is
            // rebound so its dots follow the new unread counts.
            mBinding.mRecyclerView.closeMenu()
            mAdapter.submitList(it)
            mHeaderAdapter.notifyItemChanged(0)
        }
    }

    /** The like (222222222), comment (333333333) or notice (111111111) list */
    private fun openList(accountId: String) {
        // accountId tells the message list which system account's history to show.
        navigate(R.id.action_global_to_msg_list_fragment, bundleOf("accountId" to accountId))
    }
}
