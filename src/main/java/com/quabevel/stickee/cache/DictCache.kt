/*
 * Keeps Dict entries in a Preferences DataStore, one string entry per type holding a JSON array,
 * plus a boolean flag. write() stores each group, then sets the flag, then empties the in-memory
 * map so that later read() calls reload from the store. read() and isInit() go through readData,
 * which blocks until the store's first value arrives.
 */
package com.quabevel.stickee.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dortarix.basejetpack.base.BaseAppProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.quabevel.stickee.bean.Dict
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object DictCache {

    val Context.dictStore: DataStore<Preferences> by preferencesDataStore(name = javaClass.simpleName)
    val IS_INIT = booleanPreferencesKey("isInit")

    /**
     * Returns false until a write() has stored the flag.
     */
    fun isInit() = readData(IS_INIT, false)

    private val dictMap = HashMap<String, List<Dict>>()

    suspend fun write(list: List<Dict>) {
        // group the entries by type, each type is stored as one JSON array
        val map = HashMap<String, ArrayList<Dict>>()
        list.forEach { dict ->
            val preList = if (map[dict.type] == null) {
                ArrayList<Dict>().also {
                    map[dict.type] = it
                }
            } else {
                map[dict.type]!!
            }
            preList.add(dict)
        }
        // Each type gets its own edit, and types missing from this list keep whatever was stored
        // before.
        map.keys.forEach { key ->
            BaseAppProvider.instance.dictStore.edit { pre ->
                pre[stringPreferencesKey(key)] = Gson().toJson(map[key])
            }
        }
        // The flag is set only after the groups are stored, so an exception in an earlier edit
        // skips this step.
        BaseAppProvider.instance.dictStore.edit { pre ->
            pre[IS_INIT] = true
        }
        // Cleared last so that a later read() parses the new JSON instead of returning old lists.
        dictMap.clear()
    }

    fun read(type: String): List<Dict> {
        // Results are memoised per type until the next write() clears them.
        var list = dictMap[type]
        if (list == null) {
            // A type never written yields an empty list, which is memoised like any other.
            val json = readData(stringPreferencesKey(type), "[]")
            val g = Gson()
            list = ArrayList()
            try {
                val array = JsonParser.parseString(json).asJsonArray

                array.forEach { child ->
                    list.add(g.fromJson(child, Dict::class.java))
                }
            } catch (e: Exception) {
                // If parsing fails midway, the entries added before the failure stay and that
                // partial list is cached.
                e.printStackTrace()
            }
            dictMap[type] = list
        }
        return list
    }

    private fun <T> readData(key: Preferences.Key<T>, defaultValue: T): T {
        // Blocks the caller's thread until the DataStore emits.
        return runBlocking {
            BaseAppProvider.instance.dictStore.data.map { pre ->
                pre[key] ?: defaultValue
            }.firstOrNull() ?: defaultValue
        }
    }
}
