package com.quabevel.stickee.bean

data class Update(
    val title: String?,
    val message: String?,
    val resourceUrl: String?,
    val appVersion: String?,
    val type: Int?
)
