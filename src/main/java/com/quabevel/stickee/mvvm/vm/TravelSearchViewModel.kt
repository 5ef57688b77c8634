/*
 * Runs search and follow requests inside launchOnUI blocks and publishes their outcomes through
 * LiveData for observers. The two search methods build the same paging map, merge in caller
 * filters and post the repository's user list. The follow call posts its own request map once the
 * repository call returns.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.SearchRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TravelSearchViewModel @Inject constructor(private val mRepository: SearchRepository, internal val mCommonRepository: CommonRepository) : BaseViewModel() {
    val directSearchUserResult: MutableLiveData<List<UserInfo>> = MutableLiveData()
    val searchRecommendUserResult: MutableLiveData<List<UserInfo>> = MutableLiveData()
    /**
     * 关注/取消关注 请求完成后回传请求参数
     */
    val followResult: MutableLiveData<HashMap<String, Any>> = MutableLiveData()

    fun getDirectSearchUser(pageIndex: Int, pageSize: Int, params: Map<String, Any>) {
        launchOnUI {
            val map = hashMapOf<String, Any>(
                    "page" to pageIndex,
                    "size" to pageSize)
            // Merged after page and size, so a caller key of "page" or "size" wins; params
            // {"page": 3} sends page 3 whatever pageIndex was.
            map.putAll(params)
            val body = mRepository.getDirectSearchUser(map)
            // postValue can be called from any thread; it is reached only if the repository call
            // returns without throwing.
            directSearchUserResult.postValue(body)
        }
    }

    fun getSearchRecommendUser(pageIndex: Int, pageSize: Int, params: Map<String, Any>) {
        launchOnUI {
            val map = hashMapOf<String, Any>(
                    "page" to pageIndex,
                    "size" to pageSize)
            // Same merge order as the direct search: caller params override pageIndex and
            // pageSize.
            map.putAll(params)
            val body = mRepository.getSearchRecommendUser(map)
            searchRecommendUserResult.postValue(body)
        }
    }

    /**
     * 执行 关注/取消关注
     */
    fun invokeFollow(accountId: String, type: String) {
        launchOnUI {
            val map = hashMapOf<String, Any>("accountId" to accountId, "type" to type)
            mCommonRepository.invokeFollow(map)
            // Posts the request map, not a server response, so observers learn which accountId and
            // type finished.
            followResult.postValue(map)
        }
    }
}
