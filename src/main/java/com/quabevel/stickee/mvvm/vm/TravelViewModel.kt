/*
 * Runs each travel-list repository call in a launchOnUI coroutine and publishes the outcome
 * through its own LiveData field for the view to observe. getTravelTemp loads an optional saved
 * list and merges its chosen items into the template options. Save and delete wrap their calls in
 * loadLoading and loadSuccess. updateTravelItemStatus edits whatever travelInfoResult last held,
 * so it relies on getTravelInfo or getTravelTemp having posted one.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.TravelList
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.mvvm.TravelRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TravelViewModel @Inject constructor(private val mRepository: TravelRepository) : BaseViewModel() {
    val travelTempResult = MutableLiveData<List<TravelListOption>>()
    val saveTravelResult = MutableLiveData<Any>()
    val travelListResult = MutableLiveData<List<TravelList>>()
    val deleteTravelResult = MutableLiveData<String>()
    val travelInfoResult = MutableLiveData<TravelList>()
    val updateTravelItemStatusResult = MutableLiveData<HashMap<String, Any>>()

    /**获取旅行查看模板*/
    fun getTravelTemp(id: String) {
        launchOnUI {
            var travelList: TravelList? = null
            // An empty id fetches no saved list, so selectMap stays empty and the template is
            // posted unmerged.
            if (id.isNotEmpty()) {
                travelList = mRepository.getTravelInfo(id)
            }
            //已选的新的数据
            val selectMap = mutableMapOf<String, MutableMap<String, TravelListItem>>()
            // Keyed by type name, then by item id, so the loop below matches an option by name and
            // an item by id.
            travelList?.itemTypes?.forEach { typeItem->
                selectMap[typeItem.name] = typeItem.items.associateBy { it.id }.toMutableMap()
            }
            val temp = mRepository.getTravelTemp()
            //合并已选的新的数据
            if(selectMap.isNotEmpty()) {
                temp.forEach { option->
                    val tempSelect = selectMap[option.name]
                    option.items.forEach { item->
                        if (tempSelect?.get(item.id) != null) {
                            item.selected = true
                            // Removing matched ids leaves in tempSelect only saved items that the
                            // template lacks, which are appended next.
                            tempSelect.remove(item.id)
                        }
                    }
                    // apply sets selected on the saved item objects themselves before they are
                    // added to the option.
                    tempSelect?.values?.map {
                        it.apply {
                            this.selected = true
                        }
                    }?.let { option.items.addAll(it) }
                    if (option.items.size > 1) {
                        // Sorting by a Boolean in descending order puts selected items first, and
                        // the stable sort keeps each group's existing order.
                        option.items.sortByDescending { it.selected }
                    }
                }
            }
            travelList?.let { travelInfoResult.postValue(it) }
            travelTempResult.postValue(temp)
        }
    }

    fun getTravelInfo(id: String) {
        launchOnUI {
            val travelInfo = mRepository.getTravelInfo(id)
            travelInfoResult.postValue(travelInfo)
        }
    }

    /**保存旅行*/
    fun saveTravel(id: String, name: String, itemIds: MutableList<String>, cusItems: MutableList<TravelListItem>) {
        launchOnUI {
            loadLoading()
            val params = hashMapOf<String, Any>("name" to name,
                    "itemIds" to itemIds,
                    "cusItems" to cusItems)
            // The id key is sent only for a non-empty id, so a new list's request carries no id.
            if (id.isNotEmpty()) params["id"] = id
            val result = mRepository.saveTravel(params)
            loadSuccess(R.string.success_save)
            saveTravelResult.postValue(result)
        }
    }

    fun getTravelList(pageIndex: Int, pageSize: Int) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                    "page" to pageIndex,
                    "size" to pageSize
            )
            val list = mRepository.getTravelList(params)
            travelListResult.postValue(list)
        }
    }

    fun deleteTravel(id: String) {
        launchOnUI {
            loadLoading()
            mRepository.deleteTravel(id)
            loadSuccess()
            deleteTravelResult.postValue(id)
        }
    }

    fun updateTravelItemStatus(listId: String, itemId: String, status: Int) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                    "listId" to listId,
                    "itemId" to itemId,
                    "status" to status
            )
            mRepository.updateTravelItemStatus(params)
            // The same params map is posted so observers learn which item changed and its new
            // status.
            updateTravelItemStatusResult.postValue(params)
            travelInfoResult.value?.let {
                // Status 1 adds one and any other status subtracts one; for example, a count of 3
                // with status 0 becomes 2.
                it.completeCount += if (status == 1) 1 else -1
                // The cached object is changed in place and reposted with itemTypes cleared.
                it.itemTypes = null
                travelInfoResult.postValue(it)
            }
        }
    }
}
