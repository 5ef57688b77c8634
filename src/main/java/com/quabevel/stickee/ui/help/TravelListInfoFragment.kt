/*
 * Shows one travel list: its name, completed and total counts, date, a progress bar, and a flat
 * list of option headers each followed by its items. The list arrives as JSON in the fragment
 * arguments and is posted to the view model's travelInfoResult, then refreshed by id. The observer
 * on travelInfoResult redraws the header and the adapter on every update. Status toggles and
 * deletion go to the view model, and their results either patch matching rows or close the screen.
 */
package com.quabevel.stickee.ui.help

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.fragment.BaseMVVMFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.TravelListInfoAdapter
import com.quabevel.stickee.bean.TravelList
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.bean.dateStr
import com.quabevel.stickee.databinding.FragmentTravelListInfoBinding
import com.quabevel.stickee.mvvm.vm.TravelViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint(BaseMVVMFragment::class)
class TravelListInfoFragment :
    Hilt_TravelListInfoFragment<TravelViewModel, FragmentTravelListInfoBinding>() {
    /**
     * Parsed lazily from the "info" argument. If the argument is missing, an empty JSON object is
     * parsed, so the fields keep Gson's defaults.
     */
    private val info: TravelList by lazy {
        Gson().fromJson(
            requireArguments().getString("info", "{}"), TravelList::class.java
        )
    }

    private val mAdapter = TravelListInfoAdapter()
    /**
     * Built on the first delete click and reused afterward. Its confirm action is reassigned on
     * each click.
     */
    private val deleteDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(
            CommonDialog(requireContext())
                .also {
                    it.contentText = getString(R.string.dialog_content_delete_travel_list)
                    it.cancelText = getString(R.string.no)
                    it.confirmText = getString(R.string.yes)
                }
        ) as CommonDialog
    }

    override fun initialize() {
        // Registers a handler under the "travel_list_update" key that reloads this list by its id.
        once("travel_list_update") {
            mViewModel.getTravelInfo(info.id)
        }
        mBinding.run {
            btnEdit.click {
                navigate(
                    R.id.action_travel_list_info_fragment_to_travel_list_edit_fragment, bundleOf(
                        "id" to info.id
                    )
                )
            }
            btnDelete.click {
                deleteDialog.confirm = {
                    mViewModel.deleteTravel(info.id)
                }
                deleteDialog.show()
            }
            mRecyclerView.adapter = mAdapter

            mAdapter.setOnDebouncedItemClick { _, _, position ->
                val item = mAdapter.getItem(position)
                // Only option header rows react to a tap. Item rows are handled by the status icon
                // below.
                if (item != null && item is TravelListOption) {
                    mAdapter.closeOption(item, position)
                }
            }
            // Toggle the item's status between 0 and 1
            mAdapter.addOnDebouncedChildClick(R.id.iv_status) { _, _, position ->
                (mAdapter.getItem(position) as? TravelListItem)?.let { item ->
                    mViewModel.updateTravelItemStatus(info.id, item.id, abs(item.status - 1))
                }
            }
        }

        // Posting the argument data first lets the observer draw the screen before getTravelInfo
        // returns fresh data.
        mViewModel.travelInfoResult.value = info
        mViewModel.getTravelInfo(info.id)
    }

    override fun startObserver() {
        mViewModel.travelInfoResult.observe(this) { data ->
            mBinding.run {
                tvName.text = data.name
                tvCount.text = data.completeCount.toString()
                tvTotal.text = data.total.toString()
                tvDate.text = data.dateStr

                val lp = flCurrent.layoutParams as ConstraintLayout.LayoutParams
                // The bar width is a fraction of its constraint width. For example, 3 of 4
                // complete gives 0.75.
                lp.matchConstraintPercentWidth = data.completeCount * 1f / data.total
                flCurrent.layoutParams = lp
                // Broadcasts the current data as JSON under "travel_list_simple".
                emit("travel_list_simple", data.bean2Json())
            }

            data.itemTypes?.let { options ->
                // Flatten: each option followed by its items
                val list = mutableListOf<Any>()
                // For example, options A[a1,a2] and B[b1] become A, a1, a2, B, b1.
                options.forEach {
                    list.add(it)
                    list.addAll(it.items)
                    // After copying, each option's own item list is emptied, so the items are held
                    // only in the flat adapter list.
                    it.items.clear()
                }
                mAdapter.submitList(list)
            }
        }
        mViewModel.updateTravelItemStatusResult.observe(this) {
            // The result map must hold a String "itemId" and an Int "status". Other types make
            // these casts throw.
            val id = it["itemId"] as String
            mAdapter.items.forEachIndexed { index, row ->
                if (row is TravelListItem && row.id == id) {
                    row.status = it["status"] as Int
                    // A null payload rebinds the whole row, so the status icon redraws.
                    mAdapter.notifyItemChanged(index, null)
                }
            }
        }
        // The deletion result is re-broadcast under "travel_list_delete" before leaving the
        // screen.
        mViewModel.deleteTravelResult.observe(this) {
            emit("travel_list_delete", it)
            navigateUp()
        }
    }
}
