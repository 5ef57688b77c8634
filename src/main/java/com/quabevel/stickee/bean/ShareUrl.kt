package com.quabevel.stickee.bean

/**
 * The web page that shares a post.
 */
data class ShareUrl(
    val url: String,
)
