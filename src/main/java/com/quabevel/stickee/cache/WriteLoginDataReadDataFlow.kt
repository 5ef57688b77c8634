/*
 * String flow over a Preferences flow that passes each upstream element to
 * WriteLoginDataReadDataCollector, which extracts key.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WriteLoginDataReadDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Any?>
) : Flow<String> {
    /**
     * Each call starts a new upstream collection, which the caller's firstOrNull ends after one
     * element.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(WriteLoginDataReadDataCollector(collector, key))
    }
}
