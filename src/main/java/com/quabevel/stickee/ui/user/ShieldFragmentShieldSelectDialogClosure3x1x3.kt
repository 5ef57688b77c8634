package com.quabevel.stickee.ui.user

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ToastUtils
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.mvvm.vm.ShieldViewModel

internal class ShieldFragmentShieldSelectDialogClosure3x1x3(
    private val cancel: () -> Unit,
    private val showReportDialog: MutableState<Boolean>,
    private val shieldViewModel: ShieldViewModel,
    private val selectId: String,
    private val liftDislike: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {


    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .background(
                    Color.White,
                    RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.padding(34.dp, 0.dp),
                verticalAlignment = Alignment.Top
            ) {

                Column(
                    modifier = Modifier.clickableNoRipple {
                        showReportDialog.value = true
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.img_post_report),
                        contentDescription = null,
                        modifier = Modifier
                            .size(50.dp)
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        "举报",
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 22.sp
                    )

                    Spacer(modifier = Modifier.height(6.dp))
                }


                Spacer(modifier = Modifier.width(43.dp))


                Column(
                    modifier = Modifier.clickableNoRipple {

                        shieldViewModel.liftDislike(selectId.toInt()) {

                            liftDislike()

                            ToastUtils.showShort("已移出“我的屏蔽”列表")
                        }

                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.dialog_post_exit),
                        contentDescription = null,
                        modifier = Modifier.size(50.dp)
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        "移出屏蔽列表",
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 22.sp
                    )

                    Spacer(modifier = Modifier.height(6.dp))
                }
            }

            HorizontalDivider(thickness = 0.5.dp)

            Text(
                "取消",
                modifier = Modifier
                    .clickableNoRipple { cancel() }
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(top = 16.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF558CCE),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        }
    }
}
