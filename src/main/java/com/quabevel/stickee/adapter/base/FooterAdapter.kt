/*
 * Trailing load-state footer: a single row whose progress bar, retry button and no-more group are
 * shown or hidden according to the current LoadState.
 */
package com.quabevel.stickee.adapter.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.fullspan.FullSpanAdapterType
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.quabevel.stickee.R

/**
 * 尾部加载
 * */
class FooterAdapter : TrailingLoadStateAdapter<QuickViewHolder>(), FullSpanAdapterType {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(R.layout.layout_footer_item))
    }

    override fun onBindViewHolder(holder: QuickViewHolder, loadState: LoadState) {
        //判断当前是是否是瀑布流布局
        val layoutParams = holder.itemView.layoutParams
        // In a staggered grid, the footer is made to span all columns.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        // At most one part shows: the progress bar while Loading, the retry button on Error, and
        // the no-more group only when NotLoading has reached the end of pagination.
        // NotLoading(false) shows none of them.
        holder.setGone(R.id.progressBar, loadState !is LoadState.Loading)//加载进度条
            .setGone(R.id.btn_retry, loadState !is LoadState.Error)//重试按钮
            .setGone(R.id.group_no_more, !(loadState is LoadState.NotLoading && loadState.endOfPaginationReached))//没有更多
            .getView<View>(R.id.btn_retry).click {
                // Tapping retry does nothing when no trailing listener is set.
                onTrailingListener?.onFailRetry()
            }
    }
}
