package com.quabevel.stickee.bean.enum_

/**
 * FRIEND means both users follow each other.
 */
enum class FollowType(val value:Int) {
    FOLLOW(1),//关注
    FANS(2),//粉丝
    FRIEND(3),//互相关注
}
