/*
 * Models a comment with its nested replies, author, replied-to user and local like counters;
 * hasMore is a JVM transient field.
 */
package com.quabevel.stickee.bean

data class Comment(
    val id: String,
    var commentId: String?,
    val parentId: String?,
    val parent: Comment?,
    val postId: String,
    val post: Post?,
    val user: UserInfo,
    val beRepliedUser: UserInfo,
    val isPostUser: Int,
    val content: String,
    val address: String?,
    val sort: Int,
    var isMyLike: Int,
    var likeNum: Int,
    var replyNum: Int,
    val createAt: Int,
    val isHideReply: Int,
    val pisHideReply: Int,
    val replys: List<Comment>,
    val urls: List<String>? = null,
    @Transient var hasMore: Boolean = false,
) {
    /**
     * Updates like state in place: true sets isMyLike to 1 and increments likeNum, false sets 0
     * and decrements, so two true calls turn 5 into 7.
     */
    fun reLiked(liked: Boolean) {
        if (liked) {
            isMyLike = 1
            likeNum++
        } else {
            isMyLike = 0
            likeNum--
        }
    }
}
