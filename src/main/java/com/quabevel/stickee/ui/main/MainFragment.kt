/*
 * Hosts four child tab fragments behind a five-slot TabLayout whose middle slot is a release
 * button rather than a page. Tab positions map to module indexes by skipping that slot: positions
 * 0 and 1 are modules 0 and 1, and positions 3 and 4 are modules 2 and 3. showTab keeps current in
 * step with the module on screen, and the centre button uses current to reselect the tab that was
 * showing. Named events from other screens lead here to a tab change, the release screen or
 * refresh events.
 */
package com.quabevel.stickee.ui.main

import androidx.fragment.app.Fragment
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.google.android.material.tabs.TabLayout
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentMainBinding
import com.quabevel.stickee.ext.checkLogin
import com.quabevel.stickee.ext.createTab
import com.quabevel.stickee.mvvm.vm.Main1ViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The main screen: four tabs (discover, campus help, messages, me) in fl_container and the centre
 * button that opens post release; the Messages tab's dot shows while the IM has unread messages.
 */
@AndroidEntryPoint(BaseVMFragment::class)
class MainFragment : Hilt_MainFragment<Main1ViewModel, FragmentMainBinding>() {

    /**
     * Background image per module, indexed by module index 0 to 3 like tags and createModule, not
     * by tab position.
     */
    private val tabBgs = intArrayOf(R.mipmap.img_tab1_selected, R.mipmap.img_tab2_selected, R.mipmap.img_tab3_selected, R.mipmap.img_tab4_selected)
    /**
     * Tags under which the child fragments are found again, so each module is created once and
     * afterwards only shown or hidden.
     */
    private val tags = arrayOf("module01", "module02", "module03", "module04")
    /**
     * Module index last shown, not a tab position; only showTab sets it.
     */
    private var current = 0

    override fun initialize() {
        mBinding.mTabLayout.apply {
            addTab(createTab("发现", R.id.home_tab1))
            addTab(createTab("互助", R.id.home_tab2))
            addTab(createTab(getString(R.string.release), R.id.home_add))
            addTab(createTab(getString(R.string.message), R.id.home_tab3))
            addTab(createTab("我的", R.id.home_tab4))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.id == R.id.home_add) {
                        // The centre button opens post release and leaves the shown tab as it was.
                        getTabAt(if (current < 2) current else current + 1)?.select()
                        goRelease()
                    } else {
                        // Example: position 4 maps to module 3, and position 1 stays module 1.
                        showTab(if (tab.position < 2) tab.position else tab.position - 1)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {
                    when (tab.id) {
                        // Reselecting one of the first two tabs emits a refresh event for its
                        // page; Messages and the fourth tab do nothing on reselect.
                        R.id.home_tab1 -> emit("refresh_main_page1", "")
                        R.id.home_tab2 -> emit("refresh_main_page2", "")
                        R.id.home_add -> goRelease()
                    }
                }
            })
        }
        // The listener is attached after the tabs are added, so the first page is put up by this
        // direct call using the kept current value.
        showTab(current)
        mViewModel.getUnreadCount()

        // Handlers for named events from other screens; main_direction_msg_list selects position
        // 3, the Messages tab.
        once("main_go_release") { goRelease() }
        once<Boolean>("mine_dot_show") { mBinding.tvDotMine.applyVisible(it) }
        once("main_direction_msg_list") { mBinding.mTabLayout.getTabAt(3)?.select() }
        once("post_release") {
            emit("refresh_campus", "")
            emit("refresh_all", "")
        }
        once("select_university") {
            emit("refresh_campus", "")
            // An empty university id chooses go_to_all, any other id go_to_school.
            emit(if (GlobalCache.university.id.isEmpty()) "go_to_all" else "go_to_school", "")
        }
    }

    override fun startObserver() {
        // The dot shows only for a count above zero; the count is requested once, in initialize.
        mViewModel.unreadCountResult.observe(this) { mBinding.tvDotMsg.applyVisible(it > 0) }
    }

    private fun goRelease() {
        // Release opens only when checkLogin returns true.
        if (checkLogin()) navigate(R.id.action_global_to_post_release_fragment)
    }

    private fun showTab(index: Int) {
        current = index
        mBinding.ivTabBg.setImageResource(tabBgs[index])
        // A module is added on its first show and then only shown or hidden, so hidden pages keep
        // their state; commitNow applies the change before showTab returns.
        val transaction = childFragmentManager.beginTransaction()
        tags.forEachIndexed { i, tag ->
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (i == index) {
                if (fragment == null) transaction.add(R.id.fl_container, createModule(i), tag) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commitNow()
    }

    private fun createModule(index: Int): Fragment = when (index) {
        0 -> Module01Fragment()
        1 -> Module02Fragment()
        2 -> Module03Fragment()
        else -> Module04Fragment()
    }
}
