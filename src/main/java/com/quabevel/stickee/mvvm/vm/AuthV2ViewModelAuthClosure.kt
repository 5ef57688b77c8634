package com.quabevel.stickee.mvvm.vm

import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.CoroutineScope

internal class AuthV2ViewModelAuthClosure(
    private val authBean: AuthBean,
    private val finish: () -> Unit,
    private val failed: (errCode: Int) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resp = ApiClient.apiService.identityAuthV2(authBean)
        if (resp.code == 0) {
            finish.invoke()
        } else {
            failed.invoke(resp.code)
        }
    }
}
