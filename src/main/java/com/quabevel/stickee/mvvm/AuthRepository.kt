/*
 * Sends account and authentication requests to the remote service. Each suspend method makes one
 * call on ApiClient.apiService and hands that call's result to the inherited handleApiData. It
 * returns that value typed for the caller. The class holds no fields of its own. The map-based
 * methods pass the caller's HashMap straight through unchanged, so the caller must supply every
 * key the service expects.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.bean.IdentityAuth
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.bean.LoginResult
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.net.ApiClient
import javax.inject.Inject
import javax.inject.Singleton

@Singleton//单例
class AuthRepository @Inject constructor() : BaseRepository() {

    /**
     * Methods typed Any? give callers no typed body to read, only a nullable result.
     */
    suspend fun getCode(params: HashMap<String, Any>): Any? = handleApiData(ApiClient.apiService.getCode(params))

    suspend fun login(params: HashMap<String, Any>): LoginResult? =
        handleApiData(ApiClient.apiService.login(params))

    suspend fun getUserInfo(): UserInfo? = handleApiData(ApiClient.apiService.getUserInfo())

    /**
     * Passing an accountId selects this overload, which calls the service's accountId variant
     * instead of the no-argument one above.
     */
    suspend fun getUserInfo(accountId: String): UserInfo? =
        handleApiData(ApiClient.apiService.getUserInfo(accountId))

    suspend fun getIdentityAuth(): IdentityAuth? = handleApiData(ApiClient.apiService.getIdentityAuth())

    /**
     * Unlike getIdentityAuth, this returns an ArrayList from the V2 service call, and the list
     * itself may be null.
     */
    suspend fun getIdentityAuth2(): ArrayList<IdentityAuthV2>? =
        handleApiData(ApiClient.apiService.getIdentityAuthV2())

    suspend fun getIdentityAuthOther(accountId: String): IdentityAuth? =
        handleApiData(ApiClient.apiService.getIdentityAuthOther(accountId))

    suspend fun submitUserAuth(params: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.submitUserAuth(params))

    suspend fun checkForgotPassword(body: HashMap<String, Any>): LoginResult? =
        handleApiData(ApiClient.apiService.checkForgotPassword(body))

    suspend fun forgotPassword(body: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.forgotPassword(body))

    suspend fun setPassword(body: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.setPassword(body))

    suspend fun updatePassword(body: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.updatePassword(body))

    suspend fun bindPhone(params: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.bindPhone(params))

    suspend fun bindWechat(params: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.bindWechat(params))

    suspend fun unbindWechat(): Any? = handleApiData(ApiClient.apiService.unbindWechat())

    suspend fun logout(): Any? = handleApiData(ApiClient.apiService.logout())

    suspend fun unregister(): Any? = handleApiData(ApiClient.apiService.unregister())

    /**
     * Both the list and its elements are nullable, so callers must handle null entries as well as
     * a null list.
     */
    suspend fun getOperaUserList(): List<UserInfo?>? =
        handleApiData(ApiClient.apiService.getOperaUserList())

    suspend fun operaUserLogin(params: HashMap<String, Any>): LoginResult? =
        handleApiData(ApiClient.apiService.operaUserLogin(params))

    suspend fun operaHasUnread(): Unread? = handleApiData(ApiClient.apiService.operaHasUnread())

    suspend fun childCheck(params: HashMap<String, Any>): Any? =
        handleApiData(ApiClient.apiService.childCheck(params))

}
