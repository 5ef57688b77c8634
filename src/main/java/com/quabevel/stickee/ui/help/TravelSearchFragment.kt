/*
 * Lists users matching search filters that arrive as a JSON string argument, and falls back to
 * recommended users once the direct results run out. A refresh requests page 1 of the direct
 * search. The direct-result observer either replaces or appends rows. When a page comes back
 * shorter than the page size, isLoadEnd flips and recommended users are loaded instead. The
 * footer's load-more and retry callbacks follow the same flag, so paging always continues the
 * active source. Follow toggles go through the view model, and the returned result updates
 * matching rows in both lists.
 */
package com.quabevel.stickee.ui.help

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.UserAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.adapter.base.ItemAdapter
import com.quabevel.stickee.databinding.FragmentTravelSearchBinding
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.mvvm.vm.TravelSearchViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TravelSearchFragment : Hilt_TravelSearchFragment<TravelSearchViewModel, FragmentTravelSearchBinding>() {

    // Set once the direct search results are exhausted; paging then continues with recommended users
    private var isLoadEnd = false
    /**
     * Parsed on first use from the "params" argument, falling back to "{}" and so to an empty map;
     * as usual with Gson, JSON numbers in an untyped map come back as Double.
     */
    private val params: Map<String, Any> by lazy {
        Gson().fromJson(requireArguments().getString("params", "{}"), object :
            TypeToken<Map<String, Any>>() {}.type)
    }

    private val mAdapter = UserAdapter()
    /**
     * Header row with fixed label text; convert ignores the item, so the null item given in
     * initialize() is enough.
     */
    private val mUserLabelAdapter = object : ItemAdapter<Any>(R.layout.layout_simple_text) {
        override fun convert(holder: QuickViewHolder, item: Any?) {
            holder.setText(R.id.tv_label, "用户列表")
        }
    }
    /**
     * Placed before the list only when page 1 of the direct search returns no users.
     */
    private val mEmptyAdapter: EmptyAdapter = EmptyAdapter(R.layout.layout_empty_search_user)
    /**
     * Wraps mAdapter with a trailing footer whose listeners choose between the direct and
     * recommended sources by checking isLoadEnd at call time.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    // Retry sends the current pageIndex again without incrementing it, so the page
                    // that failed is the one requested.
                    override fun onFailRetry() {
                        if (isLoadEnd) {
                            mRecommendAdapter.run {
                                mViewModel.getSearchRecommendUser(pageIndex, pageSize, params)
                            }
                        } else {
                            mAdapter.run {
                                mViewModel.getDirectSearchUser(pageIndex, pageSize, params)
                            }
                        }
                    }

                    override fun onLoad() {
                        if (isLoadEnd) {
                            mRecommendAdapter.run {
                                // The adapter's own counter is incremented before the request,
                                // e.g. 2 becomes 3; if that load fails, onFailRetry asks for page
                                // 3 again.
                                mViewModel.getSearchRecommendUser(++pageIndex, pageSize, params)
                            }
                        } else {
                            mAdapter.run {
                                mViewModel.getDirectSearchUser(++pageIndex, pageSize, params)
                            }
                        }
                    }
                })
            })
            .build()
    }

    private val mRecommendAdapter = UserAdapter()
    private val mRecommendLabelAdapter = object : ItemAdapter<Any>(R.layout.layout_simple_text) {
        override fun convert(holder: QuickViewHolder, item: Any?) {
            holder.setText(R.id.tv_label, "推荐用户")
        }
    }

    override fun initialize() {
        mBinding.apply {
            btnFilter.click { navigateUp() }
        }
        // Each label adapter gets its single item here, before either one is attached by the
        // observers.
        mUserLabelAdapter.setItem(null, null)
        mRecommendLabelAdapter.setItem(null, null)

        mBinding.mRecyclerView.adapter = helper.adapter
        mBinding.mRefreshLayout.apply {
            setOnRefreshListener {
                // A refresh returns to direct-search mode and restarts both lists at page 1, so
                // paging never continues from a previous result set.
                isLoadEnd = false
                mAdapter.pageIndex = 1
                mViewModel.getDirectSearchUser(
                    mAdapter.pageIndex,
                    mAdapter.pageSize,
                    params
                )

                mRecommendAdapter.pageIndex = 1
            }
            // Starts the first load through the refresh listener above instead of calling the view
            // model directly.
            autoRefresh(100)
        }

        mAdapter.apply {
            setOnDebouncedItemClick { _, _, i ->
                getItem(i)?.let {
                    navigateUser(it)
                }
            }
            // Opens chat using the peer-to-peer conversation id derived from the row's accountId.
            addOnDebouncedChildClick(R.id.btn_chat) { _, _, i ->
                getItem(i)?.let { navigate(R.id.action_global_to_chat_fragment, bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(it.accountId))) }
            }
            addOnDebouncedChildClick(R.id.btn_follow) { _, _, i ->
                getItem(i)?.let {
                    // Sends the opposite of the current follow flag; the row itself changes only
                    // when followResult arrives.
                    mViewModel.invokeFollow(it.accountId, (!it.isFollow).toInt().toString())
                }
            }
        }
        // Same handlers as the direct list, so recommended rows behave the same way.
        mRecommendAdapter.apply {
            setOnDebouncedItemClick { _, _, i ->
                getItem(i)?.let {
                    navigateUser(it)
                }
            }

            addOnDebouncedChildClick(R.id.btn_chat) { _, _, i ->
                getItem(i)?.let { navigate(R.id.action_global_to_chat_fragment, bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(it.accountId))) }
            }
            addOnDebouncedChildClick(R.id.btn_follow) { _, _, i ->
                getItem(i)?.let {
                    mViewModel.invokeFollow(it.accountId, (!it.isFollow).toInt().toString())
                }
            }
        }
    }

    override fun startObserver() {
        mViewModel.directSearchUserResult.observe(this) {
            // Page 1 replaces the list after a refresh, and later pages append to it.
            if (mAdapter.pageIndex == 1)
                mAdapter.submitList(it)
            else mAdapter.addAll(it)

            // A short page means the direct search is exhausted. For example, with a pageSize of
            // 20 and 7 results, the footer keeps loading while page 1 of the recommendations is
            // requested. An empty page takes the same path.
            if (it.size < mAdapter.pageSize) {
                isLoadEnd = true
                helper.trailingLoadState = LoadState.Loading
                loadRecommendUser()
            } else
                helper.trailingLoadState = LoadState.NotLoading(false)

            // On page 1 the surrounding sections are rebuilt: clearing the after-adapters removes
            // the recommended section left by an earlier search. The empty view is added only when
            // no users came back.
            if (mAdapter.pageIndex == 1) {
                mBinding.mRefreshLayout.finishRefresh()
                mBinding.mRecyclerView.apply {
                    helper.clearBeforeAdapters()
                    helper.clearAfterAdapters()
                    helper.addBeforeAdapter(mUserLabelAdapter)
                    if (mAdapter.items.isEmpty())
                        helper.addBeforeAdapter(mEmptyAdapter)
                    adapter = helper.adapter
                }
            }
        }
        mViewModel.searchRecommendUserResult.observe(this) {
            // The recommended list's paging and footer state are handled by setPageData with the
            // shared helper.
            mRecommendAdapter.setPageData(it, helper)

            // The label and the recommended list are attached only on their first page, and only
            // while isLoadEnd is still set, so a refresh in between does not add them.
            if (mRecommendAdapter.pageIndex == 1) {
                mBinding.mRecyclerView.apply {
                    helper.clearAfterAdapters()
                    if (isLoadEnd) {
                        helper.addAfterAdapter(mRecommendLabelAdapter)
                        helper.addAfterAdapter(mRecommendAdapter)
                    }
                    adapter = helper.adapter
                }
            }
        }
        mViewModel.followResult.observe(this) {
            // Expects String values under "accountId" and "type"; type is converted to a Boolean
            // through toInt and toBoolean.
            val accountId = it["accountId"] as String
            val type = it["type"] as String
            val isFollow = type.toInt().toBoolean()
            // Both the direct and recommended results are updated here; every matching row is refreshed with the
            // "follow_change" payload so the holder can redraw just the follow state.
            mAdapter.items.forEachIndexed { index, userInfo ->
                if (userInfo.accountId == accountId) {
                    userInfo.isFollow = isFollow
                    mAdapter.notifyItemChanged(index, "follow_change")
                }
            }
            mRecommendAdapter.items.forEachIndexed { index, userInfo ->
                if (userInfo.accountId == accountId) {
                    userInfo.isFollow = isFollow
                    mRecommendAdapter.notifyItemChanged(index, "follow_change")
                }
            }
        }
    }

    /**
     * Always restarts the recommended list at page 1 when switching over from the direct search.
     */
    private fun loadRecommendUser() {
        mRecommendAdapter.run {
            pageIndex = 1
            mViewModel.getSearchRecommendUser(pageIndex, pageSize, params)
        }
    }
}
