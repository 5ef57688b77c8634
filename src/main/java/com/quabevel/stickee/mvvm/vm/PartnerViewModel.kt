/*
 * Loads travel flights, partner users and follow actions through two repositories, and publishes
 * each outcome on its own LiveData for the UI to observe. Network calls run inside launchOnUI and
 * report back with postValue. Add and delete are wrapped in loadLoading and loadSuccess, so the UI
 * shows progress and then a success message. The month grid is built locally, without any
 * repository call.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.TravelFlight
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.TravelRepository
import java.util.Calendar
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PartnerViewModel @Inject constructor(
    private val mRepository: TravelRepository,
    private val mCommonRepository: CommonRepository
) : BaseViewModel() {

    val travelFlightListResult: MutableLiveData<List<TravelFlight>> = MutableLiveData()
    val travelFlightPartnerResult: MutableLiveData<List<UserInfo>> = MutableLiveData()
    val monthCalendarResult: MutableLiveData<List<String>> = MutableLiveData()
    val addTravelFlightResult: MutableLiveData<Any> = MutableLiveData()
    val delTravelFlightResult: MutableLiveData<String> = MutableLiveData()
    val followResult: MutableLiveData<HashMap<String, Any>> = MutableLiveData()

    /**
     * This map is shared across every getTravelFlightPartner call, so keys written by one request
     * remain for the next.
     */
    private val params = hashMapOf<String, Any>()

    fun getTravelFlightList() {
        launchOnUI {
            val list = mRepository.getTravelFlightList()
            travelFlightListResult.postValue(list)
        }
    }

    fun getTravelFlightPartner(pageIndex: Int, pageSize: Int, flightId: String = "") {
        launchOnUI {
            // An empty flightId leaves the key untouched, so a flightId from an earlier call is
            // still sent; page and size are overwritten on every call.
            if (flightId.isNotEmpty()) {
                params["flightId"] = flightId
            }
            params["page"] = pageIndex
            params["size"] = pageSize
            val list = mRepository.getTravelFlightPartner(params)
            travelFlightPartnerResult.postValue(list)
        }
    }

    /**
     * Month is 1-based here and is shifted to Calendar's 0-based month.
     */
    fun generateMonthCalendar(year: Int, month: Int) {
        val firstDay = Calendar.getInstance()
        firstDay.set(year, month - 1, 1)

        val totalDay: Int = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        // With Sunday as 1, a month starting on Wednesday gives 4, so three blank cells come
        // before day "1".
        val firstDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK)

        // Blank cells for the weekdays before the first day of the month
        val firstPadding = firstDayOfWeek - 1
        val list = ArrayList<String>(firstPadding)
        for (day in 0 until firstPadding) {
            list.add("")
        }

        for (day in 1..totalDay) {
            list.add(day.toString())
        }

        // This sets the value directly rather than posting it, so the method must be called on the
        // main thread.
        monthCalendarResult.value = list
    }

    fun addTravelFlight(name: String, date: Int) {
        launchOnUI {
            loadLoading()
            val params = hashMapOf<String, Any>("name" to name, "date" to date)
            val result = mRepository.addTravelFlight(params)
            loadSuccess(R.string.success_submit)
            addTravelFlightResult.postValue(result)
        }
    }

    fun deleteTravelFlight(id: String) {
        launchOnUI {
            loadLoading()
            mRepository.deleteTravelFlight(id)
            loadSuccess(R.string.success_delete)
            // Posts the id so observers can remove that flight without reloading the list.
            delTravelFlightResult.postValue(id)
        }
    }

    fun invokeFollow(accountId: String, type: String) {
        launchOnUI {
            val params = hashMapOf<String, Any>("accountId" to accountId, "type" to type)
            mCommonRepository.invokeFollow(params)
            // Posts the request params so observers know which account and type the follow action
            // applied to.
            followResult.postValue(params)
        }
    }
}
