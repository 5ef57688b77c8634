/*
 * Wraps a Preferences flow as a String? flow: each collect call subscribes to the upstream anew,
 * and every snapshot it emits is reduced to one key's value.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 账号读取数据的中间商
 */
internal class AccountReadDataTransform(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            AccountReadDataCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
