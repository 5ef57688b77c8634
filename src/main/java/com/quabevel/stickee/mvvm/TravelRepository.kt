/*
 * Wraps travel and flight calls to the remote API as suspend functions. Each method passes its
 * arguments unchanged to the same-named call on the shared ApiClient.apiService, then returns what
 * the inherited handleApiData makes of that response, typed to the method's return type. The class
 * keeps no state of its own, so calls may come in any order, but callers must run them from a
 * coroutine.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.bean.TravelFlight
import com.quabevel.stickee.bean.TravelList
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.net.ApiClient

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Under javax.inject the Singleton scope lets the injector share one instance per component, and
 * the empty Inject constructor lets it build that instance without arguments.
 */
@Singleton
class TravelRepository @Inject constructor() : BaseRepository() {

    suspend fun getTravelTemp(): List<TravelListOption> {
        val result = ApiClient.apiService.getTravelTemp()
        return handleApiData(result)
    }

    /**
     * The params map goes to the service as given, and this class neither checks nor copies its
     * keys.
     */
    suspend fun saveTravel(params: HashMap<String, Any>): Any {
        val result = ApiClient.apiService.saveTravel(params)
        return handleApiData(result)
    }

    suspend fun getTravelList(params: HashMap<String, Any>): List<TravelList> {
        val result = ApiClient.apiService.getTravelList(params)
        return handleApiData(result)
    }

    /**
     * The id is passed through untouched, so an empty or unknown id reaches the service as is.
     */
    suspend fun deleteTravel(id: String): Any {
        val result = ApiClient.apiService.deleteTravel(id)
        return handleApiData(result)
    }

    suspend fun getTravelInfo(id: String): TravelList {
        val result = ApiClient.apiService.getTravelInfo(id)
        return handleApiData(result)
    }

    suspend fun updateTravelItemStatus(params: HashMap<String, Any>): Any {
        val result = ApiClient.apiService.updateTravelItemStatus(params)
        return handleApiData(result)
    }

    /**
     * Takes no arguments, unlike getTravelFlightPartner, which needs a params map.
     */
    suspend fun getTravelFlightList(): List<TravelFlight> {
        val result = ApiClient.apiService.getTravelFlightList()
        return handleApiData(result)
    }

    suspend fun getTravelFlightPartner(params: HashMap<String, Any>): List<UserInfo> {
        val result = ApiClient.apiService.getTravelFlightPartner(params)
        return handleApiData(result)
    }

    suspend fun addTravelFlight(params: HashMap<String, Any>): Any {
        val result = ApiClient.apiService.addTravelFlight(params)
        return handleApiData(result)
    }

    suspend fun deleteTravelFlight(id: String): Any {
        val result = ApiClient.apiService.deleteTravelFlight(id)
        return handleApiData(result)
    }

}
