package com.quabevel.stickee.ui.user

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.Report
import com.quabevel.stickee.mvvm.vm.ShieldViewModel

// 举报弹窗的内容：分类选择、说明输入和取消/提交按钮
@OptIn(ExperimentalLayoutApi::class)
internal class ShieldFragmentReportDialogClosure6x2x3(
    private val categories: State<List<Dict>?>,
    private val selectStr: MutableState<Dict>,
    private val inputStr: MutableState<String>,
    private val cancel: () -> Unit,
    private val visible: MutableState<Boolean>,
    private val canClick: MutableState<Boolean>,
    private val shieldViewModel: ShieldViewModel,
    private val selectId: String,
) {
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier
                .background(
                    Color(0xFFF2F3F5),
                    RoundedCornerShape(
                        topStart = 16.dp, topEnd = 16.dp
                    )
                )
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                categories.value?.forEach {
                    SelectTab(
                        it.label,
                        selectStr.value.label == it.label
                    ) {
                        selectStr.value = it
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            BoxTextInput("请详细填写，以帮助我们判断这条帖子是否违规。") {
                inputStr.value = it
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                CusButton2("取消", Modifier, 10.dp, 6.dp) {
                    cancelDialog(visible, cancel)
                }

                Spacer(modifier = Modifier.width(20.dp))
                CommitButton(
                    "提交", Modifier.weight(1f), 90.dp, 6.dp, canClick = canClick.value
                ) {
                    shieldViewModel.reportSave(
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

    fun invoke(): @Composable (AnimatedVisibilityScope.() -> Unit) = content
}
