/*
 * Forwards each preferences snapshot downstream as the value stored under one key.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// 下游收集器映射
class PreferenceMapCollector(private val collector: FlowCollector<Any?>, private val key: Preferences.Key<Any?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits null.
        collector.emit(value[key])
    }
}
