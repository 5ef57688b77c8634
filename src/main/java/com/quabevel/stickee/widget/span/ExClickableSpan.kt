package com.quabevel.stickee.widget.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link drawn in [color] without an underline; a tap runs [onClick].
 */
class ExClickableSpan(private val color: Int, private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
