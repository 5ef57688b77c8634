package com.quabevel.stickee.bean

data class University(
    val id: String = "",
    val name: String = "",
    val enName: String = "",
    val region: Int = 0,
    val logo: String = "",
    val status: Int = 0,
    val postCount: Int = 0,
    val skipFlag: Int = 0
)
