/*
 * Banner adapter that shows flights by name and date and lets a long press switch every item into
 * an edit mode that shows delete buttons. Edit-mode changes are sent as an "edit_mode" payload, so
 * only delete button visibility is refreshed. Delete clicks report the flight id through
 * deleteCall, and removeById takes the flight out of the list.
 */
package com.quabevel.stickee.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.TravelFlight
import com.dortarix.basejetpack.utils.DateUtils
import com.quabevel.stickee.widget.OutsideTouchLayout
import com.youth.banner.adapter.BannerAdapter

class FlightAdapter(var rootView: OutsideTouchLayout? = null) :
    BannerAdapter<TravelFlight, QuickViewHolder>(null) {
    var deleteCall: ((String) -> Unit)? = null
    private var isEdit:Boolean = false
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.getItemView(R.layout.item_simple_flight_recycler))
    }

    override fun onBindView(
        holder: QuickViewHolder,
        data: TravelFlight?,
        position: Int,
        size: Int
    ) {
        data?.let {
            holder.setText(R.id.tv_flight_value, it.name)
                .setText(R.id.tv_date_value, DateUtils.format("yyyy/MM/dd", it.date * 1000L))
            holder.getView<View>(R.id.btn_delete).click(){
                // The flight is looked up at click time from the holder's current adapter
                // position, not from the data captured at bind.
                deleteCall?.invoke(mDatas[holder.bindingAdapterPosition].id)
            }
            holder.setVisible(R.id.btn_delete,isEdit)
            holder.itemView.setOnLongClickListener { 
                doEdit(true)
                rootView?.bindTargetView(it){
                    doEdit(false)
                }
                // Returning false leaves the long press unconsumed.
                false
                
            }
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.firstOrNull() =="edit_mode") {
            holder.setVisible(R.id.btn_delete,isEdit)
        }else super.onBindViewHolder(holder, position)
    }

    fun removeById(id:String) {
        val rmIndex = mDatas.indexOfFirst { it.id==id }
        if (rmIndex>=0) {
            mDatas.removeAt(rmIndex)
            notifyItemRemoved(rmIndex)
        }
        // isEdit is flipped rather than cleared, even when no id matched; the remaining list is
        // then passed back as a copy through setDatas.
        isEdit=!isEdit
        setDatas(ArrayList(mDatas))
    }

    fun doEdit(edit:Boolean) {
        isEdit = edit
        notifyItemRangeChanged(0,itemCount,"edit_mode")
    }
}
