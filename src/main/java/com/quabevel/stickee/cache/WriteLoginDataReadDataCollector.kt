/*
 * Maps each Preferences snapshot to the entry under key, cast to T, and emits it to the wrapped
 * collector.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class WriteLoginDataReadDataCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: Preferences.Key<Any?>
) : FlowCollector<Any> {
    /**
     * The cast to T is unchecked, so when the key is absent null is forwarded.
     */
    override suspend fun emit(value: Any) {
        collector.emit((value as Preferences).get(key) as T)
    }
}
