package com.quabevel.stickee.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.databinding.DialogWheelBinding

/**
 * Bottom wheel of phone region codes (MOBILE_CODE entries), each shown as "label value", e.g.
 * "中国大陆 +86". The centred row is highlighted and confirm reports it.
 */
class RegionCodeDialog(context: Context) : BottomPopupView(context) {

    var confirm: ((Dict) -> Unit)? = null

    /**
     * Adapter position of the centred row. Two blank rows pad each end, so 2 is the first entry.
     */
    private var currentPos = 2

    private var mBinding: DialogWheelBinding? = null

    private val mAdapter = object : BaseAdapter<Dict>(R.layout.item_wheel_text_recycler) {
        override fun convert(holder: QuickViewHolder, item: Dict) {
            holder.setText(R.id.tv_label, if (item.value.isEmpty()) "" else "${item.label} ${item.value}")
                .setSelected(R.id.tv_label, holder.bindingAdapterPosition == currentPos)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_wheel

    override fun onCreate() {
        val binding = DialogWheelBinding.bind(popupImplView).also { mBinding = it }
        binding.mRecyclerView.adapter = mAdapter
        val snapHelper = LinearSnapHelper().apply { attachToRecyclerView(binding.mRecyclerView) }
        binding.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val view = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                val old = currentPos
                currentPos = recyclerView.getChildAdapterPosition(view)
                mAdapter.notifyItemChanged(old)
                mAdapter.notifyItemChanged(currentPos)
            }
        })
        binding.btnCancel.click { dismiss() }
        binding.btnConfirm.click {
            dismiss()
            mAdapter.getItem(currentPos)?.takeIf { it.value.isNotEmpty() }?.let { confirm?.invoke(it) }
        }
    }

    /**
     * Shows [data] with its first entry centred; may run before or after onCreate.
     */
    fun setData(data: List<Dict>) {
        currentPos = 2
        mAdapter.submitList(listOf(Dict(), Dict()) + data + listOf(Dict(), Dict()))
        mBinding?.mRecyclerView?.scrollToPosition(0)
    }
}
