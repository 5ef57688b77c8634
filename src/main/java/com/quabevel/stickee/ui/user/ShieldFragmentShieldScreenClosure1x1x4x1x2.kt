package com.quabevel.stickee.ui.user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class ShieldFragmentShieldScreenClosure1x1x4x1x2(
    private val str: String,
    private val pagerState: PagerState,
    private val index: Int,

    ) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) =
        Text(
            text = str, modifier = Modifier.padding(vertical = 16.dp),
            color = if (pagerState.currentPage == index)
                Color(0xFF4E5969) else Color(0xFF86909C),
            fontWeight = if (pagerState.currentPage == index) FontWeight(500) else FontWeight(
                400
            )
        )
}
