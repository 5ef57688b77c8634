/*
 * Loads the value for key from the app's preferences datastore into result, and falls back to
 * defValue when the first snapshot has no entry for it.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences

import com.dortarix.basejetpack.base.BaseAppProvider

import kotlinx.coroutines.flow.firstOrNull

import kotlin.jvm.internal.Ref

class UpdateUserInfoReadDataLambda(
    private val result: Ref.ObjectRef<Any?>,
    private val defValue: Any?,
    private val key: Preferences.Key<Any?>
) {
    /**
     * Waits only for the first snapshot, because firstOrNull cancels collection after one element.
     */
    suspend fun load() {
        val data = with(GlobalCache) { BaseAppProvider.getInstance().dataStore }.data
        result.element = UpdateUserInfoReadDataFlow(data, key).firstOrNull() ?: defValue
    }
}
