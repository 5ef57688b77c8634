/*
 * Maps each upstream preferences snapshot to one key's value through PreferenceMapCollector.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 将 DataStore Preferences 投影为指定 key 的 Flow 值
class PreferenceMapFlow(private val upstream: Flow<Preferences>, private val key: Preferences.Key<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every collect call starts a fresh upstream collection, so the flow is cold.
        upstream.collect(PreferenceMapCollector(collector, key))
    }
}
