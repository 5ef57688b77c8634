/*
 * Gives a comment's like action: cancel when isMyLike reads as true, otherwise like.
 */
@file:JvmName("CommentKt")

package com.quabevel.stickee.bean

import com.dortarix.basejetpack.ext.toBoolean
import com.quabevel.stickee.bean.enum_.LikedType

val Comment.likeType: Int
    get() = if (isMyLike.toBoolean()) LikedType.COMMENT_LIKED_CANCEL.value else LikedType.COMMENT_LIKED.value
