/*
 * Single-item adapter that inflates a fixed layout and binds nothing, for a static block whose
 * content lives entirely in that layout.
 */
package com.quabevel.stickee.adapter.base

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder

open class EmptyAdapter(
    val layoutId: Int,
) : BaseSingleItemAdapter<Any, QuickViewHolder>() {
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(layoutId))
    }

    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {

    }
}
