/*
 * Shows the user's own comments as a paged list, where each row holds the comment, its first image
 * and the post it was made on. Pull-to-refresh and the footer's load-more both request pages from
 * PostInfoViewModel using pageIndex, pageSize and timestamp. Results come back through
 * startObserver, which gives them to the adapter. QuickAdapterHelper wraps the list with a
 * load-more footer and a 'before' slot. resetAdapter and onStateFailed clear that slot and refill
 * it with at most one of the empty, network-error or load-error views, then reattach
 * helper.adapter.
 */
package com.quabevel.stickee.ui.user

import android.content.Intent
import android.provider.Settings
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.bean.Comment
import com.quabevel.stickee.bean.nameTextColor
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.LayoutRefreshRecyclerBinding
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.netResult
import com.quabevel.stickee.ext.time2Format1
import com.quabevel.stickee.mvvm.vm.PostInfoViewModel
import com.quabevel.stickee.ui.dialog.BottomDeleteDialog
import dagger.hilt.android.AndroidEntryPoint
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import retrofit2.HttpException

@AndroidEntryPoint(BaseFragment::class)
class CommentListFragment : Hilt_CommentListFragment<PostInfoViewModel, LayoutRefreshRecyclerBinding>() {
    /**
     * Seconds since the epoch, taken on each pull-to-refresh and sent with every later page and
     * retry request, so all pages of one refresh share it; stays 0 until the first refresh.
     */
    var timestamp: Long = 0

    private val mAdapter: BasePageAdapter<Comment> =
        object : BasePageAdapter<Comment>(
            R.layout.item_post_comment_self_recycler,
        ) {
            // Every read goes through safe calls, so a comment with no post binds null texts and a
            // null image URL instead of throwing.
            override fun convert(holder: QuickViewHolder, item: Comment) {
                holder.setText(
                    R.id.tv_comment,
                    item.content
                ).setText(
                    R.id.tv_nickname,
                    item.post?.user?.nickName
                ).setTextColor(
                    R.id.tv_nickname,
                    item.post?.user.nameTextColor
                ).setText(
                    R.id.tv_time,
                    item.createAt.time2Format1()
                ).setText(
                    R.id.tv_content,
                    item.post?.content
                ).getView<ImageView>(R.id.iv_image).loadImage(
                    item.post?.files?.firstOrNull()?.url
                )
                // Only the first URL of the comment's own images is shown; a null or empty list
                // passes null to loadImage.
                holder.getView<ImageView>(R.id.comment_image).loadImage(
                    item.urls?.firstOrNull()
                )
                // The click lambda captures this bind's item, so the viewer opens the row's
                // current first URL.
                val commentImage = holder.itemView.findViewById<ImageView>(R.id.comment_image)
                commentImage.click {
                    // With no comment image, a tap does nothing.
                    item.urls?.firstOrNull()?.let {
                        // The viewer gets a one-element list, so only the first image can be
                        // browsed, and its save button is hidden.
                        XPopup.Builder(commentImage.context)
                            .asCustom(
                                ImageViewerPopupView(commentImage.context)
                                    .isShowSaveButton(false)
                                    .setImageUrls(listOf(it)) // 设置图片网址或本地图片资源id
                                    .setXPopupImageLoader(SmartGlideImageLoader()) //确定要使用的图片加载器
                            )
                            .show()
                    }
                }
            }
        }

    /**
     * Built on first access; initialize reaches it first through helper.adapter, and the footer's
     * callbacks read pageIndex from mAdapter at call time.
     */
    private val helper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(
                FooterAdapter().apply {
                    setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                        // onLoad has already advanced pageIndex, so a retry asks for the same page
                        // again: if page 2 fails, pageIndex is still 2 and page 2 is re-requested.
                        override fun onFailRetry() {
                            with(mAdapter) {
                                mViewModel.getSelfCommentList(
                                    pageIndex,
                                    pageSize,
                                    timestamp
                                )
                            }
                        }

                        // Pre-increment: with pageIndex 1 this requests page 2 and leaves
                        // pageIndex at 2.
                        override fun onLoad() {
                            with(mAdapter) {
                                mViewModel.getSelfCommentList(++pageIndex, pageSize, timestamp)
                            }
                        }
                    })
                }
            ).build()
    }

    /**
     * 列表为空时显示
     */
    private val mEmptyAdapter = EmptyAdapter(R.layout.layout_empty_comment_user)

    /**
     * 网络错误页面
     */
    private val mErrorNetAdapter = EmptyAdapter(R.layout.layout_status_error_net)

    /**
     * Load-error view, chosen in onStateFailed for HttpException only.
     */
    private val mErrorLoadAdapter = EmptyAdapter(R.layout.layout_status_error_load)

    /**
     * 删除评论
     */
    private val deleteDialog: BottomDeleteDialog by lazy {
        // Created once and reused; the delete callback reads the dialog's own id, which the
        // long-click handler sets before each show.
        XPopup.Builder(requireContext())
            .asCustom(BottomDeleteDialog(requireContext()).apply {
                call = {
                    mViewModel.deletePostReply(id)
                }
            }) as BottomDeleteDialog
    }

    /**
     * Connection-type exceptions pick the network-error view, and HttpException picks the
     * load-error view. Any other throwable changes no views here and goes only to super.
     */
    override fun onStateFailed(throwable: Throwable) {
        when (throwable) {
            is UnknownHostException, is ConnectException, is SocketException -> {
                // A failed first page empties the list before the error page is chosen; the rows
                // of earlier pages stay when a later page fails.
                if (mAdapter.pageIndex == 1) mAdapter.submitList(null)
                // The error view is added only when no rows remain. Either way the slot is cleared
                // and the footer is set to None, so it stops offering more loads.
                mBinding.mRecyclerView.run {
                    helper.run {
                        clearBeforeAdapters()
                        if (mAdapter.items.isEmpty()) {
                            addBeforeAdapter(mErrorNetAdapter)
                        }
                        trailingLoadState = LoadState.None
                        // The adapter is reattached after each rebuild of the before slot.
                        mBinding.mRecyclerView.adapter = helper.adapter
                    }
                }
            }

            is HttpException -> {
                // Same steps as the network case, but with the load-error view.
                if (mAdapter.pageIndex == 1) mAdapter.submitList(null)
                mBinding.mRecyclerView.run {
                    helper.run {
                        clearBeforeAdapters()
                        if (mAdapter.items.isEmpty()) {
                            addBeforeAdapter(mErrorLoadAdapter)
                        }
                        trailingLoadState = LoadState.None
                        mBinding.mRecyclerView.adapter = helper.adapter
                    }
                }
            }
        }
        super.onStateFailed(throwable)
    }

    /**
     * When the network-error view is showing and netResult holds 3, a logged-in user gets an
     * automatic refresh, and a logged-out user gets the empty view through resetAdapter. When that
     * view is not showing and netResult is not 3, resetAdapter puts it up. After the first
     * branch's resetAdapter the error view is gone and netResult is 3, so the second branch does
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        if (helper.beforeAdapterList.contains(mErrorNetAdapter)) {
            if (netResult.value == 3) {
                if (GlobalCache.isLogin) {
                    mBinding.mRefreshLayout.autoRefresh(100)
                } else {
                    resetAdapter()
                }
            }
        }
        if (!helper.beforeAdapterList.contains(mErrorNetAdapter)) {
            if (netResult.value != 3) {
                resetAdapter()
            }
        }
    }

    override fun initialize() {
        mBinding.mRecyclerView.adapter = helper.adapter
        // Each refresh restarts at page 1 with a new timestamp; 12345678 ms becomes 12345 seconds
        // after the integer division.
        mBinding.mRefreshLayout.setOnRefreshListener {
            //重置用户信息
            emit("refresh_user", true, true)
            with(mAdapter) {
                pageIndex = 1
                timestamp = System.currentTimeMillis() / 1000
                mViewModel.getSelfCommentList(pageIndex, pageSize, timestamp)
            }
        }
        // Logged-out users cannot pull to refresh, and their list stays empty through
        // resetAdapter.
        mBinding.mRefreshLayout.setEnableRefresh(GlobalCache.isLogin)
        if (GlobalCache.isLogin) {
            mBinding.mRefreshLayout.autoRefresh(100)
        } else {
            resetAdapter()
        }
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            mAdapter.getItem(position)?.run {
                // Comments whose post is gone, or whose post author has blocked the viewer, open
                // the empty post screen instead of the post details.
                if (post?.user?.isBlockMe != false) {
                    navigate(R.id.action_global_to_post_empty_fragment)
                } else {
                    navigate(
                        R.id.action_global_to_post_info_fragment,
                        bundleOf("info" to post?.bean2Json())
                    )
                }
            }
        }

        //删除评论
        mAdapter.setOnItemLongClickListener { _, _, position ->
            mAdapter.getItem(position)?.run {
                // The shared dialog gets the pressed row's comment id just before showing, so
                // deletePostReply targets that comment.
                deleteDialog.id = this.id
                deleteDialog.show()
            }
            // Returning true consumes the long click.
            return@setOnItemLongClickListener true
        }

        // Tapping the nickname opens the post author's profile, passing the user even when it is
        // null.
        mAdapter.addOnDebouncedChildClick(R.id.tv_nickname) { _, _, position ->
            mAdapter.getItem(position)?.run {
                navigateUser(post?.user)
            }
        }

        // Reconnect opens the system settings screen and does not reload the list.
        mErrorNetAdapter.addOnDebouncedChildClick(R.id.btn_reconnect) { _, _, _ ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            requireContext().startActivity(intent)
        }
    }

    override fun startObserver() {
        // Each result goes to setPageData together with helper.
        mViewModel.selfCommentListResult.observe(this) {
            mAdapter.setPageData(
                it,
                helper
            )
            // Only a first-page result ends the refresh animation and rebuilds the state views;
            // later pages leave the before slot unchanged.
            if (mAdapter.pageIndex == 1) {
                mBinding.mRefreshLayout.finishRefresh()
                resetAdapter()
            }
        }

        // The result carries the deleted comment's id. The row is removed only if it is still
        // listed, and resetAdapter then shows the empty view if that was the last row.
        mViewModel.deletePostReplyResult.observe(this) { commentID ->
            val index = mAdapter.items.indexOfFirst { it.id == commentID }
            if (index >= 0) {
                mAdapter.removeAt(index)
            }
            resetAdapter()
        }
    }

    /**
     * 控制页面
     */
    private fun resetAdapter() {
        // First pass: the empty view and a None footer are used only when there are no rows;
        // otherwise the slot is simply cleared.
        mBinding.mRecyclerView.run {
            helper.run {
                clearBeforeAdapters()
                if (mAdapter.items.isEmpty()) {
                    addBeforeAdapter(mEmptyAdapter)
                    trailingLoadState = LoadState.None
                }
                mBinding.mRecyclerView.adapter = helper.adapter
            }
        }
        // Second pass, run when netResult is not 3: the list is dropped even if it had rows, the
        // refresh is finished, and the network-error view replaces the empty view from the first
        // pass.
        if (netResult.value != 3) {
            mAdapter.submitList(null)
            mBinding.mRefreshLayout.finishRefresh()
            mBinding.mRecyclerView.run {
                helper.run {
                    clearBeforeAdapters()
                    if (mAdapter.items.isEmpty()) {
                        addBeforeAdapter(mErrorNetAdapter)
                    }
                    trailingLoadState = LoadState.None
                    mBinding.mRecyclerView.adapter = helper.adapter
                }
            }
        }
    }
}
