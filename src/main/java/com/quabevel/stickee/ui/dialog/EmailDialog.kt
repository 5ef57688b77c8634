/*
 * A bottom wheel picker for a list of strings. setData stores the raw values in mData and submits
 * a padded copy with two blank rows at each end, so the first and last values can scroll to the
 * middle. A snap helper settles the list on a row. The scroll listener tracks that row in
 * currentPos and highlights it through partial-update payloads. Confirm reads the value back from
 * the scroll position.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.databinding.DialogWheelBinding

class EmailDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_wheel

    private lateinit var snapHelper: LinearSnapHelper
    private val mAdapter = object : BaseAdapter<String>(
        R.layout.item_wheel_text_recycler
    ) {
        override fun convert(holder: QuickViewHolder, item: String) {
            holder.getView<TextView>(R.id.tv_label)
                .apply {
                    text = item
                    // A full bind highlights only the row at currentPos, so recycled views get the
                    // right state.
                    isSelected = currentPos == holder.bindingAdapterPosition
                    if (isSelected) {
                        requestFocus()
                    } else {
                        clearFocus()
                    }
                }
        }

        // Partial rebinds carry the "selected" or "unselected" payload and only toggle the
        // highlight, leaving the text untouched.
        override fun convert(holder: QuickViewHolder, item: String, payload: Any) {
            if (payload == "selected") {
                holder.getView<TextView>(R.id.tv_label)
                    .apply {
                        isSelected = true
                        requestFocus()
                    }
            }
            if (payload == "unselected") {
                holder.getView<TextView>(R.id.tv_label)
                    .apply {
                        isSelected = false
                        clearFocus()
                    }
            }
        }

    }

    // 确定的回调
    var confirm: ((String) -> Unit)? = null

    private val mData = ArrayList<String>()   // 数据
    private var selectedValue = ""

    private var mBinding: DialogWheelBinding? = null

    private var currentPos = -1   // 当前选中的位置

    override fun onCreate() {
        mBinding = DialogWheelBinding.bind(popupImplView)
        mBinding?.let { mBinding ->
            mBinding.mRecyclerView.adapter = mAdapter
            snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(mBinding.mRecyclerView)
            mBinding.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 滚动时设置未选中
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Dragging removes the highlight from the old row. The highlight only
                        // returns when the list settles.
                        mAdapter.notifyItemChanged(currentPos, "unselected")
                    }
                    // 静止时设置最接近中间的为选中
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = recyclerView.layoutManager
                        val manager = lm as? LinearLayoutManager
                        // The snap view is the row the snap helper treats as centered. If there is
                        // none, the current state is left as it is.
                        val snapView = snapHelper.findSnapView(manager) ?: return
                        val pos = manager?.getPosition(snapView) ?: -1
                        if (pos == -1) return
                        currentPos = pos
                        mAdapter.notifyItemChanged(currentPos, "selected")
                    }
                }
            })

            mBinding.btnCancel.click { dismiss() }
            mBinding.btnConfirm.click {
                dismiss()
                val currentIndex =
                    (mBinding.mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                confirm?.invoke(mData[currentIndex])
            }

            // setSelected runs both here and in setData, so the preset works whichever of the two
            // happens first. Before onCreate the binding is null and no scroll happens.
            setSelected()
        }
    }

    fun setData(data: List<String>, selectedValue: String) {
        mData.clear()
        mData.addAll(data)
        this.selectedValue = selectedValue

        // Two blank rows at each end give the edge values room to reach the middle row.
        mAdapter.submitList(data.toMutableList().apply {
            add(0, "")
            add(0, "")
            add("")
            add("")
        })

        setSelected()
    }

    // 设置选中
    private fun setSelected() {
        // The search runs on the padded adapter items. The result -1 means no match, and then no
        // scroll happens.
        currentPos = mAdapter.items.indexOfFirst { it == selectedValue }

        if (currentPos < 0) return
        mBinding?.let { mBinding ->
            (mBinding.mRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                currentPos - 2,
                0
            )
        }
    }

}
