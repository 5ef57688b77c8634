/*
 * Pairs an email address with a university id, both required.
 */
package com.quabevel.stickee.bean

data class SendEmailCodeBean(
    val email: String,
    val universityId: Int
)
