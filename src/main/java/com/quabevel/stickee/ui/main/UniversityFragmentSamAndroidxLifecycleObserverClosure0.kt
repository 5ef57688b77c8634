/*
 * Wraps a Kotlin function as an androidx Observer, so each onChanged call forwards its value,
 * possibly null, to that function. Equality and hashing go through the wrapped function.
 */
package com.quabevel.stickee.ui.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class UniversityFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (t: T?) -> Unit
): Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        val isObserverAndFunctionAdapter =
            other is Observer<*> && other is FunctionAdapter
        return if (isObserverAndFunctionAdapter) {
            // Any other Observer that is also a FunctionAdapter and wraps an equal function counts
            // as equal, even if it is a different wrapper instance.
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hashes the function so the result stays consistent with equals.
        return getFunctionDelegate().hashCode()
    }

}
