/*
 * Immutable holder for follow, fan and friend counts, all required integers.
 */
package com.quabevel.stickee.bean

data class FollowCount(
    val followCount: Int,
    val fansCount: Int,
    val friendCount: Int
)
