/*
 * Maps each DataStore Preferences snapshot to the value stored under one key and passes it
 * downstream.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * 提取存储在DataStore中的值。
 */
class PreferenceValueCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: Preferences.Key<T>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null when the key is absent.
        val state = value[key]
        collector.emit(state)
    }
}
