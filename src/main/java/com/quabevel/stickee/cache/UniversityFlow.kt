/*
 * Turns a stream of Preferences snapshots into a stream of the string stored under one key, by
 * collecting the source through a UniversityFlowCollector.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UniversityFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(UniversityFlowCollector(collector, key))
    }
}
