/*
 * Hosts three FansChildFragment pages in a ViewPager with a tab strip. The pages are in the order
 * follow, fans, friend, and the tabs take their titles from the fans_tabs array. It opens on the
 * page given by the index argument.
 */
package com.quabevel.stickee.ui.user

import com.dortarix.basejetpack.PagerFragmentAdapter
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.FollowType
import com.quabevel.stickee.databinding.FragmentFansParentBinding
import com.quabevel.stickee.ext.bind
import com.quabevel.stickee.ui.base.BaseRedFragment

class FansParentFragment : BaseRedFragment<BaseViewModel, FragmentFansParentBinding>() {
    private val index: Int by lazy {
        // Picks the opening page; without the argument the follow page opens, while 1 opens fans
        // and 2 opens friend.
        requireArguments().getInt("index", 0)
    }

    private val mAdapter: PagerFragmentAdapter by lazy {
        PagerFragmentAdapter(this).apply {
            fragments.add(FansChildFragment.newInstance(FollowType.FOLLOW.value))
            fragments.add(FansChildFragment.newInstance(FollowType.FANS.value))
            fragments.add(FansChildFragment.newInstance(FollowType.FRIEND.value))
        }
    }

    override fun initialize() {
        with(mBinding) {
            val tabs = resources.getStringArray(R.array.fans_tabs)
            mTabLayout.bind(mViewPager.apply {
                adapter = mAdapter
                // The ViewPager does not save its own state.
                isSaveEnabled = false
                // A limit of 3 covers all three pages, so every page's list stays loaded while
                // switching tabs.
                offscreenPageLimit = 3
                // Jumps to the chosen page without a scroll animation.
                setCurrentItem(index, false)
            }, tabs, R.layout.layout_tab_fans)
        }
    }
}
