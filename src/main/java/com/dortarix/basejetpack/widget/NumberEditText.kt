/*
 * Keeps the text as groups of digits split by single spaces. Each text change runs format, which
 * drops non-digits, keeps at most as many digits as the groups hold, and rebuilds the string.
 * setFormatArr sets the groups and a matching length limit, then reformats the current text.
 */
package com.dortarix.basejetpack.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * An edit text for digits shown in groups: with [setFormatArr] (3, 4, 4) it shows 13812345678 as
 * "138 1234 5678", and takes no more digits than the groups hold.
 */
class NumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var formatArr = intArrayOf()
    private var formatting = false

    init {
        doAfterTextChanged { it?.let(::format) }
    }

    fun setFormatArr(arr: IntArray) {
        formatArr = arr
        // The limit counts the digits plus one space between each pair of groups: (3, 4, 4) allows
        // 11 + 2 = 13 characters.
        filters = arrayOf(InputFilter.LengthFilter(arr.sum() + arr.size - 1))
        text?.let(::format)
    }

    private fun format(s: Editable) {
        if (formatting || formatArr.isEmpty()) return
        val digits = s.filter { it.isDigit() }.take(formatArr.sum())
        val grouped = StringBuilder()
        var i = 0
        for (n in formatArr) {
            if (i >= digits.length) break
            if (i > 0) grouped.append(' ')
            grouped.append(digits, i, minOf(i + n, digits.length))
            i += n
        }
        if (grouped.toString() == s.toString()) return
        // The flag stops the text change that this replace raises from running format again.
        formatting = true
        s.replace(0, s.length, grouped)
        formatting = false
        setSelection(length())
    }
}
