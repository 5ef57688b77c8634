package com.quabevel.stickee.bean

data class TravelList(
    val id: String,
    var name: String,
    var completeCount: Int,
    var total: Int,
    var updateAt: Int,
    var itemTypes: List<TravelListOption>?
)
