/*
 * Holds the background settings of one view, filled from its ShapeView attributes by initAttrs or
 * changed by the setters, and builds a new GradientDrawable from them in apply. The gradient, when
 * its start or end colour is set, takes the place of the state fill. The stroke is added only with
 * a positive width, and a ripple, when asked for, wraps the shape.
 */
package com.dortarix.basejetpack.widget.shape

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import com.dortarix.basejetpack.R

/**
 * Draws a view's background from the shape attributes (the ShapeView styleable): corners, a fill
 * of state colours or a gradient, a stroke of state colours, an optional ripple. A colour of 0 is
 * "not set". Setters change the values; [apply] sets the background anew.
 */
class ShapeHelper(private val view: View) {

    /** Lets the view read its own attributes from the same ShapeView array. */
    interface ExposeListener {
        /**
         * Called by initAttrs after its own reads and before the array is recycled, so the array
         * must not be kept beyond the call.
         */
        fun expose(a: TypedArray)
    }

    private var radius = 0f
    /**
     * Per-corner radii in GradientDrawable's order, an x and y pair for each of top-left,
     * top-right, bottom-right and bottom-left; null when no corner attribute is set.
     */
    private var radii: FloatArray? = null
    private var normalColor = 0
    private var pressedColor = 0
    private var disableColor = 0
    private var selectedColor = 0
    private var focusedColor = 0
    private var gradientStartColor = 0
    private var gradientCenterColor = 0
    private var gradientEndColor = 0
    private var gradientAngle = 0
    private var gradientUseLevel = false
    /**
     * In pixels; 0 or less draws no stroke.
     */
    private var strokeWidth = 0
    /**
     * A dash width of 0 draws a solid stroke; both values are passed to setStroke as read.
     */
    private var strokeDashWidth = 0f
    private var strokeDashGap = 0f
    private var strokeNormalColor = 0
    private var strokePressedColor = 0
    private var strokeDisableColor = 0
    private var strokeSelectedColor = 0
    private var strokeFocusedColor = 0
    private var strokeCheckedColor = 0
    private var ripple = false

    fun initAttrs(context: Context, attrs: AttributeSet?, listener: ExposeListener? = null): ShapeHelper {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        radius = a.getDimension(R.styleable.ShapeView_shapeCornersRadius, 0f)
        val corners = intArrayOf(
            R.styleable.ShapeView_shapeCornersTopLeftRadius, R.styleable.ShapeView_shapeCornersTopRightRadius,
            R.styleable.ShapeView_shapeCornersBotRightRadius, R.styleable.ShapeView_shapeCornersBotLeftRadius
        )
        if (corners.any { a.hasValue(it) }) {
            // Index it / 2 picks the corner of each x, y pair, and an unset corner takes the
            // common radius: radius 8 with only top-left 16 gives [16, 16, 8, 8, 8, 8, 8, 8].
            radii = FloatArray(8) { a.getDimension(corners[it / 2], radius) }
        }
        normalColor = a.getColor(R.styleable.ShapeView_shapeSelectorNormalColor, 0)
        pressedColor = a.getColor(R.styleable.ShapeView_shapeSelectorPressedColor, 0)
        disableColor = a.getColor(R.styleable.ShapeView_shapeSelectorDisableColor, 0)
        selectedColor = a.getColor(R.styleable.ShapeView_shapeSelectorSelectedColor, 0)
        focusedColor = a.getColor(R.styleable.ShapeView_shapeSelectorFocusedColor, 0)
        gradientStartColor = a.getColor(R.styleable.ShapeView_shapeGradientStartColor, 0)
        gradientCenterColor = a.getColor(R.styleable.ShapeView_shapeGradientCenterColor, 0)
        gradientEndColor = a.getColor(R.styleable.ShapeView_shapeGradientEndColor, 0)
        gradientAngle = a.getInt(R.styleable.ShapeView_shapeGradientAngle, 0)
        gradientUseLevel = a.getBoolean(R.styleable.ShapeView_shapeGradientUseLevel, false)
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shapeStrokeWidth, 0)
        strokeDashWidth = a.getDimension(R.styleable.ShapeView_shapeStrokeDashWidth, 0f)
        strokeDashGap = a.getDimension(R.styleable.ShapeView_shapeStrokeDashGap, 0f)
        strokeNormalColor = a.getColor(R.styleable.ShapeView_shapeStrokeNormalColor, 0)
        strokePressedColor = a.getColor(R.styleable.ShapeView_shapeStrokePressedColor, 0)
        strokeDisableColor = a.getColor(R.styleable.ShapeView_shapeStrokeDisableColor, 0)
        strokeSelectedColor = a.getColor(R.styleable.ShapeView_shapeStrokeSelectedColor, 0)
        strokeFocusedColor = a.getColor(R.styleable.ShapeView_shapeStrokeFocusedColor, 0)
        strokeCheckedColor = a.getColor(R.styleable.ShapeView_shapeStrokeCheckedColor, 0)
        ripple = a.getBoolean(R.styleable.ShapeView_shapeRipple, false)
        // Clickable and elevation are only touched when set, leaving the view's own values
        // otherwise.
        if (a.hasValue(R.styleable.ShapeView_shapeClickable)) {
            view.isClickable = a.getBoolean(R.styleable.ShapeView_shapeClickable, false)
        }
        if (a.hasValue(R.styleable.ShapeView_shapeElevation)) {
            view.elevation = a.getDimension(R.styleable.ShapeView_shapeElevation, 0f)
        }
        listener?.expose(a)
        a.recycle()
        return this
    }

    fun setSelectorNormalColor(color: Int): ShapeHelper {
        normalColor = color
        return this
    }

    fun setGradientStartColor(color: Int): ShapeHelper {
        gradientStartColor = color
        return this
    }

    fun setGradientEndColor(color: Int): ShapeHelper {
        gradientEndColor = color
        return this
    }

    fun apply() {
        val shape = GradientDrawable()
        // Per-corner radii, when any was set, win over the single radius.
        radii?.let { shape.setCornerRadii(it) } ?: shape.setCornerRadius(radius)
        if (gradientStartColor != 0 || gradientEndColor != 0) {
            // A centre stop is added only when set; an unset start or end stays 0, which draws as
            // transparent.
            shape.setColors(if (gradientCenterColor != 0) intArrayOf(gradientStartColor, gradientCenterColor, gradientEndColor)
            else intArrayOf(gradientStartColor, gradientEndColor))
            shape.orientation = orientation(gradientAngle)
            shape.useLevel = gradientUseLevel
        } else {
            shape.setColor(stateColors(normalColor, pressedColor, disableColor, selectedColor, focusedColor))
        }
        if (strokeWidth > 0) {
            shape.setStroke(
                strokeWidth,
                stateColors(strokeNormalColor, strokePressedColor, strokeDisableColor, strokeSelectedColor, strokeFocusedColor, strokeCheckedColor),
                strokeDashWidth, strokeDashGap
            )
        }
        view.background = if (ripple)
            // The ripple colour is the pressed colour, or a fixed default when none is set; with
            // no mask layer, the ripple is masked by the shape itself.
            RippleDrawable(ColorStateList.valueOf(if (pressedColor != 0) pressedColor else 0x1F000000), shape, null)
        else shape
    }

    companion object {
        /**
         * The gradient direction of the enum shapeGradientAngle: its value n is an angle of n*45
         * degrees, counter-clockwise from left-to-right as android:angle counts.
         */
        private fun orientation(n: Int) = when (n % 8) {
            // n % 8 wraps larger values: 2 is 90 degrees, BOTTOM_TOP, and 10 gives the same; a
            // negative n leaves a negative remainder and falls to LEFT_RIGHT.
            1 -> GradientDrawable.Orientation.BL_TR
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.TR_BL
            6 -> GradientDrawable.Orientation.TOP_BOTTOM
            7 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }

        /** The colours set (non-zero) by state, the first matching winning; null when none is set. */
        internal fun stateColors(
            normal: Int, pressed: Int, disable: Int, selected: Int, focused: Int = 0, checked: Int = 0
        ): ColorStateList? {
            // The order of the add calls is the priority: a view both pressed and selected shows
            // the pressed colour, and selected beats checked and focused.
            val states = mutableListOf<IntArray>()
            val colors = mutableListOf<Int>()
            fun add(color: Int, vararg state: Int) {
                if (color == 0) return
                states.add(state)
                colors.add(color)
            }
            add(pressed, android.R.attr.state_pressed)
            // A negative attribute matches when that state is absent, here a view that is not
            // enabled.
            add(disable, -android.R.attr.state_enabled)
            add(selected, android.R.attr.state_selected)
            add(checked, android.R.attr.state_checked)
            add(focused, android.R.attr.state_focused)
            // Normal goes last with an empty state set, which matches any state; with pressed red,
            // normal white and the rest 0, the list is [[pressed], []] to [red, white], so a
            // disabled view shows white.
            add(normal)
            // Null lets callers keep what the view already has.
            return if (colors.isEmpty()) null else ColorStateList(states.toTypedArray(), colors.toIntArray())
        }
    }
}
