/*
 * Bottom popup with three snapping wheels for a 12-hour time: hours, minutes and AM/PM. Each wheel
 * is a RecyclerView with its own TimeAdapter and LinearSnapHelper. A scroll listener on each wheel
 * clears the highlighted row when dragging starts and moves currentPos to the snapped row once
 * scrolling stops. setCurrentTime must run before the popup is created, because onCreate ends with
 * setup, which reads hour, min and type to scroll each wheel and highlight the matching row. The
 * confirm button hands the three selected labels to the confirm callback.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.TimeAdapter
import com.quabevel.stickee.databinding.DialogTimeBinding
import com.quabevel.stickee.ext.fillZero
import kotlin.math.max

class TimeDialog(context: Context) : BottomPopupView(context) {

    /**
     * Held so setup can reach the wheels. It stays null until onCreate binds the view, and setup
     * does nothing while it is null.
     */
    private var mBinding: DialogTimeBinding? = null
    private val hourAdapter = TimeAdapter()
    private val minAdapter = TimeAdapter()
    private val typeAdapter = TimeAdapter()
    /**
     * Created in onCreate and used by the scroll listeners to find the row that snapped, so they
     * must not be read before onCreate.
     */
    private lateinit var hourSnapHelper: LinearSnapHelper
    private lateinit var minSnapHelper: LinearSnapHelper
    private lateinit var typeSnapHelper: LinearSnapHelper

    // two blank rows at each end so the first and last values can snap to the centre
    private val dataHour by lazy {
        // The hour list ends up with 16 entries: padding at indices 0, 1, 14 and 15, and hours 0
        // to 11 at indices 2 to 13. A value's index is therefore its number plus 2.
        mutableListOf<String>().apply {
            for (i in 0..11) {
                add(i.fillZero())
            }
            add(0, "")
            add(0, "")
            add("")
            add("")
        }
    }
    private val dataMin by lazy {
        // Same layout as the hour list, with 64 entries and minute m at index m + 2.
        mutableListOf<String>().apply {
            for (i in 0..59) {
                add(i.fillZero())
            }
            add(0, "")
            add(0, "")
            add("")
            add("")
        }
    }

    /**
     * Receives the hour and minute parsed with toInt from the selected labels, and the type label
     * as shown. Under PM the first hour row is relabelled "12", so it yields 12.
     */
    var confirm: ((hour: Int, min: Int, type: String) -> Unit)? = null
    /**
     * Inputs to setup, filled by setCurrentTime. The defaults give hour 0, minute 0 and an empty
     * type.
     */
    var hour = 0
    var min = 0
    var type = ""
    var time = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_time
    }

    override fun onCreate() {
        val binding = DialogTimeBinding.bind(popupImplView).apply {
            mBinding = this
            btnCancel.click {
                dismiss()
            }
            btnConfirm.click {
                // Reads the three selections before dismiss runs, since onDismiss resets every
                // adapter's currentPos to -1.
                confirm?.invoke(hourAdapter.getSelected().toInt(), minAdapter.getSelected().toInt(), typeAdapter.getSelected())
                dismiss()
            }
            mRvHour.adapter = hourAdapter
            mRvMin.adapter = minAdapter
            mRvType.adapter = typeAdapter
        }
        hourAdapter.submitList(dataHour)
        minAdapter.submitList(dataMin)
        // The type wheel uses the same two-row padding, so AM sits at index 2 and PM at index 3.
        // The type listener relies on these indices.
        typeAdapter.submitList(mutableListOf("", "", "AM", "PM", "", ""))

        // One snap helper per wheel, so each list settles with a single row under the snap point.
        hourSnapHelper = LinearSnapHelper()
        hourSnapHelper.attachToRecyclerView(binding.mRvHour)
        minSnapHelper = LinearSnapHelper()
        minSnapHelper.attachToRecyclerView(binding.mRvMin)
        typeSnapHelper = LinearSnapHelper()
        typeSnapHelper.attachToRecyclerView(binding.mRvType)

        binding.mRvHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When a drag starts, the old row loses its highlight through the "unselected"
                // payload. notifyItemChanged passes that payload on to the adapter's
                // onBindViewHolder payloads.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hourAdapter.apply {
                        notifyItemChanged(currentPos, "unselected")
                    }
                }
                // Once scrolling settles, the row under the snap point becomes currentPos and is
                // redrawn with the "selected" payload. Nothing changes if no row snapped or its
                // position is NO_POSITION.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    // For any non-linear layout manager, lm is null, and the ?: -1 fallback equals
                    // NO_POSITION, so no row is selected.
                    var lm = if (layoutManager is LinearLayoutManager) layoutManager else null
                    var snapView = hourSnapHelper.findSnapView(lm)
                    if (snapView != null) {
                        var snapPos = lm?.getPosition(snapView) ?: -1
                        if (snapPos != RecyclerView.NO_POSITION) {
                            hourAdapter.apply {
                                currentPos = snapPos
                                notifyItemChanged(currentPos, "selected")
                            }
                        }
                    }
                }
            }
        })

        // The minute wheel repeats the hour wheel's logic with minSnapHelper and minAdapter.
        binding.mRvMin.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    minAdapter.apply {
                        notifyItemChanged(currentPos, "unselected")
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    var lm = if (layoutManager is LinearLayoutManager) layoutManager else null
                    var snapView = minSnapHelper.findSnapView(lm)
                    if (snapView != null) {
                        var snapPos = lm?.getPosition(snapView) ?: -1
                        if (snapPos != RecyclerView.NO_POSITION) {
                            minAdapter.apply {
                                currentPos = snapPos
                                notifyItemChanged(currentPos, "selected")
                            }
                        }
                    }
                }
            }
        })
        // Same logic as the hour wheel, except that settling also relabels the first hour row.
        binding.mRvType.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    typeAdapter.apply {
                        notifyItemChanged(currentPos, "unselected")
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    var lm = if (layoutManager is LinearLayoutManager) layoutManager else null
                    var snapView = typeSnapHelper.findSnapView(lm)
                    if (snapView != null) {
                        var snapPos = lm?.getPosition(snapView) ?: -1
                        if (snapPos != RecyclerView.NO_POSITION) {
                            typeAdapter.apply {
                                currentPos = snapPos
                                notifyItemChanged(currentPos, "selected")
                                // the first hour reads "00" for AM and "12" for PM
                                if (snapPos == 2 && hourAdapter.items[2] != "00") {
                                    hourAdapter.set(2, "00")
                                }
                                if (snapPos == 3 && hourAdapter.items[2] != "12") {
                                    hourAdapter.set(2, "12")
                                }
                            }
                        }
                    }
                }
            }
        })
        // Runs after all three lists are submitted, so setup can search and scroll them using the
        // values given by setCurrentTime.
        setup()
    }

    /**
     * Clears each wheel's highlighted row and sets currentPos to -1, marking no selection until
     * setup or a snap assigns one.
     */
    override fun onDismiss() {
        super.onDismiss()
        hourAdapter.apply {
            notifyItemChanged(currentPos, "unselected")
            currentPos = -1
        }
        minAdapter.apply {
            notifyItemChanged(currentPos, "unselected")
            currentPos = -1
        }
        typeAdapter.apply {
            notifyItemChanged(currentPos, "unselected")
            currentPos = -1
        }
    }

    /**
     * Parses a fixed layout: hour in characters 0-1, minute in 3-4 and AM/PM in 6-7. For example,
     * "07:30 PM" gives hour 7, min 30 and type "PM". A string shorter than 8 characters throws
     * StringIndexOutOfBoundsException, and a non-digit hour or minute throws
     * NumberFormatException. Only stores the values; setup applies them.
     */
    fun setCurrentTime(timeStr: String) {
        time = timeStr
        hour = timeStr.substring(0, 2).toInt()
        min = timeStr.substring(3, 5).toInt()
        type = timeStr.substring(6, 8)
    }

    /**
     * Labels the first hour row for the current type, then scrolls each wheel so the matching row
     * sits third from the top and highlights it.
     */
    fun setup() {
        mBinding?.apply {
            // Any type other than "AM", including the empty default, labels the first hour row
            // "12".
            if (type == "AM") {
                hourAdapter.set(2, "00")
            } else {
                hourAdapter.set(2, "12")
            }
            val hLayoutManager = mRvHour.layoutManager
            var hlm = if (hLayoutManager is LinearLayoutManager) hLayoutManager else null
            if (hlm != null) {
                // The relabel above runs first, so hour 12 under PM finds index 2. A value missing
                // from the list gives -1, which max raises to 2, the first real row. For example,
                // hour 7 maps to index 9, and the list scrolls to 7, leaving two rows above it.
                var index = hourAdapter.items.indexOfFirst { it == hour.fillZero() }
                index = max(index, 2)
                hourAdapter.apply {
                    hlm.scrollToPositionWithOffset(index - 2, 0)
                    currentPos = index
                    notifyItemChanged(currentPos, "selected")
                }
            }
            val mLayoutManager = mRvMin.layoutManager
            var mlm = if (mLayoutManager is LinearLayoutManager) mLayoutManager else null
            if (mlm != null) {
                var index = minAdapter.items.indexOfFirst { it == min.fillZero() }
                index = max(index, 2)
                minAdapter.apply {
                    mlm.scrollToPositionWithOffset(index - 2, 0)
                    currentPos = index
                    notifyItemChanged(currentPos, "selected")
                }
            }
            val tLayoutManager = mRvType.layoutManager
            var tlm = if (tLayoutManager is LinearLayoutManager) tLayoutManager else null
            if (tlm != null) {
                // An empty type matches the padding at index 0, which max lifts to 2, so the wheel
                // shows AM.
                var index = typeAdapter.items.indexOfFirst { it == type }
                index = max(index, 2)
                typeAdapter.apply {
                    tlm.scrollToPositionWithOffset(index - 2, 0)
                    currentPos = index
                    notifyItemChanged(currentPos, "selected")
                }
            }
        }
    }
}
