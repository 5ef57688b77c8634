package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.CommonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The main screen's start: the dictionaries.
 */
@HiltViewModel
class Main2ViewModel @Inject constructor(
    private val mRepository: CommonRepository,
    private val mOperaRepository: AuthRepository
) : BaseViewModel() {

    val dictResult = MutableLiveData<Boolean>()

    /**
     * Loads every dictionary (an empty type) into DictCache; a failure still lets the app start.
     */
    fun loadDict() {
        launchOnUI {
            try {
                DictCache.write(mRepository.getDictList("") ?: emptyList())
            } finally {
                dictResult.postValue(true)
            }
        }
    }
}
