/*
 * Invoked with a coroutine scope, it sends a dislike for a post or a user by id through the
 * repository, then posts that id to shieldResult.
 */
package com.quabevel.stickee.mvvm.vm

import kotlinx.coroutines.CoroutineScope

internal class SearchViewModelShieldTask(
    private val type: Int,
    private val viewModel: SearchViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //1找元素,2找人
        if (type == 1) {
            viewModel.mRepository.invokeDisLike(hashMapOf("postId" to id)).apply {
                viewModel.shieldResult.postValue(id)
            }
        } else {
            viewModel.mRepository.invokeDisLikeUser(hashMapOf("userId" to id)).apply {
                viewModel.shieldResult.postValue(id)
            }
        }

    }
}
