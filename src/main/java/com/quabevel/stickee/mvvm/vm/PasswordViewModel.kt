/*
 * Runs the password recovery, first-time set and change flows. Each method starts a coroutine with
 * launchOnUI, calls AuthRepository or CommonRepository, and posts the outcome to a LiveData that
 * the screen observes. Recovery goes in this order: getRegionCode loads the dial-code list,
 * sendCode requests a forget-password code, checkForgotPassword trades the filled-in params for a
 * token, and then setPassword(token, newPassword) runs. Passwords are AES-encrypted before they
 * leave this class.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.LoginResult
import com.quabevel.stickee.bean.enum_.CodeType
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.utils.AESUtils
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * 密码（找回、设置、修改）
 */
@HiltViewModel
class PasswordViewModel @Inject constructor(
    private val mRepository: AuthRepository,
    private val mCommonRepository: CommonRepository
) : BaseViewModel() {

    val regionCodeResult: MutableLiveData<List<Dict>> = MutableLiveData()
    /**
     * sendCodeResult and result hold the raw repository response, which is typed Any? and so can
     * be null.
     */
    val sendCodeResult: MutableLiveData<Any?> = MutableLiveData()
    val checkPasswordResult: MutableLiveData<String> = MutableLiveData()
    val result: MutableLiveData<Any?> = MutableLiveData()


    fun getRegionCode() {
        launchOnUI {
            val list =  mCommonRepository.getDictList(DictType.MOBILE_CODE.value)
            regionCodeResult.postValue(list)
        }
    }

    fun sendCode(regionCode: String, phone: String) {
        launchOnUI {
            val map = hashMapOf<String, Any>(
                "mobileCode" to regionCode,
                "mobile" to phone,
                "type" to CodeType.FORGET_PASSWORD.value
            )
            val data = mRepository.getCode(map)
            sendCodeResult.postValue(data)
        }
    }

    fun checkForgotPassword(params: HashMap<String, Any>) {
        launchOnUI {
            val loginResult: LoginResult = mRepository.checkForgotPassword(params)!!
            // Only the token field is kept, and the rest of LoginResult is dropped.
            checkPasswordResult.postValue(loginResult.token)
        }
    }

    fun setPassword(token: String, newPassword: String) {
        launchOnUI {
            loadLoading()
            val map = hashMapOf<String, Any>(
                "forgetPasswordToken" to token,
                "newPassword" to AESUtils.encrypt(newPassword)
            )
            val data = mRepository.forgotPassword(map)
            // This runs only after forgotPassword returns, so a call that throws leaves the cached
            // passwordStatus and result unchanged.
            GlobalCache.updateUserInfo(hashMapOf("passwordStatus" to 1))
            loadSuccess(R.string.success_set)
            result.postValue(data)
        }
    }

    /**
     * Unlike the overload above, this sends no token, only the encrypted new password, and it
     * calls setPassword instead of forgotPassword.
     */
    fun setPassword(newPassword: String) {
        launchOnUI {
            loadLoading()
            val map = hashMapOf<String, Any>(
                "newPassword" to AESUtils.encrypt(newPassword)
            )
            val data = mRepository.setPassword(map)
            GlobalCache.updateUserInfo(hashMapOf("passwordStatus" to 1))
            loadSuccess(R.string.success_set)
            result.postValue(data)
        }
    }

    fun updatePassword(oldPassword: String, newPassword: String) {
        launchOnUI {
            loadLoading()
            val map = hashMapOf<String, Any>(
                "oldPassword" to AESUtils.encrypt(oldPassword),
                "newPassword" to AESUtils.encrypt(newPassword)
            )
            val data = mRepository.updatePassword(map)
            GlobalCache.updateUserInfo(hashMapOf("passwordStatus" to 1))
            // This uses the modify message rather than success_set, but still marks passwordStatus
            // as 1.
            loadSuccess(R.string.success_modify)
            result.postValue(data)
        }
    }
}
