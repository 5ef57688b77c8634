/*
 * Reads one string preference once from the app's DataStore and writes it, or defValue, into the
 * shared AtomicReference, which the caller can read after this suspend call returns.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import com.dortarix.basejetpack.base.BaseAppProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

import java.util.concurrent.atomic.AtomicReference

/**
 * 提取DataStore中的值，没有时使用默认值，写入result
 */
class GlobalCacheWriteLoginDataInlinedReadDataClosure2(
    private val result: AtomicReference<String?>,
    private val defValue: String,
    private val key: Preferences.Key<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = with(GlobalCache) { BaseAppProvider.getInstance().dataStore }
        // firstOrNull takes only the first snapshot, so a missing key or an empty flow gives
        // defValue.
        val readData = PreferenceValueFlow(dataStore.data, key).firstOrNull() ?: defValue
        result.set(readData)
    }
}
