package com.dortarix.basejetpack.base.vm

import com.dortarix.basejetpack.net.ApiException
import com.dortarix.basejetpack.net.IResponse

/** Base of the repositories: they unwrap every response with [handleApiData]. */
open class BaseRepository {
    fun <T> handleApiData(resp: IResponse<T>): T = unwrap(resp)
}

/** The data of [resp] when its code is 200, else an [ApiException] with the server's code and message. */
internal fun <T> unwrap(resp: IResponse<T>): T =
    if (resp.code() == 200) resp.data() else throw ApiException(resp.code(), resp.message())
