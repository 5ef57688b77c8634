package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import com.dortarix.basejetpack.base.BaseAppProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import java.util.concurrent.atomic.AtomicReference

/** Stores the first value saved under [key] in [result], or [defValue] if there is none. */
class GlobalCacheGetSearchInlinedReadDataClosure(
    private val result: AtomicReference<Any?>,
    private val defValue: Any?,
    private val key: Preferences.Key<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cache = with(GlobalCache) { BaseAppProvider.instance.dataStore }.data
        result.set(SearchFlow(cache, key).firstOrNull() ?: defValue)
    }
}
