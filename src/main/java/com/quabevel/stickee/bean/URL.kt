package com.quabevel.stickee.bean

data class URL(
    val type: Int,
    val urls: List<String>
)
