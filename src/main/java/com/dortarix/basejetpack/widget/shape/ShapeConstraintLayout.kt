package com.dortarix.basejetpack.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout whose background comes from its shape attributes (see [ShapeHelper]). */
class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val shapeHelper = ShapeHelper(this)

    init {
        shapeHelper.initAttrs(context, attrs).apply()
    }
}
