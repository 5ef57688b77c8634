/*
 * Maps each Preferences snapshot to its value under key and emits it downstream.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RegionCodeCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null when key is unset.
        collector.emit(value[key] as T)
    }
}
