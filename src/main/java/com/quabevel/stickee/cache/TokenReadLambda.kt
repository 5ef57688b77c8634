/*
 * Reads the token string once from the shared DataStore and writes it, or a fallback, into a
 * reference the caller owns.
 */
package com.quabevel.stickee.cache

import androidx.datastore.preferences.core.Preferences
import com.dortarix.basejetpack.base.BaseAppProvider
import kotlinx.coroutines.flow.firstOrNull
import kotlin.jvm.internal.Ref

class TokenReadLambda(
    private val result: Ref.ObjectRef<Any?>,
    private val defValue: Any?,
    private val key: Preferences.Key<String>
) {
    suspend fun invokeSuspend() {
        val data = GlobalCache.getDataStore(BaseAppProvider.instance).data
        val flow = TokenFlow(data, key)
        // firstOrNull stops after the first snapshot, so an empty stream and a missing key both
        // leave defValue here.
        result.element = flow.firstOrNull() ?: defValue
    }
}
