package com.quabevel.stickee.bean

data class Post(
    val id: String,
    val content: String,
    val address: String,
    var likeNum: Int,
    val commentNum: Int,
    val createAt: Int,
    val files: List<Image>,
    val topics: List<Topic>,
    val user: UserInfo,
    var isMyLike: Int = 0,
    val status: Int = 0,
    val universityLogo: String,
    val isHideReply: Int ,
    val isHidePost: Int,
) {
    /**
     * Transient fields are skipped by Gson and by Java serialization. Gson builds a Post without
     * its constructor, so their initializers don't run: they start as 0, false and null, and
     * shareUrl is set by getShareUrl before the post is shared.
     */
    @Transient
    var scene: Int = 0

    //    是否是置顶帖子
    @Transient
    var isTop = false

    @Transient
    var shareUrl: String = ""

    /**
     * 切换点赞状态并同步点赞数
     */
    fun reLiked(liked: Boolean) {
        // No bounds check: calling twice with the same flag counts twice, and unliking at zero
        // goes negative.
        if (liked) {
            isMyLike = 1
            likeNum += 1
        } else {
            isMyLike = 0
            likeNum -= 1
        }
    }
}
