/*
 * Base for single-item, full-span sections. It inflates layoutId and forwards binds to convert,
 * which subclasses override. Both convert methods do nothing by default.
 */
package com.quabevel.stickee.adapter.base

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.fullspan.FullSpanAdapterType
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * 通用其它适配器
 */
abstract class ItemAdapter<T : Any>(val layoutId: Int) : BaseSingleItemAdapter<T, QuickViewHolder>(), FullSpanAdapterType {
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(layoutId))
    }

    final override fun onBindViewHolder(holder: QuickViewHolder, item: T?) {
        // The item may be null, so convert overrides must handle that case.
        convert(holder, item)
    }

    final override fun onBindViewHolder(holder: QuickViewHolder, item: T?, payloads: List<Any>) {
        // Only the first payload is passed on, and any others are ignored.
        convert(holder, item, payloads[0])
    }

    open fun convert(holder: QuickViewHolder, item: T?) {

    }

    open fun convert(holder: QuickViewHolder, item: T?, payload: Any) {

    }
}
