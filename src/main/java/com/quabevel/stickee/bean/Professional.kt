/*
 * Holds an id, name and enName; each defaults to an empty string.
 */
package com.quabevel.stickee.bean

data class Professional(
    val id: String = "",
    val name: String = "",
    val enName: String = ""
)
