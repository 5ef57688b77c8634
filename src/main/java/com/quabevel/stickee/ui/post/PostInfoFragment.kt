/*
 * Shows one post's detail screen: a header row with the author and the post content, above a paged
 * comment list. A QuickAdapterHelper puts a header, empty-list or not-found adapter before the
 * comment adapter and a load-more footer after it. initialize wires every click and starts an
 * automatic refresh, which asks the view model for the post and its first comment page.
 * startObserver reacts to each view-model result by rebinding the header, paging comments,
 * inserting or removing replies, and updating like and follow state. resetAdapter rebuilds the
 * adapters shown before the comments, so the header row only appears once it has run after a first
 * page or a failure.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.toInt
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.dortarix.basejetpack.widget.shape.SuperTextView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.CustomDialog
import com.lxj.xpopup.XPopup
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.CommentAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.adapter.base.ItemAdapter
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.enum_.LikedType
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.tagTextColor
import com.quabevel.stickee.bean.tagBgColor1
import com.quabevel.stickee.bean.tagBgColor2
import com.quabevel.stickee.bean.constellationStr
import com.quabevel.stickee.bean.mbtiStr
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.bean.followStr
import com.quabevel.stickee.bean.likeType
import com.quabevel.stickee.bean.likeRes
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentPostInfoBinding
import com.quabevel.stickee.ext.checkEmpty
import com.quabevel.stickee.ext.checkLogin
import com.quabevel.stickee.ext.formatBigNumber
import com.quabevel.stickee.ext.handler
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.setGradient
import com.quabevel.stickee.ext.setImages
import com.quabevel.stickee.ext.setTopics
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.sharePost
import com.quabevel.stickee.ext.time2Format2
import com.quabevel.stickee.mvvm.vm.PostInfoViewModel
import com.quabevel.stickee.ui.dialog.BottomDeleteDialog
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 笔记详情
 *
 */
@AndroidEntryPoint(BaseVMFragment::class)
class PostInfoFragment : Hilt_PostInfoFragment<PostInfoViewModel, FragmentPostInfoBinding>() {

    /**
     * Assigned each time the header adapter binds a non-null item; onFirstAdapterInvisible reads
     * it to fill the compact top bar, so that bar stays unfilled until the header has been bound
     * at least once.
     */
    var post: Post? = null

    /**
     * Binds a single Post into layout_header_post_info; it receives its item in initialize (only
     * when not fromMsg) and again on every postInfoResult.
     */
    private val mHeaderAdapter = object : ItemAdapter<Post>(R.layout.layout_header_post_info) {
        override fun convert(holder: QuickViewHolder, item: Post?) {
            item?.let {
                post = it
                // The auth badge is hidden when the user is not auth-passed, and the second tag
                // container is always hidden here.
                holder.loadAvatar(R.id.iv_avatar, item.user.avatar, item.user.avatarRes)
                    .setImageResource(R.id.iv_status, item.user.authStatusRes)
                    .setGone(R.id.iv_status, !item.user.isAuthPass)
                    .setText(R.id.tv_nickname, item.user.nickName)
                    .setImageResource(R.id.iv_gender, item.user.genderRes)
                    .setGone(R.id.fl_tag2_container, true)
                // The constellation and MBTI chips both use the user's text color with
                // tagBgColor2, and checkEmpty is applied after the text is set.
                holder.getView<SuperTextView>(R.id.tv_constellation).apply {
                    // 设置文本颜色
                    setTextNormalColor(item.user.tagTextColor)

                    // 设置背景颜色
                    shapeHelper
                        .setSelectorNormalColor(item.user.tagBgColor2)
                        .apply()
                    text = item.user.constellationStr
                    checkEmpty()
                }
                holder.getView<SuperTextView>(R.id.tv_mbti).apply {
                    // 设置文本颜色
                    setTextNormalColor(item.user.tagTextColor)

                    // 设置背景颜色
                    shapeHelper
                        .setSelectorNormalColor(item.user.tagBgColor2)
                        .apply()
                    text = item.user.mbtiStr
                    checkEmpty()
                }

                // 过滤列表中的非空元素并设置给 tagList
                val tagList = listOf(
                    item.user.universityEnName,
                    item.user.professionalName,
                    item.user.schoolYearStr
                ).filterNot { it.isNullOrEmpty() }

                // 设置标签内容与样式
                holder.getView<SuperTextView>(R.id.tv_tag1).apply {
                    // 设置文本颜色
                    setTextNormalColor(item.user.tagTextColor)

                    // 设置背景颜色
                    shapeHelper.setSelectorNormalColor(item.user.tagBgColor1).apply()

                    // getOrNull keeps a list shorter than three from throwing; missing slots
                    // simply get null text.
                    text = tagList.getOrNull(0)
                    checkEmpty()
                }

                holder.getView<SuperTextView>(R.id.tv_tag2).apply {
                    // 设置文本颜色
                    setTextNormalColor(item.user.tagTextColor)

                    // 设置背景颜色
                    shapeHelper.setSelectorNormalColor(item.user.tagBgColor1).apply()

                    text = tagList.getOrNull(1)
                    checkEmpty()
                }

                holder.getView<SuperTextView>(R.id.tv_tag3).apply {
                    // 设置文本颜色
                    setTextNormalColor(item.user.tagTextColor)

                    // 设置背景颜色
                    shapeHelper.setSelectorNormalColor(item.user.tagBgColor1).apply()

                    text = tagList.getOrNull(2)
                    checkEmpty()
                }
                // A hidden post (isHidePost == 1) hides the chat and follow buttons; the like and
                // comment counts are prefixed with their labels.
                holder.setText(R.id.tv_follow, item.user.followStr)
                    .setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_time, item.createAt.time2Format2())
                    .setText(R.id.tv_address, item.address)
                    .setText(R.id.tv_like, "点赞 ${item.likeNum.formatBigNumber()}")
                    .setGone(R.id.nim_icon, item.isHidePost == 1)
                    .setGone(R.id.btn_chat, item.isHidePost == 1)
                    .setGone(R.id.btn_follow, item.isHidePost == 1)
                    .setText(R.id.tv_comment, "评论 ${item.commentNum.formatBigNumber()}")
                // The follow button's gradient is driven by the negation of isFollow, as it is in
                // the followResult observer.
                holder.getView<ShapeFrameLayout>(R.id.btn_follow).apply {
                    this.setGradient(!it.user.isFollow)
                }
                // The file list is copied into a mutable list before it is handed to setImages.
                holder.getView<FlexboxLayout>(R.id.mNineGridLayout).setImages(item.files.toMutableList())

                // Topic chips share the fragment-level listener; convert only runs after the
                // fragment is constructed, so that later-declared property is initialized by the
                // time it is read.
                holder.getView<FlexboxLayout>(R.id.fl_topic)
                    .setTopics(
                        it.topics,
                        listener = this@PostInfoFragment.listener
                    )

                // This second setGone on nim_icon overrides the one above, so the icon ends up
                // shown only when isHidePost is not 0.
                holder.setGone(R.id.nim_icon, item.isHidePost == 0)

                // On the viewer's own post, chat and follow are hidden whatever isHidePost says.
                if (GlobalCache.isSelf(item.user.accountId)) {
                    holder.setGone(R.id.btn_chat, true)
                    holder.setGone(R.id.btn_follow, true)
                }
            }
        }
    }

    /**
     * 话题点击事件
     */
    private val listener = View.OnClickListener {
        // Only views whose tag is a Topic navigate; the topic detail screen receives topicId and
        // topicName.
        val topic = it.tag
        if (topic is Topic) {
            navigate(
                R.id.action_global_to_topic_detail_fragment,
                bundleOf("topicId" to topic.id, "topicName" to topic.name)
            )
        }
    }

    /**
     * 评论列表适配
     */
    private val mAdapter = CommentAdapter()

    /**
     * 空数据评论列表占位
     */
    private val mEmptyAdapter = EmptyAdapter(R.layout.layout_empty_post_comment)

    /**
     * 笔记删除后空占位
     */
    private val mNotExistAdapter = EmptyAdapter(R.layout.layout_status_error_exist)

    /**
     * 加载更多
     */
    private val helper by lazy {
        // Built lazily on first access in initialize; it wraps the comment adapter with a footer
        // whose load-more listener is given this fragment.
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(FooterAdapter().apply {
                setOnLoadMoreListener(PostCommentLoadMoreListener(this@PostInfoFragment))
            }).build()
    }

    /**
     * A value of 1 marks a first page: the comment observer then replaces the list, finishes the
     * refresh and calls resetAdapter.
     */
    internal var pageIndex = 1

    /**
     * Passed both to getPostInfo and to setPageData.
     */
    internal val pageSize = 20

    /**
     * Id of the comment being replied to; empty means the reply targets the post itself, which is
     * why btnComment clears it.
     */
    var replyId: String = ""

    /**
     * Set and cleared together with replyId; the commentDialog parameter of the same name shadows
     * it inside that method.
     */
    var replyName: String = ""

    internal val info by lazy {
        // Parsed from the "info" argument; a missing argument falls back to "{}", which yields a
        // Post with default fields. Its id drives every refresh and its status feeds resetAdapter.
        Gson().fromJson(requireArguments().getString("info", "{}"), Post::class.java)
    }

    /**
     * When true, the header is not seeded from the arguments and resetAdapter may show the
     * not-found placeholder.
     */
    private val fromMsg by lazy {
        requireArguments().getBoolean("fromMsg", false)
    }

    // 点击评论跳转指定评论id
    internal val commentId by lazy {
        // When non-null, it opens the reply dialog at start, is passed to getPostInfo, and makes
        // resetAdapter scroll to the first comment.
        requireArguments().getString("commentId", null)
    }

    // 点击评论跳转指定评论用户名
    private val nickName by lazy {
        requireArguments().getString("nickName", null)
    }

    /**
     * 删除笔记弹窗
     */
    private val deleteConfirmDialog by lazy {
        // Built once; its confirm callback is reassigned each time the delete option is picked, so
        // it always deletes the current post.
        val dialog = XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                contentText = getString(R.string.dialog_content_delete_post)
                cancelText = getString(R.string.no)
                confirmText = getString(R.string.yes)
            })
        dialog as CommonDialog
    }

    /**
     * 删除评论弹窗
     */
    private val deleteDialog by lazy {
        // Deletes the reply whose id the long-click handler stores in the dialog just before
        // showing it.
        val dialog = XPopup.Builder(requireContext())
            .asCustom(BottomDeleteDialog(requireContext()).apply {
                call = {
                    mViewModel.deletePostReply(id)
                }
            })
        dialog as BottomDeleteDialog
    }

    /**
     * 笔记更多点击弹窗
     */
    private val mMoreDialog by lazy {
        // Built on the first tap of btnTransfer; isSelf is computed only at that moment from the
        // current postInfoResult.
        val dialog = XPopup.Builder(requireContext())
            .asCustom(PostMoreDialog(requireContext()).apply {
                mViewModel.postInfoResult.value?.let {
                    isSelf = GlobalCache.isSelf(it.user.accountId)
                }

                // The chosen scene is converted with toInt and stored on the post before asking
                // for a share URL; the URL arrives through shareResult.
                share = { scene ->
                    mViewModel.postInfoResult.value?.let { info ->
                        info.scene = scene.toInt()
                        mViewModel.getShareUrl(info)
                    }
                }
                // Option types map as follows: 0 deletes after confirmation, 1 reports with code
                // 1, 3 opens the shield dialog, and any other value opens the report dialog.
                call = { type ->
                    mViewModel.postInfoResult.value?.let { info ->
                        when (type.toInt()) {
                            0 -> {
                                deleteConfirmDialog.confirm = {
                                    mViewModel.invokeDelete(info.id)
                                }
                                deleteConfirmDialog.show()
                            }

                            1 -> {
                                mViewModel.invokeReport(info.id, 1)
                            }

                            3 -> {
                                CustomDialog.show(
                                    PostInfoShieldDialogBinder(
                                        this@PostInfoFragment,
                                        info,
                                        R.layout.remeber_bottom
                                    )
                                )
                            }

                            else -> {
                                CustomDialog.show(
                                    PostInfoReportDialogBinder(
                                        info,
                                        R.layout.remeber_bottom
                                    )
                                )
                            }
                        }
                    }
                }
            })
        dialog as PostMoreDialog
    }

    /**
     * 是否首次item显示
     */
    private var isFirstAdapterVisible = true

    override fun initialize() {
        // Opening on a specific comment makes it the reply target and pops the reply dialog, using
        // nickName or an empty name when that argument is absent.
        commentId?.run {
            replyId = this
            nickName?.let {
                commentDialog(it)
            } ?: run {
                commentDialog("")
            }
        }
        mBinding.run {
            mBtnBack.click {
                // 返回事件
                navigateUp()
            }
            // The compact bar avatar opens the author's profile only for non-hidden posts, and
            // unlike the header avatar it does not require login.
            ivAvatar.click {
                mViewModel.postInfoResult.value?.takeIf { it.isHidePost == 0 }?.let {
                    navigateUser(it.user)
                }
            }

            btnChat.click {
                if (!checkLogin()) return@click
                mViewModel.postInfoResult.value?.let {
                    // The chat conversation id is built from the author's account id as a
                    // peer-to-peer conversation.
                    navigate(
                        R.id.action_global_to_chat_fragment, bundleOf(
                            "conversationId" to
                                    V2NIMConversationIdUtil.p2pConversationId(
                                        it.user.accountId
                                    )
                        )

                    )
                }
            }

            tvbFollow.click {
                if (!checkLogin()) return@click
                mViewModel.postInfoResult.value?.let {
                    // Sends the negation of isFollow, converted with toInt and toString, as the
                    // follow type; followResult reads that type back with toInt().toBoolean().
                    mViewModel.invokeFollow(it.user.accountId, (!it.user.isFollow).toInt().toString())
                }
            }

            btnComment.click {
                if (!checkLogin()) return@click
                // Clearing both reply fields makes the new comment go to the post rather than to a
                // comment.
                replyId = ""
                replyName = ""
                commentDialog("")
            }

            ivLike.click {
                if (!checkLogin()) return@click
                mViewModel.postInfoResult.value?.let {
                    // Uses the post's own likeType and id; the outcome comes back through
                    // likedResult.
                    mViewModel.invokeLiked(it.likeType, it.id)
                }
            }

            btnTransfer.click {
                // 更多操作
                mViewModel.postInfoResult.value?.let { mMoreDialog.show() }
            }

            // At this point no adapters are placed before the comments, so only comments and the
            // footer show until resetAdapter runs.
            mRecyclerView.adapter = helper.adapter

            if (!fromMsg) {
                // Seeding from the arguments lets the header render before the network result
                // arrives.
                mHeaderAdapter.setItem(info, null)
            }

            mRefreshLayout.setOnRefreshListener {
                // A refresh restarts from the first page and reloads both the post and its
                // comments, passing commentId through.
                pageIndex = 1
                mViewModel.getPostInfo(info.id, pageSize, commentId)
            }

            // Triggers the refresh listener above after a 100 ms delay, which is what loads the
            // screen initially.
            mRefreshLayout.autoRefresh(100)

            // 监听列表滚动
            val firstAdapterVisible = AtomicReference<Boolean?>(true)
            // The scroll listener receives a shared flag that starts true, matching the header
            // being on screen at the top, together with this fragment.
            mRecyclerView.addOnScrollListener(PostInfoHeaderScrollListener(firstAdapterVisible, this@PostInfoFragment))

            // 笔记头部点击事件
            mHeaderAdapter.run {
                // The header avatar requires login and, like the compact bar, skips hidden posts.
                addOnDebouncedChildClick(R.id.iv_avatar) { _, _, _ ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    mViewModel.postInfoResult.value?.takeIf { it.isHidePost == 0 }?.let {
                        navigateUser(it.user)
                    }
                }
                addOnDebouncedChildClick(R.id.btn_chat) { _, _, _ ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    // The header buttons read the adapter's bound item rather than the view-model
                    // value.
                    item?.let {
                        navigate(
                            R.id.action_global_to_chat_fragment, bundleOf(
                                "conversationId" to
                                        V2NIMConversationIdUtil.p2pConversationId(
                                            it.user.accountId
                                        )
                            )

                        )
                    }
                }
                addOnDebouncedChildClick(R.id.btn_follow) { _, _, _ ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    item?.let {
                        mViewModel.invokeFollow(it.user.accountId, (!it.user.isFollow).toInt().toString())
                    }
                }
            }

            // 评论item事件
            mAdapter.run {
                // Tapping a comment makes it the reply target and opens the dialog with its
                // author's name.
                setOnDebouncedItemClick { _, _, position ->
                    if (!checkLogin()) return@setOnDebouncedItemClick
                    getItem(position)?.let {
                        replyId = it.id
                        replyName = it.user.nickName
                        commentDialog(it.user.nickName)
                    }
                }

                // Only logged-in users get the delete sheet, and only when they own the post or
                // the comment. The handler returns false in every case.
                setOnItemLongClickListener { _, _, position ->
                    if (!GlobalCache.isLogin) return@setOnItemLongClickListener false
                    getItem(position)?.let {
                        mViewModel.postInfoResult.value?.let { postInfo ->
                            // 自己发布的笔记或自己发布的评论才可删除
                            if (GlobalCache.isSelf(postInfo.user.accountId) || GlobalCache.isSelf(it.user.accountId)) {
                                deleteDialog.id = it.id
                                deleteDialog.show()
                            }
                        }
                    }
                    return@setOnItemLongClickListener false
                }
                addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    // Comment avatars and author names open profiles only when isHideReply is 0.
                    getItem(position)?.takeIf { it.isHideReply == 0 }?.let {
                        navigateUser(it.user)
                    }
                }

                addOnDebouncedChildClick(R.id.tv_like) { _, _, position ->
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    getItem(position)?.let {
                        // The named argument sets invokeLiked's replyId parameter; the fragment's
                        // replyId field is left unchanged.
                        mViewModel.invokeLiked(it.likeType, replyId = it.id)
                    }
                }

                addOnDebouncedChildClick(R.id.tv_name_author) { _, _, position ->
                    // 评论用户名点击事件
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    getItem(position)?.takeIf { it.isHideReply == 0 }?.let { comment ->
                        navigateUser(comment.user)
                    }
                }

                addOnDebouncedChildClick(R.id.tv_name_reply) { _, _, position ->
                    // 被评论用户名点击事件
                    if (!checkLogin()) return@addOnDebouncedChildClick
                    // The replied-to user's name is governed by pisHideReply, not isHideReply.
                    getItem(position)?.takeIf { it.pisHideReply == 0 }?.let { comment ->
                        navigateUser(comment.beRepliedUser)
                    }
                }
                // 展开更多回复
                addOnDebouncedChildClick(R.id.btn_more) { _, _, position ->
                    getItem(position)?.let {
                        // Loads more replies for this comment, using an empty string when its
                        // commentId is null; the results arrive through replyListResult.
                        mViewModel.getPostReplyList(it, it.commentId ?: "")
                    }
                }
            }
        }
    }

    override fun startObserver() {
        mViewModel.run {
            // 笔记详情
            postInfoResult.observe(this@PostInfoFragment) {
                // Each post result rebinds the header and the like icon, and gives the comment
                // adapter the author's id.
                mHeaderAdapter.setItem(it, null)
                mBinding.ivLike.setImageResource(it.likeRes)
                mAdapter.authorId = it.user.accountId
            }
            // 评论列表
            commentListResult.observe(this@PostInfoFragment) {
                // pageIndex == 1 tells setPageData to replace the list; any other value appends to
                // it.
                mAdapter.setPageData(pageIndex == 1, pageSize, it, helper)
                if (pageIndex == 1) {
                    // After the first page, the refresh stops and resetAdapter attaches the header
                    // and, if needed, the empty placeholder.
                    mBinding.mRefreshLayout.finishRefresh()
                    resetAdapter()
                }
            }

            // 展开更多回复
            replyListResult.observe(this@PostInfoFragment) {
                mAdapter.insertComments(it)
            }

            // 发表评论结果
            replyPostResult.observe(this@PostInfoFragment) {
                // After a reply is posted, PostInfoReloadTask runs on the IO dispatcher in a new
                // MainScope, while the comment is inserted locally right away.
                MainScope().launch(Dispatchers.IO, block = PostInfoReloadTask(this@PostInfoFragment))
                mAdapter.insertComment(it)
                if (it.parentId.isNullOrEmpty()) {
                    // Only top-level comments (no parentId) scroll, to position 1, the first row
                    // after the header.
                    mBinding.mRecyclerView.smoothScrollToPosition(1)
                }
                // A count of 1 means the list was empty before this insert, so resetAdapter drops
                // the empty placeholder.
                if (mAdapter.itemCount == 1) resetAdapter()
            }

            // 删除回复结果
            deletePostReplyResult.observe(this@PostInfoFragment) {
                mAdapter.removeById(it)?.run {
                    // When removeById returns a comment, that comment's replies are reloaded from
                    // page 1.
                    getPostReplyList(this, this.commentId ?: "", 1)
                }
                // Once the last comment is gone, resetAdapter brings back the empty placeholder.
                if (mAdapter.itemCount == 0) resetAdapter()
            }
            // 删除笔记结果
            deleteResult.observe(this@PostInfoFragment) {
                // Post deletion notifies the main screen with the result, sends a shield event,
                // then leaves this screen.
                emit("post_delete", it, destinationId = R.id.main_fragment)
                emit("shield", "")
                navigateUp()
            }
            // 笔记和评论点赞
            likedResult.observe(this@PostInfoFragment) { hash ->
                val type = hash["type"] as Int
                // The sign of type carries the direction: the positive value means liked and its
                // negation means unliked, so abs selects the target and equality selects the
                // state.
                if (abs(type) == LikedType.POST_LIKED.value) {
                    mViewModel.postInfoResult.value?.let {
                        it.reLiked(type == LikedType.POST_LIKED.value)
                        // Posting the updated post re-triggers the postInfoResult observer, which
                        // redraws the header and the like icon.
                        mViewModel.postInfoResult.postValue(it)
                    }
                }
                if (abs(type) == LikedType.COMMENT_LIKED.value) {
                    // Comment likes are matched by the replyId entry of the result map.
                    mAdapter.reLiked(
                        hash["replyId"] as? String,
                        type == LikedType.COMMENT_LIKED.value
                    )
                }
            }
            // 关注
            followResult.observe(this@PostInfoFragment) {
                val accountId = it["accountId"] as String
                val isFollow = (it["type"] as String).toInt().toBoolean()
                val headerInfo = mHeaderAdapter.item
                headerInfo?.run {
                    // Only a follow result for the header's own author updates isFollow, the
                    // compact-bar follow text and its gradient.
                    if (headerInfo.user.accountId == accountId) {
                        headerInfo.user.isFollow = isFollow
                        mBinding.tvFollow.text = headerInfo.user.followStr
                        mBinding.tvbFollow.setGradient(!isFollow)
                    }
                }
                mHeaderAdapter.item = headerInfo
            }
            // 分享
            shareResult.observe(this@PostInfoFragment) {
                sharePost(it)
            }
        }
    }

    /**
     * Rebuilds everything placed before the comment list and then reattaches the helper's adapter.
     */
    private fun resetAdapter() {
        mBinding.mRecyclerView.run {
            helper.run {
                clearBeforeAdapters()
                // 笔记删除或无效
                if (fromMsg && !info.status.toBoolean()) {
                    addBeforeAdapter(mNotExistAdapter)
                    mBinding.mRefreshLayout.setEnableRefresh(false)
                    mBinding.llMenu.applyGone()
                    helper.trailingLoadState = LoadState.None
                } else {
                    // Otherwise the header always comes first, followed by the empty placeholder
                    // and no footer when there are no comments.
                    addBeforeAdapter(mHeaderAdapter)
                    if (mAdapter.items.isEmpty()) {
                        addBeforeAdapter(mEmptyAdapter)
                        helper.trailingLoadState = LoadState.None
                    }
                }
                if (commentId != null) {
                    (mBinding.mRecyclerView.layoutManager as? LinearLayoutManager)?.run {
                        // When opened on a comment, the scroll waits 100 ms and then puts position
                        // 1, the first comment after the header, at the top.
                        handler.postDelayed({
                            scrollToPositionWithOffset(1,0)
                        },100)
                    }
                }
                // Reassigning the adapter makes the RecyclerView pick up the rebuilt adapter list.
                mBinding.mRecyclerView.adapter = helper.adapter
            }
        }
    }

    /**
     * headerView显示
     */
    internal fun onFirstAdapterVisible() {
        // While the header row is on screen, the compact bar is hidden and the app bar is shown.
        mBinding.headBar.setVisible(false)
        mBinding.mAppBarLayout.visibility = View.VISIBLE
    }

    /**
     * headerView隐藏
     */
    internal fun onFirstAdapterInvisible() {
        // The compact bar copies the author details from the post field, with the same hide rules
        // as the header: hidden post or own post means no follow or chat.
        mBinding.headBar.setVisible(true)
        post?.let {
            mBinding.ivAvatar.loadAvatar(it.user.avatar, it.user.avatarRes)
            mBinding.ivStatus.setImageResource(it.user.authStatusRes)
            mBinding.ivStatus.setVisible(it.user.isAuthPass)
            mBinding.tvNickname.text = it.user.nickName
            mBinding.tvbFollow.setVisible(it.isHidePost != 1)
            mBinding.btnChat.setVisible(it.isHidePost != 1)
            if (GlobalCache.isSelf(it.user.accountId)) {
                mBinding.tvbFollow.setVisible(false)
                mBinding.btnChat.setVisible(false)
            }
        }

        // INVISIBLE keeps the app bar's layout space while it is not drawn.
        mBinding.mAppBarLayout.visibility = View.INVISIBLE
    }

    override fun onStateFailed(throwable: Throwable) {
        super.onStateFailed(throwable)
        // After a failure the adapters are still rebuilt, so the header or the not-found
        // placeholder can appear.
        resetAdapter()
    }

    /**
     * 回复评论弹窗
     */
    private fun commentDialog(replyName: String) {
        // setAllowInterceptTouch(false) is applied to the bottom dialog; the binder receives the
        // display name and this fragment.
        val commentDialog = BottomDialog.build().setAllowInterceptTouch(false)
            .setCustomView(PostInfoCommentDialogBinder(replyName, this, R.layout.remeber_bottom))
        commentDialog.show()
    }
}
