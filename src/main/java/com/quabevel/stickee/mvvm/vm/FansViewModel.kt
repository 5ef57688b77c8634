/*
 * Backs the follow and fan screens. Each method builds a request map and awaits the repository
 * inside launchOnUI. It then posts the result to its own LiveData for the view to observe. The two
 * LiveData fields never touch each other, so a screen may observe only one.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.mvvm.CommonRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class FansViewModel @Inject constructor(private val mRepository: CommonRepository) : BaseViewModel() {

    //关注的结果数据
    val followResult = MutableLiveData<HashMap<String, Any>>()

    //关注列表数据
    val followListResult = MutableLiveData<List<UserInfo>>()

    //关注某个用户
    fun invokeFollow(accountId: String, type: String) {
        launchOnUI {
            val params: HashMap<String, Any> = hashMapOf("accountId" to accountId, "type" to type)
            mRepository.invokeFollow(params)
            // This posts back the same map that was sent, so observers learn which accountId and
            // type were applied. It is reached only if invokeFollow returns without throwing.
            followResult.postValue(params)
        }
    }

    /**
     * @param type  列表类型
     */
    fun getFollowList(type: Int, pageIndex: Int, pageSize: Int) {
        launchOnUI {
            val params: HashMap<String, Any> = hashMapOf("type" to type, "page" to pageIndex, "size" to pageSize)
            val list = mRepository.getFollowList(params)
            followListResult.postValue(list)
        }
    }
}
