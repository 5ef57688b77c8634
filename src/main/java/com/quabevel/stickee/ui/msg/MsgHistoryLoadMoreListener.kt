/*
 * Pages the message history of fragment.accountId using the adapter's own pageIndex and pageSize.
 */
package com.quabevel.stickee.ui.msg

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

class MsgHistoryLoadMoreListener(private val fragment: PageListFragment): TrailingLoadStateAdapter.OnTrailingListener {
    override fun onFailRetry() {
        fragment.mAdapter.apply {
            // A retry repeats the page number that failed, which onLoad has already raised.
            fragment.mViewModel.getMsgHistory(fragment.accountId, pageIndex, pageSize)
        }

    }

    override fun onLoad() {
        fragment.mAdapter.apply {
            // Pre-increment: from pageIndex 1 the request asks for page 2.
            fragment.mViewModel.getMsgHistory(fragment.accountId, ++pageIndex, pageSize)
        }

    }
}
