/*
 * Holds signature, policy, host and expiry fields; Gson maps the JSON key "accessid" onto
 * accessId.
 */
package com.quabevel.stickee.bean

import com.google.gson.annotations.SerializedName

data class OssSign(
    @SerializedName("accessid")
    val accessId: String,
    val signature: String,
    val host: String,
    val expire: String,
    val dir: String,
    val policy: String,
)
