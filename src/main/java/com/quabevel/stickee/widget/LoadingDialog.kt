/*
 * Shows a modal dialog with a ring of eight dots whose sizes rise and fall in a travelling wave.
 * An infinite transition moves a phase linearly from 0 to 2π every 2000 ms and restarts. On each
 * frame, every dot's radius comes from that phase plus its position on the ring, and its alpha
 * comes from its radius.
 */
package com.quabevel.stickee.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import kotlin.math.cos
import kotlin.math.sin

@Composable
fun LoadingDialog() {
    // The dismiss request is ignored, so back presses and outside taps do not close the dialog; it
    // stays until LoadingDialog leaves composition.
    Dialog(onDismissRequest = { }) {
        CustomCircularProgress()
    }
}

/**
 * 自定义圆环进度条，圆点依次缩放并渐变
 */
@Composable
fun CustomCircularProgress() {
    val infiniteTransition = rememberInfiniteTransition("infinite")

    val globalTime by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * Math.PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "global_time"
    )

    val segments = 8

    Canvas(modifier = Modifier.size(100.dp)) {
        val cx = size.width / 2
        val cy = size.height / 2
        // Places the ring a third of the smaller canvas side from the centre, which keeps even the
        // largest dots inside the 100 dp canvas.
        val radius = size.minDimension / 3

        for (i in 0 until segments) {
            val angle = 2 * Math.PI * i / segments
            val x = cx + radius * cos(angle).toFloat()
            val y = cy + radius * sin(angle).toFloat()

            // wave runs from 0.5 to 1.5. Each dot is offset by π/4, so the peak moves to higher i
            // as time grows, clockwise on screen. Example: at time π/2, dot 4 peaks (sin(π/2) =
            // 1).
            val wave = 1 + sin(-globalTime + i * (2 * Math.PI / segments)).toFloat() * 0.5f

            // Dot radius in pixels, from 7.5 up to 22.5.
            val circleSize = wave * 15f
            // 圆点越大越不透明
            val alpha = (circleSize / 22.5f).coerceIn(0.3f, 1f)

            // A linearGradient without start and end spans the whole drawing area, so each dot
            // shows the slice of the pink-to-purple gradient at its position.
            this.drawCircle(
                brush = Brush.linearGradient(
                    listOf(
                        Color(0xFFF09EA6),
                        Color(0xFFBD80FC)
                    ).map { it.copy(alpha) }
                ),
                radius = circleSize,
                center = Offset(x, y)
            )
        }
    }
}
