/*
 * Holds a login response; Gson fills token from either the "token" or "forgetPasswordToken" JSON
 * key.
 */
package com.quabevel.stickee.bean

import com.google.gson.annotations.SerializedName

data class LoginResult(
    val accountId: String,
    @SerializedName(value = "token", alternate = ["forgetPasswordToken"])
    val token: String,
    val isNew: Int?,
)
