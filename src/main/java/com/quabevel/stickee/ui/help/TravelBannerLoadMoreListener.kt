/*
 * Serves as the fragment's load-more handler, asking its view model for a banner page using the
 * adapter's page index and size plus the fragment's bannerId and timestamp.
 */
package com.quabevel.stickee.ui.help

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class TravelBannerLoadMoreListener(private val fragment: TravelBannerFragment) : TrailingLoadStateAdapter.OnTrailingListener {

    override fun onFailRetry() {
        fragment.mViewModel.getBannerList(fragment.mAdapter.pageIndex, fragment.mAdapter.pageSize, fragment.bannerId, fragment.timestamp)
    }

    override fun onLoad() {
        // Advance before requesting, while onFailRetry leaves the index as it is, so a failed page
        // is asked for again.
        fragment.mAdapter.pageIndex++
        fragment.mViewModel.getBannerList(fragment.mAdapter.pageIndex, fragment.mAdapter.pageSize, fragment.bannerId, fragment.timestamp)
    }

}
