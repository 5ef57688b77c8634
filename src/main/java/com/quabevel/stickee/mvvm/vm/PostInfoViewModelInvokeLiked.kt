/*
 * Likes or unlikes a post or reply, then posts the request map to likedResult.
 */
package com.quabevel.stickee.mvvm.vm

//点赞/取消点赞 帖子或回复
internal suspend fun PostInfoViewModel.invokeLiked(
    type: Int,
    postId: String?,
    replyId: String?
) {
    val hashMap = hashMapOf<String, Any>().apply {
        this["type"] = type
        // Null or empty ids are left out, so the map may hold only the type.
        if (!postId.isNullOrEmpty()) {
            this["postId"] = postId
        }
        if (!replyId.isNullOrEmpty()) {
            this["replyId"] = replyId
        }
    }
    mRepository.invokeLiked(hashMap)
    likedResult.postValue(hashMap)
}
