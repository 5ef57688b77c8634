/*
 * A two-case result type in which Success carries data and Failed carries a YxException. The check
 * methods let a caller handle either case in one chain.
 */
package com.quabevel.stickee.im

sealed class YxResult<out T> {
    data class Success<T>(val data: T) : YxResult<T>()
    /**
     * Typed as YxResult<Nothing>, which the out variance makes assignable to YxResult of any T.
     */
    data class Failed(val exception: YxException) : YxResult<Nothing>()

    /**
     * Runs the callback only for Success and returns this unchanged, so it chains with checkFailed
     * and exactly one of the two callbacks fires per result.
     */
    fun checkSuccess(success: (data: T) -> Unit): YxResult<T> {
        if (this is Success) {
            success(data)
        }
        return this
    }

    fun checkFailed(failed: (exception: YxException) -> Unit): YxResult<T> {
        if (this is Failed) {
            failed(exception)
        }
        return this
    }
}
