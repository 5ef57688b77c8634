/*
 * Holds one page of ShieldUser records, with page number, size, page count and total.
 */
package com.quabevel.stickee.bean

data class ShieldUserBean(
    val countId: Any,
    val current: Int,
    val maxLimit: Any,
    val optimizeCountSql: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<ShieldUser>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
