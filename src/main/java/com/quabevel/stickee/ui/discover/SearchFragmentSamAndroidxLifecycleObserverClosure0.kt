/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer, passing each changed value
 * straight to that function.
 */
package com.quabevel.stickee.ui.discover

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any Observer that is also a FunctionAdapter over an equal function; hashCode uses
     * the same delegate, so equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
