/*
 * Writes one key/value pair to the app's preferences datastore and returns the preferences as they
 * are after the edit.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.dortarix.basejetpack.base.BaseAppProvider

class WriteDataLambda(
    private val key: Preferences.Key<Any?>,
    private val value: Any?
) {
    /**
     * DataStore's edit runs the WriteDataEditBlock as one atomic change and suspends until it is
     * stored.
     */
    suspend fun write(): Preferences {
        return with(GlobalCache) { BaseAppProvider.getInstance().dataStore }.edit(WriteDataEditBlock(key, value)::edit)
    }
}
