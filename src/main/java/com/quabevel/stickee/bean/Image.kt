package com.quabevel.stickee.bean

/**
 * One image of a post, as the release request sends it: file name, size in bytes and OSS URL.
 */
data class Image(
    val url: String,
    val name: String,
    val size: Long,
)
