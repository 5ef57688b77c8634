/*
 * Shows a paged, pull-to-refresh list of posts whose source is picked by the "type" argument,
 * narrowed by accountId or topicId. A refresh resets the page to 1, stamps a timestamp in seconds
 * and calls PostViewModel.getList. Results arrive through postListResult, which fills the adapter;
 * on page 1, resetAdapter decides whether an empty or network-error header sits above the list.
 * The QuickAdapterHelper wraps the post adapter with those header adapters and a trailing
 * load-more footer, and is reassigned to the RecyclerView whenever the headers change. Row taps
 * navigate or call view-model actions whose observed results patch matching rows in place, while
 * netResult changes re-run the onResume checks.
 */
package com.quabevel.stickee.ui.post

import android.content.Intent
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.fragment.XYBaseFragment
import com.dortarix.basejetpack.ext.bean2Json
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
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.enum_.LikedType
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.likeType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.LayoutRefreshRecyclerBinding
import com.quabevel.stickee.ext.netResult
import com.quabevel.stickee.ext.checkLogin
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.sharePost
import com.quabevel.stickee.mvvm.vm.PostViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

/**
 * The Hilt_PostListFragment base is generated from this annotation on top of XYBaseFragment, which
 * is where mViewModel and mBinding used below come from.
 */
@AndroidEntryPoint(XYBaseFragment::class)
class PostListFragment : Hilt_PostListFragment<PostViewModel, LayoutRefreshRecyclerBinding>() {
    /**
     * Epoch seconds taken when a refresh starts; it stays 0 until the first refresh and is sent to
     * getList together with page 1.
     */
    internal var timestamp = 0L
    /**
     * Falls back to -1 when the argument is absent; the value picks the adapter mode, the empty
     * layout and which events trigger a refresh.
     */
    internal val type by lazy {
        requireArguments().getInt("type", -1)
    }

    internal val accountId by lazy {
        requireArguments().getString("accountId", "")
    }

    /**
     * Bundle.getString returns the default both for a missing key and for a stored null, so a null
     * topicId from newInstance reads back as "1".
     */
    internal val topicId by lazy {
        requireArguments().getString("topicId", "1")
    }

    /**
     * Compared with a tapped topic's name so that the topic detail screen does not reopen itself.
     */
    private val topicName by lazy {
        requireArguments().getString("topicName", "")
    }

    /**
     * The callback gets a view whose tag may hold a Topic; views without a Topic tag are ignored.
     */
    internal val mAdapter by lazy {
        PostAdapter(type) {
            val topic = it.tag as? Topic
            topic?.run {
                // On a topic detail list, tapping the topic already being shown does nothing, and
                // any other topic opens a new detail screen.
                if (type == PostType.TOPIC_DETAIL.value && this.name == topicName) {
                    return@PostAdapter
                }
                navigate(
                    R.id.action_global_to_topic_detail_fragment,
                    bundleOf("topicId" to this.id, "topicName" to this.name)
                )
            }
        }
    }

    /**
     * The empty-state layout depends on the list type, and only layouts that contain btn_release
     * react to that click.
     */
    private val mEmptyAdapter by lazy {
        val layoutId = when (this.type) {
            PostType.SELF.value -> R.layout.layout_empty_post_self
            PostType.OTHER.value -> R.layout.layout_empty_post_other
            PostType.LIKED.value -> R.layout.layout_empty_post_liked
            PostType.FOLLOW.value -> R.layout.layout_empty_post_follow
            else -> R.layout.layout_empty_post
        }
        PostListEmptyAdapter(layoutId).apply {
            // The release button emits "main_go_release" instead of navigating directly.
            this.addOnDebouncedChildClick(R.id.btn_release) { _, _, _ ->
                emit("main_go_release", "", true)
            }
        }
    }

    /**
     * Header shown when the list is empty after a connection-level failure, or when netResult is
     * not 3.
     */
    private val mErrorNetAdapter = EmptyAdapter(R.layout.layout_status_error_net)

    /**
     * Header shown when the list is empty after an HttpException.
     */
    private val mErrorLoadAdapter = EmptyAdapter(R.layout.layout_status_error_load)

    /**
     * Built once on first use; header adapters are later added to or cleared from it, and the
     * footer's load-more listener is handed this fragment.
     */
    private val helper by lazy {
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(PostListLoadMoreListener(this@PostListFragment))
            }).build()
    }

    /**
     * Only network exceptions and HttpException change the UI here; every throwable is still
     * passed to super afterwards.
     */
    override fun onStateFailed(throwable: Throwable) {
        when (throwable) {
            is UnknownHostException, is ConnectException, is SocketException -> {
                // A failed first page clears the list, so the error header appears. A failed later
                // page keeps the loaded posts, gets no header, and only hides the footer.
                if (mAdapter.pageIndex == 1) mAdapter.submitList(null)
                mBinding.mRecyclerView.adapter =
                    helper.apply {
                        this.clearBeforeAdapters()
                        if (mAdapter.items.isEmpty()) {
                            this.addBeforeAdapter(mErrorNetAdapter)
                        }
                        helper.trailingLoadState = LoadState.None
                    }.adapter
            }
            is HttpException -> {
                if (mAdapter.pageIndex == 1) mAdapter.submitList(null)
                mBinding.mRecyclerView.adapter =
                    helper.apply {
                        this.clearBeforeAdapters()
                        if (mAdapter.items.isEmpty()) {
                            this.addBeforeAdapter(mErrorLoadAdapter)
                        }
                        helper.trailingLoadState = LoadState.None
                    }.adapter
            }
        }
        super.onStateFailed(throwable)
    }

    /**
     * Reuses the onResume checks whenever netResult changes, so a change in connectivity can
     * reload or show the error header.
     */
    private val observe = Observer<Int> {
        onResume()
    }

    override fun onResume() {
        super.onResume()
        // When the network-error header is showing and netResult is 3, the list reloads.
        // Login-only types that are logged out reset to the empty header instead of loading.
        if (helper.beforeAdapterList.contains(mErrorNetAdapter)) {
            if (netResult.value == 3) {
                if (type == PostType.SELF.value || type == PostType.LIKED.value || type == PostType.FOLLOW.value) {
                    if (GlobalCache.isLogin) {
                        mBinding.mRefreshLayout.autoRefresh(100)
                    } else {
                        resetAdapter()
                    }
                } else {
                    mBinding.mRefreshLayout.autoRefresh(100)
                }
            }
        }
        // When the error header is absent and netResult is not 3, the list is emptied so that
        // resetAdapter shows the network-error header. If the first block already started a
        // refresh, the header is still present and this block is skipped.
        if (!helper.beforeAdapterList.contains(mErrorNetAdapter)) {
            if (netResult.value != 3) {
                mAdapter.submitList(null)
                resetAdapter()
            }
        }
    }

    /**
     * Subscribes to app-wide events first, then wires the refresh listener, the first load and all
     * click handlers.
     */
    override fun initialize() {
        once("discover_channel") {
            // Campus refreshes are skipped while no university id is cached.
            if (android.text.TextUtils.isEmpty(GlobalCache.university.id)) return@once
            if (type == PostType.CAMPUS.value)
                mBinding.mRefreshLayout.autoRefresh(100)
        }

        once("post_release") {
            if (type == PostType.TOPIC_DETAIL.value || type == PostType.SELF.value)
                mBinding.mRefreshLayout.autoRefresh(100)
        }

        once("refresh") {
            mBinding.mRefreshLayout.autoRefresh(100)
        }

        // Routes an external delete through deleteResult so that the same observer removes the
        // row.
        once("post_delete") {
            mViewModel.deleteResult.postValue(it as String)
        }

        once("refresh_campus") {
            if (android.text.TextUtils.isEmpty(GlobalCache.university.id)) return@once
            if (type == PostType.CAMPUS.value)
                mBinding.mRefreshLayout.autoRefresh(100)
        }

        once("refresh_all") {
            if (type == PostType.ALL.value)
                mBinding.mRefreshLayout.autoRefresh(100)
        }

        once("refresh_topic_q") {
            if (android.text.TextUtils.isEmpty(GlobalCache.university.id)) return@once
            if (type == PostType.TOPIC_DETAIL.value)
                mBinding.mRefreshLayout.autoRefresh(100)
        }

        mBinding.run {
            mRecyclerView.adapter = helper.adapter
            // SELF and OTHER lists also emit "refresh_user". A refresh at 1700000123456 ms stores
            // timestamp 1700000123 and asks for page 1.
            mRefreshLayout.setOnRefreshListener {
                if (type == PostType.SELF.value || type == PostType.OTHER.value) {
                    emit("refresh_user", true, true)
                }
                mAdapter.run {
                    pageIndex = 1
                    timestamp = System.currentTimeMillis() / 1000
                    mViewModel.getList(
                        type,
                        pageIndex,
                        pageSize,
                        timestamp,
                        accountId,
                        topicId
                    )
                }
            }
            // SELF, LIKED and FOLLOW need a login. Logged out, pull-to-refresh is disabled and
            // resetAdapter shows a header over the empty list. The other types load only once a
            // university id is cached.
            if (type == PostType.SELF.value || type == PostType.LIKED.value || type == PostType.FOLLOW.value) {
                mRefreshLayout.setEnableRefresh(GlobalCache.isLogin)
                if (GlobalCache.isLogin) {
                    mRefreshLayout.autoRefresh(100)
                } else {
                    resetAdapter()
                }
            } else if (!android.text.TextUtils.isEmpty(GlobalCache.university.id)) {
                mRefreshLayout.autoRefresh(100)
            }
        }


        // A tapped post whose author blocks the viewer opens the empty post screen; any other post
        // opens its detail screen, passing the post as JSON.
        mAdapter
            .setOnDebouncedItemClick { _, _, position ->
                mAdapter.getItem(position)?.also {
                    if (it.user.isBlockMe) {
                        return@setOnDebouncedItemClick navigate(R.id.action_global_to_post_empty_fragment)
                    }
                    navigate(
                        R.id.action_global_to_post_info_fragment,
                        bundleOf("info" to it.bean2Json())
                    )
                }

            }.run adapter@{
                // 头像点击
                this@adapter.addOnDebouncedChildClick(R.id.iv_avatar) { adapter, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    // The profile opens only when isHidePost is 0, so hidden posts do not reveal
                    // their author.
                    adapter.getItem(position)?.also {
                        if (it.isHidePost == 0) {
                            navigateUser(it.user)
                        }
                    }
                }
                // 私聊点击
                this@adapter.addOnDebouncedChildClick(R.id.btn_chat) { adapter, view, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    // Opens a one-to-one chat whose conversation id is derived from the author's
                    // accountId.
                    adapter.getItem(position)?.also {
                        navigate(
                            R.id.action_global_to_chat_fragment,
                            bundleOf(
                                "conversationId" to V2NIMConversationIdUtil.p2pConversationId(
                                    it.user.accountId
                                )
                            )
                        )
                    }
                }
                // 关注点击
                this@adapter.addOnDebouncedChildClick(R.id.btn_follow) { adapter, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    adapter.getItem(position)?.also {
                        // Sends the opposite of the current follow state. The row is updated only
                        // when followResult comes back.
                        mViewModel.invokeFollow(
                            it.user.accountId,
                            (!it.user.isFollow).toInt().toString()
                        )
                    }
                }
                // 点赞
                this@adapter.addOnDebouncedChildClick(R.id.tv_like) { adapter, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    adapter.getItem(position)?.also {
                        // The view model gets the like type computed from the post, and the like
                        // count changes only through likedResult.
                        mViewModel.invokeLiked(it.likeType, it.id)
                    }
                }
                // 评论
                this@adapter.addOnDebouncedChildClick(R.id.tv_comment) { adapter, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    adapter.getItem(position)?.also {
                        // Same destination as a row tap, except that an empty commentId is added
                        // to the bundle.
                        adapter.getItem(position)?.apply {
                            if (user.isBlockMe) {
                                return@addOnDebouncedChildClick navigate(R.id.action_global_to_post_empty_fragment)
                            }
                            val bundle = bundleOf(
                                "info" to this.bean2Json(),
                                "commentId" to ""
                            )
                            navigate(R.id.action_global_to_post_info_fragment, bundle)
                        }
                    }
                }
                // 转发
                this@adapter.addOnDebouncedChildClick(R.id.btn_transfer) { adapter, view, position ->
                    adapter.getItem(position)?.also {
                        // The transfer and more buttons open the same shared dialog. pos records
                        // which row its share and call callbacks act on, and isSelf is set again
                        // for every post.
                        mMoreDialog.pos = position
                        mMoreDialog.isSelf = it.user.accountId == GlobalCache.account
                        // setMy and hideShare are posted so that they run after show() has been
                        // handled; sharing is hidden for authors who block the viewer.
                        mMoreDialog.show().post {
                            mMoreDialog.setMy()
                            if (it.user.isBlockMe) {
                                mMoreDialog.hideShare()
                            }
                        }
                    }
                }
                // 更多
                this@adapter.addOnDebouncedChildClick(R.id.btn_more) { adapter, view, position ->
                    adapter.getItem(position)?.also {
                        mMoreDialog.pos = position
                        mMoreDialog.isSelf = it.user.accountId == GlobalCache.account
                        mMoreDialog.show().post {
                            mMoreDialog.setMy()
                            if (it.user.isBlockMe) {
                                mMoreDialog.hideShare()
                            }
                        }
                    }
                }
            }

        // The reconnect button opens the system Settings screen and does not retry the request
        // itself.
        mErrorNetAdapter.addOnDebouncedChildClick(R.id.btn_reconnect) { _, _, _ ->
            requireContext().apply {
                //打开系统设置
                val intent = Intent(Settings.ACTION_SETTINGS)
                this.startActivity(intent)
            }
        }
    }

    override fun startObserver() {
        mViewModel.run {
            postListResult.observe(this@PostListFragment) {
                mAdapter.run {
                    // setPageData receives the helper so it can drive the footer. On page 1 the
                    // refresh animation stops and the headers are rebuilt for the new contents.
                    this.setPageData(it, helper)
                    if (this.pageIndex == 1) {
                        mBinding.mRefreshLayout.finishRefresh()
                        resetAdapter()
                    }
                }
            }

            followResult.observe(this@PostListFragment) {
                // The result map carries accountId and a numeric type as a string. Every row by
                // that author is updated, with the "follow_change" payload for a partial rebind.
                val accountId = it["accountId"] as String
                val isFollow = (it["type"] as String).toInt().toBoolean()
                mAdapter.items.forEachIndexed { index, post ->
                    if (post.user.accountId == accountId) {
                        post.user.isFollow = isFollow
                        mAdapter.notifyItemChanged(index, "follow_change")
                    }
                }
            }

            likedResult.observe(this@PostListFragment) {
                val postId = it["postId"] as String
                // This local type is the like result's type, not the fragment's list type. A match
                // with POST_LIKED marks the post liked, and any other value unlikes it.
                val type = it["type"] as Int
                mAdapter.items.forEachIndexed { index, post ->
                    if (post.id == postId) {
                        post.reLiked(type == LikedType.POST_LIKED.value)
                        mAdapter.notifyItemChanged(index, "liked_change")
                    }
                }
            }

            deleteResult.observe(this@PostListFragment) {
                val id = it

                // indexOfFirst gives -1 when the post is not in this list, which ends the handler
                // without emitting anything.
                mAdapter.items.indexOfFirst {
                    it.id == id
                }.apply {
                    if (this < 0) return@apply
                    mAdapter.removeAt(this)
                    // Removing the last post brings back the empty or network-error header.
                    if (mAdapter.items.isEmpty()) {
                        resetAdapter()
                    }
                    emit("post_delete", id, destinationId = R.id.main_fragment)
                }
            }

            shieldResult.observe(this@PostListFragment) {
                // Shielding reloads the whole list instead of removing a single row.
                mBinding.mRefreshLayout.autoRefresh()
            }

            shareResult.observe(this@PostListFragment) {
                sharePost(it)
            }
        }

        // Observed with the fragment as owner and removed explicitly in onDestroy, so onResume
        // keeps being called after each netResult change.
        netResult.observe(this, observe)
    }

    override fun onDestroy() {
        super.onDestroy()
        netResult.removeObserver(observe)
    }

    /**
     * Created once and reused for every row. The isSelf set here is only an initial value, because
     * both click handlers overwrite it. Share callbacks set the scene on the post at pos and
     * request a share URL, which comes back through shareResult.
     */
    private val mMoreDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                PostMoreDialog(requireContext()).apply {
                    this.isSelf = type == PostType.SELF.value
                    this.share = { shareType ->
                        mAdapter.getItem(this.pos)?.run {
                            this.scene = shareType
                            mViewModel.getShareUrl(this)
                        }
                    }
                    // Codes handled: 0 asks for confirmation before deleting, 1 shields the post,
                    // 3 opens a binder that is given the dialog and the code, and any other code,
                    // including 2, opens the report dialog for the post at pos.
                    this.call = {
                        when (it) {
                            // 删除
                            0 -> {
                                // The confirm callback reads pos when it runs, so it deletes
                                // whichever post the dialog was last opened for.
                                deleteConfirmDialog.confirm = {
                                    mAdapter.getItem(this.pos)?.apply {
                                        mViewModel.delete(this.id)
                                    }
                                }
                                deleteConfirmDialog.show()
                            }
                            // 屏蔽帖子
                            1 -> {
                                mAdapter.getItem(this.pos)?.apply {
                                    mViewModel.invokeShield(this.id, 1)
                                }
                            }
                            3 -> {
                                CustomDialog.show(
                                    PostListShieldDialogBinder(
                                        this@PostListFragment,
                                        this,
                                        it,
                                        R.layout.remeber_bottom1
                                    )
                                )
                            }
                            else -> {
                                mAdapter.getItem(this.pos)?.apply {
                                    CustomDialog.show(
                                        PostListReportDialogBinder(
                                            this,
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

    /**
     * A single confirmation dialog built once on first use; its confirm action is replaced before
     * each show.
     */
    private val deleteConfirmDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(
            CommonDialog(requireContext()).apply {
                this.contentText = getString(R.string.dialog_content_delete_post)
                this.cancelText = getString(R.string.no)
                this.confirmText = getString(R.string.yes)
            }
        ) as CommonDialog
    }

    /**
     * Always clears the headers. Only an empty list gets one: the network-error header when
     * netResult is not 3, and the empty-state header otherwise. The footer is hidden only in that
     * empty case.
     */
    private fun resetAdapter() {
        mBinding.mRecyclerView.adapter = helper.apply {
            this.clearBeforeAdapters()
            if (mAdapter.items.isEmpty()) {
                if (netResult.value != 3) {
                    this.addBeforeAdapter(mErrorNetAdapter)
                } else {
                    this.addBeforeAdapter(mEmptyAdapter)
                }
                helper.trailingLoadState = LoadState.None
            }
        }.adapter
    }

    companion object {
        /**
         * A null topicId or topicName is stored as null, which reads back as the lazy getters'
         * defaults, "1" and "".
         */
        fun newInstance(
            type: Int,
            accountId: String = "",
            topicId: String? = null,
            topicName: String? = null
        ): PostListFragment {
            val args = bundleOf(
                "type" to type,
                "accountId" to accountId,
                "topicId" to topicId,
                "topicName" to topicName
            )
            val fragment =
                PostListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
