/*
 * Shows the user's saved travel flights as a swipeable banner, with a paged list of partner users
 * for the selected flight below it. Pulling to refresh requests the flight list. Each flight
 * result, and each banner page change, resets the user list to page 1 for that flight's id; the
 * trailing footer then fetches further pages. A shared count gates the add button against a limit.
 * Deletions and follow toggles come back through view-model observers that patch the adapters in
 * place.
 */
package com.quabevel.stickee.ui.help

import androidx.core.os.bundleOf
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.lxj.xpopup.XPopup
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.FlightAdapter
import com.quabevel.stickee.adapter.UserAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.FooterAdapter
import com.quabevel.stickee.databinding.FragmentTravelPartnerBinding
import com.quabevel.stickee.ext.navigateUser
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.PartnerViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class TravelPartnerFragment :
    Hilt_TravelPartnerFragment<PartnerViewModel, FragmentTravelPartnerBinding>() {

    /**
     * Wraps the user adapter with a load-more footer. onLoad pre-increments pageIndex before
     * requesting, so the next page is fetched, while onFailRetry re-requests the same page. Both
     * calls pass only page index and size, without a flight id.
     */
    private val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(mUserAdapter)
            .setTrailingLoadStateAdapter(
                FooterAdapter().apply {
                    setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                        override fun onFailRetry() {
                            mViewModel.getTravelFlightPartner(
                                mUserAdapter.pageIndex,
                                mUserAdapter.pageSize
                            )
                        }

                        override fun onLoad() {
                            mViewModel.getTravelFlightPartner(
                                ++mUserAdapter.pageIndex,
                                mUserAdapter.pageSize
                            )
                        }
                    })
                }
            )
            .build()
    }

    private val mFlightAdapter: FlightAdapter = FlightAdapter()
    private val mUserAdapter: UserAdapter = UserAdapter()
    private val mEmptyAdapter: EmptyAdapter = EmptyAdapter(R.layout.layout_empty_travel_partner)
    // Number of flights; -1 until the flight list has been loaded
    private var count = -1
    /**
     * Set when an add-flight event arrives, so the next flight list result scrolls the banner to
     * the last item; it is cleared once used.
     */
    private var isAdd = false
    /**
     * Built once and reused. Its confirm callback is reassigned on every delete request, so it
     * always acts on the flight passed to the most recent deleteCall. Cancelling turns off the
     * flight adapter's edit mode.
     */
    private val deleteDialog: CommonDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(CommonDialog(requireContext()).apply {
            contentText = getString(R.string.dialog_content_delete_travel_flight)
            cancelText = getString(R.string.no)
            confirmText = getString(R.string.yes)
            cancel = {
                mFlightAdapter.doEdit(false)
            }
        }) as CommonDialog
    }

    override fun initialize() {
        // On the "travel_flight_add" event, count is bumped and isAdd set before forcing a
        // refresh, so the reloaded list jumps to its newest entry.
        once("travel_flight_add") {
            count++
            isAdd = true
            mBinding.mRefreshLayout.autoRefresh()
        }
        mBinding.btnAddFlight.click {
            // Taps are ignored while count is still -1, that is, before the first flight list
            // arrives. With a limit of 3 and count 3, a toast is shown instead of navigating.
            if (count < 0) return@click
            if (count >= GlobalConfig.LIMIT_FLIGHT_COUNT) {
                toastError(getString(R.string.error_flight_limit))
            } else {
                navigate(R.id.action_travel_partner_fragment_to_travel_flight_fragment)
            }
        }
        mFlightAdapter.rootView = mBinding.root
        mFlightAdapter.deleteCall = {
            deleteDialog.confirm = {
                mViewModel.deleteTravelFlight(it)
            }
            deleteDialog.show()
        }
        mFlightAdapter.setOnBannerListener { _, _ -> }
        mBinding.mBanner
            .addBannerLifecycleObserver(this)
            .setBannerGalleryEffect(34, 4, 0.8f)
            .setAdapter(mFlightAdapter)
            .setIndicator(RectangleIndicator(requireContext()))
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Selecting a banner page reloads partners for that flight, starting again at page
                // 1.
                override fun onPageSelected(position: Int) {
                    mFlightAdapter.getData(position)?.let {
                        reloadUser(it.id)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        mBinding.mRecyclerView.adapter = helper.adapter
        mBinding.mRefreshLayout.setOnRefreshListener {
            mViewModel.getTravelFlightList()
        }
        // Triggers the refresh listener above after a short delay, which requests the first flight
        // list.
        mBinding.mRefreshLayout.autoRefresh(100)

        mUserAdapter.apply {
            setOnDebouncedItemClick { _, _, position ->
                getItem(position)?.let {
                    navigateUser(it)
                }
            }
            addOnDebouncedChildClick(R.id.btn_chat) { _, _, position ->
                getItem(position)?.let {
                    navigate(
                        R.id.action_global_to_chat_fragment,
                        bundleOf(
                            "conversationId" to V2NIMConversationIdUtil.p2pConversationId(
                                it.accountId
                            )
                        )
                    )
                }
            }
            // Sends the negated follow state, converted with toInt and then to a string. The row
            // is updated only when followResult reports back.
            addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
                getItem(position)?.let {
                    mViewModel.invokeFollow(
                        it.accountId,
                        (!it.isFollow).toInt().toString()
                    )
                }
            }
        }
    }

    override fun startObserver() {
        mViewModel.travelFlightListResult.observe(this) { data ->
            mBinding.mRefreshLayout.finishRefresh()
            // Toggles the empty view by whether any flights came back.
            mBinding.llEmpty.applyGone(data.isNotEmpty())
            mFlightAdapter.setDatas(data)
            // Keeps count in step with the adapter, so the add-button limit check sees the real
            // number of flights.
            count = mFlightAdapter.itemCount
            if (isAdd) {
                isAdd = false
                // For example, with 3 flights the banner moves to index 2, the newly added one.
                mBinding.mBanner.setCurrentItem(count - 1, true)
            }
            if (data.isNotEmpty()) {
                // getOrNull covers a current index past the end of the new list. In that case an
                // empty id is sent.
                val currentItem = data.getOrNull(mBinding.mBanner.currentItem)
                reloadUser(currentItem?.id ?: "")
            }
            // Posting defers the transform request until after layout, so the gallery effect is
            // applied to the new pages.
            mBinding.mBanner.post {
                mBinding.mBanner.viewPager2.requestTransform()
            }
        }

        mViewModel.travelFlightPartnerResult.observe(this) { data ->
            mUserAdapter.setPageData(data, helper)
            // The empty placeholder is reset only on page 1. It is removed, then re-added only
            // when that first page is empty. The helper's adapter is then reassigned so the
            // RecyclerView picks up the changed set of adapters.
            if (mUserAdapter.pageIndex == 1) {
                val recyclerView = mBinding.mRecyclerView
                helper.removeAdapter(mEmptyAdapter)
                if (data.isEmpty()) {
                    helper.addBeforeAdapter(mEmptyAdapter)
                }
                recyclerView.adapter = helper.adapter
            }
        }

        // If the banner already sits on the last index, partners are reloaded directly. Otherwise
        // moving it to the last index fires onPageSelected, which reloads them. For example, with
        // 2 flights left and the current index at 1, item 1's id is reloaded; at index 0, the
        // banner moves to 1.
        mViewModel.delTravelFlightResult.observe(this) {
            mFlightAdapter.removeById(it)
            count = mFlightAdapter.itemCount
            val currentItem = mBinding.mBanner
            if (currentItem.currentItem == mFlightAdapter.itemCount - 1) {
                reloadUser(mFlightAdapter.getData(currentItem.currentItem).id)
            } else {
                currentItem.setCurrentItem(mFlightAdapter.itemCount - 1)
            }
            // When no flights remain, the empty state is toggled and the user list is detached.
            if (mFlightAdapter.itemCount == 0) {
                mBinding.llEmpty.applyGone(false)
                mBinding.mRecyclerView.adapter = null
            }
        }

        // The result map carries "accountId" and "type". Every row with a matching account is
        // updated, and a "follow_change" payload allows a partial rebind.
        mViewModel.followResult.observe(this) {
            val accountId = it["accountId"] as String
            val type = (it["type"] as String).toInt().toBoolean()
            mUserAdapter.items.forEachIndexed { index, userInfo ->
                if (userInfo.accountId == accountId) {
                    userInfo.isFollow = type
                    mUserAdapter.notifyItemChanged(index, "follow_change")
                }
            }
        }
    }

    /**
     * Resets paging to page 1 and passes the flight id, so that later footer loads continue from
     * this fresh first page.
     */
    private fun reloadUser(flightId: String) {
        mUserAdapter.pageIndex = 1
        mViewModel.getTravelFlightPartner(mUserAdapter.pageIndex, mUserAdapter.pageSize, flightId)
    }
}
