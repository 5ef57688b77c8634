/*
 * Converts between epoch milliseconds and date text, building a new SimpleDateFormat on each call
 * with the given zone and locale, and returning a fallback value instead of throwing.
 */
package com.dortarix.basejetpack.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日期格式化工具类
 * 包含各种常用的日期格式化参数
 */
object DateUtils {

    fun format(
        pattern: String = "yyyy/MM/dd",
        time: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault(),
        locale: Locale = Locale.SIMPLIFIED_CHINESE
    ): String {
        // An invalid pattern returns "-" rather than propagating the exception.
        return try {
            val sdf = SimpleDateFormat(pattern, locale)
            sdf.timeZone = timeZone
            sdf.format(Date(time))
        } catch (t: Throwable) {
            "-"
        }
    }

    fun parse(
        pattern: String,
        date: String,
        timeZone: TimeZone = TimeZone.getDefault(),
        locale: Locale = Locale.SIMPLIFIED_CHINESE
    ): Date {
        return try {
            val sdf = SimpleDateFormat(pattern, locale)
            sdf.timeZone = timeZone
            sdf.parse(date)!!
        } catch (t: Throwable) {
            // Bad input returns the current time, which looks the same to callers as a successful
            // parse.
            Date()
        }
    }


}
