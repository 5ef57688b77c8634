package com.quabevel.stickee.mvvm.vm

import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class AuthV2ViewModelUnBindClosure(
    private val authType: Int,
    private val model: AuthV2ViewModel,
    private val finish: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = "{\"authType\":$authType}"
            .toRequestBody(
                "application/json".toMediaType()
            )
        val response = ApiClient.apiService.authUnbinding(data)
        model.handleApiData(response)
        finish.invoke()
    }
}
