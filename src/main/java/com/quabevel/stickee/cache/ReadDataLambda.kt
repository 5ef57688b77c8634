/*
 * Reads one preference value for key from the app's datastore, taking only the first snapshot and
 * storing the result, or defValue, in the shared result holder.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import com.dortarix.basejetpack.base.BaseAppProvider

import kotlinx.coroutines.flow.firstOrNull

import kotlin.jvm.internal.Ref

class ReadDataLambda(
    private val result: Ref.ObjectRef<Any?>,
    private val defValue: Any?,
    private val key: Preferences.Key<Any?>
) {
    /**
     * Suspends until the datastore emits its first snapshot, and firstOrNull then stops
     * collecting.
     */
    suspend fun load() {
        val data = with(GlobalCache) { BaseAppProvider.getInstance().dataStore }.data
        // A missing key yields null, which falls back to defValue
        result.element = ReadDataMappedFlow(data, key).firstOrNull() ?: defValue
    }
}
