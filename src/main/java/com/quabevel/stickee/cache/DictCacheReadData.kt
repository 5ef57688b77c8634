/*
 * Reads one key's current value from the dictionary DataStore once.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import com.dortarix.basejetpack.base.BaseAppProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.firstOrNull

// 读取任意键；若不存在则返回 defValue
suspend fun readDataValue(result: Ref.ObjectRef<Any?>, defValue: Any?, key: Preferences.Key<Any?>) {
    val dictFlow = DictCache.getDictStore(BaseAppProvider.instance).data
    // A missing key or an empty flow gives null, so defValue is used.
    result.element = PreferenceMapFlow(dictFlow, key).firstOrNull() ?: defValue
}
