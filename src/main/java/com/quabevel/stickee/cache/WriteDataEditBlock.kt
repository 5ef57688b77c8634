/*
 * Edit action for a DataStore edit call that sets key to value in the given mutable preferences,
 * replacing any earlier entry.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class WriteDataEditBlock(
    private val key: Preferences.Key<Any?>,
    private val value: Any?
) {
    fun edit(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
