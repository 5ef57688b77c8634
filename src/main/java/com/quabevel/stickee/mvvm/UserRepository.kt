/*
 * Exposes user endpoints of the shared API service, passing each response through handleApiData
 * from BaseRepository.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.net.ApiClient
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor() : BaseRepository() {

    suspend fun getUserInfo() = handleApiData(ApiClient.apiService.getUserInfo())

    /**
     * Same as the no-argument overload, but hands an account id to the service.
     */
    suspend fun getUserInfo(accountId: String) = handleApiData(ApiClient.apiService.getUserInfo(accountId))

    suspend fun editUser(params: HashMap<String, Any>) = handleApiData(ApiClient.apiService.editUser(params))
}
