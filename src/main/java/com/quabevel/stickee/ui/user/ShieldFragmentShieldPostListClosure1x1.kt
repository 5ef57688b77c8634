package com.quabevel.stickee.ui.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.quabevel.stickee.bean.Post

// 屏蔽帖子列表的单项，点击后记录选中的帖子并显示弹窗
internal class ShieldFragmentShieldPostListClosure1x1(
    private val shieldPostList: LazyPagingItems<Post>,
    private val showDialog: MutableState<Boolean>,
    private val selectId: MutableState<String>,
) {
    private val content: @Composable (LazyItemScope.(Int) -> Unit) = { index ->
        val post = shieldPostList[index]
        if (post != null) {
            PostItem(post) {
                showDialog.value = true
                selectId.value = post.id
            }
        }
    }

    fun invoke(): @Composable (LazyItemScope.(Int) -> Unit) = content
}
