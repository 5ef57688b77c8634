package com.quabevel.stickee.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Multi-line text input with a placeholder hint and a character counter; input longer than 400 characters is rejected.
@Composable
fun BoxTextInput(hint: String, onStrChange: (String) -> Unit ){
    // Holds the field's text; remember keeps it across recompositions but not across configuration
    // changes, so text typed before a rotation is lost.
    val strMsg = remember {
        mutableStateOf("")
    }
    val focusRequester = remember {
        FocusRequester()
    }

    // Mirrors strMsg.value.length so the counter only changes when an accepted edit lands; it
    // always matches the stored text.
    val strLength = remember {
        mutableStateOf(0)
    }
    Column(
        Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .height(260.dp)
            .padding(16.dp, 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(text = "举报描述", color = Color.Black, fontSize = 10.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
            Text(text = "*", color = Color.Red, fontSize = 10.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
        }
        BasicTextField(
            value = strMsg.value,
            onValueChange = {
                if (it.length <= 400) {
                    // An edit over 400 characters is dropped whole, not truncated: pasting 450
                    // characters into a field holding 10 leaves the 10 unchanged and sends no
                    // callback.
                    strMsg.value = it
                    // The parent hears only accepted values, so its copy never exceeds 400
                    // characters.
                    onStrChange(it)
                    strLength.value = it.length
                }
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .height(200.dp),
            textStyle = TextStyle(fontSize = 10.sp),
            decorationBox = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The inner text field is drawn first and the hint after it in the same Box,
                    // so the hint overlays the empty field at the top-left.
                    it()
                    // The hint shows only while the text is empty and disappears as soon as one
                    // character is accepted.
                    if (strMsg.value.isEmpty()) {
                        Text(
                            text = hint,
                            color = Color(0x4D000000),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp
                        )
                    }
                }
            }
        )
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.weight(1f))

            // Renders as "count/400", e.g. "37/400" after 37 accepted characters.
            val strText = "${strLength.value}" + "/400"
            Text(
                text = strText,
                color = Color(0x4D000000),
                fontSize = 10.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 20.sp
            )
        }


    }

}
