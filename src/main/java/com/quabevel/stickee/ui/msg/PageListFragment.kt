/*
 * Shows one message-history list whose title, row adapter and empty-state image are all chosen
 * from the "accountId" argument. initialize sets the title, attaches the helper's combined
 * adapter, wires pull-to-refresh to request page 1 from MsgViewModel, and sets click handlers on
 * the three row adapters. Every result from msgHistoryResult is fed to the selected adapter. On
 * page 1 the observer ends the refresh and shows the empty adapter in front of the list only when
 * no items came back. Further pages are requested through the footer's load-more listener.
 */
package com.quabevel.stickee.ui.msg

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.EmptyCommonAdapter
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.databinding.FragmentRefreshRecyclerBinding
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.time2Format1
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.mvvm.vm.MsgViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PageListFragment : Hilt_PageListFragment<MsgViewModel, FragmentRefreshRecyclerBinding>() {
    /**
     * Read lazily because arguments are only available once the fragment is attached; a missing
     * key yields an empty string, which falls into every else branch below.
     */
    val accountId: String by lazy {
        requireArguments().getString("accountId", "")
    }
    override fun initialize() {
        // An id outside the three known values gets an empty title.
        mBinding.mAppBarLayout.setTitle(
            when (accountId) {
                "111111111" -> getString(R.string.notify)
                "222222222" -> getString(R.string.like)
                "333333333" -> getString(R.string.comment)
                else -> ""
            }
        )
        // Reading helper here is its first use, so it also fixes mAdapter from accountId; both are
        // lazy and must not be touched before arguments exist.
        mBinding.mRecyclerView.adapter = helper.adapter
        mBinding.mRefreshLayout.setOnRefreshListener {
            // The page counter is reset before each request so the observer treats the answer as a
            // first page.
            mAdapter.pageIndex = 1
            mViewModel.getMsgHistory(accountId, mAdapter.pageIndex, mAdapter.pageSize)
        }
        // Asks the refresh layout to start a refresh, meant to run the listener above so the first
        // page loads without a manual pull.
        mBinding.mRefreshLayout.autoRefresh(100)

        likedAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = likedAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            val post = item.post
            val comment = item.comment
            val user = item.user
            // If the row's user has blocked the viewer, an empty post page opens instead of the
            // post details.
            if (user?.isBlockMe == true) {
                navigate(R.id.action_global_to_post_empty_fragment)
            } else {
                navigate(
                    R.id.action_global_to_post_info_fragment,
                    bundleOf(
                        "info" to post?.let { it.bean2Json() },
                        "fromMsg" to true,
                        "commentId" to comment?.id
                    )
                )
            }
        }
        //跳转用户页
        likedAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
            likedAdapter.getItem(position)?.user?.let {
                // A missing row or user falls through the elvis operator to an error toast.
                navigateUser(it)
            } ?: toastError("用户不存在")
        }

        commentAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = commentAdapter.getItem(position) ?: return@setOnDebouncedItemClick
            val post = item.post
            val comment = item.comment
            val user = item.user
            if (user?.isBlockMe == true) {
                navigate(R.id.action_global_to_post_empty_fragment)
            } else {
                navigate(
                    R.id.action_global_to_post_info_fragment,
                    bundleOf(
                        "info" to post?.let { it.bean2Json() },
                        "fromMsg" to true,
                        "commentId" to comment?.id,
                        "nickName" to user?.nickName
                    )
                )
            }
        }
        //跳转用户页
        commentAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
            if (commentAdapter.getItem(position)?.comment?.isHideReply == 1) return@addOnDebouncedChildClick
            commentAdapter.getItem(position)?.user?.let {
                navigateUser(it)
            } ?: toastError("用户不存在")
        }

        noticeAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = noticeAdapter.getItem(position)
        }
    }

    override fun startObserver() {
        mViewModel.msgHistoryResult.observe(this) {
            // The page data is handed over together with the helper, so the adapter can reach the
            // helper that wraps it.
            mAdapter.setPageData(it, helper)
            if (mAdapter.pageIndex == 1) {//第一页
                mBinding.mRefreshLayout.finishRefresh()
                val recyclerView = mBinding.mRecyclerView
                val pageHelper = helper
                // The leading adapters are cleared first so an empty view from an earlier refresh
                // never stays above fresh rows.
                pageHelper.clearBeforeAdapters()
                if (mAdapter.items.isEmpty()) {
                    pageHelper.addBeforeAdapter(mEmptyAdapter)
                }
                // The helper's adapter is set again after its leading adapters change.
                recyclerView.adapter = pageHelper.adapter
            }
        }
    }

    /**
     * Fixed on first access from accountId; an unknown id falls back to noticeAdapter, the same
     * adapter as "111111111".
     */
    val mAdapter: BasePageAdapter<MsgHistory> by lazy {
        when (accountId) {
            "111111111" -> noticeAdapter
            "222222222" -> likedAdapter
            "333333333" -> commentAdapter
            else -> noticeAdapter
        }
    }

    private val likedAdapter = object : BasePageAdapter<MsgHistory>(R.layout.item_msg_history_like_recycler) {
        override fun convert(holder: QuickViewHolder, item: MsgHistory) {
            // Type 101 takes the comment's first url; any other type takes the url of the post's
            // first file, and either may be null.
            val url = if (item.type == 101) item.comment?.urls?.firstOrNull() else item.post?.files?.firstOrNull()?.url
            val user = item.user
            holder.loadAvatar(R.id.iv_avatar, user?.avatar, item.user.avatarRes)
                .setImageResource(R.id.iv_status, item.user.authStatusRes)
                .setGone(R.id.iv_status, !item.user.let { it != null && it.isAuthPass })
                .setText(R.id.tv_nickname, user?.nickName)
                .setImageResource(R.id.iv_gender, item.user.genderRes)
                .setText(R.id.tv_time, item.createAt.time2Format1())
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_content_post, item.comment?.content ?: item.post?.content ?: "")
                .loadImage(R.id.iv_image_post, url ?: "")
                .setGone(R.id.tv_content_post, !url.isNullOrEmpty())
                .setGone(R.id.iv_image_post, url.isNullOrEmpty())
        }
    }

    private val commentAdapter = MsgHistoryCommentAdapter(R.layout.item_msg_history_comment_recycler)

    private val noticeAdapter = MsgHistoryNoticeAdapter(R.layout.item_msg_history_notify_recycler)

    /**
     * Wraps mAdapter with a trailing footer whose load-more listener gets this fragment for
     * requesting later pages.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(MsgHistoryLoadMoreListener(this@PageListFragment))
            }).build()
    }

    /**
     * The empty image follows the same accountId mapping as the title, with unknown ids getting
     * the notify image.
     */
    private val mEmptyAdapter: EmptyCommonAdapter by lazy {
        EmptyCommonAdapter.getNotify(
            getString(R.string.label_empty_content),
            when (accountId) {
                "111111111" -> R.mipmap.img_empty_notify_notify
                "222222222" -> R.mipmap.img_empty_notify_liked
                "333333333" -> R.mipmap.img_empty_notify_reply
                else -> R.mipmap.img_empty_notify_notify
            }
        )
    }
}
