package com.quabevel.stickee.bean

data class TravelListItem(
    val id: String = "",
    val type: Int = 0,
    val name: String = "",
    var status: Int = 1,
    @Transient var selected: Boolean = false
)
