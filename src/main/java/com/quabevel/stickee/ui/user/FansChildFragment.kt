/*
 * Shows one paged list of users, of the follow, fans or friend kind chosen by the type argument. A
 * pull-to-refresh loads page 1 and the trailing footer loads the next pages, both through the view
 * model. The followListResult observer fills the adapter. On page 1 it also swaps in the helper's
 * combined adapter, with an empty-state header when no rows came back. Row taps open the user or a
 * chat, and follow taps update the matching rows when followResult arrives.
 */
package com.quabevel.stickee.ui.user

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.EmptyCommonAdapter
import com.quabevel.stickee.adapter.UserAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.bean.enum_.FollowType
import com.quabevel.stickee.databinding.LayoutRefreshRecyclerBinding
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.mvvm.vm.FansViewModel
import com.quabevel.stickee.ui.base.BaseRedFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseRedFragment::class)
class FansChildFragment : Hilt_FansChildFragment<FansViewModel, LayoutRefreshRecyclerBinding>() {
    companion object {
        /**
         * Puts the list type in the arguments, where the lazy type property reads it back.
         */
        fun newInstance(type: Int): FansChildFragment {
            return FansChildFragment().apply {
                arguments = bundleOf("type" to type)
            }
        }
    }

    private val type: Int by lazy {
        // Falls back to the fans list when no type was passed.
        requireArguments().getInt("type", FollowType.FANS.value)
    }

    private val mAdapter: UserAdapter by lazy {
        // Its second flag is true only on the fans list.
        UserAdapter(false, type == FollowType.FANS.value)
    }

    private val mEmptyAdapter: EmptyCommonAdapter by lazy {
        // Picks the empty-state text for each list type; any other type gets an empty label.
        val string = when (type) {
            FollowType.FOLLOW.value -> getString(R.string.label_empty_fans_follow)
            FollowType.FANS.value -> getString(R.string.label_empty_fans_fans)
            FollowType.FRIEND.value -> getString(R.string.label_empty_fans_friend)
            else -> {
                ""
            }
        }
        EmptyCommonAdapter.getFans(string)
    }

    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onFailRetry() {
                        // Retries the failed page without changing pageIndex, so no page is
                        // skipped.
                        mViewModel.getFollowList(type, mAdapter.pageIndex, mAdapter.pageSize)
                    }

                    override fun onLoad() {
                        // Moves to the next page before asking for it; for example, pageIndex goes
                        // from 1 to 2 and page 2 is requested.
                        mAdapter.pageIndex += 1
                        mViewModel.getFollowList(type, mAdapter.pageIndex, mAdapter.pageSize)
                    }
                })
            })
            .build()
    }

    override fun initialize() {
        mBinding.mRecyclerView.adapter = mAdapter
        // Each refresh starts over at page 1. The result observer treats page 1 as a fresh list.
        mBinding.mRefreshLayout.setOnRefreshListener {
            mAdapter.pageIndex = 1
            mViewModel.getFollowList(type, mAdapter.pageIndex, mAdapter.pageSize)
        }
        // Starts a refresh after a 100 ms delay, which runs the listener above and so makes the
        // first load.
        mBinding.mRefreshLayout.autoRefresh(100)
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Opens the profile of the tapped user, if the position still has an item.
                navigateUser(it)
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_chat) { _, _, position ->
            mAdapter.getItem(position)?.let { info ->
                navigate(R.id.action_global_to_chat_fragment, bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(info.accountId)))
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
            mAdapter.getItem(position)?.let { info ->
                mViewModel.invokeFollow(info.accountId, (!info.isFollow).toInt().toString())
            }
        }
    }

    override fun startObserver() {
        mViewModel.followListResult.observe(this) {
            // Hands the page to the adapter together with the helper, which drives the trailing
            // load state.
            mAdapter.setPageData(it, helper)
            // Only page 1 ends the refresh and rebuilds the adapter chain, so later pages just
            // append.
            if (mAdapter.pageIndex == 1) {
                mBinding.mRefreshLayout.finishRefresh()
                // Replaces the plain adapter set in initialize with the helper's combined adapter.
                // The empty header is cleared first, then added again only if page 1 has no items.
                mBinding.mRecyclerView.adapter = helper.apply {
                    clearBeforeAdapters()
                    if (mAdapter.items.isEmpty()) {
                        addBeforeAdapter(mEmptyAdapter)
                    }
                }.adapter
            }
        }
        mViewModel.followResult.observe(this) {
            // Expects a map holding the accountId and the new follow state as a numeric string.
            val accountId = it["accountId"] as String
            val follow = (it["type"] as String).toInt().toBoolean()
            // Updates every row with that account, not just the first match. The "follow_change"
            // payload lets the row rebind only its follow part.
            mAdapter.items.forEachIndexed { index, info ->
                if (info.accountId == accountId) {
                    info.isFollow = follow
                    mAdapter.notifyItemChanged(index, "follow_change")
                }
            }
        }
    }
}
