/*
 * Starts MainActivity for a guest whose university is already saved. It checks that the dictionary
 * cache is filled, with a non-empty channel entry, and that MainFragment shows its five tabs in
 * order with the first module added under the tag module01.
 */
package com.quabevel.stickee.ui.main

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainStartTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun launcherOpensTheMainScreenWithItsTabs() {
        // a returning guest: the university is chosen, so no picker comes first
        GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        app.settle()
        // The dictionary cache is loaded during start-up, by the time the first settle ends.
        assertTrue(DictCache.isInit())
        assertTrue(DictCache.read(DictType.CHANNEL.value).isNotEmpty())
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.fragments.first()
        assertTrue(main is MainFragment)
        val tabs = (main as MainFragment).mBinding.mTabLayout
        // The tab ids are compared in order: home_add is the third of five, between two pairs of
        // content tabs.
        assertEquals(listOf(R.id.home_tab1, R.id.home_tab2, R.id.home_add, R.id.home_tab3, R.id.home_tab4),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.id })
        // Modules are added to MainFragment's own child manager under tags, not to the nav host.
        assertTrue(main.childFragmentManager.findFragmentByTag("module01") is Module01Fragment)
    }
}
