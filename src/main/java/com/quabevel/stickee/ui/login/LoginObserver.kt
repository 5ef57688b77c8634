/*
 * Wraps a function as a LiveData Observer that forwards each value to it, taking its identity from
 * that function.
 */
package com.quabevel.stickee.ui.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LoginObserver(
    private val function: (value: Any?) -> Unit
) : Observer<Any>, FunctionAdapter {

    override fun onChanged(value: Any) {
        function.invoke(value)
    }

    /**
     * Two wrappers of one function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter && function == other.functionDelegate
    }

    override val functionDelegate = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
