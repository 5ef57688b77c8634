/*
 * Drives profile work: fetching the signed-in user's or another account's profile, uploading an
 * avatar, editing profile fields, listing professionals and following accounts. The signed-in
 * user's data goes from UserRepository into GlobalCache, and userInfoResult then receives the
 * cached copy rather than the raw response. Each action runs inside launchOnUI, and most wrap
 * their work in loadLoading and loadSuccess. editUser calls getUserInfo once the edit completes.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Professional
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.UploadRepository
import com.quabevel.stickee.mvvm.UserRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class UserViewModel @Inject constructor(
    private val mRepository: UserRepository,
    val mCommonRepository: CommonRepository,
    private val mUploadRepository: UploadRepository
) : BaseViewModel() {

    val userInfoResult = MutableLiveData<UserInfo>()
    val uploadResult = MutableLiveData<HashMap<String, Any>>()
    val editUserResult = MutableLiveData<Any>()
    val professionalListResult = MutableLiveData<List<Professional>>()
    val followResult = MutableLiveData<HashMap<String, Any>>()

    fun getUserInfo(accountId: String = "") {
        launchOnUI {
            // When logged out, whatever GlobalCache holds is posted and no request is made.
            if (!GlobalCache.isLogin) {
                userInfoResult.postValue(GlobalCache.userInfo)
                return@launchOnUI
            }
            // An empty accountId means the signed-in user; only that path refreshes the cache,
            // while another account's profile is posted without touching it.
            if (GlobalCache.isSelf(accountId) || accountId.isEmpty()) {
                val userInfo = mRepository.getUserInfo()
                GlobalCache.saveUserInfo(userInfo)
                userInfoResult.postValue(GlobalCache.userInfo)
            } else {
                val otherUserInfo = mRepository.getUserInfo(accountId)
                userInfoResult.postValue(otherUserInfo)
            }
        }
    }

    fun uploadAvatar(localMedia: LocalMedia) {
        launchOnUI {
            loadLoading()
            val file = File(localMedia.cutPath)
            // The upload runs on the IO dispatcher, and its result map is posted nested under the
            // "avatar" key.
            val map = withContext(Dispatchers.IO) { mUploadRepository.upload(file) }
            loadSuccess()
            uploadResult.postValue(hashMapOf("avatar" to map))
        }
    }

    fun editUser(params: HashMap<String, Any>) {
        launchOnUI {
            loadLoading()
            val userInfo = GlobalCache.userInfo
            // The caller's map is mutated in place: missing fields are filled from the cached
            // profile, with null professional values becoming empty strings, so the request always
            // carries all three fields.
            if (params["signature"] == null) {//签名
                params["signature"] = userInfo.signature
            }
            if (params["professionalId"] == null) {//专业ID
                params["professionalId"] = userInfo.professionalId ?: ""
            }
            if (params["professionalName"] == null) {//专业名称
                params["professionalName"] = userInfo.professionalName ?: ""
            }
            val status = mRepository.editUser(params)
            loadSuccess(R.string.success_submit)
            // The cache is patched from params only after the request returns, then getUserInfo
            // re-fetches the server copy.
            GlobalCache.updateUserInfo(params)
            editUserResult.postValue(status)
            getUserInfo()
        }
    }

    fun queryProfessional(isQueryUser: Boolean = true, key: String = "") {
        launchOnUI {
            loadLoading()
            // With isQueryUser, the cached profile is refreshed before the professional list is
            // loaded for key.
            if (isQueryUser) {
                val userInfo = mRepository.getUserInfo()
                GlobalCache.saveUserInfo(userInfo)
                userInfoResult.postValue(GlobalCache.userInfo)
            }
            val proList = mCommonRepository.getProfessionalList(key)
            loadSuccess()
            professionalListResult.postValue(proList)
        }
    }

    fun invokeFollow(accountId: String, type: String) {
        launchOnUI {
            val params = hashMapOf<String, Any>("accountId" to accountId, "type" to type)
            mCommonRepository.invokeFollow(params)
            // The request params are posted back instead of a server response, so observers learn
            // which account and type were applied.
            followResult.postValue(params)
        }
    }

}
