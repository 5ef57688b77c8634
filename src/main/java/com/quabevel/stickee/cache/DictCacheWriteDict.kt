/*
 * Stores one category's dictionary list as JSON under a string key with the same name.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys
import com.dortarix.basejetpack.ext.bean2Json
import com.quabevel.stickee.bean.Dict

// 写入单个分类的字典项（JSON 序列化存储）
suspend fun writeDictEntry(preferences: MutablePreferences, key: String, dictMap: HashMap<String, List<Dict>>) {
    val k = PreferencesKeys.stringKey(key)
    // An absent category is stored as an empty JSON array.
    val v = dictMap[key]?.let { it.bean2Json() } ?: "[]"
    preferences[k] = v
}
