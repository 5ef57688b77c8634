/*
 * Receives Preferences snapshots and passes on only the string under its key; a missing key is
 * emitted as null, not skipped.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserInfoFlowCollector(
    private val collector: FlowCollector<String?>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key])
    }
}
