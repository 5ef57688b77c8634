/*
 * Serves shielded-content screens: two paged streams list shielded posts and shielded users, and
 * one-shot calls fetch report types, save a report, lift a post or user shield, or shield a user.
 * Each one-shot call runs in launchOnUI, passes the service response to handleApiData, then calls
 * the caller's finish callback.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.Report
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.utils.ShieldPostPagingSource
import com.quabevel.stickee.utils.ShieldUserPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShieldViewModel : BaseViewModel() {
    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes gets cached
     * pages instead of reloading them.
     */
    val shieldPostList = Pager(
        PagingConfig(pageSize = 10)
    ) {
        ShieldPostPagingSource()
    }.flow.cachedIn(viewModelScope)


    /**
     * Updated by each new ShieldUserPagingSource through its callback.
     */
    private val _totalCount = MutableStateFlow(0)
    val totalCount: StateFlow<Int> = _totalCount
    val shieldUserList = Pager(
        PagingConfig(pageSize = 10)
    ) { ShieldUserPagingSource({ total -> _totalCount.value = total.toInt() }) }.flow.cachedIn(
        viewModelScope
    )

    val reportList = MutableLiveData<List<Dict>?>()
    fun getList() {
        launchOnUI {
            val list = handleApiData(ApiClient.apiService.getDictList("REPORT_TYPE"))
            // A null result passes through as null; otherwise observers receive a copy.
            reportList.postValue(list?.toList())
        }
    }


    fun reportSave(report: Report, finish: () -> Unit) {
        launchOnUI {
            handleApiData(ApiClient.apiService.saveReport(report))
            // Runs only after handleApiData returns, inside the coroutine.
            finish()
        }
    }

    fun liftDislike(postId: Int, finish: () -> Unit) {
        launchOnUI {
            handleApiData(ApiClient.apiService.liftDislike(hashMapOf("postId" to postId)))
            finish()
        }
    }

    fun userLiftDislike(userId: String, finish: () -> Unit) {
        launchOnUI {
            handleApiData(ApiClient.apiService.userLiftDislike(hashMapOf("userId" to userId)))
            finish()
        }
    }

    fun invokeDisLikeUser(userId: String, finish: () -> Unit) {
        launchOnUI {
            handleApiData(ApiClient.apiService.invokePostDisLikeUser(hashMapOf("userId" to userId)))
            finish()
        }
    }
}
