/*
 * Lets a ConstraintLayout report taps that land above or below a bound target view. While a target
 * is bound, onInterceptTouchEvent takes every event whose raw y falls outside the target's
 * vertical span, away from the children. The layout's own onTouchEvent then receives it, and on
 * ACTION_DOWN invokes the callback and unbinds the target. Nothing is detected until
 * bindTargetView is called, and unbindTargetView clears the target and the callback together.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class OutsideTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var targetView: View? = null
    private var onClickOutside: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        targetView?.let {
            // 检查触摸事件是否在目标视图内
            val x = event.x
            val y = event.rawY

            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val targetX = location[0]
            val targetY = location[1]
            val targetWidth = it.width
            val targetHeight = it.height

            // Only a down event fires the callback; returning true consumes it, so the rest of
            // that gesture comes to this layout.
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only vertical bounds are compared: both y and targetY are on-screen
                // coordinates.
                if (y < targetY || y > targetY + targetHeight) {
                    // 触摸事件在目标视图外，执行回调操作
                    onClickOutside?.invoke()
                    // Unbinding makes the callback fire once per binding; afterwards both touch
                    // methods fall back to the default ConstraintLayout handling.
                    unbindTargetView()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When a target is bound, the result is true only for a y outside its span. Example: a
        // target at screen y 400 with height 200 gives up a touch at raw y 650 to this layout. A
        // touch at 500, or exactly at 400 or 600, still reaches the children.
        return if (targetView == null) {
            super.onInterceptTouchEvent(event)
        } else {
            event.x.let { x ->
                val y = event.rawY

                val location = IntArray(2)
                targetView!!.getLocationOnScreen(location)
                val targetX = location[0]
                val targetY = location[1]
                val targetWidth = targetView!!.width
                val targetHeight = targetView!!.height

                (y < targetY || y > targetY + targetHeight)
            }
        }
    }

    /**
     * Replaces any earlier binding. The target's position is read again on every event, so the
     * target may move after it is bound.
     */
    fun bindTargetView(targetView: View, onClickOutside: () -> Unit) {
        this.targetView = targetView
        this.onClickOutside = onClickOutside
    }

    fun unbindTargetView() {
        targetView = null
        onClickOutside = null
    }
}
