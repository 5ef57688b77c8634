/*
 * Runs a search screen in which typed text is sent to SearchViewModel and the results are shown in
 * one RecyclerView, either as posts or as users. An empty input shows the search history, and a
 * non-empty search shows a result header with topic chips and two tabs. Each tab has its own
 * QuickAdapterHelper that joins its list adapter with a load-more footer and, on an empty first
 * page, an empty-state adapter. The fields key, pageIndex, timestamp and topicId hold the current
 * query, and every request reads them. The observers in startObserver rebuild the views from
 * LiveData results, and setAdapter decides which helper the RecyclerView shows.
 */
package com.quabevel.stickee.ui.discover

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.hideSoftKeyboard
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.showSoftKeyboard
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.lxj.xpopup.XPopup
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.PostAdapter
import com.quabevel.stickee.adapter.UserAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.enum_.LikedType
import com.quabevel.stickee.bean.likeType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentSearchBinding
import com.quabevel.stickee.ext.checkEmpty
import com.quabevel.stickee.ext.checkLogin
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.setGradient
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.SearchViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.PostMoreDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SearchFragment as the superclass, extending BaseFragment with the view model
 * and binding types given here.
 */
@AndroidEntryPoint(BaseFragment::class)
class SearchFragment : Hilt_SearchFragment<SearchViewModel, FragmentSearchBinding>() {
    val mPostAdapter = PostAdapter()
    val mUserAdapter = UserAdapter()
    private val mEmptyPostAdapter = EmptyAdapter(R.layout.layout_empty_post)
    private val mEmptyUserAdapter = EmptyAdapter(R.layout.layout_empty_search_user)
    /**
     * Built on first use. The footer's load-more listener gets this fragment, and the built
     * helper's adapter is what setAdapter puts on the RecyclerView.
     */
    private val postHelper by lazy {
        val footerAdapter = FooterAdapter()
        footerAdapter.setOnLoadMoreListener(SearchPostLoadMoreListener(this))
        QuickAdapterHelper.Builder(mPostAdapter)
            .setTrailingLoadStateAdapter(footerAdapter)
            .build()
    }
    private val userHelper by lazy {
        val footerAdapter = FooterAdapter()
        footerAdapter.setOnLoadMoreListener(SearchUserLoadMoreListener(this))
        QuickAdapterHelper.Builder(mUserAdapter)
            .setTrailingLoadStateAdapter(footerAdapter)
            .build()
    }
    /**
     * The current input text, updated on every keystroke by the TextWatcher, and read by the back
     * handler, the search button and the observers.
     */
    var key = ""
    private var isPost = true
    /**
     * Set back to 1 by a new search and by a topic click; the result observers rebuild the empty
     * state and reattach the adapter only while it is 1.
     */
    private var pageIndex = 1
    private val pageSize = 20
    /**
     * Fixed at the moment the search button is pressed, then passed unchanged to topic-filtered
     * post requests and to the re-search after a shield, so all of them share one value.
     */
    var timestamp = 0L
    var topicId: String? = null
    /**
     * Remembered so that switching back to the post tab keeps the topic row hidden when the last
     * search returned no topics.
     */
    private var isEmptyTopic = false
    private val mMoreDialog: PostMoreDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(PostMoreDialog(requireContext()).apply {
            // Share callback: stamps the chosen scene on the post at the dialog's pos and asks the
            // view model for its share URL.
            share = { scene ->
                mPostAdapter.getItem(pos)?.let {
                    it.scene = scene
                    mViewModel.getShareUrl(
                        it
                    )
                }
            }
            // Menu codes from the dialog: 0 deletes after confirmation, 1 shields the post, 3
            // opens the shield dialog, and any other value, including 2, opens the report dialog.
            call = {
                when (it) {
                    0 -> {
                        // The confirm action is set again before every show, so the one shared
                        // confirmation dialog always acts on the post at the current pos.
                        deleteConfirmDialog.confirm = {
                            mPostAdapter.getItem(pos)?.let {
                                mViewModel.delete(it.id)
                            }
                        }
                        deleteConfirmDialog.show()
                    }

                    1 -> {
                        mPostAdapter.getItem(pos)?.let {
                            mViewModel.invokeShield(
                                it.id,
                                1
                            )
                        }
                    }

                    3 -> {
                        // Inside this apply block, this refers to the PostMoreDialog and it is the
                        // menu code 3.
                        CustomDialog.show(
                            SearchShieldDialogBinder(
                                this@SearchFragment,
                                this,
                                it,
                                R.layout.remeber_bottom1
                            )
                        )
                    }

                    else -> {
                        mPostAdapter.getItem(pos)?.let { post ->
                            CustomDialog.show(
                                SearchReportDialogBinder(post, R.layout.remeber_bottom)
                            )
                        }
                    }
                }
            }
        }) as PostMoreDialog
    }
    /**
     * A single lazily built confirmation dialog shared by every delete request; only its confirm
     * action changes between uses.
     */
    private val deleteConfirmDialog: CommonDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(CommonDialog(requireContext()).apply {
            contentText = getString(R.string.dialog_content_delete_post)
            cancelText = getString(R.string.no)
            confirmText = getString(R.string.yes)
        }) as CommonDialog
    }


    override fun initialize() {
        mBinding.run {
            // Back with text present clears the input, which brings the history back; back with an
            // empty input leaves the screen.
            mAppBarLayout.onBack = {
                if (key.isNotEmpty()) {
                    btnClear.performClick()
                } else {
                    navigateUp()
                }
            }
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    key = s.toString()
                    btnClear.applyVisible(key.isNotEmpty())
                    // An emptied query detaches the results, drops both lists, resets both footers
                    // to no load state and reloads history, so a later search starts from a clean
                    // screen.
                    if (key.isEmpty()) {
                        mRecyclerView.adapter = null
                        mPostAdapter.submitList(null)
                        mUserAdapter.submitList(null)
                        postHelper.trailingLoadState = LoadState.None
                        userHelper.trailingLoadState = LoadState.None
                        mViewModel.reloadHistory()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            etInput.filters = arrayOf(InputFilter.LengthFilter(GlobalConfig.LIMIT_SEARCH), object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int,
                ): CharSequence? {
                    // Reject further input once the kept text already reaches the limit
                    return if ((dest?.length ?: 0) - dend + dstart >= GlobalConfig.LIMIT_SEARCH) {
                        toastError(getString(R.string.error_search_limit, GlobalConfig.LIMIT_SEARCH))
                        ""
                    } else {
                        null
                    }
                }
            })
            // Maps the keyboard's search key to the search button so both paths run the same code;
            // other actions return false and keep their default handling.
            etInput.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        btnSearch.performClick()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
            btnClear.click {
                etInput.setText("")
            }
            // TextView.setText notifies the watcher even when the text is already empty, so this
            // first clear runs the empty-key branch above and loads the history. It must come
            // after the watcher and the clear listener are registered.
            btnClear.performClick()

            btnSearch.click {
                hideSoftKeyboard(requireActivity())
                if (key.isEmpty()) {
                    toastError("请输入搜索关键字")
                } else {
                    // A new search starts at page 1 with a fresh timestamp; the topic chips and
                    // the post list are then filled by the observers.
                    pageIndex = 1
                    timestamp = System.currentTimeMillis()
                    mViewModel.invokeSearch(
                        key, pageIndex, pageSize, timestamp
                    )
                }
            }
            // The ten history key views, in the same order the history observer fills them.
            setKeyListener(
                mutableListOf(
                    tvKey1,
                    tvKey2,
                    tvKey3,
                    tvKey4,
                    tvKey5,
                    tvKey6,
                    tvKey7,
                    tvKey8,
                    tvKey9,
                    tvKey10
                )
            )
            btnDelete.click {
                // A new confirmation dialog is built on each press; the history is cleared only if
                // the user confirms.
                val clear = XPopup.Builder(requireContext()).asCustom(CommonDialog(requireContext()).apply {
                    contentText = "确认清空搜索历史记录？"
                    cancelText = getString(R.string.no)
                    confirmText = getString(R.string.yes)
                    confirm = {
                        mViewModel.clearHistory()
                    }
                })
                clear.show()
            }
            btnPost.click {
                setAdapter(true)
            }
            btnUser.click {
                setAdapter(false)
            }
            // Forced so that the first call styles the tabs and attaches the post helper even
            // though isPost already starts as true.
            setAdapter(true,true)
            mPostAdapter.run {
                // The post is passed to the detail screen as a JSON string under the key "info".
                setOnDebouncedItemClick { _, _, position ->
                    getItem(position)?.let {
                        navigate(
                            R.id.action_global_to_post_info_fragment,
                            bundleOf("info" to it.bean2Json())
                        )
                    }
                }
                addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
                    getItem(position)?.let {
                        navigateUser(it.user)
                    }
                }
                addOnDebouncedChildClick(R.id.btn_chat) { _, _, position ->
                    getItem(position)?.let {
                        navigate(
                            R.id.action_global_to_chat_fragment,
                            bundleOf(
                                "conversationId" to V2NIMConversationIdUtil.p2pConversationId(it.user.accountId)
                            )
                        )
                    }
                }
                addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
                    getItem(position)?.let {
                        // Sends the opposite of the follow state the item shows, as toInt of the
                        // negated Boolean turned into a string; the list changes only when
                        // followResult comes back.
                        mViewModel.invokeFollow(
                            it.user.accountId, (!it.user.isFollow).toInt().toString()
                        )
                    }
                }
                addOnDebouncedChildClick(R.id.tv_like) { _, _, position ->
                    getItem(position)?.let {
                        mViewModel.invokeLiked(
                            it.likeType,
                            it.id,
                        )
                    }
                }
                // The transfer and more buttons open the same dialog. isSelf compares the author
                // with the cached account, and setMy is called after isSelf is assigned.
                addOnDebouncedChildClick(R.id.btn_transfer) { _, _, position ->
                    getItem(position)?.let {
                        mMoreDialog.pos = position
                        mMoreDialog.show()
                        mMoreDialog.isSelf = it.user.accountId == GlobalCache.account
                        mMoreDialog.setMy()
                    }
                }
                addOnDebouncedChildClick(R.id.btn_more) { _, _, position ->
                    getItem(position)?.let {
                        mMoreDialog.pos = position
                        mMoreDialog.show()
                        mMoreDialog.isSelf = it.user.accountId == GlobalCache.account
                        mMoreDialog.setMy()
                    }
                }
            }

            mUserAdapter.run {
                setOnDebouncedItemClick { _, _, position ->
                    if (!checkLogin()) {
                        return@setOnDebouncedItemClick
                    }
                    getItem(position)?.let {
                        navigateUser(it)
                    }
                }
                addOnDebouncedChildClick(R.id.btn_chat) { _, _, position ->
                    if (!checkLogin()) {
                        return@addOnDebouncedChildClick
                    }
                    getItem(position)?.let {
                        navigate(
                            R.id.action_global_to_chat_fragment, bundleOf(
                                "conversationId" to V2NIMConversationIdUtil.p2pConversationId(it.accountId)
                            )
                        )
                    }
                }
                addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
                    if (!checkLogin()) {
                        return@addOnDebouncedChildClick
                    }
                    getItem(position)?.let {
                        mViewModel.invokeFollow(it.accountId, (!it.isFollow).toInt().toString())
                    }
                }
            }
        }
    }

    override fun startObserver() {
        mViewModel.searchHistoryResult.observe(this) {
            mBinding.run {
                // Fills exactly ten key views: history entries beyond the tenth are not shown, and
                // getOrNull gives null text to views past the end of a shorter list before
                // checkEmpty runs on each one.
                repeat(10) { index ->
                    when (index) {
                        0 -> tvKey1
                        1 -> tvKey2
                        2 -> tvKey3
                        3 -> tvKey4
                        4 -> tvKey5
                        5 -> tvKey6
                        6 -> tvKey7
                        7 -> tvKey8
                        8 -> tvKey9
                        else -> tvKey10
                    }.run {
                        text = it.getOrNull(index)
                        checkEmpty()
                    }
                }
                // History shows only when it has entries, and the result header is always hidden
                // in this state.
                clHistory.applyGone(it.isEmpty())
                clResultHeader.applyGone()
            }
        }
        mViewModel.searchTopicResult.observe(this) { topics ->
            mBinding.apply {
                clHistory.applyGone()
                clResultHeader.applyVisible()
                // The row is hidden when no topics came back, but the all-entry is still built
                // below.
                tvRecommend.applyGone(topics.isEmpty())
                isEmptyTopic = topics.isEmpty()
                flexRecommend.applyGone(isEmptyTopic)
                flexRecommend.removeAllViews()
                // 添加全部选项
                val allTopics = listOf(Topic("", "全部")) + topics
                allTopics.forEach { topic ->
                    (flexRecommend.getItemView(R.layout.layout_button_group) as ShapeFrameLayout).run {
                        (getChildAt(0) as TextView).text = topic.name
                        setGradient(false)
                        // A chip click unhighlights every chip, highlights itself, stores its
                        // topic id and reloads posts from page 1 with the current key and search
                        // timestamp.
                        click {
                            flexRecommend.forEach {
                                (it as? ShapeFrameLayout)?.setGradient(false)
                            }
                            setGradient(true)
                            topicId = topic.id
                            mPostAdapter.run {
                                pageIndex = 1
                                mViewModel.invokeSearchPost(
                                    key,
                                    pageIndex,
                                    pageSize,
                                    timestamp,
                                    topicId
                                )
                            }
                        }
                        flexRecommend.addView(this)
                        // A topic with an empty id is clicked as soon as it is added, which
                        // selects it and requests the first post page, so each new topic list
                        // starts a post search.
                        if (topic.id.isEmpty()) {
                            performClick()
                        }
                    }
                }
            }
        }
        mViewModel.searchPostResult.observe(this) {
            mPostAdapter.run {
                // On the first page the before-adapters are rebuilt: the empty-state view is added
                // only if the post list has no items. The current tab is then reattached with
                // force so the rebuilt helper is shown.
                setPageData(it, postHelper)
                if (pageIndex == 1) {
                    postHelper.run {
                        clearBeforeAdapters()
                        if (mPostAdapter.items.isEmpty()) {
                            addBeforeAdapter(mEmptyPostAdapter)
                        }
                        adapter
                        setAdapter(isPost, true)
                    }
                }
            }
        }

        mViewModel.searchUserResult.observe(this) {
            mUserAdapter.run {
                setPageData(it, userHelper)
                if (pageIndex == 1) {
                    userHelper.run {
                        clearBeforeAdapters()
                        if (mUserAdapter.items.isEmpty()) {
                            addBeforeAdapter(mEmptyUserAdapter)
                        }
                        adapter
                        // Reattaches whichever tab is selected, so a user result arriving while
                        // the post tab is shown leaves the post list on screen.
                        setAdapter(isPost, true)
                    }
                }
            }
        }

        mViewModel.followResult.observe(this) {
            // type arrives as a string such as "0" or "1" and is turned into a Boolean. Every post
            // by that account is updated with a partial-change payload so only the follow part is
            // rebound.
            val accountId = it["accountId"] as String
            val type = (it["type"] as String).toInt().toBoolean()
            mPostAdapter.items.forEachIndexed { index, item ->
                if (item.user.accountId == accountId) {
                    item.user.isFollow = type
                    mPostAdapter.notifyItemChanged(
                        index, "follow_change"
                    )
                }
            }

        }
        mViewModel.likedResult.observe(this) {
            val postId = it["postId"] as String
            val type = it["type"] as Int
            mPostAdapter.items.forEachIndexed { index, item ->
                if (item.id == postId) {
                    // The post is marked liked only when the returned type equals the POST_LIKED
                    // value, and unliked for any other value.
                    item.reLiked(type == LikedType.POST_LIKED.value)
                    mPostAdapter.notifyItemChanged(
                        index, "liked_change"
                    )
                }
            }
        }
        // A second observer on the same result updates the user tab, so both lists agree after a
        // single follow change.
        mViewModel.followResult.observe(this) {
            val accountId = it["accountId"] as String
            val type = (it["type"] as String).toInt().toBoolean()
            mUserAdapter.items.forEachIndexed { index, item ->
                if (item.accountId == accountId) {
                    item.isFollow = type
                    mUserAdapter.notifyItemChanged(
                        index, "follow_change"
                    )
                }
            }

        }
        mViewModel.shieldResult.observe(this) {
            // After a shield, the same query is sent again with the stored page and timestamp so
            // the shielded post drops out of the results.
            if (key.isNotEmpty()) {
                mViewModel.invokeSearch(
                    key, pageIndex, pageSize, timestamp
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens automatically only while nothing has been typed, for example on the
        // first visit.
        if (key.isEmpty()) {
            showSoftKeyboard(requireActivity(), mBinding.etInput)
        }
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(requireActivity())
    }

    /**
     * Does nothing unless forced or the tab actually changes. The topic row shows only on the post
     * tab and only when the last search returned topics.
     */
    private fun setAdapter(isPost: Boolean, force: Boolean = false) {
        if (force || this.isPost != isPost) {
            this.isPost = isPost
            mBinding.apply {
                tvRecommend.applyGone(!this@SearchFragment.isPost || isEmptyTopic)
                flexRecommend.applyGone(!this@SearchFragment.isPost || isEmptyTopic)
                if (this@SearchFragment.isPost) {
                    btnPost.setGradient(true)
                    btnUser.setGradient(false)
                    mRecyclerView.adapter = postHelper.adapter
                } else {
                    btnPost.setGradient(false)
                    btnUser.setGradient(true)
                    mRecyclerView.adapter = userHelper.adapter
                }
            }
        }
    }

    private fun setKeyListener(tvs: List<TextView>) {
        tvs.forEach { tv ->
            tv.click {
                // setText fires the watcher, which updates key before the search click reads it.
                // The caret is moved to the end of the text before searching.
                mBinding.etInput.setText(tv.text)
                mBinding.etInput.setSelection(tv.text.length)
                mBinding.btnSearch.performClick()
            }

        }
    }


}
