package com.quabevel.stickee.ui.user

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortarix.basejetpack.ext.navigateUp
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import kotlinx.coroutines.launch

@Composable
fun ShieldScreen() {
    val tabList = arrayListOf("\u5c4f\u853d\u7684\u5e16\u5b50", "\u5c4f\u853d\u7684\u4eba")
    val pagerState = rememberPagerState (
        pageCount = { tabList.size }
    )
    val scope = rememberCoroutineScope()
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
            Box(
                modifier = Modifier
                    .size(43.dp, 38.dp)
                    .clickableNoRipple {
                        getCurrentFragment(context)?.navigateUp()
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
                tabList.forEachIndexed { index, text ->
                    val selected = pagerState.currentPage == index
                    Tab(
                        selected = selected,
                        onClick = {
                            scope.launch(block = ShieldFragmentShieldScreenClosure1x1x4x1x1x1(pagerState, index))
                        },
                        content = ShieldFragmentShieldScreenClosure1x1x4x1x2(text, pagerState, index),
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
                0 -> {
                    ShieldedThread()
                }
                1 -> {
                    ShieldThreadUser()
                }
            }
        }
    }
}

/**
 * Animation spec for the tab indicator.
 */
private val TabRowIndicatorSpec: AnimationSpec<Dp> =
    tween(durationMillis = 250, easing = FastOutSlowInEasing)
