/*
 * Builds a Compose screen of blocked posts and blocked users on two swipeable tabs, hosted by a
 * fragment with no XML layout. ShieldScreen pairs a TabRow with a HorizontalPager whose page 0 is
 * ShieldPostList and page 1 is ShieldUserList; both lists collect paged flows from one shared
 * ShieldViewModel and end with a fixed footer. Tapping a post card's third action row opens
 * ShieldSelectDialog, which can lift the block or stack ReportDialog on top to file a report. Each
 * dialog slides in after its first composition; on an animated close it waits 300 ms before
 * calling the caller's callback, which removes it from composition.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import com.quabevel.stickee.bean.ShieldUser
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.bean.tagTextColor
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.likeRes
import com.quabevel.stickee.bean.toBigString
import com.quabevel.stickee.ext.time2Format1
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.FlowRow
import com.quabevel.stickee.bean.Report
import androidx.compose.runtime.livedata.observeAsState
import com.quabevel.stickee.bean.Dict
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.style.TextAlign
import com.blankj.utilcode.util.ToastUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.ext.navigate
import com.kongzue.dialogx.dialogs.PopTip
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortarix.basejetpack.ext.navigateUp
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment

/**
 * Returns a new ComposeView each time the view is created, so the screen's remembered Compose
 * state lives only as long as that view.
 */
class ShieldFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // ShieldScreen takes no arguments; everything it needs comes from viewModel() lookups and
        // composition locals.
        setContent {
            ShieldScreen()
        }
    }
}

@Composable
fun ShieldScreen() {
    // Titles are matched to pages by index: per the when in the pager, index 0 labels the
    // ShieldPostList page and index 1 the ShieldUserList page. The list size is also the pager's
    // page count.
    val tabList = arrayListOf("\u5c4f\u853d\u7684\u5e16\u5b50", "\u5c4f\u853d\u7684\u4eba")
    val pagerState = rememberPagerState (
        pageCount = { tabList.size }
    )
    // This scope is tied to the composition, so an animated tab scroll is cancelled if the screen
    // leaves.
    val scope = rememberCoroutineScope()
    // Used only to find the current fragment for back navigation.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .background(
                color = Color.White,
            )
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 43 x 38 dp box gives the 16 dp back icon a larger tap target. If no current
            // fragment is found, the tap does nothing.
            Box(
                modifier = Modifier
                    .size(43.dp, 38.dp)
                    .clickableNoRipple {
                        context.getCurrentFragment()?.navigateUp()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Center)
                )
            }

            // selectedTabIndex follows pagerState.currentPage, so a swipe moves the highlight and
            // the indicator too. The indicator indexes tabPositions with currentPage, which stays
            // below tabList.size because the pager has exactly that many pages. The -10 dp offset
            // lifts the bar above the row's bottom edge, and the empty divider lambda removes the
            // default line.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                containerColor = Color.Transparent,
                indicator = { tabPositions ->
                    Box(
                        modifier = Modifier
                            .mTabIndicatorOffset(tabPositions[pagerState.currentPage])
                            .height(2.dp)
                            .offset(y = (-10).dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFFF09EA6),
                                        Color(0xFFBD80FC)
                                    )
                                ),
                                shape = RoundedCornerShape(2.dp)
                            )
                    )
                },
                divider = { },
            ) {
                // Each tab reads currentPage for its colour and weight, so its styling switches
                // when the pager's current page changes, not at the moment of the tap.
                tabList.forEachIndexed { index, text ->
                    val selected = pagerState.currentPage == index
                    Tab(
                        selected = selected,
                        onClick = {
                            // 切换到指定页
                            scope.launch {
                                // animateScrollToPage suspends until the scroll ends, so it runs
                                // in a launched coroutine rather than in the click callback
                                // itself.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        content = {
                            Text(
                                text = text, modifier = Modifier.padding(vertical = 16.dp),
                                color = if (pagerState.currentPage == index)
                                    Color(0xFF4E5969) else Color(0xFF86909C),
                                fontWeight = if (pagerState.currentPage == index) FontWeight(500) else FontWeight(
                                    400
                                )
                            )
                        },
                    )
                }
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
        ) { page ->
            when (page) {
                // Pages other than 0 and 1 draw nothing. With two titles they cannot occur, so a
                // third tab would also need a branch here.
                0 -> {
                    ShieldPostList()
                }
                1 -> {
                    ShieldUserList()
                }
            }
        }
    }
}

/**
 * viewModel() with no key resolves to the nearest ViewModelStoreOwner. This list, ShieldUserList
 * and both dialogs therefore share one ShieldViewModel when composed under the same fragment.
 */
@Composable
fun ShieldPostList(model: ShieldViewModel = viewModel()) {
    val context = LocalContext.current
    // This LazyPagingItems is what liftDislike refreshes below, so an unblocked post drops out of
    // this list.
    val pagingItem = model.shieldPostList.collectAsLazyPagingItems()
    // Both states reset whenever ShieldPostList leaves composition.
    val showDialog = remember { mutableStateOf(false) }
    val selectId = remember { mutableStateOf("") }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(
            pagingItem.itemCount,
            // 屏蔽帖子列表的单项，点击后记录选中的帖子并显示弹窗
            itemContent = { index ->
                val post = pagingItem[index]
                if (post != null) {
                    // The callback sets both states in one event, so the dialog's first
                    // composition already sees the tapped post's id.
                    PostItem(post) {
                        showDialog.value = true
                        selectId.value = post.id
                    }
                }
            }
        )
        // The footer is appended unconditionally, so it shows even while the first page is loading
        // or when the list is empty.
        item {
            Text(
                text = "没有更多数据了",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            )
        }
    }

    // Hiding removes ShieldSelectDialog from composition, which drops its remembered visible flag.
    // The next post tap therefore composes it afresh with visible false, and the slide-in plays
    // again. liftDislike refreshes the paged list before hiding.
    if (showDialog.value) {
        ShieldSelectDialog(
            selectId = selectId.value,
            liftDislike = {
                pagingItem.refresh()
                showDialog.value = false
            },
            cancel = {
                showDialog.value = false
            }
        )
    }
}

/**
 * Nothing here writes totalCount; the count label changes only when the shared view model emits a
 * new value. The unblock path here calls userLiftDislike, a different call from the liftDislike
 * used by the post dialog.
 */
@Composable
fun ShieldUserList(model: ShieldViewModel = viewModel()) {
    // collectAsState without an initial value requires totalCount to be a StateFlow, so the first
    // frame already has a count to show.
    val pagingItem = model.shieldUserList.collectAsLazyPagingItems()
    val totalCount = model.totalCount.collectAsState()
    val context = LocalContext.current
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The prompt is the first lazy item, so it scrolls away with the list instead of staying
        // pinned.
        item {
            Text(
                text = Constants.SHIELD_USER_PROMPT,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 6.dp, horizontal = 10.dp)
                    .fillMaxWidth(),
            )
        }
        /*
         * Shows a gray "count/50" label as a lazy list item, reading the shared State so the text
         * recomposes whenever the count changes.
         */
        item {
            // A total of 12 renders as "12/50".
            Text(
                text = "${totalCount.value}/50",
                modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                color = Color.Gray,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.W400
            )
        }
        /*
         * Renders one row of a paged list of blocked users. A tap opens that user's page, passing
         * accountId in the bundle. The trailing callback asks the view model to lift the block and, on
         * success, shows a tip and reloads the paged data.
         */
        items(
            pagingItem.itemCount,
            itemContent = { index ->
                // Paging gives null for placeholder positions that are not loaded yet, so nothing is drawn
                // for them until data arrives.
                val item = pagingItem[index] ?: return@items
                UserItem(user = item, avatarClick = { context.getCurrentFragment()?.navigate(R.id.action_global_to_user_fragment, bundleOf("accountId" to item.accountId)) }) {
                    // userLiftDislike receives the account id as a string, while the post dialog
                    // passes an Int to liftDislike.
                    model.userLiftDislike(item.accountId.toString()) {
                        PopTip.show(R.mipmap.ic_success, "已移出“我的屏蔽”列表").setTintIcon(false)
                        // Refresh reloads from the first page, so the removed user drops out of the list.
                        pagingItem.refresh()
                    }
                }
            }
        )
        // As in the post list, the footer always follows the last loaded row.
        item {
            Text(
                text = "没有更多数据了",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * Bottom sheet for one blocked post, with a report action and a lift-block action. selectId must
 * be a decimal integer string, since both actions end in toInt on it; ShieldPostList passes the
 * tapped post's id. liftDislike and cancel are the caller's hooks for success and for closing.
 */
@Composable
fun ShieldSelectDialog(
    selectId: String,
    model: ShieldViewModel = viewModel(),
    liftDislike: () -> Unit,
    cancel: () -> Unit,
) {
    // 控制动画状态
    val visible = remember { mutableStateOf(false) }
    // 控制举报对话框
    val showReportDialog = remember { mutableStateOf(false) }

    // 在组件加载时显示弹窗
    LaunchedEffect(Unit) {
        // Starting at false and flipping here is what makes AnimatedVisibility play the enter
        // slide. A state created as true would show the sheet at once, with no animation.
        visible.value = true
    }

    // The 300 ms delay matches the tween(300) exit below, so the parent removes the Dialog only
    // after the sheet has slid out. Change the two values together.
    fun cancelDialog(visible: MutableState<Boolean>, cancel: () -> Unit){
        visible.value = false
        // 弹窗隐藏后执行回调
        MainScope().launch {
            delay(300) // 等待动画完成
            cancel()
        }
    }

    // Back presses and outside taps arrive as onDismissRequest and take the animated close.
    // usePlatformDefaultWidth = false lets the full-size Box span the whole window width.
    Dialog(
        onDismissRequest = { cancelDialog(visible, cancel) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // 全屏透明容器
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Both slides use the full content height as the offset, so the sheet enters from just
            // below the bottom edge and leaves the same way.
            AnimatedVisibility(
                visible = visible.value,
                enter = slideInVertically(animationSpec = tween(300)) { it },
                exit = slideOutVertically(animationSpec = tween(300)) { it }
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            Color.White,
                            RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                        )
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier.padding(34.dp, 0.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // Reporting only raises showReportDialog; this sheet stays composed
                        // underneath while ReportDialog is open.
                        Column(
                            modifier = Modifier.clickableNoRipple {
                                showReportDialog.value = true
                            },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.img_post_report),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(50.dp)
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            Text(
                                "举报",
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 22.sp
                            )

                            Spacer(modifier = Modifier.height(6.dp))
                        }


                        Spacer(modifier = Modifier.width(43.dp))


                        Column(
                            modifier = Modifier.clickableNoRipple {

                                // On success the caller's liftDislike runs first, which in
                                // ShieldPostList refreshes the list and hides this dialog at once,
                                // without the slide-out. The toast is shown after that.
                                model.liftDislike(selectId.toInt()) {

                                    liftDislike()

                                    ToastUtils.showShort("已移出“我的屏蔽”列表")
                                }

                            },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.dialog_post_exit),
                                contentDescription = null,
                                modifier = Modifier.size(50.dp)
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            Text(
                                "移出屏蔽列表",
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                lineHeight = 22.sp
                            )

                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }

                    HorizontalDivider(thickness = 0.5.dp)

                    // This tap calls cancel() directly instead of cancelDialog, so the sheet
                    // disappears without the 300 ms slide-out.
                    Text(
                        "取消",
                        modifier = Modifier
                            .clickableNoRipple { cancel() }
                            .fillMaxWidth()
                            .height(48.dp)
                            .padding(top = 16.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF558CCE),
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                }
            }
        }
    }

    // 举报原因对话框
    if (showReportDialog.value) {
        // ReportDialog's close clears its own flag and then calls this dialog's cancel, so closing
        // the report also closes the sheet beneath it.
        ReportDialog(selectId, cancel = {
            showReportDialog.value = false;
            cancel();
        });
    }
}

/**
 * Report dialog that slides in from the bottom; it can only be submitted once
 * a category is selected and some text has been entered.
 */
@Composable
fun ReportDialog(selectId: String, model: ShieldViewModel = viewModel(), cancel: () -> Unit = {}) {
    // visible drives the slide animation and canClick the submit button; both restart at false
    // each time ReportDialog enters composition.
    val visible: MutableState<Boolean> = remember { mutableStateOf(false) }
    val canClick: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Categories are requested once per entry into composition. Until reportList emits, the empty
    // default list leaves the category row blank.
    LaunchedEffect(Unit) {
        model.getList()
    }
    val reportList = model.reportList.observeAsState(arrayListOf())
    // A default Dict counts as no choice yet. Selection is tracked by label, so the comparisons
    // below use label rather than object identity.
    val selectStr: MutableState<Dict> = remember { mutableStateOf(Dict()) }
    val inputStr: MutableState<String> = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        visible.value = true
    }
    // Keyed on both inputs, this effect reruns after either one changes. Example: picking a
    // category with an empty description gives false, and typing one character then gives true.
    // The value is written from an effect, so it updates in the recomposition after the input
    // change.
    LaunchedEffect(selectStr.value, inputStr.value) {
        canClick.value = selectStr.value.label != "" && inputStr.value.isNotEmpty()
    }

    // Hide first so the slide-out animation can finish before the dialog is dismissed
    fun cancelDialog() {
        visible.value = false
        MainScope().launch {
            delay(300)
            cancel()
        }
    }

    Dialog(
        onDismissRequest = { cancelDialog() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The full-screen Box treats any tap outside the sheet as a close through cancelDialog.
        // The sheet's own empty clickable swallows taps on the sheet, so they never reach this
        // Box.
        Box(
            modifier = Modifier
                .clickableNoRipple {
                    cancelDialog()
                }
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Uses the same full-height slide and 300 ms tween as ShieldSelectDialog, so the
            // report sheet rises over the sheet beneath it.
            AnimatedVisibility(
                visible = visible.value,
                enter = slideInVertically(
                    animationSpec = tween(300),
                    initialOffsetY = { it }
                ),
                exit = slideOutVertically(
                    animationSpec = tween(300),
                    targetOffsetY = { it }
                ),
                // 举报弹窗的内容：分类选择、说明输入和取消/提交按钮
                content = {
                    Column(
                        modifier = Modifier
                            .clickableNoRipple { }
                            .background(
                                Color(0xFFF2F3F5),
                                RoundedCornerShape(
                                    topStart = 16.dp, topEnd = 16.dp
                                )
                            )
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // Categories wrap onto new lines as needed. A tab is highlighted when its
                        // label equals the stored one, so two categories with the same label would
                        // light up together.
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // A null reportList value leaves the row empty instead of failing.
                            reportList.value?.forEach {
                                SelectTab(
                                    it.label,
                                    selectStr.value.label == it.label
                                ) {
                                    selectStr.value = it
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // inputStr mirrors every accepted edit, and the canClick effect watches
                        // it.
                        BoxTextInput("请详细填写，以帮助我们判断这条帖子是否违规。") {
                            inputStr.value = it
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // Cancel takes the animated close, just like an outside tap.
                            CusButton2("取消", Modifier, 10.dp, 6.dp) {
                                cancelDialog()
                            }

                            Spacer(modifier = Modifier.width(20.dp))
                            // The Report is built from the description, a fixed 2, the post id and
                            // the chosen category's value. Both ids go through toInt, so the
                            // category value must also be a decimal integer string. On success,
                            // cancel() runs directly, closing this dialog and the sheet beneath
                            // without the slide-out.
                            CommitButton(
                                "提交", Modifier.weight(1f), 90.dp, 6.dp, canClick = canClick.value
                            ) {
                                model.reportSave(
                                    Report(
                                        inputStr.value,
                                        2,
                                        selectId.toInt(),
                                        selectStr.value.value.toInt()
                                    )
                                ) {
                                    cancel()
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

// Multi-line text input with a placeholder hint and a character counter; input longer than 400 characters is rejected.
@Composable
fun BoxTextInput(hint: String, onStrChange: (String) -> Unit ){
    // Holds the field's text; remember keeps it across recompositions but not across configuration
    // changes, so text typed before a rotation is lost.
    val strMsg = remember {
        mutableStateOf("")
    }
    val focusRequester = remember {
        FocusRequester()
    }

    // Mirrors strMsg.value.length so the counter only changes when an accepted edit lands; it
    // always matches the stored text.
    val strLength = remember {
        mutableStateOf(0)
    }
    // The box has a fixed 260 dp height and the field a fixed 200 dp, so the dialog keeps its size
    // as text grows; longer text scrolls inside the field.
    Column(
        Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .height(260.dp)
            .padding(16.dp, 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The asterisk marks the description as required, matching the non-empty check that gates
        // submission in ReportDialog.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(text = "举报描述", color = Color.Black, fontSize = 10.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
            Text(text = "*", color = Color.Red, fontSize = 10.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
        }
        BasicTextField(
            value = strMsg.value,
            onValueChange = {
                if (it.length <= 400) {
                    // An edit over 400 characters is dropped whole, not truncated: pasting 450
                    // characters into a field holding 10 leaves the 10 unchanged and sends no
                    // callback.
                    strMsg.value = it
                    // The parent hears only accepted values, so its copy never exceeds 400
                    // characters.
                    onStrChange(it)
                    strLength.value = it.length
                }
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .height(200.dp),
            textStyle = TextStyle(fontSize = 10.sp),
            decorationBox = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The inner text field is drawn first and the hint after it in the same Box,
                    // so the hint overlays the empty field at the top-left.
                    it()
                    // The hint shows only while the text is empty and disappears as soon as one
                    // character is accepted.
                    if (strMsg.value.isEmpty()) {
                        Text(
                            text = hint,
                            color = Color(0x4D000000),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp
                        )
                    }
                }
            }
        )
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer pushes the counter to the right edge.
            Spacer(modifier = Modifier.weight(1f))

            // Renders as "count/400", e.g. "37/400" after 37 accepted characters.
            val strText = "${strLength.value}" + "/400"
            Text(
                text = strText,
                color = Color(0x4D000000),
                fontSize = 10.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 20.sp
            )
        }


    }

}

// Draws one post card: the author row, the text, the image grid, the topics and the action row.
@Composable
fun PostItem(post: Post, showDialog:()->Unit) {
    Column {
        // A 4dp strip in the activity background colour sits above each card, so stacked cards are
        // visually separated.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(colorResource(id = R.color.activityBg))
        )
        // White background and 16dp side padding apply to everything below, so all rows share the
        // same left and right inset.
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .padding(horizontal = 16.dp)
        ) {
            // Header row: the avatar, then the nickname with gender icon above the formatted
            // creation time, then the chat icon and follow button at the far end.
            Row(
                modifier = Modifier.padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The default avatar is shown both while loading and when the URL fails or is
                // absent, so the 40dp circle is never empty.
                AsyncImage(
                    model = post.user.avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(id = R.mipmap.img_avatar_normal),
                    error = painterResource(id = R.mipmap.img_avatar_normal)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = post.user.nickName,
                            color = Color(0xFF4E5969),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 22.sp
                        )
                        // The gender icon goes through an async painter because it is built from
                        // whatever genderRes returns for the user rather than from a fixed
                        // resource id.
                        Image(
                            painter = rememberAsyncImagePainter(
                                post.user.genderRes
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    Text(
                        text = post.createAt.time2Format1(),
                        color = Color(0xFF86909C),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.sp
                    )
                }
                // The weighted spacer takes all free width, pushing the chat icon and the follow
                // button to the right edge whatever the nickname length.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_chat),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                CusButton(text = "关注",
                    fontSize = 20f.sp)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Empty content is skipped entirely, so an image-only post gets no blank text line
            // between the header and the grid.
            if (post.content.isNotEmpty()) {
                Text(
                    text = post.content,
                    color = Color(0xFF1D2129),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            }
            // At most three images per row, each 108dp with 8dp gaps, so a full row is 3 × 108 + 2
            // × 8 = 340dp wide. With no files the row draws nothing.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                post.files.forEach {
                    // Every image is forced to a 108dp square and cropped to fill it, so the grid
                    // stays even whatever the source aspect ratio.
                    AsyncImage(
                        model = it.url,
                        contentDescription = null,
                        modifier = Modifier
                            .size(108.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Topics sit in a plain Row, so they stay on one line and do not wrap the way the
                // image grid does.
                post.topics.forEach {
                    CusButton(text = it.name)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = post.address,
                    color = Color(0xFF86909C),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400)
                )
                // This spacer pushes the like, comment and transfer group to the right, leaving
                // the address on the left.
                Spacer(modifier = Modifier.weight(1f))
                // The like, comment and transfer groups each pair a 14 dp icon with 12 sp text.
                // Counts pass through toBigString, and the transfer group's text is empty, so only
                // its icon shows.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The like icon comes from likeRes, so it can differ per post.
                    Image(
                        painter = painterResource(id = post.likeRes),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = post.likeNum.toBigString(),
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_comment),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = post.commentNum.toBigString(),
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                // Only this third action row reacts to taps, and it hands the tap to the caller
                // through showDialog; the like and comment rows are display only.
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickableNoRipple{
                    showDialog()
                }) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_transfer),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "",
                        color = Color(0xFF4E5969),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 20.sp
                    )
                }
            }
            // Bottom padding closes the card; the next card's top strip supplies the gap between
            // cards.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Row for one blocked user: avatar, nickname with gender icon, an ID line, up to three tag chips
 * and an unblock button at the end. The item only forwards taps to the caller's avatarClick and
 * onClick. The opt-in covers the FlowRow used for the tags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserItem(
    user: ShieldUser,
    avatarClick: () -> Unit,
    onClick: () -> Unit,
) {
    Column {
        // The outer Row carries the white background and side padding, and the inner Row adds the
        // 12 dp vertical padding, so the background also covers that padding band.
        Row(modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 16.dp)) {
            Row(modifier = Modifier
                .padding(vertical = 12.dp)) {
                // Only the 40 dp avatar is tappable for profile navigation; the name and tags are
                // not.
                AsyncImage(
                    model = user.avatar, contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape) // 圆形裁剪
                        .clickableNoRipple {
                            avatarClick.invoke()
                        },
                    placeholder = painterResource(R.mipmap.img_avatar_normal),
                    error = painterResource(R.mipmap.img_avatar_normal)
                )
                Spacer(Modifier.width(8.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = user.nickName,
                            fontSize = 14.sp,
                            color = Color(0xFF4E5969),
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp
                        )
                        Image(
                            painter = rememberAsyncImagePainter(user.genderRes),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }

                    // accountId is printed as is after the prefix, so an id of 1024 shows as
                    // ID:1024.
                    Text(text = "ID:${user.accountId}")

                    // The 180 dp width caps the chip area, so long tag texts wrap to a new line
                    // instead of pushing the unblock button off screen.
                    FlowRow(
                        modifier = Modifier.width(180.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Each tag chip is shown only when its text is non-empty. All three chips
                        // share one color from tagTextColor, with the background at 20% alpha.
                        if (!user.universityEnName.isNullOrEmpty())
                        Text(
                            text = user.universityEnName,
                            modifier = Modifier
                                .background(
                                    color = colorResource(user.tagTextColor).copy(0.2f),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 4.dp)
                            ,
                            color = colorResource(user.tagTextColor),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 16.sp,
                        )

                        if (!user.professionalName.isNullOrEmpty())
                        Text(
                            text = user.professionalName,
                            modifier = Modifier
                                .background(
                                    color = colorResource(user.tagTextColor).copy(0.2f),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 4.dp)
                            ,
                            color = colorResource(user.tagTextColor),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 16.sp,
                        )

                        if (!user.schoolYearStr.isNullOrEmpty())
                            Text(
                                text = "${user.schoolYearStr}",
                                modifier = Modifier
                                    .background(
                                        color = colorResource(user.tagTextColor).copy(0.2f),
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(horizontal = 4.dp)
                                ,
                                color = colorResource(user.tagTextColor),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 16.sp,
                            )
                    }
                }

                // The weight pushes the button to the row's end. The button reports the tap up to
                // the caller without changing any state itself.
                Spacer(modifier = Modifier.weight(1f))

                CusButton1("取消屏蔽", sp = 20.sp) {
                    onClick.invoke()
                }
            }
        }
        // Spacing and a hairline divider close each row. The divider spans the full width because
        // it sits outside the padded Row.
        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(thickness = 0.5.dp)
    }
}

/**
 * Shared by both indicator animations so width and position move in step.
 */
private val TabRowIndicatorSpec: AnimationSpec<Dp> = tween(durationMillis = 250, easing = FastOutSlowInEasing)

/**
 * 选项卡文字按钮，选中时背景与文字颜色互换
 */
@Composable
fun SelectTab(text: String, selected: Boolean = false, onClick: () -> Unit) {
    // Selected and unselected tabs swap the same two colours between background and text.
    val (background, textColor) = if (selected) {
        Pair(Color(0xFF898A8D), Color.White)
    } else {
        Pair(Color.White, Color(0xFF898A8D))
    }
    // clickable comes before background and padding, so the whole padded pill takes the tap, not
    // just the glyphs.
    Text(
        text = text,
        modifier = Modifier
            .clickableNoRipple { onClick() }
            .background(background, RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = textColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 20.sp
    )
}

/**
 * 固定宽度的指示器，水平居中于当前选项卡下方
 */
fun Modifier.mTabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // This name and value appear only in inspector tooling and do not affect layout.
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // The target never changes, so this stays at 25.dp; only the offset actually animates between
    // tabs.
    val indicatorWidth by animateDpAsState(
        targetValue = 25.dp,
        animationSpec = TabRowIndicatorSpec
    )
    // Centres the bar under the tab: left edge plus half the tab width, minus half of the fixed
    // 25.dp width. Example: a tab at left 40.dp with width 60.dp gives 40 + 30 - 12.5 = 57.5.dp.
    // The 12.5.dp must stay half of the width target below.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left + currentTabPosition.width / 2 - 12.5.dp,
        animationSpec = TabRowIndicatorSpec
    )
    // BottomStart pins the bar to the row's bottom-left corner, so the offset alone sets its
    // horizontal position.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset { IntOffset(indicatorOffset.roundToPx(), 0) }
        .width(indicatorWidth)
}
