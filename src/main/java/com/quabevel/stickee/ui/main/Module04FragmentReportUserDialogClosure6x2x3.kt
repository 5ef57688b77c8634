package com.quabevel.stickee.ui.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.quabevel.stickee.ui.user.BoxTextInput
import com.quabevel.stickee.ui.user.CommitButton
import com.quabevel.stickee.ui.user.CusButton2
import com.quabevel.stickee.ui.user.SelectTab

internal class Module04FragmentReportUserDialogClosure6x2x3(
    private val categories: State<List<Dict>?>,
    private val selectStr: MutableState<Dict>,
    private val inputStr: MutableState<String>,
    private val cancel: (Boolean) -> Unit,
    private val visible: MutableState<Boolean>,
    private val canClick: MutableState<Boolean>,
    private val shieldViewModel: ShieldViewModel,
    private val selectId: String
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .background(
                    Color(0xFFF2F3F5),
                    RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                categories.value?.forEach {
                    SelectTab(it.label, selectStr.value.label == it.label) { selectStr.value = it }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            BoxTextInput(
                text = "请详细填写，以帮助我们判断是否违规。",
                onTextChanged = {
                    inputStr.value = it

                })
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                CusButton2(
                    text = "取消",
                    onClick = {
                        cancelDialog(visible, cancel)
                    },
                    paddingHorizontal = 10.dp,
                    paddingVertical = 6.dp,
                )
                Spacer(modifier = Modifier.width(20.dp))
                CommitButton(
                    text = "提交",
                    borderRadius = 90.dp,
                    paddingVertical = 6.dp,
                    canClick = canClick.value
                ) {
                    shieldViewModel.reportSave(
                        Report(
                            reContent = inputStr.value,
                            reCommitType = 1,
                            reType = selectStr.value.value.toInt(),
                            reTypeId = selectId,
                        )
                    ) {
                        cancel(true)
                    }
                }

            }
        }
    }
}
