/*
 * Four Compose pill shapes for user screens: a passive label, an outlined text button, and a pair
 * of dialog buttons, one plain and one gradient. The tappable ones apply clickableNoRipple before
 * padding, so the whole padded area responds, with no ripple.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quabevel.stickee.ext.clickableNoRipple

/**
 * A light blue pill label, such as a topic or the follow mark on a shielded post; it takes no taps.
 */
@Composable
fun CusButton(text: String, fontSize: TextUnit = 12.sp) {
    // Background comes before padding, so the tint fills the padded area inside the 16dp rounded
    // corners.
    Text(
        text = text,
        modifier = Modifier
            .background(Color(0xFFF2F3FF), RoundedCornerShape(16.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color(0xFF5686FF),
        fontSize = fontSize,
        fontWeight = FontWeight.W400
    )
}

/**
 * A grey outlined pill button with text of size [sp].
 */
@Composable
fun CusButton1(text: String, sp: TextUnit, onClick: () -> Unit) {
    // Clickable and border wrap the padding, so a tap anywhere inside the outline counts; the text
    // size comes from sp with no default.
    Text(
        text = text,
        modifier = Modifier
            .clickableNoRipple { onClick() }
            .border(0.5.dp, Color(0xFFC9CDD4), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color(0xFF4E5969),
        fontSize = sp,
        fontWeight = FontWeight.W400
    )
}

/**
 * A white round-ended button, the plain choice (e.g. cancel) beside a CommitButton.
 */
@Composable
fun CusButton2(
    text: String,
    modifier: Modifier = Modifier,
    paddingHorizontal: Dp,
    paddingVertical: Dp,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) is a percentage, so the ends are half circles at any height; the
    // caller's modifier comes first, so a size set there frames the white fill.
    Box(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(50))
            .clickableNoRipple { onClick() }
            .padding(horizontal = paddingHorizontal, vertical = paddingVertical)
    ) {
        // The text is centred, so a width given by the caller leaves it in the middle.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF4E5969),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * The gradient submit button. While [canClick] is false it shows at half alpha and ignores taps.
 */
@Composable
fun CommitButton(
    text: String,
    modifier: Modifier = Modifier,
    borderRadius: Dp,
    paddingVertical: Dp,
    canClick: Boolean,
    onClick: () -> Unit,
) {
    // Alpha wraps the whole box, text included; a tap while canClick is false is still taken but
    // calls nothing.
    Box(
        modifier = modifier
            .alpha(if (canClick) 1f else 0.5f)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFF09EA6), Color(0xFFBD80FC))),
                RoundedCornerShape(borderRadius)
            )
            .clickableNoRipple { if (canClick) onClick() }
            .padding(horizontal = 20.dp, vertical = paddingVertical)
    ) {
        // The text is centred in the gradient box, as in CusButton2.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    }
}
