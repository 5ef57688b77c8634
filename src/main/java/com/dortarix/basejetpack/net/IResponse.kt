/*
 * Exposes a response's status code, message and payload of type T.
 */
package com.dortarix.basejetpack.net

interface IResponse<T> {
    fun code(): Int
    fun message(): String
    fun data(): T
}
