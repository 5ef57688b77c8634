/*
 * Base for paged lists with a single layout. Subclasses bind rows in convert, and setPageData
 * merges each fetched page and sets the trailing footer state on the given helper. pageIndex is
 * read here but never advanced, so the caller must set it before each call.
 */
package com.quabevel.stickee.adapter.base

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder

abstract class BasePageAdapter<T : Any>(val layoutId: Int, var pageIndex: Int = 1, val pageSize: Int = 20) : BaseQuickAdapter<T, QuickViewHolder>() {
    /**
     * 是否显示没有更多的文案
     */
    private val showNoMoreView = true

    /**
     * 是否显示没有更多文案
     */
    open fun isShowNoMoreView(): Boolean {
        return showNoMoreView
    }

    /**
     * 设置分页数据
     */
    open fun setPageData(data: List<T>, helper: QuickAdapterHelper) {
        if (pageIndex == 1) {
            submitList(data)
        } else {
            addAll(data)
        }
        // With pageSize 20, a page of 12 gives NotLoading(true), so the footer shows no-more,
        // while a full page of 20 allows more loading. An empty adapter gets None.
        // isShowNoMoreView is true unless overridden.
        helper.trailingLoadState = if (itemCount != 0 && (isShowNoMoreView() || data.size >= pageSize)) LoadState.NotLoading(data.size < pageSize) else LoadState.None
    }

    final override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(layoutId))
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?) {
        item?.let { convert(holder, it) }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?, payloads: List<Any>) {
        item?.let { convert(holder, it, payloads[0]) }
    }

    abstract fun convert(holder: QuickViewHolder, item: T)
    open fun convert(holder: QuickViewHolder, item: T, payload: Any) {

    }
}
