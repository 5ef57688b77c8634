/*
 * Flow of one preference string: each collect wraps the caller in PostReleaseCollector and
 * collects the source Preferences flow.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostReleaseFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PostReleaseCollector(collector, key))
    }
}
