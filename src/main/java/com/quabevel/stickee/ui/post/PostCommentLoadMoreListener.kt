/*
 * Loads more comments on fragment.info's post; onLoad raises the fragment's pageIndex first, while
 * a retry leaves it where the failed load put it.
 */
package com.quabevel.stickee.ui.post

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

internal class PostCommentLoadMoreListener(
    private val fragment: PostInfoFragment,
) : TrailingLoadStateAdapter.OnTrailingListener {
    override fun onFailRetry() {
        fragment.mViewModel.getPostComment(fragment.info.id, fragment.pageSize)
    }

    override fun onLoad() {
        fragment.run {
            pageIndex++
            mViewModel.getPostComment(info.id, pageSize)
        }
    }
}
