/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight to it.
 */
package com.quabevel.stickee.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class Module04FragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {


    override val functionDelegate: Function<*>
        get() = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Adapters that wrap the same function count as equal, and hashCode uses the same function, so
     * separate wrappers of one lambda match in hashed collections.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
