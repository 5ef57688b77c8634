/*
 * Follows or unfollows an account: it sends accountId and type to the common repository, then
 * posts that map to followResult.
 */
package com.quabevel.stickee.mvvm.vm

import kotlinx.coroutines.CoroutineScope

/**
 * 关注/取关用户
 */
internal class FollowTask(
    private val accountId: String,
    private val type: String,
    private val viewModel: PostViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map = hashMapOf<String, Any>(
            "accountId" to accountId,
            "type" to type
        )
        viewModel.mCommonRepository.invokeFollow(map)
        // This runs only after invokeFollow returns, so an exception there skips the post.
        viewModel.followResult.postValue(map)
    }
}
