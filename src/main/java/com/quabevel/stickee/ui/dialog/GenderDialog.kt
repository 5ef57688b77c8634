/*
 * Shows a bottom sheet with a snapping vertical list of gender dictionary entries, padded with one
 * blank row at each end, and reports the chosen entry through confirm. The entries come from
 * DictCache in reversed order and are read once, when the dialog object is built. setSelectedValue
 * may be called before or after the popup is created. Before creation it only stores the value,
 * and onCreate applies it once the list is bound.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.databinding.DialogWheel3Binding

class GenderDialog(context: Context) : BottomPopupView(context) {

    /**
     * Receives the chosen entry after the dialog has started dismissing.
     */
    var confirm: ((Dict) -> Unit)? = null

    private var mBinding: DialogWheel3Binding? = null

    /**
     * Defaults to 0, which is matched against the numeric values of the entries.
     */
    private var selectedValue = 0

    private val mAdapter = object : BaseAdapter<Dict>(R.layout.item_wheel_gender_recycler) {
        // An empty value is read as -1. Only the values 1 and 2 get an icon; every other row hides
        // the image and passes resource 0.
        override fun convert(holder: QuickViewHolder, item: Dict) {
            holder
                .setText(R.id.tv_label, item.label)
                .setImageResource(
                    R.id.iv_gender, when (item.value.ifEmpty { "-1" }.toInt()) {
                        1 -> R.mipmap.ic_gender_male
                        2 -> R.mipmap.ic_gender_female
                        else -> 0
                    }
                )
                .setGone(R.id.iv_gender, item.value.ifEmpty { "-1" }.toInt() != 1 && item.value.ifEmpty { "-1" }.toInt() != 2)
        }
    }

    private val mData = DictCache.read(DictType.GENDER.value).reversed()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_wheel3
    }

    override fun onCreate() {
        mBinding = DialogWheel3Binding.bind(popupImplView)
        mBinding?.run {
            mRecyclerView.adapter = mAdapter
            LinearSnapHelper().attachToRecyclerView(mRecyclerView)
            // The blank rows added at both ends let the first and last real entries scroll into
            // the middle of the wheel.
            mAdapter.submitList(
                mData.toMutableList().apply {
                    add(Dict())
                    add(0, Dict())
                }
            )

            btnCancel.click {
                dismiss()
            }

            btnConfirm.click {
                dismiss()
                val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                // The blank row at the top shifts adapter positions by one against mData
                val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                mData.getOrNull(position)?.let { confirm?.invoke(it) }
            }
        }
        setSelected()
    }

    fun setSelectedValue(selectedValue: Int) {
        this.selectedValue = selectedValue
        setSelected()
    }

    private fun setSelected() {
        mBinding?.run {
            // The search runs over mData, not the padded list, so a match at index i is adapter
            // position i+1. Scrolling position i to the top therefore leaves the match one row
            // down. Example: i=1 puts blank-shifted mData[0] on top and mData[1] beneath it.
            val index = mData.indexOfFirst { it.value.toInt() == selectedValue }
            if (index >= 0) {
                val linearLayoutManager = mRecyclerView.layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(index, 0)
            }
        }
    }

}
