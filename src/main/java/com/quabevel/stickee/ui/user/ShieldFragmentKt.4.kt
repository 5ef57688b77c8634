@file:JvmName("ShieldFragmentKt")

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
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * Report dialog that slides in from the bottom; it can only be submitted once
 * a category is selected and some text has been entered.
 */
@Composable
fun ReportDialog(selectId: String, model: ShieldViewModel = viewModel(), cancel: () -> Unit = {}) {
    val visible: MutableState<Boolean> = remember { mutableStateOf(false) }
    val canClick: MutableState<Boolean> = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        model.getList()
    }
    val reportList = model.reportList.observeAsState(arrayListOf())
    val selectStr: MutableState<Dict> = remember { mutableStateOf(Dict()) }
    val inputStr: MutableState<String> = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        visible.value = true
    }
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
        Box(
            modifier = Modifier
                .clickableNoRipple {
                    cancelDialog()
                }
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
                ),
                content = ShieldFragmentReportDialogClosure6x2x3(
                    reportList,
                    selectStr,
                    inputStr,
                    cancel,
                    visible,
                    canClick,
                    model,
                    selectId
                )
            )
        }
    }
}
