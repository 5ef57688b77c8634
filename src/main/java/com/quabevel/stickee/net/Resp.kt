package com.quabevel.stickee.net

import com.dortarix.basejetpack.net.IResponse

/**
 * The form of every answer of the backend: code 200 is a success, any other code carries the message
 * to show.
 */
data class Resp<T>(val code: Int, val msg: String, val data: T) : IResponse<T> {

    fun isSuccess() = code == 200

    override fun code() = code

    override fun message() = msg

    override fun data() = data
}
