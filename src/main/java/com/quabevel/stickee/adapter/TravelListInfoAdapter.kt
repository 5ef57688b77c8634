/*
 * Shows a travel list as a flat mix of option headers and entry rows, and each option expands or
 * collapses in place. A header's items list holds its entries only while it is collapsed. When
 * collapsing, closeOption moves the rows below the header into that list and removes them from the
 * adapter. When expanding, it reinserts them and clears the list. An entry's completion state sets
 * its icon, its selected state and its strike-through.
 */
package com.quabevel.stickee.adapter

import android.view.View
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.applyStrikeThru
import com.dortarix.basejetpack.widget.shape.SuperTextView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.MultiItemAdapter
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.bean.isComplete

/**
 * 记录行程目录适配器
 */
class TravelListInfoAdapter : BaseMultiItemAdapter<Any>() {
    /**
     * View type keys. onItemViewType maps each object's class to one of them.
     */
    companion object {
        private const val OPTION = 1
        private const val ITEM = 2
    }

    init {
        addItemType(OPTION, object : MultiItemAdapter<Any>(R.layout.item_travel_info_option_recycler) {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?) {
                (item as? TravelListOption)?.let {
                    holder.setText(R.id.tv_name, it.name)//设置选项名称
                    // An empty items list means the entries are currently shown in the list, so
                    // the arrow is turned 90 degrees to point down.
                    holder.getView<View>(R.id.iv_arrow).rotation = if (it.items.isEmpty()) 90f else -90f//设置箭头是否向下
                }
            }
        })
        addItemType(ITEM, object : MultiItemAdapter<Any>(R.layout.item_travel_info_item_recycler) {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?) {
                (item as? TravelListItem)?.let {
                    holder.setText(R.id.tv_name, it.name)//设置目录名称
                        .setImageResource(R.id.iv_status, if (it.isComplete()) R.mipmap.ic_circle_checked else R.mipmap.ic_circle_normal)//设置目录状态
                        .getView<SuperTextView>(R.id.tv_name).let { textView ->
                            textView.isSelected = it.isComplete()
                            textView.applyStrikeThru(it.isComplete())//添加删除线
                        }
                }
            }

            // This partial rebind refreshes only the status icon, the selected state and the
            // strike-through, and leaves the name as it is.
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?, payloads: List<Any>) {
                (item as? TravelListItem)?.let {
                    holder.setImageResource(R.id.iv_status, if (it.isComplete()) R.mipmap.ic_circle_checked else R.mipmap.ic_circle_normal)
                        .getView<SuperTextView>(R.id.tv_name).let { textView ->
                            textView.isSelected = it.isComplete()
                            textView.applyStrikeThru(it.isComplete())//添加删除线
                        }
                }
            }
        })
        onItemViewType { i, list ->
            val item = list[i]
            // Objects that are neither an option nor an entry get type 0.
            when (item) {
                is TravelListOption -> OPTION
                is TravelListItem -> ITEM
                else -> 0
            }
        }
    }

    /**
     * 展开或折叠选项
     */
    fun closeOption(item: TravelListOption, position: Int) {
        // Rebinds the header so its arrow follows the items list changed below.
        notifyItemChanged(position)
        item.let {
            if (it.items.isEmpty()) {//折叠
                var i = position
                var flag = true

                // Collapses by gathering the entries directly below the header, up to the next
                // non-entry row. Example: a header at 3, entries at 4 and 5 and an option at 6
                // give i = 5, and rows 4..5 are removed.
                while (flag) {
                    val next = getItem(i + 1)
                    if (next is TravelListItem) {
                        (it.items as MutableList).add(next)
                        i++
                    } else {
                        flag = false
                    }
                }
                // With no entries below, i stays at position and the range is empty, so nothing is
                // removed.
                removeAtRange(position + 1..i)
            } else {
                // Expands by reinserting the stored entries right after the header, then clears
                // the list so the header reads as expanded.
                addAll(position + 1, it.items)
                (it.items as MutableList).clear()
            }
        }
    }
}
