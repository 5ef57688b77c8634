/*
 * Draws the image through a clip path rebuilt from the view's current size on each draw, then
 * strokes the border along the same shape. The shape and border settings are read once from XML
 * attributes and stay fixed afterwards. rect and clip are reused across draws so onDraw allocates
 * no new objects.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.quabevel.stickee.R

/**
 * An avatar: the image clipped to a circle (aiv_isCircle, the default) or to a rectangle with
 * rounded corners (aiv_CornerRadius), with an optional border (aiv_ShowBoarder, aiv_BoarderWidth,
 * aiv_BoarderColor) drawn inside the edge.
 */
class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val isCircle: Boolean
    private val cornerRadius: Float
    private val showBorder: Boolean
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val clip = Path()
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView)
        isCircle = a.getBoolean(R.styleable.AvatarImageView_aiv_isCircle, true)
        cornerRadius = a.getDimension(R.styleable.AvatarImageView_aiv_CornerRadius, 0f)
        showBorder = a.getBoolean(R.styleable.AvatarImageView_aiv_ShowBoarder, false)
        // A width of 0 turns the border off even when aiv_ShowBoarder is true, because onDraw
        // draws only a positive stroke width.
        borderPaint.strokeWidth = a.getDimension(R.styleable.AvatarImageView_aiv_BoarderWidth, 0f)
        borderPaint.color = a.getColor(R.styleable.AvatarImageView_aiv_BoarderColor, Color.WHITE)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Taken from the current size on each draw, so a resize needs no separate handling.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.rewind()
        addShape(clip)
        // save and restore confine the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        if (showBorder && borderPaint.strokeWidth > 0) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view. A 4 px border on a 100 px square is stroked on a circle of
            // radius 48.
            val half = borderPaint.strokeWidth / 2
            rect.inset(half, half)
            clip.rewind()
            addShape(clip)
            canvas.drawPath(clip, borderPaint)
        }
    }

    private fun addShape(path: Path) {
        // The circle uses the shorter side, so a non-square view shows a centred circle rather
        // than an oval.
        if (isCircle) path.addCircle(rect.centerX(), rect.centerY(), minOf(rect.width(), rect.height()) / 2, Path.Direction.CW)
        else path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
