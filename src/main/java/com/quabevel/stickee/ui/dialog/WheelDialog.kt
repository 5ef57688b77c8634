/*
 * Shows a bottom popup with a snapping vertical list of Dict labels and hands the centred entry to
 * confirm. setData copies the entries, adds two blank Dict rows at each end for display, and
 * records the value to preselect. setSelected looks that value up among the padded rows and
 * scrolls to it once the binding exists. The scroll listener keeps currentPos on the snapped row
 * and switches the row highlight with partial payload updates.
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
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.databinding.DialogWheelBinding

class WheelDialog(context: Context) : BottomPopupView(context) {

    /**
     * Called with the chosen entry after the popup is dismissed; if left null, confirming only
     * closes the popup.
     */
    var confirm: ((dict: Dict) -> Unit)? = null

    private val mAdapter = object : BaseAdapter<Dict>(R.layout.item_wheel_text_recycler) {
        override fun convert(holder: QuickViewHolder, item: Dict) {
            holder.getView<TextView>(R.id.tv_label).apply {
                text = item.label
                // currentPos is an adapter position that counts the padding, so it is compared
                // with bindingAdapterPosition rather than with an mData index.
                isSelected = currentPos == holder.bindingAdapterPosition
                if (isSelected) this.requestFocus() else this.clearFocus()
            }
        }

        // Partial rebind for the payloads sent by the scroll listener; only the highlight and
        // focus change, and the label text is left as it is.
        override fun convert(holder: QuickViewHolder, item: Dict, payload: Any) {
            if (payload == "selected") holder.getView<TextView>(R.id.tv_label).apply {
                isSelected = true
                requestFocus()
            }
            if (payload == "unselected") holder.getView<TextView>(R.id.tv_label).apply {
                isSelected = false
                clearFocus()
            }
        }

    }

    private val mData: MutableList<Dict> = mutableListOf()

    private var selectedValue: String = ""

    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted.
     */
    private var currentPos = -1
    private lateinit var snapHelper: LinearSnapHelper

    private var mBinding: DialogWheelBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_wheel

    override fun onCreate() {
        val binding = DialogWheelBinding.bind(popupImplView).also { mBinding = it }

        binding.mRecyclerView.adapter = mAdapter

        snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.mRecyclerView)

        binding.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dropping the highlight when a drag starts means no row looks chosen while the
                // list moves.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdapter.notifyItemChanged(currentPos, "unselected")
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    val linearManager: LinearLayoutManager? = layoutManager as? LinearLayoutManager
                    val s = snapHelper.findSnapView(linearManager)
                    if (s != null) {
                        val p = linearManager?.getPosition(s) ?: -1
                        if (p != -1) {
                            currentPos = p
                            mAdapter.notifyItemChanged(currentPos, "selected")
                        }

                    }
                }
            }
        })

        binding.btnCancel.click { dismiss() }

        binding.btnConfirm.click {
            dismiss()
            // The centred row is taken as the choice. mData has no padding, so the centred
            // adapter row sits two places after its mData index. Example: centre adapter row 4
            // is mData[2].
            val linearManager = binding.mRecyclerView.layoutManager as LinearLayoutManager
            val snapView = snapHelper.findSnapView(linearManager)
            // When no row has snapped, this falls back to currentPos; if that is -1 the index
            // becomes -3, getOrNull returns null and confirm is not called.
            val pos = (snapView?.let { linearManager.getPosition(it) } ?: currentPos) - 2
            mData.getOrNull(pos)?.let { confirm?.invoke(it) }
        }

        // Applies a value that setData received before the view existed, because setSelected does
        // nothing while mBinding is null.
        setSelected()
    }

    fun setData(data: List<Dict>, selectedValue: String) {
        mData.clear()
        mData.addAll(data)
        this.selectedValue = selectedValue

        // two blank entries at each end let the first and last items reach the centre
        val newList: MutableList<Dict> = data.toMutableList()
        newList.add(0, Dict())
        newList.add(0, Dict())
        newList.add(Dict())
        newList.add(Dict())
        mAdapter.submitList(newList)
        setSelected()
    }

    private fun setSelected() {
        // Searching the padded list gives an adapter position directly; a value with no match
        // gives -1.
        currentPos = mAdapter.items.indexOfFirst { it.value == selectedValue }
        mBinding?.mRecyclerView?.apply {
            // This return exits setSelected itself, so an unmatched value leaves the scroll
            // position unchanged.
            if (currentPos < 0) return

            val linearManager = layoutManager as? LinearLayoutManager
            // Scrolling currentPos - 2 to the top leaves two rows above the chosen one; for
            // example, a value at adapter row 5 puts row 3 at the top.
            linearManager?.scrollToPositionWithOffset(currentPos - 2, 0)
        }
    }
}
