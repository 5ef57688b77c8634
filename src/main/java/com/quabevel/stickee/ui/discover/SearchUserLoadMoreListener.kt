/*
 * Pages user search results for the trailing load-more footer by calling the view model's user
 * search with the fragment's key and timestamp and the user adapter's page counters.
 */
package com.quabevel.stickee.ui.discover

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class SearchUserLoadMoreListener internal constructor(
    private val searchFragment: SearchFragment
) : TrailingLoadStateAdapter.OnTrailingListener {
    override fun onFailRetry() {
        searchFragment.mUserAdapter.apply {
            // Retry keeps pageIndex unchanged, so the failed page is requested again.
            searchFragment.mViewModel.invokeSearchUser(
                searchFragment.key, pageIndex, pageSize, searchFragment.timestamp
            )
        }
    }

    override fun onLoad() {
        // The page is incremented before the request, e.g. 1 becomes 2.
        searchFragment.mUserAdapter.apply {
            searchFragment.mViewModel.invokeSearchUser(
                searchFragment.key, ++pageIndex, pageSize, searchFragment.timestamp
            )
        }
    }
}
