package com.dortarix.basejetpack.ext

import android.content.res.Resources
import android.graphics.Paint
import android.os.SystemClock
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout

/** Runs [block] on a click, ignoring clicks that come within [interval] ms of the last one run. */
fun View.click(interval: Long, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

infix fun View.click(block: (View) -> Unit) = click(500, block)

fun Array<out View>.click(block: (View) -> Unit) = forEach { it.click(block) }

/** Shows the view when [visible], else removes it from the layout. */
fun View.applyVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.applyGone(gone: Boolean = true) = applyVisible(!gone)

fun EditText.applyPasswordType() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
}

fun EditText.applyNumberType() {
    inputType = InputType.TYPE_CLASS_NUMBER
}

/** Shows or hides the password, keeping the cursor at the end. */
fun EditText.switchPasswordVisible() {
    transformationMethod = if (transformationMethod is PasswordTransformationMethod)
        HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    setSelection(length())
}

fun TextView.applyUnderLine(underline: Boolean) {
    paintFlags = if (underline) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

fun TextView.applyStrikeThru(strike: Boolean) {
    paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Stops (or lets again) this child of an AppBarLayout scroll with the content; its scroll flags
 * are kept in the view's tag meanwhile.
 */
fun View.disableScroll(disable: Boolean) {
    val params = layoutParams as AppBarLayout.LayoutParams
    if (disable) {
        if (params.scrollFlags != 0) tag = params.scrollFlags
        params.scrollFlags = 0
    } else {
        (tag as? Int)?.let { params.scrollFlags = it }
    }
    layoutParams = params
}

fun Float.dp2px(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

fun sp2px(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
