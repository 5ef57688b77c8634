/*
 * Wraps a Kotlin function as an androidx lifecycle Observer, passing each changed value to it;
 * equality and hashing use the wrapped function, so wrappers of one function compare equal.
 */
package com.quabevel.stickee.ui.post

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class PostInfoFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * Another object is equal only if it is both an Observer and a FunctionAdapter whose delegate
     * equals this function.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
