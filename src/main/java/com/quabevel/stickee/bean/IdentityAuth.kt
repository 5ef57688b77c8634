/*
 * Holds a school, major and school-year identity record with URL and status; only universityLogo
 * lacks a default, so every construction must supply it.
 */
package com.quabevel.stickee.bean

data class IdentityAuth(
    val universityId: String = "",
    val universityName: String = "",
    val universityEnName: String = "",
    val universityLogo: String,
    val professionalId: String = "",
    val professionalName: String = "",
    val professionalBigName: String = "",
    val professionalBigEnName: String = "",
    val schoolYear: String = "",

    val url: String = "",
    val status: Int = 0,
)
