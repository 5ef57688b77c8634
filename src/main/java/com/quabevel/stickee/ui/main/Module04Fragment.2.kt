package com.quabevel.stickee.ui.main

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
import com.kongzue.dialogx.dialogs.CustomDialog
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 屏蔽用户
 */
@Composable
fun UserShieldDialog(
    selectId: String,
    shieldViewModel: ShieldViewModel = viewModel(),
    cancel: (Int) -> Unit
) {
    var showReportDialog = remember {
        mutableStateOf(false)
    }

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
                            CustomDialog.show(
                                Module04FragmentUserShieldDialogClosure2x2x1x1x3x1(
                                    cancel,
                                    shieldViewModel,
                                    selectId,
                                    R.layout.remeber_bottom
                                )
                            )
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
    val visible = remember { mutableStateOf(true) }
    val canClick = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        shieldViewModel.getList()
    }
    val categories = shieldViewModel.reportList.observeAsState(ArrayList())
    val selectStr = remember { mutableStateOf(Dict()) }
    val inputStr = remember { mutableStateOf("") }


    LaunchedEffect(Unit) {
        visible.value = true
    }

    LaunchedEffect(selectStr.value, inputStr.value) {
        canClick.value = selectStr.value.label != "" && inputStr.value.isNotEmpty()
    }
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
                Module04FragmentReportUserDialogClosure6x2x3(
                    categories,
                    selectStr,
                    inputStr,
                    cancel,
                    visible, canClick, shieldViewModel,
                    selectId
                )
            }
        }

    }
}

// 先隐藏弹窗，等退出动画结束后再回调
private fun cancelDialog(
    visible: MutableState<Boolean>,
    cancel: (Boolean) -> Unit
) {
    visible.value = false
    MainScope().launch {
        delay(300)
        cancel(false)
    }
}
