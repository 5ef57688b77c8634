/*
 * A screen for entering a flight number and choosing a travel date on a month grid, then
 * submitting both. Input filters limit the text field, and a watcher mirrors its text into name.
 * The fields year, month and date drive the view model's month generation, whose result fills the
 * adapter and the header. Confirm sends name and the date in epoch seconds, and the add result
 * emits an event and navigates back.
 */
package com.quabevel.stickee.ui.help

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.fragment.BaseVmFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.hideSoftKeyboard
import com.dortarix.basejetpack.ext.isChinese
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.showSoftKeyboard
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.databinding.FragmentTravelFlightBinding
import com.quabevel.stickee.ext.fillZero
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.PartnerViewModel
import com.dortarix.basejetpack.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint(BaseVmFragment::class)
class TravelFlightFragment : Hilt_TravelFlightFragment<PartnerViewModel, FragmentTravelFlightBinding>() {

    /**
     * Cells read the fragment's current year and month through isSelected and isEnabled, so they
     * only redraw correctly once a new month list is submitted.
     */
    private val mAdapter = object : BaseAdapter<String>(R.layout.item_simple_day_recycler) {
        override fun convert(holder: QuickViewHolder, item: String) {
            holder.setText(R.id.tv_day, item)
                .setSelected(R.id.tv_day, isSelected(item))
                .setEnabled(R.id.tv_day, isEnabled(item))
                .setGone(R.id.fl_bg, !isSelected(item))

        }
    }

    private var year = 0
    private var month = 0
    /**
     * Stored without leading zeros, so "05" becomes "5". The click handler looks up the previously
     * selected cell with indexOf(day).
     */
    private var day = ""
    /**
     * Holds the selected date. initialize slices it at fixed offsets 0-4, 5-7 and 8-10, so it must
     * keep the yyyy/MM/dd layout.
     */
    private var date = DateUtils.format()
    private val months = listOf(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )

    private var name = ""

    /**
     * The keyboard opens on resume and closes on pause, so it follows the screen's visibility.
     */
    override fun onResume() {
        super.onResume()

        showSoftKeyboard(requireActivity(), mBinding.etInput)
    }

    override fun onPause() {
        super.onPause()

        hideSoftKeyboard(requireActivity())
    }


    /**
     * A cell counts as selected only when its full date equals date. Cells of another month stay
     * unhighlighted even when their day number matches.
     */
    private fun isSelected(day: String) = "${year}/${month.fillZero()}/${day.fillZero()}" == date

    /**
     * Compares the cell's midnight with today's midnight. Today gives 0 and stays enabled, past
     * days go negative, and any parse failure disables the cell.
     */
    private fun isEnabled(day: String) = try {
        val distance =
            DateUtils.parse("yyyy/MM/dd", "${year}/${month.fillZero()}/${day.fillZero()}").time - getTodayZero()
        distance >= 0
    } catch (e: Throwable) {
        false
    }

    /**
     * True while the shown month is the current one. This hides the previous button, so the user
     * cannot page back before this month.
     */
    private fun isPreEnd(): Boolean {
        return DateUtils.format().contains("$year/${month.fillZero()}")
    }

    /**
     * Local midnight of today in milliseconds, so days are compared without their time of day.
     */
    private fun getTodayZero(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }


    override fun initialize() {
        mBinding.apply {
            etInput.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(GlobalConfig.LIMIT_FLIGHT_NO), // 设置最大输入长度为6
                object : InputFilter {
                    override fun filter(
                        source: CharSequence?,
                        start: Int,
                        end: Int,
                        dest: Spanned?,
                        dstart: Int,
                        dend: Int
                    ): CharSequence? {
                        // 解决粘贴
                        // 只允许输入字母或数字的正则表达式
                        val pattern = "^[a-zA-Z0-9]*\$".toRegex()

                        // 检查source是否全部是字母或数字
                        if (source != null && source.isNotEmpty()) {
                            // The whole source must match, so a paste containing even one symbol
                            // is dropped entirely.
                            if (!pattern.matches(source)) {
                                return ""  // 不允许输入，返回空
                            }
                        }

                        // 禁止输入中文字符
                        source?.let {
                            for (i in it.indices) {
                                if (it[i].toString().isChinese()) {
                                    return ""  // 中文字符不允许输入，返回空
                                }
                            }
                        }

                        // name.length - (dend - dstart) is the length that remains after the
                        // replacement. Example: with name "AB1234" and a plain insert (dend ==
                        // dstart), the length is 6 and the input is rejected.
                        if (name.length - dend + dstart >= GlobalConfig.LIMIT_FLIGHT_NO) {
                            return ""
                        }

                        return null  // 允许输入

                    }
                }
            )

            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Keeps name in step with the field, which the length check and confirm both
                    // rely on.
                    name = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            // Splits the initial date into calendar state. Example: "2024/03/07" gives year 2024,
            // month 3 and day "7".
            date.let {
                year = it.substring(0, 4).toInt()
                month = it.substring(5, 7).toInt()
                day = it.substring(8, 10).toInt().toString()
            }

            btnPre.applyVisible(!isPreEnd())

            btnPre.click {
                // Wraps around the year. Month 1 of 2025 minus one becomes month 12 of 2024.
                month -= 1
                if (month == 0) {
                    month = 12
                    year -= 1
                }
                btnPre.applyVisible(!isPreEnd())
                mViewModel.generateMonthCalendar(year, month)
            }

            btnNext.click {
                month += 1
                if (month == 13) {
                    month = 1
                    year += 1
                }
                btnPre.applyVisible(!isPreEnd())
                mViewModel.generateMonthCalendar(year, month)
            }

            mRecyclerView.adapter = mAdapter

            btnConfirm.click {
                if (name.isEmpty()) {
                    toastError(getString(R.string.label_input_flight_no))
                    return@click
                }
                // Converts the selected date to whole seconds since the epoch, narrowed to Int for
                // the request.
                val time = DateUtils.parse("yyyy/MM/dd", date).time / 1000
                mViewModel.addTravelFlight(name, time.toInt())
            }


            mAdapter.addOnDebouncedChildClick(R.id.tv_day) { _, _, position ->
                val item = mAdapter.getItem(position) ?: return@addOnDebouncedChildClick
                //不为空选择
                if (item.isNotEmpty()) {
                    // Redraws the old cell before day is overwritten, because indexOf needs the
                    // previous value to find it.
                    mAdapter.notifyItemChanged(mAdapter.items.indexOf(day))
                    day = item
                    // Rebuilds date from the shown month, so isSelected now matches only this
                    // cell.
                    date = "$year/${month.fillZero()}/${day.fillZero()}"
                    mAdapter.notifyItemChanged(position)
                }
            }


            mViewModel.generateMonthCalendar(year, month)
        }
    }

    override fun startObserver() {
        mViewModel.monthCalendarResult.observe(this@TravelFlightFragment) {
            mAdapter.submitList(it)
            // The header uses month at the time the result arrives, indexing months from 0.
            mBinding.tvYearMonth.text = "${months[month - 1]} $year"
        }

        mViewModel.addTravelFlightResult.observe(this@TravelFlightFragment) {
            // Notifies listeners of "travel_flight_add" before leaving the screen.
            emit("travel_flight_add", true)
            navigateUp()
        }
    }
}
