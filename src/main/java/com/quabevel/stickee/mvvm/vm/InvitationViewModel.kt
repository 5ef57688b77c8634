/*
 * Binds an invitation code, then fetches the user again and caches it. The finish callback runs
 * only after both requests have completed.
 */
package com.quabevel.stickee.mvvm.vm

import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient

class InvitationViewModel : BaseViewModel() {

    /**
     * 绑定邀请码
     */
    fun invitationCodeBind(invitationCode: String, finish: () -> Unit) {
        launchOnUI {
            val params = hashMapOf<String, Any>("invitationCode" to invitationCode)
            val baseResponse = ApiClient.apiService.invitationCodeBind(params)
            // The bind result is discarded. The bind must finish before the user fetch so that the
            // fetched profile comes after the binding.
            handleApiData(baseResponse)
            //获取最新的用户信息
            val userInfoResponse = ApiClient.apiService.getUserInfo()
            // handleApiData can yield null. In that case the cache is left unchanged, but finish
            // is still invoked.
            val userInfo = handleApiData<UserInfo>(userInfoResponse)
            userInfo?.let {
                GlobalCache.saveUserInfo(it)
            }
            finish.invoke()
        }
    }
}
