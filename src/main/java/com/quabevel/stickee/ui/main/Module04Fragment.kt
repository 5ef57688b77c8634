/*
 * Shows a user's profile page, either the signed-in user's own page or another account's, and two
 * Compose bottom dialogs for reporting or blocking that user. User info is fetched on every resume
 * and on the "refresh_user" event, and the userInfoResult observer then fills the whole header.
 * Follow buttons call invokeFollow, and the followResult observer flips the cached isFollow and
 * reposts it, so the same header observer swaps the buttons. UserShieldDialog reports its outcome
 * through cancel: 0 when cancelled, 1 after a report, 2 after blocking. ReportUserDialog loads
 * categories, enables submit once a category and text are given, and closes through cancelDialog,
 * which hides first and calls back 300 ms later.
 */
package com.quabevel.stickee.ui.main

import android.view.View
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.interfaces.OnBindView
import com.quabevel.stickee.bean.Report
import com.quabevel.stickee.ui.user.BoxTextInput
import com.quabevel.stickee.ui.user.CommitButton
import com.quabevel.stickee.ui.user.CusButton2
import com.quabevel.stickee.ui.user.SelectTab
import com.quabevel.stickee.widget.ShieldDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.dortarix.basejetpack.PagerFragmentAdapter
import com.dortarix.basejetpack.base.fragment.BaseFragmentPlus
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.dortarix.basejetpack.ext.interpolateColor
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.disableScroll
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.once
import com.google.android.material.appbar.AppBarLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.authStatusColor
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.authStatusStr
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.constellationStr
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.mbtiStr
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.bean.tagBgColor1
import com.quabevel.stickee.bean.tagBgColor2
import com.quabevel.stickee.bean.tagTextColor
import com.quabevel.stickee.bean.isHideGender
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.bean.isShowDot
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentModule04Binding
import com.quabevel.stickee.ext.formatBigNumber
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.checkEmpty
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.showLogin
import com.quabevel.stickee.ext.getStatusBarHeight
import com.quabevel.stickee.ext.toastSuccess
import com.quabevel.stickee.ext.unreadResult
import com.quabevel.stickee.ext.bind
import com.quabevel.stickee.mvvm.vm.UserViewModel
import com.quabevel.stickee.ui.post.PostListFragment
import com.quabevel.stickee.ui.user.CommentListFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The type arguments tie mViewModel to UserViewModel and mBinding to FragmentModule04Binding,
 * which every method below reads.
 */
@AndroidEntryPoint(BaseFragmentPlus::class)
class Module04Fragment : Hilt_Module04Fragment<UserViewModel, FragmentModule04Binding>() {

    /*用户ID*/
    internal val accountId by lazy {
        // Without an accountId argument this is an empty string. The back-button rules in
        // initialize and in the offset listener treat an empty id differently from a given one.
        arguments?.getString("accountId").orEmpty()
    }

    //是否是自己的主页
    private val isSelf by lazy {
        // Computed once and never reassigned, so the own-page or other-page choice made in
        // initialize stays fixed for the fragment's lifetime.
        GlobalCache.isSelf(accountId)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made on screens opened from here show up on return.
        // The result arrives through the userInfoResult observer set up in startObserver.
        mViewModel.getUserInfo(accountId)
    }

    /**
     * Wires listeners and builds the pager only. Every field that depends on data is filled later
     * by the observers in startObserver.
     */
    override fun initialize() = mBinding.run {
        //刷新个人信息
        once("refresh_user") {
            // A second trigger for the same load as onResume, fired by the named event rather than
            // by the lifecycle.
            mViewModel.getUserInfo(accountId)
        }

        once("post_release") {
            // On the own page, tab 0 holds the PostType.SELF list. On another user's page the tab
            // layout is hidden, so this only changes the hidden selection.
            mTabLayout.getTabAt(0)?.select()
        }

        //未登录时禁止折叠栏滚动
        mCollapsing.disableScroll(!GlobalCache.isLogin)
        // The toolbar is pushed below the status bar, and flBlock's height is set to the status
        // bar plus 50 dp so it covers the same band as the padded toolbar.
        mToolBar.setPadding(0, getStatusBarHeight(), 0, 0)
        flBlock.layoutParams = (flBlock.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = getStatusBarHeight() + 50f.dp2px()
        }

        arrayOf(btnBack, btnBackTop).click { navigateUp() }

        //聊天
        arrayOf(btnChat, btnChatTop).click {
            navigate(
                R.id.action_global_to_chat_fragment,
                bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(accountId))
            )
        }

        //关注
        arrayOf(btnFollow, btnFollowTop, btnFollowed, btnFollowedTop).click {
            // Does nothing until user info has loaded. The negated isFollow goes out as a string
            // through toInt, and the followResult observer turns the echoed "type" back with
            // toInt().toBoolean().
            mViewModel.userInfoResult.value?.let {
                mViewModel.invokeFollow(it.accountId, it.isFollow.not().toInt().toString())
            }
        }

        // The avatar, nickname and login overlay only act when logged out, where they open the
        // login prompt. Once logged in, these taps are ignored.
        ivAvatar.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        tvNickname.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        vLogin.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        //设置 或 底部弹窗
        btnSettings.click {
            if (isSelf) {
                navigate(R.id.action_global_to_settings_fragment)
            } else {
                CustomDialog.show(UserShieldDialogBinder(this@Module04Fragment, R.layout.remeber_bottom))
            }
        }

        //复制
        btnCopy.click {
            // tvNo is set to "ID:" plus the account id by the observer, so for an account "123"
            // the clipboard receives "ID:123" with the prefix.
            val clipData = ClipData.newPlainText("", tvNo.text)
            val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)
            toastSuccess("已复制到剪贴板")
        }

        //编辑个性签名
        btnEdit.click {
            // Silently ignored while logged out. The "submit" flag is passed to the signature
            // screen.
            if (GlobalCache.isLogin)
                navigate(R.id.action_global_to_signature_fragment, bundleOf("submit" to true))
        }

        //认证
        maskAuth.click {
            // Your own page opens your own verification screen; another user's page opens the
            // viewer screen with that accountId.
            if (isSelf) {
                navigate(R.id.action_global_to_my_auth_v2_fragment)
            } else {
                navigate(
                    R.id.action_global_to_auth_v2_fragment,
                    bundleOf("accountId" to accountId)
                )
            }
        }

        //关注
        tvFollowCount.click { navigateFans(0) }

        //粉丝
        tvFansCount.click { navigateFans(1) }

        //好友
        tvFriendCount.click { navigateFans(2) }

        //管理自己页面的地方
        btnBack.applyVisible(accountId.isNotEmpty() || !isSelf)
        // On another user's page, settings becomes a "more" button, the signature can't be edited,
        // and the empty-signature hint uses the wording for other users.
        if (!isSelf) {
            btnSettings.setImageResource(R.mipmap.mine_icon_more)
            btnEdit.applyGone()
            tvSignature.setHint(R.string.hint_signature_other)
        }

        //顶部滑动效果
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.totalScrollRange
            // alpha is the collapse fraction. For example, offset -150 with a scroll range of 300
            // gives 0.5, which tints the toolbar halfway from transparent to white. An expanded
            // bar gives 0, a fully collapsed one gives 1.
            mToolBar.setBackgroundColor(
                interpolateColor(alpha,
                    getColor(R.color.white_alpha_0p),
                    getColor(R.color.white)
                )
            )
            // The large back button shows only while fully expanded and only when an id was
            // passed. The top one shows only once collapsing starts and when the page has a back
            // button. With an empty id on the own page, neither ever appears.
            btnBack.applyGone(accountId.isEmpty() || alpha > 0)
            btnBackTop.applyVisible((accountId.isNotEmpty() || !isSelf) && alpha > 0)
            // Past 90% collapse the toolbar shows the name and, for other users, chat plus follow
            // or followed chosen from the cached info. Before info loads, neither follow button is
            // shown.
            if (alpha > .9f) {
                tvNameTop.applyVisible()
                if (!isSelf) {
                    btnChatTop.applyVisible()
                    mViewModel.userInfoResult.value?.run {
                        if (isFollow) {
                            btnFollowedTop.applyVisible()
                        } else {
                            btnFollowTop.applyVisible()
                        }
                    }
                }
            } else {
                tvNameTop.applyVisible(false)
                if (!isSelf) {
                    btnChatTop.applyVisible(false)
                    btnFollowTop.applyVisible(false)
                    btnFollowedTop.applyVisible(false)
                }
            }
        })

        // The own page gets three pages: own posts, comments and liked posts. Another user's page
        // gets a single post list filtered by accountId.
        mViewPager.adapter = PagerFragmentAdapter(this@Module04Fragment).apply {
            if (isSelf) {
                fragments.add(PostListFragment.newInstance(PostType.SELF.value))
                fragments.add(CommentListFragment())
                fragments.add(PostListFragment.newInstance(PostType.LIKED.value))
            } else {
                fragments.add(PostListFragment.newInstance(PostType.OTHER.value, accountId))
            }
        }
        // State saving is off, so the pager does not restore pages by itself. An offscreen limit
        // of 3 keeps all three own-page pages alive once created.
        mViewPager.isSaveEnabled = false
        mViewPager.offscreenPageLimit = 3
        if (isSelf) {
            // The tab titles come from R.array.user_tabs and must match the three fragments added
            // above in count and order.
            mTabLayout.bind(mViewPager, resources.getStringArray(R.array.user_tabs), R.layout.layout_tab_user)
        } else {
            mTabLayout.applyVisible(false)
            llTitle.applyVisible()
        }
    }

    /*未读消息监听*/
    private val observer = Observer<Unread?> {
        // Null values are ignored, and the dot only reacts on the own page. The observer is
        // attached in the userInfoResult observer and removed in onDestroy.
        it?.let {
            if (isSelf)
                mBinding.tvDot2.applyVisible(it.hasUnread)
        }
    }

    override fun startObserver() {
        // Runs on every post to userInfoResult, including the re-post from the followResult
        // observer below, so every view here must be safe to set again.
        mViewModel.userInfoResult.observe(this@Module04Fragment) {
            mBinding.run {
                if (isSelf) {
                    // Also broadcasts the dot state to main_fragment so that screen can mirror it.
                    // The second dot is forced on when the opera flag and the cached opera unread
                    // both hold.
                    tvDot.applyVisible(it.isShowDot)
                    if (it.isOpera && GlobalCache.operaHasUnread)
                        tvDot2.applyVisible()
                    emit("mine_dot_show", it.isShowDot, destinationId = R.id.main_fragment)
                }
                // The login overlay is shown only when logged out, and settings and the dot are
                // removed in that state. Nothing turns them back on when login state changes.
                vLogin.applyGone(GlobalCache.isLogin)
                if (GlobalCache.isLogin.not()) {
                    btnSettings.applyGone()
                    tvDot.applyGone()
                }
                ivAvatar.loadAvatar(it.avatar, it.avatarRes)
                tvNameTop.text = it.nickName
                tvNickname.text =
                    if (GlobalCache.isLogin) {
                        it.nickName
                    } else "登录/注册"
                ivGender.setImageResource(it.genderRes)
                ivGender.applyGone(it.isHideGender)
                groupLogin.applyVisible(GlobalCache.isLogin)
                tvNo.text = "ID:${it.accountId}"
                ivAuthStatus.setImageResource(it.authStatusRes)
                tvAuthStatus.text = it.authStatusStr
                tvAuthStatus.setTextColor(it.authStatusColor)
                tvSignature.text = it.signature

                //贴标签
                listOf(
                    it.universityEnName,
                    it.professionalName,
                    it.schoolYearStr
                ).filterNot { it.isNullOrEmpty() || it == "不显示" }.apply {
                    // Tags take the filtered values in order, so gaps close up. With the
                    // university empty, the profession and year land in tvTag1 and tvTag2, and
                    // tvTag3 gets null before checkEmpty runs.
                    tvTag1.apply {
                        setTextNormalColor(it.tagTextColor)
                        shapeHelper.setSelectorNormalColor(it.tagBgColor1).apply()
                        text = getOrNull(0)
                        checkEmpty()
                    }
                    tvTag2.apply {
                        setTextNormalColor(it.tagTextColor)
                        shapeHelper.setSelectorNormalColor(it.tagBgColor1).apply()
                        text = getOrNull(1)
                        checkEmpty()
                    }
                    tvTag3.apply {
                        setTextNormalColor(it.tagTextColor)
                        shapeHelper.setSelectorNormalColor(it.tagBgColor1).apply()
                        text = getOrNull(2)
                        checkEmpty()
                        if (getOrNull(2) == "不显示") setVisible(false)
                    }
                }

                // Uses the same placeholder string the tag filter drops; when the derived text
                // equals it, the view is hidden after checkEmpty. Colours use the second
                // background colour rather than the one used for the school tags.
                tvConstellation.apply {
                    text = it.constellationStr
                    checkEmpty()
                    if (it.constellationStr == "不显示") setVisible(false)
                    setTextNormalColor(it.tagTextColor)
                    shapeHelper.setSelectorNormalColor(it.tagBgColor2).apply()
                }

                tvMbti.apply {
                    text = it.mbtiStr
                    checkEmpty()
                    if (it.mbtiStr == "不显示") setVisible(false)
                    setTextNormalColor(it.tagTextColor)
                    shapeHelper.setSelectorNormalColor(it.tagBgColor2).apply()
                }

                //关注、粉丝、好友
                tvFollowCount.text = it.followCount?.followCount.formatBigNumber()
                tvFansCount.text = it.followCount?.fansCount.formatBigNumber()
                tvFriendCount.text = (it.followCount?.friendCount ?: 0).toString()

                // Keeps the expanded and top follow pairs in step: exactly one of follow or
                // followed is visible in each pair after every update.
                if (!isSelf) {
                    btnChat.applyVisible()
                    btnChatTop.applyVisible()
                    if (it.isFollow) {
                        btnFollow.applyVisible(false)
                        btnFollowTop.applyVisible(false)
                        btnFollowed.applyVisible()
                        btnFollowedTop.applyVisible()
                    } else {
                        btnFollow.applyVisible()
                        btnFollowTop.applyVisible()
                        btnFollowed.applyVisible(false)
                        btnFollowedTop.applyVisible(false)
                    }
                }

                //监听未读消息
                unreadResult.observe(this@Module04Fragment, observer)
            }
        }

        //关注成功回调
        mViewModel.followResult.observe(this@Module04Fragment) {
            val accountId = it["accountId"] as String
            // Writes the new flag into the cached object and posts it back. The header observer
            // then re-runs and swaps the follow and followed buttons.
            var isFollow = (it["type"] as String).toInt().toBoolean()
            mViewModel.userInfoResult.value?.let {
                it.isFollow = isFollow
                mViewModel.userInfoResult.postValue(it)
            }
        }
    }

    /**
     * Only your own page, while logged in, opens the fans screen. index selects the tab: 0 for
     * follows, 1 for fans, 2 for friends, as wired in initialize.
     */
    private fun navigateFans(index: Int) {
        if (GlobalCache.isLogin && isSelf) {
            if (accountId.isEmpty()) {
                navigate(R.id.action_global_to_fans_parent_fragment, bundleOf("index" to index))
            } else {
                navigate(R.id.action_global_to_fans_parent_fragment, bundleOf("index" to index))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the unread observer explicitly when the fragment is destroyed.
        unreadResult.removeObserver(observer)
    }

}

/**
 * 屏蔽用户
 */
@Composable
fun UserShieldDialog(
    selectId: String,
    shieldViewModel: ShieldViewModel = viewModel(),
    cancel: (Int) -> Unit
) {
    // When true, ReportUserDialog is composed at the end of this function, over this sheet, and
    // this sheet stays underneath.
    var showReportDialog = remember {
        mutableStateOf(false)
    }

    // onDismissRequest is empty, so system back does nothing here. The sheet closes only when the
    // caller reacts to cancel, from the outer tap, the cancel text or a child dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // 点击弹窗外的透明区域时关闭
        Box(
            Modifier
                .fillMaxSize()
                .imePadding()
                .clickableNoRipple { cancel.invoke(0) },
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The full-size Box behind this column turns taps on the dimmed area into cancel(0).
            // usePlatformDefaultWidth false lets it span the whole window.
            Column(
                Modifier
                    .background(Color.White, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(16.dp))
                Row(
                    Modifier.padding(horizontal = 34.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    //投诉
                    Column(
                        Modifier.clickableNoRipple {
                            showReportDialog.value = true
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.img_post_report),
                            contentDescription = null,
                            modifier = Modifier.size(50.dp)
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "举报",
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 22.sp
                        )
                        Spacer(Modifier.height(6.dp))
                    }

                    Spacer(Modifier.width(43.dp))

                    Column(
                        Modifier.clickableNoRipple {
                            // Blocking uses a separate CustomDialog that hosts ShieldDialog in the
                            // layout's ComposeView. Cancelling dismisses it and reports 0.
                            // Confirming calls invokeDisLikeUser, and its completion reports 2,
                            // shows a toast only when logged in, then dismisses.
                            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.remeber_bottom) {
                                override fun onBind(dialog: CustomDialog, v: View) {
                                    val composeView = v.findViewById<ComposeView>(R.id.composeView)
                                    composeView.apply {
                                        setContent {
                                            ShieldDialog(cancel = {
                                                dialog.dismiss()
                                                cancel(0)
                                            }) {
                                                shieldViewModel.invokeDisLikeUser(
                                                    selectId
                                                ) {
                                                    cancel(2)
                                                    if (GlobalCache.isLogin) {
                                                        ToastUtils.showShort("已移入“我的屏蔽”列表，可在设置中找到该列表")
                                                    }
                                                    dialog.dismiss()
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.dialog_post_icon),
                            contentDescription = null,
                            modifier = Modifier.size(50.dp)
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "屏蔽该用户",
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 22.sp
                        )
                        Spacer(Modifier.height(6.dp))
                    }
                }
                HorizontalDivider(thickness = 0.5.dp)
                // The text must be clickable itself to call cancel(0); its 48 dp height with 16 dp
                // of top padding sets the tap area.
                Text(
                    "取消", Modifier
                        .clickableNoRipple { cancel.invoke(0) }
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(top = 16.dp),
                    color = Color(0xFF558CCE),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                )
            }
        }
    }

    // Maps the report result to this sheet's codes: a submitted report (true) becomes 1, and a
    // cancel (false) becomes 0.
    if (showReportDialog.value) {
        ReportUserDialog(selectId, cancel = {
            showReportDialog.value = false
            if (it) {
                cancel.invoke(1)
            } else {
                cancel.invoke(0)
            }

        })
    }
}

/**
 * 举报用户
 */
@Composable
fun ReportUserDialog(
    selectId: String,
    shieldViewModel: ShieldViewModel = viewModel(),
    cancel: (Boolean) -> Unit = {}
) {
    // visible drives the slide animation. Setting it false starts the exit, and cancelDialog then
    // waits before calling back.
    val visible = remember { mutableStateOf(true) }
    val canClick = remember { mutableStateOf(false) }
    // Categories are requested once, on first composition. Until they arrive, observeAsState
    // yields an empty list and the tab row stays empty.
    LaunchedEffect(Unit) {
        shieldViewModel.getList()
    }
    val categories = shieldViewModel.reportList.observeAsState(ArrayList())
    val selectStr = remember { mutableStateOf(Dict()) }
    val inputStr = remember { mutableStateOf("") }


    LaunchedEffect(Unit) {
        visible.value = true
    }

    // Recomputes whenever the selection or text changes. Submit is enabled only with a non-empty
    // category label and a non-empty description.
    LaunchedEffect(selectStr.value, inputStr.value) {
        canClick.value = selectStr.value.label != "" && inputStr.value.isNotEmpty()
    }
    // Back presses and outside taps both go through cancelDialog, so they play the exit animation
    // before reporting false.
    Dialog(
        onDismissRequest = { cancelDialog(visible, cancel) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            Modifier
                .clickableNoRipple { cancelDialog(visible, cancel) }
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Both transitions last 300 ms, which is the delay cancelDialog waits before calling
            // cancel.
            AnimatedVisibility(
                visible = visible.value,
                enter = slideInVertically(
                    animationSpec = tween(300),
                    initialOffsetY = { it }
                ),
                exit = slideOutVertically(
                    animationSpec = tween(300),
                    targetOffsetY = { it }
                )
            ) {
                // The empty click handler consumes taps on the panel, so they don't reach the
                // outer Box that would close the dialog.
                Column(
                    modifier = Modifier
                        .clickableNoRipple { }
                        .background(
                            Color(0xFFF2F3F5),
                            RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                        )
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        categories.value?.forEach {
                            // A tab counts as selected when its label equals the stored one;
                            // tapping a tab stores its whole Dict entry.
                            SelectTab(it.label, selectStr.value.label == it.label) { selectStr.value = it }
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    BoxTextInput(
                        hint = "请详细填写，以帮助我们判断是否违规。",
                        onStrChange = {
                            inputStr.value = it

                        })
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        CusButton2(
                            text = "取消",
                            onClick = {
                                cancelDialog(visible, cancel)
                            },
                            paddingHorizontal = 10.dp,
                            paddingVertical = 6.dp,
                        )
                        Spacer(modifier = Modifier.width(20.dp))
                        CommitButton(
                            text = "提交",
                            borderRadius = 90.dp,
                            paddingVertical = 6.dp,
                            canClick = canClick.value
                        ) {
                            // The category's value string is parsed with toInt for the report
                            // type. Success calls cancel(true) directly, with no exit animation,
                            // and failure leaves the dialog open.
                            shieldViewModel.reportSave(
                                Report(
                                    desc = inputStr.value,
                                    reportObject = 1,
                                    type = selectStr.value.value.toInt(),
                                    userID = selectId,
                                )
                            ) {
                                cancel(true)
                            }
                        }

                    }
                }
            }
        }

    }
}

// 先隐藏弹窗，等退出动画结束后再回调
private fun cancelDialog(
    visible: MutableState<Boolean>,
    cancel: (Boolean) -> Unit
) {
    // Starts the 300 ms exit, then reports false. The coroutine runs in a new MainScope rather
    // than the composition's, so the callback still fires after the dialog leaves composition.
    visible.value = false
    MainScope().launch {
        delay(300)
        cancel(false)
    }
}
