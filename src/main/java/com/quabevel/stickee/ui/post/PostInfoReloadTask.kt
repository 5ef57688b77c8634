/*
 * After 500 ms, resets comment paging to page 1 and reloads the post, passing fragment.commentId;
 * the scope argument goes unused.
 */
package com.quabevel.stickee.ui.post

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PostInfoReloadTask(
    private val fragment: PostInfoFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)
        fragment.pageIndex = 1
        fragment.mViewModel.getPostInfo(fragment.info.id, fragment.pageSize, fragment.commentId)
    }
}
