/*
 * Holds a report's description, object and type; Gson maps reportObject, postID and userID to
 * object, postId and userId, and the two ids default to null.
 */
package com.quabevel.stickee.bean

import com.google.gson.annotations.SerializedName

data class Report(
    val desc: String,
    @SerializedName("object")
    val reportObject: Int,
    @SerializedName("postId")
    val postID: Int? = null,
    val type: Int,
    @SerializedName("userId")
    val userID: String? = null
)
