/*
 * Likes or unlikes a post or reply by sending a map to the repository, then posting the same map
 * to likedResult.
 */
package com.quabevel.stickee.mvvm.vm

import kotlinx.coroutines.CoroutineScope

/**
 * 点赞【取消点赞】 帖子/回复
 */
internal class LikeTask(
    private val type: Int,
    private val viewModel: PostViewModel,
    private val postId: String?,
    private val replyId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map = hashMapOf<String, Any>("type" to type)
        // Null or empty ids are left out, so a post like sends only postId and type; both ids go
        // if both are given.
        if (!postId.isNullOrEmpty()) {
            map["postId"] = postId
        }
        if (!replyId.isNullOrEmpty()) {
            map["replyId"] = replyId
        }
        viewModel.mRepository.invokeLiked(map)
        viewModel.likedResult.postValue(map)
    }
}
