/*
 * Screen for creating or editing a travel checklist, where the user names the list, ticks preset
 * items grouped under options, and adds custom items. getTravelTemp loads the option groups, and
 * their observer flattens them into one adapter list of option rows, item rows and a trailing add
 * row per group. Status taps and the add dialog keep itemIds (preset ids), cusItems (custom items)
 * and count in step with tvCount. Confirm passes the name and both collections to saveTravel, and
 * a save result emits an update event and leaves the screen.
 */
package com.quabevel.stickee.ui.help

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.fragment.BaseVmDbFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigateUp
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.TravelListEditAdapter
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.databinding.FragmentTravelListEditBinding
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.TravelViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.InputDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * 描述：编辑清单
 */
@AndroidEntryPoint(BaseVmDbFragment::class)
class TravelListEditFragment : Hilt_TravelListEditFragment<TravelViewModel, FragmentTravelListEditBinding>() {

    /**
     * Number of ticked items shown in tvCount, moved by updateItemIds and by the add-dialog
     * callback, and reset from itemIds when an existing list loads.
     */
    private var count = 0
    private val mAdapter = TravelListEditAdapter()
    /**
     * Current list name, starting from a default and overwritten by the text watcher on every
     * change, including setText calls.
     */
    private var name = "出行清单"
    /**
     * Ids of ticked preset items; ticked items with an empty id go to cusItems instead.
     */
    private val itemIds = mutableListOf<String>()
    private val cusItems = mutableListOf<TravelListItem>()

    /**
     * Built on first use; its call callback is reassigned on every add tap, so it always inserts
     * at the most recently tapped add row.
     */
    private val addCustomDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                InputDialog(requireContext()).apply {
                    title = "请输入自定义事项"
                    limit = 10
                }
            ) as InputDialog
    }

    /**
     * Confirming leaves without saving; declining only closes the dialog.
     */
    private val exitDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                contentText = getString(R.string.dialog_content_exit_travel_save)
                cancelText = getString(R.string.no)
                confirmText = getString(R.string.yes)
                confirm = {
                    navigateUp()
                }
            }) as CommonDialog
    }

    /**
     * Empty when no id argument was passed; a non-empty id makes the load observer restore the
     * ticked preset items.
     */
    private val id: String by lazy { requireArguments().getString("id", "") }
    private val limit = GlobalConfig.LIMIT_TRAVEL_LIST

    /**
     * Must run after item.selected has been flipped. A ticked item is added and an unticked one
     * removed, by id for preset items and by object for custom ones, and count moves by one either
     * way.
     */
    private fun updateItemIds(item: TravelListItem) {
        if (item.selected) {
            if (item.id.isNotEmpty()) {
                itemIds.add(item.id)
            } else {
                cusItems.add(item)
            }
            count++
        } else {
            if (item.id.isNotEmpty()) {
                itemIds.remove(item.id)
            } else {
                cusItems.remove(item)
            }
            count--
        }
        mBinding.tvCount.text = count.toString()
    }

    override fun initialize() {
        mBinding.run {
            disableBack()

            etInput.filters = arrayOf(object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Works out the room left after removing the replaced range [dstart, dend)
                    // and trims the inserted text to fit, so a full field of 10 chars takes no
                    // new input and a paste never pushes the text past limit.
                    val keep = limit - ((dest?.length ?: name.length) - (dend - dstart))
                    if (keep <= 0) {
                        return ""
                    }
                    // Returning null accepts the input unchanged when it fits. For example, with
                    // the field one char short of limit and "ab" typed with nothing replaced, keep
                    // is 1, so only "a" is returned.
                    if (keep >= end - start) {
                        return null
                    }
                    var cut = start + keep
                    // Stepping back one char avoids splitting a surrogate pair. For example, with
                    // one slot left and an emoji pasted, keep is 1, cut drops to start and nothing
                    // is inserted.
                    if (source != null && Character.isHighSurrogate(source[cut - 1])) {
                        cut--
                        if (cut == start) return ""
                    }
                    return source?.subSequence(start, cut)
                }
            })
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    name = s.toString()
                    tvTextCount.text = "${name.length}/${limit}"
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            // Runs after the watcher is attached, so the counter is filled in from the default
            // name. The text also passes through the filter.
            etInput.setText(name)

            mRecyclerView.adapter = mAdapter

            btnCancel.click { exitDialog.show() }
            btnConfirm.click {
                // Only an empty name is rejected; whitespace-only names pass.
                if (name.isEmpty()) {
                    toastError("还未填写清单名称！")
                    return@click
                }
                // id is passed as given, so it is empty when the screen was opened without one.
                mViewModel.saveTravel(id, name, itemIds, cusItems)
            }

            mAdapter.setOnDebouncedItemClick { _, _, i ->
                val item = mAdapter.getItem(i)
                if (item != null && item is TravelListOption) {
                    mAdapter.closeOption(item, i)
                }
            }

            mAdapter.addOnDebouncedChildClick(R.id.iv_status) { _, _, i ->
                val item = mAdapter.getItem(i)
                if (item !is TravelListItem) return@addOnDebouncedChildClick
                // Selection is flipped before updateItemIds, which reads the new state.
                item.selected = !item.selected
                updateItemIds(item)
                mAdapter.moveOrDeleteItem(i)
            }

            mAdapter.addOnDebouncedChildClick(R.id.btn_add) { _, _, i ->
                val item = mAdapter.getItem(i)
                if (item !is TravelListItem) return@addOnDebouncedChildClick

                // The new custom item is inserted at the add row's index and starts ticked. It is
                // counted here directly rather than through updateItemIds.
                addCustomDialog.call = {
                    val newItem = TravelListItem(type = item.type, name = it, selected = true)
                    mAdapter.add(i, newItem)
                    mAdapter.moveOrDeleteItem(i)
                    cusItems.add(newItem)
                    count++
                    mBinding.tvCount.text = count.toString()
                }
                addCustomDialog.show()
            }

            // Loading starts last, once the adapter and listeners are in place; results arrive
            // through startObserver.
            mViewModel.getTravelTemp(id)
        }
    }

    override fun startObserver() {
        mViewModel.run {
            travelTempResult.observe(this@TravelListEditFragment) {
                val list = mutableListOf<Any>()
                // Each option is followed by its items and a blank TravelListItem of the same type
                // acting as that group's add row. For example, an option with three items yields
                // five rows.
                it.forEach { i ->
                    list.add(i)
                    list.addAll(i.items)
                    // Trailing "add" row for this option group
                    list.add(TravelListItem(type = i.type))
                    if (id.isNotEmpty()) {
                        // Ticked ids are collected before items is cleared; afterwards the items
                        // live only in the flat list.
                        i.items.forEach { ii -> ii.takeIf { it.selected }?.id?.let { itemIds.add(it) } }
                    }
                    i.items.clear()
                }
                if (id.isNotEmpty()) {
                    // For a new list, count keeps its current value.
                    count = itemIds.size
                }
                mBinding.tvCount.text = count.toString()
                mAdapter.submitList(list)
            }

            travelInfoResult.observe(this@TravelListEditFragment) {
                // Setting the text runs the filter and the watcher, so name and the counter follow
                // the loaded name.
                mBinding.etInput.setText(it.name)
            }

            saveTravelResult.observe(this@TravelListEditFragment) {
                // Emits travel_list_update before popping this screen.
                emit("travel_list_update", true)
                navigateUp()
            }
        }
    }

}
