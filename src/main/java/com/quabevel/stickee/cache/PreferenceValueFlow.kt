/*
 * Turns a Preferences flow into a flow of one string key's value, emitting null for snapshots that
 * lack it.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceValueFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts a fresh collection of source.
        return source.collect(PreferenceValueCollector(collector, key))
    }
}
