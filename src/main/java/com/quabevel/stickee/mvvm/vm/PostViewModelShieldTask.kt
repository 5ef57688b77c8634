/*
 * Blocks a user or a post by id through the repository, then posts the id to shieldResult.
 */
package com.quabevel.stickee.mvvm.vm

import kotlinx.coroutines.CoroutineScope

internal class PostViewModelShieldTask(
    private val type: Int,
    private val viewModel: PostViewModel,
    private val id: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any type other than 1 counts as a user; for example, type 0 or 2 blocks a user, and only
        // type 1 blocks a post.
        if (type != 1) {
            //屏蔽用户
            viewModel.mRepository.invokeDisLikeUser(
                hashMapOf(
                    "userId" to id
                )
            )
        } else {
            //屏蔽帖子
            viewModel.mRepository.invokeDisLike(
                hashMapOf(
                    "postId" to id
                )
            )
        }
        // The same id is posted after either branch, so this value alone does not tell a user from
        // a post.
        viewModel.shieldResult.postValue(id)
    }
}
