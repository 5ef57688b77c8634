@file:JvmName("TravelListOptionKt")

package com.quabevel.stickee.bean

import com.dortarix.basejetpack.utils.DateUtils

fun TravelListItem.isComplete(): Boolean = status == 1

// updateAt is in seconds
val TravelList.dateStr: String
    get() = DateUtils.format("yyyy/MM/dd", updateAt * 1000L)
