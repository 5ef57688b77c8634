/*
 * Switches a text view between two looks, selected and unselected, each with its own text size,
 * colour and weight. Both looks are read from the ScaleTextView styleable attributes in init.
 * setSelected applies the matching set every time it is called. After reading the attributes, init
 * sets the view to unselected, so the view starts in the unselected look whatever text size or
 * colour the layout declares.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.dortarix.basejetpack.ext.sp2px
import com.quabevel.stickee.R

class ScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var mSelectedTextSize: Float = 0f
    private var mUnselectedTextSize: Float = 0f
    private var mSelectedTextColor = Color.BLACK
    private var mUnselectedTextColor = Color.LTGRAY

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScaleTextView
        )
        // getDimensionPixelSize rounds the attribute to whole pixels; the fallbacks are 14 sp and
        // 12 sp converted by sp2px and truncated by toInt.
        mSelectedTextSize = array.getDimensionPixelSize(
            R.styleable.ScaleTextView_stSelectedTextSize,
            sp2px(14f).toInt()
        ).toFloat()
        mUnselectedTextSize = array.getDimensionPixelSize(
            R.styleable.ScaleTextView_stUnselectedTextSize,
            sp2px(12f).toInt()
        ).toFloat()
        // A missing colour attribute keeps the field's initial value, black when selected and
        // light grey when unselected.
        mSelectedTextColor = array.getColor(
            R.styleable.ScaleTextView_stSelectedTextColor,
            mSelectedTextColor
        )
        mUnselectedTextColor = array.getColor(
            R.styleable.ScaleTextView_stUnselectedTextColor,
            mUnselectedTextColor
        )
        // The TypedArray must not be read after recycle, so every attribute is read above.
        array.recycle()

        // The property assignment calls the setSelected override below, which applies the
        // unselected size, colour and normal weight.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // The sizes are already in pixels, so PX units stop them from being scaled a second
            // time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSize)
            setTextColor(mSelectedTextColor)
            // Passing a null typeface makes the view use the default typeface in this style, which
            // replaces any font family set earlier.
            setTypeface(null, Typeface.BOLD)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mUnselectedTextSize)
            setTextColor(mUnselectedTextColor)
            setTypeface(null, Typeface.NORMAL)

        }
    }
}
