/*
 * Two Compose dialogs share one layout: a full-window translucent backdrop with a 302 dp white
 * rounded card centred in it, holding a title, a body text and buttons. ShieldDialog asks whether
 * to shield a user. It warns that both users' posts and comments become invisible to each other
 * and that the other user can no longer send messages. Its No button calls cancel and its Yes
 * button calls confirm. TipsDialog acknowledges a report and points to the feedback screen under
 * settings, with a single OK button calling confirm. Each stays shown until the caller stops
 * composing it.
 */
package com.quabevel.stickee.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.quabevel.stickee.ui.user.CustomBlueButton
import com.quabevel.stickee.ui.user.CustomButton

/**
 * 屏蔽弹窗
 */
@Composable
fun ShieldDialog(cancel: () -> Unit, confirm: () -> Unit) {
    // onDismissRequest does nothing, so a back press or an outside tap leaves the dialog open, and
    // only the buttons' callbacks lead out.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(

            usePlatformDefaultWidth = false,
        )
    ) {
        // usePlatformDefaultWidth = false lets this Box fill the whole window, so its 0x40000000
        // ARGB background (black at about 25% alpha) covers the screen behind the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x40000000)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(16.dp))
                    .width(302.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text("确认屏蔽该用户？",
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp)
                Spacer(modifier = Modifier.height(16.dp))
                // The fixed 238 dp width wraps the body inside the 302 dp card, leaving 32 dp on
                // each side.
                Text("屏蔽该用户后，你和TA发的所有帖子、对帖子的评论/回复都将互不可见。对方将被禁止再给你发送信息。", modifier = Modifier.width(238.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 18.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Both buttons have weight 1f, so they split equally the width left after the 13
                // dp side paddings and the 24 dp gap.
                Row (modifier = Modifier.padding(horizontal = 13.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    CustomBlueButton("否", modifier = Modifier.weight(1f), onClick = { cancel() })
                    Spacer(modifier = Modifier.width(24.dp))
                    CustomButton("是", modifier = Modifier.weight(1f), onClick = { confirm() })
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

}
@Composable
fun TipsDialog(confirm: () -> Unit) {
    // The dismiss handler is empty here too, so only the OK button leads out.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(

            usePlatformDefaultWidth = false,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x40000000)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(16.dp))
                    .width(302.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text("举报反馈",
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp)
                Spacer(modifier = Modifier.height(16.dp))
                Text("我们已经收到你的举报，将尽快对你的举报进行核实。如果有更详细的说明，欢迎通过【设置】-【意见与反馈】窗口进行详细描述。", modifier = Modifier.width(238.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 18.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row (modifier = Modifier.padding(horizontal = 13.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The single weighted button fills the row between the 13 dp paddings.
                    CustomButton("确定", modifier = Modifier.weight(1f), onClick = { confirm() })
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

}
