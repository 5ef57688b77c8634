/*
 * No field is renamed, so each property name, capitals included, must match its JSON key exactly.
 */
package com.quabevel.stickee.bean

data class OssSts(
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val Expiration: String,
    val bucket: String,
    val dir: String,
    val endpoint: String,
)
