/*
 * Shows a bottom popup with two snapping lists, one for years and one for months, and reports the
 * chosen pair on confirm. onCreate builds both lists with two blank strings at each end and gives
 * each list a snap helper and a scroll listener. It then calls setup, which scrolls both lists to
 * the year and month fields and highlights them. Each adapter's currentPos tracks its highlighted
 * row: dragging clears the highlight, the idle state moves it to the snapped row, and onDismiss
 * clears both.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.icu.util.Calendar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.TimeAdapter
import com.quabevel.stickee.databinding.DialogYearMonthBinding
import kotlin.math.max

class YearMonthDialog(context: Context) : BottomPopupView(context) {

    /**
     * Receives each adapter's getSelected value converted with toInt, before the popup closes.
     */
    var confirm: ((year: Int, month: Int) -> Unit)? = null

    /**
     * Values to preselect; they must be set before setup runs. A value that matches no entry, such
     * as the default 0, falls back to the first real row.
     */
    var year: Int = 0
    var month: Int = 0

    private var mBinding: DialogYearMonthBinding? = null

    private val mYearAdapter = TimeAdapter()
    private val mMonthAdapter = TimeAdapter()

    private lateinit var yearSnapHelper: LinearSnapHelper
    private lateinit var monthSnapHelper: LinearSnapHelper

    override fun getImplLayoutId(): Int = R.layout.dialog_year_month

    override fun onCreate() {
        val binding = DialogYearMonthBinding.bind(popupImplView).also { mBinding = it }

        binding.btnCancel.click { dismiss() }

        binding.btnConfirm.click {
            // toInt is applied to whatever getSelected returns, so a non-numeric result would
            // throw here.
            confirm?.invoke(mYearAdapter.getSelected().toInt(), mMonthAdapter.getSelected().toInt())
            dismiss()
        }

        binding.mRvYear.adapter = mYearAdapter
        binding.mRvMonth.adapter = mMonthAdapter

        // two blank entries at each end let the first and last items reach the centre
        val calendar = Calendar.getInstance()
        val y = calendar.get(Calendar.YEAR)
        // Each pass inserts one earlier year at the front and one later year at the back, giving
        // eleven ascending years from y - 5 to y + 5. After the padding is added, y sits at index
        // 7.
        val yearList = arrayListOf<String>().apply {
            add(y.toString())
            for (i in 1..5) {
                add(0, (y - i).toString())
                add((y + i).toString())
            }
            add(0, "")
            add(0, "")
            add("")
            add("")
        }
        mYearAdapter.submitList(yearList)

        // After the two leading blanks, month m sits at index m + 1; for example, month 1 is at
        // index 2 and month 12 at index 13.
        val monthList = arrayListOf<String>().apply {
            for (m in 1..12) {
                add(m.toString())
            }
            add(0, "")
            add(0, "")
            add("")
            add("")
        }
        mMonthAdapter.submitList(monthList)

        yearSnapHelper = LinearSnapHelper()
        yearSnapHelper.attachToRecyclerView(binding.mRvYear)
        monthSnapHelper = LinearSnapHelper()
        monthSnapHelper.attachToRecyclerView(binding.mRvMonth)

        binding.mRvYear.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Clears the highlight while the wheel moves; the idle branch below sets it again
                // on the snapped row.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mYearAdapter.notifyItemChanged(mYearAdapter.currentPos, "unselected")
                }

                // Both wheels use the same steps, each with its own snap helper and adapter, so
                // the two selections never affect each other.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    val linearManager: LinearLayoutManager? = layoutManager as? LinearLayoutManager
                    val s = yearSnapHelper.findSnapView(linearManager)
                    if (s != null) {
                        val p = linearManager?.getPosition(s) ?: -1
                        if (p != -1) {
                            mYearAdapter.currentPos = p
                            mYearAdapter.notifyItemChanged(mYearAdapter.currentPos, "selected")
                        }

                    }
                }
            }
        })

        binding.mRvMonth.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mMonthAdapter.notifyItemChanged(mMonthAdapter.currentPos, "unselected")
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    val linearManager: LinearLayoutManager? = layoutManager as? LinearLayoutManager
                    val s = monthSnapHelper.findSnapView(linearManager)
                    if (s != null) {
                        val p = linearManager?.getPosition(s) ?: -1
                        if (p != -1) {
                            mMonthAdapter.currentPos = p
                            mMonthAdapter.notifyItemChanged(mMonthAdapter.currentPos, "selected")
                        }

                    }
                }
            }
        })

        // Runs only after the adapters have their lists and mBinding is stored, since setup needs
        // both; calling setup earlier does nothing.
        setup()
    }

    /**
     * Clears both highlights and sets each currentPos back to -1, so a later setup starts with no
     * row selected.
     */
    override fun onDismiss() {
        super.onDismiss()
        mYearAdapter.notifyItemChanged(mYearAdapter.currentPos, "unselected")
        mYearAdapter.currentPos = -1

        mMonthAdapter.notifyItemChanged(mMonthAdapter.currentPos, "unselected")
        mMonthAdapter.currentPos = -1
    }

    fun setup() {
        mBinding?.apply {
            val yearLm = mRvYear.layoutManager as? LinearLayoutManager
            if (yearLm != null) {
                val pos = mYearAdapter.items.indexOfFirst { it == year.toString() }
                // A missing year gives -1, which max raises to 2, the first non-blank row; for
                // example, year 0 selects y - 5.
                val finalPos = max(pos, 2)
                // Scrolling finalPos - 2 to the top leaves two rows above the chosen one, the same
                // gap the leading blanks give the first entry.
                yearLm.scrollToPositionWithOffset(finalPos - 2, 0)
                mYearAdapter.currentPos = finalPos
                mYearAdapter.notifyItemChanged(mYearAdapter.currentPos, "selected")
            }

            val monthLm = mRvMonth.layoutManager as? LinearLayoutManager
            if (monthLm != null) {
                val pos = mMonthAdapter.items.indexOfFirst { it == month.toString() }
                // Months use the same fallback: any month outside 1..12 selects month 1 at index
                // 2.
                val finalPos = max(pos, 2)
                monthLm.scrollToPositionWithOffset(finalPos - 2, 0)
                mMonthAdapter.currentPos = finalPos
                mMonthAdapter.notifyItemChanged(mMonthAdapter.currentPos, "selected")
            }
        }
    }
}
