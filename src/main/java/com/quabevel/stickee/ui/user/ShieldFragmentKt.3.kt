package com.quabevel.stickee.ui.user

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
        visible.value = true
    }

    fun cancelDialog(visible: MutableState<Boolean>, cancel: () -> Unit){
        visible.value = false
        // 弹窗隐藏后执行回调
        MainScope().launch {
            delay(300) // 等待动画完成
            cancel()
        }
    }

    Dialog(
        onDismissRequest = { cancelDialog(visible, cancel) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // 全屏透明容器
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            AnimatedVisibility(
                visible = visible.value,
                enter = slideInVertically(animationSpec = tween(300)) { it },
                exit = slideOutVertically(animationSpec = tween(300)) { it }
            ) {
                ShieldFragmentShieldSelectDialogClosure3x1x3(
                    cancel, showReportDialog, model, selectId, liftDislike
                )
            }
        }
    }

    // 举报原因对话框
    if (showReportDialog.value) {
        ReportDialog(selectId, onDismiss = {
            showReportDialog.value = false;
            cancel();
        });
    }
}
