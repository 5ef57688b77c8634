package com.quabevel.stickee.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list or grid: padding around the whole content and spacing between items, in px.
 * A grid gives every column the same width, e.g. 3 columns with 32 px side padding and 14 px
 * spacing take about (32 + 32 + 2 × 14) / 3 px of each cell.
 */
class SpacingDecoration private constructor() : RecyclerView.ItemDecoration() {
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0
    private var spacing = 0

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    fun setSpacing(spacing: Int) = apply { this.spacing = spacing }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val span = manager.spanCount
                val column = position % span
                // Column c starts c cell widths (total / span) in; its left offset is what the
                // padding and the spacings before it put there beyond that.
                val total = left + right + (span - 1) * spacing
                outRect.set(
                    left + column * spacing - column * total / span, if (position < span) top else spacing,
                    (column + 1) * total / span - left - column * spacing, if (position / span == last / span) bottom else 0
                )
            }
            is LinearLayoutManager -> if (manager.orientation == RecyclerView.VERTICAL) {
                outRect.set(left, if (position == 0) top else spacing, right, if (position == last) bottom else 0)
            } else {
                outRect.set(if (position == 0) left else spacing, top, if (position == last) right else 0, bottom)
            }
        }
    }

    companion object {
        fun newDecoration() = SpacingDecoration()
    }
}
