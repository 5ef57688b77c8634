/*
 * A dictionary entry whose fields all default to empty strings or zero.
 */
package com.quabevel.stickee.bean

data class Dict(
    val id: String = "",
    val sort: Int = 0,
    val label: String = "",
    val value: String = "",
    val type: String = "",
    val isDefault: Int = 0,
    val status: Int = 0,
    val remark: String = "",
    val parentId: String = "",
)
