package com.quabevel.stickee.bean

data class Unread(
    val accountId: String,
    val hasUnread: Boolean
)
