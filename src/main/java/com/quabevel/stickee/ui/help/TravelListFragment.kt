/*
 * Shows a paged list of travel lists with a "create" card above them, pull to refresh, a load-more
 * footer, and edit, delete and detail navigation. The refresh listener and the footer callbacks
 * call mViewModel.getTravelList with mAdapter's pageIndex and pageSize. The travelListResult
 * observer then feeds each page back into mAdapter, and on page 1 it ends the refresh and rebuilds
 * the header. Deletes go through a confirm dialog to deleteTravel, and deleteTravelResult removes
 * the matching row. Keyed events received through once patch one item, trigger a refresh, or
 * forward a deleted id.
 */
package com.quabevel.stickee.ui.help

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.adapter.base.ItemAdapter
import com.quabevel.stickee.bean.TravelList
import com.quabevel.stickee.bean.dateStr
import com.quabevel.stickee.databinding.FragmentTravelListBinding
import com.quabevel.stickee.mvvm.vm.TravelViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.widget.rv.SpacingDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class TravelListFragment : Hilt_TravelListFragment<TravelViewModel, FragmentTravelListBinding>() {

    val mAdapter = object : BasePageAdapter<TravelList>(R.layout.item_travel_list_recycler) {
        override fun convert(holder: QuickViewHolder, item: TravelList) {
            holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, item.completeCount.toString())
                .setText(R.id.tv_total, item.total.toString())
                .setText(R.id.tv_date, item.dateStr)
                .getView<View>(R.id.fl_current)
                .apply {
                    // Progress bar width follows the completed share of the list
                    val params =
                        layoutParams as ConstraintLayout.LayoutParams
                    // The 1.0f factor keeps the quotient fractional: 3 done of 4 gives 0.75, so
                    // the bar spans 75% of its constrained width.
                    params.matchConstraintPercentWidth =
                        item.completeCount * 1.0f / item.total
                    // Assigning the params back is what applies the new percentage to the view.
                    layoutParams = params
                }
        }
    }

    /**
     * This is the leading card. Unlike btn_edit, it opens the edit screen without an "id" bundle.
     */
    private val mCreateAdapter = object : ItemAdapter<Any>(R.layout.layout_travel_list_create) {}.apply {
        setOnItemClickListener { _, _, _ ->
            navigate(R.id.action_travel_list_fragment_to_travel_list_edit_fragment)
        }
    }

    /**
     * Lazy, so the footer callbacks that reach mViewModel are built only on first use.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(FooterAdapter().apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onFailRetry() {
                    // Retry asks again for the same pageIndex that failed.
                    mAdapter.apply { mViewModel.getTravelList(pageIndex, pageSize) }
                }

                override fun onLoad() {
                    // The pre-increment moves pageIndex to the next page before requesting it.
                    mAdapter.apply { mViewModel.getTravelList(++pageIndex, pageSize) }
                }
            })
        }).build()
    }

    /**
     * One dialog instance serves every delete; its confirm action is replaced on each click.
     */
    private val deleteDialog: CommonDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                contentText = getString(R.string.dialog_content_delete_travel_list)
                cancelText = getString(R.string.no)
                confirmText = getString(R.string.yes)
            }) as CommonDialog
    }

    override fun initialize() {

        mBinding.apply {
            once<String>("travel_list_simple") {
                // The incoming JSON is parsed and matched by id, then replaces that row in place.
                // If no row has that id, index is -1 and nothing changes.
                val list = Gson().fromJson(it, TravelList::class.java)
                val index = list.run {
                    mAdapter.items.indexOfFirst {
                        id == it.id
                    }
                }
                if (index >= 0) {
                    mAdapter.set(index, list)
                }
            }

            once("travel_list_update") {
                // Auto refresh goes through the refresh listener, so the list reloads from page 1.
                mRefreshLayout.autoRefresh(100)
            }

            once<String>("travel_list_delete") {
                // This is posted into the same LiveData as local deletes, so one observer removes
                // the row either way.
                mViewModel.deleteTravelResult.postValue(it)
            }

            mRecyclerView.addItemDecoration(
                SpacingDecoration.newDecoration().setPadding(
                    0,
                    0,
                    0,
                    0
                ).setSpacing(12f.dp2px())
            )
            // This is the first adapter shown. resetAdapter reassigns it after adding the create
            // card.
            mRecyclerView.adapter = helper.adapter
            mRefreshLayout.setOnRefreshListener {
                // Pull to refresh reloads from the first page; setPageData is relied on for
                // the first-page check in the observer.
                mAdapter.apply {
                    pageIndex = 1
                    mViewModel.getTravelList(pageIndex, pageSize)
                }
            }

            // Fires the refresh listener once to load the first page.
            mRefreshLayout.autoRefresh(100)

            mAdapter.addOnDebouncedChildClick(R.id.btn_edit) { _, _, position ->
                mAdapter.getItem(position)?.apply {
                    navigate(
                        R.id.action_travel_list_fragment_to_travel_list_edit_fragment,
                        bundleOf("id" to id)
                    )
                }
            }

            mAdapter.addOnDebouncedChildClick(R.id.btn_delete) { _, _, position ->
                mAdapter.getItem(position)?.apply {
                    deleteDialog.also {
                        // The lambda captures this row's id, so confirming deletes the row that
                        // was clicked.
                        it.confirm = {
                            mViewModel.deleteTravel(id)
                        }
                    }.show()
                }
            }

            mAdapter.setOnDebouncedItemClick { _, _, position ->
                mAdapter.getItem(position)?.apply {
                    navigate(
                        R.id.action_travel_list_fragment_to_travel_list_info_fragment,
                        bundleOf("info" to bean2Json())
                    )
                }
            }

        }

    }

    override fun startObserver() {
        mViewModel.apply {
            travelListResult.observe(this@TravelListFragment) {
                mAdapter.setPageData(it, helper)
                // Only a first-page result ends the refresh indicator and rebuilds the header;
                // later pages just append.
                if (mAdapter.pageIndex == 1) {
                    mBinding.mRefreshLayout.finishRefresh()
                    resetAdapter()
                }
            }

            deleteTravelResult.observe(this@TravelListFragment) { deletedId ->
                mAdapter.items.indexOfFirst {
                    it.id == deletedId
                }.apply {
                    if (this >= 0) {
                        // A deleted id that is no longer in the list gives -1 and is skipped.
                        mAdapter.removeAt(this)
                    }
                }
                // The adapter is rebuilt after every delete so the footer state follows an emptied
                // list.
                resetAdapter()
            }
        }
    }

    private fun resetAdapter() {
        mBinding.mRecyclerView.adapter = helper.apply {
            // Clearing first keeps the create card from being added again on each refresh or
            // delete.
            clearBeforeAdapters()
            addBeforeAdapter(mCreateAdapter)
            // With no rows, the footer's load state is set to None, leaving only the create card.
            if (mAdapter.items.isEmpty()) trailingLoadState = LoadState.None
        }.adapter
    }

}
