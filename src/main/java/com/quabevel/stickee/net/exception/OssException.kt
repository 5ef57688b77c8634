package com.quabevel.stickee.net.exception

/**
 * An OSS upload that did not answer 200; [code] is the status it gave.
 */
class OssException(val code: Int, msg: String) : Exception(msg)
