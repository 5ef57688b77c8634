package com.quabevel.stickee.im

/**
 * A failure reported by the IM SDK, with its code and message.
 */
class YxException(val code: Int, val msg: String) : Throwable(msg)
