package com.quabevel.stickee.bean.enum_

/**
 * Values are not contiguous; keep each code as is when adding types.
 */
enum class PostType(val value:Int) {
    FOLLOW(1),//关注
    CAMPUS(2),//校园
    TOPIC_DETAIL(10),//话题下得动态
    SELF(11),//自己得动态
    OTHER(12),//用户得动态
    LIKED(13),//用户得点赞
    ALL(31),//全部动态
}
