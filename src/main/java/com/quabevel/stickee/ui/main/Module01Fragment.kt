/*
 * Builds a discovery screen: a three-page pager of post lists (follow, campus, all) under a top
 * tab bar, and a second row of channel tabs that shows only while the middle page is selected.
 * Event keys registered in initialize switch tabs or refresh the visible page. Picking a channel
 * saves its dictionary value and emits its position under "discover_channel". onResume hides the
 * login entry for logged-in users, then either shows a university logo or, when no university id
 * is cached, opens the university picker with isForce true.
 */
package com.quabevel.stickee.ui.main

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.PagerFragmentAdapter
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.google.android.material.tabs.TabLayout
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentModule01Binding
import com.quabevel.stickee.ext.bind
import com.quabevel.stickee.ext.createChannelTab
import com.quabevel.stickee.ext.handler
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.refresh
import com.quabevel.stickee.ui.activity.LoginActivity
import com.quabevel.stickee.ui.post.PostListFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * 发现
 */
@AndroidEntryPoint(BaseVBFragment::class)
class Module01Fragment : Hilt_Module01Fragment<BaseViewModel, FragmentModule01Binding>() {

    /**
     * Page order sets the tab indexes used below (0 follow, 1 campus, 2 all), and refreshChild
     * looks up pages in this list by the pager's current item.
     */
    private val mAdapter by lazy {
        PagerFragmentAdapter(this).apply {
            fragments.add(PostListFragment.newInstance(PostType.FOLLOW.value))
            fragments.add(PostListFragment.newInstance(PostType.CAMPUS.value))
            fragments.add(PostListFragment.newInstance(PostType.ALL.value))
        }
    }

    override fun initialize() {
        once("refresh_main_page1") {
            refreshChild()
        }
        // An empty payload jumps to the campus page and its first channel. The scroll back to the
        // start of the channel row is posted, so it runs after the selection has been handled.
        once<String>("post_release") {
            if (it.isEmpty()) {
                mBinding.mTabLayout.getTabAt(1)?.select()

                mBinding.tabSecond.getTabAt(0)?.select()
                mBinding.tabSecond.post {
                    mBinding.tabSecond.smoothScrollTo(0, 0)
                }
            }
        }

        once("go_to_all") {
            mBinding.mTabLayout.getTabAt(2)?.select()
        }

        once("go_to_school") {
            mBinding.mTabLayout.getTabAt(1)?.select()
        }

        // Both views open the picker without forcing it, but do nothing while
        // GlobalCache.isOpera() is true.
        arrayOf(mBinding.ivUniversity, mBinding.ivSwap).click {
            if (GlobalCache.isOpera()) {
                return@click
            }
            navigate(
                R.id.action_global_to_uni_fragment, bundleOf(
                    "isForce" to false, "type" to "local"
                )
            )
        }
        mBinding.btnSearch.click {
            navigate(R.id.action_main_fragment_to_search_fragment)
        }
        val tabs = resources.getStringArray(R.array.discover_tabs)

        // With offscreenPageLimit 3, all three pages stay alive. setCurrentItem(1, false) opens on
        // the campus page without animation.
        mBinding.mTabLayout.bind(mBinding.mViewPager.apply {
            adapter = mAdapter
            isSaveEnabled = false
            offscreenPageLimit = 3
            setCurrentItem(1, false)
        }, tabs)
        mBinding.mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The channel row stays visible only for position 1, the campus page.
                    mBinding.flTabSecondContainer.applyGone(it.position != 1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting a top tab reloads whichever page is currently shown.
                tab?.let { refreshChild() }
            }

        })
        mBinding.tabSecond.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                tabSecondChannel(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting saves the same dictionary value that a normal selection saves.
                tab ?: return
                tabSecondChannel(tab)
            }

        })
        // Channels are added in dictionary order, so each tab's position is also its index into
        // the list that tabSecondChannel reads. The listener is attached first, so adding the
        // first tab selects it and saves channel 0 right away.
        mBinding.tabSecond.apply {
            val channels = DictCache.read(DictType.CHANNEL.value)
            channels.forEach { addTab(createChannelTab(it.label)) }
        }

        mBinding.flMode.click {
            LoginActivity.start(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.flMode.applyGone(GlobalCache.isLogin)

        val uni = GlobalCache.university
        if (TextUtils.isEmpty(uni.id)) {
            // The 500 ms delay defers navigation past the resume itself; here the picker is
            // forced.
            handler.postDelayed({
                navigate(
                    R.id.action_global_to_uni_fragment, bundleOf(
                        "isForce" to true, "type" to "local"
                    )
                )
            }, 500)
        } else {
            val userinfo = GlobalCache.userInfo
            // In this case the logo comes from the user's own university and the swap icon is
            // hidden, matching the click guard in initialize.
            if (userinfo.isOpera) {
                mBinding.ivUniversity.loadImage(userinfo.universityLogo)
                mBinding.ivSwap.applyVisible(false)
            } else {
                mBinding.ivUniversity.loadImage(uni.logo)
                mBinding.ivSwap.applyVisible()
            }
        }
    }

    private fun tabSecondChannel(tab: TabLayout.Tab) {
        val channels = DictCache.read(DictType.CHANNEL.value)

        // This relies on the cached list still matching the tabs added in initialize; a shorter
        // list would throw here.
        val value = channels[tab.position].value

        // A value that is not an integer, such as "abc", throws inside runCatching and is
        // swallowed. Nothing is saved, but the emit below still runs.
        runCatching {
            GlobalCache.saveChannel(value.toInt())
        }
        emit("discover_channel", tab.position, true)
    }

    /**
     * This relies on the adapter set in initialize. Pages that are not BaseVBFragment are silently
     * skipped.
     */
    private fun refreshChild() {
        val position = mBinding.mViewPager.currentItem
        val adapter = mBinding.mViewPager.adapter as PagerFragmentAdapter
        val item = adapter.fragments[position]
        if (item is BaseVBFragment<*>) {
            item.refresh()
        }
    }
}
