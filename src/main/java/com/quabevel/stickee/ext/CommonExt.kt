/*
 * Small shared helpers for naming files, compressing bitmaps to JPEG, labelling second-based
 * timestamps with relative times, formatting counts and two-digit numbers, toggling view
 * visibility, making a Compose click without ripple, and finding the first fragment behind a
 * context. Both time formatters rely on todayStart, so today, the day before and the day before
 * that are split on local-midnight boundaries. None of these functions keep state between calls.
 */
package com.quabevel.stickee.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quabevel.stickee.cache.GlobalCache
import com.dortarix.basejetpack.utils.DateUtils
import com.quabevel.stickee.utils.MD5Util
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Takes the text after the last dot anywhere in the path, or "" when there is no dot; for example
 * "/a/b.jpg" gives "jpg".
 */
fun File.getSuffix() = path.substringAfterLast(".", "")

fun File.createUniqueName(): String {
    // Mixing the account, the current milliseconds and a random UUID keeps two calls in the same
    // millisecond distinct; only the receiver's suffix survives, so "x.png" becomes "<md5>.png".
    return MD5Util.encode(GlobalCache.account + System.currentTimeMillis() + UUID.randomUUID()) + "." + this.getSuffix()
}

fun bmpToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
    val output = ByteArrayOutputStream()
    // The bytes are copied out before the optional recycle, so the result stays valid after the
    // bitmap is freed.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
    val result = output.toByteArray()
    if (needRecycle) {
        bitmap.recycle()
    }
    try {
        output.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return result
}

/** The start of the current day in this device's time zone (ms). */
fun todayStart(): Long {
    val now = System.currentTimeMillis()
    val offset = TimeZone.getDefault().getOffset(now)
    // Shifts now into local time, truncates to whole days of 86400000 ms, then shifts back; with
    // an offset of +8 h (28800000), any local time gives the UTC instant of local 00:00 that day.
    return (now + offset) / 86400000L * 86400000L - offset
}

fun Int.time2Format1(): String {
    // The receiver is epoch seconds, so diff is in seconds, while todayStart is in ms; the
    // branches below multiply by 1000L so the product is a Long and cannot overflow Int.
    val diff = System.currentTimeMillis() / 1000 - this
    // start of the current day (ms)
    val todayStart = todayStart()
    // Branch order matters: under 60 s, under an hour shown as minutes (diff 150 gives 2), the
    // rest of today as hours, then the calendar day before, the one before that, the same year
    // without the year, and otherwise the full date.
    return when {
        diff < 60L -> "刚刚"
        diff < 3600L -> "${diff / 60}分钟前"
        this * 1000L > todayStart -> "${diff / 3600}小时前"
        this * 1000L >= todayStart - 86400000L -> "昨天"
        this * 1000L >= todayStart - 172800000L -> "前天"
        // Date.year is offset from 1900 on both sides, so equality still means the same calendar
        // year.
        Date(this * 1000L).year == Date().year -> DateUtils.format("MM-dd", this * 1000L)
        else -> DateUtils.format("yyyy-MM-dd", this * 1000L)
    }
}

fun Int.time2Format2(): String {
    val diff = System.currentTimeMillis() / 1000 - this
    // start of the current day (ms)
    val todayStart = todayStart()
    // Same branch order as time2Format1, but the older cases also append HH:mm.
    return when {
        diff < 60L -> "刚刚"
        diff < 3600L -> "${diff / 60}分钟前"
        this * 1000L > todayStart -> "${diff / 3600}小时前"
        this * 1000L >= todayStart - 86400000L -> "昨天${DateUtils.format("HH:mm", this * 1000L)}"
        this * 1000L >= todayStart - 172800000L -> "前天${DateUtils.format("HH:mm", this * 1000L)}"
        Date(this * 1000L).year == Date().year -> DateUtils.format("MM-dd HH:mm", this * 1000L)
        else -> DateUtils.format("yyyy-MM-dd HH:mm", this * 1000L)
    }
}

fun Int?.formatBigNumber(): String {
    // Null and anything under 1000, negatives included, print unchanged, with null shown as 0.
    if (this == null || this < 1000) return (this ?: 0).toString()
    // 1000..9999 gets one decimal with k (1250 gives 1.3k); 10000 and above counts whole
    // ten-thousands rounded half up (15000 gives 2w+).
    return when (this) {
        in 1000..9999 -> "${BigDecimal.valueOf(this / 1000.0).setScale(1, RoundingMode.HALF_UP)}k"
        else -> "${BigDecimal(this / 10000.0).setScale(0, RoundingMode.HALF_UP)}w+"
    }
}

fun Int?.fillZero(): String {
    // Pads only to a minimum of two characters: 5 gives "05", null gives "00", and 123 is left as
    // is.
    return (this ?: 0).toString().padStart(2, '0')
}

fun String?.fillZero(): String {
    // Null is treated as "" and so becomes "00".
    return (this ?: "").padStart(2, '0')
}

fun Int.toUnreadStr(): String {
    return when {
        // Caps the badge at "99+"; zero or negative counts give "" so nothing is shown.
        this > 99 -> "99+"
        this > 0 -> this.toString()
        else -> ""
    }
}


fun <T : View> T.setVisible(show: Boolean?) = apply {
    // Only true shows the view; false and null both use GONE, so the view also gives up its layout
    // space. apply returns the view for chaining.
    visibility = if (show == true) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier {
    // remember keeps one interaction source across recompositions, and a null indication is what
    // removes the ripple.
    return this.then(Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
        role = null
    ))
}

/**
 * Hilt wraps fragment contexts in FragmentContextWrapper, so the activity is taken from
 * baseContext first. Either way the result is the first fragment in the activity's fragment
 * manager, or null.
 */
fun Context.getCurrentFragment(): Fragment? = if (this is ViewComponentManager.FragmentContextWrapper) {
    (baseContext as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull()
} else {
    (this as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull()
}
