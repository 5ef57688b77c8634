/*
 * Wraps one integer code as an immutable value with data-class equality and copying.
 */
package com.quabevel.stickee.bean

data class YxContent(
    val code: Int//类型
)
