/*
 * Pages post search results for the trailing load-more footer by calling the view model's post
 * search with the fragment's key, timestamp and topic id and the post adapter's page counters.
 */
package com.quabevel.stickee.ui.discover

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class SearchPostLoadMoreListener internal constructor(
    private val searchFragment: SearchFragment
) : TrailingLoadStateAdapter.OnTrailingListener {
    override fun onFailRetry() {
        searchFragment.mPostAdapter.apply {
            // Retry resends the current pageIndex, so the failed page is fetched again.
            searchFragment.mViewModel.invokeSearchPost(
                searchFragment.key, pageIndex, pageSize,
                searchFragment.timestamp, searchFragment.topicId
            )
        }
    }

    override fun onLoad() {
        searchFragment.mPostAdapter.apply {
            // The pre-increment advances the page before the call (1 becomes 2), so a later retry
            // asks for page 2.
            searchFragment.mViewModel.invokeSearchPost(
                searchFragment.key, ++pageIndex, pageSize,
                searchFragment.timestamp, searchFragment.topicId
            )
        }
    }
}
