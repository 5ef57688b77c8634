/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer: onChanged passes each value
 * straight to it, and equality follows the wrapped function.
 */
package com.quabevel.stickee.ui.post

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PostListFragmentSamAndroidxLifecycleObserverClosure0(private val function: ((Any?) -> Unit)) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(data: Any?) {
        function(data)
    }

    override val functionDelegate: Function<*>
        get() = function

    // 两个包装同一函数的观察者视为相等
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function so it agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
