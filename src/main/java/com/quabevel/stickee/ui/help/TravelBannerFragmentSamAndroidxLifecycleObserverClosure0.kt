/*
 * Wraps a Kotlin function as an androidx lifecycle Observer and passes each changed value to it,
 * with equality and hashing taken from the wrapped function.
 */
package com.quabevel.stickee.ui.help

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TravelBannerFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashing the same delegate that equals compares keeps equal adapters' hash codes equal.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
