/*
 * Adapts a stream of Preferences snapshots into a stream of one key's value, emitting null
 * whenever that key is absent.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 账号读取数据收集器
 */
internal class AccountReadDataCollector<T>(
    private val downstream: FlowCollector<T?>,
    private val key: Preferences.Key<T?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key])
    }
}
