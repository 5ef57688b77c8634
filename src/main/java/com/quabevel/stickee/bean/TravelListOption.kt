package com.quabevel.stickee.bean

data class TravelListOption(
    val type: Int,
    val name: String,
    val items: MutableList<TravelListItem>
)
