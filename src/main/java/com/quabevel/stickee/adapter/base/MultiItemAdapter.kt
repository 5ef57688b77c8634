/*
 * Per-type listener for a multi-type adapter. It inflates the given layout for the holder and
 * leaves binding to subclasses, and its onBind does nothing by default.
 */
package com.quabevel.stickee.adapter.base

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder

open class MultiItemAdapter<T>(val layoutId: Int) : BaseMultiItemAdapter.OnMultiItemAdapterListener<T, QuickViewHolder> {
    final override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(layoutId))
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: T?) {

    }
}
