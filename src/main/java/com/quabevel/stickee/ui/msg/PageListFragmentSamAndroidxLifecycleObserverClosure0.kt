/*
 * Wraps a one-argument function as an Observer whose onChanged forwards each value to it; equality
 * and hash code come from the wrapped function, so two wrappers around the same function count as
 * equal.
 */
package com.quabevel.stickee.ui.msg

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// 将 Kotlin 函数适配为 LiveData 的 Observer
internal class PageListFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observer and FunctionAdapter can match; anything else,
        // including null, gives false.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
