/*
 * One message history entry, whose post, user and comment may each be null.
 */
package com.quabevel.stickee.bean

data class MsgHistory(
    val id: String,
    val type: Int,
    val title: String,
    val content: String,
    val post: Post?,
    val user: UserInfo?,
    val comment: Comment?,
    val createAt: Int,
)
