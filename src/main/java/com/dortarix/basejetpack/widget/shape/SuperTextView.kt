/*
 * Builds the view's background through ShapeHelper. It reads its own text and icon attributes from
 * the same ShapeView array through the expose hook, before the helper recycles the array and
 * applies the background. Text colours form one state list, rebuilt whenever the normal colour is
 * set. Each icon gets its bounds and tint in icon before it is placed.
 */
package com.dortarix.basejetpack.widget.shape

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dortarix.basejetpack.R

/**
 * A text view with a shape background (see [ShapeHelper]), text colours by state and icons on its
 * four sides, each with its own size and tint colours by state. shapeGravity takes the values of
 * android.view.Gravity.
 */
class SuperTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Public so callers can change the background through its setters and apply.
     */
    val shapeHelper = ShapeHelper(this)
    private var textNormalColor = 0
    private var textPressedColor = 0
    private var textDisableColor = 0
    private var textSelectedColor = 0

    init {
        shapeHelper.initAttrs(context, attrs, object : ShapeHelper.ExposeListener {
            override fun expose(a: TypedArray) {
                // Defaults to the colour already set, so a view giving only a pressed colour keeps
                // its android:textColor for every other state.
                textNormalColor = a.getColor(R.styleable.ShapeView_shapeTextNormalColor, currentTextColor)
                textPressedColor = a.getColor(R.styleable.ShapeView_shapeTextPressedColor, 0)
                textDisableColor = a.getColor(R.styleable.ShapeView_shapeTextDisableColor, 0)
                textSelectedColor = a.getColor(R.styleable.ShapeView_shapeTextSelectedColor, 0)
                // The text colour is only replaced when some text colour attribute is present.
                if (intArrayOf(
                        R.styleable.ShapeView_shapeTextNormalColor, R.styleable.ShapeView_shapeTextPressedColor,
                        R.styleable.ShapeView_shapeTextDisableColor, R.styleable.ShapeView_shapeTextSelectedColor
                    ).any { a.hasValue(it) }
                ) updateTextColor()
                // The relative order is start, top, end, bottom; these drawables are drawn at the
                // bounds that icon gave them.
                setCompoundDrawablesRelative(
                    icon(a, R.styleable.ShapeView_shapeStartIcon, R.styleable.ShapeView_shapeStartIconSize,
                        R.styleable.ShapeView_shapeStartIconNormalColor, R.styleable.ShapeView_shapeStartIconPressedColor,
                        R.styleable.ShapeView_shapeStartIconDisableColor, R.styleable.ShapeView_shapeStartIconSelectedColor),
                    icon(a, R.styleable.ShapeView_shapeTopIcon, R.styleable.ShapeView_shapeTopIconSize,
                        R.styleable.ShapeView_shapeTopIconNormalColor, R.styleable.ShapeView_shapeTopIconPressedColor,
                        R.styleable.ShapeView_shapeTopIconDisableColor, R.styleable.ShapeView_shapeTopIconSelectedColor),
                    icon(a, R.styleable.ShapeView_shapeEndIcon, R.styleable.ShapeView_shapeEndIconSize,
                        R.styleable.ShapeView_shapeEndIconNormalColor, R.styleable.ShapeView_shapeEndIconPressedColor,
                        R.styleable.ShapeView_shapeEndIconDisableColor, R.styleable.ShapeView_shapeEndIconSelectedColor),
                    icon(a, R.styleable.ShapeView_shapeBottomIcon, R.styleable.ShapeView_shapeBottomIconSize,
                        R.styleable.ShapeView_shapeBottomIconNormalColor, R.styleable.ShapeView_shapeBottomIconPressedColor,
                        R.styleable.ShapeView_shapeBottomIconDisableColor, R.styleable.ShapeView_shapeBottomIconSelectedColor)
                )
                // Padding and gravity change only when their attributes are present.
                if (a.hasValue(R.styleable.ShapeView_shapeIconPadding)) {
                    compoundDrawablePadding = a.getDimensionPixelSize(R.styleable.ShapeView_shapeIconPadding, 0)
                }
                if (a.hasValue(R.styleable.ShapeView_shapeGravity)) {
                    gravity = a.getInt(R.styleable.ShapeView_shapeGravity, gravity)
                }
            }
        }).apply()
    }

    /**
     * Rebuilds the list with the other state colours as last read, and does nothing when every
     * colour, this one too, is 0.
     */
    fun setTextNormalColor(color: Int) {
        textNormalColor = color
        updateTextColor()
    }

    private fun updateTextColor() {
        ShapeHelper.stateColors(textNormalColor, textPressedColor, textDisableColor, textSelectedColor)
            ?.let { setTextColor(it) }
    }

    private fun icon(a: TypedArray, icon: Int, size: Int, normal: Int, pressed: Int, disable: Int, selected: Int): Drawable? {
        // mutate gives this drawable its own state, so the tint set here does not reach other
        // drawables from the same resource.
        val d = a.getDrawable(icon)?.mutate() ?: return null
        val s = a.getDimensionPixelSize(size, 0)
        // A size of 24 px gives a 24 by 24 square; without a size, the icon keeps its intrinsic
        // size.
        if (s > 0) d.setBounds(0, 0, s, s) else d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        // The tint is set only when some icon colour is set, and follows the same priority as the
        // text colours.
        ShapeHelper.stateColors(
            a.getColor(normal, 0), a.getColor(pressed, 0), a.getColor(disable, 0), a.getColor(selected, 0)
        )?.let { d.setTintList(it) }
        return d
    }
}
