/*
 * Forwards each Preferences snapshot downstream as only the value stored under one key, or null
 * when that key is absent.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadDataMapCollector(
    private val collector: FlowCollector<Any?>,
    private val key: Preferences.Key<Any>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key])
    }
}
