package com.dortarix.basejetpack.net

/**
 * A response whose code is not a success: [code] and [msg] are the server's own.
 */
class ApiException(val code: Int, val msg: String) : RuntimeException(msg)
