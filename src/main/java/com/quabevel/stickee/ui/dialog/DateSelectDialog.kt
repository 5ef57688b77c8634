/*
 * A bottom popup for picking a day within one month. The caller fills the day grid with setup,
 * seeds the date with setCurrentDate and, when the month header is tapped, gets year and month
 * through select and answers with setYearMonth. A tapped day rebuilds date from year, month and
 * that day. Confirm hands date back. date is the single selected value that each cell checks in
 * isSelected, so every change to it is followed by a refresh of the affected cells.
 */
package com.quabevel.stickee.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.databinding.DialogDateSelectBinding
import com.quabevel.stickee.ext.fillZero
import com.dortarix.basejetpack.utils.DateUtils

class DateSelectDialog(context: Context) : BottomPopupView(context) {

    private val mAdapter = object : BaseAdapter<String>(
        R.layout.item_simple_day_recycler2
    ) {
        override fun convert(holder: QuickViewHolder, item: String) {
            holder.setText(R.id.tv_day, item)
                .setSelected(R.id.tv_day, isSelected(item))
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_date_select

    // 日期
    private var date = DateUtils.format()

    // 日期，仅用于记录
    private var day = ""

    // 年
    private var year = 0

    // 月
    private var month = 0

    // 确定的回调
    var confirm: ((String) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        val mBinding = DialogDateSelectBinding.bind(popupImplView)
        this.mBinding = mBinding
        mBinding.tvCancel.click { dismiss() }
        mBinding.tvConfirm.click {
            confirm?.invoke(date)
            dismiss()
        }
        mBinding.llDate.click {
            select?.invoke(year, month)
        }
        // Shows the first seven characters, which is the year and month part of a yyyy/MM/dd
        // string.
        mBinding.tvDate.text = date.substring(0, 7)

        mBinding.mRecyclerView.adapter = mAdapter
        mAdapter.addOnDebouncedChildClick(R.id.tv_day) { _, _, position ->
            val item: String? = mAdapter.getItem(position)
            // Blank entries pad the grid and are ignored as taps.
            if (item == null || item.isEmpty()) return@addOnDebouncedChildClick
            // Redraws the previously chosen cell so that it loses its highlight. The lookup uses
            // the text of day, so it only finds the cell when the item text matches it exactly.
            mAdapter.notifyItemChanged(mAdapter.items.indexOf(day))

            day = item
            // The new date is built in the same form that isSelected rebuilds, so the tapped cell
            // compares as equal on redraw.
            date = "$year/${month.fillZero()}/${day.fillZero()}"
            mAdapter.notifyItemChanged(position)
        }
    }

    fun setup(strings: List<String>) {
        mAdapter.submitList(strings)
    }

    /**
     * 选择的日期
     */
    fun setCurrentDate(dateStr: String) {
        // Expects "year/month/day". A shorter string makes the split index throw, and non-numeric
        // parts make toInt throw.
        this.date = dateStr
        val split = dateStr.split("/")
        year = split[0].toInt()
        month = split[1].toInt()
        // Round-tripping through Int drops a leading zero, so a day part of "05" is stored as "5".
        day = split[2].toInt().toString()

        // Before onCreate the binding is null and nothing is shown; onCreate later shows the
        // header from date.
        mBinding?.tvDate?.text = this.date.substring(0, 7)
    }

    /**
     * 选择的年月
     */
    @SuppressLint("SetTextI18n")
    fun setYearMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        // Keeps the previously chosen day and moves it into the new month.
        this.date = "$year/${month.fillZero()}/${day.fillZero()}"

        mBinding?.let {
            it.tvDate.text = "${this.year}/${this.month.fillZero()}"
        }

    }

    var select: ((Int, Int) -> Unit)? = null


    private var mBinding: DialogDateSelectBinding? = null


    /**
     * Rebuilds a full date for a cell and compares it with the current selection.
     */
    private fun isSelected(day: String): Boolean =
        "${year}/${month.fillZero()}/${day.fillZero()}" == date

}
