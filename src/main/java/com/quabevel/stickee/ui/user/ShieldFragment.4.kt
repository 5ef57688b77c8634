package com.quabevel.stickee.ui.user

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quabevel.stickee.ext.clickableNoRipple

/**
 * Shared by both indicator animations so width and position move in step.
 */
val TabRowIndicatorSpec: AnimationSpec<Dp> = tween(durationMillis = 250, easing = FastOutSlowInEasing)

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
