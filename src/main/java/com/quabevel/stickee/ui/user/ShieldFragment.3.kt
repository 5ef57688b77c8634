/*
 * Shows the users this account has shielded, in a fragment that reuses
 * FragmentChannelSubscribeBinding and embeds a Compose list. The fragment also provides a
 * select-all checkbox, a selected-count view and a top action that passes the selected users to
 * the view model's cancel call. Page results arrive through LiveData and go to
 * handlerShieldUserResult, which fills lListState and userLoadEnd. UserPage reads both to draw the
 * rows and the end footer. Row taps come back as an index into lListState.value, and a successful
 * change reloads the list and clears every selection.
 */
package com.quabevel.stickee.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.ShieldUser
import com.quabevel.stickee.bean.getGenderRes
import com.quabevel.stickee.bean.getSchoolYearStr
import com.quabevel.stickee.bean.getTagTextColor
import com.quabevel.stickee.ext.clickableNoRipple

/**
 * The fragment keeps two lists: listUsers holds only the page just received, while lListState
 * holds the accumulated rows shown on screen, each with its own selection flag.
 */
@Suppress("UNCHECKED_CAST")
@SuppressLint("NotifyDataSetChanged")
class ShieldFragment : BaseVmVbFragment<ChannelSubscribeModel, FragmentChannelSubscribeBinding>(),
    IUserParamsHelper by UserParamsHelper() {
    override fun initVm() = this.createViewModel<ChannelSubscribeModel>()

    /**
     * Set to true when the latest page held fewer than 10 users; UserPage reads it to stop asking
     * for more and to show the end footer.
     */
    private val userLoadEnd = mutableStateOf(false)
    override fun FragmentChannelSubscribeBinding.initView() {

        mToolbarTheme.customView {
            title = "屏蔽用户"
            backAction = pop
        }

        ctvMine.customView {
            title = "取消"
            isChecked = false
            // Copies every row with the new checked value. Writing each index of the snapshot list
            // is what notifies Compose, because the list instance held by lListState stays the
            // same.
            onCheckedChange = {
                val list = lListState.value
                for (i in list.indices) {
                    val user = list[i]
                    list[i] = user.copy(isSelect = it)
                }
                lListState.value = list
                selectState.value = it
            }
        }

        tvSubsCount.customView {
            selectCount = 0
            maxCount = 50
        }

        vCompose.customView {
            restartableCompose("userList") {
                // The first lambda opens the tapped user's home page with the whole ShieldUser as
                // the extra; the trailing lambda receives a row index and toggles that row.
                UserPage(lListState, userLoadEnd, {

                    Intent(activity, PersonHomePageActivity::class.java).apply {
                        putExtra("user", it)
                        startActivity(this)
                    }

                }) {
                    // The index is a position in lListState.value as passed from UserPage's items
                    // block. Afterwards the select-all flag is true only when every row is
                    // selected, for example 3 of 3.
                    val user = lListState.value[it]
                    lListState.value[it] = user.copy(isSelect = !user.isSelect)
                    selectState.value =
                        lListState.value.filter { it.isSelect }.size == lListState.value.size
                    tvSubsCount.selectCount = lListState.value.filter { it.isSelect }.size
                }
            }
        }

        // vRefresh takes over the search bar's CoordinatorLayout params, and the search bar is
        // then hidden.
        vRefresh.layoutParams = (vSearch.layoutParams as CoordinatorLayout.LayoutParams)
        vSearch.gone()
        topToolChangeHead("取消所有屏蔽")
        topToolChangeAction {
            // The outcome of this request comes back through changeShieldLiveData.
            mModel.getCancelShield(mModel.getSelectUser())

        }
    }

    override fun FragmentChannelSubscribeBinding.initData() {

        mModel.shieldUserResult.observe(this@ShieldFragment) {
            it.doSuc {
                logE("屏蔽用户--")
                handlerShieldUserResult(it)
            }.doErr {
                returnErrCall(it)
            }
        }


        mModel.changeShieldLiveData.observe(this@ShieldFragment) {
            it.doSuc {
                logI("添加或取消屏蔽用户成功")
                ToastUtils.show("添加或取消屏蔽用户成功")
                // On success the list reloads from the refresh control. Every row's selection, the
                // select-all flag and the count are reset, so no earlier selection survives the
                // reload.
                vRefresh.autoRefresh()
                mVm.updateTwoData()
                createUser = false
                val list = lListState.value
                for (i in list.indices) {
                    val user = list[i]
                    list[i] = user.copy(isSelect = false)
                }
                lListState.value = list
                selectState.value = false
                tvSubsCount.selectCount = 0
            }.doErr {
                ToastUtils.show("添加或取消屏蔽用户失败")
            }
        }
    }

    private val listUsers = mutableListOf<ShieldUser>()
    private val lListState = mutableStateOf(mutableStateListOf<ShieldUser>())
    private fun handlerShieldUserResult(alist: List<ShieldUser>) {
        // Page number 1 means a fresh load; any other page number is appended to what is already
        // shown.
        val isLoadMore = viewModel.pageNum != 1
        var lastId = ""
        val list = if (isLoadMore) {
            // On load more, the last channelId of the previous page is remembered so that a row
            // repeated at the page boundary is dropped; on a fresh load lastId stays empty.
            lastId = listUsers.lastOrNull()?.channelId ?: ""
            alist
        } else {
            alist
        }
        // listUsers is replaced, not extended, so it holds only the page just received.
        listUsers.clear()
        listUsers.addAll(list)

        val tempList = buildList {
            for (i in listUsers.indices){
                val item = listUsers[i]
                // Example: the previous page ended with channelId 7 and the new page starts with
                // 7; that row is skipped and the rest are appended.
                if (item.channelId == lastId) continue
                this.add(item)
            }
        }
        if (isLoadMore) {
            lListState.value.addAll(tempList)
        }
        else {
            lListState.value.clear()
            lListState.value.addAll(listUsers)
        }

        // A first page under 10 rows turns load-more off; a full page or any load-more result
        // turns it back on.
        if (listUsers.size < 10 && !isLoadMore) {
            b.vRefresh.disableLoadMore()
        } else {
            b.vRefresh.enableLoadMore()
        }

        // The empty check uses the accumulated list, so an empty later page still leaves earlier
        // rows on screen.
        if (lListState.value.isEmpty()) {
            b.vCompose.renderEmptyView("空空如也～")
            return
        } else {
            b.vCompose.restoreTemplateView()
        }


        /**
         * 为了防止第一页没显示完全没分页数据，查询一次第2页
         * 此处逻辑首要判定结果 成功后才能分页查询第2页，否则请求会很多乱序
         */
        if (viewModel.pageNum == 1 && listUsers.size in 1..<10) {
            // The refresh is finished here, and this early return skips setting userLoadEnd; the
            // follow-up request for page 2 comes back through this same method and sets it.
            b.vRefresh.finishRefresh(delayed = false)
            viewModel.pageNum++
            viewModel.getShieldUser()
            return
        }

        // A page shorter than 10 rows marks the end: 10 rows keep paging, while 7 rows stop it and
        // show the footer.
        userLoadEnd.value = listUsers.size < 10

        // Closes whichever indicator started this request.
        if (!isLoadMore) b.vRefresh.finishRefresh(delayed = false)
        else b.vRefresh.finishLoadMore(delayed = false)
    }

    override fun initRefresh() {
        // A refresh requests the shield list, and its result comes back through shieldUserResult.
        viewModel.getShieldUser()
    }
}

/**
 * Draws one UserItem per row of lList and, once userLoadEnd is true, a footer saying there is no
 * more. Reaching the last item of a list whose size is a multiple of 10 calls
 * ComposeFun.onLoadMore once.
 */
@Composable
fun UserPage(
    lList: MutableState<SnapshotStateList<ShieldUser>>,
    userLoadEnd: State<Boolean>,
    userClick: (ShieldUser) -> Unit = {},
    selectUserClick: (Int) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val loadMore = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            Log.d("TAG", "loadMore: ${listState.firstVisibleItemIndex}-$totalItemsCount")
            // Load-more fires only when the last visible index is within the last item and the
            // total is a multiple of 10, so a short final page never asks for more. Example: 20
            // items with the last visible index at 19 triggers it; 23 items never does.
            !userLoadEnd.value && (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) > (totalItemsCount - 2) && totalItemsCount % 10 == 0
        }
    }

    val linkLoadMore = remember {
        // The flag records that the callback already ran for the current stretch of loadMore being
        // true; it is cleared once loadMore turns false again.
        mutableStateOf(false)
    }
    // This runs during composition; the flag keeps the callback to once each time loadMore
    // becomes true.
    if (!linkLoadMore.value && loadMore.value) {
        ComposeFun.onLoadMore?.invoke()
        linkLoadMore.value = true
    } else if (!loadMore.value) {
        linkLoadMore.value = false
    }

    LazyColumn(state = listState) {
        // Rows are read by index at composition time, and that same index is what selectUserClick
        // receives, so the caller must index the same list.
        items(lList.value.size) {
            val user = lList.value[it]
            UserItem(user,
                avatarClick = {
                    userClick(user)
                },
                onClick = {
                    selectUserClick(it)
                }
            )
        }

        // The footer adds one to totalItemsCount, and while it shows, userLoadEnd already blocks
        // load-more.
        if (userLoadEnd.value) {
            item {
                Box(
                    modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "--没有更多了--", color = colorResource(id = R.color.标签未选中文字色))
                }
            }
        }
    }
}
