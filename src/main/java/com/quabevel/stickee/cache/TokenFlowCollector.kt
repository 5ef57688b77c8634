/*
 * Receives Preferences snapshots and emits only the string under its key downstream; a missing key
 * emits null instead of being skipped.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TokenFlowCollector(
    private val collector: FlowCollector<String?>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key])
    }
}
