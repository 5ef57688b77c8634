/*
 * Shows time labels and marks at most one as selected by comparing each row's position with
 * currentPos, where -1 means none. The payload bind flips only the selected state and never reads
 * currentPos, so currentPos must be changed together with the payloads sent.
 */
package com.quabevel.stickee.adapter

import android.widget.TextView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter

class TimeAdapter(var currentPos: Int = -1) : BaseAdapter<String>(R.layout.item_wheel_time_recycler) {

    override fun convert(holder: QuickViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_label).apply {
            text = item
            isSelected = currentPos == holder.bindingAdapterPosition
        }
    }

    override fun convert(holder: QuickViewHolder, item: String, payload: Any) {
        if (payload == "selected")
            holder.getView<TextView>(R.id.tv_label).isSelected = true
        if (payload == "unselected")
            holder.getView<TextView>(R.id.tv_label).isSelected = false
    }

    /**
     * A negative currentPos, or a null item, gives an empty string.
     */
    fun getSelected() = currentPos.takeIf { it >= 0 }?.let { getItem(it) } ?: ""

}
