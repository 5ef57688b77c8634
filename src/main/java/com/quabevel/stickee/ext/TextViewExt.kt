/*
 * Passes the text's emptiness to applyGone; call it again after each text change.
 */
package com.quabevel.stickee.ext

import android.widget.TextView
import com.dortarix.basejetpack.ext.applyGone

fun TextView.checkEmpty() {
    applyGone(text.isEmpty())
}
