/*
 * Wraps a Preferences flow so that each upstream element goes to ReadDataMappedCollector together
 * with the key and the downstream collector.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadDataMappedFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Any?>
) : Flow<Any?> {
    /**
     * Each call subscribes to upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ReadDataMappedCollector(collector, key))
    }
}
