/*
 * Immutable profile of one user: account, status and deletion flags, nickname, avatar, gender,
 * school year, and major and university names and ids, with gender and schoolYear turned into
 * display values by the ShieldUserKt extensions.
 */
package com.quabevel.stickee.bean

data class ShieldUser(
    val accountId: String,
    val authStatus: Int,
    val avatar: String,
    val deleteFlag: Int,
    val gender: Int,
    val id: Int,
    val isDelete: Boolean,
    val isFollow: Boolean,
    val isForbidden: Boolean,
    val nickName: String,
    val professionalBigEnName: String,
    val professionalBigName: String,
    val professionalId: Int,
    val professionalName: String,
    val schoolYear: Int,
    val status: Int,
    val universityEnName: String,
    val universityId: Int,
    val universityLogo: String,
    val universityName: String
)
