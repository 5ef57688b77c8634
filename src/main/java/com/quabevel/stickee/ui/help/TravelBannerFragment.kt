/*
 * Shows a paged list of posts for one banner, loaded through PostViewModel into PostAdapter, which
 * QuickAdapterHelper wraps with a trailing load-more footer. Pull-to-refresh resets the list to
 * page 1 and stamps the request with a seconds timestamp. On page 1 the list observer rebuilds the
 * RecyclerView adapter and adds an empty-state header when no posts came back. Row and child
 * clicks call view-model actions, and their result observers either patch the matching rows in
 * place or trigger a refresh. A more-actions popup remembers the tapped row in its pos field and
 * leads to the delete, shield and report dialogs.
 */
package com.quabevel.stickee.ui.help

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.kongzue.dialogx.dialogs.CustomDialog
import com.lxj.xpopup.XPopup
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.PostAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.enum_.LikedType
import com.quabevel.stickee.bean.likeType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentTravelBannerBinding
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.sharePost
import com.quabevel.stickee.mvvm.vm.PostViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TravelBannerFragment :
    Hilt_TravelBannerFragment<PostViewModel, FragmentTravelBannerBinding>() {

    private val titleId by lazy { requireArguments().getInt("titleId", 0) }
    /**
     * Internal visibility lets other classes in the module read it, along with timestamp. It falls
     * back to an empty string when the argument is absent.
     */
    internal val bannerId by lazy { requireArguments().getString("bannerId", "") }
    private val topic by lazy { requireArguments().getString("topic", "") }
    /**
     * Stays 0 until the first refresh. After that it holds the epoch seconds of the latest
     * refresh.
     */
    internal var timestamp: Long = 0

    /**
     * The callback acts only when the tapped view's tag is a Topic. Any other tag is ignored.
     */
    internal val mAdapter =
        PostAdapter {
            (it.tag as? Topic)?.let { topic ->
                navigate(
                    R.id.action_global_to_topic_detail_fragment,
                    bundleOf("topicId" to topic.id, "topicName" to topic.name)
                )
            }
        }

    /**
     * Shown ahead of the posts only when page 1 comes back with no items.
     */
    private val mEmptyAdapter = EmptyAdapter(R.layout.layout_empty_post)

    /**
     * Built lazily on first use, which is the first list result in startObserver. The footer's
     * load-more listener is given a reference to this fragment.
     */
    private val helper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(
                    TravelBannerLoadMoreListener(
                        this@TravelBannerFragment
                    )
                )
            })
            .build()
    }

    /**
     * A single reused popup: its confirm callback is reassigned each time the delete option is
     * chosen.
     */
    private val deleteConfirmDialog by lazy {
        XPopup.Builder(requireContext())

            .asCustom(
                CommonDialog(requireContext()).apply {
                    contentText = getString(R.string.dialog_content_delete_post)
                    cancelText = getString(R.string.no)
                    confirmText = getString(R.string.yes)
                }
            ) as CommonDialog
    }


    /**
     * The callbacks read pos when the user picks an option, not when the popup is built. If the
     * list has changed since then, getItem can return null and the action does nothing.
     */
    private val mMoreDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                PostMoreDialog(requireContext()).apply {
                    // The scene value passed back by the popup is stored on the post before the
                    // share URL is requested. The result arrives through shareResult.
                    share = {
                        mAdapter.getItem(pos)?.let { post ->
                            post.scene = it
                            mViewModel.getShareUrl(post)
                        }
                    }
                    // Codes: 0 deletes, 1 shields the post with type 1, and 3 opens the shield
                    // dialog. Every other code, including 2, falls to the report dialog.
                    call = {
                        when (it) {
                            0 -> {
                                // The callback is reassigned here so that it targets the row
                                // selected at this moment.
                                deleteConfirmDialog.confirm = {
                                    mAdapter.getItem(pos)?.let { post ->
                                        mViewModel.delete(post.id)
                                    }
                                }
                                deleteConfirmDialog.show()
                            }

                            1 -> {
                                //屏蔽帖子
                                mAdapter.getItem(pos)?.let { post ->
                                    mViewModel.invokeShield(post.id, 1)
                                }
                            }

                            // The binder receives this popup and the code, so it can act on both.
                            3 -> {
                                CustomDialog.show(
                                    TravelBannerShieldDialogBinder(
                                        this@TravelBannerFragment,
                                        this,
                                        it,
                                        R.layout.remeber_bottom1
                                    )
                                )

                            }

                            else -> {
                                mAdapter.getItem(pos)?.let { post ->
                                    CustomDialog.show(
                                        TravelBannerReportDialogBinder(
                                            post,
                                            R.layout.remeber_bottom
                                        )
                                    )

                                }
                            }
                        }
                    }
                }

            ) as PostMoreDialog
    }



    override fun initialize() {
        with(mBinding) {
            // All three keys run the same handler, an auto refresh after 100 ms.
            once("post_release") {
                mRefreshLayout.autoRefresh(100)
            }
            once("refresh") {
                mRefreshLayout.autoRefresh(100)
            }
            once("shield") {
                mRefreshLayout.autoRefresh(100)
            }
            mAppBarLayout.setTitle(titleId)
            flDiscuss.click {
                navigate(
                    R.id.action_global_to_post_release_fragment,
                    bundleOf("topic" to topic)
                )
            }

            // 设置下拉刷新
            mRefreshLayout.setOnRefreshListener {
                // 必然是第一页
                mAdapter.pageIndex = 1
                // Converts milliseconds to seconds, for example 1_700_000_123_456 becomes
                // 1_700_000_123.
                timestamp = System.currentTimeMillis() / 1000
                mViewModel.getBannerList(
                    mAdapter.pageIndex,
                    mAdapter.pageSize,
                    bannerId,
                    timestamp
                )
            }
            // The auto refresh fires the listener above, which makes this the first page load.
            mRefreshLayout.autoRefresh(100)

        }


        mAdapter.setOnDebouncedItemClick { _, _, position ->
            mAdapter.getItem(position)?.let {
                // 当前用户不支持访问帖子详情
                if (it.user.isBlockMe) {
                    // The return stops the detail navigation for posts whose author blocks the
                    // current user.
                    navigate(R.id.action_global_to_post_empty_fragment)
                    return@setOnDebouncedItemClick
                }
                navigate(
                    R.id.action_global_to_post_info_fragment,
                    bundleOf("info" to it.bean2Json())
                )
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
            mAdapter.getItem(position)?.let {

                // The avatar opens the profile only for posts whose isHidePost is 0.
                if (it.isHidePost == 0) {
                    navigateUser(it.user)
                }
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_chat) { _, _, position ->
            mAdapter.getItem(position)?.let {
                navigate(
                    R.id.action_global_to_chat_fragment,
                    bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(it.user.accountId))
                )
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Sends the opposite of the current state. For example, isFollow true becomes
                // false, then 0, then "0".
                mViewModel.invokeFollow(
                    it.user.accountId, (!it.user.isFollow).toInt().toString()
                )
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.tv_like) { _, _, position ->
            mAdapter.getItem(position)?.let {
                mViewModel.invokeLiked(it.likeType, it.id)
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.btn_transfer) { _, _, position ->
            mAdapter.getItem(position)?.let {
                // pos must be set before the popup's callbacks run. isSelf and setMy are applied
                // after show.
                mMoreDialog.pos = position
                mMoreDialog.show()
                mMoreDialog.isSelf = it.user.accountId == GlobalCache.account
                mMoreDialog.setMy()
            }
        }


    }

    override fun startObserver() {
        mViewModel.postBannerListResult.observe(this@TravelBannerFragment) {
            // The helper is passed along with the page data. Only page 1 also ends the refresh
            // animation.
            mAdapter.setPageData(it, helper)
            if (mAdapter.pageIndex == 1) {
                mBinding.mRefreshLayout.finishRefresh()
                // Clearing the before-adapters first means a later non-empty refresh drops the
                // empty placeholder.
                mBinding.mRecyclerView.adapter = helper.run {
                    clearBeforeAdapters()
                    if (mAdapter.items.isEmpty()) {
                        addBeforeAdapter(mEmptyAdapter)
                    }
                    adapter
                }
            }

        }

        mViewModel.followResult.observe(this@TravelBannerFragment) {
            // The type arrives as a string, for example "1" becomes 1 and then true.
            val accountId = it["accountId"] as String
            val type = (it["type"] as String).toInt().toBoolean()
            // Every row by that author is updated, because several posts can share the same user.
            mAdapter.items.forEachIndexed { index, post ->
                if (post.user.accountId == accountId) {
                    post.user.isFollow = type
                    // The payload lets the adapter rebind only the follow part of the row.
                    mAdapter.notifyItemChanged(index, "follow_change")
                }
            }
        }
        mViewModel.likedResult.observe(this@TravelBannerFragment) {
            val postId = it["postId"] as String
            // Only the POST_LIKED value counts as liked. Any other value un-likes the post.
            val type = it["type"] as Int
            mAdapter.items.forEachIndexed { index, post ->
                if (post.id == postId) {
                    post.reLiked(type == LikedType.POST_LIKED.value)
                    mAdapter.notifyItemChanged(index, "liked_change")
                }
            }
        }

        mViewModel.deleteResult.observe(this@TravelBannerFragment) { id ->
            val position = mAdapter.items.indexOfFirst { it.id == id }
            if (position >= 0) {
                mAdapter.removeAt(position)
                // Notifies the destination main_fragment of the deleted id after the local row is
                // gone.
                emit("post_delete", id, destinationId = R.id.main_fragment)
            }
        }

        mViewModel.shareResult.observe(this@TravelBannerFragment) {
            sharePost(it)
        }

        mViewModel.shieldResult.observe(this@TravelBannerFragment) {
            // Shielding reloads the whole list instead of removing a single row.
            mBinding.mRefreshLayout.autoRefresh()
        }
    }

}
