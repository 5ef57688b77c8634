package com.dortarix.basejetpack.ext

import com.google.gson.Gson

fun Any?.bean2Json(): String = Gson().toJson(this)

/** 1 is true. */
fun Int?.toBoolean() = this == 1

fun Boolean.toInt() = if (this) 1 else 0

/** Replaces the alpha of this colour with [alpha] (0-255). */
fun Int.addAlphaToColor(alpha: Int) = (this and 0xFFFFFF) or (alpha shl 24)

fun String.isChinese() = isNotEmpty() && all { it in '\u4e00'..'\u9fa5' }

/** A mainland China mobile number, without the country code. */
fun String.isMobile86() = matches(Regex("1[3-9]\\d{9}"))

/** A UK mobile number, without the country code and the leading 0. */
fun String.isMobile44() = matches(Regex("7\\d{9}"))
