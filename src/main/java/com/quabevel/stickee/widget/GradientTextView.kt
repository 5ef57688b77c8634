/*
 * Paints its text with a horizontal two-colour gradient shader while the view is enabled. It also
 * builds its text colour state list from colours read through ShapeHelper. In init, the
 * ExposeListener callback fills the four colour fields, and createTextColor then turns the
 * non-transparent ones into state/colour pairs. The gradient is cached: getGradient builds it
 * lazily, and onLayout replaces it whenever the bounds change. setEnabled and setSelected put that
 * shader on the text paint or remove it.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.dortarix.basejetpack.R
import com.dortarix.basejetpack.widget.shape.ShapeHelper

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val shapeHelper = ShapeHelper(this)
    /**
     * Each colour starts at 0, which equals Color.TRANSPARENT, so a colour that was never assigned
     * is treated by createTextColor as absent.
     */
    private var textNormalColor = 0
    private var textPressedColor = 0
    private var textDisableColor = 0
    private var textSelectedColor = 0
    private var gradient: LinearGradient? = null

    /**
     * Builds the cached gradient on first use from measuredWidth at that moment; the cached
     * instance is kept until onLayout sees changed bounds and replaces it.
     */
    private fun getGradient(): LinearGradient {
        if (gradient == null) {
            gradient = LinearGradient(
                0f, 0f, measuredWidth.toFloat(), 0f,
                intArrayOf(0xfff09ea6.toInt(), 0xffbd80fc.toInt()), null, Shader.TileMode.CLAMP
            )
        }
        return gradient!!
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the gradient whenever the bounds changed, so it follows the current width; it is
        // drawn only while enabled.
        if (changed) {
            gradient = LinearGradient(
                0f, 0f, this.width.toFloat(), 0f,
                intArrayOf(0xfff09ea6.toInt(), 0xffbd80fc.toInt()), null, Shader.TileMode.CLAMP
            )
            if (isEnabled) paint.shader = gradient
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // With the shader cleared, the paint draws with the plain text colour, such as the disable
        // colour from createTextColor.
        paint.shader = if (isEnabled) getGradient() else null
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Deselecting clears the shader only if the view is also disabled.
        paint.shader = if (isSelected || isEnabled) getGradient() else null
    }

    init {
        // createTextColor reads the fields assigned in expose, so setTextColor must stay after
        // this call chain.
        shapeHelper
            .initAttrs(context, attrs, object : ShapeHelper.ExposeListener {
                override fun expose(a: TypedArray) {
                    textNormalColor = a.getColor(
                        R.styleable.ShapeView_shapeTextNormalColor,
                        Color.BLACK
                    )
                    textPressedColor =
                        a.getColor(R.styleable.ShapeView_shapeTextPressedColor, Color.TRANSPARENT)
                    textDisableColor =
                        a.getColor(R.styleable.ShapeView_shapeTextDisableColor, Color.TRANSPARENT)
                    textSelectedColor =
                        a.getColor(R.styleable.ShapeView_shapeTextSelectedColor, Color.TRANSPARENT)
                }
            })
            .apply()

        includeFontPadding = false

        setTextColor(createTextColor())
    }

    /**
     * ColorStateList returns the first entry whose spec matches, so insertion order is priority:
     * pressed, then disabled, then selected, then the empty spec. The empty spec matches every
     * state, so it has to come last as the fallback. Example: with pressed, selected and normal
     * set, a view that is both pressed and selected shows the pressed colour.
     */
    private fun createTextColor(): ColorStateList {
        val colorMap: MutableMap<IntArray, Int> = LinkedHashMap()
        if (isNotTransparent(textPressedColor)) {
            colorMap[intArrayOf(android.R.attr.state_pressed)] = textPressedColor
        }

        if (isNotTransparent(textDisableColor)) {
            // A negated state attribute matches when that state is absent, so this entry applies
            // whenever the view is not enabled.
            colorMap[intArrayOf(-android.R.attr.state_enabled)] = textDisableColor
        }

        if (isNotTransparent(textSelectedColor)) {
            colorMap[intArrayOf(android.R.attr.state_selected)] = textSelectedColor
        }

        if (isNotTransparent(textNormalColor)) {

            colorMap[intArrayOf()] = textNormalColor
        }

        val states = Array(colorMap.size) { IntArray(0) }
        for (i in states.indices) {
            states[i] = IntArray(1)
        }
        val colors = IntArray(colorMap.size)
        var index = 0
        // LinkedHashMap iterates in insertion order, so the priority order built above carries
        // over into the parallel states and colors arrays.
        for ((key, value) in colorMap) {
            val state = key
            val color = value
            states[index] = state
            colors[index] = color
            index++
        }
        return ColorStateList(states, colors)
    }

    private fun isNotTransparent(color: Int): Boolean {
        return color != Color.TRANSPARENT
    }
}
