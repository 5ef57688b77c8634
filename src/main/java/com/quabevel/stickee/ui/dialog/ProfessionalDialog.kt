/*
 * Shows a bottom popup where the user searches a list of Professional entries and picks one from a
 * snapping wheel list. setData stores the full list and the preselected id, and setSearch filters
 * that list into mData as the input changes. Both submit the result to the adapter padded with two
 * blank rows before and after, then setSelected scrolls the chosen row into the centre. currentPos
 * is shared by the adapter and the scroll listener to mark the highlighted row, and Confirm passes
 * the centred entry to confirm.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.bean.Professional
import com.quabevel.stickee.databinding.DialogWheelSearchBinding
import kotlin.math.max

class ProfessionalDialog(context: Context) : BottomPopupView(context) {

    private var mBinding: DialogWheelSearchBinding? = null

    private val mAdapter = object : BaseAdapter<Professional>(R.layout.item_wheel_text_recycler) {
        override fun convert(holder: QuickViewHolder, item: Professional) {
            holder.getView<TextView>(R.id.tv_label).apply {
                text = "${item.name} ${item.enName}"
                // A full bind highlights and focuses only the row whose adapter position equals
                // currentPos; every other row is cleared, so recycled views do not keep an old
                // highlight.
                isSelected = currentPos == holder.bindingAdapterPosition
                if (isSelected) requestFocus() else clearFocus()
            }
        }

        // Payload binds from the scroll listener only toggle the highlight and focus, leaving the
        // text as it is.
        override fun convert(holder: QuickViewHolder, item: Professional, payload: Any) {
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
    /**
     * Full unfiltered list from setData; setSearch always filters from this, never from the
     * previous result.
     */
    private var data: List<Professional> = ArrayList()
    /**
     * Current filtered entries without the blank padding rows, so index i here is adapter position
     * i + 2.
     */
    private val mData = ArrayList<Professional>()
    var confirm: ((Professional) -> Unit)? = null
    private var selectedId = ""
    private lateinit var snapHelper: LinearSnapHelper
    /**
     * Adapter position, padding included, of the highlighted row; -1 until setSelected runs.
     */
    private var currentPos = -1

    override fun getImplLayoutId() = R.layout.dialog_wheel_search

    override fun onCreate() {
        mBinding = DialogWheelSearchBinding.bind(popupImplView)
        mBinding?.run {
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setSearch(s.toString())
                    // The clear button is visible only while the input holds text.
                    btnClear.applyVisible(s?.isEmpty() == false)
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            btnClear.click {
                etInput.setText("")
                etInput.requestFocus()
                this@ProfessionalDialog.showSoftInput(etInput)
            }
            // Runs the clear handler once at creation, emptying the input and requesting the
            // keyboard.
            btnClear.performClick()
            mRecyclerView.adapter = mAdapter

            snapHelper = LinearSnapHelper().also { it.attachToRecyclerView(mRecyclerView) }
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    //滑动停止--中间位置的view
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Un-highlights the old row as soon as dragging starts, so no row is
                        // highlighted while the list moves.
                        mAdapter.notifyItemChanged(currentPos, "unselected")
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        val linearLayoutManager = layoutManager as? LinearLayoutManager
                        val view = snapHelper.findSnapView(linearLayoutManager)
                        if (view != null) {
                            val pos =
                                linearLayoutManager?.getPosition(view) ?: RecyclerView.NO_POSITION
                            if (pos != RecyclerView.NO_POSITION) {
                                currentPos = pos
                                // After the snap settles, the row nearest the centre becomes
                                // currentPos and is highlighted.
                                mAdapter.notifyItemChanged(currentPos, "selected")
                            }
                        }
                    }
                }
            })
            btnCancel.click { dismiss() }
            btnConfirm.click {
                this@ProfessionalDialog.let { dialog ->
                    // The two leading blank slots put the centered item at mData[firstVisible]
                    val firstVisibleItemPosition =
                        (mRecyclerView.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                    // getOrNull yields null when the list is empty or the index is out of range,
                    // so confirm is then not invoked.
                    mData.getOrNull(firstVisibleItemPosition)?.let { dialog.confirm?.invoke(it) }
                    dismiss()
                }
                etInput.setText("")
            }
        }
        setSelected()
    }

    fun setSearch(key: String) {
        mBinding?.etInput?.run {
            requestFocus()
            showSoftInput(this)
        }

        mData.clear()
        mData.addAll(data.filter {
            // An empty key keeps every entry; name is matched case-sensitively, enName
            // case-insensitively.
            key.isEmpty() || it.name.contains(key)
                    || it.enName.lowercase().contains(key.lowercase())
        })
        // A copy is submitted so that later clears of mData do not change the list the adapter
        // holds.
        mAdapter.submitList(ArrayList(mData).also {
            //添加空位
            it.add(0, Professional())
            it.add(0, Professional())
            it.add(Professional())
            it.add(Professional())
        })
        setSelected()
    }

    fun setData(data: List<Professional>, selectedId: String) {
        this.data = data
        // Resets the filter state to the whole list.
        this.mData.clear()
        this.mData.addAll(data)
        this.selectedId = selectedId
        // Before onCreate has run, the scroll in setSelected is skipped because mBinding is null;
        // onCreate calls setSelected again to apply it.
        mAdapter.submitList(data.toMutableList().also {
            //添加空位
            it.add(0, Professional())
            it.add(0, Professional())
            it.add(Professional())
            it.add(Professional())
        })
        setSelected()
    }

    private fun setSelected() {
        mBinding?.run {
            // Searched in the padded adapter list, so a match at data[3] gives index 5.
            val index = mAdapter.items.indexOfFirst { it.id == selectedId }
            //中间位置
            currentPos = max(index, 2)
            val layoutManager = mRecyclerView.layoutManager
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            // Putting currentPos − 2 at the top leaves two rows above the chosen one; for index 5,
            // rows 3 and 4 sit above it.
            linearLayoutManager?.scrollToPositionWithOffset(currentPos - 2, 0)
        }
    }
}
