/*
 * Sets the dictionary-initialized flag inside a DataStore preferences edit.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.MutablePreferences

// 标记已完成字典初始化
suspend fun markInitialized(preferences: MutablePreferences) {
    preferences[DictCache.IS_INIT] = true
}
