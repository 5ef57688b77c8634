package com.quabevel.stickee.bean.enum_

/**
 * Cancel values are the negation of the matching like value.
 */
enum class LikedType(val value:Int) {
    POST_LIKED(1),//动态点赞
    POST_LIKED_CANCEL(-1),//动态取消点赞
    COMMENT_LIKED(2),//评论点赞
    COMMENT_LIKED_CANCEL(-2),//评论取消点赞
}
