package com.quabevel.stickee.ui.user

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

// 切换到指定页
internal class ShieldFragmentShieldScreenClosure1x1x4x1x1x1(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
