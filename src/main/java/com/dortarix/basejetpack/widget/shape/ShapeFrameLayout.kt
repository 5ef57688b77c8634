package com.dortarix.basejetpack.widget.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout whose background comes from its shape attributes (see [ShapeHelper]). */
class ShapeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val shapeHelper = ShapeHelper(this)

    init {
        shapeHelper.initAttrs(context, attrs).apply()
    }
}
