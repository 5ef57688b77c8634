/*
 * Holds the account-switching screen's data: it loads the opera user list, logs in as a chosen
 * account and logs out, posting each outcome to LiveData that observers read. Each action runs in
 * launchOnUI; the list load and login also report loadLoading then loadSuccess.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.ext.toBoolean
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.net.ApiClient

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OperaViewModel @Inject constructor(
    private val mRepository: AuthRepository
) : BaseViewModel() {
    val loginResult = MutableLiveData<Any>()
    val logoutResult = MutableLiveData<Any>()
    val operaUserListResult = MutableLiveData<List<UserInfo>>()

    fun getOperaUserList() {
        launchOnUI {
            loadLoading()
            // A null list fails at !! before loadSuccess or any post; null entries are dropped.
            val list = mRepository.getOperaUserList()!!.filterNotNull()
            loadSuccess()
            // The currently logged-in account is listed first
            operaUserListResult.postValue(list.sortedWith { a, b ->
                compareValues(
                    if (a.accountId == GlobalCache.account) 0 else 1,
                    if (b.accountId == GlobalCache.account) 0 else 1,
                )
            }.toMutableList())
        }
    }

    fun login(accountId: String) {
        launchOnUI {
            loadLoading()
            val result = mRepository.operaUserLogin(hashMapOf("accountId" to accountId))!!
            // The new token is stored before fetching the user info, and GlobalCache is saved only
            // after that fetch succeeds.
            ApiClient.setToken(result.token)
            val info = mRepository.getUserInfo()!!
            loadSuccess(R.string.success_login)
            GlobalCache.saveLogin(info)
            // Observers get isNew converted to Boolean, not the login result.
            loginResult.postValue(result.isNew.toBoolean())
        }
    }

    fun logout() {
        launchOnUI {
            val result = mRepository.logout()
            // The cache is cleared once logout returns, and its result is posted unchanged.
            GlobalCache.logout()
            logoutResult.postValue(result)
        }
    }

}
