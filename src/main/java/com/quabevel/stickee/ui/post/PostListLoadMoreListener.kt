/*
 * Pages a post list with the fragment's type, timestamp, accountId and topicId filters and the
 * adapter's pageIndex and pageSize.
 */
package com.quabevel.stickee.ui.post

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class PostListLoadMoreListener(private val fragment: PostListFragment) : TrailingLoadStateAdapter.OnTrailingListener {

    override fun onLoad() {
        fragment.apply {
            // Pre-increment asks for the next page, e.g. page 3 after page 2.
            mViewModel.getList(
                type,
                ++mAdapter.pageIndex, mAdapter.pageSize,
                timestamp,
                accountId,
                topicId
            )
        }
    }

    override fun onFailRetry() {
        fragment.apply {
            // A retry keeps the page number the failed onLoad already raised.
            mViewModel.getList(
                type,
                mAdapter.pageIndex, mAdapter.pageSize,
                timestamp,
                accountId,
                topicId
            )
        }
    }
}
