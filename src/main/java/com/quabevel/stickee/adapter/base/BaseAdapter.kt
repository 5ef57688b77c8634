package com.quabevel.stickee.adapter.base

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * A plain list with one fixed layout. Subclasses bind in convert; null items are skipped.
 */
abstract class BaseAdapter<T : Any>(val layoutId: Int) : BaseQuickAdapter<T, QuickViewHolder>() {

    final override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(layoutId))
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?) {
        item?.let { convert(holder, it) }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?, payloads: List<Any>) {
        // Only the first payload is passed on, e.g. "selected" or "unselected" from the wheels.
        item?.let { convert(holder, it, payloads[0]) }
    }

    abstract fun convert(holder: QuickViewHolder, item: T)

    open fun convert(holder: QuickViewHolder, item: T, payload: Any) {

    }
}
