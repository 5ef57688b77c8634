package com.quabevel.stickee.utils

import java.security.MessageDigest

object MD5Util {
    /**
     * The MD5 of [text]'s UTF-8 bytes as 32 lower-case hex digits.
     */
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
