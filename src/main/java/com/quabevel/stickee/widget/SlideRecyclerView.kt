package com.quabevel.stickee.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView whose rows slide left under a horizontal drag to show what a row lays out past its
 * right edge (item_message_conversation_recycler's tv_delete). A row released past half of it
 * stays open; one row is open at a time, and a touch outside its button, or [closeMenu], closes it.
 */
class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** The row touched last, which may be open */
    private var row: View? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var sliding = false

    /** How far the row's children reach past its right edge */
    private val View.menuWidth
        get() = ((this as? ViewGroup)?.children?.maxOfOrNull { it.right } ?: 0).minus(width).coerceAtLeast(0)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastX = e.x
                sliding = false
                val touched = findChildViewUnder(e.x, e.y)
                val open = row?.takeIf { it.scrollX != 0 }
                row = touched
                if (open != null && (open != touched || e.x - open.left < open.width - open.scrollX)) {
                    settle(open, false)
                    row = null
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                if (row != null && dx > touchSlop && dx > abs(e.y - downY)) {
                    sliding = true
                    lastX = e.x
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val slid = row
        if (!sliding || slid == null) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                slid.scrollTo((slid.scrollX + lastX - e.x).toInt().coerceIn(0, slid.menuWidth), 0)
                lastX = e.x
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                sliding = false
                settle(slid, slid.scrollX > slid.menuWidth / 2)
            }
        }
        return true
    }

    /** Closes the open row at once, e.g. before its data changes. */
    fun closeMenu() {
        row?.scrollTo(0, 0)
        row = null
    }

    /** A recycled row comes back closed. */
    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        child.scrollTo(0, 0)
    }

    private fun settle(view: View, open: Boolean) {
        ObjectAnimator.ofInt(view, "scrollX", if (open) view.menuWidth else 0).setDuration(200).start()
    }
}
