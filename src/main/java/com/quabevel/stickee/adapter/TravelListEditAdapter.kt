/*
 * Edits a travel list kept as one flat list of TravelListOption headers, each followed by its
 * TravelListItem rows, with a view type chosen per element. Collapsing a header moves its
 * following rows into the header's own items list and removes them from the adapter. Expanding
 * puts them back and empties that list, so an empty items list means the header is open.
 * moveOrDeleteItem reorders a row according to its selected flag, or drops an unselected row that
 * has no id.
 */
package com.quabevel.stickee.adapter

import android.view.View
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.MultiItemAdapter
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption

class TravelListEditAdapter :
    BaseMultiItemAdapter<Any>() {

    init {
        // The arrow rotation shows the open state: 90 when items is empty and the rows are in the
        // list, -90 when they are stashed in the header.
        addItemType(OPTION, object : MultiItemAdapter<Any>(R.layout.item_travel_edit_option_recycler){
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?) {
                (item as? TravelListOption)?.let {
                    holder.setText(R.id.tv_name, it.name)
                        .getView<View>(R.id.iv_arrow).rotation = if (it.items.isEmpty()) 90f else -90f
                }
            }
        })
        addItemType(ITEM, object : MultiItemAdapter<Any>(R.layout.item_travel_edit_item_recycler){
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?) {
                (item as? TravelListItem)?.let {
                    holder.setText(R.id.tv_name, it.name)
                        .setSelected(R.id.tv_name, it.selected)
                        .setImageResource(
                            R.id.iv_status, if (it.selected) R.mipmap.ic_circle_reduce
                            else R.mipmap.ic_circle_add
                        )
                }
            }

            // The payload rebind updates only the selected style and icon, and keeps the name
            // already bound.
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Any?,
                payloads: List<Any>
            ) {
                (item as? TravelListItem)?.let {
                    holder.setSelected(R.id.tv_name, it.selected)
                        .setImageResource(
                            R.id.iv_status, if (it.selected) R.mipmap.ic_circle_reduce
                            else R.mipmap.ic_circle_add
                        )
                }
            }
        })
        addItemType(CUSTOM, object : MultiItemAdapter<Any>(R.layout.item_travel_edit_item_recycler){
            override fun onBind(holder: QuickViewHolder, position: Int, item: Any?) {
                (item as? TravelListItem)?.let {
                    holder.setText(R.id.tv_name, it.name)
                        .setSelected(R.id.tv_name, it.selected)
                        .setImageResource(
                            R.id.iv_status, if (it.selected) R.mipmap.ic_circle_reduce
                            else R.mipmap.ic_circle_add
                        )
                }
            }

            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Any?,
                payloads: List<Any>
            ) {
                (item as? TravelListItem)?.let {
                    holder.setSelected(R.id.tv_name, it.selected)
                        .setImageResource(
                            R.id.iv_status, if (it.selected) R.mipmap.ic_circle_reduce
                            else R.mipmap.ic_circle_add
                        )
                }
            }
        })
        // The ADD row binds no data; its layout is shown as it is.
        addItemType(ADD, object : MultiItemAdapter<Any>(R.layout.item_travel_list_add_recycler){})
        // The tests run in order: a non-empty id gives ITEM even with an empty name, an empty id
        // with a name gives CUSTOM, and both empty gives ADD. Any element of another type fails
        // the cast.
        onItemViewType {  position, list ->
            when (val item = list[position]) {
                is TravelListOption -> OPTION
                else -> {
                    item as TravelListItem
                    if (item.id.isNotEmpty()) {
                        ITEM
                    }else if(item.name.isNotEmpty()){
                        CUSTOM
                    }else{
                        ADD
                    }
                }
            }
        }
    }

    /**
     * notifyItemChanged only schedules the header rebind, which runs at the next layout after the
     * list changes below, so the arrow reads the updated items. Both branches cast items to
     * MutableList, so the header's list must be mutable.
     */
    fun closeOption(item: TravelListOption,position: Int){
        notifyItemChanged(position)
        if(item.items.isEmpty()){
            var last = position
            var i = position + 1
            var isContinue = true
            // Collects rows forward until an element is not a TravelListItem, such as the next
            // header; ADD rows count too. E.g. [A, x, y, B] with A at 0: x and y are stashed, last
            // = 2, and 1..2 is removed.
            while(isContinue){
                getItem(i).let {
                    if(it is TravelListItem){
                        (item.items as MutableList).add(it)
                        last = i
                    }else{
                        isContinue = false
                    }
                }
                i += 1
            }
            removeAtRange(position+1..last)
        }else{
            // Re-inserts the stashed rows right after the header in their saved order, then clears
            // the stash so the header reads as open.
            addAll(position+1,item.items)
            (item.items as MutableList).clear()
        }
    }

    fun moveOrDeleteItem(position: Int){
        // Headers and other non-item positions are ignored.
        val item = items[position] as? TravelListItem ?: return
        if(item.id.isEmpty() && !item.selected){
            removeAt(position)
            return
        }
        // A selected row climbs to the top of the run of TravelListItem rows above it. E.g. [H, a,
        // b, c] with c selected gives target 1 and [H, c, a, b].
        val targetIndex = if(item.selected){
            var newIndex = position
            while(getItem(newIndex-1) is TravelListItem){
                newIndex -= 1
            }
            newIndex
        }else{
            // 跳过后面的非未选中项，停在第一个未选中项之前
            var newIndex = position
            var hasNext = true
            while(hasNext){
                getItem(newIndex+1).let {
                    if(it is TravelListItem && !it.selected){
                        hasNext = false
                    }else{
                        newIndex += 1
                    }
                }
            }
            newIndex
        }
        // Removal happens before the insert. A selected row's target is at or above position, so
        // the removal does not move it. For an unselected row, the removal's shift is what lands
        // it just before the stop element.
        removeAt(position)
        add(targetIndex,item)

    }

    /**
     * View-type ids returned by onItemViewType.
     */
    companion object {
        private const val OPTION = 1
        private const val ITEM = 2
        private const val CUSTOM = 3
        private const val ADD = 4
    }
}
