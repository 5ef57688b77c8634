/*
 * Loads region dictionary entries and a filtered university list from CommonRepository and
 * publishes each through its own LiveData. Both calls run in a coroutine started by launchOnUI;
 * getRegion wraps its fetch in the base view model's loading and success signals, while
 * getUniversityList publishes without them.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.mvvm.CommonRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class UniversityViewModel @Inject constructor(private val mRepository: CommonRepository) : BaseViewModel() {

    val regionResult = MutableLiveData<List<Dict>>()
    val universityResult = MutableLiveData<List<University>>()

    fun getRegion() {
        launchOnUI {
            loadLoading()
            val list = mRepository.getDictList(DictType.REGION.value)
            loadSuccess()
            regionResult.postValue(list)
        }
    }

    fun getUniversityList(region: String, key: String) {
        launchOnUI {
            // A status of 1 is always sent alongside region and key, and an empty key is passed
            // through unchanged.
            val params = hashMapOf<String, Any>("region" to region, "key" to key, "status" to 1)
            val list = mRepository.getUniversityList(params)
            universityResult.postValue(list)
        }
    }

}
