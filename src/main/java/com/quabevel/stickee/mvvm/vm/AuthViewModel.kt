/*
 * Runs account actions (user info, identity verification, WeChat binding, youth mode, logout and
 * account deletion) as repository calls inside launchOnUI coroutines and posts each result to a
 * LiveData for the screen to observe. The shared GlobalCache holds the signed-in user: it is
 * refreshed when the own profile is fetched and cleared on logout or account deletion. Bind,
 * unbind and youth-mode changes each end by calling getUserInfo() so the cache and userInfoResult
 * follow the server.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.IdentityAuth
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.UploadRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Description: 账户相关
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val mRepository: AuthRepository, private val mUploadRepository: UploadRepository
) : BaseViewModel() {

    // 登出、注销
    val logoutResult = MutableLiveData<Any>()

    val userInfoResult = MutableLiveData<UserInfo>()
    val getIdentityAuthResult = MutableLiveData<IdentityAuth?>()

    val submitResult = MutableLiveData<Any?>()

    /**
     * 更新或拿UserInfo
     */
    fun getUserInfo(accountId: String = "") {
        launchOnUI {
            // A non-empty id fetches that account and posts it without touching the cache; the
            // empty default fetches the signed-in user.
            if (accountId.isNotEmpty()) {
                val info = mRepository.getUserInfo(accountId)

                userInfoResult.postValue(info)
            } else {
                // The !! throws inside the coroutine if the repository returns null.
                val info = mRepository.getUserInfo()!!
                GlobalCache.saveUserInfo(info)
                // Posts the cached object rather than the fetched one, so observers get what
                // GlobalCache now holds.
                userInfoResult.postValue(GlobalCache.userInfo)
            }
        }
    }

    /**
     * 查询信息认证结果
     */
    fun query() {
        launchOnUI {
            loadLoading()
            val bean = mRepository.getIdentityAuth()
            loadSuccess()

            getIdentityAuthResult.postValue(bean)

            // This fallback posts the cached user, filling empty university fields from
            // GlobalCache.university; these writes change the cached object itself.
            if (getIdentityAuthResult.value == null) {
                val userInfo = GlobalCache.userInfo
                if (userInfo.universityId.isNullOrEmpty()) {
                    val university = GlobalCache.university
                    userInfo.universityId = university.id
                    userInfo.universityName = university.name
                    userInfo.universityEnName = university.enName
                    userInfo.universityLogo = university.logo
                }
                userInfoResult.postValue(userInfo)
            }
        }
    }

    /**
     * 提交认证
     */
    fun submit(params: HashMap<String, Any>, localMedia: LocalMedia) {
        launchOnUI {
            // 上传图片
            loadLoading()
            // The upload runs on the IO dispatcher, and its returned url is written into the
            // caller's params map under "url".
            val url = withContext(Dispatchers.IO) { mUploadRepository.upload(File(localMedia.realPath)) }
            // 提交信息
            params["url"] = url
            val result = mRepository.submitUserAuth(params)
            // Passes the success-message resource to loadSuccess.
            loadSuccess(R.string.success_submit)

            submitResult.postValue(result)
        }
    }

    /**
     * 查询其他用户信息认证结果
     */
    fun queryOther(accountId: String) {
        launchOnUI {
            loadLoading()
            val bean = mRepository.getIdentityAuthOther(accountId)
            loadSuccess()

            // Shares getIdentityAuthResult with query(), so one observer receives both own and
            // other users' results.
            getIdentityAuthResult.postValue(bean)
        }
    }

    /**
     * 绑定微信
     */
    fun bindWechat(code: String) {
        launchOnUI {
            mRepository.bindWechat(hashMapOf("wxCode" to code))
            getUserInfo()
        }
    }

    /**
     * 解绑微信
     */
    fun unbindWechat() {
        launchOnUI {
            mRepository.unbindWechat()
            getUserInfo()
        }
    }


    /**
     * 登出
     */
    fun logout() {
        launchOnUI {
            loadLoading()
            val result = mRepository.logout()
            loadSuccess()
            // The cache is cleared only after the server logout call returns.
            GlobalCache.logout()
            logoutResult.postValue(result)
        }
    }

    /**
     * 注销
     */
    fun unregister() {
        launchOnUI {
            // Unlike logout(), no loading state is shown; both post to logoutResult.
            val result = mRepository.unregister()
            GlobalCache.logout()
            logoutResult.postValue(result)
        }
    }

    /**
     * 青少年开关
     */
    fun childCheck(check: Int, passWord: String) {
        launchOnUI {
            mRepository.childCheck(hashMapOf("isYouthMode" to check, "youthModePas" to passWord))
            getUserInfo()
        }
    }
}
