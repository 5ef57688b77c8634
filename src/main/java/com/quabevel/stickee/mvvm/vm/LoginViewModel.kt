/*
 * Drives the login screen. It loads region codes from the dictionary list, requests a login
 * verification code, and logs in. Each action runs in launchOnUI and reports through its own
 * LiveData. In login, the steps must stay in order: store the token, fetch the user, then cache
 * the login.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.ext.toBoolean
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.enum_.CodeType
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.net.ApiClient
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val mRepository: AuthRepository,
    private val mCommonRepository: CommonRepository
) : BaseViewModel() {
    //获取区号的数据
    val regionCodeResult = MutableLiveData<List<Dict>>()

    /**
     * This is posted true only after getCode returns. Nothing here ever posts false.
     */
    val sendCodeResult = MutableLiveData<Boolean>()

    //登录成功
    val loginResult = MutableLiveData<Boolean>()


    //获取区号的数据
    fun getRegionCode() {
        launchOnUI {
            val code = mCommonRepository.getDictList(DictType.MOBILE_CODE.value)
            regionCodeResult.postValue(code)
        }
    }

    //发送验证码
    fun sendCode(regionCode: String, phone: String) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                "mobileCode" to regionCode,
                "mobile" to phone,
                "type" to CodeType.LOGIN.value
            )
            mRepository.getCode(params)
            sendCodeResult.postValue(true)
        }
    }

    //登录
    fun login(loginParams: HashMap<String, Any>) {
        launchOnUI {
            loadLoading()
            val loginData = mRepository.login(params = loginParams)!!
            // The token is stored before getUserInfo, the first request made after login succeeds.
            ApiClient.setToken(loginData.token)
            val userInfo = mRepository.getUserInfo()!!
            loadSuccess(R.string.success_login)
            GlobalCache.saveLogin(userInfo)
            IMClient.loginService.login(GlobalCache.account, loginData.token, null, {}, {})
            // This emits isNew converted to a Boolean, not a plain success flag. It is posted only
            // after the user has been saved to GlobalCache.
            loginResult.postValue(loginData.isNew.toBoolean())
        }
    }
}
