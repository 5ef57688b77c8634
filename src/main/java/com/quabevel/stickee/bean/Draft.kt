/*
 * Holds an unsent post's text, image paths and topics, all empty by default.
 */
package com.quabevel.stickee.bean

/**
 * Description : 帖子草稿
 */
data class Draft(
    var content: String = "",
    var images: MutableList<String> = ArrayList(),
    var topics: MutableList<Topic> = ArrayList()
) {
    /**
     * An empty topic list passes; otherwise every topic must have goneDel set.
     */
    fun isEmpty() =
        content.isEmpty() && images.isEmpty() && topics.all { it.goneDel }
}
