/*
 * Draws an image view with per-corner rounded clipping, an optional stroked border and an optional
 * fixed height-to-width ratio. The constructor reads XML attributes into a shared corner-radius
 * array, an aspect ratio and a border paint. onMeasure uses the ratio, and onDraw uses the radii
 * and the paint. The fluent setters change the same fields, and the changes show up on the next
 * measure or draw pass.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.quabevel.stickee.R

class SuperImageView : AppCompatImageView {

    /**
     * Holds x/y radius pairs in the corner order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private val mRadii = FloatArray(8)
    private val mPath = Path()
    private val mRectF = RectF()
    /**
     * Height divided by width; 0 turns aspect-ratio sizing off.
     */
    private var mAspectRatio = 0f
    private lateinit var mBorderPaint: Paint

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SuperImageView)

        mAspectRatio =
            typedArray.getFloat(R.styleable.SuperImageView_sivAspectRatio, mAspectRatio)

        val topLeftRadius = typedArray.getDimensionPixelOffset(
            R.styleable.SuperImageView_sivTopLeftRadius,
            0
        )
        val topRightRadius = typedArray.getDimensionPixelOffset(
            R.styleable.SuperImageView_sivTopRightRadius,
            0
        )
        val bottomLeftRadius = typedArray.getDimensionPixelOffset(
            R.styleable.SuperImageView_sivBottomLeftRadius,
            0
        )
        val bottomRightRadius = typedArray.getDimensionPixelOffset(
            R.styleable.SuperImageView_sivBottomRightRadius,
            0
        )
        val radius = typedArray.getDimensionPixelOffset(R.styleable.SuperImageView_sivRadius, 0)

        // A non-zero sivRadius overrides all four per-corner attributes.
        if (radius == 0) {
            mRadii.fill(topLeftRadius.toFloat(), 0, 2)
            mRadii.fill(topRightRadius.toFloat(), 2, 4)
            // Indices 4–5 are bottom-right and 6–7 are bottom-left, matching the path's clockwise
            // corner order.
            mRadii.fill(bottomRightRadius.toFloat(), 4, 6)
            mRadii.fill(bottomLeftRadius.toFloat(), 6, 8)
        } else {
            mRadii.fill(radius.toFloat(), 0, mRadii.size)
        }

        // A width of 0 leaves the stroke width at 0, so onDraw skips the border.
        val borderWidth = typedArray.getDimensionPixelSize(R.styleable.SuperImageView_sivBoarderWidth, 0)
        val borderColor = typedArray.getColor(R.styleable.SuperImageView_sivBoarderColor, Color.WHITE)
        typedArray.recycle()

        mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mAspectRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            var height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
            // Only one exact side is scaled. For example, with width exactly 200 and ratio 1.5,
            // height becomes 300. When both sides or neither side is exact, the spec sizes are
            // used unchanged.
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                height = width * mAspectRatio
            } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                width = height / mAspectRatio
            }
            // Adding 0.5 before truncating rounds to the nearest pixel.
            setMeasuredDimension((width + 0.5f).toInt(), (height + 0.5f).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        mRectF.set(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()
        )

        // The clip is applied before super.onDraw so the image is drawn inside the rounded shape.
        // The clip stays active for the border, so only the inner half of the centred stroke
        // shows.
        mPath.run {
            reset()
            addRoundRect(mRectF, mRadii, Path.Direction.CW)
            canvas.clipPath(this)
        }

        super.onDraw(canvas)

        if (mBorderPaint.strokeWidth > 0) {
            // Every corner of the border uses the top-left radius only, whatever the other corners
            // hold.
            canvas.drawRoundRect(mRectF, mRadii[0], mRadii[0], mBorderPaint)
        }
    }

    fun setAspectRatio(aspectRatio: Float): SuperImageView {
        mAspectRatio = aspectRatio
        return this
    }

    fun setRadius(radius: Float): SuperImageView {
        mRadii.fill(radius, 0, mRadii.size)
        return this
    }

    fun setTopLeftRadius(radius: Float): SuperImageView {
        mRadii.fill(radius, 0, 2)
        return this
    }

    fun setTopRightRadius(radius: Float): SuperImageView {
        mRadii.fill(radius, 2, 4)
        return this
    }

    /**
     * Bottom-left is the last pair (6–7), not the third.
     */
    fun setBottomLeftRadius(radius: Float): SuperImageView {
        mRadii.fill(radius, 6, 8)
        return this
    }

    fun setBottomRightRadius(radius: Float): SuperImageView {
        mRadii.fill(radius, 4, 6)
        return this
    }

    /**
     * Changes reach the screen on the next draw; 0 hides the border.
     */
    fun setBorderWidth(borderWidth: Float) {
        mBorderPaint.strokeWidth = borderWidth
    }

    fun setBorderColor(@ColorInt borderColor: Int) {
        mBorderPaint.color = borderColor
    }
}
