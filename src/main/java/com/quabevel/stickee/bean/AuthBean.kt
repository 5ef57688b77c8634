/*
 * Authentication request data; only authType and universityId lack null defaults.
 */
package com.quabevel.stickee.bean

data class AuthBean(
    val authType: Long,
    val email: String? = null,
    val studentId: String? = null,
    val universityId: String,
    val urls: List<URL>? = null,
    val verificationCode: String? = null,
)
