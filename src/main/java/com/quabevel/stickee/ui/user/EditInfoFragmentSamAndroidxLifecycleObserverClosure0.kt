/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value to it, taking equality from
 * the wrapped function so two wrappers of one lambda count as one observer.
 */
package com.quabevel.stickee.ui.user

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EditInfoFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    // Equal when both adapters wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the wrapped function, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
