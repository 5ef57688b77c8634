/*
 * Backs the phone-number binding screen. It loads the country dialing-code dictionary, requests a
 * verification code for binding a mobile number, and submits the binding. Each call runs inside
 * launchOnUI and posts its repository result to its own LiveData for the screen to observe. Only
 * bindPhone also writes the submitted fields into GlobalCache.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.enum_.CodeType
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.CommonRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * 设置手机号码页面 Model
 *
 */
@HiltViewModel
class PhoneViewModel @Inject constructor(
    mRepository: AuthRepository,
    private val mCommonRepository: CommonRepository
) : BaseViewModel() {

    /**
     * Kept internal so code elsewhere in the module can reach the auth repository.
     */
    internal val mRepository = mRepository

    /**
     * 获取国家区号列表返回
     */
    val regionCodeResult = MutableLiveData<List<Dict>>()

    /**
     * 发送验证码
     */
    val sendCodeResult = MutableLiveData<Any>()

    /**
     * 绑定手机号码返回
     */
    val bindResult = MutableLiveData<Any>()

    //获取国家区号字典列表
    fun getRegionCode() {
        launchOnUI {
            val dictList = mCommonRepository.getDictList(DictType.MOBILE_CODE.value)
            regionCodeResult.postValue(dictList)
        }
    }

    /**
     * 发送验证码网络请求
     * @param regionCode 国家区号
     * @param phone 手机号码
     */

    fun sendCode(regionCode: String, phone: String) {
        launchOnUI {
            val hashMap = hashMapOf<String, Any>()
            hashMap["mobileCode"] = regionCode
            hashMap["mobile"] = phone
            // The code type is always the bind-mobile value, whatever the caller passes.
            hashMap["type"] = CodeType.BIND_MOBILE.value
            val response = mRepository.getCode(hashMap)
            sendCodeResult.postValue(response)
        }
    }

    /**
     * 设置手机号码网络请求
     * @param params 参数地图
     */
    fun bindPhone(params: HashMap<String, Any>) {
        launchOnUI {
            // The cache update and the bindResult post run only after the repository call has
            // returned.
            loadLoading()
            val response = mRepository.bindPhone(params)
            loadSuccess(R.string.success_set)
            // This removes the key from the caller's own map, so the verification code never
            // reaches GlobalCache.updateUserInfo.
            params.remove("authCode")
            GlobalCache.updateUserInfo(params)
            bindResult.postValue(response)
        }
    }
}
